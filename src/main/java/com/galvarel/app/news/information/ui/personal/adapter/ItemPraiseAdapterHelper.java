/*
 * Static helpers that install item-child click listeners on three personal-space adapters. Each
 * handler checks the tapped view id and the item type, sends logged-out users to the login route,
 * and skips items already liked. A new like updates the item and its row, plays the GoodView
 * animation, and sends the request through ItemPraisePresenter with a null listener. The
 * collection list also handles its collect icon, posting the removed id on the
 * KEY_INFO_REMOVE_COLLECT bus event.
 */
package com.galvarel.app.news.information.ui.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCollectionAdapter;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZoneCommentAdapter;
import com.galvarel.app.news.information.ui.personal.adapter.info.InfoZonePublishAdapter;
import com.galvarel.app.news.information.ui.personal.bean.info.InfoCommentBean;
import com.galvarel.app.news.information.ui.personal.constant.RemoveCollectInfoCallBackListener;
import com.galvarel.app.news.information.ui.personal.vm.ItemPraisePresenter;
import com.galvarel.app.news.information.widget.GoodView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import rxhttp.wrapper.entity.Response;

/**
 * Wires the like (and collection removal) taps of the personal-space lists: the row shows the
 * like at once with the "+1" animation, then the request is sent; an item is liked once.
 */
public class ItemPraiseAdapterHelper {

    /**
     * Returns false after opening the login route, so callers simply stop handling the tap.
     */
    private static boolean checkLogin(View view) {
        if (LoginManager.isLogin()) {
            return true;
        }
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(view.getContext());
        return false;
    }

    private static void praiseNews(InfoNews item, View view, ItemPraisePresenter presenter, GoodView goodView) {
        // Both like flags are set because the checks in the handlers treat either one as already
        // liked.
        item.setLike(true);
        item.setIsLike(true);
        // A count of 4 becomes 5 at once, before the server answers.
        item.setLikeCount(item.getLikeCount() + 1);
        if (goodView != null) {
            goodView.show(view);
        }
        // No listener is passed, so nothing here reacts to the server's answer.
        presenter.loadData(item.getId(), ItemPraisePresenter.TYPE_NEWS, null);
    }

    /**
     * Video posts send their like taps to the item-child listener.
     */
    public static void initPublishPraise(InfoZonePublishAdapter adapter, ItemPraisePresenter presenter, GoodView goodView) {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Object item = a.getItem(position);
            // Only taps on rlLike over an InfoNews are handled; the login check runs last, so
            // other taps never open the login page.
            if (view.getId() != R.id.rlLike || !(item instanceof InfoNews) || !checkLogin(view)) {
                return;
            }
            InfoNews news = (InfoNews) item;
            if (news.isIsLike() || news.isLike()) {
                return;
            }
            praiseNews(news, view, presenter, goodView);
            // Redraws the like area of the tapped view from the item that praiseNews just updated.
            adapter.changeLike(view, news);
        });
    }

    public static void initRemoveCollectOrPraise(InfoZoneCollectionAdapter adapter, ItemPraisePresenter presenter, GoodView goodView) {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Object item = a.getItem(position);
            // Here the login is checked for any child tap on an InfoNews, before the view id is
            // looked at.
            if (!(item instanceof InfoNews) || !checkLogin(view)) {
                return;
            }
            InfoNews news = (InfoNews) item;
            if (view.getId() == R.id.rl_praise_root) {
                if (news.isLike() || news.isIsLike()) {
                    return;
                }
                praiseNews(news, view, presenter, goodView);
                adapter.changeLike(view, news);
            } else if (view.getId() == R.id.iv_collect_icon) {
                String newsId = news.getId();
                presenter.removeCollect(newsId, new RemoveCollectInfoCallBackListener() {
                    @Override
                    public void onRemoveCollectSuccess(Response response) {
                        // Other screens learn of the removal through this bus event carrying the
                        // news id; this handler does not remove the row itself.
                        LiveEventBus.get("KEY_INFO_REMOVE_COLLECT", String.class).post(newsId);
                    }

                    @Override
                    public void onRemoveCollectFail(String message) {
                        // Failures with no message stay silent.
                        if (!TextUtils.isEmpty(message)) {
                            ToastUtils.showToast(message);
                        }
                    }
                });
            }
        });
    }

    public static void initCommentPraise(InfoZoneCommentAdapter adapter, ItemPraisePresenter presenter, GoodView goodView) {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            Object item = a.getItem(position);
            if (view.getId() != R.id.rlLike || !(item instanceof InfoCommentBean) || !checkLogin(view)) {
                return;
            }
            InfoCommentBean comment = (InfoCommentBean) item;
            if (comment.isIsLike()) {
                return;
            }
            comment.setIsLike(true);
            comment.setLikeCount(comment.getLikeCount() + 1);
            // getItem positions leave out headers while notifyItemChanged uses adapter positions,
            // so the header count is added: with one header, item 3 is row 4.
            adapter.notifyItemChanged(position + a.getHeaderLayoutCount());
            if (goodView != null) {
                goodView.show(view);
            }
            // Comments are liked by their comment id under TYPE_COMMENT, while news uses
            // TYPE_NEWS.
            presenter.loadData(comment.getCommenId(), ItemPraisePresenter.TYPE_COMMENT, null);
        });
    }
}
