/*
 * Holds two optional unsigned 64-bit values as a lite protocol buffer message, as fields 1 and 2,
 * each with its own presence bit. CounterPairBuilder gathers values from setStartValue, from
 * another instance in mergeFromMessage, or from the wire in mergeFromStream. buildInternal then
 * copies the values into a new instance and turns the builder's bits into presenceBits.
 * getSerializedSize counts, and writeTo writes, only fields whose bit is set, so an unset field
 * and a field set to 0 differ on the wire.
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

public  final class CounterPair extends GeneratedMessageLite
{
  private static final CounterPair DEFAULT_INSTANCE = new CounterPair();
  /**
   * Bit 0x1 marks startValue as present and 0x2 marks endValue; only buildInternal assigns these
   * bits.
   */
  private int presenceBits;
  private long startValue = 0L;
  private long endValue = 0L;
  /**
   * Both caches use -1 to mean not yet computed; the cached values stay correct only because
   * fields are not changed after buildInternal returns the instance.
   */
  private int memoizedIsInitialized = -1;
  private int memoizedSize = -1;

  /**
   * presenceBits stays zero here, so the default instance reports neither field as present even
   * though both read as 0.
   */
  static
  {
    DEFAULT_INSTANCE.startValue = 0L;
    DEFAULT_INSTANCE.endValue = 0L;
  }

  private CounterPair()
  {
  }

  private CounterPair(CounterPairBuilder builder)
  {
    super(builder);
  }

  /**
   * Only fields present in prototype are copied; passing the default instance yields an empty
   * builder.
   */
  public static CounterPairBuilder newBuilder(CounterPair prototype)
  {
    return new CounterPairBuilder().mergeFromMessage(prototype);
  }

  public static CounterPair getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }

  public static CounterPairBuilder newBuilder()
  {
    return new CounterPairBuilder();
  }

  public final boolean hasStartValue()
  {
     int i = 0x1;
    return (this.presenceBits & i) == i;
  }

  public final long getStartValue()
  {
    return this.startValue;
  }

  public final boolean hasEndValue()
  {
     int i = 0x2;
    return (this.presenceBits & i) == i;
  }

  public final long getEndValue()
  {
    return this.endValue;
  }

  @Override
  public final int getSerializedSize()
  {
     int i = this.memoizedSize;
    if (i != -1)
      return i;

    i = 0;
    // Each present field costs one tag byte plus its varint: a startValue of 300 needs two varint
    // bytes, so 3 in total, and a present 0 still costs 2.
    if ((this.presenceBits & 0x1) == 0x1)
      i += CodedOutputStream.computeUInt64Size(1, this.startValue);

    if ((this.presenceBits & 0x2) == 0x2)
      i += CodedOutputStream.computeUInt64Size(2, this.endValue);
    this.memoizedSize = i;
    return i;
  }

  public final boolean isInitialized()
  {
     int i = this.memoizedIsInitialized;
    if (i != -1)
    {
      return i == 1;
    }
    // No field is required, so the first call records 1 and every call returns true.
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
    // Fills the size cache before writing; the returned value is not used here.
    getSerializedSize();
    if ((this.presenceBits & 0x1) == 0x1)
      output.writeUInt64(1, this.startValue);

    if ((this.presenceBits & 0x2) == 0x2)
      output.writeUInt64(2, this.endValue);
  }

  public static  final class CounterPairBuilder extends GeneratedMessageLite.Builder
  {
    private long startValue = 0L;
    /**
     * Bit 0x1 is set once startValue is assigned and 0x2 once endValue is assigned; buildInternal
     * copies these bits into the message.
     */
    private int bitField;
    private long endValue = 0L;

    private CounterPairBuilder()
    {
    }

    private CounterPairBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      while (true)
      {
        // A tag is field number times 8 plus the wire type, so 8 is field 1 as a varint and 16 is
        // field 2 as a varint; a repeated field keeps its last value.
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          // Tag 0 marks the end of the input.
          return this;
        case 8:
          this.bitField |= 1;
          this.startValue = input.readUInt64();
          break;
        case 16:
          this.bitField |= 2;
          this.endValue = input.readUInt64();
          break;
        default:
          // The base class skips any other tag; a false result ends this message, and the builder
          // keeps the values read so far.
          if (!parseUnknownField(input, extensionRegistry, tag))
            return this;
          break;
        }
      }
    }

    /**
     * Snapshots the current state and merges it into a fresh builder, so only fields whose bit is
     * set carry over; the snapshot is a new instance, never the default one, so the merge always
     * runs.
     */
    private CounterPairBuilder cloneBuilder()
    {
       CounterPairBuilder copy = new CounterPairBuilder();
       CounterPair current = buildInternal();
      return copy.mergeFromMessage(current);
    }

    public final CounterPairBuilder setStartValue(long value)
    {
      this.bitField |= 1;
      this.startValue = value;
      return this;
    }

    public final CounterPairBuilder mergeFromMessage(CounterPair other)
    {
      // Identity shortcut: the default instance has no presence bits, so merging it would change
      // nothing. A null argument fails with NullPointerException at the first has call.
      if (CounterPair.getDefaultInstance() == other)
         return this;

      if (other.hasStartValue())
        setStartValue(other.getStartValue());

      if (other.hasEndValue())
      {
         long value = other.getEndValue();
        this.bitField |= 2;
        this.endValue = value;
      }
      return this;
    }

    public final CounterPair build()
    {
       CounterPair result = buildInternal();
      // isInitialized always returns true for this type, so build never throws here.
      boolean bool = result.isInitialized();
      if (!bool)
        throw newUninitializedMessageException(result);
      return result;
    }

    public final CounterPair buildInternal()
    {
       // Values are copied whether or not their bit is set; only presenceBits decides what counts
       // as present, so an unset field carries the builder's 0.
       CounterPair result = new CounterPair(this);
       int i = this.bitField;
       int k = 0;
      if ((i & 0x1) == 0x1)
        k = 1;
       result.startValue = this.startValue;

      if ((i & 0x2) == 0x2)
        k |= 2;
       result.endValue = this.endValue;
       result.presenceBits = k;
      return result;
    }

    @Override
    public final Object clone()
      throws CloneNotSupportedException
    {
       CounterPairBuilder copy = cloneBuilder();
      return copy;
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
       CounterPairBuilder merged = mergeFromStream(input, extensionRegistry);
      return merged;
    }

    @Override
    public final MessageLite buildPartial()
    {
       CounterPair result = buildInternal();
      return result;
    }
  }
}
