/*
 * A message with an optional uint64 total (field 1) and optional int32 start and end (fields 2 and
 * 3), whose presence is held in bits 0x1, 0x2 and 0x4 of bitField0. WindowBuilder fills them by
 * setters, by merging another Window2 or by parsing a stream. buildInternal copies values and bits
 * into a new message, and build adds an initialized check that always passes because nothing is
 * required. A field set in a merge source overwrites the builder's value, and unset ones leave it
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

public final class Window2
  extends GeneratedMessageLite
{
  private static final Window2 defaultInstance;
  private int bitField0;
  private long total;
  private int start;
  private int end;
  private int memoizedIsInitialized = -1;
  /**
   * -1 until getSerializedSize runs; after that it holds the cached byte count.
   */
  private int memoizedSerializedSize = -1;
  
  private Window2() {}
  
  private Window2(WindowBuilder builder)
  {
    super(builder);
  }
  
  public static WindowBuilder newBuilderFrom(Window2 window)
  {
    return new WindowBuilder().mergeFrom(window);
  }
  
  public static Window2 getDefaultInstance()
  {
    return defaultInstance;
  }
  
  public static WindowBuilder newBuilder()
  {
    return new WindowBuilder();
  }
  
  public final boolean hasTotal()
  {
    return (this.bitField0 & 0x1) == 1;
  }
  
  public final long getTotal()
  {
    return this.total;
  }
  
  public final boolean hasStart()
  {
    return (this.bitField0 & 0x2) == 2;
  }
  
  public final int getStart()
  {
    return this.start;
  }
  
  public final boolean hasEnd()
  {
    return (this.bitField0 & 0x4) == 4;
  }
  
  public final int getEnd()
  {
    return this.end;
  }
  
  @Override
  public final int getSerializedSize()
  {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    int size2 = 0;
    // Example: total 1000, start 0 (set) and end 5 give (1 + 2) + (1 + 1) + (1 + 1) = 7 bytes.
    // Start is written even though it is 0, because its bit is set.
    if ((this.bitField0 & 0x1) == 1) {
      size2 += CodedOutputStream.computeUInt64Size(1, this.total);
    }
    if ((this.bitField0 & 0x2) == 2) {
      // A negative start or end is sign-extended to 10 varint bytes, 11 with the tag.
      size2 += CodedOutputStream.computeInt32Size(2, this.start);
    }
    if ((this.bitField0 & 0x4) == 4) {
      size2 += CodedOutputStream.computeInt32Size(3, this.end);
    }
    this.memoizedSerializedSize = size2;
    return size2;
  }
  
  public final boolean isInitialized()
  {
    // Nothing is required: the first call caches 1, and every call returns true.
    int isInitialized = this.memoizedIsInitialized;
    if(  isInitialized != -1 ){
        if( isInitialized == 1 ){
            return true;
        }else {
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
    throws IOException{
    // Fills the size cache before the fields are written.
    getSerializedSize();
    if ((this.bitField0 & 0x1) == 1) {
      output.writeUInt64(1, this.total);
    }
    if ((this.bitField0 & 0x2) == 2) {
      output.writeInt32(2, this.start);
    }
    if ((this.bitField0 & 0x4) == 4) {
      output.writeInt32(3, this.end);
    }
  }
  
  static
  {
    // All zero with no bits set, so the default message encodes to zero bytes.
    defaultInstance = new Window2();
    defaultInstance.total = 0L;
    defaultInstance.start = 0;
    defaultInstance.end = 0;
  }
  
  public static final class WindowBuilder
    extends GeneratedMessageLite.Builder
  {
    private int bitField0;
    private long total;
    private int start;
    private int end;
    
    private WindowBuilder() {}
    
    // Reads fields until the end of input or a tag that cannot be handled
    private WindowBuilder mergeFromStream(CodedInputStream inputStream, ExtensionRegistryLite extensionRegistry)throws IOException{
      int c;
      while (true)
      {
        // Tags 8, 16 and 24 are fields 1 to 3 as varints, and 0 ends the input. A repeated field
        // overwrites the earlier value, and a false return from parseUnknownField stops parsing.
        c = inputStream.readTag();
          if ( c == 0) {
            return this;
          }else if( c == 8){
            this.bitField0 |= 1;
            this.total = inputStream.readUInt64();
            
          }else if( c ==16){
            this.bitField0 |= 2;
            this.start = inputStream.readInt32();
          }else if( c ==24){
            this.bitField0 |= 4;
            this.end = inputStream.readInt32();
          } else {
            if (!parseUnknownField(inputStream, extensionRegistry, c)) {
                return this;
            }
          }
        }
    }
    
    private WindowBuilder copyBuilder()
    {
      // Builds a snapshot and merges it into a fresh builder. clone uses it.
      return new WindowBuilder().mergeFrom(buildInternal());
    }
    
    public final WindowBuilder setEnd(int end)
    {
      // Each setter sets its bit even for 0, so an explicit zero is still written.
      this.bitField0 |= 0x4;
      this.end = end;
      return this;
    }
    
    public final WindowBuilder setStart(int start)
    {
      this.bitField0 |= 0x2;
      this.start = start;
      return this;
    }
    
    public final WindowBuilder setTotal(long total)
    {
      this.bitField0 |= 0x1;
      this.total = total;
      return this;
    }
    
    public final WindowBuilder mergeFrom(Window2 window)
    {
      // Merging the shared default is skipped by identity.
      if (window == Window2.getDefaultInstance()) {
        return this;
      }
      // Only fields set in the source overwrite. Example: a builder with start 2 merged with a
      // source having only end 9 gives start 2 and end 9.
      if (window.hasTotal()) {
        setTotal(window.getTotal());
      }
      if (window.hasStart()) {
        setStart(window.getStart());
      }
      if (window.hasEnd()) {
        setEnd(window.getEnd());
      }
      return this;
    }
    
    public final Window2 build()
    {
      Window2 result = buildInternal();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }
    
    public final Window2 buildInternal()
    {
      // Copies the three values and their bits into a new message. Later builder changes do not
      // affect it.
      Window2 result = new Window2(this);
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if ((from_bitField0_ & 0x1) == 1) {
        to_bitField0_ = 1;
      }
      result.total = this.total;
      if ((this.bitField0 & 0x2) == 2) {
        to_bitField0_ |= 0x2;
      }
      result.start = this.start;
      if ((this.bitField0 & 0x4) == 4) {
        to_bitField0_ |= 0x4;
      }
      result.end = this.end;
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
