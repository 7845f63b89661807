/*
 * Shows one ball-ticket purchase order looked up by its pay order id, and lets the user pay or
 * cancel it or reach online support. lunch puts the id and a paying flag into the intent. initData
 * reads them, shows the loading page and asks the view model to query the order. Results come back
 * through the LiveData observers registered in bindEvent. A successful query goes to showData,
 * which stores orderEntity; the pay and cancel actions read that field. Leaving through back or
 * the title bar posts an empty string on the KEY_WALLET_COUNT bus key and sets RESULT_OK.
 */
package com.galvarel.app.user.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bfw.util.ToastUtils;
import com.google.gson.Gson;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.ConfigData;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataObserver;
import com.galvarel.app.base.common.thirdparty.paysdk.AliPayBean;
import com.galvarel.app.base.common.thirdparty.paysdk.PayBean;
import com.galvarel.app.base.common.thirdparty.paysdk.PayListener;
import com.galvarel.app.base.common.thirdparty.paysdk.PayProvider;
import com.galvarel.app.base.common.thirdparty.paysdk.WechatPayBean;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.base.manager.CallbackWithStatus;
import com.galvarel.app.base.manager.ChannelInfoManager;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.BallTicketStatus;
import com.galvarel.app.user.data.OrderCloseEntity;
import com.galvarel.app.user.data.OrderEntity;
import com.galvarel.app.user.data.OrderPayParamsEntity;
import com.galvarel.app.user.data.UserHttpApi;
import com.galvarel.app.user.data.WalletRecordDetail;
import com.galvarel.app.user.ui.account.activity.OnlineServiceActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class BallTicketBuyActivity extends BaseRefreshActivity {

  private BallTicketBuyVM mPresenter;
  private CommonTitleBar commonTitleBar;
  private SmartRefreshLayout smartRefreshLayout;
  private PlaceholderView placeholder;
  private ImageView ivTicketLogo;
  private TextView tvTypeName;
  private TextView tvChangeAmount;
  private TextView tvPayStatus;
  private TextView tvPayMethod;
  private TextView tvCreateTime;
  private TextView tvOrderNum;
  private LinearLayout llOrderAction;
  private TextView tvCancelOrder;
  private TextView tvPayOrder;
  private TextView tvConnectQQ;
  /**
   * Shown by getConnectQQ as clickable text only when no QQ value is stored under
   * WALLET_CONNECT_QQ.
   */
  private String errorTip = "点击获取客服QQ";
  /**
   * Taken from the intent and reused by the first query, pull-to-refresh and the error-page retry.
   * Paying and cancelling instead use the id inside the loaded result.
   */
  private String payOrderId;
  /**
   * Stays null until a query returns non-null data. While it is null, the pay button and the
   * cancel confirmation do nothing.
   */
  private OrderEntity orderEntity = null;
  /**
   * When the intent sets this flag, initData also calls payingOrder right after the first query.
   */
  private boolean isPayingOrder = false;
  private UserHttpApi userHttpApi = new UserHttpApi();

  /**
   * Starts the screen with the two extras that initData reads back under the same keys;
   * isPayingOrder defaults to false when it is absent.
   */
  public static void lunch(Context context, String payOrderId, boolean isPayingOrder) {
    Intent intent = new Intent(context, BallTicketBuyActivity.class);
    intent.putExtra("payOrderId", payOrderId);
    intent.putExtra("isPayingOrder", isPayingOrder);
    context.startActivity(intent);
  }

  @Override
  public void initVM() {
    mPresenter = getViewModel(BallTicketBuyVM.class);
  }

  @Override
  public CommonTitleBar getCommonTitleBar() {
    return commonTitleBar;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ball_ticket_buy;
  }

  @Override
  protected void initView() {
    commonTitleBar = findViewById(R.id.commonTitleBar);
    smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
    placeholder = findViewById(R.id.placeholder);
    // The base class reaches the refresh layout and placeholder through the getters below, so both
    // fields are assigned before initRefreshView runs.
    initRefreshView();

    enableRefresh(true);
    enableLoadMore(false);

    ivTicketLogo = findViewById(R.id.ivTicketLogo);
    tvTypeName = findViewById(R.id.tvTypeName);
    tvChangeAmount = findViewById(R.id.tvChangeAmount);
    tvPayStatus = findViewById(R.id.tvPayStatus);
    tvPayMethod = findViewById(R.id.tvPayMethod);
    tvCreateTime = findViewById(R.id.tvCreateTime);
    tvOrderNum = findViewById(R.id.tvOrderNum);
    llOrderAction = findViewById(R.id.llOrderAction);
    tvCancelOrder = findViewById(R.id.tvCancelOrder);
    tvPayOrder = findViewById(R.id.tvPayOrder);

    tvConnectQQ = findViewById(R.id.tv_wallet_qq);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    Drawable draw = getResources().getDrawable(R.drawable.icon_tixing);
    // The dimension is truncated to whole pixels and used for both sides, so the reminder icon is
    // drawn square.
    int dp_14 = (int) getResources().getDimension(R.dimen.dp_14);
    draw.setBounds(0, 0, dp_14, dp_14);
    // The icon is placed on a single space character so that it takes one position in the text.
    builder.append(TextTinter.imageSpan(" ", draw));
    builder.append("充值有问题，请联系");

    int color = Color.parseColor("#5790FF");
    SpannableString spannableString = TextTinter.tint("在线客服", color);
    // The click reaches this span only because setMovementMethod is applied below. Without
    // LinkMovementMethod the tinted support text would not respond.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        getEchatUrl();
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This keeps the tint colour instead of the default link colour and drops the underline
        // that ClickableSpan draws.
        if (ds != null) {
          ds.setColor(color);
          ds.setUnderlineText(false);
        }
      }
    }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    builder.append(spannableString);

    tvConnectQQ.setText(builder);
    tvConnectQQ.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * 进入eChat
   */
  private void getEchatUrl() {
    // The chat URL is fetched asynchronously. A non-empty URL opens it in WebActivity with the
    // online-service title, while an empty result or an error falls back to OnlineServiceActivity.
    ChannelInfoManager.INSTANCE.getChatUrl(new CallbackWithStatus() {
      @Override
      public void onSuccess(@Nullable String content) {
        if (!StringUtils.isEmpty(content)) {
          WebActivity.start(getContext(), content, AppUtils.getString(R.string.user_online_service), true, false, 1);
        } else {
          OnlineServiceActivity.start(getContext());
        }
      }

      @Override
      public void onErr(@Nullable Integer code, @Nullable String message) {
        OnlineServiceActivity.start(getContext());
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // These are the same three steps as title-bar action 2, so both exits notify wallet-count
    // listeners and return RESULT_OK.
    LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public PlaceholderView getPlaceholderView() {
    return placeholder;
  }

  @Override
  public SmartRefreshLayout getSmartRefreshLayout() {
    return smartRefreshLayout;
  }

  @Override
  protected void onRefreshData() {
    // Pull-to-refresh re-queries with the id from the intent. The orderQuery observer stops the
    // refresh animation.
    mPresenter.queryPayOrder(payOrderId);
  }

  @Override
  protected void bindEvent() {
    commonTitleBar.setListener((v, action, extra) -> {
      // Only action 2 is handled; every other title-bar action is ignored.
      if (action == 2) {
        LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
        setResult(RESULT_OK);
        finish();
      }
    });

    tvCancelOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VibratorManager.INSTANCE.optGlobeVibrator();
        showCancelDialog();
      }
    });

    tvPayOrder.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        VibratorManager.INSTANCE.optGlobeVibrator();
        if (orderEntity != null) {
          OrderEntity.ResultBean result = orderEntity.getResult();
          if (result != null) {
            payWallet(result);
          }
        }
      }
    });
    // The retry brings back the loading page; the orderQuery observer hides it on either outcome.
    placeholder.setPageErrorRetryListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPageLoading();
        mPresenter.queryPayOrder(payOrderId);
      }
    });

    mPresenter.walletDetail.observe(this, new LiveDataObserver<WalletRecordDetail>() {
      @Override
      public void onSuccess(WalletRecordDetail data) {
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
      }
    });

    mPresenter.orderQuery.observe(this, new LiveDataObserver<OrderEntity>() {
      @Override
      public void onSuccess(OrderEntity data) {
        // Both outcomes hide the loading page and stop the refresh, so the first load, retries and
        // pulls all end their indicators. Null data shows the empty page instead of the details.
        hidePageLoading();
        stopRefresh();
        if (data != null) {
          showData(data);
        } else {
          showPageEmpty("");
        }
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
        hidePageLoading();
        stopRefresh();
        showPageError("");
      }
    });

    mPresenter.orderClose.observe(this, new LiveDataObserver<OrderCloseEntity>() {
      @Override
      public void onSuccess(OrderCloseEntity data) {
        hideDialogLoading();
        String msgContent = "取消失败";
        if (data != null) {
          // Only a retCode of "SUCCESS" counts as cancelled. Any other code shows the server's
          // retMsg, or the fallback text when retMsg is empty.
          if ("SUCCESS".equals(data.getRetCode())) {
            cancelOrderSuccess();
          } else {
            ToastUtils.showToast(TextUtils.isEmpty(data.getRetMsg()) ? msgContent : data.getRetMsg());
          }
        } else {
          ToastUtils.showToast("取消失败");
        }
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
        // A failed request shows the error message as given by the view model.
        hideDialogLoading();
        ToastUtils.showToast(errMsg);
      }
    });

    mPresenter.orderPaying.observe(this, new LiveDataObserver<OrderCloseEntity>() {
      @Override
      public void onSuccess(OrderCloseEntity data) {

      }

      @Override
      public void onFailed(int errCode, String errMsg) {

      }
    });

    mPresenter.qqList.observe(this, new LiveDataObserver<List<ConfigData>>() {
      @Override
      public void onSuccess(List<ConfigData> data) {
        // Only the first entry is used, and its value is stored under WALLET_CONNECT_QQ. A null or
        // empty list, a null first entry or a blank value leaves any earlier stored value in
        // place.
        if (data != null && !data.isEmpty() && data.get(0) != null && !TextUtils.isEmpty(data.get(0).value)) {
          SpUtil.put(WALLET_CONNECT_QQ, data.get(0).value);
        }
      }

      @Override
      public void onFailed(int errCode, String errMsg) {

      }
    });
  }

  /**
   * Builds a provider-specific payment bean from the order's channelId and param1, then hands it
   * to PayProvider. A channel other than the two handled here, or WeChat data without payParams,
   * leaves payBean null and only shows a toast.
   */
  private void payWallet(OrderEntity.ResultBean result) {
    int platform = 1;
    String channelId = result.getChannelId();
    PayBean payBean = null;
    // For WX_APP, param1 must be non-empty and is parsed by Gson as JSON into
    // OrderPayParamsEntity. Its payParams fields are copied one by one into a WechatPayBean.
    if ("WX_APP".equals(channelId) && !TextUtils.isEmpty(result.getParam1())) {
      platform = 1;
      String param1 = result.getParam1();
      Gson gson = new Gson();
      OrderPayParamsEntity orderPayParamsEntity = gson.fromJson(param1, OrderPayParamsEntity.class);
      if (orderPayParamsEntity != null) {
        if (orderPayParamsEntity.getPayParams() != null) {
          OrderPayParamsEntity.PayParamsBean payParams = orderPayParamsEntity.getPayParams();
          WechatPayBean sPayBean = new WechatPayBean();
          sPayBean.setSign(payParams.getSign());
          sPayBean.setAppId(payParams.getAppId());
          sPayBean.setTimeStamp(payParams.getTimeStamp());
          sPayBean.setPartnerId(payParams.getPartnerId());
          sPayBean.setPackageValue(payParams.getPackageValue());
          sPayBean.setNonceStr(payParams.getNonceStr());
          sPayBean.setPrepayId(payParams.getPrepayId());
          payBean = sPayBean;
        }
      }
    } else if ("ALIPAY_MOBILE".equals(channelId)) {
      platform = 3;
      AliPayBean aliPayBean = new AliPayBean();
      aliPayBean.setOrderInfo(result.getParam1());
      payBean = aliPayBean;
    }
    if (payBean != null) {
      // The platform number picks the provider instance. Success updates the page through
      // showPaySuccess, and any failure asks the user through showPayDialog whether payment
      // actually went through.
      PayProvider.getInstance(platform).pay(this, payBean, new PayListener() {
        @Override
        public void onSuccess(int platform) {
          showPaySuccess();
        }

        @Override
        public void onFailure(int platform, int code, String msg) {
          showPayDialog();
        }
      });
    } else {
      showToastMsgShort("支付渠道出错,请联系客服~");
    }
  }

  @Override
  protected void initData() {
    // Without an intent no order query runs, but the wallet QQ is still requested below.
    Intent intent = getIntent();
    if (intent != null) {
      payOrderId = intent.getStringExtra("payOrderId");
      isPayingOrder = intent.getBooleanExtra("isPayingOrder", false);
      showPageLoading();
      mPresenter.queryPayOrder(payOrderId);
      // payingOrder is sent after the query is issued. showPaySuccess later sends the same two
      // calls in the opposite order.
      if (isPayingOrder) {
        mPresenter.payingOrder(payOrderId);
      }
    }
    mPresenter.getWalletQQ();
  }

  @Override
  protected void processClick(View view) {

  }

  /**
   * Stores the whole entity before reading it, so the pay and cancel actions see the latest loaded
   * order. A null result leaves every view unchanged.
   */
  private void showData(OrderEntity data) {
    orderEntity = data;
    OrderEntity.ResultBean result = data.getResult();
    if (result != null) {
      ImgLoadUtil.loadWrap(mContext, result.getQpLogo(), ivTicketLogo, R.drawable.qiupiao_2);
      tvTypeName.setText(result.getBody());
      double amount = StringParser.toDouble(result.getAmount());
      // The amount is in hundredths. For example, "1990" parses to 1990.0, divides to 19.9 and
      // becomes "19.9" before getPatch00Str formats it. Any value not above zero, including 0,
      // gets the "-" prefix.
      String amountStr = StringUtils.getPatch00Str(String.valueOf(amount / 100));
      if (amount > 0) {
        tvChangeAmount.setText("+" + amountStr);
      } else {
        tvChangeAmount.setText("-" + amountStr);
      }
      BallTicketStatus status = BallTicketStatus.getStatus(StringParser.toInt(result.getStatus()));
      tvPayStatus.setText(status.getText());
      String channelId = result.getChannelId();
      tvPayMethod.setText(getPayment(channelId));
      // The create time is parsed to a long and formatted with TimeUtil's yyyy-MM-dd HH:mm:ss
      // pattern.
      String dateString = TimeUtil.getStringByFormat(StringParser.toLong(result.getCreateTime()), "yyyy-MM-dd HH:mm:ss");
      tvCreateTime.setText(dateString);
      tvOrderNum.setText(result.getPayOrderId());
      // The pay and cancel row appears for WX_APP only at status 0 and for ALIPAY_MOBILE only at
      // status 1. For any other channel the row keeps its current visibility.
      boolean isWxPay = "WX_APP".equals(channelId);
      if (isWxPay) {
        llOrderAction.setVisibility(status.getStatus() == 0 ? View.VISIBLE : View.GONE);
      } else if ("ALIPAY_MOBILE".equals(channelId)) {
        llOrderAction.setVisibility(status.getStatus() == 1 ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * Returns the Chinese label for the two known channel ids; any other id, including null, yields
   * an empty string.
   */
  private String getPayment(String channelId) {
    String paymentsStr = "";
    if ("WX_APP".equals(channelId)) {
      paymentsStr = "微信支付";
    } else if ("ALIPAY_MOBILE".equals(channelId)) {
      paymentsStr = "支付宝支付";
    }
    return paymentsStr;
  }

  /**
   * Updates the status text and hides the action row locally first. It then notifies wallet
   * listeners and asks the view model to mark the order paying and re-query it with the loaded
   * order's own id.
   */
  private void showPaySuccess() {
    tvPayStatus.setText("交易成功");
    llOrderAction.setVisibility(View.GONE);
    LiveEventBus.get("KEY_WALLET_COUNT", String.class).post("");
    if (orderEntity != null) {
      OrderEntity.ResultBean result = orderEntity.getResult();
      if (result != null) {
        String payOrderId = result.getPayOrderId();
        mPresenter.payingOrder(payOrderId);
        mPresenter.queryPayOrder(payOrderId);
      }
    }
  }

  private void showPayDialog() {
    // Shown after a payment failure or cancel. Cancel only dismisses the dialog, while "已完成支付"
    // dismisses it and finishes the screen without posting the wallet event or setting a result.
    CommonDialog dialog = new CommonDialog(this, "确认支付", "如果已支付成功，请点击“已完成支付”");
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
        finish();
      }
    });
    dialog.show();
    // The confirm label is replaced after show() is called on the dialog.
    dialog.setSureText("已完成支付");
  }

  private void showCancelDialog() {
    // Confirming shows the dialog loader and sends closeOrder for the loaded order's id. The
    // orderClose observer hides the loader on every outcome.
    CommonDialog dialog = new CommonDialog(this, "", "是否确定取消订单？");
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
        if (orderEntity != null) {
          OrderEntity.ResultBean result = orderEntity.getResult();
          if (result != null) {
            String payOrderId = result.getPayOrderId();
            showDialogLoading();
            mPresenter.closeOrder(payOrderId);
          }
        }
      }
    });
    dialog.show();
    dialog.setSureText("确定");
  }

  /**
   * Only the local views change here: the status reads closed and the action row is hidden, with
   * no re-query.
   */
  private void cancelOrderSuccess() {
    tvPayStatus.setText("交易关闭");
    llOrderAction.setVisibility(View.GONE);
    ToastUtils.showToast("取消成功");
  }

  /**
   * This key is shared by the qqList observer, which writes it, and getConnectQQ, which reads it.
   */
  public static final String WALLET_CONNECT_QQ = "WALLET_CONNECT_QQ";

  /**
   * Builds the QQ contact line: reminder icon, prompt text and a 12 by 14 QQ icon. With no stored
   * QQ it appends the errorTip text as a link that requests the QQ again through getWalletQQ;
   * otherwise it appends the stored number, tinted and not clickable.
   */
  private SpannableStringBuilder getConnectQQ() {
    int dp_12 = (int) getResources().getDimension(R.dimen.dp_12);
    int dp_14 = (int) getResources().getDimension(R.dimen.dp_14);
    String qq = SpUtil.getString(WALLET_CONNECT_QQ);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    Drawable draw = getResources().getDrawable(R.drawable.icon_tixing);
    draw.setBounds(0, 0, dp_14, dp_14);
    builder.append(TextTinter.imageSpan(" ", draw));
    builder.append("充值有问题，请联系客服");
    Drawable drawQQ = getResources().getDrawable(R.drawable.icon_qq);
    drawQQ.setBounds(0, 0, dp_12, dp_14);
    builder.append(TextTinter.imageSpan(" ", drawQQ));
    if (TextUtils.isEmpty(qq)) {
      int color = Color.parseColor("#5191ec");
      SpannableString spannableString = TextTinter.tint(errorTip, color);
      spannableString.setSpan(new ClickableSpan() {
        @Override
        public void onClick(@NonNull View widget) {
          mPresenter.getWalletQQ();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
          super.updateDrawState(ds);
          if (ds != null) {
            ds.setColor(color);
            ds.setUnderlineText(false);
          }
        }
      }, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      builder.append(spannableString);
    } else {
      builder.append(TextTinter.tint(qq, Color.parseColor("#5191ec")));
    }
    return builder;
  }
}
