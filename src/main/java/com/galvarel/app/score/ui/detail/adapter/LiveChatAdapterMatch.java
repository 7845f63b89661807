/*
 * Binds chat messages to RecyclerView rows, turning each ChatMsgBody into one styled, clickable
 * line of text inside a colored container. convert picks the row background and then builds the
 * text from three parts: prefix badges, a nickname and body whose form depends on message type,
 * and a failure icon. Each clickable region reports the item, a type code and the bind position to
 * the chat click listener. Badge drawables not yet available from the image loader are fetched,
 * and the fetch handle is stored in the TextView tag so a rebind cancels it. When a fetch
 * completes, the listener rebuilds the text with the drawables now at hand.
 */
package com.galvarel.app.score.ui.detail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.galvarel.app.score.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * One ChatImageLoader serves every row; its getDrawable lookup decides whether a badge is drawn
 * now or fetched first.
 */
public class LiveChatAdapterMatch extends BaseQuickAdapter<ChatMsgBody, BaseViewHolder> {
    private ILiveLongChatClickListener longClickListener;
    private ILiveChatClickListener chatClickListener;
    /**
     * A full-width space is the placeholder character that each image span draws over. half_space
     * is an ordinary space that separates badges and ends each line.
     */
    private static String space = "　";
    private static String half_space = " ";
    /**
     * Opaque ARGB color for body text when the message supplies no color of its own.
     */
    private static int default_color = 0xFF111111;

    private Context context;
    /**
     * Both are normalized to empty strings in the constructor, so isAnchor and the isEmpty checks
     * never receive null.
     */
    private String anchorUserId, anchorLevelUrl;
    private ChatImageLoader imageLoader;
    /**
     * Pixel sizes read once from dimension resources and truncated to int. They set the bounds of
     * the badge drawables.
     */
    private int dp_22, dp_24, dp_16, dp_51;//dimen

    public LiveChatAdapterMatch(Context context, String anchorUserId, String anchorLevelUrl) {
        // The adapter starts with an empty list of rows.
        super(R.layout.item_live_chat, new ArrayList<>());
        this.context = context;
        imageLoader = new ChatImageLoader(context);
        // The parameter itself is replaced before it is assigned. A null URL becomes "", and
        // loadImage's isEmpty check then skips the anchor badge fetch.
        anchorLevelUrl = anchorLevelUrl == null ? "" : anchorLevelUrl;
        this.anchorUserId = anchorUserId == null ? "" : anchorUserId;
        this.anchorLevelUrl = anchorLevelUrl;
        this.dp_22 = (int) context.getResources().getDimension(R.dimen.dp_22);
        this.dp_24 = (int) context.getResources().getDimension(R.dimen.dp_24);
        this.dp_16 = (int) context.getResources().getDimension(R.dimen.dp_16);
        this.dp_51 = (int) context.getResources().getDimension(R.dimen.dp_51);
    }

    public void setChatClickListener(ILiveChatClickListener chatClickListener) {
        this.chatClickListener = chatClickListener;
    }

    public void setLongClickListener(ILiveLongChatClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    /**
     * Called when a batch of badge images finishes. It rebuilds the text of the TextView captured
     * in ItemInfo, using the item and the position recorded when the load started. Incomplete data
     * is skipped.
     */
    private OnRxMainListener<ChatImageLoader.ItemInfo> rxMainListener = new OnRxMainListener<ChatImageLoader.ItemInfo>() {
        @Override
        public void onMainThread(@NonNull ChatImageLoader.ItemInfo data) {
            if (data != null && data.textView != null && data.item != null) {
                setItemViewContent(data.textView, data.item, data.position);
            }
        }
    };


    /**
     * loadImage runs first, so any pending fetch for this view's previous item is cancelled and
     * missing badges are requested. The text built right afterwards uses whatever drawables are
     * available now, and it is rebuilt when the fetch completes.
     */
    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBody item, int position) {
        ViewGroup container = helper.getView(R.id.container);
        TextView textView = helper.getView(R.id.userMsgContent);
        loadImage(textView, item, position);
        textView.setMovementMethod(LongPressLinkMovementMethod.getInstance());
        // Type -1 gets fixed red-tinted content on a fixed background, with no click spans from
        // this adapter and any long-press listener from a recycled row removed.
        if (item.getMsgType() == -1) {
            textView.setOnLongClickListener(null);
            container.setBackgroundColor(0xFFF8FAFF);
            textView.setText(TextTinter.tint(item.getContent(), 0xFFF26161));
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_33));
            setMargin(container, (int) AppUtils.getDimension(R.dimen.dp_2));
            // The line count is only known after layout, so the padding is chosen in a posted
            // task. More than one line gets dp_6 top and dp_8 bottom padding; a single line gets
            // zero vertical padding.
            textView.post(new Runnable() {

                @Override
                public void run() {
                    if (textView.getLineCount() > 1) {
                        textView.setPadding(textView.getPaddingLeft(), (int) AppUtils.getDimension(R.dimen.dp_6
                        ), textView.getPaddingRight(), (int) AppUtils.getDimension(R.dimen.dp_8));
                    } else {
                        textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0);
                    }
                }
            });
        } else {
            setItemViewBgColor(container, item);
            setItemViewContent(textView, item, position);
            // The long press is consumed (returns true) only when a listener is set, which
            // receives code 0 with the item and bind position. With no listener it returns false,
            // so the view's default handling continues.
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onLongClick(item, 0, position);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Gathers the badge images this row still lacks: the anchor level badge, the wealth badge and
     * the colored-barrage logo. Only URLs whose drawable getDrawable cannot yet return are queued.
     */
    private void loadImage(TextView textView, ChatMsgBody item, int position) {

        // The tag holds the Disposable from an earlier load on this view. Cancelling it and
        // clearing the tag before anything new starts keeps at most one pending load tied to each
        // TextView.
        Object tag = textView.getTag();
        if (tag != null && tag instanceof Disposable) {
            imageLoader.cancelLoad((Disposable) tag);
        }
        textView.setTag(null);

        List<ChatImageLoader.Image> images = new ArrayList<>();
        // The anchor level badge applies only to messages sent by the anchor, and only when a
        // level URL was given. A drawable that is already available means nothing is fetched.
        if (isAnchor(anchorUserId, item.getUserId()) && !TextUtils.isEmpty(anchorLevelUrl)) {
            //主播粉丝等级
            Drawable anchorLevelDrawable = imageLoader.getDrawable(anchorLevelUrl);
            if (anchorLevelDrawable == null) {
                ChatImageLoader.Image new_image = new ChatImageLoader.Image(anchorLevelUrl, 183, 108);
                images.add(new_image);
            }
        }
        if (!TextUtils.isEmpty(item.getWealthImgUrl())) {
            //财富等级
            Drawable wealthLevelDrawable = imageLoader.getDrawable(item.getWealthImgUrl());
            if (wealthLevelDrawable == null) {
                ChatImageLoader.Image wealth_image = new ChatImageLoader.Image(item.getWealthImgUrl(), 282, 108);
                images.add(wealth_image);
            }
        }
        // The logo applies only to type 11, matching msgContent, which draws it only for that
        // type.
        if (item.getMsgType() == 11 &&
                !TextUtils.isEmpty(item.getColorBarrageLogoUrl())) { //彩色弹幕
            Drawable bubbleDrawable = imageLoader.getDrawable(item.getColorBarrageLogoUrl());
            if (bubbleDrawable == null) {
                ChatImageLoader.Image bubble_image = new ChatImageLoader.Image(item.getColorBarrageLogoUrl(), 108, 108);
                images.add(bubble_image);
            }
        }
        // When no badge is missing, nothing is loaded and the tag stays null. An example is a type
        // 1 message from a non-anchor sender with no wealth URL.
        if (!images.isEmpty()) {
            ChatImageLoader.ItemInfo itemInfo = new ChatImageLoader.ItemInfo(textView, item, position);
            Disposable disposable = imageLoader.load(images, itemInfo, rxMainListener);
            textView.setTag(disposable);
        }

    }

    /**
     * Type 13 uses the fixed level-up layout and keeps the row's current padding. Every other type
     * is built as prefix, content, suffix, in that order, because each part appends to the end of
     * the same builder.
     */
    private void setItemViewContent(TextView textView, ChatMsgBody item, int position) {
        if (13 == item.getMsgType()) {
            //财富等级升级
            Drawable wealthDrawable = imageLoader.getDrawable(item.getWealthImgUrl());
            textView.setText(createWealthLevelChangeBuilder(item, wealthDrawable));
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            msgPrefix(stringBuilder, item, position);
            msgContent(stringBuilder, item, position);
            msgSuffix(stringBuilder, item, position);
            textView.setText(stringBuilder);
            // Same deferred padding rule as in convert: multi-line text gets dp_6/dp_8 padding, a
            // single line gets none.
            textView.post(new Runnable() {

                @Override
                public void run() {
                    if (textView.getLineCount() > 1) {
                        textView.setPadding(textView.getPaddingLeft(), (int) AppUtils.getDimension(R.dimen.dp_6
                        ), textView.getPaddingRight(), (int) AppUtils.getDimension(R.dimen.dp_8));
                    } else {
                        textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), 0);
                    }
                }
            });
        }
    }


    /**
     * Chooses the background by message type first, then by noble or wealth status, then by
     * whether the signed-in user's nickname equals the linked nickname. Only type 11 with an empty
     * or unparseable color leaves bgColor at 0 (transparent). That row gets dp_28 minimum height
     * and no margins; every other row gets dp_33 and dp_2 margins.
     */
    private void setItemViewBgColor(ViewGroup container, ChatMsgBody item) {

        int bgColor = 0;
        if (13 == item.getMsgType()) {
            bgColor = 0xFFF3F7FF;
        } else if (15 == item.getMsgType()) {
            bgColor = 0xFFE7E7FF;
        } else if (11 == item.getMsgType()) {
            String bootColor = item.getColorBarrageBotColor();
            if (!TextUtils.isEmpty(bootColor)) {
                try {
                    // Color.parseColor turns "#FF0000" into 0xFFFF0000. That value is non-zero, so
                    // the row gets the taller layout. An invalid string throws, the exception is
                    // caught, and bgColor stays 0.
                    bgColor = Color.parseColor(bootColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (isNobleUser(item) || isWealthUser(item)) {
            bgColor = 0xFFFFF8F4;
        } else if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(item.getLinkNickName())) {
            bgColor = 0xFFE9FADD;
        } else {
            bgColor = 0xFFFFF8F4;
        }

        container.setBackgroundColor(bgColor);
        if (bgColor != 0) {
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_33));
            setMargin(container, (int) AppUtils.getDimension(R.dimen.dp_2));
        } else {
            container.setMinimumHeight((int) AppUtils.getDimension(R.dimen.dp_28));
            setMargin(container, 0);
        }
    }

    /**
     * Margins are set equally top and bottom, and only when the view's params are
     * RecyclerView.LayoutParams. Passing the params back to the view requests a new layout so the
     * change appears.
     */
    private void setMargin(View view, int px) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams instanceof RecyclerView.LayoutParams) {
            ((RecyclerView.LayoutParams) layoutParams).topMargin = px;
            ((RecyclerView.LayoutParams) layoutParams).bottomMargin = px;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Badges appear in this order: lucky package, identity, broadcast, then the anchor level for
     * the anchor, or the noble and wealth badges for anyone else. The anchor always gets identity
     * 3, whatever the message's identity field says. Each helper returns an empty builder when its
     * drawable is missing, so an unavailable badge is left out until the image load rebuilds the
     * text.
     */
    private void msgPrefix(SpannableStringBuilder stringBuilder, ChatMsgBody item, int position) {
        if (isAnchor(anchorUserId, item.getUserId())) {
            stringBuilder.append(createLuckyPackageImageSpan(item.getMsgType()))
                    .append(createIdentityImageSPan(3))
                    .append(createBroadcastImageSpan(item.getMsgType()))
                    .append(createAnchorLevelImageSpan(imageLoader.getDrawable(this.anchorLevelUrl)));
            //主播要展示
        } else {
            stringBuilder
                    .append(createLuckyPackageImageSpan(item.getMsgType()))
                    .append(createIdentityImageSPan(StringParser.toInt(item.getIdentity())))
                    .append(createBroadcastImageSpan(item.getMsgType()))
                    .append(createNobleImageSpan(item, position))
                    .append(createWealthImageSpan(imageLoader.getDrawable(item.getWealthImgUrl())));
        }
    }

    /**
     * Status 2 appends the failure icon. istart marks where the icon begins, so the click span
     * covers only the icon, and the span is added only if something was appended. Tapping it
     * reports code 2.
     */
    private void msgSuffix(SpannableStringBuilder stringBuilder, ChatMsgBody item, int position) {
        if (item.getStatus() == 2) {
            int istart = stringBuilder.length();
            stringBuilder.append(createMsgFailImageSpan());
            if (stringBuilder.length() > istart) {
                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (chatClickListener != null) {
                            chatClickListener.onClick(item, 2, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        if (ds != null) {
                            // Color 0 is fully transparent in ARGB.
                            ds.setColor(0);//四个字节:透明度|RGB
                            ds.setUnderlineText(false);
                        }
                    }
                }, istart, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Appends the nickname plus ":" as a clickable code-0 span, then two spaces, then a body
     * chosen by message type. Body spans report code 3 and link spans code 4. Types 4, 8 and 9
     * append fixed text followed by the content, " x" and the count in orange; for example,
     * content "Rose" with count 3 gives "Rose x3".
     */
    private void msgContent(SpannableStringBuilder stringBuilder, ChatMsgBody item, int position) {
        stringBuilder.append(tintNickName(item.getNickName() + ":", 0xFF4171E3, item, position)).append("  ");
        // For type 1 the body is orange-red for noble or wealth senders and the default color
        // otherwise.
        if (1 == item.getMsgType()) {
            if (isNobleUser(item) || isWealthUser(item)) {
                stringBuilder.append(tintContent(item.getContent(), 0xFFF54E11, item, position));
            } else {
                stringBuilder.append(tintContent(item.getContent(), default_color, item, position));
            }
        } else if (4 == item.getMsgType() ||
                9 == item.getMsgType() ||
                8 == item.getMsgType()) {
            //送礼物播报和投票播报
            stringBuilder.append(tintContent("送给主播 ", default_color, item, position))
                    .append(tintContent(item.getContent() + " x" + item.getCount(), 0xFFFE9100, item, position));
        } else if (10 == item.getMsgType()) {
            // Type 10 places the mount name between fixed words, all in one teal span.
            stringBuilder.append(tintContent("骑着 " + item.getMountName() + " 驾临",
                    0xFF3CBCCC, item, position));
        } else if (15 == item.getMsgType()) {
            // Type 15 has a purple body. setItemViewBgColor and msgPrefix also give this type its
            // own background and the broadcast badge.
            stringBuilder.append(tintContent(item.getContent(), 0xFF3E2CBD, item, position));
        } else if (14 == item.getMsgType()) {
            // Type 14 appends a fixed sentence containing the multiple, then the count with a
            // fixed suffix in gold. These are two separately colored clickable spans.
            stringBuilder.append(tintContent("通过赠送返奖礼物，获得" + item.getMultiple() + "倍返奖", default_color, item, position));
            stringBuilder.append(tintContent(item.getQzNum() + "球钻", 0xFFD8AD66, item, position));
        } else if (17 == item.getMsgType() ||
                18 == item.getMsgType()) {
            // Types 17 and 18 share a gold body; msgPrefix adds the lucky package badge for both.
            stringBuilder.append(tintContent(item.getContent(), 0xFFD8AD66, item, position));
        } else if (11 == item.getMsgType()) {
            // Type 11 shows its body in the default color, followed by the logo at dp_16 square
            // once that drawable is available.
            stringBuilder.append(tintContent(item.getContent(), default_color, item, position));
            stringBuilder.append(createBubbleImageSpan(imageLoader.getDrawable(item.getColorBarrageLogoUrl())));
        } else if (item.getMsgType() == 0) {
            // Type 0 with a linked user shows the mention as its own clickable code-0 span before
            // the body.
            if (item.getLinkUserId() != null && !item.getLinkUserId().isEmpty()) {
                int otherNickNameColor = Color.parseColor("#4171e3");
                int nickNameColor = Color.parseColor("#3aa02c");
                // When the signed-in user sent the message, the mention is blue. Otherwise it is
                // green and followed by a space.
                if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo().getNickName().equals(item.getNickName())) {
                    String otherNickName = "@" + item.getLinkNickName();
                    // The mention is drawn as its own span, so every "@linkNickName" occurrence is
                    // removed from the body to avoid showing it twice. "&nbsp;" entities become
                    // plain spaces.
                    String msgBodyContentOther = item.getContent().replaceAll("&nbsp;", " ");
                    stringBuilder.append(tintNickName(otherNickName, otherNickNameColor, item, position));
                    stringBuilder.append(tintContent(msgBodyContentOther.replace(otherNickName, ""), getContentColor(item), item, position));

                } else {
                    // In this branch only the exact "@" plus linkNickName text is removed from the
                    // body; "&nbsp;" entities are kept as they are.
                    String msgContent = item.getContent();
                    String linkNickName = item.getLinkNickName();
                    String linkUserId = item.getLinkUserId();
                    if (linkUserId != null && !linkUserId.isEmpty()) {
                        stringBuilder.append(tintNickName("@" + linkNickName, nickNameColor, item, position)).append(" ");
                        stringBuilder.append(tintContent(msgContent.replace("@" + linkNickName, ""), getContentColor(item), item, position));
                    } else {
                        stringBuilder.append(tintContent(item.getContent(), getContentColor(item), item, position));
                    }
                }
            } else {
                stringBuilder.append(tintContent(item.getContent(), getContentColor(item), item, position));
            }
        } else {
            // Every other type takes its color from getContentColor. When isLink is "1", the body
            // is built from preLink, the link and sufLink, and only the link part is underlined
            // and reports code 4.
            int contentColor = getContentColor(item);
            if ("1".equals(item.getIsLink())) {
                stringBuilder.append(tintContent(item.getPreLink(), contentColor, item, position));

                if (TextUtils.isEmpty(item.getLink())) {
                    // With no link field, the link text is the content without its first two and
                    // last two characters. For example, a 9-character content keeps the characters
                    // at indexes 2 to 6.
                    stringBuilder.append(tintLink(item.getContent().substring(2, item.getContent().length() - 2), 0xFF4171E3, item, position));
                } else {
                    stringBuilder.append(tintLink(item.getLink(), 0xFF4171E3, item, position));
                }

                stringBuilder.append(tintContent(item.getSufLink(), contentColor, item, position));
            } else {
                stringBuilder.append(tintContent(item.getContent(), contentColor, item, position));
            }
        }
        stringBuilder.append(half_space);//最后面加一个空格
    }

    /**
     * An empty color string, or either the 6-digit or 8-digit form of #32343a, keeps
     * default_color, or orange-red for noble or wealth senders. Any other string is parsed:
     * "#00ff00" gives 0xFF00FF00. If parsing fails, the default is kept.
     */
    private int getContentColor(ChatMsgBody item) {
        int contentColor = default_color;
        String contentColorString = item.getContentColor();
        if (TextUtils.isEmpty(contentColorString) || "#32343a".equalsIgnoreCase(contentColorString)
                || "#ff32343a".equalsIgnoreCase(contentColorString)) {
            if (isNobleUser(item) || isWealthUser(item)) {
                contentColor = 0xFFF54E11;
            }
        } else {
            try {
                contentColor = Color.parseColor(contentColorString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return contentColor;
    }

    /**
     * Builds the type 13 text: the wealth badge, fixed text, the nickname in blue, more fixed
     * text, then the level with a fixed suffix in orange. The parts are built with
     * TextTinter.tint, so unlike other rows this text gets no click spans from this adapter.
     */
    private SpannableStringBuilder createWealthLevelChangeBuilder(ChatMsgBody item, Drawable wealthDrawable) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(createWealthImageSpan(wealthDrawable));

        builder.append("恭喜");

        builder.append(TextTinter.tint(item.getNickName(), 0xFF5383FF));

        builder.append("财富等级晋升到");

        builder.append(TextTinter.tint(item.getWealthLevel() + "级", 0xFFFE9100));

        return builder;
    }

    /**
     * tintNickName, tintContent and tintLink differ only in the code reported on click: 0, 3 and 4
     * respectively.
     */
    private SpannableString tintNickName(String text, int color, ChatMsgBody item, int position) {
        return tintColorWithClickSpan(text, color, item, position, 0);
    }

    private SpannableString tintContent(String text, int color, ChatMsgBody item, int position) {
        return tintColorWithClickSpan(text, color, item, position, 3);
    }

    private SpannableString tintLink(String text, int color, ChatMsgBody item, int position) {
        return tintLinkClickSpan(text, color, item, position, 4);
    }

    /**
     * Wraps the text in one ClickableSpan over its full length. The span sets the paint color,
     * turns off the underline, and on click reports the item, the code and the bind position.
     * Empty text gets no span.
     */
    private SpannableString tintColorWithClickSpan(String text, int color, ChatMsgBody item, int position, int type) {
        SpannableString spannableString = new SpannableString(DefaultV.stringV(text));
        if (spannableString.length() > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (chatClickListener != null) {
                        chatClickListener.onClick(item, type, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);//四个字节:透明度|RGB
                        ds.setUnderlineText(false);
                    }
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Identical to tintColorWithClickSpan except that the text is underlined.
     */
    private SpannableString tintLinkClickSpan(String text, int color, ChatMsgBody item, int position, int type) {
        SpannableString spannableString = new SpannableString(DefaultV.stringV(text));
        if (spannableString.length() > 0) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (chatClickListener != null) {
                        chatClickListener.onClick(item, type, position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (ds != null) {
                        ds.setColor(color);//四个字节:透明度|RGB
                        ds.setUnderlineText(true);
                    }
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * An empty anchor id never matches, so when no anchor is configured no sender is treated as
     * the anchor.
     */
    private boolean isAnchor(String anchorId, String userId) {
        return !TextUtils.isEmpty(anchorId) && anchorId.equals(userId);
    }

    /**
     * createWealthImageSpan 财富等级
     */
    private SpannableStringBuilder createWealthImageSpan(Drawable wealthDrawable) {
        // The wealth badge is dp_22 times 2.25 wide, truncated, and dp_24 tall. With dp_22 at 66px
        // the width is 148px. A trailing space separates it from what follows.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (wealthDrawable != null) {
            wealthDrawable.setBounds(0, 0, (int) (dp_22 * 2.25f), dp_24);
            stringBuilder.append(TextTinter.imageSpan(space, wealthDrawable));
            stringBuilder.append(half_space);
        }
        return stringBuilder;
    }

    /**
     * createBubbleImageSpan 弹幕
     */
    private SpannableStringBuilder createBubbleImageSpan(Drawable bubbleDrawable) {
        // The space comes before the image here because the logo follows the body text rather than
        // preceding it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (bubbleDrawable != null) {
            bubbleDrawable.setBounds(0, 0, dp_16, dp_16);
            stringBuilder.append(half_space);
            stringBuilder.append(TextTinter.imageSpan(space, bubbleDrawable));
        }
        return stringBuilder;
    }

    /**
     * createMsgFailImageSpan 消息发送失败
     */
    private SpannableStringBuilder createMsgFailImageSpan() {
        // The failure icon comes from a resource at dp_16 square, preceded by a space. The click
        // span set in msgSuffix therefore covers both the space and the icon.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        Drawable drawable = AppUtils.getDrawable(R.drawable.ic_chat_error);
        if (drawable != null) {
            drawable.setBounds(0, 0, dp_16, dp_16);
            stringBuilder.append(half_space);
            stringBuilder.append(TextTinter.imageSpan(space, drawable));
        }
        return stringBuilder;
    }


    /**
     * createNobleImageSpan贵族等级
     */
    private SpannableStringBuilder createNobleImageSpan(final ChatMsgBody item, final int position) {
        // Only a parsed noble level above 0 gets a badge: a dp_22 square medal drawable chosen by
        // VipConfigUtils. The click span (code 1) is set before the space is appended, and because
        // it is exclusive it does not grow to cover that space.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int noble_level = StringParser.toInt(item.getNobleLevel());
        if (noble_level > 0) {
            Drawable drawable = AppUtils.getDrawable(VipConfigUtils.getNobleMedalSmall(noble_level));
            if (drawable != null) {
                drawable.setBounds(0, 0, dp_22, dp_22);
                stringBuilder.append(TextTinter.imageSpan(space, drawable));

                stringBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (chatClickListener != null) {
                            chatClickListener.onClick(item, 1, position);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        if (ds != null) {
                            ds.setColor(0);//四个字节:透明度|RGB
                            ds.setUnderlineText(false);
                        }
                    }
                }, 0, stringBuilder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

                stringBuilder.append(half_space);
            }
        }
        return stringBuilder;
    }

    /**
     * createAnchorLevelImageSpan 主播频道等级
     */
    private SpannableStringBuilder createAnchorLevelImageSpan(Drawable levelDrawable) {
        // The anchor level badge is dp_24 times 1.5 wide and dp_24 tall. With dp_24 at 72px it is
        // 108px wide.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (levelDrawable != null) {
            levelDrawable.setBounds(0, 0, (int) (dp_24 * 1.5f), dp_24);
            stringBuilder.append(TextTinter.imageSpan(space, levelDrawable));
            stringBuilder.append(half_space);
        }
        return stringBuilder;
    }

    /**
     * createLuckyPackageImageSpan 红包
     */
    private SpannableStringBuilder createLuckyPackageImageSpan(int msgType) {
        // The lucky package badge is added only for types 17 and 18, at dp_20 square, and is
        // loaded through the base adapter's mContext.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (msgType == 17 ||
                msgType == 18) {
            //红包
            Drawable levelDrawable = mContext.getResources().getDrawable(R.drawable.ic_lucky_pkg_new2);
            if (levelDrawable != null) {
                levelDrawable.setBounds(0, 0, (int) AppUtils.getDimension(R.dimen.dp_20), (int) AppUtils.getDimension(R.dimen.dp_20));
                stringBuilder.append(TextTinter.imageSpan(space, levelDrawable));
                stringBuilder.append(half_space);
            }
        }
        return stringBuilder;
    }

    /**
     * createBroadcastImageSpan喇叭
     */
    private SpannableStringBuilder createBroadcastImageSpan(int msgType) {
        // The broadcast badge is added only for type 15, sized dp_51 by dp_22.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (msgType == 15) {
            //喇叭
            Drawable levelDrawable = mContext.getResources().getDrawable(R.drawable.ic_chat_broadcast);
            if (levelDrawable != null) {
                levelDrawable.setBounds(0, 0, dp_51, dp_22);
                stringBuilder.append(TextTinter.imageSpan(space, levelDrawable));
                stringBuilder.append(half_space);
            }
        }
        return stringBuilder;
    }

    /**
     * createIdentityImageSPan 身份
     */
    private SpannableStringBuilder createIdentityImageSPan(int identify) {
        // Identity codes 3, 2 and 1 each map to a tag drawable. Any other value leaves drawableId
        // at -1 and returns an empty builder. The badge is twice dp_16 wide and dp_16 tall.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int drawableId = -1;
        if (identify == 3) {
            // 主播身份
            drawableId = R.drawable.ic_tag_zhubo;
        } else if (identify == 2) {
            // 超管
            drawableId = R.drawable.ic_tag_chaoguan;
        } else if (identify == 1) {
            // 房管
            drawableId = R.drawable.ic_tag_fangguan;
        }
        if (drawableId != -1) {
            Drawable identifyDrawable = context.getResources().getDrawable(drawableId);
            if (identifyDrawable != null) {
                identifyDrawable.setBounds(0, 0, (int) (dp_16 * 2f), dp_16);
                stringBuilder.append(TextTinter.imageSpan(space, identifyDrawable));
                stringBuilder.append(half_space);
            }
        }
        return stringBuilder;
    }

    /**
     * A sender counts as noble when the level string is non-empty and VipConfigUtils returns a
     * non-zero resource id for its parsed value.
     */
    private boolean isNobleUser(ChatMsgBody item) {
        if (item == null || TextUtils.isEmpty(item.getNobleLevel())) {
            return false;
        }
        return VipConfigUtils.getNobleMedalSmall(StringParser.toInt(item.getNobleLevel())) != 0;
    }

    /**
     * A sender counts as wealthy whenever the wealth image URL is non-empty. The same URL drives
     * the wealth badge and its image fetch.
     */
    private boolean isWealthUser(ChatMsgBody item) {
        if (item == null) {
            return false;
        }
        return !TextUtils.isEmpty(item.getWealthImgUrl());
    }

}
