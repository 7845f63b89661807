// Stand-in for the protobuf-lite 2.x runtime (cn.zensaro.support.google.protobuf, a relocated com.google.protobuf): a message that writes itself in the protobuf wire format.
package cn.zensaro.support.google.protobuf;

import java.io.IOException;
import java.io.OutputStream;

public interface MessageLite {

    void writeTo(CodedOutputStream output) throws IOException;

    int getSerializedSize();

    boolean isInitialized();

    byte[] toByteArray();

    ByteString toByteString();

    void writeTo(OutputStream output) throws IOException;

    interface Builder extends Cloneable {

        MessageLite buildPartial();

        Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

        Builder mergeFrom(CodedInputStream input) throws IOException;

        Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException;

        Builder mergeFrom(ByteString data) throws InvalidProtocolBufferException;
    }
}
