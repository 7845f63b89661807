/*
 * Hosts the live room's animation layer: it builds a LiveAnimManager over a container view and
 * feeds it events from LiveEventBus. Events keyed with this room's live UUID go straight to the
 * manager. Events keyed globally are IM messages about other anchors; each is dropped when its
 * anchor is this room's anchor, and otherwise converted to a Gift by a LiveAnimManager.Builder
 * method before display. The room parameters read in getIntentData must be in place before
 * initView and bindEvent use them, and the manager is released when the view is destroyed.
 */
package com.galvarel.app.base.base.manager;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;

import com.galvarel.app.base.anchor.LiveBroadcastMsg;
import com.galvarel.app.base.anchor.LiveGiftFeedback;
import com.galvarel.app.base.anchor.LiveWealthLevel;
import com.galvarel.app.base.anchor.LuckyPkgMsg;
import com.galvarel.app.base.anchor.VipBigGiftGlobalMarquee;
import com.galvarel.app.base.anchor.VipOpenEmperor;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.baselib.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

public class PCLiveAnimationFragment extends BaseRefreshFragment {

    private RelativeLayout layoutContainer;
    private LiveAnimManager animManager;

    private LiveRoomParams params;

    /**
     * Puts the room parameters into the arguments under "params", where getIntentData reads them
     * back after the fragment is recreated.
     */
    public static PCLiveAnimationFragment newInstance(LiveRoomParams params) {
        PCLiveAnimationFragment pcLiveAnimationFragment = new PCLiveAnimationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        pcLiveAnimationFragment.setArguments(bundle);
        return pcLiveAnimationFragment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        params = ParamsUtil.getSerializable(getArguments(), LiveRoomParams.class);
        // A blank LiveRoomParams replaces missing arguments, so later calls on params never see
        // null; the keys and sizes then come from its unset fields.
        if (params == null) {
            params = new LiveRoomParams();
        }
    }

    @Override
    protected boolean disableDispatchEvent() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pc_live_animation_layout;
    }

    @Override
    protected void initView() {
        layoutContainer = (RelativeLayout) findView(R.id.layout_container);
        // The video height marks where the animation area begins; the second and third arguments
        // are that height plus 100dp, the same value for both.
        int topTop = params.getVideoHeight();
        int tabHeight = (int) AppUtils.getDimension(R.dimen.dp_100);
        animManager = new LiveAnimManager(layoutContainer,
                topTop,
                topTop + tabHeight,
                topTop + tabHeight);
    }

    @Override
    protected void bindEvent() {

        // Observers are bound to this fragment's lifecycle, so they stop with it. Keys ending in
        // the live UUID carry events for this room only and need no anchor check.
        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_PRO_" + params.getLiveUUID(), Gift.class).observe(this, data -> {
            if (animManager != null) {
                animManager.showProGiftAnimation(data);
            }
        });

        // A global IM key that every room receives; the message is turned into a Gift marquee
        // before the manager shows it.
        LiveEventBus.get("KEY_IMReceiveAnchorWealthLevelChangeMessageObserver", LiveWealthLevel.class).observe(this, new Observer<LiveWealthLevel>() {
            @Override
            public void onChanged(LiveWealthLevel info) {
                if (info == null) {
                    return;
                }
                //本房间不接受此消息
                if (info.getAnchorId().equals(params.getAnchorId())) {
                    return;
                }
                if (animManager != null) {
                    Gift gift = LiveAnimManager.Builder.wealthLevelMarqueeYX(info);
                    animManager.showWealthLevelMarquee(gift);
                }
            }
        });

        LiveEventBus.get("KEY_IMReceiveAnchorGiftFeedbackMessageObserver", LiveGiftFeedback.class).observe(this, new Observer<LiveGiftFeedback>() {
            @Override
            public void onChanged(LiveGiftFeedback info) {
                if (info == null) {
                    return;
                }
                //本房间不接受此消息
                if (info.getAnchorId().equals(params.getAnchorId())) {
                    return;
                }
                if (animManager != null) {
                    Gift gift = LiveAnimManager.Builder.giftFeedbackMarqueeFromYX(info);
                    animManager.showGiftFeedbackMarquee(gift);
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_ANIMATIONI_GIFT_LITE_" + params.getLiveUUID(), Gift.class).observe(this, data -> {
            if (animManager != null) {
                animManager.showLiteGiftAnimation(data);
            }
        });

        LiveEventBus.get("KEY_LIVE_ANIMATIONI_MOUNT_ENTER_" + params.getLiveUUID(), Gift.class).observe(this, data -> {
            if (animManager != null) {
                animManager.showNobleEnterMarquee(data);
            }
        });

        LiveEventBus.get("KEY_LIVE_BROADCAST_" + params.getLiveUUID(), Gift.class).observe(this, data -> {
            if (animManager != null) {
                animManager.showBroadcastMarquee(data);
            }
        });

        LiveEventBus.get("KEY_LIVE_WEALTH_LEVEL_CHANGE_" + params.getLiveUUID(), Gift.class).observe(this, data -> {
            if (animManager != null) {
                animManager.showWealthLevelMarquee(data);
            }
        });

        LiveEventBus.get("KEY_LIVE_ANIMATIONI_NOBLE_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift gift) {
                if (animManager != null) {
                    animManager.showNobleMarquee(gift);
                }
            }
        });
        LiveEventBus.get("KEY_LIVE_GIFT_FEED_BACK_CHANGE_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift data) {
                if (animManager != null) {
                    animManager.showGiftFeedbackMarquee(data);
                }
            }
        });
        // Animations are only visible while the chat tab is selected
        LiveEventBus.get("KEY_LIVE_TAB_CHANGE_EVENT" + params.getLiveUUID(), String.class).observeSticky(this, new Observer<String>() {
            @Override
            public void onChanged(String tabName) {
                if (animManager != null) {
                    // The key is observed as sticky, so a fragment that subscribes late still gets
                    // the last tab posted; only the tab whose name equals "聊天" turns the
                    // animations on.
                    animManager.changeAnimVisible("聊天".equals(tabName));
                }
            }
        });
        // The same anchor filtering as above, with the message converted by nobleMarqueeFromYX and
        // shown as a noble marquee.
        LiveEventBus.get("KEY_IMReceiveAnchorVipOpenEmperorMessageObserver", VipOpenEmperor.class).observe(this, info -> {
            if (info == null) {
                return;
            }
            //本房间不接受此消息
            if (info.getAnchorId().equals(params.getAnchorId())) {
                return;
            }
            if (animManager != null) {
                animManager.showNobleMarquee(LiveAnimManager.Builder.nobleMarqueeFromYX(info));
            }
        });
        // This handler has two checks beyond the anchor check: the sender must not be the current
        // user, and the gift-animation toggle must be on.
        LiveEventBus.get("KEY_IMReceiveAnchorBigGiftGlobalMarqueeMessageObserver", VipBigGiftGlobalMarquee.class).observe(this, msg -> {
            if (msg == null) {
                return;
            }
            //本房间不接受此消息
            if (msg.getAnchorId().equals(params.getAnchorId())) {
                return;
            }
            //自已的消息不接受处理
            if (isSelf(msg.getUserId())) {
                return;
            }
            // Reads the same stored toggle that the gift row in LiveAnimationPreference writes, so
            // turning that row off hides these marquees for the current user.
            boolean enableShow = LiveAnimationPreference.isShowAnimation("ID_show_gift_animation");
            if (!enableShow) {
                return;
            }
            if (animManager != null) {
                animManager.showProGiftMarquee(LiveAnimManager.Builder.proGiftMarqueeFromYX(msg));
            }
        });
        LiveEventBus.get("KEY_IMReceiveAnchorBroadcasteMessageObserver", LiveBroadcastMsg.class).observe(this, new Observer<LiveBroadcastMsg>() {
            @Override
            public void onChanged(LiveBroadcastMsg info) {
                if (info == null) {
                    return;
                }
                //本房间不接受此消息
                if (info.getAnchorId().equals(params.getAnchorId())) {
                    return;
                }
                if (animManager != null) {
                    animManager.showBroadcastMarquee(LiveAnimManager.Builder.broadcastMarqueeFromYX(info));
                }
            }
        });

        // A room-scoped lucky packet event; null payloads are skipped here, unlike the earlier
        // room-scoped gift handlers.
        LiveEventBus.get("KEY_LIVE_RECEIVER_LUCKY_PKG2__" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift info) {
                if (info == null) {
                    return;
                }
                if (animManager != null) {
                    animManager.showReceiveLuckyPKgMarquee(info);
                }
            }
        });

        // The global event for a received lucky packet is converted with
        // receiveLuckyPKgMarqueeFromYX and shares a display method with the room-scoped event
        // above.
        LiveEventBus.get("KEY_IMReceiveAnchorGetLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).observe(this, new Observer<LuckyPkgMsg>() {
            @Override
            public void onChanged(LuckyPkgMsg info) {
                if (info == null) {
                    return;
                }
                //本房间不接受此消息
                if (info.getAnchorId().equals(params.getAnchorId())) {
                    return;
                }
                if (animManager != null) {
                    animManager.showReceiveLuckyPKgMarquee(LiveAnimManager.Builder.receiveLuckyPKgMarqueeFromYX(info));

                }
            }
        });
        // Global send events go to showSendLuckyPKgMarquee, the same method as the room-scoped
        // send event below.
        LiveEventBus.get("KEY_IMReceiveAnchorLuckyPkgMessageObserver\u2014s\u2014", LuckyPkgMsg.class).observe(this, new Observer<LuckyPkgMsg>() {
            @Override
            public void onChanged(LuckyPkgMsg info) {
                if (info == null) {
                    return;
                }
                //本房间不接受此消息
                if (info.getAnchorId().equals(params.getAnchorId())) {
                    return;
                }
                if (animManager != null) {
                    animManager.showSendLuckyPKgMarquee(LiveAnimManager.Builder.sendLuckyPKgMarqueeFromYX(info));
                }
            }
        });

        LiveEventBus.get("KEY_LIVE_SEND_LUCKY_PKG_" + params.getLiveUUID(), Gift.class).observe(this, new Observer<Gift>() {
            @Override
            public void onChanged(Gift info) {
                if (info == null) {
                    return;
                }

                if (animManager != null) {
                    animManager.showSendLuckyPKgMarquee(info);
                }
            }
        });

    }

    /**
     * Releases the manager once the view goes away, since the manager was built on this view's
     * container.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animManager != null) {
            animManager.release();
        }
    }

    /**
     * Compares the logged-in uid as a decimal string, e.g. self 12345 matches "12345". It returns
     * false for an empty uid or a zero uid, which leaves both cases treated as someone else.
     */
    protected boolean isSelf(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        long self = LoginManager.getUid();
        if (self == 0) {
            return false;
        }
        return String.valueOf(self).equals(uid);
    }
}
