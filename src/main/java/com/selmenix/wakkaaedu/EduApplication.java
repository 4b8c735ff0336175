package com.selmenix.wakkaaedu;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.selmenix.wakkaaedu.audio_play_helper.service.PlayService;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.db.dao.DaoManager;
import com.selmenix.wakkaaedu.preference_config.PreferenceUtil;
import com.selmenix.wakkaaedu.utils.CommonUtils;

/**
 * App start: prepares what the code reads statically (settings and the stored user, the app
 * context of the static helpers, the message database, the voice player). No network work here.
 */
public class EduApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        PreferenceUtil.init(this);
        // Sent as the x-client header: printable ASCII only, as HTTP headers require.
        String info = "android/" + Build.VERSION.RELEASE + "/" + Build.MODEL + "/" + CommonUtils.getAppVersionName(this);
        PreferenceUtil.putString(ConstantsMigu.ANDROID_INFO, info.replaceAll("[^\\x20-\\x7e]", "_"));
        DaoManager.getInstance().setupDatabase(this);
        PlayService.getPlayService();
    }
}
