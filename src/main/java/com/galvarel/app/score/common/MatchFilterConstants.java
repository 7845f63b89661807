/*
 * Maps sport codes to filter types, main filter ids and cache-key strings, and stores match filter
 * configurations as JSON text in SpUtil under keys made of a sport prefix plus a status name. The
 * load paths return a default config with isAll set to true when nothing usable is stored.
 * getCacheFilterIds returns stored ids only when the caller's filter id and save type match the
 * stored ones, and for statuses 1 and 3 only when the date also matches; otherwise it deletes the
 * stale entry. The class also shows a centered custom toast through one shared static Toast, so a
 * new message cancels the previous one.
 */
package com.galvarel.app.score.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galvarel.app.base.baselib.data.match.MatchFilterConfig;
import com.galvarel.app.base.baselib.utils.JsonUtils;
import com.galvarel.app.base.common.utils.JsonUtil;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.common.widget.MatchFilterToast;
import com.galvarel.app.baselib.R;

import java.util.ArrayList;

public class MatchFilterConstants {

    /**
     * The single toast that show reuses; it is replaced on every call and cancelled first.
     */
    static Toast toast;

    static {
        // Starts as the MatchFilterToast instance, so the first show also cancels that toast if it
        // is non-null.
        toast = MatchFilterToast.toast;
    }


    /**
     * Returns the same code for 1, 2, 3, 5 and -2, and -1 for anything else; for example 4 gives
     * -1, and getCacheKeyHeader then yields an empty prefix.
     */
    public static int covert2FilterType(int sportType) {
        int type = -1;
        switch (sportType) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;

            case 3:
                type = 3;
                break;
            case 5:
                type = 5;
                break;

            case -2:
                type = -2;
                break;

            default:
                break;
        }

        return type;
    }

    /**
     * Returns 1, 2, 3 or 5 unchanged; every other value, including -2 and -1, falls back to 3.
     */
    public static int covert2SportType(int type) {
        int sportType = 3;
        switch (type) {
            case 1:
                sportType = 1;
                break;
            case 2:
                sportType = 2;
                break;

            case 3:
                sportType = 3;
                break;
            case 5:
                sportType = 5;
                break;

            default:
                break;
        }

        return sportType;
    }

    /**
     * Maps 1 to 1, 2 to 20, 3 to 40 and 5 to 30, with 40 for anything else; isMainFilterId accepts
     * exactly these values plus 0.
     */
    public static int getMainFilterId(int type) {
        int filterId = 40;
        switch (type) {
            case 1:
                filterId = 1;
                break;
            case 2:
                filterId = 20;
                break;

            case 3:
                filterId = 40;
                break;
            case 5:
                filterId = 30;
                break;

            default:
                break;
        }

        return filterId;
    }


    /**
     * An unknown type gives an empty prefix, so the key is just the status name, for example
     * "all".
     */
    public static String getCacheKeyHeader(int type) {
        String headerName = "";
        switch (type) {
            case 1:
                headerName = "football_";
                break;
            case 2:
                headerName = "basketball_";
                break;
            case 3:
                headerName = "baseball_";
                break;

            case 5:
                headerName = "tennisball_";
                break;

        }
        return headerName;
    }

    /**
     * Status 0 and any unlisted status both give "all".
     */
    public static String getCacheKeyStatus(int status) {
        String cacheKeyStatus = "all";

        switch (status) {
            case 0:
                cacheKeyStatus = "all";
                break;
            case 5:
                cacheKeyStatus = "hot";
                break;
            case 1:
                cacheKeyStatus = "uncoming";
                break;
            case 2:
                cacheKeyStatus = "going";
                break;
            case 3:
                cacheKeyStatus = "finish";
                break;
        }

        return cacheKeyStatus;
    }


    /**
     * For example, type 1 with status 5 gives "football_hot", the key that the int overload of
     * loadMatchFilterConfig handles specially.
     */
    public static String getCacheKey(int type, int status) {
        return getCacheKeyHeader(type) + getCacheKeyStatus(status);
    }

    public static boolean isMainFilterId(int fliterId) {
        if (fliterId == 1 || fliterId == 40 || fliterId == 20 || fliterId == 30 || fliterId == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for an empty key, for a missing or empty stored string, or when parsing throws;
     * the exception is printed and not rethrown.
     */
    public static MatchFilterConfig loadMatchFilterConfig(String cacheKey) {
        String savestr = "";
        MatchFilterConfig filterConfig = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            savestr = SpUtil.getString(cacheKey, "");
            if (!TextUtils.isEmpty(savestr)) {
                try {
                    filterConfig = JsonUtils.fromJson(savestr, MatchFilterConfig.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return filterConfig;
    }

    /**
     * Converts the sport type before building the key, and never returns null. The football "hot"
     * case clears the league ids only on the returned object; storage keeps the old list.
     */
    public static MatchFilterConfig loadMatchFilterConfig(int sportType, int status) {
        int type = covert2FilterType(sportType);
        MatchFilterConfig filterConfig;
        boolean isall = true;
        String cacheKey = getCacheKey(type, status);
        filterConfig = loadMatchFilterConfig(cacheKey);
        if (filterConfig == null) {
            filterConfig = new MatchFilterConfig();
            filterConfig.isAll = isall;
        } else if (cacheKey.equals("football_hot")) {
            filterConfig.setLeagueIdList(new ArrayList<String>());
        }

        return filterConfig;
    }


    /**
     * Uses the same conversion as the loader, so it removes the entry that
     * loadMatchFilterConfig(sportType, status) reads.
     */
    public static void deleteConfig(int sportType, int status) {
        int type = covert2FilterType(sportType);
        String cacheKey = getCacheKey(type, status);
        SpUtil.remove(cacheKey);
    }

    /**
     * For example, type 1 and status 2 store type2 under "FILTER__MATCH_TOAST1-2".
     */
    public static void saveFullFlag(int type, int status, String type2) {
        SpUtil.put("FILTER__MATCH_TOAST" + type + "-" + status, type2);
    }

    /**
     * Builds the key from filterType directly, without conversion. Always returns a new list,
     * which is empty when nothing matches. date must be non-null when the stored status is "1" or
     * "3".
     */
    public static ArrayList<String> getCacheFilterIds(int filterType, int status, String date, int filterId
            , int type) {
        ArrayList<String> filterIds = new ArrayList<>();
        String cacheKey = getCacheKey(filterType, status);
        MatchFilterConfig config = loadMatchFilterConfig(cacheKey);
        if (config != null) {
            boolean ishasDate = false;
            boolean isOddsOrCountry = false;
            // Status text is "1" or "3" only when saved from those statuses, since status 0 is
            // stored as ""; such configs are tied to a date.
            if (String.valueOf(1).equals(config.status)
                    || String.valueOf(3).equals(config.status)) {
                ishasDate = true;
            }
            // Save types 3, 4 and 5 read the tab id list (a null list counts as empty); all other
            // types read the league id list.
            if (type == 4 || type == 5 || type == 3) {
                isOddsOrCountry = true;
            }
            if (ishasDate) {
                if (config.id == filterId && config.saveType == type) {
                    ishasDate = true;
                } else {
                    ishasDate = false;
                }

                if (ishasDate) {
                    // A date mismatch deletes the stored entry, so the next load for this key
                    // falls back to the default config.
                    if (date.equals(config.date)) {
                        ArrayList<String> temps;
                        if (isOddsOrCountry) {
                            if (config.getTabIdList() == null) {
                                temps = new ArrayList<>();
                            } else {
                                temps = config.getTabIdList();
                            }
                        } else {
                            temps = config.getLeagueIdList();
                        }
                        if (temps != null) {
                            filterIds.addAll(temps);
                        }
                    } else {
                        SpUtil.remove(cacheKey);
                    }
                }
            } else if (!config.isAll) {
                if (filterId == config.id && config.saveType == type) {
                    ArrayList<String> temps;
                    if (isOddsOrCountry) {
                        if (config.getTabIdList() == null) {
                            temps = new ArrayList<>();
                        } else {
                            temps = config.getTabIdList();
                        }
                    } else {
                        temps = config.getLeagueIdList();
                    }
                    if (temps != null) {
                        filterIds.addAll(temps);
                    }
                }
            }
        }

        return filterIds;
    }

    /**
     * filterName must be non-null. A status of 0 is stored as "", and null leagueIds are stored as
     * an empty list, while tabIds are passed through as they are. The stored config is also
     * returned.
     */
    public static MatchFilterConfig saveCacheFilterIds(int filterType, int status, String date, int filterId
            , String filterName, boolean isAll, ArrayList<String> tabIds, ArrayList<String> leagueIds, int source) {
        String cacheKey = getCacheKey(filterType, status);
        // Names containing 竞彩 or 热门 are always saved with isAll set to false, whatever the caller
        // passed.
        if (filterName.contains("竞彩") || filterName.contains("热门")) {
            isAll = false;
        }
        MatchFilterConfig config = new MatchFilterConfig(isAll,
                source, status == 0 ? "" : String.valueOf(status),
                date, filterName, leagueIds == null ? new ArrayList<String>() : leagueIds, filterType,
                filterId, tabIds);
        String strJson = JsonUtils.toJson(config);

        SpUtil.put(cacheKey, strJson);
        return config;
    }

    /**
     * True only for types 1 and 2.
     */
    public static boolean isNeedTabs(int type) {
        return type == 2 || type == 1;
    }

    /**
     * True only for types 1 and 2 when the filter id is one that isMainFilterId accepts, for
     * example type 2 with id 20.
     */
    public static boolean isNeedWords(int type, int fiterId) {
        return (type == 2 || type == 1) && isMainFilterId(fiterId);
    }

    /**
     * Changes the caller's config in place (status text and isAll) before storing it; it
     * serializes with JsonUtil, whereas saveCacheFilterIds uses JsonUtils. config.getName() must
     * be non-null.
     */
    public static void saveCacheFilter(int filterType, int status, MatchFilterConfig config) {
        String cacheKey = getCacheKey(filterType, status);
        String filterStatus = "";
        filterStatus = (status == 0) ? "" : String.valueOf(status);
        config.setStatus(filterStatus);
        if (config.getName().contains("竞彩") || config.getName().contains("热门")) {
            config.isAll = false;
        }

        if (!config.isAll && config.getFilterId() == 0) {
            Log.getStackTraceString(new Throwable());
        }
        SpUtil.put(cacheKey, JsonUtil.toJsonStr(config));
    }


    /**
     * Synchronized on the class so two callers cannot interleave while cancelling and replacing
     * the shared toast.
     */
    public synchronized static void show(Context context, String message) {
        if (toast != null) {
            toast.cancel();
        }

        // Uses the application context, so the toast holds no reference to the calling activity.
        Context appContext = context.getApplicationContext();
        // The text is empty because the custom layout set below supplies the message.
        toast = Toast.makeText(appContext, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_match_filter_toast, null);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.getPaint().setFakeBoldText(true);
        text.setText(message);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
