/*
 * A compound view that fills a three-by-three grid of text cells from a match's odds. bindData
 * picks which odds entries go in which row, based on the global score model and on whether the
 * match is playing or waiting. It looks up the odds last shown for the same match id and passes
 * old and new strings through setText, so live changes get flagged. After each bind it stores the
 * current odds under that match id, and the next bind for that match compares against them. The
 * get helpers turn one odds item into three strings, using empty strings for missing data.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.data.match.MatchOddsBean;
import com.galvarel.app.base.baselib.data.match.MatchOddsItemBean;
import com.galvarel.app.base.baselib.data.match.MatchScheduleListItemBean;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.score.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ScoreModelDataView extends LinearLayout {
    private TextView tvTop01, tvTop02, tvTop03;

    private TextView tvMiddle01, tvMiddle02, tvMiddle03;


    private TextView tvBottom01, tvBottom02, tvBottom03;

    /**
     * Odds of the item bound last. getDX130 and getDX92 read this field instead of taking a
     * parameter, so bindData assigns it before calling them.
     */
    private MatchOddsBean odds;

    // Last odds shown per match id, used to highlight changes
    static Map<Integer, MatchOddsBean> oldMap = new HashMap<>();

    public ScoreModelDataView(Context context) {
        super(context);
        init(context);
    }

    public ScoreModelDataView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScoreModelDataView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to this
     * LinearLayout. Every constructor runs this method, so all nine cell fields are set before
     * bindData touches them.
     */
    private void init(Context context) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.score_model_data_view, this);
        tvTop01 = v.findViewById(R.id.tvTop01);
        tvTop02 = v.findViewById(R.id.tvTop02);
        tvTop03 = v.findViewById(R.id.tvTop03);

        tvMiddle01 = v.findViewById(R.id.tvMiddle01);
        tvMiddle02 = v.findViewById(R.id.tvMiddle02);
        tvMiddle03 = v.findViewById(R.id.tvMiddle03);


        tvBottom01 = v.findViewById(R.id.tvBottom01);
        tvBottom02 = v.findViewById(R.id.tvBottom02);
        tvBottom03 = v.findViewById(R.id.tvBottom03);

    }


    // Sets the text and, when the numeric value changed, briefly highlights it (green = down, red = up)
    void setText(TextView tv, String oldData, String data) {
        if (oldData == null) {
            oldData = "";
        }
        if (data == null) {
            data = "";
        }

        tv.setText(data);

        // No highlight on the first bind of a match, when the old string is empty, or when the
        // text is unchanged. The new text has already been set above in every case.
        if (TextUtils.isEmpty(oldData) || oldData.equals(data)) return;

        try {
            // Text that is not a number, such as a blank or a slash, throws here and is caught
            // below. Such cells get their text but no highlight.
            Float oldValue = Float.parseFloat(oldData);
            Float newValue = Float.parseFloat(data);
            // The cell's original color and pixel size are cached once in the tag as "color,size".
            // A highlight started while an earlier one is still waiting to be undone therefore
            // restores to the original style, not to the highlighted one.
            if (tv.getTag() == null) {
                tv.setTag(tv.getCurrentTextColor() + "," + tv.getTextSize());
            }

            int color = Integer.parseInt(tv.getTag().toString().split(",")[0]);
            float size = Float.parseFloat(tv.getTag().toString().split(",")[1]);

            // Values equal as numbers but different as text, e.g. "1.0" and "1", are not
            // highlighted.
            if (oldValue.floatValue() == newValue.floatValue()) return;
            // Example: old "1.85" and new "1.90" goes to the else branch, so the cell turns red
            // and its size grows by 2 px. Size is kept in pixels and converted with px2sp because
            // the one-argument setTextSize takes sp.
            if (oldValue > newValue) {
                tv.setTextColor(Color.GREEN);
                tv.setTextSize(DisplayUtil.px2sp(size - 2));
            } else {
                tv.setTextColor(Color.RED);
                tv.setTextSize(DisplayUtil.px2sp(size + 2));
            }

            // The Handler uses the calling thread's looper. After 5000 ms it puts back the color
            // and size read from the tag.
            new Handler().postDelayed(() -> {
                tv.setTextColor(color);
                tv.setTextSize(DisplayUtil.px2sp(size));
            }, 5000);

        } catch (Exception e) {
            // Parse failures are only logged, and the text set above stays.
            Log.d("ScoreModeDataView", e.getMessage());
        }
    }

    public void bindData(MatchScheduleListItemBean itemBean, int sportStatus) {
        this.odds = itemBean.odds;
        MatchOddsBean oldOdds = oldMap.get(itemBean.getMatchId());


        // In model 1, each live or waiting row prefers one entry and falls back to another when it
        // is null: top _128 then _2, middle _121 then _1, bottom _122 then _3. The old odds go
        // through the same selection before comparing.
        if (Constants.ScoreSetConstant.Companion.getScore_model() == 1) {
            if (itemBean.isPlaying() || itemBean.isWaiting()) {
                String[] data = getOp(odds == null ? null : (odds._128 == null ? odds._2 : odds._128));
                // With no stored odds for this match, the helper gets null and returns three empty
                // strings, so setText shows the new values without highlighting.
                String[] oldData = getOp(oldOdds == null ? null : (oldOdds._128 == null ? oldOdds._2 : oldOdds._128));
                setText(tvTop01, oldData[0], data[0]);
                setText(tvTop02, oldData[1], data[1]);
                setText(tvTop03, oldData[2], data[2]);

                data = getRP(odds == null ? null : (odds._121 == null ? odds._1 : odds._121));
                oldData = getRP(oldOdds == null ? null : (oldOdds._121 == null ? oldOdds._1 : oldOdds._121));
                setText(tvMiddle01, oldData[0], data[0]);
                setText(tvMiddle02, oldData[1], data[1]);
                setText(tvMiddle03, oldData[2], data[2]);

                data = getDX(odds == null ? null : (odds._122 == null ? odds._3 : odds._122));
                oldData = getDX(oldOdds == null ? null : (oldOdds._122 == null ? oldOdds._3 : oldOdds._122));
                setText(tvBottom01, oldData[0], data[0]);
                setText(tvBottom02, oldData[1], data[1]);
                setText(tvBottom03, oldData[2], data[2]);
            } else {
                // Other statuses read the value0 fields of _2, _1 and _3 with no fallback. They
                // set the text directly, so nothing is highlighted.
                String[] data = getOp2(odds == null ? null : odds._2);
                tvTop01.setText(data[0]);
                tvTop02.setText(data[1]);
                tvTop03.setText(data[2]);

                data = getRP2(odds == null ? null : odds._1);
                tvMiddle01.setText(data[0]);
                tvMiddle02.setText(data[1]);
                tvMiddle03.setText(data[2]);


                data = getDX2(odds == null ? null : odds._3);
                tvBottom01.setText(data[0]);
                tvBottom02.setText(data[1]);
                tvBottom03.setText(data[2]);
            }
        } else if (Constants.ScoreSetConstant.Companion.getScore_model() == 2) {
            if (itemBean.isPlaying() || itemBean.isWaiting()) {
                tvTop01.setText("");
                tvTop02.setText("");
                tvTop03.setText("");

                String[] data = getDX130();
                tvMiddle01.setText(data[0]);
                tvMiddle02.setText(data[1]);
                tvMiddle03.setText(data[2]);


                tvBottom01.setText("");
                tvBottom02.setText("");
                tvBottom03.setText("");
            } else {
                tvTop01.setText("");
                tvTop02.setText("");
                tvTop03.setText("");

                String[] data = getDX9(odds);
                tvMiddle01.setText(data[0]);
                tvMiddle02.setText(data[1]);
                tvMiddle03.setText(data[2]);


                tvBottom01.setText("");
                tvBottom02.setText("");
                tvBottom03.setText("");
            }
        }


        // The odds are stored after every bind, null included; a stored null makes the next bind
        // see no old values. The map is static and keyed by match id, so a view rebound to another
        // match compares against that match's history.
        oldMap.put(itemBean.getMatchId(), odds);
    }


    /**
     * Cells in order: type1, typeX, type2 current values.
     */
    private String[] getOp(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.valueForType1);
            data[1] = getDefaultStr(matchOddsItemBean.valueForTypeX);
            data[2] = getDefaultStr(matchOddsItemBean.valueForType2);
        }
        return data;
    }

    /**
     * Same order as getOp, but from the value0 fields.
     */
    private String[] getOp2(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.value0ForType1);
            data[1] = getDefaultStr(matchOddsItemBean.value0ForTypeX);
            data[2] = getDefaultStr(matchOddsItemBean.value0ForType2);
        }
        return data;
    }

    /**
     * The middle cell is the ovalueSlash string, not the typeX value.
     */
    private String[] getRP(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.valueForType1);
            data[1] = getDefaultStr(matchOddsItemBean.ovalueSlash);
            data[2] = getDefaultStr(matchOddsItemBean.valueForType2);
        }
        return data;
    }

    private String[] getRP2(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.value0ForType1);
            data[1] = getDefaultStr(matchOddsItemBean.ovalue0Slash);
            data[2] = getDefaultStr(matchOddsItemBean.value0ForType2);
        }
        return data;
    }

    /**
     * The middle cell comes from the float ovalueNum, formatted by getFormatStr.
     */
    private String[] getDX(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.valueForType1);
            data[1] = getFormatStr(matchOddsItemBean.ovalueNum);
            data[2] = getDefaultStr(matchOddsItemBean.valueForType2);
        }
        return data;
    }

    private String[] getDX2(MatchOddsItemBean matchOddsItemBean) {
        String[] data = new String[]{"", "", ""};
        if (matchOddsItemBean != null) {
            data[0] = getDefaultStr(matchOddsItemBean.value0ForType1);
            data[1] = getDefaultStr(matchOddsItemBean.ovalue0);
            data[2] = getDefaultStr(matchOddsItemBean.value0ForType2);
        }
        return data;
    }


    /**
     * Takes the odds as a parameter and needs both odds and its _9 entry to be non-null; otherwise
     * all three cells stay empty.
     */
    private String[] getDX9(MatchOddsBean odds) {
        String[] data = new String[]{"", "", ""};
        if (odds != null && odds._9 != null) {
            MatchOddsItemBean matchOddsItemBean = odds._9;
            data[0] = getDefaultStr(matchOddsItemBean.valueForType1);
            data[1] = getFormatStr(matchOddsItemBean.ovalueNum);
            data[2] = getDefaultStr(matchOddsItemBean.valueForType2);
        }
        return data;
    }

    /**
     * Reads the odds field and uses the value0 variants, including ovalue0Num, for _9.
     */
    private String[] getDX92() {
        String[] data = new String[]{"", "", ""};
        if (odds != null && odds._9 != null) {
            MatchOddsItemBean matchOddsItemBean = odds._9;
            data[0] = getDefaultStr(matchOddsItemBean.value0ForType1);
            data[1] = getFormatStr(matchOddsItemBean.ovalue0Num);
            data[2] = getDefaultStr(matchOddsItemBean.value0ForType2);
        }
        return data;
    }


    private String[] getDX130() {
        String[] data = new String[]{"", "", ""};
        if (odds != null && odds._130 != null) {
            MatchOddsItemBean matchOddsItemBean = odds._130;
            data[0] = getDefaultStr(matchOddsItemBean.valueForType1);
            data[1] = getFormatStr(matchOddsItemBean.ovalueNum);
            data[2] = getDefaultStr(matchOddsItemBean.valueForType2);
        }
        return data;
    }


    /**
     * "0.##" keeps at most two decimals and drops trailing zeros: 2.5f gives "2.5", 2.0f gives
     * "2", 2.25f gives "2.25". Locale.US symbols force a dot separator whatever the device locale,
     * which keeps the output readable by Float.parseFloat in setText.
     */
    private static DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Any formatting exception yields an empty string, so callers always get a non-null cell text.
     */
    public static String getFormatStr(float num) {
        String r = null;
        try {
            r = format.format(num);
        } catch (Exception e) {
            e.printStackTrace();
            r = "";
        }
        return r;
    }

    /**
     * Maps null to an empty string, so cells never receive null and setText always compares
     * non-null strings.
     */
    public static String getDefaultStr(String data) {
        if (data == null) {
            return "";
        } else {
            return data;
        }
    }
}
