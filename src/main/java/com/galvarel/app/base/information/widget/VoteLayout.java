/*
 * Shows a vote: its title, the participant total, the time left or an ended notice, and a list of
 * options through VoteAdapter. bindData computes each option's percentage, decides whether to show
 * results or choices, and then pushes the options to the adapter. setOnItemClickListener reports
 * taps together with the last bound Vote. Both rely on initView, which every constructor calls, to
 * create the adapter.
 */
package com.galvarel.app.base.information.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class VoteLayout extends LinearLayout   {

    private RecyclerView recyclerView;
    private TextView tvTitle, tvTime, tvTotalNum;
    private VoteAdapter adapter;
    /**
     * Last Vote passed to bindData. Item clicks report this value, so a click before any bind
     * passes null.
     */
    private Vote vote;

    public VoteLayout(Context context) {
        super(context);
        initView();
    }

    public VoteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.vote_layout,this,true);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvTotalNum = findViewById(R.id.tv_total_num);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new VoteAdapter(new ArrayList<VoteItem>());
        recyclerView.setAdapter(adapter);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(Vote vote){
        if (vote == null){
            return;
        }
        this.vote = vote;
        // Total number of votes. When it is not positive, ratios are not recomputed and each
        // option keeps whatever ratio it already carries.
        int sum = StringParser.toInt(vote.getVoteSum());
        if (sum > 0){
            List<VoteItem> optionList = vote.getOptionList();
            for (VoteItem voteItem : optionList) {
                if (voteItem != null){
                    float voteSum = (float) StringParser.toInt(voteItem.getVoteSum());
                    // Example: 3 of 8 votes gives 300 / 8 = 37.5, which is truncated to 37. The
                    // result is clamped to 0..100 and written back into the item, so the Vote's
                    // own options are changed.
                    float ratio = (voteSum * 100F) / sum;
                    int ratioInt = (int) ratio;
                    if (ratioInt > 100){
                        ratioInt = 100;
                    }
                    if (ratioInt < 0){
                        ratioInt = 0;
                    }
                    voteItem.setRatio(ratioInt + "");//数据加工
                }
            }
        }
        tvTitle.setText(vote.getVoteTitle());
        tvTotalNum.setText(vote.getVoteSum()+ BaseCommonConstant.People_Join);
        if (vote.isExpire()){
            tvTime.setText(BaseCommonConstant.Give_Ticket_Had_Over);
        }else {
            String startDate = vote.getCurrentTime();
            String endDate = vote.getEndDate();
            long start = StringParser.toLong(startDate);
            long end = StringParser.toLong(endDate);
            // Both times are parsed as longs, and their difference is treated as milliseconds by
            // the unit constants below.
            long betweenDate = end - start;
            int oneSecond = 1000;
            int oneMinute = 60 * oneSecond;
            int oneHour = 60 * oneMinute;
            int oneDay = 24 * oneHour;

            // Example: a gap of 90,061,000 ms gives 1 day, the remaining 3,661,000 ms give 1 hour,
            // and the last 61,000 ms give 1 minute. A negative gap shows zeros after clamping.
            long day = (long) ((betweenDate * 1.0) / oneDay);
            long hour = (long) ((betweenDate % oneDay * 1.0) / oneHour);
            long minute = (long) ((betweenDate % oneDay % oneHour * 1.0) / oneMinute);
            if (day < 0) day = 0;
            if (hour < 0) hour = 0;
            if (minute < 0) minute = 0;
            tvTime.setText("距结束还有:" + (day) + "天" + hour + "小时" + minute + "分");
        }
        // If the logged-in user's uid equals the vote's user id, the vote is marked as voted, so
        // this user sees results rather than choices. The Vote object itself is updated.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (!vote.isVote() && userInfo != null){
            Long uid = userInfo.getUid();
            long aLong = StringParser.toLong(vote.getUserId());
            if (uid != null && uid == aLong){
                vote.setVote(true);
            }
        }
        // The mode must be set before setNewData so that the rows it binds use the right display
        // state.
        adapter.setVote(vote.isVote());
        adapter.setNewData(vote.getOptionList());
    }

    public void setOnItemClickListener(final OnVoteItemClickListener<Vote> listener){
        if (adapter != null && listener != null){
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int layoutPos) {
                    if (listener != null) {
                        try {
                            if (adapter != null) {
                                List<VoteItem> voteItemList = adapter.getData();
                                VoteItem voteItem = voteItemList.get(layoutPos);
                                listener.onItemClick(VoteLayout.this,vote,voteItem);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
