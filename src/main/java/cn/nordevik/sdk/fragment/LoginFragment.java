/*
 * Account-and-password login screen. Overridden setup hooks set the layout, bind views, wire click
 * and text listeners, and fill the form from the current session and the saved-account list. A
 * login tap passes an agreement check, a one-second tap guard and a once-a-day storage-permission
 * request before the presenter is asked to log in, either here or from PermissionCallback. The
 * package-private fields are shared with the small listener classes beside it, which read and
 * change the form through them; onVerifySuccess and showError are the view callbacks for login
 * results.
 */
package cn.nordevik.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.dialog2.ContactDialogManager;
import cn.nordevik.sdk.dialog2.Dialogs;
import cn.nordevik.sdk.dialog2.TipDialog;
import cn.nordevik.sdk.WebviewPageActivity;
import cn.nordevik.sdk.account.AccountManager;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.login3.LoginContract;
import cn.nordevik.sdk.login3.LoginPresenter;
import cn.nordevik.sdk.core.NetUtils;
import cn.nordevik.sdk.login.AccountAdapter;
import cn.nordevik.sdk.model.Account;
import cn.nordevik.sdk.model.LoginNotice;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.PasswordTransformation;
import cn.nordevik.sdk.util.PrefsStore;
import cn.nordevik.sdk.util.ResourceUtil2;
import cn.nordevik.sdk.util.ShakeAnimator;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View2{
    private View dropdownView;
    /**
     * Created lazily on the first toggleDropdown call and reused after that; null until then.
     */
    PopupWindow dropdownPopup;//密码Item弹出框

    private View dividerView;
    private Button loginButton;
    private TextView phoneLoginView;
    private TextView registerView;
    private LinearLayout accountRow;
    private TextView userAgreementView;
    private TextView privacyPolicyView;
    private LinearLayout tipsLayout;
    CheckBox agreementCheck;

    EditText accountInput;
    EditText passwordInput;
    ImageView expandIcon;
    TextView forgotPasswordView;
    CheckBox passwordEyeBox;

    /**
     * Starts empty from onAttach and is replaced by the saved accounts in initViewData; the
     * dropdown adapter gets that list, and item clicks index into this field by position.
     */
    List<Account> accountList;
    /**
     * Set only through setPresenter, and it must be set before any login tap, since both login
     * paths call it directly.
     */
    LoginContract.Presenter presenter;
    /**
     * Time in milliseconds of the last login tap that got past the agreement check, whether that
     * tap was ignored or not.
     */
    private long lastClickTime = 0L;

    boolean loginPending = false;

    @Override
    protected void initParams() {
        this.setLayoutIdByName("hy_fragment_login_id");
    }

    @Override
    protected void initBeforeView() {

    }

    @Override
    protected void initListener() {
        // The saved-account dropdown is built first, then the form is filled from the current
        // session if one exists.
        initViewData(activity);
        if (HYService.userSession != null) {
            // The session keeps no separate login name, so both branches show userName.
            if (!TextUtils.isEmpty(HYService.userSession.userName)) {
                accountInput.setText(HYService.userSession.userName);
            } else {
                accountInput.setText(HYService.userSession.userName);
            }
            passwordInput.setText(HYService.userSession.password);
        }
        // A registration setting of 0 in the channel info hides the register link together with
        // its divider.
        if (HYService.channelInfo != null && HYService.channelInfo.getCanRegister() == 0) {
            registerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showPermissionTip() {
        // Binds the views by resource name; the other setup hooks and onClick dereference these
        // fields, so this must run before them.
        accountInput = (EditText) findViewByName("et_userId");
        PasswordTransformation password = new PasswordTransformation();
        // The account field, not the password field, gets the custom PasswordTransformation here;
        // the password field's transformation changes only through the eye toggle.
        accountInput.setTransformationMethod(password);
        passwordInput = (EditText) findViewByName("et_userPwd");
        accountRow = (LinearLayout) findViewByName("hy_row_id");
        loginButton = (Button) findViewByName("hy_btn_login");
        phoneLoginView = (TextView) findViewByName("tv_login_phone_login");
        registerView = (TextView) findViewByName("tv_login_account_register");
        expandIcon = (ImageView) findViewByName("img_id_expend");
        forgotPasswordView = (TextView) findViewByName("tv_accountLogin_forgotPassword");
        passwordEyeBox = (CheckBox) findViewByName("cb_accountLogin_passwordEye");
        dividerView = findViewByName("v_line");
        agreementCheck = (CheckBox) findViewById2(ResourceUtil2.getId(activity, "cb_login_acceptAgreement"));
        userAgreementView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_user_agreement"));
        privacyPolicyView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_privacy_policy"));
        tipsLayout = (LinearLayout) findViewById2(ResourceUtil2.getId(activity, "ll_tips"));
    }
    @Override
    protected void initOther() {
        // All click targets share onClick, which tells them apart by comparing view references.
        loginButton.setOnClickListener(this);
        registerView.setOnClickListener(this);
        phoneLoginView.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        passwordEyeBox.setOnClickListener(this);
        expandIcon.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        accountInput.addTextChangedListener(new AccountWatcher(this));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter instance is not kept here; the presenter field is filled only through
        // setPresenter.
        LoginPresenter loginPresenter = new LoginPresenter(this);
        loginPresenter.initContext();
        this.accountList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        if (this.loginButton == view) {
            // Without the agreement ticked, login stops here with a toast and a shake of the tips
            // area.
            if (!this.agreementCheck.isChecked()) {
                this.showToast("请阅读并勾选界面底部协议");
                ShakeAnimator.shake(this.tipsLayout, new AgreementAnimListener(this));
                return;
            }
            // ignore repeated taps within one second
            long now = System.currentTimeMillis();
            // Example: taps at 0 ms, 600 ms and 1300 ms; the second is ignored and moves
            // lastClickTime to 600, so the third, only 700 ms later, is ignored too. Steady
            // tapping stays blocked until there is a one-second pause.
            if (now - lastClickTime < 1000L) {
                lastClickTime = now;
                return;
            }
            lastClickTime = now;
            // Seconds are stored under hy_request_wr, so the 86400 compared below is one day.
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            String keyName = "hy_request_wr";
            Context context = this.getContext();
            long timeStamp = PrefsStore.getLong(context, keyName);
            // the storage permission is requested at most once a day
            if (currentTimeSeconds - timeStamp > 86400L || timeStamp == 0L) {
                PrefsStore.putLong(context, keyName, currentTimeSeconds);
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                // This tap's login is handed to PermissionCallback, which sends it whatever the
                // answer; the early return keeps it from being sent twice.
                this.requestAppPermissions(permissions, false, new PermissionCallback(this));
                return;
            }
            this.showLoadingDialog("登录中...");
            // Reached only when no permission prompt is needed; the raw field texts are sent,
            // empty or not.
            this.presenter.requestLogin(0, this.accountInput.getText().toString(), this.passwordInput.getText().toString());
        } else if (this.expandIcon == view) {
            this.toggleDropdown(this.activity);
        }else if (this.registerView == view) {
            // Each of these links records its own count code with LoginActivity before leaving the
            // form.
            LoginActivity.incrementLoginCount(this.activity, 2);
            NavigationManager.getInstance().navigate(this.getActivity(), this.getPlatformType(), "account/register", null);
        } else if(this.forgotPasswordView == view) {
            LoginActivity.incrementLoginCount(this.activity, 1);
            new ContactDialogManager(this.activity).showContactDialog();
        } else if (this.passwordEyeBox == view) {
            CheckBox eyeBox = this.passwordEyeBox;
            // The click has already flipped the checkbox, so checked means show the password in
            // plain text and unchecked masks it again.
            if (eyeBox.isChecked()) {
                EditText passwordField = this.passwordInput;
                HideReturnsTransformationMethod showMethod = HideReturnsTransformationMethod.getInstance();
                passwordField.setTransformationMethod(showMethod);
            } else {
                EditText passwordField = this.passwordInput;
                PasswordTransformationMethod hideMethod = PasswordTransformationMethod.getInstance();
                passwordField.setTransformationMethod(hideMethod);
            }
        } else if (this.phoneLoginView == view) {
            // The HYService.phoneLogin flag picks between the two phone-login routes.
            if (HYService.phoneLogin) {
                NavigationManager.getInstance().navigate(this.getActivity(), this.getPlatformType(), "phone/login/auth", null);
            } else {
                NavigationManager.getInstance().navigate(this.getActivity(), this.getPlatformType(), "phone/login", null);
            }
            LoginActivity.incrementLoginCount(this.activity, 3);
        } else if (this.userAgreementView == view) {
            // Both document links need channelInfo with a non-empty URL; otherwise only a toast
            // appears and nothing is opened.
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getAgreementUrl())) {
                LoginActivity.incrementLoginCount(activity, 7);
                Intent intent = new Intent(activity, WebviewPageActivity.class);
                intent.putExtra("webview_url", HYService.channelInfo.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                this.showToast("获取网络协议失败");
            }
        } else if (this.privacyPolicyView == view) {
            if (HYService.channelInfo != null && !TextUtils.isEmpty(HYService.channelInfo.getPolicyUrl())) {
                Intent intent2 = new Intent(activity, WebviewPageActivity.class);
                intent2.putExtra("webview_url", HYService.channelInfo.getPolicyUrl());
                intent2.putExtra("flag", 1);
                this.startActivity(intent2);
            } else {
                this.showToast("获取隐私协议失败");
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the first route and returns true for every press.
        int platformType = this.getPlatformType();
        NavigationManager.getInstance().navigate(this.getActivity(), platformType, "first", null);
        return true;
    }

    private void initViewData(final Activity activity) {
        // The adapter receives this list, so accountList and the dropdown rows stay in step as
        // long as the field is not reassigned.
        this.accountList = AccountManager.getInstance().getAll();
        this.dropdownView = LayoutInflater.from(activity).inflate(ResourceUtil2.getLayout(activity, "hy_dropdown"), null);
        ListView listView = this.dropdownView.findViewById(ResourceUtil2.getId(activity, "hy_dropdown_listView"));
        AccountAdapter adapter = new AccountAdapter(activity, this.accountList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
    }

    /**
     * The first call creates the popup as wide as the account row, with wrap-content height (-2),
     * focusable, and shows it 20 px below the row; later calls show it without that offset, or
     * dismiss it if it is open. If initViewData has not built dropdownView, nothing happens.
     */
    public void toggleDropdown(Context context) {
        if (this.dropdownPopup != null) {
            if (!this.dropdownPopup.isShowing()) {
                this.expandIcon.setRotation(180.0F);
                this.dropdownPopup.showAsDropDown(this.accountRow);
            } else {
                this.expandIcon.setRotation(0.0F);
                this.dropdownPopup.dismiss();
            }
        } else if (this.dropdownView != null) {
            this.dropdownPopup = new PopupWindow(this.dropdownView, this.accountRow.getWidth(), -2, true);
            this.dropdownPopup.setBackgroundDrawable(null);
            // The dismiss listener resets the arrow for dismissals not made by this method, such
            // as an account being picked.
            this.dropdownPopup.setOnDismissListener(new DropdownDismissListener(this));
            this.expandIcon.setRotation(180.0F);
            this.dropdownPopup.showAsDropDown(this.accountRow, 0, 20);
        }
    }

    @Override
    public void onVerifySuccess() {
        // With no login notice configured, this does nothing.
        if (HYService.channelInfo == null || HYService.channelInfo.getLoginNotice() == null) {
            return;
        }
        // The notice log sends the session's userId, or "0" when there is no session.
        String source = "0";
        if (HYService.userSession != null) {
            source = HYService.userSession.userId;
        }
        NetUtils.getInstance(this.activity).sendNoticeLog(0, HYService.channelInfo.getLoginNotice().getTitle(), source);
        LoginNotice loginNotice = HYService.channelInfo.getLoginNotice();
        final TipDialog tipDialog = Dialogs.showSimpleTipDialog(this.activity, loginNotice.getTitle(), loginNotice.getContent(), "好的, 我知道了");
        // Both the button and the close action finish the activity, so the screen ends once the
        // notice is answered.
        tipDialog.setActionListener(new FirstButtonListener(this));
        tipDialog.setCloseListener(new SecondButtonListener(this));
    }

    @Override
    public void showError(String msg) {
        // The loading dialog shown by the login tap is closed before the message appears.
        this.dismissLoadingDialog();
        this.showToast(msg);
    }
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSmsCodeSent() {
    }
}
