package com.garrerio.guide.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.garrerio.guide.GuideTestBase;
import com.garrerio.guide.Host;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.activity.personcenter.LoginActivity;
import com.garrerio.guide.activity.personcenter.RegisterActivity;
import com.garrerio.guide.activity.personcenter.SettingActivity;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.entity.User;
import com.garrerio.guide.helper.GlobalSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Log in, register, reset the password, log out, and a reply telling of an expired token. */
public class AccountJobsTest extends GuideTestBase {

    /**
     * The single account all tests use; server.lastSmsCode is looked up by this number, and logins
     * and resets send it.
     */
    private static final String PHONE = "13800138000";
    /**
     * What the person tab and the session's user name are expected to hold for PHONE after a
     * login, a registration or a reset.
     */
    private static final String NICKNAME = "用户8000";

    /** The main screen's person tab, as a tap on its tab does (Robolectric's TabHost shadow keeps no tab views). */
    private void personTab() {
        // MainActivity is opened only when some other screen is on top, so a test that is already
        // on the main screen keeps its state.
        if (!(top() instanceof MainActivity)) {
            open(MainActivity.class, null);
        }
        // Lets a second pass so the main screen can finish setting up its tabs before one is
        // switched.
        after(1000);
        ((TabHost) view(android.R.id.tabhost)).setCurrentTab(3);
        // Lets the newly selected tab attach its views before the caller looks them up.
        settle();
    }

    private int currentTab() {
        return ((TabHost) view(android.R.id.tabhost)).getCurrentTab();
    }

    /**
     * Sets the text directly, with no key events or focus changes; the screen on top must have an
     * EditText with this id.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** A user who registered earlier and is logged out on this device. */
    private void registeredEarlier(String password) throws Exception {
        // Leaves the server holding an account for PHONE with this password, while the cleared
        // session puts the device back in the logged-out state.
        loggedIn(PHONE, password);
        GlobalSession.getInstance().clearUser();
    }

    /** The code request: the reply starts the button's 60 s countdown. */
    private void getCode() {
        type(R.id.edit_phone, PHONE);
        tap(view(R.id.btn_get_msg));
        // The countdown label is the reload text, the seconds left and the seconds unit joined
        // together, so it reads 60 right after the reply and 55 five seconds later.
        waitFor("the countdown", () -> texts().contains(string(R.string.str_reload_code) + "60" + string(R.string.str_sec)));
    }

    /** The SMS as the system hands it over: an SMS-DELIVER PDU (UCS-2 body) in an SMS_RECEIVED broadcast. */
    private void deliverSms(String body) {
        // UCS-2 takes two bytes per character, which UTF-16BE gives for these texts; the final
        // header byte below carries this byte count.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // no SMSC; SMS-DELIVER; sender 10690000; PID 0; DCS UCS-2; time stamp; body length
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x20, 0x31, 0x21, 0x00, 0x23, (byte) text.length});
        // The body comes straight after the length byte.
        pdu.writeBytes(text);
        // The pdus extra holds one PDU for each part of the message, and "3gpp" names the format
        // the platform uses to parse them.
        Host.app().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        // Runs the app's receiver on the main looper before the caller reads the code field.
        settle();
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndShowsTheTopicTab() {
        personTab();
        // Goes from the person tab through login to register, the path a logged-out user takes.
        tap(view(R.id.btn_login));
        tap(view(R.id.btn_register));
        assertTrue(top() instanceof RegisterActivity);
        assertTrue(texts().contains(string(R.string.str_register)));

        getCode();
        after(5000);
        // Five seconds into the countdown the button must read 55, so it drops by one each second.
        assertTrue(texts().contains(string(R.string.str_reload_code) + "55" + string(R.string.str_sec)));
        // The server's real code is embedded in surrounding text, so the app has to find the
        // digits inside the message.
        deliverSms("【乐购坊】您的验证码是" + server.lastSmsCode(PHONE) + "，10分钟内有效。");
        assertEquals(server.lastSmsCode(PHONE), ((EditText) view(R.id.edit_code)).getText().toString());
        // Once the code is filled in, the button shows its get-code label again, meaning the
        // countdown has stopped.
        assertTrue(texts().contains(string(R.string.str_btn_get_msg)));

        type(R.id.edit_password, "secret1");
        tap(view(R.id.btn_finish));
        waitFor("the main screen", () -> top() instanceof MainActivity);
        // A successful registration logs the user in and leaves the main screen on tab 2.
        assertEquals(2, currentTab());
        personTab();
        assertTrue(texts().contains(NICKNAME));
    }

    @Test
    public void anSmsWithoutACodeLeavesTheTypedOneAndAWrongCodeIsToldAsTheServerSaysIt() {
        // Opens RegisterActivity directly with intent_action 200, skipping the person tab and the
        // login screen.
        open(RegisterActivity.class, new Intent().putExtra("intent_action", 200));
        getCode();
        // A code of 123456 gives 123457, and 999999 wraps to 000000 through the modulus, with %06d
        // keeping the leading zeros; either way the guess is six digits and never equals the real
        // code.
        String wrong = String.format("%06d", (Integer.parseInt(server.lastSmsCode(PHONE)) + 1) % 1000000);
        type(R.id.edit_code, wrong);
        // An SMS that holds no code must neither overwrite the typed code nor end the countdown,
        // so the get-code label stays hidden.
        deliverSms("【快递】您的包裹已到驿站，请凭取件码取件。");
        assertEquals(wrong, ((EditText) view(R.id.edit_code)).getText().toString());
        assertFalse(texts().contains(string(R.string.str_btn_get_msg)));

        type(R.id.edit_password, "secret1");
        tap(view(R.id.btn_finish));
        // The toast shows the server's own refusal text, not one of the app's string resources.
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        assertTrue(top() instanceof RegisterActivity);
    }

    @Test
    public void aWrongCodeOrAShortPasswordToastsAndSendsNothing() {
        open(RegisterActivity.class, new Intent().putExtra("intent_action", 200));
        type(R.id.edit_phone, PHONE);
        // Five digits fail the local code check; afterwards six digits with a five-character
        // password fail the length check, each before any request is sent.
        type(R.id.edit_code, "12345");
        type(R.id.edit_password, "secret1");
        tap(view(R.id.btn_finish));
        assertEquals(string(R.string.str_code_error), toast());

        type(R.id.edit_code, "123456");
        type(R.id.edit_password, "12345");
        tap(view(R.id.btn_finish));
        assertEquals(string(R.string.str_password_len_error), toast());
        after(1000);
        // A second later the server has still recorded no headers for the register endpoint, so
        // neither tap sent a request.
        assertTrue(server.lastHeaders("/ec/v1/auth/register").isEmpty());
        assertTrue(top() instanceof RegisterActivity);
    }

    @Test
    public void logInWithPhoneAndPasswordShowsTheUserOnThePersonTab() throws Exception {
        registeredEarlier("secret1");
        personTab();
        assertTrue(texts().contains(string(R.string.str_not_login)));
        // The view and its logged-out drawable are kept so the later wait can see the avatar
        // replaced by the downloaded one.
        ImageView avatar = view(R.id.img_person);
        Drawable loggedOut = avatar.getDrawable();
        tap(view(R.id.btn_login));

        type(R.id.edit_phone, PHONE);
        // A wrong password comes first: the server's refusal appears as a toast and the login
        // screen stays on top.
        type(R.id.edit_password, "secret9");
        tap(view(R.id.btn_login));
        waitFor("the refusal", () -> "密码错误".equals(toast()));
        assertTrue(top() instanceof LoginActivity);

        type(R.id.edit_password, "secret1");
        tap(view(R.id.btn_login));
        waitFor("the person tab", () -> top() instanceof MainActivity);
        assertTrue(texts().contains(NICKNAME));
        // The drawables are compared by identity, because both the logged-out and the logged-in
        // avatar are non-null.
        waitFor("the avatar", () -> avatar.getDrawable() != null && avatar.getDrawable() != loggedOut);
        // Confirms the avatar file really was requested from the server.
        assertFalse(server.lastHeaders("/files/avatar.png").isEmpty());
    }

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
        registeredEarlier("secret1");
        personTab();
        tap(view(R.id.btn_login));
        tap(view(R.id.btn_forget_password));
        assertTrue(texts().contains(string(R.string.str_reset_password)));
        assertTrue(texts().contains(string(R.string.str_set_new_password)));

        getCode();
        // The code is typed rather than delivered by SMS, covering manual entry.
        type(R.id.edit_code, server.lastSmsCode(PHONE));
        type(R.id.edit_password, "secret2");
        tap(view(R.id.btn_finish));
        waitFor("the main screen", () -> top() instanceof MainActivity);
        assertEquals(2, currentTab());
        assertEquals(NICKNAME, GlobalSession.getInstance().getUser().getUser_name());

        // Asked straight from the server: the new password logs in with code 200 and the old one
        // gets 400.
        assertEquals(200, post("/auth/login/custom", "mobile_num=" + PHONE + "&password=secret2").getIntValue("code"));
        assertEquals(400, post("/auth/login/custom", "mobile_num=" + PHONE + "&password=secret1").getIntValue("code"));
    }

    @Test
    public void logOutClearsTheSessionAndTheDeletedMessageMarks() throws Exception {
        loggedIn(PHONE, "secret1");
        // A message is marked deleted before logout so the test can see logout clear the mark.
        HistoryDbManager.getInstance().markMessageDeleted("m1");
        personTab();
        assertTrue(texts().contains(NICKNAME));
        tap(view(R.id.btn_setting));
        assertTrue(top() instanceof SettingActivity);

        tap(view(R.id.btn_logout));
        // The logout confirmation is the most recent dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm).contains(string(R.string.str_are_you_sure_exit)));
        // In this dialog the negativeButton id carries the confirming action: tapping it logs the
        // user out.
        tap(confirm.findViewById(R.id.negativeButton));

        assertTrue(top() instanceof MainActivity);
        assertTrue(texts().contains(string(R.string.str_not_login)));
        assertNull(GlobalSession.getInstance().getUser());
        assertFalse(HistoryDbManager.getInstance().isMessageDeleted("m1"));
    }

    @Test
    public void aReplyWithATokenErrorClearsTheUserAndOpensLogin() throws Exception {
        User user = loggedIn(PHONE, "secret1");
        // An unusable token in the session makes the person tab's next request come back with the
        // token error.
        user.setToken("expired");
        GlobalSession.getInstance().setUser(user);
        personTab();
        waitFor("the login screen", () -> top() instanceof LoginActivity);
        // Handling the token error clears the session as well as opening the login screen.
        assertNull(GlobalSession.getInstance().getUser());
    }

    /**
     * Collects the texts of the dialog's own window, a decor view separate from the activity's.
     */
    private static java.util.List<String> texts(Dialog dialog) {
        return Host.texts(dialog.getWindow().getDecorView());
    }
}
