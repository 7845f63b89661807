package com.galvarel.app.base.common.data.bean;

/**
 * The real-name authentication check result; no field of it is read yet.
 */
public class CheckAuthRes {
}
