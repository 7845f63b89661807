/*
 * Shows a full-screen vertical pager of short videos, where each page swipe starts playback of the
 * selected item and releases the page that was left. Data comes either from a list handed in
 * through MicroVideoParams or from MicroVideoVM's refresh, and reaching the bottom page starts a
 * load-more that is appended to the same list. positionClick and currentMicroVideo are set on each
 * page selection. Every action (like, follow, comment, share, save, report, delete) and every
 * event-bus update reads them to find the model and the on-screen views to change. Gestures on an
 * item add a left swipe to the author page, a tap to pause or resume, and a double tap to like.
 */
package com.galvarel.app.news.micro_video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dueeeke.videocontroller.MicroVideoController;
import com.dueeeke.videocontroller.component.micro.video.MicroVideoVodControlView;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.base.LifecycleHandler;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.callback.LifecycleDownloadCallback;
import com.galvarel.app.base.common.data.bean.FollowState;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.sharesdk.MicroVideoShareDialog;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.common.sharesdk.ShareSdkUtils;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.ScreenUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.FollowLayout;
import com.galvarel.app.base.routerApi.IReportProvider;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.NavigateToDetailUtil;
import com.galvarel.app.news.information.ui.home.vm.CommentVM;
import com.galvarel.app.news.information.ui.home.widget.DeleteMicroVideoDialog;
import com.galvarel.app.news.information.ui.home.widget.MicroVideoSaveDialog;
import com.galvarel.app.news.information.ui.microvideo.CommentHelper;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.information.utils.StringUtils;
import com.galvarel.app.news.micro_video.adapter.MicroVideoAdapter;
import com.galvarel.app.news.micro_video.bean.MicroVideo;
import com.galvarel.app.news.micro_video.cache.PreloadManager;
import com.galvarel.app.news.micro_video.presenter.MicroVideoVM;
import com.galvarel.app.news.micro_video.util.MicroVideoParams;
import com.galvarel.app.news.micro_video.util.SoftKeyBoardListener;
import com.galvarel.app.news.micro_video.widget.LoveAnimationView;
import com.galvarel.app.news.micro_video.widget.OnViewPagerListener;
import com.galvarel.app.news.micro_video.widget.PagerLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rxhttp.wrapper.entity.Progress;

/**
 * 小视频页面
 */
@Route(path = "/INFORMATION/UserVedioDetail")
public class MicroVideoActivity extends BaseRefreshActivity {

    // 触发手势最小距离
    private static final int FLING_MIN_DISTANCE = 50;
    // 触发手势最小速度
    private static final int FLING_MIN_VELOCITY = 0;

    private MicroVideoVM microVideoVM;
    private PreloadManager mPreloadManager;
    private RecyclerView rvVideo;
    private PagerLayoutManager rvVideoLayoutManager;


    private List<MicroVideo> videoDataList = new ArrayList<>(); // 视频数据
    private MicroVideoAdapter videoAdapter; // 上下滑动 recycler
    /**
     * Index of the page now playing. onPageSelected sets it before playVideo runs, and it is the
     * row used for every getViewByPosition lookup of the current page.
     */
    private int positionClick = 0; // 当前页位置
    private OnViewPagerListener viewPagerListener; // recycler view 翻页监听
    private boolean isScroll = true;
    /**
     * Player view of the last page passed to playVideo. It is null until the first page is
     * selected, so the lifecycle callbacks check it before use.
     */
    private DKVideoView dkVideoView;


    private ShareSdkParamBean mShareSdkParamBean = new ShareSdkParamBean("", "", "", "", "");
    /**
     * Model of the playing page, replaced in playVideo from videoDataList at positionClick. It
     * starts as an empty MicroVideo, so the field itself is never null when actions read it.
     */
    private MicroVideo currentMicroVideo = new MicroVideo();
    private DeleteMicroVideoDialog deleteDialog = null;
    private MicroVideoSaveDialog saveDialog = null;
    /**
     * Id read by the delete dialog's confirm handler when the user confirms, so the single reused
     * dialog deletes the id from the latest delete call.
     */
    private String deleteVideoId = null;

    private LoveAnimationView loveAnimationView;
    /**
     * RecyclerView height in pixels, or -1 until it is measured after the first layout.
     * moveToPostion waits for a measured value before it scrolls.
     */
    private int recyclerHeight = -1;
    /**
     * Handler bound to this activity's lifecycle, used to delay reselecting a page after a delete.
     */
    private LifecycleHandler mHandler = new LifecycleHandler(this);
    private GestureDetector gestureDetector;
    private boolean isInit = false;
    /**
     * Makes the first onPageRelease call a no-op, because that call only flips this flag. Every
     * later call releases the player of the page being left.
     */
    private boolean isRelease = false;
    private IReportProvider reportProvider;
    private RelativeLayout rlBottom;
    private CommentVM commentVM;
    private CommentHelper commentHelper;
    private SoftKeyBoardListener softKeyBoardListener;
    /**
     * Launch parameters from the "params" extra. They are never null after initVM, because a
     * missing extra is replaced by an empty HashMap.
     */
    Map<String, String> params;
    private LinearLayout llBack;
    private RelativeLayout rlGuide;
    private ImageView ivGuide;
    private TextView tvGuide;
    /**
     * Kept as a field so initData can push a preloaded list through the same handling as a network
     * refresh.
     */
    private Observer<LiveDataResult<List<MicroVideo>>> refreshObserver;
    private ProgressBar bottomProgress;


    /**
     * Starts this activity for a result from either an Activity or a Fragment passed as a
     * LifecycleOwner; null or any other owner type starts nothing. The map is cast to Serializable
     * for the extra, so it must be a Serializable implementation such as HashMap, or the cast
     * throws ClassCastException.
     */
    public static void lunch(LifecycleOwner fragment, Map<String, String> params, int requestCode) {
        if (fragment == null) return;
        if (fragment instanceof Activity) {
            Intent intent = new Intent(((Activity) fragment), MicroVideoActivity.class);
            intent.putExtra("params", (Serializable) params);
            ((Activity) fragment).startActivityForResult(intent, requestCode);
        } else if (fragment instanceof Fragment) {
            Intent intent = new Intent(((Fragment) fragment).getActivity(), MicroVideoActivity.class);
            intent.putExtra("params", (Serializable) params);
            ((Fragment) fragment).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Gets both view models, reads the launch map from the intent and passes it to MicroVideoVM.
     * The unchecked cast expects the extra to be a Map<String, String>, as lunch writes it.
     */
    @Override
    protected void initVM() {
        super.initVM();
        microVideoVM = getViewModel(MicroVideoVM.class);
        commentVM = getViewModel(CommentVM.class);
        Intent intent = getIntent();
        if (intent != null) {
            params = (Map<String, String>) intent.getSerializableExtra("params");
        }
        if (params == null) {
            params = new HashMap<>();
        }
        microVideoVM.setParams(params);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_micro_video;
    }

    @Override
    protected void initImmersionBar() {
        // Transparent system bars let the video draw under them. initView then pushes llBack down
        // by the status bar height so it sits below the bar.
        ImmersionBar.with(this)
                .transparentBar()
                .init();

    }


    /**
     * initGesture runs before initVideoAdapter because the adapter is handed the gesture detector
     * at the end of that method; in the other order the adapter would get null.
     */
    @Override
    protected void initView() {

        commentHelper = new CommentHelper(this);
        commentVM.setHelper(commentHelper);


        initGesture();
        this.initStatusBar();

        rvVideo = findViewById(R.id.rvVideo);
        microVideoVM.setRecyclerView(rvVideo);
        // The height is read in a posted runnable because before the first layout pass getHeight
        // returns 0. moveToPostion uses this cached value to decide whether it must wait.
        rvVideo.post(new Runnable() {
            @Override
            public void run() {
                recyclerHeight = rvVideo.getHeight();
            }
        });


        loveAnimationView = findViewById(R.id.loveAnimationView);
        rlBottom = findViewById(R.id.rlBottom);
        bottomProgress = findViewById(R.id.bottomProgress);
        rlGuide = findViewById(R.id.rlGuide);
        ivGuide = findViewById(R.id.ivGuide);
        tvGuide = findViewById(R.id.tvGuide);
        llBack = findViewById(R.id.llBack);
        // This params is a local LayoutParams and shadows the launch-parameter field of the same
        // name.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBack.getLayoutParams();
        params.topMargin = getStatusHeight();
        llBack.setLayoutParams(params);

        initVideoAdapter();

        setSoftKeyBoardListener();

        // The report provider is resolved through ARouter by path. The null check covers a path
        // with no provider, and the report menu entry checks again before use.
        reportProvider = (IReportProvider) ARouter.getInstance().build("/INFORMATION/ireport_provider").navigation();
        if (reportProvider != null) {
            reportProvider.init(this);
        }

        // Tapping the bottom bar opens the comment helper in single mode (showSingleComment). The
        // comment icon on an item calls commentAction(false), which calls show instead.
        rlBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentAction(true);
            }
        });
        rlGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlGuide.setVisibility(View.GONE);
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ifShowGuide();

    }

    /**
     * A stored counter steps the user through three one-time hints across launches. 1 (the
     * default) shows the swipe-up hint and stores 2; 2 shows the swipe-left hint and stores 3; 3
     * shows the double-tap hint and stores -1. Any other value, including -1, hides the overlay,
     * so no hint appears after the third opening.
     */
    private void ifShowGuide() {
        int guideInt = SpUtil.getInt("guide_int", 1);
        if (guideInt == 1) {
            ivGuide.setImageResource(R.drawable.cz_2);
            tvGuide.setText(getString(R.string.info_up_glide_more_recommend));
            rlGuide.setVisibility(View.VISIBLE);
            SpUtil.put("guide_int", 2);
        } else if (guideInt == 2) {
            ivGuide.setImageResource(R.drawable.cz_4);
            tvGuide.setText(getString(R.string.info_left_glide_author_page));
            rlGuide.setVisibility(View.VISIBLE);
            SpUtil.put("guide_int", 3);
        } else if (guideInt == 3) {
            ivGuide.setImageResource(R.drawable.cz_7);
            tvGuide.setText(getString(R.string.info_try_double_prise));
            rlGuide.setVisibility(View.VISIBLE);
            SpUtil.put("guide_int", -1);
        } else {
            rlGuide.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        // Resumes and unmutes only the player of the last selected page; pages that were never
        // selected have no reference here.
        super.onResume();
        if (dkVideoView != null) {
            dkVideoView.resume();
            dkVideoView.setMute(false);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the current player is paused and muted while the activity is not in
        // the foreground.
        if (dkVideoView != null) {
            dkVideoView.pause();
            dkVideoView.setMute(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and clears every queued preload task before the base teardown runs.
        if (dkVideoView != null) {
            dkVideoView.release();
        }
        if (mPreloadManager != null) {
            mPreloadManager.removeAllPreloadTask();
        }
        super.onDestroy();
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void bindEvent() {


        // Applies a broadcast follow change to the author of the page at positionClick, both in
        // the model and in that page's follow button when its view is bound. Only isFollow is
        // read, so the change goes to the current page whichever user it concerned.
        FollowState.registerFollowChangeEvent(this, followState -> {
            if (followState == null) return;
            boolean follow = followState.isFollow();
            // 更新 实体类
            MicroVideo microVideo = videoAdapter.getData().get(positionClick);
            if (microVideo != null) {
                microVideo.getUser().setAttentionStatus(follow);
            }
            // 更新 UI
            FollowLayout llAttention = (FollowLayout) videoAdapter.getViewByPosition(rvVideo, positionClick, R.id.follow_attention);
            if (llAttention != null) {
                llAttention.setSelected(follow);
            }
        });

        // On a successful, non-empty result, appends the items to videoDataList (the list given to
        // the adapter's constructor) and redraws. It then jumps to the start position from the
        // launch params when that position is inside the data. For example, position 3 with 10
        // items moves to page 3, while position 12 leaves the pager where it is. An empty list or
        // a failed result shows the empty placeholder.
        refreshObserver = new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                if (listLiveDataResult == null) return;
                try {
                    if (listLiveDataResult.isSuccessed()) {
                        List<MicroVideo> tempList = listLiveDataResult.getData();
                        if (tempList != null && !tempList.isEmpty()) {
                            videoDataList.addAll(tempList);
                            videoAdapter.notifyDataSetChanged();
                            if (params != null) {
                                int position = MicroVideoParams.getPosition(params);
                                if (position >= 0 && position < videoAdapter.getData().size()) {
                                    moveToPostion(rvVideo, position);
                                }
                            } else {
                                moveToPostion(rvVideo, 0);
                            }
                        } else {
                            showPageEmpty(getString(R.string.info_place_holder_no_data));
                        }
                    } else {
                        showPageEmpty(getString(R.string.info_place_holder_no_data));
                    }
                } catch (Exception e) {
                    // Any exception during the update is printed and not rethrown.
                    e.printStackTrace();
                }
            }
        };
        microVideoVM.refreshData.observe(this,
                refreshObserver);


        // Appends each load-more page after the current items and notifies only that range. With
        // 10 items and 5 new ones, rows 10 to 14 are inserted and the playing page is left alone.
        // An empty page triggers a full redraw instead, and a failed one reads the error code and
        // changes nothing.
        microVideoVM.loadMoreData.observe(this, new Observer<LiveDataResult<List<MicroVideo>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MicroVideo>> listLiveDataResult) {
                if (listLiveDataResult == null) return;
                if (listLiveDataResult.isSuccessed()) {
                    List<MicroVideo> data = listLiveDataResult.getData();
                    int start = videoDataList.size();
                    if (data != null) {
                        videoDataList.addAll(data);
                    }
                    if (data != null && !data.isEmpty()) {
                        videoAdapter.notifyItemRangeInserted(start, data.size());
                    } else {
                        videoAdapter.notifyDataSetChanged();
                    }
                } else {
                    listLiveDataResult.getErrorCode();
                }
            }
        });

        // Registers the comment-count listener together with the other event observers.
        refreshCommentCount();

        // 分享成功后刷新分享数
        LiveEventBus.get("KEY_MICRO_SHARE_STATISTICS", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        // Each share-success event adds one to the current video's share count and
                        // shows it through getWanStr, so "9" becomes 10. The model is updated only
                        // when the current page's count view is bound, so the model and the label
                        // change together. The string payload is not read.
                        TextView tvShareCount = (TextView) videoAdapter.getViewByPosition(rvVideo, positionClick, R.id.tvShareCount);
                        if (tvShareCount != null) {
                            String oldShareCount = currentMicroVideo.getSharesCount();
                            int newShareValue = StringParser.toInt(oldShareCount) + 1;
                            String newShareCount = String.valueOf(newShareValue);
                            tvShareCount.setText(StringUtils.getWanStr(newShareCount));
                            currentMicroVideo.setSharesCount(newShareCount);
                        }
                    }
                });


    }

    /**
     * If MicroVideoParams holds a list, it is shown without a network request: the list is wrapped
     * in a LiveDataResult and passed straight to refreshObserver, which needs bindEvent to have
     * built that observer first. Otherwise MicroVideoVM.refresh loads the first page and delivers
     * it through refreshData.
     */
    @Override
    protected void initData() {
        List<MicroVideo> temp = MicroVideoParams.getReference();
        if (temp != null && !temp.isEmpty()) {
            if (refreshObserver != null) {
                LiveDataResult<List<MicroVideo>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setData(temp);
                refreshObserver.onChanged(liveDataResult);
            }
        } else {
            microVideoVM.refresh();
        }
    }

    private void initStatusBar() {
        // Failures while styling the status bar are printed and ignored, so the rest of initView
        // still runs.
        try {
            Window window = getWindow();
            StatusBarUtils.transparentStatusBar(window);
            StatusBarUtils.setLightMode(window);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the paging pipeline. It creates the adapter over videoDataList and a vertical
     * PagerLayoutManager that shares the PreloadManager instance. It then adds the page listener,
     * which turns page events into playback and release.
     */
    private void initVideoAdapter() {
        videoAdapter = new MicroVideoAdapter(videoDataList);
        rvVideo.setAdapter(videoAdapter);
        mPreloadManager = PreloadManager.getInstance(this);
        rvVideoLayoutManager = new PagerLayoutManager(this, OrientationHelper.VERTICAL);
        rvVideoLayoutManager.setPreloadManager(mPreloadManager);
        rvVideo.setLayoutManager(rvVideoLayoutManager);
        // 翻页事件集中在这里 进行播放 释放等操作
        viewPagerListener = new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                if (!isInit){
                    isInit = true;
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                // positionClick must be set before playVideo, which reads currentMicroVideo from
                // videoDataList at this index. The bottom bar is reset so the previous video's
                // progress does not carry over.
                positionClick = position;
                bottomProgress.setProgress(0);
                playVideo(view, isBottom);
            }

            @Override
            public void onPageRelease(boolean isNext, int index, View view) {
                // Releases only the player found inside the page being left. The dkVideoView field
                // is replaced on the next selection.
                if (isRelease) {
                    DKVideoView dkVideoView = view.findViewById(R.id.dkVideoView);
                    if (dkVideoView != null) {
                        dkVideoView.release();
                    }
                }
                isRelease = true;

            }
        };
        rvVideoLayoutManager.setOnViewPagerListener(viewPagerListener);
        // 通过 adapter 的 OnItemChildClickListener 监听 Item 中的控件点击
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches by the clicked child's id. Like and follow use the clicked row's
                // position, while the header, comment and share actions act on currentMicroVideo.
                int viewId = view.getId();
                if (R.id.ivAvatar == viewId || R.id.tvNickname == viewId) {
                    headerAction();
                    return;
                }
                if (R.id.ivLike == viewId) {
                    // 喜欢事件
                    likeAction(view, position);
                    return;
                }
                if (R.id.ivComment == viewId) {
                    // 评论事件
                    commentAction(false);
                    return;
                }
                if (R.id.ivShare == viewId) {
                    shareAction();
                    // 分享事件
                    return;
                }
                // The more button opens the same share dialog as the share button. That dialog
                // also holds the favorite, save, report and delete entries handled in shareAction.
                if (R.id.ivMore == viewId) {
                    // 更多事件
                    shareAction();

                    return;
                }
                if (R.id.follow_attention == viewId) {
                    // 关注按钮
                    attentionAction(view, position);
                    return;
                }

            }
        });
        // The adapter receives the detector built in initGesture, which must run earlier in
        // initView.
        videoAdapter.setGestureDetector(gestureDetector);
    }

    /**
     * When the launch params name a user id equal to this video's author, the activity finishes
     * instead of opening a page for that author. An empty id or a different author opens
     * InformationPersonalActivityNew for the author.
     */
    private void headerAction() {
        final String newUserId = MicroVideoParams.getUserId(params);
        if (!TextUtils.isEmpty(newUserId) && newUserId.equals(currentMicroVideo.getUserId())) {
            finish();
            return;
        }
        InformationPersonalActivityNew.startActivity(this, currentMicroVideo.getUserId(), 2);
    }

    /**
     * Toggles the like on the row at position, sending a signed-out user to login first. The state
     * and count are captured before the request and flipped only on success. A liked video with
     * count "12" becomes unliked with 11, and an unliked "0" becomes liked with 1. A result of 0
     * or less shows the info_prize label instead of a number. The tapped view stays disabled until
     * either callback runs, which blocks repeated taps.
     */
    private void likeAction(View view, int position) {
        if (!NavigateToDetailUtil.isLogin()) {
            NavigateToDetailUtil.toLogin((Activity) mContext);
            return;
        }
        MicroVideo microVideo = videoAdapter.getData().get(position);
        final String videoId = microVideo.getId();
        final boolean like = microVideo.isLike();
        final String likeCount = microVideo.getLikeCount();

        // The icon and count views are looked up by row now; either may be null when the row is
        // not bound, and each update step skips a null view.
        final ImageView ivLike = (ImageView) videoAdapter.getViewByPosition(rvVideo, position, R.id.ivLike);
        final TextView tvLikeCount = (TextView) videoAdapter.getViewByPosition(rvVideo, position, R.id.tvLikeCount);

        view.setEnabled(false);
        microVideoVM.like(videoId, like, new LifecycleCallback<String>(MicroVideoActivity.this) {
            @Override
            public void onSuccess(String s) {

                // 点赞 数据
                if (ivLike != null) {
                    ivLike.setSelected(!like);
                }
                if (tvLikeCount != null) {
                    int count = StringParser.toInt(likeCount);
                    int result;
                    if (!like) {
                        result = count + 1;
                    } else {
                        result = count - 1;
                    }
                    if (result > 0) {
                        tvLikeCount.setText(StringUtils.getWanStr(String.valueOf(result)));
                    } else {
                        tvLikeCount.setText(getString(R.string.info_prize));
                    }
                    microVideo.setLike(!like);
                    microVideo.setLikeCount(String.valueOf(result));
                }
                view.setEnabled(true);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                view.setEnabled(true);
            }
        });

    }

    /**
     * Both modes require login and start from the current video's comment count, where an empty
     * count is read as 0. The helper is re-initialised with the current video id on every open, so
     * it follows page changes.
     */
    private void commentAction(boolean single) {
        if (!single) {
            if (NavigateToDetailUtil.isLogin()) {
                int oldCount = 0;
                if (!TextUtils.isEmpty(currentMicroVideo.getCommentCount())) {
                    oldCount = Integer.parseInt(currentMicroVideo.getCommentCount());
                }
                commentHelper.init(currentMicroVideo.getId(), oldCount,commentVM);
                commentHelper.show();
            } else {
                NavigateToDetailUtil.toLogin(MicroVideoActivity.this);
            }
        }else {
            if (NavigateToDetailUtil.isLogin()) {
                int oldCount = 0;
                if (!TextUtils.isEmpty(currentMicroVideo.getCommentCount())) {
                    oldCount = Integer.parseInt(currentMicroVideo.getCommentCount());
                }
                commentHelper.init(currentMicroVideo.getId(), oldCount,commentVM);
                commentHelper.showSingleComment();
            } else {
                NavigateToDetailUtil.toLogin(MicroVideoActivity.this);
            }
        }
    }

    /**
     * Each comment-count event sets the current page's label, showing the info_match_notice text
     * for 0 or less. It also stores the count on currentMicroVideo so the next commentAction
     * starts from it.
     */
    private void refreshCommentCount() {
        LiveEventBus.get("KEY_MICVIDEO_COMMENT_COUNT", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer count) {
                        TextView tvCommentCount = (TextView) videoAdapter.getViewByPosition(rvVideo, positionClick, R.id.tvCommentCount);
                        if (tvCommentCount != null) {
                            if (count > 0) {
                                tvCommentCount.setText(StringUtils.getWanStr(String.valueOf(count)));
                            } else {
                                tvCommentCount.setText(MicroVideoActivity.this.getString(R.string.info_match_notice));
                            }
                        }
                        // 刷新 数据
                        currentMicroVideo.setCommentCount(String.valueOf(count));
                    }
                });
    }


    /**
     * Saving a video needs both the read and the write external storage permissions.
     */
    private boolean hasPermissions() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Play URL chosen for saving. It is kept so saveImage can finish the save once permission
     * request 1204 is granted.
     */
    String saveUrl = "";

    /**
     * EasyPermissions runs this once every permission of request 1204 is granted. The code must
     * match the one passed to requestPermissions in shareAction.
     */
    @AfterPermissionGranted(1204)
    protected void saveImage() {
        if (!TextUtils.isEmpty(saveUrl)) {
            save(saveUrl);
        }
    }


    /**
     * Rebuilds the share parameters from the current video on every call. When the user is logged
     * in and the video has an id, it opens the share dialog with flags for the user's own video
     * and its favorite state, and menu choices return through onClick. A missing id shows the
     * no-network toast, and a signed-out user is sent to login.
     */
    private void shareAction() {
        mShareSdkParamBean = new ShareSdkParamBean(currentMicroVideo.getTitle(), currentMicroVideo.getWebShareUrl(),
                currentMicroVideo.getTitle(), currentMicroVideo.getCoverPicture(), currentMicroVideo.getWebShareUrl(),
                currentMicroVideo.getId(), "4");
        // 判断是否登录

        if (NavigateToDetailUtil.isLogin()) {
            // 分享
            if (!TextUtils.isEmpty(currentMicroVideo.getId())) {
                mShareSdkParamBean.setStatistics(true);
                mShareSdkParamBean.setType(1);
                mShareSdkParamBean.setId(currentMicroVideo.getId());
                ShareSdkUtils.showMicroVideoShare(this,
                        mShareSdkParamBean,
                        NavigateToDetailUtil.isSelf(currentMicroVideo.getUserId()),
                        false,
                        currentMicroVideo.isFavorite(),
                        new MicroVideoShareDialog.OnOtherItemClickLister() {
                            @Override
                            public void onClick(int id, View view) {
                                if (id == 6) {
                                    // 收藏
                                    favorite(currentMicroVideo.isFavorite(), currentMicroVideo.getId());
                                } else if (id == 7) {
                                    // 保存
                                    saveUrl = currentMicroVideo.getPlayUrl();
                                    // Goes straight to the download when the storage permissions
                                    // are held; otherwise it asks for them, and saveImage resumes
                                    // with saveUrl.
                                    if (hasPermissions()) {
                                        save(saveUrl);
                                    } else {
                                        EasyPermissions.requestPermissions(MicroVideoActivity.this, "这个应用程序需要申请以下权限",
                                                1204, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                                    }
                                } else if (id == 8) {
                                    // 举报
                                    if (reportProvider != null) {
                                        // Reporting needs the provider resolved in initView;
                                        // without one this entry does nothing.
                                        reportProvider.show(currentMicroVideo.getId(), 6);
                                    }
                                } else if (id == 9) {
                                    // 删除
                                    delete(currentMicroVideo.getId());
                                }
                            }
                        });

            } else {
                showToastMsgShort(getString(R.string.info_refresh_no_net));
            }
        } else {
            NavigateToDetailUtil.toLogin(MicroVideoActivity.this);
        }
    }

    /**
     * Sends the current favorite state so the view model can toggle it, and flips the local flag
     * only on success, so the next share dialog shows the new state. The toast shows the returned
     * message.
     */
    private void favorite(final boolean isFavorite, final String id) {
        microVideoVM.favorite(isFavorite, id, new LifecycleCallback<String>(MicroVideoActivity.this) {
            @Override
            public void onSuccess(String s) {
                ToastUtils.showToast(s);
                currentMicroVideo.setFavorite(!isFavorite);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }
        });
    }

    /**
     * SpUtil maps each play URL to the local path of its finished download. If that file still
     * exists, the user is told the video is already saved and nothing is downloaded; a stale or
     * empty path falls through to a new download. On success the file is announced to the media
     * scanner and its path is stored for the URL. On failure the dialog closes with a retry
     * message.
     */
    private void save(String url) {

        String localPath = SpUtil.getString(url, "");
        if (!TextUtils.isEmpty(localPath)) {
            try {
                File temp = new File(localPath);
                if (temp.isFile() && temp.exists()) {
                    ToastUtils.showToast(getString(R.string.info_video_save_to_local));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Opens the progress dialog at 0 before the request starts, so it is visible even before
        // the first progress callback.
        updateSaveProgress(0);
        microVideoVM.save(MicroVideoActivity.this, url,
                new LifecycleDownloadCallback<String>(MicroVideoActivity.this) {
                    @Override
                    public void progress(Progress progress) {
                        // 刷新进度
                        updateSaveProgress(progress.getProgress());
                    }

                    @Override
                    public void onSuccess(String s) {
                        // 下载成功
                        dismissSaveDialog();
                        ToastUtils.showToast(getString(R.string.info_video_save_to_local));
                        // 通知图库更新
                        Uri fileUri = Uri.fromFile(new File(s));
                        // The media scanner broadcast makes the saved file appear in gallery apps.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri));
                        SpUtil.put(url, s);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        dismissSaveDialog();
                        ToastUtils.showToast(getString(R.string.info_save_fail_please_try_again));
                    }
                });
    }

    /**
     * Creates a non-cancelable dialog on first use, shows it if it is hidden and sets the
     * progress. The first call opens it, and later calls only move the bar.
     */
    private void updateSaveProgress(int progress) {

        if (saveDialog == null) {
            saveDialog = new MicroVideoSaveDialog(this);
            saveDialog.setCancelable(false);
        }
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
        saveDialog.updateProgress(progress);

    }

    private void dismissSaveDialog() {
        if (saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }

    /**
     * Follows or unfollows the author of the row at position, with the same pattern as likeAction.
     * The old status is captured and sent to the view model, and it is flipped in the model and
     * the follow button only on success.
     */
    private void attentionAction(View view, int position) {
        if (!NavigateToDetailUtil.isLogin()) {
            NavigateToDetailUtil.toLogin((Activity) mContext);
            return;
        }
        MicroVideo microVideo = videoAdapter.getData().get(position);
        final boolean attentionStatus = microVideo.getUser().isAttentionStatus();
        FollowLayout llAttention = (FollowLayout) videoAdapter.getViewByPosition(rvVideo, position, R.id.follow_attention);
        view.setEnabled(false);
        microVideoVM.attention(attentionStatus, microVideo.getUserId(), new LifecycleCallback<String>(MicroVideoActivity.this) {
            @Override
            public void onSuccess(String s) {
                if (llAttention != null) {
                    llAttention.setSelected(!attentionStatus);
                }
                microVideo.getUser().setAttentionStatus(!attentionStatus);
                ToastUtils.showToast(s);
                view.setEnabled(true);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
                view.setEnabled(true);
            }
        });
    }

    private void delete(String id) {


        // The dialog and its listener are created on the first call only; later calls just show
        // the same dialog again, with the id of the latest call.
        deleteVideoId = id;
        if (deleteDialog == null) {
            deleteDialog = new DeleteMicroVideoDialog(this, "",
                    getString(R.string.info_are_u_sure_delete_content));
            deleteDialog.setSureOrCancelListener(new DeleteMicroVideoDialog.SureOrCancelListener() {
                @Override
                public void cancel() {
                    deleteDialog.dismiss();
                }

                @Override
                public void sure() {
                    deleteDialog.dismiss();
                    microVideoVM.delete(deleteVideoId, new LifecycleCallback<String>(MicroVideoActivity.this) {
                        @Override
                        public void onSuccess(String s) {
                            ToastUtils.showToast(s);
                            // After the server confirms, the row is removed and playback moves to
                            // a neighbouring page.
                            deleterSu();
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            ToastUtils.showToast(errMsg);

                        }
                    });
                }
            });
        }
        deleteDialog.show();
    }

    /**
     * Removes the deleted page and moves playback to a neighbour; with only one item left, the
     * activity finishes instead. Deleting the last row, such as position 4 of 5, removes it and
     * after 500 ms selects page 3. Page 3 is now the last page, so isBottom is true and a
     * load-more starts. Deleting any other row, such as position 1 of 5, lets the next video slide
     * into index 1, which is selected with isBottom false.
     */
    private void deleterSu() {
        if (videoDataList.size() == 1) {
            finish();
            return;
        }

        // The index is copied into clickedPosition because positionClick may change before the
        // delayed runnables run.
        try {

            // 自动播下一个 上一个
            final int clickedPosition = positionClick;

            if (clickedPosition == videoDataList.size() - 1) {
                // 最后一个数据被 删除 自动移动到上一个
                this.videoAdapter.remove(this.positionClick);
                // The 500 ms delay gives the RecyclerView time to lay out after the removal. The
                // reselection is skipped when the row's view is not found.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View findView = videoAdapter.getViewByPosition(rvVideo, clickedPosition - 1, R.id.rlRoot);
                            if (findView != null && viewPagerListener != null) {
                                viewPagerListener.onPageSelected(clickedPosition - 1, (clickedPosition - 1) == videoAdapter.getData().size() - 1, findView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            } else {
                this.videoAdapter.remove(this.positionClick);
                // 自动移动到下一个
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View findView = videoAdapter.getViewByPosition(rvVideo, clickedPosition, R.id.rlRoot);
                            if (findView != null && viewPagerListener != null) {
                                viewPagerListener.onPageSelected(clickedPosition, clickedPosition == videoAdapter.getData().size() - 1, findView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 播放当前页的视频
     *
     * @param itemView 当前页的 item view
     * @param isBottom 是否滑动到底部
     */
    private void playVideo(View itemView, boolean isBottom) {
        // Each call builds a new controller from the library's vod control view, with its own
        // bottom progress hidden. It adds a view-less component that only drives the activity's
        // bottomProgress and replays when playback finishes. The model at positionClick becomes
        // currentMicroVideo, its URL goes to the preload manager and is played, and a view count
        // is reported with both callbacks empty. Reaching the last page also requests more data.
        if (itemView == null) return;
        dkVideoView = itemView.findViewById(R.id.dkVideoView);
        MicroVideoController controller = new MicroVideoController(this);
        controller.setEnableOrientation(false);


        MicroVideoVodControlView microVideoVodControlView = new MicroVideoVodControlView(this);
        microVideoVodControlView.showBottomProgress(false);
        controller.addControlComponent(microVideoVodControlView);


        controller.addControlComponent(new IControlComponent() {
            @Override
            public void attach(@NonNull ControlWrapper controlWrapper) {

            }

            @Override
            public View getView() {
                return null;
            }

            @Override
            public void show(Animation anim) {

            }

            @Override
            public void hide(Animation anim) {

            }

            @Override
            public void setProgress(int duration, int position) {
                if (duration > 0) {
                    // Maps the playback position onto the bar's range: a duration of 20000 ms, a
                    // position of 5000 ms and a max of 1000 give 250. A zero duration is skipped
                    // because the ratio has no meaning then.
                    int tempProgress = (int) (1.0 * position / duration * bottomProgress.getMax());
                    bottomProgress.setProgress(tempProgress);
                }

                // Secondary progress shows how much is buffered. Below 95 percent it is the
                // percentage times 10, so 40 gives 400; from 95 up the bar is filled to its max.
                int bufferPercentage = dkVideoView.getBufferedPercentage();
                if (bufferPercentage >= 95) {
                    bottomProgress.setSecondaryProgress(bottomProgress.getMax());
                } else {
                    bottomProgress.setSecondaryProgress(bufferPercentage * 10);
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                // 播放完成
                if (playState == 5) {
                    // replay
                    dkVideoView.replay(true);
                }
            }

            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void adjustView(int orientation, int videoSize) {

            }

            @Override
            public void onLockStateChanged(boolean isLocked) {

            }
        }, true);

        dkVideoView.setVideoController(controller);
        // 代理
        currentMicroVideo = videoDataList.get(positionClick);

        final String proxyUrl = currentMicroVideo.getPlayUrl();
        mPreloadManager.getPlayUrl(proxyUrl);
        dkVideoView.setUrl(currentMicroVideo.getPlayUrl());
        dkVideoView.start();


        microVideoVM.addScanCount(currentMicroVideo.getId(), new LifecycleCallback<String>(MicroVideoActivity.this) {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });

        // isBottom comes from the layout manager's page event, or from callers that compute index
        // == size - 1.
        if (isBottom) {
            microVideoVM.loadMore();
        }
    }

    /**
     * Scrolls only once the RecyclerView has a measured height. If recyclerHeight is still unset,
     * the move is posted to run after layout and reads the height first.
     */
    private void moveToPostion(RecyclerView recyclerView, int start) {
        if (recyclerHeight > 0) {
            delayMove(recyclerView, start);
        } else {
            rvVideo.post(new Runnable() {
                @Override
                public void run() {
                    recyclerHeight = rvVideo.getHeight();
                    delayMove(recyclerView, start);
                }
            });
        }
    }

    /**
     * Jumps to a page by calling scrollBy with one page height times the index; for example, index
     * 3 in a 1920 px view scrolls 5760 px. scrollBy is relative, so this lands on the target only
     * when the list is at its top, as on first load. onPageSelected is then called directly for
     * the new row so playback starts. Indexes outside the data are ignored.
     */
    private void delayMove(RecyclerView recyclerView, int start) {
        try {
            List<MicroVideo> tempDatas = videoAdapter.getData();
            if (tempDatas == null || tempDatas.isEmpty()) {
                return;
            }
            if (start >= tempDatas.size() || start < 0) return;
            if (start == positionClick) {
                // 位置未变
                recyclerView.scrollBy(0, recyclerView.getHeight() * start);
                View resultView = videoAdapter.getViewByPosition(recyclerView, start, R.id.rlRoot);
                if (resultView != null && viewPagerListener != null) {
                    viewPagerListener.onPageSelected(start, start == tempDatas.size() - 1, resultView);
                }
                return;
            } else {
                // The old page's player is released only when positionClick is above 0 and inside
                // the data, so leaving page 0 this way does not release it.
                if (!(positionClick <= 0 || positionClick >= tempDatas.size())) {
                    // 释放上一次 的资源
                    View releaseView = videoAdapter.getViewByPosition(recyclerView, positionClick, R.id.rlRoot);
                    if (releaseView != null && viewPagerListener != null) {
                        viewPagerListener.onPageRelease(false, positionClick, releaseView);
                    }
                }
                // 滑动事件
                recyclerView.scrollBy(0, recyclerView.getHeight() * start);
                View findView = videoAdapter.getViewByPosition(recyclerView, start, R.id.rlRoot);
                if (findView != null && viewPagerListener != null) {
                    viewPagerListener.onPageSelected(start, start == tempDatas.size() - 1, findView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在第一个可见项之后，最后一个可见项之前
            // smoothScrollBy 滑动一屏（去掉状态栏高度）
            int height = ScreenUtils.getScreenHeight(this);
            int statusBarHeight = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
            mRecyclerView.smoothScrollBy(0, height - statusBarHeight);
        } else {
            // 如果要跳转的位置在最后可见项之后，则调用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    private void setSoftKeyBoardListener() {
        softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * Builds the detector passed to the adapter for gestures on item views.
     */
    private void initGesture() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            // Time of the last heart animation, or 0 before the first one.
            private long lastTime = 0;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Any vertical travel longer than FLING_MIN_DISTANCE is consumed and ignored,
                // which leaves vertical paging to the RecyclerView. Only a mostly horizontal fling
                // reaches the next check.
                if (Math.abs(e1.getY() - e2.getY()) > FLING_MIN_DISTANCE) {
                    // 纵向手势不作响应
                    return true;
                }
                // A right-to-left fling longer than 50 px at any nonzero horizontal speed opens
                // the author through headerAction; a move from x 600 to x 500 qualifies.
                // Left-to-right flings fall through to the default.
                if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                    // 进入个人页
                    headerAction();
                    return true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // GestureDetector calls onSingleTapConfirmed only after the double-tap window has
                // passed, so a double tap never also toggles play and pause.
                if (dkVideoView.isPlaying()) {
                    dkVideoView.pause();
                }else {
                    dkVideoView.resume();
                }
                return true;
            }
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                final View ivLike = videoAdapter.getViewByPosition(rvVideo, positionClick, R.id.ivLike);
                // A double tap only ever likes: an already liked video is not unliked, and
                // likeAction handles the login redirect itself.
                if (!currentMicroVideo.isLike()){
                    likeAction(ivLike,positionClick);
                }
                if (NavigateToDetailUtil.isLogin()) {
                    // The heart animation needs login and is throttled. A new one starts only when
                    // 500 ms have passed since the last, so rapid double taps do not stack
                    // animations.
                    if (lastTime == 0 || System.currentTimeMillis() - lastTime > 500) {
                        loveAnimationView.showAnimationView(e);
                        lastTime = System.currentTimeMillis();
                    }
                }
                return true;
            }

        });
    }
}
