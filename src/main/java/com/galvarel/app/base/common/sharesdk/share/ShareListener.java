package com.galvarel.app.base.common.sharesdk.share;

/**
 * Receives the outcome of a ShareInstance call; no channel reports through it yet.
 */
public interface ShareListener {
}
