// Stand-in for BaseRecyclerViewAdapterHelper 3.x (moved to com.chad.library.adapternew.base): shows a tree of
// BaseNodes as a flat list (children of collapsed BaseExpandNodes left out), each row drawn by the provider
// registered for its type.
package com.chad.library.adapternew.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapternew.base.entity.node.BaseExpandNode;
import com.chad.library.adapternew.base.entity.node.BaseNode;
import com.chad.library.adapternew.base.provider.BaseNodeProvider;
import com.chad.library.adapternew.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public abstract class BaseNodeAdapter extends BaseQuickAdapter<BaseNode, BaseViewHolder> {

    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();
    private final HashSet<Integer> fullSpanNodeTypeSet = new HashSet<>();

    public BaseNodeAdapter() {
        this(null);
    }

    public BaseNodeAdapter(@Nullable List<BaseNode> nodeList) {
        super(0, null);
        if (nodeList != null && !nodeList.isEmpty()) {
            getData().addAll(flatData(nodeList));
        }
    }

    protected abstract int getItemType(@NonNull List<? extends BaseNode> data, int position);

    public void addNodeProvider(BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    /**
     * Rows of this provider's type take the whole width in a grid.
     */
    public void addFullSpanNodeProvider(BaseNodeProvider provider) {
        fullSpanNodeTypeSet.add(provider.getItemViewType());
        addNodeProvider(provider);
    }

    @Override
    boolean isFullSpanType(int type) {
        return fullSpanNodeTypeSet.contains(type);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(getData(), position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found，please use addNodeProvider() first!");
        }
        return createBaseViewHolder(parent, provider.getLayoutId());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseNode item) {
        providers.get(holder.getItemViewType()).convert(holder, item);
    }

    @Override
    protected void bindViewClickListener(BaseViewHolder viewHolder, int viewType) {
        super.bindViewClickListener(viewHolder, viewType);
        if (getOnItemClickListener() == null) {
            // Unlike the library, only the provider's item click is wired here; the provider's
            // long click and its child click views are not.
            viewHolder.itemView.setOnClickListener(v -> {
                int position = viewHolder.getAdapterPosition() - getHeaderLayoutCount();
                if (position < 0) {
                    return;
                }
                providers.get(viewHolder.getItemViewType()).onClick(viewHolder, v, getData().get(position), position);
            });
        }
    }

    // ---- tree data

    @Override
    public void setNewInstance(@Nullable List<BaseNode> list) {
        super.setNewInstance(flatData(list == null ? new ArrayList<BaseNode>() : list));
    }

    @Override
    public void setList(@Nullable Collection<? extends BaseNode> list) {
        super.setList(flatData(list == null ? new ArrayList<BaseNode>() : list));
    }

    @Override
    public void addData(@NonNull BaseNode data) {
        addData(java.util.Collections.singletonList(data));
    }

    @Override
    public void addData(@NonNull Collection<? extends BaseNode> newData) {
        super.addData(flatData(newData));
    }

    /**
     * The library also overrides addData(position, node) and removeAt so that a node is added or
     * removed together with its descendants. This stub does not, so those calls insert or remove
     * only the one row.
     */
    @Override
    public void addData(int position, @NonNull Collection<? extends BaseNode> newData) {
        super.addData(position, flatData(newData));
    }

    /**
     * The nodes with their descendants after each (children of collapsed expand nodes left out).
     */
    private static List<BaseNode> flatData(Collection<? extends BaseNode> list) {
        List<BaseNode> out = new ArrayList<>();
        for (BaseNode node : list) {
            out.add(node);
            boolean showChildren = !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
            List<BaseNode> children = node.getChildNode();
            if (showChildren && children != null && !children.isEmpty()) {
                out.addAll(flatData(children));
            }
        }
        return out;
    }

    /**
     * Expands the node at this data position, or collapses it when expanded.
     */
    public int expandOrCollapse(int position) {
        BaseNode node = getData().get(position);
        if (node instanceof BaseExpandNode) {
            return ((BaseExpandNode) node).isExpanded() ? collapse(position) : expand(position);
        }
        return 0;
    }

    public int expand(int position) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        ((BaseExpandNode) node).setExpanded(true);
        List<BaseNode> children = node.getChildNode();
        if (children == null || children.isEmpty()) {
            notifyItemChanged(position + getHeaderLayoutCount());
            return 0;
        }
        List<BaseNode> items = flatData(children);
        getData().addAll(position + 1, items);
        notifyItemChanged(position + getHeaderLayoutCount());
        notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), items.size());
        return items.size();
    }

    public int collapse(int position) {
        BaseNode node = getData().get(position);
        if (!(node instanceof BaseExpandNode) || !((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        List<BaseNode> children = node.getChildNode();
        int count = children == null ? 0 : flatData(children).size();
        ((BaseExpandNode) node).setExpanded(false);
        for (int i = 0; i < count; i++) {
            getData().remove(position + 1);
        }
        notifyItemChanged(position + getHeaderLayoutCount());
        if (count > 0) {
            notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), count);
        }
        return count;
    }
}
