/*
 * Loads the user's collected posts through the shared LoadMoreVM paging, removes a collected post
 * on request, and turns a post's creation timestamp into a date label. getCreateDate keeps the
 * first ten characters as the date. It adds "今天" when that date equals today's date in local time,
 * and otherwise adds the weekday name worked out by dayForWeek.
 */
package com.galvarel.app.news.information.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.callback.LifecycleCallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.CommunityPost;
import com.galvarel.app.news.information.http.InfoHttpApi;
import com.galvarel.app.news.information.http.InforMationHttpApi;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PostIndexCollectionVM extends LoadMoreVM<CommunityPost> {

    private InforMationHttpApi infoApi = new InforMationHttpApi();
    private InfoHttpApi httpApi = new InfoHttpApi();

    public PostIndexCollectionVM(@NonNull Application application) {
        super(application);
    }

    @Override
    public void load() {
        httpApi.getIndexCollectionList(getParams(), getScopeCallback());
    }

    public String getCreateDate(String cretardDate) {
        try {
            String nowYear = "";
            if (TextUtils.isEmpty(cretardDate)) {
                return nowYear;
            }
            // 截取日期 yyyy-MM-dd
            if (cretardDate.length() <= 10) {
                // Values of ten characters or fewer are returned as they are, with no weekday
                // added.
                return cretardDate;
            }
            String createDate = cretardDate.substring(0, 10);
            createDate = createDate.trim();
            // isNow formats the current time as yyyy-MM-dd in the default time zone and compares
            // the strings, so the trimmed date must use the same pattern to match.
            if (isNow(createDate)) {
                return createDate + " / 今天";
            }
            String week = "";
            try {
                //判断是周几
                int dayForWeek = dayForWeek(cretardDate);
                switch (dayForWeek) {
                    case 1:
                        week = "星期一";
                        break;
                    case 2:
                        week = "星期二";
                        break;
                    case 3:
                        week = "星期三";
                        break;
                    case 4:
                        week = "星期四";
                        break;
                    case 5:
                        week = "星期五";
                        break;
                    case 6:
                        week = "星期六";
                        break;
                    case 7:
                        week = "星期日";
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            nowYear += (createDate + " / " + week);
            return nowYear;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取日期是周几
     */
    public static int dayForWeek(String pTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date date = format.parse(pTime);
        c.setTime(date);
        int dayForWeek = 0;
        // Calendar numbers Sunday as 1 and Saturday as 7, so Sunday maps to 7 and every other day
        // drops by one (Monday 2 becomes 1), giving 1 to 7 starting on Monday.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }

    /**
     * 是否是今天
     */
    private static boolean isNow(String date) {
        //获取当前系统时间
        Date now = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowDay = sf.format(now);
        if (date.equals(nowDay)) {
            return true;
        }
        return false;
    }

    public void removeCollectTopic(String postId, LifecycleCallback<String> callback) {
        // Forwards the post id and callback to InforMationHttpApi; the callback gets the server's
        // answer.
        infoApi.removeCollectTopic(postId, callback);
    }
}
