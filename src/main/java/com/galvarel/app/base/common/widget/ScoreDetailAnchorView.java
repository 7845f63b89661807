/*
 * Shows a larger avatar inflated from score_detail_anchor_layout, with a border view that showAnim
 * toggles. Unlike ScoreAnchorView, showAnim here changes only the border's visibility and does not
 * depend on the skin.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

public class ScoreDetailAnchorView extends FrameLayout {

    private ImageView ivAnim;
    private STCircleImageView ivAnchor, tv_border;
    private AnimationDrawable animDrawable;
    private int ivAnchorSize;

    public ScoreDetailAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreDetailAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreDetailAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.score_detail_anchor_layout, this, true);

        ivAnim = (ImageView) findViewById(R.id.iv_anim);
        ivAnchor = findViewById(R.id.iv_anchor);
        tv_border = findViewById(R.id.tv_border);

        // The dp_38 dimension in pixels, used as the target width and height when the avatar is
        // loaded.
        ivAnchorSize = (int) AppUtils.getDimension(R.dimen.dp_38);

        // The cast requires iv_anim's drawable to be an AnimationDrawable or null.
        animDrawable = (AnimationDrawable) ivAnim.getDrawable();
    }

    public void showAnim(boolean showAnim) {

        // GONE removes the border from the layout while it is hidden.
        tv_border.setVisibility(showAnim?VISIBLE:GONE);
    }

    public void setAnchor(String anchor) {
        ImgLoadUtil.loadWrapAvatar(getContext(), anchor, ivAnchor, ivAnchorSize, ivAnchorSize);
    }

}
