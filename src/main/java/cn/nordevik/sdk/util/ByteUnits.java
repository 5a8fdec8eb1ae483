/*
 * Binary byte-size constants, each 1024 times the one before, plus ByteUnit, a marker annotation
 * that is kept in source only.
 */
package cn.nordevik.sdk.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ByteUnits {
	 
    public static final int BYTE = 1; 
 
    public static final int KILOBYTE = 1024 * BYTE;
 
    public static final int MEGABYTE = 1024 * KILOBYTE;
 
    /**
     * 1073741824 is still below the int maximum of 2147483647, so this product does not overflow.
     */
    public static final int GIGABYTE = 1024 * MEGABYTE;
 
    @Retention(RetentionPolicy.SOURCE)
    public @interface ByteUnit { }
}
