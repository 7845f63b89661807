/*
 * Sends a tapped banner to the matching screen. The item overload rewrites one type combination,
 * stores the item and passes its fields to the main overload. The main overload picks a
 * destination from the string relateType: news, a user profile, match detail, material, a web page
 * or browser, a live room, mission details behind a login check, a topic, or an external app
 * opened through a custom URL scheme. Any relateType it does not list, such as "6", does nothing.
 */
package com.galvarel.app.base.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.data.live.CommonBannerInfo;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.base.launcher.LiveLauncher;
import com.galvarel.app.base.launcher.entity.LiveParams;

import java.util.List;

public class BannerClickManager {

    /**
     * Keeps the last banner passed to the item overload; the string overloads do not update it.
     */
    private static CommonBannerInfo commonBannerInfo;

    public static void bannerJump(final Activity activity, CommonBannerInfo item) {
        if (item == null) {
            return;
        }
        // Relate type 9 with transit 3 is rewritten to the in-app web view (relate type 5,
        // redirect type 1), so such banners open their link as a page instead of a topic. The
        // passed item itself is changed.
        if (item.getRelateType().equals("9") && item.getTransit().equals("3")) {
            item.setRelateType("5");
            item.setRedirectType("1");
        }
        commonBannerInfo = item;
        bannerJump(activity, item.getRelateType(), item.getRedirectType(),
                item.getLink(), item.getSportType(), item.getMediaType(), item.getTitle());
    }

    public static void bannerJump(final Activity activity, final String relateType, final String redirectType, final String link, final String sportType, final String mediaType) {
        // Passes an empty title, which the web view branch shows as an empty page title.
        bannerJump(activity, relateType, redirectType, link, sportType, mediaType, "");
    }

    public static void bannerJump(final Activity activity, final String relateType, final String redirectType, final String link, final String sportType, final String mediaType, final String title) {
        if ("1".equals(relateType)) {
            String routerUrl;
            // Media type "1" opens the general information detail. Any other media type opens the
            // text detail, which uses its Lollipop variant on API 21 and below.
            if ("1".equals(mediaType)) {
                routerUrl = "/INFORMATION/InformationDetailActivity";
            } else {
                if (Build.VERSION.SDK_INT > 21) {
                    routerUrl = "/INFORMATION/NewsTextDetailActivity";
                } else {
                    routerUrl = "/INFORMATION/NewsTextDetailActivityLollipop";
                }
            }
            ARouter.getInstance().build(routerUrl)
                    .withString("NEWS_ID", link)
                    .withBoolean("NEWS_TYPE", true)
                    .withString("IS_REVIEW", "2")
                    .navigation();
        } else if ("2".equals(relateType)) {
            ARouter.getInstance().build("/USER/PersonalHomepageActivity")
                    .withString("userId", link)
                    .withInt("type", 3)
                    .navigation();
        } else if ("3".equals(relateType)) {
            if (!TextUtils.isEmpty(sportType)) {
                // Both link and sportType are converted to ints for the match screen. An empty
                // sport type skips navigation entirely.
                RouterIntent.startMatchDetailActivity(activity, StringParser.toInt(link), StringParser.toInt(sportType), "有料");
            }
        } else if ("4".equals(relateType)) {
            MaterialDetailParams params = new MaterialDetailParams();
            params.setId(link);
            ARouter.getInstance().build("/INFORMATION/MaterialDetailActivity").withSerializable("params", params).navigation();
        } else if ("5".equals(relateType)) {
            // Redirect type "2" hands the link to an external browser; any other value, including
            // null, opens the in-app WebActivity.
            if ("2".equals(redirectType)) {
                AppUtils.startBrowser(link);
            } else {
                WebActivity.start(activity, link, TextUtils.isEmpty(title) ? "" : title, true, 1, "关闭");
            }
        } else if ("8".equals(relateType)) {
            if (!TextUtils.isEmpty(link)) {
                LiveLauncher.toLiveActivity(activity, new LiveParams(link));
            }
        } else if ("7".equals(relateType)) {
            // A guest is sent to the login screen, and the return keeps mission details from
            // opening behind it.
            if (!LoginManager.isLogin()) {
                ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity);
                return;
            }
            ARouter.getInstance().build("/BASE/MissionDetailsActivity").withString("mediatype", mediaType).withBoolean("isShowQRCode", true).navigation(activity);
        } else if ("9".equals(relateType)) {
            if (!TextUtils.isEmpty(link)) {
                ARouter.getInstance().build("/INFORMATION/TopicDetailActivity")
                        .withString("topicId", link)
                        .withBoolean("isToFirst", true)
                        .navigation();
            }
        } else if ("10".equals(relateType)) {
            // open the authorizing app if installed, otherwise fall back to the browser
            Uri uri = Uri.parse("douqiuscheme://auth_activity");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK launches the handling app in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Starting an intent that no activity resolves would throw ActivityNotFoundException,
            // so the resolver is asked first and the link goes to the browser when no app claims
            // the scheme.
            boolean exist = checkUrlScheme(intent, activity);
            if (exist) {
                activity.startActivity(intent);
            } else {
                AppUtils.startBrowser(link);
            }
        }
    }

    private static boolean checkUrlScheme(Intent intent, Activity activity) {
        final PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        // An empty result means no installed activity handles the intent.
        return apps.isEmpty() ? false : true;
    }
}
