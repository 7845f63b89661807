/*
 * A bottom popup for choosing a player position filter. Six options and a cancel button share one
 * click handler. The "all" option maps to 0 and the five positions map to 1 through 5, and the
 * chosen index goes to IndexSelectListener before the popup closes. isDota switches the five
 * labels between numbered positions and lane roles.
 */
package com.galvarel.app.match.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.common.widget.xpopup.BottomPopupView;
import com.galvarel.app.match.R;

public class PlayerPostionSelectBottomDialog extends BottomPopupView implements View.OnClickListener {

    private View rootView;
    private IndexSelectListener listener;
    /**
     * Set in the constructor and read once, when the labels are filled in.
     */
    private boolean isDota;

    public PlayerPostionSelectBottomDialog(@NonNull Context context,boolean isDota) {
        super(context);
        this.isDota = isDota;
        // initView needs rootView, which only onViewCreated assigns, so the popup's view must
        // already exist when super returns.
        initView(rootView);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_player_postion_filter, parent, false);
        return root;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        rootView = view;
    }

    private void initView(@NonNull View view) {
        view.findViewById(R.id.tv_all).setOnClickListener(this);
        TextView tv_one = view.findViewById(R.id.tv_one);
        tv_one.setText(isDota ? "一号位" : "上单");
        tv_one.setOnClickListener(this);
        TextView tv_two = view.findViewById(R.id.tv_two);
        tv_two.setText(isDota ? "二号位" : "打野");
        tv_two.setOnClickListener(this);
        TextView tv_three = view.findViewById(R.id.tv_three);
        tv_three.setText(isDota ? "三号位" : "中单");
        tv_three.setOnClickListener(this);
        TextView tv_four = view.findViewById(R.id.tv_four);
        tv_four.setText(isDota ? "四号位" : "ADC");
        tv_four.setOnClickListener(this);
        TextView tv_five = view.findViewById(R.id.tv_five);
        tv_five.setText(isDota ? "五号位" : "辅助");
        tv_five.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 if the clicked id matches none of the options.
        int index = -1;
        // Cancel closes the popup without calling the listener.
        if (v.getId() == R.id.tv_cancel){
            dismiss();
            return;
        }
        if (v.getId() == R.id.tv_all){
            index = 0;
        } else if (v.getId() == R.id.tv_one){
            index = 1;
        } else if (v.getId() == R.id.tv_two){
            index = 2;
        } else if (v.getId() == R.id.tv_three){
            index = 3;
        } else if (v.getId() == R.id.tv_four){
            index = 4;
        } else if (v.getId() == R.id.tv_five){
            index = 5;
        }

        // The listener must be set through setListener before any option is tapped.
        listener.onSlect(index);
        dismiss();
    }

    /**
     * Receives 0 for the "all" option and 1 to 5 for the position buttons, in order.
     */
    public interface IndexSelectListener {
        void onSlect(int index);
    }

    public void setListener(IndexSelectListener listener) {
        this.listener = listener;
    }
}
