/*
 * Bottom-sheet dialog for the match reminder scope: all matches, followed matches or off, stored
 * as 1, 2 or 3 through MatchNoticeManager. initView checks the option that matches the stored
 * value. A click maps the view to its number, passes the listener the text that
 * MatchNoticeManager.getMatchNotice returns for that number, saves the number and dismisses.
 */
package com.galvarel.app.match.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.widget.CheckableTextView;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.match.R;

public class ScoreEsportSetMatchRemainDialog extends Dialog implements View.OnClickListener{

    /**
     * Optional. When it is null, the choice is still saved, but no callback runs.
     */
    private OnSelectedListener listener = null;

    public ScoreEsportSetMatchRemainDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_esport_score_set_match_remain);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);
        initView();
    }

    private void initView() {
        CheckableTextView tv_all = findViewById(R.id.tv_all);
        CheckableTextView tv_attention = findViewById(R.id.tv_attention);
        CheckableTextView tv_close = findViewById(R.id.tv_close);
        tv_all.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        // 1: all matches, 2: followed matches, 3: off
        switch (MatchNoticeManager.getMatchNotice()) {
            // A stored value other than 1, 2 or 3 matches no case and leaves every option
            // unchecked.
            case 1:
                tv_all.setChecked(true);
                break;
            case 2:
                tv_attention.setChecked(true);
                break;
            case 3:
                tv_close.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Defaults to 1, so a click on any view other than the three options counts as all
        // matches.
        int notice = 1;
        int id = view.getId();
        if (R.id.tv_all == id) {
            notice = 1;
        } else if (R.id.tv_attention == id) {
            notice = 2;
        } else if (R.id.tv_close == id) {
            notice = 3;
        }
        if (listener != null) {
            // The listener gets the text for the new choice before the choice is saved.
            listener.onSelected(MatchNoticeManager.getMatchNotice(notice));
        }
        MatchNoticeManager.putMatchNotice(notice);
        dismiss();
    }

    public void setListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the display text for the chosen reminder scope.
     */
    public interface OnSelectedListener {
        public void onSelected(String noticeText);
    }
}
