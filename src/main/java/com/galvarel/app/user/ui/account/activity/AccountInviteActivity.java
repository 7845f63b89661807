/*
 * Shows the signed-in user's invite totals (invite count, commission and amount already withdrawn)
 * and links to withdrawal, the invite record list and sharing an invite link. Each time the screen
 * resumes it asks InviteVM for the account and the invite data. Results arrive in
 * onSuccessHandler, which fills the views and keeps the raw amounts in fields that the click
 * handlers later pass on. The invite URL is stored through LoginManager and read back when the
 * share button is pressed. A share-success bus event and an OK activity result both trigger
 * another load.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import capture.utils.SchedulersUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.template.ItemTemplateActivity;
import com.galvarel.app.base.common.base.template.ItemTemplateVM;
import com.galvarel.app.base.common.livedata.DataResultExt;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.ImageDecoder;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.InviteBean;
import com.galvarel.app.user.ui.account.activity.vm.InviteVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@Route(path = "/USER/AccountInviteActivity")
public class AccountInviteActivity extends ItemTemplateActivity<InviteBean> {


    /**
     * Filled in initView, so every method that touches these views must run after it.
     */
    private TextView tvVisit, award;
    private Button Withdraw, visit;
    private InviteVM mPresenter;
    /**
     * Raw amounts as received, not divided by 100; they are passed unchanged to
     * WithdrawalActivity.
     */
    private int alreadyMoney, totalMoney, totalCommission;
    private TextView withdrawTip;

    /**
     * svisit and saward are the counts as strings and stay null until the first successful load;
     * ruleExplain and leastMoney come from the launch extras.
     */
    private String svisit, saward, ruleExplain, leastMoney;

    /**
     * The extra keys written here are read back by getUid and initView.
     */
    public static void startActivity(Context context, String uid, String ruleExplain, String leastMoney) {
        Intent intent = new Intent();
        intent.setClass(context, AccountInviteActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("ruleExplain", ruleExplain);
        intent.putExtra("leastMoney", leastMoney);
        context.startActivity(intent);
    }

    @Override
    protected void initVM() {
        mPresenter = getViewModel(InviteVM.class);
    }

    @Override
    public ItemTemplateVM getVM() {
        return mPresenter;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.activity_account_invite;
    }


    @Override
    public void onSuccessHandler(DataResultExt data) {

        placeholder.hideLoading();
        if (data.getData() != null) {
            InviteBean inviteBean = (InviteBean) data.getData();
            svisit = String.valueOf(inviteBean.getTotalCount());
            saward = String.valueOf(inviteBean.getTotalCommission());
            alreadyMoney = inviteBean.getAlreadyMoney();
            totalMoney = inviteBean.getTotalMoney();
            totalCommission = inviteBean.getTotalCommission();
            tvVisit.setText(svisit);
            // Integer division by 100 drops the remainder, so a commission of 12345 shows as 123.
            // The withdrawn amount below is shown the same way.
            award.setText("" + (Integer.parseInt(saward) / 100));
            withdrawTip.setText("已提现 " + (alreadyMoney / 100) + "元");
            String inviteUrl = inviteBean.getInviteUrl();
            // Stored so the share button can read it later; until a load succeeds the share click
            // does nothing.
            LoginManager.setInviteUrl(inviteUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getAccount();
        mPresenter.loadData();
    }

    @Override
    public void onFailedHandler(int errCode, String errMsg) {
        getPlaceholder().showEmpty(AppUtils.getString(R.string.user_please_check_net));
    }

    @Override
    protected String getCenterText() {
        return null;
    }

    @Override
    protected CommonTitleBar getCommonTitleBar() {
        return null;
    }


    public String getUid() {
        return getIntent().getStringExtra("uid");
    }


    @Override
    protected void initView() {
        super.initView();
        ruleExplain = getIntent().getStringExtra("ruleExplain");
        leastMoney = getIntent().getStringExtra("leastMoney");
        // When the extra is empty the layout's own text is kept. Scrolling is enabled either way,
        // so long rules scroll inside the TextView.
        if (!TextUtils.isEmpty(ruleExplain)){
            ((TextView) findViewById(R.id.ruleExplain)).setText(ruleExplain);
        }
        ((TextView) findViewById(R.id.ruleExplain)).setMovementMethod(ScrollingMovementMethod.getInstance());

        TextView tv = commonTitleBar.getCenterTextView();
        tv.setText(AppUtils.getString(R.string.user_invite_friend));
        tv.setTextColor(Color.parseColor("#1e1e1e"));
        commonTitleBar.getLeftImageButton().setColorFilter(Color.parseColor("#1e1e1e"));
        commonTitleBar.getRightImageButton().setImageResource(R.drawable.yaoqing);
        Withdraw = findViewById(R.id.btn_tixian);
        visit = findViewById(R.id.btn_visit);
        tvVisit = findViewById(R.id.tv_visit);
        award = findViewById(R.id.award);
        withdrawTip = findViewById(R.id.withdraw_tip);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Actions 1 and 2 go back; actions 3 and 4 open the record list with the current
                // totals.
                if (action == 2 || action == 1) {
                    onLeftClick();
                } else if (action == 4 || action == 3) {
                    AccountInviteRecordActivity.startActivity(AccountInviteActivity.this, getUid(), svisit, saward);
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // Pull-to-refresh is turned off; fresh data comes only from onResume, the event bus and
        // onActivityResult.
        getSmartRefreshLayout().setEnableRefresh_2(false);

        Withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes the raw amounts and the minimum-amount extra exactly as held in the
                    // fields.
                    WithdrawalActivity.startActivity(AccountInviteActivity.this, getUid(),
                            alreadyMoney, totalMoney, totalCommission, leastMoney);
                } catch (Exception e) {
                }

            }
        });
        visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String inviteUrl = LoginManager.getInviteUrl();
                // Sharing needs the stored URL, so the click has no effect before a load has saved
                // one.
                if (!TextUtils.isEmpty(inviteUrl)) {
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            // saveImage runs on the scheduler from SchedulersUtils and its path is
                            // delivered on the main thread, where the share dialog is built.
                            String imgPath = saveImage();
                            emitter.onNext(imgPath);
                            emitter.onComplete();
                        }
                    }).subscribeOn(SchedulersUtils.getScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<String>() {

                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(String imgPath) {
                                    // The URL is passed twice, and the rules text is passed as ""
                                    // when it is empty.
                                    ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean(AppUtils.getString(R.string.user_dou_qiu_chang_xiang),
                                            inviteUrl,
                                            TextUtils.isEmpty(ruleExplain)?"":ruleExplain,
                                            imgPath, inviteUrl,
                                            getUid(), "0");
                                    ShareSdkUtils.showShare1(AccountInviteActivity.this, mShareSdkParamBean);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An exception thrown inside saveImage ends up here as a
                                    // toast.
                                    ToastUtils.showToast(AppUtils.getString(R.string.user_share_fail));
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            }
        });

        mPresenter.liveData.observe(this, new androidx.lifecycle.Observer<LiveDataResult<String>>() {
            @Override
            public void onChanged(LiveDataResult<String> liveDataResult) {
                if (liveDataResult.isSuccessed()) {
                    // Unlike onSuccessHandler, the value is shown as the string the view model
                    // sends, without dividing by 100.
                    withdrawTip.setText("已提现 " + liveDataResult.getData() + "元");
                }
            }
        });

        LiveEventBus.get("KEY_INVITE_SHARE_SUCCESS", String.class).observe(this, new androidx.lifecycle.Observer<String>() {
            @Override
            public void onChanged(String data) {
                // A share-success event on the bus reloads both the account and the invite data.
                mPresenter.getAccount();
                mPresenter.loadData();
            }
        });
    }

    // Copies the bundled invite logo into a cache file so it can be shared
    private String saveImage() throws Exception {
        String path = "invite_logo.png";
        AssetManager assetManager = mContext.getAssets();
        InputStream is = assetManager.open(path);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            // Closed in finally so the asset stream is released even if decoding throws.
            is.close();
        }
        File resultFile = ImageDecoder.cacheFile(mContext, path);
        FileOutputStream outputStream = new FileOutputStream(resultFile);
        try {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } finally {
            outputStream.close();
        }
        // The bitmap is recycled once written, because only the file path is handed on.
        bitmap.recycle();

        return resultFile.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the invite data is reloaded here; the account request is not repeated.
        if (resultCode == RESULT_OK) {
            mPresenter.loadData();
        }
    }
}
