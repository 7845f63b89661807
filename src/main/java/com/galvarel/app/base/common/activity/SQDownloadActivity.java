/*
 * Shows a download prompt for another app, using the VersionSQ passed to start together with a
 * showType. getIntentData reads both, finishing when VersionSQ is missing. initView finds the
 * views, and bindEvent wires download and close. initData shows a static image for type 1, an SVGA
 * animation for type 2, and the bare background otherwise. A forceFlag of 1 hides close and blocks
 * back. Each onResume finishes the screen once SQDialogManager reports the app installed.
 */
package com.galvarel.app.base.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.VersionSQ;
import com.galvarel.app.base.common.update.SQDialogManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

import java.net.URL;

/**
 * Description: 神球下载弹窗
 */
public class SQDownloadActivity extends BaseRefreshActivity {

    private ImageView bgIv;
    private ImageView downloadIv;
    private ImageView closeIv;
    private SVGAImageView svgaImageView;
    /**
     * 1 loads imgPath as an image, 2 loads it as an SVGA animation, and any other value shows only
     * the background.
     */
    private int showType = 0;
    private VersionSQ versionSQ;
    /**
     * Copied from versionSQ so onBackPressed can read it without a null check. It stays 0 when
     * versionSQ is missing.
     */
    private int forceFlag;

    public static void start(Context context, int showType, VersionSQ versionSQ) {

        if(context == null) return;

        Intent intent = new Intent(context, SQDownloadActivity.class);
        intent.putExtra("showType", showType);
        intent.putExtra("versionSQ", versionSQ);
        // NEW_TASK lets a non-Activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Logan.w3("start");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        showType = intent.getIntExtra("showType", 0);
        versionSQ = intent.getParcelableExtra("versionSQ");
        // finish does not stop the remaining setup, so initData keeps its own null check.
        if (versionSQ == null) {
            finish();
            return;
        }

        forceFlag = versionSQ.getForceFlag();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_activity_sq_download;
    }

    @Override
    protected void initView() {

        bgIv = findView(R.id.iv_common_dialog_sq_bg);

        downloadIv =  findView(R.id.iv_common_dialog_sq_download);

        closeIv =  findView(R.id.iv_common_dialog_sq_close);

        svgaImageView =  findView(R.id.siv_common_dialog_sq_svg);
    }

    @Override
    protected void bindEvent() {

        // Download opens the link but does not close this screen. onResume closes it once the app
        // is installed.
        downloadIv.setOnClickListener(v -> {
            if(versionSQ != null && !TextUtils.isEmpty(versionSQ.getDownloadUrl())) {
                openWeb(getContext(), versionSQ.getDownloadUrl());
            }
        });

        closeIv.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {

        // Without data, only the background image is shown.
        if(versionSQ == null) {
            bgIv.setVisibility(View.VISIBLE);
            return;
        }

        if(versionSQ.getForceFlag() == 1) {
            // INVISIBLE hides the button but keeps its space in the layout.
            closeIv.setVisibility(View.INVISIBLE);
        }

        switch (showType) {
            case 1 :
                ImgLoadUtil.loadOrigin(getContext(), versionSQ.getImgPath(), bgIv);
                bgIv.setVisibility(View.VISIBLE);
                svgaImageView.setVisibility(View.INVISIBLE);
                break;
            case 2 :
                loadSvg();
                break;
            default:
                bgIv.setVisibility(View.VISIBLE);
                svgaImageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {

        // With forceFlag 1 the back key does nothing, so the screen can only be left by
        // installing.
        if(forceFlag != 1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs each time the user comes back, for example after installing from the
        // browser, and closes the screen then.
        if(SQDialogManager.isSqInstall(getContext())) {
            finish();
        }
    }

    private void loadSvg() {

        if(versionSQ == null) return;

        bgIv.setVisibility(View.INVISIBLE);
        svgaImageView.setVisibility(View.VISIBLE);
        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        // init receives the application context on the parser from shareParser before any
        // decoding.
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());
        try {
            // A malformed image path throws from new URL. The exception is logged and the
            // static background is shown in place of the animation.
            svgaParser.decodeFromURL(new URL(versionSQ.getImgPath()), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // Skips drawing if the view reference is gone by the time decoding finishes.
                    if (svgaImageView == null) return;
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    // Falls back to the background view. In this branch imgPath was never loaded
                    // into it.
                    bgIv.setVisibility(View.VISIBLE);
                    svgaImageView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            bgIv.setVisibility(View.VISIBLE);
            svgaImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void openWeb(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(BaseCommonConstant.Android_Intent_Action_View);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
