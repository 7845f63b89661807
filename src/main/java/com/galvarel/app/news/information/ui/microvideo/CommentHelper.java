/*
 * Runs a bottom-sheet comment panel over a BaseRefreshActivity, in which one RecyclerView switches
 * between a top-level comment list and the reply thread of one comment. init must run first: it
 * supplies the news id, the starting comment count and the CommentVM, and it registers the
 * observers in initLiveData once. User actions such as opening a thread, liking, or sending text
 * call CommentVM methods, and the answers come back through those observers. The observers update
 * whichever adapter is active, the two title bars' counts, and post the top-level count on a
 * LiveEventBus key. Fields such as position, likeAdapter, curBean and isDiaplaySon carry each
 * request's context to the observer that handles its result.
 */
package com.galvarel.app.news.information.ui.microvideo;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.CommentBean;
import com.galvarel.app.news.information.ui.home.bean.PublishCommentResBean;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.vm.CommentVM;
import com.galvarel.app.news.information.utils.CheckInspectionManager;
import com.galvarel.app.news.information.widget.comment.CommentDialogMutiAdapter;
import com.galvarel.app.news.information.widget.comment.dialog.InputTextMsgDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the load-more listener of the top-level adapter, and pages whichever list is showing
 * until its row count reaches the matching counter.
 */
public class CommentHelper implements BaseQuickAdapter.RequestLoadMoreListener {
    private BaseRefreshActivity activity;
    /**
     * init overwrites this value, and it is sent as the news id with every comment, list and
     * paging request.
     */
    private String newsId = "aff6a1776d0447389fce90f529f17a55";
    private CommentVM presenter;
    /**
     * Top-level comment count shown in comment1. It starts from init, rises by one for each
     * successful publish, and bounds top-level paging in onLoadMoreRequested.
     */
    int fristLevelcount = 0;
    /**
     * Reply count of the open thread. The commentCounts observer sets it while a thread is shown,
     * and it bounds paging of the thread list.
     */
    int secLevelCount = 0;
    int positionCount = 0;
    /**
     * Adapter of the top-level list; it is rebuilt each time showSheetDialog runs.
     */
    private CommentDialogMutiAdapter bottomSheetAdapter;
    /**
     * Adapter of the open thread. setDiaplaySonAdapter creates a new one for each thread opened.
     */
    private CommentDialogMutiAdapter sonBottomSheetAdapter;

    /**
     * Seed list for a thread. It holds only the root comment that was tapped, which becomes row 0
     * of the thread adapter.
     */
    private List<CommentBean.ListBean> sonDatas = new ArrayList<>();

    private BottomSheetDialog bottomSheetDialog;
    private View view;
    private ImageView back2;
    private RelativeLayout rl_comment;
    private RecyclerView rv_dialog_lists;
    private TextView comment1;
    private TextView comment2;
    private View title1;
    private View titile2;
    private ImageView close1;
    private ImageView close2;
    private ImageView ivEmoji;
    /**
     * Last offset reported by onSlide; it is negative while the sheet is dragged below its peek
     * height, and onStateChanged reads it to decide on dismissal.
     */
    private float slideOffset = 0f;
    /**
     * Root comment of the open thread, or null on the top-level view. The comment bar uses it to
     * choose between a reply and a new comment.
     */
    CommentBean.ListBean curBean;
    /**
     * True while the thread list is attached; the observers and paging use it to choose which
     * adapter and counter to update.
     */
    private boolean isDiaplaySon = false;
    /**
     * Top-level adapter position of curBean; back2 uses it to write the root back into the top
     * list.
     */
    int pos;
    /**
     * Distance the list was scrolled to bring a tapped row up for typing, kept so the list can be
     * scrolled back when input ends.
     */
    private int offsetY;

    public CommentHelper(BaseRefreshActivity activity) {
        this.activity = activity;

    }

    /**
     * Adapter the pending like request came from. It is set just before praiseComment so that
     * commitLike updates the list that was tapped, even if the view has switched.
     */
    private CommentDialogMutiAdapter likeAdapter;

    /**
     * Marks a row liked and adds one to its count in the list the like was requested from. pos
     * must be a valid index in that list.
     */
    public void commitLike(int pos) {
        CommentBean.ListBean listBean = (CommentBean.ListBean) likeAdapter.getData().get(pos);
        listBean.setLikeCount(listBean.getLikeCount() + 1);
        listBean.setIsLike(true);
        likeAdapter.notifyDataSetChanged();
    }

    /**
     * Guards initLiveData so repeated init calls do not add a second observer to each stream,
     * which would apply every update twice.
     */
    private boolean isLiveDataInit;

    /**
     * Registers observers tied to the activity's lifecycle, so they only get updates while it is
     * active. presenter must be set before this runs.
     */
    private void initLiveData() {
        presenter.commitlike.observe(activity, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> booleanLiveDataResult) {
                if (booleanLiveDataResult == null) {
                    return;
                }
                // The value is the row position given to praiseComment.
                commitLike(booleanLiveDataResult.getData());
            }
        });
        // Handles the result of presenter.comment. The position stored by addComment decides
        // whether the new row goes into the thread list or the top-level list.
        presenter.publishcommentresbean.observe(activity, new Observer<LiveDataResult<PublishCommentResBean>>() {
            @Override
            public void onChanged(LiveDataResult<PublishCommentResBean> publishCommentResBeanLiveDataResult) {
                if (publishCommentResBeanLiveDataResult == null) {
                    return;
                }
                if (publishCommentResBeanLiveDataResult.isSuccessed()) {

                    // position is 0 or more when the send came from a thread row, or from the
                    // comment bar while a thread is open. In both cases the row goes into the
                    // thread; top-level paths store -1.
                    if (position >= 0) {//二级
                        // A lone row of item type 4 is the empty-list placeholder; it is removed
                        // so the new comment does not appear beside it.
                        if (sonBottomSheetAdapter.getData().size() == 1
                                && sonBottomSheetAdapter.getData().get(0).getItemType() == 4) {
                            sonBottomSheetAdapter.getData().clear();
                        }
                        // Row 0 is the thread's root, and its reply count goes up by one. The
                        // top-level list is notified because back2 writes this same root back into
                        // it at pos.
                        if (!sonBottomSheetAdapter.getData().isEmpty()) {
                            CommentBean.ListBean listBean = (CommentBean.ListBean) sonBottomSheetAdapter.getData().get(0);
                            listBean.setSonNum(listBean.getSonNum() + 1);
                            bottomSheetAdapter.notifyDataSetChanged();
                        }
                        PublishCommentResBean data = publishCommentResBeanLiveDataResult.getData();
                        CommentBean.ListBean listBean1 = new CommentBean.ListBean();
                        listBean1.setNickName(data.getNickName());
                        listBean1.setCommentType(data.getCommentType());
                        // With no logged-in user info the avatar URL is left unset rather than
                        // failing.
                        if(LoginManager.getUserInfo()!=null) {
                            listBean1.setHeadImgUrl(LoginManager.getUserInfo().getImg());
                        }
                        listBean1.setContent(data.getContent());
                        listBean1.setLikeCount(data.getLikeCount());
                        listBean1.setId(data.getId());
                        listBean1.setReplyId(data.getReplyId());
                        listBean1.setNewsId(data.getNewsId());
                        listBean1.setMainCommentId(data.getMainCommentId());
                        listBean1.setUserId(data.getUserId());
                        listBean1.setCreatedDate(data.getCreatedDate());
                        listBean1.setParent(data.getParent());
                        // Index 0 of the thread list is normally the root comment seeded by
                        // setDiaplaySonAdapter, so a new reply goes directly under it, or first
                        // when the list has been emptied.
                        sonBottomSheetAdapter.addData(Math.min(1, sonBottomSheetAdapter.getData().size()), listBean1);
                        sonBottomSheetAdapter.notifyDataSetChanged();
                        // Scrolls to the top so the root and the new reply, which sits just below
                        // it, are in view.
                        rv_dialog_lists.scrollToPosition(0);
                    } else {
                        // A publish that completes before any sheet has been built, for example
                        // one sent from showSingleComment, changes no list or counter.
                        if (bottomSheetAdapter == null) {
                            return;
                        }
                        if (bottomSheetAdapter.getData().size() == 1
                                && bottomSheetAdapter.getData().get(0).getItemType() == 4) {
                            bottomSheetAdapter.getData().clear();
                        }
                        PublishCommentResBean data = publishCommentResBeanLiveDataResult.getData();
                        CommentBean.ListBean listBean1 = new CommentBean.ListBean();
                        listBean1.setNickName(data.getNickName());
                        if(LoginManager.getUserInfo()!=null) {
                            listBean1.setHeadImgUrl(LoginManager.getUserInfo().getImg());
                        }
                        listBean1.setContent(data.getContent());
                        listBean1.setLikeCount(data.getLikeCount());
                        listBean1.setId(data.getId());
                        listBean1.setReplyId(data.getReplyId());
                        listBean1.setNewsId(data.getNewsId());
                        listBean1.setMainCommentId(data.getMainCommentId());
                        listBean1.setUserId(data.getUserId());
                        listBean1.setCreatedDate(data.getCreatedDate());
                        // A new top-level comment is inserted first. For example, with 10 rows it
                        // becomes row 0 and the old rows shift to 1 through 10.
                        bottomSheetAdapter.addData(0, listBean1);
                        bottomSheetAdapter.notifyDataSetChanged();
                        rv_dialog_lists.scrollToPosition(0);

                    }
                    // In thread view, a publish raises both the reply count and the top-level
                    // count. For example, counts of 3 and 10 become 4 and 11.
                    if (isDiaplaySon) {
                        secLevelCount++;
                        comment2.setText(secLevelCount + AppUtils.getString(R.string.info_num_reply));
                    }

                    fristLevelcount++;
                    comment1.setText(fristLevelcount + AppUtils.getString(R.string.info_num_notice));
                    // Subscribers to this key receive the new top-level total, for example 11
                    // after the tenth comment becomes the eleventh.
                    LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class).post(fristLevelcount);

                } else {
                    // Any unsuccessful publish shows the no-network message; the lists stay
                    // unchanged.
                    ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
                }

            }
        });
        // In thread view, the delivered count replaces secLevelCount and so bounds thread paging.
        // In top-level view the delivered value is not read, and the label is rebuilt from
        // fristLevelcount instead.
        presenter.commentCounts.observe(activity, new Observer<LiveDataResult<Integer>>() {
            @Override
            public void onChanged(LiveDataResult<Integer> booleanLiveDataResult) {
                if (booleanLiveDataResult == null) {
                    return;
                }
                int count = booleanLiveDataResult.getData();
                if (isDiaplaySon) {
                    secLevelCount = count;
                    comment2.setText(count + AppUtils.getString(R.string.info_num_reply));
                } else {
                    // A positive stored count is shown and posted on the bus; zero or less shows
                    // the no-comments text and posts nothing.
                    if (fristLevelcount > 0) {
                        comment1.setText(fristLevelcount + AppUtils.getString(R.string.info_num_notice));
                        LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class).post(fristLevelcount);
                    } else {
                        comment1.setText(AppUtils.getString(R.string.info_no_notice));
                    }
                }
            }
        });

        // Receives pages of top-level comments, both the first page from showSheetDialog and later
        // pages from onLoadMoreRequested.
        presenter.commentBeanDatas.observe(activity, new Observer<LiveDataResult<List<CommentBean.ListBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommentBean.ListBean>> listLiveDataResult) {
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {
                    // A successful result carrying error code Integer.MIN_VALUE + 1 first empties
                    // the list, so the page replaces the old rows instead of being appended to
                    // them.
                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE + 1) {
                        if (bottomSheetAdapter.getData() != null) {
                            bottomSheetAdapter.getData().clear();
                            bottomSheetAdapter.notifyDataSetChanged();
                        }
                    }
                    List<CommentBean.ListBean> listBeans = listLiveDataResult.getData();
                    List<MultiItemEntity> beans = new ArrayList<>();
                    beans.addAll(listBeans);
                    // When the adapter holds no list yet, the page becomes its data; otherwise the
                    // page is appended after any placeholder is removed.
                    if (bottomSheetAdapter.getData() == null) {
                        bottomSheetAdapter.setNewData(beans);
                    } else {
                        if (bottomSheetAdapter.getData().size() == 1
                                && bottomSheetAdapter.getData().get(0).getItemType() == 4) {
                            bottomSheetAdapter.getData().clear();
                        }
                        bottomSheetAdapter.getData().addAll(beans);
                        bottomSheetAdapter.notifyDataSetChanged();
                    }
                    // Ends the loading footer. Paging stays enabled only while the list has rows,
                    // so an empty first page turns it off.
                    bottomSheetAdapter.loadMoreComplete();
                    bottomSheetAdapter.setEnableLoadMore(bottomSheetAdapter.getData() != null && !bottomSheetAdapter.getData().isEmpty());

                } else {
                    //无数据或网络失败

                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        List<MultiItemEntity> beans = new ArrayList<>();
                        beans.add(new MultiItemEntity() {
                            @Override
                            public int getItemType() {
                                return 4;
                            }
                        });
                        comment1.setText(AppUtils.getString(R.string.info_no_notice));
                        bottomSheetAdapter.setNewData(beans);
                        bottomSheetAdapter.setEnableLoadMore(false);

                    } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {//提示
                        ToastUtils.showToast(listLiveDataResult.getErrorMsg());
                        bottomSheetAdapter.setEnableLoadMore(false);

                    } else {
                        if (bottomSheetAdapter.getData() != null) {
                            bottomSheetAdapter.getData().clear();
                            bottomSheetAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
                        bottomSheetAdapter.setEnableLoadMore(false);
                    }

                }

            }
        });
        // Receives reply pages for the open thread. They are appended after the root row that
        // setDiaplaySonAdapter seeded.
        presenter.commentBeanDatasSon.observe(activity, new Observer<LiveDataResult<List<CommentBean.ListBean>>>() {
            @Override
            public void onChanged(LiveDataResult<List<CommentBean.ListBean>> listLiveDataResult) {
                if (listLiveDataResult == null) {
                    return;
                }
                if (listLiveDataResult.isSuccessed()) {

                    List<CommentBean.ListBean> listBeans = listLiveDataResult.getData();
                    List<MultiItemEntity> beans = new ArrayList<>();
                    beans.addAll(listBeans);
                    if (sonBottomSheetAdapter.getData() == null) {
                        sonBottomSheetAdapter.setNewData(beans);
                    } else {
                        if (sonBottomSheetAdapter.getData().size() == 1
                                && sonBottomSheetAdapter.getData().get(0).getItemType() == 4) {
                            sonBottomSheetAdapter.getData().clear();
                        }
                        sonBottomSheetAdapter.getData().addAll(beans);
                        sonBottomSheetAdapter.notifyDataSetChanged();
                    }
                    sonBottomSheetAdapter.loadMoreComplete();
                    sonBottomSheetAdapter.setEnableLoadMore(sonBottomSheetAdapter.getData() != null && !sonBottomSheetAdapter.getData().isEmpty());

                } else {
                    //无数据或网络失败

                    if (listLiveDataResult.getErrorCode() == Integer.MIN_VALUE) {
                        List<MultiItemEntity> beans = new ArrayList<>();
                        sonBottomSheetAdapter.getData().addAll(beans);
                        sonBottomSheetAdapter.setEnableLoadMore(false);

                    } else if (listLiveDataResult.getErrorCode() == Integer.MAX_VALUE) {//提示
                        ToastUtils.showToast(listLiveDataResult.getErrorMsg());
                        sonBottomSheetAdapter.setEnableLoadMore(false);

                    } else {

                        // Any other failure clears the whole thread list, root included, and shows
                        // the no-network message.
                        if (sonBottomSheetAdapter.getData() != null) {
                            sonBottomSheetAdapter.getData().clear();
                            sonBottomSheetAdapter.notifyDataSetChanged();
                        }
                        ToastUtils.showToast(AppUtils.getString(R.string.info_refresh_no_net));
                        sonBottomSheetAdapter.setEnableLoadMore(false);
                    }

                }

            }
        });
    }

    /**
     * Builds a fresh sheet on each call. Any earlier dialog is dismissed and dropped first, and
     * exceptions from that step are ignored, so every view field below points at the new layout.
     */
    private void showSheetDialog() {
        if (bottomSheetDialog != null) {
            try {
                bottomSheetDialog.dismiss();
                bottomSheetDialog = null;

                sonDatas.clear();
            } catch (Exception e) {

            }
        }

        view = View.inflate(activity, R.layout.dialog_bottomsheet, null);
        title1 = view.findViewById(R.id.dialog_bottomsheet_rl_title);
        titile2 = view.findViewById(R.id.dialog_bottomsheet_rl_title1);
        close1 = view.findViewById(R.id.dialog_bottomsheet_iv_close);
        comment1 = view.findViewById(R.id.tv_comment_count);
        close2 = view.findViewById(R.id.dialog_bottomsheet_iv_close1);
        comment2 = view.findViewById(R.id.tv_comment_count1);
        back2 = view.findViewById(R.id.tv_comment_back);
        ivEmoji = view.findViewById(R.id.iv_emoji);
        // The emoji button sets the dialog's static flag so that emoji input opens with the next
        // input dialog, then follows the same path as a tap on the comment bar.
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputTextMsgDialog.isShowEmoji = true;
                rl_comment.performClick();
            }
        });
        setDisplayTilte(isDiaplaySon, null, -1);
        rv_dialog_lists = view.findViewById(R.id.dialog_bottomsheet_rv_lists);
        rl_comment = view.findViewById(R.id.rl_comment);
        // Non-logged-in users are sent to login instead of the input dialog. With a thread open,
        // the send is a reply whose stored position is pos. For example, a root at top-level row 2
        // gives position 2, so the result goes into the thread list.
        rl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NavigateToDetailUtil.isLogin()) {
                    NavigateToDetailUtil.toLogin(activity);
                    return;
                }
                if (curBean == null) {
                    initInputTextMsgDialog(null, false, null, -1);
                } else {
                    initInputTextMsgDialog(null, true, curBean, pos);
                }
            }
        });
        bottomSheetAdapter = new CommentDialogMutiAdapter(new ArrayList<>());
        // Tapping a top-level row's reply area records its position and bean, then swaps the list
        // to that comment's thread.
        bottomSheetAdapter.setEventClickListener(new CommentDialogMutiAdapter.EventClickListener() {
            @Override
            public void onFirstLevelreply(int pos, CommentBean.ListBean listBean) {//设置第二级界面
                CommentHelper.this.pos = pos;
                curBean = listBean;
                setDiaplaySonAdapter(pos, listBean);

            }
        });
        // Order matters here: the layout manager and animator settings come before binding the
        // load-more listener to this RecyclerView, and the adapter is attached last.
        rv_dialog_lists.setHasFixedSize(true);
        rv_dialog_lists.setLayoutManager(new LinearLayoutManager(activity));
        closeDefaultAnimator(rv_dialog_lists);
        bottomSheetAdapter.setOnLoadMoreListener(this, rv_dialog_lists);
        rv_dialog_lists.setAdapter(bottomSheetAdapter);

        bottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each child view's tag carries its row kind as an Integer; the cast fails if a
                // clickable child has no tag. Tag 4 marks the placeholder, and tag 1 marks a
                // top-level comment.
                switch ((int) view.getTag()) {

                    case 4://重新加载
                        initRefresh();
                        break;
                    case 1:
                        if (view.getId() == R.id.rl_group) {
                            // Replying to a top-level row passes position -1, so the publish
                            // result lands in the top-level list. The parent row view is passed so
                            // the list can scroll it up.
                            initInputTextMsgDialog((View) (view.getParent()), false, bottomSheetAdapter.getData().get(position), -1);
                        } else if (view.getId() == R.id.ll_like) {//点赞
                            // A row already marked liked sends no request, so repeated taps cannot
                            // raise the count twice.
                            CommentBean.ListBean listBean = (CommentBean.ListBean) bottomSheetAdapter.getData().get(position);
                            if (!listBean.isIsLike()) {
                                likeAdapter = bottomSheetAdapter;
                                presenter.praiseComment(position, listBean.getId());
                            }
                        }
                        break;
                }

            }
        });
        // The dialog uses the app's dialog style and bottom animation, and a tap outside it closes
        // it.
        bottomSheetDialog = new BottomSheetDialog(activity, R.style.common_dialog);
        bottomSheetDialog.getWindow().setWindowAnimations(R.style.dialog_bottom); //动画样式
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        // Makes the framework's sheet container transparent so only the inflated layout's own
        // background shows.
        View bottomSheet = bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
        // The behavior is attached to the view's parent, which exists only after setContentView.
        // The peek height is the full screen height, so the sheet opens at full height.
        final BottomSheetBehavior mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());
        mDialogBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A hidden state is turned back into collapsed, so the sheet is never left hidden
                // while the dialog stays open. A drag that settles at or below -0.28 closes the
                // dialog; for example, a release at -0.3 dismisses it.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mDialogBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING && slideOffset <= -0.28) {
                    bottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float v) {
                slideOffset = v;
            }
        });

        // The first page is requested sorted by "heat" with no ids to exclude, while later pages
        // in onLoadMoreRequested use "time".
        presenter.resetSon();//重置是否请求二级评论
        presenter.requestNewComments(newsId, "heat", new ArrayList<>(), true);
        // Forces the top-level title and clears curBean, so a rebuilt sheet always opens on the
        // comment list even if a thread was open before.
        setDisplayTilte(false, null, -1);
        slideOffset = 0f;
        bottomSheetDialog.show();

    }

    /**
     * Switches the title bars and sets isDiaplaySon. The thread branch wires back2 to restore the
     * root at pos, reattach the top-level adapter and return to top-level mode. The top-level
     * branch clears the curBean field (not the parameter), so the comment bar posts top-level
     * comments.
     */
    private void setDisplayTilte(boolean diaplayTilte, CommentBean.ListBean curBean, int pos) {
        isDiaplaySon = diaplayTilte;
        if (diaplayTilte) {//二级评论
            title1.setVisibility(View.GONE);
            titile2.setVisibility(View.VISIBLE);
            close2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
            back2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    curBean.setDiaplayAllReply(false);
                    bottomSheetAdapter.setData(pos, curBean);
                    rv_dialog_lists.setAdapter(bottomSheetAdapter);
                    setDisplayTilte(false, null, -1);
                }
            });

        } else {//一级评论
            this.curBean = null;
            title1.setVisibility(View.VISIBLE);
            titile2.setVisibility(View.GONE);
            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bottomSheetDialog.dismiss();
                }
            });
        }
    }


    /**
     * Opens the thread of reply: a new adapter is seeded with the root alone and attached in place
     * of the top-level one, the thread title is shown, and replies are requested by the root's id.
     * Any exception is only printed, which can leave the list partly switched.
     */
    private void setDiaplaySonAdapter(int pos, CommentBean.ListBean reply) {
        try {
            sonDatas.clear();
            reply.setDiaplayAllReply(true);
            sonDatas.add(reply);
            List<MultiItemEntity> data = new ArrayList<>();
            data.addAll(sonDatas);
            sonBottomSheetAdapter = new CommentDialogMutiAdapter(data);
            rv_dialog_lists.setAdapter(sonBottomSheetAdapter);
            sonBottomSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Thread rows are tagged 2. A reply passes the row's own position, which is 0
                    // or more, so the publish observer adds the result to the thread list.
                    switch ((int) view.getTag()) {
                        case 2:
                            if (view.getId() == R.id.rl_group) {
                                initInputTextMsgDialog((View) (view.getParent()), true, sonBottomSheetAdapter.getData().get(position), position);
                            } else if (view.getId() == R.id.ll_like) {//点赞
                                CommentBean.ListBean listBean = (CommentBean.ListBean) sonBottomSheetAdapter.getData().get(position);
                                if (!listBean.isIsLike()) {
                                    likeAdapter = sonBottomSheetAdapter;
                                    presenter.praiseComment(position, listBean.getId());
                                }
                            }
                            break;
                    }

                }
            });
            setDisplayTilte(true, reply, pos);
            presenter.resetSon();//重置是否请求二级评论
            presenter.requestNewCommentsSon(String.valueOf(reply.getId()), false);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only one input dialog exists at a time; each open replaces it with a new instance.
     */
    private InputTextMsgDialog inputTextMsgDialog;

    /**
     * Both dismisses and cancels the dialog, then drops it, so the next open builds a dialog whose
     * listener captures the new call's arguments.
     */
    private void dismissInputDialog() {
        if (inputTextMsgDialog != null) {
            if (inputTextMsgDialog.isShowing()) {
                inputTextMsgDialog.dismiss();
            }
            inputTextMsgDialog.cancel();
            inputTextMsgDialog = null;
        }
    }


    private void showInputTextMsgDialog() {
        inputTextMsgDialog.show();
    }

    private int getWindowHeight() {
        Resources res = activity.getResources();
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        return displayMetrics.heightPixels;
    }

    /**
     * dismissInputDialog leaves the field null, so a new dialog is built here on each call. Its
     * send listener therefore captures this call's isReply, item and position.
     */
    private void initInputTextMsgDialog(View view, boolean isReply, MultiItemEntity item, int position) {
        dismissInputDialog();

        if (view != null) {
            // The list scrolls by the tapped row's top so the row sits at the top while typing.
            // The listener's dismiss callback scrolls back by the same amount. A null view resets
            // offsetY to 0.
            offsetY = view.getTop();
            scrollLocation(offsetY);

        } else {
            offsetY = 0;
        }

        if (inputTextMsgDialog == null) {
            inputTextMsgDialog = new InputTextMsgDialog(activity, R.style.common_dialog);
            if (item != null) {
                CommentBean.ListBean listBean =(CommentBean.ListBean) item;
                // Replies show the target's nickname in the hint; with no item the dialog keeps
                // its own default hint.
                inputTextMsgDialog.setHint(AppUtils.getString(R.string.info_reply) + listBean.getNickName() + ":");
            }
            inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    checkContent(isReply, item, position, msg);
                }

                @Override
                public void dismiss() {
                    // Scrolls back by the stored offset when input ends. For example, a row whose
                    // top was at 400 px is scrolled down 400 px again.
                    scrollLocation(-offsetY);
                }
            });
            inputTextMsgDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // After the dialog closes, its hint goes back to the generic prompt text.
                    inputTextMsgDialog.setHint(AppUtils.getString(R.string.info_say_some_love_notice));

                }
            });
        }
        showInputTextMsgDialog();
    }

    /**
     * Text is posted only after CheckInspectionManager calls onEmpty with 200; onSuccess and every
     * other result post nothing.
     */
    private void checkContent(boolean isReply, MultiItemEntity item, int pos, String msg) {
        CheckInspectionManager.getInstance().checkInspection(2, msg, InspectionType.MICROVIDEO_COMMENT, activity,
                new CheckInspectionManager.InsCallBack() {
                    @Override
                    public void onSuccess(SpannableString inspction) {

                    }

                    @Override
                    public void onEmpty(int inspectionResult) {
                        if (inspectionResult == 200) {
                            addComment(isReply, item, pos, msg);
                        }
                    }
                });
    }

    /**
     * Scrolls the list vertically by top pixels, with positive values moving the content up.
     * Exceptions, such as when no list has been built yet, are only printed.
     */
    public void scrollLocation(int top) {
        try {
            rv_dialog_lists.smoothScrollBy(0, top);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position captured at send time. The publish observer reads it later, so it belongs to the
     * latest send.
     */
    private int position;

    private void addComment(boolean isReply, MultiItemEntity item, int pos, String msg) {
        position = pos;
        // commentType is "0" for a reply and "1" for a top-level comment; replyCommentId is the item's id, or null when
        // there is no item. position is stored for the publish observer to choose which list gets
        // the new row.
        presenter.comment(item == null ? null : String.valueOf(((CommentBean.ListBean) item).getId()), msg, newsId, isReply ? "0" : "1");

    }


    /**
     * 关闭默认动画
     *
     * @param mRvCustomer
     */
    public void closeDefaultAnimator(RecyclerView mRvCustomer) {
        if (mRvCustomer == null) {
            return;
        }
        mRvCustomer.getItemAnimator().setAddDuration(0);
        mRvCustomer.getItemAnimator().setChangeDuration(0);
        mRvCustomer.getItemAnimator().setMoveDuration(0);
        mRvCustomer.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvCustomer.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * Called when a top-level row tagged 4, the placeholder, is tapped.
     */
    private void initRefresh() {
    }

    @Override
    public void onLoadMoreRequested() {
        if (isDiaplaySon) {
            if (sonBottomSheetAdapter.getData().size() >= secLevelCount) {
                sonBottomSheetAdapter.loadMoreEnd(false);
                return;
            }
        } else {
            if (bottomSheetAdapter.getData().size() >= fristLevelcount) {
                bottomSheetAdapter.loadMoreEnd(false);
                return;
            }
        }
        // The ids of the first 15 top-level rows at most are sent as the id list, whichever list
        // is showing. For example, a list of 8 rows sends 8 ids. Each row is cast to
        // CommentBean.ListBean.
        List<Integer> ids = new ArrayList<>();
        if (bottomSheetAdapter.getData() != null) {
            List<MultiItemEntity> entities;
            if (bottomSheetAdapter.getData().size() >= 15) {
                entities = bottomSheetAdapter.getData().subList(0, 15);
            } else {
                entities = bottomSheetAdapter.getData().subList(0, bottomSheetAdapter.getData().size());
            }
            for (int i = 0; i < entities.size(); i++) {
                ids.add(((CommentBean.ListBean) entities.get(i)).getId());
            }
        }
        presenter.loadMoreComments(newsId, "time", ids, false);
    }

    /**
     * Builds and shows the sheet. When there are no comments and the user is logged in, the input
     * dialog opens at once by clicking the comment bar; rl_comment is non-null after
     * showSheetDialog.
     */
    public void show() {
        showSheetDialog();
        if (fristLevelcount <= 0 && rl_comment != null && NavigateToDetailUtil.isLogin()) {
            rl_comment.performClick();
        }
    }

    /**
     * Opens the input dialog for a top-level comment without the sheet. Its stored position of -1,
     * with no sheet built, makes the publish observer return without touching any list or counter.
     */
    public void showSingleComment() {
        initInputTextMsgDialog(null, false, null, -1);

    }

    /**
     * Must run before show or showSingleComment. Later calls update the news id, count and
     * presenter field, but the observers stay registered on the CommentVM passed to the first
     * call.
     */
    public void init(String newsId, int commentCount, CommentVM presenter) {
        this.newsId = newsId;
        this.fristLevelcount = commentCount;
        this.presenter = presenter;
        this.presenter.resetSon();//重置是否请求二级评论
        if (!isLiveDataInit) {
            isLiveDataInit = true;
            initLiveData();
        }
    }
}
