package com.java.libwifiudpdatagram;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the machine that WifiDatagramHelper drives: it listens on a given address and port,
 * answers each ppp request (a 25-byte frame) with the same frame carrying its ppp number in byte
 * 20, and keeps every other frame it receives, in order.
 */
public class Machine extends Thread
{
	public final List<byte[]> frames = Collections.synchronizedList(new ArrayList<byte[]>());
	private final DatagramSocket socket;
	private final int pppNum;

	public Machine(String ipAddress, int port, int pppNum) throws Exception
	{
		this.socket = new DatagramSocket(port, InetAddress.getByName(ipAddress));
		this.pppNum = pppNum;
		setDaemon(true);
		start();
	}

	@Override
	public void run()
	{
		byte[] buffer = new byte[64];
		try
		{
			while(true)
			{
				DatagramPacket dp = new DatagramPacket(buffer, buffer.length);
				socket.receive(dp);
				byte[] frame = Arrays.copyOf(buffer, dp.getLength());
				if(frame.length == 25)
				{
					frame[20] = (byte) pppNum;
					socket.send(new DatagramPacket(frame, frame.length, dp.getSocketAddress()));
				}else
				{
					frames.add(frame);
				}
			}
		}catch(Exception e)
		{}
	}

	public void close()
	{
		socket.close();
	}
}
