// Stand-in for the protobuf-lite 2.x runtime (cn.zensaro.support.google.protobuf, a relocated com.google.protobuf): base of the generated lite messages and their builders.
package cn.zensaro.support.google.protobuf;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Method;

public abstract class GeneratedMessageLite extends AbstractMessageLite implements Serializable {

    private static final long serialVersionUID = 1L;

    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(Builder builder) {
    }

    /**
     * Java serialization writes the message as its wire bytes; see {@link SerializedForm}.
     */
    protected Object writeReplace() throws ObjectStreamException {
        return new SerializedForm(this);
    }

    public abstract static class Builder extends AbstractMessageLite.Builder {

        protected Builder() {
        }

        /**
         * Skips a field this message does not know. Returns false when the tag ends a group.
         */
        protected boolean parseUnknownField(CodedInputStream input, ExtensionRegistryLite extensionRegistry, int tag)
                throws IOException {
            return input.skipField(tag);
        }
    }

    /**
     * Serialized form of a message: its class and its wire bytes. On reading it is parsed back
     * through the class's static newBuilder().
     */
    static final class SerializedForm implements Serializable {

        private static final long serialVersionUID = 0L;

        private final String messageClassName;
        private final byte[] asBytes;

        SerializedForm(MessageLite regularForm) {
            messageClassName = regularForm.getClass().getName();
            asBytes = regularForm.toByteArray();
        }

        protected Object readResolve() throws ObjectStreamException {
            try {
                Class<?> messageClass = Class.forName(messageClassName);
                Method newBuilder = messageClass.getMethod("newBuilder");
                MessageLite.Builder builder = (MessageLite.Builder) newBuilder.invoke(null);
                builder.mergeFrom(asBytes);
                return builder.buildPartial();
            } catch (Exception e) {
                throw new RuntimeException("Unable to understand proto buffer", e);
            }
        }
    }
}
