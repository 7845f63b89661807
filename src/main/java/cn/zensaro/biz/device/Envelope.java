/*
 * A message with one optional int32 value (field 1) and a repeated list of SessionData items
 * (field 2). EnvelopeBuilder collects them by parsing a stream or by merging another Envelope, and
 * build gives the message the list wrapped as unmodifiable. In the builder, bit 0x2 of bitField0
 * marks items as a private ArrayList the builder may add to. When that bit is clear, the list may
 * be shared with a message or be the shared empty list, so it is copied before the first add. The
 * message's own bitField0 records only field 1.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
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

public final class Envelope
  extends GeneratedMessageLite
  
{
  private static final Envelope defaultInstance;
  private int bitField0;
  private int value;
  /**
   * Never null on a built message: it is either an empty immutable list or the builder's list
   * wrapped by build.
   */
  private List<SessionData> items;
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  
  private Envelope() {}
  
  private Envelope(EnvelopeBuilder builder)
  {
    super(builder);
  }
  
  public static EnvelopeBuilder newBuilderFrom(Envelope envelope)
  {
    return new EnvelopeBuilder().mergeFrom(envelope);
  }
  
  public static Envelope getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static EnvelopeBuilder newBuilder()
  {
    return new EnvelopeBuilder();
  }
  
  public final boolean hasValue()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final int getValue()
  {
    return this.value;
  }
  
  public final List<SessionData> getItemsList()
  {
    return this.items;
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
      size2 += CodedOutputStream.computeInt32Size(1, this.value);
    }
    // Each item costs its own tag, length prefix and body, so n items add n separate entries. An
    // empty list adds nothing.
    for (int i = 0; i < this.items.size(); i++) {
      size2 += CodedOutputStream.computeMessageSize(2, this.items.get(i));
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
      output.writeInt32(1, this.value);
    }
    // Items are written in list order, one field-2 entry each, and parsing rebuilds them in that
    // same order.
    for (int i = 0; i < this.items.size(); i++) {
      output.writeMessage(2, this.items.get(i));
    }
  }
  
  static
  {
    defaultInstance = new Envelope();
    defaultInstance.value = 0;
    // An empty immutable list, so getItemsList never returns null on the default message.
    defaultInstance.items = Collections.emptyList();
  }
  
  public static final class EnvelopeBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private int value;
    private List<SessionData> items = Collections.emptyList();
    
    private EnvelopeBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private EnvelopeBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      int c;
      while (true)
      {
        c = inputStream.readTag();
        if (c == 0) {
          return this;
        } else if (c == 8) {
          this.bitField0 |= 0x1;
          this.value = inputStream.readInt32();
        } else if (c == 18) {
          // Each length-delimited field 2 becomes a new SessionData appended to the list. Repeated
          // items are not merged with each other.
          SessionData.SessionDataBuilder dataBuilder = SessionData.newBuilder();
          inputStream.readMessage(dataBuilder, extensionRegistry);
          SessionData item = dataBuilder.build();
          // Copy on first write: a clear 0x2 bit means items may be shared, so it is copied into a
          // new ArrayList before the add.
          if ((this.bitField0 & 0x2) != 2)
          {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 0x2;
          }
          this.items.add(item);
        } else {
          if (!parseUnknownField(inputStream, extensionRegistry, c)) {
            return this;
          }
        }
      }
    }
    
    private EnvelopeBuilder copyBuilder()
    {
      return new EnvelopeBuilder().mergeFrom(build());
    }
    
    public final EnvelopeBuilder mergeFrom(Envelope envelope)
    {
      if (envelope == Envelope.getDefaultInstance()) {
        return this;
      }
      if (envelope.hasValue())
      {
        int value = envelope.getValue();
        this.bitField0 |= 0x1;
        this.value = value;
      }
      // If this builder has no items, the source's list is adopted as it is and the 0x2 bit is
      // cleared, since that list belongs to the source message. Otherwise the source items are
      // appended after the existing ones. Example: builder [a] merged with source [b, c] gives [a,
      // b, c].
      if (!envelope.items.isEmpty()) {
        if (this.items.isEmpty())
        {
          this.items = envelope.items;
          this.bitField0 &= 0xFFFFFFFD;
        }
        else
        {
          if ((this.bitField0 & 0x2) != 2)
          {
            this.items = new ArrayList(this.items);
            this.bitField0 |= 0x2;
          }
          this.items.addAll(envelope.items);
        }
      }
      return this;
    }
    
    public final Envelope build()
    {
      Envelope result = new Envelope(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.value = this.value;
      // Wrapping the list and clearing the bit leaves message and builder sharing one read-only
      // view. The builder's next add then copies the list first, instead of changing the built
      // message.
      if ((this.bitField0 & 0x2) == 2)
      {
        this.items = Collections.unmodifiableList(this.items);
        this.bitField0 &= 0xFFFFFFFD;
      }
      result.items = this.items;
      // Only the value bit reaches the message; whether items exist is told by the list's size.
      result.bitField0 = to_bitField0_;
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
