// Stand-in for RxHttp (rxhttp.wrapper.parse): a Parser that knows its result type and reads the reply body.
package rxhttp.wrapper.parse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AbstractParser<T> implements Parser<T> {

    protected Type mType;

    /**
     * For anonymous subclasses such as {@code new ResponseParser<Foo>() {}}: the type is the
     * argument given to the direct superclass.
     */
    public AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter on " + getClass().getName());
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }
}
