/*
 * Offers moderation actions on a community post through a small popup anchored to a view: banning
 * the post's author for a chosen period, or deleting the post with a chosen reason. The popup
 * leads into a block dialog or a delete dialog. Confirming either one stores the picked index in
 * selectPos, and the network call that follows reads its option back from the list that dialog
 * built, so the dialog must be shown before its action runs. Blocking first asks the server
 * whether the user is already banned, then either posts the ban or shows the remaining ban time.
 * Deleting posts the reason and broadcasts the deleted post id.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.SelectData;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockPop;
import com.galvarel.app.news.information.widget.CommunityPostBlockDialog;
import com.galvarel.app.news.information.widget.CommunityPostBlockTipDialog;
import com.galvarel.app.news.information.widget.CommunityPostDeleteDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CommunityBlockProvider {

    private CommunityHttpApi httpApi = new CommunityHttpApi();
    private boolean isCommunityAdmin = false;
    private Activity mActivity;
    private LifecycleOwner mLifecycleOwner;
    /**
     * Target of both actions. Each showBlockAndDeletePop call or setCommunityBlockBean call
     * replaces it, and the chosen ban period is written into it before the ban is posted.
     */
    private CommunityBlockBean mBlockBean = new CommunityBlockBean();
    private CommunityPostDeleteDialog deleteDialog;
    private CommunityPostBlockDialog blockDialog;
    private List< SelectData > deleteSelects;
    private List< SelectData > blockSelects;
    /**
     * Index chosen in the most recently confirmed dialog; it is read as an index into blockSelects
     * or deleteSelects, depending on which action follows.
     */
    private int selectPos;

    public CommunityBlockProvider(Activity activity, LifecycleOwner lifecycleOwner) {
        this.mActivity = activity;
        this.mLifecycleOwner = lifecycleOwner;
    }

    public void setCommunityBlockBean(CommunityBlockBean mBlockUserInfo) {
        this.mBlockBean = mBlockUserInfo;
    }

    /**
     * Does nothing without an activity. Otherwise it stores the bean so later dialogs and requests
     * act on it, then shows the popup; each of its two entries dismisses the popup and opens the
     * block or delete dialog.
     */
    public void showBlockAndDeletePop(CommunityBlockBean bean, View view) {
        if (mActivity == null) {
            return;
        }

        mBlockBean = bean;

        PopupWindow popupWindow = new PopupWindow(mActivity);
        View popupView = LayoutInflater.from(mActivity).inflate( R.layout.community_block_del, null);
        popupView.findViewById( R.id.tvBlock ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPostBlockDialog(mActivity);
            }
        });

        popupView.findViewById( R.id.tvDelete ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showPostDeleteDialog(mActivity);
            }
        });

        // However the popup is dismissed, including by an outside tap, full window opacity is
        // restored, undoing the 0.6 dimming applied when it was shown.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(mActivity, 1f);
            }
        });

        popupWindow.setContentView(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A fully transparent background gives the popup a drawable, so outside touches can
        // dismiss it without a visible frame being drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        ScreenUtils.getScreenWidth(mActivity);
        // Gravity.RIGHT aligns the popup's right edge with the anchor's right edge, directly below
        // it.
        PopupWindowCompat.showAsDropDown(popupWindow, view, 0, 0, Gravity.RIGHT);
        backgroundAlpha(mActivity, 0.6f);
    }

    /**
     * Rebuilds the five reason options on each call. Their order matters because deleteAction
     * sends the chosen option's one-based position as the delete type.
     */
    public void showPostDeleteDialog(Activity activity) {
        deleteSelects = new ArrayList<>();
        deleteSelects.add(new SelectData(AppUtils.getString( R.string.info_advertising_content),false));
        deleteSelects.add(new SelectData(AppUtils.getString( R.string.info_love_video_info),false));
        deleteSelects.add(new SelectData(AppUtils.getString( R.string.info_hurt_body),false));
        deleteSelects.add(new SelectData(AppUtils.getString( R.string.info_break_law),false));
        deleteSelects.add(new SelectData(AppUtils.getString( R.string.info_harmful_info),false));

        deleteDialog = new CommunityPostDeleteDialog(activity, deleteSelects);
        deleteDialog.setSureOrCancelListener(new CommunityPostDeleteDialog.SureOrCancelListener() {
            @Override
            public void cancel(int pos) {
                deleteDialog.dismiss();
            }

            @Override
            public void sure(int pos) {
                // The confirmed index is stored before the request so deleteAction can look up its
                // reason; without a lifecycle owner nothing is sent.
                deleteDialog.dismiss();
                selectPos = pos;
                if (mLifecycleOwner != null) {
                    deleteAction(mLifecycleOwner);
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Builds the six period options fresh on each call and passes the target's nickname to the
     * dialog; the history button leaves this flow and opens the ban history screen for the same
     * bean.
     */
    public void showPostBlockDialog(Activity activity) {
        blockSelects = new ArrayList<>();
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_1),false));
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_3),false));
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_7),false));
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_10),false));
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_30),false));
        blockSelects.add(new SelectData(AppUtils.getString( R.string.info_forever),false));

        blockDialog = new CommunityPostBlockDialog(activity, blockSelects, mBlockBean.getNickName());
        blockDialog.setClickListener(new CommunityPostBlockDialog.ClickListener() {
            @Override
            public void cancel(int pos) {
                blockDialog.dismiss();
            }

            @Override
            public void sure(int pos) {
                blockDialog.dismiss();
                selectPos = pos;
                if (mLifecycleOwner != null) {
                    blockAction(mLifecycleOwner);
                }
            }

            @Override
            public void history(int pos) {
                blockDialog.dismiss();
                CommunityBlockHistoryActivity.lunch(mActivity, mBlockBean);
            }
        });
        blockDialog.show();
    }

    /**
     * Checks the target's current ban state first: if isBanned is 1, the details of the existing
     * ban are shown instead of posting a new one. A null response goes to onFailed with an empty
     * message, which toasts the generic loading error.
     */
    private void blockAction(LifecycleOwner lifecycleOwner) {
        httpApi.getCommunityBlockPopup(mBlockBean.getUserId(), new LifecycleCallback< CommunityBlockPop >(lifecycleOwner) {
            @Override
            public void onSuccess(CommunityBlockPop data) {
                if(data!=null) {
                    if (1 != data.getIsBanned()) {
                        if (lifecycleOwner != null) {
                            blockPost(lifecycleOwner);
                        }
                    } else {
                        if (mActivity != null) {
                            showAlreadyBlockTip(mActivity,data);
                        }
                    }
                } else{
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(TextUtils.isEmpty(errMsg)?mActivity.getString(R.string.app_loading_error):errMsg);
            }
        });
    }

    private void blockPost(LifecycleOwner lifecycleOwner) {
        if (mBlockBean != null) {
            // The chosen label is sent as the day count in both branches; the banned type is 1
            // only when the label equals the literal permanent text, and 0 otherwise.
            if ("永久".equals(blockSelects.get(selectPos).text)) {
                mBlockBean.setDayNum(blockSelects.get(selectPos).text);
                mBlockBean.setBannedType("1");
            } else {
                mBlockBean.setDayNum(blockSelects.get(selectPos).text);
                mBlockBean.setBannedType("0");
            }

            httpApi.postCommunityBlock(mBlockBean, new LifecycleCallback< String >(lifecycleOwner) {
                @Override
                public void onSuccess(String data) {
                    try {
                        // Success requires code 200 and a true data flag. Any other code or flag
                        // toasts the server message, a parse failure toasts the generic error, and
                        // an empty body shows nothing.
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonObject = new JSONObject(data);
                            if (200 == jsonObject.optInt("code")) {
                                if(jsonObject.optBoolean("data")) {
                                    ToastUtils.showToast(AppUtils.getString(R.string.info_banned_success));
                                }else{
                                    onFailed(-1, jsonObject.optString("msg"));
                                }
                            } else {
                                onFailed(-1, jsonObject.optString("msg"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailed(-1, "");
                    }
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                    ToastUtils.showToast(TextUtils.isEmpty(errMsg)?mActivity.getString(R.string.app_loading_error):errMsg);
                }
            });
        }
    }

    /**
     * The ban time is reformatted from a seconds-precision pattern to minute precision; if that
     * throws, the raw string is shown instead so the dialog still opens.
     */
    private void showAlreadyBlockTip(Activity activity, CommunityBlockPop blockPop) {
        String nickName = "@"+blockPop.getNickname();
        String account_in = "";
        try{
            String stringByFormat = TimeUtil.getStringByFormat(TimeUtil.getDatelongMills("yyyy-MM-dd HH:mm:ss", blockPop.getBannedTime()), "yyyy-MM-dd HH:mm");
            account_in = AppUtils.getString( R.string.info_account_in)+ stringByFormat + AppUtils.getString( R.string.info_had_banned);
        }catch(Exception e){
            e.printStackTrace();
            account_in = AppUtils.getString( R.string.info_account_in) + blockPop.getBannedTime() + AppUtils.getString( R.string.info_had_banned);
        }

        String ban_time_is = AppUtils.getString( R.string.info_ban_time_is)+ blockPop.getDayNum()+ AppUtils.getString( R.string.info_day);

        String unblock = AppUtils.getString( R.string.info_deblocking_remain);
        String remainTime = getRemainTime(blockPop.getRemoveBannedTime());
        // Only the fixed prefix is colored; the remaining time after it keeps the dialog's default
        // style.
        SpannableString unblockStr = new SpannableString(unblock+remainTime);

        unblockStr.setSpan(new ForegroundColorSpan(activity.getResources().getColor( R.color.color_333333 )), 0,
                unblock.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CommunityPostBlockTipDialog dialog = new CommunityPostBlockTipDialog(activity, nickName, account_in,
                ban_time_is, unblockStr);
        dialog.show();
    }

    /**
     * Splits the gap between now and endTime into whole days, hours and minutes, and joins the
     * nonzero parts with their unit suffixes. For a gap of 90,061,000 ms that is 1 day, 1 hour and
     * 1 minute, giving "1天1小时1分钟". Zero or negative parts are dropped, so a gap under a minute or
     * an end time already past returns an empty string, and an unparseable endTime is returned
     * unchanged.
     */
    private String getRemainTime(String endTime) {
        try {
            Date curDate = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted and parsed back with the same pattern, so both times
            // lose their milliseconds and are compared at seconds precision.
            String curTime = formatter.format(curDate);

            long curTimeMill = formatter.parse(curTime).getTime();
            long endTimeMill = formatter.parse(endTime).getTime();
            int day = (int)((endTimeMill - curTimeMill) / (1000 * 60 * 60 * 24));
            int hour = (int)((endTimeMill - curTimeMill) % (1000 * 60 * 60 * 24) / (1000 * 60 * 60));
            int minute = (int)(((endTimeMill - curTimeMill) % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60) / (1000 * 60));
            StringBuilder sb = new StringBuilder();
            if (day > 0) {
                sb.append("" + day);
                sb.append("天");
            }

            if (hour > 0) {
                sb.append("" + hour);
                sb.append("小时");
            }

            if (minute > 0) {
                sb.append("" + minute);
                sb.append("分钟");
            }

            return sb.toString();
        } catch (ParseException e) {
            e.printStackTrace();
            return endTime;
        }

    }

    private void deleteAction(LifecycleOwner lifecycleOwner) {
        if (mBlockBean != null) {
            // Both the reason text and its one-based position are sent; picking the first option
            // sends type "1".
            String deletedReason = deleteSelects.get(selectPos).text;
            String deletedType = String.valueOf(selectPos+1);

            httpApi.postCommunityDelete(mBlockBean.getPostId(), deletedReason, deletedType,
                    new LifecycleCallback< String >(lifecycleOwner) {

                        @Override
                        public void onSuccess(String data) {
                            try {
                                if (!TextUtils.isEmpty(data)) {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // On code 200 the post id is broadcast under the admin delete
                                    // key so observers elsewhere can remove the post. Other codes
                                    // toast the server message, and an empty body shows nothing.
                                    if (200 == jsonObject.optInt("code")) {
                                        ToastUtils.showToast(AppUtils.getString(R.string.info_delete_notice_success));
                                        LiveEventBus.get("KEY_COMMUNITY_ADMIN_POST_DELETE",String.class).post(mBlockBean.getPostId());
                                    } else {
                                        onFailed(-1, jsonObject.optString("msg"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onFailed(-1, "");
                            }

                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            ToastUtils.showToast(TextUtils.isEmpty(errMsg)?mActivity.getString(R.string.app_loading_error):errMsg);
                        }
                    });
        }
    }

    /**
     * Sets the alpha of the whole activity window; if the window throws, the exception is printed
     * and the alpha stays as it was.
     */
    private void backgroundAlpha(Activity activity, float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
