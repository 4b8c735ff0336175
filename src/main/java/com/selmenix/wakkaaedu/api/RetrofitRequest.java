/*
 * Declares, as a Retrofit service interface, the HTTP endpoints for trainer login and profile,
 * live and video courses, live-room chat and moderation, articles, questions, finance and
 * withdrawals, and book search. Retrofit turns each annotated method into a request on a relative
 * path resolved against the base URL of the Retrofit instance that creates the proxy. Most paths
 * sit under tr/, and a few sit under usr/, dashboard/ and book/. Each method returns an RxJava 1
 * Observable of a response model. That Retrofit instance therefore needs an RxJava call adapter
 * and a converter able to build those models and Gson's JsonObject. Paged lists such as getLives,
 * articleList, postHeadlineRoster and getLiveAdmin take a marker string and an int limit.
 */
package com.selmenix.wakkaaedu.api;

import com.google.gson.JsonObject;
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
import com.selmenix.wakkaaedu.entity.Book;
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

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitRequest {

    /**
     * 登录接口
     *
     * @param params params
     * @return 返回登录信息
     */
    @FormUrlEncoded
    @POST("tr/trainer/signin")
    Observable<LoginResp> postLogin(@FieldMap Map<String, String> params);

    /**
     * 老师首页面
     */
    @POST("tr/trainer/home")
    Observable<HomeResp> postTrainerHome();

    /**
     * 获取课程详情
     *
     * @param params key-value
     */
    @FormUrlEncoded
    @POST("usr/course/course")
    Observable<CourseDetailResp> postCourseCourse(@FieldMap Map<String, String> params);

    /**
     * 获取私有课程
     *
     * @param params key-vlaue
     */
    @FormUrlEncoded
    @POST("tr/live/vlive")
    Observable<CourseDetailResp> postLiveVLives(@FieldMap Map<String, String> params);

    /**
     * Uses the same path and form body as postLiveVLives, but the reply is parsed into
     * LiveDetailResp rather than CourseDetailResp. For the same map the server receives the same
     * request, so the caller chooses which model reads the answer. Gson leaves out JSON fields
     * that the chosen model lacks.
     */
    @FormUrlEncoded
    @POST("tr/live/vlive")
    Observable<LiveDetailResp> postLiveDetail(@FieldMap Map<String, String> params);

    @POST("tr/live/vlive_msgs")
    Observable<LiveVmsgsBean> getVmsgs(@Query("liveId") int liveId);

    /**
     * global_mute and global_unmute both take a caller-built form map and both answer with
     * SuccessResp. The keys the map needs are not fixed here, so callers must supply them. A map
     * that holds a null fails inside Retrofit when the request is built, before anything is sent.
     */
    @FormUrlEncoded
    @POST("tr/live/global_mute")
    Observable<SuccessResp> postLiveGlobalMute(@FieldMap Map<String, String> params);

    /**
     * Mirrors postLiveGlobalMute on tr/live/global_unmute, taking its form map the same way and
     * answering with the same SuccessResp type.
     */
    @FormUrlEncoded
    @POST("tr/live/global_unmute")
    Observable<SuccessResp> postLiveGlobalUnMute(@FieldMap Map<String, String> params);

    /**
     * One of the few GET calls: liveId travels only in the query string, with no body.
     * tr/live/alive_mutable is a separate endpoint, reached through postALiveMuteAble as a form
     * POST and parsed into LiveRewardResp. Despite the similar paths, the two are not
     * interchangeable.
     */
    @GET("tr/live/vlive_mutable")
    Observable<LiveMutableBean> getLiveMutable(@Query("liveId") int liveId);

    /**
     * 拉课程
     *
     * @param state  直播状态
     * @param marker 用于翻页
     * @param limit  结果数量
     */
    @POST("tr/live/lives")
    Observable<LivesResp> getLives(@Query("state") String state, @Query("marker") String marker, @Query("limit") int limit);

    /**
     * 拉取自己创建的课程
     *
     * @param map 参数
     */
    @FormUrlEncoded
    @POST("tr/live/lives")
    Observable<LivesResp> postVliveMyLives(@FieldMap Map<String, String> map);

    /**
     * 刷新老师签名
     */
    @POST("tr/trainer/refresh_session")
    Observable<SessionResp> refreshSession();

    /**
     * 获取上传凭证
     */
    @POST("tr/trainer/upload_token")
    Observable<UploadResp> postUploadResource(@Query("namespace") String namespace, @Query("fileName") String fileName, @Query("fileSize") int fileSize);

    /**
     * 上传老师个人数据
     */
    @FormUrlEncoded
    @POST("tr/trainer/update")
    Observable<SuccessResp> uploadTrainerData(@Field("kv") String kv);

    /**
     * 保存，更新文章消息
     */

    @FormUrlEncoded
    @POST("tr/article/save")
    Observable<SuccessResp> postPublishOrEditArticle(@Field("article") String article);

    /**
     * 拉取文章标签
     */
    @POST("tr/article/tags")
    Observable<TagListResp> tagList();

    /**
     * 文章列表拉取数据
     */
    @FormUrlEncoded
    @POST("tr/article/roster")
    Observable<ArticleListResp> articleList(@Field("marker") String marker, @Field("limit") int limit);

    /**
     * 文章详情根据ID拉取
     */
    @FormUrlEncoded
    @POST("tr/article/detail")
    Observable<ArticleDetailResp> articleDetail(@Field("id") String ID);


    /**
     * 创建课程
     */
    @FormUrlEncoded
    @POST("tr/live/save")
    Observable<SuccessResp> postLiveSave(@FieldMap Map<String, String> map);

    /**
     * 终结直播,关闭直播
     */
    @FormUrlEncoded
    @POST("tr/live/end")
    Observable<SuccessResp> terminateLive(@FieldMap Map<String, String> map);

    /**
     * 开始直播
     */
    @FormUrlEncoded
    @POST("tr/live/start")
    Observable<SuccessResp> startLive(@FieldMap Map<String, String> map);

    /**
     * 获取直播间详情
     */
    @FormUrlEncoded
    @POST("tr/live/alive")
    Observable<LiveDetailResp> postALiveDetail(@FieldMap Map<String, String> map);

    /**
     * 保存PPT
     */
    @FormUrlEncoded
    @POST("tr/live/alive_save_ppt")
    Observable<SuccessResp> postLiveSavePpt(@FieldMap Map<String, String> map);

    /**
     * 获取直播间排行榜列表数据
     */
    @GET("tr/live/share_rank")
    Observable<LiveShareRankResp> getLiveShareRank(@Query("liveId") String liveId, @Query("marker") String marker, @Query("limit") int limit);

    /**
     * 获取直播间打赏数据
     */
    @GET("tr/live/reward_rank")
    Observable<LiveShareRankResp> getLiveRewardRank(@Query("liveId") String liveId, @Query("marker") String marker, @Query("limit") int limit);


    /**
     * 视频课的视频统计
     */
    @FormUrlEncoded
    @POST("tr/live/statistics")
    Observable<LiveStatisticsResp> postLiveStatistics(@FieldMap Map<String, String> map);


    /**
     * 获取银行卡
     */
    @POST("tr/finance/bankaccounts")
    Observable<BankAcountResp> bankAccounts();

    /**
     * 添加银行卡
     */
    @FormUrlEncoded
    @POST("tr/finance/save_bankaccount")
    Observable<SuccessResp> saveBankaccount(@FieldMap Map<String, String> map);

    /**
     * 分享链接
     *
     * @param liveId 直播id
     */
    @POST("tr/live/share")
    Observable<ShareBean> postLiveShare(@Query("liveId") String liveId);

    /**
     * 查询银行卡所属银行
     * The card lookup service is not the backend: it answers with its own JSON object, not the
     * error/result envelope.
     */
    @POST(APIService.API_BANK_NAME)
    Observable<JsonObject> queryBankName(@Query("_input_charset") String inputCharset, @Query("cardNo") String cardNo, @Query("cardBinCheck") String cardBinCheck);


    /**
     * 视频课删除
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("dashboard/course/remove")
    Observable<SuccessResp> postRemoveCourse(@FieldMap Map<String, String> params);

    /**
     * 获取老师的审核信息
     */
    @FormUrlEncoded
    @POST("dashboard/live/trainer_auth_info")
    Observable<LiveTeacherInfoResp> postLiveTrainerAuthInfo(@FieldMap Map<String, String> params);

    /**
     * 查询提现记录
     *
     * @param marker 翻页 marker
     * @param limit  返回数量
     */
    @FormUrlEncoded
    @POST("tr/finance/bills")
    Observable<WithDHRecordResp> selectWithdrawHistory(@Field("marker") String marker, @Field("limit") int limit);


    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("tr/finance/withdraw")
    Observable<SuccessResp> withDrawals(@Field("amount") String amount, @Field("bankAccount") String bankAccount, @Field("invoices") String invoices);


    /**
     * 提现记录详情
     */
    @FormUrlEncoded
    @POST("tr/finance/withdraw_info")
    Observable<WithDrawDetailResp> withdrawInfo(@FieldMap Map<String, String> params);

    /**
     * 提现配置表述
     */
    @POST("tr/finance/withdraw_setting")
    Observable<WithdrawSettingResp> withdrawSetting();

    /**
     * 获取问题详情
     */
    @POST("tr/question/question")
    Observable<QuestionAnswerResp> postQuestionDetail(@Query("questionId") String questionId);

    /**
     * 拉取问题列表
     */
    @FormUrlEncoded
    @POST("tr/question/questions")
    Observable<AnswerResp> postQuestions(@FieldMap Map<String, String> map);

    /**
     * 保存问题回复
     */
    @FormUrlEncoded
    @POST("tr/question/answer")
    Observable<SuccessResp> postQuestionAnswer(@Field("question") String question);

    /**
     * 拒绝回答问题
     */
    @POST("tr/question/refuse_answer")
    Observable<SuccessResp> postRefuseAnswer(@Query("questionId") String questionId);

    /**
     * 按状态拉取问题列表
     */
    @POST("tr/question/roster")
    Observable<AnswerResp> postQustionRoster(@Query("state") int state, @Query("marker") String marker, @Query("limit") int limit);

    /**
     * 提现账号删除
     */
    @FormUrlEncoded
    @POST("tr/finance/remove_bankaccount")
    Observable<SuccessResp> removeBankaccount(@FieldMap Map<String, String> map);


    /**
     * 获取财务总览
     */
    @FormUrlEncoded
    @POST("tr/finance/overall")
    Observable<FinanceResp> selectFinance(@FieldMap Map<String, String> map);


    /**
     * 课程终结时是不是有未回复的
     */
    @FormUrlEncoded
    @POST("tr/live/alive_has_noreplied")
    Observable<SuccessIntResp> postALiveHasNoReplied(@FieldMap Map<String, String> map);

    /**
     * 拉取头条问题列表
     */
    @POST("tr/question/headline_roster")
    Observable<HeadlineQuestionResp> postHeadlineRoster(@Query("marker") String marker, @Query("limit") int limit);


    /**
     * 移除头条问题
     */
    @POST("tr/question/headline_remove")
    Observable<SuccessResp> headline_remove(@Query("id") String id);


    /**
     * 保存头条问题
     */
    @FormUrlEncoded
    @POST("tr/question/headline_save")
    Observable<SuccessResp> postHeadlineSave(@Field("model") String model);

    /**
     * 拉取私聊人的聊天记录
     */
    @FormUrlEncoded
    @POST("tr/live/alive_asks")
    Observable<ALiveMsgsResp> postALiveAsks(@FieldMap Map<String, String> map);

    /**
     * 获取私聊，群聊列表
     */
    @FormUrlEncoded
    @POST("tr/live/alive_msgs")
    Observable<ALiveMsgsResp> postALiveMsgs(@FieldMap Map<String, String> map);


    /**
     * 发送直播间消息
     */
    @FormUrlEncoded
    @POST("tr/live/alive_send_msg")
    Observable<MsgReceiveResp> sendALiveMsg(@FieldMap Map<String, String> map);

    /**
     * 移除消息
     */
    @FormUrlEncoded
    @POST("tr/live/alive_remove_msg")
    Observable<SuccessResp> postALiveRemoveMsg(@FieldMap Map<String, String> map);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("tr/live/alive_read_msg")
    Observable<SuccessResp> postALiveReadMsg(@FieldMap Map<String, String> map);

    /**
     * 获取直播间打赏
     */
    @FormUrlEncoded
    @POST("tr/live/alive_mutable")
    Observable<LiveRewardResp> postALiveMuteAble(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("tr/live/audience_info")
    Observable<AudienceInfoResp> audienceInfo(@FieldMap Map<String, String> map);

    /**
     * Per-user mute on tr/live/mute, using a caller-built form map. The global_mute and
     * global_unmute endpoints use separate paths, so muting one user and muting the room are
     * distinct requests.
     */
    @FormUrlEncoded
    @POST("tr/live/mute")
    Observable<SuccessResp> muteUser(@FieldMap Map<String, String> map);

    /**
     * Reverses muteUser through tr/live/unmute, again with the caller's form map and a SuccessResp
     * reply.
     */
    @FormUrlEncoded
    @POST("tr/live/unmute")
    Observable<SuccessResp> unmuteUser(@FieldMap Map<String, String> map);

    //暂离
    @POST("tr/live/suspend")
    Observable<SuccessResp> afkLive(@Query("liveId") int liveId);

    //继续
    @POST("tr/live/resume")
    Observable<SuccessResp> gobackLive(@Query("liveId") int liveId);

    //删除直播
    @POST("tr/live/remove")
    Observable<SuccessResp> removeLive(@Query("liveId") int liveId);

    /**
     * The only admin call that sends a form body and returns its own LiveInviteResp model. The
     * admin calls below it (acceptAdmin, getLiveAdmin, removeAdmin and isAdmin) pass liveId and
     * their other values as query parameters with an empty body.
     */
    @FormUrlEncoded
    @POST("tr/live/invite_admin")
    Observable<LiveInviteResp> inviteAdmin(@FieldMap Map<String,String> map);

    //接受管理员邀请
    @POST("tr/live/accept_admin")
    Observable<SuccessResp> acceptAdmin(@Query("liveId")int liveId,@Query("token") String accessToken);

    //拉取直播间管理员列表
    @POST("tr/live/admins")
    Observable<LiveAdminListBean> getLiveAdmin(@Query("liveId")int liveId, @Query("marker")String marker,@Query("limit")int limit);

    //移除直播间管理权限
    @POST("tr/live/remove_admin")
    Observable<SuccessResp> removeAdmin(@Query("liveId")int liveId,@Query("userId")int userId);

    //查询是否为管理员
    @POST("tr/live/is_admin")
    Observable<SuccessResp> isAdmin(@Query("liveId")int liveId);

    //搜索图书
    @POST("book/search")
    Observable<Book> getSearchBook(@Query("q") String book, @Query("tag")String tag, @Query("start")int start, @Query("count")int count);


    //发送视频直播消息
    @POST("tr/live/send_vmsg")
    Observable<SuccessResp> sendVmsgs(@Query("liveId") int liveId, @Query("text") String text);


    //刷新推流地址
    @POST("tr/live/vlive_renew_publish_url")
    Observable<LivePublishUrlBean> getLivePublishUrl(@Query("liveId")int liveId);
}
