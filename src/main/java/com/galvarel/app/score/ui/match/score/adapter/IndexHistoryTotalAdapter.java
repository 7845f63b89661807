/*
 * Feeds a table widget with historical index results: each row shows a scope label, win/draw/lose
 * counts and their rates, and the header shows column titles chosen by indexType. The caller
 * builds the adapter with a context and the two type codes, then calls update with the data.
 * update stores the list and triggers a redraw, after which the base table calls getCount, getView
 * and getHeadView. Rows read from the stored list through getItem, and the header takes its column
 * width and margin from IndexStrategy.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.base.common.widget.MultTextView;
import com.galvarel.app.base.common.widget.StyleString;
import com.galvarel.app.base.score.data.IndexHistoryTotal;
import com.galvarel.app.score.R;

import java.util.List;

public class IndexHistoryTotalAdapter extends BaseTableAdapter {
    /**
     * Used to inflate the rows and the header, and to resolve the header's text colour.
     */
    private Context context;
    private int matchType;
    /**
     * Selects the header column set in getHeadView; only the values 1, 2, 3 and 9 are handled.
     */
    private int indexType;
    private List<IndexHistoryTotal> list;

    public IndexHistoryTotalAdapter(Context context,int matchType,int indexType) {
        this.context = context;
        this.matchType=matchType;
        this.indexType=indexType;
    }

    @Override
    public int getCount() {
        // Zero rows until update has been called with a list.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Null before the first update; otherwise the position must lie within the list or get
        // throws.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Rows are inflated once and then recycled, and the holder caches the looked-up views in
        // the row's tag so later binds skip findViewById. The rate column's default colour is set
        // only here because it does not change from row to row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hostory_ya_pan_layout, parent, false);
            vh = new ViewHolder();
            vh.textView = convertView.findViewById(R.id.tv_name);
            vh.multTextView1 = convertView.findViewById(R.id.mult_tv_01);
            vh.multTextView2 = convertView.findViewById(R.id.mult_tv_02);
            vh.multTextView2.setDefTextColorResId(R.color.skin_afafaf_66ffffff);
            vh.ivBack = convertView.findViewById(R.id.iv_back);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // Odd positions get one skin colour and even positions another, which gives striped rows.
        // The colour is set on every bind because a recycled view keeps whatever its last row
        // used. Example: position 3 takes the first branch and position 4 the second.
        if (position % 2 != 0) {
            convertView.setBackgroundColor(SkinCompatResources.getColor( AppUtils.getContext(),R.color.skin_F6F7F9_0AFFFFFF));
        } else {
            convertView.setBackgroundColor(SkinCompatResources.getColor(AppUtils.getContext(),R.color.skin_ffffff_05ffffff));
        }

        IndexHistoryTotal history = (IndexHistoryTotal) getItem(position);
        // A row whose item is null keeps the texts of whatever row the recycled view showed
        // before.
        if (history != null) {
            // isSameLeague "1" selects the same-league label; any other value, null included,
            // selects the overall label.
            vh.textView.setText("1".equals(history.getIsSameLeague()) ? "同联赛" : "全部");
            vh.multTextView1.setTexts(history.getWin(), history.getDraw(), history.getLose());
            vh.multTextView2.setTexts(history.getWinRate(), history.getDrawRate(), history.getLoseRate());
        }
        return convertView;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        // The header view is inflated only when none is supplied, but the column texts are applied
        // on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.head_ya_pan_layout_new, parent, false);
        }
        MultTextView mtvText = convertView.findViewById(R.id.mtv_text);

        // Each branch sets seven columns: a company column with fixed width, colour and right
        // margin from IndexStrategy, then three outcome counts and the same three as percentages.
        // Types 3 and 9 use identical titles. Any other indexType leaves the header texts as the
        // layout or an earlier call left them.
        if (indexType == 1) {
            mtvText.setTexts(
                    new StyleString("公司").setWidth(IndexStrategy.dp_90).setTextColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).setRightMargin(IndexStrategy.dp_11),
                    new StyleString("赢"),
                    new StyleString("走"),
                    new StyleString("输"),
                    new StyleString("赢%"),
                    new StyleString("走%"),
                    new StyleString("输%")
            );

        } else if (indexType == 2) {
            mtvText.setTexts(
                    new StyleString("公司").setWidth(IndexStrategy.dp_90).setTextColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).setRightMargin(IndexStrategy.dp_11),
                    new StyleString("胜"),
                    new StyleString("平"),
                    new StyleString("负"),
                    new StyleString("胜%"),
                    new StyleString("平%"),
                    new StyleString("负%")
            );
        } else if (indexType == 3) {
            mtvText.setTexts(
                    new StyleString("公司").setWidth(IndexStrategy.dp_90).setTextColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).setRightMargin(IndexStrategy.dp_11),
                    new StyleString("大"),
                    new StyleString("走"),
                    new StyleString("小"),
                    new StyleString("大%"),
                    new StyleString("走%"),
                    new StyleString("小%")
            );
        }
        else if (indexType == 9) {
            mtvText.setTexts(
                    new StyleString("公司").setWidth(IndexStrategy.dp_90).setTextColor(SkinCompatResources.getColor(context, R.color.skin_2c2a29_e6ffffff)).setRightMargin(IndexStrategy.dp_11),
                    new StyleString("大"),
                    new StyleString("走"),
                    new StyleString("小"),
                    new StyleString("大%"),
                    new StyleString("走%"),
                    new StyleString("小%")
            );
        }

        return convertView;
    }


    public void update(List<IndexHistoryTotal> list) {
        // getCount and getItem read the stored reference, and notifyDataSetChanged makes the table
        // rebind its rows and header from it.
        this.list = DefaultV.listV(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one row so that recycling avoids repeated lookups.
     */
    static class ViewHolder {
        TextView textView;
        MultTextView multTextView1;
        MultTextView multTextView2;
        ImageView ivBack;
    }
}
