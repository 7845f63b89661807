/*
 * A full-width dialog anchored to the bottom of the screen, holding three wheel pickers side by
 * side, a title, and cancel and OK buttons that pass each column's chosen item to a callback. Its
 * views are built only in onCreate, which runs on the first show(), so setTitle, setItems and the
 * button setters throw before then. textSize and itemVerticalSpace are read only during that
 * build, so they must be set before the first show. Columns whose item array is null or empty are
 * hidden and report null, and the callback's return value decides whether the dialog dismisses
 * itself.
 */
package com.galvarel.app.base.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

import jsc.kit.wheel.base.IWheel;
import jsc.kit.wheel.base.WheelItemView;

/**
 * 自定义三列滚轮选择弹窗
 *
 */
public class ThreeColumnWheelDialog<T0 extends IWheel, T1 extends IWheel, T2 extends IWheel> extends Dialog {

    private TextView tvTitle;
    /**
     * Only the emptiness of this text is read: while any shown wheel is scrolling, OK clicks are
     * ignored unless the text is empty.
     */
    private CharSequence clickTipsWhenIsScrolling = "Scrolling, wait a minute.";
    private OnClickCallBack<T0, T1, T2> cancelCallBack = null;
    private OnClickCallBack<T0, T1, T2> okCallBack = null;

    private T0[] items0;
    private T1[] items1;
    private T2[] items2;
    private float textSize;
    private int itemVerticalSpace;
    /**
     * Created in initView, and null until the dialog is first shown.
     */
    private WheelItemView wheelItemView0, wheelItemView1, wheelItemView2;
    private TextView tvCancel, tvOK;
    private boolean isViewInitialized = false;  // 是否已初始化 view
    private int maskLineColor = Color.parseColor("#dddddd");


    /**
     * The public constructor fixes the theme to the common dialog style.
     */
    private ThreeColumnWheelDialog(Context context, final int theme) {
        super(context, theme);
    }


    /**
     * Constructor
     *
     * @param context
     */
    public ThreeColumnWheelDialog(Context context) {
        this(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // Window setup is wrapped, so a missing window or a failure in its attributes is only
        // logged, and the content view is still set.
        try {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawableResource(R.color
                .transparent);
            dialogWindow.setWindowAnimations(R.style.dialog_bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.dialog_wheel_custom_layout);
        initView();
    }

    private void initView() {
        isViewInitialized = true;
        LinearLayout lyPickerContainer = (LinearLayout) findViewById(R.id.wheel_id_picker_container);
        lyPickerContainer.setGravity(Gravity.CENTER);
        // Each wheel gets width 0 and weight 1, so the three share the container width equally.
        lyPickerContainer.addView(wheelItemView0 = new WheelItemView(lyPickerContainer.getContext()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        lyPickerContainer.addView(wheelItemView1 = new WheelItemView(lyPickerContainer.getContext()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        lyPickerContainer.addView(wheelItemView2 = new WheelItemView(lyPickerContainer.getContext()), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        // A size or spacing of zero or less leaves the wheel defaults in place.
        if (textSize > 0) {
            wheelItemView0.setTextSize(textSize);
            wheelItemView1.setTextSize(textSize);
            wheelItemView2.setTextSize(textSize);
        }
        // Text and mask line colours come from skin-aware resources and are resolved here when the
        // views are built.
        wheelItemView0.setTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_505B71_CCFFFFFF));
        wheelItemView1.setTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_505B71_CCFFFFFF));
        wheelItemView2.setTextColor(SkinCompatResources.getColor(getContext(),R.color.skin_505B71_CCFFFFFF));
        if (itemVerticalSpace > 0) {
            wheelItemView0.setItemVerticalSpace(itemVerticalSpace);
            wheelItemView1.setItemVerticalSpace(itemVerticalSpace);
            wheelItemView2.setItemVerticalSpace(itemVerticalSpace);
        }
        wheelItemView0.setMaskLineColor(SkinCompatResources.getColor(getContext(),R.color.skin_E9EDF4_181920));
        wheelItemView1.setMaskLineColor(SkinCompatResources.getColor(getContext(),R.color.skin_E9EDF4_181920));
        wheelItemView2.setMaskLineColor(SkinCompatResources.getColor(getContext(),R.color.skin_E9EDF4_181920));
        // Offsets start at zero, and setItems later shifts the outer wheels.
        wheelItemView0.setTotalOffsetX(0);
        wheelItemView1.setTotalOffsetX(0);
        wheelItemView2.setTotalOffsetX(0);

        tvTitle = (TextView) findViewById(R.id.wheel_id_title_bar_title);
        tvCancel = (TextView) findViewById(R.id.wheel_id_title_bar_cancel);
        tvOK = (TextView) findViewById(R.id.wheel_id_title_bar_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no cancel callback the button just dismisses the dialog. Otherwise the
                // callback gets each shown column's selected item, with null for hidden ones;
                // returning false dismisses the dialog, and returning true keeps it open.
                if (cancelCallBack == null) {
                    ThreeColumnWheelDialog.this.dismiss();
                } else if (!cancelCallBack.callBack(v,
                        wheelItemView0.isShown() ? items0[wheelItemView0.getSelectedIndex()] : null,
                        wheelItemView1.isShown() ? items1[wheelItemView1.getSelectedIndex()] : null,
                        wheelItemView2.isShown() ? items2[wheelItemView2.getSelectedIndex()] : null)) {
                    ThreeColumnWheelDialog.this.dismiss();
                }
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike cancel, OK holds back the callback while a shown wheel is still
                // scrolling, so a selection still in motion is not reported.
                if (okCallBack == null) {
                    ThreeColumnWheelDialog.this.dismiss();
                } else if (!isScrolling() || TextUtils.isEmpty(clickTipsWhenIsScrolling)) {
                    if (!okCallBack.callBack(v,
                            wheelItemView0.isShown() ? items0[wheelItemView0.getSelectedIndex()] : null,
                            wheelItemView1.isShown() ? items1[wheelItemView1.getSelectedIndex()] : null,
                            wheelItemView2.isShown() ? items2[wheelItemView2.getSelectedIndex()] : null)) {
                        ThreeColumnWheelDialog.this.dismiss();
                    }
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The layout is applied again after super.show() so the window spans the screen width and
        // takes its content's height.
        if (getWindow() != null){
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence text) {
        ensureIsViewInitialized();
        tvTitle.setText(text);
    }



    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }


    public void setItemVerticalSpace(int itemVerticalSpace) {
        this.itemVerticalSpace = itemVerticalSpace;
    }



    public void setOKButton(CharSequence ok, OnClickCallBack<T0, T1, T2> callBack) {
        ensureIsViewInitialized();
        tvOK.setText(ok);
        this.okCallBack = callBack;
    }

    public void setCancelButton(CharSequence cancel, OnClickCallBack<T0, T1, T2> callBack) {
        ensureIsViewInitialized();
        tvCancel.setText(cancel);
        this.cancelCallBack = callBack;
    }

    /**
     * A totalOffsetX of -1 means the wheel_picker_total_offset_x dimension is used; any other
     * value is used as given.
     */
    public void setItems(T0[] items0, T1[] items1, T2[] items2, int totalOffsetX) {
        ensureIsViewInitialized();
        int offset = totalOffsetX == -1 ? getContext().getResources().getDimensionPixelSize(R.dimen.wheel_picker_total_offset_x) : totalOffsetX;
        this.items0 = items0;
        this.items1 = items1;
        this.items2 = items2;
        // The arrays are kept for index lookup in the click handlers, so each wheel's selected
        // index must be valid for its own array.
        updateShowPicker(wheelItemView0, items0);
        updateShowPicker(wheelItemView1, items1);
        updateShowPicker(wheelItemView2, items2);
        updateOffsetX(offset);
    }

    /**
     * Only shown columns are moved, and the indices for hidden columns are ignored.
     */
    public void setSelected(int itemIndex0, int itemIndex1, int itemIndex2, boolean withAnimation) {
        executeSelected(wheelItemView0, itemIndex0, withAnimation);
        executeSelected(wheelItemView1, itemIndex1, withAnimation);
        executeSelected(wheelItemView2, itemIndex2, withAnimation);
    }

    private boolean isScrolling() {
        return isScrolling(wheelItemView0) || isScrolling(wheelItemView1) || isScrolling(wheelItemView2);
    }

    private void ensureIsViewInitialized() {
        if (!isViewInitialized) {
            throw new IllegalStateException("View wasn't initialized, call show() first.");
        }
    }

    /**
     * A null or empty array hides the wheel with GONE. That makes isShown false and leaves the
     * column out of callbacks, selection and offsets.
     */
    private void updateShowPicker(WheelItemView wheelItemView, IWheel[] items) {
        boolean isHide = items == null || items.length == 0;
        wheelItemView.setVisibility(isHide ? View.GONE : View.VISIBLE);
        if (!isHide) {
            wheelItemView.setItems(items);
        }
    }

    private void executeSelected(WheelItemView wheelItemView, int itemIndex, boolean withAnimation) {
        if (wheelItemView.isShown()) {
            wheelItemView.setSelectedIndex(itemIndex, withAnimation);
        }
    }


    /**
     * Every visible wheel is first reset to 0. Only when all three are visible does the first
     * shift by +oddX and the last by -oddX, so oddX 20 gives +20, 0 and -20. With two visible
     * columns both stay at 0.
     */
    private void updateOffsetX(int oddX) {
        List<WheelItemView> visibles = new ArrayList<>();
        addVisibleView(visibles, wheelItemView0);
        addVisibleView(visibles, wheelItemView1);
        addVisibleView(visibles, wheelItemView2);
        int i = 0;
        while (i < visibles.size()) {
            visibles.get(i).setTotalOffsetX(0);
            i++;
        }
        if (visibles.size() > 2) {
            visibles.get(0).setTotalOffsetX(oddX);
            visibles.get(visibles.size() - 1).setTotalOffsetX(-oddX);
        }
    }

    private void addVisibleView(List<WheelItemView> visibles, WheelItemView wheelItemView) {
        if (wheelItemView.isShown()) {
            visibles.add(wheelItemView);
        }
    }

    /**
     * Hidden wheels never count as scrolling.
     */
    private boolean isScrolling(WheelItemView wheelItemView) {
        return wheelItemView.isShown() && wheelItemView.isScrolling();
    }


    /**
     * Shared by OK and cancel, and its type parameters follow the item types of the three columns.
     */
    public interface OnClickCallBack<D0, D1, D2> {
        /**
         * 点击事件
         *
         * @param view  触发事件的 View
         * @param data0 选择的第 1 个实体数据
         * @param data1 选择的第 2 个实体数据
         * @param data2 选择的第 3 个实体数据
         * @return 是否要拦截事件（true：拦截事件，阻止事件继续向下分发，此时弹窗不会自动消失，需要手动调用 dismiss() 关闭弹窗；false：继续向下分发事件，此时弹窗会紧接着自动消失）
         */
        boolean callBack(View view, D0 data0, D1 data1, D2 data2);
    }
}
