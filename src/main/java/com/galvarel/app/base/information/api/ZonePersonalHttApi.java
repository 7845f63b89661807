package com.galvarel.app.base.information.api;

public class ZonePersonalHttApi {
}
