/*
 * Wraps one optional signed 64-bit value as field 1 and converts it to and from the protocol
 * buffer wire format. Bit 1 of bitField0_ records whether the value was set, separately from
 * value_, so an explicit 0 is still written while an unset value is left out. A Builder takes the
 * value from setValue, from mergeFrom with another message, or by parsing a CodedInputStream, and
 * buildPartialMessage copies value and presence bit into a new message, whose encoded size is
 * cached on first request.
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

public final class SingleInt64Message extends GeneratedMessageLite {
  private SingleInt64Message(Builder builder) {
    super(builder);
  }
  private SingleInt64Message() {}

  /**
   * Shared empty instance from the static block; mergeFrom returns at once when handed this exact
   * object.
   */
  private static final SingleInt64Message defaultInstance;
  public static SingleInt64Message getDefaultInstance() {
    return defaultInstance;
  }

  /**
   * Bit 1 set means value_ was assigned; getValue returns value_ whether or not the bit is set.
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

  private void initFields() {
    value_ = 0L;
  }
  /**
   * -1 means not checked yet and 1 means initialized; with no required fields, the check always
   * stores 1.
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
    // Computes and caches the size before any bytes go out.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      output.writeInt64(1, value_);
    }
  }

  /**
   * -1 means not computed; the fields of a built message do not change afterwards, so the cached
   * size stays correct.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) == 0x00000001)) {
      // Example: value 300 takes 1 tag byte and 2 varint bytes, size 3; a negative value takes 10
      // varint bytes, size 11; an unset value gives 0.
      size += CodedOutputStream
        .computeInt64Size(1, value_);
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
  public static Builder newBuilder(SingleInt64Message prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends GeneratedMessageLite.Builder {
    private int bitField0_;
    private long value_;

    private Builder() {}

    static Builder create() {
      return new Builder();
    }

    private Builder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      while (true) {
        // Tag 8 is field 1 as a varint and 0 means the input has ended; if the field repeats, the
        // last value read wins.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            bitField0_ |= 0x00000001;
            value_ = input.readInt64();
            break;
          default:
            // Other tags are skipped; a false result ends parsing with what was read so far.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
        }
      }
    }

    private Builder cloneBuilder() {
      // Freezes the current state into a message and merges it into a new builder, carrying over
      // the presence bit.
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

    public final Builder mergeFrom(SingleInt64Message other) {
      if (other == SingleInt64Message.getDefaultInstance()) {
        return this;
      }
      // An absent value in the other message leaves this builder's value and bit untouched.
      if (other.hasValue()) {
        setValue(other.getValue());
      }
      return this;
    }

    public final SingleInt64Message buildMessage() {
      SingleInt64Message result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final SingleInt64Message buildPartialMessage() {
      SingleInt64Message result = new SingleInt64Message(this);
      // Carries only bit 1 into the message; value_ is copied even when unset, when it stays 0
      // unless assigned.
      int toBitField0_ = (bitField0_ & 0x00000001) == 0x00000001 ? 0x00000001 : 0;
      result.value_ = value_;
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
    // Runs once at class load so getDefaultInstance never returns null.
    defaultInstance = new SingleInt64Message();
    defaultInstance.initFields();
  }
}
