/*
 * Offers ways to contact support, chosen from HYService.channelInfo: a QQ chat, a QQ group, or an
 * external browser page when the gm URL starts with http. setupViews parses the help string into
 * contact fields and picks a mode. onClick then routes the connect button by that mode, and the
 * copy button puts the QQ number or group number on the clipboard. The activity field supplies
 * resources, the clipboard service and startActivity. Only the constructors that take an Activity
 * set that field, and onCreate needs it.
 */
package cn.nordevik.sdk.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.ui.ResourceNames;

class ContactDialog2 extends AlertDialog implements View.OnClickListener {

    private static final int TYPE_QQ = 1;
    private static final int TYPE_QQ_GROUP = 2;
    private static final int TYPE_BROWSER = 3;
    /**
     * The mode starts as a plain QQ chat; setupViews may switch it to group or browser mode.
     */
    private int contactType = TYPE_QQ;
    /**
     * This holds the QQ number in chat mode, or the group key built from the first two underscore
     * fields in group mode.
     */
    private String contactInfo;
    /**
     * This is set only in group mode, from the text after the colon in the third underscore field.
     */
    private String groupNumber;
    private Activity activity;
    private Button connectButton;
    private Button copyButton;

    protected ContactDialog2(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    protected ContactDialog2(Activity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.activity = context;
    }

    public ContactDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(activity.getResources().getIdentifier(ResourceNames.getInstance().getLayoutNames().getContactLayout(), "layout", activity.getPackageName()));
        setupViews();
    }

    public void setupViews() {
        // A missing channel info is treated as an empty help string.
        String contact = HYService.channelInfo == null ? "" : HYService.channelInfo.getHelpUrl();
        // With no help string, a toast is shown and no button gets a listener.
        if (TextUtils.isEmpty(contact)) {
            Toast.makeText(getContext(), "无法获取联系信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, "A_B_群:123" splits into A, B and 群:123. The group branch then sets the key
        // to A_B and the group number to 123. Without the 群 marker, the key is just A. The group
        // branch needs at least three fields and a colon in the third, or the indexing throws.
        String[] split = contact.split("_");
        if (contact.contains("群")) {
            contactType = TYPE_QQ_GROUP;
            groupNumber = split[2].split(":")[1];
            contactInfo = String.format("%s_%s", split[0], split[1]);
        } else {
            contactInfo = split[0];
        }

        connectButton = (Button) findViewById(activity.getResources().getIdentifier("btn_connectqq", "id", activity.getPackageName()));
        copyButton = (Button) findViewById(activity.getResources().getIdentifier("btn_copy_qq", "id", activity.getPackageName()));

        connectButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);

        //显示弹窗标题
        TextView tvTitle = (TextView) findViewById(activity.getResources().getIdentifier("tv_title", "id", activity.getPackageName()));

        // The title view may be missing from the layout, hence the null check before relabelling
        // for group mode.
        if (contactType == TYPE_QQ_GROUP && tvTitle != null) {//qq加群
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(String.format("是否通过QQ群联系客服"));
            copyButton.setText("复制QQ群号");
        }
        // A gm URL that starts with http overrides both QQ modes: the title changes, the copy
        // button is hidden and the connect button opens the browser.
        String gmUrl = HYService.channelInfo == null ? "" : HYService.channelInfo.getGmUrl();
        if (TextUtils.isEmpty(gmUrl)) {
            return;
        }
        if (!gmUrl.startsWith("http")) {
            return;
        }
        //网页链接
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("是否打开外部浏览器联系客服");
        }
        // The right margin is cleared only when the button's params are LinearLayout params.
        ViewGroup.LayoutParams lp = connectButton.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).rightMargin = 0;
        }
        contactType = TYPE_BROWSER;
        copyButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        // Views are compared by reference with the buttons found in setupViews.
        if (view == connectButton) {//联系按钮，根据类型跳转
            switch (contactType) {
                case TYPE_QQ_GROUP:
                    joinQqGroup(activity, contactInfo);
                    break;
                case TYPE_QQ:
                    openQqChat(contactInfo);
                    break;
                case TYPE_BROWSER:
                    //打开浏览器
                    String gmUrl = HYService.channelInfo == null ? "" : HYService.channelInfo.getGmUrl();
                    if (TextUtils.isEmpty(gmUrl)) {
                        return;
                    }
                    if (!gmUrl.startsWith("http")) {
                        return;
                    }
                    Uri uri = Uri.parse(gmUrl);
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // NEW_TASK lets the external app start in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (view == copyButton) {//复制按钮，根据类型复制
            // Browser mode has no copy case, so copyInfo stays an empty string.
            String copyInfo = "";
            switch (contactType) {
                case TYPE_QQ://复制qq号
                    copyInfo = contactInfo;
                    break;
                case TYPE_QQ_GROUP://复制qq群号
                    copyInfo = groupNumber;
                    break;
            }
            try {

                // A clipboard failure is logged and reported with a toast.
                ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("Label", copyInfo);
                mClipboardManager.setPrimaryClip(mClipData);
                Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 打开QQ聊天窗口，传入QQ号码
     */
    private boolean openQqChat(String info) {
        // The chat URI carries the number as the uin parameter. A failed start is logged, reported
        // with a toast and returns false.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + info + "&version=1"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "程序异常，或者安装的QQ版本不支持", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Copies the given WeChat id to the clipboard, then starts WeChat's launcher activity by
     * explicit component. A failure in either step shows the not-installed toast and returns
     * false.
     */
    private boolean copyWeixinAndOpen(String weixinNumber) {
        try {
            ClipboardManager mClipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", weixinNumber);
            mClipboardManager.setPrimaryClip(mClipData);
            Toast.makeText(activity, "已复制微信号", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(componentName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Toast.makeText(activity, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /****************
     *
     * 发起添加群流程
     *
     * @param key 群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQqGroup(Activity activity, String key) {
        Intent intent = new Intent();
        // The key is appended unencoded to the end of an already percent-encoded QR URL, carried
        // by the mqqopensdkapi scheme.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // On failure this returns false without a toast.
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
