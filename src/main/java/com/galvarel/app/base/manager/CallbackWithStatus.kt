/*
 * Receives either a string result or an error code and message.
 */
package com.galvarel.app.base.manager

interface CallbackWithStatus {
    fun onSuccess(data: String?)
    fun onErr(code: Int?, msg: String?)
}
