package com.galvarel.app.score.ui.detail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.api.DomainCacheManager;
import com.galvarel.app.base.utils.ClickQuitUtil;
import com.galvarel.app.domain.provider.bean.DomainBean;
import com.galvarel.app.news.Screen;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import io.localbackend.LocalBackend;

import java.io.File;
import java.util.Collections;

/** A match's 指数 tab: its pager lies in the tab's refresh layout, so a pull over the odds refreshes them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Screen.QUALIFIERS)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchOddsTabPullTest {

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(ClickQuitUtil.class, "lastClickTime", 0L);
        FootballMatchActivityTest.afterTheAgreement();
    }

    /** Issue 62.3: a pull down over the served odds starts a refresh, which their reply ends with the rows still shown. */
    @Test
    public void aPullOverTheOddsRefreshesThem() throws Exception {
        LocalBackend backend = new LocalBackend(Collections.singletonList(new File("src/test/resources/lists")));
        try {
            DomainCacheManager.getInstance().setNewDomain(new DomainBean("http://127.0.0.1:" + backend.port(), ""));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballMatchActivity.class).putExtra("matchId", 4003);
            BasketballMatchActivity detail = Robolectric.buildActivity(BasketballMatchActivity.class, intent).setup().get();
            View root = detail.getWindow().getDecorView();
            SlidingTabLayout tabs = detail.findViewById(R.id.tabLayout);
            waitFor(() -> tabs.getTabCount() > 0);
            int odds = 0;
            while (!detail.getString(R.string.score_match_exponent).contentEquals(tabs.getTitleView(odds).getText())) odds++;
            Screen.layOut(root);
            Finger.tap(root, tabs.getTitleView(odds));
            ViewPager pager = detail.findViewById(R.id.viewPager);
            waitFor(() -> shows(pager, "Harbor Book"));
            Screen.frame(root);
            View page = null;
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) page = pager.getChildAt(c);
            }
            SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
            assertTrue(shows(refresh, "Harbor Book"));
            if (System.getProperty("shots") != null) Screen.shot(root, "match_odds_tab");

            Screen.swipeDown(root, refresh);
            // the pull started a refresh (the loopback reply may already have ended it)
            assertTrue(refresh.getState() == RefreshState.Refreshing || refresh.getState() == RefreshState.RefreshFinish);
            if (System.getProperty("shots") != null) Screen.shot(root, "match_odds_tab_pulled");
            // the odds' reply ends the refresh
            waitFor(() -> refresh.getState() != RefreshState.Refreshing);
            assertEquals(RefreshState.RefreshFinish, refresh.getState());
            assertTrue(shows(refresh, "Harbor Book"));
        } finally {
            backend.stop();
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
