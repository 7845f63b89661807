/*
 * Wallet top-up screen: it shows the current balance, lets the user pick a payment channel and an
 * amount, and places a recharge order through WalletVM. initData asks the view model for the
 * balance and the channel list, and their LiveData observers fill the balance text and the channel
 * list. Choosing a channel rebuilds the preset amounts and the custom-amount field. payMoney,
 * isCustomMoney and currentSpend are the state that the presets, the input field and the submit
 * button all write or read. When the order result arrives, WX_APP and ALIPAY_MOBILE go to
 * toThirdPay and other channels open WalletWebActivity with a pay URL.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.api.H5UrlConstant;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.thirdparty.paysdk.AliPayBean;
import com.galvarel.app.base.common.thirdparty.paysdk.PayBean;
import com.galvarel.app.base.common.thirdparty.paysdk.PayListener;
import com.galvarel.app.base.common.thirdparty.paysdk.PayProvider;
import com.galvarel.app.base.common.thirdparty.paysdk.WechatPayBean;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.adapter.WalletMoneyTabAdapter;
import com.galvarel.app.user.adapter.WalletTabAdapter;
import com.galvarel.app.user.data.RechargeEntity;
import com.galvarel.app.user.data.WalletMoneyList;
import com.galvarel.app.user.data.WalletTabList;
import com.galvarel.app.user.ui.account.activity.vm.WalletVM;
import com.galvarel.app.user.ui.ticket.BallTicketBuyActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/USER/WalletActivity")
public class WalletActivity extends SystemBarActivity {

    /**
     * Intent extra keys that start writes and initView reads.
     */
    public static final String UID = "uid";
    public static final String MOUNT = "mount";
    private List<WalletTabList> tabList = new ArrayList<>();
    private CommonTitleBar mTitleBar;
    private TextView mTicketCount;
    private WalletVM mPresenter;
    private WalletTabAdapter tabAdapter = new WalletTabAdapter(tabList);
    private RecyclerView rvWallet;
    private long uid;
    private double mount;
    /**
     * Selected payment channel; it is null until the channel list loads, and both submit and the
     * order observer return early while it is null.
     */
    private WalletTabList currentSpend;
    private TextView mPayService;
    private Button mSubmit;
    /**
     * Amount to pay, as text. It is set from the first preset, a tapped preset or the custom
     * field, and is empty when nothing is chosen.
     */
    private String payMoney = "";
    /**
     * Index in tabList of the selected channel; it is reset to 0 on each new list.
     */
    private int currentTab = 0;
    private List<WalletMoneyList> moneyLists = new ArrayList<>();
    private WalletMoneyTabAdapter moneyTabAdapter = new WalletMoneyTabAdapter(moneyLists);
    private EditText etMoney;
    /**
     * Becomes true once the user touches the input field, and only then does submit check the
     * channel's min/max range.
     */
    private boolean isCustomMoney = false;
    //金额文案
    private TextView tvShowHint;
    //点击间隔
    private long currentTime;


    @Override
    public void initVM() {
        mPresenter = getViewModel(WalletVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return mTitleBar;
    }

    @Override
    protected void initView() {
        // Missing extras give 0 for both uid and mount.
        uid = getIntent().getLongExtra(UID, 0);
        mount = getIntent().getDoubleExtra(MOUNT, 0);
        mTitleBar = findViewById(R.id.commonTitleBar);
        mTicketCount = findViewById(R.id.ticket_count);
        mPayService = findViewById(R.id.tv_pay_service);
        mSubmit = findViewById(R.id.btSubmit);
        rvWallet = findView(R.id.rv_wallet_list);
        rvWallet.setAdapter(tabAdapter);
        tvShowHint = findViewById(R.id.tv_show_hint);

        // The passed balance is divided by 100 before formatting, so 12345 becomes "123.45".
        mTicketCount.setText(StringUtils.getPatch00Str(String.valueOf(mount / 100.)));
        RecyclerView rv_money_list = findViewById(R.id.rv_wallet_money_list);
        rv_money_list.setAdapter(moneyTabAdapter);
        etMoney = findViewById(R.id.cetInputMoney);

    }

    @Override
    protected void bindEvent() {
        // Any post on this key refreshes the balance; the posted string itself is ignored.
        LiveEventBus.get("KEY_WALLET_COUNT", String.class)
                .observe(this, s -> {
                    //获取最新的余额
                    mPresenter.getCurrentAmount();
                });
        // The old tab's flag is cleared before currentTab moves, so only one channel stays
        // selected, and then presets are rebuilt for the new channel.
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabList.get(currentTab).setSelect(false);
            currentTab = position;
            tabList.get(currentTab).setSelect(true);
            currentSpend = tabList.get(currentTab);
            adapter.notifyDataSetChanged();
            reSetMoneyList();
        });
        // A failed or empty result keeps the previous channel list; a good one selects the first
        // channel and loads its presets.
        mPresenter.tabList.observe(this, listLiveDataResult -> {
            if (listLiveDataResult.isSuccessed()
                    && listLiveDataResult.getData() != null
                    && listLiveDataResult.getData().size() > 0) {
                currentTab = 0;
                tabList.clear();
                tabList.addAll(listLiveDataResult.getData());
                currentSpend = tabList.get(currentTab);
                tabList.get(currentTab).setSelect(true);
                tabAdapter.setNewData(tabList);
                reSetMoneyList();
            }
        });
        mPresenter.amountData.observe(this, data -> {
            // Any exception from the response is swallowed, so a bad response leaves the previous
            // balance on screen.
            try {
                if (data.isSuccessed()) {
                    mTicketCount.setText(StringUtils.getPatch00Str(String.valueOf(data.getData().getBalance())));
                    // The hint line is hidden when the server sends no description.
                    tvShowHint.setVisibility(TextUtils.isEmpty(data.getData().getDescription())?View.GONE:View.VISIBLE);
                    String strHint = splitTxt(data.getData().getDescription());
                    tvShowHint.setText(strHint);
                }

            }catch (Exception e){}
        });
        mPresenter.liveData.observe(this, new Observer<LiveDataResult<RechargeEntity>>() {
            @Override
            public void onChanged(LiveDataResult<RechargeEntity> entityLiveDataResult) {
                // The loading dialog shown by submit closes on every result, success or failure.
                hideDialogLoading();
                if (entityLiveDataResult.isSuccessed()) {
                    RechargeEntity orderEntity = entityLiveDataResult.getData();
                    if (currentSpend == null) {//当前支付渠道为空
                        return;
                    }

                    // These two channels are paid in-app through PayProvider; every other channel
                    // opens a web page.
                    if (currentSpend.getChannelId().equals("WX_APP")
                            || currentSpend.getChannelId().equals("ALIPAY_MOBILE")) {
                        //sdk支付
                        toThirdPay(orderEntity);
                    } else {
                        if (entityLiveDataResult.getData() == null
                                || entityLiveDataResult.getData().getData() == null) {
                            return;
                        }
                        String url = entityLiveDataResult.getData().getData().getPay_url();
                        // The four KJ_ channels listed take their URL from getPay_url; all other
                        // web channels use getPayUrl instead.
                        if (!currentSpend.getChannelId().equals("KJ_H5")
                                && !currentSpend.getChannelId().equals("KJ_ALIPAY_WAPH5")
                                && !currentSpend.getChannelId().equals("KJ_WX_MINI")
                                && !currentSpend.getChannelId().equals("KJ_KJZFXD")) {
                            url = entityLiveDataResult.getData().getData().getPayUrl();
                        }
                        // payMoney travels with the order id so the web screen receives the amount
                        // that was ordered.
                        WalletWebActivity.goWalletActivity(WalletActivity.this, url, payMoney, orderEntity.getPayOrderId());
                    }

                } else {
                    String msg = entityLiveDataResult.getErrorMsg();
                    // A generic failure text is shown when the server sends no message.
                    ToastUtils.showToast(TextUtils.isEmpty(msg) ? AppUtils.getString(R.string.user_pay_fail) : msg);
                }
            }
        });

        mPayService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(mContext, H5UrlConstant.getRechargeServiceUrl(), "星辰竞技充值服务协议", true, 0);
            }
        });

        moneyTabAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the preset that is already selected does nothing, so the field is not
            // cleared again.
            if (moneyLists.get(position).isSelect()) {
                return;
            }
            for (WalletMoneyList temp : moneyLists) {
                temp.setSelect(false);
            }
            if (moneyLists.size() > position) {
                moneyLists.get(position).setSelect(true);
                isCustomMoney = false;
                payMoney = moneyLists.get(position).getMoney();
            }
            // Clearing the field fires onTextChanged with empty text; parseInt then throws and is
            // caught, so payMoney keeps the preset value set just above.
            etMoney.setText("");
            etMoney.clearFocus();
            adapter.notifyDataSetChanged();
        });
        // Touching the input switches to a custom amount. It drops the preset selection and
        // takes payMoney from the field, empty until digits are typed. It returns false so the
        // EditText still gets focus and the cursor.
        etMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (moneyTabAdapter.getData().size() > 0) {
                    for (WalletMoneyList item : moneyTabAdapter.getData()) {
                        item.setSelect(false);
                    }
                    moneyTabAdapter.notifyDataSetChanged();
                }
                payMoney = etMoney.getText().toString();
                isCustomMoney = true;
                return false;
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String strMoney = charSequence.toString();
                try {
                    // Empty or non-digit text makes parseInt throw, and the catch leaves payMoney
                    // as it was.
                    int currentMoney = Integer.parseInt(charSequence.toString());
                    if (currentMoney > currentSpend.getMaxAmount()) {

                        // Only text longer than the maximum's digit count loses its last
                        // character. With a max of 5000, typing "50001" is cut to "5000", while
                        // "6000" has the same length and is kept with only the toast.
                        if (strMoney.length() > String.valueOf(currentSpend.getMaxAmount()).length()) {
                            strMoney = strMoney.subSequence(0, charSequence.length() - 1).toString();
                            etMoney.setText(strMoney);
                            etMoney.setSelection(charSequence.length() - 1);
                        }
                        ToastUtils.showToast(AppUtils.getString(R.string.user_chao_guo_max_money) + currentSpend.getMaxAmount());
                    }
                    payMoney = strMoney;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 closes the screen and action 3 opens the recharge history; other
                // actions are ignored.
                if (action == 2) {
                    finish();
                } else if (action == 3) {
                    RechargeConsumptionActivity.goActivity(WalletActivity.this, true, 0);
                }
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // Clicks within 1500 ms of the last accepted one are dropped, though the vibration
                // above still fires for them.
                long intervalTime = System.currentTimeMillis() - currentTime;
                if (intervalTime < 1500) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                String amount = payMoney;
                if (currentSpend == null) {//当前支付渠道为空
                    return;
                }
                // Checks run in order: channel chosen, amount present, amount nonzero, then the
                // range for custom amounts on customizable channels.
                if (currentSpend.getIsCustomize() == 1 && TextUtils.isEmpty(amount)) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_input_money_over));
                    return;
                }
                if (TextUtils.isEmpty(amount)) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_please_input_buy_num));
                    return;
                }

                // An amount such as "0" from the field stops here with a toast.
                if (Double.parseDouble(amount) == 0) {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_please_input_money));
                    return;
                }
                // Preset amounts skip the range check. A custom amount must lie within min and
                // max, so with min 10 and max 5000, both 5 and 6000 are rejected.
                if (isCustomMoney) {
                    if (currentSpend.getIsCustomize() == 1) {
                        if (Double.parseDouble(amount) > currentSpend.getMaxAmount()
                                || Double.parseDouble(amount) < currentSpend.getMinAmount()
                        ) {
                            ToastUtils.showToast(AppUtils.getString(R.string.user_input_money_over));
                            return;
                        }
                    }
                }
                if (currentSpend != null && !TextUtils.isEmpty(currentSpend.getChannelId())) {
                    showDialogLoading(AppUtils.getString(R.string.user_is_paying));
                    // The amount is sent as an int, and the order result comes back through
                    // liveData.
                    mPresenter.produceOrder(currentSpend.getChannelId(), StringParser.toInt(amount)
                            , AppUtils.getString(R.string.user_buy_live_ball_money)
                            , AppUtils.getString(R.string.user_buy_live_ball_money));
                } else {
                    ToastUtils.showToast(AppUtils.getString(R.string.user_unselected_pay_type));
                }
            }
        });
    }

    /**
     * Rebuilds the presets for currentSpend and sets payMoney to the first preset, or to empty
     * when there are none; currentSpend must be set before this is called. The custom field shows
     * only when the channel's isCustomize is 1, and its hint gives the channel's range.
     */
    private void reSetMoneyList() {
        moneyLists.clear();
        if (currentSpend.replayMoneyList() != null
                && currentSpend.replayMoneyList().size() > 0) {
            moneyLists.addAll(currentSpend.replayMoneyList());
            payMoney = moneyLists.get(0).getMoney();
        } else {
            payMoney = "";
        }
        moneyTabAdapter.notifyDataSetChanged();
        etMoney.setVisibility(currentSpend.getIsCustomize() == 1 ? View.VISIBLE : View.GONE);
        int minAmount = currentSpend.getMinAmount();
        int maxAmount = currentSpend.getMaxAmount();
        etMoney.setHint("请输入购买球钻数量（" + minAmount + "-" + maxAmount + "）");
        // Clearing the field also drops any custom text typed for the previous channel.
        etMoney.setText("");

    }

    /**
     * Adds a line break after each full-width period, then collapses doubled breaks: "A。\nB。"
     * becomes "A。\n\nB。\n" and then "A。\nB。\n".
     */
    private String splitTxt(String txt) {
        String temp = txt.replace("。", "。\n");
        String temp2 = temp.replace("\n\n", "\n");
        return temp2;
    }


    /**
     * Builds the SDK payload for the selected channel and passes it to PayProvider; WX_APP maps to
     * platform id 1, and any other channel (ALIPAY_MOBILE here) maps to 3.
     */
    private void toThirdPay(RechargeEntity orderEntity) {
        PayBean result;
        if (currentSpend.getChannelId().equals("WX_APP")) {
            WechatPayBean wechatPayBean = new WechatPayBean();
            result = wechatPayBean;
            RechargeEntity.PayParamsBean pay_params;
            try {
                Gson gson = new Gson();
                // For WX_APP, payParams is JSON; if parsing fails or yields null, a fresh bean is
                // used so the setters below still run.
                pay_params = gson.fromJson(orderEntity.getPayParams(), new TypeToken<RechargeEntity.PayParamsBean>() {
                }.getType());
            } catch (Exception e) {
                pay_params = null;
                e.printStackTrace();
            }
            if (pay_params == null) {
                pay_params = new RechargeEntity.PayParamsBean();
            }
            wechatPayBean.setSign(pay_params.getSign());
            wechatPayBean.setAppId(pay_params.getAppId());
            wechatPayBean.setTimeStamp(pay_params.getTimeStamp());
            wechatPayBean.setPartnerId(pay_params.getPartnerId());
            // The package value is a fixed constant rather than a field taken from payParams.
            wechatPayBean.setPackageValue("Sign=WXPay");
            wechatPayBean.setNonceStr(pay_params.getNonceStr());
            wechatPayBean.setPrepayId(pay_params.getPrepayId());
        } else {
            AliPayBean aliPayBean = new AliPayBean();
            result = aliPayBean;
            // For the Alipay path, the raw payParams string is passed straight through as the
            // order info.
            aliPayBean.setOrderInfo(orderEntity.getPayParams());
        }

        int platform_id = currentSpend.getChannelId().equals("WX_APP") ? 1 : 3;
        PayProvider pp = PayProvider.getInstance(platform_id);
        pp.pay(this, result, new PayListener() {
            @Override
            public void onSuccess(int platformId) {
                // Both success and most failures open the ticket result screen with the order id,
                // and the boolean tells it which case happened.
                BallTicketBuyActivity.lunch(WalletActivity.this, orderEntity.getPayOrderId(), true);

            }

            @Override
            public void onFailure(int platformId, int errCode, String errMsg) {
                // Error -110 on platform 1 is shown as a not-installed toast instead of opening
                // the result screen.
                if (errCode == -110 && platformId == 1) {
                    showToastMsgShort("未安装微信");
                } else {
                    BallTicketBuyActivity.lunch(WalletActivity.this, orderEntity.getPayOrderId(), false);
                }
            }
        });

    }


    @Override
    protected void initData() {
        // Both requests are sent together, and their results arrive through the amountData and
        // tabList observers.
        mPresenter.getCurrentAmount();
        mPresenter.getWalletList();
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the screen with the uid and a balance that initView shows divided by 100.
     */
    public static void start(Context context, long uid, double mount) {
        Intent i = new Intent(context, WalletActivity.class);
        i.putExtra(UID, uid);
        i.putExtra(MOUNT, mount);
        context.startActivity(i);
    }


}
