/*
 * Public-field holder for one person's profile. A code and a message wrap a Data object that pairs
 * the User record with its UserDetail, plus notice entries and two switch values held as strings.
 */
package cn.ixsario.zhxy_student.ui.find.model;

import java.util.List;

public class PersonDetailInfo {

    public int code;
    public String msg;
    public Data data;


    /**
     * All nested types are static, so Data, User, UserDetail and Notice can each be created on
     * their own.
     */
    public static class Data {

        public User user;
        public UserDetail userDetail;
        public List<String> noticeList;
        /**
         * Both switches are kept as strings, so any on or off check must compare text.
         */
        public String send_switch;
        public String check_switch;

    }

    public static class User {

        public int id;
        public String name;
        public String hongdou;
        /**
         * The flags type, sex, vip and status are booleans, while the auth_ fields are ints, so
         * the two groups take different value forms.
         */
        public boolean type;
        public String circle_cover;
        public String mobile;
        public boolean sex;
        public String icon;
        public int age;
        public String signature;
        public float score;
        public boolean vip;
        public String edu;
        public int auth_car;
        public int auth_edu;
        public int auth_video;
        public int auth_identity;
        public String is_show;
        public boolean status;

    }

    public static class UserDetail {

        /**
         * This is an int here, while the Notice ids are ints and the noticeList entries are
         * strings.
         */
        public int user_id;
        public String industry;
        public String provide_stay;
        public String country;
        public String city;
        /**
         * Location is held both in the province, city and country fields and in the matching Name
         * fields below.
         */
        public String province;
        public String contact;
        public String weixin_id;
        public String alipay_id;
        public String explain;
        public String vip_time;
        public String service_content;
        public String service_price;
        public String provinceName;
        public String cityName;
        public String countryName;

    }

    public static class Notice {

        public int id;
        public int user_id;
        public String notice_detail;
        public String create_time;
        public String update_time;
        public int notice_type;
        public String photos;

    }
}
