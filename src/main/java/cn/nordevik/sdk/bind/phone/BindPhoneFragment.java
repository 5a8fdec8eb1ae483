/*
 * Shows the phone binding form: phone and SMS-code inputs, a get-code button, a bind button and an
 * optional close button. onAttach builds a BindPhonePresenterImpl, which hands itself back through
 * setPresenter, so every click reaches that presenter. Each request opens a loading dialog first,
 * and onCodeSent, onBindDone and showError each dismiss it. A sent code starts a VerifyCodeTimer
 * on the get-code button. The stored session's extraData mode decides whether the close button
 * appears, and the back key never leaves this page.
 */
package cn.nordevik.sdk.bind.phone;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.login2.LoginController;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.ui.weight.VerifyCodeTimer;
import cn.nordevik.sdk.util.ResourceUtil2;

import org.json.JSONException;

public class BindPhoneFragment extends BaseFragment<BindPhoneContract.BindPhonePresenter> implements View.OnClickListener, BindPhoneContract.BindPhoneView {

    /**
     * 手机号输入框
     */
    private EditText phoneEdit;

    /**
     * 验证码输入框
     */
    private EditText codeEdit;

    /**
     * 获取验证码
     */
    private TextView getCodeButton;

    private TextView tipsView;

    /**
     * 绑定
     */
    private Button bindButton;

    /**
     * Filled by setPresenter from the BindPhonePresenterImpl constructor. onClick dereferences it,
     * so it must be set before the first click.
     */
    private BindPhoneContract.BindPhonePresenter presenter;

    /**
     * 关闭按钮
     */
    private ImageView closeImage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The constructor registers the presenter on this fragment. initContext then gives it the
        // application context its network calls build URLs from, so both must run before any
        // click.
        new BindPhonePresenterImpl(this).initContext();
    }

    @Override
    protected void initBeforeView() {
    }

    @Override
    public void onCodeSent() {
        dismissLoadingDialog();
        new VerifyCodeTimer(getCodeButton).start();
    }

    @Override
    public void onBindDone() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        // Besides failures, BindResultCallback also sends its success message through here, so
        // this also ends the loading dialog after a bind.
        dismissLoadingDialog();
        showError2(msg);
    }

    @Override
    public void onClick(View view) {
        if (bindButton == view) {
            // Loading dialog stays up until onBindDone or showError dismisses it.
            this.showLoadingDialog("加载中");

            // 绑定手机号
            this.presenter.bindPhone(this.phoneEdit.getText().toString(), this.codeEdit.getText().toString());
        } else if (getCodeButton == view) {
            this.showLoadingDialog("获取中");
            // Type 2 is sent for binding, while PhoneLoginFragment's code request passes 1.
            this.presenter.sendSmsCode(2, this.phoneEdit.getText().toString().trim());
        } else if (closeImage == view) {
            // With the presenter from onAttach this check holds, and closing calls the same
            // doLogin(false, false) that BindResultCallback runs after a successful bind.
            if (this.presenter instanceof LoginController) {
                ((LoginController) this.presenter).doLogin(false, false);
            }
        }
    }

    @Override
    protected void showPermissionTip() {
        // Binds each view by its resource name. initListener and initOther read these fields, so
        // they depend on this method having run first.
        this.phoneEdit = (EditText) findViewById2(ResourceUtil2.getId(getContext(), "et_phone"));
        this.codeEdit = (EditText) findViewById2(ResourceUtil2.getId(getContext(), "et_code"));
        this.getCodeButton = (TextView) findViewById2(ResourceUtil2.getId(getContext(), "btn_get_code"));
        this.bindButton = (Button) findViewById2(ResourceUtil2.getId(getContext(), "btn_bind"));
        this.closeImage = (ImageView) findViewById2(ResourceUtil2.getId(activity, "img_close"));
        this.tipsView = (TextView) findViewById2(ResourceUtil2.getId(activity, "tv_tips"));
        // The tips text is marked as selected once its view is found.
        this.tipsView.setSelected(true);
    }

    @Override
    protected void initParams() {
        // Layout is looked up by name, not by a generated resource id.
        setLayoutIdByName("hy_fragment_bind_phone_add");
    }

    @Override
    protected void initListener() {
        // 是否展示关闭按钮
        try {
            if (null != HYService.userSession && null != HYService.userSession.extraData) {
                // Mode 2 makes binding required, so no close button is shown; with no session or
                // extraData the layout's default stays.
                if (HYService.userSession.extraData.getInt("mode") == 2) {
                    // 强制绑定手机号，隐藏按钮
                    this.closeImage.setVisibility(View.GONE);
                } else {
                    this.closeImage.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // getInt throws JSONException when mode is absent or not a number, and the close
            // button then keeps its layout default.
            e.printStackTrace();
        }
    }

    @Override
    protected void initOther() {
        // All three clickable views share onClick, which tells them apart by reference.
        this.getCodeButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
    }

    @Override
    public void setPresenter(BindPhoneContract.BindPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // 返回键不响应
        return true;
    }
}
