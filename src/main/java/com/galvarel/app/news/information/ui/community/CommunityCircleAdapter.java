/*
 * Reuses CommunityHotAdapter's binding for all three row types but changes post cards: after the
 * base binding runs, it hides the circle tag and sends player_container taps to the item child
 * click listener.
 */
package com.galvarel.app.news.information.ui.community;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.widget.CircleTag;
import com.galvarel.app.news.R;

import java.util.List;

public class CommunityCircleAdapter extends CommunityHotAdapter {
    public CommunityCircleAdapter(List<MultiItemEntity> data) {
        super(data);
    }

    @Override
    protected void bindPostContent(BaseViewHolder helper, CommunityPost post, int pos) {
        super.bindPostContent(helper, post, pos);
        CircleTag circleTag = helper.getView(R.id.circleTag);
        circleTag.setVisibility(View.GONE);
        helper.addOnClickListener(R.id.player_container);
    }
}
