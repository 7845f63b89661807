/*
 * Shows a small popup listing animation toggles and stores each toggle's on/off state in shared
 * preferences, keyed per logged-in user. The list is rebuilt from stored values by createData
 * whenever update or show runs. A tap on a row flips its value, writes it straight to storage and
 * redraws the list. The static isShowAnimation lets other classes read a stored toggle without an
 * instance. A registered OnPreferenceChangeListener is told after every toggle and every rebuild.
 */
package com.galvarel.app.base.base.manager;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.data.live.data.AnimationPreference;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

public class LiveAnimationPreference {

    private Context context;
    private ViewGroup conentView;
    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private LiveAnimationPrefenceAdapter adapter;
    private OnPreferenceChangeListener listener;
    /**
     * Chooses the third row that createData builds; it is set in the constructor before initView,
     * so the first list already reflects it.
     */
    private boolean isAnchor;

    /**
     * initView must run before bindEvent, because bindEvent attaches the click listener to the
     * adapter that initView creates.
     */
    public LiveAnimationPreference(Context context, boolean isAnchor) {
        this.context = context;
        this.isAnchor = isAnchor;
        initView();
        bindEvent();
    }

    /**
     * Only stores the flag; the visible list keeps its old rows until the next update or show
     * rebuilds them.
     */
    public void setAnchor(boolean anchor) {
        isAnchor = anchor;
    }

    private void initView() {
        popupWindow = new PopupWindow(context);
        conentView = (ViewGroup) LayoutInflater.from(context).
                inflate(R.layout.pop_window_live_animation_layout, null);
        recyclerView = conentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveAnimationPrefenceAdapter(createData());
        recyclerView.setAdapter(adapter);

        popupWindow.setContentView(conentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent, non-null background is what lets setOutsideTouchable dismiss the popup on
        // older platform versions, without drawing any frame.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Not focusable, so the window underneath keeps key and input focus while the popup is
        // open.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }

    private void bindEvent() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click position that no longer exists after the data was
                // replaced.
                if (adapter.getData() == null || adapter.getData().size() <= position) {
                    return;
                }
                AnimationPreference animationPreference = (AnimationPreference) adapter.getData().get(position);
                if (animationPreference != null) {
                    // Flip first, then persist the new value under the row's id, so storage and
                    // the row agree before the list redraws.
                    animationPreference.setShow(!animationPreference.isShow());
                    setShowAniamtion(animationPreference.getId(), animationPreference.isShow());
                    adapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            }
        });
    }

    public void show(View view) {
        if (view == null) {
            return;
        }
        // Dismissing first means a repeated call re-positions the popup rather than leaving a
        // stale one; update reloads rows from storage so they match values changed elsewhere.
        dismiss();
        update();

        // Content must be measured by hand because the popup size is WRAP_CONTENT, so its real
        // size is unknown until it is shown.
        conentView.measure(makeDropDownMeasureSpec(popupWindow.getWidth()),
                makeDropDownMeasureSpec(popupWindow.getHeight()));
        int popWinHeight = popupWindow.getContentView().getMeasuredHeight();
        int popWinWidth = popupWindow.getContentView().getMeasuredWidth();
        int popMarginBottom = (int) context.getResources().getDimension(R.dimen.dp_15);
        // Centers the popup horizontally over the anchor and lifts it above the anchor,
        // overlapping by the margin; e.g. popup 300x200, anchor 100x60, margin 45 gives x = -100
        // and y = -(60 + 200 - 45) = -215.
        PopupWindowCompat.showAsDropDown(popupWindow, view, (popWinWidth - view.getWidth()) * -1/2, (view.getHeight() + popWinHeight - popMarginBottom) *  -1, Gravity.BOTTOM);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Does nothing before the adapter exists; otherwise the rows are rebuilt, so a changed
     * isAnchor or user id takes effect here.
     */
    public void update() {
        if (adapter != null) {
            adapter.setNewData(createData());
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    /**
     * WRAP_CONTENT maps to UNSPECIFIED so the content measures at its natural size; any other
     * value is measured as an exact size.
     */
    private int makeDropDownMeasureSpec(int measureSpec) {
        int mode;
        if (measureSpec == ViewGroup.LayoutParams.WRAP_CONTENT) {
            mode = View.MeasureSpec.UNSPECIFIED;
        } else {
            mode = View.MeasureSpec.EXACTLY;
        }
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec), mode);
    }

    /**
     * An unset key reads as true, so every animation is shown until the user turns it off; the
     * stored key is the toggle id followed by the user id.
     */
    public static boolean isShowAnimation(String key) {
       return SpUtil.getBoolean(DefaultV.stringV(key) + getUserId(), true);
    }

    public static void setShowAniamtion(String key, boolean isShow) {
        SpUtil.put(DefaultV.stringV(key) + getUserId(), isShow);
    }

    /**
     * True when at least one toggle is off. It checks the rows on screen when there are any, and
     * otherwise the freshly built rows from storage.
     */
    public boolean hasSetting() {
        List<AnimationPreference> dataList;
        if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
            dataList = adapter.getData();
        } else {
            dataList = createData();
        }
        for (AnimationPreference animationPreference : dataList) {
            if (animationPreference != null && !animationPreference.isShow()) {
                return true;
            }
        }
        return false;
    }

    public void setListener(OnPreferenceChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Falls back to "default" when nobody is logged in or the uid is null, so logged-out settings
     * share one key set.
     */
    private static String getUserId() {
        if (LoginManager.isLogin()) {
            UserInfo userInfo = LoginManager.getUserInfo();
            if (userInfo != null && userInfo.getUid() != null) {
                return userInfo.getUid() + "";
            }
        }
        return "default";
    }

    /**
     * Each row reads its current value from storage; the first two rows are always present and the
     * third depends on isAnchor.
     */
    private List<AnimationPreference> createData() {
        List<AnimationPreference> dataList = new ArrayList<>();

        AnimationPreference animationPreferenceEntrance = new AnimationPreference();
        animationPreferenceEntrance.setId("ID_show_enter_room_animation");
        animationPreferenceEntrance.setShow(isShowAnimation("ID_show_enter_room_animation"));
        animationPreferenceEntrance.setName("屏蔽贵族特效");
        dataList.add(animationPreferenceEntrance);

        AnimationPreference animationPreference = new AnimationPreference();
        animationPreference.setId("ID_show_gift_animation");
        animationPreference.setShow(isShowAnimation("ID_show_gift_animation"));
        animationPreference.setName("屏蔽礼物特效");
        dataList.add(animationPreference);

        if (!isAnchor) {
            AnimationPreference animationPreferenceEnterMsg = new AnimationPreference();
            animationPreferenceEnterMsg.setId("ID_SHOW_ENTER_MSG");
            animationPreferenceEnterMsg.setShow(isShowAnimation("ID_SHOW_ENTER_MSG"));
            animationPreferenceEnterMsg.setName("屏蔽入场消息");
            dataList.add(animationPreferenceEnterMsg);
        } else {
            AnimationPreference animationPreferenceTouristEnterMsg = new AnimationPreference();
            animationPreferenceTouristEnterMsg.setId("ID_SHOW_TOURIST_ENTER_MSG");
            animationPreferenceTouristEnterMsg.setShow(isShowAnimation("ID_SHOW_TOURIST_ENTER_MSG"));
            animationPreferenceTouristEnterMsg.setName("屏蔽游客入场消息");
            dataList.add(animationPreferenceTouristEnterMsg);
        }

        return dataList;
    }

    /**
     * Called after a row is toggled and after each update, including the one inside show.
     */
    public interface OnPreferenceChangeListener {
        public void onChange();
    }
}
