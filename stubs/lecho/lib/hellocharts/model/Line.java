// Stand-in for hellocharts' Line as the app's modified copy has it: the served 1.5.8 members its
// renderers call, plus middle values, a fill colour and a coordinate-line switch (held here; the
// served renderer does not draw them).
package lecho.lib.hellocharts.model;

import android.graphics.PathEffect;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.util.ChartUtils;

public class Line {

    public static final int UNINITIALIZED = 0;

    private int color = ChartUtils.DEFAULT_COLOR;
    private int pointColor = UNINITIALIZED;
    private int darkenColor = ChartUtils.DEFAULT_DARKEN_COLOR;
    private int fillColor = UNINITIALIZED;
    private int areaTransparency = 64;
    private int strokeWidth = 3;
    private int pointRadius = 6;
    private boolean hasPoints = true;
    private boolean hasLines = true;
    private boolean hasLabels;
    private boolean hasLabelsOnlyForSelected;
    private boolean hasCoordinateLine = true;
    private boolean isCubic;
    private boolean isSquare;
    private boolean isFilled;
    private ValueShape shape = ValueShape.CIRCLE;
    private PathEffect pathEffect;
    private LineChartValueFormatter formatter = new SimpleLineChartValueFormatter();
    private List<PointValue> values = new ArrayList<>();
    private List<PointValue> middleValues = new ArrayList<>();

    public Line() {
    }

    public Line(List<PointValue> values) {
        setValues(values);
    }

    public Line(Line line) {
        color = line.color;
        pointColor = line.pointColor;
        darkenColor = line.darkenColor;
        fillColor = line.fillColor;
        areaTransparency = line.areaTransparency;
        strokeWidth = line.strokeWidth;
        pointRadius = line.pointRadius;
        hasPoints = line.hasPoints;
        hasLines = line.hasLines;
        hasLabels = line.hasLabels;
        hasLabelsOnlyForSelected = line.hasLabelsOnlyForSelected;
        hasCoordinateLine = line.hasCoordinateLine;
        isCubic = line.isCubic;
        isSquare = line.isSquare;
        isFilled = line.isFilled;
        shape = line.shape;
        pathEffect = line.pathEffect;
        formatter = line.formatter;
        for (PointValue value : line.values) {
            values.add(new PointValue(value));
        }
        for (PointValue value : line.middleValues) {
            middleValues.add(new PointValue(value));
        }
    }

    public void update(float scale) {
        for (PointValue value : values) {
            value.update(scale);
        }
    }

    public void finish() {
        for (PointValue value : values) {
            value.finish();
        }
    }

    public List<PointValue> getValues() {
        return values;
    }

    public void setValues(List<PointValue> values) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    public List<PointValue> getMiddleValues() {
        return middleValues;
    }

    public void setMiddleValues(List<PointValue> middleValues) {
        this.middleValues = middleValues == null ? new ArrayList<>() : middleValues;
    }

    public int getColor() {
        return color;
    }

    public Line setColor(int color) {
        this.color = color;
        if (pointColor == UNINITIALIZED) {
            darkenColor = ChartUtils.darkenColor(color);
        }
        return this;
    }

    public int getPointColor() {
        return pointColor == UNINITIALIZED ? color : pointColor;
    }

    public Line setPointColor(int pointColor) {
        this.pointColor = pointColor;
        darkenColor = ChartUtils.darkenColor(pointColor == UNINITIALIZED ? color : pointColor);
        return this;
    }

    public int getDarkenColor() {
        return darkenColor;
    }

    /**
     * The area colour under a filled line; the line colour when none is set.
     */
    public int getFillColor() {
        return fillColor == UNINITIALIZED ? color : fillColor;
    }

    public Line setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    /**
     * Every line keeps the default of 64 here, because this stub has no setAreaTransparency,
     * unlike hellocharts' Line.
     */
    public int getAreaTransparency() {
        return areaTransparency;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public Line setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public boolean hasPoints() {
        return hasPoints;
    }

    public Line setHasPoints(boolean hasPoints) {
        this.hasPoints = hasPoints;
        return this;
    }

    public boolean hasLines() {
        return hasLines;
    }

    public Line setHasLines(boolean hasLines) {
        this.hasLines = hasLines;
        return this;
    }

    public boolean hasLabels() {
        return hasLabels;
    }

    public Line setHasLabels(boolean hasLabels) {
        this.hasLabels = hasLabels;
        if (hasLabels) {
            hasLabelsOnlyForSelected = false;
        }
        return this;
    }

    public boolean hasLabelsOnlyForSelected() {
        return hasLabelsOnlyForSelected;
    }

    public Line setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
        this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
        if (hasLabelsOnlyForSelected) {
            hasLabels = false;
        }
        return this;
    }

    public boolean hasCoordinateLine() {
        return hasCoordinateLine;
    }

    public Line setHasCoordinateLine(boolean hasCoordinateLine) {
        this.hasCoordinateLine = hasCoordinateLine;
        return this;
    }

    /**
     * The radius is fixed at 6 in this stub, which has no setPointRadius, unlike hellocharts'
     * Line.
     */
    public int getPointRadius() {
        return pointRadius;
    }

    public boolean isCubic() {
        return isCubic;
    }

    public Line setCubic(boolean isCubic) {
        this.isCubic = isCubic;
        if (isCubic) {
            isSquare = false;
        }
        return this;
    }

    /**
     * Always false here, since this stub has no setSquare as hellocharts' Line does, so the
     * clearing in setCubic finds it already false.
     */
    public boolean isSquare() {
        return isSquare;
    }

    public boolean isFilled() {
        return isFilled;
    }

    public Line setFilled(boolean isFilled) {
        this.isFilled = isFilled;
        return this;
    }

    public ValueShape getShape() {
        return shape;
    }

    public Line setShape(ValueShape shape) {
        this.shape = shape;
        return this;
    }

    /**
     * Always null here, since this stub has no setPathEffect as hellocharts' Line does.
     */
    public PathEffect getPathEffect() {
        return pathEffect;
    }

    public LineChartValueFormatter getFormatter() {
        return formatter;
    }

    public Line setFormatter(LineChartValueFormatter formatter) {
        if (formatter != null) {
            this.formatter = formatter;
        }
        return this;
    }
}
