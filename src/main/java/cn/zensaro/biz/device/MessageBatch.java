/*
 * Holds a protobuf-lite message made of an optional byte payload (field 1), repeated MessageItem
 * messages (field 2) and repeated unsigned 64-bit ids (field 3). The builder accumulates these
 * through mergeMessage or readFields and shares lists copy-on-write. build freezes the builder's
 * lists and hands them to the new message. Serialization writes the payload if set, then each item
 * and each id under its own tag, and getSerializedSize caches the total.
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

public final class MessageBatch extends GeneratedMessageLite {

    // Use MessageBatch.newBuilder() to construct.
    private MessageBatch(MessageBatchBuilder builder) {
        super(builder);

    }

    private MessageBatch() {
    }

    private static final MessageBatch defaultInstance;

    static {
        defaultInstance = new MessageBatch();
        defaultInstance.initFields();
    }

    private void initFields() {
        // The default uses empty immutable lists and no has-bit, so its list getters return empty
        // lists rather than null.
        payload_ = ByteString.EMPTY;
        items_ = java.util.Collections.emptyList();
        ids_ = java.util.Collections.emptyList();
    }

    public static MessageBatch getDefaultInstance() {
        return defaultInstance;
    }

    public static final class MessageBatchBuilder extends GeneratedMessageLite.Builder {
        // Construct using MessageBatch.newBuilder()
        private MessageBatchBuilder() {

        }

        /**
         * Bit 0x1 is the payload has-bit. Bits 0x2 and 0x4 instead mean that items_ or ids_ is an
         * ArrayList this builder owns; they are clear while a list is the initial empty one,
         * adopted from a message, or frozen by build.
         */
        private int bitField0_;

        // optional bytes payload = 1;
        private ByteString payload_ = ByteString.EMPTY;


        // repeated MessageItem items = 2;
        private java.util.List<cn.zensaro.biz.device.MessageItem> items_ = java.util.Collections.emptyList();

        private void ensureItemsMutable() {
            // Copy-on-write: the first change after sharing or freezing copies the list into a new
            // ArrayList and sets the bit, so later adds skip the copy and never touch a list that
            // a message holds.
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                items_ = new java.util.ArrayList<cn.zensaro.biz.device.MessageItem>(items_);
                bitField0_ |= 0x00000002;
            }
        }


        // repeated uint64 ids = 3;
        private java.util.List<java.lang.Long> ids_ = java.util.Collections.emptyList();

        private void ensureIdsMutable() {
            if (!((bitField0_ & 0x00000004) == 0x00000004)) {
                ids_ = new java.util.ArrayList<java.lang.Long>(ids_);
                bitField0_ |= 0x00000004;
            }
        }


        /**
         * Merge another message into this one.
         */
        public MessageBatchBuilder mergeMessage(MessageBatch other) {
            if (other == MessageBatch.getDefaultInstance()) return this;
            if (other.hasPayload()) {
                ByteString value = other.getPayload();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                payload_ = value;

            }
            if (!other.items_.isEmpty()) {
                // With no items here, the other message's list is adopted without copying and the
                // ownership bit is cleared, so a later add copies it first. Otherwise the other
                // items are appended after the existing ones, so [b] merged with [a] gives [b, a].
                // Ids follow the same rule.
                if (items_.isEmpty()) {
                    items_ = other.items_;
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    ensureItemsMutable();
                    items_.addAll(other.items_);
                }

            }
            if (!other.ids_.isEmpty()) {
                if (ids_.isEmpty()) {
                    ids_ = other.ids_;
                    bitField0_ = (bitField0_ & ~0x00000004);
                } else {
                    ensureIdsMutable();
                    ids_.addAll(other.ids_);
                }

            }
            return this;
        }

        @Override
        public MessageLite buildPartial() {
            return build();
        }

        public MessageBatch build() {
            // Only the payload bit reaches the message, whose lists need no has-bits.
            MessageBatch result = new MessageBatch(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.payload_ = payload_;
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // An owned list is wrapped unmodifiable and its ownership bit cleared, so message
                // and builder share one frozen list. A later add on this builder goes through
                // ensureItemsMutable and copies it, leaving the message unchanged.
                items_ = java.util.Collections.unmodifiableList(items_);
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.items_ = items_;
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                ids_ = java.util.Collections.unmodifiableList(ids_);
                bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.ids_ = ids_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Building first also freezes this builder's lists, so both builders copy before their
            // next change.
            return MessageBatch.newBuilder().mergeMessage(this.build());
        }

        /**
         * Tags are field number*8 + wire type: 10 is the payload, 18 an embedded MessageItem, 24
         * one id as a varint, and 26 a length-prefixed run of packed ids. Both encodings of field
         * 3 are therefore accepted, appended in input order.
         */
        private MessageBatchBuilder readFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                    case 10: {
                        bitField0_ |= 0x00000001;
                        payload_ = input.readBytes();
                        break;
                    }
                    case 18: {
                        cn.zensaro.biz.device.MessageItem.MessageItemBuilder subBuilder = MessageItem.newBuilder();
                        // readMessage confines the sub-builder to the item's length-prefixed bytes
                        // before it is built and appended.
                        input.readMessage(subBuilder, extensionRegistry);
                        MessageItem item = subBuilder.build();
                        ensureItemsMutable();
                        items_.add(item);
                        break;
                    }
                    case 24: {
                        ensureIdsMutable();
                        ids_.add(input.readUInt64());
                        break;
                    }
                    case 26: {
                        // packed encoding of the ids
                        int length = input.readRawVarint32();
                        // The length prefix bounds reading, so varints are read until exactly that
                        // many bytes are consumed, and popLimit then restores the outer bound; for
                        // example, bytes 02 01 02 after the tag add ids 1 and 2.
                        int limit = input.pushLimit(length);
                        while (input.getBytesUntilLimit() > 0) {
                            long id = input.readUInt64();
                            ensureIdsMutable();
                            ids_.add(id);
                        }
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Parsing merges into the current state: the payload is overwritten while items and
            // ids are appended.
            return readFields(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }


    }

    public static MessageBatchBuilder newBuilder() {
        return new MessageBatchBuilder();
    }

    private int bitField0_;
    // optional bytes payload = 1;
    private ByteString payload_;

    /**
     * <code>optional bytes payload = 1;</code>
     */
    public boolean hasPayload() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * <code>optional bytes payload = 1;</code>
     */
    public ByteString getPayload() {
        return payload_;

    }

    // repeated MessageItem items = 2;
    private java.util.List<cn.zensaro.biz.device.MessageItem> items_;

    /**
     * <code>repeated MessageItem items = 2;</code>
     */
    public java.util.List<cn.zensaro.biz.device.MessageItem> getItemsList() {
        return items_;

    }

    // repeated uint64 ids = 3;
    private java.util.List<java.lang.Long> ids_;

    /**
     * <code>repeated uint64 ids = 3;</code>
     */
    public java.util.List<java.lang.Long> getIdsList() {
        return ids_;
    }


    public void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, payload_);
        }
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(2, items_.get(i));
        }
        // Ids are always written unpacked, one tag 24 per value, even when they were read packed.
        for (int i = 0; i < ids_.size(); i++) {
            output.writeUInt64(3, ids_.get(i));
        }
    }


    private int memoizedIsInitialized = -1;

    private int memoizedSerializedSize = -1;

    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeBytesSize(1, payload_);
        }
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, items_.get(i));
        }
        int dataSize = 0;
        for (int i = 0; i < ids_.size(); i++) {
            dataSize += CodedOutputStream
                    .computeUInt64SizeNoTag(ids_.get(i));
        }
        size += dataSize;
        // Each id costs one tag byte because tag 24 fits in a single byte. Ids [1, 300] give data
        // 1 + 2 = 3 plus 2 tag bytes, 5 in all, matching the unpacked output of writeTo.
        size += 1 * getIdsList().size();

        memoizedSerializedSize = size;
        return size;
    }


    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }


}
