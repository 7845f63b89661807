/*
 * Renders one invite-friends reward tier per row: a numbered title, up to four reward groups, a
 * progress count and a claim button styled by status. Each group is shown only when its amount is
 * positive, or, for nobility, when its image is valid. Every hidden group is also cleared. The
 * claim button's clicks are handled outside, through the adapter's child click listener.
 */
package com.galvarel.app.live.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveActivitiesInvite;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;
import com.galvarel.app.live.R;

import java.util.List;

public class LiveActivitiesInviteAdapter extends BaseQuickAdapter<LiveActivitiesInvite, BaseViewHolder> {
    public LiveActivitiesInviteAdapter(List<LiveActivitiesInvite> data) {
        super(R.layout.item_live_activities_invite, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveActivitiesInvite liveActivitiesInvite, int pos) {
        // All sixteen reward views are fetched first. Each group then sets both branches, so a
        // recycled row never keeps an earlier row's state.
        TextView tvTitle = helper.getView(R.id.tvTitle);

        TextView tvQiuzuan = helper.getView(R.id.tvQiuzuan);
        LinearLayout llQiuzuan = helper.getView(R.id.llQiuzuan);
        ImageView ivQiuzuan = helper.getView(R.id.ivQiuzuan);
        TextView tvQiuzuanCount = helper.getView(R.id.tvQiuzuanCount);

        TextView tvHorn = helper.getView(R.id.tvHorn);
        LinearLayout llHorn = helper.getView(R.id.llHorn);
        ImageView ivHorn = helper.getView(R.id.ivHorn);
        TextView tvHornCount = helper.getView(R.id.tvHornCount);

        TextView tvVip = helper.getView(R.id.tvVip);
        LinearLayout llVip = helper.getView(R.id.llVip);
        ImageView ivVip = helper.getView(R.id.ivVip);
        TextView tvVipCount = helper.getView(R.id.tvVipCount);

        TextView tvBarrage = helper.getView(R.id.tvBarrage);
        LinearLayout llBarrage = helper.getView(R.id.llBarrage);
        ImageView ivBarrage = helper.getView(R.id.ivBarrage);
        TextView tvBarrageCount = helper.getView(R.id.tvBarrageCount);

        TextView tvGetProgress = helper.getView(R.id.tvReceiveProgress);
        TextView tvGet = helper.getView(R.id.tvReceive);
        View line = helper.getView(R.id.line);
        // The last row hides its divider. INVISIBLE keeps the row's height, unlike GONE.
        line.setVisibility(pos == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

        //标题
        String requiredRegCount = liveActivitiesInvite.getRequiredRegCount();
        // pos is zero-based, so the tier number is pos+1. For example, pos 0 with requiredRegCount
        // "3" gives "SP1· 邀请3位好友注册".
        String title = "SP" + (pos + 1) + "·" + " 邀请" + requiredRegCount + "位好友注册";
        tvTitle.setText(title);

        //球钻
        long qzCount = StringParser.toLong(liveActivitiesInvite.getQzCount());
        // The group's text, container and icon are visible only for a positive count. Otherwise
        // they are hidden and the count text is emptied.
        if (qzCount > 0) {
            tvQiuzuan.setVisibility(View.VISIBLE);
            llQiuzuan.setVisibility(View.VISIBLE);
            ivQiuzuan.setVisibility(View.VISIBLE);
            // This group shows "x" + count, like horn and barrage.
            tvQiuzuanCount.setText("x" + qzCount);
        } else {
            tvQiuzuan.setVisibility(View.GONE);
            llQiuzuan.setVisibility(View.GONE);
            ivQiuzuan.setVisibility(View.GONE);
            tvQiuzuanCount.setText("");
        }

        //喇叭
        long hornCount = StringParser.toLong(liveActivitiesInvite.getHornCount());
        if (hornCount > 0) {
            tvHorn.setVisibility(View.VISIBLE);
            llHorn.setVisibility(View.VISIBLE);
            ivHorn.setVisibility(View.VISIBLE);
            tvHornCount.setText("x" + hornCount);
        } else {
            tvHorn.setVisibility(View.GONE);
            llHorn.setVisibility(View.GONE);
            ivHorn.setVisibility(View.GONE);
            tvHornCount.setText("");
        }

        //贵族
        int nobeId = StringParser.toInt(liveActivitiesInvite.getNobilityId());
        // Image and name both come from VipConfigUtils for the parsed nobility id.
        int nobeImg = VipConfigUtils.getInviteNobeImg(nobeId);
        String nobeName = VipConfigUtils.getInviteNobeName(nobeId);
        long nobExpDays = StringParser.toLong(liveActivitiesInvite.getNobExpDays());
        // A -1 image, or zero days, hides the group. For example, 7 days shows "7天" next to that
        // noble's image.
        if (nobeImg > -1 && nobExpDays > 0) {
            tvVip.setVisibility(View.VISIBLE);
            llVip.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);
            ivVip.setImageResource(nobeImg);
            tvVip.setText("贵族" + nobeName);
            tvVipCount.setText(nobExpDays + "天");
        } else {
            tvVip.setVisibility(View.GONE);
            llVip.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            tvVip.setText("");
            tvVipCount.setText("");
        }

        //彩条
        long barrageCount = StringParser.toLong(liveActivitiesInvite.getColorCount());
        // The colour-strip count follows the same show-or-clear rule as the diamond and horn
        // groups.
        if (barrageCount > 0) {
            tvBarrage.setVisibility(View.VISIBLE);
            llBarrage.setVisibility(View.VISIBLE);
            ivBarrage.setVisibility(View.VISIBLE);
            tvBarrageCount.setText("x" + barrageCount);
        } else {
            tvBarrage.setVisibility(View.GONE);
            llBarrage.setVisibility(View.GONE);
            ivBarrage.setVisibility(View.GONE);
            tvBarrageCount.setText("");
        }

        //领取进度
        String regCount = liveActivitiesInvite.getRegCount();
        // Both values are raw strings joined by a slash, for example "2/3". They are not parsed or
        // clamped.
        tvGetProgress.setText(regCount + "/" + requiredRegCount);

        //领取
        String status = liveActivitiesInvite.getStatus();
        // "2" shows the claimed style and "1" the claimable style, both in white text. Any other
        // status shows the gold "未完成" style.
        if ("2".equals(status)) {
            tvGet.setText("已领取");
            tvGet.setTextColor(0xffffffff);
            tvGet.setBackgroundResource(R.drawable.btn_invite_yilingqu);
        } else if ("1".equals(status)) {
            tvGet.setText("领取");
            tvGet.setTextColor(0xffffffff);
            tvGet.setBackgroundResource(R.drawable.btn_invite_lingqu);
        } else {
            tvGet.setText("未完成");
            tvGet.setTextColor(0xffd2a65f);
            tvGet.setBackgroundResource(R.drawable.btn_invite_weiwancheng);
        }

        // Taps on tvReceive go to the adapter's child click listener.
        helper.addOnClickListener(R.id.tvReceive);
    }
}
