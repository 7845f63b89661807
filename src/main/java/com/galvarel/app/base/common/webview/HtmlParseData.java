package com.galvarel.app.base.common.webview;

public class HtmlParseData {
}
