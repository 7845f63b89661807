/*
 * Builds the top bar of a video controller, with a scrolling title, an anchor image with a name, a
 * follow toggle, and more and share-screen icons. It is plugged into a ControlWrapper as an
 * IControlComponent and shows or hides itself from the play-state, player-state, lock-state and
 * orientation callbacks. Each constructor inflates the same layout, starts the bar GONE and wires
 * the follow layout and anchor image together, so a change in follow selection updates the label
 * and hides or shows the name row. attach() must run before onPlayerStateChanged, which reads the
 * wrapper. The title from setTitle and the flag from setShow are stored and reused whenever a
 * player-state change redraws the title and the more icon.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jzvd.R;

import com.dueeeke.videocontroller.MarqueeTextView;
import com.dueeeke.videocontroller.constant.PlayerConstant;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

public class AnchorTitleView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private LinearLayout mLayout_right;
    /**
     * Set only by setShow; onPlayerStateChanged reads it to decide whether leaving full screen
     * shows the more icon again.
     */
    private boolean riskFlag;
    private View.OnClickListener listener;
    private RelativeLayout mTitleContainer;
    private ViewGroup layoutCenter;
    private ViewGroup layoutLandscape;
    private TextView tvName;
    private ImageView ivAnchor;
    private ImageView ivFollow;
    private TextView tvFollow;
    private SelectLinearLayout layoutFollow;
    private ImageView ivMore;
    private ImageView ivShareScreen;
    /**
     * The setup here is repeated in each of the other two constructors, so a change to the wiring
     * has to be made in all three.
     */
    public AnchorTitleView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutCenter = findViewById(R.id.layout_center);
        layoutLandscape = findViewById(R.id.layout_title_landscape);

        tvName = findViewById(R.id.tv_anchor_name);
        ivAnchor = findViewById(R.id.iv_anchor);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);
        layoutFollow = findViewById(R.id.layout_follow);
        mLayout_right = findViewById(R.id.layout_right);
        // The listener must be set before setSelected(false) below. SelectLinearLayout always
        // fires its first setSelected call, even when the state does not change, and that first
        // call sets the initial label and icon.
        layoutFollow.setListener(new SelectLinearLayout.onSeclectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                if (isSelect){
                    tvFollow.setText(PlayerConstant.Had_Attention);
                    ivFollow.setVisibility(GONE);
                    // Because super.setSelected runs before this callback, the click handler
                    // already sees the layout as selected. If the follow group is showing, this
                    // click hides it together with the name.
                    ivAnchor.performClick();
                }else {
                    tvFollow.setText(PlayerConstant.Attention);
                    ivFollow.setVisibility(VISIBLE);
                }
            }

        });
        // Fires the unselected branch once, which sets the label to PlayerConstant.Attention and
        // shows ivFollow. ivAnchor has no click listener yet, but this branch does not click it.
        layoutFollow.setSelected(false);
        layoutLandscape.setVisibility(GONE);

        ivMore = findViewById(R.id.iv_more);
        ivShareScreen = findViewById(R.id.iv_share_screen);
        back = findViewById(R.id.back);
        back.setVisibility(INVISIBLE);
        mTitle = findViewById(R.id.title);
        // Tapping the anchor image works differently by follow state. When followed, it toggles
        // the follow group and the name between VISIBLE and GONE. When not followed, it can only
        // reveal them and never hides them.
        ivAnchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = layoutFollow.getVisibility();
                if (layoutFollow.isSelected()){
                    if (visibility==VISIBLE){
                        layoutFollow.setVisibility(GONE);
                        tvName.setVisibility(GONE);
                    }else {
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }else {
                    if (visibility!=VISIBLE){
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    public ImageView getShareSreenView() {
        return ivShareScreen;
    }
    /**
     * Only View.VISIBLE shows the right-hand group. Any other value, GONE included, makes it
     * INVISIBLE, so the group keeps its space in the layout.
     */
    public void setShareHide(int hide){
        if (hide==View.VISIBLE){
            mLayout_right.setVisibility(VISIBLE);
        }else {
            mLayout_right.setVisibility(INVISIBLE);
        }
    }
    public View getFollowView(){
        return layoutFollow;
    }
    public ImageView getMoreView() {
        return ivMore;
    }

    public TextView getAnchorNameView(){
        return tvName;
    }
    /**
     * The listener is only stored here; no code shown in this class attaches it to the back view.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private ImageView back;
    private MarqueeTextView mTitle;

    /**
     * Starts as empty and is never null, so setText can call length() without a check.
     */
    private String title = "";

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        setText();
    }

    private void setText() {
        // Before attach() mControlWrapper is null, and the title is treated as not full screen.
        try {
            // Outside full screen, titles longer than 10 characters are cut. For example,
            // "ABCDEFGHIJKL" (12 characters) becomes "ABCDEFGHIJ...". In full screen the whole
            // title is set, and an exception from either branch is caught and ignored.
            if (title.length() > 10 && (mControlWrapper == null || !mControlWrapper.isFullScreen())) {
                mTitle.setText(title.substring(0, 10) + "...");
            } else {
                mTitle.setText(title);
            }
        } catch (Exception e) {
        }
    }

    public ImageView getIvAnchor() {
        return ivAnchor;
    }

    /**
     * Same setup as the single-argument constructor, but with XML attributes passed to
     * FrameLayout.
     */
    public AnchorTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutCenter = findViewById(R.id.layout_center);
        layoutLandscape = findViewById(R.id.layout_title_landscape);
        tvName = findViewById(R.id.tv_anchor_name);
        ivAnchor = findViewById(R.id.iv_anchor);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);
        layoutFollow = findViewById(R.id.layout_follow);
        mLayout_right = findViewById(R.id.layout_right);
        layoutFollow.setListener(new SelectLinearLayout.onSeclectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                if (isSelect){
                    tvFollow.setText(PlayerConstant.Had_Attention);
                    ivFollow.setVisibility(GONE);
                    ivAnchor.performClick();
                }else {
                    tvFollow.setText(PlayerConstant.Attention);
                    ivFollow.setVisibility(VISIBLE);
                }
            }
        });
        layoutFollow.setSelected(false);
        layoutLandscape.setVisibility(GONE);

        ivMore = findViewById(R.id.iv_more);
        ivShareScreen = findViewById(R.id.iv_share_screen);
        back = findViewById(R.id.back);
        back.setVisibility(INVISIBLE);
        mTitle = findViewById(R.id.title);
        ivAnchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = layoutFollow.getVisibility();
                if (layoutFollow.isSelected()){
                    if (visibility==VISIBLE){
                        layoutFollow.setVisibility(GONE);
                        tvName.setVisibility(GONE);
                    }else {
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }else {
                    if (visibility!=VISIBLE){
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same setup again, but with a default style attribute passed on as well.
     */
    public AnchorTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.anchor_title_view_layout, this, true);
        mTitleContainer = findViewById(R.id.title_container);
        layoutCenter = findViewById(R.id.layout_center);
        layoutLandscape = findViewById(R.id.layout_title_landscape);
        tvName = findViewById(R.id.tv_anchor_name);
        ivAnchor = findViewById(R.id.iv_anchor);
        ivFollow = findViewById(R.id.iv_follow);
        tvFollow = findViewById(R.id.tv_follow);
        layoutFollow = findViewById(R.id.layout_follow);
        mLayout_right = findViewById(R.id.layout_right);
        layoutFollow.setListener(new SelectLinearLayout.onSeclectedListener() {
            @Override
            public void onSelected(boolean isSelect) {
                if (isSelect){
                    tvFollow.setText(PlayerConstant.Had_Attention);
                    ivFollow.setVisibility(GONE);
                    ivAnchor.performClick();
                }else {
                    tvFollow.setText(PlayerConstant.Attention);
                    ivFollow.setVisibility(VISIBLE);
                }
            }
        });
        layoutFollow.setSelected(false);
        layoutLandscape.setVisibility(GONE);

        ivMore = findViewById(R.id.iv_more);
        ivShareScreen = findViewById(R.id.iv_share_screen);
        back = findViewById(R.id.back);
        back.setVisibility(INVISIBLE);
        mTitle = findViewById(R.id.title);
        ivAnchor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = layoutFollow.getVisibility();
                if (layoutFollow.isSelected()){
                    if (visibility==VISIBLE){
                        layoutFollow.setVisibility(GONE);
                        tvName.setVisibility(GONE);
                    }else {
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }else {
                    if (visibility!=VISIBLE){
                        layoutFollow.setVisibility(VISIBLE);
                        tvName.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void show(Animation showAnim) {
        // This only acts when the bar is GONE, so a bar that is INVISIBLE or already VISIBLE is
        // left unchanged and no animation runs. A null animation still makes the bar visible.
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
            if (showAnim != null) {
                startAnimation(showAnim);
            }
        }
    }

    @Override
    public void hide(Animation hideAnim) {
        // The bar is hidden only when an animation is supplied. With a null hideAnim a visible bar
        // stays visible.
        if (getVisibility() == VISIBLE) {
            if (hideAnim != null) {
                setVisibility(GONE);
                startAnimation(hideAnim);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States -1, 1, 2, 3 and 5 show the bar, and 0 and 8 hide it. Any other value leaves the
        // current visibility as it is.
        switch (playState) {
            case -1:
            case 1:
            case 2:
            case 3:
            case 5:
                setVisibility(VISIBLE);
                break;
            case 0:
            case 8:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // This dereferences mControlWrapper with no null check, so attach() must have been called
        // first.
        if (mControlWrapper.isShowing()) {
            setVisibility(VISIBLE);
        }

        // 11: full screen player state
        if (playerState == 11) {
            ivMore.setVisibility(GONE);
            mTitle.setNeedFocus(true);
            layoutLandscape.setVisibility(VISIBLE);
            layoutCenter.setVisibility(VISIBLE);
            // Running this again after the full-screen change lets setText show the untruncated
            // title, because isFullScreen() now decides the cut.
            setText();

        } else {
            // The more icon comes back only if setShow(true) was called. Otherwise the GONE set in
            // full screen stays in place.
            if (riskFlag) {
                ivMore.setVisibility(VISIBLE);
            }
            mTitle.setNeedFocus(true);
            mTitle.setEllipsize(TextUtils.TruncateAt.END);
            layoutLandscape.setVisibility(GONE);
            layoutCenter.setVisibility(GONE);
            // Outside full screen, setText applies the 10-character cut again.
            setText();
        }
    }

    @Override
    public void adjustView(int orientation, int space) {
        // 1: portrait, 0: landscape, 8: reverse landscape
        if (orientation == 1) {
            mTitleContainer.setPadding(0, 0, 0, 0);
        } else if (orientation == 0) {
            // getDimension returns pixels as a float, and the cast drops the fraction.
            // Orientations 0 and 8 get the same side padding; values other than 1, 0 or 8 leave
            // the padding unchanged.
            int px = (int) getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(px, 0, px, 0);
        } else if (orientation == 8) {
            int px = (int) getResources().getDimension(R.dimen.dp_26);
            mTitleContainer.setPadding(px, 0, px, 0);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * A locked controller hides the bar and unlocking shows it again, whatever the play state.
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        if (isLocked) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Stores the flag for later player-state changes and applies it to the more icon at once. It
     * returns this so calls can be chained.
     */
    public AnchorTitleView setShow(boolean risk_show) {
        this.riskFlag = risk_show;
        if (riskFlag) {
            ivMore.setVisibility(VISIBLE);
        } else {
            ivMore.setVisibility(GONE);
        }
        return this;
    }
}
