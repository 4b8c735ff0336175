package com.selmenix.wakkaaedu.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewAdapter;
import com.selmenix.wakkaaedu.widget.base_adapter.AbsRecycleViewItem;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The way a user walks to the manager centre's screens: log in, the manager tab, then rows and buttons. */
final class ManagerHost {

    private ManagerHost() {
    }

    /** Logs in and shows the manager tab. */
    static MainActivity managerTab() {
        MainActivity main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        ((View) find(main.getWindow().getDecorView(), "管家").getParent()).performClick();
        waitFor(() -> shows(main, "我的收入"), 5000);
        return main;
    }

    /** Taps the visible text: a list row through its list, anything else directly. */
    static void tapText(Activity activity, String text) {
        waitFor(() -> shows(activity, text), 5000);
        TextView view = find(activity.getWindow().getDecorView(), text);
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof android.support.v7.widget.RecyclerView) {
            TestHost.tap(view);
        } else {
            view.performClick();
        }
        TestHost.idle();
    }

    /** Waits until the activity has started this screen for a result (the newest start) and takes that start. */
    static ShadowActivity.IntentForResult forResult(Activity from, String screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && screen.equals(shadowOf(from).peekNextStartedActivityForResult().intent.getComponent().getClassName()), 5000);
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** The screen the activity started last, built and shown with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A list of these rows, one per position as the app's form adapters make them, shown and laid out. */
    static RecyclerView listOf(AbsRecycleViewItem... rows) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        AbsRecycleViewAdapter adapter = new AbsRecycleViewAdapter() {
            @Override
            protected void fillItemMap() {
                for (AbsRecycleViewItem row : rows) {
                    putItem(row);
                }
            }

            @Override
            protected void preOnBindViewHolder(int position) {
            }
        };
        adapter.setData(null);
        list.setAdapter(adapter);
        screen.setContentView(list);
        TestHost.idle();
        return list;
    }
}
