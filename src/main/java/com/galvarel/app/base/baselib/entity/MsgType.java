package com.galvarel.app.base.baselib.entity;

import java.util.Arrays;
import java.util.List;

/**
 * The room message types the live chat handles (LiveChatFragment.receiveLiveRoomData); 20, 21 and
 * 22 are the bet info, bet result and bet status change messages.
 */
public class MsgType {

    private static final List<Integer> TYPES = Arrays.asList(0, 1, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,
            19, 20, 21, 22, 23, 24, 100, 101, 102, 103, 104, 105, 106, 115);

    public static List<Integer> toArray() {
        return TYPES;
    }
}
