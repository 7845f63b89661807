package cn.zensaro.biz.protocol.handler.event.parser;

import java.util.ArrayList;

import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.zensaro.biz.protocol.message.EventProtos.DeviceEvent;

public class BlackListParser {

    /**
     * The blacklist change of an event: sub type 1 adds its users, 2 removes them; null for any
     * other sub type.
     */
    public static GroupBlackListChangedEvent.ChangeEntity parse(DeviceEvent event) {
        GroupBlackListChangedEvent.ChangeEntity.Type type;
        if (event.getSubType() == 1) {
            type = GroupBlackListChangedEvent.ChangeEntity.Type.add_group_blacklist;
        } else if (event.getSubType() == 2) {
            type = GroupBlackListChangedEvent.ChangeEntity.Type.del_group_blacklist;
        } else {
            return null;
        }
        return new GroupBlackListChangedEvent.ChangeEntity(event.getOperatorId(), type,
                new ArrayList<>(event.getUserIds()), event.getTimestamp());
    }
}
