/*
 * Runs the match search screen, swapping between a history fragment when the input is empty and a
 * results fragment after a search. A search is not shown directly: the keyboard search action
 * posts a HotSearch on the "KEY_MATCH_SEARCH_EVENT" bus key. This activity observes that same key,
 * fills the input and switches to results, so anything that posts on the key drives the screen the
 * same way. Fragments are looked up by tag, added once, and then toggled with hide and show.
 */
package com.galvarel.app.score.ui.match.score.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.chat.MyEditTextLengthFilter;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.fragment.MatchSearchFragment;
import com.galvarel.app.score.ui.match.score.fragment.MatchSearchHistoryFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

/**
 * 搜索界面
 */
@Route(path = "/SCORE/MatchSearchActivity")
public class MatchSearchActivity extends BaseRefreshActivity {

    private TextView tvCancel;
    private ImageView ivDelete;
    private EditText etInput;

    /**
     * Tags under which the history fragment and the results fragment are stored, so later switches
     * reuse the same instances.
     */
    private static final String TAG_01 = "TAG_01";
    private static final String TAG_02 = "TAG_02";

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_search_layout;
    }

    @Override
    protected void initView() {
        View statusView = findView(R.id.statusView);
        // The placeholder view takes exactly the status bar height, and its background follows the
        // dark or light skin.
        int statusHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusHeight;
        statusView.setLayoutParams(layoutParams);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }

        etInput = findView(R.id.etInput);
        etInput.setHint("输入国家、地区或赛事名称");

        ivDelete = findView(R.id.ivDelete);
        tvCancel = findView(R.id.tvCancel);
        // Opens on the history fragment.
        switchFragment(TAG_01);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        etInput.requestFocus();
        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The delete icon shows only while there is text. Clearing the text returns to
                // history, but typing alone never switches to results.
                ivDelete.setVisibility(TextUtils.isEmpty(etInput.getText()) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(etInput.getText())) {
                    switchFragment(TAG_01);
                }
            }
        });

        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = etInput.getText().toString();
                // Rejects blank input: "  " trims to empty and shows the toast instead of posting.
                if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
                    LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).post(new HotSearch(keyword));
                } else {
                    showToastMsgLong("搜索内容不能为空");
                }
                // Returning true consumes the search action; other editor actions fall through.
                return true;
            }
            return false;
        });

        // Limits input length through MyEditTextLengthFilter with a limit of 12.
        etInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        ivDelete.setOnClickListener(v -> {
            // Clearing the text fires the watcher above, which switches back to history.
            etInput.setText("");
        });
        tvCancel.setOnClickListener(v -> {
            finish();
        });

        // Bound to this activity's lifecycle, so events are delivered only while it is active.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observe(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if (hotSearch == null || TextUtils.isEmpty(hotSearch.getName()) || etInput == null) {
                    return;
                }
                // Setting non-empty text fires the watcher without switching to history; the
                // cursor is then moved to the end.
                etInput.setText(hotSearch.getName());
                etInput.setSelection(hotSearch.getName().length());
                switchFragment(TAG_02);
            }
        });
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 切换Fragment
     */
    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already added under this tag before creating a new one.
        Fragment tagFragment = fragmentManager.findFragmentByTag(tag);
        if (tagFragment == null) {
            if (TAG_01.equals(tag)) {
                tagFragment = MatchSearchHistoryFragment.newInstance();
            } else if (TAG_02.equals(tag)) {
                tagFragment = MatchSearchFragment.newInstance();
            }
            // An unrecognised tag leaves nothing to add or show, yet the loop below still hides
            // every fragment.
            if (tagFragment != null) {
                fragmentManager.beginTransaction().add(R.id.layout_container, tagFragment, tag).commitAllowingStateLoss();
            }
        }

        // Hides every fragment in its own transaction before showing the target, so only the
        // target ends up visible; commitAllowingStateLoss lets this run even after state is saved.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }

        if (tagFragment != null) {
            // Shows the target last, after the hide transactions, so it ends up visible.
            fragmentManager.beginTransaction().show(tagFragment).commitAllowingStateLoss();
        }
    }
}
