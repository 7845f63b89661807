/*
 * Lists odds filter sections, each with an optional title and a nested three-column grid driven by
 * MatchEventOddsFilterItemAdapter. Each holder builds its inner list and decoration once in
 * onBindView. onBindData then sets the title and hands that section's result list to the inner
 * adapter. The refreshType given at construction is passed to every inner adapter and ends up in
 * the click events they post.
 */
package com.galvarel.app.score.ui.match.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.base.recycler.BaseRecyclerAdapter;
import com.galvarel.app.base.baselib.base.recycler.BaseViewHolder;
import com.galvarel.app.base.baselib.base.recycler.decorate.GridItemCustomDecoration;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.score.data.MatchFilterOddsTitleListBean;
import com.galvarel.app.score.R;

/**
 * 赔率
 */
public class MatchFilterOddsAdapter extends BaseRecyclerAdapter<MatchFilterOddsTitleListBean> {

    /**
     * Fixed at 3 columns for both the grid and the decoration.
     */
    private final int clsCount = 3;
    /**
     * Forwarded unchanged to each inner adapter as the event type for clicks.
     */
    private int refreshType;

    public MatchFilterOddsAdapter(Context context, int type) {
        super(context);
        this.refreshType = type;
    }

    @Override
    public BaseViewHolder<MatchFilterOddsTitleListBean> onCreateHolder(ViewGroup parent, int viewType) {
        return new MatchEventFilterHolder(
                getContext(),
                parent,
                R.layout.holder_match_event_filte
        );
    }


    class MatchEventFilterHolder extends BaseViewHolder<MatchFilterOddsTitleListBean> {
        /**
         * Created in onBindView; onBindData dereferences it, so onBindView must run first.
         */
        MatchEventOddsFilterItemAdapter adapter;

        public MatchEventFilterHolder(Context context, ViewGroup parent, int res) {
            super(context, parent, res);
        }

        @Override
        protected void onBindView(Context context) {
            super.onBindView(context);
            RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
            recyclerView.setAdapter(adapter = new MatchEventOddsFilterItemAdapter(context, refreshType));
            recyclerView.setLayoutManager(new GridLayoutManager(context, clsCount));
            // The decoration is not kept in a field, because this list never changes its margins
            // after setup.
            recyclerView.addItemDecoration(createDecoration(false));
        }

        /**
         * With hasWord false, the cast (int) 4.5f gives a 4dp column gap; the row gap is 5dp, the
         * top/bottom margin 10dp and the start/end margin 5dp.
         */
        private GridItemCustomDecoration createDecoration(boolean hasWord) {
            GridItemCustomDecoration decoration1 = new GridItemCustomDecoration(clsCount);
            decoration1.setMidHeight(ViewUtils.dp2px(5));
            decoration1.setMidWidth(ViewUtils.dp2px((int) (hasWord ? 2.5f : 4.5f)));
            decoration1.setTopBottomMargin(ViewUtils.dp2px(10));
            decoration1.setStartEndMargin(ViewUtils.dp2px(5));
            return decoration1;
        }

        @Override
        public void onBindData(MatchFilterOddsTitleListBean data) {
            // Title size, passed through setTextSize below, where TextView treats a bare float as
            // sp.
            int textSizeNormal = 14;

            // A non-empty title is shown at 14; an empty or null title hides the view.
            if (!TextUtils.isEmpty(data.getTitle())) {
                int tvMatchFilterTitle = R.id.tvMatchFilterTitle;
                setText(tvMatchFilterTitle, data.getTitle());
                setTextSize(tvMatchFilterTitle, (float) textSizeNormal);
            } else {
                setGone(R.id.tvMatchFilterTitle);
            }
            // Replaces the inner grid's list; selection toggles write to these same beans.
            adapter.setData(data.getResultList());
        }


        /**
         * 设置文字大小
         */
        public void setTextSize(int id, Float size) {
            // Returns without change when the id is missing or the view is not a TextView; the
            // Float is unboxed into TextView.setTextSize.
            View view = findView(id);
            if (view != null && view instanceof TextView) {
                ((TextView) view).setTextSize(size);
            }
        }
    }
}
