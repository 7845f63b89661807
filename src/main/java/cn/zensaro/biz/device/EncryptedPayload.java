/*
 * Holds a protobuf-lite message with one boolean and three byte-string fields, numbered 1 to 4,
 * each tracked by a has-bit in bitField0_. Values are collected in the nested builder through its
 * setters, mergeMessage or readFields, which decodes the wire format. buildUnchecked or build then
 * copies them into a new message. The message answers has/get queries and serializes only set
 * fields, in field-number order, through writeTo and getSerializedSize. A single default instance,
 * with every field unset and empty, serves as the shared empty value.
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

public final class EncryptedPayload extends GeneratedMessageLite {

    // Use EncryptedPayload.newBuilder() to construct.
    private EncryptedPayload(EncryptedPayloadBuilder builder) {
        // Field values and has-bits are not taken here; buildUnchecked assigns them right after
        // construction, so until then the byte-string fields are null.
        super(builder);

    }

    private EncryptedPayload() {
    }

    private static final EncryptedPayload defaultInstance;

    static {
        defaultInstance = new EncryptedPayload();
        // initFields is needed because the no-argument constructor leaves the byte-string fields
        // null; afterwards the default returns false or ByteString.EMPTY from every getter, and
        // its bitField0_ stays 0 so every has-method reports false.
        defaultInstance.initFields();
    }

    private void initFields() {
        flag_ = false;
        firstBytes_ = ByteString.EMPTY;
        secondBytes_ = ByteString.EMPTY;
        thirdBytes_ = ByteString.EMPTY;
    }

    public static EncryptedPayload getDefaultInstance() {
        return defaultInstance;
    }

    public static final class EncryptedPayloadBuilder extends GeneratedMessageLite.Builder {
        // Construct using EncryptedPayload.newBuilder()
        private EncryptedPayloadBuilder() {

        }

        /**
         * Has-bits with the same layout the message uses: 0x1 flag, 0x2 first_bytes, 0x4
         * second_bytes, 0x8 third_bytes.
         */
        private int bitField0_;

        // optional bool flag = 1;
        private boolean flag_;


        // optional bytes first_bytes = 2;
        private ByteString firstBytes_ = ByteString.EMPTY;


        // optional bytes second_bytes = 3;
        private ByteString secondBytes_ = ByteString.EMPTY;


        // optional bytes third_bytes = 4;
        private ByteString thirdBytes_ = ByteString.EMPTY;


        /**
         * Merge another message into this one.
         */
        public EncryptedPayloadBuilder mergeMessage(EncryptedPayload other) {
            // The shared default has no field set, so it is skipped by identity. Any other message
            // copies only fields whose has-bit is set, overwriting values here, so merging one
            // with only flag=true leaves the byte fields and their bits untouched.
            if (other == EncryptedPayload.getDefaultInstance()) return this;
            if (other.hasFlag()) {
                setFlag(other.getFlag());
            }
            if (other.hasFirstBytes()) {
                setFirstBytes(other.getFirstBytes());
            }
            if (other.hasSecondBytes()) {
                setSecondBytes(other.getSecondBytes());
            }
            if (other.hasThirdBytes()) {
                setThirdBytes(other.getThirdBytes());
            }
            return this;
        }

        public EncryptedPayloadBuilder setFirstBytes(ByteString value) {
            // Null is rejected before the has-bit is set, so a failed call leaves the builder
            // unchanged; the other byte setters follow the same rule.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            firstBytes_ = value;
            return this;
        }

        public EncryptedPayloadBuilder setFlag(boolean value) {
            bitField0_ |= 0x00000001;
            flag_ = value;
            return this;
        }

        public EncryptedPayload build() {
            // isInitialized always returns true because no field is required, so this check passes
            // and build gives the same result as buildUnchecked.
            EncryptedPayload result = buildUnchecked();
            if (!result.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
            }
            return result;
        }

        public EncryptedPayloadBuilder setSecondBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            secondBytes_ = value;
            return this;
        }

        @Override
        public MessageLite buildPartial() {
            return buildUnchecked();
        }

        /**
         * Build without checking if the message is initialized.
         */
        public EncryptedPayload buildUnchecked() {
            // Values are copied whether or not their bit is set, so an unset field carries the
            // builder's default of false or ByteString.EMPTY, and only set has-bits reach the
            // message. After only setSecondBytes, for example, the result has bitField0_ 0x4 and
            // empty first and third bytes. The builder keeps its state and can build again.
            EncryptedPayload result = new EncryptedPayload(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.flag_ = flag_;
            if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                to_bitField0_ |= 0x00000002;
            }
            result.firstBytes_ = firstBytes_;
            if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                to_bitField0_ |= 0x00000004;
            }
            result.secondBytes_ = secondBytes_;
            if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                to_bitField0_ |= 0x00000008;
            }
            result.thirdBytes_ = thirdBytes_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        public EncryptedPayloadBuilder setThirdBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000008;
            thirdBytes_ = value;
            return this;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Going through a built snapshot gives the new builder exactly the has-bits set here
            // and none for unset defaults.
            return EncryptedPayload.newBuilder().mergeMessage(this.buildUnchecked());
        }

        /**
         * Decodes fields until the input ends. Each tag is field number*8 + wire type, so 8 is
         * field 1 as a varint, and 18, 26 and 34 are fields 2, 3 and 4 as length-delimited bytes.
         * A field seen twice keeps the last value.
         */
        private EncryptedPayloadBuilder readFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted.
                    case 0:
                        return this;
                    default: {
                        // Tags of other fields go to the library to be skipped; when it reports
                        // false, reading stops and what was read so far is kept.
                        if (!parseUnknownField(input, extensionRegistry, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        bitField0_ |= 0x00000001;
                        flag_ = input.readBool();
                        break;
                    }
                    case 18: {
                        bitField0_ |= 0x00000002;
                        firstBytes_ = input.readBytes();
                        break;
                    }
                    case 26: {
                        bitField0_ |= 0x00000004;
                        secondBytes_ = input.readBytes();
                        break;
                    }
                    case 34: {
                        bitField0_ |= 0x00000008;
                        thirdBytes_ = input.readBytes();
                        break;
                    }
                }
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Both library parse entry points share readFields, so parsing adds to or overwrites
            // what the builder already holds rather than clearing it.
            return readFields(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }


    }

    public static EncryptedPayloadBuilder newBuilder() {
        return new EncryptedPayloadBuilder();
    }

    public static EncryptedPayloadBuilder newBuilder(EncryptedPayload prototype) {
        return EncryptedPayload.newBuilder().mergeMessage(prototype);
    }

    private int bitField0_;
    // optional bool flag = 1;
    private boolean flag_;

    /**
     * <code>optional bool flag = 1;</code>
     */
    public boolean hasFlag() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }


    public boolean getFlag() {
        return flag_;
    }


    // optional bytes first_bytes = 2;
    private ByteString firstBytes_;

    /**
     * <code>optional bytes first_bytes = 2;</code>
     */
    public boolean hasFirstBytes() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }


    public ByteString getFirstBytes() {
        return firstBytes_;
    }


    // optional bytes second_bytes = 3;
    private ByteString secondBytes_;

    /**
     * <code>optional bytes second_bytes = 3;</code>
     */
    public boolean hasSecondBytes() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }


    public ByteString getSecondBytes() {
        return secondBytes_;
    }


    // optional bytes third_bytes = 4;
    private ByteString thirdBytes_;

    /**
     * <code>optional bytes third_bytes = 4;</code>
     */
    public boolean hasThirdBytes() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }


    public ByteString getThirdBytes() {
        return thirdBytes_;
    }


    private int memoizedIsInitialized = -1;

    /**
     * The cached value starts at -1 and is only ever set to 1 because no field is required, so
     * this always returns true.
     */
    public final boolean isInitialized() {
        int isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }


    public void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first fills its cache; the writes below skip unset fields in the same
        // way the size does.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBool(1, flag_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, firstBytes_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeBytes(3, secondBytes_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, thirdBytes_);
        }
    }

    private int memoizedSerializedSize = -1;

    /**
     * The sum is cached because a built message's fields are never reassigned. With only flag set,
     * computeBoolSize gives 1 tag byte + 1 value byte = 2; adding a 3-byte first_bytes adds 1 tag
     * + 1 length + 3 data = 5, for 7 in all.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeBoolSize(1, flag_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, firstBytes_);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeBytesSize(3, secondBytes_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeBytesSize(4, thirdBytes_);
        }
        memoizedSerializedSize = size;
        return size;
    }


    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }


}
