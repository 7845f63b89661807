/*
 * Sets Logan's on/off switch, minimum level and tag list, logs through it, and reads Robolectric's
 * ShadowLog to check the tag, level and message of each entry. tearDown restores verbose logging
 * with tags t0 and t1, so later tests start from a known setup.
 */
package com.zalmebex.sncomponent.loglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** App logs go out under the configured tags, above the configured level, with the caller's class. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoganTest {

    @After
    public void tearDown() {
        Logan.init(true, Logan.TYPE_V, new String[]{"t0", "t1"});
    }

    @Test
    public void logsUnderTheNumberedTagWithCallerAndTitleAndDropsLowerLevels() {
        // At TYPE_I, debug calls are dropped. "alpha" is at index 1, which the *1 methods write
        // under.
        Logan.init(true, Logan.TYPE_I, new String[]{"t0", "alpha"});

        Logan.d1("dropped");
        Logan.i1("net", 42);
        Logan.e("boom");

        List<ShadowLog.LogItem> alpha = ShadowLog.getLogsForTag("alpha");
        assertEquals(1, alpha.size());
        assertEquals(Log.INFO, alpha.get(0).type);
        // Message format: the "--x--" prefix, the caller's simple class name and "--", then the
        // title and value joined by colons.
        assertEquals("--x--LoganTest--:net:42", alpha.get(0).msg);
        List<ShadowLog.LogItem> fallback = ShadowLog.getLogsForTag("LOGAN");
        // e without a numbered tag goes to LOGAN. The last entry is read so that only this call's
        // output is checked.
        assertEquals(Log.ERROR, fallback.get(fallback.size() - 1).type);
        assertEquals("--x--LoganTest--:boom", fallback.get(fallback.size() - 1).msg);
    }

    @Test
    public void switchedOffLoggingWritesNothing() {
        // The false switch silences every level, even error.
        Logan.init(false, Logan.TYPE_V);
        Logan.e("quiet", "boom");
        assertTrue(ShadowLog.getLogsForTag("quiet").isEmpty());
    }
}
