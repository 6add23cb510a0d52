/*
 * Walks the account screens end to end against the stub API server. It covers login input checks
 * and a wrong password, QQ sign-in, and registration and password reset through SMS codes the
 * server records. It also covers binding a phone to a QQ account and the settings screen's push
 * switch, cache, binding, document pages and logout. Every test but the last begins through
 * U.app(), directly or via qqSignIn, which resets the server. Fields are typed into directly,
 * clicks go through U.click, and the tests then poll for toasts, finishing screens or the profile
 * stored in App.
 */
package com.pelmetor.uda.ucenter;

import static com.pelmetor.uda.ucenter.U.click;
import static com.pelmetor.uda.ucenter.U.next;
import static com.pelmetor.uda.ucenter.U.nextName;
import static com.pelmetor.uda.ucenter.U.open;
import static com.pelmetor.uda.ucenter.U.type;
import static com.pelmetor.uda.ucenter.U.until;
import static com.pelmetor.uda.ucenter.U.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmetor.uda.App;
import com.pelmetor.uda.R;
import com.pelmetor.uda.component.webview.WebViewActivity;
import com.pelmetor.uda.ui.activity.FindPasswordActivity;
import com.pelmetor.uda.ui.activity.LoginActivity;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.RegisterActivity;
import com.pelmetor.uda.ui.activity.ucenter.SettingActivity;
import com.pelmetor.uda.ui.activity.ucenter.UseGuideActivity;
import com.pelmetor.uda.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ApiServer;

/** Login, QQ login, register, find password, phone bind and settings, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Types the phone and password into the login form and submits; U.click idles the main looper
     * so validation toasts appear at once.
     */
    private static void login(Activity a, String phone, String password) {
        type(a, R.id.account, phone);
        type(a, R.id.password, password);
        click(a, R.id.login);
    }

    @Test
    public void loginRefusesBadInputShowsWrongPasswordAndOpensThePendingIntent() throws Exception {
        App app = U.app();
        Intent pending = new Intent(app, UseGuideActivity.class);
        // The intent to open after login is passed as an intent-scheme URI string under
        // pending_intent.
        LoginActivity a = open(LoginActivity.class, new Intent(app, LoginActivity.class)
                .putExtra("pending_intent", pending.toUri(Intent.URI_INTENT_SCHEME)));
        // Each bad input is refused with its own toast before any profile is stored: a number not
        // accepted as a mobile, then a 5-character password against the 6 to 15 range.
        login(a, "2380000000", "123456");
        untilToast(a.getString(R.string.msg_invalid_mobilephone));
        login(a, "13800000001", "12345");
        untilToast(a.getString(R.string.msg_invalid_pwd_length, 6, 15));
        assertNull(app.getUserProfile());
        // A well-formed but wrong password is refused with the server's error message as a toast.
        login(a, "13800000001", "654321");
        untilToast("用户名或密码错误");
        login(a, "13800000001", "123456");
        // The right password stores the profile, finishes the screen and starts the pending
        // intent; nextName peeks, so the intent stays queued.
        until(a::isFinishing);
        assertEquals("小明", app.getUserProfile().getUsername());
        assertEquals(".ui.activity.ucenter.UseGuideActivity", nextName(a));
    }

    @Test
    public void qqLoginSignsInThroughTheQqStandIn() throws Exception {
        // qqSignIn leaves a profile with a non-empty QQ openid.
        assertFalse(U.qqSignIn().getUserProfile().getQqOpenid().isEmpty());
    }

    @Test
    public void registerWithTheSmsCodeLandsOnMain() throws Exception {
        App app = U.app();
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.et_phone, "13900000009");
        // The code button asks for an SMS; the wait lasts until the server has recorded a code for
        // the number.
        click(a, R.id.tv_get_code);
        until(() -> ApiServer.smsCode("13900000009") != null);
        type(a, R.id.et_password, "abcdef");
        // A code sure to be wrong: if the real code is 000000 the test types 111111, otherwise
        // 000000.
        type(a, R.id.et_code, "000000".equals(ApiServer.smsCode("13900000009")) ? "111111" : "000000");
        click(a, R.id.btn_submit);
        // A wrong code is refused with a toast and the screen stays open.
        untilToast("验证码错误");
        assertFalse(a.isFinishing());
        // With the recorded code the account is created, the screen finishes with RESULT_OK,
        // MainActivity is started and the profile holds the new phone.
        type(a, R.id.et_code, ApiServer.smsCode("13900000009"));
        click(a, R.id.btn_submit);
        until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(".ui.activity.MainActivity", nextName(a));
        assertEquals("13900000009", app.getUserProfile().getPhone());
    }

    @Test
    public void findPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        App app = U.app();
        FindPasswordActivity a = open(FindPasswordActivity.class);
        type(a, R.id.mobile_number, "13800000001");
        // The reset code also comes from the server's record for the number.
        click(a, R.id.send_code);
        until(() -> ApiServer.smsCode("13800000001") != null);
        type(a, R.id.verification_code, ApiServer.smsCode("13800000001"));
        type(a, R.id.new_password, "abcdef");
        click(a, R.id.confirm);
        until(a::isFinishing);
        // Logging in with the new password on a fresh login screen proves the reset took.
        LoginActivity login = open(LoginActivity.class);
        login(login, "13800000001", "abcdef");
        until(login::isFinishing);
        assertEquals("小明", app.getUserProfile().getUsername());
    }

    @Test
    public void phoneBindFromSettings() throws Exception {
        // A QQ account has no phone, so settings offers the bind button that opens the bind
        // screen.
        App app = U.qqSignIn();
        Activity settings = open(SettingActivity.class);
        click(settings, R.id.phone_bind_button);
        Activity bind = next(settings);
        type(bind, R.id.et_phone, "13900000008");
        click(bind, R.id.tv_get_code);
        until(() -> ApiServer.smsCode("13900000008") != null);
        type(bind, R.id.et_code, ApiServer.smsCode("13900000008"));
        type(bind, R.id.et_password, "abcdef");
        click(bind, R.id.btn_submit);
        until(bind::isFinishing);
        // Submitting the code and password stores the bound phone in the profile.
        assertEquals("13900000008", app.getUserProfile().getPhone());
    }

    @Test
    public void settingsPushCacheQqBindUpdatePagesAndLogout() throws Exception {
        App app = U.signIn("13800000001", "123456");
        // The image loader is set up once per process: drop the one an earlier test's app set up.
        ImageLoader.getInstance().destroy();
        // A 9000-byte file in the cache directory gives the size label a known value: 9000 / 1024
        // is about 8.789, shown as 8.79KB.
        File cached = new File(app.getStorage().getCacheDir(), "picture");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[9000]);
        }
        SettingActivity a = open(SettingActivity.class);
        CheckedTextView push = (CheckedTextView) a.findViewById(R.id.push_switch);
        TextView cache = (TextView) a.findViewById(R.id.cache_size_text);
        // The switch state, cache size and version row fill in asynchronously, so all three are
        // awaited together.
        until(() -> push.isChecked() && cache.length() > 0 && a.findViewById(R.id.version_name_text).isShown());
        assertEquals("8.79KB", cache.getText().toString());
        assertEquals(AppUtils.getAppVersionName(), ((TextView) a.findViewById(R.id.version_name_text)).getText().toString());
        // Turning push off is saved in the settings API as well as on the switch.
        click(a, R.id.push_switch);
        until(() -> !push.isChecked());
        assertFalse(app.getSettingsApi().isPushEnabled());
        // Clearing the cache deletes the file and resets the label to 0.
        click(a, R.id.clear_cache_button);
        untilToast("操作成功");
        assertEquals("0", cache.getText().toString());
        assertFalse(cached.exists());
        // For the phone account the third-party button binds QQ, after which the status row reads
        // the bound text.
        click(a, R.id.third_party_button);
        until(() -> a.getString(R.string.bound).equals(((TextView) a.findViewById(R.id.third_party_status)).getText().toString()));
        // keys[i] pairs with rows[i]: each row opens WebViewActivity on the config URL
        // url.officialdocuments.<key>, so the about row uses aboutus.
        String[] keys = {"aboutus", "communityrule", "faq", "license"};
        int[] rows = {R.id.about, R.id.community_faq, R.id.qa, R.id.author_statement};
        for (int i = 0; i < rows.length; i++) {
            click(a, rows[i]);
            Intent page = shadowOf(a).getNextStartedActivity();
            assertEquals(app.getConfig("url.officialdocuments." + keys[i]), page.getStringExtra("url_to_load"));
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        }
        // Logging out starts the login screen with MainActivity as its pending intent, carried as
        // an intent URI string.
        click(a, R.id.logout);
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), Intent.parseUri(login.getStringExtra("pending_intent"), 0).getComponent().getClassName());
    }
}
