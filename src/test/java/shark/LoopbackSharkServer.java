/*
 * Runs a shark endpoint inside the test JVM. A daemon accept thread gives each socket its own
 * thread, which tells HTTP from framed TCP by the first four bytes and passes every packet to
 * handle(). handle() opens or looks up a session, decrypts and unpacks the request, and builds the
 * reply from answer(). Sessions and queued pushes are shared across connection threads and guarded
 * by the server's monitor. Tests call takeOver() or configure() before the client sends anything,
 * and close() afterwards.
 */
package shark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.shark.engine.ServerConfig;
import com.tencent.shark.engine.SharkService;
import com.tencent.shark.network.SharkManager;
import com.tencent.shark.network.StringCallback;
import com.tencent.tmf.shark.core.DefaultSharkEngine;
import com.tencent.tmf.gm.GmCrypto;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A shark server on the loopback interface for tests: it takes packets over HTTP POST or as
 * length-framed packets over TCP, opens a session from the client's SM2-encrypted key, answers
 * each request item through answer(), and over TCP sends the pushes queued with push().
 */
public class LoopbackSharkServer {

    private final X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
    /**
     * A random 255-bit value plus one lies between 1 and 2^255, so the scalar is never zero; each
     * instance has its own key pair, published by configure.
     */
    private final BigInteger privateKey = new BigInteger(255, new SecureRandom()).add(BigInteger.ONE);
    /**
     * Session id to SM4 key string; ids run session-1, session-2 and so on, in the order sessions
     * open.
     */
    private final Map<String, String> sessions = new HashMap<String, String>();
    private final ArrayList<PushItem> pushes = new ArrayList<PushItem>();
    private final ServerSocket server;

    public LoopbackSharkServer() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket s = server.accept();
                        new Thread() {
                            @Override
                            public void run() {
                                serve(s);
                            }
                        }.start();
                    }
                } catch (Exception ignored) {
                }
            }
        };
        accept.setDaemon(true);
        accept.start();
    }

    /** Points the client's settings at this server and its public key. */
    public void configure(Context context) {
        // The point is normalized so its affine coordinates can be read; each encodes to 32 bytes
        // on this 256-bit curve, giving 64 hex digits apiece. commit writes synchronously, so the
        // values are in place when this returns.
        ECPoint q = curve.getG().multiply(privateKey).normalize();
        context.getSharedPreferences(ServerConfig.PREFS, Context.MODE_PRIVATE).edit()
                .putString(ServerConfig.KEY_ADDRESS, InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getLocalPort())
                .putString("public_key", TextCodec.bytesToHex(q.getAffineXCoord().getEncoded()) + TextCodec.bytesToHex(q.getAffineYCoord().getEncoded()))
                .commit();
    }

    /**
     * The engine keeps the context it was first started with: the start's guid request (with no
     * server yet) is let end, and a session that an earlier test opened is ended, so that the next
     * request goes to this server.
     */
    public void takeOver() throws InterruptedException {
        final String[] guid = new String[1];
        SharkManager.getInstance().fetchGuid(new StringCallback() {
            @Override
            public void onResult(String result) {
                guid[0] = String.valueOf(result);
            }
        });
        // Up to 1000 rounds of idling the main looper 10 ms plus a 10 ms sleep; String.valueOf
        // turns even a null result into a string, so any callback ends the wait.
        for (int i = 0; i < 1000 && guid[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // Stopping ends the session the engine held, and configure writes this server into the
        // engine's own context rather than the test's.
        SharkService.stop();
        configure(DefaultSharkEngine.getContext());
    }

    /** The reply to one request item, or null for none. */
    protected PushItem answer(AddrItem item) {
        return null;
    }

    /** Whether to reject a packet sent under an open session (asking the client for a new one). */
    protected boolean rejectSession(String sessionId) {
        return false;
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    /** Called when a TCP connection opened; return false to close it at once. */
    protected boolean acceptTcp() {
        return true;
    }

    public static PushItem reply(AddrItem item, JceStruct body) {
        PushItem reply = new PushItem();
        reply.cmd = item.cmdId;
        reply.seq = item.seqNo;
        reply.data = body == null ? null : body.toByteArray();
        return reply;
    }

    /** Queues a push of cmd with id pushId; it goes out over the next TCP connection. */
    public synchronized void push(int cmd, long pushId, JceStruct body) {
        // No sequence number is set; the push id travels in payload.timestamp, and whichever
        // connection's pusher runs next takes every queued push.
        PushItem item = new PushItem();
        item.cmd = cmd;
        item.data = body.toByteArray();
        item.payload = new LongStringBundle();
        item.payload.timestamp = pushId;
        pushes.add(item);
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[4];
            in.readFully(head);
            if (new String(head, "UTF-8").equals("POST")) {
                int length = 0;
                StringBuilder line = new StringBuilder();
                // Header lines are read up to each newline, and trim drops the carriage return, so
                // the blank line ending the headers becomes empty; the rest of the request line is
                // ignored.
                for (int c; (c = in.read()) != -1; ) {
                    if (c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    String header = line.toString().trim();
                    line.setLength(0);
                    if (header.isEmpty()) {
                        break;
                    }
                    if (header.toLowerCase().startsWith("content-length:")) {
                        // content-length: has 15 characters, so the number starts at index 15;
                        // without that header an empty packet is handled.
                        length = Integer.parseInt(header.substring(15).trim());
                    }
                }
                byte[] packet = new byte[length];
                in.readFully(packet);
                byte[] answer = handle(packet);
                out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + answer.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                out.write(answer);
                out.flush();
                s.close();
                return;
            }
            if (!acceptTcp()) {
                s.close();
                return;
            }
            final DataOutputStream frames = new DataOutputStream(out);
            // Every 50 ms the pusher sends all queued pushes in one framed envelope with sequence
            // 0 and no session; it stops only when a write throws.
            Thread pusher = new Thread() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(50);
                            ArrayList<PushItem> queued;
                            synchronized (LoopbackSharkServer.this) {
                                queued = new ArrayList<PushItem>(pushes);
                                pushes.clear();
                            }
                            if (!queued.isEmpty()) {
                                ResponseBody body = new ResponseBody();
                                body.items = queued;
                                write(frames, envelope(0, null, body));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            };
            pusher.setDaemon(true);
            pusher.start();
            // The four bytes already read are the first frame's big-endian length: bytes 00 00 01
            // 00 give 256.
            int length = new DataInputStream(new java.io.ByteArrayInputStream(head)).readInt();
            while (true) {
                byte[] packet = new byte[length];
                in.readFully(packet);
                write(frames, handle(packet));
                length = in.readInt();
            }
        } catch (Exception ignored) {
            try {
                s.close();
            } catch (Exception alsoIgnored) {
            }
        }
    }

    private static void write(DataOutputStream frames, byte[] packet) throws Exception {
        // Locking on the stream keeps a reply and a push from interleaving one frame's length with
        // another frame's bytes.
        synchronized (frames) {
            frames.writeInt(packet.length);
            frames.write(packet);
            frames.flush();
        }
    }

    private byte[] handle(byte[] data) throws Exception {
        RequestPacket packet = new RequestPacket();
        packet.readFrom(new JceInputStream(data));
        String key;
        String newSession = null;
        // A non-empty secret opens or rejoins a session: the SM2-decrypted key is matched against
        // open sessions, and only an unknown key gets a new id.
        if (packet.secret != null && packet.secret.length > 0) {
            CsSecret secret = new CsSecret();
            secret.readFrom(new JceInputStream(packet.secret));
            SM2Engine engine = new SM2Engine();
            engine.init(false, new ECPrivateKeyParameters(privateKey,
                    new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH())));
            key = new String(engine.processBlock(secret.encryptedKey, 0, secret.encryptedKey.length), "UTF-8");
            synchronized (this) {
                // packets sent before the session's answer carry the same key: one session
                for (Map.Entry<String, String> open : sessions.entrySet()) {
                    if (open.getValue().equals(key)) {
                        newSession = open.getKey();
                    }
                }
                if (newSession == null) {
                    newSession = "session-" + (sessions.size() + 1);
                    sessions.put(newSession, key);
                }
            }
        } else {
            synchronized (this) {
                key = sessions.get(packet.header.sessionId);
            }
            if (key == null) {
                // a session this server never opened: the client is asked for a new one
                ArrayBundle unknown = new ArrayBundle();
                unknown.info = new IntBundle();
                unknown.info.count = 2;
                return unknown.toByteArray();
            }
        }
        // The key string's UTF-8 bytes are the SM4 key; with flag bit 0 set the plain body is used
        // as is, and with it clear the body is inflated.
        byte[] plain = GmCrypto.sm4Decrypt(packet.body, key.getBytes("UTF-8"));
        if ((packet.header.flags & 1) == 0) {
            plain = Zlib.decompress(plain);
        }
        RequestBody request = new RequestBody();
        request.readFrom(new JceInputStream(plain));
        // Only packets under an existing session can be rejected; a packet carrying a secret
        // always gets a reply with its session id.
        if (newSession == null && rejectSession(packet.header.sessionId)) {
            ArrayBundle rejected = new ArrayBundle();
            rejected.info = new IntBundle();
            rejected.info.count = 2;
            rejected.info.level = request.seq;
            return rejected.toByteArray();
        }
        ResponseBody body = new ResponseBody();
        body.items = new ArrayList<PushItem>();
        for (AddrItem item : request.items) {
            PushItem reply = answer(item);
            if (reply != null) {
                body.items.add(reply);
            }
        }
        return envelope(request.seq, newSession, body);
    }

    /** Answers in plain (mode 3: neither encrypted nor compressed) for the task with id seq. */
    private static byte[] envelope(int seq, String newSession, ResponseBody body) {
        // data holds the session id only when one was opened or rejoined; sign always holds the
        // response body, and level echoes the sequence.
        ArrayBundle response = new ArrayBundle();
        response.info = new IntBundle();
        response.info.mode = 3;
        response.info.level = seq;
        if (newSession != null) {
            SecretResponse secret = new SecretResponse();
            secret.secret = newSession;
            response.data = secret.toByteArray();
        }
        response.sign = body.toByteArray();
        return response.toByteArray();
    }

    public void close() throws Exception {
        // Only the listening socket closes, which ends the accept loop; connections already
        // accepted keep their threads until a read or write fails.
        server.close();
    }
}
