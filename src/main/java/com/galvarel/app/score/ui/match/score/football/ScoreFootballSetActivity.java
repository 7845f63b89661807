/*
 * Football settings screen that shows saved preferences, writes each change back to SpUtil and
 * Constants.ScoreSetConstant, and reports changes on the "key_setting_event_football" LiveEventBus
 * channel. initView reads each stored value into its toggle or label, bindEvent attaches listeners
 * and observers, and initData loads odds companies and seeds the push dialog. Toggle changes go
 * through setSelect, which stores the value and posts a MatchSettingEvent. Choices made in dialogs
 * come back as events on that same channel, and this screen redraws the matching label. The odds
 * company list is fetched once, cached in queryOddsBookBeenList, and reused each time the company
 * dialog opens.
 */
package com.galvarel.app.score.ui.match.score.football;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.Action2;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.config.match.MatchFootballConfig;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.base.utils.ScoreSettingHelper;
import com.galvarel.app.match.ui.activity.ScoreFootballTipsActivity;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.ui.match.score.vm.SettingVm;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetGetScoreVoiceDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetIndexDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetLanguageDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetMatchRemainDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetOddCompanyDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetPushDialog;
import com.galvarel.app.score.ui.match.scorelist.ui.anima.AnimationViewUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 足球界面的设置页
 */
public class ScoreFootballSetActivity extends SystemBarActivity {

    /**
     * Shows the stored "f_attPushSwitchNum" string, falling back to "4/7". It is set in initData
     * and again after each successful push-settings save.
     */
    private TextView tv_event_push_count;
    /**
     * Each of these toggles is saved by setSelect under its own preference key. Their starting
     * state is read from SpUtil in initView.
     */
    private CheckBox cbGoalVibration, cbRedVoice, cbRedVibration, data_tracking_cb, notificationPushSwitch;
    private TextView tvLanguage;
    private TextView tvMatchRemain;
    /**
     * Hidden whenever the stored match-remind type is 2, both at startup and when a
     * "f_football_match_remind" event arrives.
     */
    private ViewGroup layoutEventPush;
    private LinearLayout ll_goal_voice_container;
    private TextView tv_goal_voice;

    /**
     * Sends the push dialog's settings to the server; results come back through setResultLiveData,
     * which is observed in bindEvent.
     */
    private SettingVm settingVm;

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    /**
     * Handed to every queryOddsBook call and cleared in onDestroy, so requests still running do
     * not outlive the activity.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();
    //修改赔率
    private String amendOddType;

    MatchHttpApi matchHttpApi = new MatchHttpApi();

    /**
     * One listener shared by all toggles. setSelect tells them apart by view id, so a new toggle
     * also needs a branch there.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setSelect(buttonView, isChecked);
        }
    };
    /**
     * Created once in initView and reused. initData fills its temporary settings map, and
     * dismissing it uploads that map.
     */
    private ScoreFootballSetPushDialog pushDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_football_score_set;
    }

    @Override
    protected void initView() {
        // Must exist before bindEvent sets its dismiss listener and initData calls setTempMap;
        // otherwise both would hit a null dialog.
        pushDialog = new ScoreFootballSetPushDialog(this);
        View statusbarNew = findViewById(R.id.statusbar_new);
        // Sets the spacer view to the status bar height so the custom title bar sits below the
        // system bar.
        statusbarNew.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbarNew.setVisibility(View.VISIBLE);
        TextView titleBarTitle = F(R.id.titlebar_title);
        titleBarTitle.setText(getString(R.string.football_score_set));

        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        tv_event_push_count = F(R.id.tv_score_event_push_count);
        F(R.id.iv_shore_web).setVisibility(View.GONE);
        notificationPushSwitch = F(R.id.notificationPushSwitch);
        tvLanguage = F(R.id.tv_language);
        // Language code defaults to 1 when nothing is stored; getLanguageName turns the code into
        // a display name.
        tvLanguage.setText(getLanguageName(SpUtil.getInt("f_language", 1)));
        ll_goal_voice_container = F(R.id.ll_goal_voice_container);
        tv_goal_voice = F(R.id.tv_goal_voice);
        // The stored value is a voice key such as "Voice_Default"; getVoiceType converts it to the
        // label shown.
        String hintGetScoreType = SpUtil.getString("FOOTBALL_GET_SCORE_VOICE_TYPE", "Voice_Default");
        tv_goal_voice.setText(getVoiceType(hintGetScoreType));
        // When no preference is stored, the current in-memory value in Constants.ScoreSetConstant
        // is used as the default.
        boolean goalVibration = SpUtil.getBoolean("FOOTBALL_GOAL_VIBRATION", Constants.ScoreSetConstant.Companion.getGoal_vibration());
        cbGoalVibration = F(R.id.cb_goal_vibration);
        cbGoalVibration.setChecked(goalVibration);

        boolean hastrcking = SpUtil.getBoolean("FOOTBALL_DATA_TRACKING", true);
        data_tracking_cb = F(R.id.data_tracking_cb);
        data_tracking_cb.setChecked(hastrcking);

        boolean redVoice = SpUtil.getBoolean("FOOTBALL_RED_VOICE", Constants.ScoreSetConstant.Companion.getRed_voice());
        boolean redVibration = SpUtil.getBoolean("FOOTBALL_RED_VIBRATION", Constants.ScoreSetConstant.Companion.getRed_vibration());
        cbRedVoice = F(R.id.cb_red_voice);
        cbRedVibration = F(R.id.cb_red_vibration);
        cbRedVoice.setChecked(redVoice);
        cbRedVibration.setChecked(redVibration);
        CompoundButton cornerkickWarnSwitch = F(R.id.cornerkick_warn_Switch);
        cornerkickWarnSwitch.setChecked(SpUtil.getBoolean("f_cornerkick_warn", true));
        CompoundButton yellowWarnSwitch = F(R.id.yellow_warn_switch);
        yellowWarnSwitch.setChecked(SpUtil.getBoolean("f_yellow_card_warn", true));
        CompoundButton rankSwitch = F(R.id.rankSwitch);
        rankSwitch.setChecked(SpUtil.getBoolean("f_matchRankShow", false));
        CompoundButton redYellowSwitch = F(R.id.redYellowSwitch);
        redYellowSwitch.setChecked(SpUtil.getBoolean("f_matchRedYellowShow", true));
        CompoundButton timeAxisSwitch = F(R.id.timeAxisSwitch);
        timeAxisSwitch.setChecked(SpUtil.getBoolean("f_Axis", true));
        notificationPushSwitch.setChecked(SpUtil.getBoolean("f_attMatchPush", true));
        TextView indexTypeText = F(R.id.tv_index_type);
        indexTypeText.setText(getIndexName(SpUtil.getString("f_index_type", "1")));
        tvMatchRemain = F(R.id.tv_match_remain);

        // Remind type 0, 1 or 2 as mapped in getMatchRemainName; 0 is the default when unset.
        int remainType = SpUtil.getInt("f_football_match_remind", 0);
        tvMatchRemain.setText(getMatchRemainName(remainType));
        layoutEventPush = F(R.id.layout_event_push);
        // 提醒关闭时隐藏事件推送
        layoutEventPush.setVisibility(2 == remainType ? View.GONE : View.VISIBLE);

        // Whatever the flags say, the odds row and its divider are hidden in every branch; only
        // the index row depends on showIndex. Example: showIndex=false, showOdd=true hides both
        // rows and sets an 8dp top margin on the hidden odds row.
        boolean showIndex = MatchFootballConfig.isShowScoreSetIndex();
        boolean showOdd = MatchFootballConfig.isShowScoreSetOdd();
        RelativeLayout linearIndex = F(R.id.rlIndex);
        RelativeLayout linearOdd = F(R.id.rlOdd);
        LinearLayout.LayoutParams oddParams = (LinearLayout.LayoutParams) linearOdd.getLayoutParams();
        View dividerOdd = F(R.id.dividerOdd);

        if (showIndex && showOdd) {
            linearOdd.setVisibility(View.GONE);
            dividerOdd.setVisibility(View.GONE);
        } else if (showIndex) {
            linearOdd.setVisibility(View.GONE);
            dividerOdd.setVisibility(View.GONE);
        } else if (showOdd) {
            linearIndex.setVisibility(View.GONE);
            linearOdd.setVisibility(View.GONE);
            dividerOdd.setVisibility(View.GONE);
            oddParams.topMargin = (int) getResources().getDimension(R.dimen.dp_8);
        } else {
            linearIndex.setVisibility(View.GONE);
            linearOdd.setVisibility(View.GONE);
            dividerOdd.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a voice key to its Chinese label. Any key not listed, including an unknown stored
     * value, yields an empty string.
     */
    private String getVoiceType(String hintGetScoreType) {
        String type = "";
        switch (hintGetScoreType) {
            case "Voice_Silence": {
                type = "静音";
                break;
            }

            case "Voice_Default": {
                type = "默认";
                break;
            }
            case "Voice_Whistle": {
                type = "哨子";
                break;
            }
            case "Voice_Tum": {
                type = "鼓声";
                break;
            }
            case "Voice_Broadcast": {
                type = "广播";
                break;
            }
            case "Voice_Horn": {
                type = "号角";
                break;
            }
            case "Voice_Win": {
                type = "胜利";
                break;
            }
            default:
                break;
        }
        return type;
    }

    @Override
    protected void initImmersionBar() {
        // The dark skin uses fixed dark bar colours with light status icons. The light skin uses
        // the base class colours with dark icons.
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(false, 0.2F)
                    .statusBarColor(R.color.color_181920)
                    .navigationBarColor(R.color.color_181920)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(getStatusBarColor())
                    .navigationBarColor(getNavigationBarColor())
                    .init();
        }

    }

    @Override
    protected void bindEvent() {
        // bindClick sends taps to processClick, which branches on view id.
        bindClick(F(R.id.titlebar_back));
        // setChecked only calls setSelect once a listener is attached. Checked states restored
        // before this point therefore do not re-save values or post events.
        cbGoalVibration.setOnCheckedChangeListener(checkListener);
        cbRedVoice.setOnCheckedChangeListener(checkListener);
        cbRedVibration.setOnCheckedChangeListener(checkListener);
        data_tracking_cb.setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.cornerkick_warn_Switch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.yellow_warn_switch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.rankSwitch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.redYellowSwitch)).setOnCheckedChangeListener(checkListener);
        ((CompoundButton) F(R.id.timeAxisSwitch)).setOnCheckedChangeListener(checkListener);
        notificationPushSwitch.setOnCheckedChangeListener(checkListener);

        // 震动管理器添加控件
        VibratorManager.INSTANCE.addVibratorView(
                cbGoalVibration,
                cbRedVoice,
                cbRedVibration,
                data_tracking_cb,
                F(R.id.cornerkick_warn_Switch),
                F(R.id.yellow_warn_switch),
                F(R.id.rankSwitch),
                F(R.id.rankSwitch),
                F(R.id.redYellowSwitch),
                F(R.id.timeAxisSwitch),
                notificationPushSwitch
        );

        // Each tappable row below has a matching branch in processClick.
        bindClick(F(R.id.linear_index_type));
        bindClick(F(R.id.linear_odds_company));
        bindClick(F(R.id.ll_Language_switch));
        bindClick(F(R.id.ll_match_remain));
        bindClick(F(R.id.ll_match_push));
        bindClick(F(R.id.tipsOutApp));
        bindClick(F(R.id.tipsInApp));
        bindClick(F(R.id.ll_goal_voice_container));

        // Handles the index-type and goal-voice results sent back by their dialogs. For index
        // type, the label is re-read from SpUtil rather than taken from the event.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, matchSettingEvent -> {
                    String chooseType = matchSettingEvent.getKeyType();
                    if ("f_index_type".equals(chooseType)) {
                        TextView indexTypeText = F(R.id.tv_index_type);
                        indexTypeText.setText(getIndexName(SpUtil.getString("f_index_type", "1")));
                    } else if ("Voice_Silence".equals(chooseType)
                            || "Voice_Default".equals(chooseType)
                            || "Voice_Whistle".equals(chooseType)
                            || "Voice_Tum".equals(chooseType)
                            || "Voice_Broadcast".equals(chooseType)
                            || "Voice_Horn".equals(chooseType)
                            || "Voice_Win".equals(chooseType)) {
                        // Turns the selected voice key into a sound resource and plays it as a
                        // preview, then updates the label shown.
                        int voice = AnimationViewUtils.getScoreVoiceByType(chooseType);
                        AnimationViewUtils.startRing(voice);
                        tv_goal_voice.setText(getVoiceType(chooseType));
                    }
                });

        // A second observer on the same channel. It updates the language and match-remind rows; it
        // ignores null events and any key it does not handle.
        LiveEventBus.get("key_setting_event_football", MatchSettingEvent.class)
                .observe(this, new Observer<MatchSettingEvent>() {
                    @Override
                    public void onChanged(MatchSettingEvent event) {
                        if (event != null) {
                            String keyType = event.getKeyType();
                            if ("f_language".equals(keyType)) {
                                tvLanguage.setText(getLanguageName(SpUtil.getInt("f_language", 1)));
                            } else if ("f_football_match_remind".equals(keyType)) {
                                int remainType = SpUtil.getInt("f_football_match_remind", 0);
                                tvMatchRemain.setText(getMatchRemainName(remainType));
                                // Keeps the event-push row in step with the new remind type,
                                // matching the rule used in initView.
                                layoutEventPush.setVisibility(2 == remainType ? View.GONE : View.VISIBLE);
                            }
                        }

                    }
                });
        // Dismissing the push dialog always sends its temporary map to the server with a loading
        // indicator. The indicator is hidden again by the setResultLiveData observer below.
        pushDialog.setOnDismissListener(dialogInterface -> {
            showDialogLoading();
            settingVm.settingSetPush(1, pushDialog.getTempMap(), false);
        });

        // Runs on success and on failure. Either way the dialog's map is reset from the saved
        // local settings, so after a failed save the dialog shows the saved state, not the
        // rejected edits.
        settingVm.setResultLiveData.observe(this, dataResult -> {
            hideDialogLoading();
            if (dataResult.isSuccessed()) {
                // On success the count is re-read from preferences, not computed here.
                tv_event_push_count.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
                ToastUtils.showToast("设置成功");
            } else {
                ToastUtils.showToast(dataResult.getErrorMsg());
            }
            pushDialog.setTempMap(ScoreSettingHelper.getLocalFootballSetting());
            pushDialog.refreshData();
        });

    }

    /**
     * Codes 1, 2 and 3 map to simplified Chinese, traditional Chinese and English; any other code
     * falls back to the simplified Chinese label.
     */
    public String getLanguageName(int language) {
        String languageName = "中文简体";
        switch (language) {
            case 1:
                languageName = "中文简体";
                break;
            case 2:
                languageName = "中文繁体";
                break;
            case 3:
                languageName = "English";
                break;
        }
        return languageName;

    }

    /**
     * 0 is all matches, 1 is favourites only, 2 is off. Unknown values show the all-matches label.
     */
    public String getMatchRemainName(int matchRemain) {
        String matchRemName = "全部比赛";
        switch (matchRemain) {
            case 0:
                matchRemName = "全部比赛";
                break;
            case 1:
                matchRemName = "仅收藏";
                break;
            case 2:
                matchRemName = "关闭";
                break;
        }
        return matchRemName;

    }

    /**
     * Index type "1", "2" or "3" picks the handicap, European or over/under label; any other
     * string keeps the handicap default.
     */
    public String getIndexName(String indexType) {
        String indexNmae = "让球指数";
        switch (indexType) {
            case "1":
                indexNmae = "让球指数";
                break;
            case "2":
                indexNmae = "欧洲指数";
                break;
            case "3":
                indexNmae = "大小指数";
                break;

        }
        return indexNmae;
    }


    /**
     * Maps the toggle's id to its Constants setter and preference key. An id with no branch leaves
     * result null, so nothing is stored, shown or posted.
     */
    private void setSelect(CompoundButton checkbox, boolean isChecked) {
        int type = checkbox.getId();
        String result = null;
        if (type == R.id.cb_goal_voice) {
            Constants.ScoreSetConstant.Companion.setGoal_voice(isChecked);
            result = "FOOTBALL_GOAL_VOICE";
        } else if (type == R.id.cb_goal_vibration) {
            Constants.ScoreSetConstant.Companion.setGoal_vibration(isChecked);
            result = "FOOTBALL_GOAL_VIBRATION";
        } else if (type == R.id.cb_red_voice) {
            Constants.ScoreSetConstant.Companion.setRed_voice(isChecked);
            result = "FOOTBALL_RED_VOICE";
        } else if (type == R.id.cb_red_vibration) {
            Constants.ScoreSetConstant.Companion.setRed_vibration(isChecked);
            result = "FOOTBALL_RED_VIBRATION";
        } else if (type == R.id.cornerkick_warn_Switch) {
            Constants.ScoreSetConstant.Companion.setFootball_cornerkick_warn(isChecked);
            result = "f_cornerkick_warn";
        } else if (type == R.id.yellow_warn_switch) {
            Constants.ScoreSetConstant.Companion.setFootball_yellow_card_warn(isChecked);
            result = "f_yellow_card_warn";
        } else if (type == R.id.rankSwitch) {
            Constants.ScoreSetConstant.Companion.setMatch_rank_show(isChecked);
            result = "f_matchRankShow";
        } else if (type == R.id.redYellowSwitch) {
            Constants.ScoreSetConstant.Companion.setMatch_redyellow_show(isChecked);
            result = "f_matchRedYellowShow";
        } else if (type == R.id.timeAxisSwitch) {
            Constants.ScoreSetConstant.Companion.setMatch_axis(isChecked);
            result = "f_Axis";
        } else if (type == R.id.notificationPushSwitch) {
            Constants.ScoreSetConstant.Companion.setMatch_notification_push(isChecked);
            result = "f_attMatchPush";
        } else if (type == R.id.data_tracking_cb) {
            Constants.ScoreSetConstant.Companion.setFootball_datatracking(isChecked);
            result = "FOOTBALL_DATA_TRACKING";
        }

        // Only runs when a branch matched. The toast, the SpUtil write and the event all use the
        // same key.
        if (!TextUtils.isEmpty(result)) {
            ToastUtils.showToast(R.string.setting_success);
            SpUtil.put(result, isChecked);
            // Posted with the preference key and 1. Neither observer registered in bindEvent acts
            // on these keys.
            LiveEventBus.get("key_setting_event_football").post(new MatchSettingEvent(result, 1));
        }
    }

    @Override
    protected void initData() {
        // Reads which odds preference to change and whether to open the company dialog as soon as
        // the list loads.
        Intent intent = getIntent();
        boolean showOddCompDialog = false;
        if (intent != null) {
            amendOddType = intent.getStringExtra("oddType");
            // A missing or empty "oddType" extra falls back to "f_odd_company_name_all", so
            // saveCurrentOdd writes both odds-name keys.
            if (amendOddType == null || TextUtils.isEmpty(amendOddType)) {
                amendOddType = "f_odd_company_name_all";
            }
            showOddCompDialog = intent.getBooleanExtra("setOdd", false);
        }
        // Always loads the odds companies so the current company label gets filled in. With
        // showOddCompDialog=false this happens without a spinner or dialog.
        requestQueryOddsBook(showOddCompDialog);
        // Seeds the push dialog from the saved local settings before the user can open it.
        pushDialog.setTempMap(ScoreSettingHelper.getLocalFootballSetting());
        tv_event_push_count.setText(SpUtil.getString("f_attPushSwitchNum", "4/7"));
    }

    @Override
    protected void processClick(View view) {
        if (view.getId() == R.id.linear_index_type) {
            new ScoreFootballSetIndexDialog(this).show();
        } else if (view.getId() == R.id.linear_odds_company) {// 盘口类型
            // Reopens the company dialog from the cached list if it has loaded; otherwise fetches
            // the list with a spinner first.
            requestQueryOddsBook(true);
        } else if (view.getId() == R.id.titlebar_back) {
            finish();
        } else if (view.getId() == R.id.ll_Language_switch) {
            new ScoreFootballSetLanguageDialog(this).show();
        } else if (view.getId() == R.id.ll_match_remain) {
            new ScoreFootballSetMatchRemainDialog(this).show();
        } else if (view.getId() == R.id.ll_match_push) {
            pushDialog.show();
        } else if (view.getId() == R.id.tipsInApp) {
            // The tips screen is launched with "type" 1 for this row and 2 for the out-of-app row.
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 1));
        } else if (view.getId() == R.id.tipsOutApp) {
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.ll_goal_voice_container) {
            new ScoreFootballSetGetScoreVoiceDialog(this).show();
        }
    }


    //盘口类型
    List<QueryOddsBookBeen> queryOddsBookBeenList;
    /**
     * -1 means no company is selected yet. It is set by requestOddsBookSuc or by a tap in the
     * dialog, and passed to the dialog to preselect a row.
     */
    private int oddCompanyClickIndex = -1;

    /**
     * Once a non-empty list is cached, the dialog opens straight away whatever isShowDialog says,
     * and no request is made.
     */
    public void requestQueryOddsBook(boolean isShowDialog) {
        if (queryOddsBookBeenList != null && queryOddsBookBeenList.size() > 0) {
            new ScoreFootballSetOddCompanyDialog(
                    this,
                    queryOddsBookBeenList,
                    oddCompanyClickListner,
                    oddCompanyClickIndex
            ).show();
            return;
        }
        if (isShowDialog) {
            // The spinner is shown only when a dialog will follow, so background loads from
            // initData stay invisible.
            showDialogLoading();
        }
        // Both the callback's onSuccess and the extra lambda send data to requestOddsBookSuc,
        // which does the caching and the label update.
        matchHttpApi.queryOddsBook(mDisposables, new LifecycleCallback<List<QueryOddsBookBeen>>(this) {
            @Override
            public void onSuccess(List<QueryOddsBookBeen> data) {
                requestOddsBookSuc(data, isShowDialog);

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures during background loads are silent; only a user-requested load shows
                // the error text.
                if (isShowDialog) {
                    hideDialogLoading();
                    ToastUtils.showToast(errMsg);
                }
            }
        }, oddsBook -> requestOddsBookSuc(oddsBook, isShowDialog));
    }

    /**
     * Caches the list and finds the company whose id matches the stored "f_odd_company_id"
     * (default 31). Its name is shown, saved and its position kept. Example: ids [5, 31] with the
     * stored default select index 1.
     */
    public void requestOddsBookSuc(List<QueryOddsBookBeen> data, boolean isShowDialog) {
        queryOddsBookBeenList = data;
        int oddCompanyId = SpUtil.getInt("f_odd_company_id", 31);
        for (int i = 0; i < data.size(); i++) {
            if (oddCompanyId == data.get(i).getId()) {
                ((TextView) F(R.id.tv_dds_company)).setText(data.get(i).getName());
                saveCurrentOdd(data.get(i).getName());
                oddCompanyClickIndex = i;
                break;
            }
        }
        // If no id matched and nothing was selected before, the first company is used. Example:
        // stored id 31 with ids [5, 7] selects index 0 and saves its name.
        if (oddCompanyClickIndex < 0 && data.size() > 0) {
            oddCompanyClickIndex = 0;
            ((TextView) F(R.id.tv_dds_company)).setText(data.get(0).getName());
            saveCurrentOdd(data.get(0).getName());
        }
        // Background loads end here, after the label and saved name are up to date.
        if (!isShowDialog)
            return;
        // The dialog is shown before the spinner is hidden; the spinner was shown in
        // requestQueryOddsBook under the same flag.
        new ScoreFootballSetOddCompanyDialog(this, queryOddsBookBeenList, oddCompanyClickListner, oddCompanyClickIndex).show();
        hideDialogLoading();
    }

    /**
     * Called by the company dialog on a choice. It updates the label and saved name and keeps the
     * index, so the next dialog opens with that row selected.
     */
    Action2<String, Integer> oddCompanyClickListner = new Action2<String, Integer>() {
        @Override
        public void call(String name, Integer clickIndex) {
            ((TextView) F(R.id.tv_dds_company)).setText(name);
            saveCurrentOdd(name);
            oddCompanyClickIndex = clickIndex;
        }
    };

    /**
     * With the "all" type, the name is written to both the handicap and over/under keys. Otherwise
     * it goes only under the key passed as "oddType". Example: "f_odd_company_name_dx" updates
     * just that one key.
     */
    private void saveCurrentOdd(String name) {
        if (amendOddType.equals("f_odd_company_name_all") || TextUtils.isEmpty(amendOddType)) {
            SpUtil.put("f_odd_company_name_rq", name);
            SpUtil.put("f_odd_company_name_dx", name);
        } else {
            SpUtil.put(amendOddType, name);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing before super.onDestroy disposes any odds request still running, so its
        // callbacks cannot touch this activity's views afterwards.
        mDisposables.clear();
        super.onDestroy();
    }
}
