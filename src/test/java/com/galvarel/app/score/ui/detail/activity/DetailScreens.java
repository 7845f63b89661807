package com.galvarel.app.score.ui.detail.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.common.api.ReplyServer;
import com.galvarel.app.base.common.im.ThirdImClient;
import com.galvarel.app.base.common.im.iminterface.IMMessageReceive;
import com.galvarel.app.base.common.im.iminterface.IMUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.flyco.tablayout.SlidingTabLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the match detail tests share: a wait while the loopback replies come in, a tab clicked by its title, whether a shown text contains a string, the alpha a view is drawn with, the chat's logged-in member. */
final class DetailScreens {

    private DetailScreens() {
    }

    /** Runs the main looper every 50 ms, at most tries times, until done. */
    static void waitFor(int tries, BooleanSupplier done) throws Exception {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks the tab whose title is this text. */
    static void clickTab(SlidingTabLayout tabs, String title) {
        int i = 0;
        while (!title.contentEquals(tabs.getTitleView(i).getText())) i++;
        tabs.getTitleView(i).performClick();
    }

    /** Whether a shown TextView under the view has text containing the string. */
    static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The alpha the view is drawn with: its own times each parent's. */
    static float drawnAlpha(View view) {
        float alpha = 1f;
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) alpha *= ((View) v).getAlpha();
        return alpha;
    }

    /** The IM client up and "Me" (uid 7) logged in, the RongCloud token served, as the chat tab needs. */
    static void inTheChatAsMe(ReplyServer server) {
        IMUtils.getInstance().init(ThirdImClient.RongYunIM, RuntimeEnvironment.getApplication());
        IMMessageReceive.getInstance().init(77, RuntimeEnvironment.getApplication());
        UserInfo me = new UserInfo();
        me.setUid(7L);
        me.setToken("tk7");
        me.setNickName("Me");
        LoginManager.setUserInfo(me);
        server.answer("/qiutx-usercenter/getRongCloud/token", "\"tok7\"");
    }
}
