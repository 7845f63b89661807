/*
 * Shows a single analysis row that compares host and guest. The data is a two-entry Trend list,
 * and each side gets two ring charts with text summaries: one built from the Asia win/lost/draw
 * counts and one from the Dx win/lost/draw counts. update normalises incoming data so the stored
 * list is either empty or holds exactly two entries. getCount therefore reports zero rows, which
 * lets the base table show its empty view, or one row. getView binds entry 0 to the host layouts
 * and entry 1 to the guest layouts, using setYPView and setDXQView, which share the same chart
 * setup, skin-based colors and percentage math.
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
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.zalmebex.sncomponent.chartlib.view.bean.PieChartBean;
import com.zalmebex.sncomponent.chartlib.view.piechart.PieChart;
import com.zalmebex.sncomponent.chartlib.view.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PanLuAdapter extends BaseTableAdapter {
    /**
     * Null until the first update, then either empty or exactly two entries: index 0 for the host,
     * index 1 for the guest.
     */
    private List<Trend> list;
    private String hName, gName;

    public PanLuAdapter(String hostName, String guestName) {
        hName = hostName;
        gName = guestName;
        if (hName == null) hName = "";
        if (gName == null) gName = "";
    }

    @Override
    public int getCount() {
        // One row carries both teams, so any non-empty list gives a count of 1 rather than its
        // size.
        if (list == null || list.isEmpty()) {
            return 0;
        }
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ana_pan_lu_layout, parent, false);
        }
        // Any exception while binding, such as an index error or a missing child view, is printed,
        // and the row is still returned with whatever was bound before the failure.
        try {
            setYPView(convertView.findViewById(R.id.layout_host_yapan), list.get(0), true);
            setDXQView(convertView.findViewById(R.id.layout_host_dxq), list.get(0), true);
            setYPView(convertView.findViewById(R.id.layout_geust_yapan), list.get(1), false);
            setDXQView(convertView.findViewById(R.id.layout_geust_dxq), list.get(1), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Fills one Asia panel: three chart slices in the order win, lost, draw, a colored count line
     * in tv_00 and the win share in tv_01. A null bean is replaced by an empty Trend so the
     * getters still run.
     */
    private void setYPView(View parent, Trend bean, boolean isHost) {
        if (bean == null) bean = new Trend();
        TextView tv00 = parent.findViewById(R.id.tv_00);
        TextView tv01 = parent.findViewById(R.id.tv_01);
        PieChart pieChart = parent.findViewById(R.id.pie_chart);
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setRingWidth(DensityUtil.dip2px(parent.getContext(), 10));
        pieChart.setBackColor(SkinCompatResources.getColor(pieChart.getContext(), R.color.skin_bg_FFFFFF_181920));
        List<PieChartBean> pies = new ArrayList<>();

        PieChartBean chartBean1 = new PieChartBean(StringParser.toFloat(bean.getAsiaAllWin()), "");
        PieChartBean chartBean2 = new PieChartBean(StringParser.toFloat(bean.getAsiaAllLost()), "");
        PieChartBean chartBean3 = new PieChartBean(StringParser.toFloat(bean.getAsiaAllDraw()), "");
        pies.add(chartBean1);
        pies.add(chartBean2);
        pies.add(chartBean3);
        int[][] arrColorRgb;
        // Only the first slice (win) gets the accent color. Lost and draw share one neutral shade
        // picked by the current skin.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            arrColorRgb = new int[][]{{255, 96, 96}, {41, 41, 50}, {41, 41, 50}};
        } else {
            arrColorRgb = new int[][]{{255, 96, 96}, {233, 234, 235}, {233, 234, 235}};
        }
        //红     灰1    灰2
        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pies, null);
        // The text order is win, then draw (only when nonzero), then lost, separated by four
        // spaces, which differs from the slice order in the chart.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTinter.tint(bean.getAsiaAllWin() + AppUtils.getString(R.string.score_win), 0xffff4343))
                .append("    ");
        if (StringParser.toInt(bean.getAsiaAllDraw()) != 0) { //平为0不显示
            builder.append(TextTinter.tint(bean.getAsiaAllDraw() + AppUtils.getString(R.string.score_go), 0xff009900))
                    .append("    ");
        }
        builder.append(TextTinter.tint(bean.getAsiaAllLost() + AppUtils.getString(R.string.score_lose), 0xff4185ff));
        tv00.setText(builder);

        builder = new SpannableStringBuilder();
        // The total sums all three slices, draw included. Example: 6 win, 3 lost and 1 draw give a
        // total of 10, and 6 / 10 * 100 = 60%. If all counts are zero, 0/0 is NaN and the int cast
        // yields 0%.
        int total = 0;
        for (PieChartBean chartBean : pies) {
            total += chartBean.getNum();
        }
        int bili = (int) (StringParser.toFloat(bean.getAsiaAllWin()) / total * 100);
        builder.append(TextTinter.tint(bili + "%", 0xffff4343))
                .append("\n");
        builder.append(TextTinter.tint(AppUtils.getString(R.string.score_win_pan), SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_e6ffffff)));
        tv01.setText(builder);
    }


    /**
     * Same layout and math as setYPView, but fed by the Dx win, lost and draw counts and labelled
     * with fixed characters instead of string resources.
     */
    private void setDXQView(View parent, Trend bean, boolean isHost) {
        if (bean == null) bean = new Trend();
        TextView tv00 = parent.findViewById(R.id.tv_00);
        TextView tv01 = parent.findViewById(R.id.tv_01);
        PieChart pieChart = parent.findViewById(R.id.pie_chart);
        pieChart.setLoading(false);
        pieChart.setDebug(false);
        pieChart.setShowZeroPart(true);
        pieChart.setRingWidth(DensityUtil.dip2px(parent.getContext(), 10));
        pieChart.setBackColor(SkinCompatResources.getColor(pieChart.getContext(), R.color.skin_bg_FFFFFF_181920));
        List<PieChartBean> pies = new ArrayList<>();
        PieChartBean chartBean1 = new PieChartBean(StringParser.toFloat(bean.getDxAllWin()), "");
        PieChartBean chartBean2 = new PieChartBean(StringParser.toFloat(bean.getDxAllLost()), "");
        PieChartBean chartBean3 = new PieChartBean(StringParser.toFloat(bean.getDxAllDraw()), "");
        pies.add(chartBean1);
        pies.add(chartBean2);
        pies.add(chartBean3);
        int[][] arrColorRgb;
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            arrColorRgb = new int[][]{{255, 96, 96}, {41, 41, 50}, {41, 41, 50}};
        } else {
            arrColorRgb = new int[][]{{255, 96, 96}, {233, 234, 235}, {233, 234, 235}};
        }
        //红     灰1    灰2
        pieChart.setArrColorRgb(arrColorRgb);
        pieChart.setData(pies, null);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTinter.tint(bean.getDxAllWin() + "大", 0xffff4343))
                .append("    ");
        if (StringParser.toInt(bean.getDxAllDraw()) != 0) { //平为0不显示
            builder.append(TextTinter.tint(bean.getDxAllDraw() + "走", 0xff009900))
                    .append("    ");
        }
        builder.append(TextTinter.tint(bean.getDxAllLost() + "小", 0xff4185ff));
        tv00.setText(builder);


        builder = new SpannableStringBuilder();
        int total = 0;
        for (PieChartBean chartBean : pies) {
            total += chartBean.getNum();
        }
        // Share of the first count over all three, truncated toward zero: 7 of 9 gives 77%.
        int bili = (int) (StringParser.toFloat(bean.getDxAllWin()) / total * 100);
        builder.append(TextTinter.tint(bili + "%", 0xffff4343))
                .append("\n");
        builder.append(TextTinter.tint("大球", SkinCompatResources.getColor(AppUtils.getContext(), R.color.skin_959db0_e6ffffff)));
        tv01.setText(builder);
    }


    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // A new empty layout is inflated on each call, without reusing convertView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_analysis, parent, false);
    }

    /**
     * Normalises input before storing it. Null becomes empty, and a list with no non-null entry
     * becomes a new empty list. Any other non-empty list that does not hold exactly two entries is
     * cleared in place, which empties the caller's list too.
     */
    public void update(List<Trend> distributions) {
        if (distributions == null) distributions = new ArrayList<>();
        // Stays true unless some entry is non-null, so an empty list also takes the replacement
        // branch.
        boolean isChange = true;
        for (Trend trend : distributions) {
            if (trend != null) {
                isChange = false;
            }
        }
        if (isChange) {
            distributions = new ArrayList<>();
        }
        // Example: three entries are cleared, giving zero rows. Two entries with one null pass
        // through, and the null one is later drawn as an empty Trend.
        if (distributions.size() != 2 && !distributions.isEmpty()) {
            distributions.clear();
        }
        // Stored by reference, not copied.
        list = distributions;
        notifyDataSetChanged();
    }
}
