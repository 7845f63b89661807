package com.galvarel.app.base.gee;

public class CaptchaUtils {
}
