/*
 * A message with an optional uint64 millis (field 1) and an optional int32 count (field 2), whose
 * presence is held in bits 0x1 and 0x2 of bitField0. StampBuilder sets them by setters, by merging
 * or by parsing. buildInternal copies them into a new message, and build adds an initialized check
 * that cannot fail because nothing is required. Container parses and merges its header through
 * this builder, so repeated headers combine field by field.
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

public final class Stamp
  extends GeneratedMessageLite
{
  private static final Stamp defaultInstance;
  private int bitField0;
  private long millis;
  private int count;
  private int memoizedIsInitialized = -1;
  /**
   * -1 until computed, then the cached byte count.
   */
  private int memoizedSerializedSize = -1;
  
  private Stamp() {}
  
  private Stamp(StampBuilder builder)
  {
    super(builder);
  }
  
  public static StampBuilder newBuilderFrom(Stamp stamp)
  {
    return new StampBuilder().mergeFrom(stamp);
  }
  
  public static Stamp getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static StampBuilder newBuilder()
  {
    return new StampBuilder();
  }
  
  public final boolean hasMillis()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final long getMillis()
  {
    return this.millis;
  }
  
  public final boolean hasCount()
  {
    return (this.bitField0 & 0x2) == 2;
  }
  
  public final int getCount()
  {
    return this.count;
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    int size2 = 0;
    // Example: millis = 300 and count = 2 encode as (1 + 2) + (1 + 1) = 5 bytes.
    if ((this.bitField0 & 0x1) == 1) {
      size2 += CodedOutputStream.computeUInt64Size(1, this.millis);
    }
    if ((this.bitField0 & 0x2) == 2) {
      // A negative count is sign-extended to 10 varint bytes, 11 with the tag.
      size2 += CodedOutputStream.computeInt32Size(2, this.count);
    }
    this.memoizedSerializedSize = size2;
    return size2;
  }
  
  public final boolean isInitialized()
  {
    int isInitialized = this.memoizedIsInitialized;
    // Nothing is required: the first call caches 1, and every call returns true.
    if (isInitialized != -1) {
      return isInitialized == 1;
    }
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
    // Fills the size cache before writing.
    getSerializedSize();
    if ((this.bitField0 & 0x1) == 1) {
      output.writeUInt64(1, this.millis);
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.writeInt32(2, this.count);
    }
  }
  
  static
  {
    defaultInstance = new Stamp();
    // Both values are zero and no bits are set, so the default encodes to zero bytes.
    defaultInstance.millis = 0L;
    defaultInstance.count = 0;
  }
  
  public static final class StampBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private long millis;
    private int count;
    
    private StampBuilder() {}

    // Reads fields until the end of input or a tag that cannot be handled
    private StampBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      int c;
      while (true)
      {
        c = inputStream.readTag();
        // Tag 8 is millis and tag 16 is count, both varints. A repeated field overwrites the
        // earlier value, and a false return from parseUnknownField ends parsing.
        if (c==0) {
              return this;
        }else if (c == 8) {
              this.bitField0 |= 0x1;
              this.millis = inputStream.readUInt64();
        } else if (c == 16) {
              this.bitField0 |= 2;
              this.count = inputStream.readInt32();
        } else {
              if (!parseUnknownField(inputStream, extensionRegistry, c))
                return this;
        }
      }
    }
    
    private StampBuilder copyBuilder()
    {
      // A new builder seeded from a snapshot of this one. clone uses it.
      return new StampBuilder().mergeFrom(buildInternal());
    }
    
    public final StampBuilder setCount(int count)
    {
      // The bit is set even for 0, so an explicit zero count is still written.
      this.bitField0 |= 0x2;
      this.count = count;
      return this;
    }
    
    public final StampBuilder setMillis(long millis)
    {
      this.bitField0 |= 0x1;
      this.millis = millis;
      return this;
    }
    
    public final StampBuilder mergeFrom(Stamp stamp)
    {
      // Merging the shared default is skipped by identity.
      if (stamp == Stamp.getDefaultInstance()) {
        return this;
      }
      // Only fields set in the source overwrite. Example: builder millis 5 merged with a source
      // having count 2 gives millis 5 and count 2.
      if (stamp.hasMillis()) {
        setMillis(stamp.getMillis());
      }
      if (stamp.hasCount()) {
        setCount(stamp.getCount());
      }
      return this;
    }
    
    public final Stamp build()
    {
      Stamp result = buildInternal();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    public final Stamp buildInternal()
    {
      // Copies both values and their bits into a new message. Later builder changes do not reach
      // it.
      Stamp result = new Stamp(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.millis = this.millis;
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 0x2;
      }
      result.count = this.count;
      result.bitField0 = to_bitField0_;
      return result;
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
