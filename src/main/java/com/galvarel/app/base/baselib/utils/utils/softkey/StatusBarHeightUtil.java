package com.galvarel.app.base.baselib.utils.utils.softkey;

public class StatusBarHeightUtil {
}
