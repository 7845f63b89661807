/*
 * Shows one user's ban history. The screen is started with a block bean carrying a nickname and a
 * user id. It titles the page with the colored nickname, hands the user id to the view model and
 * requests the first page. Pull-to-refresh and the error page's retry both reload the first page,
 * and load-more asks for further pages. A single LiveData observer takes every result, stops the
 * refresh and load-more animations, and then fills the list or shows the empty page, a toast or
 * the error page. bindEvent and initData both use the view model field, so initVM must have set it
 * before either runs.
 */
package com.galvarel.app.news.information.ui.community.view;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.app.base.baselib.widget.placeholder.PlaceholderView;
import com.galvarel.app.base.common.base.BaseRefreshActivity;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.widget.CommonTitleBar;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.adapter.CommunityBlockHistoryAdapter;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.presenter.CommunityBlockHistoryVM;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityBlockHistoryActivity extends BaseRefreshActivity {

    private CommonTitleBar commonTitleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private PlaceholderView placeholder;
    private TextView tvTitle;
    private RelativeLayout rlHeader;
    private RecyclerView rvBlockHistory;
    private CommunityBlockHistoryAdapter adapter;
    private List< CommunityBlockBean > dataList = new ArrayList<>();
    private CommunityBlockHistoryVM blockHistoryVM;

    /**
     * Passes the bean as a serializable extra under the same key that initData reads back; if the
     * extra is missing, the page shows no title and loads nothing.
     */
    public static void lunch(Context context, CommunityBlockBean bean) {
        Intent intent = new Intent(context, CommunityBlockHistoryActivity.class);
        intent.putExtra("blockBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initVM() {
        super.initVM();
        blockHistoryVM = getViewModel(CommunityBlockHistoryVM.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_community_block_history;
    }

    @Override
    protected void initView() {
        this.commonTitleBar = (CommonTitleBar) this.findViewById( R.id.commonTitleBar );
        this.smartRefreshLayout = (SmartRefreshLayout) this.findViewById( R.id.smartRefreshLayout );
        this.placeholder = (PlaceholderView) this.findViewById( R.id.placeholder );
        // Refresh is on from the start, but load-more stays off until a successful result contains
        // at least one row; the observer then sets it again for each result.
        enableRefresh(true);
        enableLoadMore(false);
        initRefreshView();

        this.tvTitle = (TextView) this.findViewById( R.id.tvTitle );
        this.rlHeader = (RelativeLayout) this.findViewById( R.id.rlHeader );
        this.rvBlockHistory = (RecyclerView) this.findViewById( R.id.rvBlockHistory );
        adapter = new CommunityBlockHistoryAdapter(dataList);
        rvBlockHistory.setAdapter(adapter);
    }

    @Override
    public PlaceholderView getPlaceholderView() {
        return placeholder;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    protected void onRefreshData() {
        blockHistoryVM.freshBlockList();
    }

    @Override
    protected void onLoadMoreData() {
        blockHistoryVM.loadMoreBlockList();
    }

    @Override
    protected void bindEvent() {
        // Only action code 2 from the title bar closes the screen; other actions are ignored.
        commonTitleBar.setListener((v, action, extra) -> {
            if (action == 2) {
                finish();
            }
        });

        // Retry from the error page shows the loader again and reloads from the first page, the
        // same as a pull-to-refresh.
        placeholder.setPageErrorRetryListener(v->{
            showPageLoading();
            blockHistoryVM.freshBlockList();
        });

        blockHistoryVM.blockList.observe(this, new Observer< LiveDataResult< List< CommunityBlockBean > > >() {
            @Override
            public void onChanged(LiveDataResult< List< CommunityBlockBean > > result) {
                // Both finish calls run for every result, even a null one, so whichever of refresh
                // or load-more started the request stops its spinner.
                hidePageLoading();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (result == null) {
                    return;
                }
                if (result.isSuccessed()) {
                    // 100: refreshed from the first page
                    if (result.getErrorCode() == 100 && adapter.getData()!=null) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Rows are appended to whatever is already shown; on a code 100 result the
                    // list was emptied just above, so a refresh replaces the rows instead of
                    // adding to them. If the adapter has no list, the result list itself becomes
                    // its data.
                    if (result.getData() != null) {
                        if(adapter.getData() == null){
                            adapter.setNewData(result.getData());
                        } else{
                            adapter.getData().addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // An empty list after a success, such as a first page with zero rows, shows
                    // the empty page; load-more is enabled only while at least one row is shown.
                    if (adapter.getData() != null && adapter.getData().isEmpty()) {
                        showPageEmpty(getString( R.string.info_no_about_record));
                    }
                    smartRefreshLayout.setEnableLoadMore((adapter.getData() != null && !adapter.getData().isEmpty()));
                } else {
                    // Code 101 shows the empty page only if nothing is listed yet, code 102 keeps
                    // the list and toasts the server message, and any other code shows the error
                    // page; all three turn load-more off.
                    if (result.getErrorCode() == 101) {
                        if (adapter.getData() != null && adapter.getData().isEmpty()) {
                            showPageEmpty(getString( R.string.info_no_about_record));
                        }
                        smartRefreshLayout.setEnableLoadMore(false);
                    }else if (result.getErrorCode() == 102) {
                        showToastMsgShort(result.getErrorMsg());
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        showPageError( getString( R.string.info_refresh_no_net ));
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        });

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            CommunityBlockBean blockBean = (CommunityBlockBean) intent.getSerializableExtra("blockBean");
            if (blockBean != null) {
                // The nickname gets an "@" prefix, and only that part is colored: for nickname
                // "Ann", "@Ann" has length 4, so the span covers characters 0 to 4 and the
                // appended suffix keeps the default color.
                String nickName = "@" + blockBean.getNickName();
                String endString = getString( R.string.info_feng_jin_history);
                int nickNameL = nickName.length();
                SpannableString spannableString = new SpannableString(nickName + endString);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor( R.color.color_cb9a66 )),
                        0, nickNameL, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(spannableString);

                // The user id must be set before the first load because the refresh is issued
                // right after it; the loader appears once the request has been started.
                blockHistoryVM.setUserId(blockBean.getUserId());
                blockHistoryVM.freshBlockList();
                showPageLoading();
            }
        }
    }
}
