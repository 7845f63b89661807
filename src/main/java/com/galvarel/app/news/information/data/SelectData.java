package com.galvarel.app.news.information.data;

public class SelectData {
    public String select;
    public String text;
}
