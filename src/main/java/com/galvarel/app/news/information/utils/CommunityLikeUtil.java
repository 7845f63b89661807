/*
 * Handles a like tap on a community post optimistically. It first marks the item liked, increments
 * its count and updates the counter view. It then plays an animation and sends the like request
 * only when that animation ends. If the request fails, it toasts and rolls the item and views
 * back. Views are reached through tags: the tapped view's tag is the like view, and that view's
 * tag is the counter TextView.
 */
package com.galvarel.app.news.information.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;

public class CommunityLikeUtil {

    /**
     * One static API instance serves every like call.
     */
    private static CommunityHttpApi communityHttpApi = new CommunityHttpApi();

    public static void like(final String id, final View view, final CommunityPost item, final LifecycleOwner owner) {
        if (view == null || item == null || owner == null || TextUtils.isEmpty(id)) {
            return;
        }
        // Without a View stored as the tag there is no like view to animate, so the tap is
        // ignored.
        Object objectView = view.getTag();
        if (objectView == null || !(objectView instanceof View)) {
            return;
        }
        final View likeView = (View) objectView;

        // Only a not-yet-liked item is handled, so tapping an already liked post does nothing.
        if (!item.isLike()) {
            // The network is checked before any state changes, so the offline case has nothing to
            // roll back.
            if (!NetWorkUtils.isNetConnected()) {
                ToastUtils.showToast(R.string.app_recycler_error);
                return;
            }

            //先更新点赞状态，请求失败时回滚
            try {
                item.setLike(true);
                // For example, a count of 5 becomes 6 and the counter reads "6".
                item.setLikeCount(item.getLikeCount() + 1);
                Object object = likeView.getTag();
                if (object != null && object instanceof TextView) {
                    ((TextView) object).setText("" + item.getLikeCount());
                    ((TextView) object).setSelected(item.isLike());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            likeView.setSelected(true);
            Animation fadeIn = AnimationUtils.loadAnimation(AppUtils.getApplication(), R.anim.anim_dianzan);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // These are captured final values, checked again before the request is sent.
                    if (view == null || item == null || owner == null) {
                        return;
                    }
                    communityHttpApi.communityLike(id, new LifecycleCallback<String>(owner) {
                        // On success the optimistic state is kept as it is.
                        @Override
                        public void onSuccess(String response) {
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // Falls back to a fixed message when the server gives none.
                            ToastUtils.showToast(TextUtils.isEmpty(message) ? "网络异常，请稍后再试" : message);
                            if (likeView != null) {
                                likeView.setSelected(false);
                            }
                            try {
                                item.setLike(false);
                                // Reverses the earlier increment, so 6 goes back to 5.
                                item.setLikeCount(item.getLikeCount() - 1);
                                Object object = likeView.getTag();
                                if (object != null && object instanceof TextView) {
                                    ((TextView) object).setText("" + item.getLikeCount());
                                    ((TextView) object).setSelected(item.isLike());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Starting the animation is what eventually triggers the request in onAnimationEnd.
            likeView.startAnimation(fadeIn);
        }
    }
}
