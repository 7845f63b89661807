/*
 * Holds an optional signed 64-bit value and two optional byte strings, fields 1 to 3, and converts
 * them to and from the protocol buffer wire format. Presence of each field is kept as one bit in
 * bitField0_ (1, 2 and 4), apart from the stored value, so a field set to 0 or to empty bytes
 * still counts as present. A Builder sets fields through its setters, through mergeFrom from
 * another message, or by parsing a CodedInputStream, and buildPartialMessage copies its fields and
 * presence bits into a new message. Serialization writes and sizes only the fields whose bits are
 * set, and the size is cached after the first computation.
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

public final class Int64BytesMessage extends GeneratedMessageLite {
  private Int64BytesMessage(final Builder builder) {
    super(builder);
  }
  private Int64BytesMessage() {}

  private static final Int64BytesMessage defaultInstance;
  public static Int64BytesMessage getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Bit 1 marks value_, bit 2 bytesA_ and bit 4 bytesB_ as present; getters return the stored
   * value whether or not the bit is set.
   */
  private int bitField0_;
  // optional int64 value = 1;
  private long value_;
  /**
   * <code>optional int64 value = 1;</code>
   */
  public final boolean hasValue() {
    return ((bitField0_ & 0x00000001) == 0x00000001);
  }
  /**
   * <code>optional int64 value = 1;</code>
   */
  public final long getValue() {
    return value_;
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

  /**
   * Only the default instance is set up here; builders assign every field of the messages they
   * build.
   */
  private void initFields() {
    value_ = 0L;
    bytesA_ = ByteString.EMPTY;
    bytesB_ = ByteString.EMPTY;
  }
  /**
   * Cache with -1 meaning not yet checked and 1 meaning initialized; with no required fields, the
   * check always stores 1 and returns true.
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
    // Computes and caches the size before writing any bytes.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, value_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      output.writeBytes(2, bytesA_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      output.writeBytes(3, bytesB_);
    }
  }

  /**
   * -1 means not computed yet; a built message's fields are not changed afterwards, so the cached
   * size stays valid.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Example: value 5 takes 1 tag byte and 1 varint byte, and a 4-byte bytesA adds tag, length
      // and data, 6 bytes, so the total is 8 with bytesB unset.
      size += CodedOutputStream
        .computeInt64Size(1, value_);
    }
    if (((bitField0_ & 0x00000002) == 0x00000002)) {
      size += CodedOutputStream
        .computeBytesSize(2, bytesA_);
    }
    if (((bitField0_ & 0x00000004) == 0x00000004)) {
      size += CodedOutputStream
        .computeBytesSize(3, bytesB_);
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
  public static Builder newBuilder(Int64BytesMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends GeneratedMessageLite.Builder {
    private int bitField0_;
    private long value_;
    private ByteString bytesA_;
    private ByteString bytesB_;

    /**
     * Byte fields start as ByteString.EMPTY, so an unset field is never null.
     */
    private Builder() {
      bytesA_ = ByteString.EMPTY;
      bytesB_ = ByteString.EMPTY;
    }

    static Builder create() {
      return new Builder();
    }

    private Builder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      while (true) {
        // 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 length-delimited; 0 means the
        // input has ended. If a field appears more than once, the last value read replaces the
        // earlier ones.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            bitField0_ |= 0x00000001;
            value_ = input.readInt64();
            break;
          case 18:
            bitField0_ |= 0x00000002;
            bytesA_ = input.readBytes();
            break;
          case 26:
            bitField0_ |= 0x00000004;
            bytesB_ = input.readBytes();
            break;
          default:
            // Unknown tags are skipped; a false result ends parsing with what was read so far.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
        }
      }
    }

    private Builder cloneBuilder() {
      // Building first turns the presence bits into a message, so mergeFrom then copies exactly
      // the fields that were set.
      return new Builder().mergeFrom(buildPartialMessage());
    }

    /**
     * <code>optional int64 value = 1;</code>
     */
    public final Builder setValue(long value) {
      bitField0_ |= 0x00000001;
      value_ = value;
      return this;
    }

    public final Builder mergeFrom(Int64BytesMessage other) {
      if (other == Int64BytesMessage.getDefaultInstance()) {
        return this;
      }
      // Only fields present in the other message are copied, each overwriting this builder's
      // value; absent ones leave this builder unchanged.
      if (other.hasValue()) {
        setValue(other.getValue());
      }
      if (other.hasBytesA()) {
        setBytesA(other.getBytesA());
      }
      if (other.hasBytesB()) {
        setBytesB(other.getBytesB());
      }
      return this;
    }

    /**
     * <code>optional bytes bytesA = 2;</code>
     */
    public final Builder setBytesA(ByteString value) {
      // A null value is rejected here, before any presence bit or field changes.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      bytesA_ = value;
      return this;
    }

    public final Int64BytesMessage buildMessage() {
      Int64BytesMessage result = buildPartialMessage();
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

    public final Int64BytesMessage buildPartialMessage() {
      Int64BytesMessage result = new Int64BytesMessage(this);
      int fromBitField0_ = bitField0_;
      int toBitField0_ = 0;
      // Each presence bit is carried over one by one, while the values are copied unconditionally,
      // so a message's unset fields hold the builder's defaults.
      if ((fromBitField0_ & 0x00000001) == 0x00000001) {
        toBitField0_ |= 0x00000001;
      }
      result.value_ = value_;
      if ((fromBitField0_ & 0x00000002) == 0x00000002) {
        toBitField0_ |= 0x00000002;
      }
      result.bytesA_ = bytesA_;
      if ((fromBitField0_ & 0x00000004) == 0x00000004) {
        toBitField0_ |= 0x00000004;
      }
      result.bytesB_ = bytesB_;
      result.bitField0_ = toBitField0_;
      return result;
    }

    @Override
    public final MessageLite buildPartial() {
      return buildPartialMessage();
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
    defaultInstance = new Int64BytesMessage();
    defaultInstance.initFields();
  }
}
