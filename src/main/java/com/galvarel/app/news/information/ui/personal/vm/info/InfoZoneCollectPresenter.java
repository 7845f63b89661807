/*
 * Loads a user's paged news collection, removes single items and labels each loaded item with a
 * display date built from its creation time. isIndex, set through setIndex, is passed into the
 * list request. setDataClassification runs each bean through getCreateDate, which uses isNow and
 * dayForWeek and takes the today and weekday names from string resources.
 */
package com.galvarel.app.news.information.ui.personal.vm.info;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.common.callback.OnUICallback;
import com.galvarel.app.base.common.presenter.LoadMoreVM;
import com.galvarel.app.base.information.data.InfoNews;
import com.galvarel.app.news.R;
import com.galvarel.app.news.information.http.PersonalHttpApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class InfoZoneCollectPresenter extends LoadMoreVM<InfoNews> {
  private PersonalHttpApi httpApi;
  /**
   * Defaults to false until setIndex changes it, and is read on every load.
   */
  private boolean isIndex = false;

  public InfoZoneCollectPresenter(@NonNull Application application) {
    super(application);

    httpApi = new PersonalHttpApi();
  }

  public void setIndex(boolean index) {
    isIndex = index;
  }

  @Override
  protected void load() {
    onScopeStart(httpApi.getInfoZoneCollectList(isIndex, getParams(), getScopeCallback()));
  }

  /**
   * The delete outcome goes straight to the caller's OnUICallback, and the loaded list is not
   * changed here.
   */
  public void collectionDelete(String newsId, OnUICallback onUICallback) {
    onScopeStart(httpApi.collectionDelete(newsId, onUICallback));
  }

  /**
   * 分类数据
   */

  public List<InfoNews> setDataClassification(List<InfoNews> beans) {
    // Returns a new list holding the same beans in order, each given its label through
    // setShowDate.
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
    // Values of up to ten characters are used unchanged as the label. Longer ones keep only their
    // yyyy-MM-dd prefix.
    if (createDate.length() <= 10) {
      return createDate;
    }

    String date = createDate.substring(0, 10).trim();
    if (isNow(date)) {
      // Today's label is the date with the today resource appended, without the slash used for
      // weekdays.
      return date + AppUtils.getString(R.string.info_today);
    }
    String weekStr = "";
    try {
      int week = dayForWeek(createDate);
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
      // A parse failure leaves weekStr empty, giving a label that ends in a bare slash.
      e.printStackTrace();
    }
    return date + " / " + weekStr;
  }

  /**
   * Converts Calendar.DAY_OF_WEEK, which runs from Sunday 1 to Saturday 7, into Monday 1 through
   * Sunday 7. For Friday, 6 minus one gives 5.
   */
  private int dayForWeek(String pTime) throws Exception {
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

  private boolean isNow(String date) {
    Date now = new Date();//当前的日期时间
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    String nowDay = sf.format(now);
    return date.equals(nowDay);
  }
}
