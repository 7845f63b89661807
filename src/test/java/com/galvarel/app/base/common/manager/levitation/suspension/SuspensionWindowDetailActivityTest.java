package com.galvarel.app.base.common.manager.levitation.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.baselib.R;
import com.galvarel.app.news.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Issue 48.3: the floating window's detail lists its entries one under another, each a full-width row that a tap opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class SuspensionWindowDetailActivityTest {

    @Test
    public void theEntriesStandOneUnderAnotherAndATapOpensOne() throws Exception {
        SuspensionManager.getInstance().getMapData().clear();
        SuspensionManager.getInstance().save(new SuspensionData("3003", "", "Harbour v Rovers", 0, 1000L));
        SuspensionManager.getInstance().save(new SuspensionData("4003", "", "Lake Lions v Bay Wolves", 1, 2000L));
        ARouter.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(SuspensionWindowDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuspensionWindowDetailActivity.class)).setup().get();
        View root = activity.getWindow().getDecorView();
        Screen.layOut(root);
        Screen.shot(root, "news_suspension_detail");
        ViewGroup rows = activity.findViewById(R.id.llContainer);
        assertEquals(2, rows.getChildCount());
        View first = rows.getChildAt(0), second = rows.getChildAt(1);
        assertTrue(Screen.seen(first) && Screen.seen(second) && first.getWidth() > Screen.W / 2);
        assertTrue(Screen.top(second) >= Screen.bottom(first) && first.getLeft() == second.getLeft());
        Finger.tap(root, second.findViewById(R.id.tvTitle));
        assertTrue(activity.isFinishing() && shadowOf(activity).getNextStartedActivity() != null);
    }
}
