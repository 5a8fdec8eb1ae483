/*
 * Acts as the game host under Robolectric. begin grants the storage permissions, registers the
 * float ball service's binder for bindService, builds a bare Activity and passes it, with this
 * listener, to SdkInterfaceImpl.init. Every SDK callback is appended to events as "name:message";
 * it is a copy-on-write list because callbacks can arrive on other threads while tests read it,
 * and last scans it from the end. The login helpers chain: login opens the LoginActivity, tapLogIn
 * fills the SMS screen and taps, and logIn or realNameWindow then waits for the outcome.
 */
package com.evtalix.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dx.sdk.R;

import com.game.base.lib.ISdkListener;
import com.game.base.lib.SdkInterfaceImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.nordevik.sdk.LoginActivity;
import cn.nordevik.sdk.ui.floatview.FlyingBallService;
import stubs.PlatformServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game's side in the tests: a host activity that starts the SDK through the shell's SdkInterface, as
 * GameActivity does, and keeps what the SDK answers ("initSuc:msg", "onLoginSuc:json", ...). The stand-in server must
 * run on the manifest's port.
 */
public class Game implements ISdkListener {
    /**
     * Entries are appended in arrival order and never cleared, so last reports the newest event of
     * a name.
     */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final Activity activity;

    private Game(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only an initSuc event ends this wait; an initFailed never does, so a refused init ends in
     * Until's 20-second timeout.
     */
    public static Game start() throws InterruptedException {
        final Game game = begin();
        Until.holds("initSuc", () -> game.last("initSuc") != null);
        return game;
    }

    /** Starts the SDK as start() does, without waiting for initSuc: for what shows before it (a notice, an update). */
    public static Game begin() {
        // the SDK's screens ask for storage before saving accounts: the player grants it
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the system's part: binding the float ball's service hands back its binder
        FlyingBallService ball = Robolectric.buildService(FlyingBallService.class).create().get();
        // Registered before init, so any bindService for that component returns this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlyingBallService.class), ball.onBind(null));
        final Game game = new Game(Robolectric.buildActivity(Activity.class).setup().get());
        SdkInterfaceImpl.getInstance().init(game.activity, game);
        return game;
    }

    /** The game's login call; returns the login window it opens. */
    public LoginActivity login() {
        SdkInterfaceImpl.getInstance().login(activity);
        // getNextStartedActivity consumes the intent, so a later call sees only activities started
        // after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Logs a player in as a player does on the login window's first screen (SMS login): the phone number, the code
     * that the stand-in sent, the agreement ticked. Returns the user id.
     */
    public String logIn(PlatformServer server, String phone) throws InterruptedException {
        tapLogIn(server, phone);
        Until.holds("onLoginSuc", () -> last("onLoginSuc") != null);
        return server.userId(phone);
    }

    /** The player's steps of logIn up to the login tap, for a login that the server holds back (a real-name page). */
    public void tapLogIn(PlatformServer server, String phone) throws InterruptedException {
        final LoginActivity window = login();
        final TextView getCode = (TextView) window.findViewById(R.id.btn_get_code);
        ((TextView) window.findViewById(R.id.et_phone)).setText(phone);
        getCode.performClick();
        // The button becomes disabled once the code is requested; waiting for that comes before
        // the code is read back from the server.
        Until.holds("the code's countdown", () -> !getCode.isEnabled());
        ((TextView) window.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((CheckBox) window.findViewById(R.id.cb_login_acceptAgreement)).setChecked(true);
        Thread.sleep(500); // the screen takes no second tap within half a second
        window.findViewById(R.id.btn_login).performClick();
    }

    /** The player's steps of logIn when the server asks for the real name first: the real-name window that opens. */
    public LoginActivity realNameWindow(PlatformServer server, String phone) throws InterruptedException {
        tapLogIn(server, phone);
        Until.holds("the real-name window", () -> shadowOf(activity).peekNextStartedActivity() != null);
        // This consumes the intent that the wait above only peeked at.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** The screen that the login window shows now. */
    public static Fragment screen(LoginActivity window) {
        List<Fragment> fragments = window.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one on top; an empty list gives
        // null.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** The message of the last event of that name, or null. */
    public String last(String name) {
        // Scanning backward returns the newest match. The colon in the prefix keeps a name from
        // matching a longer one: last("onPay") does not match "onPaySuc:..." because "onPay:" is
        // not its prefix.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).startsWith(name + ":")) {
                // For "onLogout:false" and the name "onLogout", the substring starts at index 9
                // and yields "false".
                return events.get(i).substring(name.length() + 1);
            }
        }
        return null;
    }

    @Override
    public void initSuc(String msg) {
        events.add("initSuc:" + msg);
    }

    @Override
    public void initFailed(String msg) {
        events.add("initFailed:" + msg);
    }

    @Override
    public void onLoginSuc(String msg) {
        events.add("onLoginSuc:" + msg);
    }

    @Override
    public void onLoginFailed(String msg) {
        events.add("onLoginFailed:" + msg);
    }

    @Override
    public void onLogout(boolean switchAccount) {
        // The flag is stored as text, so tests compare last("onLogout") with "false" or "true".
        events.add("onLogout:" + switchAccount);
    }

    @Override
    public void onPaySuc(String msg) {
        events.add("onPaySuc:" + msg);
    }

    @Override
    public void onPayFail(String msg) {
        events.add("onPayFail:" + msg);
    }

    @Override
    public void onExit() {
        // Callbacks without a message still end in a colon, so last returns an empty string for
        // them, not null.
        events.add("onExit:");
    }

    @Override
    public void onShowVisitors() {
        events.add("onShowVisitors:");
    }

    @Override
    public void onResult(int code, String msg) {
        // The code and the message are joined by one space: onResult(3, "ok") is stored as
        // "onResult:3 ok".
        events.add("onResult:" + code + " " + msg);
    }
}
