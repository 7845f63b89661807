/*
 * Holds a protobuf-lite page with an optional byte payload (field 1), repeated Record items (field
 * 2), repeated unsigned 64-bit ids (field 3) and repeated Extra messages (field 4). The builder
 * gathers values through mergeMessage or readFields and keeps each list copy-on-write with an
 * ownership bit. build freezes owned lists and hands the same lists to the new message. In the
 * built page only the payload has a has-bit; the lists are read through getters and serialized in
 * field order, with the total size cached.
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

public final class SyncPage extends GeneratedMessageLite {

    // Use SyncPage.newBuilder() to construct.
    private SyncPage(SyncPageBuilder builder) {
        super(builder);

    }

    private SyncPage() {
    }

    private static final SyncPage defaultInstance;

    static {
        defaultInstance = new SyncPage();
        defaultInstance.initFields();
    }

    private void initFields() {
        payload_ = ByteString.EMPTY;
        items_ = java.util.Collections.emptyList();
        ids_ = java.util.Collections.emptyList();
        // All four defaults are set so the default instance answers with empty values rather than
        // null; its bitField0_ stays 0.
        extras_ = java.util.Collections.emptyList();
    }

    public static SyncPage getDefaultInstance() {
        return defaultInstance;
    }

    public static final class SyncPageBuilder extends GeneratedMessageLite.Builder {
        // Construct using SyncPage.newBuilder()
        private SyncPageBuilder() {

        }

        /**
         * Bit 0x1 marks the payload as set; 0x2, 0x4 and 0x8 mark items_, ids_ and extras_ as
         * ArrayLists this builder owns and may change in place.
         */
        private int bitField0_;

        // optional bytes payload = 1;
        private ByteString payload_ = ByteString.EMPTY;


        // repeated Record items = 2;
        private java.util.List<cn.zensaro.biz.device.Record> items_ = java.util.Collections.emptyList();

        private void ensureItemsMutable() {
            // Before the first change, a list still shared with a message, frozen by build, or
            // left as the initial empty list is copied into a new ArrayList. The bit then stays
            // set until build or an adopting merge clears it; ids and extras work the same way.
            if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                items_ = new java.util.ArrayList<cn.zensaro.biz.device.Record>(items_);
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


        // repeated Extra extras = 4;
        private java.util.List<cn.zensaro.biz.device.Extra> extras_ = java.util.Collections.emptyList();

        private void ensureExtrasMutable() {
            if (!((bitField0_ & 0x00000008) == 0x00000008)) {
                extras_ = new java.util.ArrayList<cn.zensaro.biz.device.Extra>(extras_);
                bitField0_ |= 0x00000008;
            }
        }


        /**
         * Merge another message into this one.
         */
        public SyncPageBuilder mergeMessage(SyncPage other) {
            if (other == SyncPage.getDefaultInstance()) return this;
            // The payload is replaced only when the other page has it set; an empty but set
            // payload still sets the bit.
            if (other.hasPayload()) {
                ByteString value = other.getPayload();
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                payload_ = value;

            }
            if (!other.items_.isEmpty()) {
                // With no entries here, the other page's list is adopted and the ownership bit
                // cleared, so nothing is copied until the next add. Otherwise entries are
                // appended, so [r1] merged with [r2, r3] yields [r1, r2, r3]. Ids and extras
                // follow the same rule.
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
            if (!other.extras_.isEmpty()) {
                if (extras_.isEmpty()) {
                    extras_ = other.extras_;
                    bitField0_ = (bitField0_ & ~0x00000008);
                } else {
                    ensureExtrasMutable();
                    extras_.addAll(other.extras_);
                }

            }
            return this;
        }

        @Override
        public MessageLite buildPartial() {
            // There is no initialization check, so this is the same as build.
            return build();
        }

        public SyncPage build() {
            // Only the payload bit reaches the message's bitField0_; list emptiness is told by
            // size, not by bits.
            SyncPage result = new SyncPage(this);
            int from_bitField0_ = bitField0_;
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                to_bitField0_ |= 0x00000001;
            }
            result.payload_ = payload_;
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // Freezing an owned list and clearing its bit lets builder and message share it.
                // The next builder add copies first, so the built page never changes. A list that
                // was never owned passes on as it is: the initial empty list or one adopted from
                // another page.
                items_ = java.util.Collections.unmodifiableList(items_);
                bitField0_ = (bitField0_ & ~0x00000002);
            }
            result.items_ = items_;
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                ids_ = java.util.Collections.unmodifiableList(ids_);
                bitField0_ = (bitField0_ & ~0x00000004);
            }
            result.ids_ = ids_;
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                extras_ = java.util.Collections.unmodifiableList(extras_);
                bitField0_ = (bitField0_ & ~0x00000008);
            }
            result.extras_ = extras_;
            result.bitField0_ = to_bitField0_;
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Building here also freezes this builder's lists, so the clone and this builder both
            // copy before their next change.
            return SyncPage.newBuilder().mergeMessage(this.build());
        }

        /**
         * Tag = field number*8 + wire type: 10 is the payload, 18 a Record, 24 one varint id, 26
         * packed ids and 34 an Extra. Repeated entries append in arrival order, while a second
         * payload replaces the first.
         */
        private SyncPageBuilder readFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                        cn.zensaro.biz.device.Record.RecordBuilder subBuilder = Record.newBuilder();
                        // readMessage confines the nested builder to the record's length-prefixed
                        // bytes.
                        input.readMessage(subBuilder, extensionRegistry);
                        Record item = subBuilder.buildPartialRecord();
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
                        // pushLimit bounds reading to the packed length, so the loop reads varints
                        // until exactly those bytes are consumed, and popLimit restores the outer
                        // limit; a length of 0 adds nothing.
                        int limit = input.pushLimit(length);
                        while (input.getBytesUntilLimit() > 0) {
                            long id = input.readUInt64();
                            ensureIdsMutable();
                            ids_.add(id);
                        }
                        input.popLimit(limit);
                        break;
                    }
                    case 34: {
                        cn.zensaro.biz.device.Extra.ExtraBuilder subBuilder = Extra.newBuilder();
                        input.readMessage(subBuilder, extensionRegistry);
                        Extra extra = subBuilder.build();
                        ensureExtrasMutable();
                        extras_.add(extra);
                        break;
                    }
                }
            }
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // Parsing merges into the current state rather than replacing it: the payload is
            // overwritten and lists are appended.
            return readFields(input, extensionRegistry);
        }

        @Override
        public MessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }


    }

    public static SyncPageBuilder newBuilder() {
        return new SyncPageBuilder();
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

    // repeated Record items = 2;
    private java.util.List<cn.zensaro.biz.device.Record> items_;

    /**
     * <code>repeated Record items = 2;</code>
     */
    public java.util.List<cn.zensaro.biz.device.Record> getItemsList() {
        return items_;

    }

    /**
     * <code>repeated Record items = 2;</code>
     */
    public int getItemsCount() {
        return items_.size();
    }

    // repeated uint64 ids = 3;
    private java.util.List<java.lang.Long> ids_;

    /**
     * <code>repeated uint64 ids = 3;</code>
     */
    public java.util.List<java.lang.Long> getIdsList() {
        return ids_;
    }

    // repeated Extra extras = 4;
    private java.util.List<cn.zensaro.biz.device.Extra> extras_;

    /**
     * <code>repeated Extra extras = 4;</code>
     */
    public java.util.List<cn.zensaro.biz.device.Extra> getExtrasList() {
        return extras_;

    }


    public void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache first. Ids are then written unpacked with one tag 24 each, whether
        // they arrived packed or not.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeBytes(1, payload_);
        }
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(2, items_.get(i));
        }
        for (int i = 0; i < ids_.size(); i++) {
            output.writeUInt64(3, ids_.get(i));
        }
        for (int i = 0; i < extras_.size(); i++) {
            output.writeMessage(4, extras_.get(i));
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
        // Each id adds one tag byte because tag 24 fits in one byte. Ids [1, 300] give 1 + 2 data
        // bytes plus 2 tag bytes, 5 in all, matching the unpacked output of writeTo.
        size += 1 * getIdsList().size();
        for (int i = 0; i < extras_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(4, extras_.get(i));
        }
        // Caching holds because the lists handed over by build are never modified by later builder
        // calls.
        memoizedSerializedSize = size;
        return size;
    }


    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }


}
