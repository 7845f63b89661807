/*
 * Binds one horizontally scrolling card per hot match. Each card shows team names, scores and
 * logos, the league, up to four anchor avatars, and either the live scores or a start time with a
 * booking button. The base class's adapter calls setItem for each position it binds. setItem first
 * marks the item as booked if its match id is among the user's booked ids, then fills the views
 * and picks which ones are visible from the status string. Whole-card clicks go to
 * listener.onItemClick, and taps on tvReservation go through the adapter's child-click hook to
 * listener.onItemChildClick.
 */
package com.galvarel.app.live.ui.adapter.helper;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.repository.UserResourceRepository;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.live.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AnchorHotMatchGroupHelper extends HorizentalRecycleViewGroupHelper<AnchorHotMatch>{

    public AnchorHotMatchGroupHelper(
            RecyclerView recyclerView,
            List<AnchorHotMatch> data,
            OnAnchorItemClickListener<AnchorHotMatch> listener) {
        super(recyclerView, data, listener);
    }

    @Override
    public int itemLayoutId() {
        return R.layout.item_hot_match_layout;
    }

    /**
     * headLayoutId returns 0, so the base constructor skips header inflation and never calls
     * setHead.
     */
    @Override
    public int headLayoutId() {
        return 0;
    }

    @Override
    public void setHead(View head) {

    }

    @Override
    public void setItem(BaseViewHolder helper, AnchorHotMatch item, int pos) {
        // mark matches the user has already booked
        if (UserResourceRepository.instance != null
                && UserResourceRepository.instance.getBookMatchIds() != null) {
            // Ids are compared as decimal strings against getMatchId, so "12" matches id 12 but
            // "012" would not. An item is only ever set to booked here, never cleared, and the
            // flag stays on the data object across rebinds.
            for (int id : UserResourceRepository.instance.getBookMatchIds()) {
                if (("" + id).equals(item.getMatchId())) {
                    item.setUserIsAppointment(true);
                }
            }
        }

        // A new listener is installed on each bind, so the captured item and pos belong to the row
        // currently shown.
        helper.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(item, pos);
                    }
                });
        // Registering tvReservation makes the adapter report its taps through the child-click
        // listener set below, not through the card's own click listener.
        helper.addOnClickListener(R.id.tvReservation);
        // This replaces the adapter-wide child-click listener on every bind, each time with the
        // same forwarding to listener.onItemChildClick.
        adapter.setOnItemChildClickListener(
                (adapter1, view, position) -> listener.onItemChildClick(adapter1, view, position));

        TextView tvCity1Num = helper.getView(R.id.tv_host_score);
        TextView tvCity2Num = helper.getView(R.id.tv_guest_score);
        StringParser.toInt(item.getHostTeamScore());
        StringParser.toInt(item.getGuestTeamScore());

        // Both team names are passed through SubStringUtil.subString with a limit of 7 before
        // being shown.
        helper.setText(R.id.tv_host_name2, SubStringUtil.subString(item.getHostTeamName(), 7));
        tvCity1Num.setText(item.getHostTeamScore());
        helper.setText(R.id.tv_guest_name, SubStringUtil.subString(item.getGuestTeamName(), 7));
        tvCity2Num.setText(item.getGuestTeamScore());
        ImgLoadUtil.loadWrapTeamLogo(
                context, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_host_logo));
        ImgLoadUtil.loadWrapTeamLogo(
                context, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_guest_logo));

        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvReservation = helper.getView(R.id.tvReservation);

        helper.setText(R.id.tv_league, item.getLeagueName());
        List<AnchorInfo> list = item.getList();
        if (!list.isEmpty()) {
            try {
                // In this adapter library, setGone(id, true) makes the view visible. With three
                // anchors, iv_anchor1 to iv_anchor3 show and iv_anchor4 is hidden.
                helper.setGone(R.id.iv_anchor1, list.size() > 0);
                helper.setGone(R.id.iv_anchor2, list.size() > 1);
                helper.setGone(R.id.iv_anchor3, list.size() > 2);
                helper.setGone(R.id.iv_anchor4, list.size() > 3);

                // Only the first four anchors get avatars; a list of six loads entries 0 to 3 and
                // drops the rest.
                if (list.size() == 1) {
                    ImgLoadUtil.loadWrapAvatar(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                } else if (list.size() == 2) {
                    ImgLoadUtil.loadWrapAvatar(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
                } else if (list.size() == 3) {
                    ImgLoadUtil.loadWrapAvatar(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
                } else if (list.size() >= 4) {
                    ImgLoadUtil.loadWrapAvatar(context, list.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
                    ImgLoadUtil.loadWrapAvatar(context, list.get(3).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Status "2" or "3" shows both scores, plus the anchor row when there are anchors, and
        // hides the time and booking views. Every other value, including null, takes the else
        // branch.
        String statusType = item.getStatus();
        if ("3".equals(statusType) || "2".equals(statusType)) {
            tvCity1Num.setVisibility(View.VISIBLE);
            tvCity2Num.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);
            tvReservation.setVisibility(View.GONE);
            helper.setGone(R.id.layout_anchor1, !list.isEmpty());
        } else {
            tvCity1Num.setVisibility(View.GONE);
            tvCity2Num.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvReservation.setVisibility(View.VISIBLE);
            // Outside status "2" and "3" the anchor row is hidden even when anchors exist.
            helper.setGone(R.id.layout_anchor1, false);

            String time = item.getMatchTime();
            try {
                // Days are compared as yyyyMMdd integers in the device time zone. A match at 23:30
                // tonight equals nowDate, and one at 00:10 after midnight equals nextDate, which
                // is now plus 86,400,000 ms.
                int matchDate = StringParser.toInt(millisToDate(time, "yyyyMMdd"));
                int nowDate =
                        StringParser.toInt(
                                millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
                int nextDate =
                        StringParser.toInt(
                                millisToDate(
                                        System.currentTimeMillis()
                                                + 1 * 24 * 60 * 60 * 1000
                                                + "",
                                        "yyyyMMdd"));

                // The label has two lines: the word for today or tomorrow, or else MM-dd, followed
                // by HH:mm.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (matchDate == nowDate) {
                    builder.append("今天").append("\n").append(millisToDate(time, "HH:mm"));
                } else if (matchDate == nextDate) {
                    builder.append("明天").append("\n").append(millisToDate(time, "HH:mm"));
                } else {
                    builder.append(millisToDate(time, "MM-dd"))
                            .append("\n")
                            .append(millisToDate(time, "HH:mm"));
                }
                tvTime.setText(builder);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Booked matches get the booked text and muted style. Otherwise the minutes left until
            // start choose between the muted "未开赛" label and the active "预约" button.
            boolean userIsAppointment = item.isUserIsAppointment();
            try {
                if (userIsAppointment) {
                    tvReservation.setText("已预约");
                    tvReservation.setTextColor(SkinCompatResources.getColor(context, R.color.skin_A4D3FF_66FFFFFF));
                    tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
                } else {
                    long time5 = StringParser.toLong(time);
                    // Integer division truncates toward zero. A start 5 min 50 s away gives 5 and
                    // shows the muted label, while 6 min away gives 6 and shows 预约. Start times
                    // already past give negative values and also take the muted case.
                    long l = (time5 - System.currentTimeMillis()) / (60L * 1000);
                    if (l <= 5) {
                        tvReservation.setText("未开赛");
                        tvReservation.setTextColor(SkinCompatResources.getColor(context, R.color.skin_A4D3FF_66FFFFFF));
                        tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
                    } else {
                        tvReservation.setText("预约");
                        tvReservation.setTextColor(SkinCompatResources.getColor(context, R.color.color_FFFFFF));
                        tvReservation.setBackgroundResource(R.drawable.ic_anchor_yuyue3);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses time as epoch milliseconds and formats it with the default locale and time zone. A
     * null or non-numeric string makes Long.valueOf throw, and the method then returns an empty
     * string.
     */
    private String millisToDate(String time, String format) {
        try {
            Date date = new Date(Long.valueOf(time));
            SimpleDateFormat sf = new SimpleDateFormat(format);
            return sf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
