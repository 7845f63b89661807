/*
 * Table adapter for one creator mission, used inside a TableList. Its rows are the content strings
 * of a MissionAuthorBean, and its header shows a title plus an action button. updateData only
 * keeps a bean whose content list is non-empty, so getCount falls back to 0 for null or empty
 * content. The header button opens either the article-publishing screen or the special-auth
 * screen, depending on isAuthor, and loads each activity class by name through reflection.
 */
package com.galvarel.app.base.mission;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.app.base.common.data.bean.MissionAuthorBean;
import com.galvarel.app.base.common.widget.BaseTableAdapter;
import com.galvarel.app.baselib.R;

public class MissionAuthorAdapter extends BaseTableAdapter {
    private MissionAuthorBean task;
    private SpannableStringBuilder headerTxt;
    private Activity activity;
    private boolean isAuthor;

    public MissionAuthorAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Returns 0 when no bean is held. getItem and getView dereference task directly, so they
        // rely on never being asked for a row when the count is 0.
        if (task != null && task.getContent() != null) {
            count = task.getContent().size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return task.getContent().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_author_item_layout, parent, false);
        }
        TextView tvTitle = convertView.findViewById(R.id.tv_description);
        tvTitle.setText(task.getContent().get(position));
        return convertView;
    }

    @Override
    public View getEmptyView(View use, ViewGroup parent) {
        // The passed-in view is ignored, and a fresh empty layout is inflated on every call.
        use = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_author, parent, false);
        return use;
    }

    @Override
    public boolean hasHeadView() {
        return true;
    }

    @Override
    public View getHeadView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_author_header_layout, parent, false);
            // The click listener is attached only when the header is first inflated. Because it
            // reads isAuthor at click time, a later setAuthor still takes effect.
            convertView.findViewById(R.id.tv_author_header_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAuthor) {
                        launchPublishArticle();
                    } else {
                        launchSpecialAuth();
                    }
                }
            });
        }
        TextView textView = convertView.findViewById(R.id.tv_author_header_title);
        // The title is set on every call, so headerTxt should be set before the adapter is
        // refreshed.
        textView.setText(headerTxt);
        return convertView;
    }

    /**
     * The argument must be non-null. A bean with null or empty content clears the data, so the
     * count becomes 0.
     */
    public void updateData(MissionAuthorBean task) {
        this.task = null;
        if (task.getContent() != null && !task.getContent().isEmpty()) {
            this.task = task;
        }
        notifyDataSetChanged();
    }

    public void setHeadViewTitle(SpannableStringBuilder headerTxt) {
        this.headerTxt = headerTxt;
    }

    private void launchPublishArticle() {
        Class<?> clz;
        try {
            // The class is looked up by name at run time. If it is not present, the exception is
            // printed and nothing opens.
            clz = Class.forName("com.galvarel.app.news.information.ui.home.view.PublishArticleActivity");
            Intent intent = new Intent(activity, clz);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void launchSpecialAuth() {
        Class<?> clz;
        try {
            clz = Class.forName("com.galvarel.app.news.information.ui.auth.SpecialAuthActivity");
            Intent intent = new Intent(activity, clz);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }
}
