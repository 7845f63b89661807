/*
 * Base view model for community post lists. It extends LoadMoreVM over CommunityPost, creates a
 * CommunityHttpApi for subclasses to use, and leaves load empty for them to override.
 * ifShowCircleJc filters a list in place according to the index community config.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.config.index.IndexCommunityConfig;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;

import java.util.Iterator;
import java.util.List;

public class CommunityBaseVM extends LoadMoreVM<CommunityPost> {

    protected CommunityHttpApi api;

    public CommunityBaseVM(@NonNull Application application) {
        super(application);
        api = new CommunityHttpApi();
    }

    @Override
    protected void load() {

    }

    /**
     * 配置不显示竞猜圈子时，移除圈子名包含竞猜的帖子
     */
    public void ifShowCircleJc(List<CommunityPost> list){
        if (!IndexCommunityConfig.isShowCircleJc()) {
            try {
                // Removal goes through the iterator so the list can shrink during the loop, and
                // null entries are kept. A null or unmodifiable list throws; the catch only logs
                // it and the method returns normally.
                for (Iterator<CommunityPost> iterator = list.iterator(); iterator.hasNext(); ) {
                    CommunityPost bean = iterator.next();
                    if (bean == null) {
                        continue;
                    }
                    // The match text comes from a string resource, so it follows the app's locale.
                    // A post with a null or empty circleName is never removed.
                    if (!TextUtils.isEmpty(bean.circleName) && bean.circleName.contains(AppUtils.getString(R.string.info_guess))) {
                        iterator.remove();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
