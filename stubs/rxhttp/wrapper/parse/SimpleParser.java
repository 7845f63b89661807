// Stand-in for RxHttp (rxhttp.wrapper.parse): the whole reply body as text or as an object of the given type.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class SimpleParser<T> extends AbstractParser<T> {

    public SimpleParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        String result = getResult(response);
        if (mType == String.class) {
            return (T) result;
        }
        T t = GsonUtil.getObject(result, mType);
        if (t == null) {
            throw new ParseException("data parse fail", response);
        }
        return t;
    }
}
