/*
 * Binds hero ranking data into a spreadsheet-like panel: a top row of column titles, a left column
 * of ranked rows with logo and name, and a grid of cells. Every item is a
 * HeroRankingBean.DataItem, and its type chooses both how a cell is drawn and which column it
 * belongs to. The fields selectColum and seletSortType are shared by cell and title binding; they
 * decide which column is highlighted and which sort arrow it shows. Tapping a title updates both
 * fields and reports them through TitleSelectListener. The adapter itself does not reorder or
 * rebind anything after a tap.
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
import com.galvarel.app.base.common.widget.RateProgress;
import com.galvarel.app.match.R;

public class HeroRankingAdapter extends BaseExcelPanelAdapter<HeroRankingBean.DataItem, HeroRankingBean.DataItem, HeroRankingBean.DataItem> {
    /**
     * Used to inflate the top-left view and to load team logos.
     */
    private Context context;
    /**
     * Type value of the column currently chosen for sorting. It starts at 0, so before any tap the
     * column whose items have type 0 is highlighted.
     */
    private int selectColum = 0;
    /**
     * Sort direction of the selected column. 0 shows the down arrow and any other value the up
     * arrow; taps only ever set it to 0 or 1.
     */
    private int seletSortType = 0;

    /**
     * The click handlers read the field when a tap happens, so titles bound before this call still
     * report to the new listener.
     */
    public void setTopTilteListener(TitleSelectListener listener) {
        topTilteListener = listener;
    }

    private TitleSelectListener topTilteListener;


    public HeroRankingAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Receives the type value of the tapped column and the new direction, 0 or 1.
     */
    public interface TitleSelectListener {
        void select(int column, int sortType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_right_content, parent, false);
        CellHolder cellHolder = new CellHolder(layout1);
        return cellHolder;
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int verticalPosition, int horizontalPosition) {
        HeroRankingBean.DataItem cell = getMajorItem(verticalPosition, horizontalPosition);
        // A position with no item leaves the recycled holder as it was.
        if (holder != null && holder instanceof CellHolder && cell != null) {
            CellHolder viewHolder = (CellHolder) holder;
            // The background is set on every bind because holders are reused across rows; the
            // bottom row gets its own drawable.
            viewHolder.fl_root.setBackgroundResource(isCellBottomPostion(verticalPosition) ? R.drawable.data_select_bottom_item_bg : R.drawable.data_select_center_item_bg);
            // A cell counts as part of the selected column when its type equals selectColum, not
            // by horizontalPosition.
            viewHolder.fl_root.setSelected(selectColum == cell.type);
            // Exactly one of the three content groups is shown. Type 5 shows fistValue above
            // secondValue.
            if (cell.type == 5) {
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.VISIBLE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                viewHolder.tv_top_text.setText(cell.fistValue);
                viewHolder.tv_bottom_text.setText(cell.secondValue);
            } else if (cell.type == 1) {
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);

                // Type 1 shows a rate. For example, "56.5" becomes the text "56.5%" and the
                // progress value 56.5f. A fistValue that does not parse makes Float.valueOf throw
                // NumberFormatException.
                viewHolder.ll_rate_progress_layout.setVisibility(View.VISIBLE);
                viewHolder.tv_rate.setText(cell.fistValue + "%");
                viewHolder.rate_progress_view.setRatePress(Float.valueOf(cell.fistValue));
            } else {
                viewHolder.tv_center_text.setVisibility(View.VISIBLE);
                viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                // Types 0 and 3 show the raw value. Every other type reaching here, such as 2,
                // gets a trailing percent sign.
                if (cell.type == 0 || cell.type == 3) {
                    viewHolder.tv_center_text.setText(cell.fistValue);
                } else viewHolder.tv_center_text.setText(cell.fistValue + "%");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_top_title, parent, false);
        TopHolder cellHolder = new TopHolder(layout1);
        return cellHolder;
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeroRankingBean.DataItem rowTitle = getTopItem(position);
        // The selected state and arrow are set on every bind, so a recycled title never keeps
        // another column's highlight.
        if (holder instanceof TopHolder && rowTitle != null) {
            TopHolder viewHolder = (TopHolder) holder;
            viewHolder.tv_title_name.setText(rowTitle.fistValue);
            viewHolder.rlRoot.setSelected(rowTitle.type == selectColum);
            // Unselected columns show the neutral sort icon. The selected column shows the down
            // arrow for direction 0 and the up arrow otherwise.
            int rithtDrawable = R.drawable.icon_sort_default;
            if (rowTitle.type == selectColum) {
                if (seletSortType == 0) {
                    rithtDrawable = R.drawable.icon_sort_down;
                } else {
                    rithtDrawable = R.drawable.icon_sort_up;
                }
            }
            viewHolder.tv_title_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, rithtDrawable, 0);
            // A tap on a new column starts it at direction 0. A tap on the selected column flips
            // the direction with abs(x - 1), so 0 becomes 1 and 1 becomes 0.
            viewHolder.rlRoot.setOnClickListener(view -> {
                if (selectColum != rowTitle.type) {
                    seletSortType = 0;
                } else {
                    seletSortType = Math.abs(seletSortType - 1);
                }
                // The listener is told after both fields change. Nothing is redrawn here, so the
                // highlight and arrows update only when the panel is bound again.
                selectColum = rowTitle.type;
                if (topTilteListener != null) {
                    topTilteListener.select(selectColum, seletSortType);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int viewType) {
        View layout1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_left_title, parent, false);
        LeftHolder cellHolder = new LeftHolder(layout1);
        return cellHolder;
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeroRankingBean.DataItem colTitle = getLeftItem(position);
        // Left items carry the team logo address in fistValue and the team name in secondValue.
        if (holder != null && holder instanceof LeftHolder && colTitle != null) {
            LeftHolder viewHolder = (LeftHolder) holder;
            // Rank comes from the row position. The first three rows show a medal icon and no
            // number. Later rows show position + 1, so position 3 shows "4", and they clear the
            // icon so a recycled holder does not keep a medal.
            switch (position) {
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
                    viewHolder.tv_ranking_number.setText(String.valueOf(position + 1));
                    viewHolder.iv_ranking_icon.setBackgroundResource(0);
                    break;
            }
            ImgLoadUtil.loadOriginTeamLogo(context, colTitle.fistValue, viewHolder.iv_team_logo);
            viewHolder.tv_team_name.setText(colTitle.secondValue);
        }
    }

    @Override
    public View onCreateTopLeftView() {
        // The corner view is inflated with no parent, so the layout's root layout params are not
        // applied here.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_compete_team_ranking_left_top_title, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        tv_title.setText("英雄");
        return inflate;
    }

    /**
     * rlRoot is found under the id ll_root. Its selected state and click listener carry the
     * column's sort state.
     */
    static class TopHolder extends RecyclerView.ViewHolder {

        public final FrameLayout rlRoot;
        public final TextView tv_title_name;

        public TopHolder(View itemView) {
            super(itemView);
            tv_title_name = itemView.findViewById(R.id.tv_title_name);
            rlRoot = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Holds three alternative content groups; each cell bind makes exactly one of them visible.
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

    /**
     * Views for a left-column row: rank icon or number, team logo and team name.
     */
    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_team_logo;
        public final ImageView iv_ranking_icon;
        public final TextView tv_ranking_number;
        public final TextView tv_team_name;

        public LeftHolder(View itemView) {
            super(itemView);
            iv_team_logo = itemView.findViewById(R.id.iv_team_logo);
            iv_ranking_icon = itemView.findViewById(R.id.iv_ranking_icon);
            tv_ranking_number = itemView.findViewById(R.id.tv_ranking_number);
            tv_team_name = itemView.findViewById(R.id.tv_team_name);

        }
    }


}
