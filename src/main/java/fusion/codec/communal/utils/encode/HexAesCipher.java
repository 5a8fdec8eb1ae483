/*
 * Encrypts strings with AES in CBC mode to uppercase hex, and decrypts them back. The key string's
 * bytes are the AES key, and the same string reversed supplies the IV, so with this mode's 16-byte
 * IV the key must encode to 16 bytes. Any failure is logged and yields null. Encrypt pads with
 * zero bytes, and decrypt strips them.
 */
package fusion.codec.communal.utils.encode;

import com.nordevik.common.utils.misc.FLogger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HexAesCipher {

    public static String encrypt(String sSrc, String sKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = sSrc.getBytes();
            int plaintextLength = dataBytes.length;
            // Pads up to a whole block because NoPadding rejects partial blocks; a 20-byte input
            // with 16-byte blocks grows by 12 to 32 bytes.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
            String ivString = new StringBuffer(sKey).reverse().toString();
            IvParameterSpec ivParam = new IvParameterSpec(ivString.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivParam);
            byte[] encryptedData = cipher.doFinal(plaintext);
            return toHex(encryptedData);
        } catch (Exception e) {
            FLogger.printException("utils", e);
            FLogger.e("utils", "encrypt :" + e.getMessage());
            return null;
        }
    }


    public static String decrypt(String sSrc, String sKey) {
        try {
            byte[] encrypted1 = hexToBytes(sSrc);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keyspec = new SecretKeySpec(sKey.getBytes(), "AES");
            String ivString = new StringBuffer(sKey).reverse().toString();
            IvParameterSpec ivParam = new IvParameterSpec(ivString.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivParam);
            byte[] original = cipher.doFinal(encrypted1);
            int len = original.length;
            // Trailing zero bytes are treated as padding, so plaintext that itself ends in zero
            // bytes comes back shorter.
            while (len > 0 && original[len - 1] == 0) {
                len--;
            }
            return new String(original, 0, len);
        } catch (Exception e) {
            FLogger.printException("utils", e);
            FLogger.e("utils", "decrypt:" + e.getMessage());
            return null;
        }
    }


    public static String toHex(byte[] buf) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, which prints as "FF".
            // Single digits get a leading zero, so 5 becomes "05".
            int v = buf[i] & 255;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                hv = '0' + hv;
            }
            result.append(hv.toUpperCase());
        }
        return result.toString();
    }


    public static byte[] hexToBytes(String str) {
        if (str.length() < 1) {
            return null;
        }
        // Reads two hex digits per byte: "A1" gives 10*16+1=161, which is stored as byte -95. An
        // odd trailing digit is ignored.
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            int high = Integer.parseInt(str.substring(i * 2, (i * 2) + 1), 16);
            int i2 = ((i * 2) + 1) + 1;
            int low = Integer.parseInt(str.substring((i * 2) + 1, i2), 16);
            result[i] = (byte) (low + (high * 16));
        }
        return result;
    }
}
