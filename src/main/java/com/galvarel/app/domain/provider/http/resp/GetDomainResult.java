package com.galvarel.app.domain.provider.http.resp;

import com.google.gson.annotations.SerializedName;

public class GetDomainResult {

    public static class ItemListBean {
        @SerializedName("openFlag")
        private boolean openFlag;
        @SerializedName("cdn")
        private String cdn; //线路
        @SerializedName("token")
        private String token;

        public ItemListBean(String cdn, String token) {
            this.cdn = cdn;
            this.token = token;
        }

        public String getCdn() {
            return cdn;
        }

        public String getToken() {
            return token;
        }

        @Override
        public String toString() {
            return "ItemListBean{" +
                    "cdn='" + cdn + '\'' +
                    ", openFlag=" + openFlag +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
