/*
 * Encrypts strings with AES in CBC mode and returns uppercase hex, and decrypts that hex back into
 * text. Both directions take the key from key.getBytes() and the IV from the same characters
 * reversed, so both sides must use the same key text. The plaintext is zero-padded up to the block
 * size because the cipher adds no padding of its own. Any failure returns null instead of
 * throwing.
 */
package cn.nordevik.sdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * 参数分别代表 算法名称/加密模式/数据填充方式
     * "algorithmStr" cipher transformation.
     */
    private static final String algorithmStr = "AES/CBC/NoPadding";


    /**
     * 加密
     */
    public static String encrypt(String content, String key) {
        try {
            //得到Cipher对象
            Cipher cipher = Cipher.getInstance(algorithmStr);
            int blockSize = cipher.getBlockSize();
            //NoPadding 要求明文长度为块大小的整数倍, 不足补0
            int plaintextLength = content.getBytes().length;
            // Rounds the byte length up to a multiple of the block size, which is 16 for AES. For
            // example, 20 bytes gives 20 % 16 = 4, so 12 zero bytes are added to reach 32.
            if ((plaintextLength % blockSize) != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(content.getBytes(), 0, plaintext, 0, content.getBytes().length);

            // get sKeySpec (byte[] data, String algorithm)
            SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // The IV is the key text reversed. CBC needs a 16-byte IV, so a key whose bytes are
            // not exactly 16 long fails in init, and the method returns null. That includes 24- or
            // 32-byte keys.
            String iv = new StringBuffer(key).reverse().toString();
            // construct an instance of IvParameterSpec using the bytes of iv
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            // The CBC mode requires an IV
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, ivSpec);

            byte[] encrypted = cipher.doFinal(plaintext);
            return bytesToHex(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密
     */
    public static String decrypt(String content, String key) {
        try {
            byte[] encrypted = hexToBytes(content);
            // get a Cipher object
            Cipher cipher = Cipher.getInstance(algorithmStr);

            // get sKeySpec ((byte[] data, String algorithm)
            SecretKeySpec sKeySpec = new SecretKeySpec(key.getBytes(), "AES");
            String iv = new StringBuffer(key).reverse().toString();
            // construct an instance of IvParameterSpec using the bytes of iv
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes());
            // The CBC mode requires an IV
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec, ivSpec);

            byte[] result = cipher.doFinal(encrypted);
            // 去掉加密时补的0
            int length = result.length;
            // Removes trailing zero bytes until it reaches a non-zero byte or the start. Any zero
            // bytes that ended the original plaintext are lost as well.
            while (length > 0 && result[length - 1] == 0) {
                length--;
            }
            // Decodes with the platform default charset, the same one content.getBytes() uses in
            // encrypt.
            return new String(result, 0, length);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Writes each byte as two hex digits. A negative byte such as -1 becomes 255 and then 'ff'. A
     * value below 16, such as 10, gets a leading 0 as '0a'. Upper-casing at the end turns {-1, 10}
     * into 'FF0A'.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成大写字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex.length() < 1) {
            return null;
        } else {
            // Each pair of characters becomes one byte, the high digit times 16 plus the low
            // digit. So '0A' gives 10, and 'FF' gives 255, stored as -1. An odd trailing character
            // is ignored, and a non-hex character throws NumberFormatException.
            byte[] result = new byte[hex.length() / 2];
            for (int i = 0; i < hex.length() / 2; i++) {
                int high = Integer.parseInt(hex.substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(hex.substring(i * 2 + 1, i * 2 + 2), 16);
                result[i] = (byte) (high * 16 + low);
            }
            return result;
        }
    }
}
