/*
 * Draws one row holding two pairs of ring charts, one pair per team, from a two-element Trend
 * list. update normalizes the input so the stored list is either empty or exactly two entries with
 * at least one of them non-null, and getCount then returns 0 or 1. getView binds entry 0 to the
 * host layouts and entry 1 to the guest layouts, each through setYPView and setDXQView. Each of
 * those builds a three-slice chart, a colored count line and a percentage label, and the chart
 * colors follow the current skin through SkinUpdateManager.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.api.entity.Trend;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AnaGoalTrendAdapter extends BaseTableAdapter {

    private List<Trend> list;
    private String hName;
    private String gName;

    /**
     * Null names are replaced with empty strings.
     */
    public AnaGoalTrendAdapter(String hName, String gName) {
        this.hName = hName;
        this.gName = gName;
        if (hName == null) {
            this.hName = "";
        }
        if (gName == null) {
            this.gName = "";
        }
    }

    @Override
    public int getCount() {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // Both teams share a single row, so a valid list of two entries gives one row, not two.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_pro_trend, parent, false);
        }
        // Any exception while binding either team is caught and printed. Parts not yet reached
        // keep whatever the recycled view already showed.
        try {
            // 设置第一个球队的饼形图
            View hostView = convertView.findViewById(R.id.layout_host_yapan);
            setYPView(hostView, list.get(0), true);
            View hostView1 = convertView.findViewById(R.id.layout_host_dxq);
            setDXQView(hostView1, list.get(0), true);


            // 设置第二个球队的饼形图
            View guestView = convertView.findViewById(R.id.layout_geust_yapan);
            setYPView(guestView, list.get(1), false);
            View guestView1 = convertView.findViewById(R.id.layout_geust_dxq);
            setDXQView(guestView1, list.get(1), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    /**
     * Fills one chart block from the Asia fields of a Trend; a null Trend is replaced by a new one
     * so the block still renders. The pie receives its slices in win, lost, draw order, while the
     * text line lists win, draw, lost, each tinted with its own color.
     */
    private void setYPView(View viewParent, Trend data, boolean isHost) {
        if (data == null) {
            data = new Trend();
        }
        TextView tv00 = viewParent.findViewById(R.id.tv_00);
        TextView tv01 = viewParent.findViewById(R.id.tv_01);
        PieChart pieChart = viewParent.findViewById(R.id.pie_chart);
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setRingWidth(DensityUtil.dip2px(viewParent.getContext(), 10.0F));
        pieChart.setBackColor(SkinCompatResources.getColor(pieChart.getContext(), R.color.skin_bg_FFFFFF_181920));

        List<PieChartBean> pies = new ArrayList<>();
        PieChartBean bean1 = new PieChartBean(StringParser.toFloat(data.getAsiaAllWin()), "");
        PieChartBean bean2 = new PieChartBean(StringParser.toFloat(data.getAsiaAllLost()), "");
        PieChartBean bean3 = new PieChartBean(StringParser.toFloat(data.getAsiaAllDraw()), "");
        pies.add(bean1);
        pies.add(bean2);
        pies.add(bean3);

        // Only the first color row differs from the other two, and the win slice is the first one
        // added. The other two rows switch between a dark and a light tone with the skin.
        int[][] arrColorRgb;
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            arrColorRgb = new int[][]{
                    {255, 96, 96},
                    {41, 41, 50},
                    {41, 41, 50}
            };
        } else {
            arrColorRgb = new int[][]{
                    {255, 96, 96},
                    {236, 247, 255},
                    {236, 247, 255}
            };
        }


        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pies, null);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTinter.tint(data.getAsiaAllWin() + AppUtils.getString(R.string.score_win), 0xFFFF4343));
        builder.append("    ");
        builder.append(TextTinter.tint(data.getAsiaAllDraw() + AppUtils.getString(R.string.score_go), 0xFF009900));
        builder.append("    ");
        builder.append(TextTinter.tint(data.getAsiaAllLost() + AppUtils.getString(R.string.score_lose), 0xFF4185FF));
        tv00.setText(builder);

        builder = new SpannableStringBuilder();
        // The counts are summed into an int, and the win share is taken by float division: win 6,
        // lost 3, draw 1 gives a total of 10 and a label of 60%. With all three at 0 the division
        // is 0/0, which is NaN in float and casts to 0, so the label reads 0%.
        int total = 0;
        for (PieChartBean temp : pies) {
            total += temp.getNum();
        }
        int bili = (int) (StringParser.toFloat(data.getAsiaAllWin()) / total * 100);
        builder.append(TextTinter.tint(bili + "%", 0xFFF26161));
        builder.append("\n");
        builder.append(TextTinter.tintSize(AppUtils.getString(R.string.score_win_pan), DisplayUtil.dip2px(8.0F)));
        tv01.setText(builder);
    }

    /**
     * Same construction as setYPView, but it reads the Dx fields, labels the counts with score_big
     * and score_small, and names the percentage with score_big_ball.
     */
    private void setDXQView(View viewParent, Trend data, boolean isHost) {
        if (data == null) {
            data = new Trend();
        }
        TextView tv00 = viewParent.findViewById(R.id.tv_00);
        TextView tv01 = viewParent.findViewById(R.id.tv_01);
        PieChart pieChart = viewParent.findViewById(R.id.pie_chart);
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setRingWidth(DensityUtil.dip2px(viewParent.getContext(), 10.0F));
        pieChart.setBackColor(SkinCompatResources.getColor(pieChart.getContext(), R.color.skin_bg_FFFFFF_181920));

        List<PieChartBean> pies = new ArrayList<>();
        PieChartBean bean1 = new PieChartBean(StringParser.toFloat(data.getDxAllWin()), "");
        PieChartBean bean2 = new PieChartBean(StringParser.toFloat(data.getDxAllLost()), "");
        PieChartBean bean3 = new PieChartBean(StringParser.toFloat(data.getDxAllDraw()), "");
        pies.add(bean1);
        pies.add(bean2);
        pies.add(bean3);

        int[][] arrColorRgb;
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            arrColorRgb = new int[][]{
                    {255, 96, 96},
                    {41, 41, 50},
                    {41, 41, 50}
            };
        } else {
            arrColorRgb = new int[][]{
                    {255, 96, 96},
                    {236, 247, 255},
                    {236, 247, 255}
            };
        }

        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pies, null);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTinter.tint(data.getDxAllWin() + AppUtils.getString(R.string.score_big), 0xFFFF4343));
        builder.append("    ");
        builder.append(TextTinter.tint(data.getDxAllDraw() + AppUtils.getString(R.string.score_go), 0xFF009900));
        builder.append("    ");
        builder.append(TextTinter.tint(data.getDxAllLost() + AppUtils.getString(R.string.score_small), 0xFF4185FF));
        tv00.setText(builder);

        builder = new SpannableStringBuilder();
        int total = 0;
        for (PieChartBean temp : pies) {
            total += temp.getNum();
        }
        int bili = (int) (StringParser.toFloat(data.getDxAllWin()) / total * 100);
        builder.append(TextTinter.tint(bili + "%", 0xFFF26161));
        builder.append("\n");
        builder.append(TextTinter.tintSize(AppUtils.getString(R.string.score_big_ball), DisplayUtil.dip2px(8.0F)));
        tv01.setText(builder);
    }


    @Override
    public View getEmptyView(View view, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    public void update(List<Trend> list) {
        // A null argument becomes an empty list before the checks below.
        if (list == null) {
            list = new ArrayList<>();
        }

        // If every element is null, the list is replaced with a new empty one, so a list holding
        // only nulls shows no row.
        boolean hasTrend = false;
        for (Trend trend : list) {
            if (trend != null) {
                hasTrend = true;
            }
        }
        if (!hasTrend) {
            list = new ArrayList<>();
        }
        // Any size other than two is emptied with clear, which changes the caller's list in place.
        // This ensures get(0) and get(1) in getView exist whenever getCount is 1. A two-element
        // list with one null passes, and that side is then filled from a new Trend.
        if (list.size() != 2) {
            if (!list.isEmpty()) {
                list.clear();
            }
        }
        this.list = list;
        notifyDataSetChanged();
    }

}
