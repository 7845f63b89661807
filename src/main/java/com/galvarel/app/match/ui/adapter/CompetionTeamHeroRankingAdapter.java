/*
 * Feeds a table with fixed header row and first column for hero ranking data. The base class hands
 * out items by position through getTopItem, getLeftItem and getMajorItem, and the bind methods
 * here turn them into header titles, team rows and value cells. Each DataItem's type acts as its
 * column key, so headers and cells compare it with selectColum to highlight the sorted column and
 * to pick a cell layout. Tapping a header updates selectColum and seletSortType and reports both
 * through TitleSelectListener. The adapter reads that state again only when views are bound again.
 */
package com.galvarel.app.match.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.data.HeroRankingBean;
import com.galvarel.app.base.baselib.widget.excelpanel.BaseExcelPanelAdapter;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.RateProgress;
import com.galvarel.app.match.R;

/**
 * 赛事英雄榜
 */
public class CompetionTeamHeroRankingAdapter extends BaseExcelPanelAdapter<HeroRankingBean.DataItem, HeroRankingBean.DataItem, HeroRankingBean.DataItem> {
    /**
     * Kept for inflating the top-left corner view and for loading logos, where no parent view
     * supplies a context.
     */
    private Context context;

    private int selectColum = 0;//选中的排序列
    /**
     * 0 puts the down arrow on the selected header and 1 the up arrow; tapping the same header
     * again flips between the two.
     */
    private int seletSortType = 0;//排序方向

    /**
     * May stay null; clicks then still change the sort state, but no one is told.
     */
    private TitleSelectListener topTilteListener;

    public CompetionTeamHeroRankingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setTopTilteListener(TitleSelectListener topTilteListener){
        this.topTilteListener = topTilteListener;
    }

    //右上到右下
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // One layout holds all three cell variants, and each bind shows exactly one of them while
        // hiding the other two.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_right_content, parent, false);
        CellHolder cellHolder = new CellHolder(layout);
        return cellHolder;
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
        // A null item or a holder of another class leaves the recycled view as it was last bound.
        HeroRankingBean.DataItem cell = getMajorItem(vPosition, hPosition);
        if (holder != null && holder instanceof CellHolder && cell != null) {
            CellHolder viewHolder = (CellHolder) holder;
            // The base class's isCellBottomPostion picks the bottom-row background, so only the
            // last row gets the bottom drawable.
            viewHolder.fl_root.setBackgroundResource(isCellBottomPostion(vPosition)?R.drawable.data_select_bottom_item_bg:R.drawable.data_select_center_item_bg);
            // Highlights every cell whose type equals the sorted column, so the whole column
            // lights up together with its header.
            viewHolder.fl_root.setSelected(selectColum == cell.type);

            // Type 5 uses the stacked two-line variant, with fistValue on top and secondValue
            // below.
            if(cell.type == 5){
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.VISIBLE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);

                viewHolder.tv_top_text.setText(cell.fistValue);
                viewHolder.tv_bottom_text.setText(cell.secondValue);
            }else if(cell.type == 1){
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_rate.setText(cell.fistValue+"%");
                viewHolder.rate_progress_view.setRatePress(Float.valueOf(cell.fistValue));
            }else{
                viewHolder.tv_center_text.setVisibility(View.VISIBLE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                // Types 0, 3, 11, 12 and 13 show the raw value, type 10 is formatted as a time,
                // and any other type gets a percent sign appended.
                if(cell.type == 0
                        || cell.type == 3
                        || cell.type == 11
                        || cell.type == 12
                        || cell.type == 13){
                    viewHolder.tv_center_text.setText(cell.fistValue);
                }else if(cell.type == 10){
                    // fistValue must parse as a long; TimeUtil formats it with the pattern mm:ss,
                    // so only minutes and seconds are shown.
                    viewHolder.tv_center_text.setText(TimeUtil.timestampToStr(Long.valueOf(cell.fistValue),"mm:ss"));
                }else{
                    viewHolder.tv_center_text.setText(cell.fistValue+"%");
                }
            }
        }
    }

    /**
     * Caches the view lookups once per inflated cell so binding does not search the tree again.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        public final FrameLayout fl_root;
        public final TextView tv_center_text;

        public final LinearLayout ll_two_text_layout;
        public final TextView tv_top_text;
        public final TextView tv_bottom_text;

        public final LinearLayout ll_rate_progress_layout;
        public final TextView tv_rate;
        public final RateProgress rate_progress_view;

        public CellHolder(View itemView) {
            super(itemView);
            fl_root = itemView.findViewById(R.id.fl_root);
            tv_center_text = itemView.findViewById(R.id.tv_center_text);

            ll_two_text_layout = itemView.findViewById(R.id.ll_two_text_layout);
            tv_top_text = itemView.findViewById(R.id.tv_top_text);
            tv_bottom_text = itemView.findViewById(R.id.tv_bottom_text);

            ll_rate_progress_layout = itemView.findViewById(R.id.ll_rate_progress_layout);
            tv_rate = itemView.findViewById(R.id.tv_rate);
            rate_progress_view = itemView.findViewById(R.id.rate_progress_view);
        }
    }
    //右上到右下

    //上方标题
    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_top_title, parent, false);
        TopHolder cellHolder = new TopHolder(layout);
        return cellHolder;
    }

    @Override
    public View onCreateTopLeftView() {
        // The corner view is inflated once with no parent and is never bound to data.
        View titleView = LayoutInflater.from(context).inflate(R.layout.compete_team_ranking_left_top_title,null);
        return titleView;
    }

    /**
     * 构造标题
     * @param holder
     * @param position
     */
    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header item's fistValue is the column title and its type is the column key compared
        // with selectColum.
        HeroRankingBean.DataItem rowTitle = getTopItem(position);
        if (holder != null && holder instanceof TopHolder && rowTitle != null) {
            TopHolder viewHolder = (TopHolder) holder;
            viewHolder.tv_title_name.setText(rowTitle.fistValue);
            viewHolder.rlRoot.setSelected(rowTitle.type == selectColum);
            // Headers other than the sorted one keep the neutral sort icon.
            int rithtDrawable = R.drawable.icon_sort_default;
            if(rowTitle.type == selectColum){//选中上下箭头
                if(seletSortType == 0){
                    rithtDrawable = R.drawable.icon_sort_down;
                }else{
                    rithtDrawable = R.drawable.icon_sort_up;
                }
            }
            viewHolder.tv_title_name.setCompoundDrawablesWithIntrinsicBounds(0,0,rithtDrawable,0);

            // The lambda reads the fields when it is tapped, not when it is bound. Choosing a new
            // column always starts at 0; tapping the same column maps 0 to 1 and 1 to 0 through
            // abs(x - 1). Example: selectColum 3 and sort 0, tap type 3 gives (3, 1), then tap
            // type 7 gives (7, 0).
            viewHolder.rlRoot.setOnClickListener(view -> {
                if(selectColum != rowTitle.type){
                    seletSortType = 0;
                } else {
                    seletSortType = Math.abs(seletSortType - 1);
                }
                selectColum = rowTitle.type;
                if(topTilteListener!=null){
                    topTilteListener.select(selectColum,seletSortType);
                }
            });
        }
    }

    /**
     * Receives the column key of the tapped header and the new direction, 0 or 1.
     */
    public interface TitleSelectListener{
        void select(int select,int seletSortType);
    }

    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView tv_title_name;
        public final FrameLayout rlRoot;

        public TopHolder(View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            rlRoot = itemView.findViewById(R.id.ll_root);
        }
    }
    //上方标题

    //左中到左下
    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.compete_team_ranking_left_title, parent, false);
        LeftHolder cellHolder = new LeftHolder(layout);
        return cellHolder;
    }

    /**
     * 构造侧边条目
     * @param holder
     * @param position
     */
    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For left items, fistValue is handed to ImgLoadUtil as the team logo source and
        // secondValue is the team name.
        HeroRankingBean.DataItem colTitle = getLeftItem(position);
        if (holder != null && holder instanceof LeftHolder && colTitle != null) {
            LeftHolder viewHolder = (LeftHolder) holder;
            ImgLoadUtil.loadOriginTeamLogo(context,colTitle.fistValue,viewHolder.iv_team_logo);
            viewHolder.tv_team_name.setText(colTitle.secondValue);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_team_logo;
        public final TextView tv_team_name;
        public LeftHolder(View itemView) {
            super(itemView);
            iv_team_logo = itemView.findViewById(R.id.iv_team_logo);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);
        }
    }
}
