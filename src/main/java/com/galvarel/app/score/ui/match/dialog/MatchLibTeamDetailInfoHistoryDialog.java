/*
 * Lists a team's historical honours in a vertical RecyclerView, with the team logo taken from the
 * host activity's view model. The honours travel in the fragment arguments. The list constructor
 * stores them, initView creates an empty adapter, and initData reads them back and fills it, so
 * initView has to run first.
 */
package com.galvarel.app.score.ui.match.dialog;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.api.data.HistoryHonor;
import com.galvarel.app.base.common.base.BaseDialogFragment;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.activity.MatchLibTeamDetailActivity;
import com.galvarel.app.score.ui.match.score.adapter.MatchLibTeamDetailInfoHisteryDialogAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchLibTeamDetailInfoHistoryDialog extends BaseDialogFragment {
    MatchLibTeamDetailInfoHisteryDialogAdapter adapter;
    RecyclerView rc_history;
    List<HistoryHonor> historyHonors;

    public MatchLibTeamDetailInfoHistoryDialog() {
    }

    public MatchLibTeamDetailInfoHistoryDialog(List<HistoryHonor> historyHonors) {
        // Kept in the arguments, so a dialog recreated by the framework still has them.
        Bundle args = new Bundle();
        // The cast requires the caller's list to be Serializable itself, such as an ArrayList.
        // Other list types throw here.
        args.putSerializable("historyHonors", (Serializable) historyHonors);
        setArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_lib_team_detail_info_history;
    }

    /**
     * The host must be a MatchLibTeamDetailActivity, because the cast below reaches its view
     * model. The logo observer is tied to this dialog's lifecycle.
     */
    @Override
    protected void initView() {

        adapter = new MatchLibTeamDetailInfoHisteryDialogAdapter(new ArrayList<>());
        rc_history = findView(R.id.rc_history);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_history.setLayoutManager(linearLayoutManager);
        rc_history.setAdapter(adapter);
        // The logo loads once the host's team info is in, which a recreated host asks for anew.
        ((MatchLibTeamDetailActivity) getActivity()).getVm().baseInfo.observe(this, result -> {
            // Only a result carrying data loads the logo, and error results are ignored.
            if (result.getData() != null) ImgLoadUtil.loadOrigin(getContext(), result.getData().getLogoUrl(), (ImageView) findView(R.id.tv_logo));
        });
    }

    @Override
    protected void initData() {
        // Reads back the list the list constructor put in the arguments, using an unchecked cast
        // to List<HistoryHonor>.
        historyHonors = (List<HistoryHonor>) getArguments().getSerializable("historyHonors");
        adapter.setNewData(historyHonors);
    }

    @Override
    protected void setListener() {

    }

}
