package com.galvarel.app.news.information.ui.personal.adapter.community;

import android.content.Context;

import com.galvarel.app.base.information.data.CommunityPost;

import java.util.List;

/**
 * A user's replies to posts on their personal page, shown as post rows (text, pictures, like and
 * review badge) like the published posts.
 */
public class PostReplyAdapter extends PostReleaseAdapter {

    public PostReplyAdapter(List<CommunityPost> data, Context context) {
        super(context, data);
    }
}
