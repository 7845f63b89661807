package com.galvarel.app.base.common.thirdparty.paysdk;

public class AliPayBean {
}
