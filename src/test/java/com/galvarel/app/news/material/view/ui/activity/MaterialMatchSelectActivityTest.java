package com.galvarel.app.news.material.view.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.BaseHttpApi;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rxhttp.RxHttp;

/** Issue 38.11: the match choice shows its filter button beside the tabs and the floating publish button; 筛选 loads the filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaterialMatchSelectActivityTest {

    @Test
    public void filterAndPublishButtonsAreShownAndFilterLoads() throws Exception {
        LoopbackServer server = new LoopbackServer();
        RxHttp.setDefaultDomain(BaseHttpApi::getBaseUrl);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialMatchSelectActivity.class)
                    .putExtra("params", new MaterialMatchSelectParams());
            MaterialMatchSelectActivity page = Robolectric.buildActivity(MaterialMatchSelectActivity.class, intent).setup().get();
            MaterialDetailActivityTest.settle();
            View root = page.getWindow().getDecorView();
            Screen.shot(root, "match_select");
            View sort = page.findViewById(R.id.layout_sort_by), publish = page.findViewById(R.id.iv_publish);
            assertTrue(sort.isShown() && sort.getWidth() > 0 && sort.getHeight() > 0);
            assertTrue(publish.isShown() && publish.getWidth() > 0 && publish.getHeight() > 0);
            Finger.tap(root, sort);
            assertNotNull(server.take("/qiutx-news/app/prophecy/match/filter"));
        } finally {
            server.stop();
        }
    }
}
