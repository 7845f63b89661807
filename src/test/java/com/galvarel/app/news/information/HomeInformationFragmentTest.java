/*
 * Hosts HomeInformationFragment in a bare AppCompatActivity. A single label, a topic with a URL,
 * is registered on NewLableDataManager before the fragment is added, so the tabs are built from
 * it. After Loopback.settle and a 720x1520 layout, the test finds the topic's tab by its text and
 * taps it.
 */
package com.galvarel.app.news.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.Finger;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.live.Loopback;
import com.galvarel.app.news.R;
import com.galvarel.app.news.Screen;
import com.galvarel.app.base.common.api.NewLableDataManager;
import com.galvarel.app.base.common.api.bean.NewLableBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A tap on a topic tab of the News tab opens its web page once and the tabs stay on the first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class, qualifiers = Screen.QUALIFIERS)
public class HomeInformationFragmentTest {

    @Test
    public void aTopicTabOpensItsWebPageOnce() throws Exception {
        NewLableBean topic = new NewLableBean();
        topic.setLableName("专题");
        topic.setUrl("http://127.0.0.1/topic");
        // Set before the fragment is committed, so the fragment's tabs are built from this one
        // label.
        NewLableDataManager.getInstance().setNewLableBean(Collections.singletonList(topic));
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeInformationFragment()).commitNow();
        View root = activity.getWindow().getDecorView();
        Loopback.settle();
        Screen.layOut(root);
        // The tab layout's first child is the strip holding one TextView per tab; the loop casts
        // every child to TextView.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) root.findViewById(R.id.xtablayout_info)).getChildAt(0);
        TextView tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("专题".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tab = (TextView) tabs.getChildAt(i);
        }
        Finger.tap(root, tab);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        // A second getNextStartedActivity returning null shows the tap started only one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The topic opens a web page instead of paging, so the pager must stay on page 0.
        assertEquals(0, ((ViewPager) root.findViewById(R.id.viewPager_info)).getCurrentItem());
        assertTrue(tab.isShown());
    }
}
