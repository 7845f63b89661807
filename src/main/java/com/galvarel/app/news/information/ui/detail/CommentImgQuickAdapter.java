package com.galvarel.app.news.information.ui.detail;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvarel.app.base.common.utils.ImgLoadUtil;
import com.galvarel.app.news.R;

import java.util.List;

/**
 * The pictures of a comment, one to three in a row: one picture is shown large, more share the row.
 */
public class CommentImgQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int span = 1;

    public CommentImgQuickAdapter(@Nullable List<String> data) {
        super(R.layout.item_comment_img, data);
    }

    /**
     * Sets the pictures and a grid with as many columns as pictures (at most three).
     */
    public void autoFit(RecyclerView recyclerView, List<String> imgs) {
        span = Math.max(1, Math.min(3, imgs == null ? 1 : imgs.size()));
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), span));
        setNewData(imgs);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int pos) {
        ImageView iv = helper.getView(R.id.iv_comment_img);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        float density = iv.getResources().getDisplayMetrics().density;
        params.height = (int) ((span == 1 ? 180 : 100) * density);
        iv.setLayoutParams(params);
        ImgLoadUtil.loadWrapSquare(mContext, item, iv);
    }
}
