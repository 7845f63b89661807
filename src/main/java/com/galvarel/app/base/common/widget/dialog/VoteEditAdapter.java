/*
 * Binds editable vote options with 1-based numbers, and shows a delete icon only from the third
 * row on. Each edit is written back into its VoteItem, and the change listener is then told about
 * it. Because row views are recycled, each bind detaches the TextWatcher kept in the EditText's
 * tag before attaching a new one for the current item and position.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.baselib.R;

import java.util.List;

public class VoteEditAdapter extends BaseQuickAdapter<VoteItem, BaseViewHolder> {

    private OnItemTextChangeListener changeListener;

    public VoteEditAdapter(@Nullable List<VoteItem> data) {
        super(R.layout.item_vote_delete, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, VoteItem item, int pos) {
        // A null item leaves the recycled row showing whatever it held before.
        if (item == null) return;
        final EditText tvVote = helper.itemView.findViewById(R.id.tv_vote_item);
        // Without removing the previous watcher, a recycled row would keep writing edits into the
        // item it was bound to before.
        if (tvVote.getTag() != null) {
            tvVote.removeTextChangedListener((TextWatcher) tvVote.getTag());
        }
        tvVote.clearFocus();
        tvVote.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // On gaining focus the cursor moves to the end of the text; a null text counts
                    // as length 0.
                    Selection.setSelection(tvVote.getEditableText(), tvVote.getText()==null? 0: tvVote.getText().length());
                }
            }
        });
        // The text is set before the new watcher is attached, so binding neither changes the item
        // nor calls the listener.
        tvVote.setText(item.getVoteOption());
        helper.setText(R.id.tv_num, (pos + 1) + ". ");
        // Positions 0 and 1 never show the delete icon, so the first two options cannot be removed
        // from the row. For example, pos 2 shows "3. " with the icon.
        if (pos > 1) {
            helper.setVisible(R.id.iv_vote_item_delete, true);
        } else {
            helper.setVisible(R.id.iv_vote_item_delete, false);
        }

        // Taps on the delete icon reach the adapter's child-click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.iv_vote_item_delete);

        // The watcher is kept in the tag so that the next bind of this view can find it and remove
        // it.
        VoteTextWatcher textWatcher = new VoteTextWatcher();
        textWatcher.setItem(item, pos);
        tvVote.setTag(textWatcher);
        tvVote.addTextChangedListener(textWatcher);

    }

    public void setOnChangeListener(OnItemTextChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnItemTextChangeListener {
        void onChange(VoteItem item, int position);
    }

    /**
     * Being an inner class, the watcher reads the adapter's current changeListener on every
     * change.
     */
    private class VoteTextWatcher implements TextWatcher {

        private VoteItem item;
        private int postion;

        public void setItem(VoteItem item, int postion) {
            this.item = item;
            this.postion = postion;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int count1) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            try {
                // Every keystroke overwrites the item's option text and reports the position
                // captured at bind time. That position can be stale if items are removed without
                // the rows being rebound.
                if (item != null) {
                    item.setVoteOption(charSequence.toString());
                    if (changeListener != null) {
                        changeListener.onChange(item, postion);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
