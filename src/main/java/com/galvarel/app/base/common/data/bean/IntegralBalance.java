package com.galvarel.app.base.common.data.bean;

/**
 * The user's points balance response; no field of it is read yet.
 */
public class IntegralBalance {
}
