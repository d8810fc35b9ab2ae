/* Stand-in for the game's native library libcocos2dcpp (the C++ game is not here): the JNI
 * functions that the Java side declares, doing nothing. */
#include <jni.h>

JNIEXPORT void JNICALL Java_jp_co_cyvabex_mogumogupenguin_MLExternal_onExternalResume(JNIEnv *env, jclass cls) {}

JNIEXPORT void JNICALL Java_jp_co_cyvabex_mogumogupenguin_MLExternal_onExternalPause(JNIEnv *env, jclass cls) {}
