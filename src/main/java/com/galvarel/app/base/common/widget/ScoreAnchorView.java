/*
 * Shows an avatar image with an optional frame animation behind it, inflated from
 * score_anchor_layout. showAnim records the requested state and plays the animation only when the
 * current skin is not dark. applySkin replays that stored request, so switching skins starts or
 * stops the animation without the caller having to call again.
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

import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.baselib.R;

public class ScoreAnchorView extends FrameLayout implements SkinCompatSupportable {

    private ImageView ivAnim, ivAnchor;
    /**
     * Taken from iv_anim's drawable at init. The layout must give that view an AnimationDrawable
     * or null, otherwise the cast fails.
     */
    private AnimationDrawable animDrawable;
    private int ivAnchorSize;
    /**
     * Last requested animation state, kept so that applySkin can reapply it.
     */
    private boolean isShowAnim = false;

    public ScoreAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public ScoreAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.score_anchor_layout, this, true);

        ivAnim = findViewById(R.id.iv_anim);
        ivAnchor = findViewById(R.id.iv_anchor);

        // The dp_18 dimension in pixels, passed as both the target width and height when the
        // avatar is loaded.
        ivAnchorSize = (int) AppUtils.getDimension(R.dimen.dp_18);

        animDrawable = (AnimationDrawable) ivAnim.getDrawable();
    }

    public void showAnim(boolean showAnim) {
        isShowAnim = showAnim;
        // In the dark skin the animation stays stopped and hidden even when it is requested.
        if (showAnim && !SkinUpdateManager.getInstance().isDarkSkin()) {
            if (animDrawable != null) {
                animDrawable.start();
            }
            ivAnim.setVisibility(VISIBLE);
        } else {
            if (animDrawable != null) {
                animDrawable.stop();
            }
            // INVISIBLE keeps the view's space, so the avatar does not shift when the animation is
            // hidden.
            ivAnim.setVisibility(INVISIBLE);
        }
    }

    public void setAnchor(String anchor) {
        // anchor is passed as the image source to ImgLoadUtil.loadWrapAvatar, sized to
        // ivAnchorSize.
        ImgLoadUtil.loadWrapAvatar(getContext(), anchor, ivAnchor, ivAnchorSize, ivAnchorSize);
    }

    /**
     * 直接加载资源图片
     *
     * @param resId
     */
    public void setAnchor2(int resId) {
        ivAnchor.setImageResource(resId);
    }

    @Override
    public void applySkin() {
        // Guards against a skin pass that runs before init has found the views.
        if (ivAnim != null) {
            showAnim(isShowAnim);
        }
    }
}
