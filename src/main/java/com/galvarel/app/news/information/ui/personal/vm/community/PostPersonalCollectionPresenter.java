/*
 * Loads a user's paged collection of community posts. It also offers a static formatter that turns
 * a timestamp string into a date label carrying either a today marker or a weekday name. load
 * reads the user id from ZoneParams. getCreateDate relies on isNow and dayForWeek, which both read
 * the yyyy-MM-dd prefix in the default time zone.
 */
package com.galvarel.app.news.information.ui.personal.vm.community;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.StringParser;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.base.information.data.ZoneParams;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PostPersonalCollectionPresenter extends LoadMoreVM<CommunityPost> {
    private PersonalHttpApi httpApi;
    private ZoneParams params;

    public PostPersonalCollectionPresenter(@NonNull Application application) {
        super(application);
        httpApi = new PersonalHttpApi();
    }

    @Override
    protected void load() {
        onScopeStart(httpApi.getPersonalCollectionList(getUserId(), getParams(), getScopeCallback()));
    }

    public void setZoneParams(ZoneParams params) {
        this.params = params;
    }

    private int getUserId() {
        if (params == null) {
            return 0;
        }
        return StringParser.toInt(params.getUserId());
    }


    /**
     * Empty input gives an empty string, and input of ten characters or fewer comes back
     * unchanged. Longer values are cut to their first ten characters, so yyyy-MM-dd HH:mm:ss
     * becomes yyyy-MM-dd. Any exception reaching the outer catch makes the method return an empty
     * string.
     */
    public static String getCreateDate(String createDate) {
        try {
            String dateStr = "";
            if (TextUtils.isEmpty(createDate)) {
                return dateStr;
            }
            if (createDate.length() <= 10) {
                return createDate;
            }
            String date = createDate.substring(0, 10).trim();
            // Today's date gets the today resource appended directly, with no slash separator.
            if (isNow(date)) {
                return date + AppUtils.getString(R.string.info_today);
            }
            String weekStr = "";
            try {
                int week = PostPersonalCollectionPresenter.dayForWeek(createDate);
                switch (week) {
                    case 1:
                        weekStr = AppUtils.getString(R.string.info_monday);
                        break;
                    case 2:
                        weekStr = AppUtils.getString(R.string.info_tuesday);
                        break;
                    case 3:
                        weekStr = AppUtils.getString(R.string.info_wednesday);
                        break;
                    case 4:
                        weekStr = AppUtils.getString(R.string.info_thursday);
                        break;
                    case 5:
                        weekStr = AppUtils.getString(R.string.info_friday);
                        break;
                    case 6:
                        weekStr = AppUtils.getString(R.string.info_saturday);
                        break;
                    case 7:
                        weekStr = AppUtils.getString(R.string.info_sunday);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A parse failure leaves weekStr empty, so the result ends in a bare slash, such
                // as yyyy-MM-dd / .
                e.printStackTrace();
            }
            dateStr = date + " / " + weekStr;
            return dateStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where Sunday is 1, onto a Monday-first scale. Sunday becomes 7
     * and every other day drops by one, so Tuesday's 3 becomes 2. parse reads only the leading
     * date, so trailing time text is ignored, and an unparseable start throws.
     */
    public static int dayForWeek(String pTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = format.parse(pTime);
        c.setTime(date);
        int dayForWeek = 0;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

    /**
     * Compares against the current date formatted in the default time zone, so the result changes
     * at local midnight.
     */
    private static boolean isNow(String date) {
        Date now = new Date();//当前的日期时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = sf.format(now);
        return date.equals(nowDay);
    }
}
