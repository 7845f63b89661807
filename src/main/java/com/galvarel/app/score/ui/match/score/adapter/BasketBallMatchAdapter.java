/*
 * Binds each AnchorHotMatch to the hot-match row layout: team names and logos, league, up to four
 * anchor avatars, and either live scores or a start time with a reservation button. The match
 * status picks between those two modes. The reservation button's look depends on whether the user
 * has booked and how many minutes remain before matchTime. Taps on the reservation button reach
 * the adapter's child click listener through addOnClickListener.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotMatch;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.score.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BasketBallMatchAdapter extends BaseQuickAdapter<AnchorHotMatch, BaseViewHolder> {

	/**
	 * The context passed in at construction, used for every image load.
	 */
	private Context context;

	public BasketBallMatchAdapter(Context context) {
		super(R.layout.item_hot_match_layout);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, AnchorHotMatch item, int position) {
		helper.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		helper.addOnClickListener(R.id.tvReservation);
		TextView hostScoreView = helper.getView(R.id.tv_host_score);
		TextView guestScoreView = helper.getView(R.id.tv_guest_score);
		StringParser.toInt(item.getHostTeamScore());
		StringParser.toInt(item.getGuestTeamScore());

		// For sport type "2" the sides swap: the guest team's name, score and logo fill the
		// host-side views, and the host team's fill the guest-side views. Names pass through
		// SubStringUtil.subString with a limit of 7.
		if ("2".equals(item.getSportType())) {
			helper.setText(R.id.tv_host_name2, SubStringUtil.subString(item.getGuestTeamName(), 7));
			hostScoreView.setText(item.getGuestTeamScore());
			helper.setText(R.id.tv_guest_name, SubStringUtil.subString(item.getHostTeamName(), 7));
			guestScoreView.setText(item.getHostTeamScore());

			ImgLoadUtil.loadWrapTeamLogo(context, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_host_logo));
			ImgLoadUtil.loadWrapTeamLogo(context, item.getHostTeamLogo(), (ImageView) helper.getView(R.id.iv_guest_logo));
		} else {
			helper.setText(R.id.tv_host_name2, SubStringUtil.subString(item.getHostTeamName(), 7));
			hostScoreView.setText(item.getHostTeamScore());
			helper.setText(R.id.tv_guest_name, SubStringUtil.subString(item.getGuestTeamName(), 7));
			guestScoreView.setText(item.getGuestTeamScore());

			ImgLoadUtil.loadWrapTeamLogo(context, item.getHostTeamLogo(),(ImageView) helper.getView(R.id.iv_host_logo));
			ImgLoadUtil.loadWrapTeamLogo(context, item.getGuestTeamLogo(), (ImageView) helper.getView(R.id.iv_guest_logo));
		}

		TextView tvTime = helper.getView(R.id.tv_time);
		TextView tvReservation = helper.getView(R.id.tvReservation);
		helper.setText(R.id.tv_league, item.getLeagueName());

		// getList must not return null, since isEmpty is called outside the try block.
		List<AnchorInfo> infos = item.getList();
		// With an empty list the avatar views are left untouched, while the layout_anchor1
		// visibility below is still set in both status branches.
		if (!infos.isEmpty()) {
			try {
				// setGone shows a view when its flag is true and hides it otherwise. With two
				// anchors, for example, iv_anchor1 and iv_anchor2 are shown and iv_anchor3 and
				// iv_anchor4 are hidden.
				helper.setGone(R.id.iv_anchor1, infos.size() > 0);
				helper.setGone(R.id.iv_anchor2, infos.size() > 1);
				helper.setGone(R.id.iv_anchor3, infos.size() > 2);
				helper.setGone(R.id.iv_anchor4, infos.size() > 3);

				// The chain loads the first min(size, 4) head images into the avatar views in
				// order; anchors past the fourth are ignored.
				if (infos.size() == 1) {
					ImgLoadUtil.loadWrapAvatar(context, infos.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
				} else if (infos.size() == 2) {
					ImgLoadUtil.loadWrapAvatar(context, infos.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
				} else if (infos.size() == 3) {
					ImgLoadUtil.loadWrapAvatar(context, infos.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
				} else if (infos.size() >= 4) {
					ImgLoadUtil.loadWrapAvatar(context, infos.get(0).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor1));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(1).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor2));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(2).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor3));
					ImgLoadUtil.loadWrapAvatar(context, infos.get(3).getHeadImageUrl(), (ImageView) helper.getView(R.id.iv_anchor4));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String status = item.getStatus();
		// Status "2" or "3" shows the scores and hides the time and reservation views; the anchor
		// layout appears only when there are anchors.
		if ("3".equals(status) || "2".equals(status)) {
			hostScoreView.setVisibility(View.VISIBLE);
			guestScoreView.setVisibility(View.VISIBLE);
			tvTime.setVisibility(View.GONE);
			tvReservation.setVisibility(View.GONE);

			helper.setGone(R.id.layout_anchor1, !infos.isEmpty());
		} else {
			// Any other status shows the start time and reservation button instead, and always
			// hides the anchor layout.
			hostScoreView.setVisibility(View.GONE);
			guestScoreView.setVisibility(View.GONE);
			tvTime.setVisibility(View.VISIBLE);
			tvReservation.setVisibility(View.VISIBLE);

			helper.setGone(R.id.layout_anchor1, false);

			String matchTime = item.getMatchTime();
			try {
				// Days are compared as yyyyMMdd integers in the device's default time zone, and
				// tomorrow is taken as the date 24 hours after the current time.
				int matchDate = StringParser.toInt(millisToDate(matchTime, "yyyyMMdd"));
				int nowDate = StringParser.toInt(millisToDate(System.currentTimeMillis() + "", "yyyyMMdd"));
				int tomrrow = StringParser.toInt(millisToDate((System.currentTimeMillis() + 24 * 3600 * 1000) + "", "yyyyMMdd"));

				SpannableStringBuilder stringBuffer = new SpannableStringBuilder();
				// Today and tomorrow get a fixed word label and other days show MM-dd; each case
				// then adds a newline and the HH:mm start time in a darker tint.
				if (matchDate == nowDate) {
					stringBuffer.append(TextTinter.tint("今天", 0xFF999999))
					.append("\n")
					.append(TextTinter.tint(millisToDate(matchTime, "HH:mm"), 0xFF333333));
				} else if (matchDate == tomrrow) {
					stringBuffer.append(TextTinter.tint("明天", 0xFF999999))
					.append("\n")
					.append(TextTinter.tint(millisToDate(matchTime, "HH:mm"), 0xFF333333));
				} else {
					stringBuffer.append(TextTinter.tint(millisToDate(matchTime, "MM-dd") , 0xFF999999))
					.append("\n")
					.append(TextTinter.tint(millisToDate(matchTime, "HH:mm"), 0xFF333333));
				}
				tvTime.setText(stringBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			}

			boolean able = item.isUserIsAppointment();
			try {
				if (able) {
					tvReservation.setText("已预约");
					tvReservation.setTextColor(Color.parseColor("#b6bccb"));
					tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
				} else {
					// Integer division truncates the minute count toward zero. With 5 min 59 s
					// left the count is 5 and booking is disabled, while 6 min 30 s gives 6 and
					// booking is allowed. A match already past gives a negative count, which also
					// disables booking.
					if ((StringParser.toLong(matchTime) - System.currentTimeMillis()) / (60 * 1000) <= 5) {
						// 开赛前5分钟，不能预约，置灰
						tvReservation.setText("未开赛");
						tvReservation.setTextColor(Color.parseColor("#b6bccb"));
						tvReservation.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
					} else {
						tvReservation.setText("预约");
						tvReservation.setTextColor(Color.parseColor("#FFFFFF"));
						tvReservation.setBackgroundResource(R.drawable.ic_anchor_yuyue3);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Treats time as epoch milliseconds held in a string and formats it with the given
	 * SimpleDateFormat pattern in the default time zone and locale. It returns "" if parsing or
	 * formatting throws, for example on null or non-numeric input.
	 */
	private String millisToDate(String time, String type) {
		String date = "";
		try {
			Date dat = new Date(Long.valueOf(time));
			SimpleDateFormat sdf = new SimpleDateFormat(type);
			date = sdf.format(dat);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return date;
	}

}
