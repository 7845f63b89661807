/*
 * Shows the football data-tracking settings: a master checkbox that turns tracking on or off, and
 * a list of tracking items from DataTrackingProvider. The checkbox value is saved under
 * "FOOTBALL_DATA_TRACKING" and mirrored into a runtime constant, and a guide overlay opens from an
 * icon and closes when tapped. initView sets up the views and initData fills the list, so initView
 * must run first for rvTeamAnalysis to be set.
 */
package com.galvarel.app.score.ui.match.score.football;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.DataTrackingBean;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.DatatrackingAdapter;
import com.galvarel.app.score.ui.match.scorelist.ui.football.DataTrackingProvider;

import java.util.List;

public class TrackingSettingActivity extends SystemBarActivity {
    RecyclerView rvTeamAnalysis;
    LinearLayout ll_content;
    private DatatrackingAdapter datatrackingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_tracking_set;
    }

    @Override
    protected void initView() {
        View statusbar_new = findViewById(com.galvarel.app.score.R.id.statusbar_new);
        TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
        View iv_shore_web = findViewById(com.galvarel.app.score.R.id.iv_shore_web);
        iv_shore_web.setVisibility(View.GONE);
        // The title is a fixed string here rather than a string resource.
        tv_title.setText("数据跟踪设置");
        findViewById(R.id.titlebar_back).setOnClickListener(v -> finish());
        // Sizes the spacer view to the status bar height so the content starts below the system
        // bar.
        statusbar_new.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbar_new.setVisibility(View.VISIBLE);
        rvTeamAnalysis = (RecyclerView) findView(com.galvarel.app.score.R.id.recycler_view);
        CheckBox cb = (CheckBox) findView(com.galvarel.app.score.R.id.data_tracking_cb);
        // Defaults to true when nothing has been saved, and the listener is attached afterwards so
        // restoring the state neither vibrates nor writes back.
        cb.setChecked(SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            VibratorManager.INSTANCE.optGlobeVibrator();
            // Updates both the in-memory flag and the stored value so the running app and later
            // launches agree.
            Constants.ScoreSetConstant.Companion.setFootball_datatracking(isChecked);
            SpUtil.put("FOOTBALL_DATA_TRACKING", isChecked);
        });
        ll_content = (LinearLayout) findView(com.galvarel.app.score.R.id.ll_content);
        ll_content.setOnClickListener(view -> {
            ll_content.setVisibility(View.GONE);
        });
        findView(com.galvarel.app.score.R.id.iv_guide).setOnClickListener(view -> {
            ll_content.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // The saved tracking items come straight from the provider and are handed to the adapter
        // unchanged.
        List<DataTrackingBean> saveData = DataTrackingProvider.INSTANCE.getSaveData();

        datatrackingAdapter = new DatatrackingAdapter(saveData);

        rvTeamAnalysis.setLayoutManager(new LinearLayoutManager(this));
        rvTeamAnalysis.setAdapter(datatrackingAdapter);
    }
}
