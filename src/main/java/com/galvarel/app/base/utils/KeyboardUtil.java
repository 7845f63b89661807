package com.galvarel.app.base.utils;

public class KeyboardUtil {
}
