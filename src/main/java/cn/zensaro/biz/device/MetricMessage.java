/*
 * Holds an immutable protobuf message with three optional integer fields (field 1 a 64-bit count,
 * fields 2 and 3 the 32-bit level and code) and its mutable Builder. A builder collects values
 * with presence bits, either copied from another message by mergeMessage or read from the wire by
 * parseFields, and build copies them into a new message. The message serializes only the fields
 * whose bit is set and caches the encoded size on first request. A shared default instance with no
 * fields present stands for the empty message.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class MetricMessage extends GeneratedMessageLite {
    /**
     * Presence bits: 0x1 count, 0x2 level, 0x4 code. A getter returns the stored value even when
     * its bit is clear, and for messages from this builder that value is then 0.
     */
    private int bitField;
    private long count;
    private int level;
    private int code;
    private int memoizedIsInitialized;
    /**
     * Cached byte count of the encoding, where -1 means not yet computed; the cache stays valid
     * because no code here changes fields after build returns.
     */
    private int memoizedSerializedSize;

    private MetricMessage(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private MetricMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private static final MetricMessage defaultInstance;

    public static MetricMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(MetricMessage prototype) {
        return new Builder().mergeMessage(prototype);
    }

    public final boolean hasCount() {
        return ((this.bitField & 0x00000001) == 0x00000001);
    }

    public final long getCount() {
        return this.count;
    }

    public final boolean hasLevel() {
        return ((this.bitField & 0x00000002) == 0x00000002);
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasCode() {
        return ((this.bitField & 0x00000004) == 0x00000004);
    }

    public final int getCode() {
        return this.code;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before any bytes are written; the returned value is not used here.
        this.getSerializedSize();
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            // Fields are written in field-number order and only when present, so a message with no
            // bits set encodes to zero bytes.
            output.writeInt64(1, this.count);
        }
        if (((this.bitField & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, this.level);
        }
        if (((this.bitField & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, this.code);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Example: a present count of 300 adds 1 tag byte plus 2 varint bytes, so 3; a negative
        // level or code is sign-extended to a 10-byte varint, so it adds 11.
        int size_ = 0;
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            size_ += CodedOutputStream.computeInt64Size(1, this.count);
        }
        if (((this.bitField & 0x00000002) == 0x00000002)) {
            size_ += CodedOutputStream.computeInt32Size(2, this.level);
        }
        if (((this.bitField & 0x00000004) == 0x00000004)) {
            size_ += CodedOutputStream.computeInt32Size(3, this.code);
        }
        this.memoizedSerializedSize = size_;
        return size_;
    }

    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    static {
        // Created without a builder, so bitField stays 0 and no field reports as present; the
        // explicit zeros match the Java defaults.
        defaultInstance = new MetricMessage();
        defaultInstance.count = 0L;
        defaultInstance.level = 0;
        defaultInstance.code = 0;
    }

    /**
     * Mutable accumulator that pairs each value with a presence bit, using the same masks as the
     * message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long count;
        private int level;
        private int code;

        private Builder() {
        }

        public final Builder mergeMessage(MetricMessage other) {
            // Identity check against the shared empty message, which has nothing to merge.
            if (other == MetricMessage.getDefaultInstance()) return this;
            // Only fields present in other overwrite this builder: a builder holding count 5
            // merged with a message whose count is 7 ends with 7, but keeps 5 if other has no
            // count.
            if (other.hasCount()) {
                long value = other.getCount();
                this.bitField |= 0x00000001;
                this.count = value;
            }
            if (other.hasLevel()) {
                int value = other.getLevel();
                this.bitField |= 0x00000002;
                this.level = value;
            }
            if (other.hasCode()) {
                int value = other.getCode();
                this.bitField |= 0x00000004;
                this.code = value;
            }
            return this;
        }

        public final MetricMessage build() {
            MetricMessage result = new MetricMessage(this);
            // All three values are copied unconditionally, but only the bits that were set carry
            // over, so an unset field keeps has* false in the result.
            int from_bitField = this.bitField;
            int to_bitField = 0;
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.count = this.count;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.level = this.level;
            if (((from_bitField & 0x00000004) == 0x00000004)) {
                to_bitField |= 0x00000004;
            }
            result.code = this.code;
            result.bitField = to_bitField;
            return result;
        }

        public final MessageLite buildPartial() {
            return build();
        }

        public final Object clone() throws CloneNotSupportedException {
            // Copies the builder by building a message from the current state and merging it into
            // a fresh builder, which keeps both values and presence bits.
            return new Builder().mergeMessage(build());
        }

        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                // readTag returns 0 at end of input, which ends the loop. Tags are (field number
                // << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as varints; a field
                // seen twice keeps its last value.
                int tmp = input.readTag();
                switch (tmp) {
                    case 0:
                        return this;
                    default:
                        // The superclass skips any other tag, and parsing stops early when that
                        // call returns false.
                        if (!parseUnknownField(input, extensionRegistry, tmp)) return this;
                        break;
                    case 8:
                        this.bitField |= 0x00000001;
                        this.count = input.readInt64();
                        break;
                    case 16:
                        this.bitField |= 0x00000002;
                        this.level = input.readInt32();
                        break;
                    case 24:
                        this.bitField |= 0x00000004;
                        this.code = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Parsed fields merge into the current builder state; nothing is cleared first.
         */
        public final Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFields(input, extensionRegistry);
        }

        /**
         * Same parsing as mergeFrom.
         */
        public final Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseFields(input, extensionRegistry);
        }
    }
}
