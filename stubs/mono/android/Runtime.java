// Stand-in for the Xamarin.Android runtime: it keeps each peer's method table, binds each native
// method through target/libmonodroid.so (runtime.c) to dispatch, and records there each call that
// would reach a managed handler.
package mono.android;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Runtime
{
	public record Call (String type, String handler, Object[] arguments) {}

	public static final List<Call> calls = Collections.synchronizedList (new ArrayList<> ());
	static final Map<String, Class<?>> peers = new HashMap<> ();
	static final Map<String, String> types = new HashMap<> ();
	static final Map<String, String> handlers = new HashMap<> ();

	static
	{
		System.load (new java.io.File ("target/libmonodroid.so").getAbsolutePath ());
	}

	public static void register (String managedType, Class<?> type, String methods)
	{
		peers.put (type.getName (), type);
		types.put (type.getName (), managedType);
		for (String line : methods.split ("\n"))
		{
			// native name:JNI signature:handler[:invoker]
			String[] entry = line.split (":");
			String arguments = entry [1].substring (1, entry [1].indexOf (')'));
			handlers.put (type.getName () + "." + entry [0], entry [2]);
			bind (type, entry [0], entry [1], arguments.isEmpty () ? 0 : arguments.equals ("I") ? 3 : arguments.split (";").length);
		}
	}

	// shape: 0 no argument, 1 one object, 2 two objects, 3 one int
	private static native void bind (Class<?> type, String name, String signature, int shape);

	// Called by every bound native method; the native frame above names the peer and the method.
	static Object dispatch (Object peer, Object[] arguments) throws Throwable
	{
		StackTraceElement caller = Thread.currentThread ().getStackTrace () [2];
		String name = caller.getMethodName ();
		Class<?> type = peers.get (caller.getClassName ());
		calls.add (new Call (types.get (caller.getClassName ()), handlers.get (caller.getClassName () + "." + name), arguments));
		Class<?>[] parameters = null;
		for (Method method : type.getDeclaredMethods ())
			if (method.getName ().equals (name))
				parameters = method.getParameterTypes ();
		// As a managed override's base call does, run the Java base method where there is one.
		for (Class<?> base = type.getSuperclass (); base != null; base = base.getSuperclass ())
		{
			try
			{
				Method method = base.getDeclaredMethod (name.substring (2), parameters);
				if (Modifier.isAbstract (method.getModifiers ()))
					return null;
				return MethodHandles.privateLookupIn (type, MethodHandles.lookup ()).unreflectSpecial (method, type).bindTo (peer).invokeWithArguments (arguments);
			}
			catch (NoSuchMethodException e)
			{
			}
		}
		return null;
	}
}
