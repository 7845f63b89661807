/*
 * A bottom, full-screen wheel dialog for choosing one CompanyWheel from a caller-supplied list.
 * The caller chains setList, setSelectCompany and setOnCompanySelectListener before data
 * initialisation, because initPickerView reads the list and the preselection at that point.
 * Confirm hands the wheel's current item to the listener and closes the dialog, while cancel only
 * closes it.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.score.data.CompanyWheel;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;

import java.util.List;

public class IndexCompanySelectDialog extends BaseDialogFragment {
    private OptionPickerView<CompanyWheel> pickerView;
    private TextView cancelTv;
    private TextView confirmTv;

    private OnCompanySelectListener selectListener;
    private List<CompanyWheel> list;
    private CompanyWheel indexCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.score_dialog_season_select_1;
    }

    @Override
    protected void initView() {
        pickerView = findView(R.id.opv_dialog_date_select);
        cancelTv = findView(R.id.tv_dialog_season_cancel);
        confirmTv = findView(R.id.tv_dialog_season_confirm);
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
            if (null != selectListener) {
                // The wheel's current item is passed, not indexCompany, so the listener receives
                // whatever the user scrolled to.
                CompanyWheel season = pickerView.getOpt1SelectedData();
                selectListener.onSelect(season);
            }
            dismiss();
        });
    }

    public IndexCompanySelectDialog setSelectCompany(CompanyWheel season) {
        this.indexCompany = season;
        return this;
    }

    public IndexCompanySelectDialog setOnCompanySelectListener(OnCompanySelectListener listener) {
        this.selectListener = listener;
        return this;
    }

    public IndexCompanySelectDialog setList(List<CompanyWheel> dataList){
        this.list = dataList;
        return this;
    }


    public interface OnCompanySelectListener {
        void onSelect(CompanyWheel company);
    }

    private void initPickerView() {
        // Without a list the wheel is left unconfigured and empty.
        if (list == null) {
            return;
        }
        pickerView.setData(list);
        pickerView.setTextSize(16F,true);
        pickerView.setAutoFitTextSize(true);
        // Item text colours follow the current skin, with light colours on the dark skin.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            pickerView.setSelectedItemTextColorRes(R.color.color_ccffffff);
            pickerView.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            pickerView.setSelectedItemTextColorRes(R.color.color_505B71);
            pickerView.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        pickerView.setLineSpacing(16f, true);
        pickerView.setVisibleItems(7);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(com.galvarel.app.score.R.color.color_skin_match_line_top);
        pickerView.setDividerHeight(1F);
        // Cyclic scrolling is off, so the wheel stops at the first and last company.
        pickerView.getOptionsWv1().setCyclic(false);
        // Without a preselected company the wheel keeps its default position.
        if (indexCompany == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Items are matched by book id using TextUtils.equals, which tolerates null ids. The
            // first match wins, and no match leaves the default position.
            if (TextUtils.equals(list.get(i).getBookId(), indexCompany.getBookId())) {
                pickerView.setOpt1SelectedPosition(i);
                break;
            }
        }
    }
}
