/*
 * Lets the user block or report a comment by choosing a reason from a popup list placed next to
 * that comment, then sends the choice to the server. The constructor starts loading the reasons
 * into a shared list; showBlockPop builds the popup from that list, measures it, places it above
 * or below the anchor depending on the room below, and dims the background until it closes.
 * Picking any entry except the trailing cancel entry calls blockPost, which needs a logged-in
 * user. If no reasons have loaded yet, the popup is not shown; instead a reload starts and a toast
 * appears.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.BlockToast;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.adapter.TipOffAdapter;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.entity.Response;

public class NewsCommentBlockProvider {
    private PersonalHttpApi mHttpApi = new PersonalHttpApi();
    /**
     * Filled asynchronously by getReportReason and empty until the first successful load; each
     * successful load ends the list with a cancel entry.
     */
    private List<ReportAuthorReason> mBlockReasons = new ArrayList<>();
    private Activity mActivity;
    private LifecycleOwner mLifecycleOwner;
    /**
     * Chooses the reason request, where 3 picks one endpoint and any other value the other, and is
     * also sent with every report.
     */
    private int mIdType;

    public NewsCommentBlockProvider(Activity activity, LifecycleOwner lifecycleOwner, int idType) {
        mActivity = activity;
        mLifecycleOwner = lifecycleOwner;
        mIdType = idType;
        // Starts loading early so the reasons are usually ready by the first showBlockPop; the
        // request is asynchronous, so the list may still be empty then.
        getReportReason();
    }

    /**
     * When both rootView and transparentView are non-null they are used for dimming; otherwise the
     * whole activity window's alpha is lowered.
     */
    public void showBlockPop(View rootView, View transparentView, View anchor, String commentId) {
        if (mActivity == null)return;
        PopupWindow popupWindow = new PopupWindow(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_news_comment_pop_win, null);
        RecyclerView rvBlockReason = view.findViewById(R.id.rvBlockReason);
        FrameLayout flBlockReason = view.findViewById(R.id.flBlockReason);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Checked only after the popup has been built; when the list is empty that popup is
        // dropped unshown, so the user has to tap again once the reload succeeds.
        if (mBlockReasons.isEmpty()) {
            getReportReason();
            ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            return;
        }
        TipOffAdapter reasonAdapter = new TipOffAdapter(mBlockReasons);
        rvBlockReason.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // Guards against a position past the end of the list, since a reload clears and
            // refills the same list.
            if (mBlockReasons.size() > position) {
                ReportAuthorReason reason = mBlockReasons.get(position);
                // The cancel entry is recognised by its localized text, so a server reason with
                // exactly that text would also only close the popup.
                if (!reason.getReason().equals(AppUtils.getString(R.string.info_cancel))) {
                    blockPost(commentId, reason);
                }
            }
            popupWindow.dismiss();
        });
        // Undoes the dimming set at the end of this method, using the same branch choice: rootView
        // gets the lighter #aa000000 colour and transparentView is hidden, or the window alpha
        // goes back to 1.
        popupWindow.setOnDismissListener(() -> {
            if (rootView != null && transparentView != null) {
                rootView.setBackgroundColor(Color.parseColor("#aa000000"));
                transparentView.setVisibility(View.GONE);
            } else {
                backgroundAlpha(mActivity, 1f);
            }
        });
        // The content must be measured before it is shown so its height can decide between placing
        // it above or below the anchor.
        view.measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));
        int popWinHeight = popupWindow.getContentView().getMeasuredHeight();
        anchor.measure(makeDropDownMeasureSpec(anchor.getWidth()),
                makeDropDownMeasureSpec(anchor.getHeight()));
        int anchorHeight = anchor.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorY = location[1];
        // Compared with the anchor's top on screen; for example, with a screen 2000 tall and an
        // anchor at y 1700, only 300 is left below, so a popup 400 tall goes above.
        int screenHeight = ScreenUtils.getScreenHeight(mActivity);
        int yoff = 0;
        int paddingStart = (int) mActivity.getResources().getDimension(R.dimen.dp_18);
        int paddingEnd = (int) mActivity.getResources().getDimension(R.dimen.dp_17);
        int padding20 = (int) mActivity.getResources().getDimension(R.dimen.dp_7);
        // Not enough room below the anchor: show the popup above it
        if (popWinHeight > screenHeight - anchorY) {
            flBlockReason.setBackground(SkinCompatResources.getDrawable(mActivity, R.drawable.icon_pop_top));
            rvBlockReason.setPadding( paddingStart, 0, paddingEnd, padding20);
            // Shifts the popup up by its height plus the anchor height. For example, a popup 400
            // tall and an anchor 60 tall give yoff 460, so the popup's bottom ends at the
            // anchor's top.
            yoff = popupWindow.getContentView().getMeasuredHeight() + anchorHeight;
        } else {
            flBlockReason.setBackground(SkinCompatResources.getDrawable(mActivity, R.drawable.icon_pop_bottom));
            rvBlockReason.setPadding( paddingStart, padding20, paddingEnd, 0);
        }
        // The negative yoff moves the popup up from its usual drop-down spot below the anchor, and
        // Gravity.RIGHT lines up its right edge with the anchor's right edge.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, -yoff, Gravity.RIGHT);
        if (rootView != null && transparentView != null) {
            rootView.setBackgroundColor(Color.parseColor("#cc000000"));
            transparentView.setVisibility(View.VISIBLE);
        } else {
            backgroundAlpha(mActivity, 0.6f);
        }
    }

    /**
     * Turns a size or layout constant into a MeasureSpec: WRAP_CONTENT becomes UNSPECIFIED so the
     * view picks its own size, and any other value becomes EXACTLY; for example, an anchor width
     * of 120 gives EXACTLY 120.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    private void getReportReason() {
        if (mIdType == 3) {
            mHttpApi.getReportReasonOfInformationComment(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> data) {
                    // Clearing first keeps repeated reloads from piling up duplicate reasons; on
                    // failure the previous list stays unchanged.
                    mBlockReasons.clear();
                    mBlockReasons.addAll(data);
                    // Trailing "cancel" entry that only closes the popup
                    ReportAuthorReason cancelBean = new ReportAuthorReason();
                    cancelBean.setReason(AppUtils.getString(R.string.info_cancel));
                    mBlockReasons.add(cancelBean);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            });
        } else {
            mHttpApi.getReportReasonOfTopic(new ApiCallback<List<ReportAuthorReason>>() {
                @Override
                public void onSuccess(List<ReportAuthorReason> data) {
                    mBlockReasons.clear();
                    mBlockReasons.addAll(data);
                    ReportAuthorReason cancelBean = new ReportAuthorReason();
                    cancelBean.setReason(AppUtils.getString(R.string.info_cancel));
                    mBlockReasons.add(cancelBean);
                }

                @Override
                public void onFailed(int errCode, String errMsg) {
                }
            });
        }

    }

    /**
     * Reports need a logged-in user; without one the login screen opens and no request is sent.
     */
    private void blockPost(String commentId, ReportAuthorReason reason) {
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo == null && mActivity != null) {
            NavigateToDetailUtil.toLogin(mActivity);
            return;
        }
        // The lifecycle owner ties the callback below to it, so a report is not sent without one.
        if (mLifecycleOwner == null || reason == null) return;
        mHttpApi.reportAuthorOrPost(reason.getReason(), commentId, reason.getId(), mIdType, new LifecycleCallback<Response>(mLifecycleOwner) {
            @Override
            public void onSuccess(Response data) {
                // Only code 200 shows the success toast; other codes end silently, and only
                // transport failures show the network toast.
                if (data.getCode() == 200) {
                    BlockToast.show(mActivity,1);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        });
    }

    /**
     * Dims or restores the whole activity window through its alpha; any exception is printed and
     * ignored, so a failure here never stops the popup.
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
