/*
 * Holds the app's fixed settings: the update-check address, a default timeout in milliseconds, and
 * in Url every server endpoint the app calls. Endpoints are built by string concatenation from two
 * bases: url_ip for data calls and url_ip_wap for .html page addresses. A few addresses are
 * written out in full and stand alone. All of these are compile-time constants, so classes that
 * use them pick up a changed base only when they are rebuilt.
 */
package com.nortezo.www.partysystemmasses.utils;

public class Constants {
    public static final String APP_UPDATE_SERVER_URL = "http://server.example/app_dj_mass.php";
    public static final int DEFAULT_MILLISECONDS = 3000;      //默认的超时时间

    public static class Url {
        /**
         * This is the base for the data endpoints below; for example url_login is this base
         * followed by "/Login/index".
         */
        public static final String url_ip = "http://server.example/mass";
        public static final String url_hele_ip = "http://server.example/wapparty/helpOrder  ";
        /**
         * This is the base for the page addresses url_home, url_qiuzhu, url_my and url_bangfu.
         */
        public static final String url_ip_wap = "http://server.example/wapmass";
        public static final String url_home = url_ip_wap+"/index/index.html ";
        public static final String url_qiuzhu = url_ip_wap+"/help_order/index.html";
        public static final String url_my = url_ip_wap+"/member/index.html ";
        public static final String url_bangfu = url_ip_wap+"/help_relation/index.html";
        public static final String url_helpRelation = url_ip+"/HelpRelation/index";
        public static final String url_helpRelationDairyList = url_ip + "/HelpRelation/getDairyList";
        public static final String url_getGroupList = url_ip + "/HelpRelation/getGroupList";
        public static final String url_getGroupMemberList = url_ip + "/HelpRelation/getGroupMemberList";
        public static final String url_getDairyItem = url_ip + "/HelpRelation/getDairyItem";
        public static final String url_post_getHelpType = url_ip + "/HelpOrder/getHelpType";
        public static final String url_post_noticeGroupMember = url_ip + "/HelpRelation/noticeGroupMember";
        public static final String url_addHelpOrder = url_ip + "/HelpOrder/addHelpOrder";
        public static final String url_addJinjiHelpOrder = url_ip + "/HelpOrder/addHelpOrderSimple";

        public static final String url_getHelpOrder = url_ip + "/HelpOrder/index";
        public static final String url_getJieDanHelpOrder = url_ip + "/HelpOrder/indexHelp";
        public static final String url_addJieDanHelpOrder = url_ip + "/HelpOrder/addHelp";
        public static final String url_agreeHelpOrder = url_ip + "/HelpOrder/agreeHelp";
        public static final String url_refuseHelpOrder = url_ip + "/HelpOrder/refuseHelp";
        public static final String url_login = url_ip + "/Login/index";
        public static final String url_register = url_ip + "/Login/register";
        /**
         * This one is not built from url_ip, so changing that base does not move it.
         */
        public static final String url_getSmsCode = "http://server.example/front/index/getSmsCode";
        public static final String url_forgetPassword = url_ip + "/Login/forgetPassword";
        /**
         * There are two cancel constants that point to different endpoints: cancelHelpOrder ends
         * in HelpOrder/cancelHelpOrder, and url_cancelHelpOrder ends in HelpOrder/cancelHelp.
         */
        public static final String cancelHelpOrder =url_ip + "/HelpOrder/cancelHelpOrder";
        public static final String url_completeHelpOrder =url_ip + "/HelpOrder/completeHelp";
        public static final String url_cancelHelpOrder =url_ip + "/HelpOrder/cancelHelp";

    }
    /**
     * Holds key strings, not addresses.
     */
    public static class key {
        public final static String HELP = "HELP";

    }
}
