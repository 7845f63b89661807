/*
 * Empty base for platform-specific payment data such as WechatPayBean.
 */
package com.galvarel.app.base.common.thirdparty.paysdk;

public class PayBean {
}
