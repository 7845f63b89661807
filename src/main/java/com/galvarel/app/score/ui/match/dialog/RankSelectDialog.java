/*
 * Shows a bottom, full-screen dialog fragment with two single-column option pickers. The
 * constructor keeps both option lists and their preselected values in the fragment arguments and
 * the two callbacks in fields. initData reads the arguments back, and initPickerView styles both
 * pickers for the dark or light skin and moves each to its preselected entry. Confirm passes both
 * current selections to selectListener. Each change on the first picker hands its value and the
 * second picker to selectOptionListener.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.common.widget.picker.listener.OnOptionSelectedListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public class RankSelectDialog extends BaseDialogFragment {

    private List<String> data1, data2;
    private OptionPickerView<String> pickerView1, pickerView2;
    private TextView cancelTv, confirmTv;
    private String select1, select2;
    /**
     * Receives the two confirmed values. Its Integer result is not used.
     */
    private Function2<String, String, Integer> selectListener;
    /**
     * Receives each new value of the first picker together with the second picker, so the caller
     * can act on the second picker directly.
     */
    private Function2<String, OptionPickerView<String>, Integer> selectOptionListener;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. That copy
     * gets its values only from saved arguments and has no listeners.
     */
    public RankSelectDialog() {
    }

    public RankSelectDialog(List<String> data1, List<String> data2,
                            String select1, String select2,
                            Function2<String, String, Integer> selectListener,
                            Function2<String, OptionPickerView<String>, Integer> selectOptionListener) {
        // Kept in the arguments, so a dialog recreated by the framework can still build its pickers.
        Bundle args = new Bundle();
        // putStringArrayList needs an ArrayList, so both lists are copied. Neither list may be
        // null, because the ArrayList copy constructor throws on null.
        args.putStringArrayList("data1", new ArrayList<>(data1));
        args.putStringArrayList("data2", new ArrayList<>(data2));
        args.putString("select1", select1);
        args.putString("select2", select2);
        setArguments(args);
        this.selectListener = selectListener;
        this.selectOptionListener = selectOptionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listeners belong to the page that opened the dialog and are not restored with it, so
        // a dialog the framework brings back closes instead of offering a confirm that does nothing.
        if (savedInstanceState != null && selectListener == null) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.score_dialog_rank_select;
    }

    @Override
    protected void initView() {
        pickerView1 = findView(R.id.opv_dialog_round_select1);

        pickerView2 = findView(R.id.opv_dialog_round_select2);

        cancelTv = findView(R.id.tv_dialog_round_cancel);

        confirmTv = findView(R.id.tv_dialog_round_confirm);
        setBottom(true);
        setFullScreen(true);
    }

    @Override
    protected void initData() {
        // Reads back exactly the four values stored by the constructor. initPickerView depends on
        // data1, data2 and both selections being set first.
        data1 = getArguments().getStringArrayList("data1");
        data2 = getArguments().getStringArrayList("data2");
        select1 = getArguments().getString("select1");
        select2 = getArguments().getString("select2");
        initPickerView();
    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(v -> {
            dismiss();
        });

        // The vibration runs on every confirm. The selections are read and passed on only when a
        // listener exists, and the dialog is dismissed in both cases.
        confirmTv.setOnClickListener(v -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (selectListener != null) {
                select1 = pickerView1.getOpt1SelectedData();
                select2 = pickerView2.getOpt1SelectedData();
                if (selectListener != null) {
                    selectListener.invoke(select1, select2);
                }
            }
            dismiss();
        });

        // Fires on each change of the first picker with its opt1 value. The other positions and
        // values are not passed on.
        pickerView1.setOnOptionsSelectedListener(new OnOptionSelectedListener<String>() {
            @Override
            public void onOptionsSelected(int opt1Pos, @Nullable String opt1Data, int opt2Pos, @Nullable String opt2Data, int opt3Pos, @Nullable String opt3Data) {
                if (selectOptionListener != null) {
                    selectOptionListener.invoke(opt1Data, pickerView2);
                }
            }
        });
    }

    /**
     * Both pickers share one style: 16 text size with auto fit, 7 visible items, a 1-high divider
     * and a wheel that does not wrap around.
     */
    private void initPickerView() {
        pickerView1.setData(data1);
        pickerView1.setTextSize(16, true);
        pickerView1.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            pickerView1.setSelectedItemTextColorRes(R.color.color_ffffff);
            pickerView1.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            pickerView1.setSelectedItemTextColorRes(R.color.color_222222);
            pickerView1.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        pickerView1.setLineSpacing(16, true);
        pickerView1.setVisibleItems(7);
        pickerView1.setShowDivider(true);
        pickerView1.setDividerColorRes(R.color.color_divider);
        pickerView1.setDividerHeight(1);
        pickerView1.getOptionsWv1().setCyclic(false);

        pickerView2.setData(data2);
        pickerView2.setTextSize(16, true);
        pickerView2.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            pickerView2.setSelectedItemTextColorRes(R.color.color_ffffff);
            pickerView2.setNormalItemTextColorRes(R.color.grey_99);
        } else {
            pickerView2.setSelectedItemTextColorRes(R.color.color_222222);
            pickerView2.setNormalItemTextColorRes(R.color.color_4a4a4a);
        }
        pickerView2.setLineSpacing(16, true);
        pickerView2.setVisibleItems(7);
        pickerView2.setShowDivider(true);
        pickerView2.setDividerColorRes(R.color.color_divider);
        pickerView2.setDividerHeight(1);
        pickerView2.getOptionsWv1().setCyclic(false);

        // Selects the first entry equal to select1. With data1 A, B, B and select1 B, position 1
        // is chosen. With no match, including a null select1, the picker keeps its default
        // position.
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).equals(select1)) {
                pickerView1.setOpt1SelectedPosition(i);
                break;
            }
        }
        // Uses the same first-match rule for the second picker and select2.
        for (int i = 0; i < data2.size(); i++) {
            if (data2.get(i).equals(select2)) {
                pickerView2.setOpt1SelectedPosition(i);
                break;
            }
        }
    }
}
