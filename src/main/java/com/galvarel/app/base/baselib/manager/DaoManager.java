package com.galvarel.app.base.baselib.manager;

public class DaoManager {
}
