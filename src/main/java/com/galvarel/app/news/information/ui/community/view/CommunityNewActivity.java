/*
 * Reuses the publish screen from PublishArticleActivity with video allowed and the title field
 * hidden, and adds an optional target circle read from the launch extras. Publishing needs text or
 * a chosen video. It uploads first through uploadThen, then sends the post with the resulting
 * video URL and the circle id. On success the returned post is broadcast and the screen closes; on
 * failure the screen stays open and shows the server's message.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.home.view.PublishArticleActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Writes a community post (text and an optional video), in the circle it was opened from if any.
 * The published post is announced on "key_author_replay_tie" so open lists can show it.
 */
@Route(path = "/INFORMATION/CommunityNewActivity")
public class CommunityNewActivity extends PublishArticleActivity {

    private final CommunityHttpApi communityHttpApi = new CommunityHttpApi();
    private String circleId;

    /**
     * Opens without a circle, so circleId stays null and the post is sent with an empty circle id.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CommunityNewActivity.class));
    }

    public static void start(Activity activity, long circleId, String circleName, String circleIcon) {
        Intent intent = new Intent(activity, CommunityNewActivity.class);
        // The circle id is stored as a string, matching the getStringExtra call in initView.
        intent.putExtra("circleId", String.valueOf(circleId));
        intent.putExtra("circleName", circleName);
        intent.putExtra("circleIcon", circleIcon);
        activity.startActivity(intent);
    }

    @Override
    protected boolean withVideo() {
        return true;
    }

    @Override
    protected String getPageTitle() {
        return "发帖";
    }

    @Override
    protected void initView() {
        super.initView();
        circleId = getIntent().getStringExtra("circleId");
        String circleName = getIntent().getStringExtra("circleName");
        etTitle.setVisibility(View.GONE);
        TextView tvCircle = findViewById(R.id.tvCircle);
        // The circle label is hidden when no circle name was passed, for example when the screen
        // is opened through start(Context).
        tvCircle.setVisibility(TextUtils.isEmpty(circleName) ? View.GONE : View.VISIBLE);
        tvCircle.setText("发布到圈子：" + circleName);
    }

    @Override
    protected void onPublishClick() {
        String content = etContent.getText().toString().trim();
        // Trimmed text or a selected video is enough on its own. Whitespace-only text with no
        // video is rejected before any upload starts.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(videoPath)) {
            showToastMsgShort("请输入内容");
            return;
        }
        // The loading dialog stays up across both the upload and the publish request. It is hidden
        // in both outcomes of the publish callback.
        showDialogLoading();
        // uploadThen hands over the uploaded video's URL, which goes straight to publishPost. A
        // null circle id is sent as an empty string.
        uploadThen(videoUrl -> communityHttpApi.publishPost(content, circleId == null ? "" : circleId, videoUrl,
                new LifecycleCallback<CommunityPost>(this) {
                    @Override
                    public void onSuccess(CommunityPost post) {
                        hideDialogLoading();
                        // A null post still counts as success: the screen closes, but nothing is
                        // broadcast.
                        if (post != null) {
                            LiveEventBus.get("key_author_replay_tie", CommunityPost.class).post(post);
                        }
                        showToastMsgShort("发布成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        hideDialogLoading();
                        // Falls back to a fixed message when the server gives none. The screen
                        // stays open, so the user can publish again.
                        showToastMsgShort(TextUtils.isEmpty(errMsg) ? "发布失败" : errMsg);
                    }
                }));
    }
}
