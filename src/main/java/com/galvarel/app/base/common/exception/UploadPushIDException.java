/*
 * Checked exception that carries only a message describing a failed push ID upload.
 */
package com.galvarel.app.base.common.exception;

/**
 * <p>
 * 文件描述:       用户上传推送ID失败时抛出的异常
 *
 */
public class UploadPushIDException extends Exception {

    public UploadPushIDException(String message) {
        super(message);
    }
}
