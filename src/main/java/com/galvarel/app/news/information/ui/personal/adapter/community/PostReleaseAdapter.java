/*
 * Binds community posts into list rows. convert first hands the post to a CommunityContentView and
 * wires its click routes, then applies the audit badge, which is the step subclasses override.
 * Title expand or contract taps and taps on the prepare view's simple mode reach the item-click
 * listener, image taps open a gallery, and vote taps go to a separate vote listener along with the
 * post. A fixed set of child views report through item-child-click. Ownership, decided by isSelf,
 * drives both the audit badge and the block button, which also needs the admin flag.
 */
package com.galvarel.app.news.information.ui.personal.adapter.community;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.data.bean.Vote;
import com.galvarel.app.base.common.data.bean.VoteItem;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.common.widget.textview.ExpandableTextView;
import com.galvarel.app.base.common.widget.textview.StatusType;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.listener.OnFaceClickListener;
import com.galvarel.app.base.information.widget.CommunityContentView;
import com.galvarel.app.base.information.widget.OnVoteItemClickListener;
import com.galvarel.app.base.information.widget.VoteLayout;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.utils.ShareTextUitl;

import java.util.List;

public class PostReleaseAdapter extends BaseQuickAdapter<CommunityPost, BaseViewHolder> {

    /**
     * Read at bind time, so rows already on screen keep the old value until they are rebound.
     */
    private boolean isCommunityAdmin = false;
    private OnVoteItemClickListener<CommunityPost> voteListener;

    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * Takes a layout id so a subclass can use another row layout, as long as it has the same view
     * ids.
     */
    public PostReleaseAdapter(Context context, int layoutResId, @Nullable List<CommunityPost> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public PostReleaseAdapter(Context context, List<CommunityPost> data) {
        super(R.layout.item_community_zone_post_layout, data);
        this.context = context;
    }

    public void setCommunityAdmin(boolean communityAdmin) {
        isCommunityAdmin = communityAdmin;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityPost item, int pos) {
        bindPostContent(helper, item, pos);

        setAuditStatus(helper, item, pos);
    }

    /**
     * The badge appears only on the signed-in user's own posts: review status "0", "2" and "1" map
     * to the shz, shsb and shtg backgrounds, and any other value, null included, hides it.
     */
    protected void setAuditStatus(BaseViewHolder helper, CommunityPost item, int pos) {
        TextView tvAudit = helper.getView(R.id.tv_audit);

        if (isSelf(item.getUserId())) {
            tvAudit.setVisibility(View.VISIBLE);
            String auditStatus = item.getReviewStatus();

            if ("0".equals(auditStatus)){
                tvAudit.setBackgroundResource(R.drawable.shz);
            }else if ("2".equals(auditStatus)){
                tvAudit.setBackgroundResource(R.drawable.shsb);
            }else if ("1".equals(auditStatus)){
                tvAudit.setBackgroundResource(R.drawable.shtg);
            }else {
                tvAudit.setVisibility(View.GONE);
            }
        } else {
            tvAudit.setVisibility(View.GONE);
        }
    }

    protected void bindPostContent(final BaseViewHolder helper, final CommunityPost post, final int pos) {
        final CommunityContentView communityContent = helper.getView(R.id.communityContent);

        final ExpandableTextView tvTitle = communityContent.findViewById(R.id.tvTitle);

        // Expanding or collapsing the title is forwarded as an ordinary item click on the whole
        // row view at this position.
        tvTitle.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
            @Override
            public void onClick(StatusType status) {
                if (post != null) {
                    // Exceptions thrown by the listener are printed and dropped, so they do not
                    // propagate out of the click.
                    try {
                        if (getOnItemClickListener() != null) {
                            getOnItemClickListener().onItemClick(PostReleaseAdapter.this, helper.itemView, pos);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

        }, false);

        communityContent.setOnFaceClickListener(new OnFaceClickListener() {
            @Override
            public void onFaceClick(int position) {
                // position is the tapped image's index in the post's image list; a post with a
                // null or empty list ignores the tap.
                List<String> imgList = post.getPostImgLists();
                if (imgList != null && !imgList.isEmpty()) {
                    NavigateToDetailUtil.navigateToGalleryActivity(mContext, imgList, position, ShareTextUitl.getShareTitle(post.getContent()), post.getWebShareUrl(), post.getContent(), post.getWebShareUrl(), post.id, "2");//2-帖子
                }
            }
        });

        communityContent.getPlayerContainer();

        bindData(communityContent, post);

        // Storing the holder on the row view lets code that has only the view get back to its
        // holder.
        helper.itemView.setTag(helper);

        if (communityContent.getNewsPrepareView() != null) {
            communityContent.getNewsPrepareView().setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Makes a tap on the prepare view's simple mode act like a tap on the whole
                    // row.
                    helper.itemView.performClick();
                }
            });
        }

        if (communityContent.getVoteView() != null) {
            communityContent.getVoteView().setOnItemClickListener(new OnVoteItemClickListener<Vote>() {
                @Override
                public void onItemClick(VoteLayout view, Vote item, VoteItem voteItem) {
                    // The vote listener is read at tap time and gets the post instead of the Vote,
                    // so receivers know which post was voted on.
                    if (PostReleaseAdapter.this.voteListener != null) {
                        PostReleaseAdapter.this.voteListener.onItemClick(view, post, voteItem);
                    }
                }
            });
        }

        // Own posts never show the block button; other posts show it only when the community admin
        // flag is set.
        if (isSelf(post.getUserId())) {
            helper.setVisible(R.id.ivShowBlock, false);
        } else {
            helper.setVisible(R.id.ivShowBlock, isCommunityAdmin);
        }

        // These ids report through the item-child-click listener, and the view id tells the taps
        // apart.
        helper.addOnClickListener(R.id.iv_user_head_info, R.id.tv_name_info, R.id.tv_date_info, R.id.ivShowBlock, R.id.rlLike, R.id.rlShare, R.id.player_container, R.id.rlComment);
    }

    public void setOnVoteItemClickListener(OnVoteItemClickListener<CommunityPost> voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Returns false for an empty id or a uid of 0; otherwise it compares decimal text, so "42"
     * matches uid 42 but "042" does not.
     */
    protected boolean isSelf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        long uid = LoginManager.getUid();
        if (uid == 0) {
            return false;
        }
        return String.valueOf(uid).equals(userId);
    }

    protected void bindData(CommunityContentView communityContentView, CommunityPost post) {
        // Binding is skipped when either the view or the post is null.
        if (communityContentView != null && post != null) {
            communityContentView.bindData(post);
        }
    }

    protected String formatDate(String dateStr) {
        // Output uses the "yyyy-MM-dd HH:mm" pattern, and TimeUtil decides how the input string is
        // read.
        String date = TimeUtil.getStringByFormat(dateStr, "yyyy-MM-dd HH:mm");
        return date;
    }
}
