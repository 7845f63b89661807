/*
 * Shows one draggable overlay bubble, drawn over other apps, that combines all saved suspension
 * entries into one header image and opens the detail activity when tapped. init must run first. It
 * copies the manager's map into datas, registers a forever-observer on the window-data channel
 * that recopies and redraws on each save or remove, builds the layout params, replaces any earlier
 * bubble view and adds the new one. initView draws the image and shows or hides the bubble
 * depending on whether entries exist. show does nothing while the detail activity is open, and
 * that activity calls show again when it is destroyed.
 */
package com.galvarel.app.base.common.manager.levitation.suspension;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.Utils;
import com.galvarel.app.base.common.dialog.CommonTipDialog;
import com.galvarel.app.base.common.manager.levitation.FloatWindowManager;
import com.galvarel.app.base.common.utils.HeaderDrawingUtils;
import com.galvarel.app.base.utils.DpUtil;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 气泡提醒 悬浮窗(多个类型的悬浮窗口)
 */
public class SuspensionWindow {

    /** must be volatile to sync memory */
    private volatile static SuspensionWindow instance = null;
    private WindowManager windowManager;
    View floatView;
    WindowManager.LayoutParams floatViewParams;
    /**
     * width is only used to place the bubble against the right edge; the window itself wraps its
     * content.
     */
    int width = DpUtil.dp2px(AppUtils.getContext(), 66);
    int height = DpUtil.dp2px(AppUtils.getContext(), 62);
    /**
     * This default is replaced by 230dp in init before it is ever applied.
     */
    int y = DpUtil.dp2px(AppUtils.getContext(), 62);
    int yDown = 0;
    int mLastY = 0;
    /** 判断是否执行拖动事件 */
    private boolean mDraging;
    /** 手指按下屏幕时x坐标与控件左边缘的间隔距离 */
    private float mTouchStartX;
    /** 手指按下屏幕时y坐标与控件上边缘的间隔距离 */
    private float mTouchStartY;
    /**
     * Snapshot of the manager's entries, rebuilt from scratch in initData and in the bus observer;
     * its elements are the same objects held in the manager's map.
     */
    List<SuspensionData> datas = new LinkedList<>();

    private SuspensionWindow() {}

    /**
     * Double-checked locking; the volatile field keeps a half-built instance from being seen by
     * another thread.
     */
    public static SuspensionWindow getInstance() {
        if (instance == null) {
            synchronized (SuspensionWindow.class) {
                if (instance == null) {
                    instance = new SuspensionWindow();
                }
            }
        }
        return instance;

    }

    /**
     * Set at the end of every init, even when addView failed; it keeps repeated init calls from
     * registering a second observer.
     */
    private boolean isInit = false;

    public boolean isInit() {
        return isInit;
    }

    void initData() {
        datas.clear();
        for (Map.Entry<String, SuspensionData> entry : SuspensionManager.getInstance().getMapData().entrySet()) {
            datas.add(entry.getValue());
        }

        // observeForever has no lifecycle owner, so this observer stays registered for the life of
        // the process.
        if (!isInit) {
        LiveEventBus
                .get("key_suspension_window_data", Boolean.class)
                .observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        datas.clear();
                        for (Map.Entry<String, SuspensionData> entry : SuspensionManager.getInstance().getMapData().entrySet()) {
                            datas.add(entry.getValue());
                        }
                        // Before init has inflated a view, events only refresh datas.
                        if (floatView != null) {
                            initView(floatView);
                        }
                    }
                });
        }
    }

    public void init(Context context) {
        initData();
        if (windowManager == null) {
            // The application context is used so the singleton does not keep an activity alive.
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenWidth = size.x;
        int screenHeight = size.y;
        // y is reset on every init, but it is only copied into the params when they are first
        // created, so later inits keep the last dragged position.
        y = DpUtil.dp2px(230);
        if (floatViewParams == null) {
            floatViewParams = new WindowManager.LayoutParams();
            floatViewParams.packageName = context.getPackageName();
            floatViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            floatViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the bubble reach windows behind it, and
            // FLAG_NOT_FOCUSABLE keeps key input in the underlying app.
            floatViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for apps; older versions use
            // the system error type.
            floatViewParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            floatViewParams.format = PixelFormat.RGBA_8888;
            floatViewParams.gravity = Gravity.START | Gravity.TOP;
            // Example: a 1080 px wide screen at 3x density gives width 198 px, so x is 882 and the
            // bubble starts 198 px from the right edge.
            floatViewParams.x = screenWidth - width;
            floatViewParams.y = y;
        }

        // The old bubble is removed before a new one is inflated so repeated init calls do not
        // stack views; removal throws if the view was never attached, and that is caught.
        if (floatView != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        floatView = View.inflate(AppUtils.getContext(), R.layout.suspension_window, null);
        // Every branch returns false, so the click listener below still receives taps.
        floatView.setOnTouchListener((v, event) -> {
            final int rawX = (int) event.getRawX();
            final int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Offsets are relative to the view, so the finger keeps its grip point while
                    // dragging.
                    mTouchStartX = event.getX();
                    mTouchStartY = event.getY();
                    floatViewParams.alpha = 1.0f;
                    windowManager.updateViewLayout(floatView, floatViewParams);
                    mDraging = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // 初始化两项监测参数
                    mTouchStartY = mTouchStartX = 0f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    final float mMoveStartY = event.getY();
                    // 如果移动量大于3才移动
                    if (Math.abs(mTouchStartY - mMoveStartY) > 3) {
                        // 更新浮动窗口位置参数
                        mDraging = true;
                        // Only y changes, so the bubble moves vertically and stays at its x. With
                        // rawY 800 and a grip offset of 20, the window top becomes 780.
                        floatViewParams.y = (int) (rawY - mTouchStartY);
                        windowManager.updateViewLayout(floatView, floatViewParams);  //刷新显示
                        return false;//此处必须返回false，否则OnClickListener获取不到监听
                    }
                    break;
            }
            return false;
        });
        floatView.setOnClickListener(v -> {
            // mDraging is set by a move and cleared on the next press, so releasing after a drag
            // does not open the detail screen.
            if (!mDraging) {
                goSuspensionWindowDetail();

            }
        });

        floatView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Callbacks with an all-zero rectangle are ignored. In landscape the bubble hides
            // itself whenever it lays out.
            if (left == 0 && right == 0 && top == 0 && bottom == 0) {
                return;
            }
            if (AppUtils.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                hide();
            }
        });
        try {
            windowManager.addView(floatView, floatViewParams);
            // initView also runs when addView succeeds, so the image and visibility match datas
            // immediately.
            initView(floatView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        isInit = true;
    }
    int lastY = 0;
    /**
     * Type 4 entries get the first character of their trimmed title as img before the list goes to
     * HeaderDrawingUtils. Because datas shares objects with the manager, the change is visible in
     * the map but is not stored until the next save.
     */
    void initView(View floatView) {
        ImageView ivHeader = floatView.findViewById(R.id.ivHeader);
        for (int i = 0; i < datas.size(); i++) {
            SuspensionData suspensionData = datas.get(i);
            if (suspensionData.getType() == 4) {
                if (!TextUtils.isEmpty(suspensionData.getTitle().trim())) {
                    String s = suspensionData.getTitle().trim().substring(0, 1);
                    suspensionData.setImg(s);
                }
            }
        }

        if (datas.size() > 0) {
            show();
            // The callback may arrive off the main thread, so the bitmap is posted to the UI
            // thread before it touches the ImageView; a null bitmap leaves the previous image.
            HeaderDrawingUtils.headerDrawing(datas, 50, 50, new Utils.Callback<Bitmap>() {
                @Override
                public void onCall(Bitmap data) {
                    if (data != null) {
                        Utils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ivHeader != null) {
                                    ivHeader.setImageBitmap(data);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            hide();
        }

    }

    public void hide(Context context) {
        if (checkFloatPermission(context)) {
            hide();
        }
    }

    /**
     * The catch covers calls before init, when floatView is null, and calls on a view that is not
     * attached.
     */
    public void hide() {
        try {
            floatView.setVisibility(View.GONE);
            windowManager.updateViewLayout(floatView, floatViewParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (datas == null || datas.size() == 0) {
            return;
        }
        if (SuspensionWindowDetailActivity.open) {
            return;
        }
        try {
            // 8 is the value of View.GONE; an INVISIBLE bubble is left invisible, though its
            // layout is still updated.
            if (8 == floatView.getVisibility()) {
                floatView.setVisibility(View.VISIBLE);
            }
            windowManager.updateViewLayout(floatView, floatViewParams);
        } catch (Exception e) {
            Log.d("SuspensionWindow",e.toString());
        }
    }

    public void show(Context context) {
        if (checkFloatPermission(context)) {
            show();
        }
    }

    public static boolean checkFloatPermission(Context context) {
        return FloatWindowManager.getInstance().checkPermission(context);
    }

    /**
     * Returns the current check result at once; the dialog only offers to request the permission
     * and does not change the value returned.
     */
    public static boolean checkFloatPermissionTip(Activity context) {
        boolean result = checkFloatPermission(context);
        if (!result) {
            CommonTipDialog commonTipDialog = new CommonTipDialog(context, "你的手机还没有授予悬浮窗权限，请开启后再试", new CommonTipDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // 申请权限
                        FloatWindowManager.getInstance().applyPermission(context);
                    }
                    dialog.dismiss();
                }
            });
            commonTipDialog.setTitle("");
            commonTipDialog.setTitleVisible(false);
            commonTipDialog.setNegativeButton("暂不开启");
            commonTipDialog.setPositiveButton("现在去开启");
            commonTipDialog.show();
        }
        return result;
    }

    public void goSuspensionWindowDetail() {
        Intent intent = new Intent(AppUtils.getContext(), SuspensionWindowDetailActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);
        hide();
    }



}
