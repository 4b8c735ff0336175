/*
 * Sends the publish-live screen's two requests, a resource upload and a live save, through
 * APIService and passes each result to the attached PublishLiveView. Each success and failure
 * callback checks getView() for null first, so a reply that arrives with no view attached is
 * dropped, and onFinish does nothing.
 */
package com.selmenix.wakkaaedu.presenter.live.create_live;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.UploadResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布直播
 */

public class PublishLivePresenter extends BasePresenter<PublishLiveView> {

    /**
     * Attaching the view in the constructor lets a request made right after construction report
     * back to it.
     */
    public PublishLivePresenter(PublishLiveView view) {
        super();
        onCreate();
        attachView(view);
    }

    /**
     * 上传图片
     * @param namespace
     * @param product
     * @param size
     */
    public void postUploadPic(String namespace, final String product, int size, final String path) {
        // The path is not sent with the request; the callback keeps it and returns it with the
        // response so the view can match the result to its local file.
        addSubscription(APIService.postUploadResource(namespace, product, size), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null) {
                    getView().onUploadSuccess(model, path);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 发布直播
     * @param liveJsonStr json字符串
     */
    public void postLiveSave(String liveJsonStr) {
        Map<String, String> map = new HashMap<>();
        // The body has one entry, and its value is the JSON text passed in, unparsed.
        map.put("live", liveJsonStr);
        addSubscription(APIService.postLiveSave(map), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null) {
                    getView().onSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null) {
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
