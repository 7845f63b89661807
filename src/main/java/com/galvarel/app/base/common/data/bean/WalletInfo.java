package com.galvarel.app.base.common.data.bean;

/**
 * The user's wallet response; no field of it is read yet.
 */
public class WalletInfo {
}
