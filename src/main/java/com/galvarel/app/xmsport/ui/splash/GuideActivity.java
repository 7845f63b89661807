/*
 * Shows three full-screen guide images in a ViewPager and then opens MainNewActivity. onCreate
 * builds one ImageView for each of the first three ids from ViewUtils.INSTANCE.getSplashImage(),
 * and the inline adapter hands those same instances to the pager. As the user moves through the
 * pages, onPageSelected and onPageScrolled switch the two indicator dots and toggle the dots
 * layout and the next button. Tapping the next button or the last image calls complete(). adjustUI
 * sizes the button and dots from the screen ratio through computeSize.
 */
package com.galvarel.app.xmsport.ui.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fengyunty.sports.R;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.xmsport.ui.main.MainNewActivity;

import java.util.ArrayList;

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "GuideActivity";
    /**
     * Page order of the pager. The adapter adds and removes these exact instances, so each page
     * view lives as long as the activity.
     */
    private ArrayList<ImageView> images = new ArrayList<>();
    private ViewPager guidePager;
    private ImageView guideNextStep;
    private View guideIndicatorlayout;//设置导航页面指示器的整个布局
    /**
     * Dots for pages 0 and 1, coloured by onPageSelected. Page 2 hides the whole indicator layout
     * instead.
     */
    private View guideIndicatorOne, guideIndicatorTwo;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page. At 2 the last page fills the pager. This can show
        // the button again after onPageSelected hid it for page 2.
        if (position == 2) {
            guideNextStep.setVisibility(View.VISIBLE);
        } else if (position == 1 && positionOffsetPixels > 0) {
            // On the swipe from page 1 towards page 2, past 0.8 of the way the button shows and
            // the dots hide. At any offset up to 0.8 both remaining branches hide the button and
            // show the dots. An offset of 0 on page 1 is skipped by the positionOffsetPixels
            // check.
            if (positionOffset > 0.8) {
                guideNextStep.setVisibility(View.VISIBLE);
                guideIndicatorlayout.setVisibility(View.INVISIBLE);
            } else if (positionOffset < 0.2) {
                guideNextStep.setVisibility(View.INVISIBLE);
                guideIndicatorlayout.setVisibility(View.VISIBLE);
            } else {
                guideNextStep.setVisibility(View.INVISIBLE);
                guideIndicatorlayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 greys the first dot and blackens the second, and page 1 does the reverse.
        switch (position) {
            case 0:
                switchBtnImage(guideIndicatorOne, guideIndicatorTwo);
                break;
            case 1:
                switchBtnImage(guideIndicatorTwo, guideIndicatorOne);
                break;
            case 2:
                guideIndicatorlayout.setVisibility(View.INVISIBLE);
                guideNextStep.setVisibility(View.INVISIBLE);
                break;

        }
    }

    /**
     * inview gets btn_grey_dot_shape and otherView gets btn_black_dot_shape, so the argument order
     * decides which dot is marked.
     */
    private void switchBtnImage(View inview, View otherView) {
        inview.setBackgroundResource(R.drawable.btn_grey_dot_shape);
        otherView.setBackgroundResource(R.drawable.btn_black_dot_shape);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** requestFeature()必须放在setContentView()之前，否则会报错 **/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Below API 26 the screen is locked to portrait. From API 28 the content may extend into
        // display cutouts on the short edges. API 26 and 27 get neither.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        guideNextStep = (ImageView) findViewById(R.id.guideNextStep);
        guidePager = (ViewPager) findViewById(R.id.guidePager);

        guideIndicatorlayout = findViewById(R.id.guide_indicatorLayout);
        guideIndicatorOne = findViewById(R.id.guide_indicator_one);
        guideIndicatorTwo = findViewById(R.id.guide_indicator_two);

        // The array must hold at least three resource ids, because indexes 0 to 2 are read without
        // a length check.
        Integer[] imageArray = ViewUtils.INSTANCE.getSplashImage();

        ImageView image1 = new ImageView(this);
        image1.setBackgroundColor(getResources().getColor(R.color.white));
        image1.setImageResource(imageArray[0]);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        images.add(image1);

        ImageView image2 = new ImageView(this);
        image2.setBackgroundColor(getResources().getColor(R.color.white));
        image2.setImageResource(imageArray[1]);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        images.add(image2);

        ImageView image3 = new ImageView(this);
        image3.setBackgroundColor(getResources().getColor(R.color.white));
        image3.setImageResource(imageArray[2]);
        image3.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the last page responds to taps, and it ends the guide the same way the next button
        // does.
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
        images.add(image3);

        guidePager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Views come from the prebuilt list rather than being inflated, so destroyItem
                // must remove the same instance before the pager can add it again.
                container.addView(images.get(position));
                images.get(position).setLayoutParams(new ViewPager.LayoutParams());
                return images.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(images.get(position));
            }

        });
        guidePager.addOnPageChangeListener(this);
        guideNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    /**
     * 动态调整UI
     */
    private void adjustUI() {
        // Each size below is interpolated between a base value at ratio 1675 and the base plus an
        // increment at ratio 2166.
        int stdMinRadio = 1675;
        int stdMaxRadio = 2166;
        int stdDiffRadio = stdMaxRadio - stdMinRadio;
        int nowDiffRatio = ViewUtils.INSTANCE.getScreenRatio() - stdMinRadio;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) findViewById(R.id.guideNextStep).getLayoutParams();
        // Example: a screen ratio of 1675 gives nowDiffRatio 0 and a 41 dp margin. A ratio of 2166
        // gives 491, so 41 + 491 * 14.5 / 491 = 55.5 dp. Ratios outside the range extrapolate.
        params.bottomMargin = (int) computeSize(41, nowDiffRatio, stdDiffRadio, 14.5f);
        params.height = (int) computeSize(24, nowDiffRatio, stdDiffRadio, 4);
        params.width = (int) computeSize(72, nowDiffRatio, stdDiffRadio, 12);
        ImageView view = (ImageView) findViewById(R.id.guideNextStep);


        ViewGroup.MarginLayoutParams dotsParams = (ViewGroup.MarginLayoutParams) findViewById(R.id.guide_indicatorLayout).getLayoutParams();
        dotsParams.bottomMargin = (int) computeSize((float) 17.7, nowDiffRatio, stdDiffRadio, (float) 4.7);


        ViewGroup.LayoutParams viewLayouParams = findViewById(R.id.guide_indicator_one).getLayoutParams();
        // One size serves as the width and height of every dot, and as the second dot's side
        // margins.
        int tempRadius = (int) computeSize((float) 7.4, nowDiffRatio, stdDiffRadio, (float) 2.2);
        viewLayouParams.width = tempRadius;
        viewLayouParams.height = tempRadius;
        ViewGroup.MarginLayoutParams viewLayouParams1 = (ViewGroup.MarginLayoutParams) findViewById(R.id.guide_indicator_two).getLayoutParams();
        try {
            viewLayouParams1.width = tempRadius;
            viewLayouParams1.height = tempRadius;
            viewLayouParams1.setMarginStart(tempRadius);
            viewLayouParams1.setMarginEnd(tempRadius);
        } catch (Exception e) {
            e.printStackTrace();
            viewLayouParams1.leftMargin = tempRadius;
            viewLayouParams1.rightMargin = tempRadius;
        }

        viewLayouParams = findViewById(R.id.guide_indicator_three).getLayoutParams();
        viewLayouParams.width = tempRadius;
        viewLayouParams.height = tempRadius;
    }

    private float computeSize(float minSize, int nowDiffRatio, int stdDiffRadio, float minAndMaxDiff) {
        // Returns dp2px of minSize + nowDiffRatio * minAndMaxDiff / stdDiffRadio. The product is a
        // float, so fractions survive: for example, 24 + 100 * 4 / 491 ≈ 24.81 dp.
        return ViewUtils.INSTANCE.dp2px(minSize + nowDiffRatio * minAndMaxDiff / stdDiffRadio);
    }

    private void complete() {
        Intent i = new Intent(getBaseContext(), MainNewActivity.class);
        // finish() drops the guide from the back stack. CLEAR_TOP reuses an existing
        // MainNewActivity in the task by clearing the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
