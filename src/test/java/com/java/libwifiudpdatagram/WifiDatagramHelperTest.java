package com.java.libwifiudpdatagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiDatagramHelperTest
{
	static final String MACHINE = "127.0.0.2";
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void pointWifiAtThisMachine()
	{
		DhcpInfo dhcpInfo = new DhcpInfo();
		dhcpInfo.ipAddress = 0x0100007F;
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcpInfo);
	}

	static void await(BooleanSupplier condition) throws InterruptedException
	{
		// Checks up to 100 times, 100 ms apart, for about 10 s in all; the final assertTrue turns
		// a timeout into a test failure instead of a silent return.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	WifiDatagramHelper connect(Machine machine, int port) throws InterruptedException
	{
		WifiDatagramHelper helper = new WifiDatagramHelper(context, MACHINE, port);
		await(helper::connectedToMachine);
		return helper;
	}

	// frame: 18 bytes of split header, then 0xaa 0x01 kind 0x02, amplitude, frequency, 0, time, 1, ppp, checksum
	static void assertFrame(byte[] frame, int kind, int amplitude, int frequency, int time)
	{
		assertEquals(29, frame.length);
		assertEquals(kind, frame[20]);
		assertEquals(amplitude, frame[22]);
		assertEquals(frequency, frame[23]);
		assertEquals(time, frame[25]);
		// Byte 27 carries the ppp number, and every Machine in these tests answers with 10.
		assertEquals(10, frame[27]);
		byte checksum = 0;
		// The checksum is the XOR of bytes 19 to 27, from the byte after 0xaa through the ppp
		// byte.
		for(int i = 19; i < 28; i++)
			checksum ^= frame[i];
		assertEquals(checksum, frame[28]);
	}

	@Test
	public void connectsAndHoldsPollingWhilePaused() throws Exception
	{
		Machine machine = new Machine(MACHINE, 47101, 10);
		// pppNum must equal the 10 this machine writes into its reply.
		assertEquals(10, connect(machine, 47101).pppNum);
		machine.close();

		WifiDatagramHelper helper = new WifiDatagramHelper(context, MACHINE, 47102);
		// The helper is paused before the machine exists. For the next 4 s, with the machine up
		// for the last 2.5 s, it must not connect; only unpausing lets it connect.
		helper.setPaused(true);
		Thread.sleep(1500);
		machine = new Machine(MACHINE, 47102, 10);
		Thread.sleep(2500);
		assertFalse(helper.connectedToMachine());
		helper.setPaused(false);
		await(helper::connectedToMachine);
		machine.close();
	}

	@Test
	public void sessionSendsInitialThenCountdownFramesUntilStopped() throws Exception
	{
		Machine machine = new Machine(MACHINE, 47103, 10);
		WifiDatagramHelper helper = connect(machine, 47103);
		helper.setTime(60);
		helper.setFrequency(30);
		helper.setAmplitude(5);
		helper.setRunning(true);
		// The first frame has kind 0x00 and the full time; each later frame has kind 0x01 and a
		// time one lower, so 60, 59, 58.
		await(() -> machine.frames.size() >= 3);
		helper.setRunning(false);
		assertFrame(machine.frames.get(0), 0x00, 5, 30, 60);
		assertFrame(machine.frames.get(1), 0x01, 5, 30, 59);
		assertFrame(machine.frames.get(2), 0x01, 5, 30, 58);
		// The 300 ms lets a frame already on its way arrive before the count is taken; after that
		// the count must hold steady for 2 s.
		Thread.sleep(300);
		int sent = machine.frames.size();
		Thread.sleep(2000);
		assertEquals(sent, machine.frames.size());
		machine.close();
	}

	@Test
	public void sessionRules() throws Exception
	{
		Machine machine = new Machine(MACHINE, 47104, 10);
		WifiDatagramHelper helper = connect(machine, 47104);
		// Amplitude and frequency are never set in this test, so the frames below show the
		// helper's starting values, 0 and 30.
		helper.setRunning(false);

		// a time over 60 shows 1..60
		helper.setTime(61);
		helper.setRunning(true);
		await(() -> machine.frames.size() >= 3);
		helper.setRunning(false);
		assertFrame(machine.frames.get(0), 0x00, 0, 30, 1);
		assertFrame(machine.frames.get(1), 0x01, 0, 30, 60);
		assertFrame(machine.frames.get(2), 0x01, 0, 30, 59);

		// a value over 127 sends nothing and stops the session
		Thread.sleep(1000);
		// The second of waiting before the clear lets any frame still in flight from the first
		// session land, so it is not counted below.
		machine.frames.clear();
		helper.setAmplitude(128);
		helper.setRunning(true);
		Thread.sleep(300);
		// Amplitude becomes valid again while running is still true; no frames in the next 2 s
		// shows that the session stayed stopped and did not just skip the bad value.
		helper.setAmplitude(0);
		Thread.sleep(2000);
		helper.setRunning(false);
		assertEquals(0, machine.frames.size());
		machine.close();
	}
}
