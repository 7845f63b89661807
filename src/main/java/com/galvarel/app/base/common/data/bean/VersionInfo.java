package com.galvarel.app.base.common.data.bean;

/**
 * The app version check response; no field of it is read yet.
 */
public class VersionInfo {
}
