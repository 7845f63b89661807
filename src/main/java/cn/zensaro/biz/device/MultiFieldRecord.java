/*
 * Carries five optional fields, a signed 64-bit value, a signed 32-bit value and three byte
 * strings, numbered 1 to 5, and converts them to and from the protocol buffer wire format. Each
 * field's presence is a separate bit in bitField0_ (1, 2, 4, 8 and 16 in field order), so a field
 * explicitly set to 0 or to empty bytes is still written. A Builder fills the fields through its
 * setters, through mergeFrom with another record, or by parsing a CodedInputStream, and
 * buildPartialMessage copies the values and presence bits into a new record. writeTo and
 * getSerializedSize visit only present fields in field-number order, and the size is cached once
 * computed.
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

public final class MultiFieldRecord extends GeneratedMessageLite {
  private MultiFieldRecord(Builder builder) {
    super(builder);
  }
  private MultiFieldRecord() {}

  private static final MultiFieldRecord defaultInstance;
  public static MultiFieldRecord getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Bit 1 marks longValue_, 2 bytesA_, 4 bytesB_, 8 intValue_ and 16 bytesC_; getters return the
   * stored value regardless of the bit.
   */
  private int bitField0_;
  // optional int64 longValue = 1;
  private long longValue_;
  /**
   * <code>optional int64 longValue = 1;</code>
   */
  public final boolean hasLongValue() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int64 longValue = 1;</code>
   */
  public final long getLongValue() {
    return longValue_;
  }

  // optional bytes bytesA = 2;
  private ByteString bytesA_;
  /**
   * <code>optional bytes bytesA = 2;</code>
   */
  public final boolean hasBytesA() {
    return ((bitField0_ & 0x00000002) == 0x00000002);
  }
  /**
   * <code>optional bytes bytesA = 2;</code>
   */
  public final ByteString getBytesA() {
    return bytesA_;
  }

  // optional bytes bytesB = 3;
  private ByteString bytesB_;
  /**
   * <code>optional bytes bytesB = 3;</code>
   */
  public final boolean hasBytesB() {
    return ((bitField0_ & 0x00000004) == 0x00000004);
  }
  /**
   * <code>optional bytes bytesB = 3;</code>
   */
  public final ByteString getBytesB() {
    return bytesB_;
  }

  // optional int32 intValue = 4;
  private int intValue_;
  /**
   * <code>optional int32 intValue = 4;</code>
   */
  public final boolean hasIntValue() {
    return ((bitField0_ & 0x00000008) == 0x00000008);
  }
  /**
   * <code>optional int32 intValue = 4;</code>
   */
  public final int getIntValue() {
    return intValue_;
  }

  // optional bytes bytesC = 5;
  private ByteString bytesC_;
  /**
   * <code>optional bytes bytesC = 5;</code>
   */
  public final boolean hasBytesC() {
    return ((bitField0_ & 0x00000010) == 0x00000010);
  }
  /**
   * <code>optional bytes bytesC = 5;</code>
   */
  public final ByteString getBytesC() {
    return bytesC_;
  }

  /**
   * Used only for the default instance; builders set every field of the records they build.
   */
  private void initFields() {
    longValue_ = 0L;
    bytesA_ = ByteString.EMPTY;
    bytesB_ = ByteString.EMPTY;
    intValue_ = 0;
    bytesC_ = ByteString.EMPTY;
  }
  /**
   * -1 means not checked, 1 means initialized; there are no required fields, so the first check
   * always stores 1 and returns true.
   */
  private int memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    int isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fills the size cache before output begins.
    getSerializedSize();
    // Fields are written in field-number order, each only when its presence bit is set.
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, longValue_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, bytesA_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, bytesB_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      output.writeInt32(4, intValue_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      output.writeBytes(5, bytesC_);
    }
  }

  /**
   * -1 means not computed; a built record's fields do not change afterwards, so the cached value
   * remains correct.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      size += CodedOutputStream
        .computeInt64Size(1, longValue_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, bytesA_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, bytesB_);
    }
    if (((bitField0_ & 0x00000008) == 0x00000008)) {
      // A negative int32 is sign-extended to 64 bits on the wire, so -1 costs 10 varint bytes plus
      // 1 tag byte, 11 in all, while 100 costs 2.
      size += CodedOutputStream
        .computeInt32Size(4, intValue_);
    }
    if (((bitField0_ & 0x00000010) == 0x00000010)) {
      // Example: longValue 1 (2 bytes), intValue 100 (2 bytes) and a 3-byte bytesC (tag, length
      // and data, 5 bytes) give a size of 9.
      size += CodedOutputStream
        .computeBytesSize(5, bytesC_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object writeReplace()
      throws ObjectStreamException {
    return super.writeReplace();
  }

  public static Builder newBuilder() { return Builder.create(); }
  public static Builder newBuilder(MultiFieldRecord prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends GeneratedMessageLite.Builder {
    private int bitField0_;
    private long longValue_;
    private int intValue_;
    private ByteString bytesA_;
    private ByteString bytesB_;
    private ByteString bytesC_;

    /**
     * Byte fields start as ByteString.EMPTY so that a record built without setting them never
     * holds null.
     */
    private Builder() {
      bytesA_ = ByteString.EMPTY;
      bytesB_ = ByteString.EMPTY;
      bytesC_ = ByteString.EMPTY;
    }

    static Builder create() {
      return new Builder();
    }

    private Builder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      while (true) {
        // Tags combine field number and wire type: 8 and 32 are fields 1 and 4 as varints; 18, 26
        // and 42 are fields 2, 3 and 5 length-delimited; 0 means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            bitField0_ |= 0x00000001;
            // A repeated occurrence of a field overwrites the earlier value, so the last one read
            // wins.
            longValue_ = input.readInt64();
            break;
          case 18:
            bitField0_ |= 0x00000002;
            bytesA_ = input.readBytes();
            break;
          case 26:
            bitField0_ |= 0x00000004;
            bytesB_ = input.readBytes();
            break;
          case 32:
            bitField0_ |= 0x00000008;
            // readInt32 reads the varint and keeps its low 32 bits, matching the sign extension
            // used when writing.
            intValue_ = input.readInt32();
            break;
          case 42:
            bitField0_ |= 0x00000010;
            bytesC_ = input.readBytes();
            break;
          default:
            // Unknown fields are skipped; a false result ends parsing with the fields read so far.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
        }
      }
    }

    private Builder cloneBuilder() {
      // Builds a record from the current state and merges it into a fresh builder, which copies
      // exactly the fields whose presence bits are set.
      return new Builder().mergeFrom(buildPartialMessage());
    }

    /**
     * <code>optional int32 intValue = 4;</code>
     */
    public final Builder setIntValue(int value) {
      bitField0_ |= 0x00000008;
      intValue_ = value;
      return this;
    }

    /**
     * <code>optional int64 longValue = 1;</code>
     */
    public final Builder setLongValue(long value) {
      bitField0_ |= 0x00000001;
      longValue_ = value;
      return this;
    }

    public final Builder mergeFrom(MultiFieldRecord other) {
      if (other == MultiFieldRecord.getDefaultInstance()) {
        return this;
      }
      // Each field present in the other record overwrites this builder's value; absent fields
      // leave this builder's values and bits unchanged.
      if (other.hasLongValue()) {
        setLongValue(other.getLongValue());
      }
      if (other.hasBytesA()) {
        setBytesA(other.getBytesA());
      }
      if (other.hasBytesB()) {
        setBytesB(other.getBytesB());
      }
      if (other.hasIntValue()) {
        setIntValue(other.getIntValue());
      }
      if (other.hasBytesC()) {
        setBytesC(other.getBytesC());
      }
      return this;
    }

    /**
     * <code>optional bytes bytesA = 2;</code>
     */
    public final Builder setBytesA(ByteString value) {
      // A null value is rejected before any presence bit or field is changed.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      bytesA_ = value;
      return this;
    }

    public final MultiFieldRecord buildMessage() {
      MultiFieldRecord result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * <code>optional bytes bytesB = 3;</code>
     */
    public final Builder setBytesB(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      bytesB_ = value;
      return this;
    }

    public final MultiFieldRecord buildPartialMessage() {
      MultiFieldRecord result = new MultiFieldRecord(this);
      int fromBitField0_ = bitField0_;
      int toBitField0_ = 0;
      // Presence bits are copied one by one, while the five values are copied unconditionally, so
      // unset fields carry the builder's defaults into the record.
      if ((fromBitField0_ & 0x00000001) == 0x00000001) {
        toBitField0_ |= 0x00000001;
      }
      result.longValue_ = longValue_;
      if ((fromBitField0_ & 0x00000002) == 0x00000002) {
        toBitField0_ |= 0x00000002;
      }
      result.bytesA_ = bytesA_;
      if ((fromBitField0_ & 0x00000004) == 0x00000004) {
        toBitField0_ |= 0x00000004;
      }
      result.bytesB_ = bytesB_;
      if ((fromBitField0_ & 0x00000008) == 0x00000008) {
        toBitField0_ |= 0x00000008;
      }
      result.intValue_ = intValue_;
      if ((fromBitField0_ & 0x00000010) == 0x00000010) {
        toBitField0_ |= 0x00000010;
      }
      result.bytesC_ = bytesC_;
      result.bitField0_ = toBitField0_;
      return result;
    }

    @Override
    public final MessageLite buildPartial() {
      return buildPartialMessage();
    }

    /**
     * <code>optional bytes bytesC = 5;</code>
     */
    public final Builder setBytesC(ByteString value) {
      // Null is rejected, leaving bit 16 and the previous bytesC_ as they were.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      bytesC_ = value;
      return this;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
      return cloneBuilder();
    }

    @Override
    public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return readFrom(input, extensionRegistry);
    }
  }

  static {
    // Runs once at class load, giving the default record zero numbers and empty byte strings.
    defaultInstance = new MultiFieldRecord();
    defaultInstance.initFields();
  }
}
