/*
 * Runs ChannelParser.readJsonMap over APKs built by ApkChannelTest.apk. A well-formed APK with an
 * archive comment must yield its package_id. A truncated file, a zero-filled file, a non-JSON
 * value and six copies each corrupted in one field must all give null rather than throw.
 */
package cn.nordevik.sdk.channel;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static cn.nordevik.sdk.channel.ApkChannelTest.apk;
import static cn.nordevik.sdk.channel.ApkChannelTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ChannelLocatorTest {
    private static final String CHANNEL = "{\"plan_id\":\"8801\",\"package_id\":\"3005\"}";

    @Test
    public void theEndOfCentralDirectoryIsFoundBehindAnArchiveComment() throws Exception {
        // The 16-character comment moves the end record 16 bytes away from where it would sit
        // without a comment, so the parser cannot assume the record sits 22 bytes from the end.
        assertEquals("3005", ChannelParser.readJsonMap(file(apk(CHANNEL, "built 2024-05-01"))).get("package_id"));
    }

    @Test
    public void malformedApksGiveNoChannel() throws Exception {
        // Ten bytes cannot hold an end record, and 4096 zero bytes contain none to find.
        assertNull(ChannelParser.readJsonMap(file(new byte[10])));
        assertNull(ChannelParser.readJsonMap(file(new byte[4096])));
        // A block whose value is not JSON also gives null.
        assertNull(ChannelParser.readJsonMap(file(apk("plan_id=8801", ""))));

        byte[] good = apk(CHANNEL, "");
        int eocd = good.length - 22;
        int cd = le(good).getInt(eocd + 16);
        // The size just before the 24-byte tail counts the block minus its leading 8 bytes, so cd
        // - 8 - size is the block's start. With the 82-byte block, a size of 74 puts the start 82
        // bytes before cd.
        int block = cd - 8 - (int) le(good).getLong(cd - 24);
        byte[] sizesDisagree = good.clone();
        // Makes the leading size 8 larger than the trailing one.
        le(sizesDisagree).putLong(block, le(good).getLong(block) + 8);
        byte[] entryPastTheBlock = good.clone();
        // The pair's length, at block + 8, claims 4096 bytes, which runs past the block's end.
        le(entryPastTheBlock).putLong(block + 8, 4096);
        byte[] entryTooShort = good.clone();
        // A length of 2 cannot even hold the 4-byte id.
        le(entryTooShort).putLong(block + 8, 2);
        byte[] blockLargerThanTheFile = good.clone();
        // The trailing size claims a block far larger than the whole file.
        le(blockLargerThanTheFile).putLong(cd - 24, 1L << 20);
        byte[] directoryPastTheRecord = good.clone();
        // The directory offset now points at the file's end, past the end record.
        le(directoryPastTheRecord).putInt(eocd + 16, good.length);
        byte[] noMagic = good.clone();
        // cd - 1 is the last byte of the 16-byte magic.
        noMagic[cd - 1] = 'x';
        for (byte[] apk : new byte[][]{sizesDisagree, entryPastTheBlock, entryTooShort, blockLargerThanTheFile,
                directoryPastTheRecord, noMagic}) {
            assertNull(ChannelParser.readJsonMap(file(apk)));
        }
    }

    /**
     * ByteBuffer.wrap shares the array, so puts through it change that clone in place.
     */
    private static ByteBuffer le(byte[] bytes) {
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
