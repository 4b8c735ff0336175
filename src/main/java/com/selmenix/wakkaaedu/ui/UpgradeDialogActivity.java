/*
 * Shows the version and description of an available update. The update button opens the update's
 * address with ACTION_VIEW when there is one, and both buttons close the screen.
 */
package com.selmenix.wakkaaedu.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.bean.service.AppVersionBean;
import com.selmenix.wakkaaedu.ui.base.BaseActivity;

/**
 * Announces a newer version ("AppVersion", from AppUpdateCheckService): "update" opens its
 * download address, "later" closes.
 */
public class UpgradeDialogActivity extends BaseActivity {
    private AppVersionBean.ResultBean version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_dialog);
        setTitle(R.string.upgrade_title);
    }

    @Override
    protected void setupViews() {
        // The starting intent must carry an AppVersionBean with a result under "AppVersion"; the
        // texts below are filled from it.
        version = ((AppVersionBean) getIntent().getSerializableExtra("AppVersion")).getResult();
        ((TextView) findViewById(R.id.version_tv)).setText(String.format(getString(R.string.upgrade_version_format), version.getVersion()));
        ((TextView) findViewById(R.id.description_tv)).setText(version.getDescription());
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty address the screen just closes.
                if (!TextUtils.isEmpty(version.getUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                }
                // Closes whether or not a viewer was opened.
                finish();
            }
        });
    }
}
