package com.java.libwifiudpdatagram;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;

/**
 * Sends UDP datagrams from the device's Wi-Fi address to IP_ADDRESS:PORT. It first waits for a
 * reply whose byte 20 fills pppNum, then counts a session down one packet about every 0.9 s.
 */
public class WifiDatagramHelper
{
	//class constants
	final String IP_ADDRESS;
	final int PORT;
	final Context CONTEXT;

	//internal vars
	private DatagramSocket ds;
	private String pppString;
	private CommunicationThread communicationThread;
	int pppNum;

	//session settings
	int timeRemaining;
	int frequency;
	int amplitude;
	int timeDisplayed;
	boolean paused = false;


	/**
	 * The constructor starts polling for pppNum straight away. It does so before any caller can
	 * call setPaused.
	 */
	public WifiDatagramHelper(Context context, String ipAddress, int port)
	{
		IP_ADDRESS = ipAddress;
		PORT = port;
		CONTEXT = context;

		this.pppString = "";



		//set default values
		timeRemaining = 30;
		frequency = 30;
		amplitude = 0;

		//set initial values
		paused = false;

		// Polls on a background thread until connectedToMachine() is true.
		awaitPPPNum();
	}

	public void setPaused(boolean paused)
	{
		this.paused = paused;
	}

	/**
	 * Stopping before any start reaches a null communicationThread. The catch then only prints the
	 * trace.
	 */
	public void setRunning(boolean running)
	{
		if(running)
		{
			startCommunicationThread();
		}else
		{
			try
			{
				communicationThread.interrupt();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void setTime(int time)
	{
		this.timeRemaining = time;
	}

	public void setFrequency(int frequency)
	{
		this.frequency = frequency;
	}

	public void setAmplitude(int amplitude)
	{
		this.amplitude = amplitude;
	}


	/**
	 * This turns true only after a reply has filled pppString.
	 */
	public boolean connectedToMachine()
	{
		if(pppString != null && pppString.length() > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Each pass starts a new getPPPNum thread, then waits 1 s. A paused flag holds polling in 200
	 * ms steps.
	 */
	private void awaitPPPNum()
	{
		//get ppp on separate thread
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					while(!connectedToMachine())
					{
						while(paused)
						{
							Thread.sleep(200);
						}

						getPPPNum();
						Thread.sleep(1000);
					}
				}catch(Exception e)
				{}
			}
		}).start();
	}


	/**
	 * The socket binds to PORT on the local address, the same port number as the remote one. Any
	 * previous ds field is closed first. Returns null if setup fails, and callers' catch blocks
	 * then drop that attempt.
	 */
	private synchronized DatagramSocket newWifiDatagramSocket()
	{
		if(ds != null)
		{
			ds.close();
		}

		try
		{
			WifiManager wm = (WifiManager)CONTEXT.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			int ipAddress = wm.getDhcpInfo().ipAddress;

			// Reverse the byte order of the DHCP address
			ByteBuffer bb = ByteBuffer.allocate(4);
			// putInt writes the most significant byte first. DhcpInfo.ipAddress keeps the first
			// octet in the low byte, so swapping bytes 0↔3 and 1↔2 puts the octets in order for
			// getByAddress.
			bb.putInt(ipAddress);
				byte temp;
				int currentIndex = 0;
				int oppositeIndex = bb.capacity() - 1;

				while (currentIndex < 2) {
					temp = bb.get(currentIndex);
					bb.put(currentIndex, bb.get(oppositeIndex));
					bb.put(oppositeIndex, temp);

					++currentIndex;
					--oppositeIndex;
				}

			InetAddress myIPaddress = InetAddress.getByAddress(bb.array());
			ds = new DatagramSocket(PORT, myIPaddress);

			return ds;
		}catch(Exception e)
		{
			return null;
		}
	}


	//get ppp num
	private void getPPPNum()
	{
		// Waits 0.5 s, sends the request, then waits 0.3 s before the blocking receive. Only byte
		// 20 of the reply is kept, as a signed byte.
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try
				{
					//wait for .5 second(s)
					Thread.sleep(500);

					//send request for ppp
					byte[] data = {0x23,0x73,0x79,0x6E,0x63,0x2A,0x63,0x68,
							0x69,0x6E,0x23,0x2C,0x42,0x30,0x30,0x31,0x2C,0x07,
							(byte)0xaa,(byte)0xFE,0x00,0x00,0x00,0x00,(byte)0xFE};

					DatagramSocket ds = newWifiDatagramSocket();
					ds.send(new DatagramPacket(data, data.length, InetAddress.getByName(IP_ADDRESS), PORT));

					//wait .3 second(s) before receiving
					Thread.sleep(300);

					byte[] buffer = new byte[32];
					DatagramPacket dp = new DatagramPacket(buffer, buffer.length, InetAddress.getByName(IP_ADDRESS), PORT);

					ds.receive(dp);

					pppNum = dp.getData()[20];
					pppString = Integer.toString(pppNum);

					ds.close();
				} catch(Exception e)
				{

				}
			}
		}).start();
	}

	private void startCommunicationThread()
	{
		try{
			if(this.communicationThread != null && this.communicationThread.isAlive())
			{
				this.communicationThread.interrupt();
			}
		}catch(Exception e)
		{}

		//build thread
		this.communicationThread = new CommunicationThread();

		//start
		this.communicationThread.start();
	}


	//SEND INITIAL DATAGRAMS
	private void sendInitialDatagram()
	{
		// Each value must be 0..127. Integer.toHexString then parseByte with radix 16 gives the
		// same value back, so frequency 30 becomes "1e" and then 0x1E. A larger or negative value
		// throws: the send is skipped and the session stops. pppNum is sent as the byte the
		// machine gave.
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				try{


					//build mask to xor
					byte[] mask = {
							(byte) 0xaa,
							0x01,
							0x00,
							0x02,
							Byte.parseByte(Integer.toHexString(amplitude), 16),
							Byte.parseByte(Integer.toHexString(frequency), 16),
							0x00,
							Byte.parseByte(Integer.toHexString(timeDisplayed), 16),
							0x01,
							(byte) pppNum};

					//build checksum
					byte checksum = mask[1];

					// The checksum is mask[1] XOR mask[2..9]. The leading 0xaa is left out. The
					// mask matches the packet from its 0xaa byte onward, and the 0x0B length byte
					// counts 2 header + 2 length + 6 data + 1 checksum = 11.
					for(int bytePos = 0; bytePos < mask.length; bytePos++)
					{
						if(bytePos >= 2)
							checksum = (byte) (checksum ^ mask[bytePos]);
					}



					//create byte array w/ zeros for splitting packets and dynamic data
					byte[] data = {
							//split packets
							0x23,0x73,0x79,0x6E,0x63,0x2A,0x63,0x68,0x69,0x6E,0x23,
							0x2C,
							0x42,0x30,0x30,0x31,
							0x2C,
							//length including header, length, data, and checksum
							0x0B,

							//header ( 0xaa, 0x01)
							(byte) 0xaa,
							0x01,

							//length of data + data
							0x00,
							0x02,

							//data
							Byte.parseByte(Integer.toHexString(amplitude), 16),
							Byte.parseByte(Integer.toHexString(frequency), 16),
							0x00,
							Byte.parseByte(Integer.toHexString(timeDisplayed), 16),
							0x01,
							(byte) pppNum,

							//checksum
							checksum};

					DatagramSocket ds = newWifiDatagramSocket();
					DatagramPacket dp = new DatagramPacket(data, data.length, InetAddress.getByName(IP_ADDRESS), PORT);

					ds.send(dp);
					ds.close();
				}catch(Exception e)
				{
					communicationThread.interrupt();
				}
			}
		}).start();
	}

	/**
	 * This matches sendInitialDatagram except that the third header byte is 0x01, not 0x00. That
	 * byte also enters the checksum.
	 */
	private void sendSubsequentDatagrams()
	{
		new Thread(new Runnable() {

			@Override
			public void run()
			{
				try{
					//build mask to xor
					byte[] mask = {
							(byte) 0xaa,
							0x01,
							0x01,
							0x02,
							Byte.parseByte(Integer.toHexString(amplitude), 16),
							Byte.parseByte(Integer.toHexString(frequency), 16),
							0x00,
							Byte.parseByte(Integer.toHexString(timeDisplayed), 16),
							0x01,
							(byte) pppNum};

					//build checksum
					byte checksum = mask[1];

					for(int bytePos = 0; bytePos < mask.length; bytePos++)
					{
						if(bytePos >= 2)
							checksum = (byte) (checksum ^ mask[bytePos]);
					}


					byte[] packet = {
							//split packets
							0x23,0x73,0x79,0x6E,0x63,0x2A,0x63,0x68,0x69,0x6E,0x23,
							0x2C,
							0x42,0x30,0x30,0x31,
							0x2C,
							//length including header, length, data, and checksum
							0x0B,

							//header ( 0xaa, 0x01)
							(byte) 0xaa,
							0x01,

							//length of data + data
							0x01,
							0x02,

							//data
							Byte.parseByte(Integer.toHexString(amplitude), 16),
							Byte.parseByte(Integer.toHexString(frequency), 16),
							0x00,
							Byte.parseByte(Integer.toHexString(timeDisplayed), 16),
							0x01,
							(byte) pppNum,

							//checksum
							checksum,
					};

					DatagramSocket ds = newWifiDatagramSocket();
					DatagramPacket dp = new DatagramPacket(packet, packet.length, InetAddress.getByName(IP_ADDRESS), PORT);

					ds.send(dp);
					ds.close();
				}catch(Exception e)
				{
					communicationThread.interrupt();
				}
			}
		}).start();
	}



	//COMMUNICATION COMPONENTS
	private class CommunicationThread extends Thread
	{
		/**
		 * An interrupt takes effect at the next sleep, so a stopped thread may still send one more
		 * packet. A send already in flight runs on its own thread and is not cancelled.
		 */
		@Override
		public void interrupt()
		{
			super.interrupt();
		}

		@Override
		public void run()
		{
			try
			{
				// This keeps the shown value in 1..60. For example, 90 gives 30 and 120 gives 60.
				timeDisplayed = timeRemaining % 60;

				if(timeDisplayed == 0)
				{
					//multiple of 60
					timeDisplayed = 60;
				}

				// After the initial packet, one packet is sent per remaining second. For
				// timeRemaining 61 the shown values are 1, then 60, 59 and so on. timeRemaining is
				// read on each pass, so setTime changes the loop bound mid-run.
				sendInitialDatagram();
				Thread.sleep(900);

				//prepare counting datagrams
				for(int timePos = 1; timePos < timeRemaining; timePos++)
				{
					//set timeDisplayed
					timeDisplayed = (timeRemaining - timePos) % 60;

					if((timeRemaining - timePos) > 0 && timeDisplayed==0)
						timeDisplayed = 60;

					sendSubsequentDatagrams();

					Thread.sleep(900);
				}
			}catch(InterruptedException ie)
			{

			}
		}
	}
}
