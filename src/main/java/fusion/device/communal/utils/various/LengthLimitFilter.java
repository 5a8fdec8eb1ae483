/*
 * Input filter that caps the length of editable text, optionally shows a toast when the text is
 * already full, and does not cut a surrogate pair in half.
 */
package fusion.device.communal.utils.various;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class LengthLimitFilter implements InputFilter {

    private final int maxLength;
    private Context context;
    private String message;

    public LengthLimitFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setToastMessage(Context ctx, String msg) {
        context = ctx;
        message = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // Room left is the cap minus the text that survives the edit. Example: cap 10 and 8
        // existing chars with none replaced gives 2, so pasting 5 chars keeps the first 2.
        int left = maxLength - (dest.length() - (dend - dstart));

        if (left <= 0) {
            if (context != null && message != null && !TextUtils.isEmpty(message)) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
            return "";
        }
        // If the cut would end on a high surrogate, one more char is dropped so the pair stays
        // whole; returning null keeps the input unchanged.
        if (left < end - start) {
            if (Character.isHighSurrogate(source.charAt(start + left - 1))) {
                //检查拆分位置 如果有拆分, 说明是 Emoji
                left--;
                if (left == 0) {
                    return "";
                }
            }
            return source.subSequence(start, start + left);
        }
        return null;
    }
}
