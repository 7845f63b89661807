/*
 * Describes a main-screen tab by a normal drawable, a selected drawable, a selected-GIF resource
 * and a display name. Five shared constants cover the match, news, live, materials and user tabs,
 * and all five pass -1 as the GIF resource. Each getter returns its field unchanged except
 * getName.
 */
package com.galvarel.app.xmsport.entity;

import com.fengyunty.sports.R;
import com.google.gson.annotations.SerializedName;
import com.galvarel.app.base.baselib.utils.AppUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;

public class MainTab {

  /**
   * Each title string is read through AppUtils.getString once, when the class is first
   * initialised. It is then kept as a plain String, so it does not follow a later change of
   * language.
   */
  public static final MainTab match = new MainTab(R.drawable.ic_main_tab_match_normal,
      R.drawable.ic_main_tab_match_select, -1, AppUtils.getString(
      R.string.title_match));
  public static final MainTab news = new MainTab(R.drawable.ic_main_tab_info_normal,
      R.drawable.ic_main_tab_info_select, -1, AppUtils.getString(
      R.string.title_information));
  public static final MainTab anchor = new MainTab(R.drawable.ic_main_tab_live_normal,
      R.drawable.ic_main_tab_live_select, -1, AppUtils.getString(
      R.string.title_live));
  public static final MainTab material = new MainTab(R.drawable.ic_main_tab_material_normal,
      R.drawable.ic_main_tab_material_select, -1, AppUtils.getString(
      R.string.title_materials));
  public static final MainTab user = new MainTab(R.drawable.ic_main_tab_me_normal,
      R.drawable.ic_main_tab_me_select, -1, AppUtils.getString(
      R.string.title_user));
  /**
   * The SerializedName keys equal the field names, so Gson reads and writes these fields under
   * those same names.
   */
  @SerializedName("normalImageRes")
  private int normalImageRes;
  @SerializedName("selectImageRes")
  private int selectImageRes;
  @SerializedName("selectGifRes")
  private int selectGifRes;
  @SerializedName("name")
  private String name;

  public MainTab(int normalImageRes, int selectImageRes, int selectGifRes, String name) {
    this.normalImageRes = normalImageRes;
    this.selectImageRes = selectImageRes;
    this.selectGifRes = selectGifRes;
    this.name = name;
  }

  public int getNormalImageRes() {
    return normalImageRes;
  }

  public int getSelectImageRes() {
    return selectImageRes;
  }

  public int getSelectGifRes() {
    return selectGifRes;
  }

  /**
   * Returns the name passed through DefaultV.stringV rather than the raw field.
   */
  public String getName() {
    return DefaultV.stringV(name);
  }
}
