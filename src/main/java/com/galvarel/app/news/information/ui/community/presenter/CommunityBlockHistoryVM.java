/*
 * Pages the current user's list of blocked community users from the server and posts each page to
 * blockList. freshBlockList goes back to page 1 and marks the next result as a refresh.
 * loadMoreBlockList asks for the next page only when the last response said more pages exist, and
 * otherwise posts NOMORE at once. Both paths use getBlockList, whose callback moves pageNum
 * forward, updates the load-more flag and clears the refresh mark after posting. setUserId
 * supplies the id that goes with every request.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.ui.community.CommunityHttpApi;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockBean;
import com.galvarel.app.news.information.ui.community.data.CommunityBlockData;

import java.util.List;

public class CommunityBlockHistoryVM extends BaseViewModel {


    /**
     * Codes set on the posted result: REFRESH tags a result of a reset load, NODATA tags an empty
     * page outside a reset, and NOMORE answers a load-more request made after the last page.
     */
    public static final int REFRESH = 100;
    public static final int NODATA = 101;
    public static final int NOMORE = 102;

    private CommunityHttpApi api = new CommunityHttpApi();
    public MutableLiveData<LiveDataResult<List<CommunityBlockBean>>> blockList = new MutableLiveData<>();

    private String userId;
    /**
     * Page numbers start at 1 and are sent as strings; pageNum only moves forward after a
     * non-empty page arrives, so an empty or failed response makes the next call ask for the same
     * page again.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    //是否能够加载更多，初始值为false
    private boolean isEnableLoadMore = false;
    //是否需要重置数据，用于刷新数据重新请求
    private boolean isReset = false;

    public CommunityBlockHistoryVM(@NonNull Application application) {
        super(application);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 刷新状态
     */
    public void freshBlockList() {
        resentLoadMoreStatus();
        getBlockList();
    }

    /**
     * 加载分页数据列表
     */
    public void loadMoreBlockList() {
        // The flag is false until a page reports that more pages remain, so load-more before any
        // successful load posts NOMORE without a request.
        if (isEnableLoadMore) {
            getBlockList();
        } else {
            LiveDataResult<List<CommunityBlockBean>> temp = new LiveDataResult<>();
            temp.setError(NOMORE, AppUtils.getString(R.string.info_had_load_all));
            blockList.setValue(temp);
        }
    }

    /**
     * 加载更多状态重置
     */
    private void resentLoadMoreStatus(){
        pageNum = 1;
        isEnableLoadMore = false;
        isReset = true;
    }

    /**
     * 获取历史屏蔽用户列表
     */
    private void getBlockList(){

        onScopeStart(

                api.getCommunityBlockList( userId,pageNum + "", pageSize + "", new ScopeCallback<CommunityBlockData>(this) {

                    @Override
                    public void onSuccess(CommunityBlockData data) {
                        LiveDataResult<List<CommunityBlockBean>> temp = new LiveDataResult<>();
                        if (data != null){
                            CommunityBlockData.PageBean pageBean = data.getPage();

                            if (pageBean != null && pageBean.getList() != null && !pageBean.getList().isEmpty()){
                                // The comparison uses the page just received, before the
                                // increment: with totalPage 3 and pageNum 3, 3 < 3 is false, so
                                // load-more is turned off and pageNum becomes 4.
                                isEnableLoadMore = pageNum < pageBean.getTotalPage();
                                pageNum++;
                                temp.setData(pageBean.getList());
                                if (isReset){
                                    temp.setErrorCode(REFRESH);
                                }
                            }else {
                                // An empty page after a reset still carries the REFRESH code with
                                // no data; an empty page on load-more gets NODATA with the
                                // placeholder text instead.
                                temp.setSuccessed(true);
                                if (isReset){
                                    temp.setErrorCode(REFRESH);
                                }else {
                                    temp.setError(NODATA, AppUtils.getString(R.string.info_place_holder_no_data));
                                }
                            }
                        }else {
                            temp.setSuccessed(true);
                            if (isReset){
                                temp.setErrorCode(REFRESH);
                            }else {
                                temp.setError(NODATA, AppUtils.getString(R.string.info_place_holder_no_data));
                            }
                        }
                        blockList.setValue(temp);
                        // isReset is cleared only after posting, so the REFRESH tag reaches the
                        // observer; the failure path clears it too, so a later load-more is not
                        // tagged as a refresh.
                        isReset = false;
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        LiveDataResult<List<CommunityBlockBean>> temp = new LiveDataResult<>();
                        // A missing server message is replaced by the generic network error text.
                        temp.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.info_net_error) : errMsg);
                        blockList.setValue(temp);
                        isReset = false;
                    }
                }));
    }
}
