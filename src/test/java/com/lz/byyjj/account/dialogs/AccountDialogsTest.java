/*
 * Exercises the login, register, order-merge and VIP dialogs on a plain AppCompatActivity host.
 * Fields are filled by view id, and the latest toast is read as each click's answer. Accounts and
 * the signed-in user go through LoginInterface and CacheUtils, so tests seed users with
 * registerLogin2 and read the cached user name to tell whether a sign-in happened. The completed
 * counter counts the callback calls a dialog makes on success. Every shown dialog is dismissed
 * after each test.
 */
package com.lz.byyjj.account.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calleza.aikan.R;
import com.lz.byyjj.activity.PayActivity;
import com.lz.wl.CacheUtils;
import com.lz.wl.InterfaceManager.LoginInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest {
    private Activity activity;
    /**
     * Incremented by the dialog callbacks. JUnit makes a new test instance per method, so the
     * count starts at 0 in every test.
     */
    private int completed;

    @Before
    public void setUp() {
        // Any AppCompatActivity will do as a host, since the dialogs only need an activity
        // context.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void closeDialogs() {
        // Dismissing every dialog the shadow saw shown keeps an open dialog from leaking into the
        // next test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    /** Clicks id and answers with the latest toast. */
    private static String click(Dialog dialog, int id) {
        // The idle lets the click's posted work run, such as a toast or opening another dialog. If
        // no new toast appears, the earlier toast of this test, or null, is returned.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The password goes into etName and, for the register dialog, its confirmation into etName2.
     * The agreement box is ticked so the check on it passes.
     */
    private static void fill(Dialog dialog, String user, String password) {
        type(dialog, R.id.etPhone, user);
        type(dialog, R.id.etName, password);
        if (dialog instanceof RegisterLoginDialog) {
            type(dialog, R.id.etName2, password);
        }
        ((CheckBox) dialog.findViewById(R.id.checkbox)).setChecked(true);
    }

    @Test
    public void loginChecksFieldsInOrder() {
        LoginDialog dialog = new LoginDialog(activity);
        dialog.show();
        // Each click reports only the first failing check, in the order empty user, empty
        // password, unticked agreement, and the dialog stays open throughout.
        assertEquals("用户名不能为空", click(dialog, R.id.tvLogin));
        type(dialog, R.id.etPhone, "alice");
        assertEquals("密码不能为空", click(dialog, R.id.tvLogin));
        type(dialog, R.id.etName, "pw1");
        assertEquals("请阅读并同意用户协议和隐私政策", click(dialog, R.id.tvLogin));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void registerChecksFieldsInOrder() {
        RegisterLoginDialog dialog = new RegisterLoginDialog(activity);
        dialog.show();
        assertEquals("用户名不能为空", click(dialog, R.id.tvRegisterAndLogin));
        type(dialog, R.id.etPhone, "alice");
        assertEquals("密码不能为空", click(dialog, R.id.tvRegisterAndLogin));
        type(dialog, R.id.etName, "pw1");
        // Registering adds two checks after the password: an empty confirmation, then a
        // confirmation that differs (pw1 against pw2).
        assertEquals("确认密码不能为空", click(dialog, R.id.tvRegisterAndLogin));
        type(dialog, R.id.etName2, "pw2");
        assertEquals("两次输入的密码不一致", click(dialog, R.id.tvRegisterAndLogin));
        type(dialog, R.id.etName2, "pw1");
        assertEquals("请阅读并同意用户协议和隐私政策", click(dialog, R.id.tvRegisterAndLogin));
        // No check passed, so nobody signed in and the cached user name is still empty.
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void registerFromLoginSignsInAndClosesBoth() {
        LoginDialog login = new LoginDialog(activity);
        login.setCallback(() -> completed++).show();
        // The register button on the login dialog opens a RegisterLoginDialog on top of it, which
        // the test finds as the latest dialog.
        click(login, R.id.tvRegisterAndLogin);
        Dialog register = ShadowDialog.getLatestDialog();
        assertTrue(register instanceof RegisterLoginDialog);
        fill(register, "alice", "pw1");
        // A successful registration signs in, closes both dialogs and fires the login dialog's
        // callback once.
        assertEquals("登录成功", click(register, R.id.tvRegisterAndLogin));
        assertFalse(register.isShowing());
        assertFalse(login.isShowing());
        assertEquals(1, completed);
        assertEquals("alice", CacheUtils.getUserPassword().getUserName());

        // the same name again fails and the dialog stays open
        RegisterLoginDialog again = new RegisterLoginDialog(activity);
        again.show();
        fill(again, "alice", "pw1");
        // The account from the first registration still exists, so the same name is refused and
        // nothing closes.
        assertEquals("用户名已存在", click(again, R.id.tvRegisterAndLogin));
        assertTrue(again.isShowing());
    }

    @Test
    public void loginWrongPasswordStaysThenRightPasswordCloses() {
        // registerLogin2 also leaves the user cached, so the cache is cleared; the user-name check
        // below then proves that the wrong password did not sign in.
        LoginInterface.registerLogin2("alice", "pw1");
        CacheUtils.setUserNamePassword("", "");
        LoginDialog dialog = new LoginDialog(activity);
        dialog.setCallback(() -> completed++).show();
        fill(dialog, "alice", "bad");
        assertEquals("密码错误", click(dialog, R.id.tvLogin));
        assertTrue(dialog.isShowing());
        assertEquals("", CacheUtils.getUserPassword().getUserName());

        type(dialog, R.id.etName, "pw1");
        // Only the password is changed; the user and the ticked box from fill are kept.
        assertEquals("登录成功", click(dialog, R.id.tvLogin));
        assertFalse(dialog.isShowing());
        assertEquals(1, completed);
        assertEquals("alice", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void mergeFeatureNeedsOrderAndShowsFailure() {
        MergeFeatureDialog dialog = new MergeFeatureDialog(activity);
        dialog.setCallback(() -> completed++).show();
        // An empty order number is rejected before anything is queried.
        assertEquals("单号不能为空", click(dialog, R.id.tvLogin));
        type(dialog, R.id.etName, "order-1");
        // A filled order number that gets no paid result leaves the dialog open and never calls
        // the callback.
        click(dialog, R.id.tvLogin);
        // no paid order in the billing stand-in: the dialog stays and nothing is merged
        assertTrue(dialog.isShowing());
        assertEquals(0, completed);
    }

    @Test
    public void vipDialogsGoToPayThroughLogin() {
        VipZoomDialog zoom = new VipZoomDialog(activity);
        zoom.show();
        // With no signed-in user, going VIP opens the login dialog instead of starting
        // PayActivity.
        click(zoom, R.id.cardGoVip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // registerLogin2 leaves this user signed in, so the video dialog goes straight to
        // PayActivity and closes itself.
        LoginInterface.registerLogin2("alice", "pw1");
        VipVideoDialog video = new VipVideoDialog(activity);
        video.show();
        click(video, R.id.cardGoVip);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(video.isShowing());
    }
}
