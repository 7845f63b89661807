package com.galvarel.app.base.common.data.bean;

/**
 * The tab permission configuration; no field of it is read yet.
 */
public class TabConfigRes {
}
