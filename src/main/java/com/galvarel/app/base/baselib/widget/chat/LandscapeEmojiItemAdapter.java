/*
 * Grid adapter that shows each emoji string and passes its click to an optional listener; with no
 * listener set, a click does nothing.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.baselib.R;

import java.util.List;

public class LandscapeEmojiItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;
    private OnEmojiClickListener emojiClickListener;



    public LandscapeEmojiItemAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.holder_banner_emoji_item, data);
        this.mContext = context;

    }

    /**
     * Can be set after items are bound, because each click reads the field when it happens.
     */
    public void setEmojiClickListener(OnEmojiClickListener l){
        this.emojiClickListener=l;
    }

    @Override
    protected void convert(BaseViewHolder helper, String s, int pos) {
        final String data = s;
        helper.setText(R.id.tvChatEmoji, data);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(emojiClickListener!=null){
                    // Passes the item as given, null included; no empty-string substitution is
                    // made here.
                    emojiClickListener.onClick(s);
                }
            }
        });
    }

    /**
     *  表情点击监听
     */
    public interface OnEmojiClickListener {
        void onClick(String value);
    }
}
