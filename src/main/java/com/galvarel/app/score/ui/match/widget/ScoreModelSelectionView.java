/*
 * Lets the user pick a score display mode from three tabs and a sort order (by time or by league),
 * and reports the choice through cancel and OK buttons. Each tab tap applies at once: the choice
 * is written to ScoreSetConstant and to SpUtil (the keys "f_score_model" and "f_matchSort"), and
 * the tab highlights are redrawn. The cancel and OK buttons only hand the current
 * ScoreModeSelection and a flag to the listener, so cancel does not undo settings that were
 * already saved. initData rebuilds the selection from ScoreSetConstant at construction and on
 * every show(), so the panel reflects the current global settings each time it is shown.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatLinearLayout;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.utils.Constants.ScoreSetConstant;
import com.galvarel.app.score.R;

public class ScoreModelSelectionView extends SkinCompatLinearLayout {

    private TextView tvScoreMode;
    private TextView tvScoreOdds;
    private TextView tvCornerOdds;

    private ImageView ivScoreMode;
    private ImageView ivScoreOdds;
    private ImageView ivCornerOdds;

    private LinearLayout llScoreMode;
    private LinearLayout llScoreOdds;
    private LinearLayout llCornerOdds;

    private TextView tvSortByTime;
    private TextView tvSortByLeague;
    private TextView tvSortCancel;
    private TextView tvSortOk;
    private RelativeLayout rl_score_mode;

    /**
     * Changed by tab taps and passed to the listener. initData replaces it with a new instance, so
     * a listener holding an older reference sees no later changes.
     */
    private ScoreModeSelection scoreModeSelection;
    private OnScoreModeSelectionListener onScoreModeSelectionListener;

    public ScoreModelSelectionView(Context context) {
        super(context);
        init();
    }

    public ScoreModelSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScoreModelSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.score_model_selection_view, this);
        tvScoreMode = view.findViewById(R.id.tvScoreMode);
        tvScoreOdds = view.findViewById(R.id.tvScoreOdds);
        tvCornerOdds = view.findViewById(R.id.tvCornerOdds);

        ivScoreMode = view.findViewById(R.id.ivScoreMode);
        ivScoreOdds = view.findViewById(R.id.ivScoreOdds);
        ivCornerOdds = view.findViewById(R.id.ivCornerOdds);


        llScoreMode = view.findViewById(R.id.llScoreMode);
        llScoreOdds = view.findViewById(R.id.llScoreOdds);
        llCornerOdds = view.findViewById(R.id.llCornerOdds);

        tvSortByTime = view.findViewById(R.id.tvSortByTime);
        tvSortByLeague = view.findViewById(R.id.tvSortByLeague);
        tvSortCancel = view.findViewById(R.id.tvSortCancel);
        tvSortOk = view.findViewById(R.id.tvSortOk);
        rl_score_mode = view.findViewById(R.id.rl_score_mode);

        // The field is set first, so ScoreSetConstant and the "f_score_model" preference written
        // in selectScoreTab receive the same value. The three tab listeners differ only in the
        // mode: 0, 1 or 2.
        llScoreMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                scoreModeSelection.scoreMode = 0;
                ScoreSetConstant.Companion.setScore_model(scoreModeSelection.scoreMode);
                selectScoreTab(scoreModeSelection.scoreMode);
            }
        });
        llScoreOdds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                scoreModeSelection.scoreMode = 1;
                ScoreSetConstant.Companion.setScore_model(scoreModeSelection.scoreMode);
                selectScoreTab(scoreModeSelection.scoreMode);
            }
        });
        llCornerOdds.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                scoreModeSelection.scoreMode = 2;
                ScoreSetConstant.Companion.setScore_model(scoreModeSelection.scoreMode);
                selectScoreTab(scoreModeSelection.scoreMode);
            }
        });

        // Sorting by time is stored as match_sort true with sortMode 0; initData maps the setting
        // back the same way.
        tvSortByTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                scoreModeSelection.sortMode = 0;
                ScoreSetConstant.Companion.setMatch_sort(true);
                SpUtil.put("f_matchSort", true);
                selectSortTab(scoreModeSelection.sortMode);
            }
        });
        // The league tab stores false and sortMode 1. Here the globals are written before the
        // field, which is harmless because neither reads the other.
        tvSortByLeague.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                ScoreSetConstant.Companion.setMatch_sort(false);
                SpUtil.put("f_matchSort", false);
                scoreModeSelection.sortMode = 1;
                selectSortTab(scoreModeSelection.sortMode);
            }
        });
        // Unlike the other buttons, cancel gives no vibration. It reports false and does not
        // restore earlier settings.
        tvSortCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScoreModeSelectionListener != null) {
                    onScoreModeSelectionListener.onScoreModeSelection(scoreModeSelection, false);
                }
            }
        });

        tvSortOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (onScoreModeSelectionListener != null) {
                    onScoreModeSelectionListener.onScoreModeSelection(scoreModeSelection, true);
                }
            }
        });

        // Must run after the views are found, because it sets their selected state and the
        // visibility of the mode row.
        initData();
    }

    private void initData() {
        scoreModeSelection = new ScoreModeSelection();
        scoreModeSelection.scoreMode = ScoreSetConstant.Companion.getScore_model();
        // match_sort true maps to 0 (by time) and false maps to 1 (by league).
        scoreModeSelection.sortMode = ScoreSetConstant.Companion.getMatch_sort() ? 0 : 1;

        selectScoreTab(scoreModeSelection.scoreMode);
        selectSortTab(scoreModeSelection.sortMode);

        // Only the score mode row is switched by this config; the sort controls stay visible
        // either way.
        if (MatchFootballConfig.isBiFenMoShi()) {
            rl_score_mode.setVisibility(VISIBLE);
        } else {
            rl_score_mode.setVisibility(GONE);
        }
    }

    public void setOnScoreModeSelectionListener(OnScoreModeSelectionListener onScoreModeSelectionListener) {
        this.onScoreModeSelectionListener = onScoreModeSelectionListener;
    }

    /**
     * Saves the mode on every call, including the calls from initData. A value outside 0 to 2 is
     * still saved but changes no highlight. Each branch selects one tab and swaps the icons so
     * that exactly one shows its highlighted drawable.
     */
    private void selectScoreTab(int scoreMode) {
        SpUtil.put("f_score_model", scoreMode);
        if (scoreMode == 0) {
            llScoreMode.setSelected(true);
            tvScoreMode.setSelected(true);
            ivScoreMode.setImageResource(R.drawable.icon_bifemoshi_bifen_h);
            tvScoreOdds.setSelected(false);
            llScoreOdds.setSelected(false);
            ivScoreOdds.setImageResource(R.drawable.icon_bifemoshi_zhishu_n);
            tvCornerOdds.setSelected(false);
            llCornerOdds.setSelected(false);
            ivCornerOdds.setImageResource(R.drawable.icon_bifemoshi_jiaoqiu_n);
        } else if (scoreMode == 1) {
            tvScoreMode.setSelected(false);
            llScoreMode.setSelected(false);
            ivScoreMode.setImageResource(R.drawable.icon_bifemoshi_bifen_n);
            tvScoreOdds.setSelected(true);
            llScoreOdds.setSelected(true);
            ivScoreOdds.setImageResource(R.drawable.icon_bifemoshi_zhishu_h);
            tvCornerOdds.setSelected(false);
            llCornerOdds.setSelected(false);
            ivCornerOdds.setImageResource(R.drawable.icon_bifemoshi_jiaoqiu_n);
        } else if (scoreMode == 2) {
            tvScoreMode.setSelected(false);
            llScoreMode.setSelected(false);
            ivScoreMode.setImageResource(R.drawable.icon_bifemoshi_bifen_n);
            tvScoreOdds.setSelected(false);
            llScoreOdds.setSelected(false);
            ivScoreOdds.setImageResource(R.drawable.icon_bifemoshi_zhishu_n);
            tvCornerOdds.setSelected(true);
            llCornerOdds.setSelected(true);
            ivCornerOdds.setImageResource(R.drawable.icon_bifemoshi_jiaoqiu_h);
        }
    }

    /**
     * Any value other than 0 selects the league tab.
     */
    private void selectSortTab(int sortMode) {
        if (sortMode == 0) {
            tvSortByTime.setSelected(true);
            tvSortByTime.setSelected(true);
            tvSortByLeague.setSelected(false);
            tvSortByLeague.setSelected(false);
        } else {
            tvSortByTime.setSelected(false);
            tvSortByTime.setSelected(false);
            tvSortByLeague.setSelected(true);
            tvSortByLeague.setSelected(true);
        }
    }

    /**
     * Visibility is set before initData, and both the selection and the highlights are re-read
     * from the globals on every show.
     */
    public void show() {
        setVisibility(VISIBLE);
        initData();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * isOk is true for the OK button and false for cancel.
     */
    public interface OnScoreModeSelectionListener {
        void onScoreModeSelection(ScoreModeSelection scoreModeSelection, boolean isOk);
    }


    /**
     * scoreMode 0, 1 and 2 follow the order of the three tabs; sortMode 0 means by time and 1 by
     * league. The zero defaults are overwritten by initData right after construction.
     */
    public static class ScoreModeSelection {
        public int scoreMode;
        public int sortMode;

        public ScoreModeSelection() {
            this.scoreMode = 0;
            this.sortMode = 0;
        }
    }
}
