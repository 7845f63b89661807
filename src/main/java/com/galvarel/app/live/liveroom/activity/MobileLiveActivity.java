/*
 * Plays a mobile live stream full screen, with the room's info and chat fragments in a drawer
 * opened from the right. initVM reads the params, initView sizes the layout, bindEvent observes
 * MobileLiveVM, and initData requests the anchor's live details. The observed result either shows
 * a page error, whose retry calls initData again, or goes to onSuccess. onSuccess builds a
 * SuperPlayerView for the stream's URL, adds the fragments and shows the gesture hint once; a room
 * that cannot play is handed to LiveLauncher instead. The player follows onResume, onPause and
 * onDestroy.
 */
package com.galvarel.app.live.liveroom.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.dueeeke.videocontroller.StandardVideoController;
import com.galvarel.app.base.base.ScreenUtils;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveDetailEntityV4;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LiveVideoManager;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;
import com.galvarel.app.live.liveroom.fragment.MobileLiveChatFragment;
import com.galvarel.app.live.liveroom.fragment.MobileLiveInfoFragment;
import com.galvarel.app.live.liveroom.vm.MobileLiveVM;
import com.galvarel.app.live.widget.LiveRoomGestureDialog;
import com.tencent.superplayer.SuperPlayerView;

public class MobileLiveActivity extends BaseRefreshActivity {
    /**
     * Preference key recording that the gesture hint has been shown; it is read and written
     * exactly as written here.
     */
    private static final String KEY_GESTURE_TIP = "KEY_GESTURE_TIP_";
    private ImageView ivClose;
    private ViewGroup layoutPlayer;
    private ViewGroup layoutFragment;
    private PlaceholderView placeholderView;
    private DrawerLayout drawerLayout;
    private LiveParams params;
    private MobileLiveVM mPresenter;
    private SuperPlayerView player;
    private LiveRoomGestureDialog gestureDialog;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onAfterCreate(@Nullable Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Lets content draw under a transparent status bar; initView offsets the close button to
        // compensate.
        hideStatusBar(getWindow(), false);
    }

    /**
     * 隐藏状态栏
     *
     * @param window  窗口
     * @param colored 颜色 判断是否要去更改状态栏字体的颜色
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void hideStatusBar(Window window, boolean colored) {
        // Translucent mode is cleared and system bar backgrounds are enabled, both of which
        // setStatusBarColor needs in order to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int op = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && colored) {
            // The light-bar flag replaces LAYOUT_STABLE instead of adding to it; this screen
            // passes colored as false, so the result is LAYOUT_STABLE | LAYOUT_FULLSCREEN.
            op = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(op | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MobileLiveVM.class);
        // Missing params become an empty LiveParams, so getAnchorId is always read from a non-null
        // object.
        params = ParamsUtil.getSerializable(getIntent(), LiveParams.class);
        if (params == null) {
            params = new LiveParams();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_mobile_layout;
    }

    @Override
    protected void initView() {
        layoutPlayer = findViewById(R.id.layout_player);
        layoutFragment = findViewById(R.id.layout_fragment);
        drawerLayout = findViewById(R.id.layout_drawer);
        placeholderView = findViewById(R.id.placeholder);
        ivClose = findViewById(R.id.iv_close);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivClose.getLayoutParams();
        // Pushes the close button below the status bar, because the window draws behind the bar.
        layoutParams.topMargin = getStatusHeight();
        ivClose.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = layoutFragment.getLayoutParams();
        // The drawer panel spans the full screen width.
        layoutParams1.width = ScreenUtils.getScreenWidth();
        layoutFragment.setLayoutParams(layoutParams1);

        // The drawer starts open, so the info and chat panels show over the player on entry.
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholderView;
    }

    @Override
    protected void bindEvent() {
        mPresenter.liveData.observe(this, new Observer<LiveDataResult<LiveDetailEntityV4>>() {
            @Override
            public void onChanged(LiveDataResult<LiveDetailEntityV4> result) {
                // Both loading indicators are hidden on any result, success or failure.
                hideDialogLoading();
                hidePageLoading();
                if (result.isSuccessed()) {
                    onSuccess(result.getData());
                } else {
                    showPageError(result.getErrorMsg());
                }
            }
        });
        placeholderView.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        showDialogLoading();
        mPresenter.getLiveInfo(params.getAnchorId());
    }

    @Override
    protected void processClick(View view) {

    }

    private void onSuccess(LiveDetailEntityV4 data) {
        // A room that cannot play here is reopened through LiveLauncher with only the anchor id,
        // and this screen finishes.
        if(data.canPlay()){
            LiveVideoManager liveVideoManager = new LiveVideoManager();
            liveVideoManager.initUrl(data.getPlayAddr());
            // Only the URL under this quality label is tried; an empty URL means no usable address
            // and shows a page error.
            String playUrl = liveVideoManager.getPlayUrl("原画质");
            if(!TextUtils.isEmpty(playUrl)){
                player = new SuperPlayerView(this);
                StandardVideoController controller = new StandardVideoController(this);
                player.setVideoController(controller);
                // Turns off the controller's orientation handling, so the player stays in this
                // layout.
                controller.setEnableOrientation(false);
                player.setUrl(playUrl);
                player.start();
                // Any earlier player view is removed before the new one is added.
                layoutPlayer.removeAllViews();
                layoutPlayer.addView(player);

                initFragment(data);
                showGestureDialog();
            } else {
                showPageError("获取播放地址失败，请稍后再试");
            }
        } else {
            LiveParams liveParams = new LiveParams();
            liveParams.setAnchorId(params.getAnchorId());
            LiveLauncher.toLiveActivity(this, liveParams);
            finish();
        }
    }

    private void initFragment(LiveDetailEntityV4 data){
        LiveRoomParams liveRoomParams = new LiveRoomParams();
        liveRoomParams.setAnchorId(params.getAnchorId());
        liveRoomParams.setChatId(data.getChatId());
        liveRoomParams.setRoomId(data.getRoomId());
        LiveDetailEntityV4.AnchorDetailBean info = data.getAnchorDetail();
        if(info != null){
            liveRoomParams.setAnchorUserId(info.getUserId());
            liveRoomParams.setAnchorName(info.getNickname());
            liveRoomParams.setAnchorHeadUrl(info.getHeadImageUrl());
            liveRoomParams.setAnchorLevelUrl(info.getLevelImg());
            liveRoomParams.setAnchorHot(data.getAnchorHot());
            // The room id from the anchor detail is used only when the live data supplied none.
            if(TextUtils.isEmpty(liveRoomParams.getRoomId())){
                liveRoomParams.setRoomId(info.getRoomId());
            }
        }
        Fragment fragment = MobileLiveInfoFragment.newInstance(liveRoomParams);
        Fragment chatFragment = MobileLiveChatFragment.newInstance(liveRoomParams);
        // Both fragments share one container, each tagged with its class name so that addFragment
        // can tell it is already present.
        addFragment(fragment, R.id.layout_fragment,fragment.getClass().getName());
        addFragment(chatFragment, R.id.layout_fragment,chatFragment.getClass().getName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Released here; the pause and resume calls above keep playback in step with the
            // screen's visibility.
            player.release();
        }
        // Dismissed only while still showing, so the dialog window does not outlive the activity.
        if(gestureDialog != null && gestureDialog.isShowing()){
            gestureDialog.dismiss();
        }
    }

    protected void addFragment(final Fragment fragment, int layoutId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment1 = fragmentManager.findFragmentByTag(tag);
        // Adds the fragment only when none carries the tag, so a retry does not stack duplicates;
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (fragment1 == null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(layoutId, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void showGestureDialog(){
        // The flag is stored as soon as the dialog shows, so the hint appears at most once while
        // the stored flag remains, whether or not the user reads it.
        boolean hasShow = SpUtil.getBoolean(KEY_GESTURE_TIP, false);
        if(!hasShow){
            gestureDialog = new LiveRoomGestureDialog(this);
            gestureDialog.show();
            SpUtil.put(KEY_GESTURE_TIP, true);
        }
    }
}
