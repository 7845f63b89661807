/*
 * Holds an immutable protobuf message with one optional 64-bit field, timestamp (field 1), and its
 * mutable Builder. The builder takes the value from another message via mergeMessage or from the
 * wire via parseFields, and build copies it into a new message along with its presence bit.
 * Serialization writes the field only when present and caches the encoded size. A shared default
 * instance with the field absent stands for the empty message.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.IOException;
import java.io.ObjectStreamException;

public final class TimestampMessage extends GeneratedMessageLite {
    /**
     * Bit 0x1 marks timestamp as present; getTimestamp returns the stored value either way.
     */
    private int bitField;
    private long timestamp;
    private int memoizedIsInitialized;
    /**
     * Cached encoded size; -1 means not yet computed.
     */
    private int memoizedSerializedSize;

    private TimestampMessage(Builder builder) {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private TimestampMessage() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private static final TimestampMessage defaultInstance;

    public static TimestampMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(TimestampMessage prototype) {
        return new Builder().mergeMessage(prototype);
    }

    public final boolean hasTimestamp() {
        return ((this.bitField & 0x00000001) == 0x00000001);
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned size is not used here.
        this.getSerializedSize();
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            // An absent field writes nothing, so the default instance encodes to zero bytes.
            output.writeInt64(1, this.timestamp);
        }
    }

    public final int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size_ = 0;
        if (((this.bitField & 0x00000001) == 0x00000001)) {
            // Example: a present timestamp of 0 still adds 2 bytes (tag plus one varint byte), and
            // a negative value adds 11.
            size_ += CodedOutputStream.computeInt64Size(1, this.timestamp);
        }
        this.memoizedSerializedSize = size_;
        return size_;
    }

    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    static {
        // Created without a builder, so the presence bit stays clear.
        defaultInstance = new TimestampMessage();
        defaultInstance.timestamp = 0L;
    }

    public static final class Builder extends GeneratedMessageLite.Builder {
        private int bitField;
        private long timestamp;

        private Builder() {
        }

        public final Builder mergeMessage(TimestampMessage other) {
            // Identity check against the shared empty message, which has nothing to merge.
            if (other == TimestampMessage.getDefaultInstance()) return this;
            // Copies the value only when other has it, overwriting any value already in this
            // builder.
            if (other.hasTimestamp()) {
                long value = other.getTimestamp();
                this.bitField |= 0x00000001;
                this.timestamp = value;
            }
            return this;
        }

        public final TimestampMessage build() {
            TimestampMessage result = new TimestampMessage(this);
            int from_bitField = this.bitField;
            int to_bitField = 0;
            // The value is always copied, and the presence bit carries over only if it was set.
            if (((from_bitField & 0x00000001) == 0x00000001)) {
                to_bitField |= 0x00000001;
            }
            result.timestamp = this.timestamp;
            result.bitField = to_bitField;
            return result;
        }

        public final MessageLite buildPartial() {
            return build();
        }

        public final Object clone() throws CloneNotSupportedException {
            // Copies the builder by building its current state and merging that into a fresh
            // builder.
            return new Builder().mergeMessage(build());
        }

        private Builder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                // A tag of 0 ends input, and tag 8 is field 1 as a varint; a field read twice
                // keeps its last value.
                int tmp = input.readTag();
                switch (tmp) {
                    case 0:
                        return this;
                    default:
                        // The superclass skips other tags, and parsing stops when that call
                        // returns false.
                        if (!parseUnknownField(input, extensionRegistry, tmp)) return this;
                        break;
                    case 8:
                        this.bitField |= 0x00000001;
                        this.timestamp = input.readInt64();
                        break;
                }
            }
        }

        /**
         * Parsed values merge over existing builder state; nothing is cleared first.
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
