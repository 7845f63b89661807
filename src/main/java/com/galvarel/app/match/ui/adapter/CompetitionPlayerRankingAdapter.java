/*
 * Feeds a table with fixed header row and first column for player ranking data. It works like the
 * team hero table, but it also has ranked player rows and, for DOTA and LOL, a position filter.
 * Header taps change selectColum and seletSortType and report them through TitleSelectListener.
 * The corner filter reports its choice through the same listener with column -1. sportId is fixed
 * in the constructor and decides whether the filter icon and the position labels appear.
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

import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.widget.excelpanel.BaseExcelPanelAdapter;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.RateProgress;
import com.galvarel.app.base.common.widget.xpopup.XPopup;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetitionPlayerRankingBean;
import com.galvarel.app.match.ui.dialog.PlayerPostionSelectBottomDialog;

/**
 * 赛事选手共享表格
 */
public class CompetitionPlayerRankingAdapter extends BaseExcelPanelAdapter<CompetitionPlayerRankingBean.DataItem, CompetitionPlayerRankingBean.DataItem, CompetitionPlayerRankingBean.DataItem> {
    /**
     * Needed for the corner view, the filter dialog and logo loading, none of which get a parent
     * view's context.
     */
    private Context context;

    private int selectColum = 0;//选中的排序列
    /**
     * 0 shows the down arrow on the selected header and 1 the up arrow.
     */
    private int seletSortType = 0;//排序方向
    /**
     * Compared with the DOTA and LOL codes of MatchEnum to enable the position filter and the
     * position text in rows.
     */
    private int sportId;
    /**
     * May stay null; header taps and filter picks then change nothing outside this adapter.
     */
    private TitleSelectListener topTilteListener;

    public CompetitionPlayerRankingAdapter(Context context, int sportId) {
        super(context);
        this.context = context;
        this.sportId = sportId;
    }

    public void setTopTilteListener(TitleSelectListener topTilteListener){
        this.topTilteListener = topTilteListener;
    }

    //右上到右下
    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        // Reuses the team ranking cell layout, which holds a single text, a two-line text and a
        // rate bar; binding shows one of them.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_right_content, parent, false);
        CellHolder cellHolder = new CellHolder(layout);
        return cellHolder;
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
        // A null item or a holder of another class leaves the recycled view untouched.
        CompetitionPlayerRankingBean.DataItem cell = getMajorItem(vPosition, hPosition);
        if (holder != null && holder instanceof CellHolder && cell != null) {
            CellHolder viewHolder = (CellHolder) holder;
            viewHolder.fl_root.setBackgroundResource(isCellBottomPostion(vPosition)?R.drawable.data_select_bottom_item_bg:R.drawable.data_select_center_item_bg);
            // Cells whose type equals the sorted column are highlighted together with their
            // header.
            viewHolder.fl_root.setSelected(selectColum == cell.type);

            // Type 0 is the two-line variant, with fistValue above secondValue.
            if(cell.type == 0){
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.VISIBLE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);

                viewHolder.tv_top_text.setText(cell.fistValue);
                viewHolder.tv_bottom_text.setText(cell.secondValue);
            }else if(cell.type == 2){
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_rate.setText(cell.fistValue+"%");
                viewHolder.rate_progress_view.setRatePress(Float.valueOf(cell.fistValue));
            }else{
                viewHolder.tv_center_text.setVisibility(View.VISIBLE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                // Among plain-text cells, only type 12 gets a percent sign; every other type shows
                // fistValue as it is.
                if(cell.type == 12){
                    viewHolder.tv_center_text.setText(cell.fistValue+"%");
                }else{
                    viewHolder.tv_center_text.setText(cell.fistValue);
                }
            }
        }
    }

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
        // The corner view's title is set in code, and its filter icon is added only for the two
        // sports below.
        View titleView = LayoutInflater.from(context).inflate(R.layout.item_compete_team_ranking_left_top_title,null);
        TextView titleTV = titleView.findViewById(R.id.tv_title);
        titleTV.setText("选手");

        // Other sports get a plain title with no click handler, so no filter dialog can open.
        if(sportId == MatchEnum.DOTA.code || sportId == MatchEnum.LOL.code){
            titleTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filter,0);
            titleTV.setOnClickListener(view -> {
                // The boolean tells the dialog whether the sport is DOTA, so it can offer the
                // matching set of positions.
                PlayerPostionSelectBottomDialog selectTypeDialog = new PlayerPostionSelectBottomDialog(context,sportId == MatchEnum.DOTA.code);
                selectTypeDialog.setListener(index -> {
                    if(topTilteListener!=null){
                        // Column -1 marks a filter pick rather than a sort, and the second
                        // argument carries the dialog's index instead of a direction. selectColum
                        // and seletSortType are not changed here.
                        topTilteListener.select(-1,index);
                    }
                });
                // A new dialog is built on each tap and shown through XPopup.
                new XPopup.Builder(context).asCustom(selectTypeDialog).show();
            });
        }
        return titleView;
    }

    /**
     * 构造标题
     * @param holder
     * @param position
     */
    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header item's fistValue is the column title and its type is the key that the cells
        // and selectColum share.
        CompetitionPlayerRankingBean.DataItem rowTitle = getTopItem(position);
        if (holder != null && holder instanceof TopHolder && rowTitle != null) {
            TopHolder viewHolder = (TopHolder) holder;
            viewHolder.tv_title_name.setText(rowTitle.fistValue);
            viewHolder.rlRoot.setSelected(rowTitle.type == selectColum);
            // Unselected headers keep the neutral sort icon.
            int rithtDrawable = R.drawable.icon_sort_default;
            if(rowTitle.type == selectColum){//选中上下箭头
                if(seletSortType == 0){
                    rithtDrawable = R.drawable.icon_sort_down;
                }else{
                    rithtDrawable = R.drawable.icon_sort_up;
                }
            }
            viewHolder.tv_title_name.setCompoundDrawablesWithIntrinsicBounds(0,0,rithtDrawable,0);

            // A new column starts descending at 0; a repeat tap maps 0 to 1 and 1 to 0 through
            // abs(x - 1). Example: (2, 0) then tap type 2 gives (2, 1); tap type 5 next gives (5,
            // 0).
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
     * select is either a column type from a header tap or -1 from the position filter.
     */
    public interface TitleSelectListener{
        void select(int select, int seletSortType);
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
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_ranking_left_title, parent, false);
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
        // For left items, fistValue is the player image source, secondValue the name and
        // thirdValue the position.
        CompetitionPlayerRankingBean.DataItem colTitle = getLeftItem(position);
        if (holder != null && holder instanceof LeftHolder && colTitle != null) {
            LeftHolder viewHolder = (LeftHolder) holder;
            // Rows 0 to 2 show a medal icon and clear the number. Later rows clear the icon with
            // resource 0 and show position + 1, so a recycled holder never keeps the other form's
            // leftover.
            switch (position){
                case 0:
                    viewHolder.tv_ranking_number.setText("");
                    viewHolder.iv_ranking_icon.setBackgroundResource(R.drawable.icon_champion);
                    break;
                case 1:
                    viewHolder.tv_ranking_number.setText("");
                    viewHolder.iv_ranking_icon.setBackgroundResource(R.drawable.icon_runer_up);
                    break;
                case 2:
                    viewHolder.tv_ranking_number.setText("");
                    viewHolder.iv_ranking_icon.setBackgroundResource(R.drawable.icon_2nd_runner_up);
                    break;
                default:
                    // Row position 3 shows "4", since positions are zero-based.
                    viewHolder.tv_ranking_number.setText(String.valueOf(position+1));
                    viewHolder.iv_ranking_icon.setBackgroundResource(0);
                    break;
            }
            ImgLoadUtil.loadOriginPlayerLogo(context,colTitle.fistValue,viewHolder.iv_team_logo);
            viewHolder.tv_team_name.setText(colTitle.secondValue);
            viewHolder.tv_postion.setText(colTitle.thirdValue);
            // Position text exists for every row but is shown only for DOTA and LOL, matching the
            // filter in the corner view.
            viewHolder.tv_postion.setVisibility(sportId == MatchEnum.DOTA.code || sportId == MatchEnum.LOL.code ? View.VISIBLE:View.GONE);
        }
    }

    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_team_logo;
        public final ImageView iv_ranking_icon;
        public final TextView tv_ranking_number;
        public final TextView tv_team_name;
        public final TextView tv_postion;
        public LeftHolder(View itemView) {
            super(itemView);
            iv_team_logo = itemView.findViewById(R.id.iv_team_logo);
            iv_ranking_icon = itemView.findViewById(R.id.iv_ranking_icon);
            tv_ranking_number = itemView.findViewById(R.id.tv_ranking_number);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);
            tv_postion = itemView.findViewById(R.id.tv_postion);
        }
    }
}
