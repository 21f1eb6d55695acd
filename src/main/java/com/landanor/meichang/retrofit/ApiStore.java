/*
 * Declares the app's HTTP API for Retrofit. Each annotated method maps to a path relative to the
 * configured base URL and returns an RxJava Observable, most of them emitting HttpResponse
 * wrappers that ApiCallback subscribers unwrap. Form methods send their arguments as url-encoded
 * body fields; Retrofit leaves out an @Field whose value is null, but rejects a null key or value
 * inside a @FieldMap. List endpoints take pageSize and pageId as strings. The string constants are
 * absolute URLs built by concatenation, and no annotated method here refers to them.
 */
package com.landanor.meichang.retrofit;

import com.landanor.meichang.BuildConfig;
import com.landanor.meichang.pojo.http.HttpResponse;
import com.landanor.meichang.pojo.http.ResponseListData;
import com.landanor.meichang.pojo.login.LoginBean;
import com.landanor.meichang.pojo.main.AdMonitorBean;
import com.landanor.meichang.pojo.main.BannerBean;
import com.landanor.meichang.pojo.main.DataSurveyBean;
import com.landanor.meichang.pojo.main.MediaInfoBean;
import com.landanor.meichang.pojo.main.NewsCenterBean;
import com.landanor.meichang.pojo.main.PasswordTaskBean;
import com.landanor.meichang.pojo.main.ReplyBean;
import com.landanor.meichang.pojo.main.UnreadCountBean;
import com.landanor.meichang.pojo.me.BrandBean;
import com.landanor.meichang.pojo.me.ProjectBean;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Fields in an interface are implicitly public static final, so each constant is fixed when the
 * interface initializes. API_URL needs a trailing slash, because the paths below are appended with
 * plain string concatenation; without it, "api/mc/..." would fuse with the host or the last path
 * segment.
 */
public interface ApiStore {
    //Dynamic api url, 这里相当于一个注册类，所有的请求url都在这里
    static final String API_URL
            = BuildConfig.BASE_URL;

    /**
     * Taken straight from BuildConfig with no path appended, unlike the REST constants above and
     * below it.
     */
    static final String API_WEB_SOCKET_URL = BuildConfig.WEB_SOCKET_URL;


    /**
     * Also a raw BuildConfig value; nothing in this interface appends a path to it.
     */
    static final String API_IMAGE_DISPLAY_URL
            = BuildConfig.IMAGE_DISPLAY_URL;

    //创建媒介信息
    String API_CREATE_MEDIA_INFO
            = API_URL + "api/mc/mediainfo/saveOne";
    //修改媒介信息
    String API_UPDATE_MEDIA_INFO
            = API_URL + "api/mc/mediainfo/update";
    //更新用户头像
    String API_UPDATE_AVATAR
            = API_URL + "api/mc/account/user/logined/updateAvatar";
    // 行政区域
    String API_REGION_URL = API_URL + "api/mc/commons/region/findTree";

    /**
     * An absolute URL for saving an ad monitor record. Like the media info, avatar and region
     * constants, it is a plain string with no annotated method, so Retrofit only sees it if a
     * caller passes it in.
     */
    String API_CREATE_AD_MONITOR
            = API_URL + "api/mc/admonitor/saveOne";


    /**
     * Read from the meichang.updateUrl system property when the interface initializes, with a
     * built-in default when the property is absent. Setting the property after that point has no
     * effect, because the field is already fixed.
     */
    static final String API_URL_APP_UPDATE
            = System.getProperty("meichang.updateUrl", "http://version.example/");

    /**
     * Appends the APK info path to the update URL, so any value given through the property needs a
     * trailing slash for the two parts to join into a valid path.
     */
    static final String API_APP_NEWEST_INFO
            = API_URL_APP_UPDATE + "getApkInfo.do";


    @POST("api/mc/im/msg/batchUpdateAudit")
    Observable<HttpResponse<Object>> batchUpdateAudit();

    /**
     * Same shape as batchUpdateAudit, but it posts to the interaction-message path and returns an
     * untyped HttpResponse.
     */
    @POST("api/mc/im/msg/batchUpdateInterAction")
    Observable<HttpResponse<Object>> batchUpdateInterAction();

    //文件下载
    @GET
    Observable<ResponseBody> downloadPicFromNet(@Url String fileUrl);


    //登录
    @FormUrlEncoded
    @POST("api/mc/account/user/nologin/apiLogin")
    Observable<HttpResponse<LoginBean>> login(@Field("username") String phone,
                                              @Field("secretkey") String secretkey);

    //退出登陆
    @POST("api/mc/account/user/logined/apiLogout")
    Observable<HttpResponse<Object>> quitLogin();

    //找回密码
    @FormUrlEncoded
    @POST("api/mc/account/user/nologin/retrievePassword")
    Observable<HttpResponse<Object>> retrievePassword
            (@Field("username") String username,
             @Field("code") String msgCode,
             @Field("newSecretkey") String newSecretKey,
             @Field("confirmSecretkey") String confirmNewSecretKey);

    //修改密码
    @FormUrlEncoded
    @POST("api/mc/account/user/logined/updatePassword")
    Observable<HttpResponse<String>> updatePassword
            (@Field("oldSecretkey") String oldSecretkey,
             @Field("newSecretkey") String newSecretkey,
             @Field("confirmSecretkey") String confirmSecretkey);

    //发送验证码
    @FormUrlEncoded
    @POST("api/mc/account/user/nologin/sendMsmWithRetrievePassword")
    Observable<HttpResponse<String>> sendMsmWithRetrievePassword(
            @Field("username") String phone);


    //项目列表
    @FormUrlEncoded
    @POST("api/mc/projectmanage/projectManageList")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getProjectList(
            @FieldMap Map<String, String> map
    );

    //项目的品牌列表
    @FormUrlEncoded
    @POST("api/mc/projectmanage/findBrand")
    Observable<HttpResponse<ResponseListData<BrandBean>>> getBrandList(
            @FieldMap Map<String, String> map
    );

    //获取媒介信息详情
    @FormUrlEncoded
    @POST("api/mc/mediainfo/findOne")
    Observable<HttpResponse<MediaInfoBean>> findMediaInfo(
            @Field("mediaInfoId") String mediaInfoId
    );

    //获取所有的媒介信息列表
    @FormUrlEncoded
    @POST("api/mc/mediainfo/list")
    Observable<HttpResponse<ResponseListData<MediaInfoBean>>> findMediaInfoList(
            @FieldMap Map<String, String> map
    );

    //获取品牌列表
    @FormUrlEncoded
    @POST("api/mc/account/brand/findList")
    Observable<HttpResponse<ResponseListData<BrandBean>>> findBrandList(
            @FieldMap Map<String, String> fieldMap
    );

    //---------------------------------------首页,搜索---------------------------------------------
    /**
     * 获取首页轮播图
     */
    @FormUrlEncoded
    @POST("api/mc/banner/findList")
    Observable<HttpResponse<ResponseListData<BannerBean>>> findBannerList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId
    );

    /**
     * 获取得到投稿数据调研列表
     */
    @FormUrlEncoded
    @POST("api/mc/dataresearch/findList")
    Observable<HttpResponse<ResponseListData<DataSurveyBean>>> findDataResearchList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("titleLike") String titleLike
    );

    /**
     * 获取数据调研详情
     */
    @FormUrlEncoded
    @POST("api/mc/dataresearch/findOne")
    Observable<HttpResponse<DataSurveyBean>> findDataResearch(
            @Field("dataResearchId") String dataResearchId
    );

    /**
     * 获取忘密信息列表
     */
    @FormUrlEncoded
    @POST("api/mc/passwordtask/findList")
    Observable<HttpResponse<ResponseListData<PasswordTaskBean>>> findPasswordTaskList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("titleLike") String titleLike
    );

    /**
     * 获取得到忘密信息详情
     */
    @FormUrlEncoded
    @POST("api/mc/passwordtask/findOne")
    Observable<HttpResponse<PasswordTaskBean>> findPasswordTask(
            @Field("passwordTaskId") String passwordTaskId
    );

    /**
     * 获取单条项目数据
     */
    @FormUrlEncoded
    @POST("api/mc/projectmanage/findOne")
    Observable<HttpResponse<ProjectBean>> getProject(
            @Field("projectId") long projectId
    );

    /**
     * 获取得到项目名称列表(项目)
     */
    @FormUrlEncoded
    @POST("api/mc/projectmanage/projectNameList")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getProjectListForAdd(
            @FieldMap Map<String, String> map
    );
    //----------------------------------消息中心--------------------------------

    //获取未读消息统计明细接口

    @POST("api/mc/im/msg/findUnreadCountDetail")
    Observable<HttpResponse<UnreadCountBean>> findUnreadCountDetail();


    //获取审核消息列表
    @FormUrlEncoded
    @POST("api/mc/im/auditmessage/findList")
    Observable<HttpResponse<ResponseListData<NewsCenterBean>>> findAuditMessageList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId
    );

    //获取互动消息列表（互动消息列表）
    @FormUrlEncoded
    @POST("api/mc/im/interactionmessage/findList")
    Observable<HttpResponse<ResponseListData<NewsCenterBean>>> findInteractionMessageList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId
    );

    // -----------------------------------评论----------------------------------

    //获取单个媒介信息评论列表

    @FormUrlEncoded
    @POST("api/mc/mediainfocomment/list")
    Observable<HttpResponse<ResponseListData<ReplyBean>>> findAMediaInfoCommentList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("mediaInfoId") String mediaInfoId
    );

    //给媒介信息评论
    @FormUrlEncoded
    @POST("api/mc/mediainfocomment/addComment")
    Observable<HttpResponse<Object>> addMediaInfoComment(
            @Field("mediaInfoId") String mediaInfoId,
            @Field("commentContent") String commentContent
    );

    //删除单个媒介信息评论
    @FormUrlEncoded
    @POST("api/mc/mediainfocomment/delete")
    Observable<HttpResponse<Object>> deleteMediaInfoComment(
            @Field("mediaInfoCommentId") String mediaInfoCommentId
    );

    //获取数据调研评论列表
    @FormUrlEncoded
    @POST("api/mc/dataresearchcomment/findList")
    Observable<HttpResponse<ResponseListData<ReplyBean>>> findDataSurveyCommentList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("dataResearchId") String dataResearchId
    );

    //给数据调研评论
    @FormUrlEncoded
    @POST("api/mc/dataresearchcomment/save")
    Observable<HttpResponse<Object>> addDataSurveyComment(
            @Field("dataResearchId") String dataResearchId,
            @Field("commentContent") String commentContent
    );

    //删除数据调研评论
    @FormUrlEncoded
    @POST("api/mc/dataresearchcomment/delete")
    Observable<HttpResponse<Object>> deleteDataSurveyComment(
            @Field("dataResearchCommentId") String dataResearchCommentId
    );

    //获取广告监播列表
    @FormUrlEncoded
    @POST("api/mc/admonitor/list")
    Observable<HttpResponse<ResponseListData<AdMonitorBean>>> findAdMonitorList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("auditStatus") String auditStatus,
            @Field("searchKey") String searchKey,
            @Field("projectId") String projectId,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("provinceRegionId") String provinceRegionId,
            @Field("cityRegionId") String cityRegionId,
            @Field("areaRegionId") String areaRegionId,
            @Field("order") String order
    );

    //获取广告监播详情
    @FormUrlEncoded
    @POST("api/mc/admonitor/findOne")
    Observable<HttpResponse<AdMonitorBean>> findAdMonitor(
            @Field("adMonitorId") String adMonitorId
    );

    /**
     * Fetches the comment list for one ad monitor. The id field is named monitorId here, while the
     * detail and delete calls use their own names, so each endpoint keeps its own parameter name.
     * A page request sends, for example, pageSize "10" and pageId "1", both as strings. A null
     * monitorId is left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/mc/admonitorcomment/list")
    Observable<HttpResponse<ResponseListData<ReplyBean>>> findAdMonitorCommentList(
            @Field("pageSize") String pageSize,
            @Field("pageId") String pageId,
            @Field("monitorId") String monitorId
    );

    @FormUrlEncoded
    @POST("api/mc/admonitorcomment/addComment")
    Observable<HttpResponse<Object>> addAdMonitorComment(
            @Field("monitorId") String monitorId,
            @Field("commentContent") String commentContent
    );

    //删除单个广告监播评论
    @FormUrlEncoded
    @POST("api/mc/admonitorcomment/delete")
    Observable<HttpResponse<Object>> deleteAdMonitorComment(
            @Field("adMonitorCommentId") String adMonitorCommentId
    );

    /**
     * 获取广告监播数
     */
    @FormUrlEncoded
    @POST("api/mc/admonitor/profile")
    Observable<HttpResponse<Object>> findAdMonitorNumberList(
            @Field("projectId") String projectId
    );
    /**
     * 审核广告监播记录
     */
    @FormUrlEncoded
    @POST("api/mc/admonitor/audit")
    Observable<HttpResponse<Object>> auditAdMonitor(
            @Field("adMonitorId") String adMonitorId,
            @Field("auditStatus") String auditStatus,
            @Field("auditReasons") String auditReasons
    );
}
