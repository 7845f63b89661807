/*
 * Backs the odds sub-screen. It loads the all-history summary into allHistoryData, and it hands
 * raw odds to an IndexSubStrategy whose main-thread result is published in indexData. The
 * remaining helpers share no state and only pick entries out of lists the caller already holds.
 * Each helper treats a null or empty list as nothing found and returns an empty list, null or
 * false.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.baserx.OnRxMainListener;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.score.data.CompanyWheel;
import com.galvarel.app.base.score.data.IndexHistoryTotal;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.fragment.IndexSubStrategy;

import java.util.ArrayList;
import java.util.List;

public class IndexSubVM extends BaseViewModel {
    MatchHttpApi api = new MatchHttpApi();

    public IndexSubVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<List<IndexHistoryTotal>>> allHistoryData = new MutableLiveData<>();
    public void getIndexHistoryAll(String matchId,String bookId,int type){
        // type is sent as its decimal text. Both outcomes use setValue, so the callback is
        // expected on the main thread.
        api.getIndexHistoryAll(matchId,bookId,""+type,new ScopeCallback<List<IndexHistoryTotal>>(this) {
            @Override
            public void onSuccess(List<IndexHistoryTotal> data) {
                LiveDataResult<List<IndexHistoryTotal>> result = new LiveDataResult<>();
                result.setData(data);
                allHistoryData.setValue(result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<List<IndexHistoryTotal>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_try_again) : errMsg);
                allHistoryData.setValue(result);
            }
        });
    }

    public MutableLiveData<LiveDataResult<List<MatchIndex>>> indexData = new MutableLiveData<>();
    /**
     * With no strategy nothing is published and indexData keeps its previous value. Otherwise the
     * strategy shapes the list and delivers it through onMainThread, where setValue is allowed.
     */
    public void wrapData(List<MatchIndex> data, IndexSubStrategy strategy) {
        if (strategy == null) {
            return;
        }

        strategy.wrapData(data, new OnRxMainListener<List<MatchIndex>>() {
            @Override
            public void onMainThread(@NonNull List<MatchIndex> match) {
                if (indexData == null){
                    return;
                }
                LiveDataResult<List<MatchIndex>> result = new LiveDataResult<>();
                result.setData(match);
                indexData.setValue(result);
            }
        });
    }

    /**
     * A null strategy yields a new empty list rather than null, so callers can iterate the result
     * directly.
     */
    public List<MatchIndex> getRawData(List<MatchIndex> data, IndexSubStrategy strategy) {
        if (strategy != null) {
            return strategy.getRawData(data);
        }

        return new ArrayList<>();
    }

    /**
     * Builds one wheel entry per non-null odds row from its book name and id. Input order and
     * duplicates are kept, and null input gives an empty list.
     */
    public List<CompanyWheel> getCompanyWhells(List<MatchIndex> data){
        List<CompanyWheel> whells = new ArrayList<>();
        if (data != null){
            for (MatchIndex match : data) {
                if (match == null){
                    continue;
                }
                CompanyWheel wheel = new CompanyWheel(match.getBookName(),match.getBookId());
                whells.add(wheel);
            }
        }
        return whells;
    }

    /**
     * Returns the first non-null entry whose isSameLeague is anything but "1", null included; for
     * example, flags ["1", "0"] pick the second entry. Returns null when no entry qualifies.
     */
    public IndexHistoryTotal getAllIndex(List<IndexHistoryTotal> data){
        if (data != null && !data.isEmpty()){
            for (IndexHistoryTotal historyTotal : data) {
                if (historyTotal == null){
                    continue;
                }
                if (!"1".equals(historyTotal.getIsSameLeague())){
                    return historyTotal;
                }
            }
        }
        return null;
    }

    /**
     * Picks the first row whose book name equals the hard-coded name, ignoring case. If none
     * matches, it falls back to the first element, which may itself be null. Null or empty input
     * gives null.
     */
    public MatchIndex getDefaultCompany(List<MatchIndex> data) {
        String bet = "bet365".toUpperCase();
        MatchIndex defaultIndex = null;

        if (data != null && !data.isEmpty()){
            for (MatchIndex match : data) {
                if (match == null || TextUtils.isEmpty(match.getBookName())){
                    continue;
                }
                String company = match.getBookName();
                company = company.toUpperCase();
                if(company.equals(bet)){
                    defaultIndex = match;
                    break;
                }
            }
            if (defaultIndex == null) {
                defaultIndex = data.get(0);
            }
        }


        return defaultIndex;
    }

    /**
     * True only when bookID is non-empty and some non-null row has an equal book id.
     */
    public boolean hadCurrentCompany(String bookID, List<MatchIndex> data) {
        if (!TextUtils.isEmpty(bookID) && data != null && !data.isEmpty()){
            for (MatchIndex match : data) {
                if (match != null && (bookID.equals(match.getBookId()))){
                    return true;
                }
            }
        }

        return false;
    }
}
