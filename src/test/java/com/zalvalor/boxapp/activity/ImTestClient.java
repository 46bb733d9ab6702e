package com.zalvalor.boxapp.activity;

import android.content.Context;

import appserver.Tickets;

import com.zalvalor.boxapp.Wait;
import com.zalvalor.boxapp.Data.LbsMessageRspBean;
import com.zalvalor.boxapp.Data.MessageTypeRsp;
import com.zalvalor.boxapp.im.IMStatusSrvReturn;
import com.zalvalor.boxapp.im.Imloadbalancesrv_common;
import com.zalvalor.boxapp.im.SocketUtil;
import com.zalvalor.boxapp.sqlite.PersonDAO;
import com.zalvalor.common.global.GlobalConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The other user in the chat tests: an IM client over a plain socket whose packets are built by the
 * app's own builders (Imloadbalancesrv_common) and read by its own parser (IMStatusSrvReturn). It
 * asks the load balancer for the server, logs in with the user's ticket, takes its friend list and
 * the messages kept for it.
 */
final class ImTestClient implements Closeable {
	static final int LOCALHOST = SocketUtil.byteToInt(new byte[] {127, 0, 0, 1});

	final PersonDAO.PersonInfo info;
	private final Context context = RuntimeEnvironment.getApplication();
	private final Socket socket;
	private final OutputStream out;
	private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<byte[]>();
	private final int checkNum;

	ImTestClient(long userId, String userName) throws Exception {
		info = new PersonDAO.PersonInfo(userId, userName, (short) 1);
		DatagramSocket udp = new DatagramSocket();
		byte[] lbs = Imloadbalancesrv_common.initLbs(context, info);
		udp.send(new DatagramPacket(lbs, lbs.length, InetAddress.getLoopbackAddress(), GlobalConfig.KIT_LBS_PORT));
		byte[] reply = new byte[64];
		udp.setSoTimeout(5000);
		udp.receive(new DatagramPacket(reply, reply.length));
		udp.close();
		socket = new Socket("127.0.0.1", SocketUtil.byteToShort(SocketUtil.subBytes(reply, 20, 2)) & 0xFFFF);
		out = socket.getOutputStream();
		Thread reader = new Thread(this::read, "im-test-client");
		reader.setDaemon(true);
		reader.start();

		// the app's login packet (ImService.m_st gives the app user's ticket): this user's ticket in the ST field
		byte[] login = Imloadbalancesrv_common.login(context, info);
		Arrays.fill(login, 656, 784, (byte) 0);
		byte[] st = Tickets.issueBase64(userId).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(st, 0, login, 656, st.length);
		send(login);
		byte[] loginReply = await(0x601F);
		if (SocketUtil.byteToInt(SocketUtil.subBytes(loginReply, 8, 4)) != 0)
			throw new IOException("login refused");
		checkNum = SocketUtil.byteToInt(SocketUtil.subBytes(loginReply, 20, 4));
		send(Imloadbalancesrv_common.iMStatusSrvConfirmMsgHead(20, info, 1, checkNum, (short) 0x6031));
		await(0x6031);
		send(Imloadbalancesrv_common.iMStatusSrvConfirmMsgHead(20, info, 1, checkNum, (short) 0x6038));
	}

	private void read() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			while (true) {
				byte[] head = new byte[8];
				in.readFully(head);
				byte[] p = Arrays.copyOf(head, SocketUtil.headMsg(head));
				in.readFully(p, 8, p.length - 8);
				packets.add(p);
			}
		} catch (IOException e) {
			// closed
		}
	}

	void send(byte[] packet) throws IOException {
		out.write(packet);
		out.flush();
	}

	/** The next packet with this command (others are dropped). */
	byte[] await(int cmd) throws Exception {
		long end = System.currentTimeMillis() + Wait.LIMIT.toMillis();
		while (System.currentTimeMillis() < end) {
			byte[] p = packets.poll(100, TimeUnit.MILLISECONDS);
			if (p != null && (SocketUtil.byteToShort(p) & 0xFFFF) == cmd)
				return p;
		}
		throw new AssertionError("no packet 0x" + Integer.toHexString(cmd));
	}

	/** The next event of this type, as the app's parser reads the packets. */
	LbsMessageRspBean await(MessageTypeRsp type) throws Exception {
		long end = System.currentTimeMillis() + Wait.LIMIT.toMillis();
		final List<LbsMessageRspBean> beans = new ArrayList<LbsMessageRspBean>();
		while (System.currentTimeMillis() < end) {
			byte[] p = packets.poll(100, TimeUnit.MILLISECONDS);
			if (p == null)
				continue;
			beans.clear();
			IMStatusSrvReturn.tagIMStatusSrvOnlineUserInfo(p, beans::add, null, context);
			for (LbsMessageRspBean b : beans)
				if (b.getRspType() == type)
					return b;
		}
		throw new AssertionError("no " + type);
	}

	/** A chat to an online user (0x6041), as FriendChatActivity sends it. */
	void chat(int to, String text) throws IOException {
		send(Imloadbalancesrv_common.byteAll(text, to, LOCALHOST, info));
	}

	/** Accepts a friend request (0x6025), as VerificationMsgActivity answers it. */
	void accept(LbsMessageRspBean request) throws IOException {
		send(Imloadbalancesrv_common.returnInfo(info, 1, checkNum, request, new byte[] {0}, context));
	}

	/** Asks a user to be friends (0x6023), as AddFriendValidationActivity does. */
	void requestFriend(int to, String name, String text) throws IOException {
		send(Imloadbalancesrv_common.iMStatusSrvAddFriendInfo(info, Arrays.copyOf(name.getBytes(StandardCharsets.UTF_16LE), 32),
				1, checkNum, (short) 0x6023, SocketUtil.intToByte(to), "myfriend", SocketUtil.intToByte(LOCALHOST), text));
	}

	/** Deletes a friend (0x6027), as SortAdapter2 does. */
	void delete(int friend) throws IOException {
		send(Imloadbalancesrv_common.friendInfo(info, friend, LOCALHOST, "myfriend", 1, checkNum));
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
