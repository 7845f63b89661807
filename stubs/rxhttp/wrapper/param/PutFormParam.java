// Stand-in for RxHttp (rxhttp.wrapper.param): PUT with a form body (multipart once a file is added).
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rxhttp.wrapper.utils.BuildUtil;

public class PutFormParam extends AbstractPutParam {

    private final List<BuildUtil.FilePart> files = new ArrayList<>();

    public PutFormParam(String url) {
        super(url);
    }

    public PutFormParam addFile(String key, File file) {
        files.add(new BuildUtil.FilePart(key, file));
        return this;
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public RequestBody getRequestBody() {
        return BuildUtil.buildFormRequestBody(getParams(), files);
    }
}
