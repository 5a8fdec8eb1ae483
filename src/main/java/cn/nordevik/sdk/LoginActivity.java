/*
 * A login activity whose content is a fragment container. initStatus reads the intent's "type"
 * extra and routes through NavigationManager to a login, phone, real-name or first-run page inside
 * that container. Type 1, or a stored session in the default branch, shows the auto-login page
 * once per process and the account login page after that. Type 2 forwards real-name arguments.
 * Every other type chooses a page from HYService flags, a saved preference and a stored phone
 * number. showFragment and replaceFragment swap a fragment class into the same container directly.
 */
package cn.nordevik.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import cn.nordevik.sdk.container.DefaultFragmentContainer;
import cn.nordevik.sdk.container.FragmentContainer;
import cn.nordevik.sdk.router.NavigationManager;
import cn.nordevik.sdk.storage.UserStorage;
import cn.nordevik.sdk.ui.BaseFragment;
import cn.nordevik.sdk.ui.BaseForLoginActivity;
import cn.nordevik.sdk.util.PrefsStore;

public class LoginActivity extends BaseForLoginActivity {
    private static final String FROM_PAGE = "from_page";
    private static final String TYPE_KEY = "type";
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_AUTO_LOGIN = 1;
    private static final int TYPE_REALNAME = 2;
    /**
     * Static, so it lasts across activity instances for the life of the process. Once it is set,
     * later auto-login requests go to "account/login".
     */
    private static boolean autoLoginShown = false;
    private FragmentContainer fragmentContainer;

    public static void incrementLoginCount(Context context, int key) {
        // The count is stored in prefs under "log2_" plus the key; for example, key 1 reads
        // "log2_1" and writes back that value plus one.
        int count = PrefsStore.getInt(context, "log2_" + key);
        PrefsStore.putInt(context, "log2_" + key, count + 1);
    }

    @Override
    protected void initView() {
        fragmentContainer = createContainer();
        // If no container was created, no content view is set.
        if (fragmentContainer != null) {
            setContentView(fragmentContainer, fragmentContainer.createLayoutParams());
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams() {
    }

    public int initLayout() {
        // Returns 0 until initView has created the container, so navigation or fragment
        // transactions started before then get no valid container id.
        return fragmentContainer != null ? fragmentContainer.getFragmentContainerId() : 0;
    }

    private FragmentContainer createContainer() {
        return new DefaultFragmentContainer(this, false, false);
    }

    private void replaceFragment(Class<? extends BaseFragment> clz, Bundle arguments) {
        int id = initLayout();
        FragmentManager manager = getSupportFragmentManager();
        // replace removes whatever fragment is currently in the container; commit is applied
        // asynchronously.
        manager.beginTransaction().replace(id, createFragment(clz, arguments)).commit();
    }

    private Fragment createFragment(Class<? extends BaseFragment> clz, Bundle arguments) {
        Fragment fragment = null;
        try {
            // Created through the no-arg constructor. If instantiation fails, the exception is
            // printed and null is returned. A null arguments bundle is replaced with an empty one,
            // so getArguments is never null for these fragments.
            fragment = clz.newInstance();
            if (arguments == null) {
                arguments = new Bundle();
            }
            fragment.setArguments(arguments);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected void initStatus() {
        // type starts at 3, so a missing intent falls to the default branch. An intent without the
        // extra yields TYPE_DEFAULT (0), which also lands there.
        int type = 3;
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra(TYPE_KEY, TYPE_DEFAULT);
        }
        switch (type) {
            case TYPE_AUTO_LOGIN:
                if (!autoLoginShown) {
                    NavigationManager.getInstance().navigate(this, initLayout(), "auto/login", null);
                    autoLoginShown = true;
                } else {
                    NavigationManager.getInstance().navigate(this, initLayout(), "account/login", null);
                }
                break;
            case TYPE_REALNAME:
                String fromPage;
                // The intent is non-null here because type 2 can only come from it. A missing or
                // empty from_page is stored as "".
                if (TextUtils.isEmpty(intent.getStringExtra(FROM_PAGE))) {
                    fromPage = "";
                } else {
                    fromPage = intent.getStringExtra(FROM_PAGE);
                }
                // from_type and close_type default to 0 when absent.
                int fromType = intent.getIntExtra("from_type", 0);
                int closeType = intent.getIntExtra("close_type", 0);
                Bundle bundle = new Bundle();
                bundle.putString(FROM_PAGE, fromPage);
                bundle.putInt("from_type", fromType);
                bundle.putInt("close_type", closeType);
                NavigationManager.getInstance().navigate(this, initLayout(), "realname", bundle);
                break;
            default:
                // A true "phoneLoginAuth" preference skips auto login even when a session exists.
                boolean isUnauth = PrefsStore.getBoolean(this, "phoneLoginAuth");
                // Checks run in order: stored session, then the phoneLogin flag, then a saved
                // phone number, and finally the first-run page.
                if (HYService.userSession != null && type != TYPE_AUTO_LOGIN && !isUnauth) {
                    if (!autoLoginShown) {
                        NavigationManager.getInstance().navigate(this, initLayout(), "auto/login", null);
                        autoLoginShown = true;
                    } else {
                        NavigationManager.getInstance().navigate(this, initLayout(), "account/login", null);
                    }
                } else if (HYService.phoneLogin) {
                    NavigationManager.getInstance().navigate(this, initLayout(), "phone/login", null);
                } else if (!TextUtils.isEmpty(UserStorage.getPhone(this))) {
                    NavigationManager.getInstance().navigate(this, initLayout(), "phone/register", null);
                } else {
                    // Each first-run visit is counted under key 1.
                    incrementLoginCount(this, 1);
                    NavigationManager.getInstance().navigate(this, initLayout(), "first", null);
                }
                break;
        }
    }

    public void showFragment(Class<? extends BaseFragment> clz, Bundle arguments) {
        FragmentManager manager = getSupportFragmentManager();
        // Same replacement as replaceFragment, publicly callable; arguments get the same
        // empty-bundle default.
        manager.beginTransaction().replace(initLayout(), createFragment(clz, arguments)).commit();
    }
}
