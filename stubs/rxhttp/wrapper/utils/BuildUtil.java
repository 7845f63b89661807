// Stand-in for RxHttp (rxhttp.wrapper.utils): builds OkHttp requests and bodies from a Param.
package rxhttp.wrapper.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import rxhttp.wrapper.param.AbstractPostParam;
import rxhttp.wrapper.param.AbstractPutParam;

public final class BuildUtil {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final MediaType OCTET_STREAM = MediaType.get("application/octet-stream");

    private BuildUtil() {
    }

    public static Request buildPostRequest(AbstractPostParam param) {
        return new Request.Builder()
                .url(param.getUrl())
                .headers(param.getHeaders())
                .post(param.getRequestBody())
                .build();
    }

    public static Request buildPutRequest(AbstractPutParam param) {
        return new Request.Builder()
                .url(param.getUrl())
                .headers(param.getHeaders())
                .put(param.getRequestBody())
                .build();
    }

    /**
     * The URL with each non-null parameter appended as a query parameter.
     */
    public static HttpUrl getHttpUrl(String url, Map<String, Object> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        return builder.build();
    }

    /**
     * A url-encoded form, or a multipart form when there are files.
     */
    public static RequestBody buildFormRequestBody(Map<String, Object> params, List<FilePart> files) {
        if (files == null || files.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null) {
                    builder.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            return builder.build();
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() != null) {
                builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        for (FilePart part : files) {
            String name = part.file.getName();
            String type = URLConnection.guessContentTypeFromName(name);
            MediaType mediaType = type == null ? OCTET_STREAM : MediaType.get(type);
            builder.addFormDataPart(part.key, name, RequestBody.create(mediaType, part.file));
        }
        return builder.build();
    }

    /**
     * The given JSON text, or the parameters as a JSON object; both together are merged when the
     * text is an object.
     */
    public static RequestBody buildJsonRequestBody(String json, Map<String, Object> params) {
        String content;
        if (json == null) {
            content = GsonUtil.toJson(params);
        } else if (params.isEmpty()) {
            content = json;
        } else {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    object.add(e.getKey(), GsonUtil.getGson().toJsonTree(e.getValue()));
                }
                content = object.toString();
            } else {
                content = json;
            }
        }
        return RequestBody.create(JSON, content);
    }

    public static final class FilePart {
        final String key;
        final File file;

        public FilePart(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }
}
