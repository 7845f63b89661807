/*
 * Shows a team's per-map statistics as a two-level expandable RecyclerView list. setDataList
 * collapses every top-level entry and hands the nodes to CompetetionTeamMapAdapter. The adapter
 * renders MapData nodes with TittleProvider, which shows the logo, win rate, name, use count and a
 * strip of recent win/loss icons. MapDataChild nodes go to ContentProvider, which shows average
 * rounds, pistol and first-five win rates, and a ctRate/trate split bar. Tapping a row of either
 * type toggles expansion at that adapter position.
 */
package com.galvarel.app.match.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapternew.base.BaseNodeAdapter;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.CompetetionDataBean;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.RateProgress;
import com.galvarel.app.match.R;
import com.galvarel.app.match.util.DpUtil;

import java.util.List;

/**
 * 地图数据
 */
public class CompetetionTeamDataMapHeadLayout extends LinearLayout {

    private RecyclerView rcy_view;
    private TextView tv_title;
    private CompetetionTeamMapAdapter adapter;
    public CompetetionTeamDataMapHeadLayout(Context context) {
        super(context);
        initView();
    }

    public CompetetionTeamDataMapHeadLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CompetetionTeamDataMapHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * rcy_view must be looked up before initRecycleView attaches the layout manager and adapter to
     * it.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_competetion_team_data_map_content,this, true);
        rcy_view = findViewById(R.id.rcy_view);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("地图数据");

        initRecycleView();
    }

    private void initRecycleView(){
        rcy_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CompetetionTeamMapAdapter();
        rcy_view.setAdapter(adapter);
     }


    /**
     * Every element is cast to MapData, so any other node type here throws ClassCastException.
     * Collapsing them first means a fresh list shows only the top-level rows. A null list skips
     * the loop and goes straight to the adapter.
     */
    public void setDataList( List<BaseNode> dataLists){
        if(dataLists != null && dataLists.size()>0){
            for(int i =0; i < dataLists.size();i++){
                ((CompetetionDataBean.MapData)dataLists.get(i)).setExpanded(false);
            }
        }
        adapter.setNewInstance(dataLists);
    }


    public static class CompetetionTeamMapAdapter extends BaseNodeAdapter {

        @Override
        protected int getItemType(List<? extends BaseNode> list, int i) {
            BaseNode node = list.get(i);
            if (node instanceof CompetetionDataBean.MapData) {
                return 1;
            } else if (node instanceof CompetetionDataBean.MapDataChild) {
                return 2;
            }
            return -1;
        }

        public CompetetionTeamMapAdapter(){
            super();

            // Both providers are registered as full-span, one for each item type returned by
            // getItemType.
            addFullSpanNodeProvider(new TittleProvider());
            addFullSpanNodeProvider(new ContentProvider());
        }

        class TittleProvider extends BaseNodeProvider {

            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_competetion_team_map_content;
            }

            @Override
            public void convert(BaseViewHolder holder, BaseNode baseNode) {

                CompetetionDataBean.MapData item = (CompetetionDataBean.MapData) baseNode;
                ImgLoadUtil.loadRoundCornerWrap(getContext(), item.mapLogo, (ImageView) holder.getView(R.id.iv_mag_bg), 0, 12, false);
                holder.setText(R.id.tv_map_winrate,"地图胜率：" + item.mapWinRate + "%");
                holder.setText(R.id.tv_map_name,item.mapName);
                // The %d format requires mapUseCount to be an integer type, otherwise
                // String.format throws.
                holder.setText(R.id.tv_map_use_time,String.format("使用次数：%d",item.mapUseCount));
                ViewGroup group = holder.getView(R.id.ll_recent_record);
                createImageView(group,item.recentRecords);
            }

            /**
             * Rebuilds the recent-record strip on every bind. Holders are reused, so
             * removeAllViews keeps icons from piling up across binds.
             */
            private void createImageView(ViewGroup group, String recentRecords){

                group.removeAllViews();

                // With no records, the strip's background is cleared and no label is added, so the
                // strip shows nothing.
                if(TextUtils.isEmpty(recentRecords) || recentRecords.length() <=0 ){
                       group.setBackgroundResource(0);
                       return;
                }
                group.setBackgroundResource(R.drawable.common_corner10_99000000);
                group.addView(createTextView());
                ImageView imageView;

                // Records are comma-separated codes after a "近期战绩" label. Each code that parses to
                // 0 gets the win icon and any other gets the loss icon, so "0,1,0" shows win,
                // loss, win. A single code without a comma takes the else branch with the same
                // rule.
                if(recentRecords.contains(",")){
                    String[] datas = recentRecords.split(",");

                    int length = datas.length;
                    for(int i = 0 ; i <  length;  i ++){
                        imageView = addChildView(StringParser.toInt(datas[i]) == 0);
                        group.addView(imageView);
                    }

                }else{

                    imageView = addChildView(StringParser.toInt(recentRecords) == 0);
                    group.addView(imageView);
                }
            }

            private TextView createTextView(){
                TextView tv = new TextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tv.setTextColor(Color.parseColor("#bbbbbb"));
                tv.setText("近期战绩");
                tv.setLayoutParams(lp);
                return tv;
            }
            /**
             * Each icon gets a 5dp left margin, which spaces the icons apart and away from the
             * label.
             */
            private ImageView addChildView(boolean isWin){
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = DpUtil.dp2px(5);
                imageView.setImageResource(isWin ? R.drawable.match_icon_ss_w : R.drawable.match_icon_ss_l);
                imageView.setLayoutParams(lp1);
                return imageView;
            }
            @Override
            public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
                // Tapping a map row shows or hides its MapDataChild rows.
                getAdapter().expandOrCollapse(position);
            }
        }


        class ContentProvider extends BaseNodeProvider {

            @Override
            public int getItemViewType() {
                return 2;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_competetion_team_map_content_child;
            }

            @Override
            public void convert(BaseViewHolder holder, BaseNode baseNode) {
                CompetetionDataBean.MapDataChild bean = (CompetetionDataBean.MapDataChild) baseNode;
                holder.setText(R.id.tv_avg_round,getText("场均回合:",Color.parseColor("#a9a7bc"),bean.pround,Color.parseColor("#222222")));
                holder.setText(R.id.tv_r1_gun_rate,getText("手枪局胜率:",Color.parseColor("#a9a7bc"),bean.pistolWinRate +"%",Color.parseColor("#222222")));
                holder.setText(R.id.tv_win_five_round,getText("先胜五轮:",Color.parseColor("#a9a7bc"),bean.win5Rate +"%",Color.parseColor("#222222")));
                RateProgress rp_rate = holder.getView(R.id.rp_rate);
                // When both rates are zero, the bar is drawn in one neutral color on both sides
                // instead of the two-color split.
                if(bean.ctRate == 0 && bean.trate == 0 ){
                    rp_rate.setColor(0xFFF6F7F9,0xFFF6F7F9);
                }else{
                    rp_rate.setColor(0xFFFAC865,0xFF4185FF);
                }
                // The bar fill is ctRate's share of ctRate + trate, scaled to 0..100 for
                // setRatePress.
                float proportion = bean.ctRate / (bean.ctRate + bean.trate);
                rp_rate.setRatePress(proportion * 100);
                // The tip reads "ctRate%/trate%" with three differently tinted segments. The
                // returned builder is extended with the second rate.
                holder.setText(R.id.tv_rate_tip,getText(bean.ctRate +"%",Color.parseColor("#4185ff"),"/",Color.parseColor("#a9a7bc"))
                        .append(TextTinter.tint(bean.trate +"%",Color.parseColor("#fac865"))));

            }


            /**
             * Joins two tinted segments and returns the builder, so callers can append more spans,
             * as the rate tip does.
             */
            private SpannableStringBuilder getText(String text1,int color1,String text2,int color2){

                SpannableStringBuilder builder = new SpannableStringBuilder();

                builder.append(TextTinter.tint(text1,color1)).append(TextTinter.tint(text2,color2));
                return builder;
            }

            @Override
            public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
                // Child rows also call expandOrCollapse with their own position.
                getAdapter().expandOrCollapse(position);
            }
        }
    }

}
