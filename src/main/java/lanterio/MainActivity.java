/*
 * Acts as an activity that also receives expansion-file download callbacks. The lifecycle methods
 * onCreate, onResume and onStop and the three downloader client callbacks each forward straight to
 * a private native method. The static block registers all six with the Mono runtime, and either
 * constructor activates the managed object when the instance is exactly this class.
 */
package lanterio;

public class MainActivity
	extends crc643f46942d9dd1fff9.FormsAppCompatActivity
	implements
		mono.android.IGCUserPeer,
		com.google.android.vending.expansion.downloader.IDownloaderClient
{
/** @hide */
	public static final String __md_methods;
	static {
		// The downloader entries carry a fourth field naming the managed invoker type for the
		// interface. The lifecycle entries, which override methods of the base activity, have no
		// such field.
		__md_methods = 
			"n_onCreate:(Landroid/os/Bundle;)V:GetOnCreate_Landroid_os_Bundle_Handler\n" +
			"n_onResume:()V:GetOnResumeHandler\n" +
			"n_onStop:()V:GetOnStopHandler\n" +
			"n_onDownloadProgress:(Lcom/google/android/vending/expansion/downloader/DownloadProgressInfo;)V:GetOnDownloadProgress_Lcom_google_android_vending_expansion_downloader_DownloadProgressInfo_Handler:Google.Android.Vending.Expansion.Downloader.IDownloaderClientInvoker, Google.Android.Vending.Expansion.Downloader\n" +
			"n_onDownloadStateChanged:(I)V:GetOnDownloadStateChanged_IHandler:Google.Android.Vending.Expansion.Downloader.IDownloaderClientInvoker, Google.Android.Vending.Expansion.Downloader\n" +
			"n_onServiceConnected:(Landroid/os/Messenger;)V:GetOnServiceConnected_Landroid_os_Messenger_Handler:Google.Android.Vending.Expansion.Downloader.IDownloaderClientInvoker, Google.Android.Vending.Expansion.Downloader\n" +
			"";
		mono.android.Runtime.register ("GolfPlus_Xamarin.Droid.MainActivity, GolfPlus_Xamarin.Android", MainActivity.class, __md_methods);
	}


	public MainActivity ()
	{
		super ();
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("GolfPlus_Xamarin.Droid.MainActivity, GolfPlus_Xamarin.Android", "", this, new java.lang.Object[] {  });
	}


	public MainActivity (int p0)
	{
		super (p0);
		// Passes the managed type name of the int argument along with p0, so the managed
		// constructor that takes one Int32 is chosen. The no-argument constructor passes an empty
		// signature instead.
		if (getClass () == MainActivity.class)
			mono.android.TypeManager.Activate ("GolfPlus_Xamarin.Droid.MainActivity, GolfPlus_Xamarin.Android", "System.Int32, mscorlib", this, new java.lang.Object[] { p0 });
	}


	public void onCreate (android.os.Bundle p0)
	{
		n_onCreate (p0);
	}

	private native void n_onCreate (android.os.Bundle p0);


	public void onResume ()
	{
		n_onResume ();
	}

	private native void n_onResume ();


	public void onStop ()
	{
		n_onStop ();
	}

	private native void n_onStop ();


	public void onDownloadProgress (com.google.android.vending.expansion.downloader.DownloadProgressInfo p0)
	{
		n_onDownloadProgress (p0);
	}

	private native void n_onDownloadProgress (com.google.android.vending.expansion.downloader.DownloadProgressInfo p0);


	public void onDownloadStateChanged (int p0)
	{
		n_onDownloadStateChanged (p0);
	}

	private native void n_onDownloadStateChanged (int p0);


	public void onServiceConnected (android.os.Messenger p0)
	{
		n_onServiceConnected (p0);
	}

	private native void n_onServiceConnected (android.os.Messenger p0);

	/**
	 * Created on first use, this list keeps the objects passed in by the runtime reachable from
	 * Java until it is cleared.
	 */
	private java.util.ArrayList refList;
	public void monodroidAddReference (java.lang.Object obj)
	{
		if (refList == null)
			refList = new java.util.ArrayList ();
		refList.add (obj);
	}

	public void monodroidClearReferences ()
	{
		if (refList != null)
			refList.clear ();
	}
}
