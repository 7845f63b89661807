package com.galvarel.app.base.skin;

/** A skin offered by the server and its local state. */
public class SkinInfo {
    public int id;
    public boolean isCurSelect;
    public boolean isDefaultType;
    public boolean isOpen;
    public String showName;
    public String skinName;
    public String skinType;
    public String skinUrl;

}
