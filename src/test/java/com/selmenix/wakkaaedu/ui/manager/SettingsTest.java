/*
 * Drives the settings screen through Robolectric against a BackendServer started before each test,
 * covering the cache size and its clearing, the version check and logout. Every test reaches
 * SettingActivity from the main screen's manager tab through openSettings, then taps rows by their
 * visible text. A tap on the version row only queues AppUpdateCheckService, so checkVersion takes
 * that intent off the application shadow and runs the service by hand. appVersion rewrites the
 * installed versionName first, which steers how the check compares against the backend's reply.
 */
package com.selmenix.wakkaaedu.ui.manager;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.service.AppVersionBean;
import com.selmenix.wakkaaedu.service.AppUpdateCheckService;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.SettingActivity;
import com.selmenix.wakkaaedu.ui.UpgradeDialogActivity;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.managerTab;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.next;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings: cache, version check, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Kept so a test can reach the backend's HTTP server by reflection and override one endpoint.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    @Test
    public void settingsShowAndClearTheCache() throws IOException {
        // Written before the screen opens so the size shown when it is created includes it: 2 *
        // 1024 * 1024 bytes is shown as "2.00MB".
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        SettingActivity settings = openSettings(managerTab());
        assertTrue(shows(settings, "2.00MB"));

        // The toast comes at once, while the size label drops to "0K" only later, so the label is
        // waited for instead of asserted straight away.
        tapText(settings, "清除本地缓存");
        assertEquals("清除缓存", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shows(settings, "0K"), 5000);
    }

    /** The stand-in's newest version is 1.10: newer than 1.9 (numbers, not text, compare), not newer than 1.10. */
    @Test
    public void versionCheckOffersANewerVersionComparedByNumber() {
        SettingActivity settings = openSettings(managerTab());
        // Set after the screen is open but before the tap, so the service sees it when it reads
        // the installed version.
        appVersion("1.9");
        tapText(settings, "当前版本");
        checkVersion();
        // The upgrade screen starts only after the backend has replied; peeking leaves the intent
        // in place for the getNextStartedActivity call below.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UpgradeDialogActivity.class.getName(), upgrade.getComponent().getClassName());
        assertEquals("1.10", ((AppVersionBean) upgrade.getSerializableExtra("AppVersion")).getResult().getVersion());
        // Building the dialog from the same intent checks that the serialized reply is actually
        // displayed.
        UpgradeDialogActivity dialog = Robolectric.buildActivity(UpgradeDialogActivity.class, upgrade).setup().get();
        assertTrue(shows(dialog, "发现新版本 1.10"));
        assertTrue(shows(dialog, "新增直播回放；优化消息推送"));

        appVersion("1.10");
        tapText(settings, "当前版本");
        checkVersion();
        waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The earlier upgrade intent was taken off the queue, so null here means this check
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Logging out clears the user, shows the login screen and closes both the settings and the main screen. */
    @Test
    public void logoutLeavesNoWayBackToTheMainScreen() {
        MainActivity main = managerTab();
        SettingActivity settings = openSettings(main);
        tapText(settings, "退出登录");

        // Logout leaves the session id as an empty string and the trainer as null.
        assertEquals("", UserInforUtils.getSessionId());
        assertNull(UserInforUtils.getTrainer());
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Built with the user already cleared, the login screen stays open rather than finishing
        // at once.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(!login.isFinishing());
    }

    /**
     * Taps the settings entry on the main screen and returns the SettingActivity that
     * ManagerHost.next builds from the intent main started.
     */
    private static SettingActivity openSettings(MainActivity main) {
        tapText(main, "设置");
        return next(main, SettingActivity.class);
    }

    /**
     * Changes versionName in the package manager's mutable PackageInfo for the app's own package,
     * so code that reads the installed version sees this value.
     */
    private static void appVersion(String version) {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.versionName = version;
    }

    /** Runs the service the tap started. */
    private static void checkVersion() {
        // Takes the service intent the tap queued, and checks that it is the update check before
        // running it.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpdateCheckService.class.getName(), check.getComponent().getClassName());
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(AppUpdateCheckService.class, check).create().startCommand(0, 1);
    }

    /** An error page instead of a version reply: the check says nothing, keeps nothing and still stops. */
    @Test
    public void versionCheckAnsweredWithAnErrorPageStopsQuietly() {
        SettingActivity settings = openSettings(managerTab());
        // The backend's private "http" field is read so a handler can be registered on the check
        // path that answers with a 502 HTML page instead of JSON.
        HttpServer http = ReflectionHelpers.getField(server, "http");
        http.createContext("/1/app/check_update", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html");
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        try {
            tapText(settings, "当前版本");
            Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            AppUpdateCheckService service = Robolectric.buildService(AppUpdateCheckService.class, check).create().startCommand(0, 1).get();
            waitFor(() -> shadowOf(service).isStoppedBySelf(), 5000);
        } finally {
            // Removed in finally so that the override ends with this test, even when a wait or
            // assertion fails.
            http.removeContext("/1/app/check_update");
        }
        // A failed check leaves no toast and no upgrade screen behind.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
