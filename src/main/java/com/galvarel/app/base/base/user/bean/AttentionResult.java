package com.galvarel.app.base.base.user.bean;

/** The answer to a follow / unfollow request: whether the user now follows. */
public class AttentionResult {
    private boolean isAttention;

    public boolean isIsAttention() { return isAttention; }
}
