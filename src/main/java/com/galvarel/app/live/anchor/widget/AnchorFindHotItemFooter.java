/*
 * Footer row for a hot item that shows comment and like counts and has three icon buttons. init
 * inflates the layout into this LinearLayout and routes icon clicks to onClick, which dispatches
 * by view id to the nested OnClickListener if one is set. setData fills the counts and copies the
 * like flag into the selected state of the like icon and its text.
 */
package com.galvarel.app.live.anchor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvarel.app.live.R;

public class AnchorFindHotItemFooter extends LinearLayout implements View.OnClickListener {


    private ImageView ivComment,ivLike,ivShare;
    private TextView tvComment,tvLike,tvShare;

    /**
     * Each constructor chains to the three-argument form, which is the only one that calls init.
     */
    public AnchorFindHotItemFooter(Context context) {
        this(context,null);
    }

    public AnchorFindHotItemFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AnchorFindHotItemFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_item_anchor_footer,this);
        ivComment = findViewById(R.id.ivComment);
        tvComment = findViewById(R.id.tvComment);
        ivLike = findViewById(R.id.ivLike);
        tvLike = findViewById(R.id.tvLike);
        ivShare = findViewById(R.id.ivShare);
        tvShare = findViewById(R.id.tvShare);

        // Only the three icons get click handling; the text views do not.
        ivComment.setOnClickListener(this);
        ivLike.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }

    public void setData(AnchorFindHotItemFooter.Data data){
        tvComment.setText(data.getComment());
        tvLike.setText(data.getLike());
        // The like icon and the like count take the same selected flag from data.isLike.
        ivLike.setSelected(data.isLike);
        tvLike.setSelected(data.isLike);
    }

    public static  class Data{
        private boolean isLike;
        public String getComment() {
            throw null;
        }
        public String getLike() {
            throw null;
        }
    }

    @Override
    public void onClick(View v) {
        // The id is checked in an if chain; a click on any other id, or with no listener set, does
        // nothing.
        int id = v.getId();
        if(R.id.ivComment == id){
            if(onClickListener != null){
                onClickListener.onCommentClick(v);
            }
        } else if(R.id.ivLike == id){
            if(onClickListener != null){
                onClickListener.onLikeClick(v);
            }
        } else if(R.id.ivShare == id){
            if(onClickListener != null){
                onClickListener.onShareClick(v);
            }
        }
    }

    /**
     * Inside this class this interface hides View.OnClickListener, so the field and setter below
     * use this type, and the setter overloads View's setOnClickListener rather than replacing it.
     */
    public interface OnClickListener{
        void onCommentClick(View v);
        void onLikeClick(View v);
        void onShareClick(View v);
    }
    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
