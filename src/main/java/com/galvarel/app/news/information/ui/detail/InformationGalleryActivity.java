/*
 * Shows a list of picture URLs in a ViewPager, one page per picture, with an index/total label and
 * an optional share button. getIntentData reads the list, the start index and the share flag.
 * initView builds the pages, and initData clamps the index and jumps to it. Page changes then keep
 * index in step, so the label and share always use the visible picture. Tapping a picture or the
 * back icon closes the screen.
 */
package com.galvarel.app.news.information.ui.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.sharesdk.InfoShareDialog;
import com.galvarel.app.base.common.sharesdk.ShareSdkParamBean;
import com.galvarel.app.news.R;

import java.util.ArrayList;

/**
 * Full-screen pictures of a news item, post or avatar, swiped one by one, opened at IMG_INDEX.
 * Unless HIDDEN_SHARE is set, the picture can be shared with the item's texts (TITLE, TITLE_URL,
 * TEXT, URL, ID, SHARE_URL_TYPE).
 */
@Route(path = "/INFORMATION/InformationGalleryActivity")
public class InformationGalleryActivity extends SystemBarActivity {

    private ViewPager vpImages;
    private TextView tvIndex;
    private TextView tvShare;
    /**
     * Starts empty, so a missing IMG_ARRAY gives a pager with no pages and an empty label.
     */
    private ArrayList<String> imgs = new ArrayList<>();
    private int index;
    private boolean hiddenShare;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_information_gallery;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        ArrayList<String> list = getIntent().getStringArrayListExtra("IMG_ARRAY");
        if (list != null) {
            imgs = list;
        }
        index = getIntent().getIntExtra("IMG_INDEX", 0);
        hiddenShare = getIntent().getBooleanExtra("HIDDEN_SHARE", false);
    }

    @Override
    protected void initView() {
        vpImages = findViewById(R.id.vpImages);
        tvIndex = findViewById(R.id.tvIndex);
        tvShare = findViewById(R.id.tvShare);
        // Relies on getIntentData having run before initView, since hiddenShare is read here.
        tvShare.setVisibility(hiddenShare ? View.GONE : View.VISIBLE);
        ImagesAdapter adapter = new ImagesAdapter(imgs, getLayoutInflater(), this);
        adapter.setOnClickListener((view, position) -> finish());
        vpImages.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                index = position;
                showIndex();
            }
        });
        tvShare.setOnClickListener(v -> share());
    }

    @Override
    protected void initData() {
        // An out-of-range start index, such as 7 for five pictures or any negative value, falls
        // back to the first picture.
        if (index < 0 || index >= imgs.size()) {
            index = 0;
        }
        // false jumps straight to the page without the scroll animation.
        vpImages.setCurrentItem(index, false);
        showIndex();
    }

    private void showIndex() {
        // The label counts from one: index 2 of five pictures reads 3/5.
        tvIndex.setText(imgs.isEmpty() ? "" : (index + 1) + "/" + imgs.size());
    }

    private void share() {
        if (imgs.isEmpty()) {
            return;
        }
        // An empty or missing title is sent as an empty string, while the other texts are passed
        // as read, null included. The picture shared is the one on screen.
        String title = getIntent().getStringExtra("TITLE");
        ShareSdkParamBean bean = new ShareSdkParamBean(TextUtils.isEmpty(title) ? "" : title,
                getIntent().getStringExtra("TITLE_URL"), getIntent().getStringExtra("TEXT"), imgs.get(index),
                getIntent().getStringExtra("URL"), getIntent().getStringExtra("ID"), getIntent().getStringExtra("SHARE_URL_TYPE"));
        new InfoShareDialog(this, bean).show();
    }
}
