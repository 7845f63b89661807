/*
 * Turns a LiveSearch result into a list ready for display. handle first removes items whose
 * category the user has hidden through the IndexInfoConfig flags. It then gives each remaining
 * item a shadow type based on runs of neighbouring items that share the same editor flag. The
 * filter removes items from the list returned by getNewsList, so the result is that same list
 * object. Null data, an empty news list, or a list emptied by the filter all yield a new empty
 * ArrayList.
 */
package com.galvarel.app.base.common.vm;

import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearch;
import com.galvarel.app.base.config.index.IndexInfoConfig;
import com.galvarel.app.base.information.data.InfoNews;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveSearchNewsHandler {

    /**
     * Returns an empty list instead of null whenever there is nothing to show, so callers need no
     * null check.
     */
    public List<InfoNews> handle(LiveSearch data) {
        if (data != null) {
            List<InfoNews> newsList = data.getNewsList();
            if (newsList != null && newsList.size() > 0) {
                List<InfoNews> infoNews = filterCategory(newsList);
                if (infoNews.size() > 0) {
                    return setShadowType(infoNews);
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * 赛事直播资讯 隐藏设置中相关类型资讯
     */
    private List<InfoNews> filterCategory(List<InfoNews> mNewsList) {

        try {
            // Removing through the Iterator avoids the ConcurrentModificationException that
            // list.remove would raise mid-loop. Any exception is printed and the partly filtered
            // list is still returned. Null entries are kept.
            for (Iterator<InfoNews> iterator = mNewsList.iterator(); iterator.hasNext(); ) {
                InfoNews info = iterator.next();

                if (info == null) {
                    continue;
                }
                if (!showNews(info)) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mNewsList;
    }

    /**
     * Each recognised category name reads its own IndexInfoConfig flag. Comparing against the
     * literal means a null category name is harmless: it falls through, along with any unknown
     * name, to the final true, so such items are always shown.
     */
    private boolean showNews(InfoNews info) {
        String categoryName = info.getCategoryName();
        if ("英超".equals(categoryName)) {
            return IndexInfoConfig.isShowYc();

        } else if ("意甲".equals(categoryName)) {
            return IndexInfoConfig.isShowYj();

        } else if ("德甲".equals(categoryName)) {
            return IndexInfoConfig.isShowDj();

        } else if ("法甲".equals(categoryName)) {
            return IndexInfoConfig.isShowFj();

        } else if ("国内".equals(categoryName)) {
            return IndexInfoConfig.isShowZc();

        } else if ("西甲".equals(categoryName)) {
            return IndexInfoConfig.isShowXj();

        } else if ("国际".equals(categoryName)) {
            return IndexInfoConfig.isShowGj();

        } else if ("篮球".equals(categoryName)) {
            return IndexInfoConfig.isShowLq();

        } else if ("有料".equals(categoryName)) {
            return IndexInfoConfig.isShowYl();

        } else if ("精选".equals(categoryName)) {
            return IndexInfoConfig.isShowJx();
        }

        return true;
    }

    /**
     * Marks runs of consecutive items with equal getUser().getIsEditor(): 1 opens a run, 2
     * continues it, 3 closes it, and 0 stands alone. Every non-null item's user is dereferenced.
     * Null items are skipped without resetting lastBean. Example flags [0,0,0,1,0] trace to 1,2,2,
     * then the fourth differs, so the third becomes 3 and the fourth becomes 1, which is then
     * forced to 0. The fifth differs and its predecessor is 0, and as the last item it gets 0. The
     * result is [1,2,3,0,0].
     */
    private List<InfoNews> setShadowType(List<InfoNews> dataList) {
        InfoNews lastBean = null;
        for (int i = 0; i < dataList.size(); i++) {
            InfoNews bean = dataList.get(i);
            if (bean == null) {
                continue;
            }
            if (lastBean == null) {
                bean.setShadowType(1);
            } else if (bean.getUser().getIsEditor() == lastBean.getUser().getIsEditor()) {
                bean.setShadowType(2);
            } else {
                bean.setShadowType(1);
                // A change of flag closes the previous run: a continuing item (2) becomes the end
                // (3), and a lone opener (1) becomes standalone (0).
                if (lastBean.getShadowType() == 2) {
                    lastBean.setShadowType(3);
                } else if (lastBean.getShadowType() == 1) {
                    lastBean.setShadowType(0);
                }
            }
            // The last item overrides what was just set. It ends a run (3) if its predecessor was
            // 1 or 2, and is standalone (0) otherwise.
            if (i == dataList.size() - 1) {
                if (lastBean != null &&
                        (lastBean.getShadowType() == 1 || lastBean.getShadowType() == 2)) {
                    bean.setShadowType(3);
                } else {
                    bean.setShadowType(0);
                }
            }
            // Editor items always end as 0, because this check runs after every other rule. Since
            // lastBean then holds 0, the next item cannot promote it.
            if (bean.getUser().getIsEditor() == 1) {
                bean.setShadowType(0);
            }
            lastBean = bean;
        }
        return dataList;
    }
}
