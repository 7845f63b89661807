/*
 * Declares no fields or methods; an instance carries no data.
 */
package com.galvarel.app.base.baselib.data.live.data.entity;

public class LiveDetailEntityV3 {
}
