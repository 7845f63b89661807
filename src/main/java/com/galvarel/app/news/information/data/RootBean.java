/*
 * CommentRootBean whose selectionShow is always true. args is set through setArgs, and count is
 * passed as commentCount and read back by getCount, defaulting to 0 with the two-argument
 * constructor.
 */
package com.galvarel.app.news.information.data;

public class RootBean extends CommentRootBean {

    public RootBean(int itemType, int args) {
        this(itemType, args, 0);
    }

    public RootBean(int itemType, int args, int count) {
        super(itemType, count, true);
        setArgs(args);
    }

    public int getCount() {
        return getCommentCount();
    }
}
