/*
 * Binds a match's live feed rows in a list, picking a layout per row from the item's type code and
 * filling it in convert. Type 0 is a text commentary entry, 1 a statistics comparison, 3 a key
 * event, 4 a header with both teams, and 8 a loading row with an animation. Key events go through
 * keyMsgItem, which uses matchEventIcon and matchStateTime and fills host and guest slots through
 * setText and setImg. Two match status fields set the loading row's visibility. The animation view
 * kept from the last bound loading row is stopped when a half-time or full-time event binds, so
 * visibility and animation depend on bind order.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.baselib.api.data.FootballMatchStatistics;
import com.galvarel.app.base.baselib.api.data.MatchPhraseBean;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.MatchCompareView;
import com.galvarel.app.base.common.im.entity.EventPhraseBean;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.util.List;

/**
 * 赛事文字直播
 */
public class FootballMatchMsgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Animation view of the most recently bound loading row (type 8); it is null until one binds,
     * and each new bind overwrites it. keyMsgItem cancels it when a type 13 or type 3 event is
     * bound.
     */
    private LottieAnimationView  lottieAnimationView;

    /**
     * Read only by the loading row: it is shown when mMatchStatus is 2 and this code is not 31.
     */
    public int mMatchStatusCode;

    public int mMatchStatus;


    /**
     * Redraws every row, not just the loading row, so the new status takes effect wherever the
     * loading row sits.
     */
    public void upDateMatchStatusValue(int matchStatusCode, int matchStatus) {
        mMatchStatusCode = matchStatusCode;
        mMatchStatus = matchStatus;
        notifyDataSetChanged();
    }

    /**
     * Types 11, 12 and 13 get layouts here, but convert has no case for them, so their rows show
     * the layout unfilled.
     */
    public FootballMatchMsgAdapter(List<MultiItemEntity> data, int matchStatusCode, int matchStatus) {
        super(data);
        mMatchStatusCode = matchStatusCode;
        mMatchStatus = matchStatus;

        // 8loading...
        addItemType(8, R.layout.football_live_msg_item_event_loading);
        // 3 赛况 4阶段
        addItemType(3, R.layout.football_live_msg_item_key);
        addItemType(4, R.layout.football_live_msg_item_key_section);

        // 事件- 统计; 文字- 文字
        addItemType(1, R.layout.football_live_msg_item_statistics);
        addItemType(0, R.layout.football_live_msg_item_content);

        // 11 开球
        addItemType(11, R.layout.football_live_msg_item_content_start);
        addItemType(13, R.layout.football_live_msg_item_content_loading);
        addItemType(12, R.layout.football_live_msg_item_content_end);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Each case casts the item to the class its type implies: 0 to MatchPhraseBean, 1 to
        // FootballMatchStatistics, 3 and 4 to EventPhraseBean. An item whose type and class
        // disagree throws ClassCastException.
        int itemType = item.getItemType();
        switch (itemType) {
            case 0:
                MatchPhraseBean matchBean = ((MatchPhraseBean) item);
                allMsgItem(helper, matchBean, position);
                break;
            case 1:
                FootballMatchStatistics statistics = ((FootballMatchStatistics) item);
                MatchCompareView compareView = helper.getView(R.id.compared_view);
                compareView.setData(statistics.getData());
                View vSpace = helper.getView(R.id.v_space);
                // The spacer is shown only on the row third from the end. For example, with 10
                // items only position 7 shows it, and every other statistics row hides it again
                // when the view is reused.
                vSpace.setVisibility(position == getItemCount() - 3 ? View.VISIBLE : View.GONE);
                break;
            case 3:
                EventPhraseBean event = ((EventPhraseBean) item);
                keyMsgItem(helper, event, position);
                break;
            case 4:
                event = ((EventPhraseBean) item);
                keyMsgHeaderItem(helper, event);
                break;
            case 8:
                lottieAnimationView = helper.getView(R.id.loadingView);
                lottieAnimationView.playAnimation();
                // Example: status 2 with code 30 shows the frame and plays the animation. Status 2
                // with code 31, or any status other than 2, hides the parent frame, which must be
                // a FrameLayout or the cast throws.
                if (mMatchStatus == 2 && mMatchStatusCode != 31) {
                    ((FrameLayout)lottieAnimationView.getParent()).setVisibility(View.VISIBLE);
                    lottieAnimationView.playAnimation();
                } else {
                    ((FrameLayout)lottieAnimationView.getParent()).setVisibility(View.GONE);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Only the first item is touched, and only when it is a MatchPhraseBean. An empty list, or a
     * first item of another class, leaves everything unchanged and triggers no redraw.
     */
    public void notifyLiveStatus(boolean isLiving) {
        if (getItemCount() > 0) {
            MultiItemEntity item = getItem(0);
            if (item instanceof MatchPhraseBean) {
                MatchPhraseBean bean = (MatchPhraseBean) item;
                bean.setLive(isLiving);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置文字
     *
     */
    void setText(TextView tvGuest, TextView tvHost, String text) {

        // 设置图片原始状态
        setImgOrginal(tvGuest, tvHost);

        // Both sides get the same text. Which side the user sees is decided by the bubble
        // visibility that keyMsgItem sets from the team. Icons were reset to gone just above, so
        // any setImg for these views must come after this call or its icon is hidden again. A null
        // or empty text hides both text views and their parent rows.
        if(!TextUtils.isEmpty(text)) {
            ((LinearLayout) tvGuest.getParent()).setVisibility(View.VISIBLE);
            tvGuest.setVisibility(View.VISIBLE);
            tvGuest.setText(text);
        }else {
            ((LinearLayout) tvGuest.getParent()).setVisibility(View.GONE);
            tvGuest.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(text)) {
            ((LinearLayout) tvHost.getParent()).setVisibility(View.VISIBLE);
            tvHost.setVisibility(View.VISIBLE);
            tvHost.setText(text);
        }else {
            ((LinearLayout) tvHost.getParent()).setVisibility(View.GONE);
            tvHost.setVisibility(View.GONE);
        }
    }

    /**
     * 设置图片
     *
     */
    void setImg(TextView tvGuest, TextView tvHost,int resId) {

        // Only ImageView siblings inside each text view's parent LinearLayout change, each one
        // shown with the same resource. A parent that is not a LinearLayout makes the cast throw.
        LinearLayout llGuest = (LinearLayout)tvGuest.getParent();
        for(int i=0;i<llGuest.getChildCount();i++) {
            if(llGuest.getChildAt(i) instanceof ImageView) {
                ((ImageView)llGuest.getChildAt(i)).setVisibility(View.VISIBLE);
                ((ImageView)llGuest.getChildAt(i)).setImageResource(resId);
            }
        }

        LinearLayout llHost = (LinearLayout)tvHost.getParent();
        for(int i=0;i<llHost.getChildCount();i++) {
            if(llHost.getChildAt(i) instanceof ImageView) {
                ((ImageView)llHost.getChildAt(i)).setVisibility(View.VISIBLE);
                ((ImageView)llHost.getChildAt(i)).setImageResource(resId);
            }
        }
    }

    /**
     * 设置图片成原样
     *
     */
    void setImgOrginal(TextView tvGuest, TextView tvHost) {

        // Hides every ImageView sibling on both sides. This is needed because reused rows would
        // otherwise keep the assist or substitution icons of an earlier event.
        LinearLayout llGuest = (LinearLayout)tvGuest.getParent();
        for(int i=0;i<llGuest.getChildCount();i++) {
            if(llGuest.getChildAt(i) instanceof ImageView) {
                ((ImageView)llGuest.getChildAt(i)).setVisibility(View.GONE);
            }
        }

        LinearLayout llHost = (LinearLayout)tvHost.getParent();
        for(int i=0;i<llHost.getChildCount();i++) {
            if(llHost.getChildAt(i) instanceof ImageView) {
                ((ImageView)llHost.getChildAt(i)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 赛事信息item
     */
    private void keyMsgItem(BaseViewHolder helper, EventPhraseBean item, int position) {
        int typeId = item.getTypeId();
        int time = item.getOccurTime();
        int team = item.getTeam();
        String goalType = item.getGoalType();

        TextView tvHostMsg = helper.getView(R.id.tvHostMsg);                           // 主队事件
        TextView tvGuestMsg = helper.getView(R.id.tvGuestMsg);                         // 客队事件
        TextView tvHostMsg2 = helper.getView(R.id.tvHostMsg2);                         // 主队事件2
        TextView tvGuestMsg2 = helper.getView(R.id.tvGuestMsg2);                       // 客队事件2

        TextView tvHostPlayer1 = helper.getView(R.id.tvHostPlayer1);              // 主队事件playername
        TextView tvHostPlayer2 = helper.getView(R.id.tvHostPlayer2);              // 主队事件playername2

        TextView tvGuestPlayer1 = helper.getView(R.id.tvGuestPlayer1);            // 客队事件playername
        TextView tvGuestPlayer2 = helper.getView(R.id.tvGuestPlayer2);            // 客队事件playername2

        ImageView eventImg1 = helper.getView(R.id.eventImg1);                             // 事件图标
        ImageView eventImg2 = helper.getView(R.id.eventImg2);                             // 事件图标
        TextView tvEventTime = helper.getView(R.id.tvEventTime);
        // Both bubbles are shown first because the row may be reused. Then team 1 keeps only the
        // host bubble, team 2 keeps only the guest bubble, and any other team value hides both.
        helper.setVisible(R.id.bubbleLayoutGuest, true);
        helper.setVisible(R.id.bubbleLayoutHost, true);
        if (team == 1) {
            helper.setVisible(R.id.bubbleLayoutGuest, false);
        } else if (team == 2) {
            helper.setVisible(R.id.bubbleLayoutHost, false);
        } else {
            helper.setVisible(R.id.bubbleLayoutGuest, false);
            helper.setVisible(R.id.bubbleLayoutHost, false);
        }

        // Each branch fills all four slot pairs (message, player, second message, second player),
        // passing null to clear a slot. That way no text from a reused row survives, whichever
        // fields the event type uses.
        if (item.getTypeId()==30) {
            setText(tvGuestMsg, tvHostMsg, item.getContent());
            setText(tvGuestPlayer1, tvHostPlayer1, item.getContent2());

            setText(tvGuestMsg2, tvHostMsg2, null);
            setText(tvGuestPlayer2, tvHostPlayer2, null);
        }else if (item.getTypeId() == 18 || item.getTypeId() == 21 || item.getTypeId() == 22
        ) {
            // 犯规/警告黄牌/红黄牌/犯规=Fouls/警告黄牌=Yellow Card/红、黄牌=Yellow Card
            setText(tvGuestMsg, tvHostMsg, item.getPlayerName());
            setText(tvGuestPlayer1, tvHostPlayer1, item.getContent());

            setText(tvGuestMsg2, tvHostMsg2, null);
            setText(tvGuestPlayer2, tvHostPlayer2, null);
        }else if (item.getTypeId() == 9) {
            //1助攻=First assist/2乌龙球=Own goal/4点球=Penalty/5点球未进=Penalty missed
            setText(tvGuestMsg, tvHostMsg, item.getPlayerName());
            setText(tvGuestPlayer1, tvHostPlayer1, item.getPlayerName2());

            setText(tvGuestMsg2, tvHostMsg2, item.getContent2());
            setText(tvGuestPlayer2, tvHostPlayer2, null);

            // 1=助攻
            if (!TextUtils.isEmpty(item.getPlayerName2()) && "1".equals(goalType)) {
                String playerDelSupport = item.getPlayerName2().replace("-", "");
                 playerDelSupport = playerDelSupport.replace("助攻","");
                setText(tvGuestPlayer1, tvHostPlayer1, playerDelSupport);
                setImg(tvGuestPlayer1, tvHostPlayer1,R.drawable.icon_zhugong_1);
            }

            // 2 乌龙球
            if ("2".equals(goalType)) {
                String playerName = AppUtils.getString(R.string.score_wu_long_qiu);
                setText(tvGuestPlayer1, tvHostPlayer1, playerName);
            }
            // 4=点球/5=点球未进
            else if ("4".equals(goalType) || "5".equals(goalType)) {
                String playerName = AppUtils.getString(R.string.ball_2);
                setText(tvGuestPlayer1, tvHostPlayer1, playerName);
            }


        }else {
            // 其它事件
            setText(tvGuestMsg, tvHostMsg, item.getContent());
            setText(tvGuestPlayer1, tvHostPlayer1, item.getPlayerName());

            setText(tvGuestMsg2, tvHostMsg2, item.getContent2());
            setText(tvGuestPlayer2, tvHostPlayer2, item.getPlayerName2());
        }

        // The substitution icons, up on the first player line and down on the second, are set
        // after the branch above because each setText call there hides icons. Other types clear
        // the selected state so a reused row does not keep it.
        if (item.getTypeId() == 23) { // 换人
            tvHostPlayer1.setSelected(true);
            tvGuestPlayer1.setSelected(true);
            // 上人下人

            setImg(tvGuestPlayer1, tvHostPlayer1,R.drawable.icon_huanren_up_16);
            setImg(tvGuestPlayer2, tvHostPlayer2,R.drawable.icon_huanren_down_16);
        } else {
            tvHostPlayer1.setSelected(false);
            tvGuestPlayer1.setSelected(false);
        }

        // The same icon goes to both event images, since only one side's bubble stays visible.
        int eventIconId = matchEventIcon(typeId, goalType);

        eventImg1.setImageResource(eventIconId);                       // 事件类型
        eventImg2.setImageResource(eventIconId);                       // 事件类型

        // Both connector lines are reset to visible before the checks because rows are reused.
        // Position 1 hides the upper line. Positions from getItemCount() - 3 onward hide the lower
        // line, so with 12 items positions 9, 10 and 11 lose it.
        helper.setVisible(R.id.line2, true);
        helper.setVisible(R.id.line1, true);

        if (position == 1) {
            helper.setVisible(R.id.line1, false);
        } else {
            // 如果是最后一个事件
            if (position >= getItemCount() - 3) {
                helper.setVisible(R.id.line2, false);
            }
        }


        // 节点展示
        String nodeName = matchStateTime(typeId);
        // A phase event (types 1, 3, 13, 41, 6 and 139) shows its phase label instead of a minute.
        // Types 1 and 13 get a green badge, type 3 a red one, and types 13 and 3 also stop the
        // stored loading animation.
        if (!TextUtils.isEmpty(nodeName)) {
            tvEventTime.setVisibility(View.VISIBLE);
            tvEventTime.setText(nodeName);

            if (typeId == 1) {   //开

                tvEventTime.setBackgroundResource(R.drawable.football_event_bg_green);
                tvEventTime.setTextColor(Color.parseColor("#ffffff"));
                tvEventTime.setVisibility(View.VISIBLE);
            } else if (typeId == 13) {   // 中场
                tvEventTime.setBackgroundResource(R.drawable.football_event_bg_green);
                tvEventTime.setTextColor(Color.parseColor("#ffffff"));
                if(lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }
                tvEventTime.setVisibility(View.VISIBLE);

            } else if (typeId == 3) {  // 完
                tvEventTime.setBackgroundResource(R.drawable.football_event_bg_red);
                tvEventTime.setTextColor(Color.parseColor("#ffffff"));
                if(lottieAnimationView != null) {
                    lottieAnimationView.cancelAnimation();
                }
                tvEventTime.setVisibility(View.VISIBLE);

            }
        } else {

            tvEventTime.setVisibility(View.GONE);

            // 时间类型
            StringBuilder sb = new StringBuilder();
            // The occur time is taken as seconds and rounded up to whole minutes, with values
            // under 10 padded. For example, 61 gives 2 and "02'", 0 gives "00'", and 600 gives
            // "10'". Added time is then appended, so minute 45 with overtime 3 reads "45'+3'".
            int min = (int) Math.ceil(time * 1.0f / 60.0f);
            if (min < 10) {
                sb.append("0").append(min).append("'");
            } else {
                sb.append("").append(min).append("'");
            }

            // 3+3
            int addTime = item.getOverTime();

            if (addTime != 0) {
                sb.append("+" + addTime + "'");
            }

            helper.setText(R.id.tvHostTime, sb.toString());
            helper.setText(R.id.tvGuestTime, sb.toString());
        }
        // team: 0(中立) / 1(主队) / 2(客队)
        if (team == 2) {
            helper.setVisible(R.id.tvHostTime, false);
            helper.setVisible(R.id.tvGuestTime, true);
        } else if (team == 1) {
            helper.setVisible(R.id.tvHostTime, true);
            helper.setVisible(R.id.tvGuestTime, false);
        } else {
            helper.setVisible(R.id.tvHostTime, false);
            helper.setVisible(R.id.tvGuestTime, false);
        }

    }


    /**
     * 节点事件
     */
    private void keyMsgHeaderItem(BaseViewHolder helper, EventPhraseBean item) {

        // The header row shows only both teams' names and logos. The logos load through
        // ImgLoadUtil with the adapter's context.
        ImageView ivHostLogo = helper.getView(R.id.ivHostTeamLogo);                // 主队logo
        TextView tvHostName = helper.getView(R.id.tvHostTeamName);                 // 主队名称
        ImageView ivGuestLogo = helper.getView(R.id.ivGuestTeamLogo);              // 客队logo
        TextView tvGuestName = helper.getView(R.id.tvGuestTeamName);               // 客队名称

        String hostName = item.getHostTeamName();
        String hostLogo = item.getHostTeamLogo();

        String guestName = item.getGuestTeamName();
        String guestLogo = item.getGuestTeamLogo();


        ImgLoadUtil.loadWrapTeamLogo(mContext, hostLogo, ivHostLogo);
        ImgLoadUtil.loadWrapTeamLogo(mContext, guestLogo, ivGuestLogo);

        // 节点事件的头部是只是球队的信息
        tvHostName.setText(hostName);
        tvGuestName.setText(guestName);

    }


    /**
     * 文字消息
     */
    private void allMsgItem(BaseViewHolder helper, MatchPhraseBean item, int position) {
        // The border colour follows the team: 1 gives the host style, 2 the guest style, and
        // anything else the neutral style.
        ImageView ivEventIcon = helper.getView(R.id.ivEventIcon);
        LinearLayout rootView = helper.getView(R.id.llRoot);
        View vBorder = helper.getView(R.id.v_border);

        int teamType = item.getTeam();
        if (1 == teamType) {
            // 主队
            vBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_host);
        } else if (2 == teamType) {
            // 客队
            vBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_guest);
        } else {
            // 中立
            vBorder.setBackgroundResource(R.drawable.bg_football_text_live_border_public);
        }

        String typeId = item.getTypeId();
        // Here the type id is a string, so it is converted before the icon lookup. If the lookup
        // returns the default icon, meaning the type has no mapping, the row gets the top-rounded
        // background. Type "9" gets the goal background and every other mapped type gets the plain
        // one.
        int eventIconId = matchEventIcon(StringParser.toInt(typeId), item.getGoalType());

        if (eventIconId == R.drawable.ic_football_outs_msg) {
            rootView.setBackgroundResource(R.drawable.football_match_live_event_item_solid_bg_top_radius);
        } else if (item.getTypeId().equals("9")) {// 入球
            rootView.setBackgroundResource(R.drawable.bg_football_text_live_0);
        } else {
            rootView.setBackgroundResource(R.drawable.bg_football_text_live_1);
        }
        ivEventIcon.setImageResource(eventIconId);

        // Minute text is not padded here, unlike keyMsgItem. For example, time 67 gives "67'", and
        // time 90 with overtime 4 gives "90'+4'".
        String time = item.getTime() + "'";

        // 3+2等
        int overTime = item.getOverTime();
        if (overTime != 0) {
            time += "+" + overTime + "'";
        }

        helper.setText(R.id.tvCurTime, time);
        // 描述
        if (item.getTypeId().equals("9")) {// 事件类型
            // Goal rows are rendered as HTML, with a red "Goal!" line above the commentary text.
            // All other rows set the plain text directly.
            String text = "<font size=18px color=#f26161>Goal!</font>"
                    + "<br>"
                    + "<font>" + item.getCnText() + "</font>";
            helper.setText(R.id.tvMsg, Html.fromHtml(text));

        } else {
            helper.setText(R.id.tvMsg, item.getCnText());
        }

    }

    /**
     * matchphase 类型对应的时间节点
     */
    private String matchStateTime(int phase) {

        // Any phase not listed returns null, and keyMsgItem then shows the event minute instead of
        // a label. Phases 6 and 139 share one label.
        String nodeName = null;
        switch (phase) {
            case 1:  // 开
                nodeName = AppUtils.getString(R.string.score_start);
                break;
            case 3:  // 完
                nodeName = AppUtils.getString(R.string.score_over);
                break;
            case 13:   // 中场
                nodeName = AppUtils.getString(R.string.score_middle_match);
                break;
            case 41:   // 点球
                nodeName = AppUtils.getString(R.string.score_point_ball);
                break;
            case 6:   // 加时开始
            case 139:   // 加时开始
                nodeName = AppUtils.getString(R.string.score_add_time_match);
                break;
        }

        return nodeName;

    }

    /**
     * 事件类型对应的图标
     */
    private int matchEventIcon(int typeId, String goalType) {
        // The default icon is used both initially and in the default branch, and allMsgItem
        // compares against it to detect unmapped types. goalType matters only for type 9: 2 gives
        // the own-goal icon, 4 and 5 share the penalty icon, and 1 or any other value keeps the
        // plain goal icon. Types 156 to 162 all share one icon.
        int resIcon = R.drawable.ic_football_outs_msg;
        switch (typeId) {
            case 9: // 破门
                resIcon = R.mipmap.icon_jinqiu_1;
                // 1助攻=First assist/2乌龙球=Own goal/4点球=Penalty/5点球未进=Penalty missed
                if("1".equals(goalType)) {
                    resIcon = R.mipmap.icon_jinqiu_1;
                }else if("2".equals(goalType)) {
                    resIcon = R.mipmap.wl;
                }else if("4".equals(goalType)) {
                    resIcon = R.mipmap.dq;
                }else if("5".equals(goalType)) {
                    resIcon = R.mipmap.dq;
                }
                break;
            case 18://犯规
                resIcon = R.mipmap.huangpai;
                break;
            case 21://红黄牌
                resIcon = R.mipmap.honghuang;
                break;
            case 22://红牌
                resIcon = R.mipmap.hongpai;
                break;
            case 30: //定位球
                resIcon = R.mipmap.jq;
                break;
            case 1:    // 开场
            case 3:    // 全场结束
                // 开场/全场结束
                resIcon = R.mipmap.kq;
                break;
            case 40:  //点球不进
                resIcon = R.mipmap.icon_dianqiubujin_3;
                break;
            case 23:  //换人
                resIcon = R.mipmap.hr;
                break;
            case 156:  //VAR
                resIcon =  R.drawable.icon_var;
                break;
            case 157:
                resIcon =  R.drawable.icon_var;
                break;
            case 158:
                resIcon =  R.drawable.icon_var;
                break;
            case 159:
                resIcon =  R.drawable.icon_var;
                break;
            case 160:
                resIcon =  R.drawable.icon_var;
                break;
            case 161:
                resIcon =  R.drawable.icon_var;
                break;
            case 162:
                resIcon =  R.drawable.icon_var;
                break;
            default:
                resIcon = R.drawable.ic_football_outs_msg;
                break;
        }

        return resIcon;
    }


}
