/*
 * Bottom dialog fragment with a single wheel of strings. The caller chains setDataList,
 * setSelectNum and setOnConfirmClickListener before the dialog is shown, because initView builds
 * the wheel from dataList and selectNum right away. Cancel only dismisses the dialog. Confirm
 * dismisses it and passes the wheel's selected string to the listener.
 */
package com.galvarel.app.match.ui.dialog;

import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.widget.picker.wheel.WheelView;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.match.R;
import com.galvarel.app.match.base.BaseDialogFragment;

import java.util.List;

public class SinglePickDialog extends BaseDialogFragment {
    private WheelView<String> pickerView;
    private TextView cancelTv;
    private TextView confirmTv;
    private OnConfirmClickListener clickListener;
    /**
     * Items shown on the wheel. This must be set before initView runs, since the wheel reads it
     * there.
     */
    private List<String> dataList;
    /**
     * Value to preselect. It is matched against dataList with equals.
     */
    private String selectNum;


    @Override
    protected int getLayoutId() {
        return R.layout.match_dialog_single_pick;
    }

    @Override
    protected void initView() {
        pickerView = (WheelView) findView(R.id.wv_dialog_picker);
        cancelTv = (TextView) findView(R.id.tv_dialog_cancel);
        confirmTv = (TextView) findView(R.id.tv_dialog_confirm);
        initOptionPickerView();
        setBottom(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(v -> dismiss());

        // The dialog is dismissed first, and the selection is then read from the kept pickerView
        // reference.
        confirmTv.setOnClickListener(v -> {
            dismiss();
            if(clickListener != null && pickerView != null){
                String num = pickerView.getSelectedItemData();
                clickListener.clickConfirm(num);
            }
        });
    }

    /**
     * Returns this so the setters can be chained while the dialog is built.
     */
    public SinglePickDialog setDataList(List<String> data) {
        this.dataList = data;
        return this;
    }

    public SinglePickDialog setSelectNum(String num) {
        this.selectNum = num;
        return this;
    }


    private void initOptionPickerView() {
        pickerView.setData(dataList);
        pickerView.setTextSize(17, true);
        pickerView.setAutoFitTextSize(true);

        // The selected and normal text colours come from one of two resource pairs, chosen by
        // whether the dark skin is active.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            //选中的文本字体颜色
            pickerView.setSelectedItemTextColorRes(R.color.color_ccffffff);
            //非选中的文本字体颜色
            pickerView.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            //选中的文本字体颜色
            pickerView.setSelectedItemTextColorRes(R.color.color_505B71);
            //非选中的文本字体颜色
            pickerView.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }

        //行距
        pickerView.setLineSpacing(15, true);
        //设置显示的条目数
        pickerView.setVisibleItems(7);
        //是否循环
        pickerView.setCyclic(false);
        //显示分隔线
        pickerView.setShowDivider(true);
        // ARGB literal, so the divider is fully opaque.
        pickerView.setDividerColor(0xFFE7F0FC);
        pickerView.setDividerHeight(0.5f, true);

        //默认选中项
        int index = dataList.indexOf(selectNum);
        // indexOf gives -1 when selectNum is not in the list. The wheel then keeps its default
        // position.
        if (index >= 0){
            pickerView.setSelectedItemPosition(index);
        }
    }


    public SinglePickDialog setOnConfirmClickListener(OnConfirmClickListener clickListener){
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Receives the selected item's text when confirm is tapped.
     */
    public interface OnConfirmClickListener {
        void clickConfirm(String confirmNum);
    }
}
