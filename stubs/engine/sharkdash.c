/*
 * Stand-in for the native engine libsharkdash, which is not in the repository. It keeps the
 * settings it is sent and gives them back, and prints every call it gets on Java's System.out
 * (the first frame and every 500th only, so a running wallpaper stays readable). It draws nothing.
 */
#include <jni.h>
#include <stdio.h>
#include <stdarg.h>

#define PREFIX(name) Java_com_solsatra_android_ANMP_GloftSLHM_##name

static int settings[8];
static long frames;

static void say(JNIEnv *env, const char *format, ...)
{
	char text[256];
	va_list args;
	va_start(args, format);
	vsnprintf(text, sizeof text, format, args);
	va_end(args);
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL PREFIX(Game_nativeInit)(JNIEnv *env, jclass cls)
{
	say(env, "sharkdash: Game.nativeInit");
}

JNIEXPORT void JNICALL PREFIX(Game_nativeOnChangeSetting)(JNIEnv *env, jclass cls, jint setting, jint value)
{
	if (setting >= 0 && setting < 8)
		settings[setting] = value;
	say(env, "sharkdash: nativeOnChangeSetting %d = %d", setting, value);
}

JNIEXPORT jint JNICALL PREFIX(Game_nativeGetSettingsValue)(JNIEnv *env, jclass cls, jint setting)
{
	int value = setting >= 0 && setting < 8 ? settings[setting] : 0;
	say(env, "sharkdash: nativeGetSettingsValue %d -> %d", setting, value);
	return value;
}

JNIEXPORT void JNICALL PREFIX(GameRenderer_nativeInit)(JNIEnv *env, jclass cls, jint manufacturer, jint w, jint h, jstring version)
{
	frames = 0;
	say(env, "sharkdash: GameRenderer.nativeInit manufacturer %d size %dx%d", manufacturer, w, h);
}

JNIEXPORT void JNICALL PREFIX(GameRenderer_nativeResize)(JNIEnv *env, jclass cls, jint w, jint h)
{
	say(env, "sharkdash: nativeResize %dx%d", w, h);
}

JNIEXPORT void JNICALL PREFIX(GameRenderer_nativeRender)(JNIEnv *env, jclass cls)
{
	if (frames++ % 500 == 0)
		say(env, "sharkdash: nativeRender frame %ld", frames);
}

JNIEXPORT void JNICALL PREFIX(GameRenderer_nativeDestroy)(JNIEnv *env, jclass cls)
{
	say(env, "sharkdash: nativeDestroy after %ld frames", frames);
}

JNIEXPORT void JNICALL PREFIX(GameSensorMgr_nativeAccelerator)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	say(env, "sharkdash: nativeAccelerator %.2f %.2f %.2f", x, y, z);
}

JNIEXPORT void JNICALL PREFIX(GameSensorMgr_nativeOrientation)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z)
{
	say(env, "sharkdash: nativeOrientation %.2f %.2f %.2f", x, y, z);
}
