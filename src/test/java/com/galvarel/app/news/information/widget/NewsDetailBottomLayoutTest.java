/*
 * Builds a NewsDetailBottomLayout directly in a Robolectric activity and measures it without a
 * parent, checking that its height stays small.
 */
package com.galvarel.app.news.information.widget;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Read an article: the detail's bottom bar takes only its own height, leaving the rest to the article list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class NewsDetailBottomLayoutTest {

    @Test
    public void bottomBarWrapsItsRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsDetailBottomLayout bar = new NewsDetailBottomLayout(activity);
        // Width is fixed at 720 px, while height may be anything up to 1400 px; a bar that filled
        // the space offered would measure near 1400.
        bar.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1400, View.MeasureSpec.AT_MOST));
        // The failure message carries the measured height, so a failure shows how tall the bar
        // came out.
        assertTrue("bar height " + bar.getMeasuredHeight(), bar.getMeasuredHeight() > 0 && bar.getMeasuredHeight() < 300);
    }
}
