/*
 * Adapts the list auto-play presenter for the home feed. It adds a simple-mode overlay that opens
 * the current item when tapped and gives the prepare view's simple-mode click the same action. It
 * also reports each newly played position to an optional observer and applies the controller's
 * shared mute flag. Opening an item goes through the RecyclerView adapter's own item click
 * listener, so it leads to the same place as tapping the row.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videocontroller.NewsVideoController;
import com.dueeeke.videocontroller.component.news.NewsPrepareView;
import com.dueeeke.videocontroller.component.news.NewsSimpleModeView;
import com.dueeeke.videoplayer.player.DKVideoView;
import com.galvarel.app.news.information.ui.community.bean.PlayInfo;

public class HomeAutoPlayPresenter extends AutoPlayPresenter {

    private CurrentPlayingObserver mCurrentPlayingObserver;

    public HomeAutoPlayPresenter(PlayInfo playInfo) {
        super(playInfo);
    }

    @Override
    protected void addExtraView(NewsVideoController mController) {
        super.addExtraView(mController);
        if (mController == null) return;
        NewsSimpleModeView newsSimpleModeView = new NewsSimpleModeView(activity);
        newsSimpleModeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCurPos is read when the tap happens, so it opens whatever item is playing at
                // that moment; the prepare-view listener below captures pos at the time play
                // starts instead.
                gotoDetail(mCurPos);
            }
        });
        mController.addControlComponent(newsSimpleModeView);
        mController.setSimplePortraitMode(true);
    }

    @Override
    protected void onPlay(BaseViewHolder viewHolder, Object item, int pos) {
        super.onPlay(viewHolder, item, pos);
        if (mNewsPrepareView != null) {
            mNewsPrepareView.setOnSimpleModeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoDetail(pos);
                }
            });
        }
        if (mCurrentPlayingObserver != null)
            mCurrentPlayingObserver.onCurrentPlayingItem(pos);
    }

    private void gotoDetail(int position) {
        // Does nothing when the position is negative, the list or adapter is missing, the adapter
        // is not a BaseQuickAdapter, or no item click listener is set. The view argument is passed
        // as null, so the listener cannot rely on it.
        if (position < 0) return;
        if (recyclerView == null) return;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) return;
        if (adapter instanceof BaseQuickAdapter) {
            BaseQuickAdapter.OnItemClickListener onItemClickListener = ((BaseQuickAdapter) adapter).getOnItemClickListener();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(
                        ((BaseQuickAdapter) adapter), null, position
                );
            }

        }
    }

    @Override
    protected void setMute() {
        if (mVideoView != null) {
            // NewsVideoController.isMute is a static field, so every player applies one shared
            // mute state.
            mVideoView.setMute(NewsVideoController.isMute);
        }
    }

    public long getCurrentPosition() {
        if (mVideoView != null) {
            return mVideoView.getCurrentPosition();
        }
        // Returns 0 when no video view exists yet.
        return 0;
    }

    public void setCurrentPlayingObserver(CurrentPlayingObserver currentPlayingObserver) {
        this.mCurrentPlayingObserver = currentPlayingObserver;
    }

    public interface CurrentPlayingObserver {
        void onCurrentPlayingItem(int position);
    }
}
