// Stand-in for NewbieGuide's GuidePage: one page of a guide, its highlighted areas (a view or a
// rectangle) and its own layout.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<Object> highLights = new ArrayList<>();
    private int layoutResId;
    private OnLayoutInflatedListener onLayoutInflatedListener;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    /**
     * Both addHighLight forms keep only the view or rectangle. The RelativeGuide, shape and
     * rounding that NewbieGuide draws with are dropped.
     */
    public GuidePage addHighLight(View view, RelativeGuide relativeGuide) {
        highLights.add(view);
        return this;
    }

    public GuidePage addHighLight(RectF rectF, HighLight.Shape shape, int round) {
        highLights.add(rectF);
        return this;
    }

    public GuidePage setLayoutRes(int resId) {
        layoutResId = resId;
        return this;
    }

    public GuidePage setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        onLayoutInflatedListener = listener;
        return this;
    }

    public List<Object> getHighLights() {
        return highLights;
    }
}
