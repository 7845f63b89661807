/*
 * Shows the detail page of one prediction item and its unlock state. initVM hands the launch
 * params to DetailMaterialVM, and initData requests the detail. The materialData observer stores
 * the result in `detail` and redraws the header, author, analysis, matches and bottom bar. The
 * analysis lock and the bottom bar both follow the same checks: whether the viewer is the author,
 * whether the item is free, bought, cancelled or settled, and whether the author is followed.
 * Follow, like and buy requests go through the view model. Follow changes, login and logout reload
 * the detail, while a purchase redraws from the item the buy request returns. The launching page's
 * hash code is appended to the video keys posted on LiveEventBus, so the float video can be shown
 * on entry and its state reported when this page closes.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.event.FloatWindowEvent;
import com.galvarel.app.base.baselib.entity.LogoutEvent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.api.ResourceConfigApi;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NavigationUtils;
import com.galvarel.app.base.common.utils.RecyclerViewLayoutManagerUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.FollowLayout1;
import com.galvarel.app.base.common.widget.dialog.ConfirmCancleDialog;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.utils.ShareTextUitl;
import com.galvarel.app.news.material.model.entity.EventMtlBuyBean;
import com.galvarel.app.news.material.model.entity.MaterialBuy;
import com.galvarel.app.news.material.model.entity.MaterialConfigUtil;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.model.entity.MaterialDetail;
import com.galvarel.app.news.material.model.entity.MaterialDetailAuthor;
import com.galvarel.app.news.material.model.entity.MaterialDetailMatch;
import com.galvarel.app.news.material.model.entity.MaterialDetailWallet;
import com.galvarel.app.news.material.model.entity.ProphecyListBean;
import com.galvarel.app.news.material.model.vm.DetailMaterialVM;
import com.galvarel.app.news.material.view.ui.adapter.MaterialAdapter;
import com.galvarel.app.news.material.view.ui.adapter.MaterialDetailHotExpertAdapter;
import com.galvarel.app.news.material.view.widget.MaterialDetailMatchView;
import com.galvarel.app.news.material.view.widget.MaterialDetailPayDetailDialog;
import com.galvarel.app.news.material.view.widget.MaterialPaySuccessToast;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The router path lets other modules open this page by route. In-app callers use start(...), which
 * puts the params under the "params" extra that initVM reads.
 */
@Route(path = "/INFORMATION/MaterialDetailActivity")
public class MaterialDetailActivity extends SystemBarActivity {

    //标题栏
    private PlaceholderView placeholder;
    private ImageView ivBack;
    private ImageView ivRight;
    //方案头部
    private TextView tvContent;
    private TextView tvOddType;
    private TextView tvPublishTime;
    private TextView tvDeadTime;
    private ImageView ivResult;
    //主播信息
    private ImageView ivAvatar;
    private TextView tvUserName;
    private LinearLayout llUserInfo;
    private MaterialLabelView labelView;
    private TextView tvRightCount;
    private TextView tvContinueRed;
    private FollowLayout1 followLayout;
    //赛事信息
    private MaterialDetailMatchView materialMatchView1;
    private MaterialDetailMatchView materialMatchView2;
    private View matchDivider;
    //解析
    private RelativeLayout rlAnalysisContent;
    private LinearLayout llPayStatus;
    private TextView tvPayStatus;
    private ImageView ivAnalysisPayType;
    private LinearLayout llPayStatusSelf;
    private TextView tvPayStatusSelf;
    private TextView tvAnalysisContent;
    private TextView tvViewCount;
    //未付费
    private RelativeLayout layoutLock;
    private TextView tvLock;
    //喜欢
    private ImageView ivLike;
    private TextView tvLike;
    private ViewGroup layout_2;
    //推荐方案
    private LinearLayout llLayoutOtherScheme;
    private LinearLayout llOtherScheme;
    private RecyclerView rvOtherScheme;
    private MaterialAdapter schemeAdapter;
    /**
     * Set to true only once a non-empty list arrives, and never reset. showSchemeOrExpert reads
     * the flag to pick which recommendation block to show.
     */
    private boolean hasOtherScheme = false;
    //热门专家
    private LinearLayout llLayoutOtherExpert;
    private LinearLayout llOtherExpert;
    private RecyclerView rvOtherExpert;
    private MaterialDetailHotExpertAdapter expertAdapter;
    /**
     * The same list is handed to the adapter's constructor. Later results replace the adapter data
     * through setNewData.
     */
    private List<ProphecyListBean.RankingBean> experts = new ArrayList<>();
    private boolean hasHotExpert = false;
    //购买列表
    private List<MaterialBuy> buyList = new ArrayList<>();
    //未关注/未购买
    private LinearLayout llPayFollow;
    private TextView tvPayFollow;
    private ViewGroup llLayoutPay;
    private TextView tvMoney;
    private TextView tvPay;
    //付款条
    private RelativeLayout rlPayLayout;
    private TextView tvSpendMoney;
    private ImageView ivPayType;
    //退款
    private ImageView ivReturn;
    //结果统计
    private LinearLayout llRightStatement;
    private ImageView ivRightReturn;

    /**
     * The view model obtained in initVM. Every request and every LiveData this page observes comes
     * from it, so it must exist before bindEvent and initData run.
     */
    private DetailMaterialVM mPresenter;
    /**
     * Starts as an empty object so click handlers have something to read before the first load.
     * The materialData observer replaces it with each non-null result.
     */
    private MaterialDetail detail = new MaterialDetail();

    /**
     * Counts down to the earliest match start shown in the header. onDestroy cancels the instance
     * held here.
     */
    private CountDownTimer timer;

    /**
     * Set to true right after a buy request is sent. The buyData observer reads it to decide
     * whether to show the purchase success toast, then sets it back to false.
     */
    private boolean realPay = false;

    /**
     * Both values come from the launch params. The hash code is appended to the video event keys,
     * giving each launching page its own key.
     */
    private boolean isShowFloatWindow;
    private int activityHashCode;

    /**
     * A Fragment owner builds the intent from its host activity, and an Activity owner uses
     * itself. If the owner is null, or is neither type, nothing is started.
     */
    public static void start(LifecycleOwner owner, MaterialDetailParams params) {
        if (owner == null) {
            return;
        }

        if (owner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) owner).getActivity(), MaterialDetailActivity.class);
            intent.putExtra("params", params);
            ((Fragment) owner).startActivity(intent);
        } else if (owner instanceof Activity) {
            Intent intent = new Intent(((Activity) owner), MaterialDetailActivity.class);
            intent.putExtra("params", params);
            ((Activity) owner).startActivity(intent);
        }
    }

    @Override
    public void initVM() {
        // The fields filled here are read later by initData and onPause. If the "params" extra is
        // missing or holds another type, the view model gets no params and both flags keep their
        // defaults (false and 0).
        mPresenter = getViewModel(DetailMaterialVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            Serializable object = intent.getSerializableExtra("params");
            if (object instanceof MaterialDetailParams) {
                MaterialDetailParams params = (MaterialDetailParams) object;
                if (params != null) {
                    isShowFloatWindow = params.isShowVideo();
                    activityHashCode = params.getFromActivityHasCode();
                    mPresenter.setParams(params);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause also runs when the page is only covered, so the code returns early unless the
        // activity is actually finishing.
        if (!isFinishing()) {
            return;
        }
        // If the float window is showing, its mute flag and pause flag are posted, in that order,
        // under the close key for the launching page. Otherwise false/false is posted on the same
        // key.
        if (FloatWindowManager.getInstance().isFloatShowing()) {
            boolean isMute = FloatWindowManager.getInstance().isMute();
            boolean isPlay = FloatWindowManager.getInstance().isPause();
            LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + activityHashCode).post(new FloatWindowEvent(isMute, isPlay));
        } else {
            LiveEventBus.get("MATERIAL_LIVE_CLOSE_VIDEO" + activityHashCode).post(new FloatWindowEvent(false, false));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_detail_new;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void initView() {
        // Every view field is looked up here. bindEvent and the show methods use these fields
        // without null checks, so this must run before them.
        placeholder = findView(R.id.placeholder);
        ivBack = findView(R.id.iv_back);
        ivRight = findView(R.id.iv_right);

        tvContent = findView(R.id.tv_content);
        tvContent.getPaint().setFakeBoldText(true);
        tvOddType = findView(R.id.tv_odd_type);
        tvPublishTime = findView(R.id.tv_publish_time);
        tvDeadTime = findView(R.id.tv_dead_time);
        ivResult = findView(R.id.iv_result);

        ivAvatar = findView(R.id.iv_avatar);
        tvUserName = findView(R.id.tv_user_name);
        llUserInfo = findView(R.id.ll_user_info);
        labelView = findView(R.id.layout_label);
        tvRightCount = findView(R.id.tv_right_count);
        tvContinueRed = findView(R.id.tv_continue_red);
        followLayout = findView(R.id.follow_layout);

        materialMatchView1 = findView(R.id.material_detail_match_view_1);
        materialMatchView2 = findView(R.id.material_detail_match_view_2);
        matchDivider = findView(R.id.view_diver_match);
        rlAnalysisContent = findView(R.id.rl_analysis_content);
        llPayStatus = findView(R.id.ll_pay_status);
        tvPayStatus = findView(R.id.tv_pay_status);
        ivAnalysisPayType = findView(R.id.iv_analysis_pay_type);
        llPayStatusSelf = findView(R.id.ll_pay_status_self);
        tvPayStatusSelf = findView(R.id.tv_pay_status_self);
        tvAnalysisContent = findView(R.id.tv_analysis_content);
        tvViewCount = findView(R.id.tv_view_count);
        layoutLock = findView(R.id.layout_lock_holder);
        tvLock = findView(R.id.tv_lock);
        ivLike = findView(R.id.iv_like);
        tvLike = findView(R.id.tv_like);
        layout_2 = findView(R.id.layout_like);
        llLayoutOtherScheme = findView(R.id.ll_layout_other_scheme);
        llOtherScheme = findView(R.id.ll_other_scheme);
        rvOtherScheme = findView(R.id.rv_other_scheme);
        // The other-schemes list is requested with this item's author id, so each row hides its
        // own user info.
        rvOtherScheme.setLayoutManager(RecyclerViewLayoutManagerUtil.getVerticalLinearLayoutManager(getContext()));
        schemeAdapter = new MaterialAdapter();
        schemeAdapter.setShowUserInfo(false);
        rvOtherScheme.setAdapter(schemeAdapter);

        llLayoutOtherExpert = findView(R.id.ll_layout_other_expert);
        llOtherExpert = findView(R.id.ll_other_expert);
        rvOtherExpert = findView(R.id.rv_other_expert);
        // Hot experts scroll horizontally in one row. The adapter wraps the experts list declared
        // above.
        rvOtherExpert.setLayoutManager(RecyclerViewLayoutManagerUtil.getHorizontalLinearLayoutManagerSmooth(getContext()));
        expertAdapter = new MaterialDetailHotExpertAdapter(experts);
        rvOtherExpert.setAdapter(expertAdapter);
        llPayFollow = findView(R.id.ll_layout_pay_follow);
        tvPayFollow = findView(R.id.tv_pay_follow);
        llLayoutPay = findView(R.id.ll_layout_pay);
        tvMoney = findView(R.id.tv_money);
        tvPay = findView(R.id.tv_pay);
        rlPayLayout = findView(R.id.rl_pay_layout);
        tvSpendMoney = findView(R.id.tv_spend_money);
        ivPayType = findView(R.id.iv_pay_type);
        ivReturn = findView(R.id.iv_return);
        llRightStatement = findView(R.id.ll_right_statement);
        ivRightReturn = findView(R.id.iv_right_return);
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {
        // Retry shows the page spinner again and reloads. The materialData observer hides the
        // spinner whatever the outcome.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                mPresenter.getMaterialDetail();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAction();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The avatar and the name row both open the author's personal page. Nothing happens until
        // a detail with an author has loaded.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    InformationPersonalActivityNew.startActivity(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        llUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    InformationPersonalActivityNew.startActivity(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionAction();
            }
        });
        VibratorManager.INSTANCE.addVibratorView(followLayout);
        llPayStatusSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current purchase list together with the item's pay type. The
                // list is filled by the buyListData observer.
                if (buyList != null) {
                    MaterialDetailPayDetailDialog dialog = new MaterialDetailPayDetailDialog(MaterialDetailActivity.this);
                    dialog.show();
                    dialog.show(buyList, detail.getPayType());
                }
            }
        });
        llOtherScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAuthorVo() != null) {
                    InformationPersonalActivityNew.startActivity(getContext(), detail.getAuthorVo().getUserId(), 3);
                }
            }
        });
        // Opens the tapped recommendation as a new detail page. Any exception, such as a stale
        // position or a failed Activity cast, is printed and ignored.
        schemeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    MaterialData data = schemeAdapter.getData().get(position);
                    NavigateToDetailUtil.navigateToMaterialDetail((Activity) mContext, String.valueOf(data.getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Tapping the header of the hot-expert block opens the ranking page with argument 0.
        llOtherExpert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigateToDetailUtil.navigateToMaterialRanKing(MaterialDetailActivity.this, 0);
            }
        });
        // The size check keeps a stale position from reaching get(). Any other exception is
        // printed and ignored.
        expertAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (expertAdapter.getData().size() > position) {
                        ProphecyListBean.RankingBean data = expertAdapter.getData().get(position);
                        InformationPersonalActivityNew.startActivity(getContext(), data.getUserId(), 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Logged-out users are sent to login. Otherwise the spinner is shown and attentionAction
        // follows or unfollows the author, with a confirmation first when unfollowing.
        tvPayFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    showDialogLoading();
                    attentionAction();
                } else {
                    NavigationUtils.toLogin(MaterialDetailActivity.this);
                }
            }
        });
        // Purchase entry point. It checks the wallet against the price, then buys directly, asks
        // for confirmation, or shows a not-enough-money dialog.
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.isLogin()) {
                    if (detail != null) {
                        MaterialDetailWallet ss = detail.getResultProphecyWalletVO();
                        // The wallet object is given the item's pay type here, so all checks below
                        // read it from the wallet.
                        ss.setPayType(detail.getPayType());
                        long price = StringParser.toLong(ss.getActualPrice());
                        long integral = StringParser.toLong(ss.getIntegral());
                        double balance = ss.getBalance();
                        // Pay type "1" compares integral with actualPrice, other types compare
                        // balance. Example: pay type "1", actualPrice "20", integral "15" gives 15
                        // < 20, so the insufficient-ticket dialog is shown.
                        boolean canPay = "1".equals(ss.getPayType()) ? (integral >= price) : (balance >= price);
                        if (canPay) {
                            //点支付
                            if ("1".equals(ss.getPayType())) {
                                //球票支付
                                showDialogLoading();
                                // Pay type "1" buys at once with no confirmation. realPay lets the
                                // buyData observer show the success toast.
                                mPresenter.buy(detail.getId());
                                realPay = true;
                            } else {
                                //球钻支付 弹框
                                long tBalance = StringParser.toLong(ss.getTopUpBalance());
                                //剩余金额充足 弹出弹框
                                if (tBalance >= 100 * price) {
                                    showPayDialog(AppUtils.getString(R.string.info_pay_or_not) + price + "球钻购买专家有料");
                                } else {
                                    showNotMoneyDialog(detail.getPayType(), "立即充值", "充值球钻不足,非充值球钻仅能赠送礼物");
                                }
                            }

                        } else {
                            if ("1".equals(ss.getPayType())) {
                                // For ticket payments the dialog gets an empty title. Its sure
                                // button leads to the task center, as decided in
                                // showNotMoneyDialog.
                                showNotMoneyDialog(detail.getPayType(), "", "球票余额不足,是否前往获取球票");
                            } else {
                                showNotMoneyDialog(detail.getPayType(), "立即充值", "球钻余额不足,请前往充值");
                            }
                        }
                    }
                } else {
                    NavigationUtils.toLogin(MaterialDetailActivity.this);
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(tvPay);
        // A like cannot be undone here, so an item already liked does nothing. The layout is
        // disabled until the callback returns, which blocks repeated taps.
        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail.isLike()) {
                    return;
                }
                layout_2.setEnabled(false);
                mPresenter.like(detail.getId(), new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        detail.setLike(true);
                        ivLike.setSelected(true);
                        tvLike.setSelected(true);
                        // The label shows the loaded likeCount plus one, e.g. "7" becomes 8. The
                        // stored likeCount is left as loaded, and only the isLike flag changes on
                        // detail.
                        int likeCount = StringParser.toInt(detail.getLikeCount());
                        tvLike.setText(String.valueOf(likeCount + 1));
                        layout_2.setEnabled(true);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // On failure the server message is shown when present, otherwise a fixed
                        // network message, and the button is re-enabled.
                        ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                        layout_2.setEnabled(true);
                    }
                });
            }
        });
        // Observers are registered last, after all listeners are attached.
        bindDataObserver();
    }

    /**
     * Confirmation step for non-ticket payments. Only the sure button sends the buy request and
     * sets realPay. Cancel just dismisses the dialog.
     */
    private void showPayDialog(String content) {
        final CommonDialog dialog;
        dialog = new CommonDialog(mContext, "", content);
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                showDialogLoading();
                mPresenter.buy(detail.getId());
                realPay = true;
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    private void showNotMoneyDialog(String payType, String title, String content) {
        // When the channel has recharge turned off, the title and message are replaced with a
        // plain balance message, cancelBtnShow is passed as true, and the sure button only
        // dismisses.
        boolean cancelBtnShow = false;
        ChannelInfoManager channelInfoManager = ChannelInfoManager.INSTANCE;
        if (!channelInfoManager.isOpenRecharge()) {
            title = "";
            content = "球钻余额不足";
            cancelBtnShow = true;
        }
        final CommonDialog dialog;
        dialog = new CommonDialog(mContext, title, content, cancelBtnShow);
        dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void sure() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Recharge is checked again at tap time, so the redirect below happens only while
                // it is still on.
                if (!channelInfoManager.isOpenRecharge()) {
                    return;
                }
                // Pay type "1" leads to the task center. Every other type leads to the
                // not-enough-money page.
                if ("1".equals(payType)) {
                    //前往赚取球票
                    RouterIntent.startTaskCenter(MaterialDetailActivity.this);
                } else {
                    RouterIntent.startNotMoneyPage(MaterialDetailActivity.this);
                    //跳转到充值
                }
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * Following happens at once. Unfollowing first asks for confirmation with the author's
     * nickname, and the touch-outside dismiss is turned off. Either way postAttention receives the
     * current state, where false means follow and true means unfollow.
     */
    private void attentionAction() {
        if (LoginManager.isLogin()) {
            if (detail != null) {
                boolean isAttention = detail.isAttention();
                MaterialDetailAuthor author = detail.getAuthorVo();
                if (author != null) {
                    if (!isAttention) {
                        postAttention(isAttention, author);
                    } else {
                        ConfirmCancleDialog confirmCancleDialog = new ConfirmCancleDialog(this, ShareTextUitl.getMarksText(author.getNickname()), getResources().getString(R.string.is_cancel_attention), (dialog, isConfirm) -> {
                            dialog.dismiss();
                            if (isConfirm) {
                                postAttention(isAttention, author);
                            }
                        });
                        confirmCancleDialog.show();
                        confirmCancleDialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
        } else {
            NavigationUtils.toLogin(this);
        }
    }

    /**
     * Sends the follow or unfollow request for the author id, parsed to int. The page spinner is
     * hidden on both outcomes.
     */
    private void postAttention(boolean isAttention, MaterialDetailAuthor author) {
        showDialogLoading();
        int userId;
        userId = StringParser.toInt(author.getUserId());
        mPresenter.attentionAction(userId, isAttention, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideDialogLoading();
                if (isAttention) {
                    ToastUtils.showToast("已取消对ta的关注");
                } else {
                    ToastUtils.showToast("关注成功");
                }
                // The local flag is flipped and the analysis and bottom bar are redrawn at once,
                // so the lock state changes before the reload below returns.
                followLayout.setSelected(!isAttention);
                detail.setAttention(!isAttention);
                showAnalysisData(detail);
                showBottomData(detail);
                mPresenter.getMaterialDetail();
                // The broadcast goes out after detail already holds the new state. If this page's
                // own FollowState listener receives it, the states match and it does nothing.
                FollowState.postFollowChangeEvent(!isAttention, userId + "");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                // Failure always shows the fixed network message, whatever errMsg holds.
                ToastUtils.showToast("网络出了小差，连接失败~");
            }
        });
    }

    /**
     * Every observer here is bound to this activity's lifecycle.
     */
    private void bindDataObserver() {
        mPresenter.materialData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> dataResult) {
                // The page spinner is hidden first for every outcome. A null result or a failure
                // shows the error page, and success with null data shows the empty page.
                hidePageLoading();
                if (dataResult == null) {
                    showPageError("网络出了小差，连接失败~");
                    return;
                }
                if (dataResult.isSuccessed()) {
                    MaterialDetail data = dataResult.getData();
                    if (data != null) {
                        // detail is assigned before showData because helpers such as isCancel,
                        // isMatchFinish and showSelfBuyList read the field, not the argument.
                        detail = data;
                        showData(detail);
                    } else {
                        showPageEmpty("");
                    }
                } else {
                    String errMsg = dataResult.getErrorMsg();
                    showPageError(TextUtils.isEmpty(errMsg) ? "网络出了小差，连接失败~" : errMsg);
                }
            }
        });
        // This list arrives separately from the detail, so visibility is recomputed when it lands.
        // Failed or empty results leave the block as it was.
        mPresenter.otherSchemeData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialData>> dataResult) {
                if (dataResult == null) {
                    return;
                }
                if (dataResult.isSuccessed()) {
                    List<MaterialData> data = dataResult.getData();
                    if (data != null && !data.isEmpty()) {
                        schemeAdapter.setNewData(data);
                        hasOtherScheme = true;
                        showSchemeOrExpert();
                    }
                }
            }
        });
        // Same pattern as the other schemes: only a non-empty success sets the flag and recomputes
        // which block shows.
        mPresenter.hotExpertData.observe(this, new Observer<LiveDataResult<List<ProphecyListBean.RankingBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<ProphecyListBean.RankingBean>> dataResult) {
                if (dataResult == null) {
                    return;
                }
                if (dataResult.isSuccessed()) {
                    List<ProphecyListBean.RankingBean> data = dataResult.getData();
                    if (data != null && !data.isEmpty()) {
                        expertAdapter.setNewData(data);
                        hasHotExpert = true;
                        showSchemeOrExpert();
                    }
                }
            }
        });
        // The purchase list is requested only for the author of a sold, priced item (see
        // getAuthorOtherData). Only a non-empty result replaces buyList.
        mPresenter.buyListData.observe(this, new Observer<LiveDataResult<List<MaterialBuy>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MaterialBuy>> dataResult) {
                if (dataResult == null) {
                    return;
                }
                if (dataResult.isSuccessed()) {
                    List<MaterialBuy> data = dataResult.getData();
                    if (data != null && !data.isEmpty()) {
                        buyList = data;
                        showSelfBuyList();
                    }
                }
            }
        });
        // Handles the result of mPresenter.buy. The dialog spinner is hidden first. A null result
        // or a failure shows "购买失败" and clears realPay.
        mPresenter.buyData.observe(this, new Observer<LiveDataResult<MaterialDetail>>() {
            @Override
            public void onChanged(LiveDataResult<MaterialDetail> dataResult) {
                hideDialogLoading();
                if (dataResult == null) {
                    ToastUtils.showToast("购买失败");
                    realPay = false;
                    return;
                }
                if (dataResult.isSuccessed()) {
                    MaterialDetail data = dataResult.getData();
                    if (data != null) {

                        // showData draws from the returned item, while the detail field keeps the
                        // one loaded before the purchase. Checks that read the field, such as
                        // isCancel and isMatchFinish, use that older item.
                        showData(data);
                        if (realPay) {
                            MaterialPaySuccessToast.show(MaterialDetailActivity.this, 1);
                        }

                        // Other pages are told about the purchase through
                        // KEY_MATERIAL_BUY_SUCCESS, carrying the item id, the author's user id and
                        // the price.
                        EventMtlBuyBean eventMtlBuyBean = new EventMtlBuyBean();
                        eventMtlBuyBean.setProId(data.getId());
                        eventMtlBuyBean.setUserId(data.getAuthorVo().getUserId());
                        eventMtlBuyBean.setPrice(data.getPrice());
                        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class).post(eventMtlBuyBean);
                    }
                } else {
                    String errMsg = dataResult.getErrorMsg();
                    ToastUtils.showToast("购买失败");
                }
                realPay = false;
            }
        });
        // Reacts to follow changes made anywhere. It acts only when the event's user id equals the
        // author's id and the follow state differs. Example: author "42" followed elsewhere gives
        // event (true, "42") while detail says false, so the state flips, the view redraws and the
        // detail reloads.
        FollowState.registerFollowChangeEvent(this, (FollowState followState) -> {
            if (followState != null && detail != null && detail.getAuthorVo() != null) {
                MaterialDetailAuthor author = detail.getAuthorVo();
                if (author != null) {
                    String id = author.getUserId();
                    if (!TextUtils.isEmpty(id) && id.equals(followState.getUserId())) {
                        if (detail.isAttention() != followState.isFollow()) {
                            followLayout.setSelected(!detail.isAttention());
                            detail.setAttention(!detail.isAttention());
                            showAnalysisData(detail);
                            showBottomData(detail);
                            mPresenter.getMaterialDetail();
                        }
                    }
                }
            }
        });

        // Ownership, purchase and follow state depend on the signed-in user, so login shows the
        // pay bar and reloads the detail.
        LiveEventBus.get("KEY_UserLoginSuccess", UserInfo.class).observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                rlPayLayout.setVisibility(View.VISIBLE);
                mPresenter.getMaterialDetail();
            }
        });
        // Logout hides the pay bar and reloads, so the page redraws for a signed-out viewer.
        LiveEventBus.get("KEY_LogoutEvent", LogoutEvent.class).observe(this, new Observer<LogoutEvent>() {
            @Override
            public void onChanged(LogoutEvent logoutEvent) {
                rlPayLayout.setVisibility(View.GONE);
                mPresenter.getMaterialDetail();
            }
        });
    }

    @Override
    protected void initData() {
        //获取数据
        showPageLoading();
        // The first load uses the page spinner. The materialData observer hides it.
        mPresenter.getMaterialDetail();
        // When launched with the video flag, the launching page is told to show its float video,
        // using the key that carries its hash code.
        if (isShowFloatWindow) {
            LiveEventBus.get("MATERIAL_LIVE_SHOW_VIDEO" + activityHashCode).post(true);
        }
    }

    /**
     * The order of steps matters. showAuthorData also requests the other schemes, hot experts and
     * pay list. showAnalysisData sets the content visibility, which showSchemeOrExpert reads next.
     */
    private void showData(MaterialDetail data) {
        //方案头部
        showHeaderData(data);
        //专家信息
        MaterialDetailAuthor author = data.getAuthorVo();
        showAuthorData(data, author);
        //解析
        showAnalysisData(data);
        showSchemeOrExpert();
        //底部栏展示
        showBottomData(data);
    }

    /**
     * Fills the title, sport and play type, publish time, and either the result icon or the
     * countdown to the deadline.
     */
    private void showHeaderData(MaterialDetail data) {
        tvContent.setText(data.getTitle());
        List<MaterialDetailMatch> lists = data.getMatchList();
        // The first match decides the sport label, so the match list must hold at least one entry.
        // SportId "2" uses the basketball play-type table, and any other value uses the football
        // one.
        String sportId = lists.get(0).getSportId();
        if ("2".equals(sportId)) {
            //篮球
            String playType = MaterialConfigUtil.getBasketballPlayTypeStr(data.getPlayType());
            tvOddType.setText("篮球·" + playType);
        } else {
            String playType = MaterialConfigUtil.getPlayTypeStr(data.getPlayType());
            tvOddType.setText("足球·" + playType);
        }

        String createdDate = data.getCreatedDate();
        String publishTime = TimeUtil.getNewsfriendlyTime(createdDate);
        // Falls back to the raw created date when TimeUtil returns an empty friendly time.
        tvPublishTime.setText(TextUtils.isEmpty(publishTime) ? createdDate : publishTime);

        int iResult = StringParser.toInt(data.getProphecyResult());
        int iResultIcon = MaterialConfigUtil.getProphecyResultIcon(data.getProphecyResult());
        // A settled item with a known icon shows the result and hides the countdown. Any other
        // item goes on to compute the deadline.
        if (iResult > 0 && iResultIcon > 0) {
            ivResult.setImageResource(iResultIcon);
            ivResult.setVisibility(View.VISIBLE);
            tvDeadTime.setVisibility(View.GONE);
        } else {
            if (lists != null) {
                int size = lists.size();
                long deadTime = 0;
                if (size > 1) {
                    MaterialDetailMatch data1 = lists.get(0);
                    MaterialDetailMatch data2 = lists.get(1);
                    long time1 = 0;
                    long time2 = 0;
                    if (data1 != null) {
                        time1 = StringParser.toLong(data1.getMatchTime());
                    }
                    if (data2 != null) {
                        time2 = StringParser.toLong(data2.getMatchTime());
                    }
                    // With two or more matches the earlier of the first two start times is used. A
                    // null match counts as 0, which makes the minimum 0, so the deadline is
                    // already past and the countdown is hidden.
                    deadTime = Math.min(time1, time2);
                } else {
                    MaterialDetailMatch data1 = lists.get(0);
                    if (data1 != null) {
                        deadTime = StringParser.toLong(data1.getMatchTime());
                    }
                }

                // Times are treated as milliseconds against server time. Example: starts 1,000,000
                // and 1,600,000 with server time 400,000 give min 1,000,000 and a remaining
                // 600,000 ms, a ten-minute countdown.
                deadTime = deadTime - ResourceConfigApi.getCurrentServerTime();
                if (deadTime > 0) {
                    startCountDownTime(deadTime);
                    tvDeadTime.setVisibility(View.VISIBLE);
                } else {
                    tvDeadTime.setText("");
                    tvDeadTime.setVisibility(View.GONE);
                }
                ivResult.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ticks once per second, showing the remaining whole seconds formatted by TimeUtil.mathHour
     * after "方案截止". When it finishes, the label is hidden. Each call stores the new timer in the
     * field.
     */
    private void startCountDownTime(long deadTime) {
        timer = new CountDownTimer(deadTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tvDeadTime != null) {
                    String hms = "方案截止 " + TimeUtil.mathHour(millisUntilFinished / 1000);
                    tvDeadTime.setText(hms);
                }
            }

            @Override
            public void onFinish() {
                if (tvDeadTime != null) {
                    tvDeadTime.setVisibility(View.GONE);
                }
            }
        };
        timer.start();
    }

    /**
     * Nothing is drawn or requested when the author is null, so the other-scheme, expert and
     * pay-list requests also depend on an author being present.
     */
    private void showAuthorData(MaterialDetail data, MaterialDetailAuthor author) {
        if (author != null) {
            //头像
            ImgLoadUtil.loadWrapAvatar(getContext(), author.getHeadUrl(), ivAvatar);
            //用户名
            tvUserName.setText(author.getNickname());
            //标签
            MaterialLabel platformLabel = MaterialLabelCreator.platform(author.getPlatformLabel());
            MaterialLabel levelLabel = MaterialLabelCreator.level(author.getLevelLabel());
            // A platform label takes priority over a level label. With neither, the label view is
            // hidden.
            if (platformLabel != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setLabel(platformLabel);
            } else if (levelLabel != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setLabel(levelLabel);
            } else {
                labelView.setVisibility(View.GONE);
            }
            //近期战绩
            int weekNum = StringParser.toInt(author.getWeekNum());
            int weekWinCount = StringParser.toInt(author.getWeekWinCount());
            // The record reads weekNum + "中" + weekWinCount, e.g. "10中7". It is hidden only when
            // both counts are 0.
            tvRightCount.setText(weekNum + "中" + weekWinCount);
            tvRightCount.setVisibility((weekNum == 0 && weekWinCount == 0) ? View.GONE : View.VISIBLE);
            //连红
            int continuousRed = StringParser.toInt(author.getContinuousRed());
            tvContinueRed.setText(continuousRed + "连红");
            tvContinueRed.setVisibility(continuousRed >= 1 ? View.VISIBLE : View.GONE);
            //关注按钮
            boolean isAttention = data.isAttention();
            followLayout.setSelected(isAttention);
            // INVISIBLE rather than GONE keeps the button's space on the author's own item.
            followLayout.setVisibility(isSelf(author) ? View.INVISIBLE : View.VISIBLE);

            getAuthorOtherData(author);

        }
    }

    /**
     * isShowData is passed to each match view. An empty match list leaves both views as they were,
     * and the second view and its divider appear only with two or more matches.
     */
    private void showMatchData(MaterialDetail data, boolean isShowData) {
        List<MaterialDetailMatch> lists = data.getMatchList();
        if (!lists.isEmpty()) {
            MaterialDetailMatch matchData1 = lists.get(0);
            String prophecyResult = data.getProphecyResult();
            materialMatchView1.setData(matchData1, prophecyResult, isShowData);
            if (lists.size() > 1) {
                MaterialDetailMatch matchData2 = lists.get(1);
                matchDivider.setVisibility(View.VISIBLE);
                materialMatchView2.setVisibility(View.VISIBLE);
                materialMatchView2.setData(matchData2, prophecyResult, isShowData);
            } else {
                matchDivider.setVisibility(View.GONE);
                materialMatchView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the reason, views, likes and pay labels, then decides whether the analysis is shown or
     * locked.
     */
    private void showAnalysisData(MaterialDetail data) {
        //解析
        tvAnalysisContent.setText(data.getReason());
        tvViewCount.setText(data.getViews() + "人查看");

        boolean isLike = data.isLike();
        int likeCount = StringParser.toInt(data.getLikeCount());
        ivLike.setSelected(isLike);
        tvLike.setSelected(isLike);
        // Counts above zero are formatted by CommondUtil.likeCount. Zero or an unparseable count
        // shows "0".
        tvLike.setText(likeCount > 0 ? CommondUtil.likeCount(likeCount, mContext) : "0");

        tvPayStatusSelf.setText(data.getSoldCount() + "人付款");
        String payType = data.getPayType();
        ivAnalysisPayType.setImageResource("1".equals(payType) ? R.drawable.icon_material_qiupiao : R.drawable.icon_material_qiuzuan);
        tvPayStatus.setText(data.getPrice() + "已付");
        String strSpend = data.getPrice() + ("1".equals(payType) ? "球票" : "球钻");
        tvSpendMoney.setText(strSpend);
        ivPayType.setImageResource("1".equals(payType) ? R.drawable.icon_material_qiupiao : R.drawable.icon_material_qiuzuan);

        MaterialDetailWallet spendData = data.getResultProphecyWalletVO();
        // Without a wallet object the balance reads as 0 in the item's currency.
        String strMoney = "1".equals(payType) ? ("球票余额: 0球票") : ("球钻余额: 0球钻");
        if (spendData != null) {
            strMoney = "1".equals(payType) ? ("球票余额: " + spendData.getIntegral() + "球票") : ("球钻余额: " + StringUtils.getformatStr(spendData.getBalance() + "") + "球钻");
        }
        tvMoney.setText(strMoney);
        // Both return icons show only for pay type "3".
        ivReturn.setVisibility("3".equals(payType) ? View.VISIBLE : View.GONE);
        ivRightReturn.setVisibility("3".equals(payType) ? View.VISIBLE : View.GONE);

        boolean isShowData = false;
        //是自己
        if (isSelf(data.getAuthorVo())) {
            rlAnalysisContent.setVisibility(View.VISIBLE);
            layoutLock.setVisibility(View.GONE);
            showSelfBuyList();
            llPayStatus.setVisibility(View.GONE);
            //不是自己
        } else {
            llPayStatusSelf.setVisibility(View.GONE);
            //免费
            if (isFree(data)) {
                if (isCancel()) {
                    rlAnalysisContent.setVisibility(View.VISIBLE);
                    layoutLock.setVisibility(View.GONE);
                    llPayStatus.setVisibility(View.GONE);
                } else {
                    llPayStatus.setVisibility(View.GONE);
                    if (isFollow(data)) {
                        //已关注
                        rlAnalysisContent.setVisibility(View.VISIBLE);
                        layoutLock.setVisibility(View.GONE);
                    } else {
                        layoutLock.setVisibility(View.VISIBLE);
                        rlAnalysisContent.setVisibility(View.GONE);
                    }
                }
                //已付费
            } else if (hasPayed(data)) {
                rlAnalysisContent.setVisibility(View.VISIBLE);
                layoutLock.setVisibility(View.GONE);
                showOtherPayState();
                //未付费
            } else {
                if (isCancel()) {
                    rlAnalysisContent.setVisibility(View.VISIBLE);
                    layoutLock.setVisibility(View.GONE);
                    llPayStatus.setVisibility(View.GONE);
                } else {
                    if (isMatchFinish()) {
                        llPayStatus.setVisibility(View.GONE);
                        if (isFollow(data)) {
                            //已关注
                            rlAnalysisContent.setVisibility(View.VISIBLE);
                            layoutLock.setVisibility(View.GONE);
                        } else {
                            layoutLock.setVisibility(View.VISIBLE);
                            rlAnalysisContent.setVisibility(View.GONE);
                        }
                    } else {
                        rlAnalysisContent.setVisibility(View.GONE);
                        layoutLock.setVisibility(View.VISIBLE);
                        llPayStatus.setVisibility(View.GONE);
                    }
                }
            }
        }
        // isShowData follows the final visibility chosen above, so the match views reveal data
        // exactly when the analysis is unlocked.
        isShowData = rlAnalysisContent.getVisibility() == View.VISIBLE;
        if (isShowData) {
            // The height is read after the next layout pass, because before that getHeight can
            // return 0. Example: text 300 px plus a dp_100 of 200 px on that screen sets the
            // container to 500 px.
            tvAnalysisContent.post(new Runnable() {
                @Override
                public void run() {
                    int contentHeight = tvAnalysisContent.getHeight();
                    ViewGroup.LayoutParams layoutParams = rlAnalysisContent.getLayoutParams();
                    int paddingHeight = (int) getContext().getResources().getDimension(R.dimen.dp_100);
                    layoutParams.height = paddingHeight + contentHeight;
                    rlAnalysisContent.setLayoutParams(layoutParams);
                }
            });
        }
        showMatchData(data, isShowData);
    }

    /**
     * Mirrors the unlock rules of showAnalysisData. The statement row shows when the content is
     * open, the follow bar when following would unlock it, and the pay bar only for an unbought,
     * uncancelled, unsettled paid item.
     */
    private void showBottomData(MaterialDetail data) {

        // The pay bar is shown only to signed-in users. The login and logout observers also toggle
        // it directly.
        rlPayLayout.setVisibility(LoginManager.isLogin() ? View.VISIBLE : View.GONE);
        if (isSelf(data.getAuthorVo())) {
            llRightStatement.setVisibility(View.VISIBLE);
            llPayFollow.setVisibility(View.GONE);
            llLayoutPay.setVisibility(View.GONE);
        } else {
            if (isFree(data)) {
                if (isCancel()) {
                    llRightStatement.setVisibility(View.VISIBLE);
                    llPayFollow.setVisibility(View.GONE);
                    llLayoutPay.setVisibility(View.GONE);
                } else {
                    if (isFollow(data)) {
                        //已关注
                        llRightStatement.setVisibility(View.VISIBLE);
                        llPayFollow.setVisibility(View.GONE);
                        llLayoutPay.setVisibility(View.GONE);
                    } else {
                        llRightStatement.setVisibility(View.GONE);
                        llPayFollow.setVisibility(View.VISIBLE);
                        llLayoutPay.setVisibility(View.GONE);
                        tvLock.setText("关注后解锁推荐详情");
                    }
                }
            } else {
                if (hasPayed(data)) {
                    llRightStatement.setVisibility(View.VISIBLE);
                    llPayFollow.setVisibility(View.GONE);
                    llLayoutPay.setVisibility(View.GONE);
                } else {
                    if (isCancel()) {
                        llRightStatement.setVisibility(View.VISIBLE);
                        llPayFollow.setVisibility(View.GONE);
                        llLayoutPay.setVisibility(View.GONE);
                    } else {
                        if (isMatchFinish()) {
                            if (isFollow(data)) {
                                //已关注
                                llRightStatement.setVisibility(View.VISIBLE);
                                llPayFollow.setVisibility(View.GONE);
                                llLayoutPay.setVisibility(View.GONE);
                            } else {
                                llRightStatement.setVisibility(View.GONE);
                                llPayFollow.setVisibility(View.VISIBLE);
                                llLayoutPay.setVisibility(View.GONE);
                                tvLock.setText("关注后解锁推荐详情");
                            }
                        } else {
                            llRightStatement.setVisibility(View.GONE);
                            llPayFollow.setVisibility(View.GONE);
                            llLayoutPay.setVisibility(View.VISIBLE);
                            tvLock.setText("支付后解锁推荐详情");
                        }

                    }
                }

            }
        }
    }

    /**
     * The paid badge shows only to non-authors, and only when the price parses to a positive
     * number.
     */
    private void showOtherPayState() {
        if (detail != null) {
            int price = StringParser.toInt(detail.getPrice());
            MaterialDetailAuthor author = detail.getAuthorVo();
            if (!isSelf(author)) {
                llPayStatus.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Called from showAnalysisData and from the buyListData observer, whichever finishes last. The
     * author's badge needs a positive price, a positive sold count and a non-empty buyList.
     */
    private void showSelfBuyList() {
        if (detail != null) {
            MaterialDetailAuthor author = detail.getAuthorVo();
            if (isSelf(author)) {
                long soldCount = StringParser.toLong(detail.getSoldCount());
                long price = StringParser.toLong(detail.getPrice());
                boolean isShow = price > 0 && soldCount > 0 && buyList.size() > 0;
                llPayStatusSelf.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Shows the author's other schemes in preference to hot experts, and neither while the content
     * is locked. It is called again as each list arrives, because the lists come in separately
     * from the detail.
     */
    private void showSchemeOrExpert() {
        if (rlAnalysisContent.getVisibility() == View.VISIBLE) {
            if (hasOtherScheme) {
                llLayoutOtherScheme.setVisibility(View.VISIBLE);
                llLayoutOtherExpert.setVisibility(View.GONE);
            } else {
                llLayoutOtherScheme.setVisibility(View.GONE);
                llLayoutOtherExpert.setVisibility(hasHotExpert ? View.VISIBLE : View.GONE);
            }
        } else {
            llLayoutOtherScheme.setVisibility(View.GONE);
            llLayoutOtherExpert.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every author redraw, so each detail reload re-requests both lists. The pay list is
     * requested only for the author's own priced item that has sales.
     */
    private void getAuthorOtherData(MaterialDetailAuthor author) {
        mPresenter.getOtherScheme(author.getUserId(), detail.getId());
        mPresenter.getHotExpert();
        //球钻付费详情
        if (detail != null) {
            if (isSelf(author)) {
                long price = StringParser.toLong(detail.getPrice());
                long soldCount = StringParser.toLong(detail.getSoldCount());
                if (price > 0 && soldCount > 0) {
                    mPresenter.getPayList();
                }
            }
        }
    }


    /**
     * 自己判断
     */
    private boolean isSelf(MaterialDetailAuthor author) {
        // Compares the author's id with the signed-in uid as strings, e.g. uid 42 matches "42". An
        // empty author id or no signed-in user gives false.
        if (author == null) {
            return false;
        }
        String userId = author.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String subject = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && userInfo.getUid() != null) {
            subject = userInfo.getUid() + "";
        }
        return userId.equals(subject);
    }

    /**
     * 免费判断
     */
    private boolean isFree(MaterialDetail data) {
        // Free means an empty price or exactly "0". This is a string comparison, so "0.00" counts
        // as paid.
        String price = data.getPrice();
        return TextUtils.isEmpty(price) || "0".equals(price);
    }

    /**
     * 已关注
     */
    private boolean isFollow(MaterialDetail data) {
        return data != null ? data.isAttention() : false;
    }

    /**
     * 已购买
     */
    private boolean hasPayed(MaterialDetail data) {
        return data != null ? data.isPurchase() : false;
    }

    /**
     * 已取消
     */
    private boolean isCancel() {
        // Reads the stored detail, not the item being drawn. A prophecy result of "6" counts as
        // cancelled.
        return detail != null ? ("6".equals(detail.getProphecyResult())) : false;
    }

    /**
     * 比赛结束
     */
    private boolean isMatchFinish() {
        // Any positive prophecy result counts as finished, including "6". That is why callers test
        // isCancel first.
        if (detail != null) {
            int iProphecyResult = StringParser.toInt(detail.getProphecyResult());
            if (iProphecyResult > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finishAction();
        super.onBackPressed();
    }

    private void finishAction() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the stored countdown so it stops updating the label once the page is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
