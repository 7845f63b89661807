// Stand-in for the protobuf-lite 2.x runtime (cn.zensaro.support.google.protobuf, a relocated com.google.protobuf): byte-array and stream forms of a message and of a builder's input.
package cn.zensaro.support.google.protobuf;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

public abstract class AbstractMessageLite implements MessageLite {

    @Override
    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    @Override
    public ByteString toByteString() {
        return ByteString.wrap(toByteArray());
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
        writeTo(codedOutput);
        codedOutput.flush();
    }

    public void writeDelimitedTo(OutputStream output) throws IOException {
        CodedOutputStream codedOutput = CodedOutputStream.newInstance(output);
        codedOutput.writeRawVarint32(getSerializedSize());
        writeTo(codedOutput);
        codedOutput.flush();
    }

    /**
     * Any message whose class does not override this counts as initialized here, so required
     * fields are never checked; in protobuf, generated messages answer whether all of their
     * required fields are set.
     */
    @Override
    public boolean isInitialized() {
        return true;
    }

    public abstract static class Builder implements MessageLite.Builder {

        @Override
        public abstract Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException;

        /**
         * The form of mergeFrom typed as the interface's builder; generated builders may override it.
         */
        public MessageLite.Builder mergeFrom_2(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return mergeFrom(input, extensionRegistry);
        }

        @Override
        public Builder mergeFrom(CodedInputStream input) throws IOException {
            return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
        }

        @Override
        public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            return mergeFrom(data, 0, data.length);
        }

        public Builder mergeFrom(byte[] data, int off, int len) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data, off, len);
                Builder result = mergeFrom(input);
                input.checkLastTagWas(0);
                return result;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
            }
        }

        @Override
        public Builder mergeFrom(ByteString data) throws InvalidProtocolBufferException {
            return mergeFrom(data.toByteArray());
        }

        public Builder mergeFrom(InputStream input) throws IOException {
            CodedInputStream codedInput = CodedInputStream.newInstance(input);
            Builder result = mergeFrom(codedInput);
            codedInput.checkLastTagWas(0);
            return result;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        protected static UninitializedMessageException newUninitializedMessageException(MessageLite message) {
            return new UninitializedMessageException(message);
        }

        /**
         * Adds every value to the list; a null value throws NullPointerException.
         */
        protected static <T> void addAll(Iterable<T> values, Collection<? super T> list) {
            for (T value : values) {
                if (value == null) {
                    throw new NullPointerException();
                }
            }
            if (values instanceof Collection) {
                list.addAll((Collection<T>) values);
            } else {
                for (T value : values) {
                    list.add(value);
                }
            }
        }
    }
}
