/*
 * Builds its row in code instead of XML: a weighted text column with a two-line title and a
 * smaller info line, and a fixed-size cover on the right. All sizes go through the dp helper.
 * setDetailData fills the views from an InfoNews and hides the cover when it has no image URL, and
 * a tap on the whole row goes to the listener if one is set.
 */
package com.galvarel.app.news.information.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.app.base.common.utils.CommondUtil;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.base.information.data.InfoNews;

/**
 * A plain news row (no special layout): title and, below it, the comment count and date, with the
 * cover picture on the right. A tap goes to the OnFaceClickListener.
 */
public class InfoNoSpecialView extends LinearLayout {

    private final TextView tvTitle;
    private final TextView tvInfo;
    private final ImageView ivCover;
    private OnFaceClickListener onFaceClickListener;

    public InfoNoSpecialView(Context context) {
        this(context, null);
    }

    public InfoNoSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Sizes are converted once at construction, so 12 dp at density 3.0 gives 36 px.
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setMaxLines(2);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvInfo = new TextView(context);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvInfo.setPadding(0, dp(8), 0, 0);
        texts.addView(tvTitle);
        texts.addView(tvInfo);
        // A width of 0 with weight 1 makes the text column take all the space left after the cover
        // and its margin.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivCover = new ImageView(context);
        ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is fixed at 112 x 74 dp, and CENTER_CROP fills it by cropping pictures with
        // other proportions.
        LayoutParams coverParams = new LayoutParams(dp(112), dp(74));
        coverParams.leftMargin = dp(12);
        coverParams.gravity = Gravity.CENTER_VERTICAL;
        addView(ivCover, coverParams);
        setOnClickListener(v -> {
            if (onFaceClickListener != null) {
                onFaceClickListener.onFaceClick();
            }
        });
    }

    private int dp(int value) {
        // The cast truncates toward zero, so 12 dp at density 1.5 gives 18 px and any fraction is
        // dropped.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setDetailData(InfoNews item) {
        tvTitle.setText(CommondUtil.fitEmpty(item.getTitle()));
        // The count prefix appears only for a positive count, so at zero the line shows just the
        // date; two spaces separate the count from the date.
        String count = item.getCommentCount() > 0 ? CommondUtil.commentCount(item.getCommentCount(), getContext()) + "评论  " : "";
        tvInfo.setText(count + CommondUtil.fitEmpty(item.getShowDate()));
        boolean hasCover = !TextUtils.isEmpty(item.getImgUrl());
        // Visibility is set on every bind, so a reused view that showed a cover hides it for an
        // item without one.
        ivCover.setVisibility(hasCover ? VISIBLE : GONE);
        if (hasCover) {
            ImgLoadUtil.loadWrapRectangle(getContext(), item.getImgUrl(), ivCover);
        }
    }

    public void setOnFaceClickListener(OnFaceClickListener onFaceClickListener) {
        this.onFaceClickListener = onFaceClickListener;
    }

    public interface OnFaceClickListener {
        void onFaceClick();
    }
}
