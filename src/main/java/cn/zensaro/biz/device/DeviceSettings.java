/*
 * Holds three optional byte-string fields and an optional nested EncryptedPayload as a lite
 * protocol buffer message, as fields 1 to 4, each tracked by a presence bit. BytesBundleBuilder
 * gathers values from setters, from another instance in mergeFromMessage, or from the wire in
 * mergeFromStream. buildInternal copies these values into a new instance with matching
 * presenceBits. Only present fields are sized and written, in field-number order. When the nested
 * message arrives more than once, on the wire or through a merge into an already set non-default
 * value, it is combined with the earlier value instead of replacing it.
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

public final class DeviceSettings extends GeneratedMessageLite
{
  private static final DeviceSettings DEFAULT_INSTANCE = new DeviceSettings();
  private EncryptedPayload nested;
  /**
   * Bits 0x1, 0x2, 0x4 and 0x8 mark first, second, third and nested as present.
   */
  private int presenceBits;
  private ByteString first = null;
  private ByteString second = null;
  private ByteString third = null;
  private int memoizedIsInitialized = -1;
  private int memoizedSize = -1;

  /**
   * In the default instance, unset byte fields read as ByteString.EMPTY and nested reads as the
   * EncryptedPayload default, never null, while presenceBits stays zero.
   */
  static
  {
    DEFAULT_INSTANCE.first = ByteString.EMPTY;
    DEFAULT_INSTANCE.second = ByteString.EMPTY;
    DEFAULT_INSTANCE.third = ByteString.EMPTY;
    DEFAULT_INSTANCE.nested = EncryptedPayload.getDefaultInstance();
  }

  private DeviceSettings()
  {
  }

  private DeviceSettings(BytesBundleBuilder builder)
  {
    super(builder);
  }

  public static BytesBundleBuilder newBuilder(DeviceSettings prototype)
  {
    return new BytesBundleBuilder().mergeFromMessage(prototype);
  }

  public static DeviceSettings getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  public static BytesBundleBuilder newBuilder()
  {
    return new BytesBundleBuilder();
  }

  public final boolean hasFirst()
  {
    return (this.presenceBits & 0x1) == 0x1;
  }

  public final ByteString getFirst()
  {
    return this.first;
  }

  public final boolean hasSecond()
  {
    return (this.presenceBits & 0x2) == 0x2;
  }

  public final ByteString getSecond()
  {
    return this.second;
  }

  public final boolean hasThird()
  {
    return (this.presenceBits & 0x4) == 0x4;
  }

  public final ByteString getThird()
  {
    return this.third;
  }

  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSize;
    if (size != -1)
      return size;

    size = 0;
    // computeBytesSize adds the tag, a varint length and the bytes themselves: a 200-byte value
    // costs 1 + 2 + 200 = 203 bytes, and a present empty value still costs 2.
    if ((this.presenceBits & 0x1) == 0x1)
      size += CodedOutputStream.computeBytesSize(1, this.first);

    if ((this.presenceBits & 0x2) == 0x2)
      size += CodedOutputStream.computeBytesSize(2, this.second);

    if ((this.presenceBits & 0x4) == 0x4)
      size += CodedOutputStream.computeBytesSize(3, this.third);

    // The nested size is the tag plus a length prefix plus the nested message's own serialized
    // size.
    if ((this.presenceBits & 0x8) == 0x8)
      size += CodedOutputStream.computeMessageSize(4, this.nested);
    this.memoizedSize = size;
    return size;
  }

  public final boolean hasNested()
  {
    return (this.presenceBits & 0x8) == 0x8;
  }

  public final EncryptedPayload getNested()
  {
    return this.nested;
  }

  public final boolean isInitialized()
  {
    int initialized = this.memoizedIsInitialized;
    if (initialized != -1) {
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
    if ((this.presenceBits & 0x1) == 0x1)
      output.writeBytes(1, this.first);

    if ((this.presenceBits & 0x2) == 0x2)
      output.writeBytes(2, this.second);

    if ((this.presenceBits & 0x4) == 0x4)
      output.writeBytes(3, this.third);

    if ((this.presenceBits & 0x8) == 0x8)
      output.writeMessage(4, this.nested);
  }

  public static final class BytesBundleBuilder extends GeneratedMessageLite.Builder
  {
    private EncryptedPayload nested;
    private ByteString first = null;
    private int bitField;
    private ByteString second = null;
    private ByteString third = null;

    /**
     * Starting from empty values means a built instance never holds null in a field that was never
     * set.
     */
    private BytesBundleBuilder()
    {
      this.first = ByteString.EMPTY;
      this.second = ByteString.EMPTY;
      this.third = ByteString.EMPTY;
      this.nested = EncryptedPayload.getDefaultInstance();
    }

    private BytesBundleBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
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
        // 10, 18 and 26 are fields 1 to 3 with wire type 2 (1*8+2, 2*8+2, 3*8+2); a repeated tag
        // overwrites the earlier bytes.
        case 10:
          this.bitField |= 1;
          this.first = input.readBytes();
          break;
        case 18:
          this.bitField |= 2;
          this.second = input.readBytes();
          break;
        case 26:
          this.bitField |= 4;
          this.third = input.readBytes();
          break;
        case 34:
        {
          // Tag 34 is field 4 as a length-delimited message (4*8+2). The fresh builder is seeded
          // with the nested value already read, so a second occurrence merges into the first
          // rather than replacing it.
          EncryptedPayload.EncryptedPayloadBuilder nestedBuilder = EncryptedPayload.newBuilder();
          if ((this.bitField & 0x8) == 0x8)
            nestedBuilder.mergeMessage(this.nested);
          input.readMessage(nestedBuilder, extensionRegistry);
          setNested(nestedBuilder.buildUnchecked());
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
     * set are carried over.
     */
    private BytesBundleBuilder cloneBuilder()
    {
       BytesBundleBuilder copy = new BytesBundleBuilder();
       DeviceSettings current = buildInternal();
      return copy.mergeFromMessage(current);
    }

    public final BytesBundleBuilder mergeFromMessage(DeviceSettings other)
    {
      // Identity shortcut: the default instance has no presence bits, so merging it would change
      // nothing. A null argument fails at the first has call.
      if (DeviceSettings.getDefaultInstance() == other)
         return this;

      if (other.hasFirst())
        setFirst(other.getFirst());

      if (other.hasSecond())
      {
        // The null rule of setFirst is repeated inline for second and third, so a field that is
        // present never holds null.
        ByteString value = other.getSecond();
        if (value == null)
          throw new NullPointerException();

        this.bitField |= 2;
        this.second = value;
      }

      if (other.hasThird())
      {
        ByteString value = other.getThird();
        if (value == null)
          throw new NullPointerException();

        this.bitField |= 4;
        this.third = value;
      }

      if (other.hasNested())
      {
        // If this builder's nested value is unset or still the EncryptedPayload default, the
        // incoming value replaces it outright.
        EncryptedPayload value = other.getNested();

        // An already set nested message is merged rather than replaced.
        if ((this.bitField & 0x8) == 0x8 && this.nested != EncryptedPayload.getDefaultInstance())
          value = EncryptedPayload.newBuilder(this.nested).mergeMessage(value).buildUnchecked();

        this.nested = value;
        this.bitField |= 0x8;
      }

      return this;
    }

    /**
     * Replaces any earlier nested value outright; mergeFromStream calls this only after doing its
     * own merge.
     */
    public final BytesBundleBuilder setNested(EncryptedPayload value)
    {
      if (value == null)
        throw new NullPointerException();
      this.nested = value;
      this.bitField |= 0x8;
      return this;
    }

    public final BytesBundleBuilder setFirst(ByteString value)
    {
      if (value == null)
        throw new NullPointerException();
      this.bitField |= 1;
      this.first = value;
      return this;
    }

    public final DeviceSettings build()
    {
       DeviceSettings result = buildInternal();
      // isInitialized always returns true here, so build returns the same result as buildInternal.
      if (!result.isInitialized())
        throw newUninitializedMessageException(result);
      return result;
    }

    public final DeviceSettings buildInternal()
    {
       // Values are copied regardless of their bits; an unset byte field carries the builder's
       // ByteString.EMPTY but is reported absent through presenceBits.
       DeviceSettings result = new DeviceSettings(this);
      int builderBits = this.bitField;
      int presentBits = 0;
      if ((builderBits & 0x1) == 0x1)
        presentBits = 0x1;
       result.first = this.first;

      if ((builderBits & 0x2) == 0x2)
        presentBits |= 2;
       result.second = this.second;

      if ((builderBits & 0x4) == 0x4)
        presentBits |= 4;
       result.third = this.third;

      if ((builderBits & 0x8) == 0x8)
        presentBits |= 8;
       result.nested = this.nested;
       result.presenceBits = presentBits;
      return result;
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
