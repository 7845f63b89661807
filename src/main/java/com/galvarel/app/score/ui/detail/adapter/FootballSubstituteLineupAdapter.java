/*
 * Binds a two-column lineup list with the host team on the left and the guest team on the right.
 * Item types 1 to 3 are section headers that show both team logos and a title chosen by the type.
 * Type 4 rows show one player per side. For each player row, convert first clears every left and
 * right view, then fills it from the host or guest MatchLineupItemBean. setEvents turns the bean's
 * caret-separated event string into small event views. Header rows read the logo fields at bind
 * time, so the logo setters should run before data is bound.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.api.data.FootballSubstituteLineup;
import com.galvarel.app.base.baselib.api.data.MatchLineupItemBean;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.widget.FootballEventLineupRightView;
import com.zalmebex.sncomponent.loglib.Logan;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FootballSubstituteLineupAdapter extends BaseMultiItemQuickAdapter<FootballSubstituteLineup, BaseViewHolder> {

    /**
     * Passed to ImgLoadUtil for the left icon of every header row; it is read during each bind, so
     * a new value only appears on rows bound after the change.
     */
    private String hostTeamLogo;

    public void setHostTeamLogo(String hostTeamLogo) {
        this.hostTeamLogo = hostTeamLogo;
    }

    public void setGuestTeamLogo(String guestTeamLogo) {
        this.guestTeamLogo = guestTeamLogo;
    }

    /**
     * Counterpart of hostTeamLogo, used for the right icon of every header row.
     */
    private String guestTeamLogo;

    /**
     * This one params instance is the template copied for every event view this adapter adds, so
     * each setMargins call changes the same object before it is copied.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Types 1, 2 and 3 share the header layout and differ only in the title text set in convert;
     * type 4 uses the player row layout.
     */
    public FootballSubstituteLineupAdapter() {
        super(new ArrayList<>());
        addItemType(1, R.layout.item_football_substitute_lineup_header);
        addItemType(2, R.layout.item_football_substitute_lineup_header);
        addItemType(3, R.layout.item_football_substitute_lineup_header);
        addItemType(4, R.layout.item_football_substitute_lineup);

    }

    @Override
    protected void convert(BaseViewHolder helper, FootballSubstituteLineup item, int pos) {
        int type = item.getItemType();
        // Header rows return inside this block once logos and title are set, so only other types
        // reach the player binding below.
        if (type == 1 || type == 2 || type == 3) {
            ImageView img_icon_host = helper.getView(R.id.img_icon1);
            ImageView img_icon_guest = helper.getView(R.id.img_icon2);
            ImgLoadUtil.loadOriginTeamLogo(mContext, hostTeamLogo, img_icon_host);
            ImgLoadUtil.loadOriginTeamLogo(mContext, guestTeamLogo, img_icon_guest);
            if (1 == item.getItemType()) {
                TextView tv_head = helper.itemView.findViewById(R.id.tv_substitution_type);
                tv_head.setText("替补阵容");
                return;
            } else if (2 == item.getItemType()) {
                TextView tv_head = helper.itemView.findViewById(R.id.tv_substitution_type);
                tv_head.setText("伤停名单");
                return;
            } else if (3 == item.getItemType()) {
                TextView tv_head = helper.itemView.findViewById(R.id.tv_substitution_type);
                tv_head.setText("疑补阵容");
                return;

            }
        }
        // Either side can be null when one team has fewer entries in the section; the blocks below
        // then leave that side blank.
        MatchLineupItemBean hostItem = item.getHostItem();
        MatchLineupItemBean guestItem = item.getGuestItem();

        ViewGroup rlRoot = helper.getView(R.id.rl_root);
        ImageView ivLeftShirt = helper.getView(R.id.iv_left_shirt);
        TextView tvLeftShirNum = helper.getView(R.id.tv_left_shirt_num);
        TextView tvLeftName = helper.getView(R.id.tv_left_name);
        TextView tvLeftPos = helper.getView(R.id.tv_left_position);
        LinearLayout llLeftEvent = helper.getView(R.id.ll_left_event);
        ImageView ivLeftUp = helper.getView(R.id.iv_left_up);
        TextView tvLeftUpTime = helper.getView(R.id.tv_left_up_time);

        ImageView ivRightShirt = helper.getView(R.id.iv_right_shirt);
        TextView tvRightShirNum = helper.getView(R.id.tv_right_shirt_num);
        TextView tvRightName = helper.getView(R.id.tv_right_name);
        TextView tvRightPos = helper.getView(R.id.tv_right_position);
        LinearLayout llRightEvent = helper.getView(R.id.ll_right_event);
        ImageView ivRightUp = helper.getView(R.id.iv_right_up);
        TextView tvRightUpTime = helper.getView(R.id.tv_right_up_time);

        // Both injury icons are hidden first, so a recycled row never keeps an icon from an
        // earlier player; an icon is shown again only on a hurt row whose side has injury flag 1.
        helper.getView(R.id.im_left_injury).setVisibility(View.GONE);
        helper.getView(R.id.im_right_injury).setVisibility(View.GONE);
        if (item.getIsHurt()) {
            if (item.getHostItem() != null) {
                // The icon is picked from the reason text. A null or unmatched reason gives
                // icon_jijiu_l, a reason containing 疑 gives icon_yi_l, and one containing 禁 or 停
                // gives icon_ting_l. The checks run in that order, so a reason with both 疑 and 停
                // gets icon_yi_l.
                if (item.getHostItem().getInjury() == 1) {
                    if (item.getHostItem().getReason() == null) {
                       helper.setImageResource(R.id.im_left_injury, R.mipmap.icon_jijiu_l);
                    } else if (item.getHostItem().getReason().contains("疑")) {
                        helper.setImageResource(R.id.im_left_injury, R.mipmap.icon_yi_l);
                    } else if (item.getHostItem().getReason().contains("禁") ||
                            item.getHostItem().getReason().contains("停")) {
                        helper.setImageResource(R.id.im_left_injury, R.mipmap.icon_ting_l);
                    } else {
                        helper.setImageResource(R.id.im_left_injury, R.mipmap.icon_jijiu_l);
                    }
                    helper.getView(R.id.im_left_injury).setVisibility(View.VISIBLE);
                }
            }
            if (item.getGuestItem() != null) {
                // Same reason-to-icon choice as for the host, applied to the right-hand icon.
                if (item.getGuestItem().getInjury() == 1) {
                    if (item.getGuestItem().getReason() == null) {
                        helper.setImageResource(R.id.im_right_injury, R.mipmap.icon_jijiu_l);
                    } else if (item.getGuestItem().getReason().contains("疑")) {
                        helper.setImageResource(R.id.im_right_injury, R.mipmap.icon_yi_l);
                    } else if (item.getGuestItem().getReason().contains("禁") ||
                            item.getGuestItem().getReason().contains("停")) {
                        helper.setImageResource(R.id.im_right_injury, R.mipmap.icon_ting_l);
                    } else {
                        helper.setImageResource(R.id.im_right_injury, R.mipmap.icon_jijiu_l);
                    }
                    helper.getView(R.id.im_right_injury).setVisibility(View.VISIBLE);
                }
            }
        }

        View vCenter = helper.getView(R.id.v_center);

        // Row backgrounds alternate by adapter position: even positions, including 0, use
        // bg_football_text_live_1 and odd ones use bg_football_text_live_0.
        if (pos % 2 == 0) {
            rlRoot.setBackgroundResource(R.drawable.bg_football_text_live_1);
        } else {
            rlRoot.setBackgroundResource(R.drawable.bg_football_text_live_0);
        }
        //左边主队
        ivLeftShirt.setVisibility(View.INVISIBLE);//球衣隐藏
        // Every left view is reset before the null check, so a recycled row shows nothing from a
        // previous player when the host side is empty.
        tvLeftShirNum.setText("");//号码
        tvLeftName.setText("");//球员名字
        tvLeftPos.setText("");//位置
        llLeftEvent.removeAllViews();//事件隐藏
        tvLeftUpTime.setText("");//上场时间
        ivLeftUp.setVisibility(View.INVISIBLE);
        if (hostItem != null) {
            ivLeftShirt.setVisibility(View.VISIBLE);//球衣显示
            tvLeftShirNum.setText(hostItem.getShirtNumber());//号码
            tvLeftName.setText(hostItem.getPlayerName());//球员名字
            tvLeftPos.setText(hostItem.getPositionOften());//位置
            setEvents(llLeftEvent, hostItem);//事件
            // Only the first up-time entry is shown, divided by 60 with integer division; 3725
            // becomes 62 and is displayed as 62'.
            List<Integer> upTimeList = hostItem.getUpTimeList();
            if (upTimeList != null && !upTimeList.isEmpty()) {
                Integer integer = upTimeList.get(0);
                int min = integer / 60;
                String minStr = min + "'";


                tvLeftUpTime.setText(minStr);//上场时间
                ivLeftUp.setVisibility(View.VISIBLE);
            }
        }

        //右边客队
        ivRightShirt.setVisibility(View.INVISIBLE);//球衣隐藏
        tvRightShirNum.setText("");//号码
        tvRightName.setText("");//球员名字
        tvRightPos.setText("");//位置
        llRightEvent.removeAllViews();//事件
        tvRightUpTime.setText("");//上场时间
        ivRightUp.setVisibility(View.INVISIBLE);
        // Mirrors the host block for the right column, including the reset just above it.
        if (guestItem != null) {
            ivRightShirt.setVisibility(View.VISIBLE);//球衣显示
            tvRightShirNum.setText(guestItem.getShirtNumber());//号码
            tvRightName.setText(guestItem.getPlayerName());//球员名字
            tvRightPos.setText(guestItem.getPositionOften());//位置
            setEvents(llRightEvent, guestItem);//事件
            List<Integer> upTimeList = guestItem.getUpTimeList();
            if (upTimeList != null && !upTimeList.isEmpty()) {
                Integer integer = upTimeList.get(0);
                int min = integer / 60;
                String minStr = min + "'";
                tvRightUpTime.setText(minStr);
                ivRightUp.setVisibility(View.VISIBLE);
            }
        }
        // The centre view appears when at least one side shows an up time; it is made INVISIBLE
        // rather than GONE, so the row keeps its spacing.
        vCenter.setVisibility(ivLeftUp.getVisibility() == View.VISIBLE || ivRightUp.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.INVISIBLE);
    }


    //设置事件
    public void setEvents(LinearLayout llEventLayout, MatchLineupItemBean itemBean) {

        Logan.w2(itemBean.getPlayerName() + ", " + itemBean.getEvents());
        String events = itemBean.getEvents();
        List<FootballEventLineupRightView> eventViewList = new ArrayList<>();

        // Parsing happens only for a non-empty string that contains a caret; anything else leaves
        // the container empty, and convert has already cleared it.
        if (!TextUtils.isEmpty(events)) {
            if (events.contains("^")) {
                String[] split = events.split("\\^");
                for (int i = 0; i < split.length; i++) {
                    // Only fields at indexes 1, 2, 3, 6 and 7 become views, and the index itself
                    // goes to setData along with the parsed count. For "0^2^0^1" the split gives
                    // four fields: index 1 yields a view with count 2, index 3 yields one with
                    // count 1, and index 2 is skipped because its count is 0.
                    if (i == 1 || i == 2 || i == 3 || i == 6 || i == 7) {
                        int count = 0;
                        try {
                            // A field that is not an integer leaves count at 0, so that field is
                            // skipped and the loop carries on.
                            count = Integer.parseInt(split[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (count > 0) {
                            FootballEventLineupRightView eventView = new FootballEventLineupRightView(mContext);
                            eventView.setData(i, count);
                            eventViewList.add(eventView);
                        }
                    }
                }

                int eventSize = eventViewList.size();
                for (int i = 0; i < eventSize; i++) {
                    // The first view gets no margin and each later view a 2dp left margin, which
                    // puts a small gap between consecutive event icons.
                    if (i == 0) {
                        params.setMargins(0, 0,
                                0, 0);
                    } else {
                        params.setMargins(DensityUtil.dp2px(2),
                                0, 0, 0);
                    }
                    FootballEventLineupRightView eventView = eventViewList.get(i);
                    // Because each view gets its own copy, later setMargins calls on the template
                    // do not change the margins of views already added.
                    eventView.setLayoutParams(new LinearLayout.LayoutParams(params));

                    llEventLayout.addView(eventView);
                }


            }
        }
    }

}
