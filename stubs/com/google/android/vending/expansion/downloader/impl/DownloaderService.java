// Stand-in for the APK-expansion downloader library's service: the getters that a subclass fills.
package com.google.android.vending.expansion.downloader.impl;

public abstract class DownloaderService
	extends android.app.Service
{
	public abstract String getPublicKey ();
	public abstract byte[] getSALT ();
	public abstract String getAlarmReceiverClassName ();

	public android.os.IBinder onBind (android.content.Intent intent)
	{
		return null;
	}
}
