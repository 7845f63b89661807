/*
 * Full-screen dialog fragment that promotes a download, using a VersionSQ for its picture and its
 * link. showType 1 loads the VersionSQ image path into the background image. showType 2 decodes
 * that path as an SVGA asset animation and falls back to the background image if decoding fails.
 * Any other type, or missing data, just leaves the background image visible. setShowType and
 * setVersionSQ only store values, so they must be called before initData reads them. A tap on the
 * download button opens the download URL through an intent, and a tap on the close button
 * dismisses the dialog.
 */
package com.galvarel.app.base.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.data.VersionSQ;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

public class DownloadShuoQiuDialog extends BaseDialogFragment {

    private ImageView bgIv;
    private ImageView downloadIv;
    private ImageView closeIv;
    private SVGAImageView svgaImageView;
    /**
     * 1 shows the image path as a picture and 2 plays it as an SVGA animation; any other value
     * shows only the background view.
     */
    private int showType = 0;
    private VersionSQ versionSQ;

    @Override
    protected int getLayoutId() {
        return R.layout.common_dialog_download_shuoqiu;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        bgIv = findView(R.id.iv_common_dialog_sq_bg);
        downloadIv = findView(R.id.iv_common_dialog_sq_download);
        closeIv = findView(R.id.iv_common_dialog_sq_close);
        svgaImageView = findView(R.id.siv_common_dialog_sq_svg);
    }

    @Override
    protected void initData() {
        // Without data, only the background is made visible and the SVGA view keeps the visibility
        // set in its layout.
        if (versionSQ == null) {
            bgIv.setVisibility(View.VISIBLE);
            return;
        }
        switch (showType) {
            case 1:
                ImgLoadUtil.loadOrigin(getContext(), versionSQ.getImgPath(), bgIv);
                bgIv.setVisibility(View.VISIBLE);
                // INVISIBLE hides the animation view but keeps its layout space, so the dialog's
                // layout does not shift.
                svgaImageView.setVisibility(View.INVISIBLE);
                break;
            case 2:
                loadSvg();
                break;
            default:
                bgIv.setVisibility(View.VISIBLE);
                svgaImageView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void setListener() {
        downloadIv.setOnClickListener(v -> {
            // Taps are ignored when there is no VersionSQ or its download URL is null or empty.
            if (versionSQ == null || TextUtils.isEmpty(versionSQ.getDownloadUrl())) {
                return;
            }
            openWeb(getContext(), versionSQ.getDownloadUrl());
        });
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the host state
        // has already been saved.
        closeIv.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setVersionSQ(VersionSQ versionSQ) {
        this.versionSQ = versionSQ;
    }

    private void loadSvg() {
        if (versionSQ == null) {
            return;
        }
        // The animation view is shown before decoding finishes; onError swaps the background back
        // in if decoding fails.
        bgIv.setVisibility(View.INVISIBLE);
        svgaImageView.setVisibility(View.VISIBLE);

        SVGAParser svgaParser = SVGAParser.Companion.shareParser();
        // The shared parser is initialized with the application context before decoding.
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());
        try {
            // The image path is read as an asset file name here, while case 1 passes the same path
            // to the image loader.
            svgaParser.decodeFromAssets(versionSQ.getImgPath(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // If the view is null when decoding completes, the drawable is discarded and
                    // nothing plays.
                    if (svgaImageView == null) {
                        return;
                    }
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    bgIv.setVisibility(View.VISIBLE);
                    svgaImageView.setVisibility(View.INVISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the URL as the data of an intent whose action comes from BaseCommonConstant. NEW_TASK
     * is added so the intent can be started from a non-activity context. Any failure to parse or
     * start it, such as no matching activity, is only printed.
     */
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
