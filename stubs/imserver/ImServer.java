/*
 * Stand-in for the app's IM servers (the UDP load balancer and the TCP IM status server), which
 * can't be had. A small working replacement on 127.0.0.1 speaking the app's own binary protocol
 * (little-endian, 8-byte head: u16 cmd, u16 platId, u32 size including the head; see im/ and
 * service/ImService): load-balancer lookup, login (ticket checked with appserver.Tickets), friend
 * groups and list, keep-alive, user query, add-friend request and answer, delete friend, friend
 * status on login and logout, a second login of a user kicking out the first, chat relayed as is between logged-in users, and offline messages
 * kept for a user who is away and delivered after his friend list. Users and names come from
 * stubs/appserver/data/accounts.tsv, friend relations from stubs/imserver/data/friends.tsv (both
 * relative to the working directory); all changes live in memory for the run.
 */
package imserver;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import appserver.Tickets;

public class ImServer {

	// 命令号 (im/IMCmd, im/Imloadbalancesrv_common)
	static final int LBS_GETIMSRVIP = 0x6177;
	static final int LOGIN = 0x601F;
	static final int LOGOUT = 0x6020;
	static final int KEEPALIVE = 0x6021;
	static final int ADDFRIEND_C = 0x6023;
	static final int ADDFRIEND_S = 0x6024;
	static final int ADDFRIENDRETURN_C = 0x6025;
	static final int ADDFRIENDRETURN_S = 0x6026;
	static final int DELFRIEND_C = 0x6027;
	static final int DELFRIEND_S = 0x6028;
	static final int GETFRIENDSLIST = 0x6031;
	static final int OFFLINEMSG = 0x6033;
	static final int FRIENDSTATUS = 0x6035;
	static final int QUERYUSERINFO = 0x6036;
	static final int GETFRIENDSFINISHED = 0x6038;
	static final int TRANSMITDATA_S = 0x603A;
	static final int ADDOFFLINEMSG = 0x603B;
	static final int TRANSMITDATA_C_EX = 0x6041;
	static final int KICKUSER = 0x603D;

	static final String GROUP = "myfriend"; // 接受好友时客户端用的组名
	static final byte[] LOCALHOST = { 127, 0, 0, 1 };

	private static DatagramSocket lbs;
	private static ServerSocket tcp;

	// 状态: 全部在 ImServer.class 上同步
	private static final Map<Integer, String> names = new HashMap<Integer, String>();
	private static final Map<Integer, Map<Integer, String>> friends = new HashMap<Integer, Map<Integer, String>>();
	private static final Map<Integer, Session> online = new HashMap<Integer, Session>();
	private static final Set<Session> sessions = new HashSet<Session>();
	private static final Map<Integer, List<byte[]>> kept = new HashMap<Integer, List<byte[]>>();
	private static int offlineMsgId;

	/** Starts once; returns the load balancer's UDP port. */
	public static synchronized int start() {
		if (lbs != null)
			return lbs.getLocalPort();
		try {
			loadData();
			tcp = bindTcp(Integer.getInteger("imserver.tcpPort", 0));
			lbs = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(),
					Integer.getInteger("imserver.lbsPort", 6605)));
			final DatagramSocket u = lbs;
			final ServerSocket t = tcp;
			daemon("imserver-lbs", () -> serveLbs(u, t.getLocalPort()));
			daemon("imserver-tcp", () -> acceptLoop(t));
			return lbs.getLocalPort();
		} catch (IOException e) {
			stop();
			throw new IllegalStateException(e);
		}
	}

	public static synchronized void stop() {
		if (lbs != null)
			lbs.close();
		if (tcp != null) {
			try {
				tcp.close();
			} catch (IOException e) {
			}
		}
		lbs = null;
		tcp = null;
		List<Session> all = new ArrayList<Session>(sessions);
		online.clear();
		kept.clear();
		for (Session s : all)
			s.close();
	}

	/**
	 * The clients read the port as a signed short (ImService keeps it in a short), so a free port
	 * is looked for below 32768, where the system's own ephemeral ports don't lie.
	 */
	private static ServerSocket bindTcp(int port) throws IOException {
		Random r = new Random();
		for (int i = 0;; i++) {
			int p = port != 0 ? port : 20000 + r.nextInt(12768);
			ServerSocket s = new ServerSocket();
			try {
				s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), p));
				return s;
			} catch (IOException e) {
				s.close();
				if (port != 0 || i > 50)
					throw e;
			}
		}
	}

	private static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	private static void loadData() throws IOException {
		synchronized (ImServer.class) {
			names.clear();
			friends.clear();
			offlineMsgId = 0;
			for (String[] c : readTsv(new File("stubs/appserver/data/accounts.tsv")))
				if (c.length >= 2)
					names.put(Integer.valueOf(c[0].trim()), c[1].trim());
			for (String[] c : readTsv(new File("stubs/imserver/data/friends.tsv")))
				if (c.length >= 2)
					friendsOf(Integer.parseInt(c[0].trim())).put(Integer.valueOf(c[1].trim()),
							c.length > 2 ? c[2].trim() : GROUP);
		}
	}

	private static List<String[]> readTsv(File f) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		if (!f.isFile())
			return rows;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
		try {
			for (String line; (line = in.readLine()) != null;)
				if (!line.startsWith("#") && !line.trim().isEmpty())
					rows.add(line.split("\t"));
		} finally {
			in.close();
		}
		return rows;
	}

	// ---------------------------------------------------------------- load balancer (UDP)

	/** Request: head 0x6177 + 20 bytes. Reply: head + u32 userId, 4B IP, u32, u16 port, u16. */
	private static void serveLbs(DatagramSocket s, int tcpPort) {
		byte[] buf = new byte[1024];
		while (!s.isClosed()) {
			try {
				DatagramPacket in = new DatagramPacket(buf, buf.length);
				s.receive(in);
				if (in.getLength() < 8 || cmdOf(buf) != LBS_GETIMSRVIP)
					continue;
				byte[] out = new Pack(LBS_GETIMSRVIP).u32(0).bytes(LOCALHOST).u32(0)
						.u16(tcpPort).u16(0).done();
				s.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
			} catch (Exception e) {
				if (!s.isClosed())
					e.printStackTrace();
			}
		}
	}

	// ---------------------------------------------------------------- IM server (TCP)

	private static void acceptLoop(ServerSocket ss) {
		while (!ss.isClosed()) {
			try {
				final Session s = new Session(ss.accept());
				synchronized (ImServer.class) {
					sessions.add(s);
				}
				daemon("imserver-session", s::run);
			} catch (IOException e) {
				if (!ss.isClosed())
					e.printStackTrace();
			}
		}
	}

	static int cmdOf(byte[] p) {
		return (p[0] & 0xFF) | (p[1] & 0xFF) << 8;
	}

	private static Map<Integer, String> friendsOf(int user) {
		Map<Integer, String> m = friends.get(user);
		if (m == null)
			friends.put(user, m = new LinkedHashMap<Integer, String>());
		return m;
	}

	private static synchronized String nameOf(int user) {
		String n = names.get(user);
		return n == null ? "" : n;
	}

	/** Sends to the user if he is logged in, else keeps the packet for his next login. */
	private static void sendOrKeep(int user, byte[] packet) {
		Session s;
		synchronized (ImServer.class) {
			s = online.get(user);
			if (s == null) {
				List<byte[]> l = kept.get(user);
				if (l == null)
					kept.put(user, l = new ArrayList<byte[]>());
				l.add(packet);
				return;
			}
		}
		s.send(packet);
	}

	/** 0x6035 to each logged-in friend: u32 userId, u8 status, 4B statusSrvIP, u32 proxyIP, u16 port, u8. */
	private static void notifyFriends(int user, boolean on) {
		List<Session> to = new ArrayList<Session>();
		synchronized (ImServer.class) {
			for (Integer f : friendsOf(user).keySet())
				if (online.containsKey(f))
					to.add(online.get(f));
		}
		for (Session s : to)
			s.send(friendStatus(Pack.head(FRIENDSTATUS, s.user), user, on).done());
	}

	/** The 16-byte friend status: u32 userId, u8 status (0 off, 1 on), 4B statusSrvIP, u32 proxyIP, u16 proxyPort, u8. */
	static Pack friendStatus(Pack p, int user, boolean on) {
		return p.u32(user).u8(on ? 1 : 0).bytes(LOCALHOST).u32(0).u16(0).u8(0);
	}

	static byte[] utf16(String s) {
		return s.getBytes(StandardCharsets.UTF_16LE);
	}

	/** One connection; user is 0 until a login is accepted. */
	static class Session {
		final Socket socket;
		final OutputStream out;
		int user;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
		}

		void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] head = new byte[8];
				while (true) {
					in.readFully(head);
					int size = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt(4);
					if (size < 8 || size > 65536)
						break;
					byte[] p = Arrays.copyOf(head, size);
					in.readFully(p, 8, size - 8);
					try {
						handle(p);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
					if (socket.isClosed())
						break;
				}
			} catch (IOException e) {
				// 连接断开
			}
			close();
		}

		synchronized void send(byte[] p) {
			try {
				out.write(p);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		/** Ends the connection; a logged-in user goes offline and his friends are told. */
		void close() {
			int was = 0;
			synchronized (ImServer.class) {
				if (user != 0 && online.get(user) == this) {
					online.remove(user);
					was = user;
				}
				user = 0;
				sessions.remove(this);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
			if (was != 0)
				notifyFriends(was, false);
		}

		void handle(byte[] p) {
			ByteBuffer in = ByteBuffer.wrap(p).order(ByteOrder.LITTLE_ENDIAN);
			int cmd = cmdOf(p);
			if (cmd == LOGIN) {
				login(p, in);
				return;
			}
			if (cmd == KEEPALIVE) { // 回: u32 proxyIP, u16 proxyPort, u16
				send(new Pack(KEEPALIVE).u32(0).u16(0).u16(0).done());
				return;
			}
			if (user == 0)
				return;
			switch (cmd) {
			case GETFRIENDSLIST:
				friendList();
				break;
			case GETFRIENDSFINISHED:
				deliverKept();
				break;
			case LOGOUT:
				close();
				break;
			case QUERYUSERINFO:
				query(new String(p, 16, in.getShort(14) & 0xFFFF, StandardCharsets.UTF_16LE));
				break;
			case ADDFRIEND_C:
				addFriend(p, in);
				break;
			case ADDFRIENDRETURN_C:
				addFriendReturn(p, in);
				break;
			case DELFRIEND_C:
				delFriend(p, in);
				break;
			case TRANSMITDATA_C_EX:
				transmit(p, in);
				break;
			case ADDOFFLINEMSG:
				offlineMsg(p, in);
				break;
			default:
				break;
			}
		}

		/**
		 * 0x601F, 784 bytes: userId at 16, user name (32B UTF-16LE) at 36, ST (128B ASCII) at 656.
		 * Reply 0x601F: u32 loginFlag (0 ok, 1 refused), u32 userId, u32 beginSendMsgID, u32
		 * srvCheckNum, u32 clientCheckNum, u32 proxyIP, u16 proxyPort, u16 hasOfflineMsg, u16.
		 */
		private void login(byte[] p, ByteBuffer in) {
			int id = in.getInt(16);
			String st = new String(p, 656, Math.max(0, Math.min(128, p.length - 656)), StandardCharsets.ISO_8859_1);
			if (st.indexOf(0) >= 0)
				st = st.substring(0, st.indexOf(0));
			if (id == 0 || Tickets.userOf(st) != id) {
				send(new Pack(LOGIN).u32(1).u32(id).u32(0).u32(0).u32(0).u32(0).u16(0).u16(0).u16(0).done());
				close();
				return;
			}
			Session old;
			boolean hasKept;
			synchronized (ImServer.class) {
				if (!names.containsKey(id)) {
					String n = new String(p, 36, 32, StandardCharsets.UTF_16LE);
					names.put(id, n.indexOf(0) >= 0 ? n.substring(0, n.indexOf(0)) : n);
				}
				old = online.put(id, this);
				if (old == this)
					old = null;
				else if (old != null)
					old.user = 0; // 同一用户重新登录: 旧连接被踢下线
				user = id;
				hasKept = kept.containsKey(id);
			}
			if (old != null) { // 0x603D: u32 userId, u16 reason, u16
				old.send(new Pack(KICKUSER).u32(id).u16(1).u16(0).done());
				old.close();
			}
			int check = id ^ 0x5A5A5A5A;
			send(new Pack(LOGIN).u32(0).u32(id).u32(1).u32(check).u32(check).u32(0).u16(0)
					.u16(hasKept ? 1 : 0).u16(0).done());
			notifyFriends(id, true);
		}

		/**
		 * One 0x6031 packet per group: u32 userId, u32 beginPkg, u32 curPkg, u32 allPackageCount,
		 * then 20B group name, u16 dataLen (44 x n), u16, u32 checksum, then n records of u32
		 * userId, 4B statusSrvIP, 32B name UTF-16LE, u8 status, u8 attribute, u16. A user with no
		 * friends gets one empty group, so the client moves on.
		 */
		private void friendList() {
			Map<String, List<Integer>> groups = new LinkedHashMap<String, List<Integer>>();
			Map<Integer, Boolean> on = new HashMap<Integer, Boolean>();
			synchronized (ImServer.class) {
				for (Map.Entry<Integer, String> e : friendsOf(user).entrySet()) {
					if (!groups.containsKey(e.getValue()))
						groups.put(e.getValue(), new ArrayList<Integer>());
					groups.get(e.getValue()).add(e.getKey());
					on.put(e.getKey(), online.containsKey(e.getKey()));
				}
			}
			if (groups.isEmpty())
				groups.put(GROUP, new ArrayList<Integer>());
			int i = 0;
			for (Map.Entry<String, List<Integer>> g : groups.entrySet()) {
				Pack r = new Pack(GETFRIENDSLIST).u32(user).u32(0).u32(i++).u32(groups.size())
						.fixed(g.getKey().getBytes(StandardCharsets.UTF_8), 20).u16(44 * g.getValue().size()).u16(0).u32(0);
				for (int f : g.getValue())
					r.u32(f).bytes(LOCALHOST).fixed(utf16(nameOf(f)), 32).u8(on.get(f) ? 1 : 0).u8(0).u16(0);
				send(r.done());
			}
		}

		/** After the friend list: the packets kept while the user was away (offline chat, friend requests and answers). */
		private void deliverKept() {
			List<byte[]> l;
			synchronized (ImServer.class) {
				l = kept.remove(user);
			}
			if (l != null)
				for (byte[] p : l)
					send(p);
		}

		/**
		 * 0x6036 in: u32 userId, u16 queryType, u16 len, name UTF-16LE. Out: u32 userId, 32B name
		 * UTF-16LE, u32 ip, 4B statusSrvIP, u16 port, u8 status, u16, then the game info (16) and
		 * user info (346) the parser walks over, zero. Unknown name: id 0 and an empty name.
		 */
		private void query(String name) {
			int id = 0;
			boolean on;
			synchronized (ImServer.class) {
				for (Map.Entry<Integer, String> e : names.entrySet())
					if (e.getValue().equals(name.trim()))
						id = e.getKey();
				on = online.containsKey(id);
			}
			send(new Pack(QUERYUSERINFO).u32(id).fixed(utf16(id == 0 ? "" : nameOf(id)), 32).u32(0)
					.bytes(id == 0 ? new byte[4] : LOCALHOST).u16(0).u8(on ? 1 : 0).u16(0).zeros(16 + 346).done());
		}

		/**
		 * 0x6023 in: 20B head, u32 userId, u32 targetId (24), 32B targetName, 20B group (60),
		 * 4B targetStatusSrvIP, u16 reqLen (84), u16, text UTF-16LE (88). To the target 0x6024:
		 * 20B head, 20B group, 32B requester name, 16B friend status, u16 reqLen, u16, text.
		 */
		private void addFriend(byte[] p, ByteBuffer in) {
			int target = in.getInt(24);
			int len = Math.min(in.getShort(84) & 0xFFFF, p.length - 88);
			Pack r = Pack.head(ADDFRIEND_S, target).bytes(Arrays.copyOfRange(p, 60, 80)).fixed(utf16(nameOf(user)), 32);
			friendStatus(r, user, true).u16(len).u16(0).bytes(Arrays.copyOfRange(p, 88, 88 + len));
			sendOrKeep(target, r.done());
		}

		/**
		 * 0x6025 in: 20B head, 20B group, 20B group, 32B requester name, u32 userId, u32, u8
		 * acceptFlag (96: 0 accept, 1 refuse), 16B friend status whose u32 (101) is the requester.
		 * To the requester 0x6026: 20B head, 20B group, 32B name, u8 acceptFlag, 16B friend status,
		 * u16 refuseLen 0, u16.
		 */
		private void addFriendReturn(byte[] p, ByteBuffer in) {
			int flag = p[96];
			int requester = in.getInt(101);
			if (flag == 0) {
				synchronized (ImServer.class) {
					friendsOf(user).put(requester, GROUP);
					friendsOf(requester).put(user, GROUP);
				}
			}
			Pack r = Pack.head(ADDFRIENDRETURN_S, user).fixed(GROUP.getBytes(StandardCharsets.UTF_8), 20)
					.fixed(utf16(nameOf(user)), 32).u8(flag);
			friendStatus(r, user, true).u16(0).u16(0);
			sendOrKeep(requester, r.done());
		}

		/**
		 * 0x6027 in: 20B head, u32 userId, u32 delUserId (24), u32 statusSrvIP, 20B group (32).
		 * Reply 0x6027: 20B head, u32 delUserId, 20B group, u8 flag 0, u8, u16. To the deleted
		 * user 0x6028: 20B head, u32 requesterId, u32 his own id.
		 */
		private void delFriend(byte[] p, ByteBuffer in) {
			int del = in.getInt(24);
			synchronized (ImServer.class) {
				friendsOf(user).remove(del);
				friendsOf(del).remove(user);
			}
			send(Pack.head(DELFRIEND_C, user).u32(del).bytes(Arrays.copyOfRange(p, 32, 52)).u8(0).u8(0).u16(0).done());
			sendOrKeep(del, Pack.head(DELFRIEND_S, del).u32(user).u32(del).done());
		}

		/**
		 * 0x6041 in: head, 16B transmit head, u32 destUserId (24), the P2P block (28: 16B P2P head
		 * whose u16 sSize counts the block and whose u8 at 31 is the data type, then the encoded
		 * data, untouched), u32 checksum. Out to the receiver 0x603A: head + the P2P block. A chat
		 * (type 1) to a user who is away is kept as an offline message; a receipt (type 2) is
		 * dropped.
		 */
		private void transmit(byte[] p, ByteBuffer in) {
			int dest = in.getInt(24);
			byte[] p2p = Arrays.copyOfRange(p, 28, 28 + (in.getShort(28) & 0xFFFF));
			Session s;
			synchronized (ImServer.class) {
				s = online.get(dest);
			}
			if (s != null)
				s.send(new Pack(TRANSMITDATA_S).bytes(p2p).done());
			else if (p[31] == 1)
				sendOrKeep(dest, offline(dest, p2p));
		}

		/**
		 * 0x603B in: 20B head, 48B offline head (u32 sender, 32B name, u32 recvId (56), u16,
		 * u16, u16 len, u16), the P2P block (68), u32 checksum.
		 */
		private void offlineMsg(byte[] p, ByteBuffer in) {
			int dest = in.getInt(56);
			sendOrKeep(dest, offline(dest, Arrays.copyOfRange(p, 68, 68 + (in.getShort(68) & 0xFFFF))));
		}

		/**
		 * 0x6033: 20B head, u32 senderId, 32B sender name, u32 time, u32 offlineMsgId, u16 type,
		 * u16 params, u16 len, u16, then the P2P block.
		 */
		private byte[] offline(int dest, byte[] p2p) {
			int id;
			synchronized (ImServer.class) {
				id = ++offlineMsgId;
			}
			return Pack.head(OFFLINEMSG, dest).u32(user).fixed(utf16(nameOf(user)), 32)
					.u32((int) (System.currentTimeMillis() / 1000)).u32(id).u16(0).u16(0).u16(p2p.length).u16(0)
					.bytes(p2p).done();
		}
	}

	/** Little-endian packet writer; done() fills the size in the head. */
	static class Pack {
		private final ByteBuffer b = ByteBuffer.allocate(8192).order(ByteOrder.LITTLE_ENDIAN);

		Pack(int cmd) {
			b.putShort((short) cmd).putShort((short) 2).putInt(0);
		}

		/** Head + u32 userId, u32 seq, u32 curPkg: the 20-byte head most server packets carry. */
		static Pack head(int cmd, int user) {
			return new Pack(cmd).u32(user).u32(0).u32(0);
		}

		Pack u8(int v) {
			b.put((byte) v);
			return this;
		}

		Pack u16(int v) {
			b.putShort((short) v);
			return this;
		}

		Pack u32(int v) {
			b.putInt(v);
			return this;
		}

		Pack bytes(byte[] v) {
			b.put(v);
			return this;
		}

		/** v cut or NUL-padded to n bytes. */
		Pack fixed(byte[] v, int n) {
			return bytes(Arrays.copyOf(v, n));
		}

		Pack zeros(int n) {
			return bytes(new byte[n]);
		}

		byte[] done() {
			b.putInt(4, b.position());
			return Arrays.copyOf(b.array(), b.position());
		}
	}
}
