/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.galvarel.app.base.baselib.api.data;

public class LeagueAttentionEvent {
}
