/*
 * Runs GroupEventHandler.handleEvents on DeviceEvent protobufs built by event and checks what
 * comes out. That covers messages and change events posted to the app's EventBus, the events kept
 * in EventStore, and members saved in GroupStateManager. A Receiver registered in setUp collects
 * every posted event, and only picks out the single event of a class. The callback writes its
 * result code into result, which starts at -1 so a callback that never runs fails the 0 check.
 * Each test uses its own group id, 501 to 505, because the stores are shared singletons that keep
 * data between tests.
 */
package cn.zensaro.biz.group.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.jpush.im.android.api.content.EventNotificationContent.EventNotificationType;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.biz.Session;
import cn.zensaro.biz.manager.EventStore;
import cn.zensaro.biz.manager.GroupStateManager;
import cn.zensaro.biz.model.GroupMember;
import cn.zensaro.biz.model.GroupNotification;
import cn.zensaro.biz.model.LocalConversation;
import cn.zensaro.biz.protocol.message.EventProtos.DeviceEvent;
import cn.zensaro.biz.util.UserUtil;
import cn.zensaro.common.event.EventBus;
import cn.zensaro.support.google.protobuf.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Group events become notification messages, change events and stored group state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupEventHandlerTest {

    /**
     * Records every event the bus hands to onEvent, in delivery order.
     */
    public static class Receiver {
        final List<Object> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event);
        }
    }

    private final Receiver receiver = new Receiver();
    /**
     * A one-element array so the anonymous callback can write to it.
     */
    private final int[] result = {-1};
    private final BasicCallback callback = new BasicCallback(false) {
        @Override
        public void gotResult(int code, String msg) {
            result[0] = code;
        }
    };

    @Before
    public void setUp() {
        // The session user and the names for ids 1 to 3 must exist before events arrive.
        // Notifications carry names looked up from ids, as user 3 becoming "carol" shows.
        Session.setUserId(1);
        UserUtil.putUsername(1, "me");
        UserUtil.putUsername(2, "bob");
        UserUtil.putUsername(3, "carol");
        // Registered per test and unregistered in tearDown so receivers from earlier tests do not
        // keep collecting events.
        EventBus.getInstance().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(receiver);
    }

    @Test
    public void memberAddedBecomesANotificationMessageOfTheGroupConversation() {
        // Type 10 with operator 2 and user 3 is expected to become a group_member_added
        // notification naming user 3.
        List<DeviceEvent> events = Arrays.asList(event(10, 501, 2, "", 3L));

        new GroupEventHandler().handleEvents("key", events, 0, callback);

        assertEquals(0, result[0]);
        // The notification reaches the app as an OfflineMessageEvent whose first message wraps the
        // GroupNotification.
        OfflineMessageEvent offline = only(OfflineMessageEvent.class);
        GroupNotification n = ((LocalConversation.NotificationMessage) offline.getOfflineMessageList().get(0)).getContent();
        assertEquals(EventNotificationType.group_member_added, n.getType());
        assertEquals(Arrays.asList("carol"), n.getUserNames());
        // The raw events are also kept under their group id, equal to the list passed in.
        assertEquals(events, EventStore.getInstance().getEvents(501));
    }

    @Test
    public void dissolvingTheGroupIsASystemNotificationEvenWithoutUsers() {
        // Type 9 with no user ids still yields a notification, marked as coming from the system.
        new GroupEventHandler().handleEvents("key", Arrays.asList(event(9, 502, 0, "")), 0, callback);

        GroupNotification n = ((LocalConversation.NotificationMessage) only(OfflineMessageEvent.class)
                .getOfflineMessageList().get(0)).getContent();
        assertEquals(EventNotificationType.group_dissolved, n.getType());
        assertTrue(n.isFromSystem());
    }

    @Test
    public void nicknameAndAnnouncementEventsArePostedAsChangeEventsNotMessages() {
        // Payloads are UTF-8 JSON: type 85 carries the new nickname for user 3, and type 86
        // carries an announcement with its id and text.
        List<DeviceEvent> events = Arrays.asList(
                event(85, 503, 3, "{\"nickname\":\"Cee\"}", 3L),
                event(86, 503, 2, "{\"announceID\":4,\"text\":\"hi\"}"));

        new GroupEventHandler().handleEvents("key", events, 0, callback);

        assertEquals("Cee", only(GroupMemNicknameChangedEvent.class).getChangeEntities().get(0).getNickname());
        GroupAnnouncementChangedEvent.ChangeEntity change = only(GroupAnnouncementChangedEvent.class).getChangeEntities().get(0);
        assertEquals(GroupAnnouncementChangedEvent.ChangeEntity.Type.publish_group_annoucement, change.getType());
        assertEquals("hi", change.getAnnouncement().getText());
        // Neither change type may produce a notification message.
        for (Object e : receiver.events) {
            assertTrue(!(e instanceof OfflineMessageEvent));
        }
    }

    @Test
    public void ownerChangeSwapsTheStoredRolesAndMemberRemovalDropsMembers() {
        // A LinkedHashMap keeps ids 1 to 4 in order, so the key order read back can be compared as
        // a list.
        Map<Long, GroupMember> members = new LinkedHashMap<>();
        for (long id = 1; id <= 4; id++) {
            members.put(id, new GroupMember(id, 0));
        }
        members.get(2L).setType(GroupMemberInfo.Type.group_owner.getValue());
        GroupStateManager.getInstance().saveMembers(504, members);

        // Type 11 removes user 4 and type 82 makes user 3 the owner. The saved map afterwards
        // keeps 1 to 3, with 2 demoted to a plain member and 3 as owner.
        new GroupEventHandler().handleEvents("key",
                Arrays.asList(event(11, 504, 2, "", 4L), event(82, 504, 2, "", 3L)), 0, callback);

        Map<Long, GroupMember> saved = GroupStateManager.getInstance().getMembers(504);
        assertEquals(Arrays.asList(1L, 2L, 3L), new ArrayList<>(saved.keySet()));
        assertEquals(GroupMemberInfo.Type.group_member.getValue(), saved.get(2L).getType());
        assertEquals(GroupMemberInfo.Type.group_owner.getValue(), saved.get(3L).getType());
        assertEquals(0, result[0]);
    }

    @Test
    public void eventsWithTheSameTimestampAreAllApplied() {
        Map<Long, GroupMember> members = new LinkedHashMap<>();
        for (long id = 1; id <= 3; id++) {
            members.put(id, new GroupMember(id, 0));
        }
        GroupStateManager.getInstance().saveMembers(505, members);
        DeviceEvent removal = event(11, 505, 2, "", 3L);
        // event() stamps clock++, so stepping the clock back gives the rename the same timestamp
        // as the removal. Both events must still be applied.
        clock--; // the rename carries the removal's timestamp
        DeviceEvent rename = event(85, 505, 2, "{\"nickname\":\"Bee\"}", 2L);

        new GroupEventHandler().handleEvents("key", Arrays.asList(removal, rename), 0, callback);

        Map<Long, GroupMember> saved = GroupStateManager.getInstance().getMembers(505);
        assertEquals(Arrays.asList(1L, 2L), new ArrayList<>(saved.keySet()));
        // User 3 is gone and user 2 carries the new nickname.
        assertEquals("Bee", saved.get(2L).getNickname());
    }

    /**
     * Static and never reset, so timestamps keep rising from 1000 across every test. Only their
     * order and equality matter.
     */
    private static long clock = 1000;

    /**
     * Builds one event with the next timestamp. The user ids are optional varargs, each added as a
     * repeated entry.
     */
    private static DeviceEvent event(int type, long groupId, long operatorId, String payload, long... userIds) {
        DeviceEvent.Builder b = DeviceEvent.newBuilder().setEventType(type).setGroupId(groupId)
                .setOperatorId(operatorId).setPayload(ByteString.copyFromUtf8(payload)).setTimestamp(clock++);
        for (long id : userIds) {
            b.addUserIds(id);
        }
        return b.build();
    }

    /**
     * Fails unless exactly one received event is an instance of type, then returns it cast.
     */
    private <T> T only(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object e : receiver.events) {
            if (type.isInstance(e)) {
                found.add(type.cast(e));
            }
        }
        assertEquals(1, found.size());
        return found.get(0);
    }
}
