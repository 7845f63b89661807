/*
 * Supplies the grouped question-and-answer rows of a StickyExpandListview. Each ProblemData is a
 * group row showing its problem title, and its ItemData entries are child rows showing a title and
 * a description. Data arrives through setNewData, which swaps the whole list and asks the view to
 * redraw; until then every count is zero. The list view passed in is asked for each group's
 * expanded state, so group rows and the pinned header turn their arrow 180 degrees while expanded.
 * Descriptions pass through checkString, which turns the R.string.user_dou_qiu_guifan text into a
 * colored link that opens DqLiveRuleActivity.
 */
package com.galvarel.app.user.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.widget.StickyExpandListview;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.ProblemData;
import com.galvarel.app.user.ui.account.activity.DqLiveRuleActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */

public class ProblemAdapter extends BaseExpandableListAdapter implements StickyExpandListview.HeaderAdapter {

    /**
     * Groups in display order; null until setNewData is first called, and the count methods treat
     * null as no data.
     */
    private List<ProblemData> list;
    /**
     * Kept only to read expansion state when binding group rows and the sticky header.
     */
    private StickyExpandListview listview;
    public ProblemAdapter(StickyExpandListview listview) {
        this.listview = listview;
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Negative or too-large positions, a missing list, a null group and a null item list all
        // yield zero children instead of throwing.
        if (groupPosition >= 0 && list != null && !list.isEmpty() && list.size() > groupPosition) {
            if(list.get(groupPosition) != null) {
                List<ProblemData.ItemData> childList = list.get(groupPosition).getItemData();
                return childList == null ? 0 : childList.size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (list != null && list.size() > groupPosition) {
            return list.get(groupPosition);
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (list != null && list.size() > groupPosition && groupPosition >= 0) {
            List<ProblemData.ItemData> childList = list.get(groupPosition).getItemData();
            if (childList == null) return null;
            if (childList.size() > childPosition) {
                return childList.get(childPosition);
            }
        }
        return null;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_problem_header_layout, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv_problem);
        ImageView ivArrow = convertView.findViewById(R.id.iv_problem);
        // Both rotations are set because a recycled row may come from a group in the other state.
        if (listview.isGroupExpanded(groupPosition)) {
            ivArrow.setRotation(180f);
        } else {
            ivArrow.setRotation(0);
        }
        ProblemData problemData = (ProblemData) getGroup(groupPosition);
        if (problemData != null) {
            tv.setText(problemData.getProblemTitle());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_problem_list_item_layout, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_problem_item);
        TextView tvReplay = convertView.findViewById(R.id.tv_problem_replay);
        ProblemData.ItemData itemData = (ProblemData.ItemData) getChild(groupPosition, childPosition);
        if (itemData != null) {
            tvTitle.setText(itemData.getTitle());
            // LinkMovementMethod lets the ClickableSpan added by checkString receive taps; without
            // it the link would draw but not respond.
            tvReplay.setMovementMethod(LinkMovementMethod.getInstance());
            tvReplay.setText(checkString(itemData.getDesc()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Classifies the pinned header for the top position: 0 for no group (-1) or a collapsed group
     * row (child -1), 2 for the group's last child, 1 otherwise. For a group with 3 children,
     * child 2 gives 2 and child 0 gives 1. For a group with no children, childCount - 1 is -1, so
     * its group row returns 2 before the collapsed check runs.
     */
    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        int childCount = getChildrenCount(groupPosition);
        if (groupPosition == -1) {
            return 0;
        }
        if (childPosition == childCount - 1) {
            return 2;
        }
        if (childPosition == -1 && !listview.isGroupExpanded(groupPosition)) {
            return 0;
        }
        return 1;
    }

    /**
     * Repaints the shared header for the pinned group the same way getGroupView paints a group
     * row; a position of -1 or a null header leaves it untouched.
     */
    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        if (groupPosition > -1 && header != null) {
            TextView tv = header.findViewById(R.id.tv_problem);
            ImageView ivArrow = header.findViewById(R.id.iv_problem);
            if (listview.isGroupExpanded(groupPosition)) {
                ivArrow.setRotation(180f);
            } else {
                ivArrow.setRotation(0);
            }
            ProblemData problemData = (ProblemData) getGroup(groupPosition);
            if (problemData != null) {
                tv.setText(problemData.getProblemTitle());
            }
        }
    }

    /**
     * A null argument becomes an empty list; a non-null list is stored as given, so later edits to
     * it appear only after another notify.
     */
    public void setNewData(List<ProblemData> list) {
        this.list = list == null ? new ArrayList<ProblemData>() : list;
        notifyDataSetChanged();
    }

    /**
     * Link span for the highlighted phrase: a tap starts DqLiveRuleActivity from the tapped view's
     * context.
     */
    private class ClickSpannable extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            DqLiveRuleActivity.toActivity(view.getContext());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // The superclass applies the default link styling; the underline is then turned off,
            // and checkString adds its own ForegroundColorSpan over the same range.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Wraps only the first occurrence of the R.string.user_dou_qiu_guifan string in link and color
     * spans; text without it is returned plain. With "ab" + phrase + "cd", index is 2, startStr is
     * "ab" and endStr starts at 2 plus the phrase length, giving "cd".
     */
    private SpannableStringBuilder checkString(String title) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        if (title.contains(AppUtils.getString(R.string.user_dou_qiu_guifan))) {
            int index = title.indexOf(AppUtils.getString(R.string.user_dou_qiu_guifan));
            String startStr = title.substring(0, index);
            String endStr = title.substring(startStr.length() + AppUtils.getString(R.string.user_dou_qiu_guifan).length());
            ssb.append(startStr);
            SpannableString span = new SpannableString(AppUtils.getString(R.string.user_dou_qiu_guifan));
            // EXCLUSIVE_EXCLUSIVE keeps both spans on offsets 0 to the phrase length of the
            // standalone SpannableString, so the text around it stays plain.
            span.setSpan(new ClickSpannable(), 0, AppUtils.getString(R.string.user_dou_qiu_guifan).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#5790FF")), 0, AppUtils.getString(R.string.user_dou_qiu_guifan).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(span);
            ssb.append(endStr);
            return ssb;
        }
        ssb.append(title);
        return ssb;
    }
}
