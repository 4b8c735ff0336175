/*
 * Checks the server for a newer app version each time the service is started, and opens the
 * upgrade dialog activity when the reply names a newer version. onStartCommand first reads whether
 * the check runs in the background. checkAppUpdate then builds the request URL from the installed
 * version name and runs CheckAppUpdateTask, which fetches the reply off the main thread. Its
 * onPostExecute stores the raw reply, parses it with Gson, compares versions with compareVersion
 * and ends by stopping the service. The isBackground flag is shared between the start call and the
 * task, and it decides whether an up-to-date result is announced with a toast.
 */
package com.selmenix.wakkaaedu.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selmenix.wakkaaedu.bean.service.AppVersionBean;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.ui.UpgradeDialogActivity;
import com.selmenix.wakkaaedu.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdateCheckService extends Service {


    /**
     * Stays true unless the start intent says otherwise; while it is true, an up-to-date result
     * stays silent.
     */
    private boolean isBackground = true;



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if(intent!=null){
            // A null intent keeps the flag's previous value, while an intent without the extra
            // resets it to true.
            isBackground = intent.getBooleanExtra(ConstantsMigu.EXTRA_BOOLEAN,true);
        }

        checkAppUpdate();

        return super.onStartCommand(intent, flags, startId);
    }

    public void checkAppUpdate() {
        String url = ConstantsMigu.BASE_URL+"app/check_update?appId=migu-android"+"&version="+CommonUtils.getAppVersionName(this);
        Log.d("updchk","checkAppUpdate url = "+url);
        // Each start command launches its own task, so two quick starts send two requests.
        new CheckAppUpdateTask().execute(url);
    }


    /**
     * Compares dotted versions part by part as numbers (a missing part counts as 0, the digits of
     * a part are read): below 0 when a is older than b, 0 when equal, above 0 when newer.
     */
    static int compareVersion(String a, String b) {
        String[] as = a.split("\\."), bs = b.split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            int diff = Long.compare(versionPart(as, i), versionPart(bs, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Non-digit characters are dropped, so "2-beta" reads as 2 and a part with no digits reads
        // as 0. For example, "1.2.1" against "1.2" first differs at the third part, 1 against 0,
        // so compareVersion returns a positive value.
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    class CheckAppUpdateTask extends AsyncTask<String, Integer, String>{

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];
            String result = null;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                Response response = client.newCall(request).execute();
                // The body is read before the status is checked; an IOException from the call or
                // the read leaves result null.
                String body = response.body().string();
                // An error status's body is no version reply, so it is neither kept nor parsed.
                result = response.isSuccessful() ? body : null;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("updchk","CheckAppUpdateTask : "+s);
            // An empty or failed reply skips parsing and every toast, even for a foreground check.
            if (!TextUtils.isEmpty(s)) {
                // The raw reply is stored before parsing, whether or not it names a newer version.
                CommonUtils.addSysMap(ConstantsMigu.SHARED_APP_VERSIONDATA,s);

                Gson gson = new Gson();
                AppVersionBean model = gson.fromJson(s, AppVersionBean.class);
                if(model.getResult()!=null&&model.getResult().getVersion()!=null){
                    // Versions compare part by part as numbers, so "1.10" is newer than "1.9".
                    if(compareVersion(model.getResult().getVersion(), CommonUtils.getAppVersionName(AppUpdateCheckService.this))>0){
                        Intent intent = new Intent(AppUpdateCheckService.this, UpgradeDialogActivity.class);
                        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("AppVersion", model);
                        startActivity(intent);
                    }else{
                        if(!isBackground) {
                            Toast.makeText(AppUpdateCheckService.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if(!isBackground) {
                        Toast.makeText(AppUpdateCheckService.this, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Every reply or failure ends here, stopping the service after the single check.
            stopSelf();
        }
    }
}
