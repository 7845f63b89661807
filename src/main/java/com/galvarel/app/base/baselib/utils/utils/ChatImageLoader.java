/*
 * Preloads chat images through Glide on a worker thread and caches each drawable as a weak
 * reference keyed by its URL. load fetches every image in turn and then passes the same ItemInfo
 * to the main-thread listener; getDrawable later reads the cache for one URL. The map is static,
 * so every loader instance shares it, while the weak references let drawables be collected once
 * nothing else holds them.
 */
package com.galvarel.app.base.baselib.utils.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvarel.app.base.baselib.data.live.ChatMsgBody;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.baserx.OnRxSubListener;
import com.galvarel.app.base.common.baserx.RxScheduler;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 在子线程中同步加载聊天图片，并以弱引用缓存
 */
public class ChatImageLoader {

    /**
     * Written on the worker thread inside load and read through getDrawable.
     */
    private static Map<String, WeakReference<Drawable>> map = new HashMap<>();
    private Context context;

    public ChatImageLoader(Context context) {
        this.context = context;
    }


    /**
     * An empty list returns null without scheduling work, so callers must accept a null
     * Disposable; cancelLoad ignores null.
     */
    public Disposable load(final List<Image> list, final ItemInfo itemInfo, OnRxMainListener<ItemInfo> rxMainListener) {
        if(list.isEmpty()){
            return null;
        }
        return RxScheduler.execute(new OnRxSubListener<ItemInfo>() {
            @Override
            public ItemInfo onSubThread() throws Exception {

                for (Image image : list) {
                    if(image==null||TextUtils.isEmpty(image.getUrl())){
                        continue;
                    }

                    // A URL that is still cached is skipped, and the loop moves on to the
                    // next image in the list.
                    if (map.get(image.getUrl()) != null && map.get(image.getUrl()).get() != null) {
                        continue;
                    }

                    try {
                        // Blocks the worker thread until Glide delivers the drawable at the
                        // requested size. A failure for one image is logged and the loop moves on,
                        // so the listener still gets itemInfo.
                        Drawable drawable = Glide.with(context).asDrawable().load(image.getUrl()).submit(image.getWidth(), image.getHeight()).get();
                        if (drawable != null) {
                            map.put(image.getUrl(), new WeakReference<>(drawable));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return itemInfo;

            }
        },rxMainListener );

    }

    /**
     * Disposes only a live subscription; a null or already-disposed one is left alone.
     */
    public void cancelLoad(Disposable disposable) {
        try {
            if (disposable != null) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns null for an empty URL, a URL never cached, or one whose drawable has been collected.
     */
    public Drawable getDrawable(String url) {
        if(!TextUtils.isEmpty(url)){
            WeakReference<Drawable> reference = map.get(url);
            if(reference!=null){
                return reference.get();
            }
        }
        return null;
    }

    public static class Image {
        private String url;
        private int width;
        private int height;

        public Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return DefaultV.stringV(url);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }


    /**
     * Bundles a row's position, message and TextView; load hands this same instance back to the
     * listener unchanged.
     */
    public static class ItemInfo {
        public int position;
        public ChatMsgBody item;
        public TextView textView;

        public ItemInfo(int position) {
            this.position = position;
        }

        public ItemInfo(TextView textView, ChatMsgBody item, int position) {
            this.textView = textView;
            this.item = item;
            this.position = position;
        }
    }
}
