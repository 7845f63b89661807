/*
 * Shows one VIP tier's perks and prices and lets the user open or renew that tier. newInstance
 * stores a VipData under "config", initData reads it back and updateUIByData fills the views from
 * it, and setUserVipInfo swaps in the user's VIP data, balance and button label. A tap on the
 * submit button runs openAction, which may show warning dialogs, then tryPay, which checks
 * balances and shows a confirm dialog whose sure button calls VipDataVM.openVip. The reply comes
 * back through openResponse, observed in bindEvent, which shows a success dialog and asks a
 * VipHomeActivity host to refresh. Every decision reads the shared user and vipData fields.
 */
package com.galvarel.app.live.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.live.UserVipInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.VipData;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.dialog.CommonPaySuccessDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.RoundShapeView;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.ui.activity.VipHomeActivity;
import com.galvarel.app.live.vm.VipDataVM;

import java.util.List;

/**
 * 贵族-各项数据-页面详情
 */
public class VipDataFragment extends BaseFragment {

    private ImageView ivPic;
    private ImageView ivMount;
    private TextView tvMount;
    private TextView tvDiscount;
    private ImageView ivNoble;
    private TextView tvNoble;
    private TextView tvTalk;
    private TextView tvSeat;
    private LinearLayout llTalkColor;
    /**
     * Shared by every color dot that updateUIByData adds: a dp_4 square with a left margin of the
     * same size, so the dots are evenly spaced.
     */
    private LinearLayout.LayoutParams params;
    private TextView tvBroadcast;
    private TextView tvHorn;
    private TextView tvOpenPrice;
    private TextView tvRenewPrice;
    private TextView tvMasonryLeft;
    private TextView tvOpenAnchor;
    private TextView tvSubmit;
    private VipData vipData;
    /**
     * Starts as an empty UserVipInfo so the field is non-null before setUserVipInfo runs;
     * setUserVipInfo only ever replaces it with a non-null value.
     */
    private UserVipInfo user = new UserVipInfo();
    private LinearLayout llHorn;
    private VipDataVM mPresenter;

    /**
     * The key "config" must match the one initData reads; putSerializable means VipData travels in
     * the Bundle as a Serializable.
     */
    public static VipDataFragment newInstance(VipData vipData) {
        Bundle args = new Bundle();
        args.putSerializable("config", vipData);
        VipDataFragment fragment = new VipDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(VipDataVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_open;
    }

    @Override
    protected void initView() {
        ivPic = (ImageView) findView(R.id.ivPic);
        ivMount = (ImageView) findView(R.id.ivMount);
        tvMount = (TextView) findView(R.id.tvMount);
        tvDiscount = (TextView) findView(R.id.tvDiscount);
        ivNoble = (ImageView) findView(R.id.ivNoble);
        tvNoble = (TextView) findView(R.id.tvNoble);
        tvTalk = (TextView) findView(R.id.tvTalk);
        tvSeat = (TextView) findView(R.id.tvSeat);
        llTalkColor = (LinearLayout) findView(R.id.llTalkColor);
        // getDimension returns pixels as a float, and the cast drops the fraction before the value
        // is used for both the dot size and the margin.
        int colorViewCircle = (int) getResources().getDimension(R.dimen.dp_4);
        params = new LinearLayout.LayoutParams(colorViewCircle, colorViewCircle);
        params.leftMargin = colorViewCircle;
        tvBroadcast = (TextView) findView(R.id.tvBroadcast);
        llHorn = (LinearLayout) findView(R.id.llHorn);
        tvHorn = (TextView) findView(R.id.tvHorn);
        tvOpenPrice = (TextView) findView(R.id.tvOpenPrice);
        tvRenewPrice = (TextView) findView(R.id.tvRenewPrice);
        tvMasonryLeft = (TextView) findView(R.id.tvMasonryLeft);
        tvOpenAnchor = (TextView) findView(R.id.tvOpenAnchor);
        tvSubmit = (TextView) findView(R.id.tvSubmit);
    }

    @Override
    protected void bindEvent() {

        // Observed with the fragment as lifecycle owner; a null result and a failed result with an
        // empty message both end in the same generic network toast.
        mPresenter.openResponse.observe(this, new Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> result) {
                if (result != null) {
                    if (result.isSuccessed()) {
                        // The success dialog is built before refreshUserVipInfo is called, so its
                        // renew-or-open wording comes from the user data held at purchase time.
                        showPaySuccessDialog();
                        refreshUserVipInfo();
                    } else {
                        String msg = result.getErrorMsg();
                        String errorTip = "网络出了小差，连接失败~";
                        ToastUtils.showToast(TextUtils.isEmpty(msg) ? errorTip : msg);
                    }
                } else {
                    ToastUtils.showToast("网络出了小差，连接失败~");
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAction();
            }
        });

        VibratorManager.INSTANCE.addVibratorView(tvSubmit);
    }

    /**
     * 通知页面刷新用户贵族信息
     */
    private void refreshUserVipInfo() {
        // Only a VipHomeActivity host is told to refresh; any other host, or no host, is silently
        // skipped, and any exception is printed and swallowed.
        try {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof VipHomeActivity) {
                VipHomeActivity vipActivity = (VipHomeActivity) fragmentActivity;
                vipActivity.refreshUserVipInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openAction() {
        // Only an unexpired VIP is compared by rank. Example: user sorted 3, tier 2 gives the
        // lower-tier warning and no payment; tier 5 gives two warnings before tryPay; tier 3 goes
        // straight to tryPay as a renewal. A non-VIP or expired user always goes straight to
        // tryPay.
        if (user.isVip() && isVipValidity()) {//用户是会员并且在有效期内
            int userSorted = StringParser.toInt(user.getSorted());
            int dataSorted = StringParser.toInt(vipData.getSorted());
            if (dataSorted < userSorted) {
                showPayLowerWarn();
            } else if (dataSorted > userSorted) {
                showPayHigherWarn1();
            } else {
                tryPay();
            }
        } else {
            tryPay();
        }
    }

    //判断用户余额是否足够
    private void tryPay() {
        // Balances are kept in hundredths (getMasonryStr divides by 100 for display), so tier
        // prices are scaled by 100. Example: firstPrice "30" becomes 3000, and a balance of "2500"
        // gets the insufficient-balance message. The total balance is checked first, then the
        // top-up balance, and both must cover the price.
        long balance = StringParser.toLong(user.getBalance());
        long topUpBalance = StringParser.toLong(user.getTopUpBalance());
        long firstPrice = StringParser.toLong(vipData.getFirstPrice()) * 100;
        long renewalPrice = StringParser.toLong(vipData.getRenewalPrice()) * 100;
        // The renewal price applies only for the same rank while unexpired; a same-rank user whose
        // VIP has expired pays the first price.
        if (isRenew() && isVipValidity()) {//续费
            if (balance >= renewalPrice) {
                if (topUpBalance >= renewalPrice) {
                    showPayDialog();
                } else {
                    showNotEnoughDialog("充值球钻不足,非充值球钻仅能赠送礼物");
                }
            } else {
                showNotEnoughDialog("球钻余额不足,请前往充值");
            }
        } else {//开通
            if (balance >= firstPrice) {
                if (topUpBalance >= firstPrice) {
                    showPayDialog();
                } else {
                    showNotEnoughDialog("充值球钻不足,非充值球钻仅能赠送礼物");
                }
            } else {
                showNotEnoughDialog("球钻余额不足,请前往充值");
            }
        }
    }

    private void showNotEnoughDialog(String content) {
        // With recharge closed, an info dialog shows the message, falling back to a default text
        // when it is empty; otherwise a recharge dialog titled "立即充值" leads to the recharge page.
        if (!ChannelInfoManager.INSTANCE.isOpenRecharge()) {
            final CommonDialog dialog = new CommonDialog(getContext(), "", TextUtils.isEmpty(content) ? "球钻余额不足" : content, true);
            dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void sure() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            String title = "立即充值";
            showRechargeDialog(title, content);
        }
    }

    private boolean isRenew() {
        // Compares ranks as integers only; it ignores expiry, which is why every caller pairs it
        // with isVipValidity.
        return StringParser.toInt(user.getSorted()) == StringParser.toInt(vipData.getSorted());
    }

    private boolean isVipValidity() {
        // Parses the expiry with the given pattern; the VIP counts as valid only while that
        // instant is strictly later than the current time.
        return TimeUtil.getDatelongMills("yyyy-MM-dd HH:mm:ss", user.getExpireDate()) > System.currentTimeMillis();
    }

    @Override
    protected void initData() {
        // If the argument is missing or not a VipData, vipData stays null and the page shows its
        // empty state instead of filling the views.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Object object = arguments.get("config");
            if (object instanceof VipData) {
                vipData = (VipData) object;
            }
        }

        if (vipData != null) {
            hidePageLoading();
            updateUIByData();
        } else {
            showPageEmpty("");
        }
    }

    @Override
    protected void processClick(View view) {

    }

    private void updateUIByData() {
        //贵族图片
        ImgLoadUtil.loadOrigin(ivPic.getContext(), vipData.getPicResId(),
                ivPic, R.drawable.bg_shape_vip_config_default);

        //坐骑图片
        ImgLoadUtil.loadOrigin(ivMount.getContext(), vipData.getAnimationUrl(),
                ivMount, R.drawable.bg_shape_vip_config_default);
        //坐骑名
        tvMount.setText(vipData.getMount());
        //折扣
        tvDiscount.setText(vipData.getDiscount());
        //爵位
        tvNoble.setText(vipData.getNoble());
        //发言
        tvTalk.setText(vipData.getTalk());

        // Color.parseColor throws on an unknown color string; because the catch wraps the whole
        // loop, one bad entry stops the remaining dots but keeps those already added.
        List<String> colorList = vipData.getColorList();
        if (colorList != null && !colorList.isEmpty()) {
            try {
                for (String color : colorList) {
                    RoundShapeView colorView = new RoundShapeView(getActivity());
                    colorView.setColor(Color.parseColor(color));
                    colorView.setLayoutParams(params);
                    llTalkColor.addView(colorView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //座位
        tvSeat.setText(vipData.getSeat());
        //播报
        tvBroadcast.setText(vipData.getBroadCast());
        //喇叭
        llHorn.setVisibility(vipData.isHorn() ? View.VISIBLE : View.GONE);
        // Example: trumpetNum 5 shows "5个免费发送广告弹幕…"; when horn is off the row is hidden and its
        // text cleared.
        tvHorn.setText(vipData.isHorn() ? vipData.getTrumpetNum() + "个免费发送广告弹幕\n范围：所有直播间" : "");
        //开通价格
        String openPrice = "开通" + vipData.getName() + "：" + vipData.getFirstPrice() + "球钻/月";
        tvOpenPrice.setText(openPrice);
        //续费价格
        String renewPrice = "续费" + vipData.getName() + "：" + vipData.getRenewalPrice() + "球钻/月";
        tvRenewPrice.setText(renewPrice);
    }

    /**
     * Uses the views, so it must run after initView. A null argument keeps the previous user, but
     * the texts are still rebuilt from it. For the same rank while unexpired, the button reads
     * "续费" and the opening-price line is hidden.
     */
    public void setUserVipInfo(UserVipInfo userVipInfo) {
        if (userVipInfo != null) {
            this.user = userVipInfo;
        }
        //用户剩余余额
        String masonryLeft = "球钻余额：" + getMasonryStr(user.getBalance());
        tvMasonryLeft.setText(masonryLeft);
        //由主播"xxx"为你开通
        String openAnchor = "由主播“" + user.getAnchorName() + "”为你开通";
        tvOpenAnchor.setText(openAnchor);

        tvSubmit.setText((isRenew() && isVipValidity()) ? "续费" : "立即开通");
        tvOpenPrice.setVisibility((isRenew() && isVipValidity()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 余额除以100后格式化显示,失败时原样返回
     */
    private String getMasonryStr(String masonry) {
        try {
            // Example: balance "12345" becomes 123.45 and is then formatted by
            // StringUtils.getformatStr; if anything throws, the original string is shown
            // unchanged.
            double score = StringParser.toDouble(masonry) / 100.0d;
            return StringUtils.getformatStr(String.valueOf(score));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masonry;
    }

    private boolean isDestroy() {
        // Every dialog method returns early on this check, so no dialog is built without a live,
        // non-finishing activity.
        return getActivity() == null || getActivity().isFinishing();
    }

    private void showPayDialog() {
        if (isDestroy()) {
            return;
        }

        // Uses the same renew-or-open choice as tryPay, with raw prices. Example: renewalPrice
        // "25" on a renewal reads "确定支付25球钻续费" followed by the tier name and "贵族".
        final CommonDialog dialog = new CommonDialog(getActivity(), "",
                "确定支付" + (isRenew() && isVipValidity() ?
                        vipData.getRenewalPrice() : vipData.getFirstPrice())
                        + "球钻" + (isRenew() && isVipValidity() ? "续费" : "开通") + "\n"
                        + vipData.getName() + "贵族");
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

                // Guards the request fields; openVip sends the anchor id, the chat id and the tier
                // id, and its result arrives through the openResponse observer in bindEvent.
                if (user == null || vipData == null) {
                    ToastUtils.showToast("网络出了小差，连接失败~");
                    return;
                }
                mPresenter.openVip(user.getAnchorId(), user.getChatId(), vipData.getId());
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    private void showPaySuccessDialog() {
        if (isDestroy()) {
            return;
        }
        final CommonPaySuccessDialog dialog = new CommonPaySuccessDialog(getActivity(),
                "恭喜您" + "\n"
                        + vipData.getName() + "贵族"
                        + (isRenew() && isVipValidity() ? "续费成功" : "开通成功！")
        );
        dialog.setSureOrCancelListener(new CommonPaySuccessDialog.SureOrCancelListener() {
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
            }
        });
        dialog.show();
    }

    private void showRechargeDialog(String title, String content) {
        if (isDestroy()) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(getActivity(), title, content);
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
                // Dismisses first, then routes to the recharge page through RouterIntent.
                RouterIntent.startNotMoneyPage(getActivity());
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * “您已拥有xxx贵族身份,开通yyy贵族将失去xxx身份,确定要继续开通吗？”
     */
    private void showPayHigherWarn1() {
        if (isDestroy()) {
            return;
        }

        // user.getName() is the name of the tier the user holds now, used for both mentions of the
        // current identity in the warning.
        String cuVipName = user.getName();
        String toVipName = vipData.getName();

        final CommonDialog dialog = new CommonDialog(getActivity(), "",
                "您已拥有" + cuVipName + "贵族身份" + "," +
                        "开通" + toVipName + "贵族将失去" + cuVipName + "身份,确定要继续开通吗？");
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

                // Only this second warning's sure button reaches tryPay, so moving to a
                // higher-sorted tier takes two warnings and then the payment confirm.
                showPayHigherWarn2();
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * “确定需要开通xxx贵族吗？将会给您带来损失哦！”
     */
    private void showPayHigherWarn2() {
        if (isDestroy()) {
            return;
        }
        String toVipName = vipData.getName();

        final CommonDialog dialog = new CommonDialog(getActivity(), "",
                "确定需要开通" + toVipName + "贵族吗？将会给您带来损失哦！");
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

                // The ranks differ here, so isRenew is false and tryPay charges the first price.
                tryPay();
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }

    /**
     * “您已拥有xxx贵族身份，等xxx贵族身份到期才能开通贵族yyy”
     */
    private void showPayLowerWarn() {
        if (isDestroy()) {
            return;
        }

        String cuVipName = user.getName();
        String toVipName = vipData.getName();

        // Information only: both buttons just dismiss the dialog, so a lower-sorted tier can't be
        // bought while the current VIP is valid.
        final CommonDialog dialog = new CommonDialog(getActivity(), "",
                "您已拥有" + cuVipName + "贵族身份，等"
                        + cuVipName + "贵族身份到期才能开通贵族" + toVipName, true);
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
            }
        });
        dialog.show();
        dialog.setSureText("确定");
    }
}
