package com.bridador.rch.port;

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
import com.bridador.rch.http.HttpResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * retrofit
 * 接口
 */

public interface HttpService {
    //1、登录
    @POST("login/login")
    Observable<HttpResult<UserInfo>> Login(@Query("loginname") String num, @Query("password") String psw);

    //2、注册
    @POST("register/savepassword")
    Observable<HttpResult<UserInfo>> Register(@Query("loginname") String num, @Query("password") String pwd);

    //3、验证码
    @POST("register/validatecode")
    Observable<HttpResult<ValideCodeEntity>> validations(@Query("loginname") String num, @Query("msgcode") String code);

    //4、身份证验证
    @POST("register/identification")
    Observable<HttpResult<IdentificationEntity>> Identification(@Query("loginname") String num, @Query("usertype") String type);

    //5...完善资料
    @Multipart
    @POST("info/hr/byAndroid")
    Observable<HttpResult<CompanyEntity>> Company(@QueryMap Map<String, String> fields, @PartMap Map<String, RequestBody> images);

    //6、项目部门资料
    @POST("info/project/byAndroid")
    Observable<HttpResult> ProjectDeparment(@QueryMap Map<String, String> list);

    //7、意向岗位
    @POST("initialize/joblist")
    Observable<HttpResult<List<IntentionEntity>>> EmployeeIntentionJobs(@Query("loginname") String name);

    //8、专业列表
    @POST("initialize/profession/list")
    Observable<HttpResult<List<ProfessionEntity>>> professions();

    //9、添加教育经历
    @POST("info/worker/save/eduexp")
    Observable<HttpResult> addEducation(@QueryMap Map<String, String> list);

    //10、项目类型列表
    @POST("initialize/projecttype/list")
    Observable<HttpResult<List<ProjectTypeEntity>>> projectType();

    //11、项目经验添加
    @POST("info/worker/projectexp")
    Observable<HttpResult> addExperience(@QueryMap Map<String, String> list);

    //教育经历列表
    @POST("info/worker/eduexplist")
    Observable<HttpResult<List<EmployeeEducationEntity>>> educationList(@Query("loginname") String name);

    //教育经历详情
    @POST("info/worker/eduexpdetail")
    Observable<HttpResult<EmployeeEducationEntity>> EducationDetail(@Query("eduid") String eduid);

    //教育经历修改
    @POST("info/worker/edit/eduexp")
    Observable<HttpResult> EducationDetailEdit(@QueryMap Map<String, String> list);

    //教育删除
    @POST("info/worker/delete/eduexp")
    Observable<HttpResult> EducationDetailDelete(@Query("eduid") String delectId);

    //项目经历
    @POST("info/worker/projectlist")
    Observable<HttpResult<List<EmployeeProjectExperienceEntity>>> Experience(@Query("loginname") String name);

    //项目经历详情
    @POST("info/worker/projectdetail")
    Observable<HttpResult<ExperienceDetailEntity>> ExperienceDetail(@Query("projectid") String projectid);

    //更新项目
    @POST("info/worker/edit/workexperience")
    Observable<HttpResult> ExperienceDetailEdit(@QueryMap Map<String, String> list);

    //删除项目
    @POST("info/worker/delete/workexperience")
    Observable<HttpResult> ExperienceDetailDelete(@Query("projectid") String id);

    //进度
    @POST("info/worker/baseinfo/progress")
    Observable<HttpResult<int[]>> progress(@Query("loginname") String name);

    //获取意向
    @POST("info/worker/intension")
    Observable<HttpResult<EmployeeIntention>> intension(@Query("loginname") String name);

    //更新求职意向
    @POST("info/worker/intension/update")
    Observable<HttpResult> updatentension(@QueryMap Map<String, String> list);

    //更新意向
    @POST("info/worker/udpatejoblist")
    Observable<HttpResult> updateJobIntention(@Query("loginname") String loginName, @Query("joblist") String list);

    //更新工作地点
    @POST("info/worker/updatecity")
    Observable<HttpResult> updateWorkPlace(@Query("loginname") String loginName, @Query("citylist") String list);

    //更新工作方式
    @POST("info/worker/updateworkway")
    Observable<HttpResult> saveIntention(@Query("loginname") String name, @Query("workway") String way);

    //获取个人信息
    @POST("info/worker/baseinfo/read")
    Observable<HttpResult<EmployeeBaseInfo>> employeebaseinfo(@Query("loginname") String loginname);

    //个人标签
    @POST("tab/tablist")
    Observable<HttpResult<List<LabelEntity>>> labels(@Query("operator") String opreator, @Query("usertype") String usertype, @Query("worker") String worker);

    //更新标签
    @POST("tab/modify/tab")
    Observable<HttpResult> updatelabels(@Query("operator") String opreator, @Query("usertype") String usertype, @Query("worker") String worker, @Query("tablist") String list);

    //更新基本信息
    @POST("info/worker/baseinfo")
    Observable<HttpResult<EmployeeBaseInfoEntity>> EmployeeBaseInfo(@QueryMap Map<String, String> list);

    //自我评价
    @POST("info/worker/selfcomment")
    Observable<HttpResult<String>> getcomment(@Query("loginname") String loginname);

    //更新评价
    @POST("info/worker/update/selfcomment")
    Observable<HttpResult> comment(@Query("loginname") String loginname, @Query("selfcomment") String selfcomment);

    //轮播图
    @POST("initialize/adlist")
    Observable<HttpResult<List<BannerEntity>>> getBannerImage();

    //证书
    @POST("info/worker/certifilist")
    Observable<HttpResult<List<CertifiEntity>>> certificate(@Query("loginname") String loginname);

    //修改头像
    @Multipart
    @POST("info/worker/baseinfo/avatars")
    Observable<HttpResult> avatars(@Query("userid") String userid, @PartMap Map<String, RequestBody> map);

    //保存证书
    @POST("info/worker/save/certifi/byAndroid")
    Observable<HttpResult> savecertificate(@Body RequestBody body);

    //控制台信息
    @GET("console")
    Observable<HttpResult<List<ConsoleEntity>>> console(@Query("token") String token);

    //验证码
    @POST("initialize/message/send")
    Observable<HttpResult<Object>> validationCode(@Query("phone") String phone);

    //修改密码，忘记密码
    @POST("password/reset")
    Observable<HttpResult> resetPass(@Query("loginname") String loginname, @Query("password") String password);

    //修改手机
    @POST("udpate/phone")
    Observable<HttpResult<ChangeEntity>> changePhone(@Query("loginname") String loginname, @Query("newPhoneNum") String newPhoneNum, @Query("msgCode") String msgCode);

    //修改密码
    @POST("udpate/password")
    Observable<HttpResult> changePw(@Query("loginname") String loginname, @Query("oldPassword") String oldPassword, @Query("newPassword") String newPassword);

    //删除证书
    @POST("info/worker/delete/certifi")
    Observable<HttpResult> deletecertificate(@Query("id") String id);

    //荣誉
    @POST("info/worker/prizeinfolist")
    Observable<HttpResult<List<HonorEntity>>> honor(@Query("loginname") String loginname);

    //保存荣誉
    @POST("info/worker/save/prizeinfo")
    Observable<HttpResult> savehonor(@Query("loginname") String loginname, @Query("name") String name, @Query("image") String image);

    //删除荣誉
    @POST("info/worker/delete/prizeinfo")
    Observable<HttpResult> deletehonor(@Query("id") String id);

    //申请提现
    @POST("manager/apply/cash")
    Observable<HttpResult> cash(@Query("loginname") String loginname, @Query("cash") String cash);

    //回显环信信息
    @POST("initialize/huanxin/info")
    Observable<HttpResult<Map<String, HuanXinEntity>>> huanxin(@Query("huanxinid") String huanxinid);

    //有哪些项目经理需要依赖于我的评分
    @POST("/survey/need/deal")
    Observable<HttpResult<List<WaitForScoreEntity>>> WaitForMeScore(@QueryMap Map<String, String> list);

    //我的评分
    @POST("/survey/surveyed")
    Observable<HttpResult<List<MyGradeEntity>>> myGrade(@QueryMap Map<String, String> list);

    //评分详情
    @POST("/survey/detail")
    Observable<HttpResult<MyScoreDetailEntity>> myScoreDetail(@QueryMap Map<String, String> list);

    //评分提交
    @FormUrlEncoded
    @POST("/survey/staff")
    Observable<HttpResult<SurveyStaffEntity>> surveystaff(@FieldMap Map<String, String> list);

    //提交评分
    @POST("/survey/post")
    Observable<HttpResult> surveypost(@Body RequestBody body);

    //评分结果
    @POST("/survey/result")
    Observable<HttpResult<SurveyResultEntity>> surveyresult(@QueryMap Map<String, String> list);

    //提交评语
    @POST("/survey/comment/post")
    Observable<HttpResult> commentPost(@Body RequestBody body);

    //领导评语
    @POST("/survey/comments")
    Observable<HttpResult<LeadershipCommentsEntity>> leadershipComments(@QueryMap Map<String, String> list);

    //虚拟账户
    @POST("virtual/account")
    Observable<HttpResult<VirtualEntity>> virtual(@Query("loginname") String loginname);

    //账户列表
    @POST("attendance/account/list")
    Observable<HttpResult<List<AttendanceListDetailEntity>>> attendanceList(@Query("userid") String name, @Query("pagesize") String size, @Query("pagenum") String nums);

    //加班管理者列表
    @POST("attendance/overtime/manager/list")
    Observable<HttpResult<List<AttendanceManagers>>> attendanceManagers(@QueryMap Map<String, String> list);

    //加班申请
    @POST("attendance/overtime/apply")
    Observable<HttpResult> attendanceApply(@QueryMap Map<String, String> list);

    //申诉列表
    @POST("attendance/appeal/list")
    Observable<HttpResult<AppealEntity>> appeal(@Query("userid") String userid, @Query("pagenum") String nums, @Query("pagesize") String sizw);

    //请假列表
    @POST("attendance/leave/list")
    Observable<HttpResult<List<LeaveListEntity>>> levelList(@Query("userid") String userid);

    //请假详情
    @POST("attendance/leave/detail")
    Observable<HttpResult<LeaveListDetailEntity>> levelListDetail(@Query("userid") String userid, @Query("leaveid") String levelid);

    //账户资料
    @POST("virtual/account")
    Observable<HttpResult<AccountEntity>> account(@Query("loginname") String loginname);

    //账户详情
    @POST("attendance/account/detail")
    Observable<HttpResult<AttendanceListDetailsEntity>> attendanceListDetail(@Query("userid") String userid, @Query("accountid") String accountid);

    //申诉详情
    @POST("attendance/appeal/detail")
    Observable<HttpResult<AppealDetailEntity>> appealDetail(@Query("userid") String userid, @Query("applyid") String digest);

    //打卡初始化
    @POST("attendance/sign/initialize")
    Observable<HttpResult<ClockEntity>> clockList(@Query("userid") String userid);

    //打卡
    @POST("attendance/sign/make")
    Observable<HttpResult<ClockEntity>> makeclock(@Query("userid") String userid, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("position") String position);

    //更新打卡
    @POST("attendance/sign/update")
    Observable<HttpResult> updateclock(@Query("userid") String userid, @Query("clockid") String clockid, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("position") String position);

    //打卡列表
    @POST("attendance/clock/list")
    Observable<HttpResult<ClockListEntity>> clockList(@Query("userid") String userid, @Query("pagenum") String pagenum, @Query("pagesize") String pagesize);

    //考勤列表
    @POST("attendance/clock/duty/list")
    Observable<HttpResult<AttendanceEntity>> attendance(@Query("userid") String userid, @Query("date") String mothy);

    //报酬账户
    @POST("attendance/account/payment/detail")
    Observable<HttpResult<List<PaymentDetail>>> paymentDetail(@QueryMap Map<String, String> list);

    //加班列表
    @POST("attendance/overtime/list")
    Observable<HttpResult<List<AttendanceOvertimeListEntity>>> attendanceOvertimeList(@Query("userid") String userid);

    //加班详情
    @POST("attendance/overtime/detail")
    Observable<HttpResult<AttendanceDetailEntity>> attendanceDetail(@Query("userid") String userid, @Query("overtimeid") String flag);

    //审批列表
    @POST("attendance/approve/list")
    Observable<HttpResult<List<ApproveEntity>>> appeal(@Query("userid") String userid, @Query("approveType") String type, @Query("pagenum") String nums, @Query("pagesize") String sizw);

    //审批详情
    @POST("attendance/approve/detail")
    Observable<HttpResult<ApproveDetailEntity>> approveDetail(@Query("userid") String userid, @Query("approveid") String id, @Query("type") String type);

    //审批同意
    @POST("attendance/approve/check")
    Observable<HttpResult> approveCheck(@QueryMap Map<String, String> list);

    //申诉
    @POST("attendance/appeal/send")
    Observable<HttpResult> toappeal(@Query("userid") String userid, @Query("dutyid") String dutyid, @Query("applyContent") String content);

    //获取报酬提现init
    @POST("attendance/account/intialize/withdrawal")
    Observable<HttpResult<TiXianInitEntity>> initAccount(@Query("loginname") String loginname);

    //提现
    @POST("attendance/account/withdrawal")
    Observable<HttpResult> tixizan(@QueryMap Map<String, String> list);

    //更新提现密码
    @POST("attendance/account/update/password")
    Observable<HttpResult> updateTiXianPw(@Query("loginname") String loginname, @Query("password") String password);

    //保存提现密码
    @POST("attendance/account/save/password")
    Observable<HttpResult> saveTiXianPw(@Query("loginname") String loginname, @Query("password") String password);

    //检查支付密码
    @POST("attendance/account/check/password")
    Observable<HttpResult<CheckPwEntity>> checkPw(@Query("loginname") String loginname, @Query("password") String password);

    //提现账户
    @POST("attendance/account/check")
    Observable<HttpResult<AccountCheckEntity>> accountCheck(@Query("loginname") String name);

    //请假申请
    @Multipart
    @POST("attendance/leave/apply")
    Observable<HttpResult> uploadFile(@PartMap Map<String, RequestBody> map, @Part("userid") RequestBody userId, @Part("content") RequestBody content, @Part("starttimeDate") RequestBody startTimeDate,
                                      @Part("startFlag") RequestBody startFlag, @Part("endtimeDate") RequestBody endTimeDate, @Part("endFlag") RequestBody endFlag, @Part("type") RequestBody type);

    //查询所有银行卡
    @POST("bank/account/list")
    Observable<HttpResult<List<BankCardlistEntity>>> bankCardlist(@Query("loginname") String loginname);

    //删除银行卡
    @POST("bank/account/delete")
    Observable<HttpResult> deletebankCard(@Query("loginname") String loginname, @Query("accountid") String accountid);

    //绑定银行卡
    @POST("bind/bank/account")
    Observable<HttpResult> bankAccount(@QueryMap Map<String, String> list);

    //意见反馈
    @POST("upload/suggestion")
    Observable<HttpResult> commentBack(@Query("loginname") String loginname, @Query("content") String name, @Query("connectPhone") String phone);

    //查询所有招聘职位
    @POST("enterprise/position/list")
    Observable<HttpResult<List<JobManagerEntity>>> jobmanagers(@QueryMap Map<String, String> list);

    //招聘职位信息
    @POST("enterprise/vancancy/initialize")
    Observable<HttpResult<JobPostProjectInfo>> jobpostproject(@Query("usertype") String usertype, @Query("loginname") String loginname);

    //招聘职位信息
    @POST("enterprise/vancancy/initialize")
    Observable<HttpResult<JobPostHrInfo>> jobposthr(@Query("usertype") String usertype, @Query("loginname") String loginname);

    //发布职位
    @POST("enterprise/vancancy/deploy")
    Observable<HttpResult> deploy(@QueryMap Map<String, String> list);

    //编辑职位详情
    @POST("enterprise/vancancy/detail/info")
    Observable<HttpResult<JobPostEditInfoEntity>> jobpostEditInfo(@Query("vcid") String flag);

    //刷新职位
    @POST("enterprise/position/refresh")
    Observable<HttpResult> refresh(@Query("vcid") String flag);

    //停招职位
    @POST("enterprise/position/freeze")
    Observable<HttpResult> stop(@Query("vcid") String vcid);

    //删除职位详情
    @POST("enterprise/position/delete")
    Observable<HttpResult> delete(@Query("vcid") String flag);

    //查询所有岗位
    @POST("initialize/joblist")
    Observable<HttpResult<List<JobsEntity>>> alljobs();

    //项目经理的岗位
    @POST("initialize/manager/joblist")
    Observable<HttpResult<List<JobsEntity>>> jobs(@Query("managerid") String managerid);

    //企业个人信息
    @POST("enterprise/myinfo")
    Observable<HttpResult<MyInfoInfo>> myinfo(@Query("loginname") String loginname);

    //企业基本信息
    @POST("enterprise/pre/editInfo")
    Observable<HttpResult<CompanyBaseInfo>> companybaseinfo(@Query("loginname") String loginname);

    //招聘列表
    @POST("recruit/list")
    Observable<HttpResult<List<EmployeeRecruitEntity>>> recruit(@Query("pagesize") String sizw, @Query("pagenum") String nums);

    //项目经理列表
    @POST("enterprise/managerinfo/list")
    Observable<HttpResult<List<ManagerInfoEntity>>> managerInfo(@QueryMap Map<String, String> map);

    //评论列表
    @POST("enterprise/comment/list")
    Observable<HttpResult<List<CommentEntity>>> comment(@QueryMap Map<String, String> map);

    //评论数
    @POST("enterprise/comment/levelnum")
    Observable<HttpResult<CommentNumEntity>> commentNum(@Query("managerid") String flag);

    //企业招聘详情report
    @POST("enterprise/managerinfo/detail")
    Observable<HttpResult<EmployerDetailEntity>> employerDetail(@Query("managerid") String flag);

    //项目经理证书
    @POST("enterprise/certifiinfo/list")
    Observable<HttpResult<List<CertifiEntity>>> employeeCertificate(@Query("managerid") String managerid);

    //项目经理荣誉
    @POST("enterprise/prizeinfo/list")
    Observable<HttpResult<List<HonorEntity>>> employeeHonor(@Query("managerid") String managerid);

    //搜索推荐
    @POST("enterprise/managerinfo/list/search")
    Observable<HttpResult<List<ManagerInfoEntity>>> companysearch(@Query("pagesize") String name, @Query("pagenum") String pagenum, @Query("content") String tags);

    //收藏列表
    @POST("enterprise/collection/list")
    Observable<HttpResult<List<ManagerInfoEntity>>> collections(@Query("loginname") String type, @Query("pagesize") String size, @Query("pagenum") String name);

    //取消收藏
    @POST("enterprise/collection/cancel")
    Observable<HttpResult> deletecollections(@Query("loginname") String type, @Query("collectionid") String name);

    //取消收藏
    @POST("enterprise/collection/cancel")
    Observable<HttpResult> companycancelcollect(@Query("loginname") String loginname, @Query("collectid") String collectid);

    //收藏
    @POST("enterprise/collect")
    Observable<HttpResult<CollectEntity>> companycollect(@Query("loginname") String type, @Query("managerid") String digest, @Query("jobid") String vcId);

    //项目评论
    @POST("comment/byProject")
    Observable<HttpResult> companycomment(@QueryMap Map<String, String> map);

    //预约信息
    @POST("enterprise/order/pre")
    Observable<HttpResult<SubscribeEntity>> subscribe(@Query("usertype") String usertype, @Query("loginname") String loginname);

    //生成订单
    @POST("enterprise/order/create")
    Observable<HttpResult> subscr(@QueryMap Map<String, String> map);

    //支付
    @POST("enterprise/vc/orderstatus/pass")
    Observable<HttpResult> orderPay(@QueryMap Map<String, String> map);

    //预支付信息
    @POST("enterprise/vc/orderstatus/pre/pass")
    Observable<HttpResult<OrderPayPreEntity>> orderPaypre(@QueryMap Map<String, String> map);

    //成交列表
    @POST("enterprise/order/deal/list")
    Observable<HttpResult<List<DealNumEntity>>> dealNumList(@QueryMap Map<String, String> map);

    //订单评论列表
    @POST("enterprise/order/comment/list")
    Observable<HttpResult<List<DealNumDetailEntity>>> dealNumDetail(@Query("orderid") String id);

    //招聘筛选
    @POST("initialize/morefilter")
    Observable<HttpResult<MoreFilterEntity>> morefilter();

    //服务时长
    @POST("initialize/serviceyear")
    Observable<HttpResult<List<ServiceYearEntity>>> serviceyear();

    //招聘收藏列表
    @POST("recruit/collection/list")
    Observable<HttpResult<List<EmployeeRecruitEntity>>> employeecollections(@Query("loginname") String loginname, @Query("pagesize") String sizw, @Query("pagenum") String nums);

    //取消收藏
    @POST("recruit/collection/cancel")
    Observable<HttpResult> deleteemcollections(@Query("loginname") String type, @Query("collectionid") String name);

    //搜索
    @POST("recruit/list/search")
    Observable<HttpResult<List<EmployeeRecruitEntity>>> employeesearch(@Query("pagesize") String sizw, @Query("pagenum") String nums, @Query("content") String tags);

    //招聘详情
    @POST("recruit/detail")
    Observable<HttpResult<EmployeeRecruitDetailEntity>> recruitdetail(@Query("vancancyid") String id);

    //招聘详情
    @POST("recruit/detail")
    Observable<HttpResult<EmployeeRecruitDetailEntity>> recruitdetail(@Query("vancancyid") String id, @Query("loginname") String loginname);

    //收藏
    @POST("recruit/collect")
    Observable<HttpResult<CollectEntity>> recruitcollect(@Query("vancancyid") String vcId, @Query("loginname") String loginname);

    //评论
    @POST("comment/byManager")
    Observable<HttpResult> employeecomment(@QueryMap Map<String, String> map);

    //报名
    @POST("recruit/sign")
    Observable<HttpResult<EnrollEntity>> recruitsign(@Query("vancancyid") String name, @Query("loginname") String loginname);

    //点击刷新简历
    @POST("cv/worker/refreshcv")
    Observable<HttpResult> refreshResume(@Query("loginname") String loginname);

    //电子简历
    @POST("cv/managerinfo/preview")
    Observable<HttpResult<EmployerDetailEntity>> employerResume(@Query("loginname") String loginname);

    //获取当前等待被雇佣得列表
    @POST("enterprise/vc/preAccept")
    Observable<HttpResult<List<StayBeEmployedEntity>>> StayBeEmployedlist(@Query("pagesize") String size, @Query("pagenum") String nums, @Query("loginname") String loginname);

    //获取当前等待被雇佣得详情
    @POST("enterprise/vc/preAccept/detail")
    Observable<HttpResult<List<ManagerInfoEntity>>> preacceptdetail(@Query("vcid") String vcId, @Query("pagenum") String nums, @Query("pagesize") String sizw);

    //付款情况
    @POST("enterprise/account/list")
    Observable<HttpResult<List<PayEntity>>> companyPays(@Query("loginname") String loginname);

    //付款情况
    @POST("account/list")
    Observable<HttpResult<List<PayEntity>>> employeePays(@Query("loginname") String loginname);

    //更新订单状态
    @POST("enterprise/vc/orderstatus/update")
    Observable<HttpResult> beemployedstatus(@Query("loginname") String loginname, @Query("orderid") String id, @Query("status") String status);

    //检查更新
    @POST("version/latest")
    Observable<HttpResult<CheckUpdateEntity>> checkUpdate();

    //搜索账户记录
    @POST("search/enterprise/account")
    Observable<HttpResult<CompanyAccountEntity>> searchPay(@Query("loginname") String loginname, @Query("endtime") String endtime, @Query("starttime") String starttime, @Query("content") String name);

    //搜索企业名称
    @POST("initialize/enterpriselist/search")
    Observable<HttpResult<List<SearchCompanyNameEntity>>> searchcompanyname(@Query("enterpriseName") String name);

    //订单详情
    @POST("enterprise/order/detail")
    Observable<HttpResult<OrderDetailEntity>> orderDetail(@Query("orderid") String id);

    //企业订单列表
    @POST("enterprise/order/list")
    Observable<HttpResult<List<RecruitOrderEntity>>> companytOrderList(@Query("pagesize") String num, @Query("pagenum") String nums, @Query("loginname") String loginname, @Query("orderType") String type, @Query("content") String name);

    //招聘订单列表
    @POST("recruit/order/list")
    Observable<HttpResult<List<RecruitOrderEntity>>> recruitOrderList(@Query("pagesize") int num, @Query("pagenum") int digest, @Query("loginname") String phone, @Query("orderType") String name, @Query("content") String thread);

    //申请验证码
    @POST("apply/msgcode")
    Observable<HttpResult> msgcode(@Query("phone") String num);

    //找回密码
    @POST("forget/password/code/send")
    Observable<HttpResult<Object>> forgetpawCode(@Query("phone") String num);

    //显示报名或者申请
    @POST("initialize/activity")
    Observable<HttpResult<ShowApplyEntity>> showApply();

    //上传图片
    @Multipart
    @POST
    Observable<HttpResult> uploadImage(@Url String url, @Part("loginname") RequestBody name, @Part("name") RequestBody loginname,
                                 @Part MultipartBody.Part avatar);
}
