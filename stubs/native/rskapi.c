/*
 * Stand-in for the K60 handheld's native library libRskApi (vendor code for its built-in serial
 * printer, power switch and device id, in no registry): only the natives this app reaches.
 * com.jallelin.printerlibrary.PrinterPort runs against it unchanged. There is no serial port here:
 * every byte the app writes to the port (send) is appended to the file named by the Java system
 * property "rskapi.out" (or, if unset, the environment variable RSKAPI_OUT; with neither, the bytes
 * are dropped). The printer never answers (read gives 0 bytes, so no XOFF), power and port calls
 * succeed, and the device code is the property "rskapi.device" (default 11, i.e. /dev/ttyMSM2).
 * Built by Maven with gcc into target/native/libRskApi.so (plain C and JNI: x86 and Arm alike).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

/* The value of System.getProperty(name), copied into buf; NULL when unset. */
static const char *property(JNIEnv *env, const char *name, char *buf, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL) return NULL;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return buf;
}

static const char *out_path(JNIEnv *env, char *buf, size_t size) {
    const char *path = property(env, "rskapi.out", buf, size);
    return path != NULL ? path : getenv("RSKAPI_OUT");
}

JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_open(JNIEnv *env, jobject self, jstring path, jint baud) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_close(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_openPower(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_closePower(JNIEnv *env, jobject self) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_clear(JNIEnv *env, jobject self) {
    return 0;
}

/* The bytes written to the printer's serial port: appended to the output file. */
JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_send(JNIEnv *env, jclass cls, jbyteArray data, jint len) {
    char buf[4096];
    const char *path = out_path(env, buf, sizeof buf);
    if (path == NULL || len <= 0) return len;
    FILE *f = fopen(path, "ab");
    if (f == NULL) return -1;
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    size_t written = fwrite(bytes, 1, (size_t) len, f);
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    fclose(f);
    return (jint) written;
}

/* What the printer sent back: nothing. */
JNIEXPORT jint JNICALL Java_com_jallelin_printerlibrary_PrinterPort_read(JNIEnv *env, jclass cls, jbyteArray data, jint len) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_jallelin_api_RskApi_GetDevice(JNIEnv *env, jclass cls) {
    char buf[32];
    const char *code = property(env, "rskapi.device", buf, sizeof buf);
    return code != NULL ? atoi(code) : 11;
}
