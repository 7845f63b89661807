/*
 * Presents a centered two-button confirm dialog whose title, content and callback come from the
 * constructor. onCreate inflates a caller-chosen layout or the default one, widens the window, and
 * then initView fills the texts and wires both buttons to onClick. Each tap vibrates, reports true
 * for submit or false for cancel to the listener, and then dismisses, so the listener runs while
 * the dialog is still showing. Neither an outside tap nor the back key closes it.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.baselib.R;

/**
 * 通用2个按钮的dailog(没有输入嘛，或者单选，多选类的dialog)
 */
public class ConfirmCancleDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    /**
     * A value above zero is treated as a color resource id for the cancel text; zero keeps the
     * layout's color.
     */
    private int btnCancelColor = 0;
    private int btnSubmitColor = 0;
    private boolean titleVisible = true;
    private String title;
    private String content;

    private String positiveName;
    private String negativeName;
    private OnCloseListener listener;
    private SpannableString spannableContent;

    /**
     * Zero selects the default attention layout; any other value is used as a layout id, which
     * must contain the four text views that initView looks up.
     */
    private int layoutId = 0;

    public ConfirmCancleDialog(Context context, String title, String content, OnCloseListener listener) {
        super(context, R.style.dialogBlack);
        this.mContext = context;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId == 0 ? R.layout.dialog_attention_confirm : layoutId);
        setCanceledOnTouchOutside(false);
        try {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            //可以将Dialog的宽和高设置为全屏的效果
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }//try-catch语句结束
        // Runs outside the try, so an exception thrown while filling the views propagates from
        // onCreate instead of being printed.
        initView();
    }

    private void initView() {
        TextView contentTxt = (TextView) findViewById(R.id.contentTv);
        TextView titleTxt = (TextView) findViewById(R.id.titleTv);
        TextView submitTxt = (TextView) findViewById(R.id.submitTv);
        TextView cancelTxt = (TextView) findViewById(R.id.cancelTv);

        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);


        if (titleVisible) {
            titleTxt.setVisibility(View.VISIBLE);
        } else {
            titleTxt.setVisibility(View.GONE);
        }
        // A non-empty styled text wins over the plain content string; TextUtils.isEmpty treats
        // null as empty.
        if (!TextUtils.isEmpty(spannableContent)) {
            contentTxt.setText(spannableContent);
        } else {
            contentTxt.setText(content);
        }


        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }

        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        setCanceledOnTouchOutside(false);
        // This also blocks the back key, so the two buttons are the user's only way to close the
        // dialog.
        setCancelable(false);


        if (btnCancelColor > 0) {
            cancelTxt.setTextColor(mContext.getResources().getColor(btnCancelColor));
        }
        if (btnSubmitColor > 0) {
            submitTxt.setTextColor(mContext.getResources().getColor(btnSubmitColor));
        }

        setOnDismissListener(dialog -> {
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.cancelTv) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (listener != null)
                listener.onClick(this, false);
            dismiss();

        } else if (i == R.id.submitTv) {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (listener != null)
                listener.onClick(this, true);
            dismiss();

        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
