package com.galvarel.app.base.cast.util;

public class NetUtil {
}
