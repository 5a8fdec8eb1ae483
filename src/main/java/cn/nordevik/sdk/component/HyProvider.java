/*
 * Subclasses FileProvider without adding behaviour, so all file-sharing logic is inherited.
 */
package cn.nordevik.sdk.component;

import android.support.v4.content.FileProvider;

public class HyProvider extends FileProvider {
}
