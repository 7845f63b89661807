/*
 * Holds an item without decoding it: fields_ holds the exact encoded bytes parsed for it. The
 * builder collects those bytes from a stream in mergeFrom, up to the limit of the enclosing
 * message, or appends another item's bytes in mergeMessage. Building passes the collected bytes to
 * the message. writeTo emits them unchanged and getSerializedSize returns their length, so
 * re-encoding the container reproduces the item exactly.
 */
package cn.zensaro.biz.device;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.MessageLite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * An entry whose fields are kept as they came on the wire: parsing keeps the encoded fields and
 * writeTo writes them back unchanged, so the entry round-trips through its container.
 */
public final class MessageItem extends GeneratedMessageLite {

    // Use MessageItem.newBuilder() to construct.
    private MessageItem(MessageItemBuilder builder) {
        super(builder);
    }

    private MessageItem() {
    }

    private static final MessageItem defaultInstance;

    static {
        defaultInstance = new MessageItem();
        // Without this the default instance would hold null bytes; with it, the instance
        // serializes as zero bytes.
        defaultInstance.fields_ = ByteString.EMPTY;
    }

    public static MessageItem getDefaultInstance() {
        return defaultInstance;
    }

    public static final class MessageItemBuilder extends GeneratedMessageLite.Builder {
        // Construct using MessageItem.newBuilder()
        private MessageItemBuilder() {
        }

        private ByteString fields_ = ByteString.EMPTY;

        /**
         * Fields of other are appended after this builder's, as concatenated encodings merge.
         */
        public MessageItemBuilder mergeMessage(MessageItem other) {
            // The default instance and items with no bytes add nothing, so the builder is returned
            // as it is.
            if (other == MessageItem.getDefaultInstance() || other.fields_.isEmpty()) return this;
            if (fields_.isEmpty()) {
                // Nothing is held yet, so the other item's immutable ByteString is reused
                // directly.
                fields_ = other.fields_;
            } else {
                // Example: 4 held bytes plus 6 incoming give a 10-byte array, with the held bytes
                // first and the incoming bytes from offset 4.
                byte[] merged = new byte[fields_.size() + other.fields_.size()];
                fields_.copyTo(merged, 0);
                other.fields_.copyTo(merged, fields_.size());
                fields_ = ByteString.copyFrom(merged);
            }
            return this;
        }

        public MessageItem build() {
            MessageItem result = buildUnchecked();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Build without checking if the message is initialized.
         */
        public MessageItem buildUnchecked() {
            MessageItem result = new MessageItem(this);
            // The built item shares the builder's ByteString; later merges replace the builder's
            // reference, so the item does not change.
            result.fields_ = fields_;
            return result;
        }

        @Override
        public MessageLite buildPartial() {
            return buildUnchecked();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Copies by merging a built snapshot into a new builder; an empty source yields an
            // empty copy.
            return MessageItem.newBuilder().mergeMessage(this.buildUnchecked());
        }

        /**
         * Reads to the end of the input or of the enclosing message's limit.
         */
        private MessageItemBuilder readFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            // protobuf reports -1 when no limit is pushed; otherwise this is the remaining length
            // of the enclosing message, all of which belongs to this item.
            int length = input.getBytesUntilLimit();
            byte[] read;
            if (length >= 0) {
                read = input.readRawBytes(length);
            } else {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // With no limit, bytes are taken one at a time until the stream ends.
                while (!input.isAtEnd()) {
                    out.write(input.readRawByte());
                }
                read = out.toByteArray();
            }
            // Bytes read are appended after any already held, the same way mergeMessage combines
            // two items.
            if (read.length > 0) {
                byte[] merged = new byte[fields_.size() + read.length];
                fields_.copyTo(merged, 0);
                System.arraycopy(read, 0, merged, fields_.size(), read.length);
                fields_ = ByteString.copyFrom(merged);
            }
            // Consumes the end of input, so the last tag read is 0.
            input.readTag();
            return this;
        }

        @Override
        public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return readFields(input, extensionRegistry);
        }
    }

    public static MessageItemBuilder newBuilder() {
        return new MessageItemBuilder();
    }

    private ByteString fields_;

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // No tag or length is added here; the caller that embeds the item writes those.
        output.writeRawBytes(fields_.toByteArray());
    }

    @Override
    public int getSerializedSize() {
        // The container writes this as the item's length, so it has to match what writeTo outputs.
        return fields_.size();
    }

    @Override
    protected Object writeReplace() throws ObjectStreamException {
        return super.writeReplace();
    }
}
