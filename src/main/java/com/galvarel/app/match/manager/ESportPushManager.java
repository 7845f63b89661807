/*
 * Keeps one app-wide floating view that plays esports match push events, and decides which pushes
 * reach it. addData filters an incoming push by the foreground screen and by the user's notice
 * settings (through resetData), then hands the surviving events to the view. showFloatMatchAnim
 * and removeFloatMatchAnim move that single view onto or off an activity's decor view, tagging it
 * with the activity class name. init must run before pushes arrive, because while the view is null
 * addData drops everything; clear discards the view. Static helpers run a blinking alpha animation
 * on score views.
 */
package com.galvarel.app.match.manager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.data.MatchItem;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.baseapp.AppManager;
import com.galvarel.app.base.config.NoticeConfig;
import com.galvarel.app.base.manager.MatchListManager;
import com.galvarel.app.base.manager.MatchNoticeManager;
import com.galvarel.app.base.utils.ViewUtil;
import com.galvarel.app.match.R;
import com.galvarel.app.match.model.MatchPush;
import com.galvarel.app.match.model.MatchPushEvent;
import com.galvarel.app.match.widget.MatchPushAnimView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 开源赛事推送管理器
 */
public class ESportPushManager {

    /**
     * Lazily created singleton, obtained through getInstance.
     */
    public static ESportPushManager instance;

    /**
     * Shared across activities: moved from one decor view to another rather than recreated. It is
     * null before init and after clear.
     */
    private MatchPushAnimView matchPushAnimView;

    private ESportPushManager() {
    }

    /**
     * Checks again inside the class lock so that concurrent first callers end up sharing one
     * object.
     */
    public static ESportPushManager getInstance() {
        if (instance == null) {
            synchronized (ESportPushManager.class) {
                if (instance == null) {
                    instance = new ESportPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 首次init,只执行一次
     */
    public void init() {
        // Repeated calls keep the existing view; only after clear does a call create a new one,
        // built on the application context.
        if (matchPushAnimView == null) {
            matchPushAnimView = new MatchPushAnimView(AppUtils.getContext());
        }
    }

    /**
     * 添加开源赛事推送，根据偏好进行重处理
     */
    public void addData(MatchPush data) {
        // The foreground activity's class name decides whether the push may be shown at all.
        String clsName = AppManager.getInstance().currentActivity().getComponentName().getClassName();
        // 仅在主页或电竞详情页显示
        if (TextUtils.isEmpty(clsName)) {
            return;
        }
        // Only the main activity class supplied by the loader factory, or any class whose name
        // contains DetailESportsActivity, passes; on any other screen the push is dropped
        // silently.
        if (!clsName.equals(AppContext.getBaseApplication().getLoaderClassFactory().loadMainActivity()) && !clsName.contains("DetailESportsActivity")) {
            return;
        }

        if (data == null) {
            return;
        }

        // 拿到配置前的推送消息, 根据配置返回对应的消息
        List<MatchPushEvent> list = resetData(data);
        // resetData returns null when the notice mode suppresses this push, and an empty list when
        // every event type is switched off; both cases end here.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Pushes that arrive before init or after clear are dropped.
        if (matchPushAnimView == null) {
            return;
        }
        matchPushAnimView.addMatchPush(list);
    }

    /**
     * 显示的Activity的顶层View
     */
    public void showFloatMatchAnim(Activity activity) {
        // Detaches the view from any earlier parent first, since a View can have only one parent
        // and addView would otherwise throw.
        if (matchPushAnimView != null && activity != null && activity.getComponentName() != null) {
            ViewUtil.removeViewFormParent(matchPushAnimView);
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
            // The tag records the owning activity, so removeFloatMatchAnim can ignore activities
            // that no longer host the view.
            matchPushAnimView.setTag(activity.getComponentName().getClassName());
            contentView.addView(matchPushAnimView);
        }
    }

    /**
     * 清除数据 并回收
     */
    public void clear() {
        if (matchPushAnimView != null) {
            // From here on, addData drops pushes until init creates a new view.
            matchPushAnimView.clear();
            matchPushAnimView = null;
        }
    }

    /**
     * 从所属的Activity上移除View
     */
    public void removeFloatMatchAnim(Activity activity) {
        if (matchPushAnimView != null && activity != null) {
            String tag = "" + activity.getComponentName().getClassName();
            // Compared with the tag set in showFloatMatchAnim; if another activity has since taken
            // the view, the tags differ and the view stays attached.
            if (tag.equals(matchPushAnimView.getTag())) {
                ViewUtil.removeViewFormParent(matchPushAnimView);
            }
        }
    }

    // 根据偏好重新处理数据 ，返回新的对象
    // 开关Off直接返回Null
    private List<MatchPushEvent> resetData(MatchPush data) {
        int matchType = data.getSportId();
        NoticeConfig noticeConfig = MatchNoticeManager.getNoticeConfig(matchType, true);
        // Notice mode 3 suppresses every push. Mode 2 lets through only matches in the user's
        // collection for this sport. Any other mode skips both checks, and only the per-event
        // filter below applies.
        if (MatchNoticeManager.getMatchNotice() == 3) {
            return null;
        }
        // 收藏
        if (MatchNoticeManager.getMatchNotice() == 2) {
            String matchId = data.getMatchId();
            List<MatchItem> collectionList = MatchListManager.getInstance().getCollectionList(matchType);
            boolean isContains = false;
            // A null or empty match id never matches, so in collection mode such pushes are
            // dropped.
            if (!TextUtils.isEmpty(matchId)) {
                for (MatchItem matchItem : collectionList) {
                    if (matchId.equals(matchItem.getMatchId())) {
                        isContains = true;
                        break;
                    }
                }
            }
            if (!isContains) {
                return null;
            }
        }

        // Events are copied into a new list so removals leave the push's own list untouched. The
        // event objects are still shared, so the setters below change them in place.
        List<MatchPushEvent> list = new CopyOnWriteArrayList<>(data.getEvents());
        // 去除配置中关闭的事件类型
        for (int i = list.size() - 1; i >= 0; i--) {
            MatchPushEvent event = list.get(i);
            if (MatchNoticeManager.isConfigRemoveEvent(event.getType(), noticeConfig)) {
                list.remove(i);
            } else {
                // Each kept event is stamped with the match id and sport, so it carries them
                // without the parent push.
                event.setMatchId(data.getMatchId());
                event.setMatchType(data.getSportId());
            }
        }
        return list;
    }

    /**
     * 开启背景动画
     */
    public static void goalAnim(View view, boolean changeBG) {
        // Fades alpha from 0.3 to 1 over 1000 ms per pass. With repeat count 10 in REVERSE mode
        // there are 11 passes, about 11 seconds in all, and the last pass ends at alpha 1.
        view.setBackground(SkinCompatResources.getDrawable(view.getContext(), R.drawable.bg_basketball_item_score));
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = alpha(view, 0.3f, 1, 1000, 0);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatCount(10);

        animatorSet.play(alpha);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the blink ends, changeBG true keeps the highlight background, and false
                // clears it with resource 0.
                if (changeBG) {
                    view.setBackground(SkinCompatResources.getDrawable(view.getContext(), R.drawable.bg_basketball_item_score));
                } else {
                    view.setBackgroundResource(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    public static void goalTextAnim(final TextView view, MatchItem itemBean) {
        // Runs the same 11-pass alpha blink as goalAnim, but highlights the text colour instead of
        // the background.
        view.setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.color_skin_match_item_txt));
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alpha = alpha(view, 0.3f, 1, 1000, 0);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setRepeatCount(10);

        animatorSet.play(alpha);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On end the text returns to its normal skin colour, and the item's score-change
                // flags are reset so it no longer reports a team change or score push.
                view.setTextColor(SkinCompatResources.getColor(view.getContext(), R.color.skin_9BA7BD_66FFFFFF));
                if (itemBean != null) {
                    itemBean.teamChange = 0;
                    itemBean.isScorePush = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }


    /**
     * 开启透明动画
     */
    public static ObjectAnimator alpha(View view, float startAlpha, float endAlpha, long time, long delayTime) {
        // Animates the view's alpha property by name with a linear interpolator; the caller
        // decides repeat behaviour and when to start it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delayTime);
        animator.setDuration(time);
        return animator;
    }
}
