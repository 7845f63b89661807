/*
 * Renders each live-room chat message as one RecyclerView row: a single TextView whose text is a
 * spannable built from icon spans, a clickable nickname, type-specific content and an optional
 * send-failed icon. convert() first cancels any icon download still pending for the recycled view,
 * then requests only the icons missing from the ChatImageLoader cache. When those arrive,
 * rxMainListener rebuilds the row so the newly cached drawables show up. Background color, minimum
 * height and vertical margin are chosen from the message type, the sender and the skin. Clicks on
 * spans reach the optional ILiveChatClickListener with a numeric type code, and long presses reach
 * ILiveLongChatClickListener.
 */
package com.galvarel.app.live.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.base.event.ILiveChatClickListener;
import com.galvarel.app.base.base.event.ILiveLongChatClickListener;
import com.galvarel.app.base.base.manager.LongPressLinkMovementMethod;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.utils.ChatImageLoader;
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间聊天室列表Adapter
 *
 */
public class LiveChatAdapter extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {
    /**
     * Single normal space appended after most icon spans and at the end of every message, so
     * adjacent spans do not touch.
     */
    private static String half_space = " ";
    /**
     * Opaque near-black used as the light-skin text color whenever a message has no color of its
     * own.
     */
    private static int default_color = 0xFF111111;
    /**
     * Shared cache and downloader for icon drawables; every span builder reads from it with
     * getDrawable and gets null until an icon has been loaded.
     */
    private ChatImageLoader imageLoader;
    /**
     * Pixel sizes resolved once in the constructor from dimension resources; they set the bounds
     * of every icon span.
     */
    private int dp_22;
    private int dp_24;
    private int dp_16;
    private int dp_51;
    /**
     * Normalized to an empty string in the constructor, so isAnchor never matches when no anchor
     * id was given.
     */
    private String anchorUserId;
    private String anchorLevelUrl;
    private Context context;

    /**
     * Receives the ItemInfo passed to imageLoader.load once the requested icons are available and
     * rebuilds that row's text, so the freshly cached drawables now appear. Null data, a missing
     * view or a missing item is ignored. The row is not checked again here; loadImage cancels the
     * old load whenever the view is rebound, so a stale result should not be delivered.
     */
    private OnRxMainListener<ChatImageLoader.ItemInfo> rxMainListener = new OnRxMainListener<ChatImageLoader.ItemInfo>() {
        @Override
        public void onMainThread(@NonNull ChatImageLoader.ItemInfo data) {
            if (data != null) {
                TextView adapterView = data.textView;
                if (adapterView != null) {
                    ChatMsgBody item = data.item;
                    if (item != null) {
                        setItemViewContent(adapterView, item, data.position);
                    }
                }
            }
        }
    };

    /**
     * Null anchor id and level URL become empty strings, which turns off the anchor-only icon and
     * the anchor identity tag.
     */
    public LiveChatAdapter(Context context, String anchorUserId, String anchorLevelUrl) {
        super(R.layout.item_live_chat, new ArrayList<ChatMsgBody>());
        this.context = context;
        this.imageLoader = new ChatImageLoader(context);
        anchorLevelUrl = anchorLevelUrl == null ? "" : anchorLevelUrl;
        this.anchorUserId = anchorUserId == null ? "" : anchorUserId;
        this.anchorLevelUrl = anchorLevelUrl;
        this.dp_22 = (int) context.getResources().getDimension(R.dimen.dp_22);
        this.dp_24 = (int) context.getResources().getDimension(R.dimen.dp_24);
        this.dp_16 = (int) context.getResources().getDimension(R.dimen.dp_16);
        this.dp_51 = (int) context.getResources().getDimension(R.dimen.dp_51);

    }

    /**
     * Optional; every span click checks this listener for null before calling it.
     */
    public void setChatClickListener(ILiveChatClickListener listener) {
        chatClickListener = listener;
    }

    /**
     * Optional; without it the long-press handler returns false, so the press is not consumed.
     */
    public void setLongClickListener(ILiveLongChatClickListener listener) {
        longClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChatMsgBody item, final int position) {
        final ViewGroup container = helper.getView(R.id.container);
        final TextView textView = helper.getView(R.id.userMsgContent);

        loadImage(textView, item, position);
        //解决点击span无效的问题
        textView.setMovementMethod(LongPressLinkMovementMethod.getInstance());
        // The long-click listener is cleared because the recycled view may still hold one from an
        // earlier chat row.
        if (-1 == item.getMsgType()) {
            textView.setOnLongClickListener(null);
            container.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_fff8faff_0affffff));
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                textView.setText(TextTinter.tint(item.getContent(), SkinCompatResources.getColor(mContext, R.color.color_f26161)));
            } else {
                textView.setText(TextTinter.tint(item.getContent(), SkinCompatResources.getColor(mContext, R.color.color_f26161)));
            }
            // A taller minimum height and a small vertical margin match the highlighted rows
            // handled in setItemViewBgColor.
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_33));
            setMargin(container, (int) AppUtils.getDimension(R.dimen.dp_2));
            // Posted so that it runs after layout, when getLineCount reflects the wrapped text.
            // Multi-line rows get dp_6 top and dp_8 bottom padding, and single-line rows get none.
            // Without the post, the line count would still belong to the previous content or be
            // zero.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getLineCount() > 1) {
                        textView.setPadding(textView.getPaddingLeft(), (int) AppUtils.getDimension(R.dimen.dp_6),
                                textView.getPaddingRight(), (int) AppUtils.getDimension(R.dimen.dp_8));
                    } else {
                        textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(),
                                0);
                    }
                }
            });
            return;
        }
        setItemViewBgColor(container, item);
        setItemViewContent(textView, item, position);
        // The long press always reports type code 0, whatever span sits under the finger.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(item, 0, position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Uses the view's tag to hold the Disposable of its pending icon load, which ties one load to
     * one view. Any earlier load is cancelled and the tag cleared before new requests are made.
     * The URLs asked for are only the ones not yet cached: the anchor level icon for the anchor's
     * own messages, the sender's wealth icon, and the color-barrage logo for type 11.
     */
    private void loadImage(TextView adapterView, ChatMsgBody item, int position) {
        Object loadTag = adapterView.getTag();
        if (null != loadTag) {
            if (loadTag instanceof Disposable) {
                imageLoader.cancelLoad((Disposable) loadTag);
            }
        }
        adapterView.setTag(null);
        List<ChatImageLoader.Image> images = new ArrayList<>();
        // Both conditions are needed: the message must come from the anchor and a level URL must
        // exist.
        if (isAnchor(anchorUserId, item.getUserId()) && !TextUtils.isEmpty(anchorLevelUrl)) {
            Drawable imageDrawable = imageLoader.getDrawable(anchorLevelUrl);
            if (imageDrawable == null) {
                //主播昵称前加等级图标
                ChatImageLoader.Image image = new ChatImageLoader.Image(anchorLevelUrl, 183, 108);
                images.add(image);
            }
        }
        if (!TextUtils.isEmpty(item.getWealthImgUrl())) {
            //设置财富等级图标
            Drawable imageDrawable = imageLoader.getDrawable(item.getWealthImgUrl());
            if (imageDrawable == null) {
                ChatImageLoader.Image image = new ChatImageLoader.Image(item.getWealthImgUrl(), 282, 108);
                images.add(image);
            }
        }

        if (item.getMsgType() == 11 && !TextUtils.isEmpty(item.getColorBarrageLogoUrl())) {
            //彩色弹幕-设置用户等级图标
            Drawable imageDrawable = imageLoader.getDrawable(item.getColorBarrageLogoUrl());
            if (imageDrawable == null) {
                ChatImageLoader.Image image = new ChatImageLoader.Image(item.getColorBarrageLogoUrl(), 108, 108);
                images.add(image);
            }
        }
        // If every icon is already cached, no load starts and the tag stays null, so the next bind
        // has nothing to cancel.
        if (!images.isEmpty()) {
            ChatImageLoader.ItemInfo itemInfo = new ChatImageLoader.ItemInfo(adapterView, item, position);
            Disposable disposable = imageLoader.load(images, itemInfo, rxMainListener);
            adapterView.setTag(disposable);
        }
    }

    /**
     * Type 13 renders a fixed wealth-level-up sentence. Every other type concatenates prefix
     * icons, content and suffix in that order. Because the icons come from the cache, content
     * built before the download finishes has no icons, and rxMainListener calls this again once
     * they are loaded.
     */
    private void setItemViewContent(TextView textView, ChatMsgBody item, int position) {
        if (13 == item.getMsgType()) {
            Drawable wealthImage = imageLoader.getDrawable(item.getWealthImgUrl());
            textView.setText(createWealthLevelChangeBuilder(item, wealthImage));
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            msgPrefix(stringBuilder, item, position);
            msgContent(stringBuilder, item, position);
            msgSuffix(stringBuilder, item, position);
            textView.setText(stringBuilder);
            // Same post-layout padding rule as the type -1 branch in convert.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (textView.getLineCount() > 1) {
                        textView.setPadding(textView.getPaddingLeft(), (int) AppUtils.getDimension(R.dimen.dp_6),
                                textView.getPaddingRight(), (int) AppUtils.getDimension(R.dimen.dp_8));
                    } else {
                        textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(),
                                0);
                    }
                }
            });
        }
    }


    /**
     * Picks a base color first: fixed colors for types 13 and 15, the server-given bottom color
     * for type 11, and for other types a green tint when the message's link user id equals the
     * logged-in uid, otherwise a light tint for noble or wealth senders. Later steps repaint the
     * background: dark skin makes it transparent, and a noble level above zero overrides both.
     */
    private void setItemViewBgColor(ViewGroup container, ChatMsgBody msgBody) {
        int bgColor = Color.TRANSPARENT;

        if (13 == msgBody.getMsgType()) {
            bgColor = 0xfff3f7ff;
        } else if (15 == msgBody.getMsgType()) {
            bgColor = 0xffe7e7ff;
        } else if (11 == msgBody.getMsgType()) {
            String colorBargain = msgBody.getColorBarrageBotColor();
            if (!TextUtils.isEmpty(colorBargain)) {
                try {
                    // Color.parseColor throws on malformed strings; the exception is swallowed and
                    // the row stays transparent.
                    bgColor = Color.parseColor(colorBargain);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // The uid is turned into a string by concatenation so it can be compared with the
            // string link user id.
            if (LoginManager.getUserInfo() != null && (LoginManager.getUserInfo().getUid() + "").equals(msgBody.getLinkUserId())) {
                bgColor = 0xffe9fadd;
            } else {
                if (isNobleUser(msgBody) || isWealthUser(msgBody)) {
                    bgColor = 0xfffff8f4;
                }
            }
        }


        container.setBackgroundColor(bgColor);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            container.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.transparent));
        }

        // Unparseable or missing levels are expected to give 0 here, which leaves the background
        // alone.
        int mys_level = StringParser.toInt(msgBody.getNobleLevel());
        if (mys_level > 0) {
            container.setBackgroundColor(SkinCompatResources.getColor(mContext, R.color.color_fff8faff_0affffff));
        }
        // Height and margin follow the base color, not the color finally painted. A dark-skin row
        // whose base color is not transparent still gets dp_33 height and dp_2 margins. Example:
        // type 15 in dark skin is painted transparent but sized as highlighted.
        if (bgColor != Color.TRANSPARENT) {
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_33));
            setMargin(container, (int) AppUtils.getDimension(R.dimen.dp_2));
        } else {
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_28));
            setMargin(container, 0);
        }
    }

    /**
     * Sets equal top and bottom margins, but only when the row is attached with
     * RecyclerView.LayoutParams; any other layout params are left untouched.
     */
    private void setMargin(View view, int margin) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = margin;
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = margin;
            view.setLayoutParams(layoutParams);
        }
    }


    /**
     * Icons appear in a fixed order: lucky bag, identity tag, broadcast, then either the anchor
     * level icon or the noble medal and wealth icon. The anchor's messages always use identity 3,
     * whatever identity the message carries. Each builder returns an empty builder when its icon
     * is unavailable, so a missing icon leaves no gap.
     */
    private void msgPrefix(SpannableStringBuilder stringBuilder, final ChatMsgBody item, int itemIndex) {
        if (isAnchor(anchorUserId, item.getUserId())) {
            stringBuilder.append(createLuckyPackageImageSpan(item.getMsgType()));
            stringBuilder.append(createIdentityImageSPan(3));
            stringBuilder.append(createBroadcastImageSpan(item.getMsgType()));
            stringBuilder.append(createAnchorLevelImageSpan(imageLoader.getDrawable(anchorLevelUrl)));
        } else {
            stringBuilder.append(createLuckyPackageImageSpan(item.getMsgType()));
            stringBuilder.append(createIdentityImageSPan(StringParser.toInt(item.getIdentity())));
            stringBuilder.append(createBroadcastImageSpan(item.getMsgType()));
            stringBuilder.append(createNobleImageSpan(item, itemIndex));
            stringBuilder.append(createWealthImageSpan(imageLoader.getDrawable(item.getWealthImgUrl())));
        }
    }

    /**
     * Only status 2 adds the send-failed icon. msgStart marks where the icon begins so the
     * clickable span (type code 2) covers just the icon and its leading space.
     */
    private void msgSuffix(SpannableStringBuilder stringBuilder, final ChatMsgBody item, final int itemIndex) {
        if (item.getStatus() == 2) {
            final int msgStart = stringBuilder.length();
            stringBuilder.append(createMsgFailImageSpan());
            // createMsgFailImageSpan may return nothing if the drawable is missing; the length
            // check keeps an empty span from being attached.
            if (stringBuilder.length() > msgStart) {
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (chatClickListener != null) {
                            chatClickListener.onClick(item, 2, itemIndex);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super is called, then color and underline are overridden, so the icon's
                        // placeholder character is drawn invisibly without link styling.
                        super.updateDrawState(ds);
                        if (ds != null) {
                            ds.setColor(Color.TRANSPARENT);
                            ds.setUnderlineText(false);
                        }
                    }
                }, msgStart, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Appends the clickable nickname with a colon and two spaces, then content whose wording and
     * colors depend on the message type. The builder always ends with half_space. Unrecognized
     * types go to the final else branch, which uses getContentColor and the same link layout as
     * type 0.
     */
    private void msgContent(SpannableStringBuilder stringBuilder, final ChatMsgBody msgBody, final int itemIndex) {
        // The nickname is always blue and reports type code 0 when clicked, for every message
        // type.
        stringBuilder.append(tintNickName(msgBody.getNickName() + ":", 0xff4171e3, msgBody, itemIndex));
        stringBuilder.append("  ");  //两个空格
        if (1 == msgBody.getMsgType()) {
            // In type 1 the noble or wealth orange comes before the skin check, so such senders
            // keep orange in dark skin too.
            if (isNobleUser(msgBody) || isWealthUser(msgBody)) {
                stringBuilder.append(tintContent(msgBody.getContent(), 0xfff54e11, msgBody, itemIndex));
            } else {
                if (SkinUpdateManager.getInstance().isDarkSkin()) {
                    stringBuilder.append(tintContent(msgBody.getContent(), 0xe6FFFFFF, msgBody, itemIndex));
                } else {
                    stringBuilder.append(tintContent(msgBody.getContent(), default_color, msgBody, itemIndex));
                }
            }
        } else if (4 == msgBody.getMsgType()
                || 9 == msgBody.getMsgType()
                || 8 == msgBody.getMsgType()) {
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                stringBuilder.append(tintContent("送给主播 ", 0xe6FFFFFF, msgBody, itemIndex));
            } else {
                stringBuilder.append(tintContent("送给主播 ", default_color, msgBody, itemIndex));
            }

            // Gift types 4, 8 and 9 show the gift with its count in orange; content "Rose" with
            // count 3 renders "Rose x3".
            stringBuilder.append(tintContent(msgBody.getContent() + " x" + msgBody.getCount(), 0xfffe9100, msgBody, itemIndex));
        } else if (10 == msgBody.getMsgType()) {
            // Type 10 shows the mount name inside a fixed sentence in teal; no server content is
            // used.
            stringBuilder.append(tintContent("骑着 " + msgBody.getMountName() + " 驾临",
                    0xff3cbccc, msgBody, itemIndex));
        } else if (15 == msgBody.getMsgType()) {
            stringBuilder.append(tintContent(msgBody.getContent(), 0xff3e2cbd, msgBody, itemIndex));
        } else if (14 == msgBody.getMsgType()) {
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                // Type 14 builds its sentence from the multiplier and the amount; only the amount
                // part uses the gold color.
                stringBuilder.append(tintContent("通过赠送返奖礼物，获得" + msgBody.getMultiple() + "倍返奖", 0xe6FFFFFF, msgBody, itemIndex));
            } else {
                stringBuilder.append(tintContent("通过赠送返奖礼物，获得" + msgBody.getMultiple() + "倍返奖", default_color, msgBody, itemIndex));
            }
            stringBuilder.append(tintContent(msgBody.getQzNum() + "球钻", 0xffd8ad66, msgBody, itemIndex));

        } else if (17 == msgBody.getMsgType() || 18 == msgBody.getMsgType()) {
            stringBuilder.append(tintContent(msgBody.getContent(), 0xffd8ad66, msgBody, itemIndex));

        } else if (11 == msgBody.getMsgType()) {
            if (SkinUpdateManager.getInstance().isDarkSkin()) {
                stringBuilder.append(tintContent(msgBody.getContent(), 0xe6FFFFFF, msgBody, itemIndex));
            } else {
                stringBuilder.append(tintContent(msgBody.getContent(), default_color, msgBody, itemIndex));
            }
            // The logo goes after the content and only once cached; until then the bubble builder
            // is empty.
            stringBuilder.append(createBubbleImageSpan(imageLoader.getDrawable(msgBody.getColorBarrageLogoUrl())));
        } else if (msgBody.getMsgType() == 0) {
            // Link messages are drawn as pre-link text, an underlined link (type code 4) and
            // post-link text. The pre and post parts use the sender's content color.
            if ("1".equals(msgBody.getIsLink())) {
                int contenColor = getContentColor(msgBody);
                stringBuilder.append(tintContent(msgBody.getPreLink(), contenColor, msgBody, itemIndex));
                if (TextUtils.isEmpty(msgBody.getLink())) {
                    // Without an explicit link, the link text is taken from the content minus two
                    // characters at each end. Example: a seven-character content "ab123cd" gives
                    // "123". The content needs at least four characters, or substring throws.
                    stringBuilder.append(tintLink(msgBody.getContent().substring(2, msgBody.getContent().length() - 2),
                            0xff4171e3, msgBody, itemIndex));
                } else {
                    stringBuilder.append(tintLink(msgBody.getLink(), 0xff4171e3, msgBody, itemIndex));
                }
                stringBuilder.append(tintContent(msgBody.getSufLink(), contenColor, msgBody, itemIndex));
            } else {
                // Mention messages: the "@nickname" is drawn as a separate clickable span and
                // removed from the content text.
                if (msgBody.getLinkUserId() != null && !msgBody.getLinkUserId().isEmpty()) {
                    int LinkNitnameOther = Color.parseColor("#4171e3");
                    int LinkNitname = Color.parseColor("#3aa02c");
                    // Matched by nickname, not id: when the sender's nickname equals the current
                    // user's, the "@linkNickName" mention is drawn in blue and stripped from the
                    // content. "&nbsp;" is turned into a space before the mention is removed.
                    if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(msgBody.getNickName())) {
                        String nickName = "@" + msgBody.getLinkNickName();
                        //过滤内容里的&nbsp;成空格
                        String content = msgBody.getContent();
                        content = content.replaceAll("&nbsp;", " ");
                        stringBuilder.append(tintNickName(nickName, LinkNitnameOther, msgBody, itemIndex));
                        // replace removes every occurrence of the mention in the content, not only
                        // the first.
                        stringBuilder.append(tintContent(content.replace(nickName, ""),
                                getContentColor(msgBody), msgBody, itemIndex));
                    } else {
                        String content = msgBody.getContent();
                        String nickName = msgBody.getLinkNickName();
                        String linkNitname = msgBody.getLinkUserId();
                        if (linkNitname != null && !linkNitname.isEmpty()) {
                            // Drawn as green "@nick", one space, then the rest. Example: content
                            // "@Bob hi" with link nickname "Bob" becomes "@Bob", " " and " hi".
                            stringBuilder.append(tintNickName("@" + nickName, LinkNitname, msgBody, itemIndex));
                            stringBuilder.append(" ");
                            stringBuilder.append(tintContent(content.replace("@" + nickName, ""),
                                    getContentColor(msgBody), msgBody, itemIndex));
                        } else {
                            stringBuilder.append(tintContent(msgBody.getContent(), getContentColor(msgBody), msgBody, itemIndex));
                        }
                    }
                } else {
                    stringBuilder.append(tintContent(msgBody.getContent(), getContentColor(msgBody), msgBody, itemIndex));
                }


            }
        } else {
            // The color is computed once and shared by all parts of this branch.
            int contenColor = getContentColor(msgBody);
            if ("1".equals(msgBody.getIsLink())) {
                stringBuilder.append(tintContent(msgBody.getPreLink(), contenColor, msgBody, itemIndex));
                if (TextUtils.isEmpty(msgBody.getLink())) {
                    stringBuilder.append(tintLink(msgBody.getContent().substring(2, msgBody.getContent().length() - 2),
                            0xff4171e3, msgBody, itemIndex));
                } else {
                    stringBuilder.append(tintLink(msgBody.getLink(), 0xff4171e3, msgBody, itemIndex));
                }
                stringBuilder.append(tintContent(msgBody.getSufLink(), contenColor, msgBody, itemIndex));
            } else {
                stringBuilder.append(tintContent(msgBody.getContent(), contenColor, msgBody, itemIndex));
            }

        }
        // A trailing space keeps the last span from running into the failed-send icon.
        stringBuilder.append(half_space);
    }


    /**
     * Precedence from lowest to highest: default color, then orange for noble or wealth senders
     * without a custom color, then the parsed custom color, then translucent white in dark skin,
     * then orange for noble level above zero. Example: custom "#00ff00" in dark skin with noble
     * level 2 gives orange.
     */
    private int getContentColor(ChatMsgBody msgBody) {
        int contentColor = default_color;
        String colorStr = msgBody.getContentColor();
        // These two spellings of the default dark gray count as "no custom color", so noble or
        // wealth senders still get orange.
        if (TextUtils.isEmpty(colorStr) || "#32343a".equalsIgnoreCase(colorStr) || "#ff32343a".equalsIgnoreCase(colorStr)) {
            if (isNobleUser(msgBody) || isWealthUser(msgBody)) {
                contentColor = 0xfff54e11;
            }
        } else {
            try {
                contentColor = Color.parseColor(colorStr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            contentColor = 0xe6FFFFFF;
        }

        int mys_level = StringParser.toInt(msgBody.getNobleLevel());
        if (mys_level > 0) {
            contentColor = 0xfff54e11;
        }
        return contentColor;
    }

    /**
     * Builds the type 13 sentence: optional wealth icon, "Congratulations", the blue nickname,
     * "wealth level promoted to", then the level plus "级" in orange. None of these parts are
     * clickable.
     */
    private SpannableStringBuilder createWealthLevelChangeBuilder(ChatMsgBody item, Drawable wealthImage) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(createWealthImageSpan(wealthImage));
        stringBuilder.append("恭喜");
        SpannableString nickName = TextTinter.tint(item.getNickName(), 0xff5383ff);
        stringBuilder.append(nickName);
        stringBuilder.append("财富等级晋升到");
        SpannableString wealthLevel = TextTinter.tint(item.getWealthLevel() + "级", 0xfffe9100);
        stringBuilder.append(wealthLevel);
        return stringBuilder;
    }

    /**
     * Click type codes used in this adapter: 0 nickname, 1 noble medal, 2 send failed, 3 content,
     * 4 link.
     */
    private SpannableString tintNickName(String content, int color, final ChatMsgBody item, final int itemIndex) {
        final int type = 0;
        return tintColorWithClickSpan(content, color, item, itemIndex, type);
    }

    private SpannableString tintContent(String content, int color, final ChatMsgBody item, final int itemIndex) {
        final int type = 3;
        return tintColorWithClickSpan(content, color, item, itemIndex, type);
    }


    private SpannableString tintLink(String content, int color, final ChatMsgBody item, final int itemIndex) {
        final int type = 4;
        return tintLinkClickSpan(content, color, item, itemIndex, type);
    }

    /**
     * The color is set through the clickable span's updateDrawState rather than a separate color
     * span, so one span gives both the tint and the click. super is not called, so the TextView's
     * link color never replaces the tint. Empty text gets no span.
     */
    private SpannableString tintColorWithClickSpan(String content, final int color, final ChatMsgBody item, final int itemIndex,
                                                   final int type) {
        SpannableString spannableString = new SpannableString(DefaultV.stringV(content));

        if (spannableString.length() > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (chatClickListener != null) {
                        chatClickListener.onClick(item, type, itemIndex);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        //设置文本超链接是否有下滑线
                        ds.setUnderlineText(false);
                    }
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Same as tintColorWithClickSpan, except the text is underlined so links look different from
     * ordinary content.
     */
    private SpannableString tintLinkClickSpan(String content, final int color, final ChatMsgBody item, final int itemIndex,
                                              final int type) {
        SpannableString spannableString = new SpannableString(DefaultV.stringV(content));

        if (spannableString.length() > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (chatClickListener != null) {
                        chatClickListener.onClick(item, type, itemIndex);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);
                        //设置文本超链接是否有下滑线
                        ds.setUnderlineText(true);
                    }
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * An empty anchor id never matches, so a missing anchor id marks no one as the anchor.
     */
    private boolean isAnchor(String anchorUserId, String userId) {
        return !TextUtils.isEmpty(anchorUserId) && anchorUserId.equals(userId);
    }

    /**
     * Each image span sits on this one full-width character; the drawable's bounds, not the glyph,
     * set how wide it looks.
     */
    private static String space = "　";//一个中文字符长度

    /**
     * 创建ImageSpan(财富等级)
     */
    private SpannableStringBuilder createWealthImageSpan(Drawable drawable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (drawable != null) {
            // The icon is 2.25 times dp_22 wide and dp_24 tall. Example: with dp_22 at 44 px and
            // dp_24 at 48 px the bounds are 99 by 48.
            drawable.setBounds(0, 0, (int) (dp_22 * 2.25f), dp_24);

            SpannableString spannableString = TextTinter.imageSpan(space, drawable);
            spannableStringBuilder.append(spannableString);
            spannableStringBuilder.append(half_space);
        }
        return spannableStringBuilder;
    }

    /**
     * 创建ImageSpan(彩色弹幕等级)
     */
    private SpannableStringBuilder createBubbleImageSpan(Drawable drawable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (drawable != null) {
            // The space goes before the logo here because the logo follows the message text.
            drawable.setBounds(0, 0, dp_16, dp_16);
            spannableStringBuilder.append(half_space);
            SpannableString spannableString = TextTinter.imageSpan(space, drawable);
            spannableStringBuilder.append(spannableString);
        }
        return spannableStringBuilder;
    }

    /**
     * 创建ImageSpan (发送失败图标)
     */
    private SpannableStringBuilder createMsgFailImageSpan() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Unlike the icons from the image loader, this one comes from local resources, so it is
        // available at once.
        Drawable drawable = AppUtils.getDrawable(R.drawable.ic_chat_error);
        if (drawable != null) {
            drawable.setBounds(0, 0, dp_16, dp_16);
            spannableStringBuilder.append(half_space);
            SpannableString spannableString = TextTinter.imageSpan(space, drawable);
            spannableStringBuilder.append(spannableString);
        }
        return spannableStringBuilder;
    }


    /**
     * 创建ImageSpan (贵族勋章)
     */
    private SpannableStringBuilder createNobleImageSpan(final ChatMsgBody item, final int position) {
        // Only a noble level above zero with a medal drawable gives an icon; it reports type code
        // 1 when tapped.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int nobleLevel = StringParser.toInt(item.getNobleLevel());
        if (nobleLevel > 0) {
            Drawable drawable = AppUtils.getDrawable(VipConfigUtils.getNobleMedalSmall(nobleLevel));
            if (drawable != null) {
                drawable.setBounds(0, 0, dp_22, dp_22);
                SpannableString spannableString = TextTinter.imageSpan(space, drawable);
                spannableStringBuilder.append(spannableString);

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        if (chatClickListener != null) {
                            chatClickListener.onClick(item, 1, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null) {
                            ds.setColor(Color.TRANSPARENT);
                            ds.setUnderlineText(false);
                        }
                    }
                };
                // The span is set before half_space is appended, so only the medal itself is
                // clickable.
                spannableStringBuilder.setSpan(clickableSpan, 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.append(half_space);
            }
        }
        return spannableStringBuilder;
    }


    /**
     * 创建ImageSpan   (主播昵称头部的等级图标)
     */
    private SpannableStringBuilder createAnchorLevelImageSpan(Drawable drawable) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (drawable != null) {
            // Width is 1.5 times dp_24; with dp_24 at 48 px the icon is 72 by 48.
            drawable.setBounds(0, 0, (int) (dp_24 * 1.5f), dp_24);

            SpannableString spannableString = TextTinter.imageSpan(space, drawable);
            spannableStringBuilder.append(spannableString);
            spannableStringBuilder.append(half_space);
        }
        return spannableStringBuilder;
    }


    /**
     * 创建ImageSpan (福袋图标)
     */
    private SpannableStringBuilder createLuckyPackageImageSpan(int msgType) {
        // Only types 17 and 18 get this icon; they are also the types msgContent draws in gold.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (msgType == 17 || msgType == 18) {
            Resources resources = mContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.ic_lucky_pkg_new2);
            if (drawable != null) {
                drawable.setBounds(0, 0, (int) AppUtils.getDimension(R.dimen.dp_20),
                        (int) AppUtils.getDimension(R.dimen.dp_20));
                SpannableString spannableString = TextTinter.imageSpan(space, drawable);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(half_space);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 创建ImageSpan (广播图标)
     */
    private SpannableStringBuilder createBroadcastImageSpan(int msgType) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Type 15 gets this wide badge, dp_51 by dp_22, matching its fixed background in
        // setItemViewBgColor.
        if (msgType == 15) {
            Resources resources = mContext.getResources();
            Drawable drawable = resources.getDrawable(R.drawable.ic_chat_broadcast);
            if (drawable != null) {
                drawable.setBounds(0, 0, dp_51, dp_22);
                SpannableString spannableString = TextTinter.imageSpan(space, drawable);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(half_space);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 创建ImageSpan (身份标识)
     */
    private SpannableStringBuilder createIdentityImageSPan(int identity) {
        Resources resources;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int resId = -1;
        if (identity == 2) { //超管
            resId = R.drawable.ic_tag_chaoguan;
        } else if (identity == 3) { //主播
            resId = R.drawable.ic_tag_zhubo;
        } else if (identity == 1) { //房管
            resId = R.drawable.ic_tag_fangguan;

        }
        if (resId != -1) {
            resources = context.getResources();
            Drawable drawable = resources.getDrawable(resId);
            if (drawable != null) {
                drawable.setBounds(0, 0, 2 * dp_16, dp_16);
                SpannableString spannableString = TextTinter.imageSpan(space, drawable);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(half_space);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 是否是贵族用户
     */
    private boolean isNobleUser(ChatMsgBody msgBody) {
        if (msgBody == null || TextUtils.isEmpty(msgBody.getNobleLevel())) {
            return false;
        }
        int nobleId = VipConfigUtils.getNobleMedalSmall(StringParser.toInt(msgBody.getNobleLevel()));
        if (nobleId == 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否是财富等级
     */
    private boolean isWealthUser(ChatMsgBody msgBody) {
        if (msgBody == null) {
            return false;
        }
        String wealthImageUrl = msgBody.getWealthImgUrl();
        return !TextUtils.isEmpty(wealthImageUrl);
    }

    /**
     * Assigned through the setters; both may stay null, and every use checks for that.
     */
    private ILiveLongChatClickListener longClickListener;
    private ILiveChatClickListener chatClickListener;


}
