/*
 * Custom View that, on construction, inflates layout_tao_tai_view and keeps references to an upper
 * and a lower team row. Each row has a logo and three score text views, and the upper row also has
 * a name view.
 */
package com.galvarel.app.score.ui.match.score.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvarel.app.score.R;

public class TaoTaiView extends View {
    private View rootView;
    private RelativeLayout rl_up_half_team,rl_down_half_team;
    private ImageView iv_team_logo_up,iv_team_logo_down;
    private TextView tv_team_name_up,tv_get_score_up_1,tv_get_score_up_2,tv_get_score_up_3,tv_get_score_down_1,tv_get_score_down_2,tv_get_score_down_3;
    private Context mContext;

    /**
     * The one- and two-argument constructors pass null attributes and a zero style down to the
     * three-argument one, so initView runs once whichever constructor is used.
     */
    public TaoTaiView(Context context) {
        this(context,null);
    }

    public TaoTaiView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TaoTaiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so every lookup below goes through rootView rather than
        // through this view.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_tao_tai_view, null);
        rl_up_half_team = rootView.findViewById(R.id.rl_up_half_team);
        iv_team_logo_up = rootView.findViewById(R.id.iv_team_logo_up);
        tv_team_name_up = rootView.findViewById(R.id.tv_team_name_up);
        tv_get_score_up_1 = rootView.findViewById(R.id.tv_get_score_up_1);
        tv_get_score_up_2 = rootView.findViewById(R.id.tv_get_score_up_2);
        tv_get_score_up_3 = rootView.findViewById(R.id.tv_get_score_up_3);

        rl_down_half_team = rootView.findViewById(R.id.rl_down_half_team);
        iv_team_logo_down = rootView.findViewById(R.id.iv_team_logo_down);
        tv_get_score_down_1 = rootView.findViewById(R.id.tv_get_score_down_1);
        tv_get_score_down_2 = rootView.findViewById(R.id.tv_get_score_down_2);
        tv_get_score_down_3 = rootView.findViewById(R.id.tv_get_score_down_3);


    }

}
