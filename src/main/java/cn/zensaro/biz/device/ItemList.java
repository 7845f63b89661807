package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message holding only repeated field 1, a list of SyncPage entries, sized and written in list
 * order.
 */
public  final class ItemList extends GeneratedMessageLite
{
  private static final ItemList DEFAULT_INSTANCE = new ItemList();
  private List<SyncPage> items;
  private int memoizedIsInitialized = -1;
  private int memoizedSize = -1;

  static
  {
    DEFAULT_INSTANCE.items = Collections.emptyList();
  }

  private ItemList()
  {
  }

  private ItemList(ItemListBuilder builder)
  {
    super(builder);
  }

  public static ItemList getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  /**
   * A parsed message that fails isInitialized is reported as InvalidProtocolBufferException.
   */
  public static ItemList parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    ItemListBuilder builder = new ItemListBuilder();
    ItemListBuilder mergedBuilder = (ItemListBuilder) builder.mergeFrom(data);
    return ItemListBuilder.buildParsed(mergedBuilder);
  }

  public final List<SyncPage> getItemList()
  {
    return this.items;
  }

  @Override
  public final int getSerializedSize()
  {
     int i = this.memoizedSize;
    if (i != -1)
      return i;

    i = 0;
    // An empty list gives size 0, and writeTo writes nothing.
    for (int j = 0; j < this.items.size(); j++)
      i += CodedOutputStream.computeMessageSize(1, this.items.get(j));

    this.memoizedSize = i;
    return i;
  }

  public final boolean isInitialized()
  {
    int i = this.memoizedIsInitialized;
    if (i != -1)
    {
      boolean bool = i == 1;
      return bool;
    }
    i = 1;
    this.memoizedIsInitialized = i;
    return true;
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

    for (int i = 0; i < this.items.size(); i++)
      output.writeMessage(1, this.items.get(i));
  }

  public static final class ItemListBuilder extends GeneratedMessageLite.Builder
  {
    private List<SyncPage> items = Collections.emptyList();
    /**
     * Bit 0x1 set means items is a private ArrayList this builder may add to. Clear means the list
     * may be shared or unmodifiable and must be copied before any change.
     */
    private int bitField;

    private ItemListBuilder()
    {
    }

    private ItemListBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          // Tag 0 marks the end of the input.
          return this;
        // Each field 1 occurrence is appended, so input order and duplicates are kept.
        case 10:
        {
          SyncPage.SyncPageBuilder itemBuilder = SyncPage.newBuilder();
          input.readMessage(itemBuilder, extensionRegistry);

          // build() throws if the parsed entry fails its own isInitialized check.
          SyncPage item = itemBuilder.build();

          ensureItemListIsMutable();
          this.items.add(item);
          break;
        }
        default:
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        }
      }
    }

    static ItemList buildParsed(ItemListBuilder builder)
      throws InvalidProtocolBufferException
    {
      ItemList result = builder.buildInternal();
      if (!result.isInitialized())
        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
      return result;
    }

    private ItemListBuilder cloneBuilder()
    {
       ItemListBuilder copy = new ItemListBuilder();
       ItemList current = buildInternal();
      return copy.mergeFromMessage(current);
    }

    private ItemList buildInternal()
    {
      ItemList result = new ItemList(this);
       int i = this.bitField;
       int j = 1;
      if ((i & j) == j)
      {
        // The list is frozen before the result gets it, and the bit is cleared. A later add then
        // copies the list instead of changing the built message.
        this.items = Collections.unmodifiableList(this.items);
         // This mask clears bit 0 only.
         int k = 0xFFFFFFFE;
        i &= k;
        this.bitField = i;
      }

        result.items = this.items;
        return result;
    }

    // Copies the list before the first write so a shared list is never modified.
    private void ensureItemListIsMutable()
    {
      int i = this.bitField & 0x1;
      int j = 1;
      if (i != j)
      {
        this.items = new ArrayList<SyncPage>(this.items);
         i = this.bitField;
         j = 1;
        i |= j;
        this.bitField = i;
      }
    }

    public final ItemListBuilder mergeFromMessage(ItemList other)
    {
      if (ItemList.getDefaultInstance() == other)
         return this;

      if (!other.items.isEmpty())
      {
        if (this.items.isEmpty())
        {
          // Takes other's list without copying. The cleared bit forces a copy before any later
          // add.
          this.items = other.items;
           int i = 0xFFFFFFFE;
           int j = this.bitField;
          j &= i;
          this.bitField = j;
        }
        else
        {
          ensureItemListIsMutable();
          // Entries are appended after the existing ones, and duplicates are kept.
          this.items.addAll(other.items);
        }
      }
      return this;
    }

    @Override
    public final Object clone()
      throws CloneNotSupportedException
    {
       ItemListBuilder copy = cloneBuilder();
      return copy;
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
       ItemListBuilder merged = mergeFromStream(input, extensionRegistry);
      return merged;
    }

    @Override
    public final MessageLite buildPartial()
    {
       ItemList result = buildInternal();
      return result;
    }
  }
}
