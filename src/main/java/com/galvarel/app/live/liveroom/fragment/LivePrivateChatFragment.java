/*
 * Hosts the private-chat web page inside WebNavFragment. newInstance packs a URL with back and
 * swipe-back turned off, while initData loads the link from AnchorDetailConfig.getPrivateLink().
 * loadUrl falls back to that link whenever it is given an empty URL. initView paints the activity
 * content background with a skin colour.
 */
package com.galvarel.app.live.liveroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.github.zalsabex.support.content.res.SkinCompatResources;
import com.galvarel.app.base.baselib.web.WebNavFragment;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.config.anchor.AnchorDetailConfig;
import com.galvarel.app.live.R;

public class LivePrivateChatFragment extends WebNavFragment {
    private PlaceholderView placeholder_web;

    public static LivePrivateChatFragment newInstance(String url) {
        LivePrivateChatFragment chatFragment = new LivePrivateChatFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_WEB_BACK", false);
        bundle.putBoolean("KEY_WEB_SWIPE_BACK", false);
        bundle.putString("KEY_WEB_URL", url);
        chatFragment.setArguments(bundle);
        return chatFragment;
    }

    @Override
    protected void initView() {
        super.initView();

        // This targets the hosting activity's content root, so the whole activity background
        // changes, not just this fragment.
        ViewGroup view = (ViewGroup) getPageActivity().getWindow().findViewById(android.R.id.content);
        view.setBackgroundColor(SkinCompatResources.getColor(getContext(), R.color.skin_ffffff_181920));
    }

    @Override
    protected void initData() {
        super.initData();

        // The placeholder is looked up here, so getPlaceholderView returns null until initData has
        // run.
        placeholder_web = findViewById(R.id.placeholder_web);
        String url = AnchorDetailConfig.getPrivateLink();

        setWebUrl(url);
        loadUrl(url);
    }

    @Override
    protected boolean isShowBackIcon() {
        return false;
    }

    @Override
    protected boolean isOverridePage() {
        return true;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder_web;
    }

    @Override
    public void loadUrl(@Nullable String url) {
        // An empty URL falls back to the configured private link. If that is empty too, nothing is
        // loaded and the stored web URL stays unchanged.
        if (TextUtils.isEmpty(url)) {
            url = AnchorDetailConfig.getPrivateLink();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The URL is recorded before the checkEnableLoad gate, so it is kept even when loading is
        // not allowed right now.
        setWebUrl(url);
        if (checkEnableLoad()) {
            getWebView().loadUrl(url);
        }
    }
}
