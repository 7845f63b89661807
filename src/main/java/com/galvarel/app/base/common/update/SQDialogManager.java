/*
 * Decides whether to start SQDownloadActivity after a remote status check, and with which type
 * code. getShuoQiuStatus checks a stored flag, calls UpdateApi, and passes a non-null result to
 * checkOptions. checkOptions stops when the open flag is 0 or a matching package is installed.
 * Image paths ending in .svg or .svga are parsed with SVGAParser, .gif, .png and .jpg are
 * preloaded with Glide, and any other path starts the activity at once. The code passed is 2 after
 * SVGA parsing, 1 after a Glide preload, and 0 for no image or a failed load.
 */
package com.galvarel.app.base.common.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvarel.app.base.common.activity.SQDownloadActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.data.VersionSQ;
import com.galvarel.app.base.common.utils.SpUtil;
import com.zalmebex.sncomponent.loglib.Logan;
import com.zalmebex.sncomponent.svgalib.SVGAParser;
import com.zalmebex.sncomponent.svgalib.SVGAVideoEntity;

import java.net.URL;
import java.util.List;

public class SQDialogManager {
    /**
     * A call with a null activity, or with the stored flag false, only stores true and returns, so
     * the remote check runs on a later call.
     */
    public static void getShuoQiuStatus(final AppCompatActivity activity) {
        if (activity == null || !SpUtil.getBoolean("SP_COMMON_SQ_CHECK")) {
            SpUtil.put("SP_COMMON_SQ_CHECK", true);
            return;
        }
        // onFailed is empty, so a failed request shows nothing and starts nothing.
        new UpdateApi().getShuoQiuStatus(new LifecycleCallback<VersionSQ>(activity) {
            @Override
            public void onSuccess(VersionSQ data) {
                if (data == null) {
                    return;
                }
                checkOptions(activity, data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }


    /**
     * Any null input, an open flag of 0 or an installed matching package ends the flow here, so no
     * activity is started.
     */
    private static void checkOptions(final AppCompatActivity activity, final VersionSQ data) {
        if (activity == null) {
            return;
        }
        if (data == null) {
            return;
        }
        if (data.getOpenFlag() == 0) {
            return;
        }
        if (isSqInstall(activity)) {
            return;
        }

        String imgPath = data.getImgPath();
        // The suffix tests are case-sensitive. "banner.gif" goes to Glide, while "banner.PNG" or
        // "anim.webp" fail every test and start type 0 directly.
        boolean isImg = !TextUtils.isEmpty(imgPath)
                && (imgPath.endsWith(".svg")
                || imgPath.endsWith(".svga")
                || imgPath.endsWith(".gif")
                || imgPath.endsWith(".png")
                || imgPath.endsWith(".jpg")
        );
        if (isImg) {
            // svg/svga 用 SVGA 解析，其余图片用 Glide 预加载
            if (imgPath.endsWith(".svg") || imgPath.endsWith(".svga")) {
                prepareSVG(activity, data);
            } else {
                prepareGlide(activity, data);
            }
        } else {
            SQDownloadActivity.start(activity, 0, data);
        }
    }

    private static void prepareSVG(final AppCompatActivity activity, final VersionSQ data) {
        if (data == null) {
            return;
        }
        SVGAParser parser = SVGAParser.Companion.shareParser();
        SVGAParser.Companion.shareParser().init(AppContext.getAppContext());

        URL url = null;
        try {
            // A malformed path throws here and is caught below. In that case type 0 is
            // started, as in onError.
            url = new URL(data.getImgPath());
            // Results come back through the callbacks: onComplete passes 2 and onError passes 0.
            // The parsed entity is not kept here.
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (activity != null) {
                        SQDownloadActivity.start(activity, 2, data);
                    }
                }

                @Override
                public void onError() {
                    if (activity != null) {
                        SQDownloadActivity.start(activity, 0, data);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            SQDownloadActivity.start(activity, 0, data);
        }
    }

    @SuppressLint("CheckResult")
    private static void prepareGlide(final AppCompatActivity activity, final VersionSQ data) {
        if (activity == null) {
            return;
        }
        if (data == null) {
            return;
        }
        try {
            // preload fetches the image into Glide's caches without a target view. DATA keeps the
            // source bytes on disk, so a later load of the same path can be served from the cache.
            Glide.with(activity)
                    .load(data.getImgPath())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Logan.w3("onLoadFailed");
                            if (activity != null) {
                                SQDownloadActivity.start(activity, 0, data);
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // after the type-0 start.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Logan.w3("onResourceReady");

                            if (activity != null) {
                                // Type 1 means the image finished preloading before the activity
                                // opens.
                                SQDownloadActivity.start(activity, 1, data);
                            }
                            return false;
                        }
                    })
                    .preload();
        } catch (Exception e) {
            // If building the request throws, no activity is started.
            e.printStackTrace();
        }

    }


    /**
     * Walks every installed package and returns true on the first name that contains the fixed
     * string, so any name that merely contains it also counts. An exception while listing packages
     * gives false.
     */
    public static boolean isSqInstall(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> pkgList = pm.getInstalledPackages(0);
            for (PackageInfo pi : pkgList) {
                String pn = pi.packageName;
                if (!TextUtils.isEmpty(pn) && pn.contains("com.shuoqiu.app")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
