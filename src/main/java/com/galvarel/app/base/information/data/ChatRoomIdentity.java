package com.galvarel.app.base.information.data;

/** The user's roles in a live chat room ("true"/"false"). */
public class ChatRoomIdentity {
    private String isAdmin;
    private String isAnchor;
    private String isRoomManager;

    public String getIsAdmin() { return isAdmin; }
    public String getIsAnchor() { return isAnchor; }
    public String getIsRoomManager() { return isRoomManager; }
}
