/*
 * Shows one user's personal home page: a collapsible header with the profile, follow and fan
 * counts, role labels, and a set of content tabs. The viewed userId comes from the intent,
 * initData asks PersonHomePageVM for the profile, and the userInfo observer passes each result to
 * setUserData. setUserData fills the header, works out a role code, and hands it to initFragment,
 * which builds the tabs. Click handlers read the shared personalInfo, titles and tabSelectPos
 * fields. When the page is the user's own, getDetail and getAnchorNotice also fill isAnchor,
 * anchorId and roomDesc for the edit screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.base.user.bean.AttentionResult;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorDetailEntity;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.InfoPublishPopView;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.httpapi.LiveHttpApi;
import com.galvarel.app.base.common.base.CommonFragmentStateAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.base.common.widget.dialog.ConfirmCancleDialog;
import com.galvarel.app.base.common.widget.viewpager.NoScrollViewPager;
import com.galvarel.app.base.hook.HookUtil;
import com.galvarel.app.base.information.data.AnchorZoneParams;
import com.galvarel.app.base.information.data.PersonalInfo;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.LiveDetailEntityV2;
import com.galvarel.app.user.data.UpdateUserInfo;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.ui.account.activity.vm.PersonHomePageVM;
import com.galvarel.app.user.ui.login.UserLoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the page by path as well as
 * through startActivity.
 */
@Route(path = "/USER/PersonalHomepageActivity")
public class PersonalHomepageActivity extends SystemBarActivity {

    /**
     * Its offset drives the header fade and the tab background in bindEvent, and it is also posted
     * on the event bus.
     */
    private AppBarLayout app_bar_layout;
    private SlidingTabLayout toolbar_tab;
    /**
     * Pager whose adapter initFragment replaces each time profile data arrives.
     */
    private NoScrollViewPager main_vp_container;
    /**
     * 被查看用户的ID
     */
    private Long userId;
    private PersonHomePageVM mPresenter;
    private ConstraintLayout head_layout;
    /**
     * Last fade fraction computed by the offset listener, from 0 to 1 within each half of the
     * scroll range.
     */
    private float ratio;
    private ImageView iv_user_vertify;
    private ImageView iv_publish;
    private TextView tv_my_label;
    /**
     * Tab titles, kept index-aligned with the fragment list built in initFragment; they stay null
     * until the first successful load. The publish button logic matches on their text.
     */
    private ArrayList<String> titles;
    private TextView tv_user_live;
    private TextView tv_title_user_live;
    /**
     * Follow button in the collapsed title bar; it forwards its clicks to tv_follow_info_detail so
     * both share one handler.
     */
    private FollowLayout1 tv_title_user_follow;
    private FollowLayout1 tv_follow_info_detail;
    /**
     * 关注者数量
     */
    private TextView tv_fan_num;
    /**
     * 关注者标题
     */
    private TextView tv_fan_title;
    /**
     * 用户数据请求结果
     */
    private PersonalInfo personalInfo;
    private RelativeLayout rl_empty;
    private ImageView iv_return_back;
    private ImageView iv_back;
    private LinearLayout ll_tittle_right_layout;
    private TextView tv_title_user_edit;
    private TextView tv_user_edit;
    private TextView tv_popular_anchor;
    /**
     * Room description from getAnchorNotice, passed to AccountInfoActivity when editing your own
     * profile.
     */
    private String roomDesc;

    /**
     * 跳转到此界面
     *
     * @param userId 被查看用户的ID
     */
    public static void startActivity(Activity activity, String userId) {
        // The id travels as a String extra under "userId", which getIntentData parses back into a
        // Long.
        Intent intent = new Intent();
        intent.setClass(activity, PersonalHomepageActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    protected void initView() {
        // All views are looked up here, so handlers in bindEvent need this method to have run
        // first.
        app_bar_layout = findViewById(R.id.app_bar_layout);
        head_layout = findViewById(R.id.head_layout);
        ll_tittle_right_layout = findViewById(R.id.ll_tittle_right_layout);
        rl_empty = findViewById(R.id.rl_empty);
        placeView = findViewById(R.id.placeView);
        iv_return_back = findViewById(R.id.iv_return_back);
        iv_back = findViewById(R.id.iv_back);
        tv_user_live = findViewById(R.id.tv_user_live);
        tv_title_user_live = findViewById(R.id.tv_title_user_live);
        iv_user_vertify = findViewById(R.id.iv_user_vertify);
        iv_publish = findViewById(R.id.iv_publish);
        tv_user_edit = findViewById(R.id.tv_user_edit);
        tv_title_user_edit = findViewById(R.id.tv_title_user_edit);
        tv_title_user_follow = findViewById(R.id.tv_title_user_follow);
        tv_my_label = findViewById(R.id.tv_my_label);
        tv_popular_anchor = findViewById(R.id.tv_popular_anchor);
        toolbar_tab = findViewById(R.id.x_tab_layout_attention);
        main_vp_container = findViewById(R.id.main_vp_container);
        tv_follow_info_detail = findViewById(R.id.tv_follow_info_detail);
        tv_fan_title = findViewById(R.id.tv_fan_title);
        tv_fan_num = findViewById(R.id.tv_fan_num);
        // Runs after tv_fan_num and tv_fan_title are assigned, because checkFanNum reads both.
        checkFanNum();
    }

    /**
     * 判断粉丝数量是否显示
     */
    private void checkFanNum() {
        // The preference defaults to false, so fan counts stay hidden unless the flag has been
        // stored as true.
        boolean isShowFans = SpUtil.getBoolean("anchor_fans_count_show", false);
        // INVISIBLE rather than GONE keeps the space of the hidden count, so the layout does not
        // shift.
        tv_fan_num.setVisibility(isShowFans ? View.VISIBLE : View.INVISIBLE);
        tv_fan_title.setVisibility(isShowFans ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returned by getPlaceholderView and assigned in initView.
     */
    private PlaceholderView placeView;

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeView;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // An empty or absent extra leaves userId null, and initData then skips the profile
        // request. A non-numeric value makes Long.valueOf throw NumberFormatException.
        String id = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(id)) {
            userId = Long.valueOf(id);
        }
    }

    @Override
    protected void bindEvent() {
        // Posts every raw vertical offset (0 when fully expanded, negative while collapsing) on
        // the event bus, so other components can follow the header state.
        app_bar_layout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> LiveEventBus.get("KEY_PERSION_ACTIVITY_APP_BAR_STATE", Integer.class).post(i));
        iv_return_back.setOnClickListener(v -> finish());
        iv_back.setOnClickListener(v -> finish());
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The scroll range is split into two halves. In the first half the header stays
                // opaque and the title-bar controls stay hidden. In the second half the header
                // fades out while the title-bar controls fade in.
                if (Math.abs(verticalOffset) < app_bar_layout.getTotalScrollRange() / 2) {
                    // Example with a total range of 400: half is 200, so an offset of -100 gives
                    // ratio 0.5, but the alphas are fixed at 1 and 0. The integer division means a
                    // range of 401 also gives a half of 200.
                    ratio = Math.abs(verticalOffset) / (float) (app_bar_layout.getTotalScrollRange() / 2);
                    head_layout.setAlpha(1F);
                    ll_tittle_right_layout.setAlpha(0F);
                } else {
                    // With a range of 400 and an offset of -300, ratio is 300/200 - 1 = 0.5, so
                    // the header and title controls are both at alpha 0.5. At -400, ratio is 1, so
                    // the header is fully hidden.
                    ratio = Math.abs(verticalOffset) / (float) (app_bar_layout.getTotalScrollRange() / 2) - 1F;
                    head_layout.setAlpha(1 - ratio);
                    ll_tittle_right_layout.setAlpha(ratio);
                }
                // Only at full collapse does the tab strip switch to the rounded-bottom drawable.
                // At any other offset it gets the skin colour.
                if (Math.abs(verticalOffset) >= app_bar_layout.getTotalScrollRange()) {
                    toolbar_tab.setBackgroundResource(R.drawable.bg_round_rect_bottom_white_10);
                } else {
                    toolbar_tab.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
                }
            }
        });

        // bindEvent dereferences mPresenter here, so initVM must have run before it. Each result
        // either fills the page or shows the empty layout plus the page error.
        mPresenter.userInfo.observe(this, personalInfoLiveDataResult -> {
            if (personalInfoLiveDataResult.isSuccessed()) {
                rl_empty.setVisibility(View.GONE);
                setUserData(personalInfoLiveDataResult);
            } else {
                rl_empty.setVisibility(View.VISIBLE);
                showPageError("");
            }
        });

        setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same profile request that initData made.
                if (userId != 0) {
                    mPresenter.getUserIdentity(userId);
                }
            }
        });

        tv_follow_info_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following needs a login, so a logged-out user is sent to the login screen and
                // nothing else happens.
                if (!LoginManager.isLogin()) {
                    toLogin();
                    return;
                }
                // Unfollowing asks for confirmation first and sends the request only when the
                // dialog reports confirm; following is sent at once.
                if (personalInfo.isAttention()) {
                    new ConfirmCancleDialog(PersonalHomepageActivity.this, personalInfo.getNickname(), "是否取消对ta的关注？", new ConfirmCancleDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                reqFollowOrCancel(String.valueOf(personalInfo.getUserId()), false);
                            }
                        }
                    }).show();
                } else {
                    reqFollowOrCancel(String.valueOf(personalInfo.getUserId()), true);
                }
            }
        });
        // Registers the button with VibratorManager, the same call used for the title-bar follow
        // button and the tab strip.
        VibratorManager.INSTANCE.addVibratorView(tv_follow_info_detail);

        tv_title_user_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_follow_info_detail.performClick();
            }
        });
        VibratorManager.INSTANCE.addVibratorView(tv_title_user_follow);

        tv_user_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only anchors have a live room to open; the null check covers taps made before
                // profile data has arrived.
                if (personalInfo != null && personalInfo.isAnchor()) {
                    LiveParams params = new LiveParams(personalInfo.getAnchorId());
                    // Opens the live room on the tab named "chat".
                    params.setTabName("聊天");
                    LiveLauncher.toLiveActivity(PersonalHomepageActivity.this, params);
                }
            }
        });

        tv_title_user_live.setOnClickListener(v -> tv_user_live.performClick());
        tv_user_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is allowed only on your own page. isAnchor, anchorId and roomDesc are
                // filled by getDetail and may still be empty if that request has not finished.
                if (isSelf()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), AccountInfoActivity.class);
                    intent.putExtra("isAnchor", isAnchor);
                    intent.putExtra("anchorId", anchorId);
                    intent.putExtra("roomDesc", roomDesc);
                    startActivity(intent);
                }
            }
        });
        tv_title_user_edit.setOnClickListener(v -> tv_user_edit.performClick());

        findViewById(R.id.tv_follow_num).setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                toLogin();
                return;
            }
            // Type 1 opens the list of users this person follows, while the fan handler below
            // passes 2. Both need a login.
            UserAttentionActivity.goActivity(mContext, 1, 0, String.valueOf(userId));
        });

        // The title labels forward their clicks to the number views, so each pair shares one
        // handler.
        findViewById(R.id.tv_follow_title).setOnClickListener(v -> findViewById(R.id.tv_follow_num).performClick());
        findViewById(R.id.tv_fan_num).setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                toLogin();
                return;
            }
            UserAttentionActivity.goActivity(mContext, 2, 0, String.valueOf(userId));
        });
        findViewById(R.id.tv_fan_title).setOnClickListener(v -> findViewById(R.id.tv_fan_num).performClick());

        toolbar_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Publishing shows only on your own page, and never on the "有料" (paid content) or
                // "评论" (comments) tabs. Titles are matched by their text, which also carries a
                // count suffix such as "(12)".
                if (isSelf() && titles != null && !titles.get(position).contains("有料") && !titles.get(position).contains("评论")) {
                    iv_publish.setVisibility(View.VISIBLE);
                } else {
                    iv_publish.setVisibility(View.GONE);
                }
                // Remembers the selected tab for the publish button. It starts at 0, the "帖子"
                // (posts) tab that initFragment always puts first.
                tabSelectPos = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        iv_publish.setOnClickListener(v -> {
            if (!LoginManager.isLogin()) {
                toLogin();
                return;
            }
            // The selected title picks the publish path: "动态" (updates) and "帖子" (posts) first
            // check whether the user is frozen, while "头条" (headlines) opens the publish popup.
            if (titles != null && titles.size() > 0) {
                if (titles.get(tabSelectPos).contains("动态")) {
                    judgeUserState(false);
                } else if (titles.get(tabSelectPos).contains("帖子")) {
                    judgeUserState(true);
                } else if (titles.get(tabSelectPos).contains("头条")) {
                    headNewsPublish(iv_publish);
                }
            }
        });
        HookUtil.hookViewOnclickListener(iv_publish);
    }

    /**
     * Created lazily by headNewsPublish and reused for later taps.
     */
    private InfoPublishPopView popupWindow;
    private UserHttpApi userHttpApi = new UserHttpApi();

    /**
     * isSheQu chooses the target: true opens the community post editor, and false opens the anchor
     * publish screen with circleId -1.
     */
    private void judgeUserState(boolean isSheQu) {
        userHttpApi.judgeUserFreeze(new LifecycleCallback<Boolean>(this) {
            @Override
            public void onSuccess(Boolean data) {
                // The callback's Boolean is true when the account is frozen. In that case a "user
                // is frozen" toast appears instead of navigation; a failed check does nothing.
                if (!data) {
                    if (isSheQu) {
                        ARouter.getInstance().build("/INFORMATION/CommunityNewActivity").navigation();
                    } else {
                        ARouter.getInstance().build("/LIVE/AnchorPublishActivity").withLong("circleId", -1).navigation(PersonalHomepageActivity.this);
                    }
                } else {
                    com.bfw.util.ToastUtils.showToast("用户已冻结");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }

    private void headNewsPublish(View v) {
        // The popup is built once, with the logged-in uid at that moment, and reused afterwards.
        if (popupWindow == null) {
            UserInfo mUserInfo = LoginManager.getUserInfo();
            popupWindow = new InfoPublishPopView(PersonalHomepageActivity.this, mUserInfo.getUid() + "");
        }
        popupWindow.showPop(v);
    }

    @Override
    protected void observeEvent() {
        super.observeEvent();
        // Refreshes both avatar images after a profile update is posted elsewhere. Events that are
        // null or carry no avatar are ignored.
        LiveEventBus.get("KEY_UpdateUserInfo", UpdateUserInfo.class).observe(this, updateUserInfo -> {
            if (updateUserInfo == null || TextUtils.isEmpty(updateUserInfo.getAvatar())) {
                return;
            }
            ImgLoadUtil.loadWrapAvatar(mContext, updateUserInfo.getAvatar(), (ImageView) findView(R.id.iv_user_pic));
            ImgLoadUtil.loadWrapAvatar(mContext, updateUserInfo.getAvatar(), (ImageView) findView(R.id.iv_title_bar_user_pic));
        });
    }

    @Override
    public void initVM() {
        // Must run before bindEvent and initData, which both use mPresenter.
        mPresenter = getViewModel(PersonHomePageVM.class);
    }

    /**
     * 设置用户数据
     */
    private void setUserData(LiveDataResult<PersonalInfo> personalInfoLiveDataResult) {
        // Stored so that the click handlers and reqFollowOrCancel can read the loaded profile.
        personalInfo = personalInfoLiveDataResult.getData();

        ImgLoadUtil.loadWrapAvatar(mContext, personalInfo.getHeadImgUrl(), (ImageView) findView(R.id.iv_user_pic));
        ImgLoadUtil.loadWrapAvatar(mContext, personalInfo.getHeadImgUrl(), (ImageView) findView(R.id.iv_title_bar_user_pic));
        ((TextView) findViewById(R.id.tv_user_des)).setText(personalInfo.getNickname());
        ((TextView) findViewById(R.id.tv_title_bar_user_des)).setText(personalInfo.getNickname());
        ((TextView) findViewById(R.id.tv_follow_num)).setText("" + personalInfo.getFocusCount());
        ((TextView) findViewById(R.id.tv_fan_num)).setText("" + personalInfo.getFansCount());
        // The live entry shows only for anchors, in both the expanded header and the title bar.
        tv_user_live.setVisibility(personalInfo.isAnchor() ? View.VISIBLE : View.GONE);
        tv_title_user_live.setVisibility(personalInfo.isAnchor() ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_title_user_live).setVisibility(personalInfo.isAnchor() ? View.VISIBLE : View.GONE);
        ImgLoadUtil.loadWrap(mContext, personalInfo.getNobiliyImg(), (ImageView) findView(R.id.iv_user_level));

        // A non-empty wealth-level image enlarges the badge to 66 x 28 dp before the image loads;
        // otherwise the layout size is kept.
        if (!TextUtils.isEmpty(personalInfo.getWealthLevelImg())) {
            ViewGroup.LayoutParams layoutParams = iv_user_vertify.getLayoutParams();
            layoutParams.width = dpToPx(66);
            layoutParams.height = dpToPx(28);
        }
        ImgLoadUtil.loadWrap(mContext, personalInfo.getWealthLevelImg(), iv_user_vertify);
        tv_my_label.setText(isSelf() ? "我的标签" : "TA的标签");

        // 身份组合：0无，1主播，2编辑，3有料作者，4主播+编辑，5主播+有料作者，6编辑+有料作者，7全部
        int identy = 0;
        if (personalInfo.isAnchor()) {
            tv_popular_anchor.setVisibility(View.VISIBLE);
            identy = 1;
        }

        if (personalInfo.getIsEditor() == 1) {
            findViewById(R.id.tv_special_anchor).setVisibility(View.VISIBLE);
            // Editor on top of anchor gives 4, and editor alone gives 2.
            identy = identy == 1 ? 4 : 2;
        }

        if (personalInfo.getIsProphecyAuthor() == 1) {
            findViewById(R.id.tv_material_anchor).setVisibility(View.VISIBLE);
            switch (identy) {
                case 1:
                    identy = 5;
                    break;
                case 2:
                    identy = 6;
                    break;
                case 4:
                    identy = 7;
                    break;
                default:
                    identy = 3;
                    break;
            }
        }

        // The label row and its divider appear only when at least one role was found.
        findViewById(R.id.ll_my_label_layout).setVisibility(identy != 0 ? View.VISIBLE : View.GONE);
        findViewById(R.id.view_devider).setVisibility(identy != 0 ? View.VISIBLE : View.GONE);
        // Your own page hides the follow buttons but shows the edit and publish controls.
        tv_title_user_follow.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        tv_follow_info_detail.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        tv_follow_info_detail.setSelected(personalInfo.isAttention());
        tv_title_user_follow.setSelected(personalInfo.isAttention());
        tv_user_edit.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        tv_title_user_edit.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        iv_publish.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        // Tabs are rebuilt on every successful load. getDetail starts only afterwards, so the
        // anchorId read inside initFragment is whatever value the field held before this call.
        initFragment(identy);
        if (isSelf()) {
            getDetail();
        }
    }

    public int dpToPx(int dp) {
        // Uses system display metrics, and the cast truncates. At a density of 3.0, 66 dp gives
        // 198 px and 28 dp gives 84 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    @Override
    protected void processClick(View view) {

    }

    int tabSelectPos = 0; // 标记当前选中的tab

    /**
     * @param identy 0无，1主播，2编辑，3有料作者，4主播+编辑，5主播+有料作者，6编辑+有料作者，7全部
     */
    private void initFragment(int identy) {
        // All five fragments are created on every call, but only those chosen by identy go into
        // the adapter.
        titles = new ArrayList<>();
        Fragment article, comment, news, liveDynamicFragment, material;

        // The fragments get the viewed userId as text and this activity's hashCode as
        // parentHashCode.
        ZoneParams params = new ZoneParams()
                .setUserId(userId + "")
                .setIndex(0)
                .setParentHashCode(hashCode());
        article = (Fragment) ARouter.getInstance().build("/INFORMATION/PersonalPostReleaseFragment")
                .withBoolean("isHomePageJump", true)
                .withSerializable("params", params)
                .navigation();
        comment = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZoneCommentFragment")
                .withString("personal_user_id", userId + "")
                .withString("personal_user_name", personalInfo.getNickname())
                .withInt("index", 1)
                .withInt("parentHashCode", hashCode())
                .withString("personal_head_url", personalInfo.getHeadImgUrl())
                .withBoolean("isHomePageCommen", true)
                .navigation();
        news = (Fragment) ARouter.getInstance().build("/INFORMATION/InfoZonePublishFragment")
                .withString("personal_user_id", userId + "")
                .withInt("type", -1)
                .withInt("index", 0)
                .withBoolean("isHomePageJump", true)
                .withInt("parentHashCode", hashCode())
                .navigation();
        material = (Fragment) ARouter.getInstance().build("/INFORMATION/MaterialPublishFragment")
                .withSerializable("personalInfo", personalInfo)
                .navigation();
        AnchorZoneParams params1 = (AnchorZoneParams) new AnchorZoneParams()
                .setAnchorId(anchorId)
                .setUserId(userId + "")
                .setIndex(0)
                .setParentHashCode(hashCode());

        liveDynamicFragment = (Fragment) ARouter.getInstance().build("/LIVEzone/AnchorDynamicFragment").withBoolean("isHomePageJump", true)
                .withSerializable("params", params1)
                .navigation();
        List<Fragment> fragments = new ArrayList<>();
        // The posts tab always comes first and the comments tab always comes last, with role tabs
        // between them. For example, identy 7 gives posts, updates, paid content, headlines,
        // comments (five tabs), and identy 0 gives just posts and comments.
        titles.add("帖子" + "(" + personalInfo.getPostCount() + ")");
        fragments.add(article);
        switch (identy) {
            case 1:
                titles.add("动态" + "(" + personalInfo.getDynamicCount() + ")");
                fragments.add(liveDynamicFragment);
                break;
            case 2:
                titles.add("头条" + "(" + personalInfo.getArticleCount() + ")");
                fragments.add(news);
                break;
            case 3:
                titles.add("有料" + "(" + personalInfo.getInformationCount() + ")");
                fragments.add(material);
                break;
            case 4:
                titles.add("动态" + "(" + personalInfo.getDynamicCount() + ")");
                fragments.add(liveDynamicFragment);
                titles.add("头条" + "(" + personalInfo.getArticleCount() + ")");
                fragments.add(news);
                break;
            case 5:
                titles.add("动态" + "(" + personalInfo.getDynamicCount() + ")");
                fragments.add(liveDynamicFragment);
                titles.add("有料" + "(" + personalInfo.getInformationCount() + ")");
                fragments.add(material);
                break;
            case 6:
                titles.add("有料" + "(" + personalInfo.getInformationCount() + ")");
                fragments.add(material);
                titles.add("头条" + "(" + personalInfo.getArticleCount() + ")");
                fragments.add(news);
                break;
            case 7:
                titles.add("动态" + "(" + personalInfo.getDynamicCount() + ")");
                fragments.add(liveDynamicFragment);
                titles.add("有料" + "(" + personalInfo.getInformationCount() + ")");
                fragments.add(material);
                titles.add("头条" + "(" + personalInfo.getArticleCount() + ")");
                fragments.add(news);
                break;
            default:
                break;
        }

        titles.add("评论" + "(" + personalInfo.getCommentAndReplyCount() + ")");
        fragments.add(comment);
        // A new adapter replaces any earlier one, and the tab strip is then rebound to the same
        // titles list that the publish logic reads.
        CommonFragmentStateAdapter adapter = new CommonFragmentStateAdapter(getSupportFragmentManager(), fragments);
        main_vp_container.setAdapter(adapter);
        toolbar_tab.setViewPager(main_vp_container, titles);
        VibratorManager.INSTANCE.addVibratorView(toolbar_tab);
    }

    @Override
    protected void initData() {
        // Requests the profile only for a parsed, non-zero id, so a missing id leaves the page
        // unloaded.
        if (userId != null && userId != 0) {
            mPresenter.getUserIdentity(userId);
        }
    }


    /**
     * Set only by getDetail, on your own page, and forwarded to AccountInfoActivity.
     */
    private boolean isAnchor = false;
    private String anchorId;

    /**
     * 是否是自己的界面
     */
    private boolean isSelf() {
        // An id of 0 is never treated as your own page. Otherwise the page is yours when the
        // logged-in uid equals the viewed id.
        if (userId == 0) {
            return false;
        }
        return LoginManager.getUid() == userId;
    }

    @Override
    protected boolean hasImmersionBar() {
        return true;
    }

    private void getDetail() {
        LiveHttpApi api = new LiveHttpApi();
        api.getAnchorDetail(String.valueOf(userId), new LifecycleCallback<AnchorDetailEntity>(this) {
            @Override
            public void onSuccess(AnchorDetailEntity data) {
                // A null result or an anchorId of 0 leaves isAnchor and anchorId unchanged. Only a
                // real anchor goes on to fetch the room description.
                if (data == null || data.getAnchorId() == 0) {
                    return;
                }
                isAnchor = true;
                anchorId = String.valueOf(data.getAnchorId());
                getAnchorNotice(anchorId, userId);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // On failure isAnchor is reset, but anchorId and roomDesc keep any earlier values.
                isAnchor = false;
            }
        });


    }

    private void getAnchorNotice(String anchorId, long userId) {
        userHttpApi.getLiveDetailV2(anchorId, userId, new LifecycleCallback<LiveDetailEntityV2>(this) {
            @Override
            public void onSuccess(LiveDetailEntityV2 data) {
                if (data == null) {
                    return;
                }
                // A null result leaves roomDesc as it was, and a failed request is ignored.
                roomDesc = data.getSystemDesc();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
            }
        });
    }


    private void reqFollowOrCancel(String followUserId, boolean isFollow) {
        // The loading dialog is hidden on both success and failure.
        showDialogLoading();

        mPresenter.attentionAction(followUserId, isFollow, new ApiCallback<AttentionResult>() {
            @Override
            public void onSuccess(AttentionResult data) {
                hideDialogLoading();

                // On success both follow buttons and the cached personalInfo are set to the
                // requested state, so later taps pick the right direction.
                tv_follow_info_detail.setSelected(isFollow);
                tv_title_user_follow.setSelected(isFollow);
                personalInfo.setAttention(isFollow);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                // The failure toast names the action attempted: a failed unfollow or a failed
                // follow.
                if (!isFollow) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_cancel_attention_fail));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_attention_fail));
                }
            }
        });

    }


    @Override
    protected void initImmersionBar() {
        // In both branches the status bar font is light (statusBarDarkFont false). Only the
        // navigation bar colour differs: a fixed dark colour under the dark skin, and
        // getNavigationBarColor() otherwise.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).navigationBarColor(R.color.color_181920).init();
        } else {
            ImmersionBar.with(this).statusBarDarkFont(false, 0.5f).navigationBarColor(getNavigationBarColor()).init();
        }
    }

    private void toLogin() {
        // Opens the login screen without finishing this page, so the user comes back here
        // afterwards.
        startActivity(new Intent(getContext(), UserLoginActivity.class));
    }
}
