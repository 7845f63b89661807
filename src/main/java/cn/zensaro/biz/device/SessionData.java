/*
 * A message with optional bytes data (field 1) and two repeated lists of Counters: items (field 2)
 * and entries (field 3). SessionDataBuilder fills them from a stream or by merging another
 * SessionData, and build hands the message read-only lists. In the builder, bits 0x2 and 0x4 of
 * bitField0 mark items and entries as private ArrayLists it may add to. A clear bit means the list
 * might be shared, so it is copied before the first add. The built message keeps only bit 0x1.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SessionData
  extends GeneratedMessageLite
{
  private static final SessionData defaultInstance;
  /**
   * In a built message, only bit 0x1 (data present) is used. The lists tell their presence by
   * size.
   */
  private int bitField0;
  private ByteString data;
  private List<Counters> items;
  private List<Counters> entries;
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  
  private SessionData() {}
  
  private SessionData(SessionDataBuilder sessionData)
  {
    super(sessionData);
  }
  
  public static SessionData getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static SessionDataBuilder newBuilder()
  {
    return new SessionDataBuilder();
  }
  
  public final boolean hasData()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final ByteString getData()
  {
    return this.data;
  }
  
  public final List<Counters> getItemsList()
  {
    return this.items;
  }
  
  public final List<Counters> getEntriesList()
  {
    return this.entries;
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    int size2 = 0;
    if ((this.bitField0 & 0x1) == 1) {
      // Bytes cost the tag, a length varint and the bytes themselves: 5 bytes of data give 1 + 1 +
      // 5 = 7.
      size2 += CodedOutputStream.computeBytesSize(1, this.data);
    }
    // Each list element is its own field entry, and the two lists are summed separately. Empty
    // lists add nothing.
    for (int i = 0; i < this.items.size(); i++) {
      size2 += CodedOutputStream.computeMessageSize(2, this.items.get(i));
    }
    for (int i = 0; i < this.entries.size(); i++) {
      size2 += CodedOutputStream.computeMessageSize(3, this.entries.get(i));
    }
    this.memoizedSerializedSize = size2;
    return size2;
  }
  
  @Override
  protected final Object writeReplace()
    throws ObjectStreamException
  {
    return super.writeReplace();
  }
  
  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    getSerializedSize();
    if ((this.bitField0 & 0x1) == 1) {
      output.writeBytes(1, this.data);
    }
    // All items are written before all entries, so fields 2 and 3 appear grouped on the wire.
    // Parsing sends each entry to its list by tag.
    for (int i = 0; i < this.items.size(); i++) {
      output.writeMessage(2, this.items.get(i));
    }
    for (int i = 0; i < this.entries.size(); i++) {
      output.writeMessage(3, this.entries.get(i));
    }
  }
  
  static
  {
    defaultInstance = new SessionData();
    // Empty bytes and empty immutable lists, so getters on the default never return null.
    defaultInstance.data = ByteString.EMPTY;
    defaultInstance.items = Collections.emptyList();
    defaultInstance.entries = Collections.emptyList();
  }
  
  public static final class SessionDataBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private ByteString data = ByteString.EMPTY;
    private List<Counters> items = Collections.emptyList();
    private List<Counters> entries = Collections.emptyList();
    
    private SessionDataBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private SessionDataBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited; 0 ends the input.
      while (true) {
        int c = inputStream.readTag();
        switch (c)
        {
        case 0: 
          return this;
        case 10: 
          this.bitField0 |= 0x1;
          // A repeated field 1 replaces the earlier bytes.
          this.data = inputStream.readBytes();
          break;
        case 18: 
        {
          Counters.CountersBuilder create = Counters.newBuilder();
          inputStream.readMessage(create, extensionRegistry);
          Counters item = create.build();
          // The list is copied before the first add if it might be shared, then marked private.
          if ((this.bitField0 & 0x2) != 2)
          {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 0x2;
          }
          this.items.add(item);
          break;
        }
        case 26: 
        {
          Counters.CountersBuilder countersBuilder = Counters.newBuilder();
          inputStream.readMessage(countersBuilder, extensionRegistry);
          Counters entry = countersBuilder.build();
          // Same copy-on-first-write rule for entries, using bit 0x4.
          if ((this.bitField0 & 0x4) != 4)
          {
            this.entries = new ArrayList(this.entries);
            this.bitField0 |= 0x4;
          }
          this.entries.add(entry);
          break;
        }
        default: 
          if (!parseUnknownField(inputStream, extensionRegistry, c)) {
            return this;
          }
          break;
        }
      }
    }
    
    private SessionDataBuilder copyBuilder()
    {
      return new SessionDataBuilder().mergeFrom(build());
    }
    
    public final SessionDataBuilder mergeFrom(SessionData sessionData)
    {
      if (sessionData == SessionData.getDefaultInstance()) {
        return this;
      }
      if (sessionData.hasData())
      {
        ByteString byteString = sessionData.getData();
        // A null data is rejected with NullPointerException before this field's bit or value is
        // changed.
        if (byteString == null) {
          throw new NullPointerException();
        }
        this.bitField0 |= 0x1;
        this.data = byteString;
      }
      // An empty builder list adopts the source's list as it is, with its bit cleared, since that
      // list belongs to the source message. Otherwise the elements are appended. Example: builder
      // items [a] merged with source [b] gives [a, b].
      if (!sessionData.items.isEmpty()) {
        if (this.items.isEmpty())
        {
          this.items = sessionData.items;
          this.bitField0 &= 0xFFFFFFFD;
        }
        else
        {
          if ((this.bitField0 & 0x2) != 2)
          {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 0x2;
          }
          this.items.addAll(sessionData.items);
        }
      }
      if (!sessionData.entries.isEmpty()) {
        if (this.entries.isEmpty())
        {
          this.entries = sessionData.entries;
          this.bitField0 &= 0xFFFFFFFB;
        }
        else
        {
          if ((this.bitField0 & 0x4) != 4)
          {
            this.entries = new ArrayList(this.entries);
            this.bitField0 |= 0x4;
          }
          this.entries.addAll(sessionData.entries);
        }
      }
      return this;
    }
    
    public final SessionData build()
    {
      SessionData result = new SessionData(this);
      // Only field 1's presence reaches the message.
      int firstBit = (this.bitField0 & 0x1) == 1 ? 1 : 0;
      result.data = this.data;
      // Wrapping the list and clearing the bit lets message and builder share one read-only list.
      // The builder copies it on its next add, so the built message is not altered.
      if ((this.bitField0 & 0x2) == 2)
      {
        this.items = Collections.unmodifiableList(this.items);
        this.bitField0 &= 0xFFFFFFFD;
      }
      result.items = this.items;
      if ((this.bitField0 & 0x4) == 4)
      {
        this.entries = Collections.unmodifiableList(this.entries);
        this.bitField0 &= 0xFFFFFFFB;
      }
      result.entries = this.entries;
      result.bitField0 = firstBit;
      return result;
    }
    
    @Override
    public final MessageLite buildPartial()
    {
      return build();
    }
    
    @Override
    public final Object clone()
      throws CloneNotSupportedException
    {
      return copyBuilder();
    }
    
    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return mergeFromStream(inputStream, extensionRegistry);
    }
  }
}
