// Stand-in for the hub server's WebSocket (the app's BaseService connects to it): a plain RFC 6455
// server on a ServerSocket. Text frames go to HubServer.onSocketText, whose reply is sent back;
// HubServer pushes periphData, hubRegister and DlData to the sockets logged in as a user.
package hub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a minimal WebSocket server on the loopback interface, giving each accepted connection its
 * own daemon thread that performs the upgrade handshake and then reads frames until close or end
 * of stream. Fragmented text messages are reassembled before being handed to the hub, and pings
 * are answered with pongs. Conns join the shared list only after a successful handshake and leave
 * it on any close. Each Conn's sends are synchronized, so replies and pushes arriving from other
 * threads are written whole.
 */
class HubSocket {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private final HubServer hub;
    private final List<Conn> conns = new CopyOnWriteArrayList<>();
    private ServerSocket server;

    HubSocket(HubServer hub) {
        this.hub = hub;
    }

    void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            try {
                while (true) {
                    Conn c = new Conn(server.accept());
                    daemon(c::run);
                }
            } catch (IOException closed) {
                // stop() closed the server socket
            }
        });
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : conns) c.close();
    }

    List<String> sessions() {
        List<String> users = new ArrayList<>();
        for (Conn c : conns) users.add(c.user);
        return users;
    }

    /** Hangs up every socket without a closing handshake, as a lost link does. */
    int dropAll() {
        int n = conns.size();
        for (Conn c : conns) c.close();
        return n;
    }

    /** Sends text to every socket logged in as one of users; returns how many got it. */
    int push(Collection<String> users, String text) {
        int n = 0;
        for (Conn c : conns)
            if (c.user != null && users.contains(c.user) && c.send(0x81, text.getBytes(StandardCharsets.UTF_8))) n++;
        return n;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "hub-ws");
        t.setDaemon(true);
        t.start();
    }

    class Conn {
        final Socket socket;
        volatile String user;
        private OutputStream out;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                InputStream in = new BufferedInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                String key = null;
                for (String line; !(line = readLine(in)).isEmpty(); )
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                if (key == null) {
                    out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
                synchronized (this) {
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                conns.add(this);
                ByteArrayOutputStream message = new ByteArrayOutputStream();
                int messageOp = 0;
                while (true) {
                    int b0 = in.read();
                    if (b0 < 0) return;
                    int b1 = next(in), op = b0 & 0x0F;
                    long len = b1 & 0x7F;
                    if (len == 126) len = next(in) << 8 | next(in);
                    else if (len == 127) {
                        len = 0;
                        for (int i = 0; i < 8; i++) len = len << 8 | next(in);
                    }
                    byte[] mask = new byte[4];
                    if ((b1 & 0x80) != 0) readFully(in, mask);
                    byte[] payload = new byte[(int) len];
                    readFully(in, payload);
                    if ((b1 & 0x80) != 0) for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                    if (op == 8) { // close: answer with the same status, then hang up
                        send(0x88, payload.length >= 2 ? new byte[]{payload[0], payload[1]} : new byte[0]);
                        return;
                    } else if (op == 9) {
                        send(0x8A, payload);
                    } else if (op <= 2) {
                        if (op != 0) messageOp = op;
                        message.write(payload);
                        if ((b0 & 0x80) != 0) {
                            if (messageOp == 1) {
                                String reply = hub.onSocketText(this, new String(message.toByteArray(), StandardCharsets.UTF_8));
                                if (reply != null) send(0x81, reply.getBytes(StandardCharsets.UTF_8));
                            }
                            message.reset();
                        }
                    }
                }
            } catch (Exception e) {
                if (!socket.isClosed()) System.out.println("[hub] socket dropped: " + e);
            } finally {
                close();
            }
        }

        /** One unfragmented server frame (servers don't mask). */
        synchronized boolean send(int b0, byte[] p) {
            try {
                out.write(b0);
                if (p.length < 126) {
                    out.write(p.length);
                } else if (p.length < 65536) {
                    out.write(126);
                    out.write(p.length >> 8);
                    out.write(p.length & 0xFF);
                } else {
                    out.write(127);
                    for (int i = 7; i >= 0; i--) out.write(i > 3 ? 0 : p.length >> (8 * i) & 0xFF);
                }
                out.write(p);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            conns.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) throw new EOFException();
        return b;
    }

    private static void readFully(InputStream in, byte[] b) throws IOException {
        for (int off = 0; off < b.length; off++) b[off] = (byte) next(in);
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = next(in)) != '\n'; ) if (c != '\r') sb.append((char) c);
        return sb.toString();
    }
}
