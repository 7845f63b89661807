/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.galvarel.app.base.base.event;

public class TimeToRefreshScoreDataEvent {
}
