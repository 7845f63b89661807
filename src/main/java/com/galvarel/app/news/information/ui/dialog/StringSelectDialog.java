/*
 * Shows a bottom, full-screen dialog with a single wheel picker over a list of strings. The caller
 * sets the list, the title and the listener through chained setters before showing it. initData
 * then fills the picker, using dark or light colors depending on the current skin. Confirm
 * vibrates, reports the selected string and its index, and dismisses the dialog, while cancel only
 * dismisses it.
 */
package com.galvarel.app.news.information.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.StringUtils;
import com.galvarel.app.base.common.widget.picker.OptionPickerView;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;

import java.util.List;

public class StringSelectDialog extends BaseDialogFragment {

    private OptionPickerView<String> pickerView;
    private TextView cancelTv;
    private TextView confirmTv;
    private OnSelectListener selectListener;
    private String content;
    private List<String> contentList;
    private String mTittle;
    private TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_string_select;
    }

    @Override
    protected void initView() {
        pickerView = (OptionPickerView<String>) findView(R.id.opv_dialog_date_select);
        cancelTv = (TextView) findView(R.id.tv_dialog_season_cancel);
        confirmTv = (TextView) findView(R.id.tv_dialog_season_confirm);
        tvTitle = (TextView) findView(R.id.tvTitle);
        // Bottom placement and full-screen size are set here during view setup, before any data is
        // bound.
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

        // The vibration runs on every confirm, even when no listener is set.
        confirmTv.setOnClickListener(view -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            if (selectListener != null) {
                String content = pickerView.getOpt1SelectedData();
                // indexOf returns the first match, so a string that appears twice always reports
                // its earlier index, and -1 if the string is not in the list.
                selectListener.onSeasonSelect(content, contentList.indexOf(content));
            }
            dismiss();
        });
    }

    /**
     * Each setter returns this so the calls can be chained. They must run before the dialog builds
     * its views, because the list and title are read only in initPickerView.
     */
    public StringSelectDialog setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
        return this;
    }

    public StringSelectDialog setTittle(String mTittle) {
        this.mTittle = mTittle;
        return this;
    }

    public StringSelectDialog setContentList(List<String> contentList) {
        this.contentList = contentList;
        return this;
    }

    public interface OnSelectListener {
        /**
         * 选中回调
         *
         * @param content 选中的内容
         * @param position 在列表中的位置
         */
        void onSeasonSelect(String content, int position);
    }


    private void initPickerView() {
        // With no list, the picker and the title are left unset and the dialog shows empty.
        if (contentList == null) return;
        if (!StringUtils.isEmpty(mTittle)) {
            tvTitle.setText(mTittle);
        }
        pickerView.setData(contentList);
        pickerView.setTextSize(16, true);
        pickerView.setAutoFitTextSize(true);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            pickerView.setSelectedItemTextColorRes(R.color.color_ccffffff);
            pickerView.setNormalItemTextColorRes(R.color.color_66ffffff);
        } else {
            pickerView.setSelectedItemTextColorRes(R.color.color_505B71);
            pickerView.setNormalItemTextColorRes(R.color.color_9BA7BD);
        }
        pickerView.setLineSpacing(16f, true);
        // Seven rows are visible, and setCyclic(false) below stops the wheel from wrapping from
        // the last entry back to the first.
        pickerView.setVisibleItems(7);
        pickerView.setShowDivider(true);
        pickerView.setDividerColorRes(R.color.color_skin_match_line_top);
        pickerView.setDividerHeight(1f);

        pickerView.getOptionsWv1().setCyclic(false);
        // Preselection runs only when content is non-null, and picks the first entry equal to it.
        // With no match, the picker keeps its default position.
        if (null == content) {
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            if (TextUtils.equals(contentList.get(i), content)) {
                pickerView.setOpt1SelectedPosition(i);
                break;
            }
        }
    }

}
