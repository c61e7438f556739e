// Stand-in for the APK-expansion downloader library's client interface: the callbacks that
// MainActivity implements.
package com.google.android.vending.expansion.downloader;

public interface IDownloaderClient
{
	void onServiceConnected (android.os.Messenger m);
	void onDownloadStateChanged (int newState);
	void onDownloadProgress (DownloadProgressInfo progress);
}
