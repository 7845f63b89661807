// Stand-in for the protobuf-lite 2.x runtime (cn.zensaro.support.google.protobuf, a relocated com.google.protobuf): reads protobuf wire-format fields (varint, fixed, length-delimited) from bytes.
package cn.zensaro.support.google.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class CodedInputStream {

    /**
     * Nesting depth is the only limit this stub keeps, and it is fixed; protobuf also caps the
     * total bytes one stream may read (64 MB by default) and lets callers change both limits.
     */
    private static final int DEFAULT_RECURSION_LIMIT = 64;

    private final byte[] buffer;
    private final int bufferEnd;
    private int position;
    private int currentLimit;
    private int lastTag;
    private int recursionDepth;

    private CodedInputStream(byte[] buffer, int off, int len) {
        this.buffer = buffer;
        this.position = off;
        this.bufferEnd = off + len;
        this.currentLimit = bufferEnd;
    }

    public static CodedInputStream newInstance(byte[] buf) {
        return newInstance(buf, 0, buf.length);
    }

    public static CodedInputStream newInstance(byte[] buf, int off, int len) {
        return new CodedInputStream(buf, off, len);
    }

    /**
     * Reads the whole stream first; the messages read here are small.
     */
    public static CodedInputStream newInstance(InputStream input) throws IOException {
        // Unlike protobuf, which fills its buffer from the stream only as parsing needs more
        // bytes, this stub drains the stream to its end before parsing, so it also consumes any
        // bytes that follow the message.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = input.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        byte[] all = out.toByteArray();
        return new CodedInputStream(all, 0, all.length);
    }

    /**
     * Returns 0 at the end of the input (or of the current limit).
     */
    public int readTag() throws IOException {
        if (isAtEnd()) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (WireFormat.getTagFieldNumber(lastTag) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        return lastTag;
    }

    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (lastTag != value) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
    }

    /**
     * Skips the field of the given tag. Returns false if the tag is an end-group tag.
     */
    public boolean skipField(int tag) throws IOException {
        switch (WireFormat.getTagWireType(tag)) {
            case WireFormat.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireFormat.WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WireFormat.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireFormat.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireFormat.makeTag(WireFormat.getTagFieldNumber(tag), WireFormat.WIRETYPE_END_GROUP));
                return true;
            case WireFormat.WIRETYPE_END_GROUP:
                return false;
            case WireFormat.WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }

    public void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readRawLittleEndian64());
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readRawLittleEndian32());
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readInt32() throws IOException {
        return readRawVarint32();
    }

    public int readUInt32() throws IOException {
        return readRawVarint32();
    }

    public long readFixed64() throws IOException {
        return readRawLittleEndian64();
    }

    public int readFixed32() throws IOException {
        return readRawLittleEndian32();
    }

    public int readSInt32() throws IOException {
        int n = readRawVarint32();
        return (n >>> 1) ^ -(n & 1);
    }

    public long readSInt64() throws IOException {
        long n = readRawVarint64();
        return (n >>> 1) ^ -(n & 1);
    }

    public int readEnum() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    public String readString() throws IOException {
        int size = readRawVarint32();
        byte[] bytes = readRawBytes(size);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public ByteString readBytes() throws IOException {
        int size = readRawVarint32();
        if (size == 0) {
            return ByteString.EMPTY;
        }
        return ByteString.wrap(readRawBytes(size));
    }

    /**
     * Reads a length-delimited embedded message into the builder.
     */
    public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= DEFAULT_RECURSION_LIMIT) {
            throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.");
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        builder.mergeFrom(this, extensionRegistry);
        checkLastTagWas(0);
        recursionDepth--;
        popLimit(oldLimit);
    }

    public int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    public long readRawVarint64() throws IOException {
        int shift = 0;
        long result = 0;
        while (shift < 64) {
            byte b = readRawByte();
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
            shift += 7;
        }
        throw InvalidProtocolBufferException.malformedVarint();
    }

    public int readRawLittleEndian32() throws IOException {
        byte[] b = readRawBytes(4);
        return (b[0] & 0xff) | ((b[1] & 0xff) << 8) | ((b[2] & 0xff) << 16) | ((b[3] & 0xff) << 24);
    }

    public long readRawLittleEndian64() throws IOException {
        byte[] b = readRawBytes(8);
        long result = 0;
        for (int i = 7; i >= 0; i--) {
            result = (result << 8) | (b[i] & 0xffL);
        }
        return result;
    }

    /**
     * Limits reading to the next byteLimit bytes; returns the old limit for popLimit.
     */
    public int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        if (byteLimit < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        int newLimit = position + byteLimit;
        if (newLimit > currentLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        int oldLimit = currentLimit;
        currentLimit = newLimit;
        return oldLimit;
    }

    public void popLimit(int oldLimit) {
        currentLimit = oldLimit;
    }

    /**
     * With no limit pushed, this stub returns the bytes left before the end of the input, where
     * protobuf returns -1: newInstance of a 10-byte array, with nothing read, gives 10 here and -1
     * in protobuf.
     */
    public int getBytesUntilLimit() {
        return currentLimit - position;
    }

    public boolean isAtEnd() {
        return position >= currentLimit;
    }

    /**
     * This stub counts from index 0 of the backing array, not from the offset given to
     * newInstance: newInstance(buf, 3, 5), with nothing read, returns 3 here, while protobuf
     * counts from the offset and returns 0.
     */
    public int getTotalBytesRead() {
        return position;
    }

    public byte readRawByte() throws IOException {
        if (position >= currentLimit) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return buffer[position++];
    }

    public byte[] readRawBytes(int size) throws IOException {
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (size > currentLimit - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, position, bytes, 0, size);
        position += size;
        return bytes;
    }

    public void skipRawBytes(int size) throws IOException {
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (size > currentLimit - position) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        position += size;
    }
}
