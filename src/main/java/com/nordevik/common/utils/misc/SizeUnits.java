/*
 * Byte-size multipliers as powers of 1024; UNIT_GB is 1073741824, which still fits in an int,
 * while one more factor of 1024 would not.
 */
package com.nordevik.common.utils.misc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class SizeUnits {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SizeUnitDef {
    }

    public static final int UNIT_BYTE = 1;
    public static final int UNIT_KB = 1024;
    public static final int UNIT_MB = UNIT_KB * UNIT_KB;
    public static final int UNIT_GB = UNIT_MB * UNIT_KB;

}
