/*
 * Applies a batch of server-side device events for one group and then turns them into local
 * notifications and bus events. processEvents runs first: it sorts the batch by timestamp, loads
 * the cached members and announcements, edits them per event, and collects every user id it sees
 * plus several flags in instance fields. processEventsAndNotify must come after it, because it
 * reads those fields: it fetches the collected users, then hands over to handleGroupEvents. That
 * method either refreshes the group from the server or saves the edited local state, stores the
 * raw events, and dispatches them. In the dispatch, notification events become conversation
 * messages and the rest become nickname, announcement or blacklist change events.
 */
package cn.zensaro.biz.group.event;

import cn.zensaro.biz.Session;
import cn.zensaro.biz.manager.ConversationManager;
import cn.zensaro.biz.manager.EventStore;
import cn.zensaro.biz.manager.GroupStateManager;
import cn.zensaro.biz.store.GroupMembership;
import cn.zensaro.biz.store.SettingsStore;
import cn.zensaro.biz.protocol.message.EventProtos.DeviceEvent;
import cn.zensaro.biz.model.AnnouncementRecord;
import cn.zensaro.biz.model.GroupMember;
import cn.zensaro.biz.model.GroupNotification;
import cn.zensaro.biz.model.LocalConversation;
import cn.zensaro.biz.httptask.task.GetGroupInfoTask;
import cn.zensaro.biz.httptask.task.JsonModels;
import cn.zensaro.biz.protocol.handler.event.parser.BlackListParser;
import cn.zensaro.biz.protocol.handler.event.parser.AnnounceIdParser;
import cn.zensaro.biz.util.CallbackHelper;
import cn.zensaro.biz.util.GroupJsonParser;
import cn.zensaro.biz.util.UserUtil;
import cn.zensaro.common.log.Logger;
import cn.zensaro.common.json.JsonUtil;
import cn.zensaro.common.event.EventBus;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.GroupAnnouncementChangedEvent;
import cn.jpush.im.android.api.event.GroupApprovedNotificationEvent;
import cn.jpush.im.android.api.event.GroupBlackListChangedEvent;
import cn.jpush.im.android.api.event.GroupMemNicknameChangedEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupAnnouncement;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GroupEventHandler
  extends BaseEventHandler
{
  /**
   * Texts looked up by position: log prefixes, the per-group settings key read in
   * buildOfflineMessages, a message argument, and the success message given to the callback. The
   * static block fills it once.
   */
  private static final String[] strings;
  private static final String tag = GroupEventHandler.class.getSimpleName();
  /**
   * Cached member map keyed by user id, loaded in processEvents and edited in place per event. It
   * may be null, so every use checks it first.
   */
  private Map<Long, GroupMember> groupMembers;
  /**
   * Pending owner id, set by owner-change (82) events or parsed from exit and removal (9, 11)
   * payloads. A value of 0 means there is no owner change to apply when members are saved.
   */
  private long ownerId = 0L;
  /**
   * Ids added by join events and removed by exit and removal events in this batch. If the current
   * user's id remains here at the end, processEvents marks the user as a member.
   */
  private final Set<Long> memberIds = new LinkedHashSet<>();
  /**
   * Every target user and every non-zero operator seen. UserUtil fetches all of them before any
   * notification is built, so their usernames can resolve.
   */
  private final Set<Long> pendingUserIds = new LinkedHashSet<>();
  /**
   * Announcements keyed by announce id, seeded from GroupStateManager and written back in
   * handleGroupEvents.
   */
  private Map<Integer, AnnouncementRecord> announcements = new HashMap<>();
  /**
   * Set by any info-update (12) event. It triggers a group-info fetch on the non-member path.
   */
  private boolean groupInfoDirty = false;
  /**
   * True only when the last event in timestamp order is type 9 and lists the current user. It
   * stops buildOfflineMessages from creating a conversation.
   */
  private boolean removedFromGroup = false;
  /**
   * Latched true once any event lists the current user or dissolves the group. It lets
   * notifications through even when the group setting read in buildOfflineMessages is non-zero.
   */
  private boolean involvedMe = false;
  
  /**
   * Runs once at class load. Each entry is turned into a char array, transformed in place and
   * interned, so all eleven slots are set before any handler reads them.
   */
  static
  {
    // every entry is XOR-decoded with a repeating five-value key
    String[] arrayOfString = new String[11];
    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "" };
    for (int n = 0; n < arrayOfString.length; n++)
    {
      char[] arrayOfChar = encoded[n].toCharArray();
      int i1 = arrayOfChar.length;
      int m = 0;
      while (m < i1)
      {
        int j;
        // The key value is chosen by position modulo 5, so position 5 reuses the first value,
        // position 6 the second, and so on.
        switch (m % 5)
        {
        case 0: 
          j = 48;
          break;
        case 1: 
          j = 99;
          break;
        case 2: 
          j = 65;
          break;
        case 3: 
          j = 64;
          break;
        default: 
          j = 85;
        }
        arrayOfChar[m] = ((char)(arrayOfChar[m] ^ j));
        m++;
      }
      arrayOfString[n] = new String(arrayOfChar).intern();
    }
    strings = arrayOfString;
  }
  
  /**
   * Builds an AnnouncementRecord from an event payload and attaches the group id, so records from
   * publish, delete and set-top events all carry it.
   */
  private static AnnouncementRecord newAnnouncement(long groupId, String json)
  {
    AnnouncementRecord announcement = JsonUtil.parse(json, AnnouncementRecord.class);
    announcement.setGroupId(groupId);
    return announcement;
  }
  
  // Splits events into those that become notification messages and those that are posted as change events
  private void dispatchByType(long groupId, List<DeviceEvent> events)
  {
    List<DeviceEvent> changeEvents = new ArrayList<>();
    List<DeviceEvent> messageEvents = new ArrayList<>();
    for (DeviceEvent event : events)
    {
      int eventType = event.getEventType();
      boolean becomesMessage = false;
      // Announcement events (86 publish, 87 delete, 88 set top) never become messages; they go to
      // the change list.
      if ((eventType != 86) && (eventType != 87) && (eventType != 88))
      {
        boolean maxMemberCountChanged;
        JsonModels.UpdateEntity update;
        // An info-update (12) event is kept out of the message list only when its parsed payload
        // reports a maximum-member-count change. A group type change, for example, still becomes a
        // message.
        if ((event.getEventType() == 12) && ((update = GroupJsonParser.parseUpdate(event.getPayload().toStringUtf8())) != null)
            && (update.type == JsonModels.UpdateEntity.Type.group_max_member_count_changed.getValue())) {
          maxMemberCountChanged = true;
        } else {
          maxMemberCountChanged = false;
        }
        // Nickname changes (85) and blacklist changes (89) also go to the change list. Every other
        // type becomes a notification message.
        if ((!maxMemberCountChanged) && (event.getEventType() != 85) && (event.getEventType() != 89)) {
          becomesMessage = true;
        }
      }
      if (!becomesMessage) {
        changeEvents.add(event);
      } else {
        messageEvents.add(event);
      }
    }
    // Messages are built before change events are posted, so bus subscribers see the offline
    // messages first.
    buildOfflineMessages(groupId, messageEvents);
    postChangeEvents(groupId, changeEvents);
  }
  
  /**
   * Final step once users are known: persists state, stores the raw events, dispatches them and
   * reports to the callback.
   */
  private void handleGroupEvents(final long groupId, final List<DeviceEvent> events, final boolean isGroupMember, final BasicCallback callback)
  {
    // For a member, the server copy of the group info is fetched first. Events are stored and
    // dispatched only if that fetch returns 0, and the callback gets the fetch result either way.
    if (isGroupMember)
    {
      new GetGroupInfoTask(groupId, new GetGroupInfoCallback(false)
      {
        @Override
        public final void gotResult(int responseCode, String responseMessage, GroupInfo groupInfo)
        {
          if (responseCode == 0)
          {
            EventStore.getInstance().store(groupId, events);
            GroupEventHandler.this.dispatchByType(groupId, events);
          }
          CallbackHelper.invoke(callback, responseCode, responseMessage);
        }
      }, false, true, true, false).execute();
      // The member path ends here; the local saves below run only when isMember was false.
      return;
    }
    Map<Long, GroupMember> membersToSave = null;
    // Refresh with no callback, started only when an info-update event was seen in the batch.
    if (this.groupInfoDirty) {
      new GetGroupInfoTask(groupId, null, false).execute();
    }
    if (this.groupMembers != null)
    {
      GroupStateManager stateManager;
      // If the current user is no longer in the edited map, saveMembers is called with null
      // instead of the map.
      if (!this.groupMembers.containsKey(Long.valueOf(Session.getUserId())))
      {
        stateManager = GroupStateManager.getInstance();
      }
      else
      {
        // Applies a pending owner change. The owner recorded in GroupMembership becomes a plain
        // member and the new owner is promoted; either one may be absent from the map and is then
        // skipped.
        if (this.ownerId != 0L)
        {
          GroupMember formerOwner = this.groupMembers.get(Long.valueOf(GroupMembership.getOwnerId(groupId)));
          if (formerOwner != null) {
            formerOwner.setType(GroupMemberInfo.Type.group_member.getValue());
          }
          GroupMember newOwner = this.groupMembers.get(Long.valueOf(this.ownerId));
          if (newOwner != null) {
            newOwner.setType(GroupMemberInfo.Type.group_owner.getValue());
          }
        }
        stateManager = GroupStateManager.getInstance();
        membersToSave = this.groupMembers;
      }
      stateManager.saveMembers(groupId, membersToSave);
    }
    GroupStateManager.getInstance();
    // The announcement map as edited by processEvents is written back, including when a leave or
    // dissolve cleared it.
    GroupStateManager.saveAnnouncements(groupId, this.announcements.values());
    EventStore.getInstance().store(groupId, events);
    dispatchByType(groupId, events);
    // On this path the callback always gets code 0.
    CallbackHelper.invoke(callback, 0, strings[10]);
  }
  
  /**
   * A type 9 event with no operator (id 0) counts as the group being dissolved; with an operator
   * it is treated as a member exit.
   */
  private static boolean isDissolveEvent(DeviceEvent event)
  {
    if ((event.getEventType() == 9) && (event.getOperatorId() == 0L)) {
      return true;
    }
    return false;
  }
  
  /**
   * Turns message events into notification messages in the group conversation and posts them
   * together as one OfflineMessageEvent.
   */
  private void buildOfflineMessages(long groupId, List<DeviceEvent> events)
  {
    if (events.isEmpty()) {
      return;
    }
    LocalConversation conversation = ConversationManager.getInstance().getConversation(groupId);
    // A non-zero value of this per-group setting restricts notifications to events that involve
    // the current user.
    int i = SettingsStore.getInt(groupId, strings[2]);
    // false when the conversation was created here and may have to be removed again
    boolean conversationExisted;
    // A missing conversation is created only if the last event did not remove the user, and either
    // the setting is 0 or the batch involved the user.
    if ((conversation == null) && (!this.removedFromGroup) && ((i == 0) || (this.involvedMe)))
    {
      conversation = ConversationManager.getInstance().createConversation(ConversationType.group, String.valueOf(groupId), "", null, 0L);
      conversationExisted = false;
    }
    else
    {
      conversationExisted = true;
    }
    // With no conversation, or with a non-zero setting and no involvement, nothing is built.
    if ((conversation == null) || ((i != 0) && (!this.involvedMe))) {
      return;
    }
    List<Message> messages = new ArrayList<>();
    // Users awaiting approval in the group; only join notifications receive them.
    Set<Long> groupPendingUserIds = GroupMembership.getPendingUserIds(groupId);
    Iterator<DeviceEvent> eventIterator = events.iterator();
    while (eventIterator.hasNext())
    {
      DeviceEvent event = eventIterator.next();
      ArrayList<Long> userIds = new ArrayList<>(event.getUserIds());
      ArrayList<String> usernames = new ArrayList<>();
      // Ids without a known username are removed from this event's copy of the list. Id 0 stays in
      // the list but gets no name.
      Iterator<Long> userIdIterator = userIds.iterator();
      while (userIdIterator.hasNext())
      {
        Long userId = userIdIterator.next();
        if (0L != userId.longValue())
        {
          if (UserUtil.getUsername(userId.longValue()) == null) {
            userIdIterator.remove();
          } else {
            usernames.add(UserUtil.getUsername(userId.longValue()));
          }
        }
      }
      // Events other than info updates (12) and exits or dissolves (9) are skipped when no target
      // user remains, for example a removal whose only target has no username.
      if ((12 != event.getEventType()) && (userIds.isEmpty()) && (9 != event.getEventType()))
      {
        Logger.d(tag, strings[4] + event.getEventType());
        continue;
      }
      // Under a non-zero setting, only events that name the current user or dissolve the group
      // produce messages.
      if ((i != 0) && (!event.getUserIds().contains(Long.valueOf(Session.getUserId()))) && (!isDissolveEvent(event))) {
        continue;
      }
      GroupNotification notification;
      switch (event.getEventType())
      {
      case 9: 
        if (event.getOperatorId() == 0L)
        {
          notification = new GroupNotification(groupId, event.getOperatorId(), EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
          break;
        }
        notification = GroupNotification.create(groupId, event.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_exit, userIds, usernames, null);
        break;
      case 10: 
        // A join also triggers the group-approved event before the join notification is built.
        GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(event);
        notification = GroupNotification.create(groupId, event.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_added, userIds, usernames, groupPendingUserIds);
        if (notification != null) {
          // The event's extra bytes are attached to the notification as UTF-8 text.
          notification.setExtra(event.getExtra().toStringUtf8());
        }
        break;
      case 11: 
        notification = GroupNotification.create(groupId, event.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_removed, userIds, usernames, null);
        break;
      case 12: 
      {
        JsonModels.UpdateEntity update = GroupJsonParser.parseUpdate(event.getPayload().toStringUtf8());
        EventNotificationContent.EventNotificationType notificationType = EventNotificationContent.EventNotificationType.group_info_updated;
        String updateResult;
        // A payload that fails to parse still yields a generic info-updated notification, with an
        // empty result string.
        if (update != null)
        {
          updateResult = update.result;
          JsonModels.UpdateEntity.Type updateType = JsonModels.UpdateEntity.Type.getTypeFromValue(update.type);
          if (updateType != null)
          {
            switch (updateType)
            {
            case group_type_changed: 
              notificationType = EventNotificationContent.EventNotificationType.group_type_changed;
              break;
            case group_max_member_count_changed: 
              notificationType = EventNotificationContent.EventNotificationType.group_max_member_count_changed;
              break;
            default: 
              break;
            }
          }
        }
        else
        {
          updateResult = "";
        }
        notification = new GroupNotification(groupId, event.getOperatorId(), notificationType, false, updateResult);
        break;
      }
      case 65: 
      {
        int subType = event.getSubType();
        EventNotificationContent.EventNotificationType notificationType;
        // Sub type 1 means silence on and 2 means silence off. Any other value passes a null type
        // to GroupNotification.create.
        if (subType == 1) {
          notificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence;
        } else if (subType == 2) {
          notificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
        } else {
          notificationType = null;
        }
        notification = GroupNotification.create(groupId, event.getOperatorId(), notificationType, userIds, usernames, null);
        break;
      }
      case 80: 
      {
        int subType = event.getSubType();
        EventNotificationContent.EventNotificationType notificationType;
        if (subType == 1) {
          notificationType = EventNotificationContent.EventNotificationType.group_keeper_added;
        } else if (subType == 2) {
          notificationType = EventNotificationContent.EventNotificationType.group_keeper_removed;
        } else {
          notificationType = null;
        }
        // Unlike silence events, a keeper event with an unknown sub type is logged and produces no
        // notification.
        if (notificationType != null)
        {
          notification = GroupNotification.create(groupId, event.getOperatorId(), notificationType, userIds, usernames, null);
          break;
        }
        Logger.d(tag, strings[3]);
        notification = null;
        break;
      }
      case 82: 
        notification = GroupNotification.create(groupId, event.getOperatorId(), EventNotificationContent.EventNotificationType.group_owner_changed, userIds, usernames, null);
        break;
      default: 
        Logger.w(tag, strings[0] + event.getEventType());
        notification = null;
        break;
      }
      if (notification != null)
      {
        // Each message carries the event's timestamp and sequence number; a null message is
        // skipped.
        Message message = conversation.toMessage(notification, "", strings[1], "", event.getTimestamp(), event.getSeq(), "");
        if (message != null) {
          messages.add(message);
        }
      }
    }
    if (!messages.isEmpty())
    {
      EventBus.getInstance().post(new OfflineMessageEvent(conversation, messages));
      return;
    }
    // A conversation created at the start of this method is deleted again when the batch yields no
    // message.
    if (!conversationExisted) {
      JMessageClient.deleteGroupConversation(groupId);
    }
  }
  
  /**
   * Sorts change events into three lists and posts at most one bus event per kind, each holding
   * its changes in input order.
   */
  private static void postChangeEvents(long groupId, List<DeviceEvent> events)
  {
    if (events.isEmpty()) {
      return;
    }
    List<GroupMemNicknameChangedEvent.ChangeEntity> nicknameChanges = new ArrayList<>();
    List<GroupAnnouncementChangedEvent.ChangeEntity> announcementChanges = new ArrayList<>();
    List<GroupBlackListChangedEvent.ChangeEntity> blackListChanges = new ArrayList<>();
    Iterator<DeviceEvent> eventIterator = events.iterator();
    while (eventIterator.hasNext())
    {
      DeviceEvent event = eventIterator.next();
      GroupAnnouncementChangedEvent.ChangeEntity announcementChange;
      switch (event.getEventType())
      {
      case 85: 
      {
        // The new nickname comes from the payload; the operator and target ids come from the
        // event.
        String nickname = GroupJsonParser.parseNickname(event.getPayload().toStringUtf8());
        GroupMemNicknameChangedEvent.ChangeEntity nicknameChange = new GroupMemNicknameChangedEvent.ChangeEntity(event.getOperatorId(), event.getUserIds(), nickname, event.getTimestamp());
        nicknameChanges.add(nicknameChange);
        continue;
      }
      case 86: 
      {
        // Only publish records the operator on the announcement itself as well as on the change.
        AnnouncementRecord announcement = newAnnouncement(groupId, event.getPayload().toStringUtf8());
        announcement.setOperatorId(event.getOperatorId());
        announcementChange = new GroupAnnouncementChangedEvent.ChangeEntity(event.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.publish_group_annoucement, announcement, event.getTimestamp());
        break;
      }
      case 87: 
        announcementChange = new GroupAnnouncementChangedEvent.ChangeEntity(event.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, newAnnouncement(groupId, event.getPayload().toStringUtf8()), event.getTimestamp());
        break;
      case 88: 
      {
        GroupAnnouncementChangedEvent.ChangeEntity topChange = new GroupAnnouncementChangedEvent.ChangeEntity(event.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.set_top_announcement, newAnnouncement(groupId, event.getPayload().toStringUtf8()), event.getTimestamp());
        announcementChanges.add(topChange);
        continue;
      }
      case 89: 
      {
        // Entries the parser cannot turn into a change are dropped.
        GroupBlackListChangedEvent.ChangeEntity blackListChange = BlackListParser.parse(event);
        if (blackListChange != null) {
          blackListChanges.add(blackListChange);
        }
        continue;
      }
      default: 
        // Any other type is only logged.
        Logger.w(tag, strings[0] + event.getEventType());
        continue;
      }
      // Reached only by publish (86) and delete (87); the other cases add their own entry and
      // continue.
      announcementChanges.add(announcementChange);
    }
    if (!nicknameChanges.isEmpty()) {
      EventBus.getInstance().post(new GroupMemNicknameChangedEvent(groupId, nicknameChanges));
    }
    if (!announcementChanges.isEmpty()) {
      EventBus.getInstance().post(new GroupAnnouncementChangedEvent(groupId, announcementChanges));
    }
    if (!blackListChanges.isEmpty()) {
      EventBus.getInstance().post(new GroupBlackListChangedEvent(groupId, blackListChanges));
    }
  }
  
  /**
   * First phase: applies the batch to in-memory state and collects ids to fetch. Nothing is saved
   * or posted here.
   */
  @Override
  protected final void processEvents(String appKey, List<DeviceEvent> events, int source)
  {
    long myUserId = Session.getUserId();
    // events are applied in timestamp order, those with the same timestamp in their batch order
    List<DeviceEvent> eventsByTime = new ArrayList<>(events);
    // For example, events stamped 5, 3, 5 are applied as the 3, then the first 5, then the second
    // 5.
    Collections.sort(eventsByTime, (a, b) -> Long.compare(a.getTimestamp(), b.getTimestamp()));
    // All events are taken to share the first event's group id, so the list must be non-empty.
    long groupId = events.get(0).getGroupId();
    this.groupMembers = GroupMembership.getMembers(groupId);
    GroupStateManager.getInstance();
    // Seeds the announcement map; a later record with the same id replaces an earlier one.
    Iterator<AnnouncementRecord> announcementIterator = GroupStateManager.loadAnnouncements(groupId).iterator();
    while (announcementIterator.hasNext())
    {
      AnnouncementRecord announcement = announcementIterator.next();
      this.announcements.put(Integer.valueOf(announcement.getAnnounceID()), announcement);
    }
    int handled = 0;
    Iterator<DeviceEvent> sortedIterator = eventsByTime.iterator();
    while (sortedIterator.hasNext())
    {
      DeviceEvent event = sortedIterator.next();
      Logger.d(tag, strings[6] + event.getSeq() + strings[9] + event.getTimestamp() + strings[8] + event.getEventType() + strings[5] + event.getUserIds());
      handled++;
      // Only the final event decides removedFromGroup, so an exit followed by a rejoin leaves it
      // false.
      if (handled == eventsByTime.size()) {
        this.removedFromGroup = ((event.getEventType() == 9) && (event.getUserIds().contains(Long.valueOf(Session.getUserId()))));
      }
      List<Long> userIds = event.getUserIds();
      this.pendingUserIds.addAll(userIds);
      if (event.getOperatorId() != 0L) {
        this.pendingUserIds.add(Long.valueOf(event.getOperatorId()));
      }
      // Once set, involvedMe stays true for the rest of the batch.
      if ((!this.involvedMe) && (
        (userIds.contains(Long.valueOf(Session.getUserId()))) || (isDissolveEvent(event)))) {
        this.involvedMe = true;
      }
      switch (event.getEventType())
      {
      case 9: 
      case 11: 
        // When another member leaves, only that member is removed from the cached map. When the
        // current user leaves or the group is dissolved, the whole map and the announcements are
        // cleared, and a dissolve also marks the user as a non-member.
        if ((!isDissolveEvent(event)) && (!userIds.contains(Long.valueOf(Session.getUserId()))))
        {
          if (this.groupMembers != null) {
            this.groupMembers.keySet().removeAll(userIds);
          }
        }
        else
        {
          if (this.groupMembers != null) {
            this.groupMembers.clear();
          }
          this.announcements.clear();
          if (isDissolveEvent(event))
          {
            this.isMember = false;
            this.memberIds.clear();
          }
        }
        // Leaving ids are dropped from memberIds in every case, and the owner id is parsed from
        // the payload.
        this.memberIds.removeAll(userIds);
        this.ownerId = GroupJsonParser.parseOwnerId(event.getPayload().toStringUtf8());
        break;
      case 10: 
        this.memberIds.addAll(userIds);
        // New members go into the cached map only when it is already populated. Join time is
        // stored in seconds, so a timestamp of 5000 ms becomes 5.
        if ((this.groupMembers != null) && (!this.groupMembers.isEmpty()))
        {
          Iterator<Long> userIdIterator = userIds.iterator();
          while (userIdIterator.hasNext())
          {
            Long boxedUserId = userIdIterator.next();
            long userId = boxedUserId.longValue();
            this.groupMembers.put(Long.valueOf(userId), new GroupMember(userId, event.getTimestamp() / 1000L));
          }
        }
        break;
      case 12: 
        this.groupInfoDirty = true;
        break;
      case 65: 
      {
        Boolean silenced = null;
        // Sub type 1 silences and 2 unsilences; other values leave members unchanged.
        if (event.getSubType() == 1) {
          silenced = Boolean.valueOf(true);
        } else if (event.getSubType() == 2) {
          silenced = Boolean.valueOf(false);
        }
        if (silenced != null)
        {
          Iterator<Long> userIdIterator = userIds.iterator();
          while (userIdIterator.hasNext())
          {
            Long boxedUserId = userIdIterator.next();
            long userId = boxedUserId.longValue();
            // Users not in the cached map are ignored.
            if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(userId)))) {
              this.groupMembers.get(Long.valueOf(userId)).setSilenced(silenced.booleanValue());
            }
          }
        }
        break;
      }
      case 80: 
      {
        Integer memberType = null;
        // Sub type 1 makes a keeper and 2 turns the user back into a plain member; other values
        // change nothing.
        if (event.getSubType() == 1) {
          memberType = Integer.valueOf(GroupMemberInfo.Type.group_keeper.getValue());
        } else if (event.getSubType() == 2) {
          memberType = Integer.valueOf(GroupMemberInfo.Type.group_member.getValue());
        }
        if (memberType != null)
        {
          Iterator<Long> userIdIterator = userIds.iterator();
          while (userIdIterator.hasNext())
          {
            Long boxedUserId = userIdIterator.next();
            long userId = boxedUserId.longValue();
            if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(userId)))) {
              this.groupMembers.get(Long.valueOf(userId)).setType(memberType.intValue());
            }
          }
        }
        break;
      }
      case 82: 
        // The first target user becomes the pending owner. An empty list resets it to 0, which
        // means no change.
        this.ownerId = (userIds.isEmpty() ? 0L : userIds.get(0).longValue());
        break;
      case 85: 
      {
        String nickname = GroupJsonParser.parseNickname(event.getPayload().toStringUtf8());
        long userId = 0L;
        // Only the first target is renamed; with no target, the lookup uses id 0.
        if (!userIds.isEmpty()) {
          userId = userIds.get(0).longValue();
        }
        if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(userId)))) {
          this.groupMembers.get(Long.valueOf(userId)).setNickname(nickname);
        }
        break;
      }
      case 86: 
      {
        AnnouncementRecord announcement = newAnnouncement(groupId, event.getPayload().toStringUtf8());
        announcement.setOperatorId(event.getOperatorId());
        if (!this.announcements.isEmpty())
        {
          // The old entry under the payload's announce id is replaced by the new record.
          this.announcements.remove(Integer.valueOf(AnnounceIdParser.parseAnnounceId(event.getPayload().toStringUtf8())));
          this.announcements.put(Integer.valueOf(announcement.getAnnounceID()), announcement);
        }
        break;
      }
      case 87: 
        // For a deletion, the payload is parsed only for its announce id.
        this.announcements.remove(Integer.valueOf(newAnnouncement(groupId, event.getPayload().toStringUtf8()).getAnnounceID()));
        break;
      case 88: 
      {
        GroupAnnouncement changed = newAnnouncement(groupId, event.getPayload().toStringUtf8());
        AnnouncementRecord stored = this.announcements.get(Integer.valueOf(changed.getAnnounceID()));
        // Only the top flag and top time are copied onto a stored announcement; unknown ids are
        // ignored.
        if (stored != null)
        {
          stored.setTop(changed.isTop());
          stored.setTopTime(changed.getTopTime());
        }
        break;
      }
      default: 
        break;
      }
    }
    // This check only ever sets the flag to true. Within this method, only a dissolve sets it to
    // false.
    if (this.memberIds.contains(Long.valueOf(myUserId))) {
      this.isMember = true;
    }
    Logger.d(tag, strings[7] + this.isMember);
  }
  
  /**
   * Second phase, run after processEvents. It reads the pendingUserIds and isMember values that
   * processEvents filled.
   */
  @Override
  protected final void processEventsAndNotify(final List<DeviceEvent> events, final BasicCallback callback)
  {
    final long groupId = events.get(0).getGroupId();
    // When ids were collected, handling waits for the user fetch. If the fetch fails, the failure
    // goes to the callback and no event is stored or dispatched.
    if (!this.pendingUserIds.isEmpty())
    {
      // make sure all involved users are known before handling the events
      UserUtil.fetch(this.pendingUserIds, new UserUtil.Callback(false)
      {
        @Override
        public final void gotResult(int responseCode, String responseMessage, List<String> usernames)
        {
          if (responseCode != 0)
          {
            CallbackHelper.invoke(callback, responseCode, responseMessage);
            return;
          }
          GroupEventHandler handler = GroupEventHandler.this;
          // isMember is read when the fetch completes, not when it starts.
          handler.handleGroupEvents(groupId, events, handler.isMember, callback);
        }
      });
      return;
    }
    handleGroupEvents(groupId, events, this.isMember, callback);
  }
}
