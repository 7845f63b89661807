/*
 * Loads a user's paged audit list of news and gives each item a display date. load sends the
 * userid set through setUserid together with the base paging parameters. setDataClassification
 * writes a label from getCreateDate into each bean, using isNow and dayForWeek. Here the labels
 * are fixed Chinese strings rather than resources.
 */
package com.galvarel.app.news.information.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.information.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InfoAuditVM extends LoadMoreVM<InfoNews> {
    private PersonalHttpApi httpApi;
    /**
     * Stays null until setUserid is called, and is passed to the request as it stands.
     */
    private String userid;
  private int    pageNum = 1;

    public InfoAuditVM(@NonNull Application application) {
        super(application);

        httpApi = new PersonalHttpApi();
    }

    @Override
    protected void load() {
        httpApi.getAuditPublish(userid, getParams(), getScopeCallback());
    }
/**
 * 分类数据
 */

    public List<InfoNews> setDataClassification(List<InfoNews> beans) {
        // Returns a new list of the same bean objects in the same order. Each bean is changed in
        // place through setShowDate.
        List<InfoNews> infoNews = new ArrayList<>();
        List<String> dataList = new ArrayList<>();
        for (InfoNews listBean : beans) {
            String date = getCreateDate(listBean.getCreatedDate());
            if (!dataList.contains(date) && !TextUtils.isEmpty(date)) {
                dataList.add(date);
            }
            listBean.setShowDate(date);
            infoNews.add(listBean);
        }
        return infoNews;
    }

    private String getCreateDate(String createDate) {
      String dateStr = "";
        if (TextUtils.isEmpty(createDate)) {
            return dateStr;
        }
      // Values of ten characters or fewer are returned unchanged as the label.
      if (createDate.length() <= 10) {
          return createDate;
      }

      String date = createDate.substring(0, 10).trim();
      if (isNow(date)) {
        // Today's label keeps the slash separator, as in yyyy-MM-dd / 今天.
        return date + " / " + "今天";
      }
      String weekStr = "";
      try {
          int week = dayForWeek(createDate);
          switch (week) {
            case 1:
                weekStr = "星期一";
                break;
            case 2:
                weekStr = "星期二";
                break;
            case 3:
                weekStr = "星期三";
                break;
            case 4:
                weekStr = "星期四";
                break;
            case 5:
                weekStr = "星期五";
                break;
            case 6:
                weekStr = "星期六";
                break;
            case 7:
                weekStr = "星期日";
                break;
            default:
                break;
          }
      } catch (Exception e) {
          // If parsing fails, weekStr stays empty and the label ends in a trailing slash.
          e.printStackTrace();
      }
      return date + " / " + weekStr;
    }

  /**
   * Sunday, which Calendar numbers 1, maps to 7, and every other day drops by one, so Monday's 2
   * becomes 1.
   */
  public int dayForWeek(String pTime) throws Exception {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c = Calendar.getInstance();
    Date date = format.parse(pTime);
    c.setTime(date);
    int dayForWeek;
    if (c.get(Calendar.DAY_OF_WEEK) == 1) {
      dayForWeek = 7;
    } else {
      dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
    }
    return dayForWeek;
  }

  private boolean isNow(String date) {
    Date now = new Date();//当前的日期时间
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    String nowDay = sf.format(now);
    return date.equals(nowDay);
  }

  public void setUserid(String userid) {
        this.userid = userid;
    }
}
