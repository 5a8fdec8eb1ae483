/*
 * Opens an APK read-only, has ChannelLocator locate its signing block and split it into
 * ID-to-buffer entries, then returns the entry for one ID as bytes or as UTF-8 text. IO failures,
 * ChannelException and a missing entry all come back as null rather than as an exception, and the
 * file is closed on every path.
 */
package cn.nordevik.sdk.channel;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

final class SigningBlockReader {

    private SigningBlockReader() {
    }

    public static String readEntryText(File apk, int blockId) {
        String content = null;
        byte[] data = readEntryBytes(apk, blockId);
        if (data == null) {
            return null;
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; if it did, null would be returned.
            content = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static byte[] readEntryBytes(File apk, int blockId) {
        byte[] entityBytes = null;

        Map<Integer, ByteBuffer> entities = readEntryMap(apk);
        if (entities == null) {
            return null;
        }

        // blockId is autoboxed to match the map's Integer keys; an ID with no entry yields null.
        ByteBuffer entityBuffer = entities.get(blockId);

        if (entityBuffer == null) {
            return null;
        }

        entityBytes = copyBufferBytes(entityBuffer);
        return entityBytes;
    }

    /**
     * Copies only the readable window between position and limit, shifted by arrayOffset because a
     * slice can sit inside a larger backing array; e.g. offset 100, position 8 and limit 40 copy
     * indices 108 to 139. The buffer must be array-backed, since array() throws otherwise.
     */
    private static byte[] copyBufferBytes(ByteBuffer buffer) {
        byte[] hb = buffer.array();
        int start = buffer.arrayOffset();
        int offset = buffer.position() + start;
        int end = buffer.limit() + start;
        return Arrays.copyOfRange(hb, offset, end);
    }

    private static Map<Integer, ByteBuffer> readEntryMap(File apk) {
        Map<Integer, ByteBuffer> entities = null;
        RandomAccessFile raf = null;
        FileChannel channel = null;
        try {
            raf = new RandomAccessFile(apk, "r");
            channel = raf.getChannel();

            //locate the apk signing block and then, find channel block in the apk signing block
            ByteBuffer block = (ByteBuffer) ChannelLocator.findSigningBlock(channel).getFirst();

            entities = ChannelLocator.readIdValues(block);

        } catch (IOException e) {
            // entities is still null when either exception is caught, so callers see null.
            return entities;
        } catch (ChannelException e) {
            return entities;
        } finally {
            // The channel is closed before the RandomAccessFile, and close errors are ignored so
            // they cannot replace the result.
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException e) {
                    //ignore this, do nothing...
                }
            }

            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    //ignore this, do nothing...
                }
            }
        }
        return entities;
    }
}
