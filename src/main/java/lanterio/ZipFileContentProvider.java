/*
 * Supplies a content provider built on APEZProvider whose authority string is returned by managed
 * code through n_getAuthority. The static block registers that method with the Mono runtime.
 */
package lanterio;

public class ZipFileContentProvider
	extends com.google.android.vending.expansion.zipfile.APEZProvider
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		__md_methods = 
			"n_getAuthority:()Ljava/lang/String;:GetGetAuthorityHandler\n" +
			"";
		mono.android.Runtime.register ("GolfPlus_Xamarin.Droid.ZipFileContentProvider, GolfPlus_Xamarin.Android", ZipFileContentProvider.class, __md_methods);
	}


	public ZipFileContentProvider ()
	{
		super ();
		// Activation runs only for exact instances, so a subclass can activate its own managed
		// type. The empty string marks the constructor that takes no arguments.
		if (getClass () == ZipFileContentProvider.class)
			mono.android.TypeManager.Activate ("GolfPlus_Xamarin.Droid.ZipFileContentProvider, GolfPlus_Xamarin.Android", "", this, new java.lang.Object[] {  });
	}


	public java.lang.String getAuthority ()
	{
		return n_getAuthority ();
	}

	private native java.lang.String n_getAuthority ();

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
