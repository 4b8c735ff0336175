/*
 * Fetches and submits personal profile data: each public method starts one APIService request
 * through addSubscription and forwards the result to the attached PersonInfoView. Every callback
 * calls the view only while getView() is non-null, so a reply that comes back with no view
 * attached is dropped. All failures go to showErrorMessage. Only refreshSession drives a loading
 * dialog, opening it in onBegin and closing it in onFinish; the other requests leave onFinish
 * empty.
 */
package com.selmenix.wakkaaedu.presenter.PersonInfo;

import com.selmenix.wakkaaedu.api.APIService;
import com.selmenix.wakkaaedu.api.ApiCallback;
import com.selmenix.wakkaaedu.presenter.base.BasePresenter;
import com.selmenix.wakkaaedu.resp.SessionResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.ui.PersonnalInfoActivity;
import com.selmenix.wakkaaedu.utils.CommonToast;

public class PersonInfoActivityPresenter extends BasePresenter<PersonInfoView> {
    private String filePath;
    PersonnalInfoActivity activity;

    /**
     * Calls onCreate before attachView, so the presenter can issue requests as soon as the
     * constructor returns.
     */
    public PersonInfoActivityPresenter(PersonInfoView view) {
        onCreate();
        attachView(view);
    }

    public void postUploadPic(String namespace,String fileName,int fileSize,String path){
        // Only namespace, fileName and fileSize go into the request; path is captured by the
        // callback and handed back with the UploadResp, so the view knows which local file the
        // reply belongs to.
        addSubscription(APIService.postUploadResource(namespace,fileName,fileSize), new ApiCallback<UploadResp>() {
            @Override
            public void onSuccess(UploadResp model) {
                if (getView() != null){
                    getView().onSuccess(model,path);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //修改个人信息
    public void postPersonData(String kv){
        addSubscription(APIService.uploadTrainerData(kv), new ApiCallback<SuccessResp>() {
            @Override
            public void onSuccess(SuccessResp model) {
                if (getView() != null){
                    // The toast is shown only when a view is still attached, and it is shown
                    // before onSubmitSuccess runs.
                    CommonToast.showToast("成功");
                    getView().onSubmitSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //标签列表
    public void tagList(){
        addSubscription(APIService.tagList(), new ApiCallback<TagListResp>() {
            @Override
            public void onSuccess(TagListResp model) {
                if (getView() != null){
                    getView().tagListSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //刷新用户资料
    public void refreshSession(){
        addSubscription(APIService.refreshSession(), new ApiCallback<SessionResp>() {
            @Override
            public void onBegin() {
                if (getView() != null){
                    // Opened with an empty message before the request runs; the matching hide is
                    // in onFinish, not in onSuccess or onFailure.
                    getView().showLoadingDialog("");
                }
            }

            @Override
            public void onSuccess(SessionResp model) {
                if (getView() != null){
                    getView().onRefreshInfoSuccess(model);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (getView() != null){
                    getView().showErrorMessage(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getView() != null){
                    getView().hideLoadingDialog();
                }
            }
        });
    }
}
