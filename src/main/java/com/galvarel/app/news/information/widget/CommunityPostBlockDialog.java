/*
 * Shows a centered, full-width dialog for blocking a user. A moderator picks one duration from a
 * list, then confirms, declines or opens the block history. The constructor stores the options and
 * nickname, and onCreate sets up the window and calls initView to wire the views. Tapping a row
 * records its position, enables the confirm button and marks that row in the adapter. The three
 * buttons pass the recorded position to the ClickListener, and none of them dismisses the dialog.
 */
package com.galvarel.app.news.information.widget;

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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.SelectData;

import java.util.List;

public class CommunityPostBlockDialog extends Dialog {
    private Context context;
    private TextView tvTitle, tvCancel, tvSure;
    private String mNickName;
    private RecyclerView rvContent;
    private CommunitySelectDialogAdapter mAdapter;
    private ImageView ivBlockHistory;
    private List<SelectData> selectList;
    /**
     * Stays 0 until a row is tapped, so cancel and history can report position 0 before any choice
     * is made.
     */
    private int selectPos;
    private ClickListener mSureOrCancelListener;

    public CommunityPostBlockDialog(@NonNull Context context, List<SelectData> selectData, String nickName) {
        super(context, R.style.common_dialog);
        this.context = context;
        selectList = selectData;
        mNickName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_post_block);
        // Any exception during window setup or view wiring is printed and swallowed, which can
        // leave the dialog shown with unwired views.
        try {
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
        tvTitle.getPaint().setFakeBoldText(true);
        ivBlockHistory = findViewById(R.id.ivBlockHistory);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
        rvContent = findViewById(R.id.rvContent);
        // Passing true puts the adapter in block mode, where every label except "永久" gets the "天"
        // suffix.
        mAdapter = new CommunitySelectDialogAdapter(selectList, true);
        rvContent.setAdapter(mAdapter);

        // String concatenation turns a null nickname into the literal text "null".
        tvTitle.setText("禁封@" + mNickName);
        tvCancel.setText("暂不封禁");
        // Confirm starts disabled at half opacity, so a disabled view cannot deliver sure() before
        // a row is chosen.
        setBtnEnable(false);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is stored first, so the confirm handler reads the row just tapped.
                // setSelectData then clears every other row's flag.
                selectPos = position;
                setBtnEnable(true);
                mAdapter.setSelectData(position);
            }
        });
        ivBlockHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button does nothing until setClickListener has been called.
                if (mSureOrCancelListener != null) {
                    mSureOrCancelListener.history(selectPos);
                }
            }
        });

        tvCancel.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.cancel(selectPos);
            }
        });

        tvSure.setOnClickListener(view -> {
            if (mSureOrCancelListener != null) {
                mSureOrCancelListener.sure(selectPos);
            }
        });
    }

    /**
     * Enabled gives full opacity and disabled gives 0.5, so the button's state is visible as well
     * as functional.
     */
    private void setBtnEnable(boolean isSelect) {
        tvSure.setEnabled(isSelect);
        tvSure.setAlpha(isSelect ? 1.0f : 0.5f);
    }

    public void setClickListener(ClickListener clickListener) {
        mSureOrCancelListener = clickListener;
    }

    /**
     * Each callback receives the position stored at the time of the click, not a fresh lookup.
     */
    public interface ClickListener {
        void cancel(int position);   //暂不封禁

        void sure(int position);  //确定

        void history(int position);  //查看封禁历史
    }
}
