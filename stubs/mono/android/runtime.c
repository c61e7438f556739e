/* Stand-in for the Xamarin.Android runtime's native side: it binds each native method of a Java
   peer to mono.android.Runtime.dispatch, with one function for each argument shape in use. */
#include <jni.h>

static jclass runtime, object, integer;
static jmethodID dispatch, valueOf;

static jobject call (JNIEnv *env, jobject peer, jint count, jobject a, jobject b)
{
	jobjectArray arguments = (*env)->NewObjectArray (env, count, object, NULL);
	if (count > 0)
		(*env)->SetObjectArrayElement (env, arguments, 0, a);
	if (count > 1)
		(*env)->SetObjectArrayElement (env, arguments, 1, b);
	return (*env)->CallStaticObjectMethod (env, runtime, dispatch, peer, arguments);
}

static jobject none (JNIEnv *env, jobject peer)
{
	return call (env, peer, 0, NULL, NULL);
}

static jobject one (JNIEnv *env, jobject peer, jobject a)
{
	return call (env, peer, 1, a, NULL);
}

static jobject two (JNIEnv *env, jobject peer, jobject a, jobject b)
{
	return call (env, peer, 2, a, b);
}

static jobject number (JNIEnv *env, jobject peer, jint a)
{
	return call (env, peer, 1, (*env)->CallStaticObjectMethod (env, integer, valueOf, a), NULL);
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass self, jclass type, jstring name, jstring signature, jint shape)
{
	static void *shapes [] = { none, one, two, number };
	if (!runtime)
	{
		runtime = (*env)->NewGlobalRef (env, self);
		object = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Object"));
		integer = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Integer"));
		dispatch = (*env)->GetStaticMethodID (env, self, "dispatch", "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
		valueOf = (*env)->GetStaticMethodID (env, integer, "valueOf", "(I)Ljava/lang/Integer;");
	}
	JNINativeMethod method = {
		(char *) (*env)->GetStringUTFChars (env, name, NULL),
		(char *) (*env)->GetStringUTFChars (env, signature, NULL),
		shapes [shape] };
	(*env)->RegisterNatives (env, type, &method, 1);
	(*env)->ReleaseStringUTFChars (env, name, method.name);
	(*env)->ReleaseStringUTFChars (env, signature, method.signature);
}
