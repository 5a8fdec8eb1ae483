/*
 * Declares an empty final subclass of Gson's TypeToken with no type argument.
 */
package com.nordevik.common.utils.misc;

import com.google.gson.reflect.TypeToken;

final class TypeCaptureTwo extends TypeToken {
}
