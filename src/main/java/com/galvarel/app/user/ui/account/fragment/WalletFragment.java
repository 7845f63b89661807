/*
 * Shows the signed-in user's wealth level from LoginManager: avatar, current and next level
 * images, the experience still needed, and a progress bar whose width follows the experience
 * percentage, plus a fixed grid of six ways to earn experience. initView draws the bar at its
 * minimum width of 8 percent. initHeader, run from initData, may build a ValueAnimator that grows
 * the bar to the real percentage. With showAni set, that animation starts at once; otherwise it
 * waits in animator and starts the first time setUserVisibleHint reports the fragment visible.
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

import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.UserWealth;
import com.galvarel.app.base.baselib.helper.span.TextSpanHelper;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserWealthItem;
import com.galvarel.app.user.ui.account.activity.UserWealthActivity;
import com.galvarel.app.user.ui.account.adapter.WalletDescAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment {

    private ImageView showDesc;
    private ImageView ivIcon, ivGif;
    private ImageView ivLevel, ivNextLevel, ivWenli;
    private RelativeLayout rlProgress, rlAnimation;
    private TextView tvProgress, tvLevel, tvDesc, tvLevelUp;
    private WalletDescAdapter adapter;
    /**
     * Holds a built animation only while it waits to be shown; it is set to null once started, so
     * it runs once.
     */
    private ValueAnimator animator;
    private View vDescLayout;
    /**
     * When false, the animation is held back until setUserVisibleHint reports the fragment
     * visible.
     */
    private boolean showAni = false;

    public static Fragment newInstance(boolean showAni) {
        Fragment fragment = new WalletFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showAni", showAni);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initVM() {
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getArguments() != null) {
            // Without arguments showAni stays false, so any animation waits for the visibility
            // hint.
            showAni = getArguments().getBoolean("showAni", false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_wallet_fragment_wealth;
    }

    @Override
    protected void initView() {
        showDesc = findViewById(R.id.iv_show_wealth);
        tvProgress = findViewById(R.id.tv_progress);
        tvProgress.setTypeface(TextSpanHelper.getNewNumberFontTypeface());
        ivIcon = findViewById(R.id.iv_wealth_icon);
        ivLevel = findViewById(R.id.iv_wealth_level);
        ivGif = findViewById(R.id.iv_gif_view);
        tvLevel = findViewById(R.id.tv_current_level);
        ivNextLevel = findViewById(R.id.iv_next_level);
        tvLevelUp = findViewById(R.id.tv_level_up);
        rlProgress = findViewById(R.id.rl_progress);
        ivWenli = findViewById(R.id.iv_progress_wenli);
        rlAnimation = findViewById(R.id.rl_progress_ani);
        tvDesc = findViewById(R.id.tv_wealth_desc);
        vDescLayout = findViewById(R.id.v_main_layout);

        RecyclerView rvTab = findViewById(R.id.rv_wealth_tab);
        // Three columns give two rows for the six items, and scrolling is turned off so the grid
        // never scrolls on its own.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTab.setLayoutManager(manager);
        rvTab.setAdapter(adapter = new WalletDescAdapter(new ArrayList<>()));

        ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);

        //初始化动画
        setProgressView(8);
        // Shows the short bar background and 0% until initHeader puts in real values.
        rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress_1);
        tvProgress.setText(0 + "%");
    }

    @Override
    protected void bindEvent() {
        showDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vDescLayout's new state is computed from tvDesc before tvDesc itself flips, so
                // both views always switch together; swapping the two lines would set them to
                // opposite states.
                vDescLayout.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                tvDesc.setVisibility(tvDesc.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        vDescLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the backdrop only hides the description; it never shows it.
                if (tvDesc.getVisibility() == View.VISIBLE) {
                    tvDesc.setVisibility(View.GONE);
                    vDescLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // An exception in initHeader is printed and swallowed, and it also skips initWealthList,
        // leaving the grid empty.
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
        UserWealth wealth = LoginManager.getUserWealth();
        ImgLoadUtil.loadOrigin(mContext, R.drawable.xr, ivGif);
        if (wealth != null) {
            ImgLoadUtil.loadWrap(mContext, wealth.getWealthLevelImg(), ivLevel);
            ImgLoadUtil.loadWrap(mContext, wealth.getNextWealthLevelImg(), ivNextLevel);
            String result = "";
            // The needed experience is divided by 100 and cut to one decimal, for example 12345
            // becomes 123.45 and then 123.4 with ROUND_DOWN.
            float needWealth = wealth.getNextWealthLevelDifferExperience() / 100f;
            try {
                // BigDecimal takes the float's exact binary value, and rounding down then never
                // raises the shown amount.
                BigDecimal bigDecimal = new BigDecimal(needWealth);
                needWealth = bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).floatValue();
                result = needWealth + "";
            } catch (Exception e) {
                // If the rounding throws, the unrounded quotient is shown instead.
                result += wealth.getNextWealthLevelDifferExperience() / 100f;
            }

            // The default text says how much wealth experience is still needed to reach the next
            // level.
            String strLevel = "还需要" + result + "财富经验值达到" + (wealth.getWealthLevel() + 1) + "级";
            // Level 0 gets an introductory message instead and hides the progress bar.
            if (wealth.getWealthLevel() == 0) {
                strLevel = "您目前财富经验值为0.0，再有" + result + "财富经验值就能获得直播间特有的财富等级及标识，等你哦！";
                rlProgress.setVisibility(View.GONE);
            } else {
                rlProgress.setVisibility(View.VISIBLE);
                // Above 10 percent the bar is animated; at 10 or below only the text shows the
                // whole-number percentage, and the bar stays at its 8 percent starting width.
                if (wealth.getExperiencePercentage() > 10) {
                    rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress);
                    setAnimation(wealth.getExperiencePercentage());
                } else {
                    tvProgress.setText((int) wealth.getExperiencePercentage() + "%");
                    ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
                }
            }
            tvLevel.setText("V" + wealth.getWealthLevel());
            tvLevelUp.setText(strLevel);
        } else {
            //默认显示
            rlProgress.setVisibility(View.GONE);
            ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
        }
    }

    /**
     * Widths below 10 percent are raised to 8 and drawn without the texture on the short
     * background; for example 50 gives half the dp_194 dimension and 3 gives 8 percent of it.
     */
    private void setProgressView(int progress) {
        if (progress < 10) {
            progress = 8;
            ivWenli.setVisibility(View.INVISIBLE);
            rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress_1);
        } else {
            ivWenli.setVisibility(View.VISIBLE);
            rlAnimation.setBackgroundResource(R.drawable.bg_wealth_progress);
        }
        RelativeLayout.LayoutParams aniParams = (RelativeLayout.LayoutParams) rlAnimation.getLayoutParams();
        aniParams.width = (int) (getResources().getDimension(R.dimen.dp_194) * (progress / 100f));
        rlAnimation.setLayoutParams(aniParams);
    }

    private void initWealthList() {
        List<UserWealthItem> wealthy = new ArrayList<>();
        wealthy.add(new UserWealthItem("赠送礼物", "狂刷礼物 飙升经验", R.drawable.icon_zslw));
        wealthy.add(new UserWealthItem("充值球钻", "充值不停 快感不止", R.drawable.icon_czqz));
        wealthy.add(new UserWealthItem("购买贵族", "贵族尊享 经验加倍", R.drawable.icon_gmgz));
        wealthy.add(new UserWealthItem("贵族礼物", "球钻礼物 增值经验", R.drawable.icon_gzlw));
        wealthy.add(new UserWealthItem("购买定制礼物", "贵族专属 无与伦比", R.drawable.icon_gmdzlw));
        wealthy.add(new UserWealthItem("赠送定制礼物", "拉风炫酷 闪亮登场", R.drawable.icon_zsdzlw));
        adapter.setNewData(wealthy);
    }

    private void setAnimation(float mProgressBar) {
        // The duration scales with the target, 2500 ms for a full bar; 40 percent runs 1000 ms,
        // always from 0.
        int aniTime = (int) (mProgressBar / 100 * 2500);
        animator = ValueAnimator.ofFloat(0f, mProgressBar).setDuration(aniTime);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Frames only update the view while the host is a UserWealthActivity that isn't
                // finishing or destroyed; under any other host the text and bar do not move.
                if (!(mContext instanceof UserWealthActivity)
                        || ((UserWealthActivity) mContext).isFinishing() || ((UserWealthActivity) mContext).isDestroyed()) {
                    return;
                }
                float progress = (float) valueAnimator.getAnimatedValue();
                tvProgress.setText((int) progress + "%");
                // Early frames below 10 percent switch back to the short background, which
                // replaces the one set before the animation started.
                setProgressView((int) progress);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation, boolean isReverse) {

            }

            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                if (!(mContext instanceof UserWealthActivity)
                        || ((UserWealthActivity) mContext).isFinishing() || ((UserWealthActivity) mContext).isDestroyed()) {
                    return;
                }
                // With the same host check, the animated image is reloaded when the bar finishes.
                ImgLoadUtil.loadOrigin(mContext, R.drawable.xiaoren, ivGif);
            }
        });
        // Without showAni the animator stays in the field for setUserVisibleHint to start.
        if (showAni) {
            animator.start();
            animator = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the deferred path acts here; the first visible hint starts the waiting animation
        // and clears the field, so later hints do nothing.
        if (!showAni) {
            if (isVisibleToUser) {
                if (animator != null) {
                    animator.start();
                    animator = null;
                }
            }
        }
    }
}
