/*
 * Shows the confirmation page after a material is published. It closes itself after three seconds
 * unless the user acts first. Callers open it through navigate2publishSuccess, and initView reads
 * back the material id and the from-match-select flag. initView also schedules a one-shot timer
 * task. That task posts a FinishMatchEvent and finishes the page unless the view model's flag has
 * been set. Each button handler sets that flag first, so the timer does not repeat their work. The
 * back button and the scan-again button post the event themselves.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.information.data.MaterialDetailParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.listener.OnMultiClickListener;
import com.galvarel.app.news.information.ui.home.utils.StatusBarHeightUtil;
import com.galvarel.app.news.material.model.entity.FinishMatchEvent;
import com.galvarel.app.news.material.model.entity.MaterialMatchSelectParams;
import com.galvarel.app.news.material.model.vm.PublishMtlSuccessVM;
import com.galvarel.app.news.material.util.EventUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发布料成功页面
 */
public class PubSuccessActivity extends SystemBarActivity {

    /**
     * Holds the flag shared by the click handlers and the timer task; once it is set to true, the
     * delayed task does nothing.
     */
    private PublishMtlSuccessVM mPresenter;
    private String mtlId;
    private boolean fromMatchSelect = false;
    /**
     * Created by ifFinishAfterThreeMites during initView and cancelled and cleared in onDestroy.
     */
    private Timer mTimer;

    /**
     * The "from" key must match the one read in initView; MTL_ID is read back through the view
     * model's getMtlId.
     */
    public static void navigate2publishSuccess(Context context, String mtlId, boolean fromMatchSelect) {
        Intent intent = new Intent(context, PubSuccessActivity.class);
        intent.putExtra("MTL_ID", mtlId);
        intent.putExtra("from", fromMatchSelect);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColor(getStatusBarColor()).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(PublishMtlSuccessVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_material_success;
    }

    @Override
    protected void initView() {
        // Relies on mPresenter already being assigned by initVM; calling it on a null field would
        // throw.
        mtlId = mPresenter.getMtlId(getIntent());
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras or this key, fromMatchSelect stays false, so the publish-again button
            // only closes the page.
            fromMatchSelect = intent.getBooleanExtra("from", false);
        }
        F(R.id.view_title_bot_line).setVisibility(View.VISIBLE);
        View viewStateBar = F(R.id.status_bar_new_tag);
        StatusBarHeightUtil.getStatusBarHeight(viewStateBar, getStatusHeight());
        F(R.id.rl_right_sure).setVisibility(View.GONE);
        TextView tvTitle = F(R.id.title_bar_title);
        tvTitle.setText(getResources().getString(R.string.mtl_publish_success));
        ifFinishAfterThreeMites();
    }

    private void ifFinishAfterThreeMites() {
        try {
            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread 3000 ms after scheduling; if a button already
                    // set the flag, it skips both posting the event and finishing.
                    if (!mPresenter.isIfNotSendFinish()) {
                        FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                        finishMatchEvent.setFinishMatch(true);
                        EventUtil.postFinishMatchEvent(finishMatchEvent);
                        finish();
                    }
                }
            };

            // A single delay of 3000 ms with no repeat period, so the task runs at most once.
            mTimer.schedule(task, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops a still-pending task, so it cannot post the event or call finish after
        // the page is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void bindEvent() {
        clickEvent();
    }

    /**
     * 返回， 再次发布，扫描料
     */
    private void clickEvent() {
        goBackFinish();
        bindViewsClickEvent();
    }

    private void bindViewsClickEvent() {
        F(R.id.btn_publish_mtl_again).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Only a page opened from match selection reopens that screen in publish mode; in
                // both cases no FinishMatchEvent is posted here.
                if (fromMatchSelect) {
                    MaterialMatchSelectParams params = new MaterialMatchSelectParams();
                    params.setPublish(true);
                    MaterialMatchSelectActivity.start(PubSuccessActivity.this, params);
                }
                mPresenter.setIfNotSendFinish(true);
                finish();
            }
        });
        F(R.id.btn_scan_mtl_again).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag stops the timer from posting a second event or finishing; this page
                // itself stays open under the detail screen.
                mPresenter.setIfNotSendFinish(true);
                MaterialDetailActivity.start(PubSuccessActivity.this, new MaterialDetailParams(mtlId));
                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatchEvent(finishMatchEvent);
            }
        });
    }

    private void goBackFinish() {
        F(R.id.rl_left_back).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Back posts the event and finishes at once; the flag keeps the pending timer task
                // from doing it again.
                mPresenter.setIfNotSendFinish(true);
                FinishMatchEvent finishMatchEvent = new FinishMatchEvent();
                finishMatchEvent.setFinishMatch(true);
                EventUtil.postFinishMatchEvent(finishMatchEvent);
                finish();
            }
        });
    }

}
