// Stand-in for RxHttp (rxhttp.wrapper.param): POST with a form body (multipart once a file is added).
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rxhttp.wrapper.utils.BuildUtil;

public class FormParam extends AbstractPostParam {

    private final List<BuildUtil.FilePart> files = new ArrayList<>();

    public FormParam(String url) {
        super(url);
    }

    public FormParam addFile(String key, File file) {
        files.add(new BuildUtil.FilePart(key, file));
        return this;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public RequestBody getRequestBody() {
        return BuildUtil.buildFormRequestBody(getParams(), files);
    }
}
