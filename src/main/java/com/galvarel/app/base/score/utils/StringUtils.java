package com.galvarel.app.base.score.utils;

public class StringUtils {
}
