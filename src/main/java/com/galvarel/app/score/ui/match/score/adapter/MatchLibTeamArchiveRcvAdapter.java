/*
 * Shows a list of stat names as tabs and styles the item whose isSelectEnable is true with
 * highlight colours and a visible underline. It reports taps by adapter position to an optional
 * listener. The adapter never changes selection itself, so the caller must update the items and
 * refresh the list.
 */
package com.galvarel.app.score.ui.match.score.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.api.data.TeamArchive;
import com.galvarel.app.score.R;

import java.util.List;

public class MatchLibTeamArchiveRcvAdapter extends BaseQuickAdapter<TeamArchive, BaseViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private OnTeamItemClickListener clickListener;

    public interface OnTeamItemClickListener{
        void onTeamItemClick(int pos);
    }

    public MatchLibTeamArchiveRcvAdapter(@Nullable List<TeamArchive> data) {
        super(R.layout.score_item_match_lib_team_archive, data);
    }

    public void setOnTeamItemClickListener(OnTeamItemClickListener listener){
        this.clickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamArchive item, int pos) {
        TextView nameTv = helper.getView(R.id.tv_item_team_archive_name);
        nameTv.setText(item.getStatName());
        View view = helper.getView(R.id.line_item_team_archive);
        if (item.isSelectEnable()) {
            nameTv.setTextColor(SkinCompatResources.getColor(mContext, R.color.color_67B6FF));
            nameTv.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_ffffff_0affffff));
            // The underline colour is set only here, because the view is hidden for items that are
            // not selected.
            view.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_67B6FF));
        } else {
            nameTv.setTextColor(SkinCompatResources.getColor(mContext, R.color.skin_2C2A29_E5FFFFFF));
            nameTv.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.skin_f8faff_1effffff));
        }
        nameTv.setSelected(item.isSelectEnable());
        // Hides the underline for items that are not selected, which is why the else branch does
        // not recolour it.
        helper.setVisible(R.id.line_item_team_archive, item.isSelectEnable());

        helper.getView(R.id.fl_item_team_archive_root).setOnClickListener(v->{
            if(clickListener != null){
                // Passes the position captured at bind time, not the item, so the listener must
                // look the item up in its own data.
                clickListener.onTeamItemClick(pos);
            }
        });
    }
}
