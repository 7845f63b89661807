/*
 * A popup offers three entries, and each one navigates to an ARouter path and then closes the
 * popup. The content view is inflated once, in the constructor. The BFPopupWindow is created on
 * the first showPop call, bound to that call's anchor view, and reused afterwards. On dismiss,
 * when isNeedAnim is true, the anchor rotates back from 45 to 0 degrees.
 */
package com.galvarel.app.base.baselib.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.widget.bfpop.BFPopupWindow;
import com.galvarel.app.baselib.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class InfoPublishPopView implements View.OnClickListener {

    private final View contentView;
    private BFPopupWindow mPopupWindow;
    private Activity context;
    private boolean isNeedAnim;
    private String userId;

    public InfoPublishPopView(Activity context, String userId) {
        this.context = context;
        this.userId = userId;
        // A null user id is stored as an empty string.
        if (userId == null) {
            this.userId = "";
        }
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the popup's size comes from the dp values passed when the
        // window is created.
        contentView = mLayoutInflater.inflate(R.layout.pop_view_info_publish, null);
        contentView.findViewById(R.id.rl_publish_article).setOnClickListener(v -> {
            ARouter.getInstance().build("/INFORMATION/PublishArticleActivity").navigation();
            dismissPop();
        });

        contentView.findViewById(R.id.rl_publish_av).setOnClickListener(v -> {
            ARouter.getInstance().build("/INFORMATION/PublishVideoActivity").navigation();
            dismissPop();
        });

        contentView.findViewById(R.id.rl_publish_no_check).setOnClickListener(v -> {
            ARouter.getInstance().build("/INFORMATION/InfoAuditActivity").navigation();
            dismissPop();
        });
    }

    public View showPop(View view) {
        if (mPopupWindow == null) {
            // 136 by 152 dp, converted to pixels for the current density.
            mPopupWindow = new BFPopupWindow(context, DensityUtil.dp2px(136), DensityUtil.dp2px(152));
            // The anchor is bound only here, so later showPop calls with a different view still
            // use the first anchor and the first view for the rotation.
            mPopupWindow.setView(contentView, view);
            mPopupWindow.setOnDismissListener(() -> {
                if (isNeedAnim) {
                    setRotateAnim(view, 45, 0);
                }
            });
        }
        mPopupWindow.show();
        return contentView;
    }

    private void dismissPop() {
        // Does nothing if showPop has not created the window yet.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 设置旋转动画
     *
     * @param view   需要执行动画的view
     * @param start  起始度数
     * @param toStop 终止度数
     */
    public void setRotateAnim(View view, float start, float toStop) {
        try {
            // The pivot is the view's center, taken from its measured size with integer division.
            RotateAnimation ra = new RotateAnimation(start, toStop, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
            ra.setDuration(300);
            // fillAfter keeps the view at the end angle after the animation finishes.
            ra.setFillAfter(true);
            view.startAnimation(ra);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
