/*
 * Holds the lite protobuf message for group events pushed to the device. A DeviceEvent cannot
 * change once built. Its Builder gathers field values through setters or through mergeFrom, which
 * reads wire tags, and buildPartial copies them into a new DeviceEvent. Encoding runs the other
 * way through getSerializedSize and writeTo, and both must skip and order fields in the same way.
 * parseFrom joins the decoding steps, and callers read the result through the getters.
 */
package cn.zensaro.biz.protocol.message;

import cn.zensaro.support.google.protobuf.AbstractMessageLite;
import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.CodedInputStream;
import cn.zensaro.support.google.protobuf.CodedOutputStream;
import cn.zensaro.support.google.protobuf.ExtensionRegistryLite;
import cn.zensaro.support.google.protobuf.GeneratedMessageLite;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventProtos {

    /**
     * Never instantiated; the class only groups the message types.
     */
    private EventProtos() {
    }

    /**
     * An event of a group pushed to the device: event_type (int32, 1), sub_type (int32, 2),
     * group_id (int64, 3), operator_id (int64, 4), repeated user_ids (int64, 5, packed or not),
     * payload (bytes, JSON text, 6), extra (bytes, 7), timestamp (int64, ms, 8), seq (int64, 9).
     */
    public static final class DeviceEvent extends GeneratedMessageLite {
        /**
         * Every field is zero or empty, so this instance encodes to zero bytes.
         */
        private static final DeviceEvent DEFAULT_INSTANCE = new DeviceEvent();
        private int eventType;
        private int subType;
        private long groupId;
        private long operatorId;
        /**
         * Starts as the shared empty list; buildPartial replaces it with an unmodifiable copy of
         * the builder's ids.
         */
        private List<Long> userIds = Collections.emptyList();
        private ByteString payload = ByteString.EMPTY;
        private ByteString extra = ByteString.EMPTY;
        private long timestamp;
        private long seq;
        /**
         * -1 means not yet computed; the cache stays valid because a built event's fields never
         * change afterwards.
         */
        private int memoizedSerializedSize = -1;

        private DeviceEvent() {
        }

        public static DeviceEvent getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * The cast gets this Builder back from the base type that mergeFrom returns; bytes that
         * cannot be read raise InvalidProtocolBufferException.
         */
        public static DeviceEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return ((Builder) newBuilder().mergeFrom(data)).buildPartial();
        }

        public int getEventType() {
            return eventType;
        }

        public int getSubType() {
            return subType;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getOperatorId() {
            return operatorId;
        }

        /**
         * For a built event this list is unmodifiable, so callers that need to change it must copy
         * it first.
         */
        public List<Long> getUserIds() {
            return userIds;
        }

        public ByteString getPayload() {
            return payload;
        }

        public ByteString getExtra() {
            return extra;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public long getSeq() {
            return seq;
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each written field costs its tag byte plus its varint value, so eventType 1 and
            // groupId 300 give (1+1)+(1+2) = 5 bytes; a negative int32 takes a 10-byte varint.
            size = 0;
            // Zero and empty values are not written (proto3 style).
            if (eventType != 0) {
                size += CodedOutputStream.computeInt32Size(1, eventType);
            }
            if (subType != 0) {
                size += CodedOutputStream.computeInt32Size(2, subType);
            }
            if (groupId != 0L) {
                size += CodedOutputStream.computeInt64Size(3, groupId);
            }
            if (operatorId != 0L) {
                size += CodedOutputStream.computeInt64Size(4, operatorId);
            }
            // Each id is counted as its own field-5 entry with a tag, not as one packed block,
            // which matches how writeTo emits them.
            for (Long userId : userIds) {
                size += CodedOutputStream.computeInt64Size(5, userId);
            }
            if (!payload.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(6, payload);
            }
            if (!extra.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(7, extra);
            }
            if (timestamp != 0L) {
                size += CodedOutputStream.computeInt64Size(8, timestamp);
            }
            if (seq != 0L) {
                size += CodedOutputStream.computeInt64Size(9, seq);
            }
            // Caching here means later writes of the same event skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // The skip conditions and field order must match getSerializedSize, or the size
            // computed up front will not equal the bytes actually written.
            if (eventType != 0) {
                output.writeInt32(1, eventType);
            }
            if (subType != 0) {
                output.writeInt32(2, subType);
            }
            if (groupId != 0L) {
                output.writeInt64(3, groupId);
            }
            if (operatorId != 0L) {
                output.writeInt64(4, operatorId);
            }
            // Ids are written unpacked, one tag-40 entry each, even though mergeFrom also accepts
            // the packed form.
            for (Long userId : userIds) {
                output.writeInt64(5, userId);
            }
            if (!payload.isEmpty()) {
                output.writeBytes(6, payload);
            }
            if (!extra.isEmpty()) {
                output.writeBytes(7, extra);
            }
            if (timestamp != 0L) {
                output.writeInt64(8, timestamp);
            }
            if (seq != 0L) {
                output.writeInt64(9, seq);
            }
        }

        public static final class Builder extends GeneratedMessageLite.Builder {
            private int eventType;
            private int subType;
            private long groupId;
            private long operatorId;
            /**
             * Final and only ever appended to, so ids from several field-5 entries add up and
             * duplicates are kept.
             */
            private final List<Long> userIds = new ArrayList<>();
            private ByteString payload = ByteString.EMPTY;
            private ByteString extra = ByteString.EMPTY;
            private long timestamp;
            private long seq;

            private Builder() {
            }

            public Builder setEventType(int eventType) {
                this.eventType = eventType;
                return this;
            }

            public Builder setSubType(int subType) {
                this.subType = subType;
                return this;
            }

            public Builder setGroupId(long groupId) {
                this.groupId = groupId;
                return this;
            }

            public Builder setOperatorId(long operatorId) {
                this.operatorId = operatorId;
                return this;
            }

            public Builder addUserIds(long userId) {
                userIds.add(userId);
                return this;
            }

            public Builder setPayload(ByteString payload) {
                this.payload = payload;
                return this;
            }

            public Builder setExtra(ByteString extra) {
                this.extra = extra;
                return this;
            }

            public Builder setTimestamp(long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public Builder setSeq(long seq) {
                this.seq = seq;
                return this;
            }

            @Override
            public DeviceEvent buildPartial() {
                DeviceEvent event = new DeviceEvent();
                event.eventType = eventType;
                event.subType = subType;
                event.groupId = groupId;
                event.operatorId = operatorId;
                // Copying stops later addUserIds calls on this builder from changing an event that
                // is already built.
                event.userIds = Collections.unmodifiableList(new ArrayList<>(userIds));
                event.payload = payload;
                event.extra = extra;
                event.timestamp = timestamp;
                event.seq = seq;
                return event;
            }

            /**
             * No field is required, so build cannot fail and simply returns buildPartial.
             */
            public DeviceEvent build() {
                return buildPartial();
            }

            @Override
            public Object clone() {
                Builder copy = new Builder();
                copy.eventType = eventType;
                copy.subType = subType;
                copy.groupId = groupId;
                copy.operatorId = operatorId;
                // The copy gets its own list so the two builders never share ids.
                copy.userIds.addAll(userIds);
                copy.payload = payload;
                copy.extra = extra;
                copy.timestamp = timestamp;
                copy.seq = seq;
                return copy;
            }

            @Override
            public AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                while (true) {
                    // A tag is the field number shifted left three bits, ORed with the wire type,
                    // so 8 is field 1 as a varint; 0 means the input has ended.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            eventType = input.readInt32();
                            break;
                        case 16:
                            subType = input.readInt32();
                            break;
                        case 24:
                            groupId = input.readInt64();
                            break;
                        case 32:
                            operatorId = input.readInt64();
                            break;
                        case 40:
                            // Scalar fields take the last value read, while each field-5 varint
                            // appends one more id.
                            userIds.add(input.readInt64());
                            break;
                        // 42 is (5 << 3) | 2, the packed form of user_ids: a byte length followed
                        // by back-to-back varints.
                        case 42: {
                            // The length becomes a temporary limit, and ids are read until it is
                            // used up; for length 3 that could be ids 1 and 300 (one byte plus
                            // two). popLimit then restores the outer limit.
                            int limit = input.pushLimit(input.readRawVarint32());
                            while (input.getBytesUntilLimit() > 0) {
                                userIds.add(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 50:
                            payload = input.readBytes();
                            break;
                        case 58:
                            extra = input.readBytes();
                            break;
                        case 64:
                            timestamp = input.readInt64();
                            break;
                        case 72:
                            seq = input.readInt64();
                            break;
                        default:
                            // Unrecognised tags go to parseUnknownField; when it returns false,
                            // reading stops and the builder is returned with what it has so far.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }
        }
    }
}
