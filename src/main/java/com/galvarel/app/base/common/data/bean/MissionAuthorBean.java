package com.galvarel.app.base.common.data.bean;

import java.util.List;

/**
 * A creator task: its name, steps (content), progress (value of totalNumberOfGoals) and whether the user is its author.
 */
public class MissionAuthorBean {
    private boolean author;
    private String name;
    private List<String> content;
    private int value;
    private int totalNumberOfGoals;

    public boolean getAuthor() {
        return author;
    }

    public String getName() {
        return name;
    }

    public List<String> getContent() {
        return content;
    }

    public int getValue() {
        return value;
    }

    public int getTotalNumberOfGoals() {
        return totalNumberOfGoals;
    }
}
