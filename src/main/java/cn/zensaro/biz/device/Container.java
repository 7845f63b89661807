/*
 * Holds up to three optional nested messages and encodes them in the protobuf lite wire format: a
 * Stamp as field 1, an Offset as field 2 and a Quota as field 3. Each field's presence is one bit
 * of bitField0. A Container is only made through ContainerBuilder, which gathers fields by
 * setters, by merging another Container or by parsing a stream, then copies them into a new
 * instance in buildInternal. When both sides hold a nested field, it is merged field by field
 * rather than replaced. A built instance changes only in its two memo fields, so getSerializedSize
 * caches its result and writeTo reuses it.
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

public final class Container
  extends GeneratedMessageLite
  
{
  /**
   * Shared empty message: every nested field is its type's default instance and bitField0 is 0.
   * Builders compare against it by identity to skip merges.
   */
  private static final Container defaultInstance;
  /**
   * Presence bits: 0x1 header, 0x2 body, 0x4 trailer. A getter returns a default instance when its
   * bit is clear, so use the has method to tell an absent field from an empty one.
   */
  private int bitField0;
  private Stamp header;
  private Offset body;
  private Quota trailer;
  /**
   * -1 until isInitialized first runs, then 1.
   */
  private int memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize first runs; after that it holds the encoded byte count.
   */
  private int memoizedSerializedSize = -1;
  
  private Container() {}
  
  /**
   * Only buildInternal calls this, and that method assigns the fields afterwards.
   */
  private Container(ContainerBuilder builder)
  {
    super(builder);
  }
  
  /**
   * Returns a builder preloaded with every set field of the given message. Passing the default
   * instance yields an empty builder.
   */
  public static ContainerBuilder newBuilderFrom(Container container)
  {
    return new ContainerBuilder().mergeFrom(container);
  }
  
  public static Container getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static ContainerBuilder newBuilder()
  {
    return new ContainerBuilder();
  }
  
  public final boolean hasHeader()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final Stamp getHeader()
  {
    return this.header;
  }
  
  public final boolean hasBody()
  {
    return (this.bitField0 & 0x2) == 2;
  }
  
  public final Offset getBody()
  {
    return this.body;
  }
  
  public final boolean hasTrailer()
  {
    return (this.bitField0 & 0x4) == 4;
  }
  
  public final Quota getTrailer()
  {
    return this.trailer;
  }
  
  @Override
  public final int getSerializedSize()
  {
    // A built message is not altered, so the first computed size stays valid for every later call.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    // Each present field costs its tag, a length varint and the nested message's own size.
    // Example: a header holding only millis = 300 encodes to 3 bytes, so field 1 adds 1 + 1 + 3 =
    // 5.
    int size2 = 0;
    if ((this.bitField0 & 0x1) == 1) {
      size2 += CodedOutputStream.computeMessageSize(1, this.header);
    }
    if ((this.bitField0 & 0x2) == 2) {
      size2 += CodedOutputStream.computeMessageSize(2, this.body);
    }
    if ((this.bitField0 & 0x4) == 4) {
      size2 += CodedOutputStream.computeMessageSize(3, this.trailer);
    }
    this.memoizedSerializedSize = size2;
    return size2;
  }
  
  public final boolean isInitialized()
  {
    // No field is required, so this check cannot fail. The first call caches 1 and returns true,
    // and later calls return the cached value.
    int isInitialized = memoizedIsInitialized;
    if (isInitialized != -1)
    {
      if(isInitialized == 1) {
          return true;   
      } else {
          return false;
      }
    }
    memoizedIsInitialized = 1;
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
    // Called first to fill the size caches, including those of the nested messages. writeMessage
    // needs those sizes for the length prefixes it writes.
    getSerializedSize();
    // Fields are written in field-number order and only when their bit is set, so an absent field
    // adds no bytes.
    if ((this.bitField0 & 0x1) == 1) {
      output.writeMessage(1, this.header);
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.writeMessage(2, this.body);
    }
    if ((this.bitField0 & 0x4) == 4) {
      output.writeMessage(3, this.trailer);
    }
  }
  
  static
  {
    // Nested fields point at the other types' default instances rather than null, so getters on
    // this instance never return null.
    defaultInstance = new Container();
    defaultInstance.header = Stamp.getDefaultInstance();
    defaultInstance.body = Offset.getDefaultInstance();
    defaultInstance.trailer = Quota.getDefaultInstance();
  }
  
  /**
   * Mutable accumulator for a Container. Its bitField0 uses the message's bit layout, and its
   * nested fields start as default instances.
   */
  public static final class ContainerBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private Stamp header = Stamp.getDefaultInstance();
    private Offset body = Offset.getDefaultInstance();
    private Quota trailer = Quota.getDefaultInstance();
    
    private ContainerBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private ContainerBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      int c;
      // A tag is the field number times 8 plus the wire type. Tags 10, 18 and 26 are fields 1, 2
      // and 3, all length-delimited, and 0 marks the end of input.
      while (true)
      {
        c = inputStream.readTag();
        if (c == 0) {
          return this;
        } else if (c == 10){
          Stamp.StampBuilder stampBuilder = Stamp.newBuilder();
          boolean has = false;
          // If field 1 was already seen, the old header is loaded into the nested builder first,
          // so a repeated field 1 merges into it instead of replacing it.
          if ((this.bitField0 & 0x1) == 1) {
            has = true;
          }
          if (has) {
            stampBuilder.mergeFrom(this.header);
          }
          inputStream.readMessage(stampBuilder, extensionRegistry);
          // buildInternal skips the initialized check, which for Stamp cannot fail anyway.
          this.header = stampBuilder.buildInternal();
          this.bitField0 |= 1;
        } else if (c == 18) {
          Offset.OffsetBuilder offsetBuilder = Offset.newBuilder();
          
          boolean has = false;
          if ((this.bitField0 & 0x2) == 2) {
            has = true;
          }
          if (has) {
            offsetBuilder.mergeFrom(this.body);
          }
          inputStream.readMessage(offsetBuilder, extensionRegistry);
          this.body = offsetBuilder.buildInternal();
          this.bitField0 |= 0x2;
        } else if ( c == 26) {
          Quota.QuotaBuilder quotaBuilder = Quota.newBuilder();
          
          boolean has = false;
          if ((this.bitField0 & 0x4) == 4) {
            has = true;
          }
          if (has) {
            quotaBuilder.mergeFrom(this.trailer);
          }
          inputStream.readMessage(quotaBuilder, extensionRegistry);
          this.trailer = quotaBuilder.buildInternal();
          this.bitField0 |= 0x4;
        } else {
          // Unknown tags are skipped by the base class. A false return ends parsing, and the
          // fields read so far are kept.
          if (!parseUnknownField(inputStream, extensionRegistry, c)) {
            break;
          }
      }
     }
      return this;
    }
    
    /**
     * Uses the nested builder's checked build(). The result replaces any header held so far
     * instead of merging with it.
     */
    public final ContainerBuilder setHeader(Stamp.StampBuilder stampBuilder)
    {
      this.header = stampBuilder.build();
      this.bitField0 |= 0x1;
      return this;
    }
    
    public final ContainerBuilder setBody(Offset.OffsetBuilder offsetBuilder)
    {
      this.body = offsetBuilder.build();
      this.bitField0 |= 0x2;
      return this;
    }
    
    public final ContainerBuilder setTrailer(Quota.QuotaBuilder quotaBuilder)
    {
      this.trailer = quotaBuilder.build();
      this.bitField0 |= 0x4;
      return this;
    }
    
    /**
     * Throws if the result reports itself uninitialized. With no required fields, this returns the
     * same result as buildInternal.
     */
    public final Container build()
    {
      Container result = buildInternal();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    public final Container buildInternal()
    {
      // Values are assigned as they are. Later setters replace the builder's own fields and do not
      // touch this result.
      Container result = new Container(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.header = this.header;
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 0x2;
      }
      result.body = this.body;
      if ((from_bitField0_ & 0x4) == 4) {
        to_bitField0_ |= 0x4;
      }
      result.trailer = this.trailer;
      result.bitField0 = to_bitField0_;
      return result;
    }
    
    public final ContainerBuilder mergeFrom(Container container)
    {
      // Identity check: merging the shared empty message is a no-op.
      if (container == Container.getDefaultInstance()) {
        return this;
      }
      boolean has;
      if (container.hasHeader())
      {
        Stamp header = container.getHeader();
        
        has = false;
        if ((this.bitField0 & 0x1) == 1) {
          has = true;
        }
        // A nested merge happens only when this builder already holds a set, non-default header;
        // otherwise the incoming header is taken as it is. Example: held millis = 5 merged with
        // incoming count = 2 gives millis = 5 and count = 2.
        if ((has) && (this.header != Stamp.getDefaultInstance()))
        {
          Stamp.StampBuilder stampBuilder = Stamp.newBuilderFrom(this.header);
          this.header = stampBuilder.mergeFrom(header).buildInternal();
        }
        else
        {
          this.header = header;
        }
        this.bitField0 |= 1;
      }
      if (container.hasBody())
      {
        Offset body = container.getBody();
        
        boolean has2 = false;
        if ((this.bitField0 & 0x2) == 2) {
          has2 = true;
        }
        // Same merge rule for body. A set value in the incoming Offset overwrites the held one.
        if ((has2) && (this.body != Offset.getDefaultInstance()))
        {
          Offset.OffsetBuilder offsetBuilder = Offset.newBuilderFrom(this.body);
          this.body = offsetBuilder.mergeFrom(body).buildInternal();
        }
        else
        {
          this.body = body;
        }
        this.bitField0 |= 0x2;
      }
      if (container.hasTrailer())
      {
        Quota trailer = container.getTrailer();
        
        boolean has3 = false;
        if ((this.bitField0 & 0x4) == 4) {
          has3 = true;
        }
        // Same merge rule for trailer.
        if ((has3) && (this.trailer != Quota.getDefaultInstance()))
        {
          Quota.QuotaBuilder quotaBuilder = Quota.newBuilderFrom(this.trailer);
          this.trailer = quotaBuilder.mergeFrom(trailer).buildInternal();
        }
        else
        {
          this.trailer = trailer;
        }
        this.bitField0 |= 0x4;
      }
      return this;
    }
    
    /**
     * Snapshots this builder into a message and merges it into a fresh builder. clone uses it.
     */
    private ContainerBuilder copyBuilder()
    {
      return new ContainerBuilder().mergeFrom(buildInternal());
    }
    
    @Override
    public final MessageLite buildPartial()
    {
      return buildInternal();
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
