package com.galvarel.app.base.common.data.bean;

public class Marquee {
}
