/*
 * Shows the most-liked reply under a post. setData takes a ReplayData bundle and writes the
 * avatar, name, formatted like count and expandable text. It then shows either a video thumbnail
 * card or a grid of images, preferring video. Tapping a grid image opens a gallery screen through
 * ARouter with the reply's images and share details, and getWanStr shortens large counts into
 * units of ten thousand.
 */
package com.galvarel.app.base.information.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.widget.multiview.ImageInfo;
import com.galvarel.app.base.common.widget.multiview.NineGridView;
import com.galvarel.app.base.common.widget.multiview.NineGridViewClickAdapter;
import com.galvarel.app.base.common.widget.textview.ExpandableStatusFix;
import com.galvarel.app.base.common.widget.textview.ExpandableTextView;
import com.galvarel.app.base.common.widget.textview.StatusType;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.baselib.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommunityReplyView extends LinearLayout {

    public CommunityReplyView(Context context) {
        this(context, null);
    }

    public CommunityReplyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityReplyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater.from(getContext()).inflate(R.layout.view_community_reply, this);
        cardVideoReply = findViewById(R.id.cardVideoReply);
        ivReplyVideoThumb = findViewById(R.id.ivReplyVideoThumb);
        nineGridViewReply = findViewById(R.id.nineGridViewReply);
        avatar_comment = findViewById(R.id.avatar_comment);
        tv_name_comment = findViewById(R.id.tv_name_comment);
        tvCommentLikeCount = findViewById(R.id.tvCommentLikeCount);
        tv_content_comment = findViewById(R.id.tv_content_comment);
    }

    private CardView cardVideoReply;
    private ImageView ivReplyVideoThumb;
    private NineGridView nineGridViewReply;
    private ImageView avatar_comment;
    private TextView tv_name_comment;
    private TextView tvCommentLikeCount;
    private ExpandableTextView tv_content_comment;

    private boolean flag = true;

    /**
     * The view keeps the ReplayData only inside the grid click listener, which captures it
     * together with imgList, so taps always use the data from the latest bind.
     */
    public void setData(ReplayData replay) {
        ImgLoadUtil.loadWrapAvatar(getContext(), replay.headImgUrl, avatar_comment);
        tv_name_comment.setText(replay.nickname);
        // likeCount arrives as a string. getWanStr shortens it and the like suffix is appended, so
        // an empty count shows the suffix alone.
        tvCommentLikeCount.setText(getWanStr(replay.likeCount) + "赞");
        if (flag) {
            tv_content_comment.bind(replay);
        }
        tv_content_comment.setContent(replay.content);
        // Unlike the post body, reply content is not trimmed here, so a reply of only spaces stays
        // visible.
        tv_content_comment.setVisibility(TextUtils.isEmpty(replay.content) ? GONE : VISIBLE);
        String videoUrl = replay.videoUrl;
        List<String> imgList = replay.imgList;
        // A video URL takes precedence, and its card shows the still image from imgUrl rather than
        // the video itself.
        if (!TextUtils.isEmpty(videoUrl)) {
            nineGridViewReply.setVisibility(GONE);
            cardVideoReply.setVisibility(VISIBLE);
            ImgLoadUtil.loadWrapRectangle(getContext(), replay.imgUrl, ivReplyVideoThumb);
        } else if (imgList != null && !imgList.isEmpty()) {
            cardVideoReply.setVisibility(GONE);
            nineGridViewReply.setVisibility(VISIBLE);
            List<ImageInfo> imageInfoList = new ArrayList<>();
            for (int index = 0; index < imgList.size(); index++) {
                ImageInfo info = new ImageInfo();
                info.thumbnailUrl = imgList.get(index);
                imageInfoList.add(info);
            }
            NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getContext(), imageInfoList);
            // The clicked position becomes the gallery's start index, and the share URL fills both
            // the title-URL and URL arguments.
            adapter.setListener(new OnFaceClickListener() {
                @Override
                public void onFaceClick(int position) {
                    navigateToGalleryActivity(getContext(), imgList, position, replay.shareTitle, replay.webShareUrl, replay.content, replay.webShareUrl, replay.id, "2");
                }
            });
            nineGridViewReply.setAdapter(adapter);
        } else {
            nineGridViewReply.setVisibility(GONE);
            cardVideoReply.setVisibility(GONE);
        }
    }

    private void navigateToGalleryActivity(Context context, List<String> imgs, int position, String title, String titleUrl, String text, String url, String id, String share_url_type) {
        // Builds the gallery route with the full image list, start index, share fields and share
        // type. HIDDEN_SHARE is false, so sharing stays enabled. imgs is cast to ArrayList because
        // withStringArrayList takes that type.
        ARouter.getInstance().build("/INFORMATION/InformationGalleryActivity").withStringArrayList("IMG_ARRAY", (ArrayList<String>) imgs).withInt("IMG_INDEX", position).withBoolean("HIDDEN_SHARE", false).withString("TITLE", title).withString("TITLE_URL", titleUrl).withString("TEXT", text).withString("URL", url).withString("ID", id).withString("SHARE_URL_TYPE", share_url_type).navigation(context);
    }

    /**
     * Holds one reply's display and share fields, built by CommunityContentView from a
     * CommunityPost. It also implements ExpandableStatusFix, so the expandable text view bound to
     * it can store and read back its StatusType on this object instead of on the view.
     */
    public static class ReplayData implements ExpandableStatusFix {
        public String nickname;
        public String headImgUrl;
        public String likeCount;
        public String content;
        public List<String> imgList;
        public String shareTitle;
        public String webShareUrl;
        public String videoUrl;
        public String imgUrl;
        public String id;
        private StatusType status;

        @Override
        public void setStatus(StatusType status) {
            this.status = status;
        }

        @Override
        public StatusType getStatus() {
            return status;
        }

        public ReplayData(String nickName, String headImageUrl, String likeCounts, String contentReplay, List<String> imgLists, String shareTitles, String webShareUrls, String videoUrls, String imageUrls, String ids) {
            nickname = nickName;
            headImgUrl = headImageUrl;
            likeCount = likeCounts;
            content = contentReplay;
            imgList = imgLists;
            shareTitle = shareTitles;
            webShareUrl = webShareUrls;
            videoUrl = videoUrls;
            imgUrl = imageUrls;
            id = ids;
        }
    }

    /**
     * Returns "" for null or empty input, and returns count unchanged up to 9999. Above that it
     * returns a one-decimal figure in units of ten thousand. A string that fails to parse leaves
     * likeCount at 0, so it also comes back unchanged.
     */
    public String getWanStr(String count) {
        if (TextUtils.isEmpty(count)) {
            return "";
        }
        long likeCount = 0L;
        try {
            likeCount = Long.parseLong(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (likeCount > 9999) {
            // The division is done exactly in BigDecimal before rounding, so the rounding applies
            // to the exact quotient.
            BigDecimal bigDecimal = BigDecimal.valueOf(likeCount).divide(BigDecimal.valueOf(10000L));
            // Rounds half-up to one decimal and then goes through float. For example, "12345"
            // gives 1.2345, then 1.2, then "1.2万". "10000" gives 1, then "1.0万", because setScale
            // keeps the trailing zero. Dividing by 10000 always terminates, so the exact divide
            // cannot throw.
            BigDecimal result = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
            float f = result.floatValue();
            count = f + "万";
        }
        return count;
    }
}
