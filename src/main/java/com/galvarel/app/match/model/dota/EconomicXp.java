/*
 * Pairs int economic, xp and timing values with float x, economicY and xpY fields. Only the three
 * floats have setters, so they can be written independently of the int values. Every field starts
 * at 0.
 */
package com.galvarel.app.match.model.dota;

public class EconomicXp {
    private int economic;
    private float economicY;
    private int timing;
    private float x;
    private int xp;
    private float xpY;

    public int getEconomic() {
        return economic;
    }

    public float getEconomicY() {
        return economicY;
    }

    public void setEconomicY(float economicY) {
        this.economicY = economicY;
    }

    public int getTiming() {
        return timing;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public int getXp() {
        return xp;
    }

    public float getXpY() {
        return xpY;
    }

    public void setXpY(float xpY) {
        this.xpY = xpY;
    }
}
