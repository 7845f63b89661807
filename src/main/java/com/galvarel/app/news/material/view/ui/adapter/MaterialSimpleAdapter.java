/*
 * Tab adapter for plain string labels. getView inflates a new tab view from the application
 * context and shows the string for that position. setSelected toggles the selected state of both
 * the text and the icon, so their selectors can style the active tab.
 */
package com.galvarel.app.news.material.view.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.widget.TabAdapter;
import com.galvarel.app.news.R;

public class MaterialSimpleAdapter extends TabAdapter<String> {

    @Override
    public void setSelected(View itemView, boolean selected, int position) {
        if (itemView != null) {
            TextView tv = itemView.findViewById(R.id.tv);
            ImageView iv = itemView.findViewById(R.id.iv);
            tv.setSelected(selected);
            iv.setSelected(selected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.material_radio_group_layout, parent, false);
        if (view != null) {
            TextView tv = view.findViewById(R.id.tv);
            String data = getItem(position);
            tv.setText(DefaultV.stringV(data));
        }
        return view;
    }
}
