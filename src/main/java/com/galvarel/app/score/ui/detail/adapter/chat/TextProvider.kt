/*
 * Renders one chat message row in a RecyclerView chat list. convert sets the level icon, the
 * send-status views and the row background, then builds one SpannableStringBuilder from prefix
 * icons, a colored clickable nickname and message content chosen by msgType, and puts it on
 * tvContent. Most prefix icons come from resource drawables, but the wealth icon comes through
 * ChatImageLoader. While that image is not cached, the prefix is left out and a load is started;
 * when it finishes, rxMainListener passes the row position to the callback from
 * setLoadImageListener so the host can rebind that row. The default_color field is rewritten on
 * every bind from the dark-skin flag and read later by getContentColor, so it must be set before
 * any content span is built.
 */
package com.galvarel.app.score.ui.detail.adapter.chat

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.github.zalsabex.support.content.res.SkinCompatResources
import com.galvarel.app.base.base.event.ILiveChatClickListener
import com.galvarel.app.base.base.event.ILiveLongChatClickListener
import com.galvarel.app.base.base.utils.TextTinter
import com.galvarel.app.base.baselib.data.live.ChatMsgBody
import com.galvarel.app.base.baselib.utils.AppUtils
import com.galvarel.app.base.baselib.utils.DefaultV
import com.galvarel.app.base.baselib.utils.StringParser
import com.galvarel.app.base.baselib.utils.Utils
import com.galvarel.app.base.baselib.utils.ViewUtils
import com.galvarel.app.base.baselib.utils.utils.ChatImageLoader
import com.galvarel.app.base.baselib.utils.utils.VipConfigUtils
import com.galvarel.app.base.common.baserx.OnRxMainListener
import com.galvarel.app.base.common.manager.LoginManager
import com.galvarel.app.base.skin.SkinUpdateManager
import com.galvarel.app.score.R
import com.zalmebex.sncomponent.loglib.Logan

/**
 * anchorId is force-unwrapped in msgPrefix, so a null anchorId throws on the first bind. An empty
 * anchorId is allowed and means no message is treated as the anchor's.
 */
class TextProvider(private var activity: Activity, private var anchorId: String?) : BaseItemProvider<ChatMsgBody, BaseViewHolder>() {
    /**
     * Receives onClick(item, type, position), where type is 0 for nickname spans, 1 for the noble
     * medal span and 3 for content spans. It is read at tap time, so it can be set or replaced
     * after rows are bound.
     */
    var chatClickListener: ILiveChatClickListener? = null
    private var itemLongClickListener: ILiveLongChatClickListener? = null
    /**
     * Called with the row's item when the ivChatError view is tapped.
     */
    private var onRetryListener: LiveChatHolder.OnRetryListener? = null

    // 空格
    private val space = "\u3000"
    /**
     * Each icon is an image span drawn over the full-width space string, followed by this ordinary
     * space as a gap before the next icon or the nickname.
     */
    private val half_space = " "

    /**
     * Color for fixed content text and the base result of getContentColor. convert overwrites it
     * on every bind to the dark or light value, so it always matches the skin state at the most
     * recent bind.
     */
    private var default_color = -0xeeeeef
    /**
     * Pixel sizes read once in init from dimension resources and truncated to Int. They are used
     * as drawable bounds for the icon spans.
     */
    private var dp_16 = 0
    private var dp_22 = 0
    private var dp_24 = 0
    private var dp_51 = 0

    /**
     * Holds wealth images by URL. msgPrefix treats a null getDrawable result as "not loaded yet".
     */
    private val imageLoader: ChatImageLoader
    private val rxMainListener: OnRxMainListener<ChatImageLoader.ItemInfo>

    init {
        dp_16 = activity.resources.getDimension(R.dimen.dp_16).toInt()
        dp_22 = activity.resources.getDimension(R.dimen.dp_22).toInt()
        dp_24 = activity.resources.getDimension(R.dimen.dp_24).toInt()
        dp_51 = activity.resources.getDimension(R.dimen.dp_51).toInt()

        imageLoader = ChatImageLoader(activity)
        // One listener is shared by every load request. It only passes the ItemInfo position on,
        // so nothing happens when no callback has been set.
        rxMainListener = OnRxMainListener { data ->
            Logan.d("callback-->callback")
            callback?.onCall(data.position)
        }
    }

    override fun viewType(): Int {
        return 0
    }

    override fun layout(): Int {
        return R.layout.live_item_chat
    }

    fun setOnRetryListener(onRetryListener: LiveChatHolder.OnRetryListener?) {
        this.onRetryListener = onRetryListener
    }

    fun setItemLongClickListener(itemLongClickListener: ILiveLongChatClickListener?) {
        this.itemLongClickListener = itemLongClickListener
    }

    /**
     * viewHolder绑定处理
     *
     * @param helper
     */
    override fun convert(helper: BaseViewHolder, item: ChatMsgBody?, position: Int) {
        // The layout's tvContent must be a ControlClickSpanTextView, or this cast throws
        // ClassCastException.
        val container = helper.getView<ViewGroup>(R.id.container)
        val tvContent = helper.getView<View>(R.id.tvContent) as ControlClickSpanTextView
        val ivLevel: ImageView? = helper.getView(R.id.ivLevel)
        if (item != null) {
            var content = item.content
            // userType "1" gives per_pt and "2" gives per_nf. Any other value, including null or
            // empty, gives per_yh. ivLevel is nullable, so a layout without that view is
            // tolerated.
            if (item.getUserType() != null && item.getUserType() != "") {
                if ("1" == item.getUserType()) {
                    ivLevel?.setImageResource(R.mipmap.per_pt)
                } else if ("2" == item.getUserType()) {
                    ivLevel?.setImageResource(R.mipmap.per_nf)
                } else {
                    ivLevel?.setImageResource(R.mipmap.per_yh)
                }
            } else {
                ivLevel?.setImageResource(R.mipmap.per_yh)
            }

            // The listener is set again on every bind and captures this item, so a recycled holder
            // always retries the message it currently shows.
            helper.setOnClickListener(R.id.ivChatError) {
                if (onRetryListener != null) {
                    onRetryListener!!.onRetry(item)
                }
            }

            // Status 0 shows the spinner, 1 hides the whole status area and 2 shows the error
            // icon. Any other value leaves whatever visibility a recycled holder had before.
            updateMsgStatus(item.status, helper)

            setItemViewBgColor(container, item)

            // Stays 0 when no one is logged in, so the own-message check below matches only a
            // userId string of "0".
            var myUserId: Long = 0
            val myUserInfo = LoginManager.getUserInfo()
            if (null != myUserInfo) {
                myUserId = myUserInfo.uid.toLong()
            }

            val defaultColor = ViewUtils.getColor(R.color.color_333333)
            // The value of fontColor is not used here; it only decides between its two branches.
            // For example, a message with fontColor set whose userId equals the logged-in uid gets
            // color_FC8E3E, another user's gets colorPrimary, and a message without fontColor gets
            // color_4185ff.
            val nameColor: Int =
                    if (null != item.fontColor) {
                        if (item.userId == myUserId.toString()) {
                            ViewUtils.getColor(R.color.color_FC8E3E)
                        } else {
                            ViewUtils.getColor(R.color.colorPrimary)
                        }
                    } else {
                        ViewUtils.getColor(R.color.color_4185ff)
                    }


            // The text is built in a fixed order: prefix icons, then the nickname followed by ":
            // ", then content by msgType, then a trailing space.
            val builder = SpannableStringBuilder()

            // 红包、身份、广播、贵族、财富等级图标
            msgPrefix(builder, item, position)

            // 附加消息昵称
            val spannableNickName = tintNickName(item.nickName + ":  ", nameColor, item, position)
            // The nickname span is clickable and reports type 0 to chatClickListener.
            builder.append(spannableNickName)

            // This must run before the content spans below, because both the literal default_color
            // arguments and getContentColor read the field.
            if (SkinUpdateManager.getInstance().isDarkSkin) {
                // -0x19000001 is ARGB 0xE6FFFFFF. It is stored on the field, so later rows and
                // getContentColor keep using it while the dark skin is on.
                default_color = -0x19000001
            } else {
                default_color = -0xeeeeef
            }
            // 消息内容
            when (item.msgType) {
                0 -> {

                    // A plain message (type 0) with a non-empty linkUserId is treated as an
                    // @mention. Whether the sender is the current user is decided by comparing
                    // nicknames, not user ids.
                    if (item.linkUserId != null && item.linkUserId.length > 0) {
                        // 对方颜色 #4171e3
                        val showColor = Color.parseColor("#4171e3")
                        // 他人发出@时的颜色 #3aa02c
                        val myColor = Color.parseColor("#3aa02c")

                        // @用户
                        if (LoginManager.getUserInfo() != null && LoginManager.getUserInfo()?.getNickName() == item.nickName) {
                            // 当前用户自己发出的@消息
                            val replace = "@" + item.linkNickName
                            var mContent = item.content
                            // "&nbsp;" becomes a space before removing the mention, and replace
                            // drops every occurrence of "@name", not just the first.
                            mContent = mContent.replace("&nbsp;".toRegex(), " ")
                            // For example, content "@Bob&nbsp;hi" with linkNickName "Bob" becomes
                            // "@Bob hi", then " hi". "@Bob" is drawn in showColor, and " hi" is
                            // drawn in the content color.
                            val spannableSelf = tintNickName(replace, showColor, item, position)
                            val spanable2 = tintContent(mContent.replace(replace, ""), getContentColor(item), item, position)
                            builder.append(spannableSelf).append(spanable2)
                        } else {
                            val mContent = item.content
                            val linkNickName = item.linkNickName
                            if (item.linkUserId.length > 0) {
                                // The mention name is drawn in myColor, followed by a plain space
                                // and then the content with every "@name" removed. For example,
                                // "@Ann hello" gives "@Ann", " " and " hello".
                                builder.append(
                                        tintNickName("@$linkNickName", myColor, item, position))
                                        .append(" ")
                                        .append(tintContent(mContent.replace("@" + linkNickName, ""), getContentColor(item), item, position))
                            } else {
                                builder.append(tintContent(mContent, getContentColor(item), item, position))
                            }
                        }

                    } else {
                        // content is force-unwrapped, so a plain message with null content throws
                        // NullPointerException here.
                        builder.append(tintContent(content!!, getContentColor(item), item, position))
                    }
                }
                // For example, content "Rose" with count 3 appends the fixed gift text in
                // default_color, then "Rose x3" in a fixed color.
                8, 9 -> {
                    builder.append(tintContent("送给主播 ", default_color, item, position))
                    // 商品名*数量
                    val gift = "${item.content} x${item.count}"
                    builder.append(tintContent(gift, -0x16f00, item, position))
                }
                14 -> {
                    // multiple and qzNum are interpolated as-is, so multiple 5 and qzNum 100
                    // produce "...获得5倍返奖" followed by "100球钻" in a separate color.
                    builder.append(tintContent("通过赠送返奖礼物，获得${item.multiple}倍返奖", default_color, item, position))
                    builder.append(tintContent("${item.qzNum}球钻", -0x27529a, item, position))
                }
                else -> {
                    builder.append(tintContent(content!!, getContentColor(item), item, position))
                }
            }
            builder.append(" ")
            tvContent.text = builder
            // LinkMovementMethod is what delivers taps to the ClickableSpans. Without it,
            // nickname, content and medal clicks never fire.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            // Always returns true, so the long press is consumed even when no listener is set.
            // Clearing the highlight stops the pressed span from staying tinted while the
            // long-press handler runs.
            tvContent.setOnLongClickListener {
                if (itemLongClickListener != null) {
                    itemLongClickListener?.onLongClick(item, 0, position)
                    // 高亮色设为透明
                    handlerLongPressItemBg(tvContent)
                }
                true
            }
        }
    }

    /**
     * The anchor's messages get the lucky, identity 3 and broadcast icons but never noble or
     * wealth icons. For anyone else, if the wealth URL is non-empty and not yet loaded, a load is
     * started and the entire prefix is skipped, identity icons included, until the row is rebound.
     * An empty URL skips the load and shows the other icons without a wealth icon.
     */
    private fun msgPrefix(builder: SpannableStringBuilder, item: ChatMsgBody, position: Int) {
        // 主播发言
        if (isAnchor(anchorId!!, item.userId)) {
            builder.append(createLuckyPackageImageSpan(item.msgType))
                    .append(createIdentityImageSPan(3))
                    .append(createBroadcastImageSpan(item.msgType))
        } else {
            // 财富等级图标加载
            var images = listOf<ChatImageLoader.Image>()
            val wealthImgUrl = item.wealthImgUrl
            val image = ChatImageLoader.Image(wealthImgUrl, 282, 108)
            images += image

            val drawable = imageLoader.getDrawable(wealthImgUrl)

            Logan.d("callback-->callback ,drawable = $drawable")
            if (drawable == null && !TextUtils.isEmpty(item.wealthImgUrl)) {
                // The row position travels in ItemInfo so that rxMainListener can report which row
                // to rebind once the image arrives.
                imageLoader.load(images, ChatImageLoader.ItemInfo(position), rxMainListener)
            } else {
                builder.append(createLuckyPackageImageSpan(item.msgType))
                        .append(createIdentityImageSPan(StringParser.toInt(item.identity)))
                        .append(createBroadcastImageSpan(item.msgType))
                        .append(createNobleImageSpan(item, position))
                        .append(createWealthImageSpan(drawable))
            }
        }
    }

    /**
     * Receives the row position when a wealth image finishes loading. It is null until
     * setLoadImageListener is called.
     */
    private var callback: Utils.Callback<Int>? = null

    fun setLoadImageListener(callback: Utils.Callback<Int>) {
        this.callback = callback
    }

    /**
     * 是否是主播在发言
     */
    private fun isAnchor(anchorUserId: String, userId: String): Boolean {
        // An empty anchor id never matches, so an empty userId is not mistaken for the anchor.
        return !TextUtils.isEmpty(anchorUserId) && anchorUserId == userId
    }

    /**
     * 创建中彩图标标识
     */
    private fun createLuckyPackageImageSpan(msgType: Int): SpannableStringBuilder {
        val binder = SpannableStringBuilder()
        when (msgType) {
            // Only msgTypes 17 and 18 get this icon, drawn as a dp_20 by dp_20 square. Every other
            // type returns an empty builder, which appends nothing.
            17, 18 -> {
                val value = mContext.resources.getDrawable(R.drawable.ic_lucky_pkg_new2)
                if (value != null) {
                    value.setBounds(0, 0, AppUtils.getDimension(R.dimen.dp_20).toInt(), AppUtils.getDimension(R.dimen.dp_20).toInt())
                    binder.append(TextTinter.imageSpan(space, value))
                            .append(half_space)
                }
            }
            else -> {
            }
        }
        return binder
    }


    /**
     * 创建身份图标标识
     *
     * @param identify 1-场控，2-超管，3-主播
     */
    private fun createIdentityImageSPan(identify: Int): SpannableStringBuilder {
        val binder = SpannableStringBuilder()
        var resId = -1
        when (identify) {
            3 -> resId = R.drawable.ic_tag_zhubo
            2 -> resId = R.drawable.ic_tag_chaoguan
            1 -> resId = R.drawable.ic_tag_fangguan
        }
        // Identity values other than 1–3 leave resId at -1 and return an empty builder.
        if (resId != -1) {
            val value = activity.resources.getDrawable(resId)
            // The badge is twice as wide as it is tall; for example, dp_16 = 48 px gives bounds of
            // 96 x 48.
            value.setBounds(0, 0, (dp_16 * 2).toFloat().toInt(), dp_16)
            binder.append(TextTinter.imageSpan(space, value))
                    .append(half_space)
        }
        return binder
    }

    /**
     * 创建直播间定制广播标识
     */
    private fun createBroadcastImageSpan(msgType: Int): SpannableStringBuilder {
        val binder = SpannableStringBuilder()
        // Any msgType other than 15 returns an empty builder.
        if (msgType == 15) {
            val value = mContext.resources.getDrawable(R.drawable.ic_chat_broadcast)
            if (value != null) {
                value.setBounds(0, 0, dp_51, dp_22)//height 22 width 51
                binder.append(TextTinter.imageSpan(space, value)).append(half_space)
            }
        }
        return binder
    }



    /**
     * 创建贵族身份图标标识
     */
    private fun createNobleImageSpan(item: ChatMsgBody, position: Int): SpannableStringBuilder {
        val binder = SpannableStringBuilder()
        // A level of 0 or below, or a null drawable for the medal, adds nothing.
        val nobleLevel = StringParser.toInt(item.nobleLevel)
        if (nobleLevel > 0) {
            val value = AppUtils.getDrawable(VipConfigUtils.getNobleMedalSmall(nobleLevel))
            if (value != null) {
                var padding = 0
                // Arguments are evaluated left to right: padding is 0 for the first two, then also
                // sets it to dp_22 for the fourth. The call is setBounds(0, 0, dp_22, dp_22), a
                // square.
                value.setBounds(padding, padding, dp_22.also { padding = it }, padding)
                binder.append(TextTinter.imageSpan(space, value))
                        .setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                if (chatClickListener != null) {
                                    chatClickListener?.onClick(item, 1, position)
                                }
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = 0
                                ds.isUnderlineText = false
                            }
                        }, 0, binder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                binder.append(half_space)
            }
        }
        return binder
    }

    /**
     * 创建财富等级图标标识标识
     */
    private fun createWealthImageSpan(value: Drawable?): SpannableStringBuilder {
        val binder = SpannableStringBuilder()
        if (value != null) {
            // Width is dp_22 × 2.25, truncated; for example, dp_22 = 66 px gives 148 px wide by
            // dp_24 high. A null drawable yields an empty builder.
            value.setBounds(0, 0, (dp_22 * 2.25f).toInt(), dp_24)
            binder.append(TextTinter.imageSpan(space, value)).append(half_space)
        }
        return binder
    }

    private fun updateMsgStatus(status: Int, helper: BaseViewHolder?) {
        val rlStatus: RelativeLayout? = helper?.getView(R.id.rlStatus)
        val ivChatError: ImageView? = helper?.getView(R.id.ivChatError)
        val ivLoading: ProgressBar? = helper?.getView(R.id.ivLoading)
        when (status) {
            0 -> {
                rlStatus?.visibility = View.VISIBLE
                ivChatError?.visibility = View.GONE
                ivLoading?.visibility = View.VISIBLE
            }
            1 -> {
                rlStatus?.visibility = View.GONE
                ivChatError?.visibility = View.GONE
                ivLoading?.visibility = View.GONE
            }
            2 -> {
                rlStatus?.visibility = View.VISIBLE
                ivChatError?.visibility = View.VISIBLE
                ivLoading?.visibility = View.GONE
            }
        }
    }

    /**
     * Nickname spans report type 0 on click.
     */
    fun tintNickName(text: String, color: Int, item: ChatMsgBody, position: Int): SpannableString {
        return tintColorWithClickSpan(text, color, item, position, 0)
    }

    /**
     * Content spans report type 3 on click.
     */
    fun tintContent(text: String, color: Int, item: ChatMsgBody, position: Int): SpannableString {
        return tintColorWithClickSpan(text, color, item, position, 3)
    }

    fun tintColorWithClickSpan(text: String,
                               color: Int,
                               item: ChatMsgBody,
                               position: Int,
                               type: Int
    ): SpannableString {
        val ss = SpannableString(DefaultV.stringV(text))
        // Empty text gets no span and is returned as an empty SpannableString, so appending it
        // adds nothing.
        if (ss.isNotEmpty()) {
            // The color is applied through updateDrawState rather than a separate color span. A
            // tap notifies the listener first, then clears the TextView's highlight.
            val colorTintSpanNickName: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    chatClickListener?.onClick(item, type, position)

                    handlerLongPressItemBg(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = color
                    ds.isUnderlineText = false
                }
            }
            ss.setSpan(
                    colorTintSpanNickName,
                    0,
                    ss.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return ss
    }

    private fun handlerLongPressItemBg(view: View) {
        // 点击高亮色设为透明
        if (view is TextView) {
            view.highlightColor = ViewUtils.getContext().resources.getColor(
                    android.R.color.transparent)
        }
    }

    /**
     * msgType 10 always gets a fixed color, whatever contentColor holds. An empty contentColor, or
     * #32343a in 6- or 8-digit form, keeps default_color unless the sender is a noble or wealth
     * user, who gets a fixed color. Any other value is parsed; for example, "#FF0000" gives red,
     * while an unparsable string is caught and leaves default_color.
     */
    private fun getContentColor(msgBody: ChatMsgBody): Int {
        var result = default_color
        var colorContent = msgBody.contentColor
        if (10 == msgBody.msgType) {
            return -0xc34334
        }

        if (TextUtils.isEmpty(colorContent)
                || "#32343a".equals(colorContent, ignoreCase = true)
                || "#ff32343a".equals(colorContent, ignoreCase = true)) {
            // colorContent为空或者为#32343a时
            if (isNobleUser(msgBody) || isWealthUser(msgBody)) {
                result = -0xab1ef
            }
        } else {
            try {
                result = Color.parseColor(colorContent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return result
    }

    /**
     * A user counts as noble only if nobleLevel is non-empty and maps to a non-zero medal
     * resource.
     */
    private fun isNobleUser(msgBody: ChatMsgBody?): Boolean {
        return (msgBody != null && !TextUtils.isEmpty(msgBody.nobleLevel)
                && VipConfigUtils.getNobleMedalSmall(StringParser.toInt(msgBody.nobleLevel)) != 0)
    }

    private fun isWealthUser(msgBody: ChatMsgBody?): Boolean {
        return msgBody != null && !TextUtils.isEmpty(msgBody.wealthImgUrl)
    }

    /**
     * msgTypes 13 and 15 use fixed colors. Type 11 parses colorBarrageBotColor, and an empty or
     * invalid value leaves the row transparent. Other types use a fixed color for noble or wealth
     * senders, or, failing that, a highlight when the logged-in user's nickname equals
     * linkNickName.
     */
    private fun setItemViewBgColor(parent: ViewGroup, msgBody: ChatMsgBody) {
        var itemBgColor = Color.TRANSPARENT
        if (13 == msgBody.msgType) {
            itemBgColor = -0xc0801
        } else if (15 == msgBody.msgType) {
            itemBgColor = -0x181801
        } else if (11 == msgBody.msgType) {
            val colorString = msgBody.colorBarrageBotColor
            if (!TextUtils.isEmpty(colorString)) {
                try {
                    itemBgColor = Color.parseColor(colorString)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            if (isNobleUser(msgBody) || isWealthUser(msgBody)) {
                itemBgColor = -0x70c
            } else {
                val user = LoginManager.getUserInfo()
                if (null != user && user.nickName == msgBody.linkNickName) {
                    itemBgColor = -0x160523
                }
            }
        }

        parent.setBackgroundColor(itemBgColor)

        // 暗色皮肤下背景透明
        if (SkinUpdateManager.getInstance().isDarkSkin) {
            parent.setBackgroundColor(SkinCompatResources.getColor(mContext,
                    R.color.transparent))
        }

        // Both branches set height and margins because holders are recycled. For example, a
        // transparent row bound after a colored one must drop back to dp_28 and zero margins.
        if (itemBgColor != Color.TRANSPARENT) {
            parent.minimumHeight = AppUtils.getDimension(R.dimen.dp_33).toInt()
            setMargin(parent, AppUtils.getDimension(R.dimen.dp_2).toInt())
        } else {
            parent.minimumHeight = AppUtils.getDimension(R.dimen.dp_28).toInt()
            setMargin(parent, 0)
        }
    }

    /**
     * Margins change only when the view has RecyclerView.LayoutParams, that is, when it is the
     * direct child of the RecyclerView. Otherwise nothing happens. Reassigning layoutParams makes
     * the view request a new layout.
     */
    private fun setMargin(view: View, margin: Int) {
        val params = view.layoutParams
        if (params != null && params is RecyclerView.LayoutParams) {
            val p = params
            p.topMargin = margin
            p.bottomMargin = margin
            view.layoutParams = p
        }
    }
}
