/*
 * Hosts the anchor-application web page in AnchorApplyWebFragment under a native title bar, and
 * does the native work that AnchorApplyJsInterface asks for. A camera or album request stores the
 * page's type, checks permissions, and either asks for them or opens the single-item picker.
 * onRequestPermissionsResult continues the flow once permission is granted. The first chosen file
 * is uploaded through LiveHttpApi, and on success the page function onImgBack receives the image
 * URL and the stored type. The page can also set the title and a JavaScript back handler, which
 * override the default title and back behaviour.
 */
package com.galvarel.app.live.anchor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.score.data.FileDataBean;
import com.galvarel.app.base.wrap.AlbumVideoCall;
import com.galvarel.app.base.wrap.AlbumVideoWrap;
import com.galvarel.app.live.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 主播申请界面
 */
@Route(path = "/LIVE/AnchorApplyWebActivity")
public class AnchorApplyWebActivity extends SystemBarActivity {

    /**
     * The two permission codes tell onRequestPermissionsResult whether to continue into the camera
     * flow or the album flow.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 1000;
    private static final int REQUEST_CODE_ALBUM_PERMISSION = 1001;
    private static final int REQUEST_CODE_CAMERA_RESULT = 1002;
    private static final int REQUEST_CODE_ALBUM_RESULT = 1003;

    private ImageView ivBack;
    private TextView tvTitle;
    private AnchorApplyWebFragment anchorApplyWebFragment;
    /**
     * The camera flow needs both of these; the album flow checks only write-storage.
     */
    private String[] permissionArrays = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Rebuilt on every camera request so it holds only the permissions still missing at that
     * moment.
     */
    private List<String> permissionList = new ArrayList<>();
    /**
     * Holds only the most recent request's type; a new request before an upload finishes makes
     * that upload report the newer type.
     */
    private String type;
    /**
     * Null or empty means back keeps its default behaviour.
     */
    private String onBackPressedCallback;
    private LiveHttpApi httpApi = new LiveHttpApi();

    @Override
    public int getLayoutId() {
        return R.layout.activity_anchor_apply_web;
    }

    @Override
    protected void initView() {
        ivBack = findView(R.id.ivBack);
        tvTitle = findView(R.id.tvTitle);
        anchorApplyWebFragment = new AnchorApplyWebFragment();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                // All intent extras, such as the URL, title and JS type, become the fragment's
                // arguments.
                anchorApplyWebFragment.setArguments(bundle);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.flContainer, anchorApplyWebFragment);
        // The commit runs asynchronously, so the fragment's WebView may not exist yet right after
        // initView; callers null-check it.
        transaction.commit();
    }

    @Override
    protected void bindEvent() {
        if (null != ivBack) {
            // The title-bar back icon takes the same path as the system back key.
            ivBack.setOnClickListener(v -> onBackPressed());
        }

        // The event key carries this instance's hashCode, so each activity gets only the titles
        // posted for it.
        LiveEventBus.get("KEY_LIVE_APPLY_TITLE__x" + hashCode(), String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                tvTitle.setText(DefaultV.stringV(s));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    public void setOnBackPressed(String callback) {
        this.onBackPressedCallback = callback;
    }

    @Override
    public void onBackPressed() {
        // When the page has set a handler, back only tells the page; with handler "goBack" this
        // loads javascript:goBack("") and the activity stays open.
        if (!TextUtils.isEmpty(onBackPressedCallback)) {
            if (null != anchorApplyWebFragment) {
                WebView webView = anchorApplyWebFragment.getWebView();
                if (null != webView) {
                    String jsFunction = "javascript:" + onBackPressedCallback + "(\"\")";
                    webView.loadUrl(jsFunction);
                }
            }
        } else {
            if (null != anchorApplyWebFragment) {
                // Without a handler, back goes to the fragment's own back(); the activity's
                // default back is used only when there is no fragment.
                anchorApplyWebFragment.back();
            } else {
                super.onBackPressed();
            }
        }
    }

    public void setPageTitle(String title) {
        if (null != tvTitle) {
            tvTitle.setText(title);
        }
    }

    public void startOpenCamera(String type) {
        this.type = type;
        permissionList.clear();
        for (String permission : permissionArrays) {
            // For example, if the camera is granted but read-storage is not, only read-storage is
            // requested, with code 1000.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        int count = permissionList.size();
        if (count > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[count]), REQUEST_CODE_CAMERA_PERMISSION);
        } else {
            // With nothing missing, the picker opens at once with no permission dialog.
            openCamera();
        }
    }

    public void startOpenAlbum(String type) {
        this.type = type;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ALBUM_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unrelated request codes go only to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasPermissionDenied;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_PERMISSION:
                hasPermissionDenied = false;
                for (int result : grantResults) {
                    // One denied permission is enough to stop the flow with a toast instead of
                    // opening the picker.
                    if (result == PackageManager.PERMISSION_DENIED) {
                        hasPermissionDenied = true;
                        break;
                    }
                }
                if (hasPermissionDenied) {
                    ToastUtils.showToast("请确认手机拍照或选取相册照片等相关权限");
                } else {
                    openCamera();
                }
                break;
            case REQUEST_CODE_ALBUM_PERMISSION:
                hasPermissionDenied = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        // There is no break here, but the result is the same, since any denial
                        // leaves the flag true.
                        hasPermissionDenied = true;
                    }
                }
                if (hasPermissionDenied) {
                    ToastUtils.showToast("请确认手机拍照或选取相册照片等相关权限");
                } else {
                    openAlbum();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The picker is limited to one item, and cancel does nothing, so the page gets no callback
     * when the user backs out.
     */
    private void openCamera() {
        // 拍照也通过相册选择器完成
        AlbumVideoWrap.openAlbum(this, 1, new AlbumVideoCall() {
            @Override
            public void callBack(ArrayList<String> list, ArrayList<Uri> arrayList, List<Item> listItem) {
                onCameraBack(list);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void onCameraBack(List<String> list) {
        // An empty or null selection ends the flow with no upload and no message.
        if (null == list || list.size() == 0) {
            return;
        }
        String path = list.get(0);
        File file = new File(path);
        // Only the first path is used, and a path with no file behind it is skipped without
        // showing a loader.
        if (file.exists()) {
            uploadImageFile(file);
        }
    }

    /**
     * Same picker as openCamera; the two flows differ only in the permission checked before this
     * point.
     */
    private void openAlbum() {
        AlbumVideoWrap.openAlbum(this, 1, new AlbumVideoCall() {
            @Override
            public void callBack(ArrayList<String> list, ArrayList<Uri> arrayList, List<Item> listItem) {
                onAlbumBack(list);
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void onAlbumBack(List<String> list) {
        if (null == list || list.size() == 0) {
            return;
        }
        String path = list.get(0);
        File file = new File(path);
        if (file.exists()) {
            uploadImageFile(file);
        }
    }

    private void uploadImageFile(File file) {
        // The dialog shown here is hidden in both upload callbacks.
        showDialogLoading(getString(R.string.app_loading));
        // The callback is built with this activity, which ties its delivery to the activity's
        // lifecycle.
        httpApi.uploadFile(file, "image", 0, new LifecycleCallback<FileDataBean>(this) {
            @Override
            public void onSuccess(FileDataBean data) {
                hideDialogLoading();
                if (null != data) {
                    if (null != anchorApplyWebFragment) {
                        WebView webView = anchorApplyWebFragment.getWebView();
                        if (null != webView) {
                            // With imgUrl "u" and type "front", this loads
                            // javascript:onImgBack("u", "front").
                            String jsFunction = "javascript:onImgBack(\"" + data.imgUrl + "\", \"" + type + "\")";
                            webView.loadUrl(jsFunction);
                        }
                    }
                } else {
                    // A successful call with no data is shown as the generic upload error.
                    ToastUtils.showToast(getString(R.string.app_loading_error));
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                hideDialogLoading();
                // An empty server message falls back to the same generic error text.
                ToastUtils.showToast(TextUtils.isEmpty(message) ? getString(R.string.app_loading_error) : message);
            }
        });
    }
}
