/*
 * Contract for converting between hexadecimal text and raw bytes.
 */
package fusion.codec.communal.utils.encode;

public interface HexCodec {

    byte[] toBytes(String hex);

    String toHex(byte[] bytes);
}
