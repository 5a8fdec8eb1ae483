/*
 * Locates and parses the signing block of an APK file. findSigningBlock first calls
 * findCentralDirectoryOffset, which scans the file's tail for the end record and reads the central
 * directory's offset. It then reads the 24-byte footer just before that offset, checks the magic
 * and the size, loads the whole block and checks that the leading size matches. readIdValues then
 * walks the id-value entries that lie between the leading size and the footer. The class keeps no
 * state, and every read is a positional read, so the channel's own position is not used.
 */
package cn.nordevik.sdk.channel;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the APK Signing Block that sits right before the ZIP central directory and reads its
 * id-value pairs. All numbers in the ZIP records and in the block are little-endian.
 */
final class ChannelLocator {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    /**
     * 22 bytes is the end record without a comment. The comment length is a 16-bit field, which is
     * why a comment holds at most 0xffff bytes.
     */
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_MAX_COMMENT = 0xffff;
    /**
     * These are offsets inside the end record: the 32-bit central directory offset at 16 and the
     * 16-bit comment length at 20.
     */
    private static final int EOCD_CD_OFFSET = 16;
    private static final int EOCD_COMMENT_LENGTH = 20;

    // "APK Sig Block 42" read as two little-endian longs
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    // size (8) + magic (16) at the end of the block
    private static final int BLOCK_FOOTER_SIZE = 24;
    // size at the start (8) + footer
    private static final int BLOCK_MIN_SIZE = 32;

    private ChannelLocator() {
    }

    /**
     * The whole signing block (from its leading size field to the magic) in a heap buffer, and the
     * block's offset in the file.
     */
    public static Pair<ByteBuffer, Long> findSigningBlock(FileChannel channel) throws IOException, ChannelException {
        long cdOffset = findCentralDirectoryOffset(channel);
        // At least 32 bytes must precede the central directory: an 8-byte leading size plus the
        // 24-byte footer.
        if (cdOffset < BLOCK_MIN_SIZE) {
            throw new ChannelException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdOffset);
        }

        ByteBuffer footer = ByteBuffer.allocate(BLOCK_FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, footer, cdOffset - BLOCK_FOOTER_SIZE);
        // The footer is read as size at 0, then the two magic halves at 8 and 16.
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new ChannelException("No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        // The size counts every byte after the leading size field, so it can never be smaller than
        // the footer. The upper bound keeps size + 8 within an int buffer capacity.
        if (sizeInFooter < footer.capacity() || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new ChannelException("APK Signing Block size out of range: " + sizeInFooter);
        }
        // The 8 bytes of the leading size field are added back. For example, a footer size of 4088
        // gives 4096 bytes, and the block starts at cdOffset - 4096.
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = cdOffset - totalSize;
        if (blockOffset < 0) {
            throw new ChannelException("APK Signing Block offset out of range: " + blockOffset);
        }

        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        readFully(channel, block, blockOffset);
        // If the size at the block's start differs from the footer's, the bytes read do not form
        // one consistent block.
        long sizeInHeader = block.getLong(0);
        if (sizeInHeader != sizeInFooter) {
            throw new ChannelException("APK Signing Block sizes in header and footer do not match: " + sizeInHeader + " vs " + sizeInFooter);
        }
        return new Pair<ByteBuffer, Long>(block, blockOffset);
    }

    /**
     * Each pair is a uint64 length, then a uint32 id and length - 4 bytes of value. The values are
     * slices of the block's buffer.
     */
    public static Map<Integer, ByteBuffer> readIdValues(ByteBuffer block) throws ChannelException {
        if (block.capacity() < BLOCK_MIN_SIZE) {
            throw new ChannelException("APK Signing Block too small: " + block.capacity());
        }
        // Only the entries lie between the leading size and the footer. For a 4096-byte block,
        // that is bytes 8 to 4072, indexed from 0 in the new view.
        ByteBuffer pairs = slice(block, 8, block.capacity() - BLOCK_FOOTER_SIZE);

        // Insertion order follows the file. For a duplicate id, the later value replaces the
        // earlier one but keeps the earlier position.
        Map<Integer, ByteBuffer> idValues = new LinkedHashMap<Integer, ByteBuffer>();
        int entryCount = 0;
        while (pairs.hasRemaining()) {
            entryCount++;
            if (pairs.remaining() < 8) {
                throw new ChannelException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
            }
            long length = pairs.getLong();
            // The length covers the 4-byte id plus the value, so it is at least 4. The cap keeps
            // the int cast below exact.
            if (length < 4 || length > Integer.MAX_VALUE) {
                throw new ChannelException("APK Signing Block entry #" + entryCount + " size out of range: " + length);
            }
            // For example, if the id starts at 8 with length 12, the value is 8 bytes and the next
            // entry begins at 20.
            int nextEntryPos = pairs.position() + (int) length;
            // The length is compared with what is left after the length field itself was read.
            if (length > pairs.remaining()) {
                throw new ChannelException("APK Signing Block entry #" + entryCount + " size out of range: " + length + ", available: " + pairs.remaining());
            }
            int id = pairs.getInt();
            // The value view runs from just after the id up to the next entry, which is length - 4
            // bytes.
            idValues.put(id, slice(pairs, pairs.position(), nextEntryPos));
            // The position jumps to the entry's end instead of relying on what was read.
            pairs.position(nextEntryPos);
        }
        return idValues;
    }

    private static long findCentralDirectoryOffset(FileChannel channel) throws IOException, ChannelException {
        long fileSize = channel.size();
        // A file shorter than 22 bytes cannot hold even an end record without a comment.
        if (fileSize < EOCD_MIN_SIZE) {
            throw new ChannelException("APK too small for ZIP End of Central Directory record: " + fileSize);
        }
        // the record is the last thing in the file, followed only by its comment
        int maxCommentLength = (int) Math.min(EOCD_MAX_COMMENT, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(maxCommentLength + EOCD_MIN_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tail.capacity();
        readFully(channel, tail, tailOffset);

        // Comment lengths are tried from 0 upward, which moves the candidate record backward from
        // the end. A candidate is accepted only if its signature matches and its own
        // comment-length field equals the number of bytes that follow it.
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocd = tail.capacity() - EOCD_MIN_SIZE - commentLength;
            if (tail.getInt(eocd) == EOCD_SIGNATURE
                    && (tail.getShort(eocd + EOCD_COMMENT_LENGTH) & 0xffff) == commentLength) {
                // The mask reads the field as unsigned 32-bit, so offsets above 2 GiB do not turn
                // negative.
                long cdOffset = tail.getInt(eocd + EOCD_CD_OFFSET) & 0xffffffffL;
                // tailOffset + eocd is the record's position in the file, and the central
                // directory cannot start after it.
                if (cdOffset > tailOffset + eocd) {
                    throw new ChannelException("ZIP Central Directory offset out of range: " + cdOffset);
                }
                return cdOffset;
            }
        }
        throw new ChannelException("No ZIP End of Central Directory record");
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer, long offset) throws IOException {
        // Clearing first means the whole capacity is filled, starting at the given file offset.
        buffer.clear();
        while (buffer.hasRemaining()) {
            // A positional read can return fewer bytes than requested. Each pass therefore targets
            // offset plus the bytes already filled, until the buffer is full.
            int read = channel.read(buffer, offset + buffer.position());
            if (read < 0) {
                throw new IOException("Unexpected end of file at " + (offset + buffer.position()));
            }
        }
        // Clearing again returns the position to 0 so that callers' relative reads start at the
        // beginning.
        buffer.clear();
    }

    /**
     * start and end are absolute indices in source. The result shares source's content instead of
     * copying it.
     */
    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // Working on a duplicate leaves the source's position and limit unchanged.
        ByteBuffer copy = source.duplicate();
        copy.position(0);
        copy.limit(end);
        copy.position(start);
        // A slice has big-endian order again, so little-endian is set once more.
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * An immutable holder of two values, used to return the block and its offset together.
     */
    static final class Pair<A, B> {
        private final A first;
        private final B second;

        Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }

        public A getFirst() {
            return first;
        }
    }
}
