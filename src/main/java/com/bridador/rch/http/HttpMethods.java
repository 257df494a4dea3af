/*
 * Wraps the app's server API around one shared Retrofit client. The OkHttp client's interceptor
 * adds device headers to each request, and, while a user is stored, also adds the token and user
 * id. Each public endpoint method passes its arguments to the matching HttpService call, maps the
 * result through an identity function and hands it to toSubscribe, which sends the request on the
 * io scheduler and delivers results on the Android main thread. getInstance rereads a stored host
 * on every call and rebuilds the singleton when that host changes, so an instance kept by a caller
 * keeps the base URL it was built with. The two upload methods skip this path: they post
 * synchronously with the Apache client and report through a listener and a toast.
 */
package com.bridador.rch.http;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.bridador.rch.Entity.AccountCheckEntity;
import com.bridador.rch.Entity.AccountEntity;
import com.bridador.rch.Entity.AppealDetailEntity;
import com.bridador.rch.Entity.AppealEntity;
import com.bridador.rch.Entity.ApproveDetailEntity;
import com.bridador.rch.Entity.ApproveEntity;
import com.bridador.rch.Entity.AttendanceDetailEntity;
import com.bridador.rch.Entity.AttendanceEntity;
import com.bridador.rch.Entity.AttendanceListDetailEntity;
import com.bridador.rch.Entity.AttendanceListDetailsEntity;
import com.bridador.rch.Entity.AttendanceManagers;
import com.bridador.rch.Entity.AttendanceOvertimeListEntity;
import com.bridador.rch.Entity.BankCardlistEntity;
import com.bridador.rch.Entity.BannerEntity;
import com.bridador.rch.Entity.ChangeEntity;
import com.bridador.rch.Entity.CheckPwEntity;
import com.bridador.rch.Entity.CheckUpdateEntity;
import com.bridador.rch.Entity.ClockEntity;
import com.bridador.rch.Entity.ClockListEntity;
import com.bridador.rch.Entity.CollectEntity;
import com.bridador.rch.Entity.CommentEntity;
import com.bridador.rch.Entity.CommentNumEntity;
import com.bridador.rch.Entity.CompanyAccountEntity;
import com.bridador.rch.Entity.CompanyBaseInfo;
import com.bridador.rch.Entity.ConsoleEntity;
import com.bridador.rch.Entity.DealNumDetailEntity;
import com.bridador.rch.Entity.DealNumEntity;
import com.bridador.rch.Entity.EmployeeBaseInfo;
import com.bridador.rch.Entity.EmployeeIntention;
import com.bridador.rch.Entity.EmployerDetailEntity;
import com.bridador.rch.Entity.EnrollEntity;
import com.bridador.rch.Entity.HonorEntity;
import com.bridador.rch.Entity.HuanXinEntity;
import com.bridador.rch.Entity.JobManagerEntity;
import com.bridador.rch.Entity.JobPostEditInfoEntity;
import com.bridador.rch.Entity.JobPostHrInfo;
import com.bridador.rch.Entity.JobPostProjectInfo;
import com.bridador.rch.Entity.JobsEntity;
import com.bridador.rch.Entity.LeadershipCommentsEntity;
import com.bridador.rch.Entity.LeaveListDetailEntity;
import com.bridador.rch.Entity.LeaveListEntity;
import com.bridador.rch.Entity.ManagerInfoEntity;
import com.bridador.rch.Entity.MoreFilterEntity;
import com.bridador.rch.Entity.MyGradeEntity;
import com.bridador.rch.Entity.MyInfoInfo;
import com.bridador.rch.Entity.MyScoreDetailEntity;
import com.bridador.rch.Entity.OrderDetailEntity;
import com.bridador.rch.Entity.OrderPayPreEntity;
import com.bridador.rch.Entity.PayEntity;
import com.bridador.rch.Entity.PaymentDetail;
import com.bridador.rch.Entity.PhoneInfo;
import com.bridador.rch.Entity.ProfessionEntity;
import com.bridador.rch.Entity.ProjectTypeEntity;
import com.bridador.rch.Entity.RecruitOrderEntity;
import com.bridador.rch.Entity.SearchCompanyNameEntity;
import com.bridador.rch.Entity.ServiceYearEntity;
import com.bridador.rch.Entity.ShowApplyEntity;
import com.bridador.rch.Entity.StayBeEmployedEntity;
import com.bridador.rch.Entity.SubscribeEntity;
import com.bridador.rch.Entity.SurveyResultEntity;
import com.bridador.rch.Entity.SurveyStaffEntity;
import com.bridador.rch.Entity.TiXianInitEntity;
import com.bridador.rch.Entity.UserInfo;
import com.bridador.rch.Entity.ValideCodeEntity;
import com.bridador.rch.Entity.VirtualEntity;
import com.bridador.rch.Entity.WaitForScoreEntity;
import com.bridador.rch.adapter.EmployeeEducationEntity;
import com.bridador.rch.adapter.IntentionEntity;
import com.bridador.rch.applation.MyApplication;
import com.bridador.rch.port.CertifiEntity;
import com.bridador.rch.port.CompanyEntity;
import com.bridador.rch.port.EmployeeBaseInfoEntity;
import com.bridador.rch.port.EmployeeProjectExperienceEntity;
import com.bridador.rch.port.EmployeeRecruitDetailEntity;
import com.bridador.rch.port.EmployeeRecruitEntity;
import com.bridador.rch.port.ExperienceDetailEntity;
import com.bridador.rch.port.HttpService;
import com.bridador.rch.port.IdentificationEntity;
import com.bridador.rch.port.LabelEntity;
import com.bridador.rch.tools.SPUtils;
import com.bridador.rch.tools.StringUtils;

import internal.org.apache.http.entity.mime.MultipartEntity;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds one Retrofit and HttpService pair, built for the base URL current at construction; the
 * constructor is private, so instances come only from getInstance.
 */
public class HttpMethods {
    //Retrofit后台地址
    public static String SERVER_HOST = "http://api.example/v1_2/";
    /**
     * Rewritten by getInstance together with SERVER_HOST, so both share the same host, this one
     * ending in pic/ instead of v1_2/.
     */
    public static String IMAGE_URL = "http://api.example/pic/";

    /**
     * Seconds allowed to open a connection; only connectTimeout uses it, so read and write
     * timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 10;
    /**
     * Built once per instance from SERVER_HOST; replacing the base URL means building a new
     * HttpMethods, not changing this object.
     */
    private Retrofit retrofit;
    /**
     * Retrofit proxy that every endpoint method below calls to obtain its Observable.
     */
    private HttpService httpService;

    /**
     * Target of the show and dismiss messages; dismissProgressDialog sets it to null, so it has to
     * be assigned again before another dialog can be driven.
     */
    private ProgressDialogHandler mProgressDialogHandler;

    /**
     * Runs on every request sent through the Retrofit client, rewriting headers and query before
     * the request leaves; requests made by the upload methods do not pass through it.
     */
    private Interceptor netCacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // A URL containing login/login or register/savepassword is sent exactly as built, with
            // no device headers, no token and no log line.
            if (original.url().toString().contains("login/login") || original.url().toString().contains("register/savepassword"))
                return chain.proceed(original);
            HttpUrl originalHttpUrl = original.url();
            Request request;
            // Device details and the user are read on each request, so changes stored in
            // MyApplication apply to the next call without rebuilding the client.
            PhoneInfo phoneInfo = MyApplication.getInstance().getPhoneInfo();

            if (MyApplication.getInstance().getUserInfo() != null) {

                // Any userid already in the query is removed before the stored one is appended,
                // leaving exactly one; for example ?userid=7&page=1 with stored user 42 and token
                // T becomes ?page=1&tokenid=T&userid=42.
                originalHttpUrl = original.url().newBuilder()
                        .removeAllQueryParameters("userid")
                        .addQueryParameter("tokenid", MyApplication.getInstance().getUserInfo().getTokenid())
                        .addQueryParameter("userid", MyApplication.getInstance().getUserInfo().getUserid())
                        .build();

                // The token is sent twice, as the token header and as the tokenid query parameter,
                // both taken from the same stored UserInfo, so a new login takes effect on the
                // next request.
                Request.Builder builder = original.newBuilder().addHeader("rch-userid", MyApplication.getInstance().getUserInfo().getUserid())
                        .addHeader("rch-deviceVersion", android.os.Build.MODEL)
                        .addHeader("rch-systemVersion", Build.VERSION.RELEASE)
                        .addHeader("rch-systemName", "android")
                        .addHeader("token", MyApplication.getInstance().getUserInfo().getTokenid());
                // When PhoneInfo is null the five device-detail headers are left off, while model,
                // system version and system name are still sent.
                if (phoneInfo != null) {
                    builder.addHeader("rch-resolution", phoneInfo.getResolution())
                            .addHeader("rch-version", phoneInfo.getVersionName())
                            .addHeader("rch-density", phoneInfo.getDpi())
                            .addHeader("rch-networkType", phoneInfo.getNetworkType())
                            .addHeader("rch-deviceId", phoneInfo.getDeviceId());
                }
                // The rebuilt URL replaces the original, so the server sees the stored userid and
                // tokenid rather than any the caller supplied for userid.
                request = builder.url(originalHttpUrl)
                        .build();
            } else {
                // Without a stored user only the device headers are added and the URL is kept
                // exactly as the caller built it.
                Request.Builder builder = original.newBuilder()
                        .addHeader("rch-deviceVersion", android.os.Build.MODEL)
                        .addHeader("rch-systemVersion", android.os.Build.VERSION.RELEASE)
                        .addHeader("rch-systemName", "android");
                // Same device-detail headers as the logged-in branch, again only when PhoneInfo is
                // available.
                if (phoneInfo != null) {
                    builder.addHeader("rch-resolution", phoneInfo.getResolution())
                            .addHeader("rch-version", phoneInfo.getVersionName())
                            .addHeader("rch-density", phoneInfo.getDpi())
                            .addHeader("rch-networkType", phoneInfo.getNetworkType())
                            .addHeader("rch-deviceId", phoneInfo.getDeviceId());
                }
                // originalHttpUrl is still the untouched URL here, so the logged address below
                // matches what is sent.
                request = builder
                        .url(originalHttpUrl)
                        .build();
            }
            // 日志中不输出tokenid
            Log.e("请求地址：", originalHttpUrl.newBuilder().removeAllQueryParameters("tokenid").build().toString());
            // The log line above prints a copy of the URL with tokenid removed, so the token stays
            // out of logcat while this request still carries it.
            return chain.proceed(request);
        }
    };

    //构造方法私有
    private HttpMethods() {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Ten seconds to establish a connection before the call fails with an error delivered to
        // the subscriber.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Registered as an application interceptor, so it runs once per call, before OkHttp's own
        // redirect and retry handling.
        builder.addInterceptor(netCacheInterceptor);

        // baseUrl takes SERVER_HOST's value now; Retrofit requires a base URL ending in a slash,
        // which the v1_2/ suffix supplies. Gson turns response JSON into HttpResult objects and
        // the RxJava adapter lets HttpService methods return Observables.
        retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(SERVER_HOST)
                .build();

        // From here on every endpoint resolves its relative path against the base URL captured
        // above.
        httpService = retrofit.create(HttpService.class);
    }

    //获取单例
    public static HttpMethods getInstance() {
        // The host chosen in SetHostActivity (APP_HOST) sets both the API and the image address.
        String host = SPUtils.getString(MyApplication.getInstance(), "APP_HOST");
        // An empty or missing APP_HOST leaves SERVER_HOST, IMAGE_URL and the current instance
        // unchanged.
        if (StringUtils.isNotEmpty(host)) {
            // Normalizes the trailing slash: a stored H or H/ both give SERVER_HOST H/v1_2/ and
            // IMAGE_URL H/pic/.
            host = host.endsWith("/") ? host : host + "/";
            // Checked on every call; the same stored host reuses the existing instance, and only a
            // different one triggers a rebuild.
            if (!SERVER_HOST.equals(host + "v1_2/")) {
                SERVER_HOST = host + "v1_2/";
                IMAGE_URL = host + "pic/";
                // Dropping the singleton makes the check below build a new client for the new base
                // URL; an instance already handed out keeps using its old one.
                httpMethods = null;
            }
        }
        // Double-checked creation under the class lock, so concurrent first callers share one
        // client instead of each building their own.
        if (httpMethods == null) {
            synchronized (HttpMethods.class) {
                if (httpMethods == null) {
                    httpMethods = new HttpMethods();
                }
            }
        }
        return httpMethods;
    }

    /**
     * Raw types let every endpoint share this helper. The request and its unsubscription run on
     * the io scheduler and onNext, onError and onCompleted reach the subscriber on the main
     * thread, so subscribers may update views. Subscription happens immediately, so each endpoint
     * call sends its request at once.
     */
    private void toSubscribe(Observable o, Subscriber s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Identity mapping that returns each HttpResult unchanged; checking the status and unwrapping
     * the data is left to the subscriber, and the map step only fixes the element type.
     */
    private class HttpResultFunc<T> implements Func1<HttpResult<T>, HttpResult<T>> {

        @Override
        public HttpResult<T> call(HttpResult<T> cHttpResult) {
            return cHttpResult;
        }
    }

    /**
     * 用http工具开始上传文件
     *
     * @param fPath    接口路径
     * @param p        参数
     * @param listener 异步请求的返回
     */

    public void uploadImage(final Activity activity, String fPath, MultipartEntity p, RequestWithImageSuccessListener listener) throws IOException, JSONException {
        // Performs the whole upload synchronously on the calling thread. Only the token header is
        // set, with no device headers and no tokenid or userid query parameters, and a stored
        // UserInfo is required because its token is read here.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // The path is appended to SERVER_HOST as it stands at call time, so path a/b becomes
        // SERVER_HOST followed by a/b.
        HttpPost request = new HttpPost(SERVER_HOST + fPath);
        request.setHeader("token", MyApplication.getInstance().getUserInfo().getTokenid());
        request.setEntity(p);

        HttpResponse response = null;

        // Blocks until the server answers; an IOException from the exchange propagates to the
        // caller and no toast or listener call follows.
        response = httpClient.execute(request);
        HttpEntity entity = response.getEntity();

        // Any status other than 200 skips the toast and the listener and only releases the
        // response body below.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            if (listener != null) {
                // The thread gets its own Looper so the Toast and the delayed quit can run on it;
                // Looper.prepare throws if the thread already has one, so this must not run on the
                // main thread or on a thread that prepared a Looper before.
                Looper.prepare();
                // The body is read as UTF-8 and parsed as a JSON object; a body that is not a JSON
                // object throws JSONException before any toast appears.
                String res = EntityUtils.toString(response.getEntity(), "utf-8");
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(res);
                // The server's message is shown whatever the status; JSONObject.get throws
                // JSONException when the message or status key is absent.
                Toast.makeText(activity, "" + jsonObject.get("message"), Toast.LENGTH_SHORT).show();
                // Status is compared as text, so a numeric 0 and the string "0" both count as
                // success; any other value calls onFail and leaves the activity open.
                if (jsonObject.get("status").toString().equals("0")) {
                    listener.onSuccess();
                    // A successful upload here also closes the activity, unlike uploadImages,
                    // which leaves that to the listener.
                    activity.finish();
                } else {
                    listener.onFail();
                }
                // The quit must be scheduled before loop starts, because loop blocks this thread;
                // the method therefore returns about 3500 ms after the response arrives.
                quitAfterToast();
                Looper.loop();
            }
        }
        // Releases whatever remains of the response; when the listener branch ran, the body has
        // already been read to a string.
        if (entity != null) {
            entity.consumeContent();
        }
    }

    public void uploadImages(final Activity activity, String fPath, HttpEntity entity, RequestWithImageSuccessListener listener) throws IOException, JSONException {
        // Same flow as uploadImage but for any HttpEntity; a non-zero status only shows the toast,
        // with no onFail call and no finish.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost request = new HttpPost(SERVER_HOST + fPath);
        // As in uploadImage, a stored UserInfo is needed for the token header, and the interceptor
        // is not involved.
        request.setHeader("token", MyApplication.getInstance().getUserInfo().getTokenid());
        request.setEntity(entity);

        HttpResponse response = null;

        response = httpClient.execute(request);
        HttpEntity entityRes = response.getEntity();
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            if (listener != null) {
                // Needs a thread without a Looper, for the same reason as in uploadImage.
                Looper.prepare();
                String res = EntityUtils.toString(response.getEntity(), "utf-8");
                JSONObject jsonObject = null;
                jsonObject = new JSONObject(res);
                Toast.makeText(activity, "" + jsonObject.get("message"), Toast.LENGTH_SHORT).show();
                // Only status "0" reaches the listener; on any other status the user sees just the
                // server's message.
                if (jsonObject.get("status").toString().equals("0")) {
                    listener.onSuccess();
                }
                // Keeps the thread in loop for the 3500 ms set by quitAfterToast before the
                // response is released and the method returns.
                quitAfterToast();
                Looper.loop();
            }
        }
        if (entityRes != null) {
            entityRes.consumeContent();
        }
    }

    /**
     * The upload's toast is shown and hidden through its thread's looper, so the looper quits
     * once a short toast has gone, which ends the thread and releases the response.
     */
    private void quitAfterToast() {
        // new Handler() binds to the calling thread's Looper, which must already be prepared; the
        // Runnable later runs on that same thread, so myLooper there is the upload's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // quitSafely lets messages already due, such as the toast's own, run before loop
                // returns, and drops anything scheduled later.
                Looper.myLooper().quitSafely();
            }
        }, 3500);
    }

    /**
     * 开始进度条
     */
    private void showProgressDialog() {
        // Without a handler the call does nothing; otherwise message code 1 is queued on the
        // handler's thread.
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 关闭进度条
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // Message code 2 is queued first, then the handler is dropped, so a second dismiss or
            // a later show does nothing until a handler is set again.
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            mProgressDialogHandler = null;
        }
    }

    /**
     * Every endpoint below follows this shape: build the HttpService Observable, map it through
     * HttpResultFunc and subscribe the caller's subscriber through toSubscribe; nothing is
     * returned, and results or errors arrive on the main thread.
     */
    public void BannerImages(Subscriber<HttpResult<List<BannerEntity>>> first) {
        toSubscribe(httpService.getBannerImage().map(new HttpResultFunc<List<BannerEntity>>()), first);
    }

    public void Login(Subscriber<HttpResult<UserInfo>> first, String username, String password) {
        // The interceptor leaves any URL containing login/login untouched, so a login sent there
        // carries no token or device headers.
        toSubscribe(httpService.Login(username, password).map(new HttpResultFunc<UserInfo>()), first);
    }

    public void Register(Subscriber<HttpResult<UserInfo>> first, String username, String password) {
        toSubscribe(httpService.Register(username, password).map(new HttpResultFunc<UserInfo>()), first);
    }

    public void Identification(Subscriber<HttpResult<IdentificationEntity>> first, String userid, String realname) {
        // userid and realname are forwarded as given; no value is taken from the stored user here.
        toSubscribe(httpService.Identification(userid, realname).map(new HttpResultFunc<IdentificationEntity>()), first);
    }

    public void Company(Subscriber<HttpResult<CompanyEntity>> first, Map<String, String> map, Map<String, RequestBody> map2) {
        // Plain fields travel in the string map and file parts in the RequestBody map; both are
        // forwarded unchanged.
        toSubscribe(httpService.Company(map, map2).map(new HttpResultFunc<CompanyEntity>()), first);

    }

    public void ProjectDeparment(Subscriber<HttpResult> first, Map<String, String> map) {
        // The raw HttpResult gives the subscriber the response envelope without a typed data
        // field.
        toSubscribe(httpService.ProjectDeparment(map).map(new HttpResultFunc()), first);

    }

    public void EmployeeBaseInfo(Subscriber<HttpResult<EmployeeBaseInfoEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.EmployeeBaseInfo(map).map(new HttpResultFunc<EmployeeBaseInfoEntity>()), first);
    }
    //个人意向工作接口

    public void EmployeeIntentionJobs(Subscriber<HttpResult<List<IntentionEntity>>> first, String userid) {
        // If HttpService sends userid as a query parameter, the interceptor replaces this value
        // with the stored user's id whenever a user is logged in.
        toSubscribe(httpService.EmployeeIntentionJobs(userid).map(new HttpResultFunc<List<IntentionEntity>>()), first);
    }
    //项目经验列表接口

    public void EmployeeExperience(Subscriber<HttpResult<List<EmployeeProjectExperienceEntity>>> first, String userid) {
        toSubscribe(httpService.Experience(userid).map(new HttpResultFunc<List<EmployeeProjectExperienceEntity>>()), first);
    }
    //项目经验详细

    public void EmployeeExperienceDetail(Subscriber<HttpResult<ExperienceDetailEntity>> first, String id) {
        toSubscribe(httpService.ExperienceDetail(id).map(new HttpResultFunc<ExperienceDetailEntity>()), first);
    }

    public void EmployeeExperienceDetailEdit(Subscriber<HttpResult> first, Map<String, String> map) {
        // Edits take the whole field map from the caller; the keys must match what HttpService's
        // ExperienceDetailEdit expects.
        toSubscribe(httpService.ExperienceDetailEdit(map).map(new HttpResultFunc()), first);
    }

    public void EmployeeExperienceDetailDelete(Subscriber<HttpResult> first, String id) {
        toSubscribe(httpService.ExperienceDetailDelete(id).map(new HttpResultFunc()), first);
    }
    //添加项目经验

    public void AddEmployeeExperience(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.addExperience(map).map(new HttpResultFunc()), first);
    }
    //教育经历列表

    public void educationlist(Subscriber<HttpResult<List<EmployeeEducationEntity>>> first, String userid) {
        toSubscribe(httpService.educationList(userid).map(new HttpResultFunc<List<EmployeeEducationEntity>>()), first);
    }
    //添加教育经历

    public void AddEducation(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.addEducation(map).map(new HttpResultFunc()), first);
    }
    //教育经历详细

    public void EducationDetail(Subscriber<HttpResult<EmployeeEducationEntity>> first, String id) {
        toSubscribe(httpService.EducationDetail(id).map(new HttpResultFunc<EmployeeEducationEntity>()), first);
    }

    public void EmployeeEducationDetailEdit(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.EducationDetailEdit(map).map(new HttpResultFunc()), first);
    }

    public void EmployeeEducationDetailDelete(Subscriber<HttpResult> first, String id) {
        toSubscribe(httpService.EducationDetailDelete(id).map(new HttpResultFunc()), first);
    }

    public void getcomments(Subscriber<HttpResult<String>> first, String jobid) {
        // Result data is deserialized as a plain string rather than an entity.
        toSubscribe(httpService.getcomment(jobid).map(new HttpResultFunc<String>()), first);
    }

    public void comments(Subscriber<HttpResult> first, String jobid, String comment) {
        toSubscribe(httpService.comment(jobid, comment).map(new HttpResultFunc()), first);
    }

    public void certifi(Subscriber<HttpResult<List<CertifiEntity>>> first, String userid) {
        toSubscribe(httpService.certificate(userid).map(new HttpResultFunc<List<CertifiEntity>>()), first);
    }

    public void savecertifi(Subscriber<HttpResult> first, RequestBody body) {
        // The prebuilt RequestBody is sent as is, so the caller decides its content type and
        // encoding.
        toSubscribe(httpService.savecertificate(body).map(new HttpResultFunc()), first);
    }

    public void deletecertifi(Subscriber<HttpResult> first, String certifiid) {
        toSubscribe(httpService.deletecertificate(certifiid).map(new HttpResultFunc()), first);
    }

    public void honor(Subscriber<HttpResult<List<HonorEntity>>> first, String userid) {
        toSubscribe(httpService.honor(userid).map(new HttpResultFunc<List<HonorEntity>>()), first);
    }

    public void savehonor(Subscriber<HttpResult> first, String content, String time, String userid) {
        // Content, time and user id are passed in that order; no formatting of time happens here.
        toSubscribe(httpService.savehonor(content, time, userid).map(new HttpResultFunc()), first);
    }

    public void deletehonor(Subscriber<HttpResult> first, String honorid) {
        toSubscribe(httpService.deletehonor(honorid).map(new HttpResultFunc()), first);
    }

    public void labels(Subscriber<HttpResult<List<LabelEntity>>> first, String userid, final String jobid, final String type) {
        // jobid and type are declared final but only forwarded; no inner class captures them.
        toSubscribe(httpService.labels(userid, jobid, type).map(new HttpResultFunc<List<LabelEntity>>()), first);
    }

    public void updatelabels(Subscriber<HttpResult<List<LabelEntity>>> first, String userid, final String jobid, final String label, final String type) {
        toSubscribe(httpService.updatelabels(userid, jobid, label, type).map(new HttpResultFunc()), first);
    }

    public void refreshResume(Subscriber<HttpResult<List<LabelEntity>>> first, String userid) {
        toSubscribe(httpService.refreshResume(userid).map(new HttpResultFunc()), first);
    }

    public void recruit(Subscriber<HttpResult<List<EmployeeRecruitEntity>>> first, String pagenum, String userid) {
        // pagenum stays a string, passed exactly as received.
        toSubscribe(httpService.recruit(pagenum, userid).map(new HttpResultFunc<List<EmployeeRecruitEntity>>()), first);
    }

    public void recruitdetail(Subscriber<HttpResult<EmployeeRecruitDetailEntity>> first, String jobid, String userid) {
        // Two recruitdetail overloads exist; this one forwards userid as well as jobid.
        toSubscribe(httpService.recruitdetail(jobid, userid).map(new HttpResultFunc<EmployeeRecruitDetailEntity>()), first);
    }

    public void recruitdetail(Subscriber<HttpResult<EmployeeRecruitDetailEntity>> first, String jobid) {
        // Overload without userid, calling the one-argument HttpService method; for a logged-in
        // user the interceptor still adds the stored userid to the query.
        toSubscribe(httpService.recruitdetail(jobid).map(new HttpResultFunc<EmployeeRecruitDetailEntity>()), first);
    }

    public void recruitcollect(Subscriber<HttpResult<CollectEntity>> first, String jobid, String userid) {
        toSubscribe(httpService.recruitcollect(jobid, userid).map(new HttpResultFunc<CollectEntity>()), first);
    }

    public void recruitsign(Subscriber<HttpResult<EnrollEntity>> first, String jobid, String userid) {
        toSubscribe(httpService.recruitsign(jobid, userid).map(new HttpResultFunc<EnrollEntity>()), first);
    }

    public void recruitOrderList(Subscriber<HttpResult<List<RecruitOrderEntity>>> first, int pagenum, int pagesize, String type, String orderStatus, String userid) {
        // Page number and size are forwarded as ints here, whereas companyOrderList turns them
        // into strings first.
        toSubscribe(httpService.recruitOrderList(pagenum, pagesize, type, orderStatus, userid).map(new HttpResultFunc<List<RecruitOrderEntity>>()), first);
    }

    public void alljobs(Subscriber<HttpResult<List<JobsEntity>>> first) {
        toSubscribe(httpService.alljobs().map(new HttpResultFunc<List<JobsEntity>>()), first);
    }

    public void jobs(Subscriber<HttpResult<List<JobsEntity>>> first, String id) {
        toSubscribe(httpService.jobs(id).map(new HttpResultFunc<List<JobsEntity>>()), first);
    }

    public void managerInfo(Subscriber<HttpResult<List<ManagerInfoEntity>>> first, Map<String, String> map) {
        // Filter values arrive in a map, so supported keys are defined by HttpService and the
        // server rather than by this method.
        toSubscribe(httpService.managerInfo(map).map(new HttpResultFunc<List<ManagerInfoEntity>>()), first);
    }

    public void preacceptdetail(Subscriber<HttpResult<List<ManagerInfoEntity>>> first, String jobid, String userid, String type) {
        toSubscribe(httpService.preacceptdetail(jobid, userid, type).map(new HttpResultFunc<List<ManagerInfoEntity>>()), first);
    }

    public void serviceyear(Subscriber<HttpResult<List<ServiceYearEntity>>> first) {
        toSubscribe(httpService.serviceyear().map(new HttpResultFunc<List<ServiceYearEntity>>()), first);
    }

    public void morefilter(Subscriber<HttpResult<MoreFilterEntity>> first) {
        toSubscribe(httpService.morefilter().map(new HttpResultFunc<MoreFilterEntity>()), first);
    }

    public void employerDetail(Subscriber<HttpResult<EmployerDetailEntity>> first, String jobid) {
        toSubscribe(httpService.employerDetail(jobid).map(new HttpResultFunc<EmployerDetailEntity>()), first);
    }

    public void comment(Subscriber<HttpResult<List<CommentEntity>>> first, Map<String, String> map) {
        toSubscribe(httpService.comment(map).map(new HttpResultFunc<List<CommentEntity>>()), first);
    }

    public void employeeCertificate(Subscriber<HttpResult<List<CertifiEntity>>> first, String userid) {
        toSubscribe(httpService.employeeCertificate(userid).map(new HttpResultFunc<List<CertifiEntity>>()), first);
    }

    public void employeeHonor(Subscriber<HttpResult<List<HonorEntity>>> first, String userid) {
        toSubscribe(httpService.employeeHonor(userid).map(new HttpResultFunc<List<HonorEntity>>()), first);
    }

    public void jobpostproject(Subscriber<HttpResult<JobPostProjectInfo>> first, String jobid, String userid) {
        toSubscribe(httpService.jobpostproject(jobid, userid).map(new HttpResultFunc<JobPostProjectInfo>()), first);
    }

    public void jobposthr(Subscriber<HttpResult<JobPostHrInfo>> first, String jobid, String userid) {
        toSubscribe(httpService.jobposthr(jobid, userid).map(new HttpResultFunc<JobPostHrInfo>()), first);
    }

    public void deploy(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.deploy(map).map(new HttpResultFunc()), first);
    }

    public void subsc(Subscriber<HttpResult<SubscribeEntity>> first, String userid, String jobid) {
        // subsc calls HttpService.subscribe, while subscribe below calls HttpService.subscr; the
        // two differ in arguments and result type.
        toSubscribe(httpService.subscribe(userid, jobid).map(new HttpResultFunc<SubscribeEntity>()), first);
    }

    public void subscribe(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.subscr(map).map(new HttpResultFunc()), first);
    }

    public void jobmanager(Subscriber<HttpResult<List<JobManagerEntity>>> first, Map<String, String> map) {
        toSubscribe(httpService.jobmanagers(map).map(new HttpResultFunc<List<JobManagerEntity>>()), first);
    }

    public void refresh(Subscriber<HttpResult> first, String jobid) {
        toSubscribe(httpService.refresh(jobid).map(new HttpResultFunc()), first);
    }

    public void delete(Subscriber<HttpResult> first, String jobid) {
        toSubscribe(httpService.delete(jobid).map(new HttpResultFunc()), first);
    }

    public void stop(Subscriber<HttpResult> first, String jobid) {
        toSubscribe(httpService.stop(jobid).map(new HttpResultFunc()), first);
    }

    public void companyOrderList(Subscriber<HttpResult<List<RecruitOrderEntity>>> first, int pagenum, int pagesize, String type, String orderStatus, String userid) {
        // Integers become strings by concatenation, so pagenum 3 and pagesize 15 are sent as "3"
        // and "15".
        toSubscribe(httpService.companytOrderList(pagenum + "", pagesize + "", type, orderStatus, userid).map(new HttpResultFunc<List<RecruitOrderEntity>>()), first);
    }

    public void employerResume(Subscriber<HttpResult<EmployerDetailEntity>> first, String userid) {
        toSubscribe(httpService.employerResume(userid).map(new HttpResultFunc<EmployerDetailEntity>()), first);
    }

    public void orderDetails(Subscriber<HttpResult<OrderDetailEntity>> first, String orderid) {
        toSubscribe(httpService.orderDetail(orderid).map(new HttpResultFunc<OrderDetailEntity>()), first);
    }

    public void saveIntention(Subscriber<HttpResult> first, String userid, String jobid) {
        toSubscribe(httpService.saveIntention(userid, jobid).map(new HttpResultFunc()), first);
    }

    public void updateWorkPlace(Subscriber<HttpResult> first, String userid, String jobid) {
        toSubscribe(httpService.updateWorkPlace(userid, jobid).map(new HttpResultFunc()), first);
    }

    public void updateJobIntention(Subscriber<HttpResult> first, String userid, String jobid) {
        toSubscribe(httpService.updateJobIntention(userid, jobid).map(new HttpResultFunc()), first);
    }

    public void searchcompanyname(Subscriber<HttpResult<List<SearchCompanyNameEntity>>> first, String key) {
        toSubscribe(httpService.searchcompanyname(key).map(new HttpResultFunc<List<SearchCompanyNameEntity>>()), first);
    }

    public void employeesearch(Subscriber<HttpResult<List<EmployeeRecruitEntity>>> first, String userid, String keywords) {
        // The first HttpService argument is fixed to the string "15"; callers supply only the user
        // and the keywords.
        toSubscribe(httpService.employeesearch("15", userid, keywords).map(new HttpResultFunc<List<EmployeeRecruitEntity>>()), first);
    }

    public void companysearch(Subscriber<HttpResult<List<ManagerInfoEntity>>> first, String userid, String keywords) {
        // Same fixed first argument "15" as employeesearch, with results typed as manager entries.
        toSubscribe(httpService.companysearch("15", userid, keywords).map(new HttpResultFunc<List<ManagerInfoEntity>>()), first);
    }

    public void StayBeEmployedlist(Subscriber<HttpResult<List<StayBeEmployedEntity>>> first, String jobid, String userid) {
        // Again passes the fixed string "15" first, then jobid and userid in that order.
        toSubscribe(httpService.StayBeEmployedlist("15", jobid, userid).map(new HttpResultFunc<List<StayBeEmployedEntity>>()), first);
    }

    public void beemployedstatus(Subscriber<HttpResult> first, String userid, String jobid, String status) {
        toSubscribe(httpService.beemployedstatus(userid, jobid, status).map(new HttpResultFunc()), first);
    }

    public void myinfo(Subscriber<HttpResult<MyInfoInfo>> first, String userid) {
        toSubscribe(httpService.myinfo(userid).map(new HttpResultFunc<MyInfoInfo>()), first);
    }

    public void employeebaseinfo(Subscriber<HttpResult<EmployeeBaseInfo>> first, String userid) {
        toSubscribe(httpService.employeebaseinfo(userid).map(new HttpResultFunc<EmployeeBaseInfo>()), first);
    }

    public void companybaseinfo(Subscriber<HttpResult<CompanyBaseInfo>> first, String userid) {
        toSubscribe(httpService.companybaseinfo(userid).map(new HttpResultFunc<CompanyBaseInfo>()), first);
    }

    public void intension(Subscriber<HttpResult<EmployeeIntention>> first, String userid) {
        toSubscribe(httpService.intension(userid).map(new HttpResultFunc<EmployeeIntention>()), first);
    }

    public void employeecomment(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.employeecomment(map).map(new HttpResultFunc()), first);
    }

    public void companycomment(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.companycomment(map).map(new HttpResultFunc()), first);
    }

    public void orderPayPre(Subscriber<HttpResult<OrderPayPreEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.orderPaypre(map).map(new HttpResultFunc<OrderPayPreEntity>()), first);
    }

    public void orderPay(Subscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.orderPay(map).map(new HttpResultFunc()), first);
    }

    public void dealNumList(Subscriber<HttpResult<List<DealNumEntity>>> first, Map<String, String> map) {
        toSubscribe(httpService.dealNumList(map).map(new HttpResultFunc<List<DealNumEntity>>()), first);
    }

    public void dealNumDetail(Subscriber<HttpResult<List<DealNumDetailEntity>>> first, String userid) {
        toSubscribe(httpService.dealNumDetail(userid).map(new HttpResultFunc<List<DealNumDetailEntity>>()), first);
    }

    public void jobpostEditInfo(Subscriber<HttpResult<JobPostEditInfoEntity>> first, String jobid) {
        toSubscribe(httpService.jobpostEditInfo(jobid).map(new HttpResultFunc<JobPostEditInfoEntity>()), first);
    }

    public void projectType(Subscriber<HttpResult<List<ProjectTypeEntity>>> first) {
        toSubscribe(httpService.projectType().map(new HttpResultFunc<List<ProjectTypeEntity>>()), first);
    }

    public void account(Subscriber<HttpResult<AccountEntity>> first, String userid) {
        toSubscribe(httpService.account(userid).map(new HttpResultFunc<AccountEntity>()), first);
    }

    public void validationCode(ProgressSubscriber<HttpResult<Object>> first, String mobile) {
        // From here on every endpoint takes a ProgressSubscriber rather than a plain Subscriber,
        // otherwise following the same subscribe path.
        toSubscribe(httpService.validationCode(mobile).map(new HttpResultFunc<Object>()), first);
    }

    public void forgetpawCode(ProgressSubscriber<HttpResult<Object>> first, String mobile) {
        toSubscribe(httpService.forgetpawCode(mobile).map(new HttpResultFunc<Object>()), first);
    }

    public void validation(ProgressSubscriber<HttpResult<ValideCodeEntity>> first, String mobile, String code) {
        toSubscribe(httpService.validations(mobile, code).map(new HttpResultFunc<ValideCodeEntity>()), first);
    }

    public void huanxin(ProgressSubscriber<HttpResult<Map<String, HuanXinEntity>>> first, String userid) {
        // The data field is deserialized by Gson into a map from string keys to HuanXinEntity.
        toSubscribe(httpService.huanxin(userid).map(new HttpResultFunc<Map<String, HuanXinEntity>>()), first);
    }

    public void profession(ProgressSubscriber<HttpResult<List<ProfessionEntity>>> first) {
        toSubscribe(httpService.professions().map(new HttpResultFunc<List<ProfessionEntity>>()), first);
    }

    public void changePhone(ProgressSubscriber<HttpResult<ChangeEntity>> first, String mobile, String code, String oldmobile) {
        // New mobile, code and old mobile are forwarded in that order.
        toSubscribe(httpService.changePhone(mobile, code, oldmobile).map(new HttpResultFunc<ChangeEntity>()), first);
    }

    public void changePw(ProgressSubscriber<HttpResult> first, String userid, String mobile, String oldpw) {
        toSubscribe(httpService.changePw(userid, mobile, oldpw).map(new HttpResultFunc()), first);
    }

    public void commentBack(ProgressSubscriber<HttpResult> first, String userid, String jobid, String comment) {
        toSubscribe(httpService.commentBack(userid, jobid, comment).map(new HttpResultFunc()), first);
    }

    public void bankAccount(ProgressSubscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.bankAccount(map).map(new HttpResultFunc()), first);
    }

    public void deletebankCard(ProgressSubscriber<HttpResult> first, String bankcardid, String userid) {
        toSubscribe(httpService.deletebankCard(bankcardid, userid).map(new HttpResultFunc()), first);
    }

    public void bankCardlist(ProgressSubscriber<HttpResult<List<BankCardlistEntity>>> first, String userid) {
        toSubscribe(httpService.bankCardlist(userid).map(new HttpResultFunc<List<BankCardlistEntity>>()), first);
    }

    public void employeePays(ProgressSubscriber<HttpResult<List<PayEntity>>> first, String userid) {
        toSubscribe(httpService.employeePays(userid).map(new HttpResultFunc<List<PayEntity>>()), first);
    }

    public void companyPays(ProgressSubscriber<HttpResult<List<PayEntity>>> first, String userid) {
        toSubscribe(httpService.companyPays(userid).map(new HttpResultFunc<List<PayEntity>>()), first);
    }

    public void collections(ProgressSubscriber<HttpResult<List<ManagerInfoEntity>>> first, String pagenum, String userid) {
        // The second HttpService argument is fixed to the string "15", while employeecollections
        // lets the caller pass the page size.
        toSubscribe(httpService.collections(pagenum, "15", userid).map(new HttpResultFunc<List<ManagerInfoEntity>>()), first);
    }

    public void employeecollections(ProgressSubscriber<HttpResult<List<EmployeeRecruitEntity>>> first, String pagenum, String pagesize, String userid) {
        toSubscribe(httpService.employeecollections(pagenum, pagesize, userid).map(new HttpResultFunc<List<EmployeeRecruitEntity>>()), first);
    }

    public void deletecollections(ProgressSubscriber<HttpResult> first, String jobpost, String userid) {
        toSubscribe(httpService.deletecollections(jobpost, userid).map(new HttpResultFunc()), first);
    }

    public void deleteemcollections(ProgressSubscriber<HttpResult> first, String jobid, String userid) {
        toSubscribe(httpService.deleteemcollections(jobid, userid).map(new HttpResultFunc()), first);
    }

    public void cashs(ProgressSubscriber<HttpResult> first, String userid, String amount) {
        // The amount travels as the string the caller gives; no number conversion happens here.
        toSubscribe(httpService.cash(userid, amount).map(new HttpResultFunc()), first);
    }

    public void companycollect(ProgressSubscriber<HttpResult<CollectEntity>> first, String userid, String jobid, String jobpost) {
        toSubscribe(httpService.companycollect(userid, jobid, jobpost).map(new HttpResultFunc<CollectEntity>()), first);
    }

    public void companycanclecollect(ProgressSubscriber<HttpResult> first, String collectionid, String userid) {
        toSubscribe(httpService.companycancelcollect(collectionid, userid).map(new HttpResultFunc()), first);
    }

    public void searchPay(ProgressSubscriber<HttpResult<CompanyAccountEntity>> first, String keyword,String status, String pagesize, String pagenum) {
        // Argument order is keyword, status, pagesize, pagenum, with size before number, unlike
        // recruitOrderList.
        toSubscribe(httpService.searchPay(keyword,status, pagesize, pagenum).map(new HttpResultFunc<CompanyAccountEntity>()), first);
    }

    public void msgcode(ProgressSubscriber<HttpResult<CompanyAccountEntity>> first, String phone) {
        // Mapped through the raw HttpResultFunc, so the subscriber's type parameter is not tied to
        // the service's result type.
        toSubscribe(httpService.msgcode(phone).map(new HttpResultFunc()), first);
    }

    public void clockList(ProgressSubscriber<HttpResult<ClockEntity>> first, String userid) {
        // Two clockList overloads exist; this one takes only userid and yields a ClockEntity.
        toSubscribe(httpService.clockList(userid).map(new HttpResultFunc<ClockEntity>()), first);
    }

    public void makeclock(ProgressSubscriber<HttpResult<ClockEntity>> first, String content, String alertdate, String type, String userid) {
        toSubscribe(httpService.makeclock(content, alertdate, type, userid).map(new HttpResultFunc<ClockEntity>()), first);
    }

    public void updateclock(ProgressSubscriber<HttpResult> first, String clockid, String content, String alertdate, String type, String userid) {
        toSubscribe(httpService.updateclock(clockid, content, alertdate, type, userid).map(new HttpResultFunc()), first);
    }

    public void appeal(ProgressSubscriber<HttpResult<AppealEntity>> first, String userid, String begindate, String enddate) {
        // Two appeal overloads exist: this one takes a user and a date range and yields an
        // AppealEntity; the four-string form below returns approval entries.
        toSubscribe(httpService.appeal(userid, begindate, enddate).map(new HttpResultFunc<AppealEntity>()), first);
    }

    public void clockList(ProgressSubscriber<HttpResult<ClockListEntity>> first, String userid, String begindate, String enddate) {
        // Overload adding a date range; the begin and end strings are forwarded unchanged and the
        // result is a ClockListEntity.
        toSubscribe(httpService.clockList(userid, begindate, enddate).map(new HttpResultFunc<ClockListEntity>()), first);
    }

    public void appealDetail(ProgressSubscriber<HttpResult<AppealDetailEntity>> first, String jobid, String workdate) {
        toSubscribe(httpService.appealDetail(jobid, workdate).map(new HttpResultFunc<AppealDetailEntity>()), first);
    }

    public void toappeal(ProgressSubscriber<HttpResult> first, String jobpostorderid, String reason, String content) {
        toSubscribe(httpService.toappeal(jobpostorderid, reason, content).map(new HttpResultFunc()), first);
    }

    public void attendance(ProgressSubscriber<HttpResult<AttendanceEntity>> first, String userid, String type) {
        toSubscribe(httpService.attendance(userid, type).map(new HttpResultFunc<AttendanceEntity>()), first);
    }

    public void checkUpdate(ProgressSubscriber<HttpResult<CheckUpdateEntity>> first) {
        toSubscribe(httpService.checkUpdate().map(new HttpResultFunc<CheckUpdateEntity>()), first);
    }

    public void levelList(ProgressSubscriber<HttpResult<List<LeaveListEntity>>> first, String userid) {
        toSubscribe(httpService.levelList(userid).map(new HttpResultFunc<List<LeaveListEntity>>()), first);
    }

    public void levelListDetail(ProgressSubscriber<HttpResult<LeaveListDetailEntity>> first, String leavelid, String type) {
        toSubscribe(httpService.levelListDetail(leavelid, type).map(new HttpResultFunc<LeaveListDetailEntity>()), first);
    }

    public void uploadFile(ProgressSubscriber<HttpResult> first, Map<String, RequestBody> file, RequestBody userid, RequestBody leaveid, RequestBody action, RequestBody leavelreason, RequestBody begindate, RequestBody enddate, RequestBody lengthofleave) {
        // Every text field arrives as its own RequestBody and the files as a map of parts, so the
        // caller builds each part, including its media type, before calling.
        toSubscribe(httpService.uploadFile(file, userid, leaveid, action, leavelreason, begindate, enddate, lengthofleave).map(new HttpResultFunc()), first);
    }

    public void appeal(ProgressSubscriber<HttpResult<List<ApproveEntity>>> first, String type, String pagenum, String pagesize, String userid) {
        // Four strings after the subscriber select this overload, which calls the four-argument
        // HttpService.appeal and yields a list of ApproveEntity.
        toSubscribe(httpService.appeal(type, pagenum, pagesize, userid).map(new HttpResultFunc<List<ApproveEntity>>()), first);
    }

    public void attendanceApply(ProgressSubscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.attendanceApply(map).map(new HttpResultFunc()), first);
    }

    public void attendanceManagers(ProgressSubscriber<HttpResult<List<AttendanceManagers>>> first, Map<String, String> map) {
        toSubscribe(httpService.attendanceManagers(map).map(new HttpResultFunc<List<AttendanceManagers>>()), first);
    }

    public void attendanceOvertimeList(ProgressSubscriber<HttpResult<List<AttendanceOvertimeListEntity>>> first, String userid) {
        toSubscribe(httpService.attendanceOvertimeList(userid).map(new HttpResultFunc<List<AttendanceOvertimeListEntity>>()), first);
    }

    public void attendanceDetail(ProgressSubscriber<HttpResult<AttendanceDetailEntity>> first, String userid, String jobid) {
        toSubscribe(httpService.attendanceDetail(userid, jobid).map(new HttpResultFunc<AttendanceDetailEntity>()), first);
    }

    public void attendanceList(ProgressSubscriber<HttpResult<List<AttendanceListDetailEntity>>> first, String userid, String type, String condition) {
        toSubscribe(httpService.attendanceList(userid, type, condition).map(new HttpResultFunc<List<AttendanceListDetailEntity>>()), first);
    }

    public void attendanceListDetail(ProgressSubscriber<HttpResult<AttendanceListDetailsEntity>> first, String leavelid, String type) {
        toSubscribe(httpService.attendanceListDetail(leavelid, type).map(new HttpResultFunc<AttendanceListDetailsEntity>()), first);
    }

    public void initAccount(ProgressSubscriber<HttpResult<TiXianInitEntity>> first, String userid) {
        toSubscribe(httpService.initAccount(userid).map(new HttpResultFunc<TiXianInitEntity>()), first);
    }

    public void virtual(ProgressSubscriber<HttpResult<VirtualEntity>> first, String userid) {
        toSubscribe(httpService.virtual(userid).map(new HttpResultFunc<VirtualEntity>()), first);
    }

    public void checkPw(ProgressSubscriber<HttpResult<CheckPwEntity>> first, String userid, String paypw) {
        // The pay password is forwarded as given; the result reports the check in a CheckPwEntity.
        toSubscribe(httpService.checkPw(userid, paypw).map(new HttpResultFunc<CheckPwEntity>()), first);
    }

    public void tixizan(ProgressSubscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.tixizan(map).map(new HttpResultFunc()), first);
    }

    public void accountCheck(ProgressSubscriber<HttpResult<AccountCheckEntity>> first, String userid) {
        toSubscribe(httpService.accountCheck(userid).map(new HttpResultFunc<AccountCheckEntity>()), first);
    }

    public void saveTiXianPw(ProgressSubscriber<HttpResult> first, String userid, String paypw) {
        toSubscribe(httpService.saveTiXianPw(userid, paypw).map(new HttpResultFunc()), first);
    }

    public void updateTiXianPw(ProgressSubscriber<HttpResult> first, String userid, String paypw) {
        toSubscribe(httpService.updateTiXianPw(userid, paypw).map(new HttpResultFunc()), first);
    }

    public void approveDetail(ProgressSubscriber<HttpResult<ApproveDetailEntity>> first, String id, String status, String userid) {
        toSubscribe(httpService.approveDetail(id, status, userid).map(new HttpResultFunc<ApproveDetailEntity>()), first);
    }

    public void approveCheck(ProgressSubscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.approveCheck(map).map(new HttpResultFunc()), first);
    }

    public void paymentDetail(ProgressSubscriber<HttpResult<List<PaymentDetail>>> first, Map<String, String> map) {
        toSubscribe(httpService.paymentDetail(map).map(new HttpResultFunc<List<PaymentDetail>>()), first);
    }

    public void resetPass(ProgressSubscriber<HttpResult> first, String tel, String password) {
        // Phone number and new password are forwarded as given; the result carries no typed data.
        toSubscribe(httpService.resetPass(tel, password).map(new HttpResultFunc()), first);
    }

    public void progress(ProgressSubscriber<HttpResult<int[]>> first, String userid) {
        // The data field is deserialized by Gson into an int array.
        toSubscribe(httpService.progress(userid).map(new HttpResultFunc<int[]>()), first);
    }

    public void updatentension(ProgressSubscriber<HttpResult> first, Map<String, String> map) {
        toSubscribe(httpService.updatentension(map).map(new HttpResultFunc()), first);
    }

    public void showApply(ProgressSubscriber<HttpResult<ShowApplyEntity>> first) {
        toSubscribe(httpService.showApply().map(new HttpResultFunc<ShowApplyEntity>()), first);
    }

    public void commentNum(ProgressSubscriber<HttpResult<CommentNumEntity>> first, String userid) {
        toSubscribe(httpService.commentNum(userid).map(new HttpResultFunc<CommentNumEntity>()), first);
    }

    public void waitForScore(ProgressSubscriber<HttpResult<List<WaitForScoreEntity>>> first, Map<String, String> map) {
        // Calls HttpService.WaitForMeScore despite this method's different name.
        toSubscribe(httpService.WaitForMeScore(map).map(new HttpResultFunc<List<WaitForScoreEntity>>()), first);
    }

    public void myGrade(ProgressSubscriber<HttpResult<List<MyGradeEntity>>> first, Map<String, String> map) {
        toSubscribe(httpService.myGrade(map).map(new HttpResultFunc<List<MyGradeEntity>>()), first);
    }

    public void leadershipComments(ProgressSubscriber<HttpResult<LeadershipCommentsEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.leadershipComments(map).map(new HttpResultFunc<LeadershipCommentsEntity>()), first);
    }

    public void myScoreDetail(ProgressSubscriber<HttpResult<MyScoreDetailEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.myScoreDetail(map).map(new HttpResultFunc<MyScoreDetailEntity>()), first);
    }

    public void surveypost(ProgressSubscriber<HttpResult> first, RequestBody body) {
        // The caller builds the RequestBody, including its media type, and it is sent unchanged.
        toSubscribe(httpService.surveypost(body).map(new HttpResultFunc()), first);
    }

    public void surveyresult(ProgressSubscriber<HttpResult<SurveyResultEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.surveyresult(map).map(new HttpResultFunc<SurveyResultEntity>()), first);
    }

    public void surveystaff(ProgressSubscriber<HttpResult<SurveyStaffEntity>> first, Map<String, String> map) {
        toSubscribe(httpService.surveystaff(map).map(new HttpResultFunc<SurveyStaffEntity>()), first);
    }

    public void commentPost(ProgressSubscriber<HttpResult> first, RequestBody body) {
        // Like surveypost, forwards a caller-built RequestBody unchanged.
        toSubscribe(httpService.commentPost(body).map(new HttpResultFunc()), first);
    }

    public void console(ProgressSubscriber<HttpResult<List<ConsoleEntity>>> first, String userid) {
        // Result is a list of ConsoleEntity for the given user.
        toSubscribe(httpService.console(userid).map(new HttpResultFunc<List<ConsoleEntity>>()), first);
    }


    /**
     * The shared instance; getInstance sets it to null when the stored host changes and creates it
     * again under the class lock.
     */
    private static HttpMethods httpMethods;
}
