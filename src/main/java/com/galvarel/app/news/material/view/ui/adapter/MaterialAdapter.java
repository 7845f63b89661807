/*
 * Binds each MaterialData row of a list: author avatar, name, win streak and weekly record, title,
 * time, play type, match list, a label, either a result icon or a rate, and the price area.
 * convert fills the row in a fixed order, then calls setLabel, setReturn and setBuyStatus;
 * setLayoutParams, setReturn and setBuyStatus are protected hooks that subclasses override. The
 * isShowUserInfo and type flags are shared by all rows and read at bind time, so rows already
 * bound keep their old state until they are rebound.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.base.material.entity.MaterialLabelCreator;
import com.galvarel.app.base.material.widget.MaterialLabelView;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialConfigUtil;
import com.galvarel.app.news.material.model.entity.MaterialData;
import com.galvarel.app.news.material.view.widget.MaterialMatchView;

import java.math.BigDecimal;
import java.util.LinkedList;

public class MaterialAdapter extends BaseQuickAdapter<MaterialData, BaseViewHolder> {

    /**
     * Values for type, which picks the weekly author figure shown in the rate view when an item
     * has no result.
     */
    public static final int TYPE_WIN_RATE = 0;
    public static final int TYPE_RETURN_RATE = 1;

    public MaterialAdapter() {
        super(R.layout.item_material, new LinkedList<>());
    }

    protected int type = TYPE_WIN_RATE;

    private boolean isShowUserInfo = true;
    private boolean isRegister;
    /**
     * Avatar size in pixels, read once per adapter and passed as both width and height.
     */
    private int dp_42 = (int) AppUtils.getDimension(R.dimen.dp_42);

    @Override
    protected void convert(BaseViewHolder helper, MaterialData item, int position) {
        // Runs before anything else is bound so an override can adjust the row first; the base
        // version does nothing.
        setLayoutParams(helper, item, position);
        // setGone shows the view when the flag is true and sets it to GONE when false.
        helper.setGone(R.id.layout_user_info, isShowUserInfo);
        helper.setGone(R.id.line1, isShowUserInfo);

        // Streak count: the tag below is shown only for 1 or more, e.g. 3 displays "3" followed by
        // the suffix string.
        int redContinuous = StringParser.toInt(item.getAuthorVo().getContinuousRed());

        //头像
        ImgLoadUtil.loadWrapAvatar(mContext, item.getAuthorVo().getHeadUrl(), helper.getView(R.id.iv_avatar), dp_42, dp_42);

        //用户名
        helper.setText(R.id.tv_name, item.getAuthorVo().getNickname());

        helper.setGone(R.id.tv_red_continuous, redContinuous >= 1);
        helper.setText(R.id.tv_red_continuous, redContinuous + AppUtils.getString(R.string.mtl_con_red));


        int winNum = StringParser.toInt(item.getAuthorVo().getWeekNum());
        int upWinNum = StringParser.toInt(item.getAuthorVo().getWeekWinCount());

        // The week count, a separator string, then the week win count; for example 10 and 7 give
        // "10", the separator, then "7".
        String recent = winNum + AppUtils.getString(R.string.mtl_buy_dialog_z) + upWinNum;

        helper.setText(R.id.tv_win_num, recent);
        helper.setText(R.id.tv_content, item.getTitle());
        helper.setText(R.id.tv_match_time, TimeUtil.getNewsfriendlyTime(item.getCreatedDate()));

        int allCount = item.getMatchList().size();


        String playTypeStr;
        // A sportId of "2" selects the basketball play-type names and any other value the default
        // ones; a null sportId throws here.
        if (item.getSportId().equals("2")) {
            playTypeStr = MaterialConfigUtil.getBasketballPlayTypeStr(item.getPlayType());
        } else {
            playTypeStr = MaterialConfigUtil.getPlayTypeStr(item.getPlayType());
        }

        helper.setText(R.id.tv_play_type, playTypeStr);

        MaterialMatchView matchRecyclerView = helper.getView(R.id.layout_match);
        // An empty match list hides the view, but it still receives the data; the last argument is
        // true when user info is hidden.
        matchRecyclerView.setVisibility(item.getMatchList().isEmpty() ? View.GONE : View.VISIBLE);
        matchRecyclerView.updateData(item.getMatchList(), item.getSportId(), item.getProphecyResult(), !isShowUserInfo);

        //标签
        setLabel(helper, item, position);

        //赛果或者回报率/命中率
        setReturn(helper, item, position);

        setBuyStatus(helper, item, position);

        helper.addOnClickListener(R.id.view_user_info, R.id.layout_match);

        //第一条的上边距
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) helper.getView(R.id.clMetRoot).getLayoutParams();
        // Rows are recycled, so every row but the first is reset to 0 while the first gets a 7dp
        // top margin.
        lp.topMargin = position == 0 ? DisplayUtil.dip2px(7) : 0;

    }

    private void setLabel(BaseViewHolder baseViewHolder, MaterialData item, int position) {
        // The platform label wins over the level label; when neither creator returns a label the
        // view is hidden.
        MaterialLabel leagueLabel = MaterialLabelCreator.platform(item.getAuthorVo().getPlatformLabel());
        MaterialLabel winsLabel = MaterialLabelCreator.level(item.getAuthorVo().getLevelLabel());

        MaterialLabelView labelView = baseViewHolder.getView(R.id.layout_label);
        if (leagueLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(leagueLabel);
        } else if (winsLabel != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setLabel(winsLabel);
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    protected void setReturn(BaseViewHolder helper, MaterialData item, int position) {
        String returnText = item.getProphecyResult();
        // Every result other than "0", null included, shows the result icon; "0" shows the rate
        // instead.
        boolean isReturn = !"0".equals(returnText);

        helper.setVisible(R.id.layout_match_result, isReturn);

        helper.setVisible(R.id.layout_response_rate, !isReturn);

        if (isReturn) {
            ImageView returnLayout = helper.itemView.findViewById(R.id.layout_match_result);
            int resId = MaterialConfigUtil.getProphecyResultIcon(returnText);
            // A non-positive icon id hides the result view rather than leaving a stale background.
            if (resId > 0) {
                returnLayout.setBackgroundResource(resId);
            } else {
                returnLayout.setVisibility(View.GONE);
            }
        } else {
            //周回报率
            if (type == TYPE_RETURN_RATE) {
                // The rate is a fraction scaled to a percent and truncated, e.g. "0.57" gives 57;
                // mul keeps this from coming out as 56.
                int rate = (int) mul(StringParser.toDouble(item.getAuthorVo().getWeekResponseRate()), 100);
                helper.setText(R.id.tv_response_rate, rate + "");
            } else {
                int rate = (int) mul(StringParser.toDouble(item.getAuthorVo().getWeekWin()), 100);
                helper.setText(R.id.tv_response_rate, rate + "");
            }
        }
    }

    protected void setBuyStatus(BaseViewHolder helper, MaterialData item, int position) {
        //无价格则表示免费查看
        long price = StringParser.toLong(item.getPrice());
        long sellCount = StringParser.toLong(item.getSoldCount());
        item.getViews();

        // A parsed price of zero or less counts as free and shows the free text in place of the
        // price.
        boolean isFree = price <= 0;

        String buyTotalStr = "";

        helper.setText(R.id.tv_buy_num, buyTotalStr);
        helper.setVisible(R.id.iv_price, !isFree);

        helper.setText(R.id.tv_price, isFree ? AppUtils.getString(R.string.mtl_free_query) : item.getPrice());

        ImageView ivFan = helper.getView(R.id.iv_fan);
        ImageView iv = helper.getView(R.id.iv_price);

        String payType = item.getPayType();
        // The fan icon appears only on paid items whose payType is "3".
        ivFan.setVisibility(isFree || !"3".equals(payType) ? View.GONE : View.VISIBLE);

        // Only paid items with payType "1" get the new price icon; free items and other pay types
        // get the light one.
        iv.setImageDrawable(SkinCompatResources.getDrawable(mContext, isFree || !"1".equals(payType) ? R.drawable.icon_material_price_qz_light : R.drawable.ic_material_price_new));
    }

    /**
     * Empty hook, called first in convert.
     */
    protected void setLayoutParams(BaseViewHolder helper, MaterialData item, int position) {
    }

    public void setShowUserInfo(boolean showUserInfo) {
        isShowUserInfo = showUserInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        // Going through Double.toString multiplies the printed decimal digits: 0.57 * 100 in plain
        // double arithmetic is 56.99999999999999, which truncates to 56, while this returns 57.0.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
