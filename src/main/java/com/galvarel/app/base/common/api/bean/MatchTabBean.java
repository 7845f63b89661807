package com.galvarel.app.base.common.api.bean;

public class MatchTabBean {
}
