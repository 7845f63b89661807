package com.galvarel.app.news.information.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.news.information.ui.personal.adapter.TopicCommentAdapter;
import com.galvarel.app.news.information.ui.personal.bean.community.ReportAuthorReason;

import java.util.List;

/**
 * The action sheet of a comment (reply, copy, report or delete), built like the report sheet: each
 * entry is a ReportAuthorReason whose reason is the label and whose entity is the comment; the rows
 * are TopicCommentAdapter's (a tap flashes before it is handled).
 */
public class TopicCommentDialog extends TipOffDialog {

    public TopicCommentDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected BaseQuickAdapter<ReportAuthorReason, ?> createAdapter(List<ReportAuthorReason> data) {
        return new TopicCommentAdapter(data);
    }
}
