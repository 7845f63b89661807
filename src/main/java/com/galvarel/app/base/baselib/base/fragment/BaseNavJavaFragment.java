/*
 * Base fragment that builds a standard page: one shared layout holding an app bar, a title bar, a
 * status-bar spacer, a placeholder view and a frame that receives the subclass's own content
 * layout. initView looks up these views, then asks overridable hooks (isOverridePage,
 * isShowToolBar, isShowBackIcon, isShowRight and others) what to show and which clicks to wire. It
 * then inflates getContentResID into the frame, sizes the status bar, and calls initContentView
 * last. bindEvent shows a share icon only when getWebUrl returns text. Subclasses shape the page
 * by overriding hooks rather than touching the views.
 */
package com.galvarel.app.base.baselib.base.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StatusBarUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.baselib.R;

/**
 * 统一风格fragment
 */
public abstract class BaseNavJavaFragment extends BaseFragment {
    /**
     * Keeps the last text given to setPageTitle; getPageTitle returns it by default, so with no
     * override initView passes "" as the title.
     */
    private String title = "";
    private boolean showRightImage = false;

    private ImageView backIv;
    private TextView rightTv;
    private RelativeLayout rlRightViewContainer;
    private ImageView ivRightImageView;
    private ImageView iv_shore_web;
    private AppBarLayout appBarLayout;
    private ConstraintLayout titleBarLayout;
    private FrameLayout navLayout;
    private View statusBar;
    private TextView titleTv;
    private PlaceholderView placeholderView;

    @Override
    protected int getLayoutId() {
        return R.layout.base_login_page_new;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void initView() {

        backIv = (ImageView) findView(R.id.titlebar_back);
        rlRightViewContainer = (RelativeLayout) findViewById(R.id.rl_right_view_container);
        ivRightImageView = (ImageView) findViewById(R.id.iv_close_web);
        iv_shore_web = (ImageView) findViewById(R.id.iv_shore_web);
        rightTv = (TextView) findView(R.id.tv_title_bar_sure);
        appBarLayout = (AppBarLayout) findView(R.id.appBarLayout_new);
        titleBarLayout = (ConstraintLayout) findView(R.id.titlebar_new);
        navLayout = (FrameLayout) findView(R.id.navLayout_new);
        statusBar = findView(R.id.statusbar_new);
        titleTv = (TextView) findView(R.id.titlebar_title);
        placeholderView = (PlaceholderView) findView(R.id.placeholder_new);

        // When this hook returns true, both bars are hidden and no title, back or right-side setup
        // runs; content inflation and status bar handling below still happen.
        if (!isOverridePage()) {
            // isShowToolBar is called twice here, so an override should return the same value each
            // time.
            setShowToolBar(isShowToolBar());
            if (isShowToolBar()) {
                setPageTitle(getPageTitle());
            }

            if (isShowBackIcon()) {
                backIv.setImageResource(getLeftIcon());
                backIv.setOnClickListener(view -> onBackClick());
            }

            // With both defaults true, this replaces the listener set above with an identical one;
            // a subclass that hides the back icon still gets back handling on backIv through this
            // branch.
            if (isShowBackTxt()) {
                backIv.setOnClickListener(view -> onBackClick());
            }

            if (isShowRight()) {
                // With arguments, the boolean "KEY_WEB_Show_Right_Image" shows exactly one of the
                // image or the text, and a missing key reads as false, so the text is shown.
                // Without arguments only the text is set, and both views keep the visibility the
                // layout gives them.
                if (getArguments() != null) {
                    showRightImage = getArguments().getBoolean("KEY_WEB_Show_Right_Image");
                    ivRightImageView.setVisibility(showRightImage ? View.VISIBLE : View.GONE);
                    rightTv.setVisibility(showRightImage ? View.GONE : View.VISIBLE);
                    if (showRightImage) {
                        ivRightImageView.setImageResource(getRightImageResource());
                    } else {
                        rightTv.setText(getRightText());
                    }
                } else {
                    rightTv.setText(getRightText());
                }
                // The listener sits on the container, so clicks route to rightClick in both image
                // mode and text mode.
                rlRightViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rightClick();
                    }
                });
            }

        } else {
            appBarLayout.setVisibility(View.GONE);
            titleBarLayout.setVisibility(View.GONE);
        }

        // Clearing the frame first keeps a repeated initView from stacking a second copy of the
        // content.
        if (navLayout.getChildCount() > 0) {
            navLayout.removeAllViews();
        }
        // The default id of 0 inflates nothing; passing navLayout as root attaches the inflated
        // views to it.
        if (getContentResID() != 0 && navLayout != null) {
            LayoutInflater.from(navLayout.getContext()).inflate(getContentResID(), navLayout);
        }

        if (statusBar != null) {
            // When shown, the spacer is given the system status bar height through StatusBarUtils;
            // otherwise it is removed from layout.
            if (isShowStatus()) {
                statusBar.setVisibility(View.VISIBLE);
                StatusBarUtils.setStatusBarHeight(statusBar);
            } else {
                statusBar.setVisibility(View.GONE);
            }
        }

        // Runs after the content layout is inflated, so subclasses can look up their own views
        // here.
        initContentView();
    }

    protected int getRightImageResource() {
        return R.mipmap.icon_close_web;
    }

    @Override
    protected void initData() {

    }


    protected void setStatusBarHeight(View statusBar, boolean setStatusHeight) {
        if (setStatusHeight) {
            StatusBarUtils.setStatusBarHeight(statusBar);
        }
    }


    @Override
    protected void bindEvent() {
        // TextUtils.isEmpty treats null and "" alike, so the default getWebUrl keeps the share
        // icon hidden.
        if (TextUtils.isEmpty(getWebUrl())) {
            iv_shore_web.setVisibility(View.GONE);
        } else {
            iv_shore_web.setVisibility(View.VISIBLE);
            iv_shore_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getWebUrl is called again at click time, so the shared text reflects its
                    // value when tapped.
                    AppUtils.shareText(getWebUrl());
                }
            });
        }
    }

    protected String getWebUrl() {
        return "";
    }

    @Override
    protected void processClick(View view) {

    }


    protected boolean isOverridePage() {
        return false;
    }

    //左边图标
    protected int getLeftIcon() {
        return R.drawable.btn_u_return_n;
    }

    //是否展示toolBar
    protected void setShowToolBar(boolean isShow) {
        if (isShow) {
            appBarLayout.setVisibility(View.VISIBLE);
        } else {
            appBarLayout.setVisibility(View.GONE);
        }
    }


    protected boolean isShowToolBar() {
        return true;
    }

    //是否展示状态栏
    protected boolean isShowStatus() {
        return true;
    }

    protected boolean isSetStatusBarHeight() {
        return true;
    }

    //标题
    protected void setPageTitle(final String text) {
        // The title is stored even for the marker string "key_dynaic_web_title", but that string
        // never reaches the title view; other text is set through post, so it runs on the view's
        // message queue.
        title = text;
        if (!"key_dynaic_web_title".equals(text)) {
            titleTv.post(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(text);
                }
            });
        }
    }

    protected boolean isShowBackIcon() {
        return true;
    }

    protected boolean isShowBackTxt() {
        return true;
    }

    protected boolean isShowRight() {
        return true;
    }

    protected boolean isShowRightButton() {
        return false;
    }

    protected String getPageTitle() {
        return title;
    }

    protected int getContentResID() {
        return 0;
    }

    protected int getMenuResID() {
        return 0;
    }


    protected boolean onMenuItemSelected(int itemId) {
        return true;
    }

    /**
     * 格外设置过的布局
     */
    protected void initContentView() {
    }

    protected void onBackClick() {
        // Does nothing when the fragment is not attached, since getActivity then returns null.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected String getRightText() {
        return "";
    }

    protected void rightClick() {
    }

    protected Activity getPageActivity() {
        return getActivity();
    }

}
