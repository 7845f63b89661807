/*
 * Shows spend and recharge records as two pages in a ViewPager, with two text tabs above it and a
 * month picker. The start page comes from the "index" extra. The fragments list is built so that
 * its positions match IS_SPEND and IS_RECHARGE. Tab clicks move the pager, and the page-change
 * listener calls selectTab, which keeps currentIndex, the tab colours and the date row in step
 * with the visible page. The month picker stores the confirmed year and month in selectYear and
 * selectMon, updates the date label and passes the month to the spend page.
 */
package com.galvarel.app.user.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galvarel.app.base.baselib.widget.wheel.DateTimeWheelDialog;
import com.galvarel.app.base.common.base.BaseFragmentAdapter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.utils.OnMultiClickListener;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.user.R;
import com.galvarel.app.user.widget.RechargeFragment;
import com.galvarel.app.user.widget.SpendFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Describe:话费消费明细 调用形式
 * BallSpendDetailActivity.toActivity(mActivity, BallSpendDetailActivity.IS_RECHARGE);
 */
public class BallSpendDetailActivity extends SystemBarActivity {

    /**
     * These are pager positions: position 0 is the spend page and position 1 the recharge page.
     */
    public static final int IS_SPEND = 0;
    public static final int IS_RECHARGE = 1;

    private CommonTitleBar commonTitleBar;
    private TextView tvSpend;
    private TextView tvRecharge;
    private LinearLayout llDate;
    private TextView tvDate;
    private ViewPager vpSend;
    /**
     * Updated by selectTab on every page change, and used in timeSelect to pick the fragment that
     * receives a chosen month.
     */
    private int currentIndex = IS_SPEND;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the last confirmed year and month (1–12). Both stay 0 until the first OK, which
     * timeSelect treats as no choice yet.
     */
    private int selectYear;
    private int selectMon;

    /**
     * Callers pass IS_SPEND or IS_RECHARGE, which getIntentData reads back under the same "index"
     * key.
     */
    public static void toActivity(Activity mActivity, int index){
        Intent intent = new Intent(mActivity, BallSpendDetailActivity.class);
        intent.putExtra("index", index);
        mActivity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_spend_detail_layout;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if (getIntent() != null) {
            // A missing extra falls back to the spend page.
            currentIndex = getIntent().getIntExtra("index", IS_SPEND);
        }
    }

    @Override
    protected void initView() {
        commonTitleBar = (CommonTitleBar) findViewById(R.id.commonTitleBar);
        tvSpend = (TextView) findViewById(R.id.tv_spend_detail);
        tvRecharge = (TextView) findViewById(R.id.tv_recharge_detail);
        llDate = (LinearLayout) findViewById(R.id.ll_spend_date);
        tvDate = (TextView) findViewById(R.id.tv_date);
        vpSend = (ViewPager) findViewById(R.id.vp_spend);

        // The order matters: position 0 must be the spend page and position 1 the recharge page,
        // to match IS_SPEND and IS_RECHARGE.
        fragments.add(SpendFragment.newInstance(0));
        fragments.add(new RechargeFragment());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(),fragments);
        vpSend.setAdapter(adapter);
        vpSend.setCurrentItem(currentIndex);
        // The page listener is only added in bindEvent, so the tab colours and date row for the
        // start page are set directly here.
        selectTab(currentIndex);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        tvSpend.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                vpSend.setCurrentItem(0);
            }
        });
        tvRecharge.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                vpSend.setCurrentItem(1);
            }
        });
        // Only action 2 closes the screen; other title-bar actions are ignored.
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });

        llDate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                timeSelect();
            }
        });

        vpSend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tabs in step with swipes as well as with tab clicks, since the clicks
                // only move the pager.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void processClick(View view) {

    }

    private void selectTab(int index){
        currentIndex = index;
        // The selected tab gets the first colour and the other gets grey. The date row shows only
        // on the spend page, so only that page can be filtered by month.
        tvSpend.setTextColor(currentIndex == IS_SPEND ? 0xffbf7b31 : 0xff999999);
        tvRecharge.setTextColor(currentIndex == IS_RECHARGE ? 0xffbf7b31 : 0xff999999);
        llDate.setVisibility(currentIndex == IS_SPEND ? View.VISIBLE : View.GONE);
    }

    private void timeSelect() {
        // Calendar.MONTH is zero-based, so January is 0.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int mon = calendar.get(Calendar.MONTH);

        // Captured before the calendar is moved back, so the picker range ends at the current
        // moment.
        Date endDate = calendar.getTime();

        // Moves the range start to midnight on 1 January ten years back. With a current year Y,
        // the start is 1 January of Y−10.
        calendar.set(Calendar.YEAR, year - 10);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date startDate = calendar.getTime();

        final DateTimeWheelDialog dialog = new DateTimeWheelDialog(this);
        dialog.setItemVerticalSpace((int) getResources().getDimension(R.dimen.dp_30));
        dialog.show();
        dialog.setTitle("选择时间");
        dialog.configShowUI(1);
        dialog.setCancelButton("取消", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View v, @NonNull Date date) {
                if (dialog != null)
                    dialog.dismiss();
                return false;
            }
        });

        dialog.setOKButton("确定", new DateTimeWheelDialog.OnClickCallBack() {
            @Override
            public boolean callBack(View v, @NonNull Date date) {
                if (dialog != null)
                    dialog.dismiss();
                Calendar calendar = Calendar.getInstance();

                int curYear = calendar.get(Calendar.YEAR);
                // Converted to 1–12 so it can be compared with selectMon.
                int curMon = calendar.get(Calendar.MONTH) + 1;
                calendar.setTime(date);
                selectYear = calendar.get(Calendar.YEAR);
                selectMon = calendar.get(Calendar.MONTH) + 1;
                // The label reads "本月" for the current month, only the month with "月" within the
                // current year, and otherwise the year with "年" then the month. For example,
                // picking March of the current year when it is not the current month gives MONTH
                // 2, so selectMon is 3 and the label is "3月".
                if (curMon == selectMon && curYear == selectYear){
                    tvDate.setText("本月");
                } else if (curYear == selectYear) {
                    tvDate.setText(selectMon + "月");
                } else {
                    tvDate.setText(selectYear + "年"+selectMon + "月");
                }
                // Only the spend page takes a month. The date row is hidden on the recharge page,
                // so this normally sees index 0.
                if(fragments.get(currentIndex) instanceof SpendFragment){
                    ((SpendFragment)fragments.get(currentIndex)).setDate(selectYear,selectMon);
                }
                return false;
            }
        });
        dialog.setDateArea(startDate, endDate, true);

        // Preselect the last chosen month, or the current month if none was chosen
        calendar.set(Calendar.YEAR, selectYear > 0 ? selectYear : year);
        // Converts the stored 1–12 month back to zero-based, so selectMon 3 becomes MONTH 2. The
        // same calendar still holds the range-start fields, which is why the day, hour and minute
        // are reset as well.
        calendar.set(Calendar.MONTH, selectMon > 0 ? selectMon - 1 : mon);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        Date date = calendar.getTime();

        dialog.updateSelectedDate(date);
        dialog.show();
    }
}
