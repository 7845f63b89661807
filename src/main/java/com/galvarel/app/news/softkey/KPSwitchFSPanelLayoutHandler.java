/*
 * Keeps a final reference to the panel view it is built with, and exposes nothing else.
 */
package com.galvarel.app.news.softkey;

import android.view.View;

/**
 * 处理全屏键盘面板布局管理
 */

public class KPSwitchFSPanelLayoutHandler {
  private final View panelLayout;

  public KPSwitchFSPanelLayoutHandler(View panelLayout) {
    this.panelLayout = panelLayout;
  }
}
