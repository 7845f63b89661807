/*
 * Feeds an expandable list whose groups are MatchLibGroup entries and whose children are the
 * MatchLib items each group holds. It also fills the pinned header that StickyExpandListview
 * draws. A group row is drawn one of two ways. An isESport group shows its own name, date range,
 * logo and follow selector. Any other group shows its name, logo, child count and an arrow that
 * matches its expanded state. In edit mode the selectors appear, and taps on editable selectors go
 * to OnChildSelectClickListener. setNewData replaces the data, and setEditMode redraws only when
 * the mode actually changes.
 */
package com.galvarel.app.base.baselib.widget.drag;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.StickyExpandListview;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchLibExpandAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {
    private List<MatchLibGroup> list;
    private int dp_30;
    private boolean isEditMode;
    private Map<Long, ? extends MatchLib> flowMap;

    /**
     * Used to ask which groups are expanded, and passed as the parent argument to the select
     * listener.
     */
    private StickyExpandListview listview;

    private OnChildSelectClickListener onChildSelectClickListener;


    public MatchLibExpandAdapter(StickyExpandListview listview) {
        this.listview = listview;
        dp_30 = (int) AppUtils.getDimension(R.dimen.dp_30);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 for a negative index, an index past the end, a missing list or a null group,
        // so callers such as getHeaderState can pass -1 safely.
        if (groupPosition < 0 || list == null || list.isEmpty() || list.size() <= groupPosition || list.get(groupPosition) == null) {
            return 0;
        }
        List<MatchLib> children = this.list.get(groupPosition).getList();
        return children != null ? children.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null when the list is unset or the position is past its end.
        return list != null && list.size() > groupPosition ? list.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (list == null || list.size() <= groupPosition || groupPosition < 0) return null;
        List<MatchLib> children = this.list.get(groupPosition).getList();
        // Returns null when the group's child list is missing or too short.
        return children != null && children.size() > childPosition ? children.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // One layout holds both group variants. The visibility toggles below make sure a recycled
        // view shows the right one.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_lib_group, parent, false);
        }
        MatchLibGroup group = (MatchLibGroup) getGroup(groupPosition);
        if (group == null) {
            return convertView;
        }
        RelativeLayout rl_match = convertView.findViewById(R.id.rl_match);
        ConstraintLayout cl_esport = convertView.findViewById(R.id.cl_esport);

        rl_match.setVisibility(group.isESport ? View.GONE : View.VISIBLE);
        cl_esport.setVisibility(group.isESport ? View.VISIBLE : View.GONE);

        // The name falls back through cnName, enName, cnAlias and enAlias, taking the first one
        // that is not empty. For example, an empty cnName with enName "X" shows "X".
        if (group.isESport) {
            String name = group.getCnName();
            if (TextUtils.isEmpty(name)) {
                name = group.enName;
            }
            if (TextUtils.isEmpty(name)) {
                name = group.cnAlias;
            }
            if (TextUtils.isEmpty(name)) {
                name = group.enAlias;
            }
            ImageView iv_selector = convertView.findViewById(R.id.iv_selector);
            ImageView iv_logo = convertView.findViewById(R.id.iv_logo);
            TextView tv_name = convertView.findViewById(R.id.tv_name);
            TextView tv_time = convertView.findViewById(R.id.tv_time);
            tv_name.setText(name);
            // An empty endTime is shown as "?", so an open-ended group reads "start - ?".
            tv_time.setText(group.startTime + " - " + (TextUtils.isEmpty(group.endTime) ? "?" : group.endTime));
            ImgLoadUtil.loadWrap(tv_name.getContext(), group.logoUrl, iv_logo, R.mipmap.ic_placeholder_match_event, dp_30, dp_30);
            iv_selector.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            iv_selector.setSelected(group.isFollow());
            // A locked group gets a fixed, non-clickable icon, and no click listener is set in
            // this branch.
            if (group.getIsEdit() == false) {
                iv_selector.setClickable(false);
                iv_selector.setImageDrawable(SkinCompatResources.getDrawable(tv_name.getContext(), R.drawable.icon_bukeyichu));
            } else {
                iv_selector.setClickable(true);
                // Followed groups get the highlight color and one icon, while unfollowed groups
                // get the skin text color and the add icon.
                if (group.isFollow() == true) {
                    tv_name.setTextColor(SkinCompatResources.getColor(tv_name.getContext(), R.color.colo_67B6FF));
                    iv_selector.setImageDrawable(SkinCompatResources.getDrawable(tv_name.getContext(), R.drawable.ic_can_not_edit));
                } else {
                    tv_name.setTextColor(SkinCompatResources.getColor(tv_name.getContext(), R.color.skin_505B71_CCFFFFFF));
                    iv_selector.setImageDrawable(SkinCompatResources.getDrawable(tv_name.getContext(), R.drawable.icon_icon_tianjia));
                }
                iv_selector.setOnClickListener(v -> {
                    if (onChildSelectClickListener != null) {
                        // Group taps send childPosition -1 and id -1. Child taps send the real
                        // index and id 0, so the listener can tell the two apart.
                        onChildSelectClickListener.onClick(listview, v, groupPosition, -1, -1);
                    }
                });
            }

        } else {
            TextView tv = convertView.findViewById(R.id.title_text);
            ImageView iv = convertView.findViewById(R.id.iv_avator);
            ImageView ivArrow = convertView.findViewById(R.id.arrow_image);
            TextView tvChildCount = convertView.findViewById(R.id.tv_match_num);
            // The arrow points up (180°) while the group is expanded.
            if (listview.isGroupExpanded(groupPosition)) {
                ivArrow.setRotation(180);
            } else {
                ivArrow.setRotation(0);
            }
            tv.setText(group.getCnName());
            ImgLoadUtil.loadWrap(iv.getContext(), group.getLogo(), iv, R.mipmap.ic_placeholder_match_event, dp_30, dp_30);
            // Shows the number of children followed by a fixed suffix. The text is left unchanged
            // when the group has no list.
            if (group.getList() != null) {
                tvChildCount.setText(group.getList().size() + "个赛事");
            }
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_lib_child, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.title_text);
        ImageView iv = convertView.findViewById(R.id.iv_avator);
        final ImageView ivSelector = convertView.findViewById(R.id.iv_selector);
        // Visibility is set before the null check, so the edit mode shows even on a row whose
        // child is missing.
        ivSelector.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        final MatchLib child = (MatchLib) getChild(groupPosition, childPosition);
        if (child != null) {
            tv.setText(child.getCnName());
            ImgLoadUtil.loadWrap(iv.getContext(), child.getLogo(), iv, R.mipmap.ic_placeholder_match_event, dp_30, dp_30);
            ivSelector.setSelected(child.isFollow());
            if (child.getIsEdit() == false) {
                ivSelector.setClickable(false);
                ivSelector.setImageDrawable(SkinCompatResources.getDrawable(iv.getContext(), R.drawable.icon_bukeyichu));
            } else {
                ivSelector.setClickable(true);
                // Reads the field directly, which gives the same value as isFollow().
                if (child.isFollow == false) {
                    tv.setTextColor(SkinCompatResources.getColor(tv.getContext(), R.color.skin_505B71_CCFFFFFF));
                    ivSelector.setImageDrawable(SkinCompatResources.getDrawable(iv.getContext(), R.drawable.icon_icon_tianjia));
                } else {
                    tv.setTextColor(SkinCompatResources.getColor(tv.getContext(), R.color.colo_67B6FF));
                    ivSelector.setImageDrawable(SkinCompatResources.getDrawable(iv.getContext(), R.drawable.ic_can_not_edit));
                }
                ivSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d("",""+child.isFollow());
                        if (onChildSelectClickListener != null) {
                            // The adapter redraws after the callback so that any follow-state
                            // change the listener made appears at once. Without a listener,
                            // nothing is redrawn.
                            onChildSelectClickListener.onClick(listview, v, groupPosition, childPosition, 0);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 0: header hidden, 1: header visible, 2: header pushed up
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // For a group with 3 children, childPosition 2 gives 2 (pushed up). childPosition -1 on a
        // collapsed group gives 0, and any other case gives 1. A group with no children gives
        // childCount - 1 = -1, so childPosition -1 returns 2 before the collapsed check runs.
        final int childCount = getChildrenCount(groupPosition);
        if (groupPosition == AdapterView.INVALID_POSITION) {
            return 0;
        }
        if (childPosition == childCount - 1) {
            return 2;
        }
        if (childPosition == AdapterView.INVALID_POSITION && !listview.isGroupExpanded(groupPosition)) {
            return 0;
        }

        return 1;
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Fills the pinned header from the group at groupPosition using the regular group IDs.
        // alpha is not used.
        if (groupPosition > -1 && header != null) {
            TextView tv = header.findViewById(R.id.title_text);
            ImageView iv = header.findViewById(R.id.iv_avator);
            ImageView ivArrow = header.findViewById(R.id.arrow_image);

            MatchLibGroup group = (MatchLibGroup) getGroup(groupPosition);
            if (listview.isGroupExpanded(groupPosition)) {
                ivArrow.setRotation(180);
            } else {
                ivArrow.setRotation(0);
            }
            if (group != null) {
                String name = group.getCnName();
                tv.setText(name);
                ImgLoadUtil.loadWrap(iv.getContext(), group.getLogo(), iv, R.mipmap.ic_placeholder_match_event, dp_30, dp_30);
            }
        }
    }


    public void setNewData(List<MatchLibGroup> list) {
        // A null argument becomes an empty list, so the count methods report zero rather than
        // reading null.
        this.list = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setMap(Map<Long, ? extends MatchLib> flowMap) {
        this.flowMap = flowMap;
    }

    public List<MatchLibGroup> getData() {
        return list;
    }

    /**
     * 切换编辑模式
     */
    public void setEditMode(boolean isEditMode) {
        // Returns early when the mode is unchanged, which avoids a full redraw.
        if (this.isEditMode == isEditMode) {
            return;
        }
        this.isEditMode = isEditMode;
        // The mode is stored even with no data. The redraw is skipped because there are no rows.
        if (list == null || list.isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }

    /**
     * 选择框被点击的监听事件
     */
    public void setOnChildSelectClickListener(OnChildSelectClickListener listener) {
        this.onChildSelectClickListener = listener;
    }

    public interface OnChildSelectClickListener {
        /**
         * groupPosition is always a real index. childPosition is -1 for a group-row tap, and id is
         * -1 for group taps and 0 for child taps.
         */
        void onClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id);
    }
}
