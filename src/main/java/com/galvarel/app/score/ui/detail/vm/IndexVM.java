/*
 * Loads every bookmaker's odds for a match, groups them into four lists keyed by the KEY_
 * constants, publishes the map through indexData and also stores it in IndexDetailActivity.map.
 * parse turns the raw JSON into MatchIndex rows, keeping and renaming type ids for the half or
 * full match. It routes each row to one of the two mergeData overloads depending on isLiving.
 * Separately, getBookDataById fills headerMatchIndex with at most two rows for one book. On both
 * paths, rows with typeId 1 or 121 have their slash fields passed through
 * YaPanTransformation.getValue.
 */
package com.galvarel.app.score.ui.detail.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.galvarel.app.base.baselib.api.MatchHttpApi;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.base.BaseViewModel;
import com.galvarel.app.base.common.callback.ScopeCallback;
import com.galvarel.app.base.common.livedata.LiveDataResult;
import com.galvarel.app.base.common.manager.LoginManager;
import com.galvarel.app.base.score.data.CompanyMatchOdd;
import com.galvarel.app.base.score.data.MatchIndex;
import com.galvarel.app.base.score.utils.YaPanTransformation;
import com.galvarel.app.score.R;
import com.galvarel.app.score.ui.detail.activity.IndexDetailActivity;
import com.zalmebex.sncomponent.loglib.Logan;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexVM extends BaseViewModel {
    /**
     * These are the map keys under which parse stores its four lists; each key is always present,
     * possibly with an empty list.
     */
    public final static String KEY_RANG_QIU = "001";
    public final static String KEY_OU_ZHI = "002";
    public final static String KEY_DA_XIAO = "003";
    public final static String KEY_JIAO_QIU = "009";

    MatchHttpApi api = new MatchHttpApi();

    public IndexVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LiveDataResult<Map<String, List<MatchIndex>>>> indexData = new MutableLiveData<>();
    /**
     * isLiving chooses how rows of the same book are merged, and isHalf chooses which type ids are
     * kept; the parsing function captures both.
     */
    public void loadData(String matchId,boolean isLiving,boolean isHalf) {
        // The function turns the raw response string into the grouped map before the callback sees
        // it. Any exception there is logged and yields null, which onSuccess turns into a failure.
        api.getIndex(matchId, getUserId(), new Function<String, Map<String, List<MatchIndex>>>() {
            @Override
            public Map<String, List<MatchIndex>> apply(String data) throws Exception {
                try {
                    Map<String, List<MatchIndex>> match = parse(data,isLiving,isHalf);
                    // The static field gets the same map object that the loop below converts, so
                    // the activity also sees the converted slash values once the loop finishes.
                    IndexDetailActivity.map = match;

                    for (String s : match.keySet()) {
                        int length = match.get(s).size();

                        for (int i = 0; i < length; i++) {
                            MatchIndex index = match.get(s).get(i);
                            // In half mode, ids 13 and 132 were already rewritten to 1 and 121
                            // during parsing, so their rows are converted here too.
                            if (index.getTypeId().equals("1") || index.getTypeId().equals("121")) {//离线;在线
                                index.setOvalueSlash(YaPanTransformation.getValue(index.getOvalueSlash()));
                                index.setOvalue0Slash(YaPanTransformation.getValue(index.getOvalue0Slash()));
                            }
                        }
                    }
                    return match;
                } catch (Exception e) {
                    Logan.e(e);
                }
                return null;
            }
        }, new ScopeCallback<Map<String, List<MatchIndex>>>(this) {
            @Override
            public void onSuccess(Map<String, List<MatchIndex>> data) {
                // A null map comes from a failed parse. Routing it to onFailed with an empty
                // message makes the observer receive the generic network-error text.
                if (data != null){
                    LiveDataResult<Map<String, List<MatchIndex>>> result = new LiveDataResult<>();
                    result.setData(data);
                    // postValue is used, so publishing works whichever thread runs the callback.
                    indexData.postValue(result);
                }else {
                    onFailed(-1,"");
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                LiveDataResult<Map<String, List<MatchIndex>>> result = new LiveDataResult<>();
                result.setError(errCode, TextUtils.isEmpty(errMsg) ? AppUtils.getString(R.string.score_net_exception_try_again) : errMsg);
                indexData.postValue(result);
            }
        });
    }
    public MutableLiveData<List<MatchIndex>> headerMatchIndex = new MutableLiveData<>();
    /**
     * Fetches one book's odds and keeps at most two rows: the 1/121 row first, then the 3/122 row.
     * If several rows fall in one group, the last wins; for example, rows typed 1 then 121 keep
     * the 121 row. Failures are ignored, so headerMatchIndex keeps its previous value.
     */
    public void getBookDataById(String matchId, String bookId) {
        api.getBookDataById(matchId, bookId, new ScopeCallback<CompanyMatchOdd>(this) {
            @Override
            public void onSuccess(CompanyMatchOdd data) {
                if (data != null){
                    List<MatchIndex> indexList = new ArrayList<>();
                    MatchIndex rangqiuIndex = null, daxiaoIndex = null;
                    int length = data.coOddsWithMatchList.size();

                    for (int i = 0; i < length; i++) {
                        MatchIndex index = data.coOddsWithMatchList.get(i);
                        if (index.getTypeId().equals("1") || index.getTypeId().equals("121")) {//离线;在线
                            rangqiuIndex = index;
                            // Each matching row is converted in place as it is seen, including
                            // rows a later match replaces.
                            rangqiuIndex.setOvalueSlash(YaPanTransformation.getValue(rangqiuIndex.getOvalueSlash()));
                            rangqiuIndex.setOvalue0Slash(YaPanTransformation.getValue(rangqiuIndex.getOvalue0Slash()));
                        }
                        if (index.getTypeId().equals("3") || index.getTypeId().equals("122")) {//离线;在线
                            daxiaoIndex = index;
                        }
                    }
                    if (rangqiuIndex != null) {
                        indexList.add(rangqiuIndex);
                    }
                    if (daxiaoIndex != null) {
                        indexList.add(daxiaoIndex);
                    }

                    headerMatchIndex.setValue(indexList);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {

            }
        });
    }

    /**
     * A uid of 0 is sent as an empty string; any other uid is sent as its decimal text, so 12345
     * becomes "12345".
     */
    private String getUserId() {
        long uid;

        uid = LoginManager.getUid();

        String userId;
        if (uid == 0) {
            userId = "";
        } else {
            userId = String.valueOf(uid);
        }
        return userId;
    }

    /**
     * Live-mode merge that keeps one row per bookId in list. When the book is already present, a
     * typeInplay row copies its value0/ovalue0 fields into the stored row and a typeOn row copies
     * its current value/ovalue fields, so both sets end up on one row. When the book is new, the
     * row is appended. If its typeId is not 1, 2, 3 or 9, its value0/ovalue0 fields are first set
     * to "-". Any exception is printed and the row is dropped.
     */
    private void mergeData(List<MatchIndex> list, MatchIndex matchIndex, String typeInplay, String typeOn) {

        try {

            MatchIndex matchTmp = null;
            for (MatchIndex tmpIndex : list) {
                // The lookup compares bookId only, so rows for the same book with different type
                // ids all meet on the first stored row.
                if (matchIndex.getBookId().equals(tmpIndex.getBookId())) {
                    matchTmp = tmpIndex;
                    break;
                }
            }
            if (matchTmp != null) {
                if (typeInplay.equals(matchIndex.getTypeId())) {//离线
                    matchTmp.setValue0ForType1(matchIndex.getValue0ForType1());
                    matchTmp.setValue0ForType2(matchIndex.getValue0ForType2());
                    matchTmp.setValue0ForTypeX(matchIndex.getValue0ForTypeX());
                    matchTmp.setOvalue0(matchIndex.getOvalue0());
                    matchTmp.setOvalue0Slash(matchIndex.getOvalue0Slash());
                    matchTmp.setOvalue0Num(matchIndex.getOvalue0Num());
                }
                if (typeOn.equals(matchIndex.getTypeId())) {//在线
                    matchTmp.setValueForType1(matchIndex.getValueForType1());
                    matchTmp.setValueForType2(matchIndex.getValueForType2());
                    matchTmp.setValueForTypeX(matchIndex.getValueForTypeX());
                    matchTmp.setOvalueNum(matchIndex.getOvalueNum());
                    matchTmp.setOvalueSlash(matchIndex.getOvalueSlash());
                }
                if (!"1".equals(matchTmp.getTypeId()) //离线或在线有一笔有数据
                        && !"2".equals(matchTmp.getTypeId())
                        && !"3".equals(matchTmp.getTypeId())
                        && !"9".equals(matchTmp.getTypeId())
                ) {
                    matchIndex.setValue0ForType1("-");
                    matchIndex.setValue0ForType2("-");
                    matchIndex.setValue0ForTypeX("-");
                    matchIndex.setOvalue0Slash("-");
                    matchIndex.setOvalue0Num("-");
                    matchIndex.setOvalue0("-");
                }

            } else {
                if (matchIndex != null) {
                    // For example, book A first seen as 121 is appended with "-" initial values. A
                    // later type 1 row for A then overwrites them through the copy above.
                    if (!"1".equals(matchIndex.getTypeId()) //离线或在线有一笔有数据
                            && !"2".equals(matchIndex.getTypeId())
                            && !"3".equals(matchIndex.getTypeId())
                            && !"9".equals(matchIndex.getTypeId())
                    ) {
                        matchIndex.setValue0ForType1("-");
                        matchIndex.setValue0ForType2("-");
                        matchIndex.setValue0ForTypeX("-");
                        matchIndex.setOvalue0Slash("-");
                        matchIndex.setOvalue0Num("-");
                        matchIndex.setOvalue0("-");
                    }
                    list.add(matchIndex);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-live merge: only rows whose typeId equals typeInplay are kept, and only the first row
     * per bookId. A later duplicate for the same book is dropped, and typeOn rows never enter the
     * list.
     */
    private void mergeData(List<MatchIndex> list, MatchIndex matchIndex, String typeInplay) {

        if (matchIndex != null) {
            if (!matchIndex.getTypeId().equals(typeInplay)) {
                return;
            }

            boolean allReadyData = false;
            for (MatchIndex data : list) {
                if (matchIndex.getBookId().equals(data.getBookId())
                        && matchIndex.getTypeId().equals(typeInplay)) {
                    allReadyData = true;
                    break;
                }

            }
            if (!allReadyData) {
                list.add(matchIndex);
            }
        }
    }

    /**
     * Parses a JSON array of bookmakers, each with bookName, majorFlag, bookId and a
     * coOddsWithMatchList of odds rows. Rows are filtered by typeId, converted with Gson, stamped
     * with their bookmaker's fields and merged into one of four lists. Any exception stops parsing
     * at that point, but the lists gathered so far are still returned.
     */
    private Map<String, List<MatchIndex>> parse(String data, boolean isLiving, boolean isHalf) {
        Map<String, List<MatchIndex>> map = new HashMap<>();

        List<MatchIndex> yapanData = new ArrayList<>();
        List<MatchIndex> ouzhiData = new ArrayList<>();
        List<MatchIndex> daxiaoqiuData = new ArrayList<>();
        List<MatchIndex> jiaoqiuData = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject companyJson = array.getJSONObject(i);
                if (companyJson == null) {
                    continue;
                }

                String bookName = companyJson.optString("bookName");
                // getBoolean throws when majorFlag is missing or not a boolean, which ends the
                // whole parse through the outer catch. The name and id use optString and fall back
                // to empty strings instead.
                boolean majorFlag = companyJson.getBoolean("majorFlag");
                String bookId = companyJson.optString("bookId");

                JSONArray dataJsonArray = companyJson.optJSONArray("coOddsWithMatchList");
                if (dataJsonArray == null) {
                    continue;
                }

                int length = dataJsonArray.length();
                for (int j = 0; j < length; j++) {
                    JSONObject indexObj = dataJsonArray.getJSONObject(j);
                    if (indexObj == null) {
                        continue;
                    }

                    String typeId = indexObj.optString("typeId");

                    if (TextUtils.isEmpty(typeId)) {
                        continue;
                    }
                    if(isHalf){
                        // half-time type ids are mapped onto their full-match counterparts
                        if (typeId.equals("12")) {
                            typeId = "2";
                            // Writing the new id back into indexObj matters: the Gson conversion
                            // below reads indexObj, so the MatchIndex carries the full-match id
                            // that mergeData and the slash conversion check.
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("13")){
                            typeId = "1";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("14")){
                            typeId = "3";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("26")){
                            typeId = "9";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("132")){
                            typeId = "121";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("133")){
                            typeId = "128";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("134")){
                            typeId = "122";
                            indexObj.put("typeId",typeId);
                        }else if(typeId.equals("135")){
                            typeId = "130";
                            indexObj.put("typeId",typeId);
                        }else{
                            // Any other id, the full-match ids included, is dropped in half mode.
                            continue;
                        }
                    }else{
                        // Full-match mode keeps only these eight ids and drops every half-time id.
                        if (!typeId.equals("1") &&
                                !typeId.equals("2") &&
                                !typeId.equals("3") &&
                                !typeId.equals("9")&&
                                !typeId.equals("121")&&!typeId.equals("122")&&!typeId.equals("130")&&!typeId.equals("128")) {
                            continue;
                        }
                    }


                    Gson gson = new Gson();

                    // A fresh Gson converts each row; the bookmaker-level values set below replace
                    // whatever book fields the row carried.
                    MatchIndex index = gson.fromJson(indexObj.toString(), MatchIndex.class);

                    if (index == null) {
                        continue;
                    }

                    index.setBookId(bookId);
                    index.setBookName(bookName);
                    index.setMajorFlag(majorFlag);

                    // Each group pairs a typeInplay id with a typeOn id; for example, 1 and 121
                    // both land in yapanData. In live mode both are merged onto one row per book;
                    // otherwise only the typeInplay id is kept.
                    if ("1".equals(typeId) || "121".equals(typeId)) {
                        if(isLiving){
                            String type = "1";
                            String typeOn = "121";
                            mergeData(yapanData, index, type, typeOn);
                        }else{
                            String type = "1";
                            mergeData(yapanData, index, type);
                        }
                    } else if ("2".equals(typeId) || "128".equals(typeId)) {
                        if(isLiving){
                            String type = "2";
                            String typeOn = "128";
                            mergeData(ouzhiData, index, type, typeOn);
                        }else{
                            String type = "2";
                            mergeData(ouzhiData, index, type);
                        }
                    } else if ("3".equals(typeId) || "122".equals(typeId)) {
                        if(isLiving){
                            String type = "3";
                            String typeOn = "122";
                            mergeData(daxiaoqiuData, index, type, typeOn);
                        }else{
                            String type = "3";
                            mergeData(daxiaoqiuData, index, type);
                        }
                    }else if("9".equals(typeId) || "130".equals(typeId)){
                        if(isLiving){
                            String type = "9";
                            String typeOn = "130";
                            mergeData(jiaoqiuData, index, type, typeOn);
                        }else{
                            String type = "9";
                            mergeData(jiaoqiuData, index, type);
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // These puts run after the try/catch, so all four keys are present even when the input is
        // empty or malformed.
        map.put(KEY_RANG_QIU, yapanData);
        map.put(KEY_OU_ZHI, ouzhiData);
        map.put(KEY_DA_XIAO, daxiaoqiuData);
        map.put(KEY_JIAO_QIU, jiaoqiuData);

        return map;
    }
}
