/*
 * Shows a dialog with a title, up to three option rows and a cancel row, each with its own click
 * callback. The setters only store labels, listeners and the checked index. onCreate applies them
 * once, so they must be called before the first show. A checked index of 0, 1 or 2 shows that
 * row's check image and marks its text as selected. The third row is made visible only when its
 * label is non-empty.
 */
package com.galvarel.app.base.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.baselib.R;

public class VideoDialog extends Dialog {

    private TextView cancelTv, titleTv, txtItemOne, txtItemTwo, txtItemThree;
    private ImageView imgItemOneChecked, imgItemTwoChecked, imgItemThreeChecked;
    private View oneLineTv, twoLineTv, threeLineTv;
    private String cancelStr, oneStr, twoStr, threeStr, titleStr;
    private onOnclickListener oneLineOnclickListener, twoLineOnclickListener, threeLineOnclickListener, cancelOnclickListener;
    /**
     * -1 means no row is checked. Only 0, 1 and 2 are acted on in initData.
     */
    private int imgCheckedIndex = -1;

    public VideoDialog(Context context) {
        super(context, R.style.VideoDialog);
    }

    /**
     * This overloads Dialog.setTitle for String arguments. The text reaches the view only in
     * initData, so calling it after the dialog is created has no effect.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setCancelOnclickListener(String str, onOnclickListener onNoOnclickListener) {
        // A null label keeps the previous one, but the listener is replaced even when it is null.
        if (str != null) {
            cancelStr = str;
        }
        cancelOnclickListener = onNoOnclickListener;
    }

    public void setOneOnclickListener(String str, onOnclickListener onYesOnclickListener) {
        if (str != null) {
            oneStr = str;
        }
        oneLineOnclickListener = onYesOnclickListener;
    }

    public void setTwoOnclickListener(String str, onOnclickListener onYesOnclickListener) {
        if (str != null) {
            twoStr = str;
        }
        twoLineOnclickListener = onYesOnclickListener;
    }

    public void setThreeOnclickListener(String str, onOnclickListener onYesOnclickListener) {
        if (str != null) {
            threeStr = str;
        }
        threeLineOnclickListener = onYesOnclickListener;
    }

    public interface onOnclickListener {
        void onClick();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_video_line);
        setCanceledOnTouchOutside(false);//点击外部不可关闭

        // initView must run first, because initData, initEvent and the setText calls below all use
        // the views it looks up.
        initView();
        initData();
        initEvent();
        // The first two rows always get their text set; a label that was never supplied leaves the
        // row blank.
        txtItemOne.setText(oneStr);
        txtItemTwo.setText(twoStr);
        // An empty third label leaves the row at the layout's visibility, so it is not shown here.
        if (!TextUtils.isEmpty(threeStr)) {//如果为空，就隐藏第三行
            threeLineTv.setVisibility(View.VISIBLE);
            txtItemThree.setText(threeStr);
        }
    }

    /**
     * This is read only in initData during onCreate, so it must be set before the first show.
     */
    public void setImgCheckedIndex(int index) {
        imgCheckedIndex = index;
    }

    /**
     * None of these handlers dismiss the dialog; closing it is left to each callback.
     */
    private void initEvent() {
        //第一行
        oneLineTv.setOnClickListener(v -> {
            if (oneLineOnclickListener != null) {
                oneLineOnclickListener.onClick();
            }
        });

        //第二行
        twoLineTv.setOnClickListener(v -> {
            if (twoLineOnclickListener != null) {
                twoLineOnclickListener.onClick();
            }
        });
        //第三行
        threeLineTv.setOnClickListener(v -> {
            if (threeLineOnclickListener != null) {
                threeLineOnclickListener.onClick();
            }
        });

        //取消
        cancelTv.setOnClickListener(v -> {
            if (cancelOnclickListener != null) {
                cancelOnclickListener.onClick();
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (cancelStr != null) {
            cancelTv.setText(cancelStr);
        }
        // For example, index 1 shows the second check image and gives txtItemTwo the selected
        // state.
        if (imgCheckedIndex == 0) {
            imgItemOneChecked.setVisibility(View.VISIBLE);
            setSelectView(txtItemOne);
        } else if (imgCheckedIndex == 1) {
            imgItemTwoChecked.setVisibility(View.VISIBLE);
            setSelectView(txtItemTwo);
        } else if (imgCheckedIndex == 2) {
            imgItemThreeChecked.setVisibility(View.VISIBLE);
            setSelectView(txtItemThree);
        }
    }

    private void setSelectView(View view) {
        // All three rows are cleared first, so at most one row is marked selected.
        txtItemOne.setSelected(false);
        txtItemTwo.setSelected(false);
        txtItemThree.setSelected(false);
        view.setSelected(true);
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.titleTv);
        oneLineTv = findViewById(R.id.oneLineTv);
        twoLineTv = findViewById(R.id.twoLineTv);
        threeLineTv = findViewById(R.id.threeLineTv);
        cancelTv = (TextView) findViewById(R.id.cancelTv);
        txtItemOne = (TextView) findViewById(R.id.txtItemOne);
        txtItemTwo = (TextView) findViewById(R.id.txtItemTwo);
        txtItemThree = (TextView) findViewById(R.id.txtItemThree);
        imgItemOneChecked = (ImageView) findViewById(R.id.imgItemOneChecked);
        imgItemTwoChecked = (ImageView) findViewById(R.id.imgItemTwoChecked);
        imgItemThreeChecked = (ImageView) findViewById(R.id.imgItemThreeChecked);
        imgItemOneChecked = (ImageView) findViewById(R.id.imgItemOneChecked);
        imgItemTwoChecked = (ImageView) findViewById(R.id.imgItemTwoChecked);
        imgItemThreeChecked = (ImageView) findViewById(R.id.imgItemThreeChecked);
    }
}
