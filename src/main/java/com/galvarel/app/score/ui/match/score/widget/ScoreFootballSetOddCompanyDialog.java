/*
 * Shows the odds companies as a bottom-anchored, full-width list with transparent background, the
 * row at selectedIndex drawn checked. Tapping a row stores that company's id in SpUtil, passes the
 * name and row index to the listener, then closes the dialog. The list, listener and index are
 * fixed in the constructor, and the adapter reads the list directly without copying it.
 */
package com.galvarel.app.score.ui.match.score.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.CheckableTextView;
import com.galvarel.app.base.common.callback.Action2;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 盘口公司选择. The chosen company's id is stored under f_odd_company_id; the listener gets its
 * name and its index in the list so the next opening preselects it.
 */
public class ScoreFootballSetOddCompanyDialog extends Dialog {

    private final List<QueryOddsBookBeen> list;
    private final Action2<String, Integer> listener;
    /**
     * Row drawn checked; an index outside 0..size-1, such as -1, leaves every row unchecked.
     */
    private final int selectedIndex;

    public ScoreFootballSetOddCompanyDialog(@NonNull Context context, List<QueryOddsBookBeen> list,
                                            Action2<String, Integer> listener, int selectedIndex) {
        super(context, R.style.common_dialog);
        this.list = list;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_football_score_set_odd_company);
        Window window = getWindow();
        // getAttributes hands back the window's parameters, and the bottom gravity and
        // match-parent width take effect only once they are written back with setAttributes.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;//显示在底部
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        //透明
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setWindowAnimations(R.style.dialog_bottom);

        RecyclerView recyclerView = findViewById(R.id.rv_odd_company);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_score_set_odd_company, parent, false);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                QueryOddsBookBeen bean = list.get(position);
                CheckableTextView tvName = holder.itemView.findViewById(R.id.tv_company_name);
                tvName.setText(bean.getName());
                // The checked state is set on every bind, so a recycled row view never keeps the
                // check of the row it showed before.
                tvName.setChecked(position == selectedIndex);
                // The position is read when the click happens, not captured at bind time, because
                // a holder's position can shift; it can also be NO_POSITION (-1), which select
                // rejects.
                tvName.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return list == null ? 0 : list.size();
            }
        });
    }

    private void select(int position) {
        // Rejects NO_POSITION and any index past the end, so a stale click does nothing and the
        // dialog stays open.
        if (position < 0 || position >= list.size()) {
            return;
        }
        QueryOddsBookBeen bean = list.get(position);
        // The id is saved before the listener runs, so a listener that reads f_odd_company_id
        // already sees the new value.
        SpUtil.put("f_odd_company_id", bean.getId());
        if (listener != null) {
            listener.call(bean.getName(), position);
        }
        // Dismissed only after a valid pick; an ignored click leaves the dialog showing.
        dismiss();
    }
}
