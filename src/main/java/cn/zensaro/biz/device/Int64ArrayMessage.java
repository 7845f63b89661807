/*
 * Holds a list of signed 64-bit integers as field 1 and moves it to and from the protocol buffer
 * wire format. A Builder collects values from addAllValues, from another message through
 * mergeFrom, or by parsing a CodedInputStream, and buildPartialMessage hands its list to a new
 * message. The builder and a built message may share one list object, so bit 1 of the builder's
 * bitField0_ records whether the builder holds its own mutable copy, and ensureValuesIsMutable
 * copies before any change. A built message caches its encoded size, and writeTo emits every value
 * unpacked, each with its own tag.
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

public final class Int64ArrayMessage extends GeneratedMessageLite {
  private Int64ArrayMessage(final Builder builder) {
    super(builder);
  }
  private Int64ArrayMessage() {}

  /**
   * Shared empty message, set up by the static block at the end; mergeFrom checks for it by
   * identity and merges nothing.
   */
  private static final Int64ArrayMessage defaultInstance;
  public static Int64ArrayMessage getDefaultInstance() {
    return defaultInstance;
  }

  // repeated int64 values = 1;
  private List<Long> values_;

  private void initFields() {
    values_ = Collections.emptyList();
  }
  /**
   * Cache with -1 meaning not yet checked and 1 meaning initialized; this message has no required
   * fields, so the check always ends by storing 1.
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
    // Each element goes out as tag 8 followed by a varint, so three values write three tags.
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
      // Example: values [1, 300, -1] take 1, 2 and 10 varint bytes, so dataSize is 13; adding 3
      // tag bytes gives 16.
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
  public static Builder newBuilder(Int64ArrayMessage prototype) {
    return newBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends GeneratedMessageLite.Builder {
    /**
     * Bit 1 set means values_ is this builder's own ArrayList; clear means it is the empty list or
     * a list shared with a message.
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
        // A tag is the field number shifted left by 3 plus the wire type, so 8 is field 1 as a
        // varint and 10 is field 1 length-delimited; 0 means the input has ended.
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
            // Packed form is a byte length followed by varints; pushLimit confines reads to that
            // length and returns the outer limit, which popLimit restores. A length of 3 holding 1
            // and 300 adds two values.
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

    public final Builder mergeFrom(Int64ArrayMessage other) {
      if (other == Int64ArrayMessage.getDefaultInstance()) {
        return this;
      }
      if (!other.values_.isEmpty()) {
        if (values_.isEmpty()) {
          // Adopts the other message's list without copying; clearing bit 1 makes this builder
          // copy it before its next change, so the other message never sees that change.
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

    public final Int64ArrayMessage buildMessage() {
      Int64ArrayMessage result = buildPartialMessage();
      if (!result.isInitialized()) {
        throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
      }
      return result;
    }

    public final Int64ArrayMessage buildPartialMessage() {
      Int64ArrayMessage result = new Int64ArrayMessage(this);
      // Freezing the list and clearing bit 1 lets the message and the builder share one read-only
      // list; the builder copies it before changing it again.
      if ((bitField0_ & 1) == 1) {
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
    // Runs once at class load; without initFields the default's list would stay null.
    defaultInstance = new Int64ArrayMessage();
    defaultInstance.initFields();
  }
}
