/*
 * Shows a strip of hot anchors and, for some match types, a second grid of rookie anchors. All
 * view lookup and adapter setup happens once in init(), and matchType decides whether the rookie
 * grid gets an adapter or is hidden. Callers then push data through update() for the hot strip and
 * updateRookie() for the grid. Click listeners are forwarded to the matching adapter or to the
 * "more" link. Each of these setters silently does nothing when its target was not created for the
 * current match type.
 */
package com.galvarel.app.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.anchor.AnchorInfo;
import com.galvarel.app.base.baselib.data.live.data.entity.AnchorHotGroup;
import com.galvarel.app.base.baselib.data.live.data.entity.TitleInfo;
import com.galvarel.app.base.baselib.utils.utils.AnchorTitleBuilder;
import com.galvarel.app.live.R;
import com.galvarel.app.live.anchor.adapter.AnchorsAdapter;
import com.galvarel.app.live.ui.adapter.AnchorHotAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门主播控件
 */
public class AnchorHotLayout extends FrameLayout {

    private TextView tvName;
    private View ivIcon;
    private RecyclerView recyclerView;
    private AnchorHotAdapter adapter;

    private ImageView ivIconNewStart;
    private TextView tvNameNewStart;
    private TextView tv_more;
    private TextView tvHotAnchor;
    private RecyclerView recyclerViewNewStart;
    private View titleLayoutNewStart;
    private AnchorsAdapter rookieAdapter;
    private View headConentView;
    private View titleLayout;
    private String matchType;

    /**
     * Assigns matchType before init() so the rookie branch can read it. The two XML-style
     * constructors leave matchType null, so they always take the initNewStart() path and never
     * build the rookie grid.
     */
    public AnchorHotLayout(@NonNull Context context, String matchType) {
        super(context);
        this.matchType = matchType;
        init();
    }

    public AnchorHotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnchorHotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this frame (attachToRoot true), so findViewById works on this view
     * right after. The rookie title row reuses the same child ids as the hot title row. Its text
     * and icon are overwritten here and its background is cleared with resource 0. The hot list
     * always scrolls horizontally.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_group_item_anchor_hot, this, true);
        headConentView = findViewById(R.id.layout_content);
        recyclerView = findViewById(R.id.recyclerView);
        titleLayout = findViewById(R.id.layout_title);
        tvHotAnchor = findViewById(R.id.tv_hot_name);
        ImageView ivIcon2 = findViewById(R.id.iv_icon2);
        tvName = titleLayout.findViewById(R.id.tv_name);
        ivIcon = titleLayout.findViewById(R.id.iv_icon);

        titleLayoutNewStart = findViewById(R.id.layout_title_rookie);
        recyclerViewNewStart = findViewById(R.id.recyclerView_rookie);
        ivIconNewStart = titleLayoutNewStart.findViewById(R.id.iv_icon);
        tvNameNewStart = titleLayoutNewStart.findViewById(R.id.tv_name);
        tv_more = titleLayoutNewStart.findViewById(R.id.tv_more);
        tv_more.setVisibility(View.VISIBLE);
        tvNameNewStart.setText("新秀主播");
        ivIconNewStart.setImageResource(AnchorTitleBuilder.getResIcon("14"));
        ivIconNewStart.setBackgroundResource(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AnchorHotAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // Only match types "1", "2" and "7" get a two-column grid and a rookieAdapter. For every
        // other value rookieAdapter stays null, which turns updateRookie() and
        // setRookieOnItemClickListener() into no-ops.
        if ("1".equals(matchType) || "2".equals(matchType) || "7".equals(matchType)) {
            recyclerViewNewStart.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rookieAdapter = new AnchorsAdapter(new ArrayList<>());
            recyclerViewNewStart.setAdapter(rookieAdapter);
        } else {
            initNewStart();
        }
    }

    /**
     * Hides the rookie title, grid and "more" link. For match type "14" it relabels the main hot
     * title with the rookie caption instead.
     */
    private void initNewStart() {
        titleLayoutNewStart.setVisibility(GONE);
        recyclerViewNewStart.setVisibility(GONE);
        tv_more.setVisibility(GONE);
        if ("14".equals(matchType)) {
            tvHotAnchor.setText("新秀主播");
        }
    }

    /**
     * A null group, null hot list or empty hot list hides the whole content area and returns
     * early. Otherwise the area is set visible again, since an earlier call may have hidden it.
     * The title is applied only when TitleInfo is present, so an older title stays when it is
     * absent. The hot list then replaces the adapter data.
     */
    public void update(AnchorHotGroup anchorHotGroup) {
        if (anchorHotGroup == null
                || anchorHotGroup.getHots() == null
                || anchorHotGroup.getHots().isEmpty()) {
            headConentView.setVisibility(GONE);
            return;
        }
        headConentView.setVisibility(VISIBLE);
        TitleInfo titleInfo = anchorHotGroup.getTitleInfo();
        if (titleInfo != null) {
            ivIcon.setBackgroundResource(titleInfo.getResId());
            tvName.setText(titleInfo.getName());
        }
        adapter.setNewData(anchorHotGroup.getHots());
    }

    /**
     * Shows the rookie title and replaces grid data only when the list is non-empty and the grid
     * was set up. Otherwise only the title row is hidden; the grid's own visibility is left as it
     * was.
     */
    public void updateRookie(List<AnchorInfo> hots) {
        if (hots != null && !hots.isEmpty() && rookieAdapter != null) {
            titleLayoutNewStart.setVisibility(View.VISIBLE);
            rookieAdapter.setNewData(hots);
        } else {
            titleLayoutNewStart.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener or missing adapter is ignored, so passing null does not clear a listener set
     * earlier.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        if (itemClickListener == null || adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * tv_more is shown by init() only when the rookie grid exists; initNewStart() hides it, but
     * the listener is attached either way.
     */
    public void setMoreOnClickListener(OnClickListener l) {
        if (tv_more != null) {
            tv_more.setOnClickListener(l);
        }

    }

    public void setRookieOnItemClickListener(BaseQuickAdapter.OnItemClickListener itemClickListener) {
        if (itemClickListener == null || rookieAdapter == null) {
            return;
        }
        rookieAdapter.setOnItemClickListener(itemClickListener);
    }

    /**
     * Toggles only the hot title row; the content area controlled by update() is unaffected.
     */
    public void setTitleLayoutVisible(boolean hasAnchor) {
        titleLayout.setVisibility(hasAnchor ? VISIBLE : GONE);
    }

}
