package com.obveria.wclassroom.entry;

/**
 * The teacher's data as /weixinAuth/getTeacherInfo returns it (parsed by FastJson in ChatPresenter).
 * It is the same data as TeacherInfo, so it takes all of its fields from there.
 */
public class TeacherModel extends TeacherInfo {
}
