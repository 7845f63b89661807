/*
 * Runs the search entry screen, which shows the user's past keywords and popular keywords that
 * LiveSearchVM loads, then opens the result screen for the chosen keyword. initData and the retry
 * button both show the loading page and request both lists. Each LiveData observer fills its
 * adapter and then calls showPage, which picks content, empty or error from what the two adapters
 * now hold. A keyword can come from the keyboard's search action, a tapped history entry or a
 * tapped hot entry, and each of these goes through lunchResult. When the result screen returns,
 * onActivityResult either closes this screen or resets the input and reloads the history.
 */
package com.galvarel.app.live.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.galvarel.app.base.baselib.data.live.data.entity.LiveSearchPopular;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.chat.MyEditTextLengthFilter;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.common.utils.NetWorkUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.live.R;
import com.galvarel.app.live.search.vm.LiveSearchVM;
import com.galvarel.app.live.ui.adapter.LiveSearchHistoryAdapter;
import com.galvarel.app.live.ui.adapter.LiveSearchHotAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveSearchActivity extends BaseRefreshActivity {

    private PlaceholderView placeholder;
    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvCancel;
    private LinearLayout llHistory;
    private LinearLayout llClearHistory;
    private TextView tvHotSearch;
    private LiveSearchVM mPresenter;

    /**
     * Used both to start the result screen and to recognise its reply in onActivityResult.
     */
    private int requestCodeResult = 10000;
    /**
     * Both adapters start with empty lists, so showPage can read getData before any response
     * arrives.
     */
    private LiveSearchHistoryAdapter historyAdapter = new LiveSearchHistoryAdapter(new ArrayList<>());
    private LiveSearchHotAdapter hotAdapter = new LiveSearchHotAdapter(new ArrayList<>());

    /**
     * Only a Fragment owner starts the screen; a null owner or any other LifecycleOwner, an
     * Activity included, does nothing.
     */
    public static void lunch(LifecycleOwner owner) {
        if (owner == null) {
            return;
        }
        if (owner instanceof Fragment) {
            Intent starter = new Intent(((Fragment) owner).getActivity(), LiveSearchActivity.class);
            ((Fragment) owner).startActivity(starter);
        }
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(LiveSearchVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void initView() {
        // Sizes the spacer view to the status bar height and colours it to match the dark or light
        // skin.
        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }

        placeholder = findView(R.id.placeholder);
        etInput = findView(R.id.etInput);
        ivDelete = findView(R.id.ivDelete);
        tvCancel = findView(R.id.tvCancel);
        llHistory = findView(R.id.llHistory);
        llClearHistory = findView(R.id.llClearHistory);
        tvHotSearch = findView(R.id.tvHotSearch);
        RecyclerView rvHistory = findView(R.id.rvHistory);
        RecyclerView rvHot = findView(R.id.rvHot);

        // History entries flow side by side in a FlexboxLayoutManager, while hot entries sit in a
        // two-column grid.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(mContext);
        rvHistory.setLayoutManager(manager);
        rvHistory.setAdapter(historyAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvHot.setLayoutManager(gridLayoutManager);
        rvHot.setAdapter(hotAdapter);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    protected void processClick(View view) {

    }

    @Override
    protected void bindEvent() {
        // Retry reloads both lists; whichever response arrives calls showPage, and that call
        // clears the loading page again.
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
                mPresenter.getHistory();
                mPresenter.getHot();
            }
        });

        etInput.requestFocus();

        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the field holds text.
                ivDelete.setVisibility(TextUtils.isEmpty(etInput.getText()) ? View.GONE : View.VISIBLE);
            }
        });

        // The search action is always consumed by returning true, even for blank input, which
        // lunchResult then ignores; other actions return false and keep their default handling.
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    lunchResult(etInput.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        });
        // Typed text passes through MyEditTextLengthFilter built with a limit argument of 10.
        etInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(10)});

        ivDelete.setOnClickListener(v -> etInput.setText(""));
        tvCancel.setOnClickListener(v -> {
            finish();
        });
        llClearHistory.setOnClickListener(v -> {
            mPresenter.clearHistory();
        });

        // A tap sends the stored content of that entry without trimming; any exception, such as
        // from a stale position, is printed rather than thrown.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                lunchResult(historyAdapter.getData().get(position).getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        hotAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                lunchResult(hotAdapter.getData().get(position).getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A successful non-null history list replaces the adapter data, even when that list is
        // empty, so clearing the history empties the section. showPage runs for every result, with
        // an empty error message.
        mPresenter.historyData.observe(this, result -> {
            if (result != null) {
                if (result.isSuccessed()) {
                    List<LiveSearchPopular> popularList = result.getData();
                    if (popularList != null) {
                        historyAdapter.setNewData(popularList);
                    }
                }
            }
            showPage("");
        });

        // Unlike history, hot data is replaced only by a non-empty list, so earlier hot entries
        // stay when a later response is empty. The error shown comes from the result, or falls
        // back to the fixed text when that text is missing or empty.
        mPresenter.hotData.observe(this, result -> {
            if (result != null) {
                if (result.isSuccessed()) {
                    List<LiveSearchPopular> popularList = result.getData();
                    if (popularList != null) {
                        if (!popularList.isEmpty()) {
                            hotAdapter.setNewData(popularList);
                        }
                    }
                }
            }
            String errorMsg = "";
            if (result != null) {
                errorMsg = result.getErrorMsg();
            }
            showPage(TextUtils.isEmpty(errorMsg) ? "网络异常" : errorMsg);
        });

    }

    @Override
    protected void initData() {
        showPageLoading();
        mPresenter.getHistory();
        mPresenter.getHot();
    }

    /**
     * Shows each section only when its adapter has data; only the hot header's visibility is set
     * here, not rvHot's. If either section has entries, the loading page is hidden. With nothing
     * to show, a connected device gets the empty page and an offline one gets the error page with
     * errorMsg. For example, no history and four hot entries hide llHistory, show tvHotSearch and
     * hide the loading page.
     */
    public void showPage(String errorMsg) {
        boolean isHistory = (historyAdapter.getData() != null && !historyAdapter.getData().isEmpty());
        boolean isHot = (hotAdapter.getData() != null && !hotAdapter.getData().isEmpty());
        llHistory.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        tvHotSearch.setVisibility(isHot ? View.VISIBLE : View.GONE);
        if (isHistory || isHot) {
            hidePageLoading();
        } else {
            if (NetWorkUtils.isNetConnected(AppContext.getAppContext())) {
                showPageEmpty("");
            } else {
                showPageError(errorMsg);
            }
        }
    }

    /**
     * Null or empty keywords are dropped here, so the three callers need no checks of their own.
     */
    private void lunchResult(String search) {
        if (!TextUtils.isEmpty(search)) {
            LiveSearchResultActivity.lunch(this, search, requestCodeResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result screen reports RESULT_OK only from its cancel button, so leaving from there
        // closes this screen too. Any other return, such as back or clearing the result input,
        // empties the field here and reloads the history.
        if (requestCodeResult == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        } else {
            etInput.setText("");
            mPresenter.getHistory();
        }
    }
}
