/*
 * A bottom dialog with a wheel of bank names. setBankList copies the names into the wheel, and the
 * wheel's loop listener records the chosen index. Confirm passes that name to onSure, cancel calls
 * onCancel, and both dismiss. setBankList uses the wheel found in onCreate, so it must be called
 * after the dialog has been created.
 */
package com.galvarel.app.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.user.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalBindBankCardDialog extends Dialog {
    private TextView tvCancel, tvSubmit;
    private onSelectListener listener;
    private BankListView codeLoopView;
    /**
     * Stays 0 until the wheel reports a move, so confirming without scrolling picks the first
     * name.
     */
    private int codePosition;
    private List<String> codeList = new ArrayList<>();

    public WithdrawalBindBankCardDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_withdrawal_bind_bank_card_layout);
        // Any failure while setting up the window or views is only logged.
        try {
            setCanceledOnTouchOutside(true);
            final Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            initView();
            bindClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvCancel = findViewById(R.id.tv_cancel_bank_card);
        tvSubmit = findViewById(R.id.tv_submit_bank_card);
        codeLoopView = findViewById(R.id.picker_code);
    }

    private void bindClick() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onCancel();
                }
                dismiss();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bounds check skips the callback when the list is empty, but the dialog still
                // closes.
                if (listener != null && codePosition < codeList.size()){
                    listener.onSure(codeList.get(codePosition));
                }
                dismiss();
            }
        });
        codeLoopView.setLoopListener(item -> codePosition = item);
    }

    public void addSelectListener(onSelectListener listener){
        this.listener = listener;
    }

    public void setBankList(List<String> bankList){
        // An empty list is ignored, and the previous names stay on the wheel.
        if (!bankList.isEmpty()){
            codeList.clear();
            codeList.addAll(bankList);
            codeLoopView.setDataList(codeList);
        }
    }

    public interface onSelectListener{
        void onCancel();

        void onSure(String bank);
    }
}
