/*
 * Builds and binds a football match lineup list that shows one team at a time: a team-switch
 * header, then collapsible sections for starters, substitutes, pre-match absentees and an event
 * record. setFootballEventLineupSet stores the match data and calls updateData, which flattens the
 * selected team's lists into typed rows and hands them to the adapter with setNewData. convert
 * then dispatches each row by its item type, either binding a section header or delegating to
 * handlerMainData, handlerBackupData or handlerStopData, with event rows bound inline. Header
 * clicks flip the shared team and expansion flags and call updateData again, so every interaction
 * rebuilds the whole row list from the stored data set.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.FootballEventLineupSet;
import com.galvarel.app.base.baselib.api.data.FootballSubstituteLineup2;
import com.galvarel.app.base.baselib.api.data.MatchLineupEventItem;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballEventLineupRightView2;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FootballSubstituteLineupAdapter2 extends BaseMultiItemQuickAdapter<FootballSubstituteLineup2, BaseViewHolder> {

    /**
     * Event type ids, compared against the reset type id of lineup events to choose icons and
     * substitution markers.
     */
    public final static int GOAL_EVENT = 1; // 进球
    public final static int POINT_GOAL_EVENT = 2; // 点球
    public final static int LOST_POINT_GOAL_EVENT = 3; // 点球不进
    public final static int OWN_GOAL_EVENT = 4; // 乌龙球
    public final static int ZHU_GONG = 5;
    public final static int YELLOW_CARD_EVENT = 6; // 黄牌
    public final static int RED_CARD_EVENT = 7; // 红牌
    public final static int SUBSTITUTION_EVENT = 8; // 换人
    public final static int SUBSTITUTION_EVENT_OUT = 9; // 换人结束
    public final static int TOW_YELLOW_CARD_EVENT = 10; // 两黄
    public final static int CORNER_GOAL_EVENT = 11; //角球

    /**
     * Further event type ids that are only consulted by imgResId when picking an icon.
     */
    public static final int REN_YI = 26;
    public static final int YUAN_WEI = 29;
    public static final int IN_JURY = 34;

    /**
     * Kept for Glide image loading in every binding method.
     */
    private Context context;

    /**
     * Source of all rows and of the team names in the header; it must be set before the first
     * bind, because updateData and convert read it without a null check.
     */
    private FootballEventLineupSet footballEventLineupSet;
    private boolean teamMainData = true; // true 主队数据， false 客队数据
    /**
     * Expansion flags for the host team's four sections; a false value keeps the section header
     * but leaves out its rows.
     */
    private boolean showMain = true;
    private boolean showBackup = true;
    private boolean showHurt = true;
    private boolean showEvent = true;
    /**
     * Same four expansion flags for the guest team, so each team remembers its own collapsed
     * sections when the user switches between them.
     */
    private boolean showMain2 = true;
    private boolean showBackup2 = true;
    private boolean showHurt2 = true;
    private boolean showEvent2 = true;
    /**
     * Storing the set immediately rebuilds the rows, so callers need no separate refresh call.
     */
    public void setFootballEventLineupSet(FootballEventLineupSet footballEventLineupSet) {
        this.footballEventLineupSet = footballEventLineupSet;
        updateData();
    }

    /**
     * Starts with an empty list and registers one layout per item type: -1 is the team switch
     * header, the even types 0, 2, 4 and 6 share one section header layout, 1 and 3 share a player
     * row layout, 5 and 7 each have their own.
     */
    public FootballSubstituteLineupAdapter2(Context context) {
        super(new ArrayList<>());
        this.context = context;
        addItemType(-1, R.layout.football_substitute_lineup_header1);
        addItemType(0, R.layout.football_substitute_lineup_header2);
        addItemType(1, R.layout.football_substitute_lineup_item1);
        addItemType(2, R.layout.football_substitute_lineup_header2);
        addItemType(3, R.layout.football_substitute_lineup_item1);
        addItemType(4, R.layout.football_substitute_lineup_header2);
        addItemType(5, R.layout.football_substitute_lineup_item2);
        addItemType(6, R.layout.football_substitute_lineup_header2);
        addItemType(7, R.layout.football_substitute_lineup_item3);
    }

    /**
     * Rebuilds the full row list for the selected team, always starting with the -1 team header,
     * then emitting each section as a header row followed by its player or event rows when that
     * section is expanded.
     */
    private void updateData() {
        List<FootballSubstituteLineup2> dataList = new ArrayList<>();
        dataList.add(new FootballSubstituteLineup2(-1));
        // 主队数据
        if (footballEventLineupSet.hostMainList != null) {
            // Sorts the host starters in place inside the shared data set, by position and then by
            // shirt number; for example position 2 with shirt 5 comes before position 2 with shirt
            // 8. Any exception from the getters makes the pair compare as equal.
            Collections.sort(footballEventLineupSet.hostMainList, new Comparator<MatchLineupItemBean>() {
                @Override
                public int compare(MatchLineupItemBean o1, MatchLineupItemBean o2) {
                    try {
                        int result = o1.getPosition() - o2.getPosition();
                        if (result == 0) {
                            return o1.getShirtNumberInt() - o2.getShirtNumberInt();
                        }
                        return result;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return 0;

                }
            });
        }
        if (footballEventLineupSet.hostBackupList != null) {
            // Host substitutes are sorted with the same position-then-shirt-number rule; the guest
            // lists are not sorted here and keep the order they already have.
            Collections.sort(footballEventLineupSet.hostBackupList, new Comparator<MatchLineupItemBean>() {
                @Override
                public int compare(MatchLineupItemBean o1, MatchLineupItemBean o2) {
                    try {
                        int result = o1.getPosition() - o2.getPosition();
                        if (result == 0) {
                            return o1.getShirtNumberInt() - o2.getShirtNumberInt();
                        }
                        return result;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }
        // Only the selected team's lists become rows; the other team's data stays untouched until
        // the user switches.
        if (teamMainData) {
            // The starters header is added even when the starters list is null or empty, unlike
            // the other sections.
            dataList.add(new FootballSubstituteLineup2(0));
            if (footballEventLineupSet.hostMainList != null && showMain) {
                for (MatchLineupItemBean item : footballEventLineupSet.hostMainList) {
                    FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(1);
                    footballSubstituteLineup2.setDataItem(item);
                    dataList.add(footballSubstituteLineup2);
                }
            }
            // Substitutes, absentees and events get a header only when their list has at least one
            // entry, so empty sections disappear entirely rather than showing an empty collapsible
            // header.
            if (footballEventLineupSet.hostBackupList != null && footballEventLineupSet.hostBackupList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(2));
                if (showBackup) {
                    for (MatchLineupItemBean item : footballEventLineupSet.hostBackupList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(3);
                        footballSubstituteLineup2.setDataItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }
            if (footballEventLineupSet.hostHurtList != null && footballEventLineupSet.hostHurtList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(4));
                if (showHurt) {
                    for (MatchLineupItemBean item : footballEventLineupSet.hostHurtList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(5);
                        footballSubstituteLineup2.setDataItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }
            // Event rows wrap MatchLineupEventItem objects instead of MatchLineupItemBean, which
            // is why they use setMatchLineupEventItem and are bound by the type 7 branch of
            // convert.
            if (footballEventLineupSet.hostEventList != null && footballEventLineupSet.hostEventList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(6));
                if (showEvent) {
                    for (MatchLineupEventItem item : footballEventLineupSet.hostEventList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(7);
                        footballSubstituteLineup2.setMatchLineupEventItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }
        } else {
            // Guest branch mirrors the host branch but reads the guest lists and the flags
            // suffixed with 2.
            dataList.add(new FootballSubstituteLineup2(0));
            if (footballEventLineupSet.guestMainList != null && showMain2) {
                for (MatchLineupItemBean item : footballEventLineupSet.guestMainList) {
                    FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(1);
                    footballSubstituteLineup2.setDataItem(item);
                    dataList.add(footballSubstituteLineup2);
                }
            }
            if (footballEventLineupSet.guestBackupList != null && footballEventLineupSet.guestBackupList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(2));
                if (showBackup2) {
                    for (MatchLineupItemBean item : footballEventLineupSet.guestBackupList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(3);
                        footballSubstituteLineup2.setDataItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }

            if (footballEventLineupSet.guestHurtList != null && footballEventLineupSet.guestHurtList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(4));
                if (showHurt2) {
                    for (MatchLineupItemBean item : footballEventLineupSet.guestHurtList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(5);
                        footballSubstituteLineup2.setDataItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }
            if (footballEventLineupSet.guestEventList != null && footballEventLineupSet.guestEventList.size() > 0) {
                dataList.add(new FootballSubstituteLineup2(6));
                if (showEvent2) {
                    for (MatchLineupEventItem item : footballEventLineupSet.guestEventList) {
                        FootballSubstituteLineup2 footballSubstituteLineup2 = new FootballSubstituteLineup2(7);
                        footballSubstituteLineup2.setMatchLineupEventItem(item);
                        dataList.add(footballSubstituteLineup2);
                    }
                }
            }
        }

        // Replaces the adapter data in one step, which also refreshes header icons and titles
        // because they are computed during binding from the current flags.
        setNewData(dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootballSubstituteLineup2 item, int pos) {

        // Dispatches on the row's item type assigned in updateData; unknown types bind nothing.
        switch (item.getItemType()) {
            case -1:
                TextView tv_host_name = helper.getView(R.id.tv_host_name);
                TextView tv_away_name = helper.getView(R.id.tv_away_name);

                // Both team names are always shown; the selected state marks which team's rows are
                // currently listed.
                tv_host_name.setText(footballEventLineupSet.hostName);
                tv_away_name.setText(footballEventLineupSet.guestName);

                if (teamMainData) {
                    tv_host_name.setSelected(true);
                    tv_away_name.setSelected(false);
                } else {
                    tv_host_name.setSelected(false);
                    tv_away_name.setSelected(true);
                }

                // Listeners are reassigned on every bind so recycled header views always act on
                // this adapter's current state; a click switches the team and rebuilds all rows.
                tv_host_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        teamMainData = true;
                        updateData();
                    }
                });
                tv_away_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        teamMainData = false;
                        updateData();
                    }
                });
                break;
            case 0:
                TextView tv_item_title = helper.getView(R.id.tv_item_title);
                ImageView ivExpanded = helper.getView(R.id.ivExpanded);
                // Shared header layout, so the title text is set per section type: starting lineup
                // here, then substitutes, pre-match absentees and event record in the later header
                // cases.
                tv_item_title.setText("首发名单");
                // The arrow reflects the selected team's flag: the down icon while the section is
                // expanded, the up icon while it is collapsed.
                if (teamMainData) {
                    if (showMain) {
                        ivExpanded.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded.setImageResource(R.mipmap.icon_item_up);
                    }
                } else {
                    if (showMain2) {
                        ivExpanded.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded.setImageResource(R.mipmap.icon_item_up);
                    }
                }

                // Toggles only the current team's flag for this section and rebuilds the list,
                // which adds or removes the section's rows below this header.
                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (teamMainData) {
                            showMain = !showMain;
                        } else {
                            showMain2 = !showMain2;
                        }

                        updateData();
                    }
                });
                break;
            case 1:
                handlerMainData(helper, item);
                break;
            case 2:
                TextView tv_item_title2 = helper.getView(R.id.tv_item_title);
                ImageView ivExpanded2 = helper.getView(R.id.ivExpanded);
                tv_item_title2.setText("替补名单");
                if (teamMainData) {
                    if (showBackup) {
                        ivExpanded2.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded2.setImageResource(R.mipmap.icon_item_up);
                    }
                } else {
                    if (showBackup2) {
                        ivExpanded2.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded2.setImageResource(R.mipmap.icon_item_up);
                    }
                }

                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (teamMainData) {
                            showBackup = !showBackup;
                        } else {
                            showBackup2 = !showBackup2;
                        }

                        updateData();
                    }
                });
                break;
            case 3:
                handlerBackupData(helper, item);
                break;
            case 4:
                TextView tv_item_title3 = helper.getView(R.id.tv_item_title);
                ImageView ivExpanded3 = helper.getView(R.id.ivExpanded);
                tv_item_title3.setText("赛前伤停");
                if (teamMainData) {
                    if (showHurt) {
                        ivExpanded3.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded3.setImageResource(R.mipmap.icon_item_up);
                    }
                } else {
                    if (showHurt2) {
                        ivExpanded3.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded3.setImageResource(R.mipmap.icon_item_up);
                    }
                }

                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (teamMainData) {
                            showHurt = !showHurt;
                        } else {
                            showHurt2 = !showHurt2;
                        }

                        updateData();
                    }
                });
                break;
            case 5:
                handlerStopData(helper, item);
                break;
            case 6:
                TextView tv_item_title4 = helper.getView(R.id.tv_item_title);
                ImageView ivExpanded4 = helper.getView(R.id.ivExpanded);
                tv_item_title4.setText("事件记录");
                if (teamMainData) {
                    if (showEvent) {
                        ivExpanded4.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded4.setImageResource(R.mipmap.icon_item_up);
                    }
                } else {
                    if (showEvent2) {
                        ivExpanded4.setImageResource(R.mipmap.icon_item_down);
                    } else {
                        ivExpanded4.setImageResource(R.mipmap.icon_item_up);
                    }
                }

                helper.getView(R.id.rl_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (teamMainData) {
                            showEvent = !showEvent;
                        } else {
                            showEvent2 = !showEvent2;
                        }

                        updateData();
                    }
                });
                break;
            case 7:
                // Event rows show the player from the nested lineup bean when present, otherwise
                // from the event item's own fields, then overlay the event type name, minute and
                // icon.
                TextView tvNumber = helper.getView(R.id.tvNumber);
                STCircleImageView civCoachHeadViewHost = helper.getView(R.id.civCoachHeadViewHost);
                TextView playerName = helper.getView(R.id.playerName);
                TextView tv_cause = helper.getView(R.id.tv_cause);
                ImageView iv_cause = helper.getView(R.id.iv_cause);
                TextView tv_cause2 = helper.getView(R.id.tv_cause2);
                if (item.getMatchLineupEventItem() != null) {
                    MatchLineupItemBean matchLineupItemBean = item.getMatchLineupEventItem().getMatchLineupItemBean();
                    // With a nested bean, the cause text first takes the player's reason; it is
                    // overwritten below when the event has a reset type id.
                    if (matchLineupItemBean != null) {

                        tvNumber.setText(String.valueOf(matchLineupItemBean.getShirtNumber()));
                        playerName.setText(String.valueOf(matchLineupItemBean.getPlayerName()));
                        tv_cause.setText(matchLineupItemBean.getReason());
                        Glide.with(context).load(matchLineupItemBean.getPicUrl())
                                .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
                    } else {
                        // Without a nested bean the cause text is cleared so a recycled view does
                        // not keep another player's reason.
                        tv_cause.setText("");
                        tvNumber.setText(String.valueOf(item.getMatchLineupEventItem().getShirtNumber()));
                        playerName.setText(String.valueOf(item.getMatchLineupEventItem().getPlayerName()));
                        Glide.with(context).load(item.getMatchLineupEventItem().getPicUrl())
                                .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
                    }
                    // A non-null reset type id replaces the cause text with the type name and
                    // decides the icon; the id is an Integer that is unboxed for the comparisons
                    // below.
                    if (item.getMatchLineupEventItem().getResetTypeId() != null) {
                        tv_cause.setText(item.getMatchLineupEventItem().getResetTypeName());
                        // Time is held in seconds and shown as whole minutes; for example 2759
                        // becomes 45' through integer division in getTimeList. A time of zero or
                        // less shows no minute.
                        if (item.getMatchLineupEventItem().getTime() > 0) {
                            tv_cause2.setText(getTimeList(item.getMatchLineupEventItem()));
                        } else {
                            tv_cause2.setText("");
                        }
                        // Substitution in and out get fixed arrow icons; every other id goes
                        // through imgResId, which yields 0 for ids it does not map.
                        if (item.getMatchLineupEventItem().getResetTypeId() == SUBSTITUTION_EVENT) {
                            iv_cause.setImageResource(R.drawable.icon_huanren_up);
                        } else if (item.getMatchLineupEventItem().getResetTypeId() == SUBSTITUTION_EVENT_OUT) {
                            iv_cause.setImageResource(R.drawable.icon_huanren_down);
                        } else {
                            iv_cause.setImageResource(imgResId(item.getMatchLineupEventItem().getResetTypeId()));
                        }
                    } else {
                        // No reset type means no minute and resource 0 for the icon, the same
                        // value used to clear it in the branch below.
                        tv_cause2.setText("");
                        iv_cause.setImageResource(0);
                    }
                } else {
                    // A row without an event item is blanked field by field, and Glide loads an
                    // empty path so only the default placeholder appears.
                    tv_cause2.setText("");
                    iv_cause.setImageResource(0);
                    tvNumber.setText("");
                    playerName.setText("");
                    Glide.with(context).load("")
                            .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds a starter row: number, name, position, rating badge, photo and event icons; a null
     * bean blanks the text fields and clears the event icons, and any exception is printed so one
     * bad row does not stop binding.
     */
    private void handlerMainData(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        try {
            TextView tvNumber = helper.getView(R.id.tvNumber);
            TextView tv_position = helper.getView(R.id.tv_position);
            TextView tv_team_score = helper.getView(R.id.tv_team_score);
            STCircleImageView civCoachHeadViewHost = helper.getView(R.id.civCoachHeadViewHost);
            TextView playerName = helper.getView(R.id.playerName);
            TextView tv_cause = helper.getView(R.id.tv_cause);
            LinearLayout ll_event_layout = helper.getView(R.id.ll_event_layout);
            TextView tv_cause2 = helper.getView(R.id.tv_cause2);
            ImageView iv_cause = helper.getView(R.id.iv_cause);

            // The substitution minute and icon start hidden on every bind; setEvents reveals them
            // only when the player has a substitution event, so a recycled row never shows a stale
            // marker.
            tv_cause2.setVisibility(View.GONE);
            iv_cause.setVisibility(View.GONE);
            MatchLineupItemBean itemBean = item.getDataItem();
            if (itemBean == null) {
                tvNumber.setText("");
                playerName.setText("");
                tv_position.setText("");
                ll_event_layout.removeAllViews();
            } else {
                tvNumber.setText(String.valueOf(itemBean.getShirtNumber()));
                playerName.setText(String.valueOf(itemBean.getPlayerName()));
                tv_position.setText(itemBean.getPositionOften());
                // A rating that is null or not numeric parses to 0 through the caught exception
                // and is treated as no rating.
                String rating = itemBean.getRating();
                float ratingF = 0;
                try {
                    ratingF = Float.parseFloat(rating);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Positive ratings show a coloured badge by band: 9 and above red, 8 to below 9
                // yellow, 7 to below 8 blue, anything lower green; for example "8.5" gets the
                // yellow background. Without a rating the badge is INVISIBLE, so it keeps its
                // space in the layout.
                if (ratingF > 0) {
                    // Starters show the rating string exactly as received, for example "7.30"
                    // stays "7.30".
                    tv_team_score.setText(rating);
                    if (ratingF >= 9d) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_red2);
                    } else if (ratingF >= 8f) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_yellow2);
                    } else if (ratingF >= 7f) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_blue2);
                    } else {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_green2);
                    }
                    tv_team_score.setVisibility(View.VISIBLE);
                } else {
                    tv_team_score.setText("");
                    tv_team_score.setVisibility(View.INVISIBLE);
                }
                Glide.with(context).load(itemBean.getPicUrl())
                        .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
                // Starter rows never show the cause text; the reason is only displayed for
                // substitutes and absentees.
                tv_cause.setVisibility(View.INVISIBLE);
                // 设置事件图标
                setEvents(ll_event_layout, itemBean, tv_cause2, iv_cause);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Binds a substitute row like handlerMainData, with the player's reason also shown in the
     * cause text and the same rating bands and hidden substitution marker.
     */
    private void handlerBackupData(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        try {
            LinearLayout ll_event_layout = helper.getView(R.id.ll_event_layout);
            TextView tvNumber = helper.getView(R.id.tvNumber);
            STCircleImageView civCoachHeadViewHost = helper.getView(R.id.civCoachHeadViewHost);
            TextView playerName = helper.getView(R.id.playerName);
            TextView tv_position = helper.getView(R.id.tv_position);
            TextView tv_team_score = helper.getView(R.id.tv_team_score);
            TextView tv_cause = helper.getView(R.id.tv_cause);
            TextView tv_cause2 = helper.getView(R.id.tv_cause2);
            ImageView iv_cause = helper.getView(R.id.iv_cause);
            tv_cause2.setVisibility(View.GONE);
            iv_cause.setVisibility(View.GONE);
            MatchLineupItemBean itemBean = item.getDataItem();
            if (itemBean != null) {
                tvNumber.setText(String.valueOf(itemBean.getShirtNumber()));
                playerName.setText(String.valueOf(itemBean.getPlayerName()));
                tv_position.setText(itemBean.getPositionOften());
                tv_cause.setText(itemBean.getReason());
                String rating = itemBean.getRating();
                float ratingF = 0;
                try {
                    ratingF = Float.parseFloat(rating);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ratingF > 0) {
                    // Substitutes show the parsed float rather than the original string, so "7" is
                    // displayed as "7.0" and "7.30" as "7.3".
                    tv_team_score.setText(String.valueOf(ratingF));
                    if (ratingF >= 9d) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_red2);
                    } else if (ratingF >= 8f) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_yellow2);
                    } else if (ratingF >= 7f) {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_blue2);
                    } else {
                        tv_team_score.setBackgroundResource(R.drawable.bg_battle_array_green2);
                    }
                    tv_team_score.setVisibility(View.VISIBLE);
                } else {
                    tv_team_score.setText("");
                    tv_team_score.setVisibility(View.INVISIBLE);
                }
                Glide.with(context).load(itemBean.getPicUrl())
                        .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
                // 设置事件图标
                setEvents(ll_event_layout, itemBean, tv_cause2, iv_cause);
            } else {
                // A null bean blanks number, name and position and clears event icons; photo,
                // rating and cause views are left as they were.
                tvNumber.setText("");
                playerName.setText("");
                tv_position.setText("");
                ll_event_layout.removeAllViews();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds a pre-match absentee row: player details, an absence icon chosen from the reason text,
     * and a substitution or event marker taken from the row's event item. Exceptions are printed
     * and the row's item is logged through Logan.
     */
    private void handlerStopData(BaseViewHolder helper, FootballSubstituteLineup2 item) {
        try {
            TextView tvNumber = helper.getView(R.id.tvNumber);
            STCircleImageView civCoachHeadViewHost = helper.getView(R.id.civCoachHeadViewHost);
            TextView playerName = helper.getView(R.id.playerName);
            TextView tv_cause = helper.getView(R.id.tv_cause);
            TextView tv_position = helper.getView(R.id.tv_position);
            TextView tv_cause2 = helper.getView(R.id.tv_cause2);
            ImageView iv_cause = helper.getView(R.id.iv_cause);

            // Position goes through String.valueOf here, so a null position is shown as the text
            // "null" instead of an empty view.
            if (item.getDataItem() != null) {
                tvNumber.setText(String.valueOf(item.getDataItem().getShirtNumber()));
                playerName.setText(String.valueOf(item.getDataItem().getPlayerName()));
                tv_position.setText(String.valueOf(item.getDataItem().getPositionOften()));
                tv_cause.setText(item.getDataItem().getReason());
                Glide.with(context).load(item.getDataItem().getPicUrl())
                        .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
            } else {
                tvNumber.setText("");
                playerName.setText("");
                tv_position.setText("");
                Glide.with(context).load("")
                        .placeholder(R.drawable.ic_user_default).into(civCoachHeadViewHost);
            }
            //设置未出场原因
            if (item.getDataItem().getInjury() == 1 && item.getDataItem().getReason() != null) {
                if (item.getDataItem().getReason() == null) {

                    helper.setImageResource(R.id.iv_cause, R.mipmap.icon_jijiu_l);

                } else {
                    // The icon is chosen by characters found in the reason text: one character
                    // selects the doubtful icon, either of two others selects the suspension icon,
                    // and any other reason falls back to the first aid icon.
                    if (item.getDataItem().getReason().contains("疑")) {
                        helper.setImageResource(R.id.iv_cause, R.mipmap.icon_yi_l);
                    } else if (item.getDataItem().getReason().contains("禁")
                            || item.getDataItem().getReason().contains("停")) {
                        helper.setImageResource(R.id.iv_cause, R.mipmap.icon_ting_l);
                    } else {
                        helper.setImageResource(R.id.iv_cause, R.mipmap.icon_jijiu_l);
                    }
                }
                // The reason is shown and the icon made visible only for injured players with a
                // reason; every other case clears the text and hides the icon with GONE.
                tv_cause.setText(item.getDataItem().getReason());
                helper.getView(R.id.iv_cause).setVisibility(View.VISIBLE);
            } else {
                tv_cause.setText("");
                helper.getView(R.id.iv_cause).setVisibility(View.GONE);
            }
            // Only rows carrying an event item with a reset type get a minute or icon here;
            // substitution in and out read the first entry of the nested bean's up or down time
            // list.
            if (item.getMatchLineupEventItem() != null && item.getMatchLineupEventItem().getResetTypeId() != null) {
                // 设置换人事件
                if (item.getMatchLineupEventItem().getResetTypeId() == SUBSTITUTION_EVENT && item.getMatchLineupEventItem().getMatchLineupItemBean() != null) {
                    tv_cause2.setText(getUpTimeList(item.getMatchLineupEventItem().getMatchLineupItemBean()));
                    iv_cause.setImageResource(R.drawable.icon_huanren_up);
                } else if (item.getMatchLineupEventItem().getResetTypeId() == SUBSTITUTION_EVENT_OUT) {
                    tv_cause2.setText(getDownTimeList(item.getMatchLineupEventItem().getMatchLineupItemBean()));
                    iv_cause.setImageResource(R.drawable.icon_huanren_down);
                } else {
                    tv_cause2.setText("");
                    // Non-substitution events show no minute and an icon from imgResId.
                    iv_cause.setImageResource(imgResId(item.getMatchLineupEventItem().getResetTypeId()));
                }
            } else {
                tv_cause2.setText("");
            }
        }catch (Exception e){
            // The failing item is logged as well as the stack trace, so a row that stopped binding
            // partway can be identified in the logs.
            e.printStackTrace();
            Logan.e(item);
        }

    }

    /**
     * Formats the first recorded substitution-off time, held in seconds, as minutes with an
     * apostrophe; for example 4980 gives 83'. A null bean or a null or empty list gives an empty
     * string.
     */
    private String getDownTimeList(MatchLineupItemBean data) {
        if (data != null) {
            List<Integer> downTimeList = data.getDownTimeList();
            if (downTimeList != null && !downTimeList.isEmpty()) {
                Integer integer = downTimeList.get(0);
                int min = integer / 60;
                return min + "'";
            }
        }
        return "";
    }

    /**
     * Same formatting as getDownTimeList, applied to the first substitution-on time.
     */
    private String getUpTimeList(MatchLineupItemBean data) {
        if (data != null) {
            List<Integer> downTimeList = data.getUpTimeList();
            if (downTimeList != null && !downTimeList.isEmpty()) {
                Integer integer = downTimeList.get(0);
                int min = integer / 60;
                return min + "'";
            }
        }
        return "";
    }

    /**
     * Converts an event item's time in seconds to minutes with integer division, so 119 gives 1';
     * a null item gives an empty string.
     */
    private String getTimeList(MatchLineupEventItem data) {
        if (data != null) {
            Integer integer = data.getTime();
            int min = integer / 60;
            return min + "'";
        }
        return "";
    }

    /**
     * Same seconds-to-minutes conversion for an event nested in a lineup bean, used by setEvents
     * for substitution markers.
     */
    private String getTimeList(MatchLineupItemBean.EventItem data) {
        if (data != null) {
            Integer integer = data.getTime();
            int min = integer / 60;
            return min + "'";
        }
        return "";
    }

    /**
     * Rebuilds the row of 16dp event icons for a player and sets the substitution minute and
     * arrow; callers hide tv_cause2 and iv_cause beforehand, since this method only ever makes
     * them visible.
     */
    public void setEvents(LinearLayout llEventLayout, MatchLineupItemBean itemBean, TextView tv_cause2, ImageView iv_cause) {
        // Logs the player name with the raw events value for each bound player.
        Logan.w2(itemBean.getPlayerName()+", "+itemBean.getEvents());
        // Base size for every event icon; each view below copies it so the per-view margins stay
        // independent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(16), DensityUtil.dp2px(16));

        itemBean.getEvents();
        List<FootballEventLineupRightView2> eventViewList = new ArrayList<>();

        // Existing icons are removed first because the row view is recycled; without this a
        // rebound row would accumulate icons from earlier players.
        llEventLayout.removeAllViews();
        // A null event list leaves the icon row empty and the substitution views in whatever state
        // the caller set.
        if (itemBean.getEventList() != null) {
            if (itemBean.getEventList() == null) {
                return;
            }
            List<MatchLineupItemBean.EventItem> eventItems = itemBean.getEventList();
            // Events are handled in list order; when a player has both substitution in and out,
            // the later entry's minute and arrow overwrite the earlier one's.
            for (int i = 0; i < eventItems.size(); i++) {
                MatchLineupItemBean.EventItem eventItem = eventItems.get(i);
                int typeId = eventItem.getResetTypeId();
                // Goals, penalties, missed penalties, own goals, ZHU_GONG, yellow, red and second
                // yellow each add one icon view; other ids, such as corner, are neither drawn here
                // nor shown as a marker.
                if (typeId == GOAL_EVENT || typeId == POINT_GOAL_EVENT
                        || typeId == LOST_POINT_GOAL_EVENT || typeId == OWN_GOAL_EVENT
                        || typeId == ZHU_GONG || typeId == YELLOW_CARD_EVENT
                        || typeId == RED_CARD_EVENT || typeId == TOW_YELLOW_CARD_EVENT) {
                    // The loop runs its body exactly once: t is 1 at the first test, is
                    // decremented to 0, and the body calls setData with 0; the next test sees 0
                    // and stops.
                    int t = 1;
                    while (t-- > 0) {
                        FootballEventLineupRightView2 eventView = new FootballEventLineupRightView2(mContext);
                        eventView.setData(typeId, t);
                        eventViewList.add(eventView);
                    }
                } else if (typeId == SUBSTITUTION_EVENT) {
                    // Substitution in shows the minute and up arrow in the row's cause views
                    // rather than in the icon strip.
                    tv_cause2.setVisibility(View.VISIBLE);
                    iv_cause.setVisibility(View.VISIBLE);
                    tv_cause2.setText(getTimeList(eventItem));
                    iv_cause.setImageResource(R.drawable.icon_huanren_up);
                } else if (typeId == SUBSTITUTION_EVENT_OUT) {
                    tv_cause2.setVisibility(View.VISIBLE);
                    iv_cause.setVisibility(View.VISIBLE);
                    tv_cause2.setText(getTimeList(eventItem));
                    iv_cause.setImageResource(R.drawable.icon_huanren_down);
                }
            }

            // Adds the collected icons in order, with no left margin on the first and 2dp before
            // each following one; for three events that gives 0, 2 and 2dp gaps.
            int size = eventViewList.size();
            for (int i = 0; i < size; i++) {
                // each view gets its own params so the margins don't overwrite each other
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(params);
                if (i == 0) {
                    itemParams.setMargins(0, 0, 0, 0);
                } else {
                    itemParams.setMargins(DensityUtil.dp2px(2), 0, 0, 0);
                }
                FootballEventLineupRightView2 eventView = eventViewList.get(i);
                eventView.setLayoutParams(itemParams);
                llEventLayout.addView(eventView);
            }
        }
    }

    //事件类型图标映射
    private int imgResId(int resetTypeId) {
        // Maps an event type id to its icon drawable; ids with no case keep 0, which callers pass
        // straight to setImageResource.
        int res = 0;
        switch (resetTypeId) {
            case GOAL_EVENT: //1进球
                res = R.drawable.icon_jinqiu_3;
                break;
            case POINT_GOAL_EVENT://点球2
                res = R.drawable.icon_dianqiu_3;
                break;
            case LOST_POINT_GOAL_EVENT: //点球不进3
                res = R.drawable.icon_dianqiubujin_3;
                break;
            case OWN_GOAL_EVENT: //乌龙球 4
                res = R.drawable.icon_wulongqiu_3;
                break;
            case ZHU_GONG: //助攻 5
                res = R.drawable.icon_zhugong_3;
                break;
            case YELLOW_CARD_EVENT://黄牌6
                res = R.drawable.icon_huangpai_3;
                break;
            case RED_CARD_EVENT://红牌7
                res = R.drawable.icon_hngpai_3;
                break;
            case SUBSTITUTION_EVENT://事件8 换人进
                res = R.drawable.icon_huanren_up;
                break;
            case SUBSTITUTION_EVENT_OUT://换人出9
                res = R.drawable.icon_huanren_down;
                break;
            case TOW_YELLOW_CARD_EVENT://两黄10
                res = R.drawable.icon_liangpai_3;
                break;
            case CORNER_GOAL_EVENT:
                res = R.drawable.icon_jiaoqiu_3;
                break;
            case REN_YI:
                res = R.drawable.icon_renyiqiu_3;
                break;
            case IN_JURY:
                res = R.drawable.icon_shoushang_3;
                break;
            case YUAN_WEI:
                res = R.drawable.icon_yuewei_3;
                break;
        }
        return res;
    }

}
