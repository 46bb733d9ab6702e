package qf.sso;

/**
 * Every method is native; the implementing library is loaded with the class, so that every
 * caller (a stored account's IM path too) finds it, not only those after AddAccountActivity.
 */
public class LoginInterface
{
	static {
		System.loadLibrary("LoginInterface");
	}

	//初始化
	public native void Initialize(int gameId, String szGameName, short version, int language);

    //获取错误信息
	public native byte[] GetLastError();
	//验证票据，并获取登录信息
	public native UserInfo VerifySTGetInfo(String atUserName, short type, String atUserPwd,
                                           int gameId, int ct, String channel, long cpuId,
                                           int exeverion, int dllversion, int lastLoginType);
	//请求发送验证码
	public native int RequestSendVerifyCode(String atUserName);
    public native int RegisterMobile(String atUserName, String atUserPwd, String atVerifCode);

    //获取 IM 地址
	public native IMInfo GetIMAddress();

	//查询帐号是否存在
	public native int QueryAccountExist(String szEmail);
	//普通账号注册
	public native int RegisterNormalAccount(String szEmail, String szPassword);

	////////////////////////////////////////////////////////////////////////////
	// 解密
	public native byte[] DecodeMsg(byte[] pMsg, int nLen);
	// 加密
	public native byte[] EncodeMsg(byte[] pMsg, int nLen);
	//获取 P2P 校验和
	public native int GetP2PCheckSum(byte[] pData, int nLen);
	///////////////////////////////////////////////////////////////////////////
	public native UserInfo GetUserInfo();
	
	/**
	 * These logins take the version as a short.
	 */
	public native int Login(String open_id, short ac_type, String game_chn, String game_sn, int game_id, short version, short show_version, int mail_app_id);
	public native int LoginEx(String game_sn, String gamename, int show_ver);
	public native int ThirdPartyLogin(int tp_acc_type, int gsid, int area_id, String chn);
};
