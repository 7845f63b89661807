/*
 * Inflates a fixed layout with a left icon, centered text, right text and right icon into itself,
 * filling them from XML attributes. Any icon or text that is missing is hidden with GONE rather
 * than left empty, so the row collapses around what is present. The setText and setDrawable
 * helpers apply the same show-or-hide rule to any view passed in.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.baselib.R;

/**
 * @description: 图标+文字 = 文字+图标
 */
public class UserFunctionHorItem extends FrameLayout {

    private Drawable ivLeftDrawable;
    private Drawable ivRightDrawable;
    private String tvCenterText;
    private String tvRightText;

    private ImageView ivLeft;
    private ImageView ivRight;
    private TextView tvCenter;
    private TextView tvRight;

    public UserFunctionHorItem(Context context) {
        super(context);
        // Without attributes all four fields are null, so every icon and text in the inflated
        // layout starts hidden.
        init(context, null);
    }

    public UserFunctionHorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public UserFunctionHorItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs){
        if (attrs!=null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserFunctionHorItem);
            if (typedArray!=null){
                ivLeftDrawable = typedArray.getDrawable(R.styleable.UserFunctionHorItem_iv_left);
                ivRightDrawable = typedArray.getDrawable(R.styleable.UserFunctionHorItem_iv_right);
                tvCenterText = typedArray.getString(R.styleable.UserFunctionHorItem_tv_center_text);
                tvRightText = typedArray.getString(R.styleable.UserFunctionHorItem_tv_right_text);
                typedArray.recycle();
            }
        }
        initView();
    }

    private void initView(){
        // Clearing first keeps a second call from stacking another copy of the layout, since
        // inflate attaches to this view.
        removeAllViews();
        View view = View.inflate(getContext(), R.layout.view_user_function_hor_item,this);
        tvCenter = view.findViewById(R.id.tv_center);
        tvRight = view.findViewById(R.id.tv_right);
        ivLeft = view.findViewById(R.id.iv_left);
        ivRight = view.findViewById(R.id.iv_right);

        setText(tvCenter,tvCenterText);
        setText(tvRight,tvRightText);
        setDrawable(ivLeft,ivLeftDrawable);
        setDrawable(ivRight,ivRightDrawable);
    }

    /**
     * A null drawable hides the image rather than clearing it; a non-null one makes it visible
     * again.
     */
    public void setDrawable(ImageView imageView,Drawable drawable){
        if (drawable == null){
            ViewUtils.setVisible(imageView,GONE);
            return;
        }
        ViewUtils.setVisible(imageView,VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setText(TextView textView,String text){
        // Both null and empty strings hide the text view.
        if (TextUtils.isEmpty(text)){
            ViewUtils.setVisible(textView,GONE);
            return;
        }
        ViewUtils.setVisible(textView,VISIBLE);
        textView.setText(text);
    }
}
