package com.selmenix.wakkaaedu.utils;

import android.content.Context;

import com.selmenix.wakkaaedu.bean.upload_file.AliResourceBean;
import com.selmenix.wakkaaedu.resp.UploadResp;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a local file to the place an upload token names.
 */
public class OSSClientUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * PUTs the file's bytes to the token's uploadUrl and waits for the reply (on a worker
     * thread, as the callers run on the main thread). Returns the file's url on a 2xx, "" on any
     * failure.
     */
    public static String uploadFile(UploadResp uploadResp, String localPath, Context context) {
        final AliResourceBean res = uploadResp == null ? null : uploadResp.getResult();
        if (res == null || res.getUploadUrl() == null || localPath == null) {
            return "";
        }
        final File file = new File(localPath.startsWith("file://") ? localPath.substring(7) : localPath);
        if (!file.isFile()) {
            return "";
        }
        final String[] result = {""};
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                Request request = new Request.Builder().url(res.getUploadUrl())
                        .put(RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                        .build();
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (response.isSuccessful()) {
                        result[0] = res.getUrl() == null ? "" : res.getUrl();
                    }
                } catch (Exception e) {
                    LogUtil.d("OSSClientUtil", "upload failed: " + e);
                }
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
