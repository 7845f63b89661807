/*
 * Custom LinearLayout that shows a team ability chart: six labelled stat rows next to a
 * MatchRadarView. Every constructor inflates the layout and looks up the views through initView,
 * which must happen before setGrapDatas fills the rows. Each data item supplies a label and two
 * values that become one row's text and one pair on the radar. Five rows hold percentages, while
 * the fourth row holds either times in seconds or a round count, rescaled for the radar.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.match.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 能力谱图
 */
public class CompetetionTeamDataGraphHeadLayout extends LinearLayout  implements View.OnClickListener {

    private MatchRadarView radarView;
    private ConstraintLayout clt_group;

    private TextView tv_team_name;
    private TextView tv_title;

    public CompetetionTeamDataGraphHeadLayout(Context context) {
        super(context);
        initView();
    }

    public CompetetionTeamDataGraphHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompetetionTeamDataGraphHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_competetion_team_data_capacity_graph_content,this, true);
        clt_group = findViewById(R.id.clt_group);
        tv_title = findViewById(R.id.tv_title);
        tv_team_name = findViewById(R.id.tv_team_name);
        radarView = findViewById(R.id.radarview);
        tv_title.setText("能力谱图");
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * dataLists must hold at least six items, or get throws. Items 0..5 map to clt_group children
     * 1..6, because child 0 is skipped. secondValue and thirdValue must parse as numbers, or
     * valueOf throws NumberFormatException.
     */
    public void setGrapDatas(String teamName , List<CompetetionDataBean.DataItem> dataLists){
        tv_team_name.setText(teamName);

        List<MatchRadarView.RadarData> radarDataList = new ArrayList<>();
        for(int i = 0 ;  i< 6; i ++){
           CompetetionDataBean.DataItem item = dataLists.get(i);
           ConstraintLayout tempLayout = (ConstraintLayout) clt_group.getChildAt(i+1);
            TextView tv_five_kill_rate = tempLayout.findViewById(R.id.tv_five_kill_rate);
            tv_five_kill_rate.setText(item.firstValue);

            // The fourth row is the only one not given as a percentage, so its radar values are
            // rescaled here.
            if(i == 3){
               MatchRadarView.RadarData data;
                // For any label other than "场均回合", the values are seconds. They are shown through
                // TimeUtil with the pattern mm:ss and scaled against one hour, so secondValue
                // "1800" gives radar value 1800/3600*100 = 50.
                if(!item.firstValue.equals("场均回合")){
                    float kitTime = Float.valueOf(item.secondValue);

                    String tempTime = TimeUtil.timestampToStr((long)(kitTime*1000),"mm:ss");
                    TextView tv_left_rate = tempLayout.findViewById(R.id.tv_left_rate);
                    tv_left_rate.setText(TextUtils.isEmpty(tempTime) ? "00:00" : tempTime);

                    float kitRoundTime = Float.valueOf(item.thirdValue);
                    String tempTime1 = TimeUtil.timestampToStr((long)(kitRoundTime*1000),"mm:ss");
                    TextView tv_right_rate = tempLayout.findViewById(R.id.tv_right_rate);
                    tv_right_rate.setText(TextUtils.isEmpty(tempTime1) ? "/00:00" : "/"+tempTime1);

                   //第四个 特殊计算
                    data = new MatchRadarView.RadarData((kitTime*1.0/3600 * 100),  (kitRoundTime*1.0/ 3600 * 100));
                }else{

                    // For the round-count label the scale is 60 rounds to 100, so "30" gives
                    // 30/60*100 = 50. The raw strings are shown unchanged.
                    double atTime =  Double.valueOf(item.secondValue)/60 *100;
                    double mtTime =  Double.valueOf(item.thirdValue) /60 * 100;
                    data = new MatchRadarView.RadarData(atTime,  mtTime);

                    TextView tv_left_rate = tempLayout.findViewById(R.id.tv_left_rate);
                    tv_left_rate.setText(item.secondValue);

                    TextView tv_right_rate = tempLayout.findViewById(R.id.tv_right_rate);
                    tv_right_rate.setText("/"+item.thirdValue);
                }
                radarDataList.add(data);


           }else{

               // Percentage rows go to the radar unscaled. They are shown as "x%" on the left and
               // "/y%" on the right.
               TextView tv_left_rate = tempLayout.findViewById(R.id.tv_left_rate);
               tv_left_rate.setText(item.secondValue+"%");

               TextView tv_right_rate = tempLayout.findViewById(R.id.tv_right_rate);
               tv_right_rate.setText("/"+item.thirdValue +"%");
               MatchRadarView.RadarData data = new MatchRadarView.RadarData(Double.valueOf(item.secondValue),  Double.valueOf(item.thirdValue));
               radarDataList.add(data);
           }
        }
        // The radar receives one pair per row in row order, six pairs in all.
        radarView.setDataList(radarDataList);

    }
}
