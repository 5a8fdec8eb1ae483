/*
 * Every presenter implements this contract; it requires only the context setup step.
 */
package cn.nordevik.sdk.base;

public interface BasePresenter {

    /**
     * Takes the context from the view; must run before the presenter makes any request.
     */
    void initContext();
}
