package com.galvarel.app.base.skin;

public class ServiceSettingManager {
}
