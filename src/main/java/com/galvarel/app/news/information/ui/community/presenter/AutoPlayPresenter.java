/*
 * Runs one shared video player inside a RecyclerView feed. init builds a single DKVideoView with
 * its controller components and registers scroll and detach listeners; each play then moves that
 * one view into the chosen row's player_container and starts it. When scrolling settles, the first
 * row whose container is fully visible auto-plays, on Wi-Fi only. A row leaving the screen, or
 * releaseVideoView, tears playback down, and an idle player state detaches the view. mCurPos holds
 * the adapter data index now playing, or -1. PlayInfo supplies URL, title and cover for the
 * adapter's items, and subclasses hook in through addExtraView, setMute and onPlay.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.news.NewsErrorView;
import com.dueeeke.videocontroller.component.news.NewsGestureView;
import com.dueeeke.videocontroller.component.news.NewsListTitleView;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsVodControlView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.dueeeke.videoplayer.player.DKVideoViewManager;
import com.galvarel.app.base.common.manager.levitation.suspension.SuspensionWindow;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.bean.PlayInfo;

public class AutoPlayPresenter {

    /**
     * 当前播放位置
     */
    protected int mCurPos = -1;
    /**
     * 播放器
     */
    protected DKVideoView mVideoView;

    /**
     * Built once in initVideoView. play sets its thumbnail to the current cover, as well as the
     * thumbnail of the row's own prepare view.
     */
    protected NewsPrepareView mNewsPrepareView;
    protected RecyclerView recyclerView;

    protected Activity activity;

    private NewsVideoController mController;

    private CompleteView mCompleteView;
    private NewsErrorView mErrorView;
    private NewsListTitleView mTitleView;
    private NewsVodControlView newsVodControlView;

    /**
     * When false, the scroll-idle listener skips auto-play; startPlay still works.
     */
    private boolean isAutoPlay = true;

    /**
     * Called inside play with no null check, so a null PlayInfo makes every play fail and the
     * exception is only logged by its catch.
     */
    protected PlayInfo playInfo;

    public AutoPlayPresenter(PlayInfo playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * Must run before any play. It stores the activity and the list, builds the player, then
     * attaches the listeners; with a null activity, no player is built and no listener is added.
     */
    public void init(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        initVideoView();
        bindListener();
    }

    /**
     * Builds the shared player and its controller. The components go in this order: the prepare
     * view (set to start on click), then the error, complete, title and VOD control views, then a
     * gesture view. Any exception is only logged, which can leave mVideoView null.
     */
    private void initVideoView() {

        try {
            if (activity != null) {

                mVideoView = new DKVideoView<>(activity);
                mVideoView
                        .setOnStateChangeListener(new DKVideoView.OnStateChangeListener() {
                            @Override
                            public void onPlayerStateChanged(int playerState) {
                                // The floating SuspensionWindow is hidden in player state 11 and
                                // shown again for every other player state.
                                if (activity != null) {
                                    // 11：全屏
                                    if (11 == playerState) {
                                        SuspensionWindow.getInstance().hide(activity);
                                    } else {
                                        SuspensionWindow.getInstance().show(activity);
                                    }
                                }
                            }

                            @Override
                            public void onPlayStateChanged(int playState) {
                                // 0：空闲
                                if (playState == 0) {
                                    // Detaching the view and clearing mCurPos means a later play
                                    // on the same row is not taken as a repeat tap and ignored.
                                    removeViewFormParent(mVideoView);
                                    mCurPos = -1;
                                }
                            }
                        });

                mController = new NewsVideoController(activity);
                mNewsPrepareView = new NewsPrepareView(activity);
                mNewsPrepareView.setClickStart();
                mController.addControlComponent(mNewsPrepareView);
                mErrorView = new NewsErrorView(activity);
                mController.addControlComponent(mErrorView);
                mCompleteView = new CompleteView(activity);
                mController.addControlComponent(mCompleteView);
                mTitleView = new NewsListTitleView(activity);
                mController.addControlComponent(mTitleView);
                newsVodControlView = new NewsVodControlView(activity);
                mController.addControlComponent(newsVodControlView);


                mController.addControlComponent(new NewsGestureView(activity));
                mController.setSimplePortraitMode(false);
                mController.setEnableOrientation(true);

                mVideoView.setVideoController(mController);


                mNewsPrepareView.setOnLoadThumbCallback(new NewsPrepareView.OnLoadThumbCallback() {
                    @Override
                    public void onLoadThumb(ImageView imageView, String url) {
                        ImgLoadUtil.loadWrapRectangle(activity, url, imageView);
                    }
                });


                // Subclass hook, called after all built-in components are added.
                addExtraView(mController);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Registers the listeners that drive auto-play and release; it depends on init having set
     * recyclerView and activity.
     */
    private void bindListener() {
        if (recyclerView == null || activity == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE){
                    return;
                }
                if (recyclerView == null) {
                    return;
                }
                if (!isAutoPlay) {
                    return;
                }
                // Walks the attached children in layout order, plays the first row whose container
                // is fully shown, then stops.
                int count = recyclerView.getChildCount();

                for (int i = 0; i < count; i++) {

                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }
                    try {
                        // The row's tag is cast to BaseViewHolder. A row with another tag, or
                        // without a player_container, throws; the catch skips it and the loop
                        // moves on.
                        BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
                        Rect rect = new Rect();
                        // getLocalVisibleRect gives the visible part of the container in its own
                        // coordinates. For a 300 px container shown in full, top is 0 and bottom
                        // is 300; if 40 px are clipped at the top, top is 40 and the row fails the
                        // test. A zero height is rejected, so a container not yet laid out never
                        // counts.
                        holder.getView(R.id.player_container).getLocalVisibleRect(rect);
                        int videoheight = holder.getView(R.id.player_container).getHeight();
                        // 播放容器完全可见时自动播放
                        if (rect.top == 0 && videoheight != 0 && rect.bottom == videoheight) {
                            autoPlay(holder);
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

                // 正在播放的条目移出列表时释放播放器（全屏除外）
                FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                if (playerContainer != null) {
                    View v = playerContainer.getChildAt(0);
                    // The player is released only when it is the container's first child, which is
                    // where play inserts it. While the player is fullscreen it is kept even though
                    // its row has left the screen.
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }


            }
        });

        // 轻微滚动一下，触发滚动停止回调以检查自动播放
        recyclerView.scrollBy(0, 1);
        // Scrolling down 1 px and smoothly back up leaves the list where it was. The list still
        // passes through an idle scroll state, which runs the auto-play check on the rows already
        // shown.
        recyclerView.smoothScrollBy(0, -1);
    }

    /**
     * Auto-play starts from the beginning and only on Wi-Fi; on any other network nothing plays
     * until startPlay is called.
     */
    private void autoPlay(BaseViewHolder holder) {
        if (NetWorkUtils.isWifiConnected()) {
            play(holder,0);
        }
    }


    /**
     * Maps the holder's layout position to a data index by subtracting header rows; for example,
     * layout position 5 with 2 headers is item 3. The same index returns early, so a repeat tap
     * does not restart playback. A different index first releases the old playback.
     */
    private void play(BaseViewHolder holder, long skipPosition) {
        if (holder == null) {
            return;
        }

        try {

            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = holder.getLayoutPosition();
            int linkesPosition = position - adapter.getHeaderLayoutCount();
            //点击同一项
            if (mCurPos == linkesPosition) {
                return;
            }
            if (mCurPos != -1) {
                releaseVideoView();
            }


            // A row without a newsPrepareView stops playback here, after any previous video has
            // already been released.
            NewsPrepareView prepareView = holder.getView(R.id.newsPrepareView);
            if (prepareView == null) {
                return;
            }
            Object object = adapter.getItem(linkesPosition);

            String videoUrl = playInfo.getVideoUrl(object);

            String title = playInfo.getTitle(object);

            String coverImg = playInfo.getThumbUrl(object);

            {
                videoUrl = videoUrl == null ? "" : videoUrl;
                title = title == null ? "" : title;
                coverImg = coverImg == null ? "" : coverImg;
                mVideoView.setUrl(videoUrl);
                mTitleView.setTitle(title);
                mController.addControlComponent(prepareView, true);
                mController.setEnableOrientation(true);
            }

            // 每次往播放器容器添加视频播放控件，其实是添加到播放容器的第一个位置，只保留一个就行
            removeViewFormParent(mVideoView);
            prepareView.setThumbURL(coverImg);
            if (null != mNewsPrepareView) {
                mNewsPrepareView.setThumbURL(coverImg);
            }
            ImageView videoBgView = mVideoView.getVideoBgView();
            if (videoBgView != null) {
                ImgLoadUtil.loadPlayerBgImageBlur(activity,coverImg,videoBgView);
            }
            FrameLayout container = (FrameLayout) holder.getView(R.id.player_container);
            // At index 0 the player is drawn beneath the container's other children and is found
            // by the detach listener's child-0 check.
            container.addView(mVideoView, 0);
            // 开始播放
            getVideoViewManager().add(mVideoView, "list");
            // Playback loops. A positive skipPosition seeks to that point on start, as passed in
            // through startPlay(position, skipPosition).
            mVideoView.setLooping(true);
            if(skipPosition > 0){
                mVideoView.skipPositionWhenPlay(skipPosition);
            }
            mVideoView.start();
            setMute();

            // Set only after start returns without throwing, so a failed play leaves mCurPos at -1
            // from the earlier release.
            mCurPos = linkesPosition;

            onPlay(holder, object, linkesPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startPlay(int clickPosition) {
        startPlay(clickPosition,0);
    }

    /**
     * Adds the header rows to turn a data index into a layout position; for example, item 3 with 2
     * headers is layout position 5. It plays only if that row's holder is laid out now, and an
     * item off screen is ignored without error.
     */
    public void startPlay(int position, long skipPosition) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.ViewHolder viewHolder = null;
        try {

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof BaseQuickAdapter) {
                position = ((BaseQuickAdapter) adapter).getHeaderLayoutCount() + position;

                viewHolder = recyclerView.findViewHolderForLayoutPosition(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (viewHolder == null) {
            return;
        }

        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            play(holder,skipPosition);
        }
    }

    /**
     * Only a FrameLayout parent, the kind play adds the player to, has the view removed; any other
     * parent is left as it is.
     */
    private void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(v);
        }
    }

    /**
     * Turns off orientation following, releases the player, leaves fullscreen, requests portrait
     * and clears mCurPos. It does not itself detach the view from its row.
     */
    public void releaseVideoView() {
        try {
            if (mController != null){
                mController.setEnableOrientation(false);
            }
            if (mVideoView != null) {
                mVideoView.release();
                if (mVideoView.isFullScreen()) {
                    mVideoView.stopFullScreen();
                }
            }
            // Portrait is requested only when the activity asks for some other orientation.
            if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mCurPos = -1;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DKVideoViewManager getVideoViewManager() {
        return DKVideoViewManager.instance();
    }

    public void onDestroy() {
        releaseVideoView();
    }


    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * 子类可能需要添加一些 控件
     */
    protected void addExtraView(NewsVideoController mController){

    }

    /**
     * 默认不静音
     */
    protected void setMute(){
        if (mVideoView!=null){
            mVideoView.setMute(false);
        }
    }

    /**
     * Subclass hook, called after playback starts with the holder, the item and its data index.
     */
    protected void onPlay(BaseViewHolder holder, Object object, int position){

    }
}
