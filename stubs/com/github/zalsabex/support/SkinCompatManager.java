// Stand-in for skin-support's SkinCompatManager: set up once from the Application; switches between skins. Only the
// default skin (the app's own resources) exists here: loading a skin package reports failure and keeps it.
package com.github.zalsabex.support;

import android.app.Application;
import android.content.Context;

import com.github.zalsabex.support.app.SkinLayoutInflater;
import com.github.zalsabex.support.utils.SkinPreference;

import java.util.ArrayList;
import java.util.List;

public class SkinCompatManager {

    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private Context context;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final List<Object> strategies = new ArrayList<>();

    public static SkinCompatManager withoutActivity(Application application) {
        INSTANCE.context = application.getApplicationContext();
        SkinPreference.init(application);
        return INSTANCE;
    }

    public static SkinCompatManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addStrategy(Object strategy) {
        strategies.add(strategy);
        return this;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    /**
     * Restores the skin saved last time; a saved skin package cannot be loaded, so the default skin stays.
     */
    public void loadSkin() {
        String name = SkinPreference.getInstance().getSkinName();
        if (!name.isEmpty()) {
            loadSkin(name, null, 0);
        }
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        SkinPreference.getInstance().setSkinName("");
        if (listener != null) {
            listener.onFailed("skin package not available: " + skinName);
        }
    }

    public void restoreDefaultTheme() {
        SkinPreference.getInstance().setSkinName("");
    }

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }
}
