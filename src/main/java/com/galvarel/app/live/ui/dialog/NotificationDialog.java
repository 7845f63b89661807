/*
 * Steps through a queue of notifications, one per button tap, then closes and reports which ones
 * were shown. setListener wires the button and clicks it at once, so the first notification
 * appears without a tap. Each setData call shows the head of the list, records its id and removes
 * it. Once the list is empty, the next tap dismisses the dialog and passes the collected ids to
 * the read-finish listener.
 */
package com.galvarel.app.live.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.view.Window;
import android.widget.TextView;

import com.galvarel.app.base.baselib.data.live.data.entity.Notification;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.live.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationDialog extends BaseDialogFragment {

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvButton;
    private List<Notification> notifications;
    private List<String> readIds = new ArrayList<>();
    private OnReadFinishListener listener;

    /**
     * With this constructor notifications stays null, so the first setData call dismisses at once
     * with an empty id list.
     */
    public NotificationDialog() {
    }

    public NotificationDialog(List<Notification> notifications) {
        this.notifications = notifications;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notification_dialog;
    }

    @Override
    protected void initView() {
        setFullScreen(true);
        tvTitle = findView(R.id.tv_notif_title);
        tvContent = findView(R.id.tv_content);
        tvButton = findView(R.id.tv_bottom_btn);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tvButton.setOnClickListener(v -> setData());
        tvButton.performClick();
    }

    private void setData() {
        if (notifications == null || notifications.isEmpty()) {
            dismiss();
            if (listener != null) {
                listener.finish(readIds);
            }
            return;
        }
        // The label depends on how many remain before removal. With two queued, the first shows
        // the "next" label and the second the final label, and a third tap closes the dialog.
        tvButton.setText(notifications.size() > 1 ? "下一条" : "我知道了");
        Notification notification = notifications.get(0);
        tvTitle.setText(notification.getTitle());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(notification.getContent(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(notification.getContent()));
        }
        readIds.add(String.valueOf(notification.getId()));
        notifications.remove(0);
    }

    @Override
    protected void initDialog() {
        if (getDialog() == null) {
            return;
        }
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot close the dialog, so the button is the only way
        // out.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * This is separate from the no-argument setListener override above; without a listener the
     * collected ids are not reported.
     */
    public void setListener(OnReadFinishListener listener) {
        this.listener = listener;
    }

    public interface OnReadFinishListener {
        void finish(List<String> ids);
    }
}
