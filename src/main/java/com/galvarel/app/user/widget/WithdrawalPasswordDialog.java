/*
 * A centred dialog for entering a withdrawal password. The back icon calls onCancel and the
 * confirm text calls onSure with the typed text. Neither closes the dialog, so the listener
 * decides when to dismiss it. clearEditText lets the caller wipe the input, for example before
 * asking again.
 */
package com.galvarel.app.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.widget.CommonEditText;
import com.galvarel.app.user.R;

import java.util.Objects;

public class WithdrawalPasswordDialog extends Dialog {
    private CommonEditText editPassWord;
    private onSelectListener listener;

    public WithdrawalPasswordDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_withdrawal_password_layout);
        try {
            setCanceledOnTouchOutside(true);
            final Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // Centred and stretched to the full screen width.
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        editPassWord = findViewById(R.id.common_edit_password);
        ImageView tvCancel = findViewById(R.id.ivPassBack);
        TextView tvSure = findViewById(R.id.tvSure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onCancel();
                }
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // requireNonNull throws if the field returns no text instead of passing null
                    // on.
                    listener.onSure(Objects.requireNonNull(editPassWord.getText()).toString());
                }
            }
        });
    }

    public void setOnSelectListener(onSelectListener listener){
        this.listener = listener;
    }

    public interface onSelectListener{
        void onCancel();

        void onSure(String password);
    }

    public void clearEditText(){
        // Before onCreate the field is unset, and the call does nothing.
        if (editPassWord != null){
            editPassWord.setText("");
        }
    }
}
