/*
 * Central place for server addresses. Most host choices branch on the DebugUtils build mode (dev,
 * test, beta, release). The scheme rule also varies: getApiUrl, getWebUrl, getLiveApiUrl and
 * getUploadApiUrl use https only for release or beta builds, getH5Url uses https only when none of
 * dev, test or beta applies, and the log-upload address is always http. Some values come first
 * from saved preferences or ServiceSettingManager and fall back to the build default. The class
 * also holds the host whitelist and the set of remote config URLs used to fetch domain lists.
 */
package com.galvarel.app.base.common.api;

import android.text.TextUtils;

import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.baselib.utils.DebugUtils;
import com.galvarel.app.base.baselib.utils.DefaultV;
import com.galvarel.app.base.common.utils.SpUtil;
import com.galvarel.app.base.skin.ServiceSettingManager;
import com.galvarel.app.domain.provider.bean.OOSDomainUrl;
import com.zalmebex.sncomponent.loglib.Logan;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpApiConstant {

    /**
     * Filled once on first use by getDomainWhiteList; a CopyOnWriteArrayList lets readers iterate
     * it while another thread reads or adds.
     */
    private static final List<String> mDomainWhiteList = new CopyOnWriteArrayList<>();

    public static List<String> getDomainWhiteList() {
        try {
            // The list is filled only while it is empty, so the H5 and support hosts are captured
            // at that moment and later setting changes do not reach the list.
            if (mDomainWhiteList.size() == 0) {
                mDomainWhiteList.add("video-host.example");
                mDomainWhiteList.add(getH5Domain());//H5地址
                mDomainWhiteList.add(getSupportDomain());//支持站地址
                mDomainWhiteList.add("h5-download.example");
                mDomainWhiteList.add("static-beta.example");
                mDomainWhiteList.add("live-animation.example");
                mDomainWhiteList.add("cdn-bucket-one.example");
                mDomainWhiteList.add("cdn-bucket-two.example");
                mDomainWhiteList.add("static-prod.example");
                mDomainWhiteList.add("static-beta-two.example");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDomainWhiteList;
    }

    //获取web 地址
    public static String getWebUrl(String domain) {
        if (DebugUtils.isReleaseModel() || DebugUtils.isBetaModel()) {
            return "https://" + domain + "/m/";
        } else {
            return "http://" + domain + "/m/";
        }
    }

    //获取api 地址
    public static String getApiUrl(String domain) {
        if (DebugUtils.isReleaseModel() || DebugUtils.isBetaModel()) {
            return "https://" + domain;
        } else {
            return "http://" + domain;
        }
    }

    //获取直播 api 地址
    public static String getLiveApiUrl(String domain) {
        if (DebugUtils.isReleaseModel() || DebugUtils.isBetaModel()) {
            return "https://" + domain + "/live-product";
        } else {
            return "http://" + domain + "/live-product";
        }
    }

    //获取上传 api 地址
    public static String getUploadApiUrl(String domain) {
        if (DebugUtils.isReleaseModel() || DebugUtils.isBetaModel()) {
            // The path suffix comes from BaseCommonConstant and is appended directly, so any
            // separator must be part of that constant.
            return "https://" + domain + BaseCommonConstant.Http_Api_Upload_Url;
        } else {
            return "http://" + domain + BaseCommonConstant.Http_Api_Upload_Url;
        }
    }

    public static String getSupportDomain() {
        if (DebugUtils.isDevModel()) {
            return BaseCommonConstant.DouQiu_Run_Dev;
        } else if (DebugUtils.isTestModel()) {
            return BaseCommonConstant.DouQiu_Run_Test;
        } else if (DebugUtils.isBetaModel()) {
            return BaseCommonConstant.DouQiu_Run_Beta;
        } else {
            return BaseCommonConstant.DouQiu_Run_Qiutianxia;
        }
    }

    public static String getUploadLogUrl() {
        return "http://" + getSupportDomain();
    }

    private static String getH5Domain() {
        // A non-empty H5 URL from ServiceSettingManager overrides the built-in host for every
        // build mode.
        if (!TextUtils.isEmpty(ServiceSettingManager.getInstance().getH5Url())) {
            return ServiceSettingManager.getInstance().getH5Url();
        } else {
            if (DebugUtils.isDevModel()) {
                return BaseCommonConstant.DouQiu_Run_H5_Dev;
            } else if (DebugUtils.isTestModel()) {
                return BaseCommonConstant.DouQiu_Run_H5_Test;
            } else if (DebugUtils.isBetaModel()) {
                return BaseCommonConstant.DouQiu_Run_H5_Beta;
            } else {
                return BaseCommonConstant.DouQiu_Run_H5_Url;
            }
        }
    }

    //获取H5 地址
    public static String getH5Url() {
        if (DebugUtils.isDevModel()) {
            return "http://" + getH5Domain();
        } else if (DebugUtils.isTestModel()) {
            return "http://" + getH5Domain();
        } else if (DebugUtils.isBetaModel()) {
            // Beta falls into an http branch here, unlike getApiUrl, where beta uses https.
            return "http://" + getH5Domain();
        } else {
            return "https://" + getH5Domain();
        }
    }

    public static String getH5StaticDomain() {
        // A domain saved under KEY_H5_STATIC_DOMAIN wins; if none is saved, the built-in H5
        // website constant is used.
        String string = SpUtil.getString("KEY_H5_STATIC_DOMAIN", BaseCommonConstant.DouQiu_Run_H5_Website);
        Logan.i("0xH5Domain", "get/domain=" + DefaultV.stringV(string));
        return DefaultV.stringV(string);
    }

    public static String getVideoLiveReferer() {
        // The built-in play URL is the default, and it is used again if the saved value is empty
        // or the literal string "null".
        String referer = SpUtil.getString("KEY_VIDEO_LIVE_REFERER_", getVideoPlayUrl());
        if (TextUtils.isEmpty(referer) || "null".equals(referer)) {
            referer = getVideoPlayUrl();
        }
        Logan.i("0xVideoReferer", "referer=" + DefaultV.stringV(referer));
        return DefaultV.stringV(referer);
    }

    private static String getVideoPlayUrl() {
        String result = "";
        if (DebugUtils.isDevModel()) {
            result = "http://" + "video-host.example";
        } else if (DebugUtils.isTestModel()) {
            result = "http://" + "video-host.example";
        } else if (DebugUtils.isBetaModel()) {
            result = "https://" + "video-host.example";
        } else {
            result = "https://" + "video-host.example";
        }
        return result;
    }


    public static String getOOSRequestDomainUrl() {
        if (DebugUtils.isReleaseModel()) {
            return "https://cdn-bucket-two.example/cdn/app_prod.json";
        } else if (DebugUtils.isBetaModel()) {
            return "https://cdn-bucket-one.example/cdn/app_beta.json";
        } else if (DebugUtils.isTestModel()) {
            return "https://cdn-bucket-one.example/cdn/app_test.json";
        } else if (DebugUtils.isDevModel()) {
            // Dev builds get an empty string, so there is no single config URL to fetch in dev.
            return "";
        } else {
            return "https://cdn-bucket-two.example/cdn/app_prod.json";
        }
    }

    private static String getEnvName() {
        if (DebugUtils.isReleaseModel()) {
            return "prod";
        } else if (DebugUtils.isBetaModel()) {
            return "beta";
        } else if (DebugUtils.isTestModel()) {
            return "test";
        } else if (DebugUtils.isDevModel()) {
            // Dev shares the "test" name, so dev builds read the test package from the mirrors.
            return "test";
        } else {
            return "prod";
        }
    }

    /**
     * Collects the URLs to try for the remote domain config. At most one build-specific CDN JSON
     * file gets weight 1, and the five package-registry mirrors get weight 2. Because a HashSet is
     * returned, callers must not rely on the order of the entries. For a beta build, for example,
     * the set holds app_beta.json with 1 and five mirror URLs ending in "domain-config-beta" with
     * 2.
     */
    public static Set<OOSDomainUrl> getOOSRequestDomainUrls() {
        Set<OOSDomainUrl> urls = new HashSet<>();
        if (DebugUtils.isReleaseModel()) {
            urls.add(new OOSDomainUrl("https://cdn-bucket-two.example/cdn/app_prod.json", 1));
        } else if (DebugUtils.isBetaModel()) {
            urls.add(new OOSDomainUrl("https://cdn-bucket-one.example/cdn/app_beta.json", 1));
        } else if (DebugUtils.isTestModel()) {
            urls.add(new OOSDomainUrl("https://cdn-bucket-one.example/cdn/app_test.json", 1));
        } else if (DebugUtils.isDevModel()) {
            urls.add(new OOSDomainUrl("https://cdn-bucket-one.example/cdn/app_dev.json", 1));
        }

        urls.add(new OOSDomainUrl("https://unpkg.com/@sample-scope/domain-config-" + getEnvName(), 2));
        urls.add(new OOSDomainUrl("https://r.cnpmjs.org/@sample-scope/domain-config-" + getEnvName(), 2));
        urls.add(new OOSDomainUrl("https://registry.npmmirror.com/@sample-scope/domain-config-" + getEnvName(), 2));
        urls.add(new OOSDomainUrl("https://mirrors.cloud.tencent.com/npm/@sample-scope/domain-config-" + getEnvName(), 2));
        urls.add(new OOSDomainUrl("https://registry.yarnpkg.com/@sample-scope/domain-config-" + getEnvName(), 2));
        return urls;
    }

}
