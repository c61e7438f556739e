/*
 * Launches the app as the Android launcher would: it takes the activity class from the package's
 * launch intent and runs it through create, start and resume. It then prints each recorded
 * activation and each call that reached the runtime.
 */
package lanterio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.Arrays;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the Android launcher's part and prints each call that reached the runtime.
 * Run it with: mvn test -Dtest=Launcher
 */
@RunWith (RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void launch () throws Exception
	{
		Context context = RuntimeEnvironment.getApplication ();
		Intent intent = context.getPackageManager ().getLaunchIntentForPackage (context.getPackageName ());
		// Runtime.calls and TypeManager.activations are static and never cleared here, so the
		// printout holds everything recorded so far in this run.
		Robolectric.buildActivity (Class.forName (intent.getComponent ().getClassName ()).asSubclass (Activity.class), intent).create ().start ().resume ();
		for (TypeManager.Activation activation : TypeManager.activations)
			System.out.println ("Activate " + activation.type ());
		for (Runtime.Call call : Runtime.calls)
			System.out.println (call.type () + " " + call.handler () + " " + Arrays.toString (call.arguments ()));
	}
}
