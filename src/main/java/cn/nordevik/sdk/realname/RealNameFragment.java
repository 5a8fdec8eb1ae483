/*
 * Collects a real name and ID number for verification. onAttach creates a RealNamePresenterImpl,
 * whose constructor calls setPresenter on this view. initBeforeView reads from_type and from_page
 * from the arguments, and the bind button sends both fields with fromType to submitRealName.
 * Closing by the close icon or by back branches on from_page: charge broadcasts a
 * cancelled-payment result and finishes, ask_identify finishes and may broadcast a user change,
 * and any other page resumes login unless ageGroup is 1.
 */
package cn.nordevik.sdk.realname;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.nordevik.sdk.HYService;
import cn.nordevik.sdk.login2.LoginController;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.util.ResourceUtil2;

public class RealNameFragment extends BaseFragment<RealNameContract.RealNamePresenter> implements RealNameContract.RealNameView {

    /**
     * Argument keys read in initBeforeView; with no arguments, fromType stays 0 and fromPage stays
     * null, which handleClose treats as the default branch.
     */
    private static final String KEY_FROM_TYPE = "from_type";
    private static final String KEY_FROM_PAGE = "from_page";
    private EditText etRealName;
    private EditText etIdNumber;
    private Button btnBind;
    private ImageView imgClose;
    private RealNameContract.RealNamePresenter presenter;
    private long lastClickTime = 0;
    private String fromPage;
    /**
     * Passed unchanged to submitRealName as its first argument.
     */
    public int fromType;

    @Override
    protected void showPermissionTip() {
        etRealName = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_real_name"));
        etIdNumber = (EditText) findViewById2(ResourceUtil2.getId(activity,"et_idNumber"));
        btnBind = (Button) findViewById2(ResourceUtil2.getId(activity,"btn_bind"));
        imgClose = (ImageView) findViewById2(ResourceUtil2.getId(activity,"img_close"));
        TextView tvTips = (TextView) findViewById2(ResourceUtil2.getId(activity,"tv_tips"));
        tvTips.setSelected(true);
    }

    @Override
    protected void initParams() {
        setLayoutIdByName("hy_fragment_real_name_add");
    }

    @Override
    protected void initListener() {
        // An ageGroup of 1 hides the close icon, leaving back as the only way to run handleClose;
        // with no session the icon keeps its layout visibility.
        if (HYService.userSession != null) {
            if (HYService.userSession.ageGroup == 1) {
                imgClose.setVisibility(View.GONE);
            } else {
                imgClose.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        new RealNamePresenterImpl(this).initContext();
    }

    @Override
    protected void initOther() {
        btnBind.setOnClickListener(this);
        imgClose.setOnClickListener(this);
    }

    /**
     * Back never pops the fragment; it always runs handleClose and consumes the event.
     */
    @Override
    public boolean onBackPressed() {
        handleClose();
        return true;
    }

    @Override
    protected void initBeforeView() {

        if (getArguments() != null) {
            fromType = getArguments().getInt(KEY_FROM_TYPE);
            fromPage = getArguments().getString(KEY_FROM_PAGE);
        }
    }

    @Override
    public void onClick(View v) {

        if (btnBind == v) {
            // A dropped press still moves lastClickTime, so taps kept under a second apart send
            // nothing after the first.
            long curTime = System.currentTimeMillis();
            if (curTime - lastClickTime < 1000) {
                lastClickTime = curTime;
                return;
            }
            lastClickTime = curTime;
            // The loading dialog is dismissed through showError, which the validation failure, the
            // error callback and the success message all go through.
            this.showLoadingDialog("请求中");
            presenter.submitRealName(fromType,
                    etRealName.getText().toString(),
                    etIdNumber.getText().toString());
        } else if (imgClose == v) {
            handleClose();
        }
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        showToast(msg);
    }

    @Override
    public void setPresenter(RealNameContract.RealNamePresenter presenter) {
        this.presenter = presenter;
    }

    private void handleClose() {

        // For the charge page it sends a broadcast with action result, status 0 and a
        // cancel-payment message; the broadcast is skipped when the fragment has no Context, but
        // the activity is still finished.
        if ("charge".equals(fromPage)) {
            // 支付流程中跳过防沉迷认证界面
            Intent intent = new Intent();
            intent.setAction("cn.game.sdk.recharge");
            intent.putExtra("action", "result");
            intent.putExtra("status", 0);
            intent.putExtra("message", "取消支付");
            if (this.getContext() != null) {
                getContext().sendBroadcast(intent);
            }
            finishActivity();
        } else if ("ask_identify".equals(fromPage)) {
            // 询问是否进行防沉迷认证
            finishActivity();
            // finishActivity has already run here; a close_type of 1 then sends a user-change
            // broadcast through getActivity().
            Bundle args = this.getArguments();
            if (args != null) {
                int type = args.getInt("close_type");
                if (type == 1) {
                    //关闭窗口
                    Intent intent = new Intent();
                    intent.setAction("cn.game.change.user");
                    this.getActivity().sendBroadcast(intent);
                }
            }
        } else {
            // With no session the status is 0, so login resumes; only an ageGroup of 1 skips
            // doLogin. The presenter set in onAttach is a LoginController, so the instanceof check
            // passes once it is set.
            int status =  (HYService.userSession != null) ? HYService.userSession.ageGroup : 0;
            if (status != 1) {
                if (presenter instanceof LoginController) {
                    LoginController loginController = (LoginController) presenter;
                    loginController.doLogin(false, true);
                }
            }
        }
    }
}
