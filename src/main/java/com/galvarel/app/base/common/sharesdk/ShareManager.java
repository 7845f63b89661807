package com.galvarel.app.base.common.sharesdk;

/**
 * The third-party app ids (WeChat) of the current build, chosen at start by InitDataManager.initShareSDK.
 * The ids of the published builds are not in the source; each build's id is set here.
 */
public class ShareManager {
    public static ShareConfig CONFIG = buildTest();

    public static void init(ShareConfig config) {
        CONFIG = config;
    }

    public static ShareConfig buildTest() {
        return new ShareConfig("");
    }

    public static ShareConfig buildBeta() {
        return new ShareConfig("");
    }

    public static ShareConfig buildRelease() {
        return new ShareConfig("");
    }

    public static class ShareConfig {
        private final String wxId;

        public ShareConfig(String wxId) {
            this.wxId = wxId;
        }

        public String getWxId() {
            return wxId;
        }
    }
}
