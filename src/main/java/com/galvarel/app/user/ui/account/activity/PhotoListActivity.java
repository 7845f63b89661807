/*
 * Shows a full-screen pager of images chosen by the caller. startActivity passes a list of image
 * strings and a starting index as extras. initView creates a PhotoListAdapter with the top and
 * bottom toolbars and attaches it to the ViewPager. initData reads the extras and calls setData,
 * which gives the list to the adapter and jumps to the index. The back view finishes the screen.
 */
package com.galvarel.app.user.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.base.user.photopreview.PhotoListAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 */
public class PhotoListActivity extends SystemBarActivity {

    private ArrayList<String> mImageArr;
    private ViewPager mViewPager;
    private PhotoListAdapter mAdapter;
    private int position = 0;

    /**
     * The "image_list" and "position" keys must match the ones read in initData.
     */
    public static void startActivity(Context context, ArrayList<String> imageList, int position) {
        Intent intent = new Intent();
        intent.setClass(context, PhotoListActivity.class);
        intent.putStringArrayListExtra("image_list", imageList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    protected int getStatusBarColor() {
        return super.getStatusBarColor();
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Sets the window to full screen in the base class's pre-create hook, so the status bar is
        // hidden for the whole viewer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_window_photo_list;
    }

    @Override
    protected void initView() {
        LinearLayout mBottomToolbar = findViewById(R.id.bottom_toolbar);
        LinearLayout mTopToolbar = findViewById(R.id.top_toolbar);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is attached here, so setData only has something to fill once initView has
        // run.
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mAdapter = new PhotoListAdapter(mBottomToolbar, mTopToolbar);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnClickListener(v -> {
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        // A missing "position" extra defaults to 0. A missing list comes back as null and is
        // passed to setData unchanged.
        position = getIntent().getIntExtra("position", 0);
        mImageArr = getIntent().getStringArrayListExtra("image_list");

        setData(mImageArr, position);
    }

    /**
     * Does nothing while mAdapter is still null, that is, before initView. Otherwise it hands the
     * list to the adapter and jumps straight to the page without a scroll animation. For example,
     * a call with index 2 opens on the third image.
     */
    public void setData(List<String> imageArr, int position) {
        if (mAdapter != null) {
            mAdapter.setData(imageArr);
            mViewPager.setCurrentItem(position, false);
        }
    }

    @Override
    protected void processClick(View v) {

    }


}
