/*
 * Carries a single string value in a public field that callers assign directly.
 */
package com.galvarel.app.base.baselib.data;

public class ConfigData {

    public String value;
}
