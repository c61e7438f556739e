// Stand-in for the APK-expansion downloader library's progress report, which MainActivity hands on
// as it is.
package com.google.android.vending.expansion.downloader;

public class DownloadProgressInfo
{
}
