/*
 * Hosts a mission dialog built from a MissionBean list and a checkIn string that goActivity passes
 * as extras. getIntentData copies them into fields, and initView builds and shows the dialog.
 * Dismissing the dialog finishes the activity with no transition animation.
 */
package com.galvarel.app.base.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.data.bean.MissionBean;
import com.galvarel.app.base.common.widget.dialog.MissionDialog;
import com.galvarel.app.base.common.widget.dialog.MissionDialog1;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动任务弹框 界面
 */
public class MissionActivity extends BaseRefreshActivity {

    /**
     * Built lazily on first show and reused after that.
     */
    private Dialog dialog;
    private String checkIn;
    /**
     * Starts empty and is filled once from the intent. It keeps its contents if the extra is
     * missing.
     */
    private List<MissionBean> tabList = new ArrayList<>();

    /**
     * The list and checkIn keys must match those read in getIntentData.
     */
    public static void goActivity(Context context, ArrayList<MissionBean> tempList, String checkIn){
        if(context == null) return;

        Intent intent = new Intent(context,MissionActivity.class);
        intent.putParcelableArrayListExtra("mission_tabList", tempList);
        intent.putExtra("mission_checkIn", checkIn);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // finish only schedules the close. If later setup steps still run, checkIn is null and
        // tabList is empty.
        if(getIntent() == null || getIntent().getParcelableArrayListExtra("mission_tabList") == null){
            finish();
            return;
        }
        checkIn = getIntent().getStringExtra("mission_checkIn");
        // The explicit type argument gives addAll a typed list from the extra.
        tabList.addAll(getIntent().<MissionBean>getParcelableArrayListExtra("mission_tabList"));
    }

    @Override
    protected boolean onBeforeCreate(@Nullable Bundle savedInstanceState) {
        return false;
    }

    @Override
    protected void doBeforeSetcontentView() {
        super.doBeforeSetcontentView();
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initVM() {
        Intent intent = getIntent();
        // finish is called, but this method does not return early.
        if(intent == null) {
            finish();
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_layout;
    }

    @Override
    protected void initView() {
        showMissionDialog();
    }

    private void showMissionDialog(){
        if (dialog == null) {
            // StringParser turns checkIn into a number. For example, "8" gives 8, which is above 7
            // and selects MissionDialog1, while "7" selects MissionDialog.
            if (StringParser.toInt(checkIn) > 7){
                dialog = new MissionDialog1(this, tabList, checkIn);
            }else {
                dialog = new MissionDialog(this, tabList, checkIn);
            }
        }

        // A dialog that is already showing is left alone, and its listener is not set again.
        if (dialog.isShowing()) return;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The zero transition IDs remove the close animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
