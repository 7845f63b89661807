/*
 * Shows a centered, full-width dialog for deleting a post. The user picks one reason from a list,
 * then confirms or cancels. The options render in plain mode, so labels appear unchanged. A tap on
 * a row records its position, enables confirm and marks that row in the adapter. Both buttons hand
 * the recorded position to the listener, and neither dismisses the dialog itself.
 */
package com.galvarel.app.news.information.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.data.SelectData;

import java.util.List;

public class CommunityPostDeleteDialog extends Dialog {
    private Context context;
    private TextView tvTitle, tvCancel, tvSure;
    private RecyclerView rvContent;
    private CommunitySelectDialogAdapter mAdapter;
    private List<SelectData> selectList;
    /**
     * Defaults to 0, so cancel can report position 0 when no row was tapped.
     */
    private int selectPos;
    private SureOrCancelListener mSureOrCancelListener;
    
    public CommunityPostDeleteDialog(@NonNull Context context, List<SelectData> selectData) {
        super(context, R.style.common_dialog);
        this.context = context;
        selectList = selectData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_community_post_delete);
        // A failure while configuring the window or wiring views is printed and swallowed rather
        // than rethrown.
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
        tvCancel = findViewById(R.id.tvCancel);
        tvSure = findViewById(R.id.tvSure);
        rvContent = findViewById(R.id.rvContent);
        // Passing false shows each label exactly as stored, with no day suffix.
        mAdapter = new CommunitySelectDialogAdapter(selectList, false);
        rvContent.setAdapter(mAdapter);

        // Confirm stays disabled and half transparent until a row is chosen.
        setBtnEnable(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the position before the adapter rebinds, so sure() sees the latest tap.
                selectPos = position;
                setBtnEnable(true);
                mAdapter.setSelectData(position);
            }
        });
        // Clicks are ignored while no listener has been set.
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

    private void setBtnEnable(boolean isSelect) {
        tvSure.setEnabled(isSelect);
        tvSure.setAlpha(isSelect ? 1.0f : 0.5f);
    }

    public void setSureOrCancelListener(SureOrCancelListener sureOrCancelListener) {
        mSureOrCancelListener = sureOrCancelListener;
    }

    /**
     * Both callbacks receive the stored position, not the row under the finger.
     */
    public interface SureOrCancelListener {
        void cancel(int position);   //取消

        void sure(int position);  //确定
    }
}
