package com.java.libwifiudpdatagram;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example: a session of 3 s with the machine stand-in on loopback, then each frame
 * the machine got. Run it with: mvn test -Dtest=WifiExample
 */
@RunWith(RobolectricTestRunner.class)
public class WifiExample
{
	@Test
	public void session() throws Exception
	{
		Machine machine = new Machine("127.0.0.2", 47100, 10);
		Context context = RuntimeEnvironment.getApplication();
		DhcpInfo dhcpInfo = new DhcpInfo();
		dhcpInfo.ipAddress = 0x0100007F; // 127.0.0.1, this machine
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);

		WifiDatagramHelper helper = new WifiDatagramHelper(context, "127.0.0.2", 47100);
		while(!helper.connectedToMachine())
			Thread.sleep(100);
		System.out.println("connected, ppp " + helper.pppNum);
		helper.setTime(3);
		helper.setFrequency(30);
		helper.setAmplitude(5);
		helper.setRunning(true);
		Thread.sleep(4000);
		helper.setRunning(false);

		for(byte[] frame : machine.frames)
		{
			StringBuilder hex = new StringBuilder();
			for(byte b : frame)
				hex.append(String.format("%02x ", b));
			System.out.println(hex);
		}
		machine.close();
	}
}
