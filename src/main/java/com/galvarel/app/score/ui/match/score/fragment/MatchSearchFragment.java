/*
 * Runs a match search for a keyword posted on the event bus and lists the results under a count
 * line. A sticky HotSearch observer starts the search through the view model. The searchData
 * observer fills the adapter, or shows an empty page with a matching image and message. Tapping a
 * result opens the match-library detail for its sport, tournament and season.
 */
package com.galvarel.app.score.ui.match.score.fragment;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.base.utils.launcher.ActivityLauncher;
import com.galvarel.app.base.base.utils.launcher.entity.MatchLibDetailParams;
import com.galvarel.app.base.baselib.api.data.HotSearch;
import com.galvarel.app.base.baselib.api.data.MatchSearch;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.ViewUtils;
import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshFragment;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.match.score.adapter.MatchSearchResultAdapter;
import com.galvarel.app.score.ui.match.score.presenter.MatchSearchVM;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.List;

public class MatchSearchFragment extends BaseRefreshFragment {
    private PlaceholderView placeholder;
    private TextView tvCount;
    private MatchSearchResultAdapter adapter;
    private RecyclerView recyclerView;
    private MatchSearchVM mPresenter;

    public static MatchSearchFragment newInstance() {
        MatchSearchFragment fragment = new MatchSearchFragment();
        return fragment;
    }

    @Override
    public void initVM() {
        mPresenter = getViewModel(MatchSearchVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_search_layout;
    }

    @Override
    protected void initView() {
        placeholder = findView(R.id.placeholder);
        placeholder.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_72));
        tvCount = findView(R.id.tv_count);
        recyclerView = findView(R.id.recyclerView);

        adapter = new MatchSearchResultAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        placeholder.setPageErrorRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPageLoading();
            }
        });

        // observeSticky delivers the last keyword posted on this key when observation starts, so a
        // search posted before this fragment existed still runs. A null event or an empty name is
        // ignored.
        LiveEventBus.get("KEY_MATCH_SEARCH_EVENT", HotSearch.class).observeSticky(this, new Observer<HotSearch>() {
            @Override
            public void onChanged(HotSearch hotSearch) {
                if(hotSearch == null || TextUtils.isEmpty(hotSearch.getName())){
                    return;
                }
                showPageLoading();
                mPresenter.search(hotSearch.getName());
            }
        });

        mPresenter.searchData.observe(this, new Observer<LiveDataResult<List<MatchSearch>>>() {
            @Override
            public void onChanged(LiveDataResult<List<MatchSearch>> data) {
                // Loading is hidden before any branch, so every outcome clears it.
                hidePageLoading();
                if (data.isSuccessed()){
                    if(data.getData() != null && !data.getData().isEmpty()){
                        adapter.setNewData(data.getData());
                        tvCount.setText(createMsg(adapter.getItemCount()));
                    }else{
                        placeholder.setEmptyImage(R.drawable.bg_live_search_empty_img);
                        showPageEmpty("换个关键词试试");
                        tvCount.setText(createMsg(0));
                    }
                }else{
                    // A failure reuses the empty page with a different image, shows the server's
                    // error message as its text, and resets the count to 0.
                    placeholder.setEmptyImage(R.drawable.wuwangluo01);
                    showPageEmpty(data.getErrorMsg());
                    tvCount.setText(createMsg(0));
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MatchSearch matchSearch = (MatchSearch) adapter.getItem(position);
                // Results with no sport id do nothing. An id that cannot be parsed falls back to
                // sport 1 through the default passed to StringParser.toInt.
                if(matchSearch == null || TextUtils.isEmpty(matchSearch.getSportId())){
                    return;
                }

                ActivityLauncher.matchLibDetailActivity(getActivity(), new MatchLibDetailParams(StringParser.toInt(matchSearch.getSportId(),
                        1), matchSearch.getTournamentId(), matchSearch.getSeasonId()));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    /**
     * Builds the count line from the number tinted with R.color.color_67B6FF, followed by the unit
     * suffix; a count of 12 gives "12" tinted, then "条".
     */
    private SpannableStringBuilder createMsg(int count){
        SpannableStringBuilder result = new SpannableStringBuilder();
        result.append(TextTinter.tint(count + "", AppUtils.getColor(R.color.color_67B6FF))).append("条");
        return result;
    }
}
