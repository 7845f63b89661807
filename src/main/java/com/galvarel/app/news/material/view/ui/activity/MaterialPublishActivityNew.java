/*
 * Lets a user write and publish a free or priced recommendation for one or two matches. start puts
 * MaterialPublishParams into the intent, initView reads them back, and initData turns their match
 * ids into a request for match and odd data while also asking for the publish rule. LiveData
 * observers on MaterialPublishPresenterVM fill the match views, the price selector and the publish
 * result. Tapping publish checks the chosen odds, title, reason and price and builds a
 * MaterialPublishReqBody. The title and then the reason go through a content inspection before the
 * body is posted, with matchIdList and titleIsHaveWord shared between these steps.
 */
package com.galvarel.app.news.material.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.bfw.util.ToastUtils;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.utils.SoftInputUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.data.bean.InspectionType;
import com.galvarel.app.base.common.dialog.CommonDialog;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.utils.TimeUtil;
import com.galvarel.app.base.manager.VibratorManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.home.utils.ClickQuitUtil;
import com.galvarel.app.news.information.ui.home.widget.ComInfoDialog;
import com.galvarel.app.news.information.utils.CheckInspectionManager;
import com.galvarel.app.news.material.model.entity.MatchInfoBean;
import com.galvarel.app.news.material.model.entity.MaterialOddViewModel;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatch;
import com.galvarel.app.news.material.model.entity.MaterialPublishMatchViewModel;
import com.galvarel.app.news.material.model.entity.MaterialPublishParams;
import com.galvarel.app.news.material.model.entity.MaterialPublishReqBody;
import com.galvarel.app.news.material.model.entity.MaterialPublishReqMatch;
import com.galvarel.app.news.material.model.entity.MaterialPublishReqMatchOdd;
import com.galvarel.app.news.material.model.entity.MaterialPublishRule;
import com.galvarel.app.news.material.model.entity.MaterialPublishSuccessEvent;
import com.galvarel.app.news.material.model.entity.OddInfoBean;
import com.galvarel.app.news.material.model.vm.MaterialPublishPresenterVM;
import com.galvarel.app.news.material.view.ui.dialog.MaterialToastDialog;
import com.galvarel.app.news.material.view.widget.MaterialPriceSelectorView;
import com.galvarel.app.news.material.view.widget.MaterialPublishMatchView;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Match and odd data are loaded on the base class's placeholder page, so a failed load shows an
 * error page with a retry action. Publishing shows a dialog loading state until publishResponse
 * arrives.
 */
public class MaterialPublishActivityNew extends BaseRefreshActivity {
    private EditText etInputContent;
    private EditText etInputTitle;
    private ImageView ivBack;
    private MaterialPublishPresenterVM mPresenter;
    /**
     * The first match view always takes the first returned match. The second is shown only when at
     * least two matches come back.
     */
    private MaterialPublishMatchView materialMatch1;
    private MaterialPublishMatchView materialMatch2;
    private PlaceholderView placeholder;
    /**
     * Stays null when the intent has no "params" extra or it is not a MaterialPublishParams. In
     * that case initData loads no matches.
     */
    private MaterialPublishParams publishParams;
    private MaterialPriceSelectorView selectorPrice;
    private TextView tvPublish;
    private View vDividerMatch2;
    /**
     * Filled once in initData from the params, skipping null entries. The retry listener and
     * matchInfoChangeReq reuse it to ask for the same matches again.
     */
    private List<String> matchIdList = new ArrayList();
    /**
     * Starts true and is not reassigned here, so doPublish sends every body through
     * checkTitleAndContent before posting.
     */
    private boolean checkPublish = true;
    /**
     * Set by the title inspection callback and read by the content inspection callback. When true,
     * it stops a clean reason from posting because the title was flagged.
     */
    private boolean titleIsHaveWord = false;

    /**
     * Accepts a Fragment or an Activity as the launcher. Any other LifecycleOwner, or null, starts
     * nothing. The "params" key must match the one read in initView.
     */
    public static void start(LifecycleOwner activityContext, MaterialPublishParams params) {
        if (activityContext == null) {
            return;
        }
        if (activityContext instanceof Fragment) {
            Intent intent = new Intent(((Fragment) activityContext).getActivity(), MaterialPublishActivityNew.class);
            intent.putExtra("params", params);
            ((Fragment) activityContext).startActivity(intent);
        } else if (activityContext instanceof Activity) {
            Intent intent = new Intent((Activity) activityContext, MaterialPublishActivityNew.class);
            intent.putExtra("params", params);
            ((Activity) activityContext).startActivity(intent);
        }
    }

    @Override
    public void initVM() {
        this.mPresenter = getViewModel(MaterialPublishPresenterVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_material_publish_new;
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return this.placeholder;
    }

    /**
     * Pull-to-refresh and load-more are both turned off, because the refresh container is only
     * used for the page loading and error states. Views are bound before the intent is read, so
     * bindEvent and initData can rely on every field except publishParams.
     */
    @Override
    protected void initView() {
        this.placeholder = (PlaceholderView) findView(R.id.placeholder);
        initRefreshView();
        enableRefresh(false);
        enableLoadMore(false);
        this.ivBack = (ImageView) findView(R.id.iv_back);
        this.tvPublish = (TextView) findView(R.id.tv_publish);
        this.materialMatch1 = (MaterialPublishMatchView) findView(R.id.material_match_1);
        this.materialMatch2 = (MaterialPublishMatchView) findView(R.id.material_match_2);
        this.vDividerMatch2 = findView(R.id.v_divider_match2);
        this.etInputTitle = (EditText) findView(R.id.et_input_title);
        this.etInputContent = (EditText) findView(R.id.et_input_content);
        this.selectorPrice = (MaterialPriceSelectorView) findView(R.id.selector_price);
        Intent intent = getIntent();
        // getSerializableExtra can return an object of another type. The instanceof check leaves
        // publishParams null in that case instead of throwing.
        if (intent != null) {
            Serializable params = intent.getSerializableExtra("params");
            if (params instanceof MaterialPublishParams) {
                this.publishParams = (MaterialPublishParams) params;
            }
        }
    }

    @Override
    protected void bindEvent() {
        // Retrying does nothing when no match ids were collected, so an empty params list leaves
        // the error page in place.
        this.placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (MaterialPublishActivityNew.this.matchIdList != null && !MaterialPublishActivityNew.this.matchIdList.isEmpty()) {
                    MaterialPublishActivityNew.this.showPageLoading();
                    MaterialPublishActivityNew.this.mPresenter.getMatchInfo(MaterialPublishActivityNew.this.matchIdList);
                }
            }
        });
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MaterialPublishActivityNew.this.finishAction();
            }
        });
        this.tvPublish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ClickQuitUtil.isFastClick filters repeated taps, so a double tap does not run
                // the checks twice or queue two posts.
                if (!ClickQuitUtil.isFastClick()) {
                    MaterialPublishActivityNew.this.publishAction();
                }
            }
        });
        VibratorManager.INSTANCE.addVibratorView(this.tvPublish);
        // Each edit in either field re-reads the other field. The publish button's state then
        // always reflects both current, trimmed values.
        this.etInputTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String title = s.toString().trim();
                    String content = MaterialPublishActivityNew.this.etInputContent.getText().toString().trim();
                    MaterialPublishActivityNew.this.enablePublishView(title, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.etInputContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    String title = MaterialPublishActivityNew.this.etInputTitle.getText().toString().trim();
                    String content = s.toString().trim();
                    MaterialPublishActivityNew.this.enablePublishView(title, content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Observers are registered with this activity as owner, so results only reach the activity
        // while it is active.
        bindDataObserver();
    }

    private void bindDataObserver() {
        // Handles the first load of match data. An empty or missing result becomes a page error,
        // using the server message or else the no-network text. The publish button is hidden in
        // that case so nothing can be sent without match data.
        this.mPresenter.matchInfoData.observe(this, new Observer<LiveDataResult<List<MaterialPublishMatchViewModel>>>() {
            public void onChanged(LiveDataResult<List<MaterialPublishMatchViewModel>> result) {
                String msg;
                MaterialPublishActivityNew.this.hidePageLoading();
                if (result != null) {
                    List<MaterialPublishMatchViewModel> data = result.getData();
                    if (data == null || data.isEmpty()) {
                        String errorMsg = result.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            msg = MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net);
                        } else {
                            msg = errorMsg;
                        }
                        MaterialPublishActivityNew.this.showPageError(msg);
                        MaterialPublishActivityNew.this.tvPublish.setVisibility(View.GONE);
                        return;
                    }
                    MaterialPublishActivityNew.this.tvPublish.setVisibility(View.VISIBLE);
                    MaterialPublishActivityNew.this.showMatchInfo(data);
                } else {
                    MaterialPublishActivityNew.this.showPageError(MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net));
                    MaterialPublishActivityNew.this.tvPublish.setVisibility(View.GONE);
                }
            }
        });
        // Handles the reload after a play change. Unlike the first load, a failure only shows a
        // toast and leaves the current page and button as they are.
        this.mPresenter.matchInfoChangeData.observe(this, new Observer<LiveDataResult<List<MaterialPublishMatchViewModel>>>() {
            public void onChanged(LiveDataResult<List<MaterialPublishMatchViewModel>> result) {
                String msg;
                if (result != null) {
                    List<MaterialPublishMatchViewModel> data = result.getData();
                    if (data == null || data.isEmpty()) {
                        String errorMsg = result.getErrorMsg();
                        if (TextUtils.isEmpty(errorMsg)) {
                            msg = MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net);
                        } else {
                            msg = errorMsg;
                        }
                        ToastUtils.showToast(msg);
                        return;
                    }
                    MaterialPublishActivityNew.this.showMatchInfoChange(data);
                    return;
                }
                ToastUtils.showToast(MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net));
            }
        });
        // On success, a MaterialPublishSuccessEvent is posted on LiveEventBus for other screens.
        // The success page is opened with the returned data and this screen closes. Other failures
        // show the server message, or else the no-network text.
        this.mPresenter.publishResponse.observe(this, new Observer<LiveDataResult<String>>() {
            public void onChanged(LiveDataResult<String> result) {
                String msg;
                MaterialPublishActivityNew.this.hideDialogLoading();
                if (result != null) {
                    if (result.isSuccessed()) {
                        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class).post(new MaterialPublishSuccessEvent());
                        PubSuccessActivity.navigate2publishSuccess(MaterialPublishActivityNew.this, result.getData(), MaterialPublishActivityNew.this.publishParams.isFromMatchSelect());
                        MaterialPublishActivityNew.this.finish();
                        return;
                    }
                    String errorMsg = result.getErrorMsg();
                    int errorCode = result.getErrorCode();
                    // 80037: the selected play has changed, reload the match odds
                    if (80037 == errorCode || MaterialPublishActivityNew.this.getString(R.string.info_play_have_change).equals(errorMsg)) {
                        // Fetches the odds for the same match ids again. showMatchInfoChange then
                        // updates the match views without leaving the page.
                        MaterialPublishActivityNew.this.matchInfoChangeReq();
                        ToastUtils.showToast(MaterialPublishActivityNew.this.getString(R.string.info_play_have_change));
                        return;
                    }
                    if (TextUtils.isEmpty(errorMsg)) {
                        msg = MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net);
                    } else {
                        msg = errorMsg;
                    }
                    ToastUtils.showToast(msg);
                    return;
                }
                ToastUtils.showToast(MaterialPublishActivityNew.this.getString(R.string.info_place_holder_no_net));
            }
        });
        // A failed or empty rule result is ignored, and the price selector keeps whatever rule it
        // had.
        this.mPresenter.publishRuleResponse.observe(this, new Observer<LiveDataResult<MaterialPublishRule>>() {
            public void onChanged(LiveDataResult<MaterialPublishRule> result) {
                MaterialPublishActivityNew.this.hideDialogLoading();
                if (result != null && result.isSuccessed()) {
                    MaterialPublishRule data = result.getData();
                    if (data != null) {
                        MaterialPublishActivityNew.this.selectorPrice.setPublishRule(data);
                    }
                }
            }
        });
    }

    private void matchInfoChangeReq() {
        this.mPresenter.getMatchInfoChange(this.matchIdList);
    }

    /**
     * Called only with a non-empty list from the change observer. It updates the views in place
     * and does not change their visibility. Entries after the second are ignored.
     */
    private void showMatchInfoChange(List<MaterialPublishMatchViewModel> matchInfoList) {
        boolean is2c1 = matchInfoList.size() > 1;
        MaterialPublishMatchViewModel matchInfo1 = matchInfoList.get(0);
        this.materialMatch1.setChangeData(matchInfo1, is2c1);
        if (is2c1) {
            MaterialPublishMatchViewModel matchInfo2 = matchInfoList.get(1);
            this.materialMatch2.setChangeData(matchInfo2, is2c1);
        }
    }

    /**
     * Called only with a non-empty list. Team ranks come from the params list at the same index as
     * the returned match. With one returned match, the second view and its divider are hidden, so
     * publishAction skips them.
     */
    private void showMatchInfo(List<MaterialPublishMatchViewModel> matchInfoList) {
        boolean is2c1 = matchInfoList.size() > 1;
        MaterialPublishMatchViewModel matchInfo1 = matchInfoList.get(0);
        MaterialPublishMatch matchParams = this.publishParams.getMatchList().get(0);
        this.materialMatch1.setData(matchInfo1, is2c1, matchParams.getHostTeamRank(), matchParams.getGuestTeamRank());
        if (is2c1) {
            MaterialPublishMatchViewModel matchInfo2 = matchInfoList.get(1);
            MaterialPublishMatch matchParams2 = this.publishParams.getMatchList().get(1);
            this.materialMatch2.setData(matchInfo2, is2c1, matchParams2.getHostTeamRank(), matchParams2.getGuestTeamRank());
            this.materialMatch2.setVisibility(View.VISIBLE);
            this.vDividerMatch2.setVisibility(View.VISIBLE);
            return;
        }
        this.materialMatch2.setVisibility(View.GONE);
        this.vDividerMatch2.setVisibility(View.GONE);
    }

    /**
     * The button is enabled and selected only when both trimmed values are non-empty. For example,
     * title "abc" with empty content gives false for both states.
     */
    private void enablePublishView(String title, String content) {
        boolean bothFilled;
        this.tvPublish.setEnabled((TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) ? false : true);
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            bothFilled = false;
        } else {
            bothFilled = true;
        }
        this.tvPublish.setSelected(bothFilled);
    }

    /**
     * Checks run in a fixed order, and the first failure shows a dialog and stops. The order is: a
     * visible match with data but no chosen odd, no match collected at all, the title length, the
     * reason length. The price is resolved last, before doPublish.
     */
    private void publishAction() {
        MaterialPublishReqBody reqBody = new MaterialPublishReqBody();
        List<MaterialPublishReqMatch> reqMatchList = new ArrayList<>();
        // A visible match view with null data is skipped instead of rejected. If both views are
        // skipped, the empty-list check below reports the missing choice.
        if (this.materialMatch1.getVisibility() == View.VISIBLE) {
            MaterialPublishMatchViewModel data1 = this.materialMatch1.getData();
            if (data1 != null) {
                List<MaterialOddViewModel> playOdds1 = data1.getSelectOdd();
                if (playOdds1 == null || playOdds1.isEmpty()) {
                    showToastDialog(getString(R.string.mtl_publish_toast_choice_play));
                    return;
                } else {
                    reqMatchList.add(assembleReqMatch(data1));
                }
            }
        }
        if (this.materialMatch2.getVisibility() == View.VISIBLE) {
            MaterialPublishMatchViewModel data2 = this.materialMatch2.getData();
            if (data2 != null) {
                List<MaterialOddViewModel> playOdds2 = data2.getSelectOdd();
                if (playOdds2 == null || playOdds2.isEmpty()) {
                    showToastDialog(getString(R.string.mtl_publish_toast_choice_play));
                    return;
                } else {
                    reqMatchList.add(assembleReqMatch(data2));
                }
            }
        }
        reqBody.setLevelLabel("");
        reqBody.setAuthorName("");
        if (reqMatchList.isEmpty()) {
            showToastDialog(getString(R.string.mtl_publish_toast_choice_play));
            return;
        }
        reqBody.setMatchList(reqMatchList);
        String title = this.etInputTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToastDialog(getString(R.string.mtl_publish_toast_title_no_empty));
            return;
        } else if (title.length() < 10) {
            showToastDialog(getString(R.string.mtl_publish_toast_title_short));
            return;
        } else if (title.length() > 50) {
            showToastDialog(getString(R.string.mtl_publish_toast_title_long));
            return;
        } else {
            reqBody.setTitle(title);
            String content = this.etInputContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                showToastDialog(getString(R.string.mtl_publish_recommend_reason_not_null));
                return;
            } else if (content.length() < 30) {
                showToastDialog(getString(R.string.mtl_publish_toast_recm_reason_short));
                return;
            } else if (content.length() > 1000) {
                showToastDialog(getString(R.string.mtl_publish_toast_recommend_reason_long));
                return;
            } else {
                reqBody.setReason(content);
                final String price = getSelectedPrice();
                final String payType = this.selectorPrice.getPayType();
                // An empty price means none was set. The user must confirm in a dialog, and only
                // then is the body sent as free with price "0" and pay type "0". Cancel leaves the
                // page as it is.
                if (TextUtils.isEmpty(price)) {
                    final CommonDialog dialog = new CommonDialog(this, getString(R.string.mtl_publish_not_set_price), getString(R.string.mtl_publish_fans_can_free_query));
                    dialog.show();
                    dialog.setSureText(getString(R.string.info_is_sure));
                    dialog.setSureOrCancelListener(new CommonDialog.SureOrCancelListener() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void sure() {
                            dialog.dismiss();
                            reqBody.setPrice("0");
                            reqBody.setPayType("0");
                            MaterialPublishActivityNew.this.doPublish(reqBody);
                        }
                    });
                } else if (!"0".equals(price)) {
                    reqBody.setPrice(price);
                    reqBody.setPayType(payType);
                    doPublish(reqBody);
                } else {
                    reqBody.setPrice("0");
                    reqBody.setPayType("0");
                    doPublish(reqBody);
                }
            }
        }
    }

    /**
     * Every publish path, with or without the price dialog, ends here. The post only happens after
     * the inspection callbacks allow it.
     */
    private void doPublish(MaterialPublishReqBody reqBody) {
        if (this.checkPublish) {
            checkTitleAndContent(reqBody);
        } else {
            postPublish(reqBody);
        }
    }

    /**
     * Requires a non-empty selected-odd list, which publishAction checks before calling. The first
     * chosen odd fills odds and predictionResult, and a second one fills the "both" fields. A
     * third one is ignored.
     */
    private MaterialPublishReqMatch assembleReqMatch(MaterialPublishMatchViewModel matchViewModel) {
        MaterialPublishReqMatch reqMatch = new MaterialPublishReqMatch();
        List<MaterialOddViewModel> playOdds = matchViewModel.getSelectOdd();
        MatchInfoBean match = matchViewModel.getMatch();
        MaterialOddViewModel odd1 = playOdds.get(0);
        if (odd1 != null) {
            reqMatch.setOdds(odd1.getValue());
            if (match != null) {
                reqMatch.setPredictionResult(odd1.getPredictionResult(match.getSportType()));
            }
        }
        if (playOdds.size() > 1) {
            MaterialOddViewModel odd2 = playOdds.get(1);
            if (odd2 != null) {
                reqMatch.setBothOdds(odd2.getValue());
                if (match != null) {
                    reqMatch.setBothPredictionResult(odd2.getPredictionResult(match.getSportType()));
                }
            }
        }
        // All match and play fields depend on match. When it is null, only the odd values above
        // are sent.
        if (match != null) {
            String playType = matchViewModel.getPlayType();
            reqMatch.setGuestTeamName(match.getGuestTeamName());
            reqMatch.setHostTeamName(match.getHostTeamName());
            reqMatch.setLabels(match.getLabels());
            reqMatch.setLeagueId(match.getLeagueId());
            reqMatch.setLeagueName(match.getLeagueName());
            reqMatch.setMatchId(match.getMatchId());
            reqMatch.setMatchStatus(match.getStatus());
            // The match time string is parsed as a number with StringParser.toLong and formatted
            // as "yyyy-MM-dd HH:mm:ss" for the request.
            String matchTime = TimeUtil.getStringByFormat(StringParser.toLong(match.getMatchTime()), "yyyy-MM-dd HH:mm:ss");
            reqMatch.setMatchTime(matchTime);
            reqMatch.setPlayType(playType);
            reqMatch.setSportId(match.getSportType());
            OddInfoBean playOdd = matchViewModel.getPlayOdd();
            // A handicap is sent only for play types "1", "3" and "5", taken from getOvalueNum.
            // Other play types send an empty string, both here and in matchOdd below.
            String handicap = ("1".equals(playType) || "3".equals(playType) || "5".equals(playType)) ? playOdd.getOvalueNum() : "";
            reqMatch.setHandicap(handicap);
            MaterialPublishReqMatchOdd matchOdd = new MaterialPublishReqMatchOdd();
            matchOdd.setWin(playOdd.getValueForType1());
            // The draw slot holds a different value for each play type. It is the X value for "2"
            // and "5", getOvalueNum for "3", and getOvalue for "1" and for any other type.
            if ("2".equals(playType) || "5".equals(playType)) {
                matchOdd.setDraw(playOdd.getValueForTypeX());
            } else if ("1".equals(playType)) {
                matchOdd.setDraw(playOdd.getOvalue());
            } else if ("3".equals(playType)) {
                matchOdd.setDraw(playOdd.getOvalueNum());
            } else {
                matchOdd.setDraw(playOdd.getOvalue());
            }
            matchOdd.setLose(playOdd.getValueForType2());
            matchOdd.setPlayType(playOdd.getTypeId());
            matchOdd.setHandicap("1".equals(playType) || "3".equals(playType) || "5".equals(playType) ? playOdd.getOvalueNum() : "");
            reqMatch.setMatchOdd(matchOdd);
        }
        return reqMatch;
    }

    /**
     * The loading dialog shown here is hidden by the publishResponse observer when the result
     * arrives.
     */
    private void postPublish(MaterialPublishReqBody reqBody) {
        showDialogLoading();
        this.mPresenter.postPublish(reqBody);
    }

    /**
     * Match data is requested only when at least one non-null match id was collected. The publish
     * rule is requested in every case, even without params.
     */
    @Override
    protected void initData() {
        List<MaterialPublishMatch> matchList;
        MaterialPublishParams materialPublishParams = this.publishParams;
        if (!(materialPublishParams == null || (matchList = materialPublishParams.getMatchList()) == null || matchList.isEmpty())) {
            int size = matchList.size();
            for (int i = 0; i < size; i++) {
                MaterialPublishMatch matchInfo = matchList.get(i);
                if (matchInfo != null) {
                    this.matchIdList.add(matchInfo.getMatchId());
                }
            }
            if (!this.matchIdList.isEmpty()) {
                showPageLoading();
                this.mPresenter.getMatchInfo(this.matchIdList);
            }
        }
        this.mPresenter.getPublishRule();
    }

    /**
     * Left empty because all clicks are wired with listeners in bindEvent.
     */
    @Override
    protected void processClick(View v) {
    }

    /**
     * finishAction already calls finish before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finishAction();
        super.onBackPressed();
    }

    private void finishAction() {
        finish();
    }

    /**
     * Shows a one-button message dialog, and sure dismisses it. Every validation failure in
     * publishAction uses it.
     */
    private void showToastDialog(String title) {
        final MaterialToastDialog dialogTitle = new MaterialToastDialog(this, title, false);
        dialogTitle.show();
        dialogTitle.setSureOrCancelListener(new ComInfoDialog.SureOrCancelListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void sure() {
                dialogTitle.dismiss();
            }
        });
    }

    /**
     * The price comes straight from the selector as a string. publishAction treats an empty string
     * and "0" differently.
     */
    private String getSelectedPrice() {
        return this.selectorPrice.getPrice();
    }

    /**
     * Inspects the title with type 1. onSuccess returns flagged text, which is written back
     * highlighted into the title field. The reason is still checked, so both fields can show
     * highlights in one pass. onEmpty resets titleIsHaveWord, then continues only when the result
     * code is 200 and otherwise shows a toast.
     */
    private void checkTitleAndContent(final MaterialPublishReqBody reqBody) {
        CheckInspectionManager.getInstance().checkInspection(1, reqBody.getTitle(), InspectionType.MATERIAL_COMMENT, this, new CheckInspectionManager.InsCallBack() {
            @Override
            public void onSuccess(SpannableString spanContent) {
                MaterialPublishActivityNew materialPublishActivityNew = MaterialPublishActivityNew.this;
                materialPublishActivityNew.setHighText(materialPublishActivityNew.etInputTitle, spanContent);
                MaterialPublishActivityNew.this.titleIsHaveWord = true;
                MaterialPublishActivityNew.this.checkContent(reqBody);
            }

            @Override
            public void onEmpty(int result) {
                MaterialPublishActivityNew.this.titleIsHaveWord = false;
                if (result == 200) {
                    MaterialPublishActivityNew.this.checkContent(reqBody);
                } else {
                    ToastUtils.showToast("您发布的内容有广告嫌疑，请重新编辑");
                }
            }
        });
    }

    /**
     * The post is sent only from onEmpty with result 200 here, and only when the title was not
     * flagged; any other code shows the same toast as the title check. A flagged
     * content field is highlighted and nothing is posted, so the user has to edit and tap publish
     * again.
     */
    private void checkContent(final MaterialPublishReqBody reqBody) {
        CheckInspectionManager.getInstance().checkInspection(2, reqBody.getReason(), InspectionType.MATERIAL_COMMENT, this, new CheckInspectionManager.InsCallBack() {
            @Override
            public void onSuccess(SpannableString spanContent) {
                MaterialPublishActivityNew materialPublishActivityNew = MaterialPublishActivityNew.this;
                materialPublishActivityNew.setHighText(materialPublishActivityNew.etInputContent, spanContent);
            }

            @Override
            public void onEmpty(int result) {
                if (result != 200) {
                    ToastUtils.showToast("您发布的内容有广告嫌疑，请重新编辑");
                } else if (!MaterialPublishActivityNew.this.titleIsHaveWord) {
                    MaterialPublishActivityNew.this.postPublish(reqBody);
                }
            }
        });
    }

    /**
     * Replacing the text fires the text watchers, so the publish button state is recomputed from
     * the highlighted text. A failure to set the text is only printed.
     */
    private void setHighText(EditText editText, SpannableString spanContent) {
        if (editText != null) {
            try {
                editText.setText(spanContent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false, so hiding the keyboard on touch is left to dispatchTouchEvent below.
     */
    @Override
    protected boolean isTouchHideSoftInput() {
        return false;
    }

    /**
     * Touch coordinates here are window-relative, which matches getLocationInWindow in
     * isShouldHideKeyboard. Only ACTION_DOWN is checked, and the event is always passed on
     * afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                SoftInputUtils.hideSoftInput(getContext());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // True when the touch lands outside the focused EditText
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v == null || !(v instanceof EditText)) {
            return false;
        }
        // getLocationInWindow fills the view's left and top in window coordinates. Width and
        // height then give its right and bottom edges.
        int[] leftTop = {0, 0};
        v.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = v.getHeight() + top;
        int right = v.getWidth() + left;
        // Edges count as outside. For left 100 and width 200, right is 300, so a touch at x 300 or
        // x 100 hides the keyboard, and x 150 inside the vertical range keeps it.
        if (event.getX() <= ((float) left) || event.getX() >= ((float) right) || event.getY() <= ((float) top) || event.getY() >= ((float) bottom)) {
            return true;
        }
        return false;
    }
}
