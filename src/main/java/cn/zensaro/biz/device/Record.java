/*
 * Gathers one record of eleven optional fields: varint scalars, nested DeviceSettings and
 * DeviceFlags messages at fields 5 and 9, and a nested Envelope at field 11. RecordBuilder
 * collects fields through setters (for the first four), through mergeRecord or through
 * parseFields, and buildPartialRecord copies values and presence bits into a new Record. A nested
 * field is merged into any non-default value the builder already holds, while a scalar is
 * overwritten. Once built, a Record caches its encoded size on the first request, and writeTo
 * relies on that cache.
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

/**
 * Protobuf-lite message with optional fields numbered 1 to 11. Presence of each is one bit in
 * `bits`, from 0x1 for field 1 up to 0x400 for field 11, and a getter returns the default value
 * when its bit is clear. The sequence (uint64) is field 1, read as seqId; flags (int32) and the
 * nested Envelope detail follow the nine fields as 10 and 11.
 */
public final class Record extends GeneratedMessageLite {
    /**
     * -1 until isInitialized runs, then 1.
     */
    private int memoizedIsInitialized;
    /**
     * -1 until getSerializedSize runs; after that it holds the encoded byte count.
     */
    private int memoizedSerializedSize;
    private int bits;
    private long seqId;
    private long startTime;
    private long endTime;
    private int count;
    private DeviceSettings location;
    private int priority;
    private int level;
    private long ttl;
    private DeviceFlags sender;
    private int flags;
    private Envelope detail;
    /**
     * Created before the static block below, which then fills in its default values. Its bits stay
     * 0.
     */
    private static final Record DEFAULT_INSTANCE = new Record();

    /**
     * Both memo fields are set to -1 here, because this class declares them without initializers.
     */
    private Record() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private Record(final RecordBuilder recordBuilder) {
        super(recordBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * Package-visible route to the private constructor. The byte argument is not used.
     */
    Record(final RecordBuilder recordBuilder, final byte unused) {
        this(recordBuilder);
    }

    /**
     * A builder preloaded with every set field of the record. For the default instance, the
     * builder stays empty.
     */
    public static RecordBuilder newBuilderFrom(final Record record) {
        return new RecordBuilder().mergeFrom(record);
    }

    public static RecordBuilder newBuilder() {
        return new RecordBuilder();
    }

    public static Record getDefaultInstance() {
        return Record.DEFAULT_INSTANCE;
    }

    public final boolean hasSeqId() {
        return (this.bits & 0x1) == 0x1;
    }

    public final long getSeqId() {
        return this.seqId;
    }

    public final boolean hasStartTime() {
        return (this.bits & 0x2) == 0x2;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final boolean hasEndTime() {
        return (this.bits & 0x4) == 0x4;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasCount() {
        return (this.bits & 0x8) == 0x8;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean hasLocation() {
        return (this.bits & 0x10) == 0x10;
    }

    public final DeviceSettings getLocation() {
        return this.location;
    }

    public final boolean hasPriority() {
        return (this.bits & 0x20) == 0x20;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final boolean hasLevel() {
        return (this.bits & 0x40) == 0x40;
    }

    public final int getLevel() {
        return this.level;
    }

    public final boolean hasTtl() {
        return (this.bits & 0x80) == 0x80;
    }

    public final long getTtl() {
        return this.ttl;
    }

    public final boolean hasSender() {
        return (this.bits & 0x100) == 0x100;
    }

    public final DeviceFlags getSender() {
        return this.sender;
    }

    /**
     * Alias for field 1: it reads the same bit 0x1 as hasSeqId.
     */
    public final boolean hasSequence() {
        return this.hasSeqId();
    }

    /**
     * Returns the same seqId value as getSeqId.
     */
    public final long getSequence() {
        return this.seqId;
    }

    public final boolean hasFlags() {
        return (this.bits & 0x200) == 0x200;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean hasDetail() {
        return (this.bits & 0x400) == 0x400;
    }

    public final Envelope getDetail() {
        return this.detail;
    }

    @Override
    public final int getSerializedSize() {
        // Cached after the first call, since a built record is not changed.
        int n = this.memoizedSerializedSize;
        if (n != -1) {
            return n;
        }
        n = 0;
        if ((this.bits & 0x1) == 0x1) {
            // Field 1 is sized as int64, the same encoding writeTo and parseFields use. A negative
            // seqId takes 10 varint bytes plus the tag.
            n += CodedOutputStream.computeInt64Size(1, this.seqId);
        }
        if ((this.bits & 0x2) == 0x2) {
            n += CodedOutputStream.computeInt64Size(2, this.startTime);
        }
        if ((this.bits & 0x4) == 0x4) {
            n += CodedOutputStream.computeInt64Size(3, this.endTime);
        }
        if ((this.bits & 0x8) == 0x8) {
            n += CodedOutputStream.computeInt32Size(4, this.count);
        }
        if ((this.bits & 0x10) == 0x10) {
            n += CodedOutputStream.computeMessageSize(5, this.location);
        }
        if ((this.bits & 0x20) == 0x20) {
            // priority uses uint32 here, as in writeTo and readUInt32, so sizing, writing and
            // reading agree for this field.
            n += CodedOutputStream.computeUInt32Size(6, this.priority);
        }
        if ((this.bits & 0x40) == 0x40) {
            n += CodedOutputStream.computeInt32Size(7, this.level);
        }
        if ((this.bits & 0x80) == 0x80) {
            n += CodedOutputStream.computeUInt64Size(8, this.ttl);
        }
        if ((this.bits & 0x100) == 0x100) {
            n += CodedOutputStream.computeMessageSize(9, this.sender);
        }
        if ((this.bits & 0x200) == 0x200) {
            // A negative int32 such as flags = -1 is sign-extended and costs 10 varint bytes plus
            // 1 tag byte.
            n += CodedOutputStream.computeInt32Size(10, this.flags);
        }
        if ((this.bits & 0x400) == 0x400) {
            n += CodedOutputStream.computeMessageSize(11, this.detail);
        }
        this.memoizedSerializedSize = n;
        return n;
    }

    @Override
    public final boolean isInitialized() {
        // No field is required: the first call caches 1, and later calls return that value.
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
        // Fills this record's size cache and, through computeMessageSize, the nested ones.
        // writeMessage writes each nested length prefix from those sizes.
        this.getSerializedSize();
        // Fields are written in field-number order, skipping those whose bit is clear.
        if ((this.bits & 0x1) == 0x1) {
            codedOutputStream.writeInt64(1, this.seqId);
        }
        if ((this.bits & 0x2) == 0x2) {
            codedOutputStream.writeInt64(2, this.startTime);
        }
        if ((this.bits & 0x4) == 0x4) {
            codedOutputStream.writeInt64(3, this.endTime);
        }
        if ((this.bits & 0x8) == 0x8) {
            codedOutputStream.writeInt32(4, this.count);
        }
        if ((this.bits & 0x10) == 0x10) {
            codedOutputStream.writeMessage(5, this.location);
        }
        if ((this.bits & 0x20) == 0x20) {
            codedOutputStream.writeUInt32(6, this.priority);
        }
        if ((this.bits & 0x40) == 0x40) {
            codedOutputStream.writeInt32(7, this.level);
        }
        if ((this.bits & 0x80) == 0x80) {
            codedOutputStream.writeUInt64(8, this.ttl);
        }
        if ((this.bits & 0x100) == 0x100) {
            codedOutputStream.writeMessage(9, this.sender);
        }
        if ((this.bits & 0x200) == 0x200) {
            codedOutputStream.writeInt32(10, this.flags);
        }
        if ((this.bits & 0x400) == 0x400) {
            codedOutputStream.writeMessage(11, this.detail);
        }
    }

    static {
        // Nested fields get their types' default instances, so getters on the default record never
        // return null.
        Record.DEFAULT_INSTANCE.seqId = 0L;
        Record.DEFAULT_INSTANCE.startTime = 0L;
        Record.DEFAULT_INSTANCE.endTime = 0L;
        Record.DEFAULT_INSTANCE.count = 0;
        Record.DEFAULT_INSTANCE.location = DeviceSettings.getDefaultInstance();
        Record.DEFAULT_INSTANCE.priority = 0;
        Record.DEFAULT_INSTANCE.level = 0;
        Record.DEFAULT_INSTANCE.ttl = 0L;
        Record.DEFAULT_INSTANCE.sender = DeviceFlags.getDefaultInstance();
        Record.DEFAULT_INSTANCE.flags = 0;
        Record.DEFAULT_INSTANCE.detail = Envelope.getDefaultInstance();
    }

    /**
     * Mutable side of Record. Its bits use the same layout as Record.bits and are copied bit by
     * bit into each built record.
     */
    public static final class RecordBuilder extends GeneratedMessageLite.Builder
    {
        private long seqId;
        private long startTime;
        private long endTime;
        private int count;
        private DeviceSettings location;
        private int priority;
        private int level;
        private long ttl;
        private DeviceFlags sender;
        private int flags;
        private Envelope detail;
        private int bits;

        /**
         * Nested fields start as default instances, so mergeRecord's identity checks against the
         * defaults treat a fresh builder as holding nothing.
         */
        private RecordBuilder() {
            this.location = DeviceSettings.getDefaultInstance();
            this.sender = DeviceFlags.getDefaultInstance();
            this.detail = Envelope.getDefaultInstance();
        }

        /**
         * Builds a snapshot and merges it into a new builder. clone uses it.
         */
        private RecordBuilder cloneBuilder() {
            return new RecordBuilder().mergeRecord(this.buildPartialRecord());
        }

        public final RecordBuilder setSeqId(final long seqId) {
            // The bit is set along with the value, so an explicit 0 is still encoded.
            this.bits |= 0x1;
            this.seqId = seqId;
            return this;
        }

        public final RecordBuilder setStartTime(final long startTime) {
            this.bits |= 0x2;
            this.startTime = startTime;
            return this;
        }

        public final RecordBuilder setEndTime(final long endTime) {
            this.bits |= 0x4;
            this.endTime = endTime;
            return this;
        }

        public final RecordBuilder setCount(final int count) {
            this.bits |= 0x8;
            this.count = count;
            return this;
        }

        public final RecordBuilder mergeFrom(final Record record) {
            return this.mergeRecord(record);
        }

        public final RecordBuilder mergeRecord(final Record record) {
            // Identity check against the shared default, whose merge could change nothing.
            if (record == Record.getDefaultInstance()) {
                return this;
            }
            if (record.hasSeqId()) {
                this.setSeqId(record.getSeqId());
            }
            if (record.hasStartTime()) {
                this.setStartTime(record.getStartTime());
            }
            if (record.hasEndTime()) {
                this.setEndTime(record.getEndTime());
            }
            if (record.hasCount()) {
                this.setCount(record.getCount());
            }
            if (record.hasLocation()) {
                final DeviceSettings location = record.getLocation();
                // Merges only when this builder already holds a set, non-default location, passing
                // both through the DeviceSettings builder's mergeFromMessage. Otherwise the
                // incoming message replaces the held one.
                if ((this.bits & 0x10) == 0x10 && this.location != DeviceSettings.getDefaultInstance()) {
                    this.location = DeviceSettings.newBuilder(this.location).mergeFromMessage(location).buildInternal();
                }
                else {
                    this.location = location;
                }
                this.bits |= 0x10;
            }
            // A scalar from the source overwrites the builder's value, and fields the source lacks
            // keep theirs. Example: builder priority 3 merged with a source having priority 7 and
            // no level gives priority 7, with level unchanged.
            if (record.hasPriority()) {
                final int priority = record.getPriority();
                this.bits |= 0x20;
                this.priority = priority;
            }
            if (record.hasLevel()) {
                final int level = record.getLevel();
                this.bits |= 0x40;
                this.level = level;
            }
            if (record.hasTtl()) {
                final long ttl = record.getTtl();
                this.bits |= 0x80;
                this.ttl = ttl;
            }
            if (record.hasSender()) {
                final DeviceFlags sender = record.getSender();
                // Same rule as for location, built with buildUnchecked.
                if ((this.bits & 0x100) == 0x100 && this.sender != DeviceFlags.getDefaultInstance()) {
                    this.sender = DeviceFlags.newBuilder(this.sender).mergeFromMessage(sender).buildUnchecked();
                }
                else {
                    this.sender = sender;
                }
                this.bits |= 0x100;
            }
            if (record.hasFlags()) {
                final int flags = record.getFlags();
                this.bits |= 0x200;
                this.flags = flags;
            }
            if (record.hasDetail()) {
                final Envelope detail = record.getDetail();
                // Same merge rule again; the incoming items go after the existing ones.
                if ((this.bits & 0x400) == 0x400 && this.detail != Envelope.getDefaultInstance()) {
                    this.detail = Envelope.newBuilderFrom(this.detail).mergeFrom(detail).build();
                }
                else {
                    this.detail = detail;
                }
                this.bits |= 0x400;
            }
            return this;
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildPartialRecord();
        }

        /**
         * Copies every field value, set or not, and rebuilds the presence mask one bit at a time,
         * so the record has exactly the builder's bits at this moment. Example: after setSeqId and
         * setCount, bits = 0x1 | 0x8 = 0x9.
         */
        public final Record buildPartialRecord() {
            int bits = 0;
            final Record record = new Record(this, (byte)0);
            final int bits2 = this.bits;
            if ((bits2 & 0x1) == 0x1) {
                bits = 0x0 | 0x1;
            }
            record.seqId = this.seqId;
            if ((bits2 & 0x2) == 0x2) {
                bits |= 0x2;
            }
            record.startTime = this.startTime;
            if ((bits2 & 0x4) == 0x4) {
                bits |= 0x4;
            }
            record.endTime = this.endTime;
            if ((bits2 & 0x8) == 0x8) {
                bits |= 0x8;
            }
            record.count = this.count;
            if ((bits2 & 0x10) == 0x10) {
                bits |= 0x10;
            }
            record.location = this.location;
            if ((bits2 & 0x20) == 0x20) {
                bits |= 0x20;
            }
            record.priority = this.priority;
            if ((bits2 & 0x40) == 0x40) {
                bits |= 0x40;
            }
            record.level = this.level;
            if ((bits2 & 0x80) == 0x80) {
                bits |= 0x80;
            }
            record.ttl = this.ttl;
            if ((bits2 & 0x100) == 0x100) {
                bits |= 0x100;
            }
            record.sender = this.sender;
            if ((bits2 & 0x200) == 0x200) {
                bits |= 0x200;
            }
            record.flags = this.flags;
            if ((bits2 & 0x400) == 0x400) {
                bits |= 0x400;
            }
            record.detail = this.detail;
            record.bits = bits;
            return record;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return this.cloneBuilder();
        }

        /**
         * Both stream entry points run the same parser, so a change to parseFields covers both.
         */
        @Override
        public final MessageLite.Builder mergeFrom_2(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        // Reads tagged fields until the end of input or a tag that cannot be skipped.
        private RecordBuilder parseFields(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            while (true) {
                // Reset on every pass, so a flag from an earlier nested case cannot carry into the
                // next one.
                boolean bool = false;
                // A tag is the field number times 8 plus the wire type. 8, 16, 24, 32, 48, 56, 64
                // and 80 are varints for fields 1 to 4, 6 to 8 and 10; 42, 74 and 90 are
                // length-delimited fields 5, 9 and 11; 0 ends the input.
                final int tag = codedInputStream.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        this.bits |= 0x1;
                        this.seqId = codedInputStream.readInt64();
                        continue;
                    }
                    case 16: {
                        this.bits |= 0x2;
                        this.startTime = codedInputStream.readInt64();
                        continue;
                    }
                    case 24: {
                        this.bits |= 0x4;
                        this.endTime = codedInputStream.readInt64();
                        continue;
                    }
                    case 32: {
                        this.bits |= 0x8;
                        this.count = codedInputStream.readInt32();
                        continue;
                    }
                    case 42: {
                        final DeviceSettings.BytesBundleBuilder builder = DeviceSettings.newBuilder();
                        // A repeated field 5 merges into the location read so far instead of
                        // replacing it.
                        if ((this.bits & 0x10) == 0x10) {
                            bool = true;
                        }
                        if (bool) {
                            builder.mergeFromMessage(this.location);
                        }
                        codedInputStream.readMessage(builder, extensionRegistryLite);
                        this.location = builder.buildInternal();
                        this.bits |= 0x10;
                        continue;
                    }
                    case 48: {
                        this.bits |= 0x20;
                        this.priority = codedInputStream.readUInt32();
                        continue;
                    }
                    case 56: {
                        this.bits |= 0x40;
                        this.level = codedInputStream.readInt32();
                        continue;
                    }
                    case 64: {
                        this.bits |= 0x80;
                        this.ttl = codedInputStream.readUInt64();
                        continue;
                    }
                    case 74: {
                        final DeviceFlags.DeviceFlagsBuilder builder = DeviceFlags.newBuilder();
                        // Same rule for sender: an earlier field 9 is loaded first, then the new
                        // bytes are merged on top.
                        if ((this.bits & 0x100) == 0x100) {
                            bool = true;
                        }
                        if (bool) {
                            builder.mergeFromMessage(this.sender);
                        }
                        codedInputStream.readMessage(builder, extensionRegistryLite);
                        this.sender = builder.buildUnchecked();
                        this.bits |= 0x100;
                        continue;
                    }
                    case 80: {
                        this.bits |= 0x200;
                        this.flags = codedInputStream.readInt32();
                        continue;
                    }
                    case 90: {
                        final Envelope.EnvelopeBuilder builder = Envelope.newBuilder();
                        if ((this.bits & 0x400) == 0x400) {
                            // The existing detail is loaded first, so a repeated field 11 adds its
                            // items after the earlier ones.
                            builder.mergeFrom(this.detail);
                        }
                        codedInputStream.readMessage(builder, extensionRegistryLite);
                        this.detail = builder.build();
                        this.bits |= 0x400;
                        continue;
                    }
                    default: {
                        // Unknown tags are skipped. A false return stops parsing, and the fields
                        // read so far are kept.
                        if (!this.parseUnknownField(codedInputStream, extensionRegistryLite, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Same as buildPartialRecord: no field is required.
         */
        public final Record build() {
            return this.buildPartialRecord();
        }

        /**
         * Checked variant of build. It throws when the record reports itself uninitialized, which
         * cannot happen since no field is required.
         */
        public final Record buildRecord() {
            final Record partialRecord = this.buildPartialRecord();
            if (!partialRecord.isInitialized()) {
                throw AbstractMessageLite.Builder.newUninitializedMessageException(partialRecord);
            }
            return partialRecord;
        }
    }
}
