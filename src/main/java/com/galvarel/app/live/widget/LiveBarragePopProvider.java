/*
 * Builds a popup above an anchor view that lists LivePackData barrage items, and reports the
 * picked item through an OnItemSelectListener. showBarragePop rebuilds the popup and its adapter
 * from the current list on every call. setBarrageList, removeBarrageItem and selectBarrageItem
 * change the list or its selection flags and refresh any existing adapter. Selection is kept as a
 * selected flag on each item; resetSelectState clears all flags, so after a pick only one item is
 * marked. getNextBarrageItem only reads the list to resolve an article id.
 */
package com.galvarel.app.live.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.data.match.LivePackData;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.BarrageListAdapter;

import java.util.ArrayList;
import java.util.List;

//赛事弹幕气泡弹窗
public class LiveBarragePopProvider {

    private PopupWindow popupWindow;
    private View view;
    private Activity activity;
    private BarrageListAdapter barrageAdapter;
    /**
     * Starts empty, so showBarragePop shows the toast until setBarrageList supplies items.
     */
    private List<LivePackData> barrageList = new ArrayList<>();
    private OnItemSelectListener mOnItemSelectListener;

    public LiveBarragePopProvider(Activity activity, OnItemSelectListener listener) {
        this.activity = activity;
        this.mOnItemSelectListener = listener;
    }

    public void showBarragePop(View anchor) {
        if (activity != null) {
            popupWindow = new PopupWindow(activity);
            view = LayoutInflater.from(activity).inflate(R.layout.layout_live_barrage_select, null);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            // With more than four items, the list height is capped at five rows plus padding. Six
            // items, for example, still get 5 × dp_44 + dp_20 of height and scroll.
            if (barrageList.size() > 4) {
                FrameLayout.LayoutParams rvlp = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
                rvlp.height = (int) activity.getResources().getDimension(R.dimen.dp_44) * 5 + (int) activity.getResources().getDimension(R.dimen.dp_20);
                recyclerView.setLayoutParams(rvlp);
            }
            TextView tvCancel = view.findViewById(R.id.tvCancel);
            popupWindow.setContentView(view);
            popupWindow.setWidth((int) activity.getResources().getDimension(R.dimen.dp_96));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Non-focusable, so key input stays with the activity, while touches outside the popup
            // may close it.
            popupWindow.setFocusable(false);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // The empty check runs after the popup is created, so with an empty list the popup
            // exists but is never shown and isBarragePopShowing stays false.
            if (barrageList == null || barrageList.isEmpty()) {
                ToastUtils.showToast("暂时还没有炫彩弹幕哦，去开宝箱领取吧~");
                return;
            }
            barrageAdapter = new BarrageListAdapter(barrageList);
            recyclerView.setAdapter(barrageAdapter);
            // A row tap notifies the listener first, then marks only that row selected and closes
            // the popup. The size check ignores positions past the end of the list.
            barrageAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (barrageList != null && barrageList.size() > position) {
                    LivePackData data = barrageList.get(position);
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onItemSelect(data);
                    }
                    resetSelectState();
                    data.setSelected(true);
                    adapter.notifyDataSetChanged();
                    hideBarragePop();
                }
            });
            // Cancel clears every selection before calling the listener's onCancel, so the
            // listener sees no item selected.
            tvCancel.setOnClickListener((v) -> {
                resetSelectState();
                hideBarragePop();
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onCancel(v);
                }
            });
        }
        // Relies on the view and popupWindow fields set above, so without an activity only a popup
        // from an earlier call can be shown.
        if (view != null && popupWindow != null) {
            view.measure(makeDropDownMeasureSpec(popupWindow.getWidth()), makeDropDownMeasureSpec(popupWindow.getHeight()));
            int popWinHeight = popupWindow.getContentView().getMeasuredHeight();
            anchor.measure(makeDropDownMeasureSpec(anchor.getWidth()), makeDropDownMeasureSpec(anchor.getHeight()));
            int anchorHeight = anchor.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Shifting up by the popup height, the anchor height and dp_6 places the popup above
            // the anchor with a gap. For example, a 300 px popup, a 100 px anchor and an 18 px gap
            // give an offset of -418.
            int yoff = popWinHeight + anchorHeight + (int) activity.getResources().getDimension(R.dimen.dp_6);
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, -yoff, 5);
        }
    }

    public void setBarrageList(List<LivePackData> barrageList) {
        if (this.barrageList == null) {
            this.barrageList = new ArrayList<>();
        }
        // The field takes the caller's list by reference, so later edits the caller makes to that
        // list are seen here.
        this.barrageList = barrageList;
        if (barrageAdapter != null) {
            barrageAdapter.notifyDataSetChanged();
        }
    }

    public void hideBarragePop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isBarragePopShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void resetSelectState() {
        if (barrageList != null && !barrageList.isEmpty()) {
            for (LivePackData data : barrageList) {
                data.setSelected(false);
            }
        }
    }

    /**
     * Turns a layout size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED, so the content
     * takes its natural size; any other value becomes EXACTLY that size, so a 288 px width
     * measures at exactly 288.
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

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    /**
     * 移除数据
     */
    public void removeBarrageItem(String articleId) {
        // Only the first item with the given articleId is changed. A count above one is
        // decremented and the item deselected (3 becomes 2); a count of one removes the item.
        if (barrageList == null || barrageList.isEmpty()) return;
        try {
            List<LivePackData> testList = new ArrayList<>();
            LivePackData delData = null;
            for (LivePackData item : barrageList) {
                if (item.getArticleId().equals(articleId)) {
                    if (item.getCount() > 1) {
                        item.setSelected(false);
                        item.setCount(item.getCount() - 1);
                    } else {
                        delData = item;
                    }
                    break;
                }
            }
            if (delData != null) {
                barrageList.remove(delData);
            }
            // The remaining items are copied into a new list, which replaces barrageList through
            // setBarrageList.
            testList.addAll(barrageList);
            setBarrageList(testList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (barrageAdapter != null) {
            barrageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 手动选择某一项弹幕
     */
    public void selectBarrageItem(String articleId) {
        if (barrageList == null || barrageList.isEmpty()) return;
        try {
            // An unknown articleId leaves every item deselected and the popup untouched, because
            // the listener, flag and hide steps run only on a match. A null articleId throws, and
            // the exception is caught.
            resetSelectState();
            LivePackData selectData = null;
            for (int i = 0, count = barrageList.size(); i < count; i++) {
                LivePackData data = barrageList.get(i);
                if (data != null && articleId.equals(data.getArticleId())) {
                    selectData = data;
                    break;
                }
            }
            if (selectData != null) {
                // The listener is told before the flag is set, the same order as a row tap in the
                // popup.
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelect(selectData);
                }
                resetSelectState();
                selectData.setSelected(true);
                if (barrageAdapter != null) {
                    barrageAdapter.notifyDataSetChanged();
                }
                hideBarragePop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下一个指定项
     */
    public String getNextBarrageItem(String articleId) {
        // Returns the articleId itself when an item matches it, otherwise the first item's id. The
        // fallback is returned when the list is empty or a lookup throws.
        String articleId_ = "";
        if (barrageList == null || barrageList.isEmpty()) {
            return articleId_;
        }
        try {
            LivePackData selectData = null;
            for (int i = 0, count = barrageList.size(); i < count; i++) {
                LivePackData data = barrageList.get(i);
                if (data != null && articleId.equals(data.getArticleId())) {
                    selectData = data;
                    break;
                }
            }
            if (selectData == null) {
                LivePackData firstItem = barrageList.get(0);
                selectData = firstItem;
            }
            if (selectData != null) {
                return selectData.getArticleId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return articleId_;
    }


    public interface OnItemSelectListener {

        void onItemSelect(LivePackData data);

        /**
         * 无按钮
         */
        void onCancel(View view);

    }
}
