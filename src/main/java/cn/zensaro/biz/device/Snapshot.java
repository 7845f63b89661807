/*
 * Holds five optional fields as a lite protocol buffer message: a signed 64-bit timestamp and
 * offset, an unsigned 64-bit size, and two nested messages, a DeviceSettings header and
 * DeviceFlags metadata. SnapshotBuilder fills these from setters, from another Snapshot in
 * mergeFromMessage, or from the wire in mergeFromStream. buildInternal copies the values into a
 * new instance and turns the builder's bits into presenceBits. Nested fields are merged with a
 * value already held, both when parsing and when merging, while scalar fields take the latest
 * value. Only present fields are sized and written, in field-number order.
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

public final class Snapshot extends GeneratedMessageLite
{
  private static final Snapshot DEFAULT_INSTANCE = new Snapshot();
  /**
   * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark timestamp, header, offset, size and metadata as present,
   * in field order.
   */
  private int presenceBits;
  private long timestamp;
  private DeviceSettings header;
  private long offset;
  private long size;
  private DeviceFlags metadata;
  private int memoizedIsInitialized = -1;
  private int memoizedSize = -1;

  /**
   * presenceBits stays zero here, and the nested defaults are the other types' default instances,
   * so getHeader and getMetadata do not return null on the default instance.
   */
  static
  {
    DEFAULT_INSTANCE.timestamp = 0L;
    DEFAULT_INSTANCE.header = DeviceSettings.getDefaultInstance();
    DEFAULT_INSTANCE.offset = 0L;
    DEFAULT_INSTANCE.size = 0L;
    DEFAULT_INSTANCE.metadata = DeviceFlags.getDefaultInstance();
  }

  private Snapshot() {
  }

  private Snapshot(SnapshotBuilder builder)
  {
    super(builder);
  }

  public static SnapshotBuilder newBuilder(Snapshot prototype)
  {
    return new SnapshotBuilder().mergeFromMessage(prototype);
  }

  public static Snapshot getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  public static SnapshotBuilder newBuilder()
  {
    return new SnapshotBuilder();
  }

  public final boolean hasTimestamp()
  {
    int i = 1;
    return (this.presenceBits & i) == i;
  }

  public final long getTimestamp()
  {
    return this.timestamp;
  }

  public final boolean hasHeader()
  {
     int i = 2;
    return (this.presenceBits & i) == i;
  }

  public final DeviceSettings getHeader()
  {
    return this.header;
  }

  public final boolean hasOffset()
  {
    int i = 0x4;
    return (this.presenceBits & i) == i;
  }

  public final long getOffset()
  {
    return this.offset;
  }

  @Override
  public final int getSerializedSize()
  {
     int i = this.memoizedSize;
    if (i != -1)
      return i;

    i = 0;
    // Signed int64 encodes negative values as ten-byte varints, so a timestamp of -1 costs 11
    // bytes with its tag, while a size of 1 encoded as uint64 costs 2.
    if ((this.presenceBits & 0x1) == 0x1)
      i += CodedOutputStream.computeInt64Size(1, this.timestamp);

    // A nested size is the tag plus a length prefix plus the nested message's own serialized size.
    if ((this.presenceBits & 0x2) == 0x2)
      i += CodedOutputStream.computeMessageSize(2, this.header);

    if ((this.presenceBits & 0x4) == 0x4)
      i += CodedOutputStream.computeInt64Size(3, this.offset);

    if ((this.presenceBits & 0x8) == 0x8)
      i += CodedOutputStream.computeUInt64Size(4, this.size);

    if ((this.presenceBits & 0x10) == 0x10)
      i += CodedOutputStream.computeMessageSize(5, this.metadata);
    this.memoizedSize = i;
    return i;
  }

  public final boolean hasSize()
  {
     int i = 0x8;
    return (this.presenceBits & i) == i;
  }

  public final long getSize()
  {
    return this.size;
  }

  public final boolean isInitialized()
  {
     int i = this.memoizedIsInitialized;
    if (i != -1)
    {
      return i == 1;
    }
    // No field is required, so the first call caches 1 and every call returns true.
    i = 1;
    this.memoizedIsInitialized = i;
    return true;
  }

  public final boolean hasMetadata()
  {
    int i = 0x10;
    return (this.presenceBits & i) == i;
  }

  public final DeviceFlags getMetadata()
  {
    return this.metadata;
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
    if ((this.presenceBits & 0x1) == 0x1)
      output.writeInt64(1, this.timestamp);

    if ((this.presenceBits & 0x2) == 0x2)
      output.writeMessage(2, this.header);

    if ((this.presenceBits & 0x4) == 0x4)
      output.writeInt64(3, this.offset);

    if ((this.presenceBits & 0x8) == 0x8)
      output.writeUInt64(4, this.size);

    if ((this.presenceBits & 0x10) == 0x10)
      output.writeMessage(5, this.metadata);
  }

  public static   final class SnapshotBuilder extends GeneratedMessageLite.Builder
  {
    private long timestamp;
    /**
     * Nested fields start as default instances, so a Snapshot built without setting them never
     * holds null.
     */
    private DeviceSettings header = DeviceSettings.getDefaultInstance();
    private long offset;
    private long size;

    private DeviceFlags metadata =DeviceFlags.getDefaultInstance();
    private int bitField;

    private SnapshotBuilder()
    {
    }

    private SnapshotBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      while (true)
      {
        // 8, 24 and 32 are fields 1, 3 and 4 as varints; 18 and 42 are fields 2 and 5 as
        // length-delimited messages (2*8+2, 5*8+2). A repeated scalar keeps its last value.
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          // Tag 0 marks the end of the input.
          return this;
        case 8:
          this.bitField |= 1;
          this.timestamp = input.readInt64();
          break;
        case 18:
        {
          // Seeds a fresh DeviceSettings builder with the header already read, so repeated
          // occurrences merge; setHeader then stores the combined result outright.
          DeviceSettings.BytesBundleBuilder headerBuilder = DeviceSettings.newBuilder();
          if ((this.bitField & 0x2) == 0x2)
            headerBuilder.mergeFromMessage(this.header);
          input.readMessage(headerBuilder, extensionRegistry);
          setHeader(headerBuilder.buildInternal());
          break;
        }
        case 24:
          this.bitField |= 4;
          this.offset = input.readInt64();
          break;
        case 32:
          this.bitField |= 8;
          this.size = input.readUInt64();
          break;
        case 42:
        {
          // Metadata uses the same seed-and-merge pattern through the DeviceFlags builder, so a
          // second field-5 occurrence combines with the first.
          DeviceFlags.DeviceFlagsBuilder metadataBuilder = DeviceFlags.newBuilder();
          if ((this.bitField & 0x10) == 0x10)
            metadataBuilder.mergeFromMessage(this.metadata);
          input.readMessage(metadataBuilder, extensionRegistry);
          setMetadata(metadataBuilder.buildUnchecked());
          break;
        }
        default:
          // The base class skips any other tag; a false result ends this message, and the builder
          // keeps the fields read so far.
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        }
      }
    }

    /**
     * Snapshots the current state and merges it into a fresh builder, so only fields whose bit is
     * set carry over.
     */
    private SnapshotBuilder cloneBuilder()
    {
       SnapshotBuilder copy = new SnapshotBuilder();
       Snapshot current = buildInternal();
      return copy.mergeFromMessage(current);
    }

    public final SnapshotBuilder setTimestamp(long value)
    {
      this.bitField |= 1;
      this.timestamp = value;
      return this;
    }

    /**
     * The setters replace values without merging and reject null; merging happens only in
     * mergeFromStream and mergeFromMessage.
     */
    public final SnapshotBuilder setMetadata(DeviceFlags value)
    {
      if (value == null)
        throw new NullPointerException();

      this.metadata = value;
      this.bitField |= 0x10;
      return this;
    }

    public final SnapshotBuilder setHeader(DeviceSettings value)
    {
      if (value == null)
        throw new NullPointerException();

      this.header = value;
      this.bitField |= 2;
      return this;
    }

    public final SnapshotBuilder mergeFromMessage(Snapshot other)
    {
      // Identity shortcut: the default instance has no presence bits, so merging it would change
      // nothing. A null argument fails at the first has call.
      if (Snapshot.getDefaultInstance() == other)
         return this;

      // Scalar fields present in other overwrite this builder's values, while absent ones leave
      // them unchanged.
      if (other.hasTimestamp())
        setTimestamp(other.getTimestamp());

      if (other.hasHeader())
      {
         DeviceSettings value = other.getHeader();

        // An already set header is merged rather than replaced.
        if ((this.bitField & 0x2) == 0x2 && this.header != DeviceSettings.getDefaultInstance())
          value = DeviceSettings.newBuilder(this.header).mergeFromMessage(value).buildInternal();
        // If this builder's header was unset or still the default instance, the incoming header
        // replaces it outright.
        this.header = value;
        this.bitField |= 2;
      }

      if (other.hasOffset())
      {
         long value = other.getOffset();
        this.bitField |= 4;
        this.offset = value;
      }

      if (other.hasSize())
      {
         long value = other.getSize();
        this.bitField |= 8;
        this.size = value;
      }

      if (other.hasMetadata())
      {
         DeviceFlags value = other.getMetadata();

        // Already set metadata is merged rather than replaced.
        if ((this.bitField & 0x10) == 0x10 && this.metadata != DeviceFlags.getDefaultInstance())
          value = DeviceFlags.newBuilder(this.metadata).mergeFromMessage(value).buildUnchecked();
        // If this builder's metadata was unset or still the default, the incoming value replaces
        // it outright.
        this.metadata = value;
        this.bitField |= 0x10;
      }
      return this;
    }

    public final Snapshot build()
    {
       Snapshot result = buildInternal();
      // isInitialized always returns true here, so build never throws.
      boolean bool = result.isInitialized();
      if (!bool)
        throw newUninitializedMessageException(result);
      return result;
    }

    public final Snapshot buildInternal()
    {
       // Values are copied regardless of their bits, and only presenceBits marks what is present.
       // For example, builder bits 0x1|0x8 = 9 give presenceBits 9, so only timestamp and size are
       // written, while header still holds the default instance.
       Snapshot result = new Snapshot(this);
       int i = this.bitField;
       int k = 0;
      if ((i & 0x1) == 0x1)
        k = 1;
       result.timestamp = this.timestamp;

      if ((i & 0x2) == 0x2)
        k |= 2;
       result.header = this.header;

      if ((i & 0x4) == 0x4)
        k |= 4;
       result.offset = this.offset;

      if ((i & 0x8) == 0x8)
        k |= 8;
       result.size = this.size;

      if ((i & 0x10) == 0x10)
        k |= 16;
       result.metadata = this.metadata;
       result.presenceBits = k;
      return result;
    }

    @Override
    public final Object clone()
      throws CloneNotSupportedException
    {
       SnapshotBuilder copy = cloneBuilder();
      return copy;
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
       SnapshotBuilder merged = mergeFromStream(input, extensionRegistry);
      return merged;
    }

    @Override
    public final MessageLite buildPartial()
    {
       Snapshot result = buildInternal();
      return result;
    }
  }
}
