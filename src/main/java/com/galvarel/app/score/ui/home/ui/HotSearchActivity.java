/*
 * A search screen that switches between a history fragment (TAG_01) and a result fragment (TAG_02)
 * inside layout_container. Searches go through LiveEventBus key "KEY_MATCH_SEARCH_EVENT": the
 * keyboard search action and the search icon post a HotSearch with the typed text. This activity's
 * own observer picks up each post, writes the name into the input and shows the results. Emptying
 * the input, by the delete icon or by typing, switches back to history. bindEvent relies on the
 * view fields that initView assigns.
 */
package com.galvarel.app.score.ui.home.ui;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.chat.MyEditTextLengthFilter;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.score.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class HotSearchActivity extends BaseRefreshActivity {
    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvCancel;

    private final static String TAG_01 = "TAG_01";
    private final static String TAG_02 = "TAG_02";
    private ImageView ivSearch;


    @Override
    public int getLayoutId() {
        return R.layout.activity_match_search_layout;
    }

    @Override
    protected void initView() {

        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        // The spacer takes the status bar's height so the content starts below it.
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);

        etInput = findView(R.id.etInput);
        etInput.setHint(getString(R.string.score_input_country_name));
        ivDelete = findView(R.id.ivDelete);
        tvCancel = findView(R.id.tvCancel);
        ivSearch = findView(R.id.ivSearch);
        // History is the first fragment shown.
        switchFragment(TAG_01);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        etInput.requestFocus();
        etInput.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(@Nullable Editable s) {
                super.afterTextChanged(s);

                ivDelete.setVisibility(TextUtils.isEmpty(etInput.getText()) ? View.GONE : View.VISIBLE);

                // Any edit that empties the field, including setText("") from ivDelete, returns to
                // history.
                if(TextUtils.isEmpty(etInput.getText())){
                    switchFragment(TAG_01);
                }
            }
        });

        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etInput.getText().toString();
                    // Whitespace-only input such as "   " trims to empty and is rejected with a
                    // toast.
                    if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())){
                        showToastMsgLong("搜索内容不能为空");
                    }else{
                        // Posts the untrimmed text. The observer below receives it and switches to
                        // results.
                        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(content));
                    }
                    // Returning true consumes the search action. Any other action returns false
                    // and keeps default handling.
                    return true;
                }
                return false;
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etInput.getText().toString();
                if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())){
                    showToastMsgLong("搜索内容不能为空");
                }else{
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(content));
                }
            }
        });

        etInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});

        ivDelete.setOnClickListener(v ->{
            etInput.setText("");
        });

        tvCancel.setOnClickListener(v ->{
            finish();
        });

        // Bound to this activity's lifecycle. A post on this key from anywhere, not only this
        // screen's input, fills the field and shows results.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if(hotSearch != null && !TextUtils.isEmpty(hotSearch.getName()) && etInput != null){
                    // setText fires afterTextChanged, but the text is non-empty, so it does not
                    // switch back to history. The cursor is then moved to the end.
                    etInput.setText(hotSearch.getName());
                    etInput.setSelection(hotSearch.getName().length());
                    switchFragment(TAG_02);
                }
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }


    /**
     * Looks the fragment up by tag, creates and adds it if absent, hides every known fragment,
     * then shows the target. Each step is a separate transaction that allows state loss.
     * Transactions run in commit order, so a fragment added here is still shown last.
     */
    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment fragment = supportFragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            if (TAG_01.equals(tag)) {
                fragment = HotSearchHistoryFragment.newInstance();
            } else if (TAG_02.equals(tag)) {
                fragment = HotSearchResultFragment.newInstance();
            }

            if (fragment != null) {
                supportFragmentManager.beginTransaction().add(R.id.layout_container, fragment, tag).commitAllowingStateLoss();
            }
        }

        List<Fragment> fragments = supportFragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f != null) {
                    supportFragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
        }

        // An unknown tag leaves fragment null, so all fragments stay hidden and none is shown.
        if (fragment != null) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

}
