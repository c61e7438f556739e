/*
 * Connects an Android broadcast receiver to managed code. The static block registers this class
 * and its method table with the Mono runtime, and onReceive passes each broadcast straight to a
 * native method.
 */
package lanterio;

public class ExpansionBroadcastReceiver
	extends android.content.BroadcastReceiver
	implements
		mono.android.IGCUserPeer
{
/** @hide */
	public static final String __md_methods;
	static {
		// Each entry holds the native method name, its JNI signature and the handler name, split
		// by colons and ended by a newline.
		__md_methods = 
			"n_onReceive:(Landroid/content/Context;Landroid/content/Intent;)V:GetOnReceive_Landroid_content_Context_Landroid_content_Intent_Handler\n" +
			"";
		mono.android.Runtime.register ("GolfPlus_Xamarin.Droid.ExpansionBroadcastReceiver, GolfPlus_Xamarin.Android", ExpansionBroadcastReceiver.class, __md_methods);
	}


	public ExpansionBroadcastReceiver ()
	{
		super ();
		// A subclass skips this step so that it can activate its own managed type instead.
		if (getClass () == ExpansionBroadcastReceiver.class)
			mono.android.TypeManager.Activate ("GolfPlus_Xamarin.Droid.ExpansionBroadcastReceiver, GolfPlus_Xamarin.Android", "", this, new java.lang.Object[] {  });
	}


	public void onReceive (android.content.Context p0, android.content.Intent p1)
	{
		n_onReceive (p0, p1);
	}

	private native void n_onReceive (android.content.Context p0, android.content.Intent p1);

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
