/*
 * Builds the intents and router calls that open news screens with the extra keys those screens
 * read. For example, NEWS_ID, IS_REVIEW and CurrentPosition are read by NewsVideoDetailActivity.
 * Detail routes are picked by whether the item is a video and by the Android version. Methods that
 * need a user either check LoginManager first or open the login screen. The two result-based calls
 * use request codes 1001 for the comment editor and 3000 for login.
 */
package com.galvarel.app.news.information.ui.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galvarel.app.base.baselib.constant.RouterIntent;
import com.galvarel.app.base.baselib.web.WebActivity;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.common.sharesdk.InfoShareDialog;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.view.DKVedioTestActivity;
import com.galvarel.app.news.information.ui.home.view.PublishCommentActivity;
import com.galvarel.app.news.information.ui.personal.view.InformationPersonalActivityNew;
import com.galvarel.app.news.material.view.ui.activity.MaterialDetailActivity;
import com.galvarel.app.news.material.view.ui.activity.MaterialExpertListActivity;
import com.galvarel.app.news.material.view.ui.activity.MySubscribeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the news screens (detail, gallery, personal page, comment editor, tips) and the login
 * screen, with the extras those screens read.
 */
public class NavigateToDetailUtil {

    /**
     * Videos always use the video route. Text uses the Lollipop route on API 21 and below and the
     * normal route above it, so API 21 itself gets the Lollipop screen.
     */
    private static String detailPath(boolean isVideo) {
        if (isVideo) {
            return "/INFORMATION/InformationDetailActivity";
        }
        return Build.VERSION.SDK_INT > 21 ? "/INFORMATION/NewsTextDetailActivity" : "/INFORMATION/NewsTextDetailActivityLollipop";
    }

    public static void navigateToDetail(Context context, String id, boolean isVideo) {
        // The default review status "2" makes the detail screen treat the item as reviewed and
        // show its comments.
        navigateToDetail(context, id, isVideo, "2");
    }

    public static void navigateToDetail(Context context, String id, boolean isVideo, String reviewStatus) {
        // NEWS_TYPE is always true here.
        ARouter.getInstance().build(detailPath(isVideo))
                .withString("NEWS_ID", id)
                .withBoolean("NEWS_TYPE", true)
                .withString("IS_REVIEW", reviewStatus)
                .navigation(context);
    }

    /**
     * Opened for a result so the list can resume its video at the position the detail screen
     * returns ("CurrentPosition"); the current play position goes in under the same key.
     */
    public static void navigateToDetail(Fragment fragment, String id, boolean isVideo, long position, int requestCode) {
        // When RouterIntent gives no intent, nothing is started and the caller is not told.
        Intent intent = RouterIntent.NewsIntent(fragment.getContext(), isVideo ? 1 : 0, id);
        if (intent == null) {
            return;
        }
        intent.putExtra("NEWS_TYPE", true);
        intent.putExtra("CurrentPosition", position);
        // The result arrives in the fragment's onActivityResult with this request code.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Bullet-block jumps: 1 a news item (jumpId), 2 a web page (jumpUrl), 3 a match.
     */
    public static void jumpType(Context context, int jumpType, String jumpId, String jumpUrl, int matchId, int sportType) {
        // Type 1 always opens a non-video detail with the default review status, and an empty id
        // or URL does nothing. Jump types other than 1, 2 and 3 are ignored.
        if (jumpType == 1) {
            if (!TextUtils.isEmpty(jumpId)) {
                navigateToDetail(context, jumpId, false);
            }
        } else if (jumpType == 2) {
            if (!TextUtils.isEmpty(jumpUrl)) {
                WebActivity.start(context, jumpUrl, "", true, 1);
            }
        } else if (jumpType == 3) {
            navigateToLiveDetail(context, matchId, sportType);
        }
    }

    public static void navigateTest(Context context, String url, String imgUrl) {
        Intent intent = new Intent(context, DKVedioTestActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    /**
     * The collection list of the logged-in user; index is the tab the caller was on
     * (0 headlines, 1 community).
     */
    public static void navigateToCollect(Context context, int index) {
        // Logged-out users only get the login screen, opened without a request code, so no result
        // comes back.
        if (!LoginManager.isLogin()) {
            ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(context);
            return;
        }
        // The user id is the logged-in uid, and type is always 1.
        ARouter.getInstance().build("/USER/UserCollectionList")
                .withInt("type", 1)
                .withInt("index", index)
                .withLong("userId", LoginManager.getUid())
                .navigation(context);
    }

    public static void navigateToGalleryActivity(Context context, List<String> imgs, int position, String title,
                                                 String titleUrl, String text, String url, String id, String shareUrlType) {
        // The image list is copied into an ArrayList because the extra needs one; a null list
        // would throw in that copy.
        ARouter.getInstance().build("/INFORMATION/InformationGalleryActivity")
                .withStringArrayList("IMG_ARRAY", new ArrayList<>(imgs))
                .withInt("IMG_INDEX", position)
                .withBoolean("HIDDEN_SHARE", false)
                .withString("TITLE", title)
                .withString("TITLE_URL", titleUrl)
                .withString("TEXT", text)
                .withString("URL", url)
                .withString("ID", id)
                .withString("SHARE_URL_TYPE", shareUrlType)
                .navigation(context);
    }

    /**
     * The same gallery with sharing hidden and no share fields, as used by the video detail's
     * image taps.
     */
    public static void navigateToGalleryActivityWithoutShare(Context context, List<String> imgs, int position) {
        ARouter.getInstance().build("/INFORMATION/InformationGalleryActivity")
                .withStringArrayList("IMG_ARRAY", new ArrayList<>(imgs))
                .withInt("IMG_INDEX", position)
                .withBoolean("HIDDEN_SHARE", true)
                .navigation(context);
    }

    public static void navigateToLiveDetail(Context context, int matchId, int sportType) {
        RouterIntent.startMatchDetailActivity(context, matchId, sportType);
    }

    /**
     * The match detail opened on its tips tab.
     */
    public static void navigateToLiveDetailToTab(Context context, int matchId, int sportType) {
        RouterIntent.startMatchDetailActivity(context, matchId, sportType, "有料");
    }

    public static void navigateToMaterialDetail(Activity activity, String id) {
        // The activity must be a LifecycleOwner, or the cast throws ClassCastException.
        MaterialDetailActivity.start((androidx.lifecycle.LifecycleOwner) activity, new MaterialDetailParams(id));
    }

    public static void toMaterialDetai1WithVideo(Activity activity, String id, boolean showVideo) {
        MaterialDetailParams params = new MaterialDetailParams(id);
        params.setShowVideo(showVideo);
        MaterialDetailActivity.start((androidx.lifecycle.LifecycleOwner) activity, params);
    }

    public static void navigateToMaterialRanKing(Activity activity, int tabIndex) {
        MaterialExpertListActivity.toMaterialExpertListActivity(activity, tabIndex);
    }

    public static void navigateToMySubscribe(Context context) {
        MySubscribeActivity.goMySubscribeActivity(context, MySubscribeActivity.TYPE_NULL_DEFAULT);
    }

    public static void navigateToPerson(Context context, String userId) {
        InformationPersonalActivityNew.startActivity(context, userId, 0);
    }

    public static void navigateToUserSpace(Context context, String userId, int type) {
        InformationPersonalActivityNew.startActivity(context, userId, type);
    }

    /**
     * The comment editor; the caller's onActivityResult receives request code 1001.
     */
    public static void navigateToPublishComment(Activity activity, String newsId, String replyId, String sourceType, int type) {
        Intent intent = new Intent(activity, PublishCommentActivity.class);
        intent.putExtra("news_id", newsId);
        intent.putExtra("reply_id", replyId);
        intent.putExtra("RESOURCE_TYPE", sourceType);
        intent.putExtra("type", type);
        // The request code 1001 matches REQUEST_PUBLISH in NewsVideoDetailActivity.
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The like "pop" on a praise icon.
     */
    public static void setAnim(Context context, View view) {
        // A null view is ignored, which covers callers whose findViewById lookup found nothing.
        if (view == null) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_dianzan));
    }

    public static void showShareToast(View view, Context context, ShareSdkParamBean bean) {
        // The context must be an Activity, or the cast throws.
        new InfoShareDialog((Activity) context, bean).show();
    }

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    public static boolean isSelf(String userId) {
        // The check compares the uid's decimal text with userId. For example, uid 42 matches "42"
        // but not "042", and a logged-out state or empty id is always false.
        return LoginManager.isLogin() && !TextUtils.isEmpty(userId) && String.valueOf(LoginManager.getUid()).equals(userId);
    }

    public static void toLogin(Activity activity) {
        // Request code 3000 comes back to the activity's onActivityResult.
        ARouter.getInstance().build("/USER/LoginRegisterActivity").navigation(activity, 3000);
    }
}
