/*
 * Shows one of several notice screens as a fragment, chosen by the integer type extra of the
 * launching intent: 0 is a notice config, 1 a slide list, 2 a web page and 3 an agreement. The
 * static launchers startNotice and startSlideNotice fill the extras. startNotice also stores a
 * static PageFinishListener, which setupContainer later fires and onDestroy clears. On Android 8.0
 * and 8.1, onCreate uses reflection to set the activity's declared orientation to unspecified
 * around super.onCreate and then restores it.
 */
package com.nordevik.common.components;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.nordevik.common.abs.innercallbacks.PageFinishListener;
import com.nordevik.common.bean.NoticeData;
import com.nordevik.common.ui.base.BaseActivity;
import cn.nordevik.sdk.webui.AgreementFragment;
import cn.nordevik.sdk.webui.NoticeFragment;
import cn.nordevik.sdk.webui.SlideNoticeFragment;
import cn.nordevik.sdk.webui.WebFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HYNoticeActivity extends BaseActivity {
    /**
     * Static, so only one listener exists at a time: a second startNotice replaces the first one's
     * listener, and after any instance is destroyed it stays null until set again.
     */
    static PageFinishListener pageFinishListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The default means no orientation was changed, so nothing is restored after
        // super.onCreate.
        Pair<Boolean, Integer> fixed = new Pair<>(false, 0);
        // Only API 26 and 27 take this path; other versions call super.onCreate with the declared
        // orientation untouched.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            fixed = overrideOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("FIX", "onCreate fixOrientation when Oreo, result = " + fixed);
        }

        super.onCreate(savedInstanceState);

        // fixed.second holds the orientation read before the override, so the activity info goes
        // back to its declared value once super.onCreate has run.
        if (fixed.first) {
            overrideOrientation(fixed.second);
        }
    }

    /**
     * Reads and replaces screenOrientation on the ActivityInfo held in Activity's private
     * mActivityInfo field and returns (true, previous value); any reflection failure is printed
     * and yields (false, 0), so the caller restores nothing.
     */
    private Pair<Boolean, Integer> overrideOrientation(int newOrientation) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            int oldScreenOrientation = o.screenOrientation;
            o.screenOrientation = newOrientation;
            field.setAccessible(false);
            return new Pair<>(true, oldScreenOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Pair<>(false, 0);
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        // A missing type extra reads as 0 and opens the plain notice screen.
        int type = intent.getIntExtra("type", 0);
        // Every case replaces whatever fragment is in the container supplied by BaseActivity with
        // a new one.
        int id = getContainerId();
        switch (type) {
            case 0:
                String noticeCfg = intent.getStringExtra("noticeCfg");
                String typeId = intent.getStringExtra("typeId");
                getSupportFragmentManager().beginTransaction().replace(id, NoticeFragment.newInstance(noticeCfg, typeId)).commit();
                break;
            case 1:
                Bundle bundle1 = intent.getExtras();
                // Relies on the extras bundle that startSlideNotice always attaches; the list
                // travels as Parcelable items under the key slide.
                ArrayList<NoticeData.NoticeContent> slide = bundle1.getParcelableArrayList("slide");
                getSupportFragmentManager().beginTransaction().replace(id, SlideNoticeFragment.newInstance(slide)).commit();
                break;
            case 2:
                String url = intent.getStringExtra("url");
                getSupportFragmentManager().beginTransaction().replace(id, WebFragment.newInstance(url)).commit();
                break;
            case 3:
                String desc = intent.getStringExtra("desc");
                String title = intent.getStringExtra("title");
                String userAgreement = intent.getStringExtra("user_agreement");
                String privacy = intent.getStringExtra("privacy");
                // Defaults to 0 when the extra is absent.
                int isLogin = intent.getIntExtra("isLogin", 0);
                getSupportFragmentManager().beginTransaction().replace(id, AgreementFragment.newInstance(desc, title, userAgreement, privacy, isLogin)).commit();
                break;
            default:
                // Unknown types only show a toast and leave the activity open with an empty
                // container.
                Toast.makeText(this, "无法获知意图", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here, so setupContainer on a later instance does nothing unless startNotice sets
        // a new listener.
        pageFinishListener = null;
    }

    /**
     * Forwards to the listener stored by startNotice; for a screen opened another way, it fires
     * only if a listener from an earlier startNotice is still set.
     */
    public void setupContainer() {
        if (pageFinishListener != null) {
            pageFinishListener.pageFinish();
        }
    }

    public static void startNotice(Activity activity, String noticeCfg, String typeId, PageFinishListener pageFinishListener) {
        // Stored before startActivity, so the listener is in place by the time the new activity
        // can call setupContainer.
        HYNoticeActivity.pageFinishListener = pageFinishListener;
        Intent intent = new Intent(activity, HYNoticeActivity.class);
        intent.putExtra("noticeCfg", noticeCfg);
        intent.putExtra("typeId", typeId);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * Sets no listener; type 1 selects SlideNoticeFragment in initViews.
     */
    public static void startSlideNotice(Activity activity, ArrayList<NoticeData.NoticeContent> slide) {
        Intent intent = new Intent(activity, HYNoticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("slide", slide);
        intent.putExtras(bundle);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }
}
