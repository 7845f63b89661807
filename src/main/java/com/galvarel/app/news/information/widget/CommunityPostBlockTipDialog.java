/*
 * Shows a centered, full-width, read-only dialog that reports a block. It displays the nickname,
 * time and duration strings plus a styled remaining-time text supplied by the caller. The close
 * icon dismisses it.
 */
package com.galvarel.app.news.information.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.news.R;

public class CommunityPostBlockTipDialog extends Dialog {
    private Context context;
    private TextView tvTitle;
    private String nickName;
    private String time;
    private String duration;
    /**
     * Kept as a SpannableString so that spans the caller set on it carry over into tvRemain.
     */
    private SpannableString remain;

    public CommunityPostBlockTipDialog(@NonNull Context context, String nickName, String time, String duration, SpannableString remain) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.nickName = nickName;
        this.time = time;
        this.duration = duration;
        this.remain = remain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_block_tip);
        // Exceptions in window setup or view wiring are printed and swallowed, which can leave the
        // dialog shown unpopulated.
        try {
            // Outside touches do not close the dialog. The close icon, or Dialog's default
            // back-key cancel, must be used instead.
            setCanceledOnTouchOutside(false);
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        ImageView ivClose = findViewById(R.id.ivClose);
        TextView tvTime = findViewById(R.id.tvTime);
        TextView tvDuration = findViewById(R.id.tvDuration);
        TextView tvRemain = findViewById(R.id.tvRemain);

        tvTitle.setText(nickName);
        tvTime.setText(time);
        tvDuration.setText(duration);
        tvRemain.setText(remain);

        tvTitle.getPaint().setFakeBoldText(true);

        // This is the only dismissal path wired inside the layout.
        ivClose.setOnClickListener(view -> {
            dismiss();
        });
    }
}
