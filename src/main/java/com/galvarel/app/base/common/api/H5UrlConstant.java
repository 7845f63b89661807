/*
 * Builds the addresses of the app's static HTML pages. Most of them sit under the H5 static domain
 * from HttpApiConstant, which is read on each call, so a changed saved domain takes effect at
 * once. The privacy-policy and user-agreement pages always use one fixed HTTPS host.
 */
package com.galvarel.app.base.common.api;

public class H5UrlConstant {

    public static String getLiveContentUrl(){
        return HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-content-management.html";
    }

    public static String getLiveBroadcastUrl(){
        return HttpApiConstant.getH5StaticDomain() + "/html/qtx-live-broadcast-protocol.html";
    }
    public static String getPrivacyPolicysUrl(){
        return "https://static-pages.example" + "/html/fengsu/privacy-policy.html";
    }

    public static String getUserAgreementUrl(){
        return "https://static-pages.example" + "/html/fengsu/user-agreement.html";
    }
    public static String getRechargeServiceUrl(){
        return HttpApiConstant.getH5StaticDomain() + "/html/recharge-service-agreement.html";
    }

    public static String getShareActivityDetailUrl(){
        return HttpApiConstant.getH5StaticDomain() + "/html/shareActivityDetail.html";
    }

    public static String getZhiBoWenAnUrl(){
        return HttpApiConstant.getH5StaticDomain() + "/html/zhibowenan.html";
    }
}
