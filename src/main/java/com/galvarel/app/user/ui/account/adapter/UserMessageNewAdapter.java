/*
 * Binds the message-center summary list. Each row shows an unread badge, title, time, content and
 * a type-based icon, plus click handlers that open the matching screen and post the item's type on
 * the "KEY_USER_MESSAGE_READ" event bus channel. Every bind first installs listeners on the row,
 * the title and the message block through clickView. setClickEnableVisible then sets the icon and
 * uses setItemEnable to decide whether those children keep taps or let them reach the row. Comment
 * rows read routing data from the item's map in clickComment and navigate through ARouter paths.
 */
package com.galvarel.app.user.ui.account.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.config.zone.ZoneConfig;
import com.galvarel.app.user.R;
import com.galvarel.app.user.data.UserMessageListBeen;
import com.galvarel.app.user.ui.account.activity.SystemMessageListActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class UserMessageNewAdapter extends BaseQuickAdapter<UserMessageListBeen, BaseViewHolder> {

    /**
     * Used as the start context for every activity launch and ARouter navigation from the click
     * handlers.
     */
    private Context context;

    public UserMessageNewAdapter(Context context, @Nullable List<UserMessageListBeen> data) {
        super(R.layout.item_user_message_new, data);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageListBeen item, int pos) {

        // A count of zero or below collapses the badge with GONE. Otherwise the bean's display
        // text is shown, not the raw count.
        if (item.getUnreadCount() <= 0) {
            helper.getView(R.id.tvUnReadNumber).setVisibility(View.GONE);
        } else {
            TextView textView = (TextView) helper.getView(R.id.tvUnReadNumber);
            textView.setText(item.getUnReadNumText());
            textView.setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tvMsgTitle, item.getTitle());
        helper.setText(R.id.tvDifferTime, item.getDifferText());
        helper.setText(R.id.tvMsgCotent, item.getContent());
        // Listeners are set again on every bind because recycled row views would otherwise keep
        // handlers bound to an earlier item.
        clickView(helper, item);
        // This must run after clickView. setOnClickListener makes a view clickable, so setting the
        // flags afterwards is what lets setItemEnable decide which children take taps.
        setClickEnableVisible(helper, item);
    }

    private void setClickEnableVisible(BaseViewHolder helper, UserMessageListBeen item) {
        // Types 2, 4 and 6 and any unlisted type pass false and keep the child views clickable.
        // Every other listed type passes true.
        switch (item.getType()) {
            //1：系统消息
            case 1:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            //2：点赞消息
            case 2:
                setItemEnable(helper, item, false);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_dz);
                break;
            //3：红包提醒
            case 3:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_jb);
                break;
            //4：评论回复
            case 4:
                setItemEnable(helper, item, false);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_yhpl);
                break;
            //5：回关消息
            case 5:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_gx);
                break;
            //6：关注消息
            case 6:
                setItemEnable(helper, item, false);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_gz);
                break;
            //7：vip通过消息
            case 7:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            //8：vip拒绝消息
            case 8:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            case 9:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            case 10:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            case 11:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_user_message_detail);
                break;
            // 提现拒绝消息
            case 12:
                setItemEnable(helper, item, true);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
            default:
                setItemEnable(helper, item, false);
                helper.setImageResource(R.id.iv_head_image, R.drawable.ic_message_center_xx);
                break;
        }
    }

    private void setItemEnable(BaseViewHolder helper, UserMessageListBeen item, boolean isClickable) {
        // A true flag makes the title, message block and like block non-clickable, so a touch on
        // them is not consumed there and falls to the row's own listener. A false flag leaves them
        // clickable with their own handlers.
        helper.getView(R.id.tvMsgTitle).setClickable(!isClickable);
        helper.getView(R.id.linear_message).setClickable(!isClickable);
        helper.getView(R.id.linearZan).setClickable(!isClickable);
    }

    /**
     * 点击事件
     */
    private void clickView(BaseViewHolder holder, UserMessageListBeen item) {

        // 整个item 的点击事件
        clickItemView(holder, item);
        // 左侧的标题
        clickTitleView(holder, item);
        // 最右侧的点赞、评论、关注图片的按钮
        clickRightLinear(holder, item);

    }

    private void clickItemView(BaseViewHolder holder, UserMessageListBeen item) {
        // Row taps for types 1, 2, 3, 5, 9, 10, 11 and 12 open SystemMessageListActivity with the
        // item's title, type and sender id, while types 7 and 8 open the material auth route. Each
        // of these posts the type as read after navigating.
        holder.itemView.setOnClickListener(view -> {
            switch (item.getType()) {
                //1：系统消息
                //2: 点赞消息
                //3：红包提醒
                //5：回关消息
                case 1:
                case 2:
                case 3:
                case 5:
                case 12:
                    SystemMessageListActivity.startActivity(context, item.getTitle(), item.getType(), item.senderUserId);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                case 7://7：vip通过消息

                    ARouter.getInstance().build("/INFORMATION/MaterialAuthActivity").navigation(context);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                case 8: //8：vip拒绝消息
                    ARouter.getInstance().build("/INFORMATION/MaterialAuthActivity").navigation(context);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;

                case 9:
                case 10:
                case 11:
                    SystemMessageListActivity.startActivity(context, item.getTitle(), item.getType(), item.senderUserId);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                default:
                    // For other types the first tap removes the row listener, so later taps do
                    // nothing until the row is bound again and convert reinstalls it.
                    holder.itemView.setOnClickListener(null);
                    break;
            }
        });
    }

    /**
     * Title taps act only for types 2, 4 and 6, where the title stays clickable. They open the
     * sender's homepage with the id as a string and type 0, and do nothing when
     * ZoneConfig.isShow() is false.
     */
    public void clickTitleView(BaseViewHolder holder, UserMessageListBeen item) {
        holder.getView(R.id.tvMsgTitle).setOnClickListener(view -> {
            switch (item.getType()) {
                case 2:
                case 4:
                case 6:
                    if (!ZoneConfig.isShow()) {
                        return;
                    }
                    ARouter
                            .getInstance()
                            .build("/USER/PersonalHomepageActivity")
                            .withString("userId", String.valueOf(item.senderUserId))
                            .withInt("type", 0).navigation(context);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Handles the message block for the types that keep it clickable. Type 2 opens the list screen
     * under a fixed title instead of the item's title, type 4 routes through clickComment, and
     * type 6 opens the sender's homepage.
     */
    public void clickRightLinear(BaseViewHolder holder, UserMessageListBeen item) {
        holder.getView(R.id.linear_message).setOnClickListener(view -> {
            switch (item.getType()) {
                case 2:
                    SystemMessageListActivity.startActivity(context, "点赞列表", item.getType(), item.senderUserId);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                case 4:
                    // Any exception from clickComment is caught here, and the read event is still
                    // posted afterwards.
                    try {
                        clickComment(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                case 6:
                    // Returning here skips both the navigation and the read event.
                    if (!ZoneConfig.isShow()) {
                        return;
                    }
                    ARouter
                            .getInstance()
                            .build("/USER/PersonalHomepageActivity")
                            .withString("userId", String.valueOf(item.senderUserId))
                            .withInt("type", 0).navigation(context);
                    LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                    break;
                default:
                    break;

            }
        });
    }

    /**
     * 点赞
     */
    public void clickDianZan(BaseViewHolder holder, UserMessageListBeen item) {

        holder.getView(R.id.linearZan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getType()) {
                    case 2:
                        SystemMessageListActivity.startActivity(context, "点赞列表", item.getType(), item.senderUserId);
                        LiveEventBus.get("KEY_USER_MESSAGE_READ").post(item.getType());
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 评论
     */
    public void clickComment(UserMessageListBeen item) {
        // Routes a comment message by the string values in the item's map. A null map does
        // nothing, and a null "type" entry makes the string switch throw a NullPointerException,
        // which clickRightLinear catches.
        if (item.map == null) {
            return;
        }
        String type = item.map.get("type");
        switch (type) {
            case "1":
                //  资讯评论
                String type1 = item.map.get("newsType");
                String newsId = item.map.get("newsId");
                // A newsType of "1" opens the information detail. A newsType of "0" opens the text
                // detail, using NewsTextDetailActivity above API 21 and the Lollipop route on API
                // 21 and below. Any other value navigates nowhere.
                if ("1".equals(type1)) {
                    startInformation("/INFORMATION/InformationDetailActivity", newsId);
                } else if ("0".equals(type1)) {
                    startInformation(Build.VERSION.SDK_INT > 21 ?
                            "/INFORMATION/NewsTextDetailActivity" :
                            "/INFORMATION/NewsTextDetailActivityLollipop", newsId);
                }
                break;
            case "2":
                String topicId = item.map.get("mainPostId");
                // Opens the topic detail for mainPostId with isToFirst set to true. The id is
                // passed as a string without parsing.
                ARouter.getInstance().build("/INFORMATION/TopicDetailActivity")
                        .withString("topicId", topicId)
                        .withBoolean("isToFirst", true)
                        .navigation(context);

                break;
            case "3":
                // 资讯评论回复评论
                try {
                    String mainCommentId = item.map.get("mainCommentId");
                    String commentId = item.map.get("commentId");
                    String newsId1 = item.map.get("newsId");
                    String commentNewsType = item.map.get("newsType");

                    // Integer.valueOf throws on a null or non-numeric id, and the catch below then
                    // skips the navigation entirely.
                    ARouter.getInstance().build("/INFORMATION/InforCommentActivity").withInt("MAIN_COMMENT_ID", Integer.valueOf(commentId)).withInt("COMMENT_ID", Integer.valueOf(mainCommentId)).withInt("COMMENT_TYPE", 1).withString("NEWS_ID", newsId1).withString("COMMENT_NEWS_TYPE", commentNewsType).navigation(context);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "4":
                String topicId1 = item.map.get("mainPostId");
                String topicCommentId = item.map.get("postId");
                // In this branch "type" is always "4", so TOPIC_TYPE is always sent as 4.
                String topicType = item.map.get("type");

                try {
                    // All three values are parsed to int. A missing or non-numeric one throws
                    // before navigation and is caught below.
                    ARouter.getInstance()
                            .build("/INFORMATION/CommunityCommentActivity")
                            .withInt("MAIN_TOPIC_ID", Integer.valueOf(topicCommentId))
                            .withInt("TOPIC_ID", Integer.valueOf(topicId1))
                            .withInt("TOPIC_TYPE", Integer.valueOf(topicType))
                            .navigation(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Shared by both news branches of clickComment. It passes the news id with the same fixed
     * NEWS_TYPE and IS_REVIEW extras, whichever route is chosen.
     */
    protected void startInformation(final String url, String newsId) {
        ARouter.getInstance()
                .build(url)
                .withString("NEWS_ID", newsId)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", "2")
                .navigation(context);
    }


}
