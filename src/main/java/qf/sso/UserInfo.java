/*
 * Holds the results of a login as public fields: user ID, time and count values, and byte arrays
 * for the session key, custom data, ticket and user name in several encodings, with separate
 * length fields for some arrays.
 */
package qf.sso;

public class UserInfo {
    public long nUserId;                                // 用户 ID
    public long nLeftTime;                              // 剩余时长
    public int nUseCount;
    public int nLastLoginTime;                          // 上次登录时间
    public int nIDCardVerify;                           // 实名认证状态

    public int nSessionKeyLen;
    public byte[] sessionKey;

    public int customDataLen;
    public byte[] customData;                           // 自定义数据

    public byte[] stInfo;                               // 票据
    public int nSTAfterEncryLen;
    public int nSTBeforeEncryLen;

    public byte[] utf8UserName;
    public byte[] unicodeUserName;
    public byte[] utf8Base64UserName;
    public byte[] unicodeBase64UserName;
    public byte[] base64ST;
}
