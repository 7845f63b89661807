/*
 * Inflates each layout in the module's own layout folder under Robolectric and fails with a list
 * of those that throw. It reads the names from the generated R.layout fields by reflection and
 * skips names with no matching XML file there. Each layout is inflated into a fresh FrameLayout,
 * and the innermost cause of any failure is collected so that one assertion reports them all.
 */
package com.galvarel.app.base.common.base;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Every layout of the app (src/main/res/layout) inflates with the app's views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // AppCompat widgets in the layouts need an AppCompat theme on the inflating context;
        // without it every layout that holds one would fail.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failed = new ArrayList<>();
        for (Field f : com.fengyunty.sports.R.layout.class.getFields()) {
            // R.layout also holds layouts merged in from libraries. This relative path resolves
            // against the test's working directory, so only the module's own layouts go on.
            if (!new java.io.File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                continue;
            }
            try {
                // A parent with attachToRoot true lets a layout whose root is a merge tag inflate,
                // since a merge root throws without one.
                inflater.inflate(f.getInt(null), new FrameLayout(activity), true);
            } catch (Throwable e) {
                // The innermost cause names the real error instead of the InflateException that
                // wraps it.
                Throwable c = e; while (c.getCause() != null) c = c.getCause();
                failed.add(f.getName() + ": " + c);
            }
        }
        for (String s : failed) System.out.println("FAILED " + s);
        assertTrue(failed.size() + " layouts fail", failed.isEmpty());
    }
}
