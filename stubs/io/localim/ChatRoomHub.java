// Stand-in support for the chat-room SDK stand-ins (io.rong.*, com.netease.nimlib.*, cn.jpush.im.*): the chat rooms themselves, kept on this machine.
package io.localim;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Chat rooms shared by every IM client of this process. A message sent to a room reaches every
 * other member of that room; a member does not receive its own messages.
 *
 * <p>With the setting {@code localim.port} (system property, or environment variable
 * {@code LOCALIM_PORT}) set to a port, the hub also listens on 127.0.0.1 at that port. Over it:
 * <ul>
 * <li>anyone may post to a room, the way the server pushes scores and gifts, with one line per
 * message: {@code POST <roomId> <content>} (content is the rest of the line, usually JSON);</li>
 * <li>other processes of the app join the same rooms: a process that finds the port taken
 * connects to it as a peer, and the listening process relays every message between them.</li>
 * </ul>
 * Each line read gets the answer {@code OK <uid>} or {@code ERR <reason>}.
 */
public final class ChatRoomHub {

    public static final String PORT_SETTING = "localim.port";

    /**
     * One client's presence in rooms.
     */
    public interface Member {

        String getUserId();

        void onRoomMessage(RoomMessage message);
    }

    /**
     * A message as the room delivers it.
     */
    public static final class RoomMessage {
        public final int messageId;
        public final String uid;
        public final String roomId;
        public final String senderId;
        public final String content;
        public final long sentTime;

        RoomMessage(int messageId, String uid, String roomId, String senderId, String content, long sentTime) {
            this.messageId = messageId;
            this.uid = uid;
            this.roomId = roomId;
            this.senderId = senderId;
            this.content = content;
            this.sentTime = sentTime;
        }
    }

    private static final ChatRoomHub INSTANCE = new ChatRoomHub();

    private final Map<String, Set<Member>> rooms = new HashMap<>();
    private final AtomicInteger nextMessageId = new AtomicInteger(1);
    private final List<Peer> peers = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private Peer hubConnection;
    private boolean loopbackTried;

    public static ChatRoomHub get() {
        return INSTANCE;
    }

    private ChatRoomHub() {
    }

    public synchronized void join(String roomId, Member member) {
        Set<Member> members = rooms.get(roomId);
        if (members == null) {
            members = new LinkedHashSet<>();
            rooms.put(roomId, members);
        }
        members.add(member);
    }

    /**
     * Returns false if the member was not in the room.
     */
    public synchronized boolean quit(String roomId, Member member) {
        Set<Member> members = rooms.get(roomId);
        if (members == null || !members.remove(member)) {
            return false;
        }
        if (members.isEmpty()) {
            rooms.remove(roomId);
        }
        return true;
    }

    public synchronized void quitAll(Member member) {
        for (String roomId : new ArrayList<>(rooms.keySet())) {
            quit(roomId, member);
        }
    }

    public synchronized boolean isJoined(String roomId, Member member) {
        Set<Member> members = rooms.get(roomId);
        return members != null && members.contains(member);
    }

    /**
     * Sends content from sender to the room's other members, here and in peer processes. Returns
     * the message as delivered.
     */
    public RoomMessage send(String roomId, Member sender, String content) {
        RoomMessage message = new RoomMessage(nextMessageId.getAndIncrement(), UUID.randomUUID().toString(),
                roomId, sender.getUserId(), content, System.currentTimeMillis());
        deliver(message, sender);
        relay(message, null);
        return message;
    }

    /**
     * Posts content to the room as the given sender id, from outside any client: every member
     * receives it.
     */
    public RoomMessage post(String roomId, String senderId, String content) {
        RoomMessage message = new RoomMessage(nextMessageId.getAndIncrement(), UUID.randomUUID().toString(),
                roomId, senderId, content, System.currentTimeMillis());
        deliver(message, null);
        relay(message, null);
        return message;
    }

    private void deliver(RoomMessage message, Member except) {
        List<Member> targets;
        synchronized (this) {
            Set<Member> members = rooms.get(message.roomId);
            if (members == null) {
                return;
            }
            targets = new ArrayList<>(members);
        }
        for (Member member : targets) {
            if (member != except) {
                member.onRoomMessage(message);
            }
        }
    }

    // ---- loopback ----

    /**
     * Starts the loopback listener, or joins the process that holds the port, once, if the port
     * setting is present. Returns the port in use, or 0.
     */
    public synchronized int ensureLoopback() {
        if (loopbackTried) {
            return serverSocket != null ? serverSocket.getLocalPort() : hubConnection != null ? configuredPort() : 0;
        }
        loopbackTried = true;
        int port = configuredPort();
        if (port <= 0) {
            return 0;
        }
        return listenOrConnect(port);
    }

    /**
     * Listens on 127.0.0.1 at port (0 picks a free one), or, if the port is taken, joins the
     * process that listens there. Returns the port.
     */
    public synchronized int listenOrConnect(int port) {
        loopbackTried = true;
        if (serverSocket != null) {
            return serverSocket.getLocalPort();
        }
        try {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
            serverSocket = server;
            Thread acceptor = new Thread(() -> acceptLoop(server), "localim-hub");
            acceptor.setDaemon(true);
            acceptor.start();
            return server.getLocalPort();
        } catch (IOException bindFailed) {
            try {
                Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
                Peer peer = new Peer(socket);
                peer.writeLine("PEER");
                hubConnection = peer;
                peer.startReading();
                return port;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    /**
     * Stops the listener and drops the peer connections.
     */
    public synchronized void closeLoopback() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            serverSocket = null;
        }
        for (Peer peer : peers) {
            peer.close();
        }
        peers.clear();
        if (hubConnection != null) {
            hubConnection.close();
            hubConnection = null;
        }
        loopbackTried = false;
    }

    private static int configuredPort() {
        String value = System.getProperty(PORT_SETTING);
        if (value == null || value.trim().isEmpty()) {
            value = System.getenv("LOCALIM_PORT");
        }
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void acceptLoop(ServerSocket server) {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                new Peer(socket).startReading();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Passes a message to the peers (when this process listens) or to the listening process
     * (when this process is a peer), except to the connection it came from.
     */
    private void relay(RoomMessage message, Peer from) {
        String line = "MSG " + enc(message.roomId) + " " + enc(message.senderId) + " " + enc(message.uid) + " "
                + message.sentTime + " " + enc(message.content);
        for (Peer peer : peers) {
            if (peer != from) {
                peer.writeLine(line);
            }
        }
        Peer hub = hubConnection;
        if (hub != null && hub != from) {
            hub.writeLine(line);
        }
    }

    private void onLine(Peer from, String line) {
        try {
            if (line.equals("PEER")) {
                if (from != hubConnection && !peers.contains(from)) {
                    peers.add(from);
                }
                return;
            }
            if (line.startsWith("POST ")) {
                String rest = line.substring(5);
                int space = rest.indexOf(' ');
                if (space <= 0) {
                    from.writeLine("ERR usage: POST <roomId> <content>");
                    return;
                }
                RoomMessage message = post(rest.substring(0, space), "system", rest.substring(space + 1));
                from.writeLine("OK " + message.uid);
                return;
            }
            if (line.startsWith("MSG ")) {
                String[] parts = line.split(" ", 6);
                if (parts.length < 6) {
                    return;
                }
                RoomMessage message = new RoomMessage(nextMessageId.getAndIncrement(), dec(parts[3]), dec(parts[1]),
                        dec(parts[2]), dec(parts[5]), Long.parseLong(parts[4]));
                deliver(message, null);
                relay(message, from);
                return;
            }
            if (!line.isEmpty()) {
                from.writeLine("ERR unknown command");
            }
        } catch (RuntimeException e) {
            from.writeLine("ERR " + e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Peer {
        private final Socket socket;
        private final OutputStream out;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void startReading() {
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        onLine(this, line.trim());
                    }
                } catch (IOException ignored) {
                } finally {
                    peers.remove(this);
                    close();
                }
            }, "localim-peer");
            reader.setDaemon(true);
            reader.start();
        }

        synchronized void writeLine(String line) {
            try {
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
