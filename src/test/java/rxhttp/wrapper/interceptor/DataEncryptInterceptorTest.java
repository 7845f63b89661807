/*
 * Runs requests through an OkHttp client whose second interceptor captures the request as
 * DataEncryptInterceptor left it and answers 200 without using the network. setUp fixes the server
 * time, so ParamsSignature values computed in the test match the headers. It also installs a URL
 * signer that records the method in a header and appends auth_key unless the URL contains "nocdn".
 * tearDown clears the signer, the time source and both exemption lists, which are static in
 * DefaultConfig and would otherwise carry over into other tests.
 */
package rxhttp.wrapper.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import rxhttp.DefaultConfig;

/** Every request gets parameter-signature headers (unless exempt) and its URL signed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataEncryptInterceptorTest {

    /**
     * The last request to pass the interceptor. Each call overwrites it.
     */
    private Request sent;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new DataEncryptInterceptor())
            .addInterceptor(chain -> {
                sent = chain.request();
                // The empty body and null media type are enough, since the tests only inspect the
                // captured request.
                return new Response.Builder().request(sent).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(null, "")).build();
            }).build();

    @Before
    public void setUp() {
        // A fixed time makes the timestamp header, and any signature built from it, the same
        // inside and outside the interceptor.
        DefaultConfig.setCurrentServerTime(() -> 1700000000000L);
        DefaultConfig.setSignature((url, headers, method) -> {
            headers.put("cdn-method", method);
            // An empty return stands for no signed URL, which the last test relies on.
            return url.contains("nocdn") ? "" : url + "&auth_key=k";
        });
    }

    @After
    public void tearDown() {
        DefaultConfig.setSignature(null);
        DefaultConfig.setCurrentServerTime(null);
        DefaultConfig.getNoSignDomains().clear();
        DefaultConfig.getNoSignURLs().clear();
    }

    @Test
    public void aGetIsSignedFromItsUrlAndSentToTheCdnSignedUrl() throws Exception {
        // The query is left unsorted on purpose. The expected signature is computed by getSign
        // from the same string, so any sorting is whatever getSign does.
        String url = "http://127.0.0.1/qiutx-score/list?b=2&a=1";
        client.newCall(new Request.Builder().url(url).build()).execute();

        // Computing this after the call still matches, because the clock is fixed.
        Map<String, String> expected = ParamsSignature.getSign(url);
        assertEquals(expected.get("sign"), sent.header("sign"));
        assertEquals(expected.get("timestamp"), sent.header("timestamp"));
        // The signer's URL replaces the request URL, with auth_key appended after the original
        // query.
        assertEquals(url + "&auth_key=k", sent.url().toString());
        assertEquals("GET", sent.header("cdn-method"));
    }

    @Test
    public void aPostIsSignedFromItsBodyWhichIsSentUnchanged() throws Exception {
        RequestBody body = RequestBody.create(MediaType.get("application/json"), "{\"id\":7}");
        client.newCall(new Request.Builder().url("http://127.0.0.1/qiutx-news/add?x=1").post(body).build()).execute();

        // A POST is signed from its body through postSign. The body is then read again below, to
        // check it was not consumed or changed.
        assertEquals(ParamsSignature.postSign(body).get("sign"), sent.header("sign"));
        Buffer buffer = new Buffer();
        sent.body().writeTo(buffer);
        assertEquals("{\"id\":7}", buffer.readUtf8());
        assertEquals("POST", sent.method());
    }

    @Test
    public void exemptDomainsAndUrlPartsSkipParameterSigningButKeepUrlSigning() throws Exception {
        // One exemption matches by host and the other by a part of the URL path.
        DefaultConfig.addNoSignDomain("static.test");
        DefaultConfig.addNoSignURL("/login");

        client.newCall(new Request.Builder().url("http://static.test/a.json?x=1").build()).execute();
        assertNull(sent.header("sign"));
        assertEquals("http://static.test/a.json?x=1&auth_key=k", sent.url().toString());

        // "/login" matches the URL-part list, and "nocdn" makes the signer return an empty string.
        client.newCall(new Request.Builder().url("http://127.0.0.1/user/login?nocdn=1").build()).execute();
        assertNull(sent.header("sign"));
        // an empty URL from the signature keeps the original one
        assertEquals("http://127.0.0.1/user/login?nocdn=1", sent.url().toString());
    }
}
