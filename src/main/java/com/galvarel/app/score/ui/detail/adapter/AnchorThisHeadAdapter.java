/*
 * Lists the streamers for one match using BaseQuickAdapter, with a fixed item layout and data that
 * starts empty. convert fills each row from a MatchLiveAnchor: avatar, label, name, fan count,
 * heat count and a status badge. Each item's own match status drives the avatar animation and the
 * heat block. One adapter-wide status, set through setStatus, picks which badge or online block
 * every row shows. Clicks on the status container are reported through the adapter's child click
 * listener.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.anchor.MatchLiveAnchor;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.NumberFormat;
import com.galvarel.app.base.common.widget.ScoreDetailAnchorView;
import com.galvarel.app.score.R;

import java.util.ArrayList;

public class AnchorThisHeadAdapter extends BaseQuickAdapter<MatchLiveAnchor, BaseViewHolder> {
    /**
     * Shared by all rows. setStatus only stores it, so rows show a new value only after they are
     * bound again.
     */
    private String status;

    public AnchorThisHeadAdapter() {
        super(R.layout.main_item_live_anchor_this_head, new ArrayList<MatchLiveAnchor>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchLiveAnchor item, int pos) {
        final ScoreDetailAnchorView ivHeader = helper.getView(R.id.iv_header);
        final TextView ivStatus = helper.getView(R.id.iv_status);
        final TextView tvName = helper.getView(R.id.tv_name);
        final TextView tvLabel = helper.getView(R.id.tv_label);
        final TextView tvFans = helper.getView(R.id.tv_fans);
        final RelativeLayout rlHotContainer = helper.getView(R.id.rl_hot_container);
        final TextView tvHot = helper.getView(R.id.tv_hot);
        final ViewGroup layoutOnline = helper.getView(R.id.rlOnline);
        final View ivBottomLine = helper.getView(R.id.iv_anchor_list_item_bottom);
        // Hides the divider under the last row only.
        ivBottomLine.setVisibility(pos == getData().size() - 1 ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(item.getAnchorLabel())) {
            tvLabel.setVisibility(View.GONE);
        } else {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(item.getAnchorLabel());
        }
        // Concatenating with an empty string turns a null URL into the text "null" rather than
        // passing null.
        ivHeader.setAnchor(item.getHeadImageUrl() + "");
        // Item status "1" starts the avatar animation and shows the heat block. getMatchStatus
        // must not return null here, since equals is called on it.
        ivHeader.showAnim(item.getMatchStatus().equals("1"));
        rlHotContainer.setVisibility(item.getMatchStatus().equals("1") ? View.VISIBLE : View.GONE);

        // The adapter-wide status is checked after the per-item settings, so the live branch's
        // showAnim(true) overrides a false set above it.
        if ("3".equals(status)) {
            // 回放
            layoutOnline.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);
            ivStatus.setText("回放");
            ivStatus.setBackgroundResource(R.drawable.shape_stroke_74829b_c10);
        } else if ("1".equals(status)) {
            // 即将上线
            layoutOnline.setVisibility(View.GONE);
            ivStatus.setVisibility(View.VISIBLE);

            // The badge style and text come from the user's appointment flag.
            setAppointmentView(ivStatus, item);

        } else if ("2".equals(status)) {
            // 直播中
            layoutOnline.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.GONE);
            ivHeader.showAnim(true);
        } else {
            layoutOnline.setVisibility(View.GONE);
            ivStatus.setVisibility(View.GONE);
        }
        tvName.setText(item.getNickName());
        tvFans.setText(AppUtils.getString(R.string.score_fans_num) + " " + item.getFans());
        // The heat string is parsed to a long before NumberFormat formats it.
        tvHot.setText(NumberFormat.format(StringParser.toLong(item.getAnchorHot())));

        // Registers the status container as a clickable child, so its taps go to the adapter's
        // child click listener rather than the row click.
        helper.addOnClickListener(R.id.rl_status_container);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Appointed users get ic_anchor_un_yuyue3 with the theme text colour; others get
     * ic_anchor_yuyue3 with white text. Any exception is printed, and the view keeps whatever was
     * applied before it was thrown.
     */
    public void setAppointmentView(TextView view, MatchLiveAnchor match) {
        try {
            boolean userIsAppointment = match.isUserIsAppointment();
            if (userIsAppointment) {
                view.setBackgroundResource(R.drawable.ic_anchor_un_yuyue3);
                view.setTextColor(AppUtils.getColor(R.color.color_theme_text_color));
                view.setText("已预约");
            } else {
                view.setBackgroundResource(R.drawable.ic_anchor_yuyue3);
                view.setTextColor(Color.parseColor("#ffffff"));
                view.setText("预约");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
