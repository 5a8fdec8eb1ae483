/*
 * Builds an APK in memory that carries a channel JSON in its APK Signing Block. The test
 * Application's source path is pointed at that file before the Application attaches. The test then
 * checks that CommonParams has the plan and package ids from the block, while the game id from the
 * manifest stays. The apk and file helpers are also used by ChannelLocatorTest, which corrupts
 * their output field by field.
 */
package cn.nordevik.sdk.channel;

import android.content.Context;

import com.evtalix.sdk.GameApplication;
import com.nordevik.common.abs.CommonParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = ApkChannelTest.InstalledWithChannel.class)
public class ApkChannelTest {

    /** The program's Application, installed from an APK whose signing block carries a channel. */
    public static class InstalledWithChannel extends GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                // The source path is replaced before super.attachBaseContext runs, so anything the
                // parent reads from the installed APK during attach sees the built file.
                base.getApplicationInfo().sourceDir = file(apk("{\"plan_id\":\"8801\",\"package_id\":\"3005\"}", "")).getPath();
            } catch (IOException e) {
                // attachBaseContext cannot throw IOException, so the failure is wrapped unchecked
                // and stops the test run.
                throw new IllegalStateException(e);
            }
            super.attachBaseContext(base);
        }
    }

    @Test
    public void theChannelBlockGivesCommonParamsItsPlanAndPackageId() {
        assertEquals("8801", CommonParams.getInstance().getTf_planId());
        assertEquals("3005", CommonParams.getInstance().getPackageId());
        // what the manifest gives stays
        assertEquals("301", CommonParams.getInstance().getPfGameId());
    }

    /**
     * An APK as a channel tool leaves it: a ZIP with an APK Signing Block (one id-value pair, 0x71777777 = the channel
     * JSON) between its entries and its central directory, and an archive comment.
     */
    static byte[] apk(String channelJson, String comment) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest/>".getBytes(StandardCharsets.UTF_8));
            zip.setComment(comment);
        }
        byte[] plain = bytes.toByteArray();
        // Without ZIP64, the end-of-central-directory record is 22 bytes plus the archive comment,
        // so it starts that far before the end. comment.length() counts chars, which equals the
        // byte count only for ASCII comments.
        int eocd = plain.length - 22 - comment.length();
        // Offset 16 of the end record holds the central directory's start offset.
        int cd = ByteBuffer.wrap(plain).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16);
        byte[] value = channelJson.getBytes(StandardCharsets.UTF_8);
        // Block layout: an 8-byte size, one pair made of an 8-byte length, a 4-byte id and the
        // value, then the 8-byte size again and the 16-byte magic. For example, the 38-byte
        // channel JSON gives 8 + 12 + 38 + 24 = 82 bytes.
        ByteBuffer block = ByteBuffer.allocate(8 + 12 + value.length + 24).order(ByteOrder.LITTLE_ENDIAN);
        // Both size fields hold capacity minus 8, which is the block without its leading size
        // field (74 in the example). The pair's length counts the 4-byte id plus the value.
        block.putLong(block.capacity() - 8).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(block.capacity() - 8).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(plain.length + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block is spliced in just before the central directory, so the entries keep their
        // offsets while the directory and end record move by the block's size.
        apk.put(plain, 0, cd).put(block.array()).put(plain, cd, plain.length - cd);
        // The end record now sits block.capacity() further in, so its offset field at +16 is found
        // there. That field is rewritten to point at the moved directory.
        apk.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        return apk.array();
    }

    static File file(byte[] bytes) throws IOException {
        File file = File.createTempFile("game", ".apk");
        // deleteOnExit removes the temp APKs when the JVM ends, since the tests never delete them.
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return file;
    }
}
