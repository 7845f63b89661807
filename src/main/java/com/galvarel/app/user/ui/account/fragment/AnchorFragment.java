/*
 * Shows the logged-in user's anchor level: avatar, current and next level images, a line saying
 * how much experience is still needed, and a progress bar whose width is a share of dp_214.
 * initView draws an empty 8% bar reading "0%". initData then fills the header from LoginManager
 * and a fixed three-tip grid. When the experience percentage is above 10, the bar grows from 0
 * through a ValueAnimator that resizes it on each frame.
 */
package com.galvarel.app.user.ui.account.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.UserAnchor;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserWealthItem;
import com.galvarel.app.user.ui.account.activity.UserWealthActivity;
import com.galvarel.app.user.ui.account.adapter.WalletDescAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播财富
 */
public class AnchorFragment extends BaseFragment {

    private View vDescLayout;
    private ImageView showDesc, ivIcon, ivLevel, ivGif, ivNextLevel, ivWenli;
    private TextView tvProgress, tvDesc, tvLevel, tvLevelUp;
    /**
     * Created in initView and filled in initWealthList, so initView has to run before initData.
     */
    private WalletDescAdapter adapter;
    private RelativeLayout rlProgress, rlAnimation;
    public static Fragment newInstance() {
        AnchorFragment fragment = new AnchorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_anchor_fragment_wealth;
    }

    @Override
    protected void initView() {
        vDescLayout = findViewById(R.id.v_main_layout);
        showDesc = findViewById(R.id.iv_show_wealth);
        tvProgress = findViewById(R.id.tv_progress);
        tvProgress.setTypeface(TextSpanHelper.getNewNumberFontTypeface());
        ivIcon = findViewById(R.id.iv_wealth_icon);
        ivLevel = findViewById(R.id.iv_wealth_level);
        tvDesc = findViewById(R.id.tv_wealth_desc);
        ivGif = findViewById(R.id.iv_gif_view);
        tvLevel = findViewById(R.id.tv_current_level);
        ivNextLevel = findViewById(R.id.iv_next_level);
        tvLevelUp = findViewById(R.id.tv_level_up);
        rlProgress = findViewById(R.id.rl_progress);
        ivWenli = findViewById(R.id.iv_progress_wenli);
        rlAnimation = findViewById(R.id.rl_progress_ani);
        RecyclerView rvTab = findViewById(R.id.rv_wealth_tab);
        // Three columns with vertical scrolling turned off, so the grid does not scroll on its
        // own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTab.setLayoutManager(manager);
        rvTab.setAdapter(adapter = new WalletDescAdapter(new ArrayList<>()));
        ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
        // Default state shown until initHeader runs: the minimum 8% width, the narrow background
        // and "0%".
        setProgressView(8f);
        rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress_1);
        tvProgress.setText("0%");
    }

    @Override
    protected void bindEvent() {
        showDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both toggles read tvDesc's visibility before it changes, so the overlay and the
                // text stay in step.
                vDescLayout.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tvDesc.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // Tapping the overlay only hides it; showing it again goes through showDesc.
        vDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvDesc.getVisibility() == View.VISIBLE) {
                    tvDesc.setVisibility(View.GONE);
                    vDescLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Any exception is printed and swallowed, leaving the default views set up in initView.
        try {
            initHeader();
            initWealthList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void processClick(View view) {

    }

    private void initHeader() {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            ImgLoadUtil.loadWrapAvatar(mContext, userInfo.getImg(), ivIcon);
        }
        UserAnchor anchor = LoginManager.getUserAnchor();
        // Loads xr first; the branches below may replace it with xiaoren, at once or when the
        // animation ends.
        ImgLoadUtil.loadOrigin(mContext, R.drawable.xr, ivGif);
        if (anchor != null) {
            ImgLoadUtil.loadWrap(mContext, anchor.getAnchorLevelImg(), ivLevel);
            ImgLoadUtil.loadWrap(mContext, anchor.getNextAnchorLevelImg(), ivNextLevel);
            // For example, level 3 with 500 still needed reads "还需要500经验值达到4级".
            String strLevel = "还需要" + anchor.getNextAnchorLevelDifferExperience() + "经验值达到" + (anchor.getAnchorLevel() + 1) + "级";
            // At level 0 the text is replaced with an introductory message and the progress bar is
            // hidden.
            if (anchor.getAnchorLevel() == 0) {
                strLevel = "您目前直播经验值为0，再有" + anchor.getNextAnchorLevelDifferExperience() + "直播经验值就能获得主播特有的主播等级及标识，等你哦！";
                rlProgress.setVisibility(View.GONE);
            } else {
                rlProgress.setVisibility(View.VISIBLE);
                // Above 10% the bar animates; at 10% or below it stays at the 8% width from
                // initView and only the text changes, so 7.6 shows "7%" because the cast
                // truncates.
                if (anchor.getExperiencePercentage() > 10) {
                    rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress);
                    setAnimation(anchor.getExperiencePercentage());
                } else {
                    tvProgress.setText((int) anchor.getExperiencePercentage() + "%");
                    ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
                }
            }
            tvLevel.setText("V" + anchor.getAnchorLevel());
            tvLevelUp.setText(strLevel);
        } else {
            // With no anchor data the bar is hidden and the level and hint texts keep their layout
            // values.
            rlProgress.setVisibility(View.GONE);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
        }
    }

    /**
     * Values below 10 are clamped to 8 and use the plain background with the texture hidden, so a
     * tiny percentage still leaves a visible bar. The width is dp_214 in pixels times
     * progress/100; if dp_214 were 600 px, 50 would give 300 px.
     */
    private void setProgressView(float progress) {
        if (progress < 10) {
            progress = 8f;
            ivWenli.setVisibility(View.INVISIBLE);
            rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress_1);
        } else {
            ivWenli.setVisibility(View.VISIBLE);
            rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress);
        }
        RelativeLayout.LayoutParams aniParams = (RelativeLayout.LayoutParams) rlAnimation.getLayoutParams();
        aniParams.width = (int) (getResources().getDimension(R.dimen.dp_214) * (progress / 100f));
        rlAnimation.setLayoutParams(aniParams);
    }

    private void initWealthList() {
        // Fixed entries built locally; no data is loaded here.
        List<UserWealthItem> wealthy = new ArrayList<>();
        wealthy.add(new UserWealthItem("粉丝礼物", "多多收礼 快快升级", R.drawable.icon_zslw));
        wealthy.add(new UserWealthItem("直播时间", "常播多播 增加经验", R.drawable.icon_zhibo_2));
        wealthy.add(new UserWealthItem("贵族用户", "用户贵族 升级提速", R.drawable.icon_gmgz));
        adapter.setNewData(wealthy);
    }

    private void setAnimation(float mProgressBar) {
        // Duration grows with the target: 2500 ms times percent/100, so 40% animates over 1000 ms.
        int aniTime = (int) ((mProgressBar / 100) * 2500);
        ValueAnimator animator = ValueAnimator.ofFloat(0, mProgressBar).setDuration(aniTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames are skipped unless the host is a live UserWealthActivity; in any other
                // host the bar keeps its earlier width and text.
                if (!(AnchorFragment.this.mContext instanceof UserWealthActivity) || ((UserWealthActivity) AnchorFragment.this.mContext).isFinishing() || ((UserWealthActivity) AnchorFragment.this.mContext).isDestroyed()) {
                    return;
                }
                float progress = (float) valueAnimator.getAnimatedValue();
                tvProgress.setText((int) progress + "%");
                // Early frames below 10 still show the clamped 8% bar with the plain background,
                // which switches once the value reaches 10.
                setProgressView(progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {
            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (!(AnchorFragment.this.mContext instanceof UserWealthActivity) || ((UserWealthActivity) AnchorFragment.this.mContext).isFinishing() || ((UserWealthActivity) AnchorFragment.this.mContext).isDestroyed()) {
                    return;
                }
                // Swaps the animation image to xiaoren after the bar has finished growing, with
                // the same live-host guard as the update listener.
                ImgLoadUtil.loadOrigin(AnchorFragment.this.mContext, R.drawable.xiaoren, ivGif);
            }
        });
        animator.start();
    }

}
