/*
 * Binds each MaterialMatch into a row showing the kickoff time, the round, a league badge tinted
 * with the league colour, a tag with the information count, host and guest names with ranks, and
 * the first non-null odds entry. A selection icon appears on every row only while enableSelect is
 * true, and its clicks go to the host as child clicks on iv_selected. Team names longer than seven
 * characters are measured with one shared Paint at 14sp against maxLength, the width of a
 * seven-character reference string. Names that differ from that width by more than 5px get a mask
 * image and are passed through fixName. Calling setEnableSelect rebinds every row.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.common.widget.ShapeBuilder;
import com.galvarel.app.base.material.entity.MaterialMatch;
import com.galvarel.app.base.material.entity.OddsBean;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.util.Utils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 资料- 带选择的关联赛事列表
 */
public class MaterialMatchSelectAdapter extends BaseQuickAdapter<MaterialMatch, BaseViewHolder> {

    /**
     * One formatter per adapter, reused on every bind to render the match time as hours and
     * minutes in the device locale.
     */
    private SimpleDateFormat dataFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /**
     * Corner radius of 2dp in pixels, set in the constructor and applied to all four corners of
     * the league badge, not only the right ones.
     */
    private float rightConers = 0f;

    /**
     * Pixel width budget for a team name, measured once in the constructor; it stays -1 until
     * then, and the checks that use it require it to be positive.
     */
    private int maxLength = -1;

    /**
     * Used only to measure text widths; its text size is fixed once, so every name is measured at
     * the same 14sp size whatever size the TextView actually draws at.
     */
    private Paint paint;

    public MaterialMatchSelectAdapter() {
        super(R.layout.sub_item_material_match_adapter_new);

        rightConers = ViewUtils.INSTANCE.dp2px(2.0f);

        paint = new Paint();
        paint.setTextSize(AppUtils.getDimension(R.dimen.sp_14));
        // The reference string is seven full-width characters, so maxLength is roughly the width
        // of a seven-character name at 14sp.
        maxLength = (int) paint.measureText("啊啊啊啊啊啊啊");
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialMatch item, int pos) {

        // Visibility is set on every bind because recycled rows may carry the state of a previous
        // enableSelect value.
        ImageView ivSelected = helper.itemView.findViewById(R.id.iv_selected);
        ivSelected.setVisibility(enableSelect ? View.VISIBLE : View.GONE);
        if (item != null) {
            ivSelected.setSelected(item.isSelected());
        }

        //赛事数据

        if (item != null) {
            // Each text goes through setText, so a null value becomes whatever DefaultV.stringV
            // yields instead of failing.
            setText(helper.itemView, R.id.hisfrLvModeTv, TimeUtils.getDateFormat(item.getMatchTime(), dataFormatter));
            setText(helper.itemView, R.id.hisfrMatchTimeTv, item.getJcRound());
            setText(helper.itemView, R.id.hisfrMatchNameTv, Utils.getFixedChars(Utils.getName(item.getLeagueName()), 4));

            ShapeBuilder shapeBuilder = new ShapeBuilder();
            // A new drawable is built on every bind so each row gets its own league colour;
            // grey_bb is passed as the fallback colour when the league colour cannot be used.
            shapeBuilder.setShapeType(GradientDrawable.RECTANGLE)
                    .setShapeCornersTopLeftRadius(rightConers)
                    .setShapeCornersBottomLeftRadius(rightConers)
                    .setShapeCornersTopRightRadius(rightConers)
                    .setShapeCornersBottomRightRadius(rightConers)
                    .setShapeSolidColor(Utils.getParseColor(item.getLeagueColor(), ContextCompat.getColor(helper.itemView.getContext(), R.color.grey_bb)))
                    .into(helper.itemView.findViewById(R.id.hisfrMatchNameTv));

            // getTags returns an empty string for a count of zero or less, so the tag view is
            // hidden but keeps its space, because setVisible uses INVISIBLE.
            String tips = getTags(item.getInformationCount());
            setText(helper.itemView, R.id.hisfrMatchTagsTv, tips);
            setVisible(helper.itemView, R.id.hisfrMatchTagsTv, !TextUtils.isEmpty(tips));

            showHostTeamName(item, helper.itemView);

            showGuestTeamName(item, helper.itemView);

            fillOdds(item.getOdds(), helper.itemView);
        }

        // Registered on every bind; the host's child click listener decides how item.isSelected
        // changes and refreshes the row.
        helper.addOnClickListener(R.id.iv_selected);
    }

    /**
     * All three odds views are hidden first so that a recycled row with no usable odds shows
     * nothing stale. Only the first non-null bean is shown; the loop returns after filling it. For
     * [null, A, B], A is displayed and B is ignored.
     */
    private void fillOdds(List<OddsBean> beanList, View convertView) {
        setVisible(convertView, R.id.hisfrMatchGradeTvLeft, false);
        setVisible(convertView, R.id.hisfrMatchGradeTv, false);
        setVisible(convertView, R.id.hisfrMatchGradeTvRight, false);
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        for (OddsBean bean : beanList) {
            if (bean == null) {
                continue;
            }
            String oddsLineStr = "" + bean.getOvalueNum();
            String oddsStr = "";
            // Only type ids 1 and 13 turn ovalueNum into centre text through YaPanTransformation;
            // for any other type the centre view is still made visible but left empty.
            if (bean.getTypeId() == 1 || bean.getTypeId() == 13) {
                oddsStr = YaPanTransformation.getValue("" + bean.getOvalueNum());
            }
            setText(convertView, R.id.hisfrMatchGradeTvLeft, Utils.getDefaultStr(bean.getValueForType1()));
            setText(convertView, R.id.hisfrMatchGradeTv, oddsStr);
            setText(convertView, R.id.hisfrMatchGradeTvRight, Utils.getDefaultStr(bean.getValueForType2()));
            setVisible(convertView, R.id.hisfrMatchGradeTvLeft, true);
            setVisible(convertView, R.id.hisfrMatchGradeTv, true);
            setVisible(convertView, R.id.hisfrMatchGradeTvRight, true);
            return;
        }
    }

    /**
     * Mirrors showHostTeamName for the right-hand team, using the guest name, the right mask and
     * the right rank views.
     */
    private void showGuestTeamName(MaterialMatch footballMatch, View convertView) {
        if (footballMatch != null) {
            TextView tvRightName = convertView.findViewById(R.id.hisfrMatchTeamRightTv);
            ImageView ivRightMask = convertView.findViewById(R.id.rightMask);
            TextView tvRightRank = convertView.findViewById(R.id.rank_right);
            String rightTeamName = Utils.getName(footballMatch.getGuestTeamName());
            tvRightName.setText(rightTeamName);
            // Names of seven characters or fewer are never measured; they are shown in full with
            // the mask hidden.
            if (!TextUtils.isEmpty(rightTeamName) && rightTeamName.length() > 7) {
                float length = paint.measureText(rightTeamName);
                // The mask shows whenever the measured width is more than 5px from maxLength in
                // either direction. For example, with maxLength 140, a name 200px wide shows the
                // mask and is trimmed, while one 143px wide is left unchanged with no mask.
                if (maxLength > 0 && length > 0 && Math.abs(maxLength - length) > 5) {
                    ivRightMask.setVisibility(View.VISIBLE);
                    tvRightName.setText(fixName(paint, maxLength, rightTeamName));
                } else {
                    ivRightMask.setVisibility(View.GONE);
                }
            } else {
                ivRightMask.setVisibility(View.GONE);
            }

            // A rank of "3" shows as "[3]"; an empty rank hides the view and clears its text so a
            // recycled row does not keep an old rank.
            String rightRank = DefaultV.stringV(footballMatch.getGuestTeamRank());
            if (TextUtils.isEmpty(rightRank)) {
                tvRightRank.setVisibility(View.GONE);
                tvRightRank.setText("");
            } else {
                tvRightRank.setVisibility(View.VISIBLE);
                tvRightRank.setText("[" + rightRank + "]");
            }
        }
    }

    /**
     * Fills the left-hand team name, mask and rank. It applies the same seven-character and 5px
     * width rules as the guest side.
     */
    private void showHostTeamName(MaterialMatch footballMatch, View convertView) {
        if (footballMatch != null) {
            TextView tvLeftName = convertView.findViewById(R.id.hisfrMatchTeamLeftTv);
            ImageView ivLeftMask = convertView.findViewById(R.id.leftMask);
            TextView tvLeftRank = convertView.findViewById(R.id.rank_left);

            String leftTeamName = Utils.getName(footballMatch.getHostTeamName());
            tvLeftName.setText(leftTeamName);

            // Short or empty names skip measurement and always hide the mask.
            if (!TextUtils.isEmpty(leftTeamName) && leftTeamName.length() > 7) {
                float length = paint.measureText(leftTeamName);
                if (maxLength > 0 && length > 0 && Math.abs(maxLength - length) > 5) {
                    ivLeftMask.setVisibility(View.VISIBLE);
                    tvLeftName.setText(fixName(paint, maxLength, leftTeamName));
                } else {
                    ivLeftMask.setVisibility(View.GONE);
                }
            } else {
                ivLeftMask.setVisibility(View.GONE);
            }

            // The rank is wrapped in brackets when present; otherwise the view is hidden and its
            // text cleared.
            String leftRank = DefaultV.stringV(footballMatch.getHostTeamRank());
            if (TextUtils.isEmpty(leftRank)) {
                tvLeftRank.setVisibility(View.GONE);
                tvLeftRank.setText("");
            } else {
                tvLeftRank.setVisibility(View.VISIBLE);
                tvLeftRank.setText("[" + leftRank + "]");
            }
        }
    }

    /**
     * A count of 3 yields "有料3"; zero or negative counts yield an empty string, which the caller
     * uses to hide the tag.
     */
    private String getTags(int tip) {
        String tips = "";
        if (tip > 0) {
            tips = "有料" + tip;
        }
        return tips;
    }

    /**
     * Quietly does nothing when the root is null, the id is missing or the view is not a TextView.
     */
    private void setText(View convertView, int id, String value) {
        if (convertView != null) {
            View v = convertView.findViewById(id);
            if (v != null && v instanceof TextView) {
                ((TextView) v).setText(DefaultV.stringV(value));
            }
        }
    }

    /**
     * Hides with INVISIBLE rather than GONE, so hidden views keep their space in the row layout.
     */
    public void setVisible(View convertView, int viewId, boolean isVisible) {
        View v = convertView.findViewById(viewId);
        if (v != null) {
            v.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * False by default, so rows show no selection icon until setEnableSelect(true) is called.
     */
    private boolean enableSelect;

    /**
     * 是否支持选择功能
     */
    public void setEnableSelect(boolean enableSelect) {
        this.enableSelect = enableSelect;
        // A full refresh is needed because the flag changes the icon visibility of every row, not
        // just one.
        notifyDataSetChanged();
    }

    public boolean isEnableSelect() {
        return enableSelect;
    }

    /**
     * Starts from the seven-character prefix returned by SubStringUtil.subString and returns it if
     * it is already within 5px of maxLength or wider. Otherwise it appends the following
     * characters one at a time, adding each one's width, and stops before the first character that
     * brings the total within 5px of maxLength or past it. If every character fits, the full name
     * is returned. Example: maxLength 140, prefix 120px, each extra character 14px. At index 7 the
     * total is 134, which is 6px short, so the character is added. At index 8 the total is 148,
     * past 140, so the result is the prefix plus one character.
     */
    private String fixName(Paint paint, int maxLength, String name) {
        if (paint == null || TextUtils.isEmpty(name) || name.length() <= 7) {
            return name;
        }
        String finalStr = SubStringUtil.subString(name, 7);
        float length = paint.measureText(finalStr);
        if (Math.abs(length - maxLength) <= 5 || length > maxLength) {
            return finalStr;
        }
        try {
            for (int i = 7; i < name.length(); i++) {
                String charText = "" + name.charAt(i);
                float charWidth = paint.measureText(charText);
                length += charWidth;
                if (Math.abs(length - maxLength) <= 5 || length > maxLength) {
                    return finalStr;
                }
                finalStr += charText;
            }
        } catch (Exception es) {
            es.printStackTrace();
        }
        return name;
    }
}
