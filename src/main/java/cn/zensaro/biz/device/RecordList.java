/*
 * Holds a repeated list of Record messages (field 1) and an optional unsigned 32-bit version
 * (field 2), encoded in protocol buffer wire format. RecordListBuilder collects records by adding
 * them, merging another RecordList or parsing nested Record messages from a stream.
 * buildPartialRecordList then freezes its list and hands it to the new message. The builder shares
 * lists until a change is needed, tracking ownership with a mutable-list bit kept apart from the
 * version's presence bit, and the builder and message number those bits differently.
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

public final class RecordList extends GeneratedMessageLite {
    private int memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * Only bit 0x1 is used here, meaning version is present. The records list has no presence bit.
     */
    private int bits;
    private List<Record> records;
    private int version;
    private static final RecordList DEFAULT_INSTANCE = new RecordList();

    private RecordList() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private RecordList(final RecordListBuilder recordListBuilder) {
        super(recordListBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    RecordList(final RecordListBuilder recordListBuilder, final byte unused) {
        this(recordListBuilder);
    }

    public static RecordListBuilder newBuilderFrom(final RecordList recordList) {
        return new RecordListBuilder().mergeRecordList(recordList);
    }

    public static RecordList getDefaultInstance() {
        return RecordList.DEFAULT_INSTANCE;
    }

    public static RecordListBuilder newBuilder() {
        return new RecordListBuilder();
    }

    /**
     * Returns the stored list itself. In every path shown that list is Collections.emptyList, a
     * list adopted from another built message, or a list wrapped by unmodifiableList.
     */
    public final List<Record> getRecordsList() {
        return this.records;
    }

    public final boolean hasVersion() {
        return (this.bits & 0x1) == 0x1;
    }

    public final int getVersion() {
        return this.version;
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // Each record costs its tag, a length varint and its own serialized size. A version of 5
        // adds 1 tag byte and 1 value byte, so 2, and an empty list with no version gives 0.
        int computeMessageSize = 0;
        for (int i = 0; i < this.records.size(); ++i) {
            computeMessageSize += CodedOutputStream.computeMessageSize(1, this.records.get(i));
        }
        if ((this.bits & 0x1) == 0x1) {
            computeMessageSize += CodedOutputStream.computeUInt32Size(2, this.version);
        }
        this.memoizedSerializedSize = computeMessageSize;
        return computeMessageSize;
    }

    @Override
    public final boolean isInitialized() {
        // No fields are checked, so the result is true on every call, and the cache only records
        // that.
        final int memoizedIsInitialized = this.memoizedIsInitialized;
        if (memoizedIsInitialized != -1) {
            return memoizedIsInitialized == 1;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Computes and caches the sizes first, including each record's, which writeMessage uses
        // for the length prefix.
        this.getSerializedSize();
        for (int i = 0; i < this.records.size(); ++i) {
            codedOutputStream.writeMessage(1, this.records.get(i));
        }
        if ((this.bits & 0x1) == 0x1) {
            codedOutputStream.writeUInt32(2, this.version);
        }
    }

    static {
        // The default instance gets an empty immutable list and no version bit, so its list is
        // never null and hasVersion is false.
        RecordList.DEFAULT_INSTANCE.records = Collections.emptyList();
        RecordList.DEFAULT_INSTANCE.version = 0;
    }

    public static final class RecordListBuilder extends GeneratedMessageLite.Builder
    {
        private List<Record> records;
        private int version;
        /**
         * Builder bit 0x1 means records is a mutable ArrayList owned by this builder, and bit 0x2
         * means version is set. The built message instead uses 0x1 for version.
         */
        private int bits;

        private RecordListBuilder() {
            this.records = Collections.emptyList();
        }

        private RecordListBuilder cloneBuilder() {
            return new RecordListBuilder().mergeRecordList(this.buildPartialRecordList());
        }

        /**
         * Sets builder bit 0x2, which buildPartialRecordList turns into message bit 0x1.
         */
        public final RecordListBuilder setVersion(final int version) {
            this.bits |= 0x2;
            this.version = version;
            return this;
        }

        public final RecordListBuilder mergeRecordList(final RecordList recordList) {
            if (recordList == RecordList.getDefaultInstance()) {
                return this;
            }
            // A source with an empty list adds nothing.
            if (!recordList.records.isEmpty()) {
                if (this.records.isEmpty()) {
                    // Adopts the other message's list by reference and clears the mutable bit, so
                    // the next add copies the list instead of altering that message.
                    this.records = recordList.records;
                    this.bits &= 0xFFFFFFFE;
                }
                else {
                    // Otherwise the list is copied if still shared, then the source's records are
                    // appended after this builder's own.
                    this.ensureRecordsMutable();
                    this.records.addAll(recordList.records);
                }
            }
            // Version is overwritten only when the source has one.
            if (recordList.hasVersion()) {
                this.setVersion(recordList.getVersion());
            }
            return this;
        }

        public final RecordListBuilder addRecords(final Record record) {
            if (record == null) {
                throw new NullPointerException();
            }
            // The first add after a build or an adoption copies the list once, and later adds
            // reuse that copy.
            this.ensureRecordsMutable();
            this.records.add(record);
            return this;
        }

        public final RecordList buildRecordList() {
            final RecordList partialRecordList = this.buildPartialRecordList();
            // Throws if the partial message reports itself uninitialized.
            if (!partialRecordList.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(partialRecordList);
            }
            return partialRecordList;
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildPartialRecordList();
        }

        public final RecordList buildPartialRecordList() {
            int i = 0;
            final RecordList recordList = new RecordList(this, (byte)0);
            final int bits = this.bits;
            // Freezes an owned list and clears its bit. The message and builder then share a
            // read-only list, and a later addRecords here copies it before changing it.
            if ((bits & 0x1) == 0x1) {
                this.records = Collections.unmodifiableList(this.records);
                this.bits &= 0xFFFFFFFE;
            }
            recordList.records = this.records;
            // Builder bit 0x2 becomes message bit 0x1, tested on the bits captured before the
            // freeze. For example, builder bits 0x3 give message bits 0x1 and leave the builder at
            // 0x2.
            if ((bits & 0x2) == 0x2) {
                i = (0x0 | 0x1);
            }
            recordList.version = this.version;
            recordList.bits = i;
            return recordList;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return this.cloneBuilder();
        }

        // Copies a shared list before the first modification.
        private void ensureRecordsMutable() {
            if ((this.bits & 0x1) != 0x1) {
                // The copy works whether the current list is emptyList, an adopted message list or
                // an unmodifiable wrapper.
                this.records = new ArrayList<Record>(this.records);
                this.bits |= 0x1;
            }
        }

        @Override
        public final MessageLite.Builder mergeFrom_2(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        private RecordListBuilder parseFields(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            while (true) {
                // Tag 10 is field 1 length-delimited (1<<3|2), tag 16 is field 2 varint, and 0
                // means end of input.
                final int tag = codedInputStream.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 10: {
                        final Record.RecordBuilder builder = Record.newBuilder();
                        // readMessage reads the length-prefixed bytes into a fresh builder. Each
                        // occurrence becomes one Record, appended in stream order.
                        codedInputStream.readMessage(builder, extensionRegistryLite);
                        this.addRecords(builder.buildPartialRecord());
                        continue;
                    }
                    case 16: {
                        this.bits |= 0x2;
                        // A repeated version field keeps the last value. Unsigned values above
                        // Integer.MAX_VALUE read back as negative ints.
                        this.version = codedInputStream.readUInt32();
                        continue;
                    }
                    default: {
                        // Other fields are skipped. When parseUnknownField returns false, parsing
                        // stops with the records read so far.
                        if (!this.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }
    }
}
