/*
 * Checks that each Java peer class hands its Android callbacks to the runtime. A callback that
 * reaches a handler adds a Runtime.Call naming the managed type, the handler and the arguments,
 * and a constructor adds a TypeManager.Activation. Tests build peers through Robolectric or
 * directly, then read both lists by index, which relies on clear emptying them before each test.
 * The last test checks that an object passed to monodroidAddReference stays reachable until
 * monodroidClearReferences.
 */
package lanterio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import java.lang.ref.WeakReference;
import java.util.List;
import mono.android.IGCUserPeer;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith (RobolectricTestRunner.class)
public class PeersTest
{
	Context context = RuntimeEnvironment.getApplication ();

	@Before
	public void clear ()
	{
		// Both lists are static and shared by every test in the run; without this, call(0) would
		// read a call left by an earlier test.
		Runtime.calls.clear ();
		TypeManager.activations.clear ();
	}

	Runtime.Call call (int index)
	{
		return Runtime.calls.get (index);
	}

	@Test
	public void launcherStartsSplashActivity () throws Exception
	{
		Intent intent = context.getPackageManager ().getLaunchIntentForPackage (context.getPackageName ());
		// Only create runs, so the OnCreate handler is the first call, and the activation at index
		// 0 comes from the activity's own constructor.
		Activity activity = Robolectric.buildActivity (Class.forName (intent.getComponent ().getClassName ()).asSubclass (Activity.class), intent).create ().get ();
		assertSame (SplashActivity.class, activity.getClass ());
		assertEquals ("GolfPlus_Xamarin.Droid.SplashActivity, GolfPlus_Xamarin.Android", call (0).type ());
		assertEquals ("GetOnCreate_Landroid_os_Bundle_Handler", call (0).handler ());
		assertSame (activity, TypeManager.activations.get (0).instance ());
	}

	@Test
	public void mainActivityLifecycleReachesHandlers ()
	{
		// Five lifecycle steps give only three recorded calls, because start and pause reach no
		// handler, so the stop call sits at index 2.
		Robolectric.buildActivity (MainActivity.class).create ().start ().resume ().pause ().stop ();
		assertEquals ("GetOnCreate_Landroid_os_Bundle_Handler", call (0).handler ());
		assertEquals ("GetOnResumeHandler", call (1).handler ());
		assertEquals ("GetOnStopHandler", call (2).handler ());
		assertEquals ("GolfPlus_Xamarin.Droid.MainActivity, GolfPlus_Xamarin.Android", call (2).type ());
	}

	@Test
	public void intConstructorActivatesWithInt32 ()
	{
		MainActivity activity = new MainActivity (7);
		TypeManager.Activation activation = TypeManager.activations.get (0);
		assertSame (activity, activation.instance ());
		// The int constructor activates with the managed signature for Int32, and 7 arrives boxed
		// as the only argument.
		assertEquals ("System.Int32, mscorlib", activation.signature ());
		assertArrayEquals (new Object[] { 7 }, activation.arguments ());
	}

	@Test
	public void downloadClientCallbacksCarryArguments ()
	{
		MainActivity activity = new MainActivity ();
		Messenger messenger = new Messenger (new Handler (Looper.getMainLooper ()));
		DownloadProgressInfo progress = new DownloadProgressInfo ();
		activity.onServiceConnected (messenger);
		activity.onDownloadStateChanged (4);
		activity.onDownloadProgress (progress);
		assertEquals ("GetOnServiceConnected_Landroid_os_Messenger_Handler", call (0).handler ());
		assertArrayEquals (new Object[] { messenger }, call (0).arguments ());
		assertEquals ("GetOnDownloadStateChanged_IHandler", call (1).handler ());
		assertArrayEquals (new Object[] { 4 }, call (1).arguments ());
		assertEquals ("GetOnDownloadProgress_Lcom_google_android_vending_expansion_downloader_DownloadProgressInfo_Handler", call (2).handler ());
		assertArrayEquals (new Object[] { progress }, call (2).arguments ());
	}

	@Test
	public void downloaderServiceGettersReachHandlers ()
	{
		ExpansionDownloaderService service = Robolectric.buildService (ExpansionDownloaderService.class).create ().get ();
		// Each getter returns null: dispatch records the call, finds the matching
		// DownloaderService method abstract and returns null without calling any base method.
		assertNull (service.getPublicKey ());
		assertNull (service.getSALT ());
		assertNull (service.getAlarmReceiverClassName ());
		assertEquals ("GetGetPublicKeyHandler", call (0).handler ());
		assertEquals ("GetGetSaltHandler", call (1).handler ());
		assertEquals ("GetGetAlarmReceiverClassNameHandler", call (2).handler ());
		assertEquals ("GolfPlus_Xamarin.Droid.ExpansionDownloaderService, GolfPlus_Xamarin.Android", call (2).type ());
	}

	@Test
	public void broadcastReachesReceiver ()
	{
		Intent intent = new Intent (context, ExpansionBroadcastReceiver.class);
		context.sendBroadcast (intent);
		// sendBroadcast only queues delivery; idling the main looper runs onReceive before the
		// asserts.
		shadowOf (Looper.getMainLooper ()).idle ();
		assertEquals ("GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler", call (0).handler ());
		// The first argument is the receiving Context, and the second is an Intent aimed at the
		// same component as the one sent.
		assertNotNull (call (0).arguments () [0]);
		assertEquals (intent.getComponent (), ((Intent) call (0).arguments () [1]).getComponent ());
	}

	@Test
	public void providerFromManifestReachesGetAuthority ()
	{
		// Acquiring a client by the manifest's authority makes Robolectric create the provider.
		// Because getAuthority is abstract in APEZProvider, dispatch returns null after recording
		// the call.
		try (ContentProviderClient client = context.getContentResolver ().acquireContentProviderClient ("lanterio.app.ZipFileContentProvider"))
		{
			((ZipFileContentProvider) client.getLocalContentProvider ()).getAuthority ();
		}
		assertEquals ("GolfPlus_Xamarin.Droid.ZipFileContentProvider, GolfPlus_Xamarin.Android", call (0).type ());
		assertEquals ("GetGetAuthorityHandler", call (0).handler ());
	}

	@Test
	public void referencesStayUntilCleared () throws Exception
	{
		// The same check runs on each of the five peer types.
		for (IGCUserPeer peer : List.of (new SplashActivity (), new MainActivity (), new ExpansionDownloaderService (), new ExpansionBroadcastReceiver (), new ZipFileContentProvider ()))
		{
			Object kept = new Object ();
			WeakReference<Object> reference = new WeakReference<> (kept);
			peer.monodroidAddReference (kept);
			// Dropping the local leaves the peer's reference as the only strong one, so a weak
			// reference that survives collection shows the peer keeps the object.
			kept = null;
			collect ();
			assertNotNull (reference.get ());
			peer.monodroidClearReferences ();
			// One collection request may not clear the reference at once, so it is repeated up to
			// 10 times before the null check.
			for (int i = 0; i < 10 && reference.get () != null; i++)
				collect ();
			assertNull (reference.get ());
		}
	}

	static void collect () throws InterruptedException
	{
		// System.gc is only a request; the short sleep gives the collector time before the
		// reference is read.
		System.gc ();
		Thread.sleep (20);
	}
}
