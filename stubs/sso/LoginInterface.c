/*
 * Stand-in for the sign-in service's native library behind qf.sso.LoginInterface
 * (System.loadLibrary("LoginInterface")). It signs in against the stand-in server's accounts
 * (accounts.tsv: userid, username, password, ... TAB-separated; path from the JVM's system property
 * boxapp.accounts, the run's copy that the HTTP server stand-in keeps and writes its changes to, else
 * the environment variable BOXAPP_ACCOUNTS, else stubs/appserver/data/accounts.tsv from the working
 * directory, read again at each call) and issues the ticket ST1.<userid>.<h>, where <h> is the
 * FNV-1a 32-bit hash of "boxapp-st|<userid>" in 8 lowercase hex digits. It refuses other logins
 * with an error code that GetLastError gives back as UTF-8 text "<code>:<message>". Besides it gives
 * the IM address (env BOXAPP_IM_IP, else 127.0.0.1), a reversible message transform (XOR with a
 * fixed 16-byte key by position, so DecodeMsg(EncodeMsg(x)) == x) and a checksum (CRC-32, the value
 * java.util.zip.CRC32 gives, as an int). Registration and the other logins have no callers and answer 1099.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o <dir>/libLoginInterface.so stubs/sso/LoginInterface.c
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* error codes, also the return values of LoginEx */
#define SSO_OK               0
#define SSO_ERR_NO_ACCOUNT   1001	/* 帐号不存在 */
#define SSO_ERR_PASSWORD     1002	/* 密码错误 */
#define SSO_ERR_ACCOUNT_FILE 1003	/* 帐号文件无法读取 */
#define SSO_ERR_UNSUPPORTED  1099	/* 替代库不支持此操作 */

#define DEFAULT_ACCOUNTS "stubs/appserver/data/accounts.tsv"
#define LEFT_TIME 86400			/* 票据剩余时长 (秒) */

static const unsigned char MSG_KEY[16] = "boxapp-sso-stand";

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static int g_err_code = SSO_OK;
static char g_err_msg[128] = "成功";

/* the last successful login, for GetUserInfo */
static int g_has_login = 0;
static long long g_login_uid;
static jchar *g_login_name;
static jsize g_login_name_len;
static long long g_login_time;

static int set_error(int code)
{
	const char *msg;
	switch (code) {
	case SSO_OK: msg = "成功"; break;
	case SSO_ERR_NO_ACCOUNT: msg = "帐号不存在"; break;
	case SSO_ERR_PASSWORD: msg = "密码错误"; break;
	case SSO_ERR_ACCOUNT_FILE: msg = "帐号文件无法读取"; break;
	default: msg = "不支持的操作"; break;
	}
	pthread_mutex_lock(&g_lock);
	g_err_code = code;
	snprintf(g_err_msg, sizeof g_err_msg, "%s", msg);
	pthread_mutex_unlock(&g_lock);
	return code;
}

static void throw_npe(JNIEnv *env)
{
	jclass c = (*env)->FindClass(env, "java/lang/NullPointerException");
	if (c != NULL)
		(*env)->ThrowNew(env, c, NULL);
}

static jbyteArray new_bytes(JNIEnv *env, const void *data, jsize len)
{
	jbyteArray a = (*env)->NewByteArray(env, len);
	if (a != NULL && len > 0)
		(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *)data);
	return a;
}

/* The UTF-16 units of a Java string (malloc'd, never NULL for a non-null string). */
static jchar *get_chars(JNIEnv *env, jstring s, jsize *len)
{
	jchar *buf;
	*len = (*env)->GetStringLength(env, s);
	buf = malloc(sizeof(jchar) * (*len + 1));
	(*env)->GetStringRegion(env, s, 0, *len, buf);
	return buf;
}

/* Standard UTF-8 (as String.getBytes(UTF_8): a lone surrogate becomes '?'), NUL-terminated. */
static char *to_utf8(const jchar *s, jsize n)
{
	char *out = malloc((size_t)n * 3 + 1), *p = out;
	jsize i;
	for (i = 0; i < n; i++) {
		uint32_t c = s[i];
		if (c >= 0xD800 && c <= 0xDBFF && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] <= 0xDFFF) {
			c = 0x10000 + ((c - 0xD800) << 10) + (s[++i] - 0xDC00);
		} else if (c >= 0xD800 && c <= 0xDFFF) {
			c = '?';
		}
		if (c < 0x80) {
			*p++ = (char)c;
		} else if (c < 0x800) {
			*p++ = (char)(0xC0 | (c >> 6));
			*p++ = (char)(0x80 | (c & 0x3F));
		} else if (c < 0x10000) {
			*p++ = (char)(0xE0 | (c >> 12));
			*p++ = (char)(0x80 | ((c >> 6) & 0x3F));
			*p++ = (char)(0x80 | (c & 0x3F));
		} else {
			*p++ = (char)(0xF0 | (c >> 18));
			*p++ = (char)(0x80 | ((c >> 12) & 0x3F));
			*p++ = (char)(0x80 | ((c >> 6) & 0x3F));
			*p++ = (char)(0x80 | (c & 0x3F));
		}
	}
	*p = 0;
	return out;
}

/* Standard Base64 with padding, NUL-terminated. */
static char *base64(const unsigned char *in, size_t n)
{
	static const char T[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	char *out = malloc((n + 2) / 3 * 4 + 1), *p = out;
	size_t i;
	for (i = 0; i + 2 < n; i += 3) {
		uint32_t v = (uint32_t)in[i] << 16 | (uint32_t)in[i + 1] << 8 | in[i + 2];
		*p++ = T[v >> 18];
		*p++ = T[(v >> 12) & 63];
		*p++ = T[(v >> 6) & 63];
		*p++ = T[v & 63];
	}
	if (i < n) {
		uint32_t v = (uint32_t)in[i] << 16 | (i + 1 < n ? (uint32_t)in[i + 1] << 8 : 0);
		*p++ = T[v >> 18];
		*p++ = T[(v >> 12) & 63];
		*p++ = i + 1 < n ? T[(v >> 6) & 63] : '=';
		*p++ = '=';
	}
	*p = 0;
	return out;
}

static uint32_t fnv1a32(const char *s)
{
	uint32_t h = 0x811C9DC5u;
	for (; *s; s++)
		h = (h ^ (unsigned char)*s) * 0x01000193u;
	return h;
}

static uint64_t fnv1a64(const char *s)
{
	uint64_t h = 0xCBF29CE484222325ull;
	for (; *s; s++)
		h = (h ^ (unsigned char)*s) * 0x100000001B3ull;
	return h;
}

/* The accounts file (malloc'd): System.getProperty("boxapp.accounts"), else BOXAPP_ACCOUNTS, else the default. */
static char *accounts_path(JNIEnv *env)
{
	jclass c = (*env)->FindClass(env, "java/lang/System");
	jmethodID m = (*env)->GetStaticMethodID(env, c, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring key = (*env)->NewStringUTF(env, "boxapp.accounts");
	jstring v = (jstring)(*env)->CallStaticObjectMethod(env, c, m, key);
	const char *p = getenv("BOXAPP_ACCOUNTS");
	(*env)->DeleteLocalRef(env, key);
	(*env)->DeleteLocalRef(env, c);
	if (v != NULL && (*env)->GetStringLength(env, v) > 0) {
		jsize len;
		jchar *chars = get_chars(env, v, &len);
		char *path = to_utf8(chars, len);
		free(chars);
		(*env)->DeleteLocalRef(env, v);
		return path;
	}
	return strdup((p != NULL && *p) ? p : DEFAULT_ACCOUNTS);
}

/*
 * Looks the user name up in the accounts file. Returns SSO_OK (uid and a malloc'd password set),
 * SSO_ERR_NO_ACCOUNT or SSO_ERR_ACCOUNT_FILE.
 */
static int find_account(JNIEnv *env, const char *name, long long *uid, char **pwd)
{
	char *path = accounts_path(env);
	FILE *f = fopen(path, "r");
	char *line = NULL;
	size_t cap = 0;
	ssize_t n;
	int rc = SSO_ERR_NO_ACCOUNT;
	free(path);
	if (f == NULL)
		return SSO_ERR_ACCOUNT_FILE;
	while ((n = getline(&line, &cap, f)) >= 0) {
		char *cols[3], *p = line;
		int k;
		while (n > 0 && (line[n - 1] == '\n' || line[n - 1] == '\r'))
			line[--n] = 0;
		if (n == 0 || line[0] == '#')
			continue;
		for (k = 0; k < 3 && p != NULL; k++) {
			cols[k] = p;
			p = strchr(p, '\t');
			if (p != NULL)
				*p++ = 0;
		}
		if (k < 3 || strcmp(cols[1], name) != 0)
			continue;
		*uid = strtoll(cols[0], NULL, 10);
		*pwd = strdup(cols[2]);
		rc = SSO_OK;
		break;
	}
	free(line);
	fclose(f);
	return rc;
}

/* Signs in; on success remembers the login for GetUserInfo. */
static int do_login(JNIEnv *env, jstring user, jstring pwd)
{
	jsize nlen, plen;
	jchar *name, *pass;
	char *uname, *upass, *fpass = NULL;
	long long uid = 0;
	int rc;
	if (user == NULL || pwd == NULL) {
		throw_npe(env);
		return -1;
	}
	name = get_chars(env, user, &nlen);
	pass = get_chars(env, pwd, &plen);
	uname = to_utf8(name, nlen);
	upass = to_utf8(pass, plen);
	rc = find_account(env, uname, &uid, &fpass);
	if (rc == SSO_OK && strcmp(fpass, upass) != 0)
		rc = SSO_ERR_PASSWORD;
	if (rc == SSO_OK) {
		pthread_mutex_lock(&g_lock);
		free(g_login_name);
		g_login_name = name;
		g_login_name_len = nlen;
		g_login_uid = uid;
		g_login_time = (long long)time(NULL);
		g_has_login = 1;
		pthread_mutex_unlock(&g_lock);
		name = NULL;
	}
	free(name);
	free(pass);
	free(uname);
	free(upass);
	free(fpass);
	return set_error(rc);
}

static void put_long(JNIEnv *env, jclass c, jobject o, const char *f, jlong v)
{
	(*env)->SetLongField(env, o, (*env)->GetFieldID(env, c, f, "J"), v);
}

static void put_int(JNIEnv *env, jclass c, jobject o, const char *f, jint v)
{
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, f, "I"), v);
}

static void put_bytes(JNIEnv *env, jclass c, jobject o, const char *f, const void *data, jsize len)
{
	jbyteArray a = new_bytes(env, data, len);
	(*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, f, "[B"), a);
	(*env)->DeleteLocalRef(env, a);
}

/* A qf.sso.UserInfo for the remembered login, or null when there was none. */
static jobject last_user_info(JNIEnv *env)
{
	jclass c;
	jobject o;
	long long uid, when;
	jsize nlen, i;
	jchar *name;
	unsigned char *utf16;
	char buf[64], st[64], key[17], *utf8, *b64st, *b64u8, *b64u16;

	pthread_mutex_lock(&g_lock);
	if (!g_has_login) {
		pthread_mutex_unlock(&g_lock);
		return NULL;
	}
	uid = g_login_uid;
	when = g_login_time;
	nlen = g_login_name_len;
	name = malloc(sizeof(jchar) * (nlen + 1));
	memcpy(name, g_login_name, sizeof(jchar) * nlen);
	pthread_mutex_unlock(&g_lock);

	c = (*env)->FindClass(env, "qf/sso/UserInfo");
	if (c == NULL) {
		free(name);
		return NULL;
	}
	o = (*env)->AllocObject(env, c);
	if (o == NULL) {
		free(name);
		return NULL;
	}

	/* ticket: ST1.<userid>.<fnv1a32("boxapp-st|<userid>")> */
	snprintf(buf, sizeof buf, "boxapp-st|%lld", uid);
	snprintf(st, sizeof st, "ST1.%lld.%08x", uid, fnv1a32(buf));
	b64st = base64((const unsigned char *)st, strlen(st));
	/* session key: 16 hex digits of fnv1a64("boxapp-sk|<userid>|<login time>") */
	snprintf(buf, sizeof buf, "boxapp-sk|%lld|%lld", uid, when);
	snprintf(key, sizeof key, "%016llx", (unsigned long long)fnv1a64(buf));

	utf8 = to_utf8(name, nlen);
	utf16 = malloc((size_t)nlen * 2 + 1);
	for (i = 0; i < nlen; i++) {
		utf16[2 * i] = (unsigned char)(name[i] & 0xFF);
		utf16[2 * i + 1] = (unsigned char)(name[i] >> 8);
	}
	b64u8 = base64((const unsigned char *)utf8, strlen(utf8));
	b64u16 = base64(utf16, (size_t)nlen * 2);

	put_long(env, c, o, "nUserId", uid);
	put_long(env, c, o, "nLeftTime", LEFT_TIME);
	put_int(env, c, o, "nUseCount", 1);
	put_int(env, c, o, "nLastLoginTime", (jint)when);
	put_int(env, c, o, "nIDCardVerify", 0);
	put_int(env, c, o, "nSessionKeyLen", 16);
	put_bytes(env, c, o, "sessionKey", key, 16);
	put_int(env, c, o, "customDataLen", 0);
	put_bytes(env, c, o, "customData", NULL, 0);
	put_bytes(env, c, o, "stInfo", st, (jsize)strlen(st));
	put_int(env, c, o, "nSTAfterEncryLen", (jint)strlen(st));
	put_int(env, c, o, "nSTBeforeEncryLen", (jint)strlen(st));
	put_bytes(env, c, o, "utf8UserName", utf8, (jsize)strlen(utf8));
	put_bytes(env, c, o, "unicodeUserName", utf16, nlen * 2);
	put_bytes(env, c, o, "utf8Base64UserName", b64u8, (jsize)strlen(b64u8));
	put_bytes(env, c, o, "unicodeBase64UserName", b64u16, (jsize)strlen(b64u16));
	put_bytes(env, c, o, "base64ST", b64st, (jsize)strlen(b64st));

	free(name);
	free(utf8);
	free(utf16);
	free(b64st);
	free(b64u8);
	free(b64u16);
	return o;
}

/* The first n bytes of the array (n cut to its length), XORed with the key by position. */
static jbyteArray xor_msg(JNIEnv *env, jbyteArray msg, jint n)
{
	jsize len, i;
	jbyte *buf;
	jbyteArray out;
	if (msg == NULL) {
		throw_npe(env);
		return NULL;
	}
	len = (*env)->GetArrayLength(env, msg);
	if (n < 0)
		n = 0;
	if (n < len)
		len = n;
	buf = malloc((size_t)len + 1);
	(*env)->GetByteArrayRegion(env, msg, 0, len, buf);
	for (i = 0; i < len; i++)
		buf[i] ^= (jbyte)MSG_KEY[i % 16];
	out = new_bytes(env, buf, len);
	free(buf);
	return out;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_qf_sso_LoginInterface_Initialize
	(JNIEnv *env, jobject self, jint gameId, jstring gameName, jshort version, jint language)
{
	set_error(SSO_OK);
}

JNIEXPORT jbyteArray JNICALL Java_qf_sso_LoginInterface_GetLastError(JNIEnv *env, jobject self)
{
	char buf[160];
	pthread_mutex_lock(&g_lock);
	snprintf(buf, sizeof buf, "%d:%s", g_err_code, g_err_msg);
	pthread_mutex_unlock(&g_lock);
	return new_bytes(env, buf, (jsize)strlen(buf));
}

JNIEXPORT jobject JNICALL Java_qf_sso_LoginInterface_VerifySTGetInfo
	(JNIEnv *env, jobject self, jstring userName, jshort type, jstring userPwd, jint gameId,
	 jint ct, jstring channel, jlong cpuId, jint exeVersion, jint dllVersion, jint lastLoginType)
{
	if (do_login(env, userName, userPwd) != SSO_OK)
		return NULL;
	return last_user_info(env);
}

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_LoginEx
	(JNIEnv *env, jobject self, jstring userName, jstring userPwd, jint serverId)
{
	return do_login(env, userName, userPwd);
}

JNIEXPORT jobject JNICALL Java_qf_sso_LoginInterface_GetUserInfo(JNIEnv *env, jobject self)
{
	return last_user_info(env);
}

JNIEXPORT jobject JNICALL Java_qf_sso_LoginInterface_GetIMAddress(JNIEnv *env, jobject self)
{
	const char *ip = getenv("BOXAPP_IM_IP");
	jclass c = (*env)->FindClass(env, "qf/sso/IMInfo");
	jobject o;
	if (c == NULL)
		return NULL;
	o = (*env)->AllocObject(env, c);
	if (o == NULL)
		return NULL;
	if (ip == NULL || !*ip)
		ip = "127.0.0.1";
	put_bytes(env, c, o, "imAddress", ip, (jsize)strlen(ip));
	return o;
}

/* 1 when the account exists, 0 when not, -1 when the file cannot be read (GetLastError: 1003). */
JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_QueryAccountExist
	(JNIEnv *env, jobject self, jstring name)
{
	jsize len;
	jchar *chars;
	char *uname, *pwd = NULL;
	long long uid;
	int rc;
	if (name == NULL) {
		throw_npe(env);
		return -1;
	}
	chars = get_chars(env, name, &len);
	uname = to_utf8(chars, len);
	rc = find_account(env, uname, &uid, &pwd);
	free(chars);
	free(uname);
	free(pwd);
	if (rc == SSO_ERR_ACCOUNT_FILE) {
		set_error(rc);
		return -1;
	}
	set_error(SSO_OK);
	return rc == SSO_OK ? 1 : 0;
}

JNIEXPORT jbyteArray JNICALL Java_qf_sso_LoginInterface_EncodeMsg
	(JNIEnv *env, jobject self, jbyteArray msg, jint len)
{
	return xor_msg(env, msg, len);
}

JNIEXPORT jbyteArray JNICALL Java_qf_sso_LoginInterface_DecodeMsg
	(JNIEnv *env, jobject self, jbyteArray msg, jint len)
{
	return xor_msg(env, msg, len);
}

/* CRC-32 (IEEE, as java.util.zip.CRC32) over the first len bytes (len cut to the array). */
JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_GetP2PCheckSum
	(JNIEnv *env, jobject self, jbyteArray data, jint len)
{
	jsize n, i;
	jbyte *buf;
	uint32_t crc = 0xFFFFFFFFu;
	int k;
	if (data == NULL) {
		throw_npe(env);
		return 0;
	}
	n = (*env)->GetArrayLength(env, data);
	if (len < 0)
		len = 0;
	if (len < n)
		n = len;
	buf = (*env)->GetByteArrayElements(env, data, NULL);
	for (i = 0; i < n; i++) {
		crc ^= (unsigned char)buf[i];
		for (k = 0; k < 8; k++)
			crc = (crc >> 1) ^ (0xEDB88320u & (0u - (crc & 1)));
	}
	(*env)->ReleaseByteArrayElements(env, data, buf, JNI_ABORT);
	return (jint)(crc ^ 0xFFFFFFFFu);
}

/* No caller in the app: these answer 1099 (GetLastError: "1099:不支持的操作"). */

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_RequestSendVerifyCode
	(JNIEnv *env, jobject self, jstring userName)
{
	return set_error(SSO_ERR_UNSUPPORTED);
}

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_RegisterMobile
	(JNIEnv *env, jobject self, jstring userName, jstring userPwd, jstring verifyCode)
{
	return set_error(SSO_ERR_UNSUPPORTED);
}

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_RegisterNormalAccount
	(JNIEnv *env, jobject self, jstring email, jstring password)
{
	return set_error(SSO_ERR_UNSUPPORTED);
}

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_Login
	(JNIEnv *env, jobject self, jstring openId, jshort acType, jstring gameChn, jstring gameSn,
	 jint gameId, jshort version, jshort showVersion, jint mailAppId)
{
	return set_error(SSO_ERR_UNSUPPORTED);
}

JNIEXPORT jint JNICALL Java_qf_sso_LoginInterface_ThirdPartyLogin
	(JNIEnv *env, jobject self, jint tpAccType, jint gsid, jint areaId, jstring chn)
{
	return set_error(SSO_ERR_UNSUPPORTED);
}
