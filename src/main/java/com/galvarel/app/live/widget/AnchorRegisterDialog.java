/*
 * Shows a centered, full-width dialog with a cancel control, a confirm control and a looping
 * animation decoded from a bundled SVGA asset. onCreate sets up the window and calls initView(),
 * which wires both clicks to the SureOrCancelListener and starts loadSvgImg(). The dialog never
 * dismisses itself; the listener decides what each click does.
 */
package com.galvarel.app.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.live.R;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

import org.jetbrains.annotations.NotNull;

public class AnchorRegisterDialog extends Dialog {

    /**
     * Read at click time rather than captured, so it may be set before or after the dialog is
     * shown. While it is null, both clicks do nothing.
     */
    private SureOrCancelListener mSureOrCancelListener;
    private View ivCancel;
    private View tvSure;
    private SVGAImageView giftAnimIv;
    private SVGAParser svgaParser;

    public AnchorRegisterDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    /**
     * Outside taps do not close the dialog. Window setup and initView() run inside one try, so an
     * exception there is printed rather than thrown, and any remaining steps, such as click wiring
     * or the animation, are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_register_layout);
        try {
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ivCancel = findViewById(R.id.iv_activities_back);
        tvSure = findViewById(R.id.tv_in_live);
        giftAnimIv = findViewById(R.id.svg_gift_anim);
        ivCancel.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        tvSure.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
        // Keeps the shared parser instance and initialises it with the application context before
        // loadSvgImg() decodes from assets.
        svgaParser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());

        loadSvgImg();
    }

    public void setSureOrCancelListener(SureOrCancelListener SureOrCancelListener) {
        this.mSureOrCancelListener = SureOrCancelListener;
    }

    /**
     * Returns at once if the parser was not obtained. On success the decoded entity is wrapped in
     * a drawable, set on the animation view and started. Decode errors are ignored and leave the
     * view empty.
     */
    private void loadSvgImg() {
        if (svgaParser == null) {
            return;
        }
        try {
            svgaParser.decodeFromAssets("svga_activities_icon.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                    if (giftAnimIv == null) {
                        return;
                    }
                    giftAnimIv.setImageDrawable(svgaDrawable);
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

    /**
     * sure() fires from tv_in_live and cancel() from iv_activities_back. Neither call closes the
     * dialog, so an implementer that wants it gone must dismiss it.
     */
    public interface SureOrCancelListener {

        void sure();

        void cancel();
    }
}
