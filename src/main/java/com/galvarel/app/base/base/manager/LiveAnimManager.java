/*
 * Turns live-room messages into Gift objects and hands them to a single LiveAnimView for display.
 * The nested Builder maps each incoming message type, from either of two sources marked YX and RY
 * in the method names, onto Gift fields and flags. The show methods then route each Gift to one of
 * the view's animation entry points and drop null. The constructor sets up the view before any
 * show call, and release clears it when the host is done.
 */
package com.galvarel.app.base.base.manager;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.galvarel.app.base.anchor.LiveBroadcastMsg;
import com.galvarel.app.base.anchor.LiveGiftFeedback;
import com.galvarel.app.base.anchor.LiveWealthLevel;
import com.galvarel.app.base.anchor.LuckyPkgMsg;
import com.galvarel.app.base.anchor.VipBigGiftGlobalMarquee;
import com.galvarel.app.base.anchor.VipOpenEmperor;
import com.galvarel.app.base.baselib.data.Gift;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.utils.GiftCompatUrl;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.utils.StringUtils;

public class LiveAnimManager {
    /**
     * The only animation target: every show, release and visibility call goes through this one
     * instance, so one manager drives one parent layout.
     */
    private LiveAnimView liveAnimView = new LiveAnimView();

    /**
     * Passes the parent layout and the three top offsets straight to LiveAnimView.init; the
     * manager keeps no copy of them.
     */
    public LiveAnimManager(RelativeLayout parentView, int margintop, int bigMarginTop, int bannnerTop) {
        liveAnimView.init(parentView, margintop, bigMarginTop, bannnerTop);
    }

    /**
     * Overwrites flags on the given Gift before starting the big complex animation, so whatever a
     * builder set for marquee, banner, launch and noble-for-marquee is replaced here; the caller's
     * object is changed in place.
     */
    public void showNobleMarquee(Gift gift) {
        if (gift != null) {
            gift.setOpenBigMarquee(true);
            //贵族入场不在banner中出现
            gift.setOpenBigBanner(false);
            gift.setOpenBigLaunch(false);
            gift.setOpenNobleForMarquee(true);
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    /**
     * Wealth-level and gift-feedback gifts share startRewardAnim; the builders set levelUpStatus
     * true for the first and false for the second, the field that separates them on this path.
     */
    public void showWealthLevelMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startRewardAnim(gift);
        }
    }

    public void showGiftFeedbackMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startRewardAnim(gift);
        }
    }

    /**
     * Broadcast gifts use the speaker animation; whether they can be forwarded is decided earlier
     * in the builders from the anchor id.
     */
    public void showBroadcastMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startSpeakerAnim(gift);
        }
    }

    /**
     * Noble entry has its own animation entry point, separate from the big complex one used by
     * showNobleMarquee.
     */
    public void showNobleEnterMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startNobleEnterAnim(gift);
        }
    }

    /**
     * Both lucky-package paths and the two pro-gift paths below reuse startBigComplexAnim without
     * touching flags, so the open and lucky-package flags set by the matching builder reach the
     * view unchanged.
     */
    public void showReceiveLuckyPKgMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    public void showSendLuckyPKgMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    /**
     * Lite gifts are the only ones sent to the small banner animation.
     */
    public void showLiteGiftAnimation(Gift gift) {
        if (gift != null) {
            liveAnimView.startSmallBannerAnim(gift);
        }
    }

    public void showProGiftAnimation(Gift gift) {
        if (gift != null) {
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    public void showProGiftMarquee(Gift gift) {
        if (gift != null) {
            liveAnimView.startBigComplexAnim(gift);
        }
    }

    /**
     * Delegates to LiveAnimView.clear; the manager holds no other state to reset.
     */
    public void release() {
        liveAnimView.clear();
    }

    /**
     * Delegates to the view; the manager tracks no visibility state of its own.
     */
    public void changeAnimVisible(boolean show) {
        liveAnimView.changeAnimVisible(show);
    }


    /**
     * Static factory methods that copy fields from one message shape into a fresh Gift. Builders
     * that take a message object return null when it is null, except nobleMarqueeFromYX. Passing
     * that null straight to a show method does nothing, since each show method checks for null.
     */
    public static class Builder {
        /**
         * 从云信获取贵族入场动画消息实体
         *
         * @param emperor
         * @return
         */
        public static Gift nobleMarqueeFromYX(VipOpenEmperor emperor) {
            // A null emperor still yields a non-null but blank Gift here; when the emperor is
            // present, the Gift is rebuilt and filled.
            Gift gift = new Gift();
            if (emperor != null) {
                String anchorName = emperor.getAnchorName();
                String userName = emperor.getUserName();
                gift = new Gift();
                gift.setSenderName(userName);
                gift.setReceiverName(anchorName);
                gift.setAnchorId(emperor.getAnchorId());
                // The noble level is fixed at 5 here regardless of the emperor object, while
                // nobleMarqueeFromRY takes it from the caller.
                gift.setNobleLevel(5);
                gift.setEnableForward(true);
            }
            return gift;
        }


        /**
         * 从融云获取贵族入场动画消息实体
         *
         * @param anchorName
         * @param userName
         * @param userNobility
         * @return
         */
        public static Gift nobleMarqueeFromRY(String anchorName, String userName, int userNobility) {
            // No null checks: null names are stored as given, and a Gift is always returned.
            Gift gift = new Gift();
            gift.setSenderName(userName);
            gift.setReceiverName(anchorName);
            gift.setNobleLevel(userNobility);
            return gift;
        }


        /**
         * 云信获取财富等级升级跑马灯消息实体
         *
         * @param vipWealthMarquee
         * @return
         */
        public static Gift wealthLevelMarqueeYX(LiveWealthLevel vipWealthMarquee) {
            // The wealth level goes into the num field, the same field the gift-feedback builders
            // fill from getQzNum.
            Gift gift = null;
            if (vipWealthMarquee != null) {
                gift = new Gift();
                gift.setSenderHeaderUrl(vipWealthMarquee.getHeadUrl());
                gift.setSenderName(vipWealthMarquee.getUserName());
                gift.setSenderId(vipWealthMarquee.getUserId());
                gift.setNum(vipWealthMarquee.getWealthLevel());
                gift.setWealthImgUrl(vipWealthMarquee.getWealthImgUrl());
                gift.setAnchorId(vipWealthMarquee.getAnchorId());
                gift.setLevelUpStatus(true);
                gift.setEnableForward(true);
            }
            return gift;
        }


        /**
         * 融云获取财富等级升级跑马灯消息实体
         *
         * @param chatMessageBody
         * @return
         */
        public static Gift wealthLevelMarqueeRY(ChatMsgBody chatMessageBody, String anchorId) {
            // Same mapping as wealthLevelMarqueeYX, except the anchor id comes from the caller and
            // forwarding is not enabled.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setSenderHeaderUrl(chatMessageBody.getHeadUrl());
                gift.setAnchorId(anchorId);
                gift.setNum(chatMessageBody.getWealthLevel());
                gift.setWealthImgUrl(chatMessageBody.getWealthImgUrl());
                gift.setLevelUpStatus(true);

            }
            return gift;
        }


        /**
         * 云信获得实时返水跑马灯消息实体
         *
         * @param vipRewardMarquee
         * @return
         */
        public static Gift giftFeedbackMarqueeFromYX(LiveGiftFeedback vipRewardMarquee) {
            // levelUpStatus false is what separates this Gift from a wealth-level one, since both
            // go to startRewardAnim; num and multiple come from the message.
            Gift gift = null;
            if (vipRewardMarquee != null) {
                gift = new Gift();
                gift.setSenderHeaderUrl(vipRewardMarquee.getHeadUrl());
                gift.setSenderName(vipRewardMarquee.getUserName());
                gift.setSenderId(vipRewardMarquee.getUserId());
                gift.setAnchorId(vipRewardMarquee.getAnchorId());
                gift.setNum(vipRewardMarquee.getQzNum());
                gift.setMultiple(vipRewardMarquee.getMultiple());
                gift.setLevelUpStatus(false);
                gift.setEnableForward(true);
            }
            return gift;
        }


        /**
         * 融云获得实时返水跑马灯消息实体
         *
         * @param chatMessageBody
         * @return
         */
        public static Gift giftFeedbackMarqueeFromRY(ChatMsgBody chatMessageBody, String anchorId) {
            // RY variant: the anchor id is passed in and enableForward is left unset.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setSenderHeaderUrl(chatMessageBody.getHeadUrl());
                gift.setAnchorId(anchorId);
                gift.setNum(chatMessageBody.getQzNum());
                gift.setMultiple(chatMessageBody.getMultiple());
                gift.setLevelUpStatus(false);
            }
            return gift;
        }


        public static Gift broadcastMarqueeFromYX(LiveBroadcastMsg vipBroadcastMarquee) {
            // Builds the speaker broadcast Gift; the nobility string is parsed with
            // StringParser.toInt and the message text goes to contentStr.
            Gift gift = null;
            if (vipBroadcastMarquee != null) {
                gift = new Gift();
                gift.setSenderHeaderUrl(vipBroadcastMarquee.getHeadUrl());
                gift.setSenderId(vipBroadcastMarquee.getUserId());
                gift.setAnimationUrl(vipBroadcastMarquee.getAnimationUrl());
                gift.setContentStr(vipBroadcastMarquee.getInfo());
                gift.setAnchorId(vipBroadcastMarquee.getAnchorId());
                gift.setWealthImgUrl(vipBroadcastMarquee.getWealthImgUrl());
                gift.setNobleLevel(StringParser.toInt(vipBroadcastMarquee.getUserNobility()));
                gift.setSenderName(vipBroadcastMarquee.getUserName());
                // TextUtils.isEmpty is true for both null and an empty string, so forwarding is
                // enabled only when an anchor id is present; for example "123" enables it and ""
                // disables it.
                if (TextUtils.isEmpty(vipBroadcastMarquee.getAnchorId())) {
                    gift.setEnableForward(false);
                } else {
                    gift.setEnableForward(true);
                }

            }
            return gift;
        }


        public static Gift broadcastMarqueeFromRY(ChatMsgBody chatMessageBody, String anchorId) {
            // RY variant: content comes from getContent, the anchor id from the caller, and
            // forwarding is not set.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setAnimationUrl(chatMessageBody.getAnimationUrl());
                gift.setAnchorId(anchorId);
                gift.setSenderHeaderUrl(chatMessageBody.getHeadUrl());
                gift.setContentStr(chatMessageBody.getContent());
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setWealthImgUrl(chatMessageBody.getWealthImgUrl());
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
            }
            return gift;
        }

        public static Gift nobleEnterMarqueeFromRY(ChatMsgBody chatMessageBody) {
            // Carries only the noble level, mount name and URL, and sender id and name; no anchor
            // id or forwarding flag is set.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
                gift.setMountName(chatMessageBody.getMountName());
                gift.setMountUrl(chatMessageBody.getMountUrl());
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setSenderName(chatMessageBody.getNickName());
            }
            return gift;
        }


        /**
         * 云信获取幸运礼包被领取跑马灯消息实体
         *
         * @param vipUseLuckyPkgMarquee
         * @return
         */
        public static Gift receiveLuckyPKgMarqueeFromYX(LuckyPkgMsg vipUseLuckyPkgMarquee) {
            // Precondition: getLevelImg() must be non-null, since its image URL is read without a
            // check; otherwise a NullPointerException ends the build.
            Gift gift = null;
            if (vipUseLuckyPkgMarquee != null) {
                gift = new Gift();
                gift.setSenderName(vipUseLuckyPkgMarquee.getUserName());
                gift.setSenderId(vipUseLuckyPkgMarquee.getUserId());
                gift.setAnchorId(vipUseLuckyPkgMarquee.getAnchorId());
                gift.setNum(StringUtils.getBlance(vipUseLuckyPkgMarquee.getQz()));
                gift.setAnchorLevelUrl(vipUseLuckyPkgMarquee.getLevelImg().getImg());
                gift.setNobleLevel(StringParser.toInt(vipUseLuckyPkgMarquee.getUserNobility()));
                gift.setWealthImgUrl(vipUseLuckyPkgMarquee.getWealthImgUrl());
                gift.setOpenBigMarquee(false);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                // Status 2 here, against 1 in both send builders; all four open flags are cleared,
                // so this Gift carries none of the marquee, banner, launch or noble-for-marquee
                // flags.
                gift.setLuckyPkgStatus(2);
                gift.setEnableForward(true);
            }
            return gift;
        }


        /**
         * 融云获取幸运礼包被领取跑马灯消息实体
         *
         * @param chatMessageBody
         * @param anchorId
         * @param anchorName
         * @param anchorLevelUrl
         * @param isAnchor
         * @return
         */
        public static Gift receiveLuckyPKgMarqueeFromRY(ChatMsgBody chatMessageBody, String anchorId, String anchorName, String anchorLevelUrl, boolean isAnchor) {

            // Takes the anchor name, level image URL and anchor flag from the caller instead of
            // the message; openBigMarquee is not written here, and forwarding is disabled.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setAnchorId(anchorId);
                gift.setAnchorName(anchorName);
                gift.setNum(StringUtils.getBlance(chatMessageBody.getQz()));
                gift.setAnchorLevelUrl(anchorLevelUrl);
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
                gift.setWealthImgUrl(chatMessageBody.getWealthImgUrl());
                gift.setAnchor(isAnchor);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(2);
                gift.setEnableForward(false);
            }
            return gift;
        }


        /**
         * 云信获取派发幸运礼包跑马灯实体
         *
         * @param vipSentLuckyPkgMarquee
         * @return
         */
        public static Gift sendLuckyPKgMarqueeFromYX(LuckyPkgMsg vipSentLuckyPkgMarquee) {
            // Same shape as receiveLuckyPKgMarqueeFromYX with status 1, plus the anchor name and
            // an envelope type parsed with StringParser.toInt; getLevelImg() must again be
            // non-null.
            Gift gift = null;
            if (vipSentLuckyPkgMarquee != null) {
                gift = new Gift();
                gift.setSenderName(vipSentLuckyPkgMarquee.getUserName());
                gift.setSenderId(vipSentLuckyPkgMarquee.getUserId());
                gift.setAnchorId(vipSentLuckyPkgMarquee.getAnchorId());
                gift.setAnchorName(vipSentLuckyPkgMarquee.getAnchorName());
                gift.setNum(StringUtils.getBlance(vipSentLuckyPkgMarquee.getQz()));
                gift.setAnchorLevelUrl(vipSentLuckyPkgMarquee.getLevelImg().getImg());
                gift.setEnvelopeType(StringParser.toInt(vipSentLuckyPkgMarquee.getEnvelopeType()));
                gift.setNobleLevel(StringParser.toInt(vipSentLuckyPkgMarquee.getUserNobility()));
                gift.setWealthImgUrl(vipSentLuckyPkgMarquee.getWealthImgUrl());
                // "true".equals is null-safe and exact: only the string true marks the sender as
                // anchor, while null, "TRUE" or "1" give false.
                gift.setAnchor("true".equals(vipSentLuckyPkgMarquee.getIsAnchor()));
                gift.setOpenBigMarquee(false);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(1);
                gift.setEnableForward(true);
            }
            return gift;
        }

        /**
         * 融云获取派发幸运礼包跑马灯实体
         *
         * @param chatMessageBody
         * @param anchorId
         * @param anchorName
         * @param anchorLevelUrl
         * @param isAnchor
         * @return
         */
        public static Gift sendLuckyPKgMarqueeFromRY(ChatMsgBody chatMessageBody, String anchorId, String anchorName, String anchorLevelUrl, boolean isAnchor) {
            // This RY send variant mirrors the RY receive builder, adding the envelope type and
            // using status 1.
            Gift gift = null;
            if (chatMessageBody != null) {
                gift = new Gift();
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setAnchorId(anchorId);
                gift.setAnchorName(anchorName);
                gift.setNum(StringUtils.getBlance(chatMessageBody.getQz()));
                gift.setAnchorLevelUrl(anchorLevelUrl);
                gift.setEnvelopeType(StringParser.toInt(chatMessageBody.getEnvelopeType()));
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
                gift.setWealthImgUrl(chatMessageBody.getWealthImgUrl());
                gift.setAnchor(isAnchor);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setOpenNobleForMarquee(false);
                gift.setLuckyPkg(true);
                gift.setLuckyPkgStatus(1);
                gift.setEnableForward(false);
            }
            return gift;
        }


        /**
         * 从融云获取普通礼物banner实体 需要绑定礼物中任意一个实体
         *
         * @param chatMessageBody
         * @param giftFormService
         * @return
         */
        public static Gift liteGiftAnimationFromRY(ChatMsgBody chatMessageBody, Gift giftFormService) {
            // Sender fields come from the chat message and gift identity from the service Gift;
            // both must be non-null, or null is returned.
            Gift gift = null;
            if (chatMessageBody != null && giftFormService != null) {
                gift = new Gift();
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderHeaderUrl(chatMessageBody.getHeadUrl());
                gift.setBigAnimationUrl(giftFormService.getBigAnimationUrl());
                // The stored animation URL is what GiftCompatUrl.getGifUrl derives from the
                // service Gift's animation and image URLs, not the raw animation URL.
                gift.setAnimationUrl(GiftCompatUrl.getGifUrl(giftFormService.getAnimationUrl(), giftFormService.getImgUrl()));
                gift.setName(giftFormService.getName());
                gift.setId(giftFormService.getId());
                gift.setType(giftFormService.getType());
                // The combo count is parsed from the message's count string, not taken from the
                // service Gift.
                gift.setComboCount(StringParser.toInt(chatMessageBody.getCount()));
                gift.setArticleId(giftFormService.getArticleId());
                gift.setPackageGIft(giftFormService.isPackageGIft());
            }
            return gift;
        }


        /**
         * 从融云获取大礼物的banner动画实体 使用gift实体bean类
         *
         * @param chatMessageBody
         * @param giftFormService
         * @param anchorName
         * @return
         */
        public static Gift proGiftAnimationFromRY(ChatMsgBody chatMessageBody, Gift giftFormService, String anchorName) {
            // Repeats the liteGiftAnimationFromRY mapping field for field, then adds the receiver
            // name and turns on all three open flags; changes to the shared part have to be made
            // in both.
            Gift gift = null;
            if (chatMessageBody != null && giftFormService != null) {
                gift = new Gift();
                gift.setNobleLevel(StringParser.toInt(chatMessageBody.getNobleLevel()));
                gift.setSenderId(chatMessageBody.getUserId());
                gift.setSenderName(chatMessageBody.getNickName());
                gift.setSenderHeaderUrl(chatMessageBody.getHeadUrl());
                gift.setBigAnimationUrl(giftFormService.getBigAnimationUrl());
                gift.setAnimationUrl(GiftCompatUrl.getGifUrl(giftFormService.getAnimationUrl(), giftFormService.getImgUrl()));
                gift.setName(giftFormService.getName());
                gift.setId(giftFormService.getId());
                gift.setType(giftFormService.getType());
                gift.setComboCount(StringParser.toInt(chatMessageBody.getCount()));
                gift.setArticleId(giftFormService.getArticleId());
                gift.setPackageGIft(giftFormService.isPackageGIft());
                gift.setReceiverName(anchorName);
                gift.setOpenBigMarquee(true);
                gift.setOpenBigBanner(true);
                gift.setOpenBigLaunch(true);
            }
            return gift;
        }

        /**
         * 从云信获取大礼物动画和跑马灯消息实体
         *
         * @param vipBigGiftGlobalMarquee
         * @return
         */
        public static Gift proGiftMarqueeFromYX(VipBigGiftGlobalMarquee vipBigGiftGlobalMarquee) {
            // YX big gift: the gif URL is derived from the message's gift and cover URLs, and only
            // the marquee flag is on, unlike proGiftAnimationFromRY, which also opens banner and
            // launch.
            Gift gift = null;
            if (vipBigGiftGlobalMarquee != null) {
                gift = new Gift();

                gift.setNobleLevel(StringParser.toInt(vipBigGiftGlobalMarquee.getUserNobility()));
                gift.setSenderId(vipBigGiftGlobalMarquee.getUserId());
                gift.setSenderName(vipBigGiftGlobalMarquee.getUserName());
                gift.setReceiverName(vipBigGiftGlobalMarquee.getAnchorName());
                gift.setSenderHeaderUrl(vipBigGiftGlobalMarquee.getHeadUrl());
                gift.setBigAnimationUrl(vipBigGiftGlobalMarquee.getBigAnimationUrl());
                gift.setAnimationUrl(GiftCompatUrl.getGifUrl(vipBigGiftGlobalMarquee.getGiftUrl(), vipBigGiftGlobalMarquee.getCoverUrl()));
                gift.setAnchorId(vipBigGiftGlobalMarquee.getAnchorId());
                gift.setName(vipBigGiftGlobalMarquee.getGiftName());

                gift.setOpenBigMarquee(true);
                gift.setOpenBigBanner(false);
                gift.setOpenBigLaunch(false);
                gift.setEnableForward(true);
                gift.setOpenNobleForMarquee(false);
            }
            return gift;
        }
    }


}
