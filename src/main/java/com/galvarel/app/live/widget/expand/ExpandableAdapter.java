/*
 * Flattens groups and their children into one adapter list. Each row position is mapped back to a
 * group index and a child index by walking the groups in order, counting one row per group plus
 * its children when that group is in expandedGroups. A click on a group row flips that set, tells
 * RecyclerView which child rows were inserted or removed, and then passes the item animator's
 * duration to the subclass so the group view can animate along. The recyclerView field is set only
 * while attached and serves only to read those durations.
 */
package com.galvarel.app.live.widget.expand;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-level adapter: groups and, below each expanded group, its children. A click on a group row
 * expands or collapses it. View types tell groups from children through isGroup.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final long DEFAULT_DURATION = 300;
    /**
     * Expanded state is keyed by group index, not by group data; a group absent from the set is
     * collapsed.
     */
    private final Set<Integer> expandedGroups = new HashSet<>();
    private RecyclerView recyclerView;

    protected abstract VH onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract VH onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(@NonNull VH holder, int groupPosition, boolean isExpand, @NonNull List<?> payloads);

    protected abstract void onBindChildViewHolder(@NonNull VH holder, int groupPosition, int childPosition, @NonNull List<?> payloads);

    protected abstract void onGroupViewHolderExpandChange(@NonNull VH holder, int groupPosition, long duration, boolean isExpand);

    public abstract boolean isGroup(int viewType);

    public abstract int getGroupItemViewType(int groupPosition);

    public abstract int getChildItemViewType(int groupPosition, int childPosition);

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public boolean isExpand(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    /** Returns {group, child} for an adapter position; child is -1 on a group row. */
    private int[] locate(int position) {
        // Linear walk over the groups. With g0 expanded (2 children), g1 collapsed and g2 expanded
        // (1 child), the rows are g0, c, c, g1, g2, c. For position 2, start 0 and size 2 give
        // {0,1}; for position 4, start reaches 4 at g2, giving {2,-1}. A position past the last
        // row throws.
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            if (position == start) {
                return new int[]{g, -1};
            }
            int size = isExpand(g) ? getChildCount(g) : 0;
            if (position <= start + size) {
                return new int[]{g, position - start - 1};
            }
            start += size + 1;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private int groupAdapterPosition(int groupPosition) {
        // Counts the rows above the group; in the example above, group 2 starts at 1+2+1 = 4.
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += 1 + (isExpand(g) ? getChildCount(g) : 0);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            count += 1 + (isExpand(g) ? getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getGroupItemViewType(at[0]) : getChildItemViewType(at[0], at[1]);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!isGroup(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        final VH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder's row moves as groups
                // above it open and close. NO_POSITION, seen while an update is pending, makes the
                // click do nothing.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    int group = locate(position)[0];
                    setExpand(holder, group, !isExpand(group));
                }
            }
        });
        return holder;
    }

    private void setExpand(VH holder, int groupPosition, boolean expand) {
        int childCount = getChildCount(groupPosition);
        int first = groupAdapterPosition(groupPosition) + 1;
        if (expand) {
            // The set is changed before notifying, so getItemCount and locate already see the new
            // row count when RecyclerView asks. A group with no children notifies a zero-length
            // range.
            expandedGroups.add(groupPosition);
            notifyItemRangeInserted(first, childCount);
        } else {
            expandedGroups.remove(groupPosition);
            notifyItemRangeRemoved(first, childCount);
        }
        long duration = DEFAULT_DURATION;
        // The duration is the attached animator's add or remove time, falling back to 300 ms when
        // the adapter is detached or animation is off.
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            duration = expand ? recyclerView.getItemAnimator().getAddDuration() : recyclerView.getItemAnimator().getRemoveDuration();
        }
        onGroupViewHolderExpandChange(holder, groupPosition, duration, expand);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The payload-free bind forwards an empty payload list, which the subclass can treat as a
        // full bind.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindGroupViewHolder(holder, at[0], isExpand(at[0]), payloads);
        } else {
            onBindChildViewHolder(holder, at[0], at[1], payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
