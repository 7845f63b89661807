/*
 * Entity stored by ChatBlackBeanDao, holding a row id, an otherId and a roomId string.
 */
package com.galvarel.app.base.baselib.entity;

public class ChatBlackBean {

    /**
     * Null until inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    private String otherId;
    private String roomId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
