package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

public interface Parser<T> {

    /**
     * Turns a response into T; read failures surface as IOException.
     */
    T onParse(Response response) throws IOException;

}
