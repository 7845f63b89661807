/*
 * Drives a scrollable team-ranking table built on BaseExcelPanelAdapter: a fixed top row of column
 * headers, a fixed left column of teams, a grid of stat cells and a corner view, each with its own
 * holder and layout. Headers, teams and cells are all DataItem objects fetched by position from
 * the base class. Headers and cells share the selected column and the sort direction held in two
 * fields. A header tap updates these and reports them through TitleSelectListener, and the
 * highlight and arrows change only once views are bound again, while a cell's type decides how its
 * values are drawn.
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

import com.galvarel.app.base.baselib.widget.excelpanel.BaseExcelPanelAdapter;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.RateProgress;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.CompetitionTeamRankingBean;

public class CompetitionTeamRankingAdapter extends BaseExcelPanelAdapter<CompetitionTeamRankingBean.DataItem, CompetitionTeamRankingBean.DataItem, CompetitionTeamRankingBean.DataItem> {
    /**
     * Kept for inflating the top-left view and for loading team logos, neither of which has a
     * parent view to take a context from.
     */
    private Context context;
    private TitleSelectListener topTilteListener;
    /**
     * Holds a DataItem type, not a column index: headers and cells whose type equals it are drawn
     * as selected. It starts at 0, so the type-0 column is selected before any tap.
     */
    private int selectColum = 0;
    /**
     * 0 shows the descending arrow and 1 the ascending one; it only ever holds these two values.
     */
    private int seletSortType = 0;

    public CompetitionTeamRankingAdapter(Context mContext) {
        super(mContext);
        this.context = mContext;
    }

    /**
     * Receives the selected column type and the sort direction (0 or 1) after each header tap; the
     * adapter itself does not reorder or reload any data.
     */
    public interface TitleSelectListener {
        void select(int tag, int type);
    }

    public void setTopTilteListener(TitleSelectListener titleListener) {
        this.topTilteListener = titleListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int itemType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_right_content, parent, false);
        return new CellHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(RecyclerView.ViewHolder holder, int vPosition, int hPosition) {
        // The cell for row vPosition and column hPosition; a null cell or a holder of another kind
        // is left unbound.
        CompetitionTeamRankingBean.DataItem cell = getMajorItem(vPosition, hPosition);
        if (holder != null && (holder instanceof CellHolder) && cell != null) {
            CellHolder viewHolder = (CellHolder) holder;
            // The background is set on every bind because a recycled holder may move between
            // bottom and middle rows.
            viewHolder.fl_root.setBackgroundResource(isCellBottomPostion(vPosition) ? R.drawable.data_select_bottom_item_bg : R.drawable.data_select_center_item_bg);
            // Selection follows the cell's type, so every cell whose type matches the tapped
            // header is highlighted as one column.
            viewHolder.fl_root.setSelected(selectColum == cell.type);
            // Type 1 shows fistValue above secondValue. Each branch sets the visibility of all
            // three layouts, so a recycled holder never keeps another type's layout showing.
            if (cell.type == 1) {
                viewHolder.tv_center_text.setVisibility(View.GONE);
                viewHolder.ll_two_text_layout.setVisibility(View.VISIBLE);
                viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                viewHolder.tv_top_text.setText(cell.fistValue);
                viewHolder.tv_bottom_text.setText(cell.secondValue);
            } else {
                // Type 2 uses fistValue as both a percent label and the progress value, so it must
                // parse as a float, or Float.valueOf throws NumberFormatException; for example
                // "62.5" gives the label "62.5%" and a progress of 62.5.
                if (cell.type == 2) {
                    viewHolder.tv_center_text.setVisibility(View.GONE);
                    viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                    viewHolder.ll_rate_progress_layout.setVisibility(View.VISIBLE);
                    viewHolder.tv_rate.setText(cell.fistValue + "%");
                    viewHolder.rate_progress_view.setRatePress(Float.valueOf(cell.fistValue));
                } else {
                    viewHolder.tv_center_text.setVisibility(View.VISIBLE);
                    viewHolder.ll_two_text_layout.setVisibility(View.GONE);
                    viewHolder.ll_rate_progress_layout.setVisibility(View.GONE);
                    // Types 0, 8, 9 and 13 show the raw text, type 7 is formatted as a time, and
                    // every other type gets a percent sign appended.
                    if (cell.type == 8 || cell.type == 9 || cell.type == 0 || cell.type == 13) {
                        viewHolder.tv_center_text.setText(cell.fistValue);
                    } else if (cell.type == 7) {
                        // fistValue must be an integer string here, or Long.valueOf throws
                        // NumberFormatException; the number is formatted with the "mm:ss" pattern.
                        viewHolder.tv_center_text.setText(TimeUtil.timestampToStr(Long.valueOf(cell.fistValue).longValue(), "mm:ss"));
                    } else {
                        viewHolder.tv_center_text.setText(cell.fistValue + "%");
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTopViewHolder(ViewGroup parent, int itemType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_top_title, parent, false);
        return new TopHolder(layout);
    }

    @Override
    public void onBindTopViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CompetitionTeamRankingBean.DataItem rowTitle = getTopItem(position);
        if (holder != null && (holder instanceof TopHolder) && rowTitle != null) {
            TopHolder viewHolder = (TopHolder) holder;
            viewHolder.tv_title_name.setText(rowTitle.fistValue);
            // Uses the same type comparison as the cells, so a header and its column light up
            // together.
            viewHolder.rlRoot.setSelected(rowTitle.type == selectColum);
            // Unselected headers keep the neutral sort icon; the selected one shows down for sort
            // type 0 and up for 1.
            int rithtDrawable = R.drawable.icon_sort_default;
            if (rowTitle.type == selectColum) {
                if (seletSortType == 0) {
                    rithtDrawable = R.drawable.icon_sort_down;
                } else {
                    rithtDrawable = R.drawable.icon_sort_up;
                }
            }
            // Only the right-hand drawable is set; 0 for left, top and bottom means no drawable on
            // those sides.
            viewHolder.tv_title_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, rithtDrawable, 0);
            // A new listener is attached on every bind and captures this header's own DataItem.
            viewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a different column starts at descending (0); tapping the selected
                    // one toggles, since abs(0 - 1) = 1 and abs(1 - 1) = 0.
                    if (selectColum != rowTitle.type) {
                        seletSortType = 0;
                    } else {
                        seletSortType = Math.abs(seletSortType - 1);
                    }
                    // Only the fields change and no notify call follows, so headers and cells show
                    // the new selection only after they are bound again.
                    selectColum = rowTitle.type;
                    if (topTilteListener != null)
                        topTilteListener.select(selectColum, seletSortType);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateLeftViewHolder(ViewGroup parent, int itemType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compete_team_ranking_left_title, parent, false);
        return new LeftHolder(layout);
    }

    @Override
    public void onBindLeftViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CompetitionTeamRankingBean.DataItem colTitle = getLeftItem(position);
        if (holder != null && (holder instanceof LeftHolder) && colTitle != null) {
            LeftHolder viewHolder = (LeftHolder) holder;
            // Positions 0 to 2 get medal icons with empty number text; from position 3 the text is
            // position + 1, so position 3 shows "4".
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
                    // Resource 0 removes the background, clearing a medal left on a recycled
                    // holder.
                    viewHolder.iv_ranking_icon.setBackgroundResource(0);
            }
            // In team rows fistValue holds the logo source and secondValue the team name.
            ImgLoadUtil.loadOriginTeamLogo(context, colTitle.fistValue, viewHolder.iv_team_logo);
            viewHolder.tv_team_name.setText(colTitle.secondValue);
        }
    }


    /**
     * Inflated with a null parent, so the layout_* attributes on the XML root are not applied to
     * this view.
     */
    @Override
    public View onCreateTopLeftView() {
        //左上角的那块view
        return LayoutInflater.from(context).inflate(R.layout.item_compete_team_ranking_left_top_title, null);
    }

    /**
     * Holds three alternative cell layouts; onBindCellViewHolder shows exactly one of them
     * according to the cell type.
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
            this.fl_root = itemView.findViewById(R.id.fl_root);
            this.tv_center_text = itemView.findViewById(R.id.tv_center_text);
            this.ll_two_text_layout = itemView.findViewById(R.id.ll_two_text_layout);
            this.tv_top_text = itemView.findViewById(R.id.tv_top_text);
            this.tv_bottom_text = itemView.findViewById(R.id.tv_bottom_text);
            this.ll_rate_progress_layout = itemView.findViewById(R.id.ll_rate_progress_layout);
            this.tv_rate = itemView.findViewById(R.id.tv_rate);
            this.rate_progress_view = itemView.findViewById(R.id.rate_progress_view);
        }
    }

    /**
     * rlRoot is found by the id ll_root and typed as a FrameLayout; it carries the header's click
     * listener and selected state.
     */
    static class TopHolder extends RecyclerView.ViewHolder {
        public final TextView tv_title_name;
        public final FrameLayout rlRoot;

        public TopHolder(View itemView) {
            super(itemView);
            this.tv_title_name = itemView.findViewById(R.id.tv_title_name);
            this.rlRoot = itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Team row views: a medal icon or a rank number, plus the team logo and name.
     */
    static class LeftHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_team_logo;
        public final TextView tv_team_name;
        public final ImageView iv_ranking_icon;
        public final TextView tv_ranking_number;

        public LeftHolder(View itemView) {
            super(itemView);
            this.iv_team_logo = itemView.findViewById(R.id.iv_team_logo);
            this.iv_ranking_icon = itemView.findViewById(R.id.iv_ranking_icon);
            this.tv_ranking_number = itemView.findViewById(R.id.tv_ranking_number);
            this.tv_team_name = itemView.findViewById(R.id.tv_team_name);
        }
    }
}
