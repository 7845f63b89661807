/*
 * Renders one match's summary card: a header line, team logos and names, a score or VS badge,
 * status text and a three-cell odds row, all filled from the MaterialDetailMatch passed to
 * setData. setData fills the header and team area, then passes the odds, the author's prediction
 * and the two flags to setOddsFootBall. That method labels the three cells by play type, clears
 * earlier selections and ticks, and then marks the predicted cells and the result tick. The last
 * match is kept in a field so the match-detail click can read its sport and match ids. The view
 * can be bound again with another match, so each call resets colours, selections, tick backgrounds
 * and the middle-cell style before applying new ones.
 */
package com.galvarel.app.news.material.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialDetailAuthorOdd;
import com.galvarel.app.news.material.model.entity.MaterialDetailMatch;
import com.galvarel.app.news.material.model.entity.MaterialDetailOdd;

/**
 * Inflates its own layout during construction, so every view field is set before setData can be
 * called.
 */
public class MaterialDetailMatchView extends LinearLayout {

    private TextView tvMatchHint;
    private ImageView ivLogoLeft;
    private TextView tvNameLeft;
    private ImageView ivLogoRight;
    private TextView tvNameRight;
    private ImageView ivVs;
    private TextView tvScore;
    private TextView tvStatus;
    private LinearLayout llOddsLayout;
    private TextView tvJc;
    private RelativeLayout rlOdd02;
    private TextView tvOdd1;
    private ImageView ivOdd1;
    private TextView tvOdd2;
    private ImageView ivOdd2;
    private TextView tvOdd3;
    private ImageView ivOdd3;
    /**
     * Last match passed to setData. It is null until then, so the click listener checks it and
     * ignores taps that come before any data.
     */
    private MaterialDetailMatch data;
    /**
     * Background and text colours of the middle odds cell as inflated. They are captured once so a
     * later play type 2 or 5 can restore them after another play type gave that cell the grey
     * border style.
     */
    private Drawable odd2Background;
    private ColorStateList odd2TextColors;

    public MaterialDetailMatchView(Context context) {
        this(context, null);
    }

    public MaterialDetailMatchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialDetailMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both shorter constructors delegate here, so every construction path inflates the layout
        // and looks up the views.
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout as a child of this LinearLayout, which
        // is why the findViewById calls below reach its children directly.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_material_match_view_01, this, true);

        tvMatchHint = findViewById(R.id.tv_material_match_hint);
        ivLogoLeft = findViewById(R.id.iv_logo_left);
        tvNameLeft = findViewById(R.id.tv_name_left);
        // Fake bold is set on the paint rather than through a typeface, so it applies on top of
        // whatever font the layout gives the name views.
        tvNameLeft.getPaint().setFakeBoldText(true);
        ivLogoRight = findViewById(R.id.iv_logo_right);
        tvNameRight = findViewById(R.id.tv_name_right);
        tvNameRight.getPaint().setFakeBoldText(true);
        ivVs = findViewById(R.id.iv_vs);
        tvScore = findViewById(R.id.tv_score);
        tvStatus = findViewById(R.id.tv_status);
        llOddsLayout = findViewById(R.id.ll_odds_layout);

        rlOdd02 = findViewById(R.id.rl_odd_02);
        tvJc = findViewById(R.id.tv_jc);

        tvOdd1 = findViewById(R.id.tv_odd_1);
        ivOdd1 = findViewById(R.id.iv_odd_1);

        tvOdd2 = findViewById(R.id.tv_odd_2);
        ivOdd2 = findViewById(R.id.iv_odd_2);
        odd2Background = tvOdd2.getBackground();
        odd2TextColors = tvOdd2.getTextColors();

        tvOdd3 = findViewById(R.id.tv_odd_3);
        ivOdd3 = findViewById(R.id.iv_odd_3);


        // 赛事详情
        findViewById(R.id.layout_see_match).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    // The ids are stored as strings on the entity and converted to ints for the
                    // router call, together with a fixed string argument.
                    int sportType = StringParser.toInt(data.getSportId());
                    int matchId = StringParser.toInt(data.getMatchId());
                    RouterIntent.startMatchDetailActivity(getContext(), matchId, sportType, "有料");
                }

            }
        });

    }

    public void setData(MaterialDetailMatch data, String totalResult, boolean showAnalysis) {
        // A null argument returns at once, leaving the stored data and every view as they were, so
        // the previous match keeps showing.
        if (data == null) return;
        this.data = data;

        // 赛事信息
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String jcRound = data.getJcRound();
        String league = data.getLeagueName();
        boolean jcRoundNotNull = !TextUtils.isEmpty(jcRound);
        if (jcRoundNotNull) {
            ssb.append(jcRound);

        }
        if (!TextUtils.isEmpty(league)) {
            if (!TextUtils.isEmpty(ssb)) {
                ssb.append(" | ");
            }
            ssb.append(league);
        }
        String matchTime = data.getMatchTime();
        // The time string is parsed to a long before formatting as "MM-dd HH:mm". If the formatted
        // text comes out empty, the time part and its separator are skipped.
        String time = TimeUtil.getStringByFormat(StringParser.toLong(matchTime), "MM-dd HH:mm");
        boolean timeNotNull = !TextUtils.isEmpty(time);
        if (timeNotNull) {
            if (!TextUtils.isEmpty(ssb)) {
                ssb.append(" | ");
            }
            ssb.append(time);
        }

        tvMatchHint.setText(ssb);


        // 两个队的logo和名称

        ImgLoadUtil.loadWrapTeamLogo(getContext(), data.getHostTeamLogo(), ivLogoLeft);
        ImgLoadUtil.loadWrapTeamLogo(getContext(), data.getGuestTeamLogo(), ivLogoRight);


        tvNameLeft.setText(data.getHostTeamName());
        tvNameRight.setText(data.getGuestTeamName());

        // 比分 或者 vs
        String matchStatus = data.getMatchStatus();
        // A score replaces the VS image only for status "2" or "3" with at least one side's score
        // present. INVISIBLE rather than GONE keeps both views' space, so switching between them
        // does not shift the layout.
        if ("2".equals(matchStatus) || "3".equals(matchStatus)) {
            String scoreGuest = data.getGuestTeamScore();
            String scoreHost = data.getHostTeamScore();
            if (!TextUtils.isEmpty(scoreGuest) || !TextUtils.isEmpty(scoreHost)) {
                ivVs.setVisibility(INVISIBLE);
                tvScore.setVisibility(VISIBLE);
                // Host score comes first, and each side is parsed to an int before joining.
                // Example: host "2", guest "1" gives "2-1".
                String score = StringParser.toInt(scoreHost) + "-" + StringParser.toInt(scoreGuest);
                tvScore.setText(score);
            } else {
                ivVs.setVisibility(VISIBLE);
                tvScore.setVisibility(INVISIBLE);
            }
        } else {
            ivVs.setVisibility(VISIBLE);
            tvScore.setVisibility(INVISIBLE);
        }

        // The colour is reset on every call because only the in-progress cases recolour it.
        // Without the reset, a rebound view would keep the previous match's highlight.
        tvStatus.setTextColor(Color.LTGRAY);

        String statusDesc = data.getMatchStatusDesc();
        // A non-empty status description takes precedence over the status code. It gets the
        // highlight colour 0xFF67B6FF only when it equals the mtl_match_going string.
        if (!TextUtils.isEmpty(statusDesc)) {
            tvStatus.setText(statusDesc);
            if (AppUtils.getString(R.string.mtl_match_going).equals(statusDesc)) {
                tvStatus.setTextColor(0xFF67B6FF);
            }
        } else {
            // The fallback maps codes "1" to "5" to string resources. Any other code runs no
            // setText, so tvStatus keeps whatever text it showed before.
            if ("1".equals(matchStatus)) {
                tvStatus.setText(AppUtils.getString(R.string.info_match_not_start));
            } else if ("2".equals(matchStatus)) {
                tvStatus.setText(AppUtils.getString(R.string.mtl_match_going));
                tvStatus.setTextColor(0xFF67B6FF);
            } else if ("3".equals(matchStatus)) {
                tvStatus.setText(AppUtils.getString(R.string.mtl_match_finish));
            } else if ("4".equals(matchStatus)) {
                tvStatus.setText(AppUtils.getString(R.string.info_cancel));
            } else if ("5".equals(matchStatus)) {
                tvStatus.setText(AppUtils.getString(R.string.info_match_put_off));
            }
        }


        // 赔率
        setOddsFootBall(totalResult, showAnalysis, data.getMatchOdds());


    }


    /**
     * Fills the odds row and, when showAnalysis is set, marks the author's prediction. result is
     * parsed to an int, and a value above zero also enables the result ticks. When data or odds is
     * null, the row becomes INVISIBLE and the method returns before the resets below.
     */
    private void setOddsFootBall(String result, boolean showAnalysis, MaterialDetailOdd odds) {
        if (data == null || odds == null) {
            llOddsLayout.setVisibility(INVISIBLE);
            return;
        }
        llOddsLayout.setVisibility(VISIBLE);
        // 赔率 盘口
        String playType = odds.getPlayType();
        String win = odds.getWin();
        String lose = odds.getLose();
        String draw = odds.getDraw();
        // 竞彩
        boolean isJC = "5".equals(playType);
        // 胜平负
        boolean isFT = "2".equals(playType);
        // 让球
        boolean isRF = "1".equals(playType);

        // tvJc is shown only for play type "5". Its text is the handicap, or it is cleared so an
        // earlier handicap cannot linger. From setData, data.getMatchOdds() is the same object as
        // odds.
        tvJc.setVisibility(isJC ? VISIBLE : GONE);
        if (isJC && data.getMatchOdds() != null && !TextUtils.isEmpty(data.getMatchOdds().getHandicap())) {
            tvJc.setText(data.getMatchOdds().getHandicap());
        } else {
            tvJc.setText("");
        }


        // 设置赔率文案
        String winStr;
        String drawStr;
        String loseStr;
        // Types "2" and "5" prefix all three cells with win, tie and lose. Type "1" and every
        // other type prefix only the outer cells, and the middle cell shows the bare draw value.
        // Example: type "1" with draw "0.5" gives the middle text "0.5".
        if (isFT || isJC) {  // 胜平负
            winStr = AppUtils.getString(R.string.info_win) + win;
            drawStr = AppUtils.getString(R.string.info_tie) + draw;
            loseStr = AppUtils.getString(R.string.info_lose) + lose;
        } else if (isRF) { // 让球
            winStr = AppUtils.getString(R.string.info_main) + win;
            drawStr = "" + draw;
            loseStr = AppUtils.getString(R.string.info_guest) + lose;
        } else { // 大小盘
            winStr = AppUtils.getString(R.string.info_big) + win;
            drawStr = "" + draw;
            loseStr = AppUtils.getString(R.string.info_small) + lose;
        }

        tvOdd1.setText(winStr);
        tvOdd2.setText(drawStr);
        tvOdd3.setText(loseStr);


        // All three selections and tick backgrounds are cleared first so nothing from a previous
        // binding survives. The branches below only ever set state; they never unset it.
        tvOdd1.setSelected(false);
        tvOdd2.setSelected(false);
        tvOdd3.setSelected(false);
        ivOdd1.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivOdd2.setBackgroundColor(getResources().getColor(R.color.transparent));
        ivOdd3.setBackgroundColor(getResources().getColor(R.color.transparent));

        // Types other than "2" and "5" get the grey bordered middle cell. Otherwise the background
        // and colours saved in initView are restored, undoing a grey style left by an earlier
        // binding.
        if (!(isFT || isJC)) {
            tvOdd2.setBackgroundResource(R.drawable.bg_material_odd_mid_broder);
            tvOdd2.setTextColor(0xFF999999);
        } else {
            tvOdd2.setBackground(odd2Background);
            tvOdd2.setTextColor(odd2TextColors);
        }

        // rlOdd02's visibility changes only when sportId is "2": visible for types other than "2"
        // and "5", gone for those. For any other sport it keeps its previous state.
        if ("2".equals(data.getSportId())) {
            rlOdd02.setVisibility(!(isFT || isJC) ? VISIBLE : GONE);
        }


        MaterialDetailAuthorOdd detailOdds = data.getAuthorOdds();
        // With no author odds, the row shows the odds text only, with no selection and no tick.
        if (detailOdds == null) return;


        String resultStr = detailOdds.getResult();
        String correctOdds = detailOdds.getProphecyResult();
        // With showAnalysis and a positive result, both the selection and the ticks are drawn.
        // With showAnalysis alone, only the selection is drawn. With showAnalysis false, nothing
        // beyond the odds text is drawn.
        boolean payResult = StringParser.toInt(result) > 0;

        if (showAnalysis && payResult) {
            // 玩法选择结果
            String playOne_predictionResult = detailOdds.getPredictionResult();
            String doublePlay_predictionResult = detailOdds.getBothPredictionResult();

            // For types "2" and "5", a single or double prediction selects its cell only if its
            // matching odds string is non-empty. Both can apply, so up to two cells end up
            // selected.
            if (isFT || isJC) {
                String playOne_odds = detailOdds.getOdds();
                String doublePlay_Odds = detailOdds.getBothOdds();

                boolean hasPlayOne = !TextUtils.isEmpty(playOne_odds);
                boolean hasDoublePlay = !TextUtils.isEmpty(doublePlay_Odds);
                if (hasPlayOne) {
                    if (AppUtils.getString(R.string.info_win).equals(playOne_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_tie).equals(playOne_predictionResult)) {
                        tvOdd2.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(playOne_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                }

                if (hasDoublePlay) {
                    if (AppUtils.getString(R.string.info_win).equals(doublePlay_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_tie).equals(doublePlay_predictionResult)) {
                        tvOdd2.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(doublePlay_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                }

                // The pick counts as correct when the actual result equals either prediction. The
                // tick goes on the cell named by resultStr, red if correct and black otherwise.
                // Example: predictions win and tie with result tie puts a red tick on the middle
                // cell. A resultStr matching none of the three strings gets no tick.
                boolean correct = resultStr != null
                        && (resultStr.equals(playOne_predictionResult) || resultStr.equals(doublePlay_predictionResult));


                // 预测正确 红勾，否则 黑勾
                if (correct) {
                    if (AppUtils.getString(R.string.info_win).equals(resultStr)) {
                        ivOdd1.setBackgroundResource(R.drawable.icon_tick_red);
                    } else if (AppUtils.getString(R.string.info_tie).equals(resultStr)) {
                        ivOdd2.setBackgroundResource(R.drawable.icon_tick_red);
                    } else if (AppUtils.getString(R.string.info_lose).equals(resultStr)) {
                        ivOdd3.setBackgroundResource(R.drawable.icon_tick_red);
                    }
                } else {
                    if (AppUtils.getString(R.string.info_win).equals(resultStr)) {
                        ivOdd1.setBackgroundResource(R.drawable.icon_tick_black);
                    } else if (AppUtils.getString(R.string.info_tie).equals(resultStr)) {
                        ivOdd2.setBackgroundResource(R.drawable.icon_tick_black);
                    } else if (AppUtils.getString(R.string.info_lose).equals(resultStr)) {
                        ivOdd3.setBackgroundResource(R.drawable.icon_tick_black);
                    }

                }

            } else {

                // For other play types, only the single prediction is used and only the outer
                // cells can be selected.
                if (!TextUtils.isEmpty(playOne_predictionResult)) {
                    if (AppUtils.getString(R.string.info_win).equals(playOne_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(playOne_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                    tvOdd2.setBackgroundResource(R.drawable.bg_material_odd_mid_broder);
                    tvOdd2.setTextColor(0xFF999999);

                }


                // 预测结果 1/2 红勾，3/4 黑勾
                if ("1".equals(correctOdds) || "2".equals(correctOdds)) {
                    if (AppUtils.getString(R.string.info_win).equals(resultStr)) {
                        ivOdd1.setBackgroundResource(R.drawable.icon_tick_red);
                    } else if (AppUtils.getString(R.string.info_lose).equals(resultStr)) {
                        ivOdd3.setBackgroundResource(R.drawable.icon_tick_red);
                    }
                } else if ("3".equals(correctOdds) || "4".equals(correctOdds)) {
                    if (AppUtils.getString(R.string.info_win).equals(resultStr)) {
                        ivOdd1.setBackgroundResource(R.drawable.icon_tick_black);
                    } else if (AppUtils.getString(R.string.info_lose).equals(resultStr)) {
                        ivOdd3.setBackgroundResource(R.drawable.icon_tick_black);
                    }

                }

            }

        } else if (showAnalysis) {   // 只显示预测选项，无勾
            // This branch has no result ticks. Unlike the paid branch, a non-empty prediction for
            // types "2" and "5" selects its cell even when the matching odds string is empty.
            String playOne_predictionResult = detailOdds.getPredictionResult();
            String doublePlay_predictionResult = detailOdds.getBothPredictionResult();

            if (isFT || isJC) {
                if (!TextUtils.isEmpty(playOne_predictionResult)) {
                    if (AppUtils.getString(R.string.info_win).equals(playOne_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_tie).equals(playOne_predictionResult)) {
                        tvOdd2.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(playOne_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                }

                if (!TextUtils.isEmpty(doublePlay_predictionResult)) {
                    if (AppUtils.getString(R.string.info_win).equals(doublePlay_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_tie).equals(doublePlay_predictionResult)) {
                        tvOdd2.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(doublePlay_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                }

            } else {
                if (!TextUtils.isEmpty(playOne_predictionResult)) {
                    if (AppUtils.getString(R.string.info_win).equals(playOne_predictionResult)) {
                        tvOdd1.setSelected(true);
                    } else if (AppUtils.getString(R.string.info_lose).equals(playOne_predictionResult)) {
                        tvOdd3.setSelected(true);
                    }
                    tvOdd2.setBackgroundResource(R.drawable.bg_material_odd_mid_broder);
                    tvOdd2.setTextColor(0xFF999999);
                }
            }
        }
    }
}
