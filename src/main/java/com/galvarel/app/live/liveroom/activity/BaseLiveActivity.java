/*
 * Base for live-room screens that reads LiveParams from the launching intent and replaces itself
 * instead of updating in place. A recreated instance (saved state present and not a BaseActivity
 * restart) finishes and opens a fresh room through LiveLauncher. A new intent finishes the current
 * room and relaunches with the new params, unless it arrives within 1300 ms of the last create.
 */
package com.galvarel.app.live.liveroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarel.app.base.common.base.BaseActivity;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.ParamsUtil;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.LiveRoomParams;
import com.galvarel.app.live.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseLiveActivity extends BaseRefreshActivity {
    /**
     * Static registry of providers, held weakly so the map does not keep them alive, keyed by an
     * integer.
     */
    public static Map<Integer, WeakReference<ILiveProvider>> providerMap = new HashMap<>();

    protected LiveRoomParams liveRoomParams;
    protected LiveParams params;
    protected int uuId;
    protected boolean isCloneSelf;
    protected long onStartTime;
    /**
     * Static, so the 1300 ms window in onNewIntent spans every instance of this class.
     */
    protected static long lastOnCreateTime;

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        uuId = hashCode();
        params = getIntentParams(getIntent());
        // An empty tab name defaults to the chat tab.
        if (TextUtils.isEmpty(params.getTabName())) {
            params.setTabName("聊天");
        }
        if (savedInstanceState != null && !BaseActivity.isReStart){
            finish();
            // Full screen is switched off for the relaunched room.
            params.setOpenFullScreen(false);
            LiveLauncher.toLiveActivity(this, params);
            return false;
        } else {
            lastOnCreateTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * Falls back to an empty LiveParams, so callers never receive null.
     */
    private LiveParams getIntentParams(Intent intent) {
        LiveParams params = ParamsUtil.getSerializable(intent, LiveParams.class);
        if (params == null) {
            params = new LiveParams();
        }
        return params;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LiveParams params = getIntentParams(intent);
        long nowTime = System.currentTimeMillis();
        long s = nowTime - lastOnCreateTime;
        // Example: a room created at time t ignores a new intent at t + 500 ms but is replaced by
        // one at t + 2000 ms. If the clock reads at or before lastOnCreateTime, the window check
        // is skipped and the intent is handled.
        if (nowTime > lastOnCreateTime && s < 1300) {
            return;
        }
        lastOnCreateTime = nowTime;
        // Marks that this instance is finishing in order to open its replacement.
        isCloneSelf = true;
        finish();
        LiveLauncher.toLiveActivity(this, params);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    protected boolean getStatusBarDarkFont() {
        return false;
    }
}
