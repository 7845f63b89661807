/*
 * Parses a body shaped as a code/msg/data envelope into a List of the element type. onParse gets
 * the text from Parser.getResult and patches an empty error data field with fixContent. It then
 * deserializes the text with Gson into Response<List<T>> and returns the list. It throws
 * ParseException when parsing fails, or on a code other than 200 unless the DefaultConfig checker
 * reports success. A null data list is returned as an empty list.
 */
package rxhttp.wrapper.parse;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rxhttp.DefaultConfig;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class ResponseListParser<T> extends AbstractParser<List<T>> {

    public <T> ResponseListParser(Class<T> type) {
        super(type);
    }

    public ResponseListParser() {

    }

    @Override
    public List<T> onParse(Response response) throws IOException {
        final String data = getResult(response);
        String content = fixContent(data);
        if (response.request().url().url().toString().contains("continuous/statics/group")){
            content.length();
        }
        // Builds the generic type Response<List<mType>> so Gson fills the list elements with the
        // right class.
        Type type = ParameterizedTypeImpl.get(rxhttp.wrapper.entity.Response.class, List.class, mType);
        rxhttp.wrapper.entity.Response<List<T>> result = GsonUtil.getObject(content,type);

        if (result == null) {
            throw new ParseException("data parse fail", response);
        }
        if (DefaultConfig.getCodeChecker()!=null&&DefaultConfig.getCodeChecker().isSucceed()){
            if (result.getData() == null) {
                result.setData(new ArrayList<T>());
            }
            return result.getData();
        }else{
            // The ParseException carries the code as text along with the server's msg.
            if (result.getCode()!=200){
                throw new ParseException(String.valueOf(result.getCode()), result.getMsg(),response);
            }
            List<T> ts = result.getData();
            if (ts == null) {
                ts = new ArrayList<>();
            }
            return ts;
        }

    }

    /**
     * Only changes error responses. For {"code":500,"msg":"x","data":""} it returns the same
     * object with data set to [], so the list type can still be deserialized. A missing code
     * counts as 200 and leaves the text unchanged.
     */
    public String fixContent(String data) {
        if (!TextUtils.isEmpty(data)&&data.contains("data")){
            try {
                JSONObject jsonObject = new JSONObject(data);
                int code = jsonObject.optInt("code",200);
                if (code!=200){
                    // getString throws when data is absent, and the catch then returns the
                    // original text.
                    String dataList = jsonObject.getString("data");
                    if (TextUtils.isEmpty(dataList)||"null".equals(dataList)){
                        jsonObject.putOpt("data", new JSONArray());
                        return jsonObject.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;

    }
}
