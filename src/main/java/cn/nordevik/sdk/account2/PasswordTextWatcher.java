/*
 * Shows an eye icon at the right end of the sign-in password field whenever the field holds text,
 * and removes it when the field is empty. The icon Drawable is cached on the fragment and shared
 * with PasswordToggleTouchListener, which swaps it when visibility toggles. This watcher loads the
 * hy_eye_w resource only if nothing is cached yet.
 */
package cn.nordevik.sdk.account2;

import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import cn.nordevik.sdk.util.ResourceUtil2;

class PasswordTextWatcher implements TextWatcher {
    final SignInFragment fragment;

    PasswordTextWatcher(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            // Loaded lazily once; setBounds is needed because setCompoundDrawables draws with the
            // bounds already set on the Drawable.
            if (fragment.eyeDrawable == null) {
                int drawableId = ResourceUtil2.getDrawableId(fragment.activity, "hy_eye_w");
                fragment.eyeDrawable = ResourcesCompat.getDrawable(fragment.activity.getResources(), drawableId, null);
                fragment.eyeDrawable.setBounds(0, 0, fragment.eyeDrawable.getMinimumWidth(), fragment.eyeDrawable.getMinimumHeight());
                Log.d("motitor_TAG", "afterTextChanged: inside");
            }

            fragment.etUserPwd.setCompoundDrawables(null, null, fragment.eyeDrawable, null);
            Log.d("motitor_TAG", "afterTextChanged: ");

        } else {
            fragment.etUserPwd.setCompoundDrawables(null, null, null, null);
        }
    }
}
