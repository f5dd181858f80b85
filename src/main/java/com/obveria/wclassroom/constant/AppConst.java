/*
 * Collects, as string constants, one base URL, many relative endpoint paths grouped loosely by
 * feature (upload, login, teacher profile, classroom, message history, series classes, version),
 * and a separate chat host and port. Nothing here holds state or behaviour, and each value is a
 * public static final String that callers read directly without creating an instance.
 */
package com.obveria.wclassroom.constant;

//常量类
public class AppConst {
      /**
       * Every path constant below starts with a slash and this base has none at its end, so plain
       * concatenation such as URL + LOGOUT yields exactly one slash between host and path.
       */
      public static final String URL = "https://api.classroom.example";//正式
      /**
       * These are compile-time constants, so their strings are copied into the class files of code
       * that uses them; after changing any value, every user of it must be recompiled, not only
       * this class.
       */
      public static final String UP_LOAD = "/media/upload";
    public static final String PARA_ADD = "/paragraph/add";
    public static final String PARA_END = "/paragraph/end";
    public static final String SENDMESSAGE = "/message/sendMessage";
    //注册登录
    public static final String WXLOGIN="/apiTeacher/wxLogin";
    public static final String TEACHERREGISTERLOGINAPP="/apiTeacher/teacherRegisterLoginApp";
    public static final String LOGOUT="/apiTeacher/logout";

    public static final String TEACHERIDENTITYAUTHENTICATION="/api/teacherIdentityAuthentication";
    public static final String TEACHERIDCARDUPLOAD="/api/teacherIdCardUpload";
    public static final String TEACHERHEADPORTRAITUPLOAD="/api/teacherHeadPortraitUpload";
    public static final String TEACHERCOVERUPLOAD="/api/teacherCoverUpload";
    public static final String CLASSROOMCOVERIMGUPLOAD="/api/classroomCoverImgUpload";
    public static final String DELPIC="/api/app/delPic";
    public static final String SELECTISPHONE="/api/selectIsPhone";
    public static final String FINDWARESBYCLASSRAND="/api/findWaresByClassRand";




    public static final String VIEWTEACHERCENTER="/api/viewTeacherCenter";
    public static final String VIEWTEACHERCENTERUP="/api/viewTeacherCenterUp";
    public static final String COURSEDATA="/api/courseData";
    //获取老师信息
    public static final String GET_TEACHER_INFO ="/weixinAuth/getTeacherInfo";

    public static final String CREATINGCLASSROOM="/api/creatingClassroom";
    public static final String CREATINGSUBCLASSROOM="/api/creatingSubClassroom";


    /**
     * This path sits under /admin rather than the /api prefix used by most teacher calls, so the
     * prefix is part of the route and must be kept as written.
     */
    public static final String CLASS_DETAIL = "/admin/class/classDetail";
    public static final String LIST_WITHOUT_PAGE = "/paragraph/listWithoutPage";
    public static final String MESSAGEBACK="/history/teacherDeleteMessage";
    public static final String DELETE_MESSAGE="/api/deleteMessageByMessageId";
    public static final String STUDENT_MESSAGE="/history/studentMessage";
    public static final String TEACHER_MESSAGE="/history/teacherMessage";
    public static final String UPDATE_STUDENT="/api/updateStudentStatus";
    public static final String UPDATEPHONE="/api/updatePhone";

    public static final String UPDATE_CLASSROOM_INFORMATION="/api/updateClassroomInformation";
    public static final String UPDATECLASSROOMINFORMATIONNEW="/api/updateClassroomInformationNew";
    public static final String UPDATETEACHERINFO="/api/updateTeacherInfo";

    public static final String MULTIPLESUPLOADPIC="/api/app/multiplesUploadPic";
    public static final String SEARCHCLASSROOMLISTBYTEACHERID="/api/searchClassroomListByTeacherId";
    public static final String COURSEDETAILSTOSHARE="/api/courseDetailsToShare";
    public static final String SEARCHCLASSROOMBYRAND="/api/searchClassroomByRand";
    //课堂的改变
    public static final String CHANGESERIESCLASSROOM="/seriesClassroom/changeSeriesClassroom";
    //编辑系列课分享
    public static final String SERIESDETAILSTOSHARE="/seriesClassroom/seriesDetailsToShare";


    //创建系列课
    public static final String CREATESERIESCLASSROOM="/seriesClassroom/createSeriesClassroom";
    /**
     * These two series-class paths nest /api inside /seriesClassroom, whereas the create, change
     * and share series paths above do not.
     */
    public static final String SEARCHSERIESCLASSROOMLISTFORAPP="/seriesClassroom/api/searchSeriesClassroomListForApp";
    public static final String SEARCHSTUDENTBUYSERIESCLASSROOM="/seriesClassroom/api/searchStudentBuySeriesClassroom";

    public static final String OPERATION_GUIDE="/api/selectByOperationGuide";
    public static final String UPDATEVERSION="/version/updateVersion";

    /**
     * The chat endpoint is kept apart from URL as a bare host and port, both as strings, so code
     * that needs a numeric port has to parse CHAT_PORT itself, for example with Integer.parseInt.
     */
    public static final String CHAT_IP = "203.0.113.10";
    public static final String CHAT_PORT = "22552";
}
