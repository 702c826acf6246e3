/*
 * Public-field holder for a paged list of notices, where each notice carries its own praise and
 * comment lists. The top level holds a code, a message and a DataContent with the page numbers and
 * the notice list.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import java.util.List;

public class NoticeList {

    public int code;
    public String msg;
    public DataContent data;


    /**
     * All nested types are static, so each one can be created without a NoticeList instance.
     */
    public static class DataContent {

        public int pageNum;
        public int pageSize;
        public int infoNum;
        /**
         * Stays null unless assigned; there is no default empty list, so callers must check for
         * null before iterating.
         */
        public List<Notice> noticeList;

    }

    public static class Notice {

        public String id;
        public String user_id;
        public String notice_user;
        public String icon;
        public String photos;
        public String notice_detail;
        public String create_time;
        public String update_time;
        public int notice_type;
        /**
         * Each notice owns its praise and comment lists, and both stay null until assigned.
         */
        public List<Praise> praiseList;
        public List<Comment> commentList;

    }

    public static class Praise {

        public String praise_id;
        public String notice_id;
        public String praise_user_id;
        public String praise_user;

    }

    public static class Comment {

        public String comment_id;
        public String comment_user_id;
        public String reply_user;
        public int type;
        public String comment_user;
        public String detail;
        public String reply_user_id;

    }
}
