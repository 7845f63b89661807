/*
 * Loads a user's analysis figures and builds a tinted summary of recent results. getAnalysisData
 * posts a SpaceAnalysisBean or an error to analysisData. getRecentResult counts MaterialTrend
 * results into three figures and posts the styled text from setMatchchReuslt to trendData. A
 * failed or empty trend request still posts data, with all three figures shown as 0, so the view
 * always gets text.
 */
package com.galvarel.app.news.material.model.vm;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galvarel.app.base.base.utils.TextTinter;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ApiCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.news.material.model.api.MaterialApi;
import com.galvarel.app.news.material.model.entity.MaterialTrend;
import com.galvarel.app.news.material.model.entity.SpaceAnalysisBean;

import java.util.List;

public class MaterialAnaVM extends BaseViewModel {

    public MutableLiveData<LiveDataResult<SpaceAnalysisBean>> analysisData = new MutableLiveData<>();

    public MutableLiveData<LiveDataResult<SpannableStringBuilder>> trendData = new MutableLiveData<>();
    private MaterialApi api = new MaterialApi();

    public MaterialAnaVM(@NonNull Application application) {
        super(application);
    }

    public void getAnalysisData(String userId, String dateFrom) {
        onScopeStart(api.spaceAnalysis(userId, dateFrom, new ApiCallback<SpaceAnalysisBean>() {
            @Override
            public void onSuccess(SpaceAnalysisBean data) {
                if (data != null) {
                    LiveDataResult<SpaceAnalysisBean> result = new LiveDataResult<>();
                    result.setData(data);
                    analysisData.setValue(result);
                } else {
                    // A null body is routed through onFailed with an empty message, producing the
                    // same error result as a failed request.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<SpaceAnalysisBean> result = new LiveDataResult<>();
                // The stored code is always -1, whatever errCode the request reported.
                result.setError(-1, errMsg);
                analysisData.setValue(result);
            }
        }));
    }

    public void getRecentResult(String userId) {
        onScopeStart(api.getMaterialTrend(userId, new ApiCallback<List<MaterialTrend>>() {
            @Override
            public void onSuccess(List<MaterialTrend> data) {
                if (data != null && !data.isEmpty()) {
                    int w = 0;
                    int l = 0;
                    int t = 0;
                    for (MaterialTrend tempsane : data) {
                        if (tempsane != null) {
                            // The result string is parsed with -1 as the fallback, and -1 matches
                            // no case, so it is not counted; null entries and any code outside the
                            // listed ones are skipped the same way.
                            int ord = StringParser.toInt(tempsane.getProphecyResult(), -1);
                            // Codes 1 and 2 count toward w, code 5 toward l, and codes 3, 4 and 7
                            // toward t; for results "1", "2", "5", "3" the counts come out as w=2,
                            // l=1, t=1.
                            switch (ord) {
                                case 1:
                                case 2:
                                    w++;
                                    break;
                                case 3:
                                case 4:
                                case 7:
                                    t++;
                                    break;
                                case 5:
                                    l++;
                                    break;
                            }
                        }
                    }
                    LiveDataResult<SpannableStringBuilder> dataResult = new LiveDataResult<>();
                    // Counts are passed in the order w, l, t, each converted by toResult, so a
                    // zero count arrives as an empty string.
                    dataResult.setData(setMatchchReuslt(toResult(w), toResult(l), toResult(t)));
                    trendData.setValue(dataResult);
                } else {
                    // A null or empty list goes to onFailed, which posts the all-zero text.
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<SpannableStringBuilder> dataResult = new LiveDataResult<>();
                // Failure posts data, not an error: the empty strings make every figure read 0.
                dataResult.setData(setMatchchReuslt("", "", ""));
                trendData.setValue(dataResult);
            }
        }));

    }

    /**
     * Joins three tinted segments separated by three spaces; each value is followed by its fixed
     * label and drawn in its own color, and an empty value prints as "0". For example ("2", "",
     * "1") shows 2, 0 and 1 before the three labels.
     */
    public SpannableStringBuilder setMatchchReuslt(String w, String l, String t) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(TextTinter.tint((TextUtils.isEmpty(w) ? "0" : w) + "赢", Color.parseColor("#e82d2d")));
        builder.append("   ");
        builder.append(TextTinter.tint((TextUtils.isEmpty(l) ? "0" : l) + "走", Color.parseColor("#b6bccb")));
        builder.append("   ");
        builder.append(TextTinter.tint((TextUtils.isEmpty(t) ? "0" : t) + "输", Color.parseColor("#43d06b")));
        return builder;
    }

    private String toResult(int i) {
        // Counts of zero or less become ""; setMatchchReuslt then prints them as "0", so a zero
        // count and a failed request show the same digit.
        return i > 0 ? i + "" : "";

    }
}
