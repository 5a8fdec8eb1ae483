package cn.nordevik.sdk.util;

import android.text.method.PasswordTransformationMethod;

/**
 * Masks a field's text with dots, as for a password.
 */
public class PasswordTransformation extends PasswordTransformationMethod {
}
