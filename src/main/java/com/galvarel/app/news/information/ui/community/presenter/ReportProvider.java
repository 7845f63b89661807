/*
 * Implements the routed report service: init(Activity) builds a TipOffDialog, wires its item click
 * and loads the report reasons into it. show(reportId, type) stores the target and opens the
 * dialog only once reasons are loaded; otherwise it shows a toast and fetches them again. Picking
 * a reason closes the dialog and requires a logged-in user, else it opens login. It then sends the
 * report through reportTopic with the stored id and type. init(Activity) must run before show,
 * because init(Context) creates nothing.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.widget.DialogInterface;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;
import com.galvarel.app.news.information.widget.TipOffDialog;

import java.util.List;

import rxhttp.wrapper.entity.Response;

@Route(path = "/INFORMATION/ireport_provider")
public class ReportProvider implements IReportProvider {
    /**
     * Stays null until init(Activity) gets a non-null activity, and show does nothing while it is
     * null.
     */
    private TipOffDialog dialog;
    private PersonalHttpApi personalHttpApi = new PersonalHttpApi();
    private Activity activity;


    /**
     * Together with type, this is set by show just before the dialog opens and read by the click
     * listener, so a click reports the target of the most recent successful show.
     */
    private String reportId;
    private int type;

    @Override
    public void show(String reportId, int type) {
        try {
            // A null or empty reportId, or a missing dialog, is ignored without feedback.
            if (dialog != null && !TextUtils.isEmpty(reportId)) {
                // An empty reason list means the fetch has not returned or has failed. The dialog
                // is not opened with no choices; a retry is started instead, and the caller must
                // invoke show again once reasons arrive.
                if (dialog.getList() == null || dialog.getList().isEmpty()) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
                    getReportReason();
                    return;
                }
                // The target is stored only on this path, so a show call that falls back to a
                // retry does not overwrite the target of an earlier one.
                this.reportId = reportId;
                this.type = type;
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void init(Activity activity) {
        if (activity == null) {
            return;
        }
        this.activity = activity;
        dialog = new TipOffDialog(activity);
        dialog.setDialogInterface(new DialogInterface<ReportAuthorReason>() {
            @Override
            public void onItemClick(ReportAuthorReason reportAuthorReason, int position) {
                try {
                    // The dialog closes before the login check, so it closes in both outcomes; a
                    // user sent to login must pick the reason again afterwards.
                    dialog.dismiss();
                    UserInfo userInfo = LoginManager.getUserInfo();
                    if (userInfo == null) {
                        NavigateToDetailUtil.toLogin(activity);
                        return;
                    }
                    reportTopic(reportAuthorReason, reportId, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        getReportReason();
    }

    private void getReportReason() {
        // Requests are tied to the activity's lifecycle through LifecycleCallback. If the activity
        // is not a LifecycleOwner, no reasons load and the dialog can never open.
        if (personalHttpApi == null || activity == null || !(activity instanceof LifecycleOwner)) {
            return;
        }
        personalHttpApi.getReportReasonOfAuthor(new LifecycleCallback<List<ReportAuthorReason>>((LifecycleOwner) activity) {
            @Override
            public void onSuccess(List<ReportAuthorReason> data) {
                if (data == null) {
                    return;
                }
                // A null or empty result leaves the dialog's current list unchanged, so show keeps
                // retrying.
                if (data.size() == 0) {
                    return;
                }
                if (dialog != null) {
                    dialog.setDate(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    public void reportTopic(ReportAuthorReason item, String videoId, int type) {
        if (personalHttpApi == null || activity == null || !(activity instanceof LifecycleOwner)) {
            return;
        }
        personalHttpApi.reportAuthorOrPost(item.getReason(), videoId, item.getId(), type, new LifecycleCallback<Response>((LifecycleOwner) activity) {
            @Override
            public void onSuccess(Response data) {
                // The "reported" toast appears for code 200, or for type 7 whatever the code; any
                // other response gives no feedback.
                if (data.getCode() == 200 || type == 7) {
                    ToastUtils.showToast(AppUtils.getString(R.string.info_had_report));
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Every request failure shows the generic network message, whatever errCode holds.
                ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
            }
        });
    }
}
