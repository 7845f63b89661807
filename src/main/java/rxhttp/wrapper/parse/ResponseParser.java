/*
 * Parses a code/msg/data envelope into a single value of the requested type. onParse takes the
 * text from Parser.getResult, deserializes it as Response<T>, and returns the data or throws
 * ParseException. It uses the same success rules as the list parser.
 */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

import rxhttp.DefaultConfig;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class ResponseParser<T> extends AbstractParser<T> {

    public <T> ResponseParser(Class<T> type) {
        super(type);
    }

    public ResponseParser() {

    }

    @Override
    public T onParse(Response response) throws IOException {
        final String data = getResult(response);
        Type type = ParameterizedTypeImpl.get(rxhttp.wrapper.entity.Response.class, mType);
        rxhttp.wrapper.entity.Response<T> result;
        try {
            result = GsonUtil.getObject(data,type);
            // If the typed parse yields null, a second attempt uses the raw Response class,
            // leaving data in whatever form Gson picks for an untyped field.
            if (result==null){
                Type baseType = rxhttp.wrapper.entity.Response.class;
                result = (rxhttp.wrapper.entity.Response<T>) GsonUtil.getObject(data, baseType);
            }
            if (result == null) {
                throw new ParseException("data parse fail", response);
            }
        } catch (Exception e) {
            // Any exception from parsing, including the ParseException thrown just above, becomes
            // a new ParseException with the same message.
            e.printStackTrace();
            throw new ParseException("data parse fail",response);
        }
        if (DefaultConfig.getCodeChecker()!=null&&DefaultConfig.getCodeChecker().isSucceed()){
            // For String results a null data becomes "", while other types may return null.
            if (result.getData() == null && mType == String.class) {
                result.setData((T) "");
            }
            return result.getData();
        }else{
            // Without a succeeding checker, any code other than 200 fails with that code and its
            // msg.
            if (result.getCode()!=200){
                throw new ParseException(String.valueOf(result.getCode()), result.getMsg(),response);
            }
            if (result.getData() == null && mType == String.class) {
                result.setData((T) "");
            }
            return result.getData();
        }

    }

}
