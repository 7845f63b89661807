/*
 * Drives UploadFileVM.startUploadFile against a LoopbackServer serving the upload-id, part and
 * complete endpoints. A LifecycleOwner held in RESUMED lets LiveDataObserver callbacks be
 * delivered. Each test sizes a file in a TemporaryFolder with RandomAccessFile.setLength, without
 * writing its bytes. Requests are read in arrival order with take, form fields are pulled from
 * multipart bodies with field, and the main looper is polled until a callback fires.
 */
package com.galvarel.app.news.information.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.galvarel.app.base.common.api.LoopbackServer;
import com.galvarel.app.base.common.baseapp.DevTestApplication;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A video for a post is uploaded in numbered parts under one upload id, then completed to get its URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevTestApplication.class)
public class UploadFileVMTest {
    /**
     * One mebibyte, 1048576 bytes.
     */
    private static final long MIB = 1024 * 1024;
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private LoopbackServer server;
    /**
     * Its registry is moved to RESUMED in setUp; LiveData delivers only to an owner that is at
     * least STARTED.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
        ((LifecycleRegistry) owner.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String field(String body, String name) {
        // Finds the form part named name, skips its header lines up to the blank line, and returns
        // the value line. For example, a uploadId part whose value line is up-1 yields "up-1"; a
        // body without that name yields null.
        Matcher m = Pattern.compile("name=\"" + name + "\"\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    @Test
    public void aTwelveMebibyteVideoGoesUpAsTwoPartsWithTheRemainderInTheLastThenIsCompleted() throws Exception {
        File video = tmp.newFile("clip.mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            // A 12 MiB file.
            f.setLength(12 * MIB);
        }
        server.answer("/qiutx-support/UploadPart/getUploadId", "\"up-1\"");
        // Every part gets this same reply, whatever its number.
        server.answer("/qiutx-support/UploadPart", "{\"etag\":\"e\",\"partNumber\":\"1\"}");
        server.answer("/qiutx-support/UploadPart/complete", "\"http://v/clip.mp4\"");
        String[] url = new String[1];
        UploadFileVM vm = new UploadFileVM(RuntimeEnvironment.getApplication());
        vm.startUploadFile(video.getAbsolutePath(), false, owner, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String response) {
                url[0] = response;
            }
        });

        // The upload id is requested first, and the file's suffix is accepted with or without a
        // dot.
        LoopbackServer.Req id = server.take();
        assertTrue(id.uri, id.uri.startsWith("/qiutx-support/UploadPart/getUploadId"));
        assertTrue(id.body, id.body.contains("suffix=mp4") || id.body.contains("suffix=.mp4"));
        // About half a second of looper draining, so the id reply is handled and the part uploads
        // start.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> parts = new ArrayList<>();
        long total = 0;
        // Exactly two part requests are read, each carrying up-1. Their number:size pairs are
        // collected and sorted, so arrival order does not matter.
        for (int i = 0; i < 2; i++) {
            LoopbackServer.Req part = server.take();
            assertNotNull(part);
            assertEquals("/qiutx-support/UploadPart", part.uri);
            assertEquals("up-1", field(part.body, "uploadId"));
            parts.add(field(part.body, "partNumber") + ":" + field(part.body, "partSize"));
            total += Long.parseLong(field(part.body, "partSize"));
        }
        Collections.sort(parts);
        // A 12 MiB file splits into a 5 MiB first part and a last part that takes the 7 MiB
        // remainder. The sizes add up to the file length.
        assertEquals("[1:" + 5 * MIB + ", 2:" + 7 * MIB + "]", parts.toString());
        assertEquals(video.length(), total);

        // The completion body is JSON naming the upload id and listing two parts.
        LoopbackServer.Req done = server.take();
        assertTrue(done.uri, done.uri.startsWith("/qiutx-support/UploadPart/complete"));
        JsonObject body = JsonParser.parseString(done.body).getAsJsonObject();
        assertEquals("up-1", body.get("uploadId").getAsString());
        assertEquals(2, body.getAsJsonArray("parts").size());
        // Polls until onSuccess receives the completed URL, for at most 20 rounds.
        for (int i = 0; i < 20 && url[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://v/clip.mp4", url[0]);
    }

    @Test
    public void aRetryAfterAFailedUploadReportsOnlyItsOwnResultOnce() throws Exception {
        File video = tmp.newFile("clip.mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(MIB);
        }
        server.answer("/qiutx-support/UploadPart/getUploadId", "\"up-1\"");
        server.answer("/qiutx-support/UploadPart", "{\"etag\":\"e\",\"partNumber\":\"1\"}");
        server.answer("/qiutx-support/UploadPart/complete", "\"http://v/clip.mp4\"");
        List<String> seen = new ArrayList<>();
        UploadFileVM vm = new UploadFileVM(RuntimeEnvironment.getApplication());
        // The first run points at a file that does not exist; the loop waits until its observer
        // has recorded something.
        vm.startUploadFile(new File(tmp.getRoot(), "gone.mp4").getAbsolutePath(), false, owner, recorder(seen, "1:"));
        for (int i = 0; i < 40 && seen.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The second run uploads a real 1 MiB file with its own observer.
        vm.startUploadFile(video.getAbsolutePath(), false, owner, recorder(seen, "2:"));
        for (int i = 0; i < 60; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly two entries, in this order: the first observer hears only its failure, and the
        // second run's URL reaches only its own observer, once.
        assertEquals("[1:failed, 2:http://v/clip.mp4]", seen.toString());
    }

    /**
     * Records each callback as name plus the URL, or name plus "failed".
     */
    private static LiveDataObserver<String> recorder(List<String> seen, String name) {
        return new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String response) {
                seen.add(name + response);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                seen.add(name + "failed");
            }
        };
    }

    @Test
    public void aPartThatKeepsFailingReportsTheUploadAsFailed() throws Exception {
        File video = tmp.newFile("clip.mp4");
        try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
            f.setLength(MIB);
        }
        // Only the upload id is answered; no reply is registered for the part or complete paths.
        server.answer("/qiutx-support/UploadPart/getUploadId", "\"up-1\"");
        String[] failed = new String[1];
        UploadFileVM vm = new UploadFileVM(RuntimeEnvironment.getApplication());
        vm.startUploadFile(video.getAbsolutePath(), false, owner, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                failed[0] = errMsg;
            }
        });

        // Allows up to 600 rounds of 25 ms, about 15 seconds, for the failure to be reported.
        for (int i = 0; i < 600 && failed[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(failed[0]);
    }
}
