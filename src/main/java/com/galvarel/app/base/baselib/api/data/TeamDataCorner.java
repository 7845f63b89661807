package com.galvarel.app.base.baselib.api.data;

/** One row of the team corner-kick distribution table; the table reads the getters by column name, declared here (type and played count come from the base row). */
public class TeamDataCorner extends TeamDataBase {
    private int cornerLessOrEqual7;
    private int corner8;
    private int corner9;
    private int corner10;
    private int corner11;
    private int cornerMoreOrEqual12;

    public int getHostGuestType() { return hostGuestType; }
    public int getMatchSize() { return matchSize; }
    public int getCornerLessOrEqual7() { return cornerLessOrEqual7; }
    public int getCorner8() { return corner8; }
    public int getCorner9() { return corner9; }
    public int getCorner10() { return corner10; }
    public int getCorner11() { return corner11; }
    public int getCornerMoreOrEqual12() { return cornerMoreOrEqual12; }
}
