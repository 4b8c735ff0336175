/*
 * Drives the start and login screens against the local backend server, which TestHost resets
 * before each test. Each test checks what the app shows, which activity it starts next and what
 * UserInforUtils keeps for the session. Server replies arrive asynchronously, so checks that
 * depend on them poll with waitFor for up to five seconds, while local checks only drain the main
 * looper once.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher, logging in, the main screen and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    /**
     * Kept so tests can count sessions and drop one on the server.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    @Test
    public void loginOpensTheMainScreenFilledFromTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MainActivity main = TestHost.logIn(login);

        // A non-empty session id shows the login reply was stored by the time the login screen
        // finished.
        assertFalse(UserInforUtils.getSessionId().isEmpty());
        // Both texts come from the server's data files, so seeing them shows that the home
        // requests ran with the new session.
        waitFor(() -> shows(main, "孩子上三年级了，英语口语一直不敢开口，应该怎么引导？"), 5000);
        waitFor(() -> shows(main, "绘本共读：好饿的毛毛虫"), 5000);
    }

    @Test
    public void storedSessionGoesStraightToTheMainScreen() {
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        // A second login screen finishes at once and starts MainActivity, because the first step
        // left a session behind.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "teacher", "wrong");
        login.findViewById(R.id.login_btn).performClick();

        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // When the server refuses the password, the screen stays open and the session id stays the
        // empty string.
        assertFalse(login.isFinishing());
        assertEquals("", UserInforUtils.getSessionId());
    }

    @Test
    public void emptyFieldIsRefusedWithoutSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "teacher", "");
        login.findViewById(R.id.login_btn).performClick();
        TestHost.idle();

        // The password check answers first here; then, with the username empty, its own message is
        // shown.
        assertEquals(login.getString(R.string.login_empty_password), ShadowToast.getTextOfLatestToast());
        type(login, "", "wakka123");
        login.findViewById(R.id.login_btn).performClick();
        TestHost.idle();

        assertEquals(login.getString(R.string.login_empty_username), ShadowToast.getTextOfLatestToast());
        // The server opened no session and nothing was started, so neither empty field sent a
        // request.
        assertEquals(0, server.sessionCount());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void centreButtonOpensCreateLiveForAudioAndVideo() {
        MainActivity main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());

        main.findViewById(R.id.center_lv).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.audio_ll).performClick();
        Intent audio = shadowOf(main).getNextStartedActivity();
        assertEquals("com.selmenix.wakkaaedu.ui.creat_live.CreatLiveActivity", audio.getComponent().getClassName());
        // The audio entry sends createType 5 and, below, the video entry sends 6; getIntExtra
        // defaults to 0, so a missing extra fails both asserts.
        assertEquals(5, audio.getIntExtra("createType", 0));

        main.findViewById(R.id.center_lv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.vedio_ll).performClick();
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("createType", 0));
    }

    @Test
    public void invalidSessionReplyLeadsBackToLogin() throws Exception {
        MainActivity main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // Invalidates the session on the server only; the app still holds the id until a reply
        // tells it otherwise.
        server.dropSession(UserInforUtils.getSessionId());

        // the next API reply (the home tab reloads on resume) carries errcode 5
        main.getSupportFragmentManager().getFragments().get(0).onResume();
        waitFor(main::isFinishing, 5000);
        // A rejected session sends the user back to LoginActivity and clears both the session id
        // and the stored trainer.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserInforUtils.getSessionId());
        assertNull(UserInforUtils.getTrainer());
    }

    /**
     * Fills both fields without pressing the button, so each test chooses when to send.
     */
    private static void type(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.login_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_et)).setText(password);
    }
}
