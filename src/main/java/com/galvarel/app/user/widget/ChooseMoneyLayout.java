/*
 * Shows a grid of selectable amount options, each drawn as a checkbox with two lines of styled
 * text and a check mark image, and reports taps to a listener. The strings passed to setMoneyData
 * are split on a comma into the two text lines. The adapter's fields remember which row is
 * currently highlighted, and every row's checkbox listener shares them, so a tap clears the old
 * highlight before drawing the new one. setDefaultPositon picks the row highlighted on the first
 * bind, and onMeasure lets the grid take the full height of all its rows.
 */
package com.galvarel.app.user.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.galvarel.app.user.R;

public class ChooseMoneyLayout extends GridView {

    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 and nothing is drawn until setMoneyData supplies items.
     */
    private String[] moneyList = new String[0];
    private MyAdapter adapter;
    /**
     * Row highlighted when bound; getView resets it to -1 once any other row is bound.
     */
    int defaultChoose = 0;
    private onChoseMoneyListener listener;

    /**
     * Only the XML-inflation constructor exists, so this view is meant to be declared in a layout
     * file.
     */
    public ChooseMoneyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setData();
    }

    /**
     * Builds the inflater and attaches a fresh adapter; called from the constructor, so the
     * adapter exists before any setter runs.
     */
    public void setData() {
        mInflater = LayoutInflater.from(getContext());
        adapter = new MyAdapter();
        this.setAdapter(adapter);
    }

    /**
     * Notifies the adapter, so all rows rebind and the new default row is drawn as selected.
     */
    public void setDefaultPositon(int position) {
        this.defaultChoose = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, so the new array shows only on the next rebind, for example
     * after setDefaultPositon.
     */
    public void setMoneyData(String[] moneyData) {
        moneyList = moneyData;
    }

    class MyAdapter extends BaseAdapter {

        /**
         * Views and position of the currently highlighted row, shared by every row's checkbox
         * listener so a new tap can undo the previous highlight.
         */
        private CheckBox checkBox;
        private ImageView checkedImg;
        private int preItem = -1;

        @Override
        public int getCount() {
            return moneyList.length;
        }

        @Override
        public Object getItem(int position) {
            return moneyList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new row inflates the item layout and stores its views in a
            // holder as the tag; a reused row reads them back.
            MyViewHolder holder = null;
            if (convertView == null) {
                holder = new MyViewHolder();
                convertView = mInflater.inflate(R.layout.item_money_pay, parent, false);
                holder.moneyPayCb = (CheckBox) convertView.findViewById(R.id.money_pay_cb);
                holder.checkedImg = convertView.findViewById(R.id.iv_checked_item);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }

            final MyViewHolder holder1 = holder;
            // Set on every bind, so a recycled checkbox always reports the position it is
            // currently showing.
            holder.moneyPayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks and redraws the previously remembered row first, then moves the
                    // shared fields to this row before drawing its new state.
                    checkBox.setChecked(false);
                    isSelected(false, (String) getItem(preItem), checkBox, checkedImg);

                    checkBox = (CheckBox) buttonView;
                    checkedImg = holder1.checkedImg;
                    preItem = position;

                    if (isChecked) {
                        isSelected(true, (String) getItem(position), checkBox, checkedImg);
                    } else {
                        isSelected(false, (String) getItem(position), checkBox, checkedImg);
                    }

                    if (listener != null) {
                        listener.chooseMoney(position, isChecked, getItem(position));
                    }

                }
            });
            // The default row also becomes the remembered row, so the first tap elsewhere clears
            // it.
            if (position == defaultChoose) {
                checkBox = holder.moneyPayCb;
                checkedImg = holder.checkedImg;
                preItem = position;
                isSelected(true, (String) getItem(position), holder.moneyPayCb, holder.checkedImg);
            } else {
                if (position != defaultChoose) {
                    defaultChoose = -1;
                }
                isSelected(false, (String) getItem(position), holder.moneyPayCb, holder.checkedImg);
            }

            return convertView;
        }

        /**
         * Expects desc to hold at least two comma-separated parts; for "60,6" the first line uses
         * "60" and the second uses "6". Unselecting hides the image and resets the text but leaves
         * the checkbox state as it is.
         */
        private void isSelected(boolean ischecked, String desc, CheckBox checkBox, ImageView checkedImg) {

            String[] _desc = desc.split(",");

            if (ischecked) {
                checkBox.setChecked(true);
                checkedImg.setVisibility(VISIBLE);
                checkBox.setText(getSelectedColorSpanBuilder(_desc[0], _desc[1]));
            } else {
                checkedImg.setVisibility(GONE);
                checkBox.setText(getNormalColorSpanBuilder(_desc[0], _desc[1]));
            }
        }

        private class MyViewHolder {
            private CheckBox moneyPayCb;
            private ImageView checkedImg;
        }
    }

    /**
     * Builds "st" + the two-character suffix + newline + "nd". For st "60" and nd "6" the text is
     * 6 chars: the dark color covers 0 to 4 (number and suffix), size 22 covers 0 to 2, size 12
     * covers 2 to 4, the newline sits at 4, and the grey 16-size span covers 5 to 6.
     */
    private SpannableStringBuilder getNormalColorSpanBuilder(String st, String nd) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(st).append("球钻\n").append(nd);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#43434d")), 0, st.length() + 2, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new AbsoluteSizeSpan(22, true), 0, st.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12, true), st.length(), st.length() + 2, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#8e8e93")), st.length() + 3, st.length() + 3 + nd
                .length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(16, true), st.length() + 3, st.length() + 3 + nd.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    /**
     * Same layout and sizes as the normal builder, but one color span runs over the whole text, 0
     * to st.length() + nd.length() + 3.
     */
    private SpannableStringBuilder getSelectedColorSpanBuilder(String st, String nd) {

        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(st).append("球钻\n").append(nd);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#cb9a66")), 0, st.length() + nd.length() + 3, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.setSpan(new AbsoluteSizeSpan(22, true), 0, st.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(12, true), st.length(), st.length() + 2, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new AbsoluteSizeSpan(16, true), st.length() + 3, st.length() + 3 + nd.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 keeps the size within the bits a MeasureSpec leaves free after its two
        // mode bits; with AT_MOST the grid measures every row instead of scrolling inside itself.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * Receives the clicked position, the new checked state and the row's raw item string.
     */
    public interface onChoseMoneyListener<T> {
        void chooseMoney(int position, boolean isChecked, T t);
    }

    public void setOnChoseMoneyListener(onChoseMoneyListener listener) {
        this.listener = listener;
    }

}
