/*
 * Draws a floating row of filter buttons for a match list and reports taps as MatchEnum name/code
 * pairs. The buttons are all, host, away and, for football only, half up and half down.
 * setSportType stores 1 (football) or 2 (basketball), then inflates the layout and attaches click
 * handlers, so no button exists until it has been called. Each tap calls
 * VibratorManager.optGlobeVibrator and notifies the listener. updateBtnSelectStatus then marks the
 * tapped button selected with white text and returns the others to the skin text colour. The
 * highlight therefore moves only while a listener is set.
 */
package com.galvarel.app.score.ui.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchEnum;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.score.R;

import rxhttp.wrapper.utils.LogUtil;

public class MatchFloatTab extends FrameLayout {
    private Button btn_all;
    private Button btn_host_place;
    private Button btn_away_place;
    private Button btn_half_up;
    private Button btn_half_down;
    /**
     * Kept because inflation happens later, in init, rather than in the constructors.
     */
    private Context context;
    private int sportType;

    /**
     * Must run before showHalfUp, showHalfDown or any tap, because those use buttons that init
     * looks up. sportType is stored first because init branches on it.
     */
    public void setSportType(int sportType){
        this.sportType = sportType;
        init();
    }

    public MatchFloatTab(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MatchFloatTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_match_float_tab, this, true);
        btn_all = view.findViewById(R.id.btn_all);
        // All starts selected with white text. updateBtnSelectStatus is not run here, so the other
        // buttons keep the colours from the layout until the first tap.
        btn_all.setSelected(true);
        btn_all.setTextColor(Color.parseColor("#ffffff"));
        btn_host_place = view.findViewById(R.id.btn_host_place);
        btn_away_place = view.findViewById(R.id.btn_away_place);
        btn_half_up = view.findViewById(R.id.btn_half_up);
        btn_half_down = view.findViewById(R.id.btn_half_down);
        // Basketball has no half buttons. GONE removes them from the row's layout, not just from
        // view.
        if(2 == sportType) {
            btn_half_up.setVisibility(GONE);
            btn_half_down.setVisibility(GONE);
        }
        handlerClickEvent();
        // Makes the frame clickable so taps on its gaps are consumed here instead of reaching
        // views behind the floating row.
        setOnClickListener(v->LogUtil.log("拦截事件"));
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden button takes no space. The buttons exist only
     * after setSportType.
     */
    public void showHalfUp(boolean show){
        btn_half_up.setVisibility(show?VISIBLE:GONE);
    }

    public void showHalfDown(boolean show){
        btn_half_down.setVisibility(show?VISIBLE:GONE);
    }

    /**
     * Set by setOnMatchTabSelectedListener and read by every button handler at tap time.
     */
    private OnMatchTabSelectedListener listener;

    /**
     * Runs only from init, after sportType is known, because the half buttons receive handlers
     * only for football.
     */
    private void handlerClickEvent() {
        btn_all.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                // updateBtnSelectStatus sits inside this check. Without a listener the tap still
                // calls the vibrator, but the highlight does not move.
                if (listener != null) {
                    // With a sportType other than 1 or 2, the tap reaches the vibrator call and
                    // nothing else.
                    if(1 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_FOOTBALL_ALL.desc, MatchEnum.MATCH_FOOTBALL_ALL.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_ALL.code);
                    } else if(2 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_BASKETBALL_ALL.desc, MatchEnum.MATCH_BASKETBALL_ALL.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_BASKETBALL_ALL.code);
                    }

                }
            }
        });

        btn_host_place.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (listener != null){
                    if(1 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_FOOTBALL_HOST.desc, MatchEnum.MATCH_FOOTBALL_HOST.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_HOST.code);
                    } else if(2 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_BASKETBALL_HOST.desc, MatchEnum.MATCH_BASKETBALL_HOST.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_BASKETBALL_HOST.code);
                    }
                }
            }
        });

        btn_away_place.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VibratorManager.INSTANCE.optGlobeVibrator();
                if (listener != null) {
                    if(1 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_FOOTBALL_AWAY.desc, MatchEnum.MATCH_FOOTBALL_AWAY.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_AWAY.code);
                    } else if(2 == sportType) {
                        listener.tabSelected(MatchEnum.MATCH_BASKETBALL_AWAY.desc,MatchEnum.MATCH_BASKETBALL_AWAY.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_BASKETBALL_AWAY.code);
                    }
                }
            }
        });

        // For sportType 2 these buttons were hidden in init and get no handler at all.
        if(1 == sportType) {
            btn_half_up.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    if (listener != null) {
                        listener.tabSelected(MatchEnum.MATCH_FOOTBALL_HALF_UP.desc, MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_HALF_UP.code);
                    }
                }
            });

            btn_half_down.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    VibratorManager.INSTANCE.optGlobeVibrator();
                    if (listener != null) {
                        listener.tabSelected(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.desc, MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                        updateBtnSelectStatus(MatchEnum.MATCH_FOOTBALL_HALF_DOWN.code);
                    }
                }
            });
        }
    }

    public void setViewState(int index) {

    }

    /**
     * Each button is selected when type equals its football or basketball code, and selected
     * buttons get white text. Example: a football host tap passes MATCH_FOOTBALL_HOST.code. Host
     * becomes selected and white, while all and away are deselected and take the skin colour.
     */
    private void updateBtnSelectStatus(int type){
        btn_all.setSelected(type == MatchEnum.MATCH_FOOTBALL_ALL.code||type == MatchEnum.MATCH_BASKETBALL_ALL.code);
        btn_all.setTextColor(type == MatchEnum.MATCH_FOOTBALL_ALL.code||type == MatchEnum.MATCH_BASKETBALL_ALL.code? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        btn_host_place.setSelected(type == MatchEnum.MATCH_FOOTBALL_HOST.code||type == MatchEnum.MATCH_BASKETBALL_HOST.code);
        btn_host_place.setTextColor(type == MatchEnum.MATCH_FOOTBALL_HOST.code||type == MatchEnum.MATCH_BASKETBALL_HOST.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        btn_away_place.setSelected(type == MatchEnum.MATCH_FOOTBALL_AWAY.code||type == MatchEnum.MATCH_BASKETBALL_AWAY.code);
        btn_away_place.setTextColor(type == MatchEnum.MATCH_FOOTBALL_AWAY.code||type == MatchEnum.MATCH_BASKETBALL_AWAY.code ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

        // The half buttons are tested against the literals 115 and 116, and only for football. For
        // basketball their state is left untouched.
        if(1 == sportType) {
            btn_half_up.setSelected(type == 115);
            btn_half_up.setTextColor(type == 115 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));

            btn_half_down.setSelected(type == 116);
            btn_half_down.setTextColor(type == 116 ? Color.parseColor("#ffffff") : SkinCompatResources.getColor(getContext(), R.color.skin_new_text_2c2a29_e6ffffff));
        }
    }

    public void setOnMatchTabSelectedListener(OnMatchTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnMatchTabSelectedListener {
        void tabSelected(String name, int code);
    }
}
