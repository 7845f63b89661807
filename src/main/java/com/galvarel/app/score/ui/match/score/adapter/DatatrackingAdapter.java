/*
 * Binds each data-tracking filter group to a row with a title, an on/off switch and three option
 * checkboxes, and keeps the bean's open and select flags in step with those views. The switch
 * drives the group: turning it on shows the option panel and selects all three options, and
 * turning it off hides the panel and clears them. Each checkbox updates its own option, and
 * clearing the last selected one unchecks the switch, which then runs the switch listener. Each
 * listener saves the whole adapter list through DataTrackingProvider after changing the beans.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.DataTrackingBean;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.scorelist.ui.football.DataTrackingProvider;

import java.util.List;

/**
 * Every item must carry at least three filter entries, because convert reads indexes 0 to 2
 * directly and fewer entries throw IndexOutOfBoundsException.
 */
public class DatatrackingAdapter extends BaseQuickAdapter<DataTrackingBean, BaseViewHolder> {

    public DatatrackingAdapter(List<DataTrackingBean> data) {
        super(R.layout.item_data_tracking, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DataTrackingBean item,
        final int pos) {
        helper.setText(R.id.tv_title, item.getFilterTitle());
        ((CheckBox) helper.getView(R.id.redYellowSwitch)).setOnCheckedChangeListener(null);
        // The old listener was removed just above. Without that, setting a recycled switch to this
        // item's state could fire a listener bound to a previously shown item and change or save
        // the wrong bean.
        helper.setChecked(R.id.redYellowSwitch, item.isOpen());
        final View ll_group = helper.getView(R.id.ll_group);

        // Panel visibility follows the stored open flag, so rebinding restores the user's last
        // choice.
        if (item.isOpen()) {
            ll_group.setVisibility(View.VISIBLE);
        } else {
            ll_group.setVisibility(View.GONE);
        }
        ((CheckBox) helper.getView(R.id.redYellowSwitch)).setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                // This runs on every state change of the switch, including the programmatic
                // uncheck made from a checkbox listener.
                VibratorManager.INSTANCE.optGlobeVibrator();
                item.setOpen(isChecked);
                if (isChecked) {
                    ll_group.setVisibility(View.VISIBLE);
                } else {
                    ll_group.setVisibility(View.GONE);
                }
                // By the time a user toggles the switch, this binding's checkbox listeners are
                // attached, so each box that changes state here also fires its own listener and
                // saves again.
                if (isChecked) {
                    item.getFilterList().get(0).setSelect(true);
                    item.getFilterList().get(1).setSelect(true);
                    item.getFilterList().get(2).setSelect(true);
                    helper.setChecked(R.id.ck_1, item.getFilterList().get(0).isSelect());
                    helper.setChecked(R.id.ck_2, item.getFilterList().get(1).isSelect());
                    helper.setChecked(R.id.ck_3, item.getFilterList().get(2).isSelect());
                } else {
                    // The panel is hidden in this branch, so only the bean flags are cleared; the
                    // boxes show the cleared state the next time the row is bound.
                    item.getFilterList().get(0).setSelect(false);
                    item.getFilterList().get(1).setSelect(false);
                    item.getFilterList().get(2).setSelect(false);
                }

                // getData() is the full list, so every row's state is written, not only this item.
                DataTrackingProvider.INSTANCE.save(getData());
            });

        helper.setText(R.id.ck_1, item.getFilterList().get(0).getFilterDesc());
        helper.setText(R.id.ck_2, item.getFilterList().get(1).getFilterDesc());
        helper.setText(R.id.ck_3, item.getFilterList().get(2).getFilterDesc());
        ((CheckBox) helper.getView(R.id.ck_1)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.ck_2)).setOnCheckedChangeListener(null);
        ((CheckBox) helper.getView(R.id.ck_3)).setOnCheckedChangeListener(null);
        // These listeners were removed above for the same reason as the switch's. Restoring
        // recycled states must not trigger saves or the auto-off rule below.
        helper.setChecked(R.id.ck_1, item.getFilterList().get(0).isSelect());
        helper.setChecked(R.id.ck_2, item.getFilterList().get(1).isSelect());
        helper.setChecked(R.id.ck_3, item.getFilterList().get(2).isSelect());
        ((CheckBox) helper.getView(R.id.ck_1)).setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                item.getFilterList().get(0).setSelect(isChecked);
                // When no option is left selected, the switch is unchecked. If it was on, that
                // fires the switch listener, which sets open to false, clears all three flags and
                // saves.
                if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1)
                    .isSelect() && !item.getFilterList().get(2).isSelect()) {
                    helper.setChecked(R.id.redYellowSwitch, false);
                    ll_group.setVisibility(View.GONE);
                }

                DataTrackingProvider.INSTANCE.save(getData());
            });
        ((CheckBox) helper.getView(R.id.ck_2)).setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                // Same rule as the first option, applied to index 1.
                item.getFilterList().get(1).setSelect(isChecked);
                if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1)
                    .isSelect() && !item.getFilterList().get(2).isSelect()) {
                    helper.setChecked(R.id.redYellowSwitch, false);
                    ll_group.setVisibility(View.GONE);
                }

                DataTrackingProvider.INSTANCE.save(getData());
            });
        ((CheckBox) helper.getView(R.id.ck_3)).setOnCheckedChangeListener(
            (buttonView, isChecked) -> {
                // Same rule again, applied to index 2.
                item.getFilterList().get(2).setSelect(isChecked);
                if (!item.getFilterList().get(0).isSelect() && !item.getFilterList().get(1)
                    .isSelect() && !item.getFilterList().get(2).isSelect()) {
                    helper.setChecked(R.id.redYellowSwitch, false);
                    ll_group.setVisibility(View.GONE);
                }

                DataTrackingProvider.INSTANCE.save(getData());
            });
    }
}
