/*
 * Feeds a list of per-company odds rows to a list view. The header columns and the row values both
 * come from an IndexStrategy chosen by the match code. update replaces the rows and, on a refresh,
 * marks values that differ from the previous list so they can flash. At most one row carries
 * isSelected: the adapter remembers one position for the main-companies mode and another for the
 * all-companies mode, and setindex marks the one for the current mode. Tapping a row's radio
 * stores its position in that mode's slot and redraws.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.ListUtil;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.utils.MatchIndexUtil;

import java.util.List;

public class EuropeanIndexAdpater extends IndexSubAdapter {


    /**
     * Current rows. This is null until the first non-null update, and until then getCount returns
     * 0.
     */
    private List<MatchIndex> list;

    /**
     * 主公司选中的index
     */
    private int mainIndex = 0;
    /**
     * 全部公司选中的index
     */
    private int allIndex = 0;
    /**
     * 是否选中主公司
     */
    private boolean isMainSelected = true;

    private Context context;
    /**
     * Chosen once in the constructor and used for both the header titles and the row values.
     */
    private IndexStrategy strategy;

    public EuropeanIndexAdpater(Context context, int match) {
        this.context = context;
        strategy = createStrategy(context,match);
    }

    private IndexStrategy createStrategy(Context context,int match) {
        IndexStrategy strategy = null;
        // Match code 2 uses BBIndexStrategy, 3 or 5 use TBIndexStrategy, and any other value, such
        // as 0 or 1, uses FBIndexStrategy.
        if (match == 2) {
            strategy = new BBIndexStrategy(context);
        } else if ((match == 5)||(match == 3)) {
            strategy = new TBIndexStrategy(context);
        } else{
            strategy = new FBIndexStrategy(context);
        }
        return strategy;
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is caught here and returns null instead of throwing.
        try {
            return list != null ? list.get(position) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Cached in the convertView tag so recycled rows skip findViewById. iv_back is not cached and
     * is looked up on every bind.
     */
    static class ViewHolder {

        TextView textView;
        MultTextView multTv1;
        MultTextView multTv2;

        ImageView iv_radio;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from (context).inflate (R.layout.item_ya_pan_layout, viewGroup, false);
            holder = new ViewHolder ();
            holder.textView = convertView.findViewById (R.id.tv_name);
            holder.multTv1 = convertView.findViewById (R.id.mult_tv_01);
            holder.multTv2 = convertView.findViewById (R.id.mult_tv_02);
            holder.iv_radio = convertView.findViewById (R.id.iv_radio);
            convertView.setTag (holder);
        } else {
            holder = (ViewHolder) convertView.getTag ();
        }
        // Odd and even positions get alternating skin backgrounds; summary rows overwrite this
        // just below.
        if (i % 2 != 0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_fbfbfb_OAFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_ffffff_05ffffff));
        }
        final ImageView ivBack = convertView.findViewById(R.id.iv_back);
        MatchIndex matchIndex = list.get (i);
        // Minimum, maximum and average rows get a highlight background, a hidden back arrow and
        // the stronger text color, while company rows show the arrow and the muted color. Both
        // branches set every attribute because a recycled view still carries the previous row's
        // styling.
        if (matchIndex.isMinBookId () || matchIndex.isMaxBookId() || matchIndex.isAvgBookId()) {

            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_E1EFFE_20242D));
            ivBack.setVisibility(View.INVISIBLE);

            SkinCompatResources.setTextViewColor(holder.textView, R.style.skin_text_505B71_ccffffff,
                    R.color.skin_505B71_ccffffff);
            holder.multTv1.setDefTextColorResId(R.color.skin_505B71_ccffffff);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            SkinCompatResources.setTextViewColor(holder.textView,
                    R.style.skin_text_9BA7BD_66ffffff,R.color.skin_9BA7BD_66ffffff);
            holder.multTv1.setDefTextColorResId(R.color.skin_9BA7BD_66ffffff);
        }
        holder.textView.setText (matchIndex.getBookName ());

        // The two value rows are filled from the strategy's two getters for this row.
        holder.multTv1.setTexts (strategy.getChuPanValue (matchIndex));
        holder.multTv2.setTexts (strategy.getJiPanValue (matchIndex));


        holder.iv_radio.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View view) {
                // The captured position i goes into the slot for the current mode, so switching
                // modes keeps each mode's earlier choice.
                if (isMainSelected) {
                    mainIndex = i;
                } else {
                    allIndex = i;
                }
                setindex ();
                notifyDataSetChanged ();
            }
        });

        return convertView;
    }

    @Override
    public void cancelAllTimers() {
    }

    @Override
    public View getHeadView(View headView, ViewGroup parent) {
        // A header passed in is reused, and only its texts are reset from the strategy.
        if (headView == null) {

            headView = LayoutInflater.from (context).inflate (R.layout.head_op_layout_new, parent, false);
        }
        MultTextView multTextView = headView.findViewById (R.id.mtv_text);
        multTextView.setTexts (strategy.getHeadTitle ());
        return headView;
    }

    @Override
    public void update(List<MatchIndex> list, boolean refesh, boolean isMainSelected) {
        // The mode is stored even when list is null, so later selection uses it although the rows
        // stay unchanged.
        this.isMainSelected = isMainSelected;
        if (list == null) {
            return;
        }
        if (refesh) {
            // Change marking runs only on a refresh when both the old and the new list are
            // non-empty. A first load or an update without refresh leaves the flashing flags as
            // they arrived.
            if (this.list != null && this.list.size () > 0 && list.size () > 0) {
                for (MatchIndex matchIndex : list) {
                    // Each new row goes through MatchIndexUtil.changeIndex before its values are
                    // compared.
                    MatchIndexUtil.changeIndex (matchIndex);
                    MatchIndex oldIndex = null;
                    for (MatchIndex old : this.list) {
                        // Companies are matched by book id and name; the summary rows have no
                        // book id, so each matches its own previous row by name.
                        if (TextUtils.equals (matchIndex.getBookId (), old.getBookId ())
                                && TextUtils.equals (matchIndex.getBookName (), old.getBookName ())) {
                            oldIndex = old;
                            break;
                        }
                    }
                    if (oldIndex != null) {

                        // Each of the three values is compared with the matched old row. A
                        // difference sets that column's flag and moves startTime three seconds
                        // ahead; for example, a current time of 10,000 ms gives 13,000. The three
                        // columns share one startTime.
                        if (!matchIndex.getValueForTypeX ().equals (
                                oldIndex.getValueForTypeX ())) {
                            matchIndex.flashing1 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing1 = false;
                        }
                        if (!matchIndex.getValueForType1 ().equals (
                                oldIndex.getValueForType1 ())) {
                            matchIndex.flashing2 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing2 = false;
                        }

                        if (!matchIndex.getValueForType2 ().equals (
                                oldIndex.getValueForType2 ())) {
                            matchIndex.flashing3 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing3 = false;
                        }
                    } else {
                        // 又增加一家
                        if (!"-".equals (matchIndex.getValueForTypeX ())) {
                            // A company missing from the old list flashes every column whose value
                            // is not "-".
                            matchIndex.flashing1 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing1 = false;
                        }
                        if (!"-".equals (matchIndex.getValueForType1 ())) {
                            matchIndex.flashing2 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing2 = false;
                        }

                        if (!"-".equals (matchIndex.getValueForType2 ())) {
                            matchIndex.flashing3 = true;
                            matchIndex.startTime = System.currentTimeMillis () + 3 * 1000;
                        } else {
                            matchIndex.flashing3 = false;
                        }
                    }

                }
            }
        }
        // The new list replaces the old one even without a refresh. Selection is then reapplied by
        // position, so after a reorder the same index is selected, not the same company.
        this.list = list;
        setindex ();
        notifyDataSetChanged ();
    }

    /**
     * 改变选中的index
     */
    private void setindex() {
        // Clears every row first, so at most one row ends up selected.
        if (list != null && list.size () > 0) {
            for (int i = 0; i < list.size (); i++) {
                list.get (i).isSelected = false;
            }
        }

        if (isMainSelected) {
            // When ListUtil.getItem yields null for the remembered position, no row is selected.
            MatchIndex matchIndex = ListUtil.getItem (list, mainIndex);
            if (matchIndex != null) {
                matchIndex.isSelected = true;
            }
        } else {
            MatchIndex matchIndex = ListUtil.getItem (list, allIndex);
            if (matchIndex != null) {
                matchIndex.isSelected = true;
            }
        }

    }

    /**
     * 获取数据
     */
    @Override
    public List<MatchIndex> getData() {
        // Returns the field itself, so callers see and share the adapter's live rows.
        return list;
    }


}
