/*
 * Withdrawal form. The caller passes balances and the minimum in hundredths; the screen shows them
 * divided by 100 and multiplies the entered whole amount by 100 before posting it. The user picks
 * a method (Alipay or WeChat) from a wheel dialog and enters an amount and an account. postData
 * validates the input and sends it through UserHttpApi. The screen is started for a result with
 * request code 1100, and success returns RESULT_OK after one second. A LiveEventBus event
 * refreshes the shown collected amount.
 */
package com.galvarel.app.user.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.ColumnWheelDialog;
import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserHttpApi;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.regex.Pattern;

import jsc.kit.wheel.base.IWheel;

/**
 * @Description 提现
 */
public class WithdrawalActivity extends SystemBarActivity {
    CommonTitleBar commonTitleBar;
    /**
     * Amount already collected, in hundredths, shown divided by 100 in tvAward.
     */
    int alreadyMoney;
    /**
     * Available balance in hundredths. It is both the displayed total and the upper limit for a
     * withdrawal.
     */
    int totalMoney;
    /**
     * Only forwarded to the withdrawal record screen.
     */
    int totalCommission;
    private UserHttpApi userHttpApi = new UserHttpApi();
    /**
     * Minimum withdrawal in hundredths, kept as a string and parsed with Integer.parseInt wherever
     * it is used.
     */
    private String leastMoney;

    private TextView tvVisit,tvAward;
    private TextView tvWithrawal;
    private CommonEditText cetWithrawal;
    private CommonEditText cetWithrawalAccount;
    private Button btnWithdraw;

    public static void startActivity(Activity activity, String uid, int alreadyMoney, int totalMoney, int totalCommission, String leastMoney) {
        Intent intent = new Intent();
        intent.setClass(activity, WithdrawalActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("alreadyMoney", alreadyMoney);
        intent.putExtra("totalMoney", totalMoney);
        intent.putExtra("totalCommission", totalCommission);
        intent.putExtra("leastMoney", leastMoney);

        activity.startActivityForResult(intent, 1100);
    }


    @Override
    public void initVM() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_withrawal;
    }

    private TextView tvVisitHint;
    private TextView tv_withrawal_way;

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        tvVisit = findViewById(R.id.tv_visit);
        tvAward = findViewById(R.id.award);
        tvWithrawal = findViewById(R.id.tv_withrawal);
        cetWithrawal = findViewById(R.id.cetWithrawal);
        cetWithrawalAccount = findViewById(R.id.cet_withrawal_account);
        btnWithdraw = findViewById(R.id.btn_tixian);
        tvVisitHint = findViewById(R.id.tv_visit_hint);
        tv_withrawal_way = findViewById(R.id.tv_withrawal_way);

        Intent intent = getIntent();
        alreadyMoney = intent.getIntExtra("alreadyMoney", 0);
        totalMoney = intent.getIntExtra("totalMoney", 0);
        totalCommission = intent.getIntExtra("totalCommission", 0);
        leastMoney = intent.getStringExtra("leastMoney");

        // Integer division drops the fraction, so 12345 displays as "123".
        tvVisit.setText(totalMoney / 100 + "");
        tvAward.setText(alreadyMoney / 100 + "");

        commonTitleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        commonTitleBar.getRightImageButton().setImageResource(R.drawable.ic_yongji);
        TextView tip = (TextView) findViewById(R.id.tv_tip);
        // The tip and the input hint both show the minimum in whole units; for example, leastMoney
        // "1000" shows 10.
        tip.setText("最低提现金额为" + (Integer.parseInt(leastMoney) / 100) + "元");
        cetWithrawal.setHint("最低提现为" + (Integer.parseInt(leastMoney) / 100) + "元");
    }

    @Override
    protected void bindEvent() {
        tv_withrawal_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        tvWithrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills in the whole balance in whole units with the fraction dropped; totalMoney
                // 12345 fills in "123".
                cetWithrawal.setText(totalMoney / 100 + "");
            }
        });
        // Limits the account field to the listed characters and reports the password text
        // variation as its input type.
        cetWithrawalAccount.setKeyListener(new DigitsKeyListener() {
            @Override
            public int getInputType() {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }

            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`".toCharArray();
            }
        });
        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postData();
            }
        });
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Actions 1 and 2 close the screen; actions 3 and 4 open the record screen with
                // the commission and the collected amount.
                if (action == 2 || action == 1) {
                    // 关闭页面
                    finish();
                } else if (action == 4 || action == 3) {
                    // 页面跳转
                    WithdrawalRecordActivity.startActivity(WithdrawalActivity.this, totalCommission, alreadyMoney);
                }
            }
        });
        // The posted value is in hundredths, like alreadyMoney, so it is divided by 100 for
        // display.
        LiveEventBus.get("KEY_WITHDRAW_ALREADYMONEY", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                //已领取
                tvAward.setText(integer / 100 + "");
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Wheel entries for the method dialog. The confirm callback identifies the choice by comparing
     * its text with the Alipay string.
     */
    IWheel[] wheels = new IWheel[]{new IWheel() {
        @Override
        public String getShowText() {
            return AppUtils.getString(R.string.user_alipay);
        }
    }, new IWheel() {
        @Override
        public String getShowText() {
            return AppUtils.getString(R.string.user_wechat);
        }
    }};


    private void showDialog() {
        ColumnWheelDialog<IWheel> dialog = new ColumnWheelDialog<>(this);
        dialog.setShowCount(4);
        dialog.setItemVerticalSpace((int) getResources().getDimension(R.dimen.dp_20));
        dialog.setTextSize(getResources().getDimension(R.dimen.sp_17));
        dialog.show();
        dialog.setTitle(AppUtils.getString(R.string.user_withrawal_way));
        dialog.setItems(wheels);

        dialog.setCancelButton(TextTinter.tint(AppUtils.getString(R.string.user_cancel), Color.parseColor("#a5a5a5")), new ColumnWheelDialog.OnClickCallBack<IWheel>() {
            @Override
            public boolean callBack(View v, IWheel iWheel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                return false;
            }
        });

        dialog.setOKButton(TextTinter.tint(AppUtils.getString(R.string.user_sure), Color.parseColor("#cb9a66")), new ColumnWheelDialog.OnClickCallBack<IWheel>() {
            @Override
            public boolean callBack(View v, IWheel iWheel) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // 支付宝为2，微信为1
                withdrawWay = iWheel.getShowText().equals(AppUtils.getString(R.string.user_alipay))
                        ? 2 : 1;
                tv_withrawal_way.setText(iWheel.getShowText());
                return false;
            }
        });
    }

    /**
     * -1 means no method chosen yet, and postData refuses to submit until it becomes 1 or 2.
     */
    private int withdrawWay = -1;


    /**
     * Checks run in order, and the first failure shows a toast without sending anything. Example
     * with totalMoney 5000 and leastMoney "1000": input "60" gives 6000 > 5000, insufficient
     * balance; "5" passes that check but 5 < 10 fails the minimum; "20" posts "2000".
     */
    private void postData() {
        String money = cetWithrawal.getText().toString().trim();
        String account = cetWithrawalAccount.getText().toString().trim();
        if (-1 == withdrawWay) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_withrawal_way));
        } else if (TextUtils.isEmpty(money)) {
            ToastUtils.showToast(AppUtils.getString(R.string.user_please_write_num));
        } else if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast("请输入提现支付宝账号");
        } else if ((Integer.parseInt(money) * 100L) > totalMoney) {
            ToastUtils.showToast("余额不足");
        } else if (Integer.parseInt(money) < (Integer.parseInt(leastMoney) / 100)) {
            ToastUtils.showToast("最低提现金额为" + (Integer.parseInt(leastMoney) / 100) + "元");
        } else {
            showDialogLoading();
            // The amount is sent as a string in hundredths, together with the account and the
            // method code.
            userHttpApi.postDrawMoney(account, String.valueOf(Integer.parseInt(money) * 100), withdrawWay, new LifecycleCallback<String>(this) {
                @Override
                public void onSuccess(String s) {
                    // On success the loading dialog is not hidden. After 1000 ms a toast is shown,
                    // RESULT_OK is set for the caller and the screen finishes.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ToastUtils.showToast("提现成功，等待审核");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }, 1000);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // On failure the server message is shown and the form stays open for another
                    // attempt.
                    hideDialogLoading();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }

    /**
     * 用于验证微信号
     */
    public static boolean checkWX(String str) {
        // Matches the whole string: 5 to 19 letters, digits, underscores or hyphens. For example,
        // "ab_12" passes and "abcd" fails.
        String regex = "^[a-zA-Z0-9_-]{5,19}$";
        return Pattern.matches(regex, str);
    }

    @Override
    protected void processClick(View v) {

    }
}
