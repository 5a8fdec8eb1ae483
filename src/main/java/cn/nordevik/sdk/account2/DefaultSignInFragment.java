/*
 * Inherits the whole sign-in screen from SignInFragment without changing anything.
 */
package cn.nordevik.sdk.account2;

public class DefaultSignInFragment extends SignInFragment {
}
