/*
 * Shows and edits the basketball score settings. initView reads each saved preference through
 * SpUtil and fills the rows and checkboxes. bindEvent sends every checkbox change to setSelect,
 * which stores the value, mirrors it into Constants.ScoreBasketballSet and posts a
 * MatchSettingEvent on the "key_setting_event_basketball" channel. The page also observes that
 * channel, so language and match-remind changes refresh their rows. The odds-company list is
 * fetched once in initData and cached, so later taps on the company row open the picker without a
 * new request.
 */
package com.galvarel.app.score.ui.match.score.basketball;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.callback.Action2;
import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.base.score.data.QueryOddsBookBeen;
import com.galvarel.app.base.score.utils.Constants;
import com.galvarel.app.base.utils.ScoreSettingHelper;
import com.galvarel.app.match.ui.activity.ScoreFootballTipsActivity;
import com.galvarel.app.score.R;
import com.galvarel.app.score.common.event.MatchSettingEvent;
import com.galvarel.app.score.ui.match.score.vm.SettingVm;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketTennisBaseBallSetPushDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketballSetIndexDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketballSetLanguageDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreBasketballSetMatchRemainDialog;
import com.galvarel.app.score.ui.match.score.widget.ScoreFootballSetOddCompanyDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ScoreBasketballSetActivity extends SystemBarActivity {
    /**
     * Holds the queryOddsBook request subscriptions; onDestroy clears them so responses are not
     * handled after the page is gone.
     */
    protected CompositeDisposable mDisposables = new CompositeDisposable();
    private TextView tvOddType;
    private TextView tvMatchRemain;
    private TextView tvLanguage;
    private CheckBox cbGoalVoice;
    private CheckBox cbGoalVibration;
    private CheckBox cb_chapter_hint;
    private TextView tvOddsCompany;
    private CheckBox notificationPushSwitch;
    private TextView tv_event_push_count;
    private ScoreBasketTennisBaseBallSetPushDialog pushDialog;
    private MatchHttpApi matchHttpApi = new MatchHttpApi();
    /**
     * Company list from the last successful request; while null or empty, requestQueryOddsBook
     * fetches again instead of opening the picker.
     */
    private List<QueryOddsBookBeen> queryOddsBookBeenList;
    /**
     * Stays -1 until requestOddsBookSuc or oddCompanyClickListner sets it, and is passed to the
     * company dialog as its preselected row.
     */
    private int oddCompanyClickIndex = -1;//选中的博彩公司的对应索引
    private LinearLayout ll_hint_scope_container;
    private SettingVm settingVm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basketball_score_set_new;
    }

    @Override
    protected void initVM() {
        settingVm = getViewModel(SettingVm.class);
    }

    @Override
    protected void initView() {
        View statusbar_new = findViewById(R.id.statusbar_new);
        // Built once and reused on every push-row tap, so the dismiss listener attached in
        // bindEvent stays in place.
        pushDialog = new ScoreBasketTennisBaseBallSetPushDialog(this, 2);
        notificationPushSwitch = F(R.id.notificationPushSwitch);

        // Sizes the spacer view to the real status bar height so the title bar sits below it.
        statusbar_new.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(this);
        statusbar_new.setVisibility(View.VISIBLE);
        ((TextView) F(R.id.titlebar_title)).setText("篮球比分设置");
        F(R.id.iv_shore_web).setVisibility(View.GONE);
        F(R.id.tv_title_bar_sure).setVisibility(View.GONE);
        tv_event_push_count = F(R.id.tv_event_push_count);

        bindClick(F(R.id.titlebar_back));
        tvLanguage = F(R.id.tv_language);
        // Defaults to 1 when nothing is saved; getLanguageName also maps unknown values to the
        // label for 1.
        tvLanguage.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));//1=简体  2=繁体  3=英文
        ((CompoundButton) F(R.id.rankSwitch)).setChecked(SpUtil.getBoolean("b_matchRankShow_basket", false));
        notificationPushSwitch.setChecked(SpUtil.getBoolean("b_attMatchPush_basket", true));

        tvOddType = F(R.id.tv_odd_type);
        // The index type is saved as a string, defaulting to "1"; getOddTypeName maps unknown
        // strings to the label for "1".
        String f_index_type = SpUtil.getString("f_index_type", "1");
        tvOddType.setText(getOddTypeName(f_index_type));

        tvMatchRemain = F(R.id.tv_match_remain);
        // Remind type follows getMatchRemainName (0, 1, 2) and defaults to 0 when unset.
        int matchReaminStatus = SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket", 0);
        tvMatchRemain.setText(getMatchRemainName(matchReaminStatus));

        cbGoalVoice = F(R.id.cb_goal_voice);
        cbGoalVibration = F(R.id.cb_goal_vibration);
        boolean goalVoice = SpUtil.getBoolean("BASKET_GOAL_VOICE_basket", true);
        boolean goalVibration = SpUtil.getBoolean("BASKET_GOAL_VIBRATION_basket", false);
        cbGoalVoice.setChecked(goalVoice);
        cbGoalVibration.setChecked(goalVibration);

        cb_chapter_hint = F(R.id.cb_chapter_hint);//节通知
        boolean chapter_hint_flag = SpUtil.getBoolean("BASKETBALL_MATCH_CHAPTER_HINT_basket", true);
        cb_chapter_hint.setChecked(chapter_hint_flag);

        tvOddsCompany = F(R.id.tv_dds_company);//赔率公司
        ll_hint_scope_container = F(R.id.ll_hint_scope_container);
        // Type 2 hides the hint-scope rows; the observer in bindEvent applies the same rule when
        // the remind type changes.
        ll_hint_scope_container.setVisibility(matchReaminStatus == 2 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.ScoreBasketballSet.Companion.setAtSetPage(true);
    }

    @Override
    protected void bindEvent() {
        // One listener serves all five checkboxes; setSelect tells them apart by view id.
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = this::setSelect;
        ((CompoundButton) F(R.id.rankSwitch)).setOnCheckedChangeListener(mOnCheckedChangeListener);
        notificationPushSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        bindClick(F(R.id.ll_Language_switch));
        bindClick(R.id.ll_odd_type);
        bindClick(R.id.linear_odds_company);
        bindClick(F(R.id.ll_match_push));
        bindClick(F(R.id.tipsOutApp));
        bindClick(F(R.id.ll_match_remain_basketball));

        cbGoalVoice.setOnCheckedChangeListener(mOnCheckedChangeListener);
        cbGoalVibration.setOnCheckedChangeListener(mOnCheckedChangeListener);
        cb_chapter_hint.setOnCheckedChangeListener(mOnCheckedChangeListener);

        VibratorManager.INSTANCE.addVibratorView(F(R.id.rankSwitch), notificationPushSwitch, cbGoalVoice, cbGoalVibration,cb_chapter_hint);

        // Observer is bound to this activity's lifecycle. Keys posted by setSelect match neither
        // branch, so they cause no row refresh here.
        LiveEventBus.get("key_setting_event_basketball",
                        MatchSettingEvent.class).observe(this, new Observer<MatchSettingEvent>() {
                    @Override
                    public void onChanged(MatchSettingEvent matchSettingEvent) {
                        if (matchSettingEvent != null) {
                            String keyType = matchSettingEvent.getKeyType();
                            if ("b_language_basket".equals(keyType)) {//如果是设置语言切换
                                tvLanguage.setText(getLanguageName(SpUtil.getInt("b_language_basket", 1)));//1=简体  2=繁体  3=英文
                            } else if ("BASKETBALL_MATCH_REMIND_TYPE_basket".equals(keyType)) {//赛事提醒
                                // The event carries only the key, so the new value is re-read from
                                // SpUtil rather than from the event.
                                tvMatchRemain.setText(getMatchRemainName(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket")));
                                ll_hint_scope_container.setVisibility(SpUtil.getInt("BASKETBALL_MATCH_REMIND_TYPE_basket") == 2 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }
                }
        );

        // Refreshes the event-push count as "n/3" each time the push dialog closes.
        pushDialog.setOnDismissListener(dialog -> tv_event_push_count.setText(ScoreSettingHelper.getLocalBasketBallCount() + "/3"));

        // Opens the same tips activity as tipsOutApp, but with type 1 instead of 2.
        findView(R.id.tipsInApp).setOnClickListener(v -> startActivity(new Intent(getContext(), ScoreFootballTipsActivity.class).putExtra("type", 1)));
    }


    @Override
    protected void initData() {
        tv_event_push_count.setText(ScoreSettingHelper.getLocalBasketBallCount() + "/3");
        // false preloads the company list quietly, only to fill the company label: no loading
        // indicator, no picker and no failure toast.
        requestQueryOddsBook(false);
    }

    /**
     * Picker callback: shows and saves the chosen name and remembers its index; it stores no
     * company id.
     */
    Action2<String, Integer> oddCompanyClickListner = new Action2<String, Integer>() {
        @Override
        public void call(String s, Integer integer) {
            tvOddsCompany.setText(s);
            SpUtil.put("f_odd_company_name_all", s);
            oddCompanyClickIndex = integer;
        }
    };

    /**
     * With a cached, non-empty list the picker opens at once. Otherwise the list is fetched.
     * isShowDialog decides whether a loading indicator, the picker and a failure toast appear. A
     * failed silent fetch leaves the label unchanged and the cache empty.
     */
    public void requestQueryOddsBook(boolean isShowDialog) {
        if (queryOddsBookBeenList != null && queryOddsBookBeenList.size() > 0) {
            new ScoreFootballSetOddCompanyDialog(ScoreBasketballSetActivity.this, queryOddsBookBeenList, oddCompanyClickListner, oddCompanyClickIndex).show();
        } else {
            if (isShowDialog) {
                showDialogLoading();
            }
            // The callback's onSuccess and the extra lambda argument both end in
            // requestOddsBookSuc with the same isShowDialog.
            matchHttpApi.queryOddsBook(mDisposables, new LifecycleCallback<List<QueryOddsBookBeen>>(this) {
                @Override
                public void onSuccess(List<QueryOddsBookBeen> dataList) {
                    requestOddsBookSuc(dataList, isShowDialog);
                }

                @Override
                public void onFailed(int code, String message) {
                    if (isShowDialog) {
                        hideDialogLoading();
                        ToastUtils.showToast(message);
                    }
                }
            }, dataList -> requestOddsBookSuc(dataList, isShowDialog));
        }
    }

    /**
     * Caches the list and picks the selected row by matching the saved company id against each
     * item's id; the first match wins. Example: saved id 31 and ids [5, 31, 8] give index 1 and
     * the second item's name. With no match the first item is used. An empty list leaves the index
     * and label unchanged.
     */
    public void requestOddsBookSuc(List<QueryOddsBookBeen> data, boolean isShowDialog) {
        queryOddsBookBeenList = data;
        int f_odd_company_id = SpUtil.getInt("f_odd_company_id", 31);//在这里判断当前系统缓存的赔率公司id是否在公司的list里面
        for (int i = 0; i < data.size(); i++) {
            if (f_odd_company_id == data.get(i).getId()) {
                tvOddsCompany.setText(data.get(i).getName());
                SpUtil.put("f_odd_company_name_all", data.get(i).getName());
                oddCompanyClickIndex = i;
                break;
            }
        }
        // Applies only when the loop found no match and no earlier call or picker choice had set
        // an index.
        if (oddCompanyClickIndex < 0 && data.size() > 0) {
            oddCompanyClickIndex = 0;//没选中的情况下，设置默认博彩公司索引为0
            tvOddsCompany.setText(data.get(0).getName());
            SpUtil.put("f_odd_company_name_all", data.get(0).getName());
        }
        // Quiet preloads stop here; only a user tap goes on to open the picker.
        if (!isShowDialog) return;
        new ScoreFootballSetOddCompanyDialog(ScoreBasketballSetActivity.this, queryOddsBookBeenList, oddCompanyClickListner, oddCompanyClickIndex).show();
        // The loading indicator shown by requestQueryOddsBook is hidden only after the picker is
        // shown.
        hideDialogLoading();
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        if (id == R.id.titlebar_back) {//返回按钮
            finish();
        } else if (view.getId() == R.id.ll_Language_switch) {
            new ScoreBasketballSetLanguageDialog(this).show();
        } else if (view.getId() == R.id.ll_odd_type) {
            // The dialog posts its choice on the football channel, which this page doesn't observe, so the row is
            // refreshed from the saved type once the dialog closes.
            ScoreBasketballSetIndexDialog indexDialog = new ScoreBasketballSetIndexDialog(this);
            indexDialog.setOnDismissListener(dialog -> tvOddType.setText(getOddTypeName(SpUtil.getString("f_index_type", "1"))));
            indexDialog.show();
        } else if (view.getId() == R.id.linear_odds_company) {
            // true: show loading while fetching if needed, then open the picker.
            requestQueryOddsBook(true);
        } else if (view.getId() == R.id.ll_match_push) {//赛事推送设置弹窗
            pushDialog.show();
        } else if (view.getId() == R.id.tipsOutApp) {
            startActivity(new Intent(this, ScoreFootballTipsActivity.class).putExtra("type", 2));
        } else if (view.getId() == R.id.ll_match_remain_basketball) {
            new ScoreBasketballSetMatchRemainDialog(
                    ScoreBasketballSetActivity.this,
                    1).show();
        }
    }

    /**
     * Maps 1, 2 and 3 to their labels; any other value gets the same label as 1.
     */
    public String getLanguageName(int language) {
        String name = "";
        switch (language) {
            case 1:
                name = "中文简体";
                break;
            case 2:
                name = "中文繁体";
                break;
            case 3:
                name = "English";
                break;
            default:
                name = "中文简体";
                break;
        }
        return name;
    }

    /**
     * Switching on a String throws NullPointerException for null; any other unknown string gets
     * the label for "1".
     */
    public String getOddTypeName(String oddType) {
        String name = "";
        switch (oddType) {
            case "1":
                name = "让分指数";
                break;
            case "2":
                name = "欧洲指数";
                break;
            case "3":
                name = "总分指数";
                break;
            default:
                name = "让分指数";
                break;
        }
        return name;
    }

    /**
     * Maps the checkbox id to its preference key and its Constants flag. An id not listed leaves
     * attPush empty, so nothing is saved, toasted or posted.
     */
    private void setSelect(CompoundButton checkbox, boolean isChecked) {
        String attPush = "";
        int id = checkbox.getId();
        if (id == R.id.rankSwitch) {
            Constants.ScoreBasketballSet.Companion.setMatch_rank_show(isChecked);
            attPush = "b_matchRankShow_basket";
        } else if (id == R.id.cb_goal_voice) {
            Constants.ScoreBasketballSet.Companion.setScore_voice(isChecked);
            attPush = "BASKET_GOAL_VOICE_basket";
        } else if (id == R.id.cb_goal_vibration) {
            Constants.ScoreBasketballSet.Companion.setScore_vibration(isChecked);
            attPush = "BASKET_GOAL_VIBRATION_basket";
        } else if (id == R.id.notificationPushSwitch) {//赛事推送 总开关
            Constants.ScoreBasketballSet.Companion.setMatch_notification_push(isChecked);
            attPush = "b_attMatchPush_basket";

        } else if (id == R.id.cb_chapter_hint) {//赛事推送节通知
            Constants.ScoreBasketballSet.Companion.setMatch_notification_push_chapter(isChecked);
            attPush = "BASKETBALL_MATCH_CHAPTER_HINT_basket";

        }
        // Every listed switch shows the success toast, saves under its key and then notifies the
        // basketball channel.
        if (!TextUtils.isEmpty(attPush)) {
            ToastUtils.showToast(R.string.setting_success);

            SpUtil.put(attPush, isChecked);
            // The event names only the key; receivers re-read the value from SpUtil.
            LiveEventBus.get("key_setting_event_basketball")
                    .post(new MatchSettingEvent(attPush, 2));
        }
    }

    void receiverRxLive() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onResume sets this flag each time the page shows, and only this call clears it. The flag
        // therefore stays true while the tips pages opened from here are on top.
        Constants.ScoreBasketballSet.Companion.setAtSetPage(false);
        mDisposables.clear();
    }

    /**
     * Values outside 0–2 get the same label as 1.
     */
    public String getMatchRemainName(int status) {
        /**0=全部比赛 1=仅收藏 2=关闭*/
        String name = "";
        switch (status) {
            case 0:
                name = "全部比赛";
                break;
            case 1:
                name = "仅收藏";
                break;
            case 2:
                name = "关闭";
                break;
            default:
                name = "仅收藏";
                break;
        }
        return name;
    }

}
