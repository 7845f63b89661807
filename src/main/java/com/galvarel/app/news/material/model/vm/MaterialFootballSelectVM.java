/*
 * Loads a paged list of matches for a selection screen through LoadMoreVM and builds league filter
 * groups for that screen. load adds the current SelectorFilter's play type and league ids, plus
 * the stored sport type, to the paging parameters. getMatchFilter turns the server's TempFilter
 * list into a MaterialFilterGroup of all, jc, hot and five lists and posts it to filterData.
 * fixData fills a date hint on each match. setFilter and setSportType only store values, which
 * take effect at the next load.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.baselib.utils.DateUtil;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.baselib.utils.TimeUtils;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.material.entity.MaterialMatch;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialFilter;
import com.galvarel.app.news.material.model.entity.MaterialFilterGroup;
import com.galvarel.app.news.material.model.entity.SelectorFilter;
import com.galvarel.app.news.material.model.entity.TempFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialFootballSelectVM extends LoadMoreVM<MaterialMatch> {
    private MaterialApi materialApi;
    private SelectorFilter filter;
    public MutableLiveData<LiveDataResult<MaterialFilterGroup>> filterData;
    private String sportType;

    public MaterialFootballSelectVM(@NonNull Application application) {
        super(application);
        materialApi = new MaterialApi();
        filterData = new MutableLiveData<>();
    }

    @Override
    protected void load() {
        // Without a filter, empty strings are sent so that the filter and leagueIds keys are
        // always present; sportType stays null until setSportType is called.
        String filter1 = "";
        String leagueIds = "";
        Map<String, String> map = getParams();
        if (null != filter) {
            filter1 = filter.getPlayType();
            leagueIds = filter.getFilters();
        }
        map.put("filter", filter1);
        map.put("leagueIds", leagueIds);
        map.put("sportType", sportType);
        onScopeStart(materialApi.getSelectMatchList3(map, getScopeCallback()));
    }

    public void getMatchFilter(String sportType) {
        // The sport type arrives as a string and is converted with StringParser.toInt before the
        // request.
        onScopeStart(materialApi.getMaterialMatchFilter(StringParser.toInt(sportType), new ApiCallback<List<TempFilter>>() {
            @Override
            public void onSuccess(List<TempFilter> data) {
                if (null != data) {
                    List<MaterialFilter> all = new ArrayList<>();
                    List<MaterialFilter> jc = new ArrayList<>();
                    List<MaterialFilter> hot = new ArrayList<>();
                    List<MaterialFilter> five = new ArrayList<>();
                    for (TempFilter tempFilter : data) {
                        if (null != tempFilter) {
                            // Every league starts selected in the "all" list. Each list whose flag
                            // is exactly "1" gets its own copy, so changing a selection in one
                            // list leaves the same league untouched in the others.
                            MaterialFilter materialFilter = new MaterialFilter(tempFilter.getCnAlias());
                            materialFilter.setLeagueId(tempFilter.getId());
                            materialFilter.setLastSelected(true);
                            materialFilter.setSelected(true);
                            all.add(materialFilter);
                            if ("1".equals(tempFilter.getIsJc())) {
                                jc.add(clone(materialFilter));
                            }
                            if ("1".equals(tempFilter.getIsHot())) {
                                hot.add(clone(materialFilter));
                            }
                            if ("1".equals(tempFilter.getIsFive())) {
                                five.add(clone(materialFilter));
                            }

                        }
                    }

                    MaterialFilterGroup group = new MaterialFilterGroup();
                    group.setAll(all);
                    group.setFive(five);
                    group.setHot(hot);
                    group.setJc(jc);
                    LiveDataResult<MaterialFilterGroup> filterResult = new LiveDataResult<>();
                    filterResult.setData(group);
                    filterData.setValue(filterResult);
                } else {
                    // A null list goes through the same failure path with an empty message, so
                    // observers see one kind of error.
                    onFailed(-1, "");
                }


            }

            @Override
            public void onFailed(int code, String msg) {
                LiveDataResult<MaterialFilterGroup> filterResult = new LiveDataResult<>();
                // The error code is always -1, whatever code the server sent.
                filterResult.setError(-1, msg);
                filterData.setValue(filterResult);
            }

            // The copy takes name, league id and sport type from the source and sets both
            // selection flags to true whatever the source holds.
            private MaterialFilter clone(MaterialFilter tempFilter) {
                MaterialFilter materialFilter = new MaterialFilter(tempFilter.getLeagueName());
                materialFilter.setLeagueId(tempFilter.getLeagueId());
                materialFilter.setLastSelected(true);
                materialFilter.setSelected(true);
                materialFilter.setLeagueName(tempFilter.getLeagueName());
                materialFilter.setSportType(tempFilter.getSportType());
                return materialFilter;
            }
        }));
    }

    public void setFilter(SelectorFilter selectorFilter) {
        filter = selectorFilter;
    }

    /**
     * Null or empty input returns at once. Each non-null match gets a hint of the form
     * "date/weekday", with the date formatted by the "MM月dd日" pattern from its match time.
     */
    public void fixData(List<MaterialMatch> dataFilter) {
        if (null == dataFilter || dataFilter.isEmpty()) {
            return;
        }

        for (MaterialMatch item : dataFilter) {
            if (item != null) {
                String week = TimeUtils.getDayOfWeek(item.getMatchTime());
                boolean today = DateUtil.isToday(item.getMatchTime());
                // For a match on the current day the weekday name is replaced by a fixed label.
                if (today) {
                    week = "今天";
                }
                String time = DateUtil.millisToDate(item.getMatchTime(), "MM月dd日");
                item.setDateHint(DefaultV.stringV(time) + "/" + DefaultV.stringV(week));
            }
        }
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
