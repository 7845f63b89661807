package com.galvarel.app.base.baselib.constant;

public class BaseAppConfig {
}
