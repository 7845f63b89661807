package com.galvarel.app.base.baselib.utils;

public class PhotoUtils {
}
