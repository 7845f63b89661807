/*
 * A mutable value holding one slice's amount and its name.
 */
package com.zalmebex.sncomponent.chartlib.view.bean;

/**
 * One slice of a {@link com.zalmebex.sncomponent.chartlib.view.piechart.PieChart}: its value and
 * name.
 */
public class PieChartBean {

    /**
     * Negative amounts are drawn as zero; the name appears only in PieChart's debug log.
     */
    private float num;
    private String name;

    public PieChartBean(float num, String name) {
        this.num = num;
        this.name = name;
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
