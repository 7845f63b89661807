/*
 * Toggle control that inflates a layout holding a text label, a container and a check icon. It
 * reads its label, text size and starting state from XML, then flips between selected and
 * unselected on each click. The selection flag lives in the isSelected field. onClick, setSelected
 * and applySkin all push that flag to the label and container through alterView, and only onClick
 * reports the new state to the single registered listener.
 */
package com.galvarel.app.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.github.zalsabex.support.widget.SkinCompatHelper;
import com.github.zalsabex.support.widget.SkinCompatSupportable;
import com.galvarel.app.base.common.utils.DisplayUtil;
import com.galvarel.app.baselib.R;

public class SelectorView extends RelativeLayout implements View.OnClickListener, SkinCompatSupportable {
    private Context mContext;
    private LinearLayout ivSelect;
    private TextView tvSelect;
    private ImageView ivCheckStatus;
    private OnSelectedListener listener;
    private boolean isSelected = false;
    private float textSize;
    private int selectedDrawableId;
    private int unSelectedDrawableId;
    private int selectColor;
    private int unSelectColorId;

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(attrs, defStyleAttr);

    }

    private void initView(AttributeSet attrs, int defStyleAttr) {
        // Inflating must come before the lookups, since the children are found inside the inflated
        // layout.
        LayoutInflater.from(mContext).inflate(R.layout.view_selector_layout, this);
        ivSelect = findViewById(R.id.iv_select_tab);
        tvSelect = findViewById(R.id.tv_select_tab);
        ivCheckStatus = findViewById(R.id.ivCheckStatus);
        try {
            TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SelectorView, defStyleAttr, 0);
            selectColor = ta.getColor(R.styleable.SelectorView_selectedColor, 0xffd2b79c);
            unSelectColorId = ta.getResourceId(R.styleable.SelectorView_unselectedColor, 0);

            String text = ta.getString(R.styleable.SelectorView_sv_text);
            setTabText(text);
            // The default is 12sp converted to pixels, which setTabTextSize applies in pixel
            // units.
            textSize = ta.getDimension(R.styleable.SelectorView_sv_textSize, DisplayUtil.sp2px(12));
            setTabTextSize(textSize);

            isSelected = ta.getBoolean(R.styleable.SelectorView_isSelected, false);
            selectedDrawableId = ta.getResourceId(R.styleable.SelectorView_selectedDrawable, R.drawable.icon_xz_02);
            unSelectedDrawableId = ta.getResourceId(R.styleable.SelectorView_unselectedDrawable, R.drawable.icon_xz_01);

            // Pushes the starting state from XML to the children before any click.
            alterView(isSelected);
            ta.recycle();
            requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try, so the view stays clickable even if reading the attributes fails.
        setOnClickListener(this);
    }

    private void setTabTextSize(float size) {
        if (tvSelect != null) {
            tvSelect.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setTabText(String text) {
        if (tvSelect != null) {
            tvSelect.setText(text == null ? ("") : text);
        }
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void addSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Toggles the stored flag: false becomes true, the children are marked selected and the
        // listener receives true.
        isSelected = !isSelected;
        alterView(isSelected);
        if (listener != null) {
            listener.onSelected(isSelected);
        }
    }

    /**
     * Only the label and the container receive the state; the check icon is not touched here.
     */
    private void alterView(boolean isSelected) {
        tvSelect.setSelected(isSelected);
        ivSelect.setSelected(isSelected);
    }

    private int getUnSelectColor(){
        unSelectColorId= SkinCompatHelper.checkResourceId(unSelectColorId);
        if (unSelectColorId==0) {
            return SkinCompatResources.getColor(getContext(), R.color.skin_afafaf_66ffffff);
        }
        return  SkinCompatResources.getColor(getContext(), unSelectColorId);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets only the field and the children. super is not called, so the parent View's own selected
     * state stays as it was and isSelected() reports this field.
     */
    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        alterView(isSelected);
    }

    /**
     * Re-applies the stored state to the children when the skin framework calls back after a skin
     * change.
     */
    @Override
    public void applySkin() {
        alterView(isSelected);
    }

    public interface OnSelectedListener {
        void onSelected(boolean isSelected);
    }
}
