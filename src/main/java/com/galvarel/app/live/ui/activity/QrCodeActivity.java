/*
 * Scans a QR code with the camera through a zxing CaptureFragment, or decodes an image picked from
 * the album. Both paths meet in analyzeResult, which accepts only text containing "name=douqiu"
 * with a non-empty "dkl" query parameter; that value is returned to the caller with RESULT_OK, and
 * this screen finishes. Any other outcome opens QrCodeResultActivity instead, at once for camera
 * scans and after 800 ms for album images. Views are wired once on the first onStart, and a
 * scan-line animation moves across the camera framing rectangle until destroy.
 */
package com.galvarel.app.live.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.wrap.AlbumVideoCall;
import com.galvarel.app.base.wrap.AlbumVideoWrap;
import com.galvarel.app.live.R;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 二维码扫描页面
 */
public class QrCodeActivity extends AppCompatActivity {
    private final int REQUEST_CODE_ALBUM = 11;
    /**
     * Posts the delayed failure screen for album scans; set to null once the activity pauses while
     * finishing.
     */
    private Handler handler = new Handler();
    private ObjectAnimator scanAnimator;

    /**
     * Limits view setup to the first onStart, so listeners and the scan animation are not added
     * again each time the screen returns.
     */
    private boolean isLoadView = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ImmersionBar.with(this)
                .navigationBarColor(R.color.black_00)
                .init();

        CaptureFragment captureFragment = new CaptureFragment();
        // The capture fragment is given its own layout and analysis callback before it is
        // committed.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.fragment_qr_code);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_qr_code_container, captureFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isLoadView) {
            isLoadView = true;
            initFragmentView();
        }
    }

    private void initFragmentView() {
        CommonTitleBar titleBar = findViewById(R.id.tb_qr_code_title_bar);
        LinearLayout albumLl = findViewById(R.id.ll_qr_code_album);
        LinearLayout lightLl = findViewById(R.id.ll_qr_code_light);
        TextView lightTv = findViewById(R.id.tv_qr_code_light);
        ImageView scanIv = findViewById(R.id.iv_qr_code_scan);
        FrameLayout scanContainerFl = findViewById(R.id.fl_qr_code_scan_container);

        titleBar.setListener((v, action, extra) -> {
            // 2：左侧返回按钮
            if (action == 2) {
                finish();
            }
        });

        albumLl.setOnClickListener(v -> openAlbum());

        lightLl.setOnClickListener(v -> {
            // The selected state drives both the light call and the button label, so each tap
            // flips all three together.
            lightLl.setSelected(!lightLl.isSelected());
            CodeUtils.isLightEnable(lightLl.isSelected());
            if (lightLl.isSelected()) {
                lightTv.setText("关灯");
            } else {
                lightTv.setText("开灯");
            }
        });

        // Posted so it runs after layout, when scanIv has a measured height; with no camera
        // manager or framing rectangle yet, no animation starts.
        scanIv.post(() -> {
            Rect frame = null;
            if (CameraManager.get() != null && CameraManager.get().getFramingRect() != null) {
                frame = CameraManager.get().getFramingRect();
            }
            if (null == frame) {
                return;
            }

            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) scanContainerFl.getLayoutParams();
            containerParams.topMargin = frame.top;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scanIv.getLayoutParams();
            // A negative top margin equal to its height puts the scan line just above the
            // container's top edge as the start point.
            lp.topMargin = -scanIv.getHeight();
            scanIv.setLayoutParams(lp);
            startScanAnim(scanContainerFl, scanIv);
        });
    }

    private void openAlbum() {
        AlbumVideoWrap.openAlbum(this, 9, new AlbumVideoCall() {
            @Override
            public void callBack(ArrayList<String> selectedPaths, ArrayList<Uri> selectedUris, List<Item> itemSelected) {
                onAlbumBack(selectedPaths);
            }

            @Override
            public void cancel() {
            }
        });
    }


    /**
     * Camera results are reported with isFromAlbum false, so failures open the result screen at
     * once.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            analyzeResult(result, false);
        }

        @Override
        public void onAnalyzeFailed() {
            analyzeFailed(false);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            if (handler != null) {
                // Dropping pending callbacks keeps a delayed failure screen from opening after the
                // user has left.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    /**
     * 处理相册返回的地址
     */
    private void onAlbumBack(List<String> pathList) {
        // Only the first selected path is decoded; an empty list or a file that does not exist is
        // ignored without showing anything.
        if (null == pathList || pathList.size() == 0) {
            return;
        }
        String path = pathList.get(0);

        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        try {
            CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    analyzeResult(result, true);
                }

                @Override
                public void onAnalyzeFailed() {
                    analyzeFailed(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A decode error counts as a failed album scan.
            analyzeFailed(true);
        }

    }

    /**
     * 开启扫描动画
     */
    private void startScanAnim(FrameLayout containerFl, ImageView scanIv) {
        if ((null == containerFl) || (null == scanIv)) {
            return;
        }

        // Moves the line from just above the container to just below it, e.g. a 600 px container
        // and a 20 px line start at -20 and translate by 620, ending with the top at 600; repeats
        // endlessly over 2000 ms at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(scanIv, "translationY", containerFl.getHeight() + scanIv.getHeight());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        scanAnimator = animator;
    }

    /**
     * 解析二维码地址
     */
    private void analyzeResult(String result, boolean isFromAlbum) {
        if (null == result || !result.contains("name=douqiu")) {
            analyzeFailed(isFromAlbum);
            return;
        }

        // Stays empty if parsing throws, and getQueryParameter may return null; the
        // TextUtils.isEmpty check below covers both.
        String anchorID = "";
        try {
            Uri uri = Uri.parse(result);
            anchorID = uri.getQueryParameter("dkl");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(anchorID)) {
            analyzeSuccess(anchorID);
        } else {
            analyzeFailed(isFromAlbum);
        }
    }

    private void analyzeSuccess(String anchorID) {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The keys and success flag come from CodeUtils, so the caller reads the anchor id with
        // the same constants.
        bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, anchorID);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void analyzeFailed(boolean isFromAlbum) {
        if (isFromAlbum) {
            // Album failures wait 800 ms before opening the result screen; camera failures open it
            // at once, but only while the handler is still set.
            handler.postDelayed(() -> startActivity(new Intent(getBaseContext(), QrCodeResultActivity.class)), 800);
        } else if (handler != null) {
            startActivity(new Intent(getBaseContext(), QrCodeResultActivity.class));
        }
    }

}
