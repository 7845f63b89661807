package com.galvarel.app.base.common.data.bean;

/**
 * A post that carries a vote, so VotePresenter can read and replace it.
 */
public interface VoteContainer {
    Vote getVote();

    void setVote(Vote vote);

    /** Id of the post the vote belongs to, matched against Vote.getPostId(). */
    String getParentId();
}
