/*
 * Stand-in for the app's own native library "native-lib", whose strings are hidden and can't be
 * had here. link() gives the API server's prefix from the environment variable CW_API_PREFIX
 * (for example http://127.0.0.1:8080/), or "" when it is unset; head() gives "".
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_cw_smart_track_base_CWCMIT_head(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_pk_gov_pitb_cw_smart_track_base_CWCMIT_link(JNIEnv *env, jclass clazz) {
    const char *prefix = getenv("CW_API_PREFIX");
    return (*env)->NewStringUTF(env, prefix != NULL ? prefix : "");
}
