/*
 * Label view that inflates label_material_layout into itself and shows a MaterialLabel as a
 * background image, a text color and a name. The child views are looked up once in init, and
 * setLabel writes all three values in turn.
 */
package com.galvarel.app.base.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout;
import com.galvarel.app.base.material.entity.MaterialLabel;
import com.galvarel.app.baselib.R;

public class MaterialLabelView extends SkinCompatFrameLayout {
    private ImageView imageView;
    private TextView textView;

    public MaterialLabelView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MaterialLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MaterialLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Passing true attaches the inflated layout to this view, so findViewById below searches
        // it.
        LayoutInflater.from(context).inflate(R.layout.label_material_layout,this,true);
        textView =  findViewById(R.id.tv_id);
        imageView =  findViewById(R.id.iv_id);
    }

    /**
     * A null label returns early and keeps the previous content. Errors such as an unknown
     * resource id are printed and swallowed, so any earlier steps stay applied.
     */
    public void setLabel(MaterialLabel label){
        if (label == null){
            return;
        }
        try {
            imageView.setBackgroundResource(label.getBgResId());
            textView.setTextColor(label.getColor());
            textView.setText(label.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
