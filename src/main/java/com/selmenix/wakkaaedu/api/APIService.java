/*
 * Provides static entry points for the app's backend: each method forwards to a Retrofit-generated
 * RetrofitRequest proxy and returns an RxJava Observable of the Gson-parsed response. The proxy is
 * created once, during class initialization, from a cached Retrofit instance whose OkHttp client
 * comes from genericClient. That client adds API version, session, client-info and user-agent
 * headers to every request. It reads the session when each request is sent, so a changed session
 * takes effect without rebuilding anything. Callers subscribe to the returned Observables, for
 * example with an ApiCallback, to run the requests.
 */
package com.selmenix.wakkaaedu.api;

import com.selmenix.wakkaaedu.BuildConfig;
import com.selmenix.wakkaaedu.bean.net.AudienceInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveAdminListBean;
import com.selmenix.wakkaaedu.bean.net.LiveDetailResp;
import com.selmenix.wakkaaedu.bean.net.LiveInviteResp;
import com.selmenix.wakkaaedu.bean.net.LiveMutableBean;
import com.selmenix.wakkaaedu.bean.net.LivePublishUrlBean;
import com.selmenix.wakkaaedu.bean.net.LiveRewardResp;
import com.selmenix.wakkaaedu.bean.net.LiveShareRankResp;
import com.selmenix.wakkaaedu.bean.net.LiveTeacherInfoResp;
import com.selmenix.wakkaaedu.bean.net.LiveVmsgsBean;
import com.selmenix.wakkaaedu.bean.net.ShareBean;
import com.selmenix.wakkaaedu.constans.ConstantsMigu;
import com.selmenix.wakkaaedu.preference_config.PreferenceUtil;
import com.selmenix.wakkaaedu.resp.ALiveMsgsResp;
import com.selmenix.wakkaaedu.resp.AnswerResp;
import com.selmenix.wakkaaedu.resp.ArticleDetailResp;
import com.selmenix.wakkaaedu.resp.ArticleListResp;
import com.selmenix.wakkaaedu.resp.BankAcountResp;
import com.selmenix.wakkaaedu.resp.CourseDetailResp;
import com.selmenix.wakkaaedu.resp.FinanceResp;
import com.selmenix.wakkaaedu.resp.HeadlineQuestionResp;
import com.selmenix.wakkaaedu.resp.HomeResp;
import com.selmenix.wakkaaedu.resp.LiveStatisticsResp;
import com.selmenix.wakkaaedu.resp.LivesResp;
import com.selmenix.wakkaaedu.resp.LoginResp;
import com.selmenix.wakkaaedu.resp.MsgReceiveResp;
import com.selmenix.wakkaaedu.resp.QuestionAnswerResp;
import com.selmenix.wakkaaedu.resp.SessionResp;
import com.selmenix.wakkaaedu.resp.SuccessIntResp;
import com.selmenix.wakkaaedu.resp.SuccessResp;
import com.selmenix.wakkaaedu.resp.TagListResp;
import com.selmenix.wakkaaedu.resp.UploadResp;
import com.selmenix.wakkaaedu.resp.WithDHRecordResp;
import com.selmenix.wakkaaedu.resp.WithDrawDetailResp;
import com.selmenix.wakkaaedu.resp.WithdrawSettingResp;
import com.selmenix.wakkaaedu.utils.LogUtil;
import com.selmenix.wakkaaedu.utils.UserInforUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;

import rx.Observable;

/**
 * 网络请求服务类
 */

public class APIService {
    private final static String TAG = "APIService";
    /**
     * Null until retrofit() first runs, which happens when apiManager is initialized.
     */
    private static Retrofit mRetrofit;
    public static final boolean ISTEST_NET = false;
    /**
     * Can be overridden through a JVM system property, which is read once at class initialization.
     * Retrofit rejects a base URL that does not end in '/', so an override must keep the trailing
     * slash.
     */
    public static final String API_SERVER_URL = System.getProperty("wakkaaedu.api.url", "https://api.eduapp.example/1/");
    /**
     * A bare host with no scheme or path, unlike the URLs around it.
     */
    public static final String IM_URL = "im.eduapp.example";
    /**
     * A full endpoint URL, not relative to API_SERVER_URL.
     */
    public static final String API_BANK_NAME = "https://ccdcapi.alipay.com/validateAndCacheCardInfo.json";//银行卡卡号查询银行

    /**
     * The first call builds the instance with API_SERVER_URL as base, a Gson converter, the RxJava
     * 1 call adapter so interface methods can return Observable, and the header-adding client from
     * genericClient(). Later calls return the cached instance.
     */
    public static Retrofit retrofit() {

        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (com.selmenix.wakkaaedu.BuildConfig.DEBUG) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(genericClient())
                    .build();
        }

        return mRetrofit;
    }

    /**
     * 解决获取sessionId
     */
    public static OkHttpClient genericClient() {
        // Builds a new client on every call, so API calls share only the one held by mRetrofit.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added. The logger goes in before the
        // header interceptor, so the logged request lacks the headers added below, while the
        // logged response is the one that came back through the whole chain.
        if (com.selmenix.wakkaaedu.BuildConfig.DEBUG) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Read on every request rather than captured once, so a session id stored after
                // login or a refresh is sent without rebuilding the client. OkHttp rejects null
                // header values, so this must not return null.
                String sessionId = UserInforUtils.getSessionId();
                LogUtil.d("sessionId", "sessionId = " + sessionId + " userSession= ");
                // removeHeader before addHeader leaves exactly one User-Agent, replacing OkHttp's
                // default. The other headers are appended, so a header of the same name already on
                // the request would be sent twice. The "" default keeps x-client non-null when the
                // preference is unset.
                Request request = chain.request().newBuilder()
                        //版本号
                        .addHeader("x-api-version", "4.0")
                        .addHeader("x-tr-sess", sessionId)
                        .addHeader("x-client", PreferenceUtil.getString(ConstantsMigu.ANDROID_INFO, ""))
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", "android")
                        .addHeader("Content-type", "application/json")
                        .build();
                // Passes the rewritten request to the rest of the chain and returns its response
                // unchanged.
                return chain.proceed(request);
            }
        };
        builder.addInterceptor(interceptor);
        return builder.build();
    }


    /**
     * Static fields are initialized in textual order, so this runs after API_SERVER_URL is set and
     * retrofit() sees a non-null base URL. Moving this line above that field would pass null to
     * baseUrl and make class initialization fail, leaving APIService unusable for the rest of the
     * process.
     */
    private static final RetrofitRequest apiManager = retrofit().create(RetrofitRequest.class);

    /**
     * Like every wrapper below, this only returns the proxy's Observable. No request goes out
     * until something subscribes, and each subscription sends the request again.
     */
    public static Observable<LoginResp> postLogin(Map<String, String> map) {
        return apiManager.postLogin(map);
    }

    public static Observable<UploadResp> postUploadResource(String namespace, String fileName, int fileSize) {
        return apiManager.postUploadResource(namespace, fileName, fileSize);
    }

    public static Observable<SuccessResp> postPublishOrEditArticle(String article) {
        return apiManager.postPublishOrEditArticle(article);
    }

    /**
     * The public name differs from the interface method it calls, postHeadlineRoster.
     */
    public static Observable<HeadlineQuestionResp> postHeadlineList(String marker, int limit) {
        return apiManager.postHeadlineRoster(marker, limit);
    }

    public static Observable<SuccessResp> postHeadlineSave(String model) {
        return apiManager.postHeadlineSave(model);
    }

    /**
     * Calls the interface method spelled postQustionRoster, so a search for the public name will
     * not find the interface side.
     */
    public static Observable<AnswerResp> postQuestionRoster(int state, String marker, int limit) {
        return apiManager.postQustionRoster(state, marker, limit);
    }

    public static Observable<QuestionAnswerResp> postQuestionDetail(String id) {
        return apiManager.postQuestionDetail(id);
    }

    public static Observable<SuccessResp> postQuestionAnswer(String question) {
        return apiManager.postQuestionAnswer(question);
    }

    public static Observable<SuccessResp> postRefuseAnswer(String id) {
        return apiManager.postRefuseAnswer(id);
    }

    public static Observable<HomeResp> postTrainerHome() {
        return apiManager.postTrainerHome();
    }

    public static Observable<AnswerResp> postQuestions(Map<String, String> map) {
        return apiManager.postQuestions(map);
    }

    public static Observable<LivesResp> postVliveMyLives(Map<String, String> map) {
        return apiManager.postVliveMyLives(map);
    }

    public static Observable<CourseDetailResp> postLiveVLives(Map<String, String> map) {
        return apiManager.postLiveVLives(map);
    }

    /**
     * Typed wrappers such as this one do no checking and hand their arguments to the proxy as
     * given.
     */
    public static Observable<LiveVmsgsBean> getVmsgs(int liveId) {
        return apiManager.getVmsgs(liveId);
    }

    public static Observable<ALiveMsgsResp> postALiveMsgs(Map<String, String> map) {
        return apiManager.postALiveMsgs(map);
    }

    public static Observable<LiveRewardResp> postALiveMuteAble(Map<String, String> map) {
        return apiManager.postALiveMuteAble(map);
    }

    public static Observable<ALiveMsgsResp> postALiveAsks(Map<String, String> map) {
        return apiManager.postALiveAsks(map);
    }

    public static Observable<SuccessResp> postALiveRemoveMsg(Map<String, String> map) {
        return apiManager.postALiveRemoveMsg(map);
    }

    public static Observable<LiveStatisticsResp> postLiveStatistics(Map<String, String> map) {
        return apiManager.postLiveStatistics(map);
    }

    public static Observable<SuccessResp> postALiveReadMsg(Map<String, String> map) {
        return apiManager.postALiveReadMsg(map);
    }

    /**
     * sendVmsgs, getVmsgs and the admin calls take liveId as an int, while postLiveShare and the
     * rank queries below take it as a String, so callers must convert to match.
     */
    public static Observable<SuccessResp> sendVmsgs(int liveId, String text) {
        return apiManager.sendVmsgs(liveId, text);
    }

    public static Observable<MsgReceiveResp> sendALiveMsg(Map<String, String> params) {
        return apiManager.sendALiveMsg(params);
    }

    public static Observable<SuccessResp> postLiveSave(Map<String, String> params) {
        return apiManager.postLiveSave(params);
    }

    public static Observable<LiveDetailResp> postLiveDetail(Map<String, String> map) {
        return apiManager.postLiveDetail(map);
    }

    public static Observable<SuccessIntResp> postALiveHasNoReplied(Map<String, String> map) {
        return apiManager.postALiveHasNoReplied(map);
    }

    public static Observable<SuccessResp> postLiveSavePpt(Map<String, String> map) {
        return apiManager.postLiveSavePpt(map);
    }

    public static Observable<LiveDetailResp> postALiveDetail(Map<String, String> map) {
        return apiManager.postALiveDetail(map);
    }

    public static Observable<LivePublishUrlBean> getLivePublishUrl(int liveId) {
        return apiManager.getLivePublishUrl(liveId);
    }

    public static Observable<CourseDetailResp> postCourseCourse(Map<String, String> map) {
        return apiManager.postCourseCourse(map);
    }

    public static Observable<AudienceInfoResp> audienceInfo(Map<String, String> params) {
        return apiManager.audienceInfo(params);
    }

    public static Observable<SuccessResp> muteUser(Map<String, String> map) {
        return apiManager.muteUser(map);
    }

    public static Observable<SuccessResp> unmuteUser(Map<String, String> map) {
        return apiManager.unmuteUser(map);
    }

    public static Observable<SuccessResp> startLive(Map<String, String> map) {
        return apiManager.startLive(map);
    }

    public static Observable<SuccessResp> terminateLive(Map<String, String> map) {
        return apiManager.terminateLive(map);
    }

    /**
     * removeLive, afkLive and gobackLive have the same shape, an int liveId in and a SuccessResp
     * out, and differ only in the proxy method they call.
     */
    public static Observable<SuccessResp> removeLive(int liveId) {
        return apiManager.removeLive(liveId);
    }

    public static Observable<SuccessResp> afkLive(int liveId) {
        return apiManager.afkLive(liveId);
    }

    public static Observable<LiveTeacherInfoResp> postLiveTrainerAuthInfo(Map<String, String> params) {
        return apiManager.postLiveTrainerAuthInfo(params);
    }

    public static Observable<SuccessResp> gobackLive(int liveId) {
        return apiManager.gobackLive(liveId);
    }

    public static Observable<LiveAdminListBean> getLiveAdmin(int liveId, String marker, int limit) {
        return apiManager.getLiveAdmin(liveId, marker, limit);
    }

    public static Observable<LiveInviteResp> inviteAdmin(Map<String, String> map) {
        return apiManager.inviteAdmin(map);
    }

    public static Observable<SuccessResp> removeAdmin(int liveId, int adminId) {
        return apiManager.removeAdmin(liveId, adminId);
    }

    public static Observable<ShareBean> postLiveShare(String liveId) {
        return apiManager.postLiveShare(liveId);
    }

    public static Observable<SuccessResp> postLiveGlobalMute(Map<String, String> map) {
        return apiManager.postLiveGlobalMute(map);
    }

    public static Observable<SuccessResp> postLiveGlobalUnMute(Map<String, String> map) {
        return apiManager.postLiveGlobalUnMute(map);
    }

    /**
     * The reward and share rank queries take the same arguments and return the same
     * LiveShareRankResp type. Only the interface method differs.
     */
    public static Observable<LiveShareRankResp> getLiveRewardRank(String liveId, String marker, int limit) {
        return apiManager.getLiveRewardRank(liveId, marker, limit);
    }

    public static Observable<LiveShareRankResp> getLiveShareRank(String liveId, String marker, int limit) {
        return apiManager.getLiveShareRank(liveId, marker, limit);
    }

    public static Observable<LiveMutableBean> getLiveMutable(int liveId) {
        return apiManager.getLiveMutable(liveId);
    }

    public static Observable<SuccessResp> postRemoveCourse(Map<String, String> map) {
        return apiManager.postRemoveCourse(map);
    }

    public static Observable<SuccessResp> uploadTrainerData(String kv) {
        return apiManager.uploadTrainerData(kv);
    }

    public static Observable<WithDHRecordResp> selectWithdrawHistory(String marker, int limit) {
        return apiManager.selectWithdrawHistory(marker, limit);
    }

    public static Observable<FinanceResp> selectFinance(@FieldMap Map<String, String> map) {
        return apiManager.selectFinance(map);
    }

    public static Observable<ArticleListResp> articleList(String marker, int limit) {
        return apiManager.articleList(marker, limit);
    }

    public static Observable<ArticleDetailResp> articleDetail(String id) {
        return apiManager.articleDetail(id);
    }

    /**
     * The amount is passed as a String, so nothing here parses or rounds it before it is sent.
     */
    public static Observable<SuccessResp> withDrawals(String amount, String bankAccount, String invoices) {
        return apiManager.withDrawals(amount, bankAccount, invoices);
    }

    public static Observable<TagListResp> tagList() {
        return apiManager.tagList();
    }

    public static Observable<SuccessResp> headline_remove(String id) {
        return apiManager.headline_remove(id);
    }

    /**
     * This only returns the response. The interceptor sends a new session only after
     * UserInforUtils.getSessionId() returns it, and this method does not store it.
     */
    public static Observable<SessionResp> refreshSession() {
        return apiManager.refreshSession();
    }

    public static Observable<BankAcountResp> bankAccounts() {
        return apiManager.bankAccounts();
    }

    public static Observable<SuccessResp> removeBankaccount(Map<String, String> map) {
        return apiManager.removeBankaccount(map);
    }

    public static Observable<WithdrawSettingResp> withdrawSetting() {
        return apiManager.withdrawSetting();
    }

    public static Observable<SuccessResp> saveBankaccount(Map<String, String> map) {
        return apiManager.saveBankaccount(map);
    }

    /**
     * As with every wrapper here, failures come through the Observable's onError rather than being
     * thrown from this call.
     */
    public static Observable<WithDrawDetailResp> withdrawInfo(Map<String, String> map) {
        return apiManager.withdrawInfo(map);
    }
}
