/*
 * Binds each colour entry to an oval swatch that is built fresh on every bind, so rows share no
 * drawable. isVip is state for the whole adapter: convert reads it for every row's lock check,
 * which is why setVip redraws the whole list.
 */
package com.galvarel.app.base.baselib.base.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.match.ChatTxtColor;
import com.galvarel.app.baselib.R;

import java.util.List;

/**
 * Palette of chat text colours: a round swatch per colour, ringed when selected. For a VIP palette the
 * locked colours (status other than "1") are dimmed and carry their nobility name.
 */
public class LiveChatColorAdapter extends BaseQuickAdapter<ChatTxtColor.ColorList, BaseViewHolder> {
    private boolean isVip;

    public LiveChatColorAdapter(List<ChatTxtColor.ColorList> data) {
        super(R.layout.item_live_chat_color, data);
    }

    public void setVip(boolean vip) {
        isVip = vip;
        // A full refresh is needed because the lock state of every row depends on this flag, not
        // only the state of one item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTxtColor.ColorList item, int pos) {
        View swatch = helper.getView(R.id.v_chat_color);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // Color.parseColor throws on a value it cannot parse; the catch falls back to grey so one
        // bad entry does not break binding.
        try {
            drawable.setColor(Color.parseColor(item.getValue()));
        } catch (Exception e) {
            drawable.setColor(Color.GRAY);
        }
        if (item.isClick()) {
            // The ring is 2dp converted to pixels; at density 3 it is 6 px wide.
            float density = swatch.getResources().getDisplayMetrics().density;
            drawable.setStroke((int) (2 * density), Color.WHITE);
        }
        swatch.setBackground(drawable);
        // Colours lock only in VIP mode: with isVip false every colour shows at full opacity
        // whatever its status. A null status counts as locked, because "1".equals(null) is false.
        boolean locked = isVip && !"1".equals(item.getStatus());
        swatch.setAlpha(locked ? 0.4f : 1f);
        // Text and visibility use the same condition, so a locked colour without a nobility name
        // shows no label.
        helper.setText(R.id.tv_chat_color_nobility, locked && !TextUtils.isEmpty(item.getNobility()) ? item.getNobility() : "");
        helper.setGone(R.id.tv_chat_color_nobility, locked && !TextUtils.isEmpty(item.getNobility()));
    }
}
