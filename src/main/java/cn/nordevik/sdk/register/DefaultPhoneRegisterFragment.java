/*
 * Adds no members, so it behaves exactly like PhoneRegisterFragment.
 */
package cn.nordevik.sdk.register;

public class DefaultPhoneRegisterFragment extends PhoneRegisterFragment {
}
