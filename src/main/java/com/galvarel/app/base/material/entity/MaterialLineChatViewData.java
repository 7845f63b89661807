/*
 * Holds a line chart's input as lists of strings, dates plus win and response values, with a type
 * string. Every field stays null until its setter is called, and nothing here checks that the
 * lists have the same length.
 */
package com.galvarel.app.base.material.entity;

import java.util.List;

/** The series of a line chart: the dates and the win or response values. */
public class MaterialLineChatViewData {
    private List<String> dateList;
    private List<String> responseList;
    private String type;
    private List<String> winList;

    public List<String> getDateList() { return dateList; }
    public void setDateList(List<String> dateList) { this.dateList = dateList; }
    public List<String> getResponseList() { return responseList; }
    public void setResponseList(List<String> responseList) { this.responseList = responseList; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public List<String> getWinList() { return winList; }
    public void setWinList(List<String> winList) { this.winList = winList; }
}
