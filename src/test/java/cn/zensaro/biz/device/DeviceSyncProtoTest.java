/*
 * Feeds hand-built protobuf wire bytes to the generated device-sync message builders and checks
 * decoding, re-encoding and merging. b truncates int literals to bytes and cat joins byte arrays
 * in order, so each test reads as a field-by-field byte layout. The round trips expect fields
 * written back in field-number order, repeated numbers unpacked and unknown fields dropped.
 * Builders are expected to snapshot on build, and a truncated length must be rejected.
 */
package cn.zensaro.biz.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.zensaro.support.google.protobuf.ByteString;
import cn.zensaro.support.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** Device-sync protobuf messages decode from and encode to the wire format. */
public class DeviceSyncProtoTest {

    // Record: seqId 300 (1), count -1 (4), location {first "a"} (5), detail Envelope {value 5} (11)
    private static final byte[] RECORD = b(0x08, 0xAC, 0x02,
            0x20, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0x01,
            0x2A, 0x03, 0x0A, 0x01, 'a',
            0x5A, 0x02, 0x08, 0x05);

    @Test
    public void syncPageDecodesItsFieldsAndEncodesBackToTheSameBytes() throws Exception {
        // Field 1 (tag 0x0A) is the two-byte payload. Field 2 (0x12) embeds RECORD with a one-byte
        // length, since RECORD is 23 bytes. Field 3 (0x18) appears twice as unpacked varints 1 and
        // 300, where 0xAC 0x02 is 44 + 2×128. Field 4 (0x22) is one extra holding field 1 = 7.
        byte[] wire = cat(b(0x0A, 0x02, 'a', 'b', 0x12, RECORD.length), RECORD,
                b(0x18, 0x01, 0x18, 0xAC, 0x02, 0x22, 0x02, 0x08, 0x07));

        SyncPage page = ((SyncPage.SyncPageBuilder) SyncPage.newBuilder().mergeFrom(wire)).build();

        assertEquals("ab", page.getPayload().toStringUtf8());
        Record record = page.getItemsList().get(0);
        assertEquals(300L, record.getSeqId());
        // The count is a ten-byte varint of all ones, which as a 64-bit two's-complement value
        // reads as -1.
        assertEquals(-1, record.getCount());
        assertEquals("a", record.getLocation().getFirst().toStringUtf8());
        assertEquals(5, record.getDetail().getValue());
        assertFalse(record.hasTtl());
        assertEquals(Arrays.asList(1L, 300L), page.getIdsList());
        assertEquals(1, page.getExtrasList().size());
        // Size and bytes match the input only if every field, including the ten-byte negative
        // count, is written back in the order it was read.
        assertEquals(wire.length, page.getSerializedSize());
        assertArrayEquals(wire, page.toByteArray());
    }

    @Test
    public void packedIdsReadLikeUnpackedOnesAndUnknownFieldsAreSkipped() throws Exception {
        // field 3 packed [1, 300], then an unknown field 9 (varint), then payload
        byte[] wire = b(0x1A, 0x03, 0x01, 0xAC, 0x02, 0x48, 0x96, 0x01, 0x0A, 0x01, 'p');
        // Tag 0x1A is field 3 with wire type 2, so the ids arrive packed in three bytes. 0x48 is 9
        // << 3, a varint field 9 holding 150 (0x16 + 128) that the message has no field for.
        MessageBatch batch = ((MessageBatch.MessageBatchBuilder) MessageBatch.newBuilder().mergeFrom(wire)).build();
        assertEquals(Arrays.asList(1L, 300L), batch.getIdsList());
        assertEquals("p", batch.getPayload().toStringUtf8());
        // written back unpacked and without the unknown field
        assertArrayEquals(b(0x0A, 0x01, 'p', 0x18, 0x01, 0x18, 0xAC, 0x02), batch.toByteArray());
    }

    @Test
    public void aRepeatedSubMessageMergesIntoTheOneReadBefore() throws Exception {
        // location twice: {first "a"} then {second "b"}
        byte[] wire = b(0x2A, 0x03, 0x0A, 0x01, 'a', 0x2A, 0x03, 0x12, 0x01, 'b');
        // Under protobuf merge rules, a second occurrence of a non-repeated sub-message merges
        // into the first instead of replacing it, so first and second are both set.
        Record record = ((Record.RecordBuilder) Record.newBuilder().mergeFrom(wire)).build();
        assertEquals("a", record.getLocation().getFirst().toStringUtf8());
        assertEquals("b", record.getLocation().getSecond().toStringUtf8());
    }

    @Test
    public void mergingMessagesAppendsListsAndOverwritesScalars() throws Exception {
        MessageBatch first = ((MessageBatch.MessageBatchBuilder) MessageBatch.newBuilder()
                .mergeFrom(b(0x0A, 0x01, 'x', 0x18, 0x01))).build();
        MessageBatch second = ((MessageBatch.MessageBatchBuilder) MessageBatch.newBuilder()
                .mergeFrom(b(0x0A, 0x01, 'y', 0x18, 0x02))).build();
        // mergeMessage overwrites the payload with the later value and appends ids, giving [1, 2].
        // The source message's own list stays at one entry.
        MessageBatch merged = MessageBatch.newBuilder().mergeMessage(first).mergeMessage(second).build();
        assertEquals("y", merged.getPayload().toStringUtf8());
        assertEquals(Arrays.asList(1L, 2L), merged.getIdsList());
        assertEquals(Arrays.asList(1L), first.getIdsList());

        Record record = Record.newBuilder().setSeqId(7).build();
        RecordList.RecordListBuilder builder = RecordList.newBuilder().addRecords(record).setVersion(2);
        // buildRecordList takes a snapshot: adding to the builder afterwards leaves built at one
        // record, while a second build sees two.
        RecordList built = builder.buildRecordList();
        builder.addRecords(record);
        assertEquals(1, built.getRecordsList().size());
        assertEquals(2, builder.buildRecordList().getRecordsList().size());
        // A round trip through bytes keeps the record's seqId 7 and the version 2.
        RecordList back = ((RecordList.RecordListBuilder) RecordList.newBuilder().mergeFrom(built.toByteArray()))
                .buildRecordList();
        assertEquals(7L, back.getRecordsList().get(0).getSeqId());
        assertEquals(2, back.getVersion());
    }

    @Test
    public void anExplicitlyEmptyFieldIsWrittenButAnUnsetOneIsNot() throws Exception {
        // An explicitly set empty value counts as present and is written as 0x12 0x00, field 2
        // with length zero. The unset second field writes nothing.
        EncryptedPayload payload = EncryptedPayload.newBuilder().setFirstBytes(ByteString.EMPTY).build();
        assertTrue(payload.hasFirstBytes());
        assertFalse(payload.hasSecondBytes());
        assertArrayEquals(b(0x12, 0x00), payload.toByteArray());
    }

    @Test
    public void truncatedInputIsRejected() {
        try {
            // Tag 0x0A declares five bytes but only one follows, so decoding must throw. fail()
            // raises an AssertionError, which the catch does not swallow.
            SyncPage.newBuilder().mergeFrom(b(0x0A, 0x05, 'a'));
            fail();
        } catch (InvalidProtocolBufferException expected) {
        }
    }

    /**
     * Takes ints so literals above 0x7F need no cast each. The narrowing cast keeps the low eight
     * bits, so 0xAC becomes byte -84.
     */
    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * Joins the parts in argument order.
     */
    private static byte[] cat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
