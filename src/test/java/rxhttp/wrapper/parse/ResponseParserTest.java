/*
 * Feeds canned {code,msg,data} JSON replies to ResponseParser and ResponseListParser, and checks
 * the returned object, list or JSON text, or the ErrorInfo built from the thrown exception.
 * errorOf runs a parse that must throw and passes the exception to an OnError lambda, which builds
 * the ErrorInfo the tests check. The code listener lives in DefaultConfig as static state, so
 * tearDown clears it after each test.
 */
package rxhttp.wrapper.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.api.ErrorInfo;
import com.galvarel.app.base.common.api.OnError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.DefaultConfig;

/** {code,msg,data} replies become objects or lists, errors and forced-logout codes surface. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    public static class Item {
        /**
         * Filled from the "name" key of data. It has no setter and is package-private.
         */
        String name;
    }

    @After
    public void tearDown() {
        DefaultConfig.setCodeListener(null);
    }

    @Test
    public void theDataOfASuccessfulReplyIsReturned() throws Exception {
        Item item = new ResponseParser<Item>(Item.class)
                .onParse(reply("{\"code\":200,\"msg\":\"ok\",\"data\":{\"name\":\"a\"}}"));
        assertEquals("a", item.name);

        List<Item> items = new ResponseListParser<Item>(Item.class)
                .onParse(reply("{\"code\":200,\"data\":[{\"name\":\"b\"}]}"));
        assertEquals("b", items.get(0).name);
        // data null on success gives an empty list, not null.
        assertTrue(new ResponseListParser<Item>(Item.class).onParse(reply("{\"code\":200,\"data\":null}")).isEmpty());
    }

    @Test
    public void dataAskedForAsTextIsItsJsonText() throws Exception {
        // For a String target, the data object comes back as its JSON text, with keys in the order
        // of the reply.
        assertEquals("{\"list\":[{\"name\":\"a\"}],\"totalPage\":2}", new ResponseParser<String>(String.class)
                .onParse(reply("{\"code\":200,\"data\":{\"list\":[{\"name\":\"a\"}],\"totalPage\":2}}")));
        // Arrays come back as JSON text too.
        assertEquals("[1,2]", new ResponseParser<String>(String.class).onParse(reply("{\"code\":200,\"data\":[1,2]}")));
        // data that is itself a JSON string yields the string's contents, with no surrounding
        // quotes.
        assertEquals("{}", new ResponseParser<String>(String.class).onParse(reply("{\"code\":200,\"data\":\"{}\"}")));
    }

    @Test
    public void aFailureCodeSurfacesAsAnErrorWithTheServerCodeAndMessage() throws Exception {
        ErrorInfo error = errorOf(new ResponseParser<Item>(Item.class), "{\"code\":500,\"msg\":\"busy\",\"data\":null}");
        assertEquals(500, error.getErrorCode());
        assertEquals("busy", error.getErrorMsg());

        // a list reply with data null on failure still reports the server code, not a parse error
        error = errorOf(new ResponseListParser<Item>(Item.class), "{\"code\":501,\"msg\":\"down\",\"data\":null}");
        assertEquals(501, error.getErrorCode());
        assertEquals("down", error.getErrorMsg());
    }

    @Test
    public void forcedLogoutCodesReachTheCodeListener() throws Exception {
        final int[] code = {0};
        final String[] msg = {null};
        DefaultConfig.setCodeListener((c, m) -> {
            code[0] = c;
            msg[0] = m;
        });
        // The reply has no data field at all. The parse still has to throw, so errorOf is used,
        // and only the listener's values are checked.
        errorOf(new ResponseParser<Item>(Item.class), "{\"code\":9528,\"msg\":\"kicked\"}");
        assertEquals(9528, code[0]);
        assertEquals("kicked", msg[0]);
    }

    @Test
    public void anUnreadableReplyIsADataParseError() throws Exception {
        ErrorInfo error = errorOf(new ResponseParser<Item>(Item.class), "<html>");
        // Code 0 with the parse-error message separates an unreadable body from a failure the
        // server reported.
        assertEquals(0, error.getErrorCode());
        assertEquals(BaseCommonConstant.Data_Parse_Error, error.getErrorMsg());
    }

    private static ErrorInfo errorOf(Parser<?> parser, String body) throws Exception {
        final ErrorInfo[] got = {null};
        OnError onError = error -> got[0] = error;
        try {
            parser.onParse(reply(body));
            // fail throws AssertionError, which is an Error and not an Exception, so the catch
            // below cannot hide a missing error.
            fail("no error for " + body);
        } catch (Exception e) {
            onError.accept(e);
        }
        return got[0];
    }

    private static Response reply(String body) {
        // The URL is only needed to build a Response. Parsing reads the body alone.
        Request request = new Request.Builder().url("http://127.0.0.1/qiutx-score/x").build();
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("application/json"), body)).build();
    }
}
