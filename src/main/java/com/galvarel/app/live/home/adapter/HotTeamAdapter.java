/*
 * Expandable adapter for matches. Each group row shows the league, both teams' logos and names,
 * the score and the current anchor's avatar. Each child is either a title line counting live
 * anchors or a four-column grid of those anchors. Groups and children share one view-type space in
 * which isGroup decides by sign alone. Data arrives only through setDatas, which replaces the list
 * and redraws every row; all counts are zero while it is null.
 */
package com.galvarel.app.live.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.anchor.AnchorHotInfoItem;
import com.galvarel.app.base.anchor.ChildAnchor;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.STCircleImageView;
import com.galvarel.app.live.R;
import com.galvarel.app.live.widget.expand.ExpandableAdapter;

import java.util.List;

public class HotTeamAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {
    private List<AnchorHotInfoItem> data;

    public void setDatas(List<AnchorHotInfoItem> teams) {
        this.data = teams;
        notifyDataSetChanged();
    }

    /**
     * The group type must stay positive and both child types non-positive for isGroup to classify
     * them. For example, GROUP_ITEM 11111 is a group and TITLE_ITEM -11111 is a child.
     */
    private static final int CONTENT_ITEM = -22222;
    private static final int GROUP_ITEM = 11111;
    private static final int TITLE_ITEM = -11111;

    /**
     * 创建父类ViewHolder
     */
    @NonNull
    @Override
    protected ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_hot_team_layout, parent, false);
        return new GroupVH(item);
    }

    /**
     * 创建子类ViewHolder，根据viewType来判断创建的是哪个
     */
    @NonNull
    @Override
    protected ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any viewType other than CONTENT_ITEM gets the title layout. From getChildItemViewType
        // that can only be TITLE_ITEM.
        if (viewType == CONTENT_ITEM) {
            View item = inflater.inflate(R.layout.item_online_achor_layout, parent, false);
            return new ChildVH(item);
        } else {
            View item = inflater.inflate(R.layout.item_title_online_achor_layout, parent, false);
            return new ChildTitleVH(item);
        }
    }

    /**
     * 子类与数据绑定，payloads不为空时不做处理
     */
    @Override
    protected void onBindChildViewHolder(@NonNull ViewHolder holder, int groupPosition, int childPosition, @NonNull List<?> payloads) {
        ChildAnchor item = data.get(groupPosition).getChildAnchors().get(childPosition);
        // The child is looked up before this check, but a partial rebind with payloads leaves the
        // row as it is. Only full binds write content.
        if (!payloads.isEmpty()) {
            return;
        }
        if (holder instanceof ChildTitleVH) {
            ChildTitleVH title = (ChildTitleVH) holder;
            TextView tv_title = title.item.findViewById(R.id.tv_title);
            // Counts the anchors in this title child's own list. For example, three anchors give
            // "3位主播在播".
            tv_title.setText(item.getAnchorList().size() + "位主播在播");
        }
        if (holder instanceof ChildVH) {
            ChildVH contentVH = (ChildVH) holder;
            RecyclerView item_rv = contentVH.item.findViewById(R.id.item_rv);
            // Each full bind creates a new four-column layout manager and a new
            // OnlineAnchorAdapter. This replaces whatever a recycled row held before.
            GridLayoutManager layoutManager = new GridLayoutManager(contentVH.itemView.getContext(), 4);
            item_rv.setLayoutManager(layoutManager);
            adapter = new OnlineAnchorAdapter();
            adapter.setNewInstance(item.getAnchorList());
            item_rv.setAdapter(adapter);
        }
    }

    /**
     * Keeps only the grid adapter from the most recent content bind, and no method here reads it
     * back.
     */
    private OnlineAnchorAdapter adapter = null;

    /**
     * 父类与数据绑定，payloads不为空时不做处理
     */
    @Override
    protected void onBindGroupViewHolder(@NonNull ViewHolder holder, int groupPosition, boolean isExpand, @NonNull List<?> payloads) {
        AnchorHotInfoItem item = data.get(groupPosition);
        Context context = holder.itemView.getContext();
        if (!payloads.isEmpty()) {
            return;
        }
        if (holder instanceof GroupVH) {
            GroupVH vh = (GroupVH) holder;
            STCircleImageView teamHead = (STCircleImageView) vh.item.findViewById(R.id.iv_team_head);
            STCircleImageView ivTeamHead1 = (STCircleImageView) vh.item.findViewById(R.id.iv_team1_head);
            STCircleImageView ivTeamHead2 = (STCircleImageView) vh.item.findViewById(R.id.iv_team2_head);
            STCircleImageView iv_head = (STCircleImageView) vh.item.findViewById(R.id.iv_head);
            TextView tvTeamName = (TextView) vh.item.findViewById(R.id.tv_team_name);
            TextView tvTeam1 = (TextView) vh.item.findViewById(R.id.tv_team1);
            TextView tv_score = (TextView) vh.item.findViewById(R.id.tv_score);
            TextView tv_team2 = (TextView) vh.item.findViewById(R.id.tv_team2);
            ImgLoadUtil.loadWrapAvatar(context, item.getLeagueLogo(), teamHead);
            ImgLoadUtil.loadWrapAvatar(context, item.getHostTeamLogo(), ivTeamHead1);
            ImgLoadUtil.loadWrapAvatar(context, item.getGuestTeamLogo(), ivTeamHead2);
            tvTeamName.setText(item.getLeagueName());
            tvTeam1.setText(item.getHostTeamName());
            tv_team2.setText(item.getGuestTeamName());
            // Joins the two scores with a dash, so 2 and 1 show as "2-1".
            tv_score.setText(item.getHostTeamScore() + "-" + item.getGuestTeamScore());
            // With no current anchor, iv_head is loaded with a null url so a recycled row shows no earlier avatar.
            ImgLoadUtil.loadWrapAvatar(context, item.getCurrentAnchor() == null ? null : item.getCurrentAnchor().getHeadImageUrl(), iv_head);
        }
    }

    class GroupVH extends ViewHolder {
        public final View item;

        GroupVH(View item) {
            super(item);
            this.item = item;
        }
    }

    class ChildVH extends ViewHolder {
        public final View item;

        ChildVH(View item) {
            super(item);
            this.item = item;
        }
    }

    class ChildTitleVH extends ViewHolder {
        public final View item;

        ChildTitleVH(View item) {
            super(item);
            this.item = item;
        }
    }

    /**
     * 父类ViewHolder的展开状态改变，旋转箭头
     */
    @Override
    protected void onGroupViewHolderExpandChange(@NonNull ViewHolder holder, int groupPosition, long duration, boolean isExpand) {
        if (holder instanceof GroupVH) {
            GroupVH vh = (GroupVH) holder;
            View arrowImage = vh.item.findViewById(R.id.iv_down);
            // Rotates to the absolute angles 180 when expanded and 0 when collapsed. Repeated
            // toggles therefore never add up past those two positions.
            if (isExpand) {
                arrowImage.animate().rotation(180).start();
            } else {
                arrowImage.animate().rotation(0).start();
            }
        }
    }

    /**
     * 判断viewType是否为父类，大于0为父类
     */
    @Override
    public boolean isGroup(int viewType) {
        return viewType > 0;
    }

    /**
     * 父类的viewType
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return GROUP_ITEM;
    }

    /**
     * 子类的viewType
     */
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        // A child flagged as a title gets TITLE_ITEM and every other child gets CONTENT_ITEM. That
        // choice picks the layout in onCreateChildViewHolder.
        if (data.get(groupPosition).getChildAnchors().get(childPosition).isTitle()) {
            return TITLE_ITEM;
        }
        return CONTENT_ITEM;
    }

    /**
     * 父类item有几个
     */
    @Override
    public int getGroupCount() {
        // Zero groups until setDatas has supplied a list.
        if (data == null) return 0;
        return data.size();
    }

    /**
     * 子类item有几个
     */
    @Override
    public int getChildCount(int groupPosition) {
        // A null list, null group entry or null child list yields zero children, so such a group
        // expands to nothing. groupPosition must still be within data's size.
        if (data == null || data.get(groupPosition) == null || data.get(groupPosition).getChildAnchors() == null)
            return 0;
        return data.get(groupPosition).getChildAnchors().size();
    }

}
