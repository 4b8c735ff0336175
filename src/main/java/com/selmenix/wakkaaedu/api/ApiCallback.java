/*
 * Turns the events of an API Observable into onBegin, onSuccess, onFailure and onFinish callbacks.
 * A response succeeds only when, read as ResponseInfo, it has no error and errcode 0. Transport
 * errors and error responses both reach onFailure as a user-facing message.
 */
package com.selmenix.wakkaaedu.api;

import android.text.TextUtils;

import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.observe.login_observe.LoginObserverService;
import com.selmenix.wakkaaedu.resp.ResponseInfo;
import com.selmenix.wakkaaedu.utils.LogUtil;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ApiCallback<M> extends Subscriber<M> {

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    public abstract void onSuccess(M model);

    public void onBegin() {

    }

    @Override
    public void onStart() {
        super.onStart();
        onBegin();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (e instanceof HttpException) {     //HTTP错误
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            String msg = httpException.getMessage();
            LogUtil.d("code=" + code);
            // Only 504, 502 and 404 get fixed messages; any other status keeps the exception's own
            // message.
            if (code == 504) {
                msg = "网络不给力";
            }
            if (code == 502 || code == 404) {
                msg = "服务器异常，请稍后再试";
            }
            onFailure(msg);
        } else {
            String errorMsg = e.getMessage();
            // A failed host lookup is reported as a lost connection. The null check covers
            // exceptions that have no message.
            if (errorMsg != null && errorMsg.contains("No address associated with hostname")) {
                onFailure("当前网络已断开");
            } else {
                onFailure(e.getMessage());
            }
        }
        onFinish();
    }

    @Override
    public void onNext(M model) {
        //解析响应并给出回调
        com.selmenix.wakkaaedu.resp.ResponseInfo baseInfo = (com.selmenix.wakkaaedu.resp.ResponseInfo) model;
        // The cast above needs M to be a ResponseInfo subtype; otherwise it throws, and RxJava's
        // safe subscriber sends that exception to onError.
        if (baseInfo.getError() == null && baseInfo.getErrcode() == 0) {
            onSuccess(model);
        } else {
            String msg = "网络请求错误";

            if (!TextUtils.isEmpty(baseInfo.getErrmsg())) {
                // The invalid-token notice is sent only when errmsg is non-empty.
                if (baseInfo.getErrcode() == ConstantsMigu.INVAID_TOKEN) {
                    LoginObserverService.getInstance().notifyDataChanged(2500);
                }
                msg = baseInfo.getErrmsg();
            }
            onFailure(msg);
        }
    }

    @Override
    public void onCompleted() {
        // On the onNext path, whether the response succeeded or failed, onFinish runs here after
        // onNext. onError calls it itself, so each request gets it once.
        onFinish();
    }
}
