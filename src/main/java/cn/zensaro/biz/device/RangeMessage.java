/*
 * Holds an immutable protobuf message with two optional 64-bit fields, min (field 1) and max
 * (field 2), and its mutable Builder. Values enter a builder through setMin, mergeMessage or wire
 * parsing in parseFields, and each of these marks a presence bit. buildUnchecked copies them into
 * a new message, and build adds an isInitialized check. Serialization writes only present fields
 * and caches the encoded size. A shared default instance with no fields present stands for the
 * empty message.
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

public final class RangeMessage extends GeneratedMessageLite {
    /**
     * Presence bits: 0x1 min, 0x2 max; getters return the stored value whether or not the bit is
     * set.
     */
    private int bitField;
    private long min;
    private long max;
    /**
     * Cache for isInitialized: -1 not yet checked, 1 initialized.
     */
    private int memoizedIsInitialized;
    /**
     * Cached encoded size; -1 until getSerializedSize first runs.
     */
    private int memoizedSerializedSize;

    private RangeMessage(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private RangeMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private static final RangeMessage defaultInstance;

    public static RangeMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(RangeMessage prototype) {
        return new Builder().mergeMessage(prototype);
    }

    public final boolean hasMin() {
        return ((this.bitField & 0x00000001) == 0x00000001);
    }

    public final long getMin() {
        return this.min;
    }

    public final boolean hasMax() {
        return ((this.bitField & 0x00000002) == 0x00000002);
    }

    public final long getMax() {
        return this.max;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the return value is ignored here.
        this.getSerializedSize();
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, this.min);
        }
        if (((this.bitField & 0x00000002) == 0x00000002)) {
            output.writeInt64(2, this.max);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size_ = 0;
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            // Example: min 1 adds 2 bytes (tag plus one varint byte), while min -1 adds 11,
            // because a negative int64 always takes ten varint bytes.
            size_ += CodedOutputStream.computeInt64Size(1, this.min);
        }
        if (((this.bitField & 0x00000002) == 0x00000002)) {
            size_ += CodedOutputStream.computeInt64Size(2, this.max);
        }
        this.memoizedSerializedSize = size_;
        return size_;
    }

    public final boolean isInitialized() {
        int isInitialized = this.memoizedIsInitialized;
        // The message has no required fields, so the first call stores 1 and every call returns
        // true.
        if (isInitialized != -1) return (isInitialized == 1);
        memoizedIsInitialized = 1;
        return true;
    }

    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    static {
        // Created without a builder, so bitField is 0 and neither field reports as present.
        defaultInstance = new RangeMessage();
        defaultInstance.min = 0L;
        defaultInstance.max = 0L;
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long min;
        private long max;

        private Builder() {
        }

        /**
         * Marks min present along with its value and returns this builder for chaining.
         */
        public final Builder setMin(long value) {
            this.bitField |= 0x00000001;
            this.min = value;
            return this;
        }

        public final Builder mergeMessage(RangeMessage other) {
            // Merging the shared empty message would change nothing, so it returns at once.
            if (other == RangeMessage.getDefaultInstance()) return this;
            // Only present fields overwrite: a builder with min 3 and max 9 merged with a message
            // that has only max 4 ends with min 3, max 4.
            if (other.hasMin()) {
                setMin(other.getMin());
            }
            if (other.hasMax()) {
                long value = other.getMax();
                this.bitField |= 0x00000002;
                this.max = value;
            }
            return this;
        }

        public final RangeMessage build() {
            // Validates the built message; buildUnchecked and buildPartial return it without this
            // step.
            RangeMessage result = buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public final RangeMessage buildUnchecked() {
            RangeMessage result = new RangeMessage(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            // Values are always copied, but only presence bits that were set are carried into the
            // result.
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.min = this.min;
            if (((from_bitField & 0x00000002) == 0x00000002)) {
                to_bitField |= 0x00000002;
            }
            result.max = this.max;
            result.bitField = to_bitField;
            return result;
        }

        public final MessageLite buildPartial() {
            return buildUnchecked();
        }

        public final Object clone() throws CloneNotSupportedException {
            // Makes a copy by building the current state and merging it into a fresh builder, so
            // values and presence bits both carry over.
            return new Builder().mergeMessage(buildUnchecked());
        }

        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                // A tag of 0 marks end of input. Tag 8 is field 1 and tag 16 is field 2, both as
                // varints; a repeated field keeps the last value read.
                int tmp = input.readTag();
                switch (tmp) {
                    case 0:
                        return this;
                    default:
                        // The superclass skips any other tag, and parsing stops when that call
                        // returns false.
                        if (!parseUnknownField(input, extensionRegistry, tmp)) return this;
                        break;
                    case 8:
                        this.bitField |= 0x00000001;
                        this.min = input.readInt64();
                        break;
                    case 16:
                        this.bitField |= 0x00000002;
                        this.max = input.readInt64();
                        break;
                }
            }
        }

        /**
         * Parsed values merge over the current builder state without clearing it.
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
