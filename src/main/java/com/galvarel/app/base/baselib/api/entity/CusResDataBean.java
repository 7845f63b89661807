package com.galvarel.app.base.baselib.api.entity;

public class CusResDataBean {
}
