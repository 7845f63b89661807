/*
 * Holds a repeated list of SyncPage messages as field 1 of a lite protocol buffer message, built
 * from bytes by parseFrom. ItemListBuilder collects entries from the wire, one SyncPage per
 * occurrence of field 1, or by appending another instance's list. buildInternal hands the list to
 * the new instance behind an unmodifiable view. To avoid copying, the builder shares lists where
 * it can and uses bit 0x1 of bitField to record whether it owns a private ArrayList it may append
 * to. A shared or handed-off list is copied before the next append.
 */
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

public  final class ItemList extends GeneratedMessageLite
{
  private static final ItemList DEFAULT_INSTANCE = new ItemList();
  /**
   * The default instance holds an empty list, and each built instance holds either a shared
   * immutable list or an unmodifiable view.
   */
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

  public static ItemList parseFrom(byte[] data)
    throws InvalidProtocolBufferException
  {
    ItemListBuilder builder = new ItemListBuilder();
    // mergeFrom(byte[]) comes from the base builder and reaches mergeFromStream through the
    // override below; buildParsed then reports a failed initialization check as
    // InvalidProtocolBufferException.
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
    int size = this.memoizedSize;
    if (size != -1)
      return size;

    size = 0;
    // Each entry costs one tag byte, a varint length and the entry's own size; an empty list gives
    // 0, so the message writes no bytes at all.
    for (int i = 0; i < this.items.size(); i++)
      size += CodedOutputStream.computeMessageSize(1, this.items.get(i));

    this.memoizedSize = size;
    return size;
  }

  public final boolean isInitialized()
  {
    int initialized = this.memoizedIsInitialized;
    if (initialized != -1)
    {
      return initialized == 1;
    }
    // No field is required, so the first call caches 1 and every call returns true.
    this.memoizedIsInitialized = 1;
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
    // Fills the size cache before writing; the returned value is not used here.
    getSerializedSize();

    for (int i = 0; i < this.items.size(); i++)
      output.writeMessage(1, this.items.get(i));
  }

  public static final class ItemListBuilder extends GeneratedMessageLite.Builder
  {
    /**
     * Starts as the shared immutable empty list with bit 0x1 clear, so the first append copies it
     * into an ArrayList.
     */
    private List<SyncPage> items = Collections.emptyList();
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
        case 10:
        {
          // Tag 10 is field 1 as a length-delimited message (1*8+2); each occurrence becomes a new
          // entry in wire order, rather than merging as the singular nested fields of the other
          // types do.
          SyncPage.SyncPageBuilder itemBuilder = SyncPage.newBuilder();
          input.readMessage(itemBuilder, extensionRegistry);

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
      // isInitialized always returns true for ItemList, so this exception is never raised for the
      // list itself.
      if (!result.isInitialized())
        throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
      return result;
    }

    private ItemListBuilder cloneBuilder()
    {
       ItemListBuilder copy = new ItemListBuilder();
       // Snapshots the current entries and merges them into a fresh builder; that builder starts
       // empty, so it adopts the snapshot's list without copying.
       ItemList current = buildInternal();
      return copy.mergeFromMessage(current);
    }

    private ItemList buildInternal()
    {
      ItemList result = new ItemList(this);
      // Freezes the owned list and clears 0x1, so the built instance and this builder share the
      // list read-only, and a later append in this builder copies it first instead of changing the
      // built instance.
      if ((this.bitField & 0x1) == 0x1)
      {
        this.items = Collections.unmodifiableList(this.items);
        this.bitField &= 0xFFFFFFFE;
      }

        result.items = this.items;
        return result;
    }

    // Copies the list before the first write so a shared list is never modified.
    private void ensureItemListIsMutable()
    {
      // The bit is clear whenever the list is shared: the initial empty list, a list adopted in
      // mergeFromMessage, or one frozen by buildInternal.
      if ((this.bitField & 0x1) != 1)
      {
        this.items = new ArrayList<SyncPage>(this.items);
        this.bitField |= 1;
      }
    }

    public final ItemListBuilder mergeFromMessage(ItemList other)
    {
      if (ItemList.getDefaultInstance() == other)
         return this;

      if (!other.items.isEmpty())
      {
        // An empty builder adopts the other list without copying and clears 0x1; for example,
        // merging lists of 3 and then 2 entries adopts the 3, then copies them into an ArrayList
        // and appends the 2, leaving 5.
        if (this.items.isEmpty())
        {
          this.items = other.items;
          this.bitField &= 0xFFFFFFFE;
        }
        else
        {
          ensureItemListIsMutable();
          this.items.addAll(other.items);
        }
      }
      return this;
    }

    @Override
    public final Object clone()
      throws CloneNotSupportedException
    {
      return cloneBuilder();
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final MessageLite buildPartial()
    {
      return buildInternal();
    }
  }
}
