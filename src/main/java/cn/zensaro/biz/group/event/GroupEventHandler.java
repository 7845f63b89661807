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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GroupEventHandler
  extends BaseEventHandler
{
  private static final String[] strings;
  private static final String tag = GroupEventHandler.class.getSimpleName();
  private Map<Long, GroupMember> groupMembers;
  private long ownerId = 0L;
  private final Set<Long> memberIds = new LinkedHashSet<>();
  private final Set<Long> pendingUserIds = new LinkedHashSet<>();
  private Map<Integer, AnnouncementRecord> announcements = new HashMap<>();
  private boolean groupInfoDirty = false;
  private boolean removedFromGroup = false;
  private boolean involvedMe = false;
  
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
  
  private static AnnouncementRecord newAnnouncement(long paramLong, String paramString)
  {
    AnnouncementRecord localAnnouncementRecord = JsonUtil.parse(paramString, AnnouncementRecord.class);
    localAnnouncementRecord.setGroupId(paramLong);
    return localAnnouncementRecord;
  }
  
  // Splits events into those that become notification messages and those that are posted as change events
  private void dispatchByType(long paramLong, List<DeviceEvent> paramList)
  {
    List<DeviceEvent> localArrayList1 = new ArrayList<>();
    List<DeviceEvent> localArrayList2 = new ArrayList<>();
    for (DeviceEvent localDeviceEvent : paramList)
    {
      int i = localDeviceEvent.getEventType();
      boolean bool = false;
      if ((i != 86) && (i != 87) && (i != 88))
      {
        boolean maxMemberCountChanged;
        JsonModels.UpdateEntity localUpdateEntity;
        if ((localDeviceEvent.getEventType() == 12) && ((localUpdateEntity = GroupJsonParser.parseUpdate(localDeviceEvent.getPayload().toStringUtf8())) != null)
            && (localUpdateEntity.type == JsonModels.UpdateEntity.Type.group_max_member_count_changed.getValue())) {
          maxMemberCountChanged = true;
        } else {
          maxMemberCountChanged = false;
        }
        if ((!maxMemberCountChanged) && (localDeviceEvent.getEventType() != 85) && (localDeviceEvent.getEventType() != 89)) {
          bool = true;
        }
      }
      if (!bool) {
        localArrayList1.add(localDeviceEvent);
      } else {
        localArrayList2.add(localDeviceEvent);
      }
    }
    buildOfflineMessages(paramLong, localArrayList2);
    postChangeEvents(paramLong, localArrayList1);
  }
  
  private void handleGroupEvents(final long paramLong, final List<DeviceEvent> paramList, final boolean paramBoolean, final BasicCallback paramBasicCallback)
  {
    if (paramBoolean)
    {
      new GetGroupInfoTask(paramLong, new GetGroupInfoCallback(false)
      {
        @Override
        public final void gotResult(int paramAnonymousInt, String paramAnonymousString, GroupInfo paramAnonymousGroupInfo)
        {
          if (paramAnonymousInt == 0)
          {
            EventStore.getInstance().store(paramLong, paramList);
            GroupEventHandler.this.dispatchByType(paramLong, paramList);
          }
          CallbackHelper.invoke(paramBasicCallback, paramAnonymousInt, paramAnonymousString);
        }
      }, false, true, true, false).execute();
      return;
    }
    Map<Long, GroupMember> localMap = null;
    if (this.groupInfoDirty) {
      new GetGroupInfoTask(paramLong, null, false).execute();
    }
    if (this.groupMembers != null)
    {
      GroupStateManager localGroupStateManager;
      if (!this.groupMembers.containsKey(Long.valueOf(Session.getUserId())))
      {
        localGroupStateManager = GroupStateManager.getInstance();
      }
      else
      {
        if (this.ownerId != 0L)
        {
          GroupMember localGroupMember2 = this.groupMembers.get(Long.valueOf(GroupMembership.getOwnerId(paramLong)));
          if (localGroupMember2 != null) {
            localGroupMember2.setType(GroupMemberInfo.Type.group_member.getValue());
          }
          GroupMember localGroupMember1 = this.groupMembers.get(Long.valueOf(this.ownerId));
          if (localGroupMember1 != null) {
            localGroupMember1.setType(GroupMemberInfo.Type.group_owner.getValue());
          }
        }
        localGroupStateManager = GroupStateManager.getInstance();
        localMap = this.groupMembers;
      }
      localGroupStateManager.saveMembers(paramLong, localMap);
    }
    GroupStateManager.getInstance();
    GroupStateManager.saveAnnouncements(paramLong, this.announcements.values());
    EventStore.getInstance().store(paramLong, paramList);
    dispatchByType(paramLong, paramList);
    CallbackHelper.invoke(paramBasicCallback, 0, strings[10]);
  }
  
  private static boolean isDissolveEvent(DeviceEvent paramDeviceEvent)
  {
    if ((paramDeviceEvent.getEventType() == 9) && (paramDeviceEvent.getOperatorId() == 0L)) {
      return true;
    }
    return false;
  }
  
  private void buildOfflineMessages(long paramLong, List<DeviceEvent> paramList)
  {
    if (paramList.isEmpty()) {
      return;
    }
    LocalConversation localLocalConversation = ConversationManager.getInstance().getConversation(paramLong);
    int i = SettingsStore.getInt(paramLong, strings[2]);
    // false when the conversation was created here and may have to be removed again
    boolean bool;
    if ((localLocalConversation == null) && (!this.removedFromGroup) && ((i == 0) || (this.involvedMe)))
    {
      localLocalConversation = ConversationManager.getInstance().createConversation(ConversationType.group, String.valueOf(paramLong), "", null, 0L);
      bool = false;
    }
    else
    {
      bool = true;
    }
    if ((localLocalConversation == null) || ((i != 0) && (!this.involvedMe))) {
      return;
    }
    List<Message> localArrayList = new ArrayList<>();
    Set<Long> localSet = GroupMembership.getPendingUserIds(paramLong);
    Iterator<DeviceEvent> localIterator1 = paramList.iterator();
    while (localIterator1.hasNext())
    {
      DeviceEvent localDeviceEvent = localIterator1.next();
      ArrayList<Long> localArrayList1 = new ArrayList<>(localDeviceEvent.getUserIds());
      ArrayList<String> localArrayList2 = new ArrayList<>();
      Iterator<Long> localIterator3 = localArrayList1.iterator();
      while (localIterator3.hasNext())
      {
        Long localLong = localIterator3.next();
        if (0L != localLong.longValue())
        {
          if (UserUtil.getUsername(localLong.longValue()) == null) {
            localIterator3.remove();
          } else {
            localArrayList2.add(UserUtil.getUsername(localLong.longValue()));
          }
        }
      }
      if ((12 != localDeviceEvent.getEventType()) && (localArrayList1.isEmpty()) && (9 != localDeviceEvent.getEventType()))
      {
        Logger.d(tag, strings[4] + localDeviceEvent.getEventType());
        continue;
      }
      if ((i != 0) && (!localDeviceEvent.getUserIds().contains(Long.valueOf(Session.getUserId()))) && (!isDissolveEvent(localDeviceEvent))) {
        continue;
      }
      GroupNotification localGroupNotification;
      switch (localDeviceEvent.getEventType())
      {
      case 9: 
        if (localDeviceEvent.getOperatorId() == 0L)
        {
          localGroupNotification = new GroupNotification(paramLong, localDeviceEvent.getOperatorId(), EventNotificationContent.EventNotificationType.group_dissolved, null, null, true, null);
          break;
        }
        localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_exit, localArrayList1, localArrayList2, null);
        break;
      case 10: 
        GroupApprovedNotificationEvent.processAndSendGroupApprovedEvent(localDeviceEvent);
        localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_added, localArrayList1, localArrayList2, localSet);
        if (localGroupNotification != null) {
          localGroupNotification.setExtra(localDeviceEvent.getExtra().toStringUtf8());
        }
        break;
      case 11: 
        localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), EventNotificationContent.EventNotificationType.group_member_removed, localArrayList1, localArrayList2, null);
        break;
      case 12: 
      {
        JsonModels.UpdateEntity localUpdateEntity = GroupJsonParser.parseUpdate(localDeviceEvent.getPayload().toStringUtf8());
        EventNotificationContent.EventNotificationType localEventNotificationType = EventNotificationContent.EventNotificationType.group_info_updated;
        String str;
        if (localUpdateEntity != null)
        {
          str = localUpdateEntity.result;
          JsonModels.UpdateEntity.Type localType = JsonModels.UpdateEntity.Type.getTypeFromValue(localUpdateEntity.type);
          if (localType != null)
          {
            switch (localType)
            {
            case group_type_changed: 
              localEventNotificationType = EventNotificationContent.EventNotificationType.group_type_changed;
              break;
            case group_max_member_count_changed: 
              localEventNotificationType = EventNotificationContent.EventNotificationType.group_max_member_count_changed;
              break;
            default: 
              break;
            }
          }
        }
        else
        {
          str = "";
        }
        localGroupNotification = new GroupNotification(paramLong, localDeviceEvent.getOperatorId(), localEventNotificationType, false, str);
        break;
      }
      case 65: 
      {
        int j = localDeviceEvent.getSubType();
        EventNotificationContent.EventNotificationType localEventNotificationType;
        if (j == 1) {
          localEventNotificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence;
        } else if (j == 2) {
          localEventNotificationType = EventNotificationContent.EventNotificationType.group_member_keep_silence_cancel;
        } else {
          localEventNotificationType = null;
        }
        localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), localEventNotificationType, localArrayList1, localArrayList2, null);
        break;
      }
      case 80: 
      {
        int j = localDeviceEvent.getSubType();
        EventNotificationContent.EventNotificationType localEventNotificationType;
        if (j == 1) {
          localEventNotificationType = EventNotificationContent.EventNotificationType.group_keeper_added;
        } else if (j == 2) {
          localEventNotificationType = EventNotificationContent.EventNotificationType.group_keeper_removed;
        } else {
          localEventNotificationType = null;
        }
        if (localEventNotificationType != null)
        {
          localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), localEventNotificationType, localArrayList1, localArrayList2, null);
          break;
        }
        Logger.d(tag, strings[3]);
        localGroupNotification = null;
        break;
      }
      case 82: 
        localGroupNotification = GroupNotification.create(paramLong, localDeviceEvent.getOperatorId(), EventNotificationContent.EventNotificationType.group_owner_changed, localArrayList1, localArrayList2, null);
        break;
      default: 
        Logger.w(tag, strings[0] + localDeviceEvent.getEventType());
        localGroupNotification = null;
        break;
      }
      if (localGroupNotification != null)
      {
        Message localMessage = localLocalConversation.toMessage(localGroupNotification, "", strings[1], "", localDeviceEvent.getTimestamp(), localDeviceEvent.getSeq(), "");
        if (localMessage != null) {
          localArrayList.add(localMessage);
        }
      }
    }
    if (!localArrayList.isEmpty())
    {
      EventBus.getInstance().post(new OfflineMessageEvent(localLocalConversation, localArrayList));
      return;
    }
    if (!bool) {
      JMessageClient.deleteGroupConversation(paramLong);
    }
  }
  
  private static void postChangeEvents(long paramLong, List<DeviceEvent> paramList)
  {
    if (paramList.isEmpty()) {
      return;
    }
    List<GroupMemNicknameChangedEvent.ChangeEntity> localArrayList1 = new ArrayList<>();
    List<GroupAnnouncementChangedEvent.ChangeEntity> localArrayList2 = new ArrayList<>();
    List<GroupBlackListChangedEvent.ChangeEntity> localArrayList3 = new ArrayList<>();
    Iterator<DeviceEvent> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      DeviceEvent localDeviceEvent = localIterator.next();
      GroupAnnouncementChangedEvent.ChangeEntity localChangeEntity4;
      switch (localDeviceEvent.getEventType())
      {
      case 85: 
      {
        String str = GroupJsonParser.parseNickname(localDeviceEvent.getPayload().toStringUtf8());
        GroupMemNicknameChangedEvent.ChangeEntity localChangeEntity3 = new GroupMemNicknameChangedEvent.ChangeEntity(localDeviceEvent.getOperatorId(), localDeviceEvent.getUserIds(), str, localDeviceEvent.getTimestamp());
        localArrayList1.add(localChangeEntity3);
        continue;
      }
      case 86: 
      {
        AnnouncementRecord localAnnouncementRecord = newAnnouncement(paramLong, localDeviceEvent.getPayload().toStringUtf8());
        localAnnouncementRecord.setOperatorId(localDeviceEvent.getOperatorId());
        localChangeEntity4 = new GroupAnnouncementChangedEvent.ChangeEntity(localDeviceEvent.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.publish_group_annoucement, localAnnouncementRecord, localDeviceEvent.getTimestamp());
        break;
      }
      case 87: 
        localChangeEntity4 = new GroupAnnouncementChangedEvent.ChangeEntity(localDeviceEvent.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.delete_group_announcement, newAnnouncement(paramLong, localDeviceEvent.getPayload().toStringUtf8()), localDeviceEvent.getTimestamp());
        break;
      case 88: 
      {
        GroupAnnouncementChangedEvent.ChangeEntity localChangeEntity2 = new GroupAnnouncementChangedEvent.ChangeEntity(localDeviceEvent.getOperatorId(), GroupAnnouncementChangedEvent.ChangeEntity.Type.set_top_announcement, newAnnouncement(paramLong, localDeviceEvent.getPayload().toStringUtf8()), localDeviceEvent.getTimestamp());
        localArrayList2.add(localChangeEntity2);
        continue;
      }
      case 89: 
      {
        GroupBlackListChangedEvent.ChangeEntity localChangeEntity1 = BlackListParser.parse(localDeviceEvent);
        if (localChangeEntity1 != null) {
          localArrayList3.add(localChangeEntity1);
        }
        continue;
      }
      default: 
        Logger.w(tag, strings[0] + localDeviceEvent.getEventType());
        continue;
      }
      localArrayList2.add(localChangeEntity4);
    }
    if (!localArrayList1.isEmpty()) {
      EventBus.getInstance().post(new GroupMemNicknameChangedEvent(paramLong, localArrayList1));
    }
    if (!localArrayList2.isEmpty()) {
      EventBus.getInstance().post(new GroupAnnouncementChangedEvent(paramLong, localArrayList2));
    }
    if (!localArrayList3.isEmpty()) {
      EventBus.getInstance().post(new GroupBlackListChangedEvent(paramLong, localArrayList3));
    }
  }
  
  @Override
  protected final void processEvents(String paramString, List<DeviceEvent> paramList, int paramInt)
  {
    long l1 = Session.getUserId();
    // events are applied in timestamp order
    TreeMap<Long, DeviceEvent> localTreeMap = new TreeMap<>();
    Iterator<DeviceEvent> localIterator2 = paramList.iterator();
    while (localIterator2.hasNext())
    {
      DeviceEvent localDeviceEvent = localIterator2.next();
      localTreeMap.put(Long.valueOf(localDeviceEvent.getTimestamp()), localDeviceEvent);
    }
    long l2 = paramList.get(0).getGroupId();
    this.groupMembers = GroupMembership.getMembers(l2);
    GroupStateManager.getInstance();
    Iterator<AnnouncementRecord> localIterator1 = GroupStateManager.loadAnnouncements(l2).iterator();
    while (localIterator1.hasNext())
    {
      AnnouncementRecord localAnnouncementRecord = localIterator1.next();
      this.announcements.put(Integer.valueOf(localAnnouncementRecord.getAnnounceID()), localAnnouncementRecord);
    }
    int i = 0;
    Iterator<DeviceEvent> localIterator3 = localTreeMap.values().iterator();
    while (localIterator3.hasNext())
    {
      DeviceEvent localDeviceEvent = localIterator3.next();
      Logger.d(tag, strings[6] + localDeviceEvent.getSeq() + strings[9] + localDeviceEvent.getTimestamp() + strings[8] + localDeviceEvent.getEventType() + strings[5] + localDeviceEvent.getUserIds());
      i++;
      if (i == localTreeMap.size()) {
        this.removedFromGroup = ((localDeviceEvent.getEventType() == 9) && (localDeviceEvent.getUserIds().contains(Long.valueOf(Session.getUserId()))));
      }
      List<Long> localList = localDeviceEvent.getUserIds();
      this.pendingUserIds.addAll(localList);
      if (localDeviceEvent.getOperatorId() != 0L) {
        this.pendingUserIds.add(Long.valueOf(localDeviceEvent.getOperatorId()));
      }
      if ((!this.involvedMe) && (
        (localList.contains(Long.valueOf(Session.getUserId()))) || (isDissolveEvent(localDeviceEvent)))) {
        this.involvedMe = true;
      }
      switch (localDeviceEvent.getEventType())
      {
      case 9: 
      case 11: 
        if ((!isDissolveEvent(localDeviceEvent)) && (!localList.contains(Long.valueOf(Session.getUserId()))))
        {
          if (this.groupMembers != null) {
            this.groupMembers.keySet().removeAll(localList);
          }
        }
        else
        {
          if (this.groupMembers != null) {
            this.groupMembers.clear();
          }
          this.announcements.clear();
          if (isDissolveEvent(localDeviceEvent))
          {
            this.isMember = false;
            this.memberIds.clear();
          }
        }
        this.memberIds.removeAll(localList);
        this.ownerId = GroupJsonParser.parseOwnerId(localDeviceEvent.getPayload().toStringUtf8());
        break;
      case 10: 
        this.memberIds.addAll(localList);
        if ((this.groupMembers != null) && (!this.groupMembers.isEmpty()))
        {
          Iterator<Long> localIterator4 = localList.iterator();
          while (localIterator4.hasNext())
          {
            Long localLong2 = localIterator4.next();
            long l3 = localLong2.longValue();
            this.groupMembers.put(Long.valueOf(l3), new GroupMember(l3, localDeviceEvent.getTimestamp() / 1000L));
          }
        }
        break;
      case 12: 
        this.groupInfoDirty = true;
        break;
      case 65: 
      {
        Boolean localBoolean = null;
        if (localDeviceEvent.getSubType() == 1) {
          localBoolean = Boolean.valueOf(true);
        } else if (localDeviceEvent.getSubType() == 2) {
          localBoolean = Boolean.valueOf(false);
        }
        if (localBoolean != null)
        {
          Iterator<Long> localIterator6 = localList.iterator();
          while (localIterator6.hasNext())
          {
            Long localLong4 = localIterator6.next();
            long l6 = localLong4.longValue();
            if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(l6)))) {
              this.groupMembers.get(Long.valueOf(l6)).setSilenced(localBoolean.booleanValue());
            }
          }
        }
        break;
      }
      case 80: 
      {
        Integer localInteger1 = null;
        if (localDeviceEvent.getSubType() == 1) {
          localInteger1 = Integer.valueOf(GroupMemberInfo.Type.group_keeper.getValue());
        } else if (localDeviceEvent.getSubType() == 2) {
          localInteger1 = Integer.valueOf(GroupMemberInfo.Type.group_member.getValue());
        }
        if (localInteger1 != null)
        {
          Iterator<Long> localIterator5 = localList.iterator();
          while (localIterator5.hasNext())
          {
            Long localLong1 = localIterator5.next();
            long l4 = localLong1.longValue();
            if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(l4)))) {
              this.groupMembers.get(Long.valueOf(l4)).setType(localInteger1.intValue());
            }
          }
        }
        break;
      }
      case 82: 
        this.ownerId = (localList.isEmpty() ? 0L : localList.get(0).longValue());
        break;
      case 85: 
      {
        String str = GroupJsonParser.parseNickname(localDeviceEvent.getPayload().toStringUtf8());
        long l5 = 0L;
        if (!localList.isEmpty()) {
          l5 = localList.get(0).longValue();
        }
        if ((this.groupMembers != null) && (this.groupMembers.containsKey(Long.valueOf(l5)))) {
          this.groupMembers.get(Long.valueOf(l5)).setNickname(str);
        }
        break;
      }
      case 86: 
      {
        AnnouncementRecord localAnnouncementRecord = newAnnouncement(l2, localDeviceEvent.getPayload().toStringUtf8());
        localAnnouncementRecord.setOperatorId(localDeviceEvent.getOperatorId());
        if (!this.announcements.isEmpty())
        {
          this.announcements.remove(Integer.valueOf(AnnounceIdParser.parseAnnounceId(localDeviceEvent.getPayload().toStringUtf8())));
          this.announcements.put(Integer.valueOf(localAnnouncementRecord.getAnnounceID()), localAnnouncementRecord);
        }
        break;
      }
      case 87: 
        this.announcements.remove(Integer.valueOf(newAnnouncement(l2, localDeviceEvent.getPayload().toStringUtf8()).getAnnounceID()));
        break;
      case 88: 
      {
        GroupAnnouncement localGroupAnnouncement = newAnnouncement(l2, localDeviceEvent.getPayload().toStringUtf8());
        AnnouncementRecord localAnnouncementRecord2 = this.announcements.get(Integer.valueOf(localGroupAnnouncement.getAnnounceID()));
        if (localAnnouncementRecord2 != null)
        {
          localAnnouncementRecord2.setTop(localGroupAnnouncement.isTop());
          localAnnouncementRecord2.setTopTime(localGroupAnnouncement.getTopTime());
        }
        break;
      }
      default: 
        break;
      }
    }
    if (this.memberIds.contains(Long.valueOf(l1))) {
      this.isMember = true;
    }
    Logger.d(tag, strings[7] + this.isMember);
  }
  
  @Override
  protected final void processEventsAndNotify(final List<DeviceEvent> paramList, final BasicCallback paramBasicCallback)
  {
    final long l = paramList.get(0).getGroupId();
    if (!this.pendingUserIds.isEmpty())
    {
      // make sure all involved users are known before handling the events
      UserUtil.fetch(this.pendingUserIds, new UserUtil.Callback(false)
      {
        @Override
        public final void gotResult(int paramAnonymousInt, String paramAnonymousString, List<String> paramAnonymousList)
        {
          if (paramAnonymousInt != 0)
          {
            CallbackHelper.invoke(paramBasicCallback, paramAnonymousInt, paramAnonymousString);
            return;
          }
          GroupEventHandler localGroupEventHandler = GroupEventHandler.this;
          localGroupEventHandler.handleGroupEvents(l, paramList, localGroupEventHandler.isMember, paramBasicCallback);
        }
      });
      return;
    }
    handleGroupEvents(l, paramList, this.isMember, paramBasicCallback);
  }
}
