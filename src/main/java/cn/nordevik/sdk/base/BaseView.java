/*
 * Lets a screen receive its presenter of type T and close itself.
 */
package cn.nordevik.sdk.base;

/**
 * View side of the login/register/bind/real-name screens.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);

    void closeView();
}
