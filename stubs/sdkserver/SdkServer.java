/*
 * Stand-in for the SDK's own sign-in and billing server (api.gamesdk.example).
 * A plain in-memory stand-in: accounts, balances (cents), orders, roles, notices, agreement text
 * and contacts live in this object, and every answer is computed from the request it gets.
 * It speaks ApiClient's protocol: the body both ways is gzip( Base64 (no line breaks) of the UTF-8
 * JSON text ), and every answer is {"code":int,"msg":text,"data":...} with code 1 = success.
 * It answers over TLS only, with the key pair of the JVM's trust store (javax.net.ssl.trustStore,
 * which the build makes for api.gamesdk.example). Clients reach it as an HTTPS proxy
 * (https.proxyHost=127.0.0.1, https.proxyPort=port()): the proxy answers CONNECT and passes the
 * TLS bytes on to the HTTPS server.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SdkServer {

    /** One account. Balances are in cents: money = platform balance (余额), yxb = game coin. */
    private static final class Account {
        String userID, email, password, imeil = "", gid = "";
        int money, yxb;
        boolean loggedIn, verified;
    }

    private static final String VERSION = "3.0";
    private static final String SUFFIX = "/infoType/2.api";

    private final Map<String, Account> byEmail = new LinkedHashMap<String, Account>();
    private final Map<String, Account> byId = new LinkedHashMap<String, Account>();
    private final List<JSONObject> orders = new ArrayList<JSONObject>();
    private final List<JSONObject> roles = new ArrayList<JSONObject>();
    private final List<JSONObject> notices = new ArrayList<JSONObject>();
    private final String agreement;
    private final JSONObject contacts = new JSONObject();
    private int userCounter, recordCounter, orderCounter, tokenCounter;
    private HttpsServer server;
    private ServerSocket tunnel;
    private ExecutorService executor;

    private SdkServer() {
        agreement = "用户协议：注册即表示您同意遵守本平台的服务条款，妥善保管帐号与密码，"
                + "充值所得余额仅限在本平台游戏内使用。";
        addNotice("欢迎", "欢迎来到游戏平台，祝您游戏愉快！");
        addNotice("充值优惠", "本周余额充值满100元赠送10元游戏币。");
        try {
            contacts.put("qq", "800000000").put("weixin", "gamesdk_service")
                    .put("tel", "4000-000-000").put("url", "http://support.gamesdk.example");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new server on a free loopback port, already started. */
    public static SdkServer start() {
        SdkServer s = new SdkServer();
        try {
            s.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            s.tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            throw new IllegalStateException("cannot start on a loopback port", e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdkserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::exchange);
        s.server.start();
        s.executor.execute(s::acceptTunnels);
        return s;
    }

    /** The proxy's port. */
    public int port() { return tunnel.getLocalPort(); }

    public void stop() {
        try {
            tunnel.close();
        } catch (IOException ignored) {
            // already closed
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** TLS with the key pair that the JVM's trust store holds. */
    private static SSLContext tls() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private void acceptTunnels() {
        try {
            while (true) {
                Socket client = tunnel.accept();
                executor.execute(() -> connect(client));
            }
        } catch (IOException closed) {
            // stop() closed the proxy
        }
    }

    /** Skips the CONNECT request up to its blank line, answers 200, then copies bytes both ways. */
    private void connect(Socket client) {
        try (Socket c = client; Socket https = new Socket(InetAddress.getByName("127.0.0.1"), server.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            for (int crlf = 0, b; crlf < 4 && (b = in.read()) != -1; ) crlf = b == '\r' || b == '\n' ? crlf + 1 : 0;
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            executor.execute(() -> copy(https, c));
            copy(c, https);
        } catch (IOException closed) {
            // either side went away
        }
    }

    /** Copies until one side closes, then closes both. */
    private static void copy(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            byte[] buf = new byte[4096];
            for (int n; (n = a.getInputStream().read(buf)) != -1; ) b.getOutputStream().write(buf, 0, n);
        } catch (IOException closed) {
            // the other direction closed them
        }
    }

    // ---------------------------------------------------------------- test helpers

    /** Creates the account (or resets its password and balances if it exists). */
    public synchronized void seedAccount(String email, String password, int money, int yxb) {
        Account a = byEmail.get(email);
        if (a == null) a = newAccount(email, password, "", "");
        a.password = password;
        a.money = money;
        a.yxb = yxb;
    }

    public synchronized int money(String email) { return account(email).money; }

    public synchronized int yxb(String email) { return account(email).yxb; }

    /** Every order and record ("pay", "PTB", "YXB"), oldest first. */
    public synchronized List<JSONObject> orders() { return new ArrayList<JSONObject>(orders); }

    /** Every saveRoles request accepted, as sent. */
    public synchronized List<JSONObject> roles() { return new ArrayList<JSONObject>(roles); }

    public synchronized void addNotice(String title, String content) {
        JSONObject n = new JSONObject();
        try {
            n.put("id", notices.size() + 1).put("title", title).put("content", content).put("time", now());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        notices.add(n);
    }

    private Account account(String email) {
        Account a = byEmail.get(email);
        if (a == null) throw new IllegalArgumentException("no account " + email);
        return a;
    }

    // ---------------------------------------------------------------- protocol

    private void exchange(HttpExchange ex) throws IOException {
        JSONObject answer;
        try {
            String path = ex.getRequestURI().getPath();
            String body = decode(readAll(ex.getRequestBody()));
            JSONObject req = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            synchronized (this) {
                answer = handle(path.endsWith(SUFFIX) ? path.substring(0, path.length() - SUFFIX.length()) : path, req);
            }
        } catch (Exception e) {
            answer = reply(0, "请求格式错误: " + e.getMessage(), JSONObject.NULL);
        }
        byte[] out = encode(answer.toString());
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private JSONObject handle(String path, JSONObject req) throws JSONException {
        Account user = byId.get(req.optString("userID"));
        switch (path) {
            case "/user/register": {
                String email = req.optString("email").trim(), password = req.optString("password");
                if (email.isEmpty() || password.isEmpty()) return reply(0, "邮箱和密码不能为空", JSONObject.NULL);
                if (byEmail.containsKey(email)) return reply(2, "该邮箱已注册", JSONObject.NULL);
                Account a = newAccount(email, password, req.optString("imeil"), req.optString("gid"));
                return loginAnswer(a, req, "注册成功");
            }
            case "/user/login": {
                Account a = byEmail.get(req.optString("email").trim());
                if (a == null || !a.password.equals(req.optString("password")))
                    return reply(0, "帐号或密码错误", JSONObject.NULL);
                return loginAnswer(a, req, "登录成功");
            }
            case "/user/logOut":
                if (user == null) return reply(0, "用户不存在", JSONObject.NULL);
                user.loggedIn = false;
                return reply(1, "退出成功", JSONObject.NULL);
            case "/user/resetPass": {
                Account a = user != null ? user : byEmail.get(req.optString("email"));
                if (a == null) return reply(2, "用户不存在", JSONObject.NULL);
                if (!a.password.equals(req.optString("password"))) return reply(2, "原密码错误", JSONObject.NULL);
                if (req.optString("newPassword").isEmpty()) return reply(2, "新密码不能为空", JSONObject.NULL);
                a.password = req.optString("newPassword");
                return reply(1, "修改成功", JSONObject.NULL);
            }
            case "/user/resetPassEmail": {
                String email = req.optString("email").trim();
                if (!byEmail.containsKey(email)) return reply(2, "该邮箱未注册", JSONObject.NULL);
                return reply(1, "发送成功", "重置密码邮件已发送至" + email);
            }
            case "/user/resetEmail":
                if (user == null || !user.email.equals(req.optString("email")))
                    return reply(2, "邮箱与帐号不符", JSONObject.NULL);
                user.verified = true;
                return reply(1, "发送成功", "验证邮件已发送");
            case "/user/saveRoles":
                if (user == null) return reply(0, "用户不存在", JSONObject.NULL);
                roles.add(new JSONObject(req.toString()));
                return reply(1, "保存成功", JSONObject.NULL);
            case "/user/Agreement":
                return reply(1, "成功", agreement);
            case "/user/about":
                return reply(1, "成功", new JSONObject(contacts.toString()));
            case "/public/update": {
                String gid = req.optString("gid");
                JSONObject d = new JSONObject().put("Application", "游戏" + gid)
                        .put("Package", req.optString("package", "com.gamesdk.game" + gid))
                        .put("VersionName", VERSION).put("VersionCode", "30").put("time", now())
                        .put("size", "1048576").put("sizeFormat", "1.00M")
                        .put("url", "http://api.gamesdk.example/download/" + gid + "/sdk-" + VERSION + ".apk");
                return reply(1, VERSION.equals(req.optString("sdkVersionName")) ? "已是最新版本" : "有新版本", d);
            }
            case "/public/getNotice": {
                JSONArray all = new JSONArray();
                for (JSONObject n : notices) all.put(new JSONObject(n.toString()));
                return reply(1, "成功", all);
            }
            case "/wealth/uCenter":
                if (user == null) return reply(2, "用户不存在", JSONObject.NULL);
                return reply(1, "成功", new JSONObject().put("email", user.email)
                        .put("money", user.money).put("yxb_num", user.yxb));
            case "/wealth/rechargeList": return list(req, "PTB");
            case "/wealth/yxb": return list(req, "YXB");
            case "/wealth/payList": return list(req, "pay");
            case "/wealth/rechargeDetail": return detail("PTB", "orderId", req.optString("orderId"));
            case "/wealth/yxbDetail": return detail("YXB", "id", req.optString("id"));
            case "/wealth/payDetail": return detail("pay", "id", req.optString("id"));
            case "/Wealth/payMent": return payment(user, req);
            case "/Wealth/recharge": {
                if (user == null) return reply(0, "用户不存在", JSONObject.NULL);
                int money = req.optInt("money");
                if (money <= 0) return reply(2, "充值金额必须大于0", JSONObject.NULL);
                String payType = req.optString("pay_type");
                if (!"alipay".equals(payType) && !"nowpay".equals(payType))
                    return reply(2, "不支持的支付方式", JSONObject.NULL);
                JSONObject o = record("PTB", user, req, money, 0, null);
                return reply(1, "下单成功", new JSONObject().put("string", payString(o)));
            }
            case "/user/getImeil": {
                String imeil = req.optString("imeil");
                JSONArray all = new JSONArray();
                for (Account a : byId.values())
                    if (!imeil.isEmpty() && imeil.equals(a.imeil))
                        all.put(new JSONObject().put("userID", a.userID).put("userName", a.email));
                return reply(1, "成功", page(all, req));
            }
            default:
                return reply(0, "未知接口: " + path, JSONObject.NULL);
        }
    }

    private JSONObject payment(Account user, JSONObject req) throws JSONException {
        if (user == null) return reply(0, "用户不存在", JSONObject.NULL);
        int amount = req.optInt("amount"), money = req.optInt("money"), yxb = req.optInt("yxb");
        if (amount <= 0 || money < 0 || yxb < 0) return reply(2, "订单金额无效", JSONObject.NULL);
        String payType = req.optString("pay_type");
        if ("money".equals(payType)) {
            if (money > user.money || yxb > user.yxb || money + yxb < amount)
                return reply(2, "余额不足", JSONObject.NULL);
            user.money -= money;
            user.yxb -= yxb;
            JSONObject o = record("pay", user, req, amount, 1, null);
            if (yxb > 0) put(record("YXB", user, req, yxb, 1, o.getString("orderId")), "pay_type", "yxb");
            return reply(1, "支付成功", new JSONObject().put("string", o.getString("orderId")));
        }
        if (!"alipay".equals(payType) && !"nowpay".equals(payType))
            return reply(2, "不支持的支付方式", JSONObject.NULL);
        JSONObject o = record("pay", user, req, amount, 0, null);
        return reply(1, "下单成功", new JSONObject().put("string", payString(o)));
    }

    /** Records an order of the given kind (money = its amount in cents; a new orderId unless one
     *  is given) and returns it. */
    private JSONObject record(String kind, Account user, JSONObject req, int money, int status, String orderId)
            throws JSONException {
        int id = ++recordCounter;
        if (orderId == null) orderId = "SDK" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", ++orderCounter);
        JSONObject o = new JSONObject().put("id", id).put("orderId", orderId).put("kind", kind)
                .put("userID", user.userID).put("productname", req.optString("productname"))
                .put("money", money).put("pay_type", req.optString("pay_type"))
                .put("channel_type", req.optString("channel_type")).put("status", status).put("time", now())
                .put("roleid", req.optString("roleid")).put("server_name", req.optString("server_name"))
                .put("note", req.optString("note"));
        orders.add(o);
        return o;
    }

    /** The string the client hands to the outside payment plug-in for this order. */
    private static String payString(JSONObject o) {
        String orderId = o.optString("orderId");
        int cents = o.optInt("money");
        if ("alipay".equals(o.optString("pay_type")))
            return "out_trade_no=\"" + orderId + "\"&subject=\"" + o.optString("productname")
                    + "\"&total_fee=\"" + String.format(Locale.US, "%d.%02d", cents / 100, cents % 100) + "\"";
        return "mhtOrderNo=" + orderId + "&mhtOrderAmt=" + cents + "&payChannelType=13";
    }

    /** The user's records of one kind, newest first, paged by page (1-based) and offset (size). */
    private JSONObject list(JSONObject req, String kind) throws JSONException {
        String userID = req.optString("userID");
        JSONArray all = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (kind.equals(o.optString("kind")) && userID.equals(o.optString("userID")))
                all.put(new JSONObject(o.toString()));
        }
        return reply(1, "成功", page(all, req));
    }

    private static JSONArray page(JSONArray all, JSONObject req) {
        int page = Math.max(1, req.optInt("page", 1)), size = req.optInt("offset", 10);
        if (size <= 0) size = 10;
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < all.length() && i < page * size; i++) out.put(all.opt(i));
        return out;
    }

    private JSONObject detail(String kind, String key, String value) throws JSONException {
        for (JSONObject o : orders)
            if (kind.equals(o.optString("kind")) && !value.isEmpty() && value.equals(o.optString(key)))
                return reply(1, "成功", new JSONObject(o.toString()));
        return reply(2, "订单不存在", JSONObject.NULL);
    }

    private Account newAccount(String email, String password, String imeil, String gid) {
        Account a = new Account();
        a.userID = "1000" + (++userCounter);
        a.email = email;
        a.password = password;
        a.imeil = imeil;
        a.gid = gid;
        byEmail.put(email, a);
        byId.put(a.userID, a);
        return a;
    }

    private JSONObject loginAnswer(Account a, JSONObject req, String msg) throws JSONException {
        long time = System.currentTimeMillis() / 1000;
        a.loggedIn = true;
        String token = sha1(a.userID + "|" + time + "|" + (++tokenCounter));
        return reply(1, msg, new JSONObject().put("userID", a.userID).put("userName", a.email)
                .put("gid", req.optString("gid")).put("extension", "").put("token", token).put("loginTime", time));
    }

    // ---------------------------------------------------------------- small helpers

    private static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject();
        put(r, "code", code);
        put(r, "msg", msg);
        put(r, "data", data);
        return r;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String sha1(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    /** gunzip (when the body is gzip), then Base64 -> UTF-8 JSON text. */
    private static String decode(byte[] body) throws IOException {
        if (body.length >= 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b)
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        String b64 = new String(body, StandardCharsets.US_ASCII).trim();
        return new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8);
    }

    /** UTF-8 JSON text -> Base64 (no line breaks) -> gzip. */
    private static byte[] encode(String json) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gz = new GZIPOutputStream(bos);
        gz.write(Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)));
        gz.close();
        return bos.toByteArray();
    }
}
