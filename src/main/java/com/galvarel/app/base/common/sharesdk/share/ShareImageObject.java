package com.galvarel.app.base.common.sharesdk.share;

/**
 * The image a ShareInstance shares; no channel reads it yet.
 */
public class ShareImageObject {
}
