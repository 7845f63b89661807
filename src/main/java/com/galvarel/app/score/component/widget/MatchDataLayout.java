/*
 * Shows a titled list of comparison rows, with one ComparedView drawn for each model. The
 * constructor builds the content once: it inflates layout_match_data, caches its title and list in
 * a ViewHolder, and attaches a DataAdapter to the list. setTitle and setData then act only through
 * that holder and adapter.
 */
package com.galvarel.app.score.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.score.R;

import java.util.ArrayList;
import java.util.List;

// 带标题的比赛数据对比列表
public class MatchDataLayout extends FrameLayout {

    private DataAdapter adapter;
    private ViewHolder mHolder;

    /**
     * The shorter constructors chain into the three-argument one, so initView runs exactly once
     * for each way the view is created.
     */
    public MatchDataLayout(@NonNull Context context) {
        this(context, null);
    }

    public MatchDataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchDataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root means layout params from the XML root are not applied;
        // addView then gives the child FrameLayout's default params.
        View view = inflater.inflate(R.layout.layout_match_data, null);
        mHolder = new ViewHolder(view);
        adapter = new DataAdapter(context);
        mHolder.listData.setAdapter(adapter);
        addView(view);
    }

    public void setTitle(String title) {
        mHolder.title.setText(title);
    }

    public void setData(List<ComparedView.Model> data) {
        adapter.setData(data);
    }

    public class DataAdapter extends BaseAdapter {

        private Context mContext;
        private List<ComparedView.Model> models;

        public DataAdapter(Context context) {
            mContext = context;
            models = new ArrayList<>();
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list do not reach the ListView. A null list clears all rows.
         */
        public void setData(List<ComparedView.Model> data) {
            List<ComparedView.Model> list;
            if (data == null) {
                list = new ArrayList<>();
            } else {
                list = data;
            }
            models.clear();
            models.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public ComparedView.Model getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and only rows created here are inflated; the
            // ComparedView is looked up and rebound on every call, so each row shows its current
            // position's model.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.item_match_data_compared, parent, false);
            }
            ComparedView comparedView = convertView.findViewById(R.id.compared_view);
            comparedView.setData(getItem(position));
            return convertView;
        }
    }

    /**
     * Holds the title and list views found once in initView, so setTitle and initView need no
     * repeated lookups.
     */
    public class ViewHolder {
        public TextView title;
        public ListView listData;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.tv_title);
            listData = view.findViewById(R.id.list_data);
        }
    }
}
