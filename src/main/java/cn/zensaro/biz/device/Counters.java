/*
 * A message of three optional uint64 counters, fields 1 to 3, whose presence is held as bits 0x1,
 * 0x2 and 0x4 of bitField0. CountersBuilder fills them by parsing a stream or by merging another
 * Counters. build copies them into a new message, whose encoded size is computed once and cached.
 * A merge copies each field set in the source over the builder's value and leaves the other fields
 * alone.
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

public final class Counters
  extends GeneratedMessageLite
{
  private static final Counters defaultInstance;
  private int bitField0;
  private long first;
  private long second;
  private long third;
  private int memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize runs; after that it holds the cached byte count.
   */
  private int memoizedSerializedSize = -1;
  
  private Counters() {}
  
  private Counters(CountersBuilder counterBuilder)
  {
    super(counterBuilder);
  }
  
  public static Counters getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static CountersBuilder newBuilder()
  {
    return new CountersBuilder();
  }
  
  public final boolean hasFirst()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final long getFirst()
  {
    return this.first;
  }
  
  public final boolean hasSecond()
  {
    return (this.bitField0 & 0x2) == 2;
  }
  
  public final long getSecond()
  {
    return this.second;
  }
  
  public final boolean hasThird()
  {
    return (this.bitField0 & 0x4) == 4;
  }
  
  public final long getThird()
  {
    return this.third;
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    // Size grows with the value. A counter holding 1 costs 2 bytes, the tag plus one varint byte.
    // One whose long is negative, that is 2^63 or more as unsigned, costs 1 + 10 = 11.
    int size2 = 0;
    if ((this.bitField0 & 0x1) == 1) {
      size2 += CodedOutputStream.computeUInt64Size(1, this.first);
    }
    if ((this.bitField0 & 0x2) == 2) {
      size2 += CodedOutputStream.computeUInt64Size(2, this.second);
    }
    if ((this.bitField0 & 0x4) == 4) {
      size2 += CodedOutputStream.computeUInt64Size(3, this.third);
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
    // Called for its side effect of filling the size cache before the fields are written.
    getSerializedSize();
    if ((this.bitField0 & 0x1) == 1) {
      output.writeUInt64(1, this.first);
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.writeUInt64(2, this.second);
    }
    if ((this.bitField0 & 0x4) == 4) {
      output.writeUInt64(3, this.third);
    }
  }
  
  static
  {
    // All three values are zero and bitField0 stays 0, so every has method on the default instance
    // returns false.
    defaultInstance = new Counters();
    defaultInstance.first = 0L;
    defaultInstance.second = 0L;
    defaultInstance.third = 0L;
  }
  
  public static final class CountersBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private long first;
    private long second;
    private long third;
    
    private CountersBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private CountersBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      int c;
      // Tags 8, 16 and 24 are fields 1 to 3 as varints. A later occurrence of the same field
      // overwrites the earlier value.
      while (true)
      {
        c = inputStream.readTag();
        if (c == 0) {
          return this;
        } else if (c == 8) {
          this.bitField0 |= 0x1;
          this.first = inputStream.readUInt64();
        } else if (c == 16) {
          this.bitField0 |= 0x2;
          this.second = inputStream.readUInt64();
        } else if (c == 24) {
          this.bitField0 |= 0x4;
          this.third = inputStream.readUInt64();
        } else {
          // Unknown fields are skipped. A false return stops parsing, and the values read so far
          // are kept.
          if (!parseUnknownField(inputStream, extensionRegistry, c)) {
            return this;
          }
        }
      }
    }
    
    private CountersBuilder copyBuilder()
    {
      // Goes through build, so the copy does not see this builder's later changes.
      return new CountersBuilder().mergeFrom(build());
    }
    
    public final CountersBuilder mergeFrom(Counters counters)
    {
      // Identity check against the shared default skips a merge that could change nothing.
      if (counters == Counters.getDefaultInstance()) {
        return this;
      }
      if (counters.hasFirst())
      {
        long value = counters.getFirst();
        this.bitField0 |= 0x1;
        this.first = value;
      }
      if (counters.hasSecond())
      {
        long value = counters.getSecond();
        this.bitField0 |= 0x2;
        this.second = value;
      }
      if (counters.hasThird())
      {
        long value = counters.getThird();
        this.bitField0 |= 0x4;
        this.third = value;
      }
      return this;
    }
    
    public final Counters build()
    {
      // Copies the three values and their presence bits into a new message. The builder stays
      // usable, and its later changes do not reach this result.
      Counters result = new Counters(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.first = this.first;
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 0x2;
      }
      result.second = this.second;
      if ((from_bitField0_ & 0x4) == 4) {
        to_bitField0_ |= 0x4;
      }
      result.third = this.third;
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
