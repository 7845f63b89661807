/*
 * A sortable column header. It inflates text_order_view into itself, shows a label and a sort icon
 * chosen by statue, and reports clicks to funClick. Setters must be called before init(), because
 * init reads statue, text, width and height only once. Later setter calls do not redraw the view.
 * Calling init again would inflate a second copy of the layout.
 */
package com.galvarel.app.score.ui.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.score.R;

import kotlin.jvm.functions.Function2;

public class TextOrderView extends LinearLayout {
    /**
     * Receives (new statue, index) on each click. Its Integer return value is ignored.
     */
    Function2<Integer, Integer,Integer> funClick;
    int statue = 1;
    // 0不显示 1 没排序 2 降序  3 升序
    int width;
    int height;
    String text;
    int index = 0;

    public TextOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextOrderView setFunClick(Function2<Integer, Integer, Integer> funClick) {
        this.funClick = funClick;
        return this;
    }

    public TextOrderView setWidth(int width) {
        this.width = width;
        return this;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public TextOrderView(Context context) {
        this(context, null);
    }

    public TextOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        // With attachToRoot true, inflate returns this view itself. The click listener therefore
        // covers the whole header, and findViewById searches its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.text_order_view, this, true);
        // Any state other than 2, including 1 (unsorted), becomes 2 (descending), and 2 becomes 3.
        // The first click is therefore always descending. The click changes only the field and the
        // callback; the icon set below is not redrawn here.
        view.setOnClickListener(v -> {
            if (statue == 2) {
                statue = 3;
            } else {
                statue = 2;
            }
            if (funClick!=null) {
                funClick.invoke(statue,index);
            }
        });
        // Any value outside 1 to 3, such as 0, hides the icon.
        if (statue==1){
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(SkinCompatResources.getDrawable(view.getContext(), R.drawable.icon_paixu_moren));
        }else if (statue==2){
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(SkinCompatResources.getDrawable(view.getContext(), R.drawable.icon_paixu_xiashang));
        }else if (statue==3){
            ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(SkinCompatResources.getDrawable(view.getContext(), R.drawable.icon_paixu_shangxia));
        }else {
            ((ImageView) view.findViewById(R.id.icon)).setVisibility(GONE);
        }
        ((TextView) view.findViewById(R.id.content)).setText(text == null ? "" : text);
        // Zero means keep the layout's own size. Only the non-zero dimensions override
        // layout_container's parameters.
        if (width != 0 || height != 0) {
            LinearLayout layout_container = view.findViewById(R.id.layout_container);
            ViewGroup.LayoutParams layoutParams = layout_container.getLayoutParams();
            if (width != 0) {
                layoutParams.width = width;
            }
            if (height != 0) {
                layoutParams.height = height;
            }
            layout_container.setLayoutParams(layoutParams);
        }
    }
}
