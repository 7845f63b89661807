package com.galvarel.app.base.base.utils;

public class NotificationUtils {
}
