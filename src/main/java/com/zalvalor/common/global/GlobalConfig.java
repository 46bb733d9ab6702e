/*
 * Static configuration: storage and asset paths, server hosts and ports, platform IDs, and the
 * page and interface URLs built from those hosts. Most URL fields are concatenated from
 * JBOSS_AUTHORITY or WEB_AUTHORITY during class initialization. Reassigning a host later therefore
 * leaves the derived strings unchanged.
 */
package com.zalvalor.common.global;

public class GlobalConfig {
	//系统参数
	public static final String local_storage_dir = "/sdcard/boxapp";
	public static final String web_activities_address = "file:///android_asset/calendar/calendar.html";
	public static final int VIDEO_TYPE = 1;
	public static final int XINWEM_TYPE = 0;

	//服务器参数设置
	public static boolean DEBUG = false;  //调试模式
	public static boolean INTERNAL = false;  //内网地址

	public static String JBOSS_AUTHORITY = "http://api.game.example:8380";

	/**
	 * INTERNAL is read once, at class initialization, so changing it afterwards does not switch
	 * WEB_AUTHORITY.
	 */
	public static String WEB_AUTHORITY = INTERNAL ? "http://203.0.113.10:8280/Web/" : "http://www.game.example/app/";

	public static String KIT_LBS_IP = "203.0.113.20";
	/** IM 负载均衡服务器的 UDP 端口 (ImService 读取; IMCmd.LBSHOST) */
	public static int KIT_LBS_PORT = 6605;

	public static int SSO_LOGIN_SERVER_ID = 30010;
	public static int SSO_LOGIN_SERVER_PINTAI_ID = 10070;

	//平台ID参数设置
	public static final short YY_PLATFORM_ID = 1;
	public static final short QF_PLATFORM_ID = 2;
	public static final int TT_PLATFORM_ID = 3;

	public static String web_task_address = WEB_AUTHORITY + "tasks.html";
	public static String web_subscrbie_address = WEB_AUTHORITY + "subscribe.html";
	public static String web_store_address = WEB_AUTHORITY + "store.html";
	public static String web_exchange_address = WEB_AUTHORITY + "exchange.html";
	public static String web_manage_address = WEB_AUTHORITY + "manageAddress.html";
	public static String web_checkin_address = WEB_AUTHORITY + "reward.html";
	/**
	 * Written out in full rather than built from JBOSS_AUTHORITY, so it does not follow a change
	 * of that host.
	 */
	public static String web_fag_address = "http://api.game.example:8380/app/faq.html";

	public static String jboss_get_web_authority = JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=GetDomainName";
	public static String jboss_upload_crash_log = JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=ADDERRORLOG";
	public static String jboss_check_version = JBOSS_AUTHORITY + "/APPMobileQFInterface/?command=VersionAndroid";
	public static String jboss_upload_statistic = JBOSS_AUTHORITY + "/APPMobileQFInterface/";

    public static String web_fag_jifen = "http://points.game.example/Account/LogOn?";
    public static String web_fag_zhanji = "http://score.game.example/scorewebapp/score/index?key=";
    public static String web_fag_fenx = "http://act.game.example/AppShareMemoir?userName=";

	public static String updataCheck = "http://download.game.example/ptupdate/apk/qxbox.apk";

	//手机专区接口地址
	public static String actgetall = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actgetall";
	public static String actRegister = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actreg";
	public static String actgetjoin = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actgetjoin";
	public static String actgetcreate = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actgetcreate";
	public static String actsign = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actsign";
	public static String actgetsignupinfo = JBOSS_AUTHORITY+"/APPMobileQFInterface/?command=actgetsignupinfo";

	//安全标志
	public static int SAFEFLAG_KEY = 256;
	public static int SAFEFLAG_LOGINMSG = 512;
}
