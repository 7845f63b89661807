/*
 * Shows a centered, full-width message dialog with sure and cancel buttons and an optional close
 * icon. The constructor stores the message. The setters store the button labels, the close flag
 * and the listener. onCreate reads all of these once through initView, so the setters must run
 * before the dialog is first shown. Sure and cancel only forward to the listener, and the close
 * icon dismisses without telling it.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.baselib.R;

public class ChoiceDialog extends Dialog {

    private SureOrCancelListener mSureOrCancelListener;
    private Context context;
    private String msg;
    private TextView tvMsg;
    private TextView tvSure;
    private TextView tvCancel;
    private String leftBtText;//取消按钮文字
    private String rightBtText;//确定按钮文字
    private ImageView ivClose;
    /**
     * Read only in initView; false hides the close icon with GONE, so it takes no layout space.
     */
    private boolean isShowCloseBt;

    public ChoiceDialog(@NonNull Context context, String msg) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice_layout);
        // Any exception from window setup or view lookup is printed and swallowed, so the dialog
        // still shows with whatever initView had wired before the failure.
        try {
            // Outside taps do not close the dialog, but the back key does, since it stays
            // cancelable.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            Window window = getWindow();
            // 获得窗口对象的布局参数
            WindowManager.LayoutParams params = window.getAttributes();
            // 设定悬浮窗口长宽属性
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvCancel = (TextView) findViewById(R.id.tv_title_publish_cancel);
        tvSure = (TextView) findViewById(R.id.tv_title_publish_sure);
        tvMsg.setText(msg);
        // Neither button closes the dialog; the listener decides whether to call dismiss, and
        // without a listener taps do nothing.
        tvSure.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure();
            }
        });
        tvCancel.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel();
            }
        });
        // A null or empty label keeps the button text from the layout.
        if (!TextUtils.isEmpty(leftBtText)) {
            tvCancel.setText(leftBtText);
        }

        if (!TextUtils.isEmpty(rightBtText)) {
            tvSure.setText(rightBtText);
        }

        ivClose.setVisibility(isShowCloseBt ? View.VISIBLE : View.GONE);
        // Dismisses directly, and no listener method is called.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setSureOrCancelListener(SureOrCancelListener mSureOrCancelListener) {
        this.mSureOrCancelListener = mSureOrCancelListener;
    }

    public void setLeftBtText(String leftBtText) {
        this.leftBtText = leftBtText;
    }

    public void setRightBtText(String rightBtText) {
        this.rightBtText = rightBtText;
    }

    public void setShowCloseBt(boolean showCloseBt) {
        isShowCloseBt = showCloseBt;
    }

    public interface SureOrCancelListener {
        void sure();

        void cancel();
    }
}
