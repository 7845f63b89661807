/*
 * Shows an activity dialog that plays an SVGA animation decoded from an asset file, with a close
 * button and an enter button. initView wires the buttons. initData then gets the shared SVGA
 * parser, initialises it with the application context and starts decoding. The decoded result is
 * set on the animation view in the parse callback. The enter button only notifies the listener
 * registered through setEnterAnchorListener and leaves dismissing to it.
 */
package com.galvarel.app.live.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.live.R;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

/**
 * @desc:活动窗口
 */
public class LiveActivitiesWindow extends BaseDialogFragment {
    private SVGAImageView giftAnimIv;
    private SVGAParser svgaParser;

    /**
     * Null until setEnterAnchorListener is called; taps on the enter button do nothing while it is
     * null.
     */
    private OnEnterAnchorListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.main_activities_window;
    }

    @Override
    protected void initView() {
        TextView tvLive = findView(R.id.tv_in_live);
        ImageView vClose = findView(R.id.iv_activities_back);
        giftAnimIv = findView(R.id.svg_gift_anim);
        vClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvLive.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEnter();
            }
        });
    }

    @Override
    protected void initData() {
        // The shared parser is initialised with the application context before any decode, and
        // loadSvgImg returns early unless this field is set.
        svgaParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());
        loadSvgImg();
    }

    @Override
    protected void setListener() {
    }

    public void setEnterAnchorListener(OnEnterAnchorListener listener) {
        this.listener = listener;
    }

    public interface OnEnterAnchorListener {
        void onEnter();
    }

    private void loadSvgImg() {
        if (svgaParser == null) {
            return;
        }
        try {
            svgaParser.decodeFromAssets("svga_activities_icon.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    // The drawable is built first, but it is only shown and started when the
                    // animation view was found in the layout.
                    if (giftAnimIv == null) {
                        return;
                    }
                    giftAnimIv.setImageDrawable(drawable);
                    giftAnimIv.startAnimation();
                }

                @Override
                public void onError() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
