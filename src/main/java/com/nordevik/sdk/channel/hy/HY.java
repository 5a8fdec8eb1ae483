/*
 * Sets up this NordevikChannelSdk subclass. Constructing it registers five UI resource-name sets
 * with the shared ResourceNames registry. Channel initialization first runs the base setup, then
 * binds twelve route paths to fragment classes in NavigationManager and adds a path transformer.
 * The transformer reads the stored phone number on each transform, so register routes go to the
 * phone registration fragments only while a phone number is on record for the activity.
 */
package com.nordevik.sdk.channel.hy;

import android.app.Activity;
import android.text.TextUtils;

import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.NordevikChannelSdk;
import cn.nordevik.sdk.storage.UserStorage;
import cn.nordevik.sdk.fragment.LoginFragment;
import cn.nordevik.sdk.account2.DefaultSignInFragment;
import cn.nordevik.sdk.account2.FastRegisterFragment;
import cn.nordevik.sdk.account2.SignInFragment;
import cn.nordevik.sdk.bind.phone.BindPhoneFragment;
import cn.nordevik.sdk.login.auto.AutoLoginFragment;
import cn.nordevik.sdk.login.phone.PhoneLoginFragment;
import cn.nordevik.sdk.realname.RealNameFragment;
import cn.nordevik.sdk.register.DefaultPhoneRegisterFragment;
import cn.nordevik.sdk.register.PhoneRegisterFragment;
import cn.nordevik.sdk.ui.ResourceNames;
import cn.nordevik.sdk.ui.UiResourceNames;

import com.nordevik.common.abs.innercallbacks.IinitListener;

public class HY extends NordevikChannelSdk {

    public HY() {
        ResourceNames.getInstance().register(new UiResourceNames.PickerBgResourceNames());
        ResourceNames.getInstance().register(new UiResourceNames.LoginFrameResourceNames());
        ResourceNames.getInstance().register(new UiResourceNames.HomeResourceNames());
        ResourceNames.getInstance().register(new UiResourceNames.WebDialogResourceNames());
        ResourceNames.getInstance().register(new UiResourceNames.GiftDialogResourceNames());
    }

    @Override
    protected void initChannel(final Activity activity, IinitListener listener) {
        // The base setup runs first, with the same activity and listener, before the routes and
        // the transformer are added.
        super.initChannel(activity, listener);
        // Two different PhoneLoginFragment classes are bound: this one from the login4 package
        // under "phone/login/auth", and the imported one under "phone/login". Likewise, "first"
        // uses the login3 LoginFragment while "account/login" uses the imported one.
        NavigationManager.getInstance().registerFragment("phone/login/auth", cn.nordevik.sdk.login4.PhoneLoginFragment.class);
        NavigationManager.getInstance().registerFragment("account/login", LoginFragment.class);
        NavigationManager.getInstance().registerFragment("auto/login", AutoLoginFragment.class);
        NavigationManager.getInstance().registerFragment("phone/login", PhoneLoginFragment.class);
        NavigationManager.getInstance().registerFragment("first", cn.nordevik.sdk.login3.LoginFragment.class);
        NavigationManager.getInstance().registerFragment("bindphone", BindPhoneFragment.class);
        NavigationManager.getInstance().registerFragment("account/realname/register", DefaultSignInFragment.class);
        NavigationManager.getInstance().registerFragment("account/register", SignInFragment.class);
        NavigationManager.getInstance().registerFragment("quick/register", FastRegisterFragment.class);
        NavigationManager.getInstance().registerFragment("phone/realname/register", DefaultPhoneRegisterFragment.class);
        NavigationManager.getInstance().registerFragment("phone/register", PhoneRegisterFragment.class);
        NavigationManager.getInstance().registerFragment("realname", RealNameFragment.class);
        // The anonymous transformer captures activity, which is why that parameter is final.
        NavigationManager.getInstance().addTransformer(new NavigationManager.PathTransformer() {
            @Override
            public String transform(String path) {
                // with a stored phone number, account and quick registration go to phone registration
                if (!TextUtils.isEmpty(UserStorage.getPhone(activity))) {
                    // Example: with a stored phone, "account/register" becomes "phone/register",
                    // so PhoneRegisterFragment is chosen instead of SignInFragment. Without a
                    // stored phone, the path is returned as given.
                    if ("account/register".equals(path)) {
                        return "phone/register";
                    }
                    if ("account/realname/register".equals(path)) {
                        return "phone/realname/register";
                    }
                    if ("quick/register".equals(path)) {
                        return "phone/register";
                    }
                }
                // Any other path passes through unchanged, and so does every path when no phone
                // number is stored.
                return path;
            }
        });
    }
}
