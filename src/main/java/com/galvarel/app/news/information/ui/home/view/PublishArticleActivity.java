/*
 * Collects a title, a body and optionally a video, checks them, then publishes through
 * InfoHttpApi.publishNews. Subclasses change the behaviour only through withVideo and
 * getPageTitle, which initView and onPublishClick both read. A picked video is copied from its
 * content Uri into the cache directory, and its path is kept in videoPath. On publish, a loading
 * dialog opens and uploadThen uploads that file through UploadFileVM before the publish call. The
 * upload failure handler or publishCallback closes the dialog again.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.rxjava.RxJavaUtils;
import com.galvarel.app.base.rxjava.task.RxAsyncTask;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.ui.community.UploadFileVM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a news article (title and text) and sends it for review; it then appears under
 * "审核中" (InfoAuditActivity). PublishVideoActivity publishes a video the same way, and
 * CommunityNewActivity a community post.
 */
@Route(path = "/INFORMATION/PublishArticleActivity")
public class PublishArticleActivity extends SystemBarActivity {

    /**
     * This is the request code for the system content picker; onActivityResult matches it to tell
     * the picked video apart from other results.
     */
    private static final int REQUEST_VIDEO = 2002;

    protected CommonTitleBar commonTitleBar;
    protected EditText etTitle;
    protected EditText etContent;
    protected TextView tvPickVideo;
    protected UploadFileVM uploadFileVM;
    /**
     * Holds the absolute path of the cached copy of the picked video; it is null until a copy
     * succeeds, and uploadThen treats null or empty as no video.
     */
    protected String videoPath;
    private final InfoHttpApi infoHttpApi = new InfoHttpApi();

    /**
     * True where a video is picked and uploaded before publishing.
     */
    protected boolean withVideo() {
        return false;
    }

    protected String getPageTitle() {
        return "发布文章";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initVM() {
        super.initVM();
        uploadFileVM = getViewModel(UploadFileVM.class);
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        etTitle = findViewById(R.id.etPublishTitle);
        etContent = findViewById(R.id.etPublishContent);
        tvPickVideo = findViewById(R.id.tvPickVideo);
        commonTitleBar.setCenterTitle(getPageTitle());
        // The pick entry exists only in video mode, so in article mode videoPath is never set.
        tvPickVideo.setVisibility(withVideo() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        tvPickVideo.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
            startActivityForResult(intent, REQUEST_VIDEO);
        });
        findViewById(R.id.tvPublish).setOnClickListener(v -> onPublishClick());
    }

    @Override
    protected void initData() {
    }

    protected void onPublishClick() {
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToastMsgShort("请输入标题");
            return;
        }
        // The body is required only without video; a video post may have an empty body.
        if (!withVideo() && TextUtils.isEmpty(content)) {
            showToastMsgShort("请输入内容");
            return;
        }
        if (withVideo() && TextUtils.isEmpty(videoPath)) {
            showToastMsgShort("请添加视频");
            return;
        }
        // This dialog is closed either by the upload failure handler in uploadThen or by
        // publishCallback on either outcome.
        showDialogLoading();
        // The third argument is 1 for a video post and 0 for an article; the URL produced by
        // uploadThen is passed on unchanged.
        uploadThen(videoUrl -> infoHttpApi.publishNews(title, content, withVideo() ? 1 : 0, videoUrl, publishCallback()));
    }

    /**
     * Uploads the picked video first (when there is one), then runs next with its URL ("" without).
     */
    protected void uploadThen(OnUploaded next) {
        // With no picked file there is no upload, so next runs at once on the calling thread.
        if (TextUtils.isEmpty(videoPath)) {
            next.onUploaded("");
            return;
        }
        uploadFileVM.startUploadFile(videoPath, true, this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String videoUrl) {
                next.onUploaded(videoUrl);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // An upload failure abandons publishing, so the dialog is hidden here because
                // publishCallback is never reached.
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? "视频上传失败" : errMsg);
            }
        });
    }

    private LifecycleCallback<String> publishCallback() {
        return new LifecycleCallback<String>(this) {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                showToastMsgShort("发布成功，等待审核");
                // The page closes only after the server accepts the item; on failure the user
                // stays on the page with the inputs intact.
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                showToastMsgShort(TextUtils.isEmpty(errMsg) ? "发布失败" : errMsg);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a Uri are ignored.
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The copy reads the whole stream, so it runs in doInThread, and its File result is
            // then handed to doInUIThread to update the field and label.
            RxJavaUtils.executeAsyncIOTask(new RxAsyncTask<Uri, File>(data.getData()) {
                @Override
                public File doInThread(Uri uri) {
                    return copyToCache(uri);
                }

                @Override
                public void doInUIThread(File file) {
                    // A null file means the copy failed, and any earlier selection is kept.
                    if (file != null) {
                        videoPath = file.getAbsolutePath();
                        tvPickVideo.setText("已选择视频：" + file.getName());
                    }
                }
            });
        }
    }

    private File copyToCache(Uri uri) {
        // Each pick gets a new cache file named by the current time in milliseconds, always with
        // an .mp4 suffix.
        File file = new File(getCacheDir(), "publish_" + System.currentTimeMillis() + ".mp4");
        // try-with-resources closes both streams on every exit, including the early return and
        // exceptions.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // The stream is copied in 8 KB chunks: read returns -1 at end of stream, and only the
            // bytes actually read are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This is the continuation type that onPublishClick hands to uploadThen.
     */
    protected interface OnUploaded {
        void onUploaded(String videoUrl);
    }
}
