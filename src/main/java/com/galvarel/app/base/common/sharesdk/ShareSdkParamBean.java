package com.galvarel.app.base.common.sharesdk;

public class ShareSdkParamBean {
}
