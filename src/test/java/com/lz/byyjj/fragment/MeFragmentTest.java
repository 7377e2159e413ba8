/*
 * Checks the account page fragment, hosted in a bare AppCompatActivity: what its labels show when
 * logged out and when logged in, and which dialog, toast or started activity each tapped entry
 * produces. Tests set up any account before calling start(), so the fragment reads that state when
 * it is first created. The click helper drains the main looper after each tap so posted work has
 * run before the asserts. closeDialogs dismisses every dialog Robolectric recorded as shown, so
 * dialogs from one test do not stay open into the next.
 */
package com.lz.byyjj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calleza.aikan.R;
import com.lz.byyjj.account.dialogs.DeleteAccountDialog;
import com.lz.byyjj.account.dialogs.LoginDialog;
import com.lz.byyjj.activity.AboutActivity;
import com.lz.byyjj.activity.FeedbackActivity;
import com.lz.byyjj.activity.PayActivity;
import com.lz.byyjj.activity.ShareActivity;
import com.lz.byyjj.activity.UserAgreementActivity;
import com.lz.byyjj.map.dialog.CommonDialog;
import com.lz.wl.CacheUtils;
import com.lz.wl.InterfaceManager.LoginInterface;
import com.lz.wl.common.vo.LoginVO;
import com.lz.wl.common.vo.UserFeatureVO;
import com.lz.wl.constants.FeatureEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    /**
     * Built fresh by start(); next() reads the intents that this activity launched.
     */
    private ActivityController<AppCompatActivity> host;
    private MeFragment fragment;

    /**
     * commitNow attaches the fragment at once, so its rootView exists when the helpers read it;
     * every test must call start() before text() or click().
     */
    private void start() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        fragment = new MeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    @After
    public void closeDialogs() {
        // ShadowDialog keeps every dialog shown in this test; dismissing them here lets the next
        // test start with none open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        idle();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including work posted by click handlers and
        // dialog buttons.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        fragment.rootView.findViewById(id).performClick();
        idle();
    }

    /**
     * Removes and returns the oldest intent not yet read, or null when nothing was started.
     */
    private Intent next() {
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void loggedOutAsksForLogin() {
        start();
        assertEquals("去登录", text(R.id.tvUserName));
        assertEquals("", text(R.id.tvIdLabel));
        assertEquals("普通用户", text(R.id.tvVipType));
        assertEquals("立即解锁会员", text(R.id.tvVipStatus));

        // With no user, both the logout and the delete-account entries only show the same toast.
        for (int id : new int[]{R.id.llExit, R.id.llDeleteAccount}) {
            click(id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
        click(R.id.tvUserName);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // VIP goes through login first: no pay page yet
        click(R.id.llVip1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        // A null here means none of the taps above started any activity.
        assertEquals(null, next());
    }

    @Test
    public void loggedInShowsNameAndVipState() {
        // The account is set up before start(), so the fragment is created already seeing a
        // logged-in user.
        LoginInterface.registerLogin2("alice", "pw1");
        start();
        assertEquals("alice", text(R.id.tvUserName));
        assertEquals("ID：", text(R.id.tvIdLabel));
        assertEquals("普通用户", text(R.id.tvVipType));

        // a paid feature (set by test code only) shows on the next resume
        LoginVO data = CacheUtils.getLoginData();
        // One MAP_VR feature entry is enough to switch the labels to the VIP state; the other
        // constructor arguments are zero or false.
        data.setUserFeatures(Collections.singletonList(new UserFeatureVO(FeatureEnum.MAP_VR, false, 0, false, 0)));
        CacheUtils.setLoginData(data);
        // The labels are only re-read through the lifecycle, so without pause and resume the
        // cached change would not show.
        host.pause().resume();
        assertEquals("VIP用户", text(R.id.tvVipType));
        assertEquals("已是解锁会员", text(R.id.tvVipStatus));

        // For a VIP the container opens the pay page directly instead of a login dialog.
        click(R.id.rlVipContainer);
        assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void entriesOpenTheirPages() {
        start();
        // The three arrays line up by index: the first three ids open their own pages, and the
        // rest all open UserAgreementActivity with a type extra; for example, index 4 (llPrivacy)
        // expects type 2.
        int[] ids = {R.id.llFeedback, R.id.llAbout, R.id.llShare, R.id.llUserAgreement, R.id.llPrivacy, R.id.llUserTerms, R.id.llServiceTerms};
        Class<?>[] pages = {FeedbackActivity.class, AboutActivity.class, ShareActivity.class};
        int[] types = {0, 0, 0, 1, 2, 4, 5};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            Intent intent = next();
            assertEquals((i < 3 ? pages[i] : UserAgreementActivity.class).getName(), intent.getComponent().getClassName());
            // For the first three pages 0 is also getIntExtra's default, so the check passes
            // whether the type extra is absent or set to 0.
            assertEquals(types[i], intent.getIntExtra("type", 0));
        }
    }

    @Test
    public void logoutAsksFirstThenShowsLoggedOut() {
        LoginInterface.registerLogin2("alice", "pw1");
        start();
        click(R.id.llExit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CommonDialog);
        // bt_ok is the confirm button of the CommonDialog; logout happens only after this tap.
        confirm.findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals("去登录", text(R.id.tvUserName));
        // The cached credentials keep an empty user name after logout, not null.
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }

    @Test
    public void deleteAccountAsksPasswordAndConfirmation() {
        LoginInterface.registerLogin2("alice", "pw1");
        start();
        click(R.id.llDeleteAccount);
        Dialog delete = ShadowDialog.getLatestDialog();
        assertTrue(delete instanceof DeleteAccountDialog);
        delete.findViewById(R.id.tvLogin).performClick();
        // With an empty password field the dialog only shows a toast and goes no further.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) delete.findViewById(R.id.etName)).setText("pw1");
        delete.findViewById(R.id.tvLogin).performClick();
        idle();
        // After a password is accepted, a second confirmation dialog appears; its bt_ok performs
        // the deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        idle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("去登录", text(R.id.tvUserName));
        // the account is gone
        LoginInterface.Login("alice", "pw1");
        assertEquals("", CacheUtils.getUserPassword().getUserName());
    }
}
