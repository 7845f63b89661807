package com.galvarel.app.match.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.base.common.data.bean.MatchInfo;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.dota.EconomicXp;

import java.util.List;

/**
 * 经济 经验 曲线图
 */

/**
 * The type Dota curve layout.
 */
public class DotaCurveLayout extends LinearLayout {

    /**
     * Header showing both team logos and names above a CurveView. All data is passed straight
     * through to that view.
     */
    private ImageView hostLogoIv;
    private TextView hostNameTv;
    private ImageView awayLogoIv;
    private TextView awayNameTv;

    private CurveView curveView;


    /**
     * Instantiates a new Dota curve layout.
     *
     * @param context the context
     */
    public DotaCurveLayout(Context context) {
        super(context);
        init();
    }


    /**
     * Instantiates a new Dota curve layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DotaCurveLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }



    /**
     * Instantiates a new Dota curve layout.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DotaCurveLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Inflates the curve header into this view. curveView may be null if the layout lacks the id,
     * which is why every use is guarded.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.match_header_dota_outs_curve, this);
        hostLogoIv = findViewById(R.id.iv_host_team_logo);
        hostNameTv = findViewById(R.id.tv_host_team_name);
        awayLogoIv = findViewById(R.id.iv_away_team_logo);
        awayNameTv = findViewById(R.id.tv_away_team_name);
        curveView = findViewById(R.id.cv_curve);
    }

    /**
     * Sets match info.
     *
     * @param matchInfo the match info
     */
    public void setMatchInfo(MatchInfo matchInfo) {
        // A null match is ignored, and the previous names and logos stay on screen.
        if (matchInfo == null) {
            return;
        }
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getHostLogo(), hostLogoIv);
        hostNameTv.setText(matchInfo.getHostName());
        ImgLoadUtil.loadOriginTeamLogo(getContext(), matchInfo.getAwayLogo(), awayLogoIv);
        awayNameTv.setText(matchInfo.getAwayName());
        if (curveView != null) {
            // The curve gets the same host and away names as the header, in host, away order.
            curveView.setTeamName(matchInfo.getHostName(), matchInfo.getAwayName());
        }
    }


    /**
     * Sets curve data.
     *
     * @param dataList the data list
     */
    public void setCurveData(List<EconomicXp> dataList) {
        // The list is forwarded as-is, with no null or empty check here.
        if (curveView != null) {
            curveView.setDataList(dataList);
        }
    }


    /**
     * Clear curve click data.
     */
    public void clearCurveClickData() {
        // Delegates clearing of the curve's click selection. It does nothing when the curve view
        // is absent.
        if (curveView != null) {
            curveView.clearClickData();
        }
    }
}
