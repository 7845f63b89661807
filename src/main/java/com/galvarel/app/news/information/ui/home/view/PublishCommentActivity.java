/*
 * Reads news_id, reply_id and type from the starting intent and keeps a live character counter. On
 * publish, the text goes through CheckInspectionManager before CommentVM.comment is called. The
 * answer comes back through the publishcommentresbean LiveData observed in bindEvent. onPublished
 * then re-enables the button and, on success, hands the created comment back and closes.
 */
package com.galvarel.app.news.information.ui.home.view;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.bean.PublishCommentResBean;
import com.galvarel.app.news.information.ui.home.vm.CommentVM;
import com.galvarel.app.news.information.utils.CheckInspectionManager;

/**
 * Writes a comment on a news item or post (news_id), or a reply to a comment (reply_id). The text
 * is checked for flagged words first; the saved comment goes back as "return_data" with result
 * code 1001. type is the comment type sent to the server (1 news, 2 post).
 */
public class PublishCommentActivity extends SystemBarActivity {

    /**
     * A custom result code that the caller checks for, distinct from RESULT_OK.
     */
    private static final int RESULT_PUBLISHED = 1001;
    /**
     * Used as the limit shown in the counter text, so 37 characters show as 37/500.
     */
    private static final int MAX_LENGTH = 500;

    private CommonTitleBar commonTitleBar;
    private EditText etComment;
    private TextView tvCount;
    private TextView tvPublish;
    private CommentVM commentVM;
    private String newsId;
    private String replyId;
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_comment;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        newsId = intent.getStringExtra("news_id");
        replyId = intent.getStringExtra("reply_id");
        // The type defaults to 1 when the extra is missing.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected void initVM() {
        super.initVM();
        commentVM = getViewModel(CommentVM.class);
    }

    @Override
    protected void initView() {
        commonTitleBar = findViewById(R.id.commonTitleBar);
        etComment = findViewById(R.id.etComment);
        tvCount = findViewById(R.id.tvCount);
        tvPublish = findViewById(R.id.tvPublish);
        // A reply_id equal to news_id counts as a top-level comment, so the title reads 写评论 unless
        // a distinct reply target is given.
        commonTitleBar.setCenterTitle(TextUtils.isEmpty(replyId) || replyId.equals(newsId) ? "写评论" : "回复");
        // Called once here so the counter and button are right before any typing; afterTextChanged
        // keeps them current afterwards.
        showCount();
    }

    @Override
    protected void bindEvent() {
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                finish();
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
            }
        });
        tvPublish.setOnClickListener(v -> publish());
        // Observed with this activity as lifecycle owner, so results are delivered only while it
        // is active.
        commentVM.publishcommentresbean.observe(this, this::onPublished);
    }

    @Override
    protected void initData() {
    }

    private void showCount() {
        // length counts raw characters including spaces, while the button uses trimmed text, so
        // typing only spaces raises the count but leaves publishing disabled.
        tvCount.setText(etComment.length() + "/" + MAX_LENGTH);
        tvPublish.setEnabled(etComment.getText().toString().trim().length() > 0);
    }

    private void publish() {
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastMsgShort("请输入评论内容");
            return;
        }
        // Comment type 2 maps to the post inspection category, and any other value maps to the
        // headline one.
        String inspectionType = type == 2 ? InspectionType.CMS_POST : InspectionType.HEADLINE_POST;
        CheckInspectionManager.getInstance().checkInspection(2, content, inspectionType, this, new CheckInspectionManager.InsCallBack() {
            @Override
            public void onEmpty(int code) {
                // Only code 200 goes on to the server. The button stays disabled until
                // onPublished, which blocks a second submit while the request is pending.
                if (code == 200) {
                    tvPublish.setEnabled(false);
                    // A missing reply id is sent as an empty string, and the type is sent as text.
                    commentVM.comment(replyId == null ? "" : replyId, content, newsId, String.valueOf(type));
                }
            }

            @Override
            public void onSuccess(SpannableString searchContent) {
                // The text is replaced with the marked-up version from the check and the cursor
                // moves to the end; nothing is published on this path.
                etComment.setText(searchContent);
                etComment.setSelection(etComment.length());
            }
        });
    }

    private void onPublished(LiveDataResult<PublishCommentResBean> result) {
        // The button is re-enabled first so the user can retry after any outcome, including a null
        // result.
        tvPublish.setEnabled(true);
        if (result == null) {
            return;
        }
        // A success without data is treated as a failure and shows the server's error message.
        if (!result.isSuccessed() || result.getData() == null) {
            showToastMsgShort(result.getErrorMsg());
            return;
        }
        Intent data = new Intent();
        data.putExtra("return_data", result.getData());
        setResult(RESULT_PUBLISHED, data);
        finish();
    }
}
