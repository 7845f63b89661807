/*
 * Emoji picker panel: it inflates a paged banner whose pages each show a ten-column grid of emoji
 * strings, with a delete icon laid over the bottom right. Clicking an emoji or the delete icon
 * goes to a listener set by the host if there is one. Otherwise the panel edits whichever bound
 * EditText has focus, inserting at its selection start or removing one or two chars before it.
 * EditTexts are bound through bindEditText and held only weakly. The first page to be laid out
 * places the delete icon and resizes the banner once its grid has a measured height.
 */
package com.galvarel.app.base.baselib.widget.chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.zalsabex.supportappcompat.widget.SkinCompatFrameLayout;
import com.galvarel.app.base.baselib.base.recycler.decorate.GridItemSpaceDecoration;
import com.galvarel.app.base.baselib.data.EmojiData;
import com.galvarel.app.base.baselib.data.EmojiDataProvider;
import com.galvarel.app.base.baselib.utils.SubStringUtil;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.baselib.R;
import com.syvovan.banner.BannerView;
import com.syvovan.banner.holder.BannerHolderCreator;
import com.syvovan.banner.holder.BaseBannerHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class EmojiLayout extends SkinCompatFrameLayout {
    private BannerView<EmojiData> bannerView;
    private ImageView ivDelete;
    /**
     * Weak references let bound EditTexts be collected along with their screens; cleared entries
     * are skipped on lookup but stay in the list.
     */
    private List<WeakReference<EditText>> references = new ArrayList<>();
    private OnEmojiClickListener emojiClickListener;
    /**
     * When set, this replaces the default delete handling in initView entirely, so the focused
     * EditText is not touched.
     */
    private View.OnClickListener deletClickListner;

    public EmojiLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //添加自定义删除按钮的点击监听以及表情点击的监听事件
    public void setOnEmojiDeleteClickListener(View.OnClickListener l) {
        this.deletClickListner = l;
    }

    public void setOnEmojiClickListener(OnEmojiClickListener l){
        this.emojiClickListener=l;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_emoji, this, true);
        ivDelete = findViewById(R.id.emoji_delete);
        bannerView = findViewById(R.id.bannerView);
        // Every page is built by BannerHolder from one EmojiData item of the provider's page list.
        bannerView.setPages(EmojiDataProvider.providerEmojiData(), new BannerHolderCreator<EmojiData, BaseBannerHolder<? super EmojiData>>() {
            @Override
            public BaseBannerHolder<? super EmojiData> onCreateBannerHolder() {
                return new BannerHolder();
            }
        });
        //删除按键添加事件监听
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deletClickListner!=null){
                    deletClickListner.onClick(v);
                }else{
                    // With no focused bound EditText, the default delete does nothing.
                    EditText editText = getFocusEditText();
                    if (editText != null) {
                        try {
                            int selectionStart = editText.getSelectionStart();
                            Editable editableText = editText.getEditableText();
                            if (editableText != null) {
                                // If the two chars before the cursor form a listed emoji, both are
                                // removed so a two-char emoji is not left half deleted; otherwise
                                // one char is removed. At cursor position zero, delete throws, the
                                // catch absorbs it, and the text is unchanged.
                                if (isEndWithEmoji(SubStringUtil.subString(editableText.toString(), selectionStart))) {
                                    editableText.delete(selectionStart - 2, selectionStart);
                                } else {
                                    editableText.delete(selectionStart - 1, selectionStart);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds each non-null EditText that is not already bound, comparing by identity; a null array
     * is ignored. Binding order decides which one getFocusEditText checks first.
     */
    public void bindEditText(EditText... editText) {
        if (references == null) {
            references = new ArrayList<>();
        }
        if (editText != null) {
            for (EditText et : editText) {
                if (et != null && !hasContain(et)) {
                    references.add(new WeakReference<>(et));
                }
            }
        }

    }

    /**
     * Returns the first bound EditText that is still alive and has focus, or null when none does.
     */
    private EditText getFocusEditText() {
        if (references != null) {
            for (WeakReference<EditText> weakReference : references) {
                if (weakReference != null && weakReference.get() != null) {
                    if (weakReference.get().hasFocus()) {
                        return weakReference.get();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Compares by identity against live references only, so a collected entry never matches.
     */
    private boolean hasContain(EditText editText) {
        if (editText != null && references != null) {
            for (WeakReference<EditText> weakReference : references) {
                if (weakReference != null && weakReference.get() != null) {
                    if (editText == weakReference.get()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Builds one banner page as a ten-column grid of that page's emoji strings.
     */
    class BannerHolder implements BaseBannerHolder<EmojiData> {

        @Override
        public int getHolderResId() {
            return R.layout.holder_banner_emoji;
        }

        @Override
        public void onBindData(View view, EmojiData data) {
            if (view == null || data == null) {
                return;
            }
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
            GridLayoutManager layoutManeger = new GridLayoutManager(view.getContext(), 10);
            recyclerView.setLayoutManager(layoutManeger);
            // Passes the column count of ten and three 8dp sizes to GridItemSpaceDecoration.
            recyclerView.addItemDecoration(new GridItemSpaceDecoration(10, ViewUtils.dp2px(8), ViewUtils.dp2px(8), ViewUtils.dp2px(8)));
            EmojiItemAdapter adapter = new EmojiItemAdapter(view.getContext(), data.getData());
            recyclerView.setAdapter(adapter);
            // Posted so the grid has been laid out and getHeight returns its measured size.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ivDelete == null) {
                            return;
                        }
                        // The tag marks the sizing as done, so only the first page to run this
                        // moves the icon and the banner. For example, with a 600px grid, a 60px
                        // icon and 7dp as 21px, topMargin is 519px and the icon's bottom sits 21px
                        // above the grid height. The banner becomes the grid height plus 30dp.
                        if (ivDelete.getTag() == null) {
                            ivDelete.setTag(true);
                            // The cast requires the icon's parent to give FrameLayout params; a
                            // mismatch throws and is caught below.
                            FrameLayout.LayoutParams params = (LayoutParams) ivDelete.getLayoutParams();
                            params.gravity = Gravity.RIGHT;
                            params.topMargin = recyclerView.getHeight() - ivDelete.getHeight() - ViewUtils.dp2px(7);
                            ivDelete.setLayoutParams(params);

                            ViewGroup.LayoutParams bannerlayoutParams = bannerView.getLayoutParams();
                            bannerlayoutParams.height = recyclerView.getHeight() + ViewUtils.dp2px(30);
                            bannerView.setLayoutParams(bannerlayoutParams);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onPageClick(View view, int position, EmojiData data) {
        }
    }

    /**
     * Grid adapter for one page. A click goes to emojiClickListener if one is set; otherwise the
     * emoji is inserted into the focused bound EditText.
     */
    class EmojiItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private Context mContext;

        public EmojiItemAdapter(Context context, @Nullable List<String> data) {
            super(R.layout.holder_banner_emoji_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, final String s, int pos) {
            // A null item is shown and inserted as an empty string.
            final String data = s == null ? "" : s;
            helper.setText(R.id.tvChatEmoji, data);
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(emojiClickListener!=null){
                        emojiClickListener.onClick(data);
                    }else{//默认的
                        EditText editText = getFocusEditText();
                        if (editText != null) {
                            try {
                                // Inserts at the selection start, so a selected range is kept and
                                // the emoji goes before it.
                                int selectionEnd = editText.getSelectionStart();
                                Editable editableText = editText.getEditableText();
                                if (editableText != null) {
                                    editableText.insert(selectionEnd, data);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     *  表情点击监听
     */
    public interface OnEmojiClickListener {
        void onClick(String value);
    }


    /**
     * Takes the last two chars of the given text and reports whether
     * EmojiDataProvider.providerEmoji() lists them. Text that is null or shorter than two chars
     * throws inside the try, and the method returns false.
     */
    private boolean isEndWithEmoji(String emoji) {
        try {
            List<String> list = EmojiDataProvider.providerEmoji();
            String realEmoji = TextUtils.substring(emoji, emoji.length() - 2, emoji.length());
            return list.contains(realEmoji);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
