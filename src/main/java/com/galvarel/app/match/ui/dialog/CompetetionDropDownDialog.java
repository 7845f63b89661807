/*
 * A drop-down popup that lists strings and reports which one was tapped. onViewCreated builds the
 * RecyclerView and its adapter, so setData, which writes into both, can only run once the view
 * exists. The chosen index is kept in defaultSelectPos: setData seeds it, a tap overwrites it, and
 * bind colours that row as selected. Each tap passes the index and its text to the
 * OnSelectListener.
 */
package com.galvarel.app.match.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.widget.xpopup.impl.PartShadowPopupView;
import com.galvarel.app.base.common.widget.xpopup.interfaces.OnSelectListener;
import com.galvarel.app.match.R;
import com.lxj.easyadapter.EasyAdapter;
import com.lxj.easyadapter.MultiItemTypeAdapter;
import com.lxj.easyadapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CompetetionDropDownDialog extends PartShadowPopupView {
    private RecyclerView recyclerView;
    /**
     * Index of the highlighted row. It is 0 until setData or a tap changes it.
     */
    private int defaultSelectPos = 0;
    private OnSelectListener selectListener;
    private EasyAdapter<String> adapter;

    public CompetetionDropDownDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dialog_dropdown_list, parent, false);
        return rootView;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        recyclerView = view.findViewById(R.id.rv_item_contents);
        (adapter = new EasyAdapter<String>(new ArrayList<>(), R.layout.item_dialog_drop_down) {

            @Override
            protected void bind(@NonNull ViewHolder holder, @NonNull String s, int position) {
                TextView content = holder.getView(R.id.tv_content);
                content.setText(s);
                // The selected row uses the fixed highlight colour; every other row uses the
                // skin-dependent colour.
                content.setTextColor(defaultSelectPos == position ? AppUtils.getColor(R.color.color_67B6FF) : SkinCompatResources.getInstance().getColor(R.color.skin_505B71_CCFFFFFF));
                // The divider is hidden only under the last row, so with 3 items only row 2 has no
                // divider.
                holder.getView(R.id.line).setVisibility(position == getData().size() -1? View.GONE : View.VISIBLE);
            }
        }).setOnItemClickListener(new MultiItemTypeAdapter.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener is called before any dismissal. The list is refreshed last so the
                // highlight moves to the tapped row.
                defaultSelectPos = position;
                if (selectListener != null)
                    selectListener.onSelect(position, adapter.getData().get(position));
                if (popupInfo.autoDismiss){
                    dismiss();
                }
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Without a shadow background, the container takes the custom popup background, or plain
        // white when none is given, and its elevation is set to zero.
        if (!popupInfo.hasShadowBg) {
            if (getPopupBackground() == null) {
                attachPopupContainer.setBackgroundColor(Color.WHITE);
            } else {
                attachPopupContainer.setBackgroundDrawable(getPopupBackground());
            }
            attachPopupContainer.setElevation(0f);
        }
    }

    /**
     * The list is untyped but is bound as strings. defaultPos becomes the highlighted row and is
     * scrolled into view.
     */
    public CompetetionDropDownDialog setData(List data, int defaultPos) {
        this.defaultSelectPos = defaultPos;
        adapter.setData(data);
        recyclerView.scrollToPosition(defaultPos);
        return this;
    }

    public CompetetionDropDownDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.selectListener = onSelectListener;
        return this;
    }
}
