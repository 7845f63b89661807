/*
 * Runs a search screen that keeps two fragments in one container, a history fragment under TAG_01
 * and a result fragment under TAG_02, and shows only one at a time. The input box talks to the
 * rest of the screen through LiveEventBus. Pressing search posts a MaterialSpecialSearch event.
 * The activity observes that same event, so any poster of it fills the box and brings up the
 * result fragment. Emptying the box brings back the history fragment and posts an unsuccessful
 * LiveDataResult on the match-result key.
 */
package com.galvarel.app.news.material.view.ui.activity;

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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.galvarel.app.base.baselib.utils.SimpleTextWatcher;
import com.galvarel.app.base.baselib.widget.chat.MyEditTextLengthFilter;
import com.galvarel.app.base.common.base.SystemBarActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.statusbar.StatusBarUtils;
import com.galvarel.app.base.skin.SkinUpdateManager;
import com.galvarel.app.news.R;
import com.galvarel.app.news.material.model.entity.MaterialSpecialSearch;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialSpecialSearchHistoryFragment;
import com.galvarel.app.news.material.view.ui.fragemnt.MaterialSpecialSearchResultFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class MaterialSpecialSearchActivity extends SystemBarActivity {

    private static final String TAG_01 = "TAG_01";
    private static final String TAG_02 = "TAG_02";
    private EditText etInput;
    private ImageView ivDelete;
    private TextView tvCancel;

    /**
     * Only Fragment and Activity owners can start the screen; any other LifecycleOwner, or null,
     * is silently ignored. For a Fragment, the host activity from getActivity() is used as the
     * Intent context.
     */
    public static void lunch (LifecycleOwner owner) {
        if (owner == null) return;
        if (owner instanceof Fragment) {
            Intent intent = new Intent(((Fragment) owner).getActivity(), MaterialSpecialSearchActivity.class);
            ((Fragment) owner).startActivity(intent);
        } else if (owner instanceof Activity) {
            Intent intent = new Intent((Activity) owner, MaterialSpecialSearchActivity.class);
            ((Activity) owner).startActivity(intent);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_material_specail_search;
    }

    @Override
    protected void initView() {
        // The status spacer's height is set at runtime to the real status bar height, and its
        // colour follows the current skin.
        View statusView = findView(R.id.statusView);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
        if (SkinUpdateManager.getInstance().isDarkSkin()) {
            statusView.setBackgroundResource(R.color.color_181920);
        } else {
            statusView.setBackgroundResource(R.color.color_FFFFFF);
        }
        etInput = findView(R.id.etInput);
        etInput.setHint(getString(R.string.info_search_nickname));
        ivDelete = findView(R.id.ivDelete);
        tvCancel = findView(R.id.tvCancel);

        // The history fragment is the first page shown.
        switchFragment(TAG_01);
    }

    /**
     * Creates a fragment only when none with this tag is attached yet, so repeated switches reuse
     * the same instances. An empty tag returns early. An unknown tag adds nothing, hides every
     * fragment and shows none.
     */
    private void switchFragment(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if (TAG_01.equals(tag)) {
                fragment = MaterialSpecialSearchHistoryFragment.newInstance();
            } else if (TAG_02.equals(tag)) {
                fragment = MaterialSpecialSearchResultFragment.newInstance();
            }
            if (fragment != null) {
                // The tag is stored with the fragment so that findFragmentByTag finds it on later
                // switches instead of adding a duplicate.
                fragmentManager.beginTransaction().add(R.id.layout_container, fragment, tag).commitAllowingStateLoss();
            }
        }
        // Every fragment is hidden, including one added just above, and then the target is shown.
        // The transactions run in commit order, so the final show wins for the target.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (Fragment f : fragments) {
                if (f != null) {
                    fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
        }
        if (fragment != null) {
            fragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
        }


    }

    @Override
    protected void bindEvent() {
        etInput.requestFocus();
        etInput.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The delete icon is visible only while the box holds text.
                ivDelete.setVisibility(TextUtils.isEmpty(etInput.getText())?View.GONE:View.VISIBLE);
                // When the box is emptied, whether by typing or by the delete icon, the history
                // page returns. An unsuccessful result is then broadcast to the match-result
                // observers.
                if (TextUtils.isEmpty(etInput.getText())) {
                    switchFragment(TAG_01);
                    LiveDataResult liveDataResult = new LiveDataResult();
                    liveDataResult.setSuccessed(false);
                    LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).post(liveDataResult);
                }
            }
        });
        etInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The untrimmed text is what gets posted. Whitespace-only input is rejected with a
                // toast, and true is returned so the keyboard action counts as handled.
                String trim = etInput.getText().toString();
                if (TextUtils.isEmpty(trim) || TextUtils.isEmpty(trim.trim())) {
                    showToastMsgLong(getString(R.string.info_search_not_null));
                    return true;
                }
                // This event comes back to this activity's own observer below, which switches to
                // the result fragment.
                LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).post(new MaterialSpecialSearch(trim));
                return true;
            } else {
                return false;
            }
        });
        // Only successful results switch back to history. The unsuccessful result this activity
        // posts when the box is emptied does not trigger this branch.
        LiveEventBus.get("KEY_MATERIAL_MATCH_SEARCH_ENVENT_RESULT__", LiveDataResult.class).observe(this, new Observer<LiveDataResult>() {
            @Override
            public void onChanged(LiveDataResult result) {
                if (result.isSuccessed()) {
                    switchFragment(TAG_01);
                }
            }
        });
        // Input goes through MyEditTextLengthFilter with the argument 12.
        etInput.setFilters(new InputFilter[]{new MyEditTextLengthFilter(12)});
        ivDelete.setOnClickListener(v -> etInput.setText(""));
        tvCancel.setOnClickListener(v -> {
            finish();
        });
        LiveEventBus.get("KEY_MATERIAL_SPECIAL_SEARCH_EVENT", MaterialSpecialSearch.class).observe(this, new Observer<MaterialSpecialSearch>() {
            @Override
            public void onChanged(MaterialSpecialSearch materialSpecialSearch) {
                // setText fires the text watcher; the text is non-empty, so that only shows the
                // delete icon. The cursor is then put at the end of the nickname before the result
                // page is shown.
                if (materialSpecialSearch != null && !TextUtils.isEmpty(materialSpecialSearch.getNickname())
                        && etInput != null) {
                    etInput.setText(materialSpecialSearch.getNickname());
                    etInput.setSelection(materialSpecialSearch.getNickname().length());
                    switchFragment(TAG_02);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void processClick(View v) {

    }
}
