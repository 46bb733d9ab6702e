/*
 * Stand-in for the barcode scanner's native library (System.loadLibrary("iconv") in
 * activity/QRCodeActivity). The scanner stand-in decodes in Java, so this library is empty: it only
 * lets the load succeed.
 *
 * Build: gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *            -o <dir>/libiconv.so stubs/sso/iconv.c
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}
