/*
 * Popup menu with report and block actions, forwarding each tap to a ClickListener the caller
 * registers. The content is built once in the constructor, and the block action and its divider
 * are shown only to a news admin. Showing the popup as a drop-down dims the host activity window
 * to 0.4 alpha, and dismiss restores full opacity.
 */
package com.galvarel.app.news.information.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galvarel.app.base.information.helper.PersonalInfoHelper;
import com.galvarel.app.news.R;

public class PersonalReportWindow extends PopupWindow {

    private Context context;

    private ClickListener clickListener;

    public PersonalReportWindow(Context context) {
        super(context);
        // Focusable, so the popup receives key events such as Back while it is shown.
        setFocusable(true);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View mContentView = inflater.inflate(R.layout.layout_window_personal_report, null);
        setContentView(mContentView);
        // An outside-touchable popup with a background set closes when touched outside; the
        // BitmapDrawable call replaces the ColorDrawable set just before it.
        setOutsideTouchable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setBackgroundDrawable(new BitmapDrawable());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The listener is read at tap time, so setClickListener can be called after construction;
        // a tap with no listener does nothing.
        mContentView.findViewById(R.id.tvReport).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onReportClick();
            }
        });
        mContentView.findViewById(R.id.tvBlock).setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onBlockClick();
            }
        });

        // The admin flag is read only once, here: 1 shows the block action and divider, and any
        // other value hides both. Later changes to personal info do not update an existing window.
        boolean isShow = 1 == PersonalInfoHelper.getInstance().getPersonalInfo().getIsNewsAdmin();
        mContentView.findViewById(R.id.tvBlock).setVisibility(isShow ? View.VISIBLE : View.GONE);
        mContentView.findViewById(R.id.divider).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置背景透明度
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        try {
            // The context must be an Activity; otherwise the cast throws, the exception is only
            // logged, and the window stays undimmed.
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Dims after the popup is shown so the overlay and the dimmed window appear together.
        backgroundAlpha(0.4f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the 0.4 alpha set in showAsDropDown.
        backgroundAlpha(1f);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for the two menu entries; onBlockClick can fire only when the admin flag showed
     * the block entry.
     */
    public interface ClickListener {
        void onReportClick();

        void onBlockClick();
    }

}
