package com.galvarel.app.match.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.Finger;
import com.galvarel.app.match.R;
import com.galvarel.app.news.Screen;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.Consumer;

/** What the e-sports detail and data page tests share: a detail opened as a list opens it, waits for a text as the loopback replies come in, a tab tap. */
final class MatchScreens {

    private MatchScreens() {
    }

    /** Starts the detail from a plain host activity through the activity's own start, as a list does, and builds the activity that start asked for. */
    static <T extends Activity> T open(Class<T> type, Consumer<Activity> start) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        start.accept(host);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Runs the main looper up to 10 s until a shown TextView under the view reads text (Screen.withText); null if none came. */
    static View waitFor(View under, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            found = Screen.withText(under, text);
        }
        return found;
    }

    /** The tab strip smooth-scrolls to the picked tab; a finger's next tap on it lands once that scroll has run out (the clock on, a frame drawn). */
    static void tapTab(View root, Activity detail, String title) throws Exception {
        settle(root);
        Finger.tap(root, Screen.withText(detail.findViewById(R.id.stl_match_tab), title));
    }

    /** Half a second passes and a frame is drawn, so a tab strip's scroll ends before the next tap, as between a user's taps. */
    static void settle(View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screen.shot(root, "esheaders_tabs");
    }

    /** A TextView on screen (Screen.seen) whose text equals text, depth first. */
    static View seenText(View view, String text) {
        if (view instanceof TextView && Screen.seen(view) && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = seenText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Lays the root out as replies come in, up to 6 s, until a TextView on screen reads text; fails if none does. */
    static View waitForSeen(View root, String text) throws Exception {
        View found = null;
        for (int i = 0; i < 300 && found == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Screen.layOut(root);
            found = seenText(root, text);
        }
        assertNotNull(text, found);
        return found;
    }

    static int middleX(View view) {
        return Screen.leftOf(view) + view.getWidth() / 2;
    }

    static int middleY(View view) {
        return Screen.top(view) + view.getHeight() / 2;
    }
}
