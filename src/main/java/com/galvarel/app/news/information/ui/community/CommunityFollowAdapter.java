/*
 * Feed adapter that inherits every layout and binding from CommunityHotAdapter unchanged, adding
 * only a constructor.
 */
package com.galvarel.app.news.information.ui.community;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommunityFollowAdapter extends CommunityHotAdapter{

    public CommunityFollowAdapter(List<MultiItemEntity> data) {
        super(data);
    }
}
