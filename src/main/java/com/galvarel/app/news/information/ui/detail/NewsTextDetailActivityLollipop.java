package com.galvarel.app.news.information.ui.detail;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The article screen on Android 5.0 (API 21) and older; the same page as NewsTextDetailActivity.
 */
@Route(path = "/INFORMATION/NewsTextDetailActivityLollipop")
public class NewsTextDetailActivityLollipop extends NewsTextDetailActivity {
}
