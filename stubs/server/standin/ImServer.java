// Stand-in for the app's IM server (the com.jalvotor.im protocol: one JSON object per text frame, keyed by "id"), on Java-WebSocket's WebSocketServer.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Heartbeat 1 is answered 2; login 1001 binds the socket to the session token in "userId" and is
 * answered 1010 (1020 for a token the backend does not know); logout 1101 unbinds, answered 1102.
 * The backend pushes 8002/8010 to a user's sockets and 1030 to the sockets of a retired token.
 */
final class ImServer extends WebSocketServer {
    private final Api api;
    private final Map<WebSocket, String> tokens = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception failure;

    ImServer(InetSocketAddress address, Api api) {
        super(address);
        this.api = api;
        setReuseAddr(true);
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
            throw new IllegalStateException("IM server did not start on " + getAddress(), failure);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject frame = new JsonParser().parse(text).getAsJsonObject();
        int id = frame.has("id") ? frame.get("id").getAsInt() : 0;
        switch (id) {
            case 1:
                conn.send("{\"id\":2}");
                break;
            case 1001:
                String token = frame.has("userId") && !frame.get("userId").isJsonNull() ? frame.get("userId").getAsString() : null;
                if (token != null && api.knowsToken(token)) {
                    tokens.put(conn, token);
                    conn.send("{\"id\":1010}");
                } else {
                    tokens.remove(conn);
                    conn.send("{\"id\":1020,\"message\":\"token无效\"}");
                }
                break;
            case 1101:
                tokens.remove(conn);
                conn.send("{\"id\":1102}");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        tokens.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            failure = ex;
            started.countDown();
        }
        ex.printStackTrace();
    }

    /** Sends a push to every open socket logged in with this token. */
    void push(String token, JsonObject message) {
        if (token == null) {
            return;
        }
        for (Map.Entry<WebSocket, String> e : tokens.entrySet()) {
            if (token.equals(e.getValue()) && e.getKey().isOpen()) {
                e.getKey().send(message.toString());
            }
        }
    }

    /** The token's user logged in again elsewhere: its sockets get 1030 and are unbound. */
    void retire(String token) {
        for (Map.Entry<WebSocket, String> e : tokens.entrySet()) {
            if (token.equals(e.getValue())) {
                tokens.remove(e.getKey());
                if (e.getKey().isOpen()) {
                    e.getKey().send("{\"id\":1030}");
                }
            }
        }
    }
}
