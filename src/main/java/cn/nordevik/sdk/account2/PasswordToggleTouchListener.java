/*
 * Turns the eye icon on the sign-in password field into a visibility toggle. When a finger lifts
 * inside the icon's area, it flips the fragment's passwordVisible flag and switches the input type
 * between masked and visible password. It also replaces the shared eyeDrawable with the matching
 * icon. Touches elsewhere, or with no icon shown because the field is empty, return false so the
 * EditText handles them normally.
 */
package cn.nordevik.sdk.account2;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.nordevik.sdk.util.ResourceUtil2;

class PasswordToggleTouchListener implements View.OnTouchListener {
    final SignInFragment fragment;

    PasswordToggleTouchListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EditText editText = (EditText) v;
        // Index 2 is the right drawable in the left, top, right, bottom array.
        Drawable rightDrawable = editText.getCompoundDrawables()[2]; // 获取右侧的 drawable
        if (rightDrawable == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) { // 判断是否松开手指
            // Hit test: with width 600, right padding 20 and a 48-pixel icon, x must exceed 532
            // for the tap to count as on the icon.
            if (event.getX() > editText.getWidth() - editText.getPaddingRight() - rightDrawable.getIntrinsicWidth()) {
                // 点击了右侧的 drawable 图标
                int drawableId;
                if (fragment.passwordVisible) {
                    drawableId = ResourceUtil2.getDrawableId(fragment.activity, "hy_eye_w");
                    fragment.etUserPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    fragment.passwordVisible = false;
                } else {
                    drawableId = ResourceUtil2.getDrawableId(fragment.activity, "hy_eye_b");
                    fragment.etUserPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    fragment.passwordVisible = true;
                }
                fragment.eyeDrawable = ResourcesCompat.getDrawable(fragment.activity .getResources(), drawableId, null);
                fragment.eyeDrawable.setBounds(0, 0, fragment.eyeDrawable.getMinimumWidth(), fragment.eyeDrawable.getMinimumHeight());
                fragment.etUserPwd.setCompoundDrawables(null, null, fragment.eyeDrawable, null);
                return true;
            }
        }
        return false;
    }
}
