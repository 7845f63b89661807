/*
 * Queues and plays the gift, entrance, marquee and banner effects of a live room inside four
 * overlay layers that init adds to a caller's RelativeLayout. Each public start method marks the
 * gift as the viewer's own when its sender id matches the logged-in uid, appends it to one of five
 * lists, and posts that list's Runnable on its own Handler when the list was empty; the Runnable
 * then shows the head item and schedules the next. Noble and small items are re-posted every 800
 * ms, while big, speaker and reward items advance only when an OnAnimFinishListener reports the
 * effect done. Views slide in with an ObjectAnimator followed by a SpringAnimation and then leave
 * left, and the viewer's own rapid small-gift clicks are merged into a combo counter reported on
 * LiveEventBus. init must run before any start method has an effect, and clear releases handlers,
 * views and caches when the room closes.
 */
package com.galvarel.app.base.base.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.UserInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zalmebex.sncomponent.svgalib.SVGACallbackImpl;
import com.zalmebex.sncomponent.svgalib.SVGADrawable;
import com.zalmebex.sncomponent.svgalib.SVGAImageView;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LiveAnimView {

    /**
     * Caller-supplied parent; clear removes every layer from it with removeAllViews.
     */
    private RelativeLayout rootContainerRl;
    /**
     * Vertical stack of entrance rows, kept at three children or fewer by startNobleAnim; rows of
     * the viewer's own entrances are inserted at index 0.
     */
    private LinearLayout nobleContainerLl;
    /**
     * Holds the single reusable lucky, marquee, banner and full-layer SVG views; init disables
     * child clipping on it.
     */
    private FrameLayout bigContainerFl;
    /**
     * Shared by the speaker marquee and the reward marquee, which sit at different top margins
     * inside it.
     */
    private FrameLayout speakerContainerFl;
    /**
     * Vertical stack of small gift rows, kept at four children or fewer by startSmallAnim.
     */
    private LinearLayout smallContainerLl;

    /**
     * Inflated lazily on first use and then reused: each start method removes the view and re-adds
     * it, so one instance serves every gift of its kind; clear drops the references.
     */
    private View bigBannerView, bigMarqueeView, luckyPkgView;
    private SVGAImageView bigSvgIv;
    private View speakerMarqueeView, rewardMarqueeView;

    /**
     * Set at the end of init; every public start method returns early until then. clear never
     * resets it, so init runs at most once per instance.
     */
    private boolean initDone;
    /**
     * View tag marking rows that belong to the viewer; the trimming logic in startNobleAnim and
     * startSmallAnim keeps tagged rows at the top and prefers evicting untagged ones.
     */
    private final String TAG_TOP = "TAG_TOP";
    private int screenWidth;
    /**
     * Only the banner view uses this margin; the lucky and big marquee views use a fixed dp_32
     * margin instead.
     */
    private int bigBannerTopMargin;

    /**
     * 数据源
     */
    private List<Gift> nobleAnimInfoList = new ArrayList<>();
    /**
     * The head entry stays in the list while its effects play and is removed by BigAnimFinishImpl;
     * startBigComplexAnim caps the list at ten entries.
     */
    private List<Gift> bigAnimInfoList = new ArrayList<>(15);
    /**
     * The head is normally removed as soon as it is shown; during the viewer's own combo the head
     * is held and the second entry is shown instead.
     */
    private List<Gift> smallAnimInfoList = new ArrayList<>();
    /**
     * The head is removed only after its marquee finishes, so a non-empty speaker or reward list
     * means a marquee is running or scheduled.
     */
    private List<Gift> speakerAnimList = new ArrayList<>();
    private List<Gift> rewardAnimList = new ArrayList<>();

    /**
     * 连击显示的id标识
     */
    private String comboId;
    /**
     * 用于控制显示时长
     */
    private Handler nobleHandler = new Handler(), bigHandler = new Handler(), smallHandler = new Handler(),
            speakerHandler = new Handler(), rewardHandler = new Handler();
    /**
     * Built in init; each reads the head of its list. clear nulls them together with the handlers,
     * which makes every public start method return early.
     */
    private Runnable nobleAnimRunnable, bigAnimRunnable, smallAnimRunnable, speakerRunnable,
            rewardRunnable;

    /**
     * 只用于记录自身的连击
     */
    private long lastSelfSmallClickTime = 0;
    /**
     * Id of the viewer's previous small gift; together with lastSelfSmallClickTime it decides
     * whether a new click joins the running combo.
     */
    private String lastSelfGiftId = null;
    /**
     * Number of clicks merged into the current self combo after the first one, so the displayed
     * count is comboClickNum + 1; reset to 0 by a non-combo click or when the combo's number
     * animation ends.
     */
    private int comboClickNum = 0;
    /**
     * Number of big effects of the head gift still running, plus one guard held by bigAnimRunnable
     * while it starts them; BigAnimFinishImpl advances the queue only when this drops back to 0.
     */
    private int bigAnimStartCount = 0;

    /**
     * 决定是否显示的开关tab
     */
    private boolean isShowChangeTab = true;

    /**
     * 动画停留时长
     */
    private final int DURATION_STAY_NOBLE = 3500 + 700;
    private final int DURATION_STAY_OTHER = 2000;

    /**
     * 装载SVGAVideoEntity的容器
     */
    private Map<String, SVGAVideoEntity> svgEntityMap;

    /**
     * 解析svg
     */
    private SVGAParser svgaParser;

    /**
     * Becomes false once smallAnimRunnable finds its list empty and stops rescheduling;
     * startSmallBannerAnim reads it to decide whether the loop must be posted again.
     */
    private boolean isSmallTaskStart = true;

    public LiveAnimView() {
        // The screen width is the start point of most marquees and the distance unit of
        // startMarqueeAnim's duration.
        screenWidth = ScreenUtils.getScreenWidth();
        svgEntityMap = new HashMap<>();
    }

    /**
     * 请在销毁直播页面时手动销毁资源，防止内存泄漏
     */
    public void clear() {
        // Each handler's pending runnable is removed before both are nulled; the null handlers and
        // runnables then make every public start method return early, and the speaker, reward and
        // big finish callbacks check them before re-posting.
        if (nobleHandler != null) {
            nobleHandler.removeCallbacks(nobleAnimRunnable);
            nobleAnimRunnable = null;
            nobleHandler = null;
        }
        if (bigHandler != null) {
            bigHandler.removeCallbacks(bigAnimRunnable);
            bigAnimRunnable = null;
            bigHandler = null;
        }
        if (smallHandler != null) {
            smallHandler.removeCallbacks(smallAnimRunnable);
            smallAnimRunnable = null;
            smallHandler = null;
        }
        if (speakerHandler != null) {
            speakerHandler.removeCallbacks(speakerRunnable);
            speakerRunnable = null;
            speakerHandler = null;
        }
        if (rewardHandler != null) {
            rewardHandler.removeCallbacks(rewardRunnable);
            rewardRunnable = null;
            rewardHandler = null;
        }
        // Layer children are detached before the layers themselves so the cached view references
        // can be dropped; most pending post callbacks check these containers for null and return.
        if (bigContainerFl != null) {
            bigContainerFl.removeAllViews();
            bigMarqueeView = null;
            bigBannerView = null;
            luckyPkgView = null;
            bigSvgIv = null;
        }
        if (speakerContainerFl != null) {
            speakerContainerFl.removeAllViews();
            speakerMarqueeView = null;
            rewardMarqueeView = null;
        }
        if (rootContainerRl != null) {
            rootContainerRl.removeAllViews();
            nobleContainerLl = null;
            bigContainerFl = null;
            smallContainerLl = null;
            speakerContainerFl = null;
        }
        // Queued gifts are discarded, not played, once the room is closed.
        if (nobleAnimInfoList != null) {
            nobleAnimInfoList.clear();
        }
        if (bigAnimInfoList != null) {
            bigAnimInfoList.clear();
        }
        if (smallAnimInfoList != null) {
            smallAnimInfoList.clear();
        }
        if (speakerAnimList != null) {
            speakerAnimList.clear();
        }
        if (rewardAnimList != null) {
            rewardAnimList.clear();
        }
        // Dropping the cache means a later entrance would have to decode its animations again.
        if (svgEntityMap != null) {
            svgEntityMap.clear();
        }
    }

    /**
     * @param rootRl         在直播间中添加的父容器
     * @param nobleTopMargin 上皮礼物动画距离顶部的距离，以px为单位
     * @param bigTopMargin   大横幅距离顶部的距离
     * @param smallTopMargin 小动画距离顶部的距离
     */
    public void init(RelativeLayout rootRl, int nobleTopMargin, int bigTopMargin,
            int smallTopMargin) {
        // Repeated calls are ignored once initDone is set, so the layers are added to the root at
        // most once; a null root leaves the instance uninitialised.
        if (rootRl == null || initDone) {
            return;
        }

        this.rootContainerRl = rootRl;
        // Layer views are created with the application context, and views inflated into them later
        // take their context from the layer or the application.
        speakerContainerFl = new FrameLayout(AppContext.getAppContext());
        smallContainerLl = new LinearLayout(AppContext.getAppContext());
        bigContainerFl = new FrameLayout(AppContext.getAppContext());
        nobleContainerLl = new LinearLayout(AppContext.getAppContext());

        //addView 小动画 大横幅 大SVG 上皮 大喇叭 返奖

        RelativeLayout.LayoutParams smallParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Add order sets stacking inside the RelativeLayout: small rows at the bottom, then the
        // big layer, the noble entrances and, topmost, the speaker/reward layer. All four fill the
        // parent and overlap, and top margins are their only offsets.
        smallContainerLl.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition layoutTransition = new LayoutTransition();
        // LayoutTransition animates the remaining rows whenever startSmallAnim inserts or evicts
        // one, and the noble stack gets its own instance below.
        smallContainerLl.setLayoutTransition(layoutTransition);
        smallParam.topMargin = smallTopMargin;
        rootRl.addView(smallContainerLl, smallParam);

        RelativeLayout.LayoutParams bigParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bigContainerFl.setClipChildren(false);
        rootRl.addView(bigContainerFl, bigParam);
        // The big layer itself gets no margin; this value is applied only to the banner view in
        // startBigBannerAnim.
        bigBannerTopMargin = bigTopMargin;

        RelativeLayout.LayoutParams nobleParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nobleContainerLl.setOrientation(LinearLayout.VERTICAL);
        LayoutTransition layoutTransition2 = new LayoutTransition();
        nobleContainerLl.setLayoutTransition(layoutTransition2);
        nobleParam.topMargin = nobleTopMargin;
        rootRl.addView(nobleContainerLl, nobleParam);

        RelativeLayout.LayoutParams speakerRewardParam = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        speakerContainerFl.setClipChildren(false);
        rootRl.addView(speakerContainerFl, speakerRewardParam);

        //NobleAnim start
        nobleAnimRunnable = () -> {
            // Noble entries start every 800 ms regardless of whether the previous entrance has
            // finished; startNobleAnim limits the visible rows to three instead of waiting.
            if (nobleAnimInfoList == null || nobleAnimInfoList.isEmpty()) {
                return;
            }
            Gift giftInfo = nobleAnimInfoList.get(0);
            startNobleAnim(giftInfo);
            // The head is removed right after starting, so the list holds only waiting entries and
            // startNobleEnterAnim's size == 1 check restarts the chain when a gift arrives at an
            // empty list.
            nobleAnimInfoList.remove(0);
            if (!nobleAnimInfoList.isEmpty()) {
                nobleHandler.postDelayed(nobleAnimRunnable, 800);
            }
        };
        //NobleAnim end

        //BigAnim start
        bigAnimRunnable = () -> {
            // The head is read but not removed here; BigAnimFinishImpl removes it once every
            // effect it started has reported back.
            if (bigAnimInfoList == null || bigAnimInfoList.isEmpty()) {
                return;
            }
            Gift giftInfo = bigAnimInfoList.get(0);
            if (giftInfo == null) {
                bigAnimInfoList.remove(0);
                return;
            }
            // This extra count is released below, so a gift that starts nothing still advances.
            bigAnimStartCount++;
            // A lucky-envelope gift plays only the envelope marquee. Otherwise each enabled flag
            // adds its own effect, and they run at the same time in the big layer. Example: with
            // marquee and banner flags the count goes 0 to 1 here, to 2 and 3 in the two start
            // methods, back to 2 at the guard release below, then 1 and 0 as the two effects
            // finish, and only the second finish removes the head.
            if (giftInfo.isLuckyPkg()) {
                startLuckyAnim(giftInfo, new BigAnimFinishImpl());
            } else {
                if (giftInfo.isOpenBigMarquee()) {
                    startBigMarqueeAnim(giftInfo, new BigAnimFinishImpl());
                }
                if (giftInfo.isOpenBigBanner()) {
                    startBigBannerAnim(giftInfo, new BigAnimFinishImpl());
                }
                if (giftInfo.isOpenBigLaunch()) {
                    startBigSvgAnim(giftInfo, new BigAnimFinishImpl());
                }
            }
            // Releases the guard taken above; if no helper raised the count (all flags off, or the
            // SVG URL rejected), this brings it to 0 and the next gift is scheduled immediately.
            new BigAnimFinishImpl().animFinish();
            //BigAnimFinishImpl已处理
        };
        //BigAnim end

        //SmallAnim start
        smallAnimRunnable = () -> {
            // An empty list ends the 800 ms polling loop and records that it stopped, so
            // startSmallBannerAnim knows to post it again.
            if (smallAnimInfoList == null || smallAnimInfoList.isEmpty()) {
                isSmallTaskStart = false;
                return;
            }
            Gift firstGift = smallAnimInfoList.get(0);
            if (firstGift == null) {
                smallAnimInfoList.remove(0);
                smallHandler.postDelayed(smallAnimRunnable, 800);
                return;
            }
            // While the viewer's own combo is being counted, the self head stays in place and the
            // second entry is shown and removed instead; with only the head present nothing is
            // shown this tick and the loop keeps polling.
            if (firstGift.isSelfStatus() && comboClickNum > 0) {
                //自己点击的礼物
                if (smallAnimInfoList.size() > 1) {
                    Gift secondGift = smallAnimInfoList.get(1);
                    if (secondGift != null) {
                        startSmallAnim(secondGift);
                    }
                    smallAnimInfoList.remove(1);
                }
            } else {
                startSmallAnim(firstGift);
                smallAnimInfoList.remove(0);
            }
            // Reschedules on every tick, including ticks that showed nothing, so rows are fed at
            // most one per 800 ms.
            smallHandler.postDelayed(smallAnimRunnable, 800);
        };
        //SpeakerAnim start
        speakerRunnable = () -> {
            // Waits for the marquee's finish callback before removing the head and posting the
            // next after 800 ms; the callback re-checks the list, handler and runnable because
            // clear may have nulled them during the marquee.
            if (speakerAnimList == null || speakerAnimList.isEmpty()) {
                return;
            }
            Gift giftInfo = speakerAnimList.get(0);
            if (giftInfo == null) {
                speakerAnimList.remove(0);
                return;
            }
            startSpeakerMarquee(giftInfo, () -> {
                if (speakerAnimList == null) {
                    return;
                }
                if (!speakerAnimList.isEmpty()) {
                    speakerAnimList.remove(0);
                }
                if (!speakerAnimList.isEmpty()) {
                    if (speakerHandler != null && speakerRunnable != null) {
                        speakerHandler.postDelayed(speakerRunnable, 800);
                    }
                }
            });
        };
        //SpeakerAnim end

        //RewardAnim start
        rewardRunnable = () -> {
            // Same head-until-finished scheme as speakerRunnable but on its own list and handler,
            // so a reward marquee and a speaker marquee can run at the same time in the shared
            // layer.
            if (rewardAnimList == null || rewardAnimList.isEmpty()) {
                return;
            }
            Gift giftInfo = rewardAnimList.get(0);
            if (giftInfo == null) {
                rewardAnimList.remove(0);
                return;
            }
            startRewardMarquee(giftInfo, () -> {
                if (rewardAnimList == null) {
                    return;
                }
                if (!rewardAnimList.isEmpty()) {
                    rewardAnimList.remove(0);
                }
                if (!rewardAnimList.isEmpty()) {
                    if (rewardHandler != null && rewardRunnable != null) {
                        rewardHandler.postDelayed(rewardRunnable, 800);
                    }
                }
            });
        };
        //RewardAnim end

        svgaParser = SVGAParser.Companion.shareParser();
        // The shared parser is initialised with the application context before initDone opens the
        // start methods.
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());
        initDone = true;
    }

    /**
     * 开始上皮进场动画
     */
    public void startNobleEnterAnim(Gift giftInfo) {
        // Rejects calls before init, after clear, and for a null gift.
        if (!initDone || nobleAnimInfoList == null || nobleHandler == null
                || nobleAnimRunnable == null || giftInfo == null) {
            return;
        }
        // The sender counts as the viewer when its id equals the logged-in uid as a string; the
        // flag later selects the self label and the top placement.
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(giftInfo.getSenderId())
                && giftInfo.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            giftInfo.setSelfStatus(true);
        }
        // Only the transition from empty to one entry posts the runner, after 800 ms; otherwise
        // the already scheduled chain reaches the new entry.
        nobleAnimInfoList.add(giftInfo);
        if (nobleAnimInfoList.size() == 1) {
            nobleHandler.postDelayed(nobleAnimRunnable, 800);
        }
    }

    /**
     * 开始大的动画：红包，跑马灯，横幅，svg
     */
    public void startBigComplexAnim(Gift giftInfo) {
        if (!initDone || bigAnimInfoList == null || bigHandler == null
                || bigAnimRunnable == null || giftInfo == null) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(giftInfo.getSenderId())
                && giftInfo.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            giftInfo.setSelfStatus(true);
        }
        // Caps the queue at ten: when full, the entry at index 1, the oldest waiting gift, is
        // dropped so the head, whose effects may be playing, stays in place. Example: with ten
        // entries, gift eleven evicts entry two and the size stays ten.
        if (bigAnimInfoList.size() < 10) {
            bigAnimInfoList.add(giftInfo);
        } else {
            bigAnimInfoList.remove(1);
            bigAnimInfoList.add(giftInfo);
        }
        // Posted immediately when the list goes from empty to one; otherwise BigAnimFinishImpl
        // picks up the next entry once the head's effects are done.
        if (bigAnimInfoList.size() == 1) {
            bigHandler.post(bigAnimRunnable);
        }
    }

    /**
     * 横滑小动画 (其中带有自身连击的效果)
     * 1,自己点击一个礼物，addChild到最上面
     * 2,然后，以后的自己点击的礼物，个数加一，位置停在最上面
     * 3,传送过来的小礼物，一直放在最下面
     */
    public void startSmallBannerAnim(Gift giftInfo) {
        if (!initDone || smallAnimInfoList == null || smallHandler == null
                || smallAnimRunnable == null || giftInfo == null || smallContainerLl == null) {
            return;
        }
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(giftInfo.getSenderId())
                && giftInfo.getSenderId().equals(String.valueOf(userInfo.getUid()))) {
            //标记自己
            giftInfo.setSelfStatus(true);
        }
        // lastSelfSmallClickTime is updated on every self click, so a combo continues as long as
        // each gap between consecutive clicks is at most 500 ms.
        long currentStartTime = System.currentTimeMillis();
        if (giftInfo.isSelfStatus()) {
            //只针对自己
            if (currentStartTime - lastSelfSmallClickTime <= 500
                    && (TextUtils.isEmpty(giftInfo.getId())
                    || giftInfo.getId().equals(lastSelfGiftId))) {
                // A click joins the combo when it comes within 500 ms of the previous self click
                // and has the same id or no id. Example: clicks at 0, 300 and 700 ms on one gift
                // give comboClickNum 1 then 2 and combo counts 2 then 3; a click at 1300 ms starts
                // a new row with count 1.
                comboClickNum++;
                // One id is shared by the whole run and stored on each click's gift, so
                // startComboNumScaleAnim can tell whether it is finishing the current combo.
                if (TextUtils.isEmpty(comboId)) {
                    comboId = UUID.randomUUID().toString();//生成唯一id标识
                }
                giftInfo.setComboId(comboId);
                giftInfo.setComboCount(comboClickNum + 1);//叠加后

                //自己的礼物总是加在顶部
                View smallTopView = smallContainerLl.getChildAt(0);
                // Reads the hidden sender and gift id views of the first row; startSmallAnim fills
                // them with the gift's ids, and rows of the viewer's own gifts are inserted at
                // index 0.
                TextView senderIdTv = smallTopView.findViewById(R.id.tv_anim_sender_id);
                TextView giftIdTv = smallTopView.findViewById(R.id.tv_anim_gift_id);
                String viewSenderId = senderIdTv.getText().toString().trim();
                String viewGiftId = giftIdTv.getText().toString().trim();
                //逻辑处理每次触发十次连动事件
                if ((comboClickNum % 10) == 0) {
                    // Every tenth merged click posts a KEY_ANIM_COMBO_TEN event carrying a batch
                    // of 10 and the running total. Example: the 11th click of a run makes
                    // comboClickNum 10, so the event has comboCount 10 and currentComboCount 11.
                    Gift backGift = new Gift();
                    backGift.setId(giftInfo.getId());
                    backGift.setType(giftInfo.getType());
                    backGift.setComboCount(10);
                    backGift.setPackageGIft(giftInfo.isPackageGIft());
                    //当前连击数
                    backGift.setCurrentComboCount(comboClickNum + 1);
                    backGift.setArticleId(giftInfo.getArticleId());
                    LiveEventBus.get("KEY_ANIM_COMBO_TEN", Gift.class).post(backGift);
                }
                //逻辑处理连击事件
                if (!TextUtils.isEmpty(viewSenderId) && viewSenderId.equals(giftInfo.getSenderId())
                        && !TextUtils.isEmpty(viewGiftId) && viewGiftId.equals(giftInfo.getId())) {
                    // The number is redrawn only when the top row still shows this sender and
                    // gift; a combo click is never added to smallAnimInfoList.
                    LinearLayout numContainerLl = smallTopView.findViewById(
                            R.id.ll_anim_num_container);
                    startComboNumScaleAnim(giftInfo, numContainerLl, smallTopView);
                }
            } else {
                // A click outside the window starts a fresh combo: count 1, a new queued row, and
                // the counter and shared combo id reset.
                giftInfo.setComboCount(1);
                smallAnimInfoList.add(giftInfo);
                comboClickNum = 0;
                comboId = null;
            }
            lastSelfSmallClickTime = currentStartTime;
            lastSelfGiftId = giftInfo.getId();
        } else {
            //只针对其他用户给你的礼物
            if (smallContainerLl.getChildCount() == 0) {
                // Another user's gift with no rows showing is queued directly.
                smallAnimInfoList.add(giftInfo);
            } else if (smallContainerLl.getChildCount() > 0) {
                //查询是否同id用户送了同品礼物
                int childCount = smallContainerLl.getChildCount();
                // Scans the visible rows for one with the same gift id and sender id; the first
                // such row ends the scan, whether or not it can be merged into.
                boolean isContain = false;
                for (int i = 0; i < childCount; i++) {
                    View layoutView = smallContainerLl.getChildAt(i);
                    TextView giftIdTv = layoutView.findViewById(R.id.tv_anim_gift_id);
                    TextView senderIdTv = layoutView.findViewById(
                            R.id.tv_anim_sender_id);
                    TextView comboNumTv = layoutView.findViewById(
                            R.id.tv_anim_combo_count);
                    TextView repeatCountTv = layoutView.findViewById(
                            R.id.tv_anim_repeat_count);
                    String giftId = giftIdTv.getText().toString().trim();
                    String senderId = senderIdTv.getText().toString().trim();
                    // A row whose hidden ids are empty ends the whole method here, so the gift is
                    // neither merged nor queued and the runner is not restarted.
                    if (TextUtils.isEmpty(giftId) || TextUtils.isEmpty(senderId)) {
                        return;
                    }
                    if (giftId.equals(giftInfo.getId()) && senderId.equals(
                            giftInfo.getSenderId())) {
                        //隐藏scale动画未跑完时触发更新逻辑
                        String comboCountStr = comboNumTv.getText().toString().trim();
                        String repeatCountStr = repeatCountTv.getText().toString().trim();
                        // The row's number animation is still counting while its target count
                        // exceeds the cycles already shown in the hidden repeat count; only then
                        // is the gift merged. Example: target 5 with 3 shown merges; target 5 with
                        // 5 shown queues a new row instead.
                        int comboCount = StringParser.toInt(comboCountStr);
                        int repeatCount = StringParser.toInt(repeatCountStr);
                        if (comboCount > repeatCount) {
                            updateNumScaleAnim(giftInfo, layoutView);
                            isContain = true;
                        }
                        //发现标记 则不用往容器重复add标志
                        break;
                    }
                }
                // 如果没有找到相同标记 则往容器add下一层
                if (!isContain) {
                    smallAnimInfoList.add(giftInfo);
                }
            }
        }

        //普通直接add, 连击removeCallbacks后再跑新任务
        if ((smallAnimInfoList.size() == 1 && comboClickNum == 0)
                || (smallAnimInfoList.size() > 0 && !isSmallTaskStart)) {
            // Restarts the runner when the first plain item arrives or when the loop had stopped
            // on an empty list; removeCallbacks first keeps only one chain of posts alive. A combo
            // click with comboClickNum above 0 and a running loop posts nothing.
            smallHandler.removeCallbacks(smallAnimRunnable);
            smallHandler.post(smallAnimRunnable);
            isSmallTaskStart = true;
        }
    }

    /**
     * 开始大喇叭特效
     */
    public void startSpeakerAnim(Gift giftInfo) {
        if (!initDone || speakerAnimList == null || speakerRunnable == null || speakerHandler == null
                || giftInfo == null) {
            return;
        }
        // Speaker gifts are not checked against the viewer's uid; posting only on the empty-to-one
        // transition leaves later entries to the finish callback in speakerRunnable.
        speakerAnimList.add(giftInfo);
        if (speakerAnimList.size() == 1) {
            speakerHandler.post(speakerRunnable);
        }
    }

    /**
     * 开始返奖/财富等级特效
     */
    public void startRewardAnim(Gift giftInfo) {
        if (!initDone || rewardAnimList == null || rewardRunnable == null || rewardHandler == null
                || giftInfo == null) {
            return;
        }
        // Same empty-to-one rule as startSpeakerAnim, on the reward list and handler.
        rewardAnimList.add(giftInfo);
        if (rewardAnimList.size() == 1) {
            rewardHandler.post(rewardRunnable);
        }
    }

    /**
     * 切换是否显示礼物特效
     *
     * @param isShow 是否显示其他礼物特效
     */
    public void changeAnimVisible(boolean isShow) {
        // Only alpha changes, so hidden effects keep running and queues keep advancing. The noble
        // and small layers, the banner, the big SVG view and the speaker marquee are covered; the
        // big marquee, lucky and reward views keep their alpha.
        if (isShow) {
            if (nobleContainerLl != null) {
                nobleContainerLl.setAlpha(1f);
            }
            if (smallContainerLl != null) {
                smallContainerLl.setAlpha(1f);
            }
            if (bigBannerView != null) {
                bigBannerView.setAlpha(1f);
            }
            if (bigSvgIv != null) {
                bigSvgIv.setAlpha(1f);
            }
            if (speakerMarqueeView != null) {
                speakerMarqueeView.setAlpha(1f);
            }
            // Stored so effects started later inherit the same visibility.
            isShowChangeTab = true;
        } else {
            if (nobleContainerLl != null) {
                nobleContainerLl.setAlpha(0f);
            }
            if (smallContainerLl != null) {
                smallContainerLl.setAlpha(0f);
            }
            if (bigBannerView != null) {
                bigBannerView.setAlpha(0f);
            }
            if (bigSvgIv != null) {
                bigSvgIv.setAlpha(0f);
            }
            if (speakerMarqueeView != null) {
                speakerMarqueeView.setAlpha(0f);
            }
            isShowChangeTab = false;
        }
    }

    /**
     * 显示上皮的动画
     */
    private void startNobleAnim(Gift giftInfo) {
        if (nobleContainerLl == null || giftInfo == null) {
            return;
        }

        // A new row is inflated for every entrance, unlike the reused big views, because up to
        // three entrances can be visible at once.
        final View nobleEnterView = LayoutInflater.from(AppContext.getAppContext())
                .inflate(R.layout.layout_live_anim_noble_enter, nobleContainerLl, false);
        TextView nicknameTv = nobleEnterView.findViewById(R.id.tv_anim_nickname);
        TextView contentTv = nobleEnterView.findViewById(R.id.tv_anim_content);
        SVGAImageView mountSvgIv = nobleEnterView.findViewById(R.id.iv_anim_mount);
        SVGAImageView mountSvgIvBar = nobleEnterView.findViewById(R.id.iv_anim_mount_bar);
        mountSvgIvBar.closeLoops();
        mountSvgIv.closeLoops();
        String contentStr = "骑着 " + giftInfo.getMountName() + " 驾临";
        contentTv.setText(contentStr);
        if (giftInfo.isSelfStatus()) {
            nicknameTv.setText("我");
        } else {
            String name = giftInfo.getSenderName();
            // Other senders' names are shortened through SubStringUtil.subStringWithEnd with a
            // limit of 4; the viewer's own entrance shows a fixed self label.
            nicknameTv.setText(SubStringUtil.subStringWithEnd(name, 4));
        }
        nicknameTv.setTextColor(0xffffed00);
        contentTv.setTextColor(0xffffffff);

        //1. 坐骑底部动画
        String svgPath = VipConfigUtils.getNobleEnterImg(giftInfo.getNobleLevel());
        // The bar animation comes from an asset path chosen by noble level and is cached under
        // that path; on a miss it is decoded from assets asynchronously and started when parsing
        // completes, with failures ignored.
        SVGAVideoEntity svgEntity1 = svgEntityMap.get(svgPath);
        if (svgEntity1 != null) {
            SVGADrawable drawable = new SVGADrawable(svgEntity1);
            mountSvgIvBar.setImageDrawable(drawable);
            mountSvgIvBar.startAnimation();
        } else {
            if (svgaParser != null) {
                try {
                    svgaParser.decodeFromAssets(svgPath, new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            svgEntityMap.put(svgPath, svgaVideoEntity);
                            if (mountSvgIvBar == null) {
                                return;
                            }
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            mountSvgIvBar.setImageDrawable(drawable);
                            mountSvgIvBar.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    mountSvgIvBar.setCallback(new SVGACallbackImpl() {
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            if (mountSvgIvBar == null) {
                                return;
                            }
                            mountSvgIvBar.stopAnimation(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //2. 坐骑顶部动画
        final String mountUrl = giftInfo.getMountUrl();
        // The mount overlay is cached under its URL; a miss is decoded from the network only for
        // URLs ending in .svg or .svga, and any other URL leaves the view empty.
        SVGAVideoEntity svgEntity2 = svgEntityMap.get(mountUrl);
        if (svgEntity2 != null) {
            SVGADrawable drawable = new SVGADrawable(svgEntity2);
            mountSvgIv.setImageDrawable(drawable);
            mountSvgIv.startAnimation();
        } else {
            if (svgaParser != null && !TextUtils.isEmpty(mountUrl) && (mountUrl.endsWith(".svg")
                    || mountUrl.endsWith(".svga"))) {
                try {
                    // new URL throws on malformed input; the catch only logs it, so the entrance
                    // still plays without the mount animation.
                    svgaParser.decodeFromURL(new URL(mountUrl), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            svgEntityMap.put(mountUrl, svgaVideoEntity);
                            if (mountSvgIv == null) {
                                return;
                            }
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                            mountSvgIv.setImageDrawable(drawable);
                            mountSvgIv.startAnimation();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    mountSvgIv.setCallback(new SVGACallbackImpl() {
                        @Override
                        public void onFinished() {
                            super.onFinished();
                            if (mountSvgIv == null) {
                                return;
                            }
                            mountSvgIv.stopAnimation(true);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //3. addView
        if (isShowChangeTab) {
            nobleContainerLl.setAlpha(1f);
        } else {
            nobleContainerLl.setAlpha(0f);
        }
        // Kept invisible until the slide animator starts, so the row does not show at its laid-out
        // position first.
        nobleEnterView.setVisibility(View.INVISIBLE);
        // At most three rows are kept. An own entrance evicts the bottom row and goes on top;
        // another user's evicts the top row, or the second when the top row is own, and goes to
        // the bottom. Example: rows [own, A, B] plus another user's C give [own, B, C].
        int size = nobleContainerLl.getChildCount();
        //逻辑：1,适用于自己的加在顶部；2,适用于他人的加在最下面，并替换掉除自己之外的最顶部
        if (giftInfo.isSelfStatus()) {
            nobleEnterView.setTag(TAG_TOP);
            if (size >= 3) {
                //移除掉最下面的
                removeNobleAnim(size - 1);
            }
            nobleContainerLl.addView(nobleEnterView, 0);
        } else {
            if (size >= 3) {
                View topView = nobleContainerLl.getChildAt(0);
                if (topView != null) {
                    if (TAG_TOP.equals(topView.getTag())) {
                        removeNobleAnim(1);
                    } else {
                        removeNobleAnim(0);
                    }
                }
                //添加到尾部
                nobleContainerLl.addView(nobleEnterView);
            } else {
                nobleContainerLl.addView(nobleEnterView);
            }
        }

        //4. 移动动画
        nobleEnterView.post(() -> {
            if (nobleContainerLl == null) {
                return;
            }
            // Runs after layout so both widths are known; the target centres the row. Example: a
            // 1080 px container and an 800 px row give endX 140.
            int containerWidth = nobleContainerLl.getWidth();
            float endX = (containerWidth - nobleEnterView.getWidth()) / 2f;

            // startTransferSpringAnim2 jumps to endX within 1 ms, so the visible entrance is its
            // spring, followed by the 4200 ms stay and the exit left that removes the row.
            startTransferSpringAnim2(nobleEnterView, containerWidth, endX, true,
                    DURATION_STAY_NOBLE, null);
        });
    }

    /**
     * 移除上皮礼物，防止内存溢出
     *
     * @param index 移除控件的位置
     */
    private void removeNobleAnim(int index) {
        // Out-of-range indexes are ignored. The row's two SVGA views are stopped after removal so
        // an evicted entrance does not keep animating.
        if (nobleContainerLl != null && index >= 0
                && index < nobleContainerLl.getChildCount()) {
            View view = nobleContainerLl.getChildAt(index);
            nobleContainerLl.removeViewAt(index);
            if (view == null) {
                return;
            }
            SVGAImageView svg1 = view.findViewById(R.id.iv_anim_mount);
            SVGAImageView svg2 = view.findViewById(R.id.iv_anim_mount_bar);
            if (svg1 != null) {
                svg1.stopAnimation(true);
            }
            if (svg2 != null) {
                svg2.stopAnimation(true);
            }
        }
    }

    /**
     * 显示红包跑马灯
     */
    private void startLuckyAnim(final Gift giftInfo, final OnAnimFinishListener finishListener) {
        if (bigContainerFl == null || giftInfo == null) {
            return;
        }
        //只要开始动画了就需要+1个计数
        bigAnimStartCount++;

        // One lucky view is reused: it is inflated with a dp_32 top margin the first time,
        // otherwise detached here and re-added below.
        if (luckyPkgView == null) {
            luckyPkgView = LayoutInflater.from(bigContainerFl.getContext())
                    .inflate(R.layout.layout_live_lucky_marquee, bigContainerFl, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = luckyPkgView.getResources()
                    .getDimensionPixelSize(R.dimen.dp_32);
            luckyPkgView.setLayoutParams(params);
        } else {
            bigContainerFl.removeView(luckyPkgView);
        }
        bigContainerFl.addView(luckyPkgView);
        // Width is reset to WRAP_CONTENT every time because the previous run wrote an explicit
        // measured width into these params further down.
        ViewGroup.LayoutParams params = luckyPkgView.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        luckyPkgView.setLayoutParams(params);
        ImageView ivAnchorId = luckyPkgView.findViewById(R.id.iv_anchor_id);
        ImageView ivAnchorLevel = luckyPkgView.findViewById(R.id.iv_anchor_level);
        ImageView ivNobleLevel = luckyPkgView.findViewById(R.id.iv_noble_level);
        ImageView ivWealthLevel = luckyPkgView.findViewById(R.id.iv_wealth_level);
        ImageView ivGongxi = luckyPkgView.findViewById(R.id.iv_gongxi);
        TextView ivTvText = luckyPkgView.findViewById(R.id.tv_text);
        View ivContainer = luckyPkgView.findViewById(R.id.layout_container);
        // Clicks forward to the anchor's room through startLiveDetailsActivity, which does nothing
        // unless the gift allows forwarding.
        ivContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLiveDetailsActivity(giftInfo);
            }
        });

        // Anchors show the anchor badge and an optional level image; other senders show their
        // noble medal and wealth image when available.
        if (giftInfo.isAnchor()) {
            ivNobleLevel.setVisibility(View.GONE);
            ivWealthLevel.setVisibility(View.GONE);
            ivAnchorId.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(giftInfo.getAnchorLevelUrl())) {
                ivAnchorLevel.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadWrap(luckyPkgView.getContext(), giftInfo.getAnchorLevelUrl(),
                        ivAnchorLevel);
            } else {
                ivAnchorLevel.setVisibility(View.GONE);
            }
        } else {
            ivAnchorId.setVisibility(View.GONE);
            ivAnchorLevel.setVisibility(View.GONE);
            //贵族等级
            int nobleLevel = VipConfigUtils.getNobleMedalSmall(giftInfo.getNobleLevel());
            // getNobleMedalSmall returns a drawable id; a value of 0 or less means no medal, and
            // the view is hidden.
            if (nobleLevel > 0) {
                ivNobleLevel.setVisibility(View.VISIBLE);
                ivNobleLevel.setImageResource(nobleLevel);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
            //财富等级
            if (!TextUtils.isEmpty(giftInfo.getWealthImgUrl())) {
                ivWealthLevel.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadWrap(luckyPkgView.getContext(), giftInfo.getWealthImgUrl(),
                        ivWealthLevel);
            } else {
                ivWealthLevel.setVisibility(View.GONE);
            }
        }

        SpannableStringBuilder contentStringBuilder;
        // Status 1 selects the sent-envelope wording; any other status selects the received-amount
        // wording and shows the congratulation image.
        if (giftInfo.getLuckyPkgStatus() == 1) {
            ivGongxi.setVisibility(View.GONE);
            contentStringBuilder = createSendLuckyPkgBuilder(giftInfo);
        } else {
            ivGongxi.setVisibility(View.VISIBLE);
            contentStringBuilder = createGetLuckyPkgBuilder(giftInfo);
        }
        ivTvText.setText(contentStringBuilder);

        //先隐藏文字测出控件宽度，再加上文字宽度重新设置
        ivTvText.setVisibility(View.GONE);
        luckyPkgView.setVisibility(View.INVISIBLE);
        // After the first layout pass the text is shown again and its drawn width is added to the
        // width measured without it. Example: 300 px without text plus 600 px of text gives an
        // explicit width of 900 px.
        luckyPkgView.post(() -> {
            if (bigContainerFl == null || luckyPkgView == null) {
                return;
            }
            ivTvText.setVisibility(View.VISIBLE);
            int w0 = luckyPkgView.getWidth();
            int wt = (int) ivTvText.getPaint().measureText(ivTvText.getText().toString());
            ViewGroup.LayoutParams p = luckyPkgView.getLayoutParams();
            p.width = w0 + wt;
            luckyPkgView.setLayoutParams(p);
            luckyPkgView.post(new Runnable() { //等重新布局后再开始动画
                @Override
                public void run() {
                    if (bigContainerFl == null || luckyPkgView == null) {
                        return;
                    }
                    // The marquee runs from the right screen edge until the view's right edge sits
                    // dp_5 past the left edge; getWidthWithDefault substitutes twice the screen
                    // width when the width is still 0.
                    float offset = AppUtils.getDimension(R.dimen.dp_5);
                    float startX = screenWidth;
                    float endX = -(offset + getWidthWithDefault(luckyPkgView));
                    startMarqueeAnim(luckyPkgView, startX, endX, finishListener);
                }
            });
        });
    }

    /**
     * Builds the sent-envelope announcement, tinting names, amount and call to action with one
     * color. The amount has "0" as its fallback; below 100 the short form shows only a name, while
     * 100 or more also states the amount. Anchors are introduced by their anchor name, other
     * senders by sender and anchor name; envelope type 1 selects one label and any other value the
     * other.
     */
    private SpannableStringBuilder createSendLuckyPkgBuilder(Gift giftInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        //粉丝红包抽奖
        if (giftInfo.isAnchor()) {
            String qz = DefaultV.stringV(giftInfo.getNum(), "0");
            String luckyPkgType = giftInfo.getEnvelopeType() == 1 ? "粉丝红包" : "直播间红包";
            if (StringParser.toDouble(qz) < 100) {
                String name;
                //我
                if (isSelf(giftInfo.getSenderId())) {
                    name = "我:";
                } else {
                    name = fixName(giftInfo.getAnchorName());
                    if (!TextUtils.isEmpty(name)) {
                        name = name + ":";
                    }
                }
                builder.append("主播")
                        .append(TextTinter.tint(name, Color.parseColor("#ffed00")))
                        .append("发送一个" + luckyPkgType + ",")
                        .append(
                                TextTinter.tint("快来领取吧！", Color.parseColor("#ffed00")));
            } else {
                builder.append("主播")
                        .append(
                                TextTinter.tint(
                                        fixName(giftInfo.getAnchorName()),
                                        Color.parseColor("#ffed00")))
                        .append("在自己的直播间发送一个价值")
                        .append(TextTinter.tint(qz + "球钻",
                                Color.parseColor("#ffed00")))
                        .append("的" + luckyPkgType + "，")
                        .append(
                                TextTinter.tint("大家快去领红包啊！",
                                        Color.parseColor("#ffed00")));
            }
        }
        //个人红包抽奖
        else {
            String qz = DefaultV.stringV(giftInfo.getNum(), "0");
            String luckyPkgType = giftInfo.getEnvelopeType() == 1 ? "粉丝红包" : "直播间红包";
            if (StringParser.toDouble(qz) < 100) {
                String name;
                if (isSelf(giftInfo.getSenderId())) {
                    name = "我:";
                } else {
                    name = fixName(giftInfo.getSenderName());
                    if (!TextUtils.isEmpty(name)) {
                        name = name + ":";
                    }
                }
                builder
                        .append(TextTinter.tint(name, Color.parseColor("#ffed00")))
                        .append("发送一个" + luckyPkgType + ",")
                        .append(
                                TextTinter.tint("快来领取吧！", Color.parseColor("#ffed00")));
            } else {
                builder
                        .append(
                                TextTinter.tint(fixName(giftInfo.getSenderName()),
                                        Color.parseColor("#ffed00")))
                        .append("在主播！")
                        .append(
                                TextTinter.tint(fixName(giftInfo.getAnchorName()),
                                        Color.parseColor("#ffed00")))
                        .append("直播间发送一个价值")
                        .append(TextTinter.tint(qz + "球钻",
                                Color.parseColor("#ffed00")))
                        .append("的" + luckyPkgType + "，")
                        .append(
                                TextTinter.tint("大家快去领红包啊！",
                                        Color.parseColor("#ffed00")));
            }
        }
        return builder;
    }

    /**
     * Builds the received-envelope line: the winner's fixed name, or the self label when the
     * sender is the viewer, followed by the amount, with "0" passed to DefaultV.stringV as the
     * fallback.
     */
    private SpannableStringBuilder createGetLuckyPkgBuilder(Gift giftInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String qz = DefaultV.stringV(giftInfo.getNum(), "0");
        String name;
        if (isSelf(giftInfo.getSenderId())) {
            name = "我";
        } else {
            name = fixName(giftInfo.getSenderName());
        }
        builder.append(TextTinter.tint(name, Color.parseColor("#ffed00"))).append("获得")
                .append(
                        TextTinter.tint(qz, Color.parseColor("#ffed00")))
                .append("红包球钻");
        return builder;
    }

    /**
     * 跑马灯特效
     */
    private void startBigMarqueeAnim(final Gift giftInfo,
            final OnAnimFinishListener finishListener) {
        if (bigContainerFl == null || giftInfo == null) {
            return;
        }
        // Counted before any view work; the matching release is the finishListener call at the end
        // of startMarqueeAnim.
        bigAnimStartCount++;
        // Reuses one view like startLuckyAnim; it is not removed when its run ends but stays past
        // the left edge until the next call detaches and re-adds it.
        if (bigMarqueeView == null) {
            bigMarqueeView = View.inflate(AppContext.getAppContext(),
                    R.layout.layout_live_anim_big_marquee, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = bigMarqueeView.getResources().getDimensionPixelSize(R.dimen.dp_32);
            bigMarqueeView.setLayoutParams(params);
        } else {
            bigContainerFl.removeView(bigMarqueeView);
        }

        ImageView giftIconIv = bigMarqueeView.findViewById(R.id.iv_anim_gift);
        LinearLayout containerLl = bigMarqueeView.findViewById(R.id.ll_anim_container);
        TextView senderNameTv = bigMarqueeView.findViewById(R.id.tv_anim_sender_name);
        TextView receiverNameTv = bigMarqueeView.findViewById(R.id.tv_anim_receiver_name);
        TextView centerTv = bigMarqueeView.findViewById(R.id.tv_anim_center);
        TextView endTv = bigMarqueeView.findViewById(R.id.tv_anim_end);

        containerLl.setBackgroundResource(VipConfigUtils.getNobleMarqueeImg(giftInfo.getNobleLevel()));
        ImgLoadUtil.loadWrap(bigMarqueeView.getContext(), giftInfo.getAnimationUrl(),
                giftIconIv);
        receiverNameTv.setText(giftInfo.getReceiverName());
        if (giftInfo.isSelfStatus()) {
            senderNameTv.setText("我");
        } else {
            senderNameTv.setText(giftInfo.getSenderName());
        }
        senderNameTv.setTextColor(0xffffed00);
        receiverNameTv.setTextColor(0xffffed00);
        centerTv.setTextColor(0xffffffff);
        endTv.setTextColor(0xffffffff);
        // A noble-purchase announcement hides the gift icon and swaps the middle and end text;
        // otherwise the gift icon and gift name are shown.
        if (giftInfo.isOpenNobleForMarquee()) {
            giftIconIv.setVisibility(View.GONE);
            centerTv.setText("在");
            String endStr = "的直播间开通了" + VipConfigUtils.getNobleName(giftInfo.getNobleLevel()) + "贵族";
            endTv.setText(endStr);
            centerTv.setTextColor(0xffffffff);
            endTv.setTextColor(0xffffffff);
        } else {
            giftIconIv.setVisibility(View.VISIBLE);
            centerTv.setText("送给主播 ");
            String endStr = "一个" + giftInfo.getName();
            endTv.setText(endStr);
        }
        containerLl.setOnClickListener(v -> startLiveDetailsActivity(giftInfo));
        // Stays invisible until startMarqueeAnim's animator starts after its 500 ms delay.
        bigMarqueeView.setVisibility(View.INVISIBLE);
        bigContainerFl.addView(bigMarqueeView);

        bigMarqueeView.post(() -> {
            if (bigContainerFl == null || bigMarqueeView == null) {
                return;
            }
            float offset = AppUtils.getDimension(R.dimen.dp_5);
            float startX = screenWidth;
            float endX = -(offset + getWidthWithDefault(bigMarqueeView));
            startMarqueeAnim(bigMarqueeView, startX, endX, finishListener);
        });
    }

    /**
     * Slides the banner in from the big layer's right edge to a dp_8 inset with a 500 ms
     * accelerating tween and a spring settle, holds it 2000 ms, then exits left;
     * startLeaveLeftAnim removes it from bigContainerFl and calls finishListener, so the big queue
     * waits for the whole sequence.
     */
    private void startBigBannerAnim(final Gift giftInfo, final OnAnimFinishListener finishListener) {
        if (bigContainerFl == null || giftInfo == null) {
            return;
        }
        bigAnimStartCount++;
        if (bigBannerView == null) {
            bigBannerView = View.inflate(AppContext.getAppContext(),
                    R.layout.layout_live_anim_big_banner, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = bigBannerTopMargin;
            bigBannerView.setLayoutParams(params);
        } else {
            bigContainerFl.removeView(bigBannerView);
        }

        FrameLayout containerFl = bigBannerView.findViewById(R.id.fl_anim_container);
        ImageView headerIv = bigBannerView.findViewById(R.id.iv_anim_header_icon);
        TextView senderNameTv = bigBannerView.findViewById(R.id.tv_anim_sender_name);
        TextView contentTv = bigBannerView.findViewById(R.id.tv_anim_content);
        ImageView giftIconIv = bigBannerView.findViewById(R.id.iv_anim_gift);
        ImageView medalIv = bigBannerView.findViewById(R.id.iv_anim_medal);

        containerFl.setBackgroundResource(VipConfigUtils.getNobleBannerImg(giftInfo.getNobleLevel(), true));
        ImgLoadUtil.loadWrapAvatar(bigBannerView.getContext(), giftInfo.getSenderHeaderUrl(),
                headerIv);
        contentTv.setText("送出" + giftInfo.getName());
        ImgLoadUtil.loadWrap(bigBannerView.getContext(), giftInfo.getAnimationUrl(), giftIconIv);

        medalIv.setImageResource(VipConfigUtils.getNobleMedalSmall(giftInfo.getNobleLevel()));
        if (giftInfo.isSelfStatus()) {
            senderNameTv.setText("我");
        } else {
            senderNameTv.setText(giftInfo.getSenderName());
        }
        senderNameTv.setTextColor(0xffffed00);

        if (isShowChangeTab) {
            bigBannerView.setAlpha(1f);
        } else {
            bigBannerView.setAlpha(0f);
        }
        bigBannerView.setVisibility(View.INVISIBLE);
        bigContainerFl.addView(bigBannerView);
        // Posted so the container width has been measured before the start position is read.
        bigBannerView.post(() -> {
            if (bigBannerView == null || bigContainerFl == null) {
                return;
            }
            int startX = bigContainerFl.getWidth();

            int endX = bigBannerView.getResources()
                    .getDimensionPixelSize(R.dimen.dp_8);
            startTransferSpringAnim(bigBannerView, startX, endX, true, DURATION_STAY_OTHER,
                    finishListener);
        });
    }

    /**
     * Plays a full-layer SVGA animation from getBigAnimationUrl; URLs not ending in .svg or .svga
     * return before the start count is raised, so they do not hold up the big queue.
     */
    private void startBigSvgAnim(final Gift giftInfo, final OnAnimFinishListener finishListener) {
        if (bigContainerFl == null || giftInfo == null) {
            return;
        }
        String bigAnimUrl = giftInfo.getBigAnimationUrl();
        if (TextUtils.isEmpty(bigAnimUrl) || (!bigAnimUrl.endsWith(".svg") && !bigAnimUrl.endsWith(
                ".svga"))) {
            return;
        }

        bigAnimStartCount++;
        if (bigSvgIv == null) {
            bigSvgIv = new SVGAImageView(AppContext.getAppContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bigSvgIv.setLayoutParams(params);
        } else {
            bigContainerFl.removeView(bigSvgIv);
        }
        if (isShowChangeTab) {
            bigSvgIv.setAlpha(1f);
        } else {
            bigSvgIv.setAlpha(0f);
        }
        bigSvgIv.closeLoops();
        // Parse failure, a malformed URL and the animation's finish each detach the view and call
        // finishListener.
        try {
            svgaParser.decodeFromURL(new URL(bigAnimUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (bigSvgIv == null) {
                        return;
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    bigSvgIv.setImageDrawable(drawable);
                    bigSvgIv.startAnimation();
                }

                @Override
                public void onError() {
                    if (bigContainerFl != null) {
                        bigContainerFl.removeView(bigSvgIv);
                    }
                    if (finishListener != null) {
                        finishListener.animFinish();
                    }
                }
            });

            bigSvgIv.setCallback(new SVGACallbackImpl() {
                @Override
                public void onFinished() {
                    super.onFinished();
                    if (bigContainerFl != null) {
                        bigContainerFl.removeView(bigSvgIv);
                    }
                    if (finishListener != null) {
                        finishListener.animFinish();
                    }

                    if (bigSvgIv == null) {
                        return;
                    }
                    bigSvgIv.stopAnimation(true);
                }
            });
            // Added after the callback is set, while parsing may still be running; it shows
            // nothing until onComplete sets the drawable.
            bigContainerFl.addView(bigSvgIv);
        } catch (Exception e) {
            e.printStackTrace();
            if (bigContainerFl != null) {
                bigContainerFl.removeView(bigSvgIv);
            }
            if (finishListener != null) {
                finishListener.animFinish();
            }
        }
    }

    /**
     * 大喇叭特效
     */
    private void startSpeakerMarquee(final Gift giftInfo,
            final OnAnimFinishListener finishListener) {
        if (speakerContainerFl == null || giftInfo == null) {
            return;
        }

        // One reused view at a dp_240 top margin, refilled for each gift.
        if (speakerMarqueeView == null) {
            speakerMarqueeView = View.inflate(AppContext.getAppContext(),
                    R.layout.layout_live_anim_speaker, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = speakerMarqueeView.getResources()
                    .getDimensionPixelSize(R.dimen.dp_240);
            speakerMarqueeView.setLayoutParams(params);
        } else {
            speakerContainerFl.removeView(speakerMarqueeView);
        }

        ImageView giftIv = speakerMarqueeView.findViewById(R.id.iv_anim_gift);
        ImageView headerIv = speakerMarqueeView.findViewById(R.id.iv_anim_header_icon);
        TextView contentTv = speakerMarqueeView.findViewById(R.id.tv_anim_content);
        ImageView endIv = speakerMarqueeView.findViewById(R.id.iv_anim_end);
        ImageView nobleIconIv = speakerMarqueeView.findViewById(R.id.iv_anim_noble_icon);
        ImageView wealthIconIv = speakerMarqueeView.findViewById(R.id.iv_anim_wealth_icon);
        TextView senderNameTv = speakerMarqueeView.findViewById(R.id.tv_anim_sender_name);

        ImgLoadUtil.loadWrap(speakerMarqueeView.getContext(), giftInfo.getAnimationUrl(), giftIv);
        ImgLoadUtil.loadWrapAvatar(speakerMarqueeView.getContext(),
                giftInfo.getSenderHeaderUrl(), headerIv);
        // The message text comes directly from getContentStr.
        contentTv.setText(giftInfo.getContentStr());
        int nobleLevel = VipConfigUtils.getNobleMedalSmall(giftInfo.getNobleLevel());
        if (nobleLevel > 0) {
            nobleIconIv.setVisibility(View.VISIBLE);
            nobleIconIv.setImageResource(nobleLevel);
        } else {
            nobleIconIv.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(giftInfo.getWealthImgUrl())) {
            wealthIconIv.setVisibility(View.GONE);
        } else {
            wealthIconIv.setVisibility(View.VISIBLE);
            ImgLoadUtil.loadWrap(speakerMarqueeView.getContext(), giftInfo.getWealthImgUrl(),
                    wealthIconIv);
        }
        if (TextUtils.isEmpty(giftInfo.getSenderName())) {
            senderNameTv.setVisibility(View.GONE);
        } else {
            senderNameTv.setVisibility(View.VISIBLE);
            senderNameTv.setText(giftInfo.getSenderName().concat("："));
        }
        if (isShowChangeTab) {
            speakerMarqueeView.setAlpha(1f);
        } else {
            speakerMarqueeView.setAlpha(0f);
        }

        // Only the gift image, the content text and the end image forward to the anchor's room.
        giftIv.setOnClickListener(v -> startLiveDetailsActivity(giftInfo));
        contentTv.setOnClickListener(v -> startLiveDetailsActivity(giftInfo));
        endIv.setOnClickListener(v -> startLiveDetailsActivity(giftInfo));

        speakerMarqueeView.setVisibility(View.INVISIBLE);
        speakerContainerFl.addView(speakerMarqueeView);
        speakerMarqueeView.post(() -> {
            if (speakerContainerFl == null || speakerMarqueeView == null) {
                return;
            }
            // Uses the layer width after layout, falling back to the screen width while it is
            // still 0. The end point is three start widths to the left, so the travel is four
            // widths: with startX 1080 px that is 4320 px, which startMarqueeAnim turns into 14000
            // ms on a 1080 px screen.
            float startX = speakerContainerFl.getWidth();
            if (startX == 0) {
                startX = screenWidth;
            }
            float endX = -3 * startX;
            startMarqueeAnim(speakerMarqueeView, startX, endX, finishListener);
        });
    }

    /**
     * 返奖/财富等级晋升横幅
     */
    private void startRewardMarquee(final Gift giftInfo,
            final OnAnimFinishListener finishListener) {
        if (speakerContainerFl == null || giftInfo == null) {
            return;
        }
        // One reused view at a dp_90 top margin, in the same layer as the speaker marquee.
        if (rewardMarqueeView == null) {
            rewardMarqueeView = View.inflate(AppContext.getAppContext(),
                    R.layout.layout_live_anim_reward, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = rewardMarqueeView.getResources()
                    .getDimensionPixelSize(R.dimen.dp_90);
            rewardMarqueeView.setLayoutParams(params);
        } else {
            speakerContainerFl.removeView(rewardMarqueeView);
        }
        FrameLayout rewardRootFl = rewardMarqueeView.findViewById(R.id.fl_anim_root);
        LinearLayout containerLl = rewardMarqueeView.findViewById(R.id.ll_anim_container);
        ImageView headerIv = rewardMarqueeView.findViewById(R.id.iv_anim_header_icon);
        TextView firstTv = rewardMarqueeView.findViewById(R.id.tv_anim_first);
        TextView senderNameTv = rewardMarqueeView.findViewById(R.id.tv_anim_sender_name);
        TextView centerTv = rewardMarqueeView.findViewById(R.id.tv_anim_center);
        TextView numTv = rewardMarqueeView.findViewById(R.id.tv_anim_num);
        ImageView levelIv = rewardMarqueeView.findViewById(R.id.iv_anim_level);

        ImgLoadUtil.loadWrapAvatar(rewardMarqueeView.getContext(),
                giftInfo.getSenderHeaderUrl(), headerIv);
        // Level-up status selects the wealth-level background, lead text, level image and a level
        // number; otherwise the reward wording shows the multiple and the amount.
        if (giftInfo.isLevelUpStatus()) {
            containerLl.setBackgroundResource(R.drawable.img_caifudengji);
            firstTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(giftInfo.getWealthImgUrl())) {
                levelIv.setVisibility(View.GONE);
            } else {
                levelIv.setVisibility(View.VISIBLE);
                ImgLoadUtil.loadWrap(rewardMarqueeView.getContext(), giftInfo.getWealthImgUrl(),
                        levelIv);
            }
            senderNameTv.setText(giftInfo.getSenderName());
            centerTv.setText("财富等级晋升到");
            String numStr = giftInfo.getNum() + "级";
            numTv.setText(numStr);
        } else {
            containerLl.setBackgroundResource(R.drawable.img_fangjianhengfu);
            firstTv.setVisibility(View.GONE);
            levelIv.setVisibility(View.GONE);
            senderNameTv.setText(giftInfo.getSenderName());
            String centerStr = "通过赠送返奖礼物，获得" + giftInfo.getMultiple() + "倍返奖";
            centerTv.setText(centerStr);
            String numStr = giftInfo.getNum() + "球钻";
            numTv.setText(numStr);
        }
        rewardRootFl.setOnClickListener(v -> startLiveDetailsActivity(giftInfo));

        rewardMarqueeView.setVisibility(View.INVISIBLE);
        speakerContainerFl.addView(rewardMarqueeView);
        rewardMarqueeView.post(() -> {
            if (speakerContainerFl == null || rewardMarqueeView == null) {
                return;
            }
            float offset = AppUtils.getDimension(R.dimen.dp_5);
            float startX = screenWidth;
            float endX = -(offset + getWidthWithDefault(rewardMarqueeView));
            startMarqueeAnim(rewardMarqueeView, startX, endX, finishListener);
        });
    }

    /**
     * 显示小动画 在其基础上还有一个跑小礼物数字的过程
     */
    private void startSmallAnim(Gift giftInfo) {
        if (smallContainerLl == null || giftInfo == null) {
            return;
        }
        // A new row per gift; the hidden sender id, gift id and combo count views written below
        // are what startSmallBannerAnim and the number animations later read back.
        final View smallBannerView = View.inflate(AppContext.getAppContext(),
                R.layout.layout_live_anim_small_banner, null);
        FrameLayout containerFl = smallBannerView.findViewById(R.id.fl_anim_container);
        ImageView headerIv = smallBannerView.findViewById(R.id.iv_anim_header_icon);
        TextView senderNameTv = smallBannerView.findViewById(R.id.tv_anim_sender_name);
        TextView contentTv = smallBannerView.findViewById(R.id.tv_anim_content);
        ImageView giftIconIv = smallBannerView.findViewById(R.id.iv_anim_gift);
        TextView senderIdTv = smallBannerView.findViewById(R.id.tv_anim_sender_id);
        TextView giftIdTv = smallBannerView.findViewById(R.id.tv_anim_gift_id);
        TextView comboNumTv = smallBannerView.findViewById(R.id.tv_anim_combo_count);
        ImageView medalIv = smallBannerView.findViewById(R.id.iv_anim_medal);
        final LinearLayout numContainerLl = smallBannerView.findViewById(R.id.ll_anim_num_container);

        containerFl.setBackgroundResource(VipConfigUtils.getNobleBannerImg(giftInfo.getNobleLevel(), false));
        ImgLoadUtil.loadWrapAvatar(smallBannerView.getContext(), giftInfo.getSenderHeaderUrl(),
                headerIv);
        contentTv.setText("送出" + giftInfo.getName());
        ImgLoadUtil.loadWrap(smallBannerView.getContext(), giftInfo.getAnimationUrl(), giftIconIv);
        senderIdTv.setText(giftInfo.getSenderId());
        giftIdTv.setText(giftInfo.getId());
        // The combo count text is the row's target count, which the number animation counts up to.
        comboNumTv.setText(String.valueOf(giftInfo.getComboCount()));
        medalIv.setImageResource(VipConfigUtils.getNobleMedalSmall(giftInfo.getNobleLevel()));
        if (giftInfo.isSelfStatus()) {
            senderNameTv.setText("我");
        } else {
            senderNameTv.setText(giftInfo.getSenderName());
        }
        senderNameTv.setTextColor(0xffffed00);
        if (isShowChangeTab) {
            smallContainerLl.setAlpha(1f);
        } else {
            smallContainerLl.setAlpha(0f);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = smallBannerView.getResources()
                .getDimensionPixelSize(R.dimen.dp_10);
        smallBannerView.setVisibility(View.INVISIBLE);
        smallBannerView.setLayoutParams(params);
        // Up to four rows are kept. Own gifts evict the bottom row and go on top. Others evict the
        // first untagged row, searching from index 1 when the top row is own; if every row is own
        // the new row is not added. Example: [own, own, A, B] plus C removes A and gives [own,
        // own, B, C].
        int size = smallContainerLl.getChildCount();
        if (giftInfo.isSelfStatus()) {
            smallBannerView.setTag(TAG_TOP);
            if (size >= 4) {
                smallContainerLl.removeViewAt(size - 1);
            }
            smallContainerLl.addView(smallBannerView, 0);
        } else {
            if (size >= 4) {
                boolean isAllTop = true;
                View topView = smallContainerLl.getChildAt(0);
                if (topView != null) {
                    if (TAG_TOP.equals(topView.getTag())) {
                        for (int i = 1; i < size; i++) {
                            View childView = smallContainerLl.getChildAt(i);
                            if (!TAG_TOP.equals(childView.getTag())) {
                                smallContainerLl.removeViewAt(i);
                                isAllTop = false;
                                break;
                            }
                        }
                    } else {
                        smallContainerLl.removeViewAt(0);
                        isAllTop = false;
                    }
                }
                if (!isAllTop) {
                    smallContainerLl.addView(smallBannerView);
                }
            } else {
                smallContainerLl.addView(smallBannerView);
            }
        }
        smallBannerView.post(() -> {
            if (smallContainerLl == null) {
                return;
            }
            // Slides from the layer's width to a dp_8 inset without leaving; on arrival the number
            // animation starts if the row has no digits yet, and the end of that animation makes
            // the row leave.
            int startX = smallContainerLl.getWidth();
            int endX = smallBannerView.getResources()
                    .getDimensionPixelSize(R.dimen.dp_8);
            startTransferSpringAnim(smallBannerView, startX, endX, false, DURATION_STAY_OTHER,
                    () -> {
                        //首次显示时缩放动画
                        if (numContainerLl.getChildCount() == 0) {
                            startNumScaleAnim(giftInfo, numContainerLl, smallBannerView);
                        }
                    });
        });
    }

    /**
     * 为小动画更新缩放动画 只更新礼物数量
     */
    private void updateNumScaleAnim(Gift giftInfo, final View layoutView) {
        if (giftInfo == null || layoutView == null) {
            return;
        }
        TextView comboNumTv = layoutView.findViewById(
                R.id.tv_anim_combo_count);
        String comboCountStr = comboNumTv.getText().toString().trim();
        int comboCount = StringParser.toInt(comboCountStr);
        // Adds the incoming gift's combo count to the row's target; the running number animation
        // picks up the difference when it ends. Example: target 3 plus an incoming count of 2
        // gives 5.
        int totalCount = comboCount + giftInfo.getComboCount();
        comboNumTv.setText(String.valueOf(totalCount));
    }

    /**
     * 为小动画添加礼物缩放动画 若是自己连击涉及到数量变化，则走另一个连击方法
     */
    private void startNumScaleAnim(Gift giftInfo, LinearLayout numContainerLl,
            final View layoutView) {
        if (giftInfo == null || numContainerLl == null || layoutView == null) {
            return;
        }
        final TextView comboNumTv = layoutView.findViewById(
                R.id.tv_anim_combo_count);
        final TextView repeatCountTv = layoutView.findViewById(
                R.id.tv_anim_repeat_count);

        // Scales the digit row from 0 to full size around a point a quarter across and halfway
        // down, 350 ms per cycle, keeping the final frame.
        ScaleAnimation numScaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                numContainerLl.getWidth() / 4f, numContainerLl.getHeight() / 2f);
        numScaleAnim.setDuration(350);
        numScaleAnim.setFillAfter(true);
        // One cycle per gift in the count: count 3 gives 2 repeats and 3 cycles, while a count of
        // 0 or below still plays once.
        int repeatCount = giftInfo.getComboCount() - 1;
        if (repeatCount < 0) {
            repeatCount = 0;
        }
        numScaleAnim.setRepeatCount(repeatCount);
        // Elastic curve 2^(-10t)·sin((t−0.1)·2π/0.4)+1: at t=0 the sine is sin(−π/2) = −1 so the
        // scale is 0, then it overshoots and settles near 1 by t=1.
        Interpolator interpolator = input -> (float) (Math.pow(2,
                -10 * input) * Math.sin((input - 0.1)
                * (2 * Math.PI) / (0.4)) + 1);
        numScaleAnim.setInterpolator(interpolator);
        numScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The start and each repeat add one to the hidden repeat count and redraw the
                // digits, so the shown number rises by one per cycle.
                String repeatCountStr = repeatCountTv.getText()
                        .toString().trim();
                int repeatCount = StringParser.toInt(repeatCountStr);
                repeatCount++;
                repeatCountTv.setText(String.valueOf(repeatCount));
                addNumImg(repeatCount, numContainerLl);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If merges raised the target above the cycles shown, the animation replays with
                // the remaining difference. Example: target 5 after 3 cycles sets count 2 and
                // plays two more; otherwise the row leaves after the 2000 ms stay.
                String comboCountStr = comboNumTv.getText().toString().trim();
                String repeatCountStr = repeatCountTv.getText().toString().trim();
                int comboCount = StringParser.toInt(comboCountStr);
                int repeatCount = StringParser.toInt(repeatCountStr);
                if (comboCount > repeatCount) {
                    giftInfo.setComboCount(comboCount - repeatCount);
                    startNumScaleAnim(giftInfo, numContainerLl, layoutView);
                } else {
                    startLeaveLeftAnim(layoutView, layoutView.getLeft(), DURATION_STAY_OTHER, null);
                }
                //当前动画结束
                if (giftInfo.isSelfStatus() && giftInfo.getComboCount() == 1) {
                    // An own gift ending with count 1 reports KEY_ANIM_COMBO_END with fixed counts
                    // of 1. When a replay was started just above, getComboCount already holds the
                    // remaining difference, not the original count.
                    Gift backGift = new Gift();
                    backGift.setId(giftInfo.getId());
                    backGift.setType(giftInfo.getType());
                    //固定传1
                    backGift.setComboCount(1);
                    backGift.setCurrentComboCount(1);
                    backGift.setPackageGIft(giftInfo.isPackageGIft());
                    backGift.setArticleId(giftInfo.getArticleId());
                    LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).post(backGift);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                String repeatCountStr = repeatCountTv.getText()
                        .toString().trim();
                int repeatCount = StringParser.toInt(repeatCountStr);
                repeatCount++;
                repeatCountTv.setText(String.valueOf(repeatCount));
                addNumImg(repeatCount, numContainerLl);
            }
        });
        numContainerLl.startAnimation(numScaleAnim);
        numContainerLl.setVisibility(View.VISIBLE);
    }

    /**
     * 为小动画添加礼物缩放动画 仅自己连击
     */
    private void startComboNumScaleAnim(Gift giftInfo, LinearLayout numContainerLl,
            final View layoutView) {
        if (giftInfo == null || numContainerLl == null || layoutView == null) {
            return;
        }
        int comboCount = giftInfo.getComboCount();
        // Draws the new total once and plays a single 350 ms cycle with the same elastic curve;
        // there is no repeat because every combo click calls this method again.
        addNumImg(comboCount, numContainerLl);
        ScaleAnimation numScaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                numContainerLl.getWidth() / 4f, numContainerLl.getHeight() / 2f);
        numScaleAnim.setDuration(350);
        numScaleAnim.setFillAfter(true);
        Interpolator interpolator = input -> (float) (Math.pow(2,
                -10 * input) * Math.sin((input - 0.1)
                * (2 * Math.PI) / (0.4)) + 1);
        numScaleAnim.setInterpolator(interpolator);
        numScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // comboClickNum is cleared only when the global comboId still matches this gift's,
                // so an animation from an older combo does not reset a newer one; a click within
                // 500 ms afterwards counts again from comboClickNum 1.
                if (!TextUtils.isEmpty(comboId) && comboId.equals(
                        giftInfo.getComboId())) {
                    comboClickNum = 0;
                }
                // The reported batch is the part of the total not already covered by a ten-event.
                // Example: 23 gives 3, 20 gives 10, 7 gives 7.
                int os = giftInfo.getComboCount() % 10;
                int count;
                if (os != 0 || giftInfo.getComboCount() < 10) {
                    count = os;
                } else {
                    count = 10;
                }
                Gift backGift = new Gift();
                backGift.setId(giftInfo.getId());
                backGift.setType(giftInfo.getType());
                backGift.setComboCount(count);
                backGift.setPackageGIft(giftInfo.isPackageGIft());
                backGift.setArticleId(giftInfo.getArticleId());
                backGift.setCurrentComboCount(giftInfo.getComboCount());
                backGift.setComboStatus(true);
                LiveEventBus.get("KEY_ANIM_COMBO_END", Gift.class).post(backGift);

                // The row leaves left after the 2000 ms stay and is removed from the small layer
                // by startLeaveLeftAnim.
                startLeaveLeftAnim(layoutView, layoutView.getLeft(), DURATION_STAY_OTHER, null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        numContainerLl.startAnimation(numScaleAnim);
        numContainerLl.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the container's children with the num_x image at dp_16 and one dp_20 image per
     * decimal digit. Example: 12 adds num_x, then the images for 1 and 2.
     */
    private void addNumImg(int comboCount, LinearLayout numContainerLl) {
        if (numContainerLl == null) {
            return;
        }
        String comboNumStr = String.valueOf(comboCount);
        numContainerLl.removeAllViews();
        ImageView multiIv = new ImageView(numContainerLl.getContext());
        int multiSize = numContainerLl.getResources()
                .getDimensionPixelSize(R.dimen.dp_16);
        LinearLayout.LayoutParams multiParams = new LinearLayout.LayoutParams(multiSize,
                multiSize);
        multiIv.setLayoutParams(multiParams);
        multiIv.setImageResource(R.drawable.num_x);
        numContainerLl.addView(multiIv);
        for (int i = 0; i < comboNumStr.length(); i++) {
            ImageView numIv = new ImageView(numContainerLl.getContext());
            int numSize = numContainerLl.getResources()
                    .getDimensionPixelSize(R.dimen.dp_20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(numSize,
                    numSize);
            numIv.setLayoutParams(params);
            numIv.setImageResource(
                    getNumResId(StringParser.toInt(String.valueOf(comboNumStr.charAt(i)))));
            numContainerLl.addView(numIv);
        }
    }

    //************************************ 以下都是动画方法 **********************************************

    private void startMarqueeAnim(final View layoutView, float startX, float endX,
            final OnAnimFinishListener finishListener) {
        // Duration scales with distance so every marquee moves at one screen width per 3.5 s.
        // Example: a 1080 px screen, start 1080 and end −915 give 1995 px and about 6465 ms.
        long d = 3500;
        long duration = (long) (Math.abs(endX - startX) / screenWidth * d);
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationX", startX,
                endX);
        animator.setDuration(duration);
        // The view stays invisible during the 500 ms delay and is shown from onAnimationStart, so
        // it never appears at its old translation.
        animator.setStartDelay(500);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (layoutView != null) {
                    layoutView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The marquee view is not removed here; whatever cleanup follows is left to
                // finishListener and the next call of the owning start method.
                if (finishListener != null) {
                    finishListener.animFinish();
                }
            }
        });
        animator.start();
    }

    /**
     * Moves in with a 500 ms tween whose t^4 curve starts slowly and ends fast, then hands over to
     * a spring. Example: at half time the view has covered 0.5^4 = 6.25% of the distance.
     */
    private void startTransferSpringAnim(final View layoutView, float startX, final float endX,
            final boolean isLeaveLeft, final int stayDuration,
            final OnAnimFinishListener animFinishListener) {
        if (layoutView == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationX", startX,
                endX);
        animator.setDuration(500);
        animator.setInterpolator(
                (Interpolator) input -> (float) Math.pow(input,
                        4));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (layoutView != null) {
                    layoutView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The spring restarts 20 px short of endX with velocity 2000, stiffness 1500 and
                // damping ratio 0.2, so the view bounces around endX before resting; its end
                // either triggers the exit or reports completion directly.
                SpringAnimation springAnim = new SpringAnimation(layoutView,
                        DynamicAnimation.TRANSLATION_X, endX);
                springAnim.getSpring().setStiffness(1500f);
                springAnim.getSpring().setDampingRatio(0.2f);
                springAnim.setStartValue(endX - 20);
                springAnim.setStartVelocity(2000);
                springAnim.addEndListener(
                        (dynamicAnimation, canceled, value, velocity) -> {
                            if (isLeaveLeft) {
                                startLeaveLeftAnim(layoutView, endX,
                                        stayDuration, animFinishListener);
                            } else {
                                if (animFinishListener != null) {
                                    animFinishListener.animFinish();
                                }
                            }
                        });
                springAnim.start();
            }
        });
        animator.start();
    }

    /**
     * Differs from startTransferSpringAnim in its 1 ms tween and in starting the spring at
     * translation 0: the view jumps to endX and is shown, then the spring drives it from 0 to endX
     * with the same bounce, so startX affects only that single frame.
     */
    private void startTransferSpringAnim2(final View layoutView, float startX, final float endX,
            final boolean isLeaveLeft, final int stayDuration,
            final OnAnimFinishListener animFinishListener) {
        if (layoutView == null) {
            return;
        }
        //时长设为1，直接到位后再走弹性进入动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationX", startX,
                endX);
        animator.setDuration(1);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (layoutView != null) {
                    layoutView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                SpringAnimation springAnim = new SpringAnimation(layoutView,
                        DynamicAnimation.TRANSLATION_X, endX);
                springAnim.getSpring().setStiffness(1500f);
                springAnim.getSpring().setDampingRatio(0.2f);
                springAnim.setStartValue(0);
                springAnim.setStartVelocity(2000);
                springAnim.addEndListener(
                        (dynamicAnimation, canceled, value, velocity) -> {
                            if (isLeaveLeft) {
                                startLeaveLeftAnim(layoutView, endX,
                                        stayDuration, animFinishListener);
                            } else {
                                if (animFinishListener != null) {
                                    animFinishListener.animFinish();
                                }
                            }
                        });
                springAnim.start();
            }
        });
        animator.start();
    }

    /**
     * After stayDuration ms, slides the view over 200 ms from startX to minus its own width, then
     * removes it from whichever of the noble, big and small layers holds it and calls
     * finishListener; the speaker layer is not touched here.
     */
    private void startLeaveLeftAnim(final View animView, float startX, int stayDuration,
            OnAnimFinishListener finishListener) {
        if (animView == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(animView, "translationX", startX,
                -animView.getWidth() * 1.0f);
        animator.setDuration(200);
        animator.setStartDelay(stayDuration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (nobleContainerLl != null) {
                    nobleContainerLl.removeView(animView);
                }
                if (bigContainerFl != null) {
                    bigContainerFl.removeView(animView);
                }
                if (smallContainerLl != null) {
                    smallContainerLl.removeView(animView);
                }
                if (finishListener != null) {
                    finishListener.animFinish();
                }
            }
        });
        animator.start();
    }
    //************************************ 以上都是动画方法 **********************************************

    @DrawableRes
    private int getNumResId(int num) {
        // Maps a single digit to its image; any value outside 0 to 9 yields 0.
        switch (num) {
            case 0:
                return R.drawable.num_0;
            case 1:
                return R.drawable.num_1;
            case 2:
                return R.drawable.num_2;
            case 3:
                return R.drawable.num_3;
            case 4:
                return R.drawable.num_4;
            case 5:
                return R.drawable.num_5;
            case 6:
                return R.drawable.num_6;
            case 7:
                return R.drawable.num_7;
            case 8:
                return R.drawable.num_8;
            case 9:
                return R.drawable.num_9;
            default:
                return 0;
        }
    }

    /**
     * Does not start an activity itself: when the gift allows forwarding it posts the anchor id
     * and FLAG_ACTIVITY_REORDER_TO_FRONT on the KEY_START_LIVE_DETAILACTIVITY_ bus key for a
     * subscriber to act on.
     */
    private void startLiveDetailsActivity(Gift giftInfo) {
        if (giftInfo == null || !giftInfo.isEnableForward()) {
            return;
        }

        LiveParams liveDetailParams = new LiveParams();
        liveDetailParams.setAnchorId(
                giftInfo.getAnchorId());
        liveDetailParams.setFlag(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        LiveEventBus.get("KEY_START_LIVE_DETAILACTIVITY_", LiveParams.class)
                .post(liveDetailParams);
    }

    /**
     * 修复用户名字过长
     */
    private String fixName(String name) {
        // Null or empty names become empty strings; names longer than 7 characters are cut with
        // SubStringUtil.subString(name, 5) and get a trailing ellipsis, while names of 7 or fewer
        // characters are kept.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        if (name.length() > 7) {
            name = SubStringUtil.subString(name, 5);
            name = name + "...";
        }
        return name;
    }

    /**
     * 判断是否是当前用户id
     */
    private boolean isSelf(final String userId) {
        // Compares against the logged-in uid as a string; with no user or no uid it compares
        // against an empty string, which a non-empty id never equals.
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String uid = "";
        UserInfo userInfo = LoginManager.getUserInfo();
        if (userInfo != null) {
            if (userInfo.getUid() != null) {
                uid = userInfo.getUid() + "";
            }
        }
        return userId.equals(uid);
    }

    /**
     * A width of 0 means the view has not been laid out yet; twice the screen width is returned
     * instead, so the computed marquee end point lies at least two screen widths to the left.
     */
    private int getWidthWithDefault(View view) {
        if (view == null || view.getWidth() == 0) {
            return screenWidth * 2;
        }
        return view.getWidth();
    }

    /**
     * 大动画全部结束后移除当前礼物并继续下一个
     */
    private class BigAnimFinishImpl implements OnAnimFinishListener {
        /**
         * Each started big effect gets its own instance, and each call releases one count; the
         * head is removed and the next gift posted after 500 ms only when the count reaches 0, so
         * the slowest effect decides when the queue advances.
         */
        @Override
        public void animFinish() {
            bigAnimStartCount--;
            if (bigAnimInfoList == null || bigAnimStartCount != 0) {
                return;
            }
            if (!bigAnimInfoList.isEmpty()) {
                bigAnimInfoList.remove(0);
            }
            if (!bigAnimInfoList.isEmpty() && bigAnimRunnable != null && bigHandler != null) {
                bigHandler.postDelayed(bigAnimRunnable, 500);
            }
        }
    }

    /**
     * Completion callback passed through the animation helpers; it is invoked from animator,
     * spring or SVGA listeners once the effect's last step ends.
     */
    private interface OnAnimFinishListener {
        /**
         * 动画完成
         */
        void animFinish();
    }
}
