package com.galvarel.app.base.common.data.bean;

/**
 * Content types sent to the text inspection (review) request.
 */
public class InspectionType {
    public static final String CMS_POST = "cms_post";
    public static final String HEADLINE_POST = "headline_post";
    public static final String MATERIAL_COMMENT = "material_comment";
    public static final String MICROVIDEO_COMMENT = "microvideo_comment";
}
