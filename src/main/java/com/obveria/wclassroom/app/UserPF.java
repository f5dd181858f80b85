/*
 * Wraps one private SharedPreferences file named USER as a key-value store for login state, the
 * signed-in user's profile, the current classroom's details, push and app-version settings and
 * student info. Each value has a paired save and read method keyed by one string constant. Saves
 * commit at once, and reads fall back to an empty string, 0 or false when the key was never
 * written. init must run before any other method, since every method goes through the preferences
 * handle it sets.
 */
package com.obveria.wclassroom.app;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPF {

    /**
     * Until this is called, sharedPreferences is null and every save or read throws a
     * NullPointerException.
     */
    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Set only by init, and shared by every save and read method.
     */
    private SharedPreferences sharedPreferences;
    /**
     * This is the file name on disk; renaming it, or any key below, leaves values stored under the
     * old name out of reach of this class.
     */
    private static final String DATABASE_NAME = "USER";
    private static final String HEADER = "DATA";
    private static final String IS_LOGIN = "IS_LOGIN";
    private static final String USER_ID = "USER_ID";
    private static final String USER_HEADER = "USER_HEADER";
    private static final String USER_PIC = "USER_PIC";
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_CONTENT = "USER_CONTENT";
    private static final String USER_DETAILS = "USER_DETAILS";
    private static final String INFO_STATUS = "INFO_STATUS";
    private static final String CERTIFICATION_STATUS = "CERTIFICATION_STATUS";
    private static final String RAND = "RAND";
    private static final String CLASSROOMID = "CLASSROOMID";
    private static final String CLASSROOMNAME = "CLASSROOMNAME";
    private static final String CLASSROOMPRICE = "CLASSROOMPRICE";
    private static final String CLASSROOMTIME = "CLASSROOMTIME";
    private static final String CLASSROOMPIC = "CLASSROOMPIC";
    private static final String CLASSROOMDETAILS = "CLASSROOMDETAILS";
    private static final String CLASSROOMLINGPUN = "CLASSROOMLINGPUN";
    private static final String CLASSROOMLOOK = "CLASSROOMLOOK";
    private static final String CLASSROOMGOUMAI = "CLASSROOMGOUMAI";
    private static final String PHONE = "PHONE";
    private static final String PUSHSTATUS = "PUSHSTATUS";
    private static final String APPVERSION = "APPVERSION";
    private static final String STUDENTSNAME = "STUDENTSNAME";
    private static final String STUDENTSHEADERPIC = "STUDENTSHEADERPIC";


    public void saveHeader(String data) {
        // commit writes synchronously on the calling thread and returns a success flag, which
        // every save method here ignores.
        sharedPreferences.edit().putString(HEADER, data).commit();
    }

    public String readHeader() {
        return sharedPreferences.getString(HEADER, "");
    }

    public void saveIsLogin(boolean isLogin) {
        sharedPreferences.edit().putBoolean(IS_LOGIN, isLogin).commit();
    }

    public boolean readIsLogin() {
        // Reads false when nothing was stored, so a fresh install counts as logged out.
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    public void saveUserId(int data) {
        // Each save opens its own editor and commits alone, so saving several fields means one
        // disk write per field.
        sharedPreferences.edit().putInt(USER_ID, data).commit();
    }

    public int readUserId() {
        // A stored id of 0 and a missing id both read as 0, so callers cannot tell them apart by
        // the value.
        return sharedPreferences.getInt(USER_ID, 0);
    }

    public void saveUserHeader(String data) {
        sharedPreferences.edit().putString(USER_HEADER, data).commit();
    }

    public String readUserHeader() {
        return sharedPreferences.getString(USER_HEADER, "");
    }

    public void saveUserPic(String data) {
        sharedPreferences.edit().putString(USER_PIC, data).commit();
    }

    public String readUserPic() {
        return sharedPreferences.getString(USER_PIC, "");
    }

    public void saveUserName(String data) {
        sharedPreferences.edit().putString(USER_NAME, data).commit();
    }

    public String readUserName() {
        return sharedPreferences.getString(USER_NAME, "");
    }

    public void saveUserContent(String data) {
        sharedPreferences.edit().putString(USER_CONTENT, data).commit();
    }

    public String readUserContent() {
        return sharedPreferences.getString(USER_CONTENT, "");
    }

    public void saveUserDetails(String data) {
        sharedPreferences.edit().putString(USER_DETAILS, data).commit();
    }

    public String readUserDetails() {
        return sharedPreferences.getString(USER_DETAILS, "");
    }

    public void saveUserInfoStatus(int data) {
        sharedPreferences.edit().putInt(INFO_STATUS, data).commit();
    }

    public int readUserInfoStatus() {
        // Statuses are stored as plain ints with no range check; whatever number is saved is read
        // back unchanged, and 0 is returned when absent.
        return sharedPreferences.getInt(INFO_STATUS, 0);
    }

    public void saveCertificationStatus(int data) {
        sharedPreferences.edit().putInt(CERTIFICATION_STATUS, data).commit();
    }

    public int readCertificationStatus() {
        return sharedPreferences.getInt(CERTIFICATION_STATUS, 0);
    }

    public void saveRand(String data) {
        // Saved and read as an opaque string with an empty default; this class does not generate
        // or check it.
        sharedPreferences.edit().putString(RAND, data).commit();
    }

    public String readRand() {
        return sharedPreferences.getString(RAND, "");
    }

    public void saveClassRoomId(int data) {
        sharedPreferences.edit().putInt(CLASSROOMID, data).commit();
    }

    public int readClassRoomId() {
        return sharedPreferences.getInt(CLASSROOMID, 0);
    }

    public void saveClassRoomName(String data) {
        sharedPreferences.edit().putString(CLASSROOMNAME, data).commit();
    }

    public String readClassRoomName() {
        return sharedPreferences.getString(CLASSROOMNAME, "");
    }

    public void saveClassRoomPrice(String data) {
        // Price and time are kept as strings, unlike the int counts below, so they come back
        // exactly as saved, or empty when unset.
        sharedPreferences.edit().putString(CLASSROOMPRICE, data).commit();
    }

    public String readClassRoomPrice() {
        return sharedPreferences.getString(CLASSROOMPRICE, "");
    }

    public void saveClassRoomTime(String data) {
        sharedPreferences.edit().putString(CLASSROOMTIME, data).commit();
    }

    public String readClassRoomTime() {
        return sharedPreferences.getString(CLASSROOMTIME, "");
    }

    public void saveClassRoomPic(String data) {
        sharedPreferences.edit().putString(CLASSROOMPIC, data).commit();
    }

    public String readClassRoomPic() {
        return sharedPreferences.getString(CLASSROOMPIC, "");
    }

    public void saveClassRoomDetails(String data) {
        sharedPreferences.edit().putString(CLASSROOMDETAILS, data).commit();
    }

    public String readClassRoomDetails() {
        return sharedPreferences.getString(CLASSROOMDETAILS, "");
    }

    public void saveClassRoomPingLun(int data) {
        // Counts default to 0 when unset, the same as a stored count of zero.
        sharedPreferences.edit().putInt(CLASSROOMLINGPUN, data).commit();
    }

    public int readClassRoomPingLun() {
        return sharedPreferences.getInt(CLASSROOMLINGPUN, 0);
    }

    public void saveClassRoomLook(int data) {
        sharedPreferences.edit().putInt(CLASSROOMLOOK, data).commit();
    }

    public int readClassRoomLook() {
        return sharedPreferences.getInt(CLASSROOMLOOK, 0);
    }

    public void saveClassRoomGouMai(int data) {
        sharedPreferences.edit().putInt(CLASSROOMGOUMAI, data).commit();
    }

    public int readClassRoomGouMai() {
        return sharedPreferences.getInt(CLASSROOMGOUMAI, 0);
    }

    public void savePhone(String data) {
        sharedPreferences.edit().putString(PHONE, data).commit();
    }

    public String readPhone() {
        return sharedPreferences.getString(PHONE, "");
    }

    public void savePush(int data) {
        // The push status is saved as any int; readPush returns 0 until a value has been saved.
        sharedPreferences.edit().putInt(PUSHSTATUS, data).commit();
    }

    public int readPush() {
        return sharedPreferences.getInt(PUSHSTATUS, 0);
    }


    public void saveAppVersion(int data) {
        // Reads back as 0 before the first save, which is lower than any positive version number
        // stored later.
        sharedPreferences.edit().putInt(APPVERSION, data).commit();
    }

    public int readAppVersion() {
        return sharedPreferences.getInt(APPVERSION, 0);
    }

    public void saveStudentsName(String data) {
        // Student name and header picture use separate keys, so saving one leaves the other
        // unchanged.
        sharedPreferences.edit().putString(STUDENTSNAME, data).commit();
    }

    public String readStudentsName() {
        return sharedPreferences.getString(STUDENTSNAME, "");
    }

    public void saveStudentsHeaderPic(String data) {
        sharedPreferences.edit().putString(STUDENTSHEADERPIC, data).commit();
    }

    public String readStudentsHeaderPic() {
        return sharedPreferences.getString(STUDENTSHEADERPIC, "");
    }
}
