/*
 * Limits how long a viewer who is not logged in can watch before being asked to log in. Once
 * startTimer registers it, a polling callback adds one to a watch-time counter logged as seconds.
 * The counter is loaded from AndroidSpUtils and saved back by cancel, so time adds up across
 * visits. Past First_Time a closable login dialog is shown, and the stored flag normally limits
 * this to once. Past Second_Time the dialog is shown whenever it is not already up. Dismissing the
 * dialog or logging in switches playback quality through the definition listener.
 */
package com.galvarel.app.base.common.manager;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.data.bean.LiveVideo;
import com.galvarel.app.base.common.dialog.MatchLiveLoginDialog;
import com.galvarel.app.base.common.utils.AndroidSpUtils;
import com.zalmebex.sncomponent.loglib.Logan;
import com.yb.ballworld.utils.PollingCall;
import com.yb.ballworld.utils.PollingTimeHelper;

/**
 *
 * @description : 在线直播间登录限制 相关逻辑处理
 */

public class LiveLoginLimitManager {

    /**
     * Two and five minutes, compared with the counter, which grows by getRateValue, that is one,
     * per polling callback.
     */
    private final int First_Time = 2 * 60;

    private final int Second_Time = 5 * 60;
    private int mLookTime = 0;

    private String Has_Look_Time = "HAS_LOOK_TIME";

    private String HasShowOneTime = "HasShowOneTime";

    private MatchLiveLoginDialog loginDialog;

    private FragmentActivity mContext;

    private FragmentManager mManager;

    private LiveVideo.OnDefinitionChangeListener changeListener;

    public LiveLoginLimitManager(FragmentActivity context, FragmentManager manager) {
        this.mContext = context;
        this.mManager = manager;
        // Resumes the stored total, so a viewer already past Second_Time is prompted on the first
        // callback.
        mLookTime = AndroidSpUtils.getInt(Has_Look_Time, 0);

    }

    private void initDialog(Context context,FragmentManager manager) {
        // 这里初始化一个登录 dialog
        loginDialog = new MatchLiveLoginDialog();
        fragmentManager = manager;
        loginDialog.setOnLoginClickListener(() -> {
                    //登录
                    ARouter
                            .getInstance()
                            .build("/USER/LoginRegisterActivity")
                            .navigation(context);
                }

        );
        // Closing the prompt drops playback to 标清.
        loginDialog.setOnDialogDismissListener(() -> {
            if (changeListener != null) {
                changeListener.onChange("标清", 0);
            }
        });
    }

    PollingCall call = new PollingCall() {
        @Override
        public int getRateValue() {
            return 1;

        }

        @Override
        public void callBack(long time) {
            optTime();
        }
    };

    private void optTime() {
        Logan.d("LiveLoginLimitManager ====>>>  看了 " + mLookTime + " s");
        // The counter does not advance while the prompt is on screen.
        if (loginDialog != null && loginDialog.isShowing()){
            return;
        }
        mLookTime += call.getRateValue();
        // Checked after counting, so logged-in viewers still add to the stored total but are never
        // prompted.
        if (LoginManager.isLogin()) {
            return;
        }
        // Example: a total of 300 becomes 301 and shows the prompt with setShowClose(false); a
        // total of 120 becomes 121 and, with the flag unset, shows it with setShowClose(true).
        if (getLookTime() > Second_Time) {
            show(false);
        } else if (getLookTime() > First_Time && !AndroidSpUtils.getBoolean(HasShowOneTime, false)) {
            // The flag is saved only when the activity is resumed, because otherwise show cancels
            // polling instead of displaying, and the closable prompt may come again after
            // startTimer.
            boolean canShow = mContext != null && mContext.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
            show(true);
            if (canShow) {
                AndroidSpUtils.put(HasShowOneTime,true);
            }
        }
    }

    public void startTimer() {
        PollingTimeHelper.INSTANCE.addCallBack(call);
    }

    private int getLookTime() {
        return mLookTime;
    }

    private FragmentManager fragmentManager;
    public void show(boolean isOne) {
        // 只在页面处于前台时弹出登录框，否则停止计时
        if (mContext == null || mContext.isFinishing()|| mContext.isDestroyed() || mContext.getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
            Logan.d("LiveLoginLimitManager ====>>>  activity 状态===>> " + mContext.isFinishing() + " " + mContext.isDestroyed() + "  " + (
                    mContext.getLifecycle().getCurrentState() !=
                            Lifecycle.State.RESUMED) + " ");
            // Polling stays stopped until startTimer is called again, and cancel saves the current
            // total.
            cancel();
            return;
        }
        if (loginDialog == null) {
            initDialog(mContext,mManager);
        }
        if (loginDialog == null || fragmentManager == null){
            return;
        }
        try {
            // Any earlier showing is dismissed before showing again; exceptions from either call
            // are printed and ignored.
            dismiss();
            loginDialog.showDialog(fragmentManager);
            loginDialog.setShowClose(isOne);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        try {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On login, polling stops, the total is saved, the prompt closes and playback switches to 原画质.
     */
    public void onLoginStateChange(boolean isLogin) {
        if (isLogin) {
            cancel();
            dismiss();
            if (changeListener != null) {
                changeListener.onChange("原画质", 0);
            }
        }
    }

    public void onLiveStateChange(boolean isLiving) {
        if (!isLiving) {
            cancel();
            dismiss();
        }
    }


    public void cancel() {
        PollingTimeHelper.INSTANCE.removeCallBack(call);
        // Saving here carries the total over to the next instance created.
        AndroidSpUtils.put(Has_Look_Time, getLookTime());
    }

    public void onDestroy() {
        dismiss();
        cancel();
    }

    public void setDefinitionChangeListener(LiveVideo.OnDefinitionChangeListener changeListener) {
        this.changeListener = changeListener;

    }
}
