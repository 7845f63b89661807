package com.galvarel.app.base.baselib.provider;

public class RouteProviderManager {
}
