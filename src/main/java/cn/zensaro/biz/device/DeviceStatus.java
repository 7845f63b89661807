/*
 * Defines an immutable protobuf-lite message with three int64 times (fields 1, 3 and 4), an int32
 * retry count (field 2) and a bytes payload (field 5), plus its builder. The builder gathers
 * values through mergeFromMessage or mergeFromStream and records each one in bitField.
 * buildMessage copies the values into a new DeviceStatus and converts bitField into presenceBits.
 * getSerializedSize and writeTo check the same bits in field order, and the computed size is
 * cached after first use.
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

public final class DeviceStatus
  extends GeneratedMessageLite
{
  /**
   * Shared empty message with no presence bits; mergeFromMessage skips it by identity.
   */
  private static final DeviceStatus defaultInstance = new DeviceStatus();
  private long endTime_;
  private int memoizedHashCode = -1;
  /**
   * Size cache, where -1 means not yet computed.
   */
  private int memoizedSerializedSize = -1;
  private long lastActiveTime_;
  private ByteString payload_;
  /**
   * Bit layout: 0x1 timestamp, 0x2 retryCount, 0x4 lastActiveTime, 0x8 endTime, 0x10 payload.
   */
  private int presenceBits;
  private int retryCount_;
  private long timestamp_;
  
  static
  {
    defaultInstance.timestamp_ = 0L;
    defaultInstance.retryCount_ = 0;
    defaultInstance.lastActiveTime_ = 0L;
    defaultInstance.endTime_ = 0L;
    // The payload defaults to the empty ByteString rather than null, so getPayload on the default
    // instance returns a usable value.
    defaultInstance.payload_ = ByteString.EMPTY;
  }

  private DeviceStatus() {}
  
  private DeviceStatus(DeviceStatusBuilder builder)
  {
    super(builder);
  }
  
  DeviceStatus(DeviceStatusBuilder builder, byte unused)
  {
    this(builder);
  }
  
	public static DeviceStatusBuilder newBuilder(DeviceStatus prototype)
  {
    return new DeviceStatusBuilder().mergeFromMessage(prototype);
  }
  
  public static DeviceStatus getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static DeviceStatusBuilder newBuilder()
  {
    return new DeviceStatusBuilder();
  }
  
  public final boolean hasTimestamp()
  {
    return (presenceBits & 0x1) == 1;
  }
  
  public final long getTimestamp()
  {
    return timestamp_;
  }
  
  public final boolean hasRetryCount()
  {
    return (presenceBits & 0x2) == 2;
  }
  
  public final int getRetryCount()
  {
    return retryCount_;
  }
  
  public final boolean hasLastActiveTime()
  {
    return (presenceBits & 0x4) == 4;
  }
  
  public final long getLastActiveTime()
  {
    return lastActiveTime_;
  }
  
  @Override
  public final int getSerializedSize() {
    // Example: timestamp 1 and a 3-byte payload give (1 + 1) + (1 + 1 + 3) = 7. That is the tag
    // and varint for field 1, then the tag, length prefix and data for field 5.
    int size = memoizedSerializedSize;
    if (size != -1) return size;
    size = 0;
    
    if ((presenceBits & 0x1) == 1) {
    	size += CodedOutputStream.computeInt64Size(1, timestamp_);
    }
    if ((presenceBits & 0x2) == 2) {
    	// A negative retryCount costs 11 bytes, because int32 varints are sign-extended to 10
    	// bytes.
    	size += CodedOutputStream.computeInt32Size(2, retryCount_);
    }
    if ((presenceBits & 0x4) == 4) {
    	size += CodedOutputStream.computeInt64Size(3, lastActiveTime_);
    }
    if ((presenceBits & 0x8) == 8) {
      size += CodedOutputStream.computeInt64Size(4, endTime_);
    }
    if ((presenceBits & 0x10) == 16) {
    	size += CodedOutputStream.computeBytesSize(5, payload_);
    }
    
    memoizedSerializedSize = size;
    return size;
  }

  
  public final boolean hasEndTime()
  {
    return (presenceBits & 0x8) == 8;
  }
  
  public final long getEndTime()
  {
    return endTime_;
  }
  
  public final boolean hasPayload()
  {
    return (presenceBits & 0x10) == 16;
  }
  
  public final ByteString getPayload()
  {
    return payload_;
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
    // Fills the size cache before any bytes are written.
    getSerializedSize();
    if ((presenceBits & 0x1) == 1) {
    	output.writeInt64(1, timestamp_);
    }
    if ((presenceBits & 0x2) == 2) {
      output.writeInt32(2, retryCount_);
    }
    if ((presenceBits & 0x4) == 4) {
      output.writeInt64(3, lastActiveTime_);
    }
    if ((presenceBits & 0x8) == 8) {
      output.writeInt64(4, endTime_);
    }
    if ((presenceBits & 0x10) == 16) {
      output.writeBytes(5, payload_);
    }
  }
  
  public static final class DeviceStatusBuilder
  extends GeneratedMessageLite.Builder
{
  private int bitField;
  private long endTime_;
  private long lastActiveTime_;
  /**
   * Starts as empty rather than null, so building without a payload still yields a non-null value.
   */
  private ByteString payload_ = ByteString.EMPTY;
  private int retryCount_;
  private long timestamp_;
  
  private DeviceStatusBuilder() {}
  
	private DeviceStatusBuilder cloneBuilder() {
		// Copies the builder by building a message and merging it into a new builder, giving the
		// same values and bits.
		return new DeviceStatusBuilder().mergeFromMessage(buildMessage());
	}
  
  @Override
  public final MessageLite buildPartial()
  {
    // buildMessage here performs no initialization check, so partial and full builds produce the
    // same result.
    return buildMessage();
  }
  
  @Override
  public final Object clone()
    throws CloneNotSupportedException
  {
    return cloneBuilder();
  }
  
  @Override
  public final AbstractMessageLite.Builder mergeFrom(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
    return mergeFromStream(stream, extensionRegistry);
  }
  
  private DeviceStatusBuilder mergeFromStream(CodedInputStream stream, ExtensionRegistryLite extensionRegistry)
    throws IOException
  {
      while (true)
      {
        // Tags are (field << 3) | wire type: 8, 16, 24 and 32 are varint fields 1 to 4, and 42 is
        // the length-delimited field 5, read whole by readBytes. A later occurrence replaces an
        // earlier value. Tag 0 ends input; unknown tags go to parseUnknownField, and parsing stops
        // if that returns false.
        int tag = stream.readTag();
        switch (tag)
        {
        case 0: 
          return this;
        case 8: 
          this.bitField |= 0x1;
          this.timestamp_ = stream.readInt64();
          break;
        case 16: 
          this.bitField |= 0x2;
          this.retryCount_ = stream.readInt32();
          break;
        case 24: 
          this.bitField |= 0x4;
          this.lastActiveTime_ = stream.readInt64();
          break;
        case 32: 
          this.bitField |= 0x8;
          this.endTime_ = stream.readInt64();
          break;
        case 42: 
          this.bitField |= 0x10;
          this.payload_ = stream.readBytes();
          break;
        default: 
          if (!parseUnknownField(stream, extensionRegistry, tag)) {
            return this;
          }
          break;
        }
      }
  }
  
  public final DeviceStatusBuilder mergeFromMessage(DeviceStatus other)
  {
    // Present fields of other overwrite this builder's values and absent ones are untouched, so
    // merging the default instance would change nothing and is skipped.
    if (other == DeviceStatus.getDefaultInstance()) {
      return this;
    }
    if (other.hasTimestamp()) {
      long timestamp = other.getTimestamp();
      this.bitField |= 0x1;
      this.timestamp_ = timestamp;
    }
    if (other.hasRetryCount()) {
      int retryCount = other.getRetryCount();
      this.bitField |= 0x2;
      this.retryCount_ = retryCount;
    }
    if (other.hasLastActiveTime()) {
      long lastActiveTime = other.getLastActiveTime();
      this.bitField |= 0x4;
      this.lastActiveTime_ = lastActiveTime;
    }
    if (other.hasEndTime()) {
      long endTime = other.getEndTime();
      this.bitField |= 0x8;
      this.endTime_ = endTime;
    }
    if (other.hasPayload()) {
      ByteString payload = other.getPayload();
      // A present payload must be non-null. A null throws before bit 0x10 is set, but fields
      // merged above it stay applied.
      if (payload == null) {
        throw new NullPointerException();
      }
      this.bitField |= 0x10;
      this.payload_ = payload;
    }
    return this;
  }
  
  public final DeviceStatus buildMessage()
  {
    // Copies every value regardless of its bit; only the presence mask assembled below decides
    // which fields count as set.
    DeviceStatus message = new DeviceStatus(this, (byte)0);
    int i = this.bitField;
    int from_bitField = 0;
    if ((i & 0x1) == 1) {
    	from_bitField |= 0x1;
    }
    message.timestamp_ = this.timestamp_;
    if ((i & 0x2) == 2) {
    	from_bitField |= 0x2;
    }
    message.retryCount_ = this.retryCount_;
    if ((i & 0x4) == 4) {
    	from_bitField |= 0x4;
    }
    message.lastActiveTime_ = this.lastActiveTime_;
    if ((i & 0x8) == 8) {
    	from_bitField |= 0x8;
    }
    message.endTime_ = this.endTime_;
    if ((i & 0x10) == 16) {
    	from_bitField |= 0x10;
    }
    message.payload_ = this.payload_;
    // Presence is assigned last, once every value has been copied.
    message.presenceBits = from_bitField;
    return message;
  }
}
}
