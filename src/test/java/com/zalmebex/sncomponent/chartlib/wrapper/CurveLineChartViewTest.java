/*
 * Feeds day values to CurveLineChartView and reads back the hellocharts model. Each point sits at
 * x equal to its day index, middle points sit halfway between days, x-axis labels come from the
 * day names, and the y range starts at 0 with its top rounded up plus headroom. The second test
 * sets a large week and then a small one, to check that the ticks and both viewports follow the
 * latest data instead of keeping the earlier range.
 */
package com.zalmebex.sncomponent.chartlib.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.Viewport;

/** A day curve gets one point per day, middle points between days and a rounded y range. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurveLineChartViewTest {

    @Test
    public void pointsFollowTheDaysAndTheTopIsRoundedUpWithHeadroom() {
        CurveLineChartView chart = new CurveLineChartView(RuntimeEnvironment.getApplication());

        // A second one-value list and a false flag are also passed. Only the first line and the
        // axes are asserted.
        chart.setData(Arrays.asList(new CurveLineChartView.CurveLineData("Mon", 40),
                        new CurveLineChartView.CurveLineData("Tue", 250)),
                Arrays.asList(new CurveLineChartView.CurveLineData("", 120)), false);

        Line line = chart.getLineChartData().getLines().get(0);
        assertEquals(250f, line.getValues().get(1).getY(), 0f);
        assertEquals(1f, line.getValues().get(1).getX(), 0f);
        // 0.5 is the midpoint between day 0 and day 1.
        assertEquals(0.5f, line.getMiddleValues().get(0).getX(), 0f);
        assertEquals("Tue", new String(chart.getLineChartData().getAxisXBottom().getValues().get(1).getLabelAsChars()));
        // 250 rounds up to 300, a step of 38 and a top one step above the last tick
        Viewport v = chart.getMaximumViewport();
        assertEquals(0f, v.bottom, 0f);
        // Last tick 38 × 8 = 304, and top 304 + 38 = 342.
        assertEquals(342f, v.top, 0f);
    }

    @Test
    public void aSmallWeekAfterALargeOneGetsTheSmallWeeksOwnRange() {
        CurveLineChartView chart = new CurveLineChartView(RuntimeEnvironment.getApplication());
        // 25000 sets a far larger range first. If that range were kept, the small week would look
        // almost flat.
        chart.setData(Arrays.asList(new CurveLineChartView.CurveLineData("Mon", 400),
                new CurveLineChartView.CurveLineData("Tue", 25000)), false);

        // the user switches to a week with small values
        chart.setData(Arrays.asList(new CurveLineChartView.CurveLineData("Mon", 40),
                new CurveLineChartView.CurveLineData("Tue", 250)), false);

        List<AxisValue> ticks = chart.getLineChartData().getAxisYLeft().getValues();
        // Nine ticks are 0 to 8 steps of 38. Tick 1 is 38 and tick 8 is 304.
        assertEquals(9, ticks.size());
        assertEquals(38f, ticks.get(1).getValue(), 0f);
        assertEquals(304f, ticks.get(8).getValue(), 0f);
        assertEquals(342f, chart.getMaximumViewport().top, 0f);
        // The current viewport must also drop the old range, not only the maximum one, or the view
        // would stay on the earlier week's scale.
        assertEquals(342f, chart.getCurrentViewport().top, 0f);
    }
}
