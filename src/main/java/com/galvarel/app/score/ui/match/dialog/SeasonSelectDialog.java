/*
 * A full-screen bottom dialog shows one picker wheel of MatchLibSeason objects. Callers supply the
 * list, an optional current season and a listener before showing it. initData fills and styles the
 * wheel, then moves it to the entry whose season id matches the current season. Confirm hands the
 * listener the object under the wheel at that moment and closes the dialog; cancel only closes it.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import com.galvarel.app.base.baselib.api.data.MatchLibSeason;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;

import java.util.List;

public class SeasonSelectDialog extends BaseDialogFragment {
    private OptionPickerView<MatchLibSeason> pickerView;
    private TextView cancelTv;
    private TextView confirmTv;
    /**
     * This field only sets the wheel's starting position; confirm reports the wheel's item, not
     * this field.
     */
    private MatchLibSeason selectSeason;
    private OnSeasonSelectListener selectListener;
    private List<MatchLibSeason> seasonList;

    @Override
    protected int getLayoutId() {
        return R.layout.score_dialog_season_select;
    }

    @Override
    protected void initView() {
        pickerView = (OptionPickerView) findView(R.id.opv_dialog_date_select);
        cancelTv = (TextView) findView(R.id.tv_dialog_season_cancel);
        confirmTv = (TextView) findView(R.id.tv_dialog_season_confirm);
        setBottom(true);
        setFullScreen(true);
    }

    @Override
    protected void initData() {
        initPickerView();
    }

    @Override
    protected void setListener() {
        cancelTv.setOnClickListener(view -> dismiss());
        confirmTv.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (selectListener != null) {
                // The picker is read at click time, so the reported season is the one the user
                // scrolled to, whatever selectSeason was.
                MatchLibSeason season = pickerView.getOpt1SelectedData();
                selectListener.onSeasonSelect(season);
            }
            dismiss();
        });
    }


    /**
     * Call this before the dialog is shown, because initPickerView reads it once while filling the
     * wheel.
     */
    public SeasonSelectDialog setSelectSeason(MatchLibSeason season) {
        selectSeason = season;
        return this;
    }

    public SeasonSelectDialog setOnSeasonSelectListener(OnSeasonSelectListener onSelectConditionListener) {
        this.selectListener = onSelectConditionListener;
        return this;
    }

    public SeasonSelectDialog setSeasonList(List<MatchLibSeason> dataList) {
        this.seasonList = dataList;
        return this;
    }


    private void initPickerView() {
        // Without a list the wheel stays empty and unstyled, and no starting position is applied.
        if (seasonList == null) return;
        pickerView.setData(seasonList);
        pickerView.setTextSize(16.0F, true);
        pickerView.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            // The text colours come from the match module's R class, while the divider colour
            // comes from this module's R class.
            pickerView.setSelectedItemTextColorRes(com.galvarel.app.match.R.color.color_ccffffff);
            pickerView.setNormalItemTextColorRes(com.galvarel.app.match.R.color.color_66ffffff);
        } else {
            pickerView.setSelectedItemTextColorRes(com.galvarel.app.match.R.color.color_505B71);
            pickerView.setNormalItemTextColorRes(com.galvarel.app.match.R.color.color_9BA7BD);
        }
        pickerView.setLineSpacing(16.0F, true);
        pickerView.setVisibleItems(7);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(R.color.color_skin_match_line_top);
        pickerView.setDividerHeight(1f);
        pickerView.getOptionsWv1().setCyclic(false);

        // TextUtils.equals treats two null ids as equal, and the loop stops at the first match.
        // When nothing matches, no position is set here.
        if (selectSeason == null) return;
        for (int i = 0; i < seasonList.size(); i++) {
            if (TextUtils.equals(seasonList.get(i).getSeasonId(), selectSeason.getSeasonId())) {
                pickerView.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

    public interface OnSeasonSelectListener {
        void onSeasonSelect(MatchLibSeason season);
    }
}
