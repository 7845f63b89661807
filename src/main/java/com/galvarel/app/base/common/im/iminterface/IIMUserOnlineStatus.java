/*
 * Receives an integer online count through a single callback method.
 */
package com.galvarel.app.base.common.im.iminterface;

public interface IIMUserOnlineStatus {
   void onimlineStatus(int onlineCount);
}
