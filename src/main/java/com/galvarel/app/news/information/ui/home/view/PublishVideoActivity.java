package com.galvarel.app.news.information.ui.home.view;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Publishes a video news item: title, optional text and a picked video, uploaded in parts before
 * the item is sent for review.
 */
@Route(path = "/INFORMATION/PublishVideoActivity")
public class PublishVideoActivity extends PublishArticleActivity {

    @Override
    protected boolean withVideo() {
        return true;
    }

    @Override
    protected String getPageTitle() {
        return "发布视频";
    }
}
