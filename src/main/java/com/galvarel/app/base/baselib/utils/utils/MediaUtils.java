package com.galvarel.app.base.baselib.utils.utils;

public class MediaUtils {
}
