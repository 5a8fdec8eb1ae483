/*
 * A fragment implements this to take the back key before BackKeyHelper pops a back stack.
 */
package cn.nordevik.sdk.base;

public interface BackPressListener {

    /**
     * @return true when the back key was consumed
     */
    boolean onBackPressed();
}
