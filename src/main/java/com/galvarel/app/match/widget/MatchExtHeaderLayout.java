/*
 * Shows a match's live header details and turns vertical swipes on it into scroll-up or
 * scroll-down callbacks. setData stores the MatchInfo and pushes it into the inflated views: a
 * status line from getMatchStatusStr, both logos through Glide, camp labels and backgrounds from
 * MatchUtil, team names, a gold-lead indicator for match types other than CS, battle scores and
 * two achievement lists. The stored MatchInfo is state shared with getMatchStatusStr and
 * updateAchieveRcv, so it has to be assigned before they run, and setData assigns it first.
 * onTouchEvent consumes every touch and only classifies the gesture when the finger lifts.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.utils.NumUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchStatus;
import com.galvarel.app.match.model.MatchStatusCode;
import com.galvarel.app.match.ui.adapter.MatchAchieveRcvAdapter;
import com.galvarel.app.match.util.MatchUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:  赛事扩展头部信息容器
 *
 */
public class MatchExtHeaderLayout extends RelativeLayout {

    private ImageView ivLeftHeaderLogo;
    private ImageView ivRightHeaderLogo;
    private TextView tvNode;
    private TextView tvLeftBattleScore;
    private TextView tvRightBattleScore;
    private TextView tvLeftOdds;
    private TextView tvRightOdds;
    private TextView leftCampTv;
    private TextView rightCampTv;
    /**
     * Up-trend indicators for each side; setData makes at most one of them visible at a time.
     */
    private LinearLayout ll_up_trend_away;
    private LinearLayout ll_up_trend_host;
    private TextView tvKValueAway;
    private TextView tvKValueHost;
    private RecyclerView leftAchieveRcv;
    private RecyclerView rightAchieveRcv;
    /**
     * Lists owned by this view that the adapters hold a reference to. They are refilled in place,
     * so the adapters see new data without being rebuilt.
     */
    private final List<Integer> leftAchieveList = new ArrayList<>();
    private MatchAchieveRcvAdapter leftAchieveRcvAdapter;
    private final List<Integer> rightAchieveList = new ArrayList<>();
    private MatchAchieveRcvAdapter rightAchieveRcvAdapter;

    /**
     * The last value passed to setData, null included; getMatchStatusStr and updateAchieveRcv read
     * it.
     */
    private MatchInfo matchExtInfoBean;

    public MatchExtHeaderLayout(Context context) {
        super(context);
        init();
    }

    public MatchExtHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MatchExtHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_ext_header_layout, this);
        ivLeftHeaderLogo = findViewById(R.id.ivLeftHeaderLogo);
        ivRightHeaderLogo = findViewById(R.id.ivRightHeaderLogo);
        tvNode = findViewById(R.id.tvNode);
        tvLeftOdds = findViewById(R.id.tvLeftOdds);
        tvRightOdds = findViewById(R.id.tvRightOdds);
        tvLeftBattleScore = findViewById(R.id.tvLeftBattleScore);
        tvRightBattleScore = findViewById(R.id.tvRightBattleScore);
        leftCampTv = findViewById(R.id.tv_left_camp);
        rightCampTv = findViewById(R.id.tv_right_camp);
        ll_up_trend_away = findViewById(R.id.ll_up_trend_away);
        ll_up_trend_host = findViewById(R.id.ll_up_trend_host);
        tvKValueAway = findViewById(R.id.tvKValue_away);
        tvKValueHost = findViewById(R.id.tvKValue_host);
        leftAchieveRcv = findViewById(R.id.rcv_item_left_achieve);
        rightAchieveRcv = findViewById(R.id.rcv_item_right_achieve);
    }

    /**
     * 设置数据
     * @param data  数据对象
     */
    public void setData(MatchInfo data) {
        // Stored before the null check, so a null call clears the status source but leaves the
        // views showing the previous match.
        matchExtInfoBean = data;
        if (data == null) {
            return;
        }
        tvNode.setText(getMatchStatusStr());
        Glide.with(getContext()).load(matchExtInfoBean.getHostLogo()).into(ivLeftHeaderLogo);
        Glide.with(getContext()).load(matchExtInfoBean.getAwayLogo()).into(ivRightHeaderLogo);
        int matchType = matchExtInfoBean.getMatchType();

        int hoseSide = matchExtInfoBean.getHostSide();
        int awaySide = matchExtInfoBean.getAwaySide();

        // 阵营
        leftCampTv.setText(MatchUtil.getCampStr(matchType, hoseSide));
        // A result of zero or less keeps the current background instead of setting a resource id
        // that does not exist.
        int leftRes = MatchUtil.getCampRes(matchType, hoseSide, true);
        if (leftRes > 0) {
            leftCampTv.setBackgroundResource(leftRes);
        }

        rightCampTv.setText(MatchUtil.getCampStr(matchType, awaySide));
        int rightRes = MatchUtil.getCampRes(matchType, awaySide, false);
        if (rightRes > 0) {
            rightCampTv.setBackgroundResource(rightRes);
        }

        // The team names go into the views whose names mention odds.
        tvLeftOdds.setText(String.valueOf(matchExtInfoBean.getHostName()));
        tvRightOdds.setText(String.valueOf(matchExtInfoBean.getAwayName()));

        // For CS this block is skipped, so the indicators keep whatever visibility they had
        // before.
        if (matchType != MatchEnum.CS.code) {
            int leftK = StringParser.toInt(matchExtInfoBean.getHostGoldLead());
            int rightK = StringParser.toInt(matchExtInfoBean.getAwayGoldLead());
            // A positive host lead wins. Otherwise a positive away lead is shown, and otherwise
            // both are hidden with INVISIBLE, which keeps their space so the layout does not
            // shift.
            if (leftK > 0) {
                tvKValueHost.setText(NumUtil.getAmountK(leftK));
                ll_up_trend_host.setVisibility(VISIBLE);
                ll_up_trend_away.setVisibility(INVISIBLE);
            } else if (rightK > 0) {
                tvKValueAway.setText(NumUtil.getAmountK(Math.abs(rightK)));
                ll_up_trend_host.setVisibility(INVISIBLE);
                ll_up_trend_away.setVisibility(VISIBLE);
            } else {
                ll_up_trend_host.setVisibility(INVISIBLE);
                ll_up_trend_away.setVisibility(INVISIBLE);
            }
        }

        tvLeftBattleScore.setText(matchExtInfoBean.getHostBattleScore());
        tvRightBattleScore.setText(matchExtInfoBean.getAwayBattleScore());

        updateAchieveRcv();
    }

    private void updateAchieveRcv() {
        List<Integer> achieveLeftList = matchExtInfoBean.getHostAchieveList();
        List<Integer> achieveRightList = matchExtInfoBean.getAwayAchieveList();
        // A null incoming list keeps the previous contents instead of emptying the row.
        if (achieveLeftList != null) {
            leftAchieveList.clear();
            leftAchieveList.addAll(achieveLeftList);
        }
        if (achieveRightList != null) {
            rightAchieveList.clear();
            rightAchieveList.addAll(achieveRightList);
        }

        // Each adapter is built once, on the first setData, and receives the match type only then;
        // later calls just refresh it.
        if (leftAchieveRcvAdapter == null) {
            leftAchieveRcvAdapter = new MatchAchieveRcvAdapter(matchExtInfoBean.getMatchType(), leftAchieveList);
            leftAchieveRcv.setAdapter(leftAchieveRcvAdapter);
            // reverseLayout true puts the left list's first item at its right end, mirroring the
            // right list, which starts at its left end.
            leftAchieveRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        } else {
            leftAchieveRcvAdapter.notifyDataSetChanged();
        }

        if (rightAchieveRcvAdapter == null) {
            rightAchieveRcvAdapter = new MatchAchieveRcvAdapter(matchExtInfoBean.getMatchType(), rightAchieveList);
            rightAchieveRcv.setAdapter(rightAchieveRcvAdapter);
            rightAchieveRcv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        } else {
            rightAchieveRcvAdapter.notifyDataSetChanged();
        }
    }

    private String getMatchStatusStr() {
        if (matchExtInfoBean == null) {
            return "";
        }

        String status = "";
        // Only live and not-started matches get text; any other status gives an empty string.
        if (matchExtInfoBean.getStatus() == MatchStatus.MATCHING.code) {
            MatchStatusCode matchStatusCode = MatchStatusCode.typeOfValue(matchExtInfoBean.getStatusCode());
            String roundStr = "";
            // Round codes other than the first five leave roundStr empty, so no round label or
            // trailing space is added.
            switch (matchStatusCode) {
                case FIRST_ROUND:
                    roundStr = "第一局";
                    break;
                case SECOND_ROUND:
                    roundStr = "第二局";
                    break;
                case THIRD_ROUND:
                    roundStr = "第三局";
                    break;
                case FORTH_ROUND:
                    roundStr = "第四局";
                    break;
                case FIFTH_ROUND:
                    roundStr = "第五局";
                    break;
            }

            if (!TextUtils.isEmpty(roundStr)) {
                status = status.concat(roundStr).concat(" ");
            }

            // Values of 60 or less add nothing. Larger ones show the whole number of 60s with an
            // apostrophe, e.g. second round with 754 played gives 754 / 60 = 12 and the text 第二局
            // 12'.
            if (matchExtInfoBean.getTimePlayed() > 60) {
                status = status.concat(String.valueOf(matchExtInfoBean.getTimePlayed() / 60).concat("\'"));
            }
        } else if (matchExtInfoBean.getStatus() == MatchStatus.UN_START.code) {
            status = "待开";
        }
        return status;
    }

    /**
     * One-element arrays that hold the ACTION_DOWN position until ACTION_UP reads it.
     */
    final float[] mStartX = {0};
    final float[] mStartY = {0};

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX[0] = event.getX();
                mStartY[0] = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                final float end_x = event.getX();
                final float end_y = event.getY();
                // The gesture counts as vertical only when the vertical distance is strictly
                // greater than the horizontal one. A down at (100, 300) and an up at (110, 200)
                // give 10 against 100, an upward swipe, since screen y grows downward.
                if (getAbsoluteValue(end_x - mStartX[0]) < getAbsoluteValue(end_y
                        - mStartY[0])) {
                    if (end_y < mStartY[0]) {
                        // 向上移动
                        if (mExtHeaderScrollListener != null) {
                            mExtHeaderScrollListener.onScrollUp();
                        }
                    } else {
                        // 向下移动
                        if (mExtHeaderScrollListener != null) {
                            mExtHeaderScrollListener.onScrollDown();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later MOVE and UP events
        // of the gesture coming to this view.
        return true;
    }

    /**
     * 取绝对值
     */
    private float getAbsoluteValue(float f) {
        return f < 0 ? -f : f;
    }

    /**
     * Optional; with no listener set, swipes are still detected but nothing is called.
     */
    private ExtHeaderScrollListener mExtHeaderScrollListener;

    public void setExtHeaderScrollListener(ExtHeaderScrollListener extHeaderScrollListener) {
        mExtHeaderScrollListener = extHeaderScrollListener;
    }

    public interface ExtHeaderScrollListener {
        void onScrollUp();

        void onScrollDown();
    }

}
