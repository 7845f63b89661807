/*
 * Builds a panel that lists resolution choices in a three-column grid and reports a tap on an
 * unselected choice through OnDefinitionClickListener. Callers fill it with setResolutionList and
 * mark the current choice with setSelectResolution or setCurrentDefinition; both rewrite every
 * entry's select flag and refresh the adapter, and the second also notifies the wrapper's
 * observable. showResolutionOptions(true) brings the panel to the front and asks the wrapper to
 * hide its other controls. The close icon or a tap on the root frame hides the whole view.
 */
package com.dueeeke.videocontroller.component.anchor;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.R;

import com.dueeeke.videocontroller.ControllerResolution;
import com.dueeeke.videocontroller.ResolutionRcvAdapter;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分辨率切换选项面板
 */
public class ResolutionOptionsView extends FrameLayout implements IControlComponent {
    private RecyclerView containerRcv;
    private ImageView closeIv;
    private RelativeLayout resolutionOptionsRl;
    /**
     * 分辨率数据列表
     **/
    private List<ControllerResolution> resolutionList = new ArrayList<>();
    private ResolutionRcvAdapter rcvAdapter;
    private ControlWrapper mControlWrapper;

    public ResolutionOptionsView(@NonNull Context context) {
        this(context,null);
    }

    public ResolutionOptionsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setResolutionList(List<ControllerResolution> dataList){
        // A null list is ignored. Otherwise the entries are appended to those already held, so
        // passing the same list twice leaves every item listed twice.
        if(dataList == null) return;
        resolutionList.addAll(dataList);
        if(rcvAdapter != null){
            rcvAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectResolution(String definition){
        if(TextUtils.isEmpty(definition)) return;
        // Every entry is cleared first, so a name that matches nothing leaves no entry selected.
        // Null or empty input returns before anything is changed.
        for(ControllerResolution resolution : resolutionList){
            resolution.setSelectStatus(false);
            if(definition.equals(resolution.getName())){
                resolution.setSelectStatus(true);
            }
        }
        if(rcvAdapter != null){
            rcvAdapter.notifyDataSetChanged();
        }
    }

    public void showResolutionOptions(boolean showState){
        // This sets the outer view VISIBLE as well, because the close icon and root tap hide the
        // whole view. Passing false hides only the inner panel, and the outer frame keeps its
        // visibility.
        if(showState){
            bringToFront();
            setVisibility(VISIBLE);
            resolutionOptionsRl.setVisibility(VISIBLE);
            if (mControlWrapper != null){
                // The wrapper is null until attach(), so showing the panel before that does not
                // hide the other controls.
                mControlWrapper.hideInner();
            }
        } else {
            resolutionOptionsRl.setVisibility(GONE);
        }
    }

    public void setOnDefinitionClickListener(OnDefinitionClickListener listener) {
        definitionListener = listener;
    }

    private OnDefinitionClickListener definitionListener;

    /**
     * 清晰度切换点击回调
     */
    public interface OnDefinitionClickListener {
        /**
         * 切换视频清晰度
         * @param definition 清晰度描述
         */
        boolean onChangeDefinition(String definition);
    }

    private void init(){
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_anchor_controller_resolution, this, true);
        containerRcv = findViewById(R.id.rcv_controller_resolution_container);
        closeIv = findViewById(R.id.iv_controller_close);
        resolutionOptionsRl = findViewById(R.id.rl_controller_resolution_options);
        FrameLayout rootFl = findViewById(R.id.fl_controller_root);

        initRecyclerView();

        // Both handlers hide the entire view, not just the inner panel. The next
        // showResolutionOptions(true) sets both visible again.
        closeIv.setOnClickListener(v->{
            setVisibility(GONE);
        });
        rootFl.setOnClickListener(v->{
            setVisibility(GONE);
        });
    }

    private void initRecyclerView(){
        //初始化adapter
        rcvAdapter = new ResolutionRcvAdapter(getContext(), resolutionList);
        // The span count of 3 must match the first argument of GridSpaceItemDecoration below, or
        // the column offsets no longer add up.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        containerRcv.setLayoutManager(layoutManager);
        containerRcv.setAdapter(rcvAdapter);
        GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(3,(int) dp2px(16),(int) dp2px(16));
        containerRcv.addItemDecoration(itemDecoration);

        rcvAdapter.setOnResolutionItemClickListener((position)->{
            // A tap reaches the listener only if a listener is set, the position is inside the
            // list, and the entry is not null and not already selected. Tapping the current choice
            // does nothing.
            if(definitionListener != null && resolutionList != null && resolutionList.size() > position){
                ControllerResolution definition = resolutionList.get(position);
                if(definition != null && !definition.isSelectStatus()){
                    definitionListener.onChangeDefinition(definition.getName());
                }
            }
        });
    }

    private float dp2px(float dpValue){
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 makes the later int cast round instead of truncate. For example, 16 dp at
        // density 2.625 gives 42.5, which casts to 42.
        return dpValue * density + 0.5f;
    }

    /**
     * Spreads column spacing evenly so each cell loses the same total width, and adds row spacing
     * above every row except the first.
     */
    private static class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int mSpanCount;
        private int mRowSpacing;
        private int mColumnSpacing;

        private GridSpaceItemDecoration(int mSpanCount, int rowSpacing, int columnSpacing) {
            this.mSpanCount = mSpanCount;
            this.mRowSpacing = rowSpacing;
            this.mColumnSpacing = columnSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); //item position
            int column = position % mSpanCount; //item column

            // With 3 columns and 48 px spacing, the columns get left/right offsets of 0/32, 16/16
            // and 32/0. Each cell gives up 32 px in total, and each gap between neighbours is 32 +
            // 16 = 48 px.
            outRect.left = column * mColumnSpacing / mSpanCount; //column * (列间距 * (1f / 列数))
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount; //列间距 - (column + 1) * (列间距 * (1f /列数))

            // Positions below the span count are in the first row and get no top offset.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing; //item top
            }
        }
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Controller show and hide calls do not affect this panel. Its visibility changes only through
     * showResolutionOptions, the close taps and play-state changes.
     */
    @Override
    public void show(Animation showAnim) {

    }

    @Override
    public void hide(Animation hideAnim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

        // -1: error, 0: idle
        switch (playState) {
            case -1:
            case 0:
                setVisibility(GONE);
                break;

        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void adjustView(int orientation, int space) {
        // 1: portrait, 0: landscape
        if (orientation == 1){
            // In portrait the panel fills the view and the close icon is shown. Orientations other
            // than 1 and 0 leave the layout unchanged.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            resolutionOptionsRl.setLayoutParams(layoutParams);
            closeIv.setVisibility(VISIBLE);
        }else if (orientation == 0) {
            // In landscape the panel is dp_300 wide, anchored to the end edge, and has no close
            // icon, so only a tap on the root frame closes it.
            int x = (int) getResources().getDimension(R.dimen.dp_300);
            FrameLayout.LayoutParams layoutParams = new LayoutParams(x,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.END;
            resolutionOptionsRl.setLayoutParams(layoutParams);
            closeIv.setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    public void setCurrentDefinition(String name){
        if(TextUtils.isEmpty(name))return;
        if(resolutionList != null){
            for(ControllerResolution resolution :resolutionList){
                // Unlike setSelectResolution, null entries are skipped. The observable is told
                // about the name only if a non-null entry matches it exactly, so it is told once
                // for each matching entry.
                if(resolution == null) continue;
                final boolean target = name.equals(resolution.getName());
                resolution.setSelectStatus(target);
                if(target && mControlWrapper != null && mControlWrapper.getObservable() != null){
                    mControlWrapper.getObservable().onDefinitionChange(name);
                }
            }
            if(rcvAdapter != null){
                rcvAdapter.notifyDataSetChanged();
            }
        }
    }
}
