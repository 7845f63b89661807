/*
 * Times a follow prompt for the anchor. Once startTime runs, a 310-second countdown ticking every
 * 10 seconds shows the follow dialog on the tick reporting 300 seconds left, unless the source
 * type set by addFromType is 100. It shows the dialog again when the countdown ends, a case the
 * source type does not suppress. closeTime marks the anchor as followed and stops the countdown.
 * Each show and each dismissal is reported to the OnDialogShowType listener as true or false.
 */
package com.galvarel.app.base.common.manager;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.dialog.AttentionLiveDialog;
import com.galvarel.app.base.common.impl.CustomCountDownTimer;

/**
 * 关注主播处理管理器
 */
public class AttentionLiveManager {
private Context mContext;
   private FragmentManager fragmentManager;
   private  boolean isAtt = false;
   private AttentionLiveDialog attDialog;
   private OnDialogShowType showListener;
   private int from = 0;

   public AttentionLiveManager(Context context,FragmentManager fragmentManager, LifecycleOwner lifecycleOwner){
        mContext = context;
        this.fragmentManager = fragmentManager;
        init();
    }

    /**
     * Must be set before the countdown can show the dialog or the dialog is dismissed, since both
     * paths call it without a null check.
     */
    public void setShowListener(OnDialogShowType showListener){
        this.showListener = showListener;
    }

    public void addFromType(int type){
        from = type;
    }

    public void init(){
        attDialog = new AttentionLiveDialog();
        attDialog.setOnDismissListener(new BaseDialogFragment.OnBaseDialogDismissListener() {
            @Override
            public void onDismiss() {
                showListener.currentType(false);
            }
        });
    }

    public void startTime(){
        // Only starts when LoginManager returns user info, so without it this prompt never
        // appears.
        if (LoginManager.getUserInfo()!=null){
            limitTimer.start();
        }
    }

    public void closeTime(){
        isAtt = true;
        limitTimer.cancel();
    }

    public void setAnchorData(String nickName,String headUrl,String levelImg){
        if (null == attDialog) {
            return;
        }
        attDialog.setData(nickName,headUrl,levelImg);
    }

    private CustomCountDownTimer limitTimer = new CustomCountDownTimer(310000,10000){

        @Override
        protected void onTick(long millisUntilFinished) {

            if (isAtt){
                //关注成功，无需弹窗
                return;
            }

            // Matches only a reported remaining time of exactly 300000 ms, and never while the
            // dialog is already up.
            if (!isAtt&&millisUntilFinished == 300000&&!attDialog.isShowing()){
                if (from != 100) {
                    attDialog.showDialog(fragmentManager);
                    showListener.currentType(true);
                }
            }
        }


        @Override
        protected void onFinish() {
            // Returns early only when the anchor is followed and the dialog is showing; in every
            // other case the dialog is shown at the end.
            if (isAtt&&attDialog.isShowing()){
                return;
            }
            attDialog.showDialog(fragmentManager);
            showListener.currentType(true);
        }
    };

    public void addAttentionListener(View.OnClickListener listener){
        if (null==attDialog) {
            return;
        }
        attDialog.addOnAttentionListener(listener);
    }

    public interface OnDialogShowType{
        void currentType(boolean type);
    }

    public void onDismiss(){
        if (attDialog != null && attDialog.isVisible()){
            attDialog.dismissAllowingStateLoss();
        }
    }
}
