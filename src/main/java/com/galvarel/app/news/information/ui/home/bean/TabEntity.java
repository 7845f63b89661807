/*
 * Holds the custom tab labels as a list of CustomLablesBean. Each label carries a name, an id, an
 * integer label type, a category, media and sport type strings and a jump URL. Only getters are
 * shown, so instances are filled from outside, and any field may be null.
 */
package com.galvarel.app.news.information.ui.home.bean;

import java.util.List;

public class TabEntity {
    /**
     * Null when no labels were filled in.
     */
    private List<CustomLablesBean> customLables;

    public List<CustomLablesBean> getCustomLables() {
        return customLables;
    }

    public static class CustomLablesBean {
    

        private String name;

        public String getName() {
            return name;
        }

        private String id;

        public String getId() {
            return id;
        }

        private int lableType;

        public int getLableType() {
            return lableType;
        }

        private String categoryId;

        public String getCategoryId() {
            return categoryId;
        }

        private String mediaType;

        public String getMediaType() {
            return mediaType;
        }

        private String sportType;

        public String getSportType() {
            return sportType;
        }

        private String jumpUrl;

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
