/*
 * Holds an immutable message with four optional fields (two unsigned 64-bit numbers, a signed
 * 32-bit number and a byte string) and encodes it in protocol buffer wire format as fields 1 to 4.
 * ChunkBuilder collects values by merging another Chunk or by parsing a stream, and records in a
 * bit mask which fields were seen. buildChunk then copies the values and the mask into a new
 * Chunk. Presence comes only from that mask, so a field whose bit is set is still written even
 * when its value equals the default.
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

public final class Chunk extends GeneratedMessageLite {
    private int memoizedIsInitialized;
    /**
     * -1 means the size is not yet computed. getSerializedSize fills it in once; the fields are
     * assigned only in buildChunk and the static block.
     */
    private int memoizedSerializedSize;
    /**
     * Presence mask: 0x1 is offset, 0x2 is length, 0x4 is flags and 0x8 is data. The has methods
     * and both the size and write paths test these bits, never the values.
     */
    private int bits;
    private long offset;
    private long length;
    private int flags;
    private ByteString data;
    private static final Chunk DEFAULT_INSTANCE;

    private Chunk() {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    private Chunk(final ChunkBuilder chunkBuilder) {
        super(chunkBuilder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
    }

    /**
     * buildChunk uses this constructor; the extra byte only selects the overload.
     */
    Chunk(final ChunkBuilder chunkBuilder, final byte unused) {
        this(chunkBuilder);
    }

    /**
     * The returned builder starts with every present field of chunk. Passing the default instance
     * yields an empty builder.
     */
    public static ChunkBuilder newBuilderFrom(final Chunk chunk) {
        return new ChunkBuilder().mergeChunk(chunk);
    }

    public static Chunk getDefaultInstance() {
        return Chunk.DEFAULT_INSTANCE;
    }

    public static ChunkBuilder newBuilder() {
        return new ChunkBuilder();
    }

    public final boolean hasOffset() {
        return (this.bits & 0x1) == 0x1;
    }

    public final long getOffset() {
        return this.offset;
    }

    public final boolean hasLength() {
        return (this.bits & 0x2) == 0x2;
    }

    public final long getLength() {
        return this.length;
    }

    public final boolean hasFlags() {
        return (this.bits & 0x4) == 0x4;
    }

    public final int getFlags() {
        return this.flags;
    }

    public final boolean hasData() {
        return (this.bits & 0x8) == 0x8;
    }

    public final ByteString getData() {
        return this.data;
    }

    @Override
    public final int getSerializedSize() {
        final int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        // Each set field adds its tag plus its encoded value. For example, offset 300 costs 1 tag
        // byte and 2 varint bytes, so 3, while a negative flags value costs 11 because int32
        // negatives are sign-extended to ten varint bytes.
        int n2 = 0;
        if ((this.bits & 0x1) == 0x1) {
            n2 = 0 + CodedOutputStream.computeUInt64Size(1, this.offset);
        }
        int n3 = n2;
        if ((this.bits & 0x2) == 0x2) {
            n3 = n2 + CodedOutputStream.computeUInt64Size(2, this.length);
        }
        int n4 = n3;
        if ((this.bits & 0x4) == 0x4) {
            n4 = n3 + CodedOutputStream.computeInt32Size(3, this.flags);
        }
        int n5 = n4;
        if ((this.bits & 0x8) == 0x8) {
            // Bytes cost the tag, a length varint and the payload, so a 5-byte data field adds 1 +
            // 1 + 5 = 7.
            n5 = n4 + CodedOutputStream.computeBytesSize(4, this.data);
        }
        this.memoizedSerializedSize = n5;
        return n5;
    }

    @Override
    protected final Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }

    @Override
    public final void writeTo(final CodedOutputStream codedOutputStream) throws IOException {
        // Primes the cached size. The output always matches that size because both test the same
        // bits in the same field order.
        this.getSerializedSize();
        if ((this.bits & 0x1) == 0x1) {
            codedOutputStream.writeUInt64(1, this.offset);
        }
        if ((this.bits & 0x2) == 0x2) {
            codedOutputStream.writeUInt64(2, this.length);
        }
        if ((this.bits & 0x4) == 0x4) {
            codedOutputStream.writeInt32(3, this.flags);
        }
        if ((this.bits & 0x8) == 0x8) {
            codedOutputStream.writeBytes(4, this.data);
        }
    }

    static {
        (DEFAULT_INSTANCE = new Chunk()).offset = 0L;
        // The default instance has an empty mask, so every has method returns false, and its data
        // is the empty ByteString rather than null.
        Chunk.DEFAULT_INSTANCE.length = 0L;
        Chunk.DEFAULT_INSTANCE.flags = 0;
        Chunk.DEFAULT_INSTANCE.data = ByteString.EMPTY;
    }

    public static final class ChunkBuilder extends GeneratedMessageLite.Builder
    {
        private long offset;
        private long length;
        private int flags;
        private ByteString data;
        /**
         * Uses the same bit layout as Chunk.bits, so buildChunk copies each bit to the same
         * position.
         */
        private int bits;

        private ChunkBuilder() {
            // Data starts out empty, so a Chunk built without data still holds a non-null
            // ByteString.
            this.data = ByteString.EMPTY;
        }

        private ChunkBuilder cloneBuilder() {
            // Copies the builder by building a Chunk from the current state and merging it into a
            // fresh builder, which picks up exactly the fields whose bits are set.
            return new ChunkBuilder().mergeChunk(this.buildChunk());
        }

        public final ChunkBuilder mergeChunk(final Chunk chunk) {
            // This is an identity check only. A distinct Chunk with an empty mask goes through the
            // field checks below, which then set nothing.
            if (chunk == Chunk.getDefaultInstance()) {
                return this;
            }
            if (chunk.hasOffset()) {
                final long offset = chunk.getOffset();
                this.bits |= 0x1;
                this.offset = offset;
            }
            if (chunk.hasLength()) {
                final long length = chunk.getLength();
                this.bits |= 0x2;
                this.length = length;
            }
            if (chunk.hasFlags()) {
                final int flags = chunk.getFlags();
                this.bits |= 0x4;
                this.flags = flags;
            }
            if (chunk.hasData()) {
                final ByteString data = chunk.getData();
                // Fields checked earlier are already merged when this throws, and data and its bit
                // stay unchanged.
                if (data == null) {
                    throw new NullPointerException();
                }
                this.bits |= 0x8;
                this.data = data;
            }
            return this;
        }

        @Override
        public final MessageLite buildPartial() {
            return this.buildChunk();
        }

        public final Chunk buildChunk() {
            int bits = 0;
            // Every value is copied whether or not its bit is set, and the mask alone decides
            // presence.
            final Chunk chunk = new Chunk(this, (byte)0);
            final int bits2 = this.bits;
            if ((bits2 & 0x1) == 0x1) {
                bits = 0x0 | 0x1;
            }
            chunk.offset = this.offset;
            if ((bits2 & 0x2) == 0x2) {
                bits |= 0x2;
            }
            chunk.length = this.length;
            if ((bits2 & 0x4) == 0x4) {
                bits |= 0x4;
            }
            chunk.flags = this.flags;
            if ((bits2 & 0x8) == 0x8) {
                bits |= 0x8;
            }
            chunk.data = this.data;
            chunk.bits = bits;
            return chunk;
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return this.cloneBuilder();
        }

        @Override
        public final MessageLite.Builder mergeFrom_2(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        @Override
        public final AbstractMessageLite.Builder mergeFrom(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return this.parseFields(codedInputStream, extensionRegistryLite);
        }

        private ChunkBuilder parseFields(final CodedInputStream codedInputStream, final ExtensionRegistryLite extensionRegistryLite) throws IOException {
            while (true) {
                // readTag returns 0 at end of input. Any other tag is the field number shifted
                // left 3 and or'd with the wire type: 8 is field 1 varint, 16 field 2, 24 field 3,
                // and 34 is field 4 length-delimited (4<<3|2).
                final int tag = codedInputStream.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        this.bits |= 0x1;
                        // A repeated occurrence overwrites the earlier value. Unsigned values
                        // above Long.MAX_VALUE come back as negative longs.
                        this.offset = codedInputStream.readUInt64();
                        continue;
                    }
                    case 16: {
                        this.bits |= 0x2;
                        this.length = codedInputStream.readUInt64();
                        continue;
                    }
                    case 24: {
                        this.bits |= 0x4;
                        this.flags = codedInputStream.readInt32();
                        continue;
                    }
                    case 34: {
                        this.bits |= 0x8;
                        this.data = codedInputStream.readBytes();
                        continue;
                    }
                    default: {
                        // Other fields are skipped. When parseUnknownField returns false the loop
                        // ends, and the builder keeps what it has read so far.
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
