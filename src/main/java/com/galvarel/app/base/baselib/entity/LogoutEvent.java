/*
 * An empty type with no fields or methods; an instance carries nothing but its class.
 */
package com.galvarel.app.base.baselib.entity;

public class LogoutEvent {
}
