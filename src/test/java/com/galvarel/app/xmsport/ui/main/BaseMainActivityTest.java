/*
 * Checks how upAgentCode picks the install channel and reports it, with a loopback server
 * capturing the report request. A test content provider registered under the Huawei market
 * authority answers with a row holding a JSON track id, or with no row at all. When no market
 * provider is registered, or the provider returns no row, the channel comes from OpenInstall, and
 * that report is only sent once the phone-state permission is granted. The provider reads static
 * fields set by each test, so tearDown resets noRow and stops the server.
 */
package com.galvarel.app.xmsport.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.fm.openinstall.OpenInstall;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen reports its install channel, from the Huawei market's track id or OpenInstall. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class BaseMainActivityTest {

    /** The Huawei AppGallery provider: track id in column 4 for the app's package. */
    public static class AppGallery extends ContentProvider {
        /**
         * JSON returned in the trackId column. Each test sets it before registering the provider.
         */
        static String trackId;
        /**
         * When true, the cursor still has all its columns but no row, as for a market that does
         * not know this package.
         */
        static boolean noRow;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"referrer", "enter", "install", "download", "trackId"});
            // A row is added only when the first selection argument equals this app's package
            // name. A query for any other package gets an empty cursor, the same result as noRow.
            if (!noRow && AppUtils.getPackageName().equals(args[0])) cursor.addRow(new Object[]{"r", "1", "2", "3", trackId});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Subclass used so that upAgentCode can run on an instance made with new, outside any activity
     * lifecycle. Layout id 0 and an empty initData are enough because nothing is shown.
     */
    public static class Main extends BaseMainActivity {
        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        protected void initData() {
        }
    }

    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so requests captured in one test never reach another.
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        AppGallery.noRow = false;
        server.stop();
    }

    @Test
    public void theHuaweiTrackIdsChannelIsReportedAsTheAgent() throws Exception {
        // The "channel" field, hw88, must become the agent header. The callback and taskid fields
        // are also present in the JSON.
        AppGallery.trackId = "{\"channel\":\"hw88\",\"callback\":\"cb\",\"taskid\":\"t1\"}";
        Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");

        new Main().upAgentCode();

        LoopbackServer.Req req = server.take();
        // The report is a POST to this path whether the channel came from the market or from
        // OpenInstall.
        assertEquals("POST /qiutx-support/v1/add/agent/access/log", req.method + " " + req.uri);
        assertEquals("hw88", req.header("agent"));
        JSONObject body = new JSONObject(req.body);
        // accessType 3 and the 32-character device id are the body fields expected for a market
        // install.
        assertEquals(3, body.getInt("accessType"));
        assertEquals(AppUtils.getDeviceId32(), body.getString("deviceId"));
    }

    @Test
    public void withoutTheMarketOpenInstallIsAskedOnlyWithThePhoneStatePermission() throws Exception {
        OpenInstall.init(RuntimeEnvironment.getApplication());

        new Main().upAgentCode();
        // No request may arrive within 500 ms while READ_PHONE_STATE is missing, so OpenInstall is
        // not asked and nothing is reported.
        assertTrue(server.idle(500));

        // The permission is granted on the application shadow, so the second call passes the check
        // and reports.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        new Main().upAgentCode();
        LoopbackServer.Req req = server.take();
        assertEquals("POST /qiutx-support/v1/add/agent/access/log", req.method + " " + req.uri);
        // an organic install has no channel
        assertEquals("", req.header("agent"));
    }

    @Test
    public void aMarketWithoutARowForTheAppFallsBackToOpenInstall() throws Exception {
        // the app came from elsewhere: the market answers with its columns but knows no such package
        AppGallery.noRow = true;
        Robolectric.setupContentProvider(AppGallery.class, "com.huawei.appmarket.commondata");
        OpenInstall.init(RuntimeEnvironment.getApplication());
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        new Main().upAgentCode();

        LoopbackServer.Req req = server.take();
        assertNotNull("no agent report was sent", req);
        assertEquals("POST /qiutx-support/v1/add/agent/access/log", req.method + " " + req.uri);
        // The empty agent header shows that the market's empty answer was not taken as a channel.
        assertEquals("", req.header("agent"));
    }
}
