/*
 * Stores a list of signed 64-bit integers as field 1 and encodes or decodes it in the protocol
 * buffer wire format. Values enter a Builder through addAllValues, mergeFrom with another message,
 * or parsing a CodedInputStream, and buildPartialMessage passes the builder's list to a new
 * message. Because one list object can be shared between a builder and the messages it built, bit
 * 1 of the builder's bitField0_ says whether the builder owns a mutable copy, and
 * ensureValuesIsMutable copies the list before changing it. Messages cache their encoded size, and
 * writeTo writes each element unpacked behind its own tag.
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Int64ListMessage extends GeneratedMessageLite {
  private Int64ListMessage(final Builder builder) {
    super(builder);
  }
  private Int64ListMessage() {}

  /**
   * Singleton empty message created in the static block; mergeFrom compares against it by identity
   * and returns at once.
   */
  private static final Int64ListMessage defaultInstance;
  public static Int64ListMessage getDefaultInstance() {
    return defaultInstance;
  }

  // repeated int64 values = 1;
  private List<Long> values_;

  private void initFields() {
    values_ = Collections.emptyList();
  }
  /**
   * -1 means not checked yet, 1 means initialized; with no required fields, the first call always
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
    getSerializedSize();
    // Each value becomes tag 8 plus a varint, one tag per element.
    for (int i = 0; i < values_.size(); i++) {
      output.writeInt64(1, values_.get(i));
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    {
      // Example: for [2, 128] the varints take 1 and 2 bytes, dataSize 3, and the two tag bytes
      // bring the size to 5.
      int dataSize = 0;
      for (int i = 0; i < values_.size(); i++) {
        dataSize += CodedOutputStream
          .computeInt64SizeNoTag(values_.get(i));
      }
      size += dataSize;
      // one tag byte per element
      size += 1 * values_.size();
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
  public static Builder newBuilder(Int64ListMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends GeneratedMessageLite.Builder {
    /**
     * Bit 1 set: values_ is a private ArrayList this builder may change in place; clear: it is the
     * shared empty list or a list also held by a built message.
     */
    private int bitField0_;
    private List<Long> values_ = Collections.emptyList();

    private Builder() {}

    static Builder create() {
      return new Builder();
    }

    // Field 1 is accepted both unpacked (tag 8) and packed (tag 10).
    private Builder readFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      while (true) {
        // Tag 8 is field 1 as one varint and tag 10 is field 1 packed as a length-delimited run; 0
        // means the input has ended.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            ensureValuesIsMutable();
            values_.add(input.readInt64());
            break;
          }
          case 10: {
            // Reads the packed byte length, limits reading to it, and adds varints until the limit
            // is reached; popLimit then restores the outer limit that pushLimit returned.
            int limit = input.pushLimit(input.readRawVarint32());
            while (input.getBytesUntilLimit() > 0) {
              long value = input.readInt64();
              ensureValuesIsMutable();
              values_.add(value);
            }
            input.popLimit(limit);
            break;
          }
          default:
            // Unrecognized fields are skipped; a false result stops parsing and keeps the values
            // read so far.
            if (!parseUnknownField(input, extensionRegistry, tag)) {
              return this;
            }
            break;
        }
      }
    }

    private Builder cloneBuilder() {
      return new Builder().mergeFrom(buildPartialMessage());
    }

    // Copies the list before the first change, since it may be shared with a built message.
    private void ensureValuesIsMutable() {
      if ((bitField0_ & 1) != 1) {
        values_ = new ArrayList<>(values_);
        bitField0_ |= 1;
      }
    }

    public final Builder mergeFrom(Int64ListMessage other) {
      if (other == Int64ListMessage.getDefaultInstance()) {
        return this;
      }
      if (!other.values_.isEmpty()) {
        // Shares the other message's list when this builder has none; clearing bit 1 forces a copy
        // before this builder's next change.
        if (values_.isEmpty()) {
          values_ = other.values_;
          bitField0_ &= ~1;
        } else {
          ensureValuesIsMutable();
          values_.addAll(other.values_);
        }
      }
      return this;
    }

    public final Builder addAllValues(
        Iterable<? extends Long> values) {
      ensureValuesIsMutable();
      AbstractMessageLite.Builder.addAll(values, values_);
      return this;
    }

    public final Int64ListMessage buildMessage() {
      Int64ListMessage result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Int64ListMessage buildPartialMessage() {
      Int64ListMessage result = new Int64ListMessage(this);
      if ((bitField0_ & 1) == 1) {
        // Wraps the list as unmodifiable and clears bit 1, so the new message and this builder
        // share a read-only list until the builder copies it.
        values_ = Collections.unmodifiableList(values_);
        bitField0_ &= ~1;
      }
      result.values_ = values_;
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
    // Executes once at class load; initFields replaces the list that the private constructor
    // leaves null with the empty list.
    defaultInstance = new Int64ListMessage();
    defaultInstance.initFields();
  }
}
