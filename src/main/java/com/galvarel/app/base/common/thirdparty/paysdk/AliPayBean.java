package com.galvarel.app.base.common.thirdparty.paysdk;

/**
 * The Alipay order string handed to the Alipay payment.
 */
public class AliPayBean extends PayBean {
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
