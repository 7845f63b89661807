/*
 * Fetches the list of filter tags (FilterConfig) for the current filter type and posts it to
 * filterConfigResult. Before the request, the filter type is mapped to the id the request uses.
 */
package com.galvarel.app.score.ui.match.filter.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataWrap;
import com.galvarel.app.base.score.data.FilterConfig;

import java.util.List;

public class MatchFilterVM extends BaseViewModel {
  private MatchHttpApi matchHttpApi = new MatchHttpApi();
  /**
   * filterType is the only one of these fields that loadTabs reads.
   */
  private int filterType;
  private int tabType;
  private int status;
  // 当前选择的时间参数
  private String date;

  public LiveDataWrap<List<FilterConfig>> filterConfigResult = new LiveDataWrap<>();

  public MatchFilterVM(@NonNull Application application) {
    super(application);
  }

  public int getFilterType() {
    return filterType;
  }

  public MatchFilterVM setFilterType(int filterType) {
    this.filterType = filterType;
    return this;
  }

  public int getTabType() {
    return tabType;
  }

  public MatchFilterVM setTabType(int tabType) {
    this.tabType = tabType;
    return this;
  }

  public int getStatus() {
    return status;
  }

  public MatchFilterVM setStatus(int status) {
    this.status = status;
    return this;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  /**
   * 将筛选类型转换为接口使用的类型id
   */
  private int handlerFilterType() {
    // Maps 3 to 6 and 2 to 3; any other value, such as 1, is passed through unchanged.
    int tempType = getFilterType();
    if (tempType == 3) {
      tempType = 6;
    } else if (tempType == 2) {
      tempType = 3;
    }
    return tempType;
  }


  // 加载赛事标签列表
  public void loadTabs(int hashCode) {
    // hashCode is handed to setData or setError together with the result, and is not used
    // otherwise.
    onScopeStart(matchHttpApi.getMatchEventFilterTab(
      handlerFilterType(),
      new ScopeCallback<List<FilterConfig>>(this) {
        @Override
        public void onSuccess(List<FilterConfig> data) {
          filterConfigResult.setData(data, hashCode);
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
          filterConfigResult.setError(errCode, errMsg, hashCode);
        }
      }
    ));
  }
}
