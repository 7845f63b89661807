package com.galvarel.app.base.baselib.entity;

public class MsgType {
}
