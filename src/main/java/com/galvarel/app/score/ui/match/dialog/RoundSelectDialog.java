/*
 * A full-screen bottom dialog lets the user pick a group, then a round within that group, then an
 * entry of that round's boList, using up to three single-wheel pickers. Callers set the list, any
 * starting indices and a listener before the dialog is shown. initView works out how many levels
 * to show and wires the pickers, and initData fills them. Choosing in a higher picker resets the
 * lower indices to 0 and refills the lower pickers from getDate. Confirm passes the three tracked
 * indices to the listener.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.data.RoundInfo;
import com.galvarel.app.base.baselib.api.data.RoundItem;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;

import java.util.LinkedList;
import java.util.List;

public class RoundSelectDialog extends BaseDialogFragment {
    private OptionPickerView<String> pickerView1;
    private OptionPickerView<String> pickerView2;
    private OptionPickerView<String> pickerView3;
    private TextView cancelTv;
    private TextView confirmTv;
    /**
     * These are indices into roundInfoList, into the chosen group's round list and into the chosen
     * round's boList. They start at 0 or at the values given to setSelectRound, set the pickers'
     * first positions, and are what confirm reports.
     */
    private int selectGroupIndex = 0;
    private int selectRoundIndex = 0;
    private int selectBoIndex = 0;

    private OnRoundSelectListener selectListener;
    private List<RoundInfo> roundInfoList;
    private int selectLevel; // 1 组（一维) 2：轮次（二维） 3：小轮次（三维)

    public int getSelectLevel() {
        return selectLevel;
    }

    public RoundSelectDialog setRoundInfoList(List<RoundInfo> roundInfoList) {
        this.roundInfoList = roundInfoList;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_dialog_schedule_round_select;
    }

    @Override
    protected void initView() {
        cancelTv = (TextView) findView(R.id.tv_dialog_round_cancel);
        confirmTv = (TextView) findView(R.id.tv_dialog_round_confirm);
        pickerView1 = (OptionPickerView) findView(R.id.opv_dialog_round_select1);
        pickerView2 = (OptionPickerView) findView(R.id.opv_dialog_round_select2);
        pickerView3 = (OptionPickerView) findView(R.id.opv_dialog_round_select3);
        //遍历计算类型
        for (int i = 0; roundInfoList != null && i < roundInfoList.size(); i++) {
            // Each group restarts the level at 1, so only the last group decides the result. It
            // ends at 1 if that group has no rounds, 2 if its last round has an empty boList, and
            // 3 otherwise. For example, group A with bo entries followed by group B with no rounds
            // gives 1. A null or empty list leaves the level at 0, so no picker is hidden.
            selectLevel = 1;
            // getRoundList() and every boList must be non-null here, or size() throws
            // NullPointerException.
            for (int j = 0; j < roundInfoList.get(i).getRoundList().size(); j++) {
                //赋值level 2
                selectLevel = 2;
                for (int k = 0; k < roundInfoList.get(i).getRoundList().get(j).boList.size(); k++) {
                    //赋值level 3
                    selectLevel = 3;
                }
            }
        }


        if (selectLevel == 1) {
            //隐藏二级和三级  证明只有一级
            pickerView2.setVisibility(View.GONE);
            pickerView3.setVisibility(View.GONE);
        } else if (selectLevel == 2) {
            pickerView3.setVisibility(View.GONE);
            // With a single group there is nothing to choose, so the first picker is hidden and
            // selectGroupIndex keeps its starting value.
            if (roundInfoList.size() == 1) {
                pickerView1.setVisibility(View.GONE);
            }
        } else if (selectLevel == 3) {
            if (roundInfoList.size() == 1) {
                pickerView1.setVisibility(View.GONE);
            }
        }


        // Each picker shows one wheel, so every listener reads only opt1Pos. A new group resets
        // the round and bo indices to 0 and refills the lower pickers. getDate returns null for
        // levels above selectLevel, so those pickers are left as they are.
        pickerView1.setOnOptionsSelectedListener((opt1Pos, opt1Data, opt2Pos, opt2Data, opt3Pos, opt3Data) -> {
            selectGroupIndex = opt1Pos;
            selectRoundIndex = 0;
            selectBoIndex = 0;
            List<String> data = getDate(2);
            if (data != null) {
                SetPickerView(pickerView2, data, selectRoundIndex);
            }

            data = getDate(3);
            if (data != null) {
                SetPickerView(pickerView3, data, selectBoIndex);
            }

        });

        // A new round resets only the bo index and refills the third picker from that round's
        // boList.
        pickerView2.setOnOptionsSelectedListener((opt1Pos, opt1Data, opt2Pos, opt2Data, opt3Pos, opt3Data) -> {

            selectRoundIndex = opt1Pos;
            selectBoIndex = 0;
            List<String> data = getDate(3);
            if (data != null) {
                SetPickerView(pickerView3, data, selectBoIndex);
            }
        });

        // The last level only records its index, because no picker depends on it.
        pickerView3.setOnOptionsSelectedListener((opt1Pos, opt1Data, opt2Pos, opt2Data, opt3Pos, opt3Data) -> {
            selectBoIndex = opt1Pos;
        });
        setBottom(true);
        setFullScreen(true);
    }

    @Override
    protected void initData() {

        // initView has already run by this point and skipped the list when it was null.
        if(roundInfoList==null) return;

        // Starting positions come from the tracked indices, so values from setSelectRound appear
        // as the first selection. Those values must be valid for the list, because getDate indexes
        // with them.
        SetPickerView(pickerView1, getDate(1), selectGroupIndex);
        List<String> data = getDate(2);
        if (data != null) {
            SetPickerView(pickerView2, data, selectRoundIndex);
        }
        data = getDate(3);
        if (data != null) {
            SetPickerView(pickerView3, data, selectBoIndex);
        }
    }

    /**
     * Type 1 gives group names, type 2 gives the selected group's round names, and any other type
     * gives the selected round's boList itself, not a copy, or an empty list when the selected
     * group has no rounds. Other out-of-range selected indices throw
     * IndexOutOfBoundsException from List.get.
     */
    List<String> getDate(int type) {
        if (type == 1) {
            List<String> data = new LinkedList();
            for (int i = 0; i < roundInfoList.size(); i++) {
                data.add(roundInfoList.get(i).getGroupName());
            }
            return data;
        } else if (type == 2) {

            // For example, with selectLevel 1 this branch is skipped and null comes back, so
            // callers leave pickerView2 unfilled.
            if (selectLevel > 1) {
                List<RoundItem> roundInfo = roundInfoList.get(selectGroupIndex).getRoundList();
                List<String> data = new LinkedList();
                for (int i = 0; i < roundInfo.size(); i++) {
                    data.add(roundInfo.get(i).round);
                }
                return data;
            }
        } else {

            if (selectLevel > 2) {
                List<RoundItem> roundInfo = roundInfoList.get(selectGroupIndex).getRoundList();
                if (roundInfo.isEmpty()) {
                    return new LinkedList<>();
                }
                List<String> bo = roundInfo.get(selectRoundIndex).boList;
                return bo;
            }
        }
        return null;
    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(view -> dismiss());
        // Confirm vibrates, reports the tracked indices rather than reading the pickers, and
        // dismisses even when no listener is set.
        confirmTv.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (selectListener != null) {
                selectListener.onRoundSelect(selectGroupIndex, selectRoundIndex, selectBoIndex);
            }
            dismiss();
        });
    }

    /**
     * Call this before the dialog is shown, because initData reads these fields to position the
     * pickers.
     */
    public RoundSelectDialog setSelectRound(int groupIndex, int roundIndex, int boIndex) {
        selectGroupIndex = groupIndex;
        selectRoundIndex = roundIndex;
        selectBoIndex = boIndex;
        return this;
    }

    public RoundSelectDialog setOnSelectRoundListener(OnRoundSelectListener onSelectConditionListener) {
        this.selectListener = onSelectConditionListener;
        return this;
    }

    /**
     * Replaces the wheel's data, applies the shared style, then resets the first wheel and moves
     * it to optIndex. It returns at once when roundInfoList is null, and this also covers calls
     * made from the listeners.
     */
    private void SetPickerView(OptionPickerView<String> pickerView, List<String> data, int optIndex) {
        if(roundInfoList==null) return;
        pickerView.setData(data);
        pickerView.setTextSize(16.0F, true);
        pickerView.setAutoFitTextSize(true);
        // Only the text colours change with the skin; the divider colour is the same in both
        // branches.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            pickerView.setSelectedItemTextColorRes(R.color.color_e6ffffff);
            pickerView.setNormalItemTextColorRes(R.color.white_99);
            pickerView.setDividerColorRes(R.color.color_skin_match_line_top);
        } else {
            pickerView.setSelectedItemTextColorRes(R.color.color_2c2a29);
            pickerView.setNormalItemTextColorRes(R.color.grey_4a);
            pickerView.setDividerColorRes(R.color.color_skin_match_line_top);
        }
        pickerView.setLineSpacing(16.0F, true);
        pickerView.setVisibleItems(7);
        pickerView.setShowDivider(true);
        pickerView.setDividerHeight(1f);
        pickerView.getOptionsWv1().setCyclic(false);
        pickerView.getOptionsWv1().setCyclic(false);
        pickerView.setTextBoundaryMargin(20.0F, true);
        pickerView.setResetSelectedPosition(true);
        pickerView.setOpt1SelectedPosition(optIndex);
    }


    private void SetPickerViewData(OptionPickerView<String> pickerView, List<String> data) {
        pickerView.setData(data);
    }

    /**
     * Receives the group, round and bo indices. For a level that is hidden, the index is whatever
     * was last tracked, which is 0 unless it was preset.
     */
    public interface OnRoundSelectListener {
        void onRoundSelect(int groupIndex, int roundIndex, int boIndex);
    }
}
