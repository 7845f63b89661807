/*
 * Fragment listing creator missions through a RecyclerView. It switches between a data layout and
 * an empty layout, and shows a bottom hint whose text depends on whether the user is already a
 * creator. Data arrives through dataChanged, which must be called after initView has bound the
 * views. The apply button opens the special-auth screen, loaded by class name.
 */
package com.galvarel.app.base.mission;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.common.base.BaseFragment;
import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class MissionAuthorFragment extends BaseFragment {

    private LinearLayout llHasAuthorData;
    private RecyclerView rvMissionsView;
    private TextView tvApply;
    private RelativeLayout rlEmptyLayout;
    private MissionAuthorRecyclerAdapter adapter;
    private List<MissionAuthorBean> missionAuthorBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mission_author_list;
    }

    @Override
    protected void initView() {
        llHasAuthorData = findView(R.id.ll_has_author_data);
        tvApply = findView(R.id.tv_apply);
        rlEmptyLayout = findView(R.id.rl_empty_layout);
        rvMissionsView = findView(R.id.rv_task_list);
        // The adapter starts with an empty list and is only filled later, through setNewData in
        // showDataLayout.
        adapter = new MissionAuthorRecyclerAdapter(new ArrayList<>());
        adapter.setActivity(getActivity());
        rvMissionsView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchSpecialAuth();
            }

        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Passes the stored list to the adapter as it is. This is only reached when the list is
     * non-null and non-empty.
     */
    public void showDataLayout() {
        rlEmptyLayout.setVisibility(View.GONE);
        llHasAuthorData.setVisibility(View.VISIBLE);

        adapter.setNewData(missionAuthorBeans);
    }

    public void showEmpty() {
        llHasAuthorData.setVisibility(View.GONE);
        rlEmptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For a null list, the header title is hidden and the empty layout is shown. For an empty
     * list, the header stays visible while the empty layout shows. In both cases isAuthor is
     * false, so the bottom bar with the apply hint is visible.
     */
    private void setupViews() {
        boolean hasAllList = missionAuthorBeans != null && !missionAuthorBeans.isEmpty();
        findViewById(R.id.ll_author_header_title).setVisibility(missionAuthorBeans != null ? View.VISIBLE : View.GONE);

        if (hasAllList) {
            showDataLayout();
        } else {
            showEmpty();
        }

        // Creator status is read only from the first bean. The short-circuit avoids calling get(0)
        // on an empty list.
        boolean isAuthor = hasAllList && missionAuthorBeans.get(0).getAuthor();

        // A creator has nothing to apply for, so the bottom bar is hidden for creators.
        findViewById(R.id.ll_bottom_layout).setVisibility(isAuthor ? View.GONE : View.VISIBLE);

        TextView textView = findViewById(R.id.tv_bottom_btn_hint);
        if (isAuthor) {
            textView.setText("只有签约专家可以完成【创作者】任务，你已经是创作者了，赶紧创作内容赚取更多奖励！");
        } else {
            textView.setText("只有签约专家可以完成【创作者】任务，可以点击下面按钮申请成为创作者。");
        }
    }

    public void dataChanged(List<MissionAuthorBean> missionAuthorBeans) {
        this.missionAuthorBeans = missionAuthorBeans;
        setupViews();
    }
    private void launchSpecialAuth() {
        Class<?> clz;
        try {
            clz = Class.forName("com.galvarel.app.news.information.ui.auth.SpecialAuthActivity");
            Intent intent = new Intent(getContext(), clz);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

}
