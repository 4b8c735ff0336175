/*
 * Shows settings as one vertical RecyclerView whose rows and actions all come from SettingAdapter;
 * the activity only sets the layout and the title.
 */
package com.selmenix.wakkaaedu.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.ui.adapter.SettingAdapter;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * Settings: cache size and clearing, the version and its update check, logging out (SettingAdapter).
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
    }

    @Override
    protected void setupViews() {
        // Runs from BaseActivity.setContentView, so the list is already inflated.
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new SettingAdapter(this));
    }
}
