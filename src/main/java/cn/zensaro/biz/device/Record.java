package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Message with an optional sequence (uint64, 1), flags (int32, 2) and a nested Envelope detail
 * (3).
 */
public final class Record
  extends GeneratedMessageLite
{
  private static final Record defaultInstance;
  private int bitField0;
  private long sequence;
  private int flags;
  /**
   * An unset detail holds Envelope's default instance, not null.
   */
  private Envelope detail;
  private int memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  
  private Record() {}
  
  private Record(RecordBuilder builder)
  {
    super(builder);
  }
  
  public static RecordBuilder newBuilderFrom(Record record)
  {
    return new RecordBuilder().mergeFrom(record);
  }
  
  public static Record getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static RecordBuilder newBuilder()
  {
    return new RecordBuilder();
  }
  
  public final boolean hasSequence()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final long getSequence()
  {
    return this.sequence;
  }
  
  public final boolean hasFlags()
  {
    return (this.bitField0 & 0x2) == 2;
  }
  
  public final int getFlags()
  {
    return this.flags;
  }
  
  public final boolean hasDetail()
  {
    return (this.bitField0 & 0x4) == 4;
  }
  
  public final Envelope getDetail()
  {
    return this.detail;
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
      // sequence = 1 costs 1 + 1 = 2 bytes; a value above Long.MAX_VALUE as stored costs 1 + 10.
      size2 += CodedOutputStream.computeUInt64Size(1, this.sequence);
    }
    if ((this.bitField0 & 0x2) == 2) {
      // A negative flags value is sign-extended: flags = -1 costs 11 bytes.
      size2 += CodedOutputStream.computeInt32Size(2, this.flags);
    }
    if ((this.bitField0 & 0x4) == 4) {
      // Cost is tag, length prefix and the Envelope's own size.
      size2 += CodedOutputStream.computeMessageSize(3, this.detail);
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
      output.writeUInt64(1, this.sequence);
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.writeInt32(2, this.flags);
    }
    if ((this.bitField0 & 0x4) == 4) {
      output.writeMessage(3, this.detail);
    }
  }
  
  static
  {
    defaultInstance = new Record();
    defaultInstance.sequence = 0L;
    defaultInstance.flags = 0;
    defaultInstance.detail = Envelope.getDefaultInstance();
  }
  
  public static final class RecordBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private long sequence;
    private int flags;
    private Envelope detail = Envelope.getDefaultInstance();
    
    private RecordBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private RecordBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)throws IOException
    {
      int c;
      while (true)
      {
        c = inputStream.readTag();
        if (c == 0) {
          return this;
        } else if (c == 8) {
          this.bitField0 |= 0x1;
          this.sequence = inputStream.readUInt64();
        } else if (c == 16) {
          this.bitField0 |= 0x2;
          this.flags = inputStream.readInt32();
        } else if (c == 26) {
          Envelope.EnvelopeBuilder envelopeBuilder = Envelope.newBuilder();
          
          boolean has = false;
          if ((this.bitField0 & 0x4) == 4) {
            has = true;
          }
          if (has) {
            envelopeBuilder.mergeFrom(this.detail);
          }
          inputStream.readMessage(envelopeBuilder, extensionRegistry);
          // Envelope.build does no initialization check; it only assembles the result.
          this.detail = envelopeBuilder.build();
          this.bitField0 |= 0x4;
        } else {
          if (!parseUnknownField(inputStream, extensionRegistry, c)) {
            return this;
          }
        }
      }
    }
    
    private RecordBuilder copyBuilder()
    {
      // The clone is a fresh builder merged from a snapshot of this one.
      return new RecordBuilder().mergeFrom(build());
    }
    
    public final RecordBuilder mergeFrom(Record record)
    {
      if (record == Record.getDefaultInstance()) {
        return this;
      }
      if (record.hasSequence())
      {
        long sequence = record.getSequence();
        this.bitField0 |= 0x1;
        this.sequence = sequence;
      }
      if (record.hasFlags())
      {
        int flags = record.getFlags();
        this.bitField0 |= 0x2;
        this.flags = flags;
      }
      if (record.hasDetail())
      {
        Envelope detail = record.getDetail();
        
        boolean has = false;
        if ((this.bitField0 & 0x4) == 4) {
          has = true;
        }
        // Merges only when a non-default detail already exists; otherwise the incoming Envelope is
        // taken by reference.
        if ((has) && (this.detail != Envelope.getDefaultInstance()))
        {
          Envelope.EnvelopeBuilder envelopeBuilder = Envelope.newBuilderFrom(this.detail);
          // The incoming items go after the existing ones, and the incoming value wins if it is
          // set.
          this.detail = envelopeBuilder.mergeFrom(detail).build();
        }
        else
        {
          this.detail = detail;
        }
        this.bitField0 |= 0x4;
      }
      return this;
    }
    
    public final Record build()
    {
      Record result = new Record(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      // Has-bits are copied one to one.
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.sequence = this.sequence;
      if ((from_bitField0_ & 0x2) == 2) {
        to_bitField0_ |= 0x2;
      }
      result.flags = this.flags;
      if ((from_bitField0_ & 0x4) == 4) {
        to_bitField0_ |= 0x4;
      }
      result.detail = this.detail;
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
