/*
 * A card that shows a list of matches and an optional result icon. updateData replaces the rows
 * and stores the sport type and result code. The result code and the show flag decide whether the
 * icon appears. Tapping a row opens the match detail screen through RouterIntent, using that row's
 * match id and the sport type stored by the latest updateData call. Each row shows a score or "vs"
 * depending on its match status.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialConfigUtil;
import com.galvarel.app.news.material.model.entity.MaterialData;

import java.util.ArrayList;
import java.util.List;

public class MaterialMatchView extends FrameLayout {
    private MaterialMatchViewAdapter adapter;
    private ImageView ivResult;
    private boolean isShowMatchResult;
    private String prophecyResult;
    /**
     * Stays "1" until updateData runs. It is parsed to an int each time a row is tapped.
     */
    private String sportType="1";

    public MaterialMatchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MaterialMatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialMatchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.new_material_list_match_layout, this, true);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        ivResult = findViewById(R.id.iv_match_result);
        // Nested scrolling is off, so the list does not scroll on its own inside a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter = new MaterialMatchViewAdapter());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // If the cast or the index lookup throws, the exception is printed, data stays
                // null and the tap does nothing.
                MaterialData.MaterialMatchData data = null;
                try {
                    data = (MaterialData.MaterialMatchData) adapter.getData().get(position);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(data!=null) {
                    // Both ids are strings parsed with StringParser.toInt. A fixed label string is
                    // passed as the last argument.
                    RouterIntent.startMatchDetailActivity(getContext(), StringParser.toInt(data.getMatchId()), StringParser.toInt(sportType),"有料");
                }
            }
        });

    }

    /**
     * Nothing happens if the adapter is missing. A null list becomes an empty one, which clears
     * the rows. The icon shows only when three things hold: the result is not "0",
     * MaterialConfigUtil returns a positive resource id, and isShowMatchResult is true.
     */
    public void updateData(List<MaterialData.MaterialMatchData> data, String sportType,String prophecyResult, boolean isShowMatchResult) {
        if (adapter != null) {
            if (data == null) {
                data = new ArrayList<>();
            }
            this.isShowMatchResult = isShowMatchResult;
            this.prophecyResult = prophecyResult;
            this.sportType = sportType;
            adapter.setNewData(data);
            // A null result also counts as finished, because "0".equals(null) is false.
            boolean isFinish = !"0".equals(prophecyResult);
            if (ivResult != null) {
                if (isFinish) {
                    ivResult.setVisibility(VISIBLE);
                    int resId = MaterialConfigUtil.getProphecyResultIcon(prophecyResult);
                    if (resId > 0) {
                        ivResult.setBackgroundResource(resId);
                    } else {
                        ivResult.setVisibility(GONE);
                    }
                } else {
                    ivResult.setVisibility(GONE);
                }
                // This check comes last, so it hides the icon whatever the result branch decided.
                if (!isShowMatchResult) {
                    ivResult.setVisibility(GONE);
                }
            }
        }
    }

    private class MaterialMatchViewAdapter extends BaseQuickAdapter<MaterialData.MaterialMatchData, BaseViewHolder> {

        public MaterialMatchViewAdapter() {
            super(R.layout.item_material_list_match_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MaterialData.MaterialMatchData item, int pos) {
            if (item == null) {
                return;
            }

            String matchName = item.getLeagueName();
            helper.setText(R.id.tv_league_name, SubStringUtil.subString(matchName, 4));
            helper.setText(R.id.tv_team_host, SubStringUtil.subString(item.getHostTeamName(), 5));
            helper.setText(R.id.tv_team_guest, SubStringUtil.subString(item.getGuestTeamName(), 5));
            helper.setText(R.id.tv_date, DateUtil.millisToDate(StringParser.toLong(item.getMatchTime()), "MM-dd HH:mm"));

            // Status 2 or 3 shows the parsed scores, so "2" and "1" become "2-1", and hides "vs".
            // Every other status shows "vs" and hides the score.
            if (3 == item.getMatchStatus() || 2 == item.getMatchStatus()) {
                helper.setText(R.id.tv_score, StringParser.toInt(item.getHostTeamScore()) + "-" + StringParser.toInt(item.getGuestTeamScore()));
                helper.setVisibleGone(R.id.tv_score, true);
                helper.setVisibleGone(R.id.tv_vs, false);
            } else {
                helper.setText(R.id.tv_vs, "vs");
                helper.setVisibleGone(R.id.tv_score, false);
                helper.setVisibleGone(R.id.tv_vs, true);
            }
        }
    }

}
