/*
 * Wraps one optional 64-bit integer as a protobuf-lite message, with a has-bit showing whether it
 * was set. The nested builder fills value_ from mergeMessage or by decoding tag 8 in readFields,
 * and buildUnchecked copies it and that bit into a new message. The message reports it through
 * hasValue/getValue and writes it only when set, caching the encoded size after the first
 * computation.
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

public final class LongValue extends GeneratedMessageLite {

    // Use LongValue.newBuilder() to construct.
    private LongValue(LongValueBuilder builder) {
        super(builder);

    }

    private LongValue() {
    }

    private static final LongValue defaultInstance;

    static {
        defaultInstance = new LongValue();
        defaultInstance.initFields();
    }

    private void initFields() {
        // The default holds 0 with no has-bit, so hasValue is false and getValue returns 0, just
        // like a message built from a fresh builder.
        value_ = 0L;
    }

    public static LongValue getDefaultInstance() {
        return defaultInstance;
    }

    public static final class LongValueBuilder extends GeneratedMessageLite.Builder {
        // Construct using LongValue.newBuilder()
        private LongValueBuilder() {

        }

        private int bitField0_;

        // optional int64 value = 1;
        private long value_;


        /**
         * Merge another message into this one.
         */
        public LongValueBuilder mergeMessage(LongValue other) {
            // Only a set value is copied, so merging a message whose value is unset keeps whatever
            // this builder holds; the default instance is skipped by identity.
            if (other == LongValue.getDefaultInstance()) return this;
            if (other.hasValue()) {
                long value = other.getValue();
                bitField0_ |= 0x00000001;
                value_ = value;
            }
            return this;
        }

        @Override
        public MessageLite buildPartial() {
            return buildUnchecked();
        }

        /**
         * Build without checking if the message is initialized.
         */
        public LongValue buildUnchecked() {
            // value_ is copied even when unset, in which case it is 0; the has-bit carries over
            // only if it was set.
            LongValue result = new LongValue(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.value_ = value_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return LongValue.newBuilder().mergeMessage(this.buildUnchecked());
        }

        /**
         * Tag 8 is field 1 with varint wire type (1*8+0). Tag 0 ends the input, and any other tag
         * goes to parseUnknownField, with reading stopping when that returns false. A repeated
         * value field keeps the last value read.
         */
        private LongValueBuilder readFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        bitField0_ |= 0x00000001;
                        value_ = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }


    }

    public static LongValueBuilder newBuilder() {
        return new LongValueBuilder();
    }

    public static LongValueBuilder newBuilder(LongValue prototype) {
        return LongValue.newBuilder().mergeMessage(prototype);
    }

    private int bitField0_;
    // optional int64 value = 1;
    private long value_;

    /**
     * <code>optional int64 value = 1;</code>
     */
    public boolean hasValue() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }


    public long getValue() {
        return value_;
    }


    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, value_);
        }
    }

    private int memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;

    /**
     * The size is cached after the first call since a built message does not change. A value of
     * 300 takes a 1-byte tag and a 2-byte varint, giving 3. A negative value such as -1 is a
     * 10-byte varint, giving 11. An unset value gives 0.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeInt64Size(1, value_);
        }
        memoizedSerializedSize = size;
        return size;
    }


    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }


}
