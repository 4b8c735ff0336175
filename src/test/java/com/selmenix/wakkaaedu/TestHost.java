package com.selmenix.wakkaaedu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;

import org.robolectric.Robolectric;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: one backend stand-in per JVM on 127.0.0.1 (the app's settings point at it),
 * back to its data files' state for each test, and media sources made known to Robolectric's MediaPlayer.
 */
public final class TestHost {

    private static BackendServer server;

    private TestHost() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start();
        } else {
            server.reset();
        }
        // Each Robolectric sandbox (e.g. native graphics) has its own server: point the app at this one.
        System.setProperty("wakkaaedu.api.url", server.apiUrl());
        System.setProperty("wakkaaedu.update.url", server.updateUrl());
        System.setProperty("wakkaaedu.im.host", server.imHost());
        System.setProperty("wakkaaedu.im.port", String.valueOf(server.imPort()));
        // Robolectric's MediaPlayer decodes nothing: tell it how long each source plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationOf(source), 0));
        return server;
    }

    /** Logs in as the data file's trainer on the login screen and returns the main screen it opens. */
    public static MainActivity logIn(LoginActivity login) {
        ((EditText) login.findViewById(R.id.login_username_et)).setText("teacher");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("wakka123");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing, 5000);
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Plays the other side: POST /debug/<name> with a form body; returns the reply. */
    public static String debug(String name, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.root() + "debug/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a visible TextView of the activity's window shows exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    /** The visible TextView showing exactly this text, or null. */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view inside a list row the way a finger does: the lists' item listeners read touches. */
    public static void tap(View view) {
        View list = view;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        Rect r = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((RecyclerView) list).offsetDescendantRectToMyCoords(view, r);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        idle();
    }

    /** Idles the main looper until the condition holds (Rx results and IM/room callbacks are posted there). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            // let the clock run a frame, so new list rows get laid out and timers fire
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The playing time of an MP3 file or URL, from its first frame's bit rate and its size. */
    static int durationOf(DataSource source) {
        String where = ReflectionHelpers.getField(source, "dataSource");
        byte[] bytes;
        try (InputStream in = where.startsWith("http") ? new URL(where).openStream()
                : new FileInputStream(where.replaceFirst("^file://", ""))) {
            bytes = readAll(in);
        } catch (IOException e) {
            throw new IllegalStateException("no media at " + where, e);
        }
        int[] kbps = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        for (int i = 0; i + 2 < bytes.length; i++) {
            if ((bytes[i] & 0xFF) == 0xFF && (bytes[i + 1] & 0xFE) == 0xFA) {
                int rate = kbps[Math.min((bytes[i + 2] >> 4) & 0x0F, kbps.length - 1)];
                if (rate > 0) {
                    return (int) ((bytes.length - i) * 8L / rate);
                }
            }
        }
        throw new IllegalStateException("not an MP3 stream: " + where);
    }
}
