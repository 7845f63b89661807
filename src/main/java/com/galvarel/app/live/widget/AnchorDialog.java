/*
 * Centred, full-width dialog showing an anchor's avatar, name, level, fan count and follow state,
 * with two actions reported through SureOrCancelListener. Views are looked up in initView during
 * onCreate, so setDetailData must be called only after the dialog has been shown; before that the
 * view fields are null. isSelf, fixed at construction, only changes the profile button's label.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.data.live.data.AnchorContribution;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;

/**
 * Description: 主播信息
 */
public class AnchorDialog extends Dialog {

    private boolean isSelf;

    public ImageView ivHead, ivMons;
    public TextView tvTitle, tvCancel, tvSure, tvLevel, tvFens;
    public View viewLineCenter;
    public Context context;
    private SureOrCancelListener mSureOrCancelListener;

    public AnchorDialog(@NonNull Context context, boolean isSelf) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.isSelf = isSelf;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor);
        // Any failure here is printed and swallowed, which can leave the view fields unassigned.
        // initView runs only when the dialog has a window.
        try {
            setCanceledOnTouchOutside(true);
            Window window = this.getWindow();
            if (window != null) {
                ViewGroup.LayoutParams params = window.getAttributes();
                ((WindowManager.LayoutParams) params).gravity = Gravity.CENTER;
                ((WindowManager.LayoutParams) params).width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The edited params take effect only once they are passed back through
                // setAttributes.
                window.setAttributes((WindowManager.LayoutParams) params);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvLevel = findViewById(R.id.tv_level);
        tvFens = findViewById(R.id.tv_fens);
        ivMons = findViewById(R.id.iv_mons);
        ivHead = findViewById(R.id.iv_header);
        tvTitle = findViewById(R.id.tv_title_publish_del);
        tvCancel = findViewById(R.id.tv_title_publish_cancel);
        tvSure = findViewById(R.id.tv_title_publish_sure);
        viewLineCenter = findViewById(R.id.view_line_center);
        // Despite their names, tvSure opens the profile and tvCancel is the follow button.
        tvSure.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.hisZone();
            }
        });
        tvCancel.setOnClickListener(v -> {
            if (mSureOrCancelListener != null) {
                // Vibration fires only when a listener is set, just before follow is reported.
                VibratorManager.INSTANCE.optGlobeVibrator();
                mSureOrCancelListener.follow();
            }
        });
        if (isSelf) {
            tvSure.setText("我的主页");
        } else {
            tvSure.setText("ta的主页");
        }
    }

    public void setDetailData(@NonNull AnchorContribution detail) {
        ImgLoadUtil.loadWrapAvatar(context, detail.getHeadImgUrl(), ivHead);
        tvTitle.setText(detail.getNickname());
        tvLevel.setText("LV" + detail.getLevel());
        // A focusStatus of 0 means not followed: the button offers "+关注" in the primary dark
        // colour. Any other value shows the followed label in grey.
        tvCancel.setText(detail.getFocusStatus() == 0 ? "+关注" : "已关注");
        tvCancel.setTextColor(detail.getFocusStatus() == 0 ? context.getResources().getColor(R.color.colorPrimaryDark) : context.getResources().getColor(R.color.color_FF999999));
        tvFens.setText("粉丝：" + detail.getFansCount());
    }

    public void setSureOrCancelListener(SureOrCancelListener mSureOrCancelListener) {
        this.mSureOrCancelListener = mSureOrCancelListener;
    }

    /**
     * Receives the two button actions. The dialog does not check focus status before calling
     * follow, so the listener must decide what a tap means for an anchor already followed.
     */
    public interface SureOrCancelListener {

        void follow();

        void hisZone();

    }

}
