package com.galvarel.app.base.baselib.utils;

public class AndroidBug5497Workaround {
}
