/*
 * RecyclerView adapter in which each row is a creator mission group, rendered as a nested
 * TableList. Each bind creates a new MissionAuthorAdapter, passes it the author flag and a
 * progress title, and then hands it the bean's content. setActivity must be called before binding,
 * because each table adapter uses that activity to launch screens.
 */
package com.galvarel.app.base.mission;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.base.common.widget.TableList;
import com.galvarel.app.baselib.R;

import java.util.List;

public class MissionAuthorRecyclerAdapter extends BaseQuickAdapter<MissionAuthorBean, BaseViewHolder> {

    private Activity activity;

    public MissionAuthorRecyclerAdapter(@Nullable List<MissionAuthorBean> data) {
        super(R.layout.mission_author_mode_layout, data);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MissionAuthorBean item, int pos) {
        TableList table = helper.itemView.findViewById(R.id.table_author);
        // A new table adapter is built on every bind, so a recycled row shows no state from its
        // previous item.
        MissionAuthorAdapter adapter = new MissionAuthorAdapter(activity);
        adapter.setAuthor(item.getAuthor());
        table.setAdapter(adapter);
        int value = item.getValue();
        int total = item.getTotalNumberOfGoals();
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(item.getName());
        ssb.append(" (");
        // The value is tinted, with the colour given as an ARGB int. For example, value 2 and
        // total 5 give "Name (2/5)", while value 6 and total 5 give "Name (6)".
        ssb.append(TextTinter.tint(String.valueOf(value), 0xffffe450));
        // The goal total is only shown while progress has not passed it
        if (value <= total) {
            ssb.append("/");
            ssb.append(String.valueOf(total));
        }
        ssb.append(")");
        // The title is set before updateData, so it is already in place when updateData triggers
        // the refresh.
        adapter.setHeadViewTitle(ssb);
        adapter.updateData(item);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null, instead of throwing.
        return mData == null ? 0 : mData.size();
    }


}
