/*
 * A message with one optional uint64 value as field 1, whose presence is bit 0x1 of bitField0.
 * TickBuilder sets the value, merges it from another Tick or parses it from a stream.
 * buildInternal copies the value into a new message, and build adds an initialized check that
 * always passes because nothing is required. The encoded size is computed once and cached.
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

public final class Tick
  extends GeneratedMessageLite
  
{
  private static final Tick defaultInstance;
  private int bitField0;
  private long value;
  private int memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize runs; after that it holds the cached size.
   */
  private int memoizedSerializedSize = -1;
  
  private Tick() {}
  
  private Tick(TickBuilder builder)
  {
    super(builder);
  }
  
  public static TickBuilder newBuilderFrom(Tick tick)
  {
    return new TickBuilder().mergeFrom(tick);
  }
  
  public static Tick getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static TickBuilder newBuilder()
  {
    return new TickBuilder();
  }
  
  public final boolean hasValue()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final long getValue()
  {
    return this.value;
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    int size2 = 0;
    // Zero bytes when unset. Otherwise 1 tag byte plus the varint length, for example 1 + 3 = 4
    // for a value of 20000.
    if ((this.bitField0 & 0x1) == 1) {
      size2 += CodedOutputStream.computeUInt64Size(1, this.value);
    }
    this.memoizedSerializedSize = size2;
    return size2;
  }
  
  public final boolean isInitialized()
  {
    // The first call caches 1, and every call returns true, since no field is required.
    int isInitialized = this.memoizedIsInitialized;
    if (isInitialized != -1){
        if (isInitialized == 1) {
            return true;
        } else {
            return false;
        }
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
    // Computes and caches the size before writing.
    getSerializedSize();
    if ((this.bitField0 & 0x1) == 1) {
      output.writeUInt64(1, this.value);
    }
  }
  
  static
  {
    defaultInstance = new Tick();
    // Value 0 with the bit clear, so hasValue is false on the default.
    defaultInstance.value = 0L;
  }
  
  public static final class TickBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private long value;
    
    private TickBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private TickBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      int c;
      while (true)
      {
        c = inputStream.readTag();
        // Tag 0 ends the input and tag 8 is field 1 as a varint. A repeated field 1 overwrites the
        // earlier value.
        if (c == 0)
          return this;
        else if (c == 8){
            this.bitField0 |= 1;
            this.value = inputStream.readUInt64();
        }  else {  
            // Unknown tags are skipped. A false return ends parsing and keeps the value read so
            // far.
            if (!parseUnknownField(inputStream, extensionRegistry, c)){
                return this;
            }
        }
      }
    }
    
    private TickBuilder copyBuilder()
    {
      // Builds a snapshot and merges it into a fresh builder, so the clone is independent.
      return new TickBuilder().mergeFrom(buildInternal());
    }
    
    public final TickBuilder setValue(long value)
    {
      // The bit is set even for 0, so an explicit zero is encoded.
      this.bitField0 |= 0x1;
      this.value = value;
      return this;
    }
    
    public final TickBuilder mergeFrom(Tick tick)
    {
      // Identity check against the shared default skips a merge that could change nothing.
      if (tick == Tick.getDefaultInstance()) {
        return this;
      }
      // A source without the bit leaves the builder's value as it is.
      if (tick.hasValue()) {
        setValue(tick.getValue());
      }
      return this;
    }
    
    public final Tick build()
    {
      Tick result = buildInternal();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    public final Tick buildInternal()
    {
      // Copies the value and its bit into a new message. The builder remains usable afterwards.
      Tick result = new Tick(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) ==  1) {
        to_bitField0_ = 1;
      }
      result.value = this.value;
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
