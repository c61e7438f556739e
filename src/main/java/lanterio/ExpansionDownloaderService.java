/*
 * Provides a downloader service whose public key, salt and alarm receiver class name all come from
 * managed code. Each getter calls a private native method that the static block registers with the
 * Mono runtime.
 */
package lanterio;

public class ExpansionDownloaderService
	extends com.google.android.vending.expansion.downloader.impl.DownloaderService
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getPublicKey:()Ljava/lang/String;:GetGetPublicKeyHandler\n" +
			"n_getSALT:()[B:GetGetSaltHandler\n" +
			"n_getAlarmReceiverClassName:()Ljava/lang/String;:GetGetAlarmReceiverClassNameHandler\n" +
			"";
		mono.android.Runtime.register ("GolfPlus_Xamarin.Droid.ExpansionDownloaderService, GolfPlus_Xamarin.Android", ExpansionDownloaderService.class, __md_methods);
	}


	public ExpansionDownloaderService ()
	{
		super ();
		// Only an exact instance of this class activates this managed type; a subclass leaves
		// activation to its own constructor.
		if (getClass () == ExpansionDownloaderService.class)
			mono.android.TypeManager.Activate ("GolfPlus_Xamarin.Droid.ExpansionDownloaderService, GolfPlus_Xamarin.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.String getPublicKey ()
	{
		return n_getPublicKey ();
	}

	private native java.lang.String n_getPublicKey ();


	public byte[] getSALT ()
	{
		return n_getSALT ();
	}

	private native byte[] n_getSALT ();


	public java.lang.String getAlarmReceiverClassName ()
	{
		return n_getAlarmReceiverClassName ();
	}

	private native java.lang.String n_getAlarmReceiverClassName ();

	/**
	 * Holds strong references added by the runtime, so those objects stay reachable until
	 * monodroidClearReferences empties the list. The list is created on the first add.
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
