// Stand-in for the app's back end (config server, API server, WeChat user-info side, Aliyun OSS
// object store), which cannot be had. A small working server on 127.0.0.1 speaking the app's own
// request/response encryption (HttpCommonInterceptor; com.sun.net.httpserver), and an OSS-style
// object store over https (okhttp's MockWebServer): form field json = Base64(JSON {key, param}),
// key = RSA/PKCS1(aesKey) with the public key the config serves, param = AES/ECB(aesKey, ApiReq JSON),
// sign = hex HMAC-SHA256(aesKey, secret + random + timestamp); the answer is
// Base64(AES/ECB(aesKey, ResultData JSON)).
//
// Test / host API (one server per class loader, i.e. per Robolectric sandbox):
//   Backend b = Backend.get();      starts it once (HTTP for config/API/files, HTTPS for OSS) and
//                                   points the app at it (system properties dralafen.configUrl and
//                                   dralafen.baseUrl, and the JVM trust store for its certificate)
//   b.url(), b.port(), b.configUrl(), b.ossPort(), b.bucket()
//   b.reset()                       forgets users, tokens, codes, objects, reports, calls
//   b.lastSmsCode(phone)            the last SMS code "sent" to a phone (what the user receives)
//   b.sendsToday(phone)             SMS sends today for a phone
//   b.users()                       uniqueId -> user record (read only view)
//   b.userByPhone(phone), b.userByOpenId(openId)
//   b.addUser(phone, nameUtf8, sex, birthDayMs, height, weightG) -> uniqueId (a registered user)
//   b.issueToken(uniqueId) -> accessToken;  b.tokenValid(token);  b.expireToken(token)
//   b.objects()                     OSS key -> bytes;  b.putObject(key, bytes)
//   b.dataSwitchCalls()             recorded addDataSwitch calls (uniqueId, dataKey, time)
//   b.addReport(uniqueId, dataTimestampMs, pdfBytes) -> Report key (stores the PDF object too)
//   b.captchaGapX(slidingImageNo)   where the gap of a served captcha lies (what the user sees)
//   b.wechatOpenId(code)            the openId the WeChat side derives from an auth code
package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class Backend {

    public static final String INVALID_TOKEN = "授权凭证无效";
    static final long DAY = 86_400_000L;
    static final long TOKEN_LIFE = 30 * DAY;
    static final long CODE_LIFE = 5 * 60_000L;
    static final int CAPTCHA_TOLERANCE = 5;
    static final int FREE_SENDS = 3;

    /** A registered user. name is hex of UTF-8 as the app sends and reads it. */
    public static final class UserRecord {
        public final String uniqueId;
        public volatile String phone, openId, headImgKey, name, sex, birthDay, height, weight;

        UserRecord(String uniqueId) { this.uniqueId = uniqueId; }
    }

    public static final class DataSwitch {
        public final String uniqueId, dataKey;
        public final long time;

        DataSwitch(String uniqueId, String dataKey, long time) {
            this.uniqueId = uniqueId; this.dataKey = dataKey; this.time = time;
        }
    }

    static final class Code { String phone, code; long expires; }
    static final class TokenInfo { String uniqueId; long expires; }
    static final class WxToken { String openId; long expires; }
    static final class Captcha { int gapX; boolean passed; boolean used; }
    static final class ReportRecord { String uniqueId, dataTimestamp, version, key, reportTimestamp, reportNo; }
    static final class AngelRecord { String headImgKey, welcomeTitle, welcome, wechatAccount; }

    private static Backend instance;

    public static synchronized Backend get() {
        if (instance == null) {
            instance = new Backend();
            instance.start();
        }
        instance.install();
        return instance;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private final String apiSecret;
    private final String bucket = "dralafen";
    /** Path (under url()) the config serves as homePageVideo; a run may point it at another file. */
    public volatile String homePageVideo = "/media/HOMEVIDEO.mp4";
    private HttpServer http;
    private MockWebServer https;

    private final Map<String, UserRecord> users = new ConcurrentHashMap<>();
    private final Map<String, TokenInfo> tokens = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, String> lastCode = new ConcurrentHashMap<>();
    private final Map<String, Integer> sends = new ConcurrentHashMap<>();
    private final Map<String, WxToken> wxTokens = new ConcurrentHashMap<>();
    private final Map<String, Captcha> captchas = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final List<ReportRecord> reports = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, AngelRecord> angels = new ConcurrentHashMap<>();
    private final List<DataSwitch> dataSwitches = Collections.synchronizedList(new ArrayList<>());

    private Backend() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048, random);
            rsa = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        apiSecret = randomId(24);
    }

    // ---------------------------------------------------------------- test / host API

    public int port() { return http.getAddress().getPort(); }
    public int ossPort() { return https.getPort(); }
    public String url() { return "http://127.0.0.1:" + port(); }
    public String configUrl() { return url() + "/api.json"; }
    public String bucket() { return bucket; }

    public synchronized void reset() {
        users.clear(); tokens.clear(); codes.clear(); lastCode.clear(); sends.clear();
        wxTokens.clear(); captchas.clear(); objects.clear(); reports.clear(); angels.clear();
        dataSwitches.clear();
        seedObjects();
    }

    public String lastSmsCode(String phone) { return lastCode.get(phone); }
    public int sendsToday(String phone) { return sends.getOrDefault(phone + "@" + today(), 0); }
    public Map<String, UserRecord> users() { return Collections.unmodifiableMap(users); }
    public Map<String, byte[]> objects() { return Collections.unmodifiableMap(objects); }
    public List<DataSwitch> dataSwitchCalls() { synchronized (dataSwitches) { return new ArrayList<>(dataSwitches); } }
    public void putObject(String key, byte[] bytes) { objects.put(key, bytes); }
    public boolean tokenValid(String token) { TokenInfo t = tokens.get(token); return t != null && t.expires > now(); }
    public void expireToken(String token) { TokenInfo t = tokens.get(token); if (t != null) t.expires = 0; }
    public int captchaGapX(String slidingImageNo) { return captchas.get(slidingImageNo).gapX; }

    public UserRecord userByPhone(String phone) {
        for (UserRecord u : users.values()) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    public UserRecord userByOpenId(String openId) {
        for (UserRecord u : users.values()) if (openId != null && openId.equals(u.openId)) return u;
        return null;
    }

    public String addUser(String phone, String name, String sex, String birthDay, String height, String weight) {
        UserRecord u = newUser();
        u.phone = phone;
        u.headImgKey = "default.png";
        u.name = hex(name.getBytes(StandardCharsets.UTF_8));
        u.sex = sex; u.birthDay = birthDay; u.height = height; u.weight = weight;
        return u.uniqueId;
    }

    public String issueToken(String uniqueId) {
        TokenInfo t = new TokenInfo();
        t.uniqueId = uniqueId;
        t.expires = now() + TOKEN_LIFE;
        String token = randomId(32);
        tokens.put(token, t);
        return token;
    }

    public String addReport(String uniqueId, long dataTimestamp, byte[] pdf) {
        ReportRecord r = new ReportRecord();
        r.uniqueId = uniqueId;
        r.dataTimestamp = String.valueOf(dataTimestamp);
        r.version = "1.0";
        r.reportNo = "R" + randomId(10);
        r.key = r.reportNo + ".pdf";
        r.reportTimestamp = String.valueOf(now());
        objects.put(r.key, pdf);
        reports.add(r);
        return r.key;
    }

    /** The WeChat side: an auth code stands for one WeChat user, so the same code gives the same openId. */
    public String wechatOpenId(String code) {
        return "o" + hex(sha256("openid:" + code)).substring(0, 27);
    }

    // ---------------------------------------------------------------- start-up

    private void start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", this::serveHttp);
            http.setExecutor(Executors.newCachedThreadPool(daemon()));
            http.start();
            https = new MockWebServer();
            https.useHttps(serverSsl().getSocketFactory(), false);
            https.setDispatcher(new OssDispatcher());
            https.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
            seedObjects();
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; };
    }

    /** The setting that points the app at this machine. */
    private void install() {
        System.setProperty("dralafen.configUrl", configUrl());
        System.setProperty("dralafen.baseUrl", url() + "/");
        // what a device's default verifier does (the JDK's refuses every name): the OSS SDK asks it
        javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(okhttp3.internal.tls.OkHostnameVerifier.INSTANCE);
    }

    private File trustStore;

    /**
     * OSS is reached over https only (AliOssRepository) and the OSS SDK refuses https to an IP, so
     * the store is https://localhost:<port> with a certificate made with the JDK's keytool, which
     * the JVM trusts.
     */
    private SSLContext serverSsl() throws Exception {
        File dir = Files.createTempDirectory("backend-tls").toFile();
        File ks = new File(dir, "server.p12");
        char[] pw = "backend".toCharArray();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "oss", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", "backend", "-keypass", "backend")
                .redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) { keyStore.load(in, pw); }
        Certificate cert = keyStore.getCertificate("oss");
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, pw);
        trust.setCertificateEntry("backend", cert);
        trustStore = new File(dir, "trust.p12");
        try (OutputStream out = new FileOutputStream(trustStore)) { trust.store(out, pw); }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, pw);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void seedObjects() {
        objects.put("default.png", png(new Color(0x9E, 0xC9, 0xF0), 96, 96));
    }

    // ---------------------------------------------------------------- plain HTTP: config, files, API

    private void serveHttp(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/api.json")) {
                reply(ex, 200, "application/json; charset=utf-8", config().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.equals("/sample.pdf")) {
                reply(ex, 200, "application/pdf", pdf("Sample report"));
            } else if (path.startsWith("/web/")) {
                String title = path.substring(5);
                reply(ex, 200, "text/html; charset=utf-8",
                        ("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                                .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                reply(ex, 200, "image/png", png(new Color(0xF0, 0xB4, 0x9E), 320, 120));
            } else if (path.startsWith("/wx/head/")) {
                reply(ex, 200, "image/png", png(new Color(0x7E, 0xC8, 0x8A), 96, 96));
            } else if (path.startsWith("/media/")) {
                reply(ex, 200, "audio/wav", wav(path));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The config JSON in the shape ApiConfig declares; every endpoint and link points here. */
    String config() {
        String[] names = {"unused", "userInfoOfOpenId", "idExist", "idBindedPhone", "idBindedWechat",
                "registWechat", "registPhone", "loginWechat", "loginPhone", "check", "refresh", "userInfo",
                "updateUserInfo", "angel", "sendVerifyCode", "checkVerifyCode", "getSlidingImage",
                "checkSlidingImage", "getPhoneDaySendTimes", "ossToken", "addDataSwitch", "reportOfMonth"};
        JsonObject c = new JsonObject();
        for (int i = 1; i <= 22; i++) {
            String key = String.format(Locale.ROOT, "%06d", i);
            JsonObject u = new JsonObject();
            u.addProperty("description", names[i - 1]);
            u.addProperty("param", "");
            u.addProperty("remark", "");
            u.addProperty("url", url() + "/api/" + key);
            c.add(key, u);
        }
        c.addProperty("healthyCurriculum", url() + "/web/healthyCurriculum");
        c.addProperty("homePageVideo", url() + homePageVideo);
        c.addProperty("privacyAgreement", url() + "/web/privacyAgreement");
        c.addProperty("serviceAgreement", url() + "/web/serviceAgreement");
        c.addProperty("usingCourse", url() + "/web/usingCourse");
        c.addProperty("sample", url() + "/sample.pdf");
        c.addProperty("aliyunOssEndpoint", "https://localhost:" + ossPort());
        c.addProperty("rsaPublicKey", Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        c.addProperty("pellavexApiSecret", apiSecret);
        JsonArray ads = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            JsonObject ad = new JsonObject();
            ad.addProperty("image", url() + "/img/ad" + i + ".png");
            ad.addProperty("url", url() + "/web/ad" + i);
            ads.add(ad);
        }
        c.add("advertisement", ads);
        return gson.toJson(c);
    }

    /** Decrypts one request, runs the endpoint, encrypts the ResultData answer. */
    private void api(HttpExchange ex, String key) throws Exception {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals("json")) {
                json = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        if (json == null) {
            reply(ex, 400, "text/plain", "no json field".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonParser().parse(new String(b64(json), StandardCharsets.UTF_8)).getAsJsonObject();
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] aesKey = rsaCipher.doFinal(b64(envelope.get("key").getAsString()));
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        JsonObject req = new JsonParser().parse(new String(aes.doFinal(b64(envelope.get("param").getAsString())),
                StandardCharsets.UTF_8)).getAsJsonObject();

        Object[] result;
        String expected = hex(hmac(aesKey, apiSecret + str(req, "random") + str(req, "timestamp")));
        if (!expected.equals(str(req, "sign"))) {
            result = fail("签名错误", null);
        } else {
            result = handle(key, req);
        }
        JsonObject out = new JsonObject();
        out.add("data", gson.toJsonTree(result[0]));
        out.add("error", result[1] == null ? JsonNull.INSTANCE : gson.toJsonTree(result[1]));
        String rnd = randomId(32);
        String ts = String.valueOf(now());
        out.addProperty("random", rnd);
        out.addProperty("sign", hex(hmac(aesKey, apiSecret + rnd + ts)));
        out.addProperty("timestamp", ts);
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
        byte[] body = Base64.getEncoder().encode(aes.doFinal(gson.toJson(out).getBytes(StandardCharsets.UTF_8)));
        reply(ex, 200, "text/plain; charset=utf-8", body);
    }

    private static Object[] ok(Object data) { return new Object[]{data, null}; }
    private static Object[] fail(String error, Object data) { return new Object[]{data, error}; }

    // ---------------------------------------------------------------- endpoints

    private Object[] handle(String key, JsonObject r) throws Exception {
        switch (key) {
            case "000002": return userInfoOfOpenId(r);
            case "000003": return ok(findUser(str(r, "id")) != null);
            case "000004": { UserRecord u = findUser(str(r, "id")); return ok(u != null && u.phone != null); }
            case "000005": { UserRecord u = findUser(str(r, "id")); return ok(u != null && u.openId != null); }
            case "000006": return registWechat(r);
            case "000007": return registPhone(r);
            case "000008": return loginWechat(r);
            case "000009": return loginPhone(r);
            case "000010": return check(r);
            case "000011": return refresh(r);
            case "000012": return userInfo(r);
            case "000013": return updateUserInfo(r);
            case "000014": return angel(r);
            case "000015": return sendVerifyCode(r);
            case "000016": return ok(codeMatches(r));
            case "000017": return slidingImage();
            case "000018": return checkSlidingImage(r);
            case "000019": return ok(sendsToday(str(r, "phone")));
            case "000020": return ossToken(r);
            case "000021": return addDataSwitch(r);
            case "000022": return reportOfMonth(r);
            default: return fail("接口不存在", null);
        }
    }

    private UserRecord findUser(String id) {
        if (id == null) return null;
        UserRecord u = userByPhone(id);
        return u != null ? u : userByOpenId(id);
    }

    /** The user of a valid access token, or null. */
    private UserRecord auth(JsonObject r) {
        TokenInfo t = tokens.get(String.valueOf(str(r, "accessToken")));
        if (t == null || t.expires <= now()) return null;
        return users.get(t.uniqueId);
    }

    private boolean codeMatches(JsonObject r) {
        Code c = codes.get(String.valueOf(str(r, "verifyNo")));
        return c != null && c.expires > now() && c.phone.equals(str(r, "phone")) && c.code.equals(str(r, "verifyCode"));
    }

    private Object[] sendVerifyCode(JsonObject r) {
        String phone = str(r, "phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式错误", null);
        if (sendsToday(phone) >= FREE_SENDS) {
            Captcha c = captchas.get(String.valueOf(str(r, "slidingImageNo")));
            if (c == null || !c.passed || c.used || !within(c, str(r, "x"))) return fail("请先完成滑动验证", null);
            c.used = true;
        }
        Code code = new Code();
        code.phone = phone;
        code.code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        code.expires = now() + CODE_LIFE;
        String verifyNo = randomId(16);
        codes.put(verifyNo, code);
        lastCode.put(phone, code.code);
        sends.merge(phone + "@" + today(), 1, Integer::sum);
        return ok(verifyNo);
    }

    private Object[] loginPhone(JsonObject r) {
        if (!codeMatches(r)) return fail("验证码错误", null);
        UserRecord u = userByPhone(str(r, "phone"));
        if (u == null) return fail("用户不存在", null);
        codes.remove(str(r, "verifyNo"));
        return ok(token(u));
    }

    private Object[] registPhone(JsonObject r) {
        if (!codeMatches(r)) return fail("验证码错误", null);
        if (userByPhone(str(r, "phone")) != null) return fail("手机号已注册", null);
        UserRecord u = newUser();
        u.phone = str(r, "phone");
        profile(u, r);
        return ok(null);
    }

    private Object[] registWechat(JsonObject r) {
        WxToken wx = wxTokens.get(String.valueOf(str(r, "accessToken")));
        if (wx == null || wx.expires <= now() || !wx.openId.equals(str(r, "openId"))) return fail("微信授权无效", null);
        if (!codeMatches(r)) return fail("验证码错误", null);
        if (userByOpenId(wx.openId) != null) return fail("微信已绑定", null);
        UserRecord u = userByPhone(str(r, "phone"));
        if (u == null) {
            u = newUser();
            u.phone = str(r, "phone");
            profile(u, r);
        } else if (u.openId != null) {
            return fail("手机号已绑定其他微信", null);
        }
        u.openId = wx.openId;
        return ok(null);
    }

    private Object[] loginWechat(JsonObject r) {
        WxToken wx = wxTokens.get(String.valueOf(str(r, "accessToken")));
        if (wx == null || wx.expires <= now() || !wx.openId.equals(str(r, "openId"))) return fail("微信授权无效", null);
        UserRecord u = userByOpenId(wx.openId);
        if (u == null) return fail("用户不存在", null);
        return ok(token(u));
    }

    private Object[] userInfoOfOpenId(JsonObject r) {
        String code = str(r, "code");
        if (code == null || code.isEmpty()) return fail("code无效", null);
        // The same code can be used any number of times here and always maps to the same openId.
        // WeChat accepts each authorization code only once, and only for a few minutes.
        String openId = wechatOpenId(code);
        byte[] h = sha256("user:" + openId);
        WxToken wx = new WxToken();
        wx.openId = openId;
        wx.expires = now() + 7200_000L;
        String accessToken = "wx" + randomId(30);
        wxTokens.put(accessToken, wx);
        Map<String, Object> tokenData = new LinkedHashMap<>();
        tokenData.put("accessToken", accessToken);
        tokenData.put("expiresIn", 7200);
        tokenData.put("openId", openId);
        tokenData.put("refreshToken", "wr" + randomId(30));
        tokenData.put("scope", "snsapi_userinfo");
        tokenData.put("unionId", "u" + openId.substring(1));
        Map<String, Object> info = new LinkedHashMap<>();
        // City, country and province are fixed, and the nickname, sex and head image come from a
        // hash of the openId. WeChat returns the values the user has set.
        info.put("city", "Shenzhen");
        info.put("country", "CN");
        info.put("headImgUrl", url() + "/wx/head/" + openId + ".png");
        info.put("language", "zh_CN");
        info.put("nickName", "微信用户" + hex(h).substring(0, 4));
        info.put("openId", openId);
        info.put("privilege", new ArrayList<>());
        info.put("province", "Guangdong");
        info.put("sex", (h[0] & 1) + 1);
        info.put("unionId", "u" + openId.substring(1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessTokenData", tokenData);
        data.put("userInfoData", info);
        return ok(data);
    }

    private Object[] check(JsonObject r) {
        TokenInfo t = tokens.get(String.valueOf(str(r, "accessToken")));
        if (t == null) return fail(INVALID_TOKEN, false);
        return ok(t.expires > now());
    }

    private Object[] refresh(JsonObject r) {
        String old = String.valueOf(str(r, "accessToken"));
        TokenInfo t = tokens.get(old);
        if (t == null || t.expires <= now()) return fail(INVALID_TOKEN, null);
        tokens.remove(old);
        return ok(issueToken(t.uniqueId));
    }

    private Object[] userInfo(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("headImgKey", u.headImgKey);
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("birthDay", u.birthDay);
        m.put("height", u.height);
        m.put("weight", u.weight);
        return ok(m);
    }

    private Object[] updateUserInfo(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        profile(u, r);
        return ok(null);
    }

    private Object[] angel(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        AngelRecord a = angels.computeIfAbsent(u.uniqueId, id -> {
            AngelRecord n = new AngelRecord();
            n.headImgKey = "angel-" + id + ".png";
            n.welcomeTitle = "你好，我是你的健康天使";
            n.welcome = "有任何心电问题，随时联系我。";
            n.wechatAccount = "angel_" + id.substring(0, 6);
            objects.put(n.headImgKey, png(new Color(0xF6, 0xC3, 0xD0), 96, 96));
            return n;
        });
        return ok(a);
    }

    private Object[] ossToken(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessKeyId", "STS." + randomId(16));
        m.put("accessKeySecret", randomId(30));
        m.put("securityToken", randomId(40));
        m.put("expiration", iso.format(new Date(now() + 3600_000L)));
        m.put("lastRefreshTime", String.valueOf(now()));
        m.put("endPoint", "localhost:" + ossPort()); // a host name: the OSS SDK refuses https to an IP
        m.put("bucketName", bucket);
        return ok(m);
    }

    private Object[] addDataSwitch(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        String dataKey = str(r, "dataKey");
        if (dataKey == null || !objects.containsKey(dataKey)) return fail("数据文件不存在", null);
        dataSwitches.add(new DataSwitch(u.uniqueId, dataKey, now()));
        return ok(null);
    }

    private Object[] reportOfMonth(JsonObject r) {
        UserRecord u = auth(r);
        if (u == null) return fail(INVALID_TOKEN, null);
        long month = monthStart(Long.parseLong(str(r, "dataTimestamp")));
        List<ReportRecord> out = new ArrayList<>();
        synchronized (reports) {
            for (ReportRecord rep : reports) {
                if (rep.uniqueId.equals(u.uniqueId) && monthStart(Long.parseLong(rep.dataTimestamp)) == month) {
                    out.add(rep);
                }
            }
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (ReportRecord rep : out) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dataTimestamp", rep.dataTimestamp);
            m.put("version", rep.version);
            m.put("key", rep.key);
            m.put("reportTimestamp", rep.reportTimestamp);
            m.put("reportNo", rep.reportNo);
            data.add(m);
        }
        return ok(data);
    }

    /** A sliding-image captcha: a patterned picture with a square gap and the cut-out piece. */
    private Object[] slidingImage() throws IOException {
        int w = 300, h = 150, size = 50;
        BufferedImage back = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = back.createGraphics();
        for (int y = 0; y < h; y += 10) {
            for (int x = 0; x < w; x += 10) {
                g.setColor(new Color(80 + random.nextInt(120), 120 + random.nextInt(100), 160 + random.nextInt(90)));
                g.fillRect(x, y, 10, 10);
            }
        }
        g.dispose();
        int gapX = size + 10 + random.nextInt(w - 2 * size - 20);
        int gapY = (h - size) / 2;
        BufferedImage piece = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = piece.createGraphics();
        pg.drawImage(back.getSubimage(gapX, gapY, size, size), 0, 0, null);
        pg.setColor(Color.WHITE);
        pg.drawRect(0, 0, size - 1, size - 1);
        pg.dispose();
        Graphics2D bg = back.createGraphics();
        bg.setColor(new Color(0, 0, 0, 140));
        bg.fillRect(gapX, gapY, size, size);
        bg.dispose();
        Captcha c = new Captcha();
        c.gapX = gapX;
        String no = randomId(16);
        captchas.put(no, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("backImage", Base64.getEncoder().encodeToString(encode(back)));
        m.put("slidingImage", Base64.getEncoder().encodeToString(encode(piece)));
        m.put("slidingImageNo", no);
        return ok(m);
    }

    private Object[] checkSlidingImage(JsonObject r) {
        Captcha c = captchas.get(String.valueOf(str(r, "slidingImageNo")));
        String x = str(r, "x");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("x", x);
        if (c == null || c.used) {
            m.put("check", false);
            return fail("验证码已失效", m);
        }
        c.passed = within(c, x);
        if (!c.passed) c.used = true;
        m.put("check", c.passed);
        return ok(m);
    }

    private static boolean within(Captcha c, String x) {
        try {
            return Math.abs(Integer.parseInt(x) - c.gapX) <= CAPTCHA_TOLERANCE;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- OSS-style object store (https)

    /** MockWebServer keeps header names as written ("ETag"), which the OSS SDK reads case by case. */
    private final class OssDispatcher extends Dispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) {
            String path;
            try {
                path = URLDecoder.decode(request.getRequestUrl().encodedPath(), "UTF-8").substring(1);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // /<key> for an endpoint that is not Aliyun's own; a path-style /<bucket>/<key> is taken as well
            String key = path.startsWith(bucket + "/") ? path.substring(bucket.length() + 1) : path;
            // The query string is never read, so a subresource request such as ?acl or ?uploads
            // acts on the object named by the path. Aliyun OSS answers such requests separately.
            String method = request.getMethod();
            // No Authorization header or request signature is checked here, so any request is
            // served, including one signed with the random STS credentials from ossToken. Aliyun
            // OSS rejects a request whose signature does not match valid credentials unless the
            // bucket allows anonymous access.
            MockResponse response = new MockResponse().setHeader("x-oss-request-id", randomId(24).toUpperCase(Locale.ROOT));
            if (method.equals("PUT")) {
                byte[] body = request.getBody().readByteArray();
                objects.put(key, body);
                return response.setResponseCode(200).setHeader("ETag", etag(body));
            } else if (method.equals("GET") || method.equals("HEAD")) {
                byte[] body = objects.get(key);
                if (body == null) {
                    // A HEAD for a missing key also gets this XML error body here. Aliyun OSS
                    // sends no body with a HEAD answer, as HTTP requires.
                    return response.setResponseCode(404).setHeader("Content-Type", "application/xml")
                            .setBody("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchKey</Code>"
                                    + "<Message>The specified key does not exist.</Message><Key>" + key + "</Key></Error>");
                }
                response.setResponseCode(200).setHeader("ETag", etag(body)).setHeader("Content-Type", "application/octet-stream");
                return method.equals("HEAD") ? response.setHeader("Content-Length", body.length)
                        : response.setBody(new okio.Buffer().write(body));
            }
            // DELETE, POST and every other method get 405 here. Aliyun OSS deletes the object on
            // DELETE and uses POST for multipart initiation and append uploads.
            return response.setResponseCode(405);
        }
    }

    // ---------------------------------------------------------------- helpers

    private UserRecord newUser() {
        UserRecord u = new UserRecord(randomId(20));
        users.put(u.uniqueId, u);
        return u;
    }

    private static void profile(UserRecord u, JsonObject r) {
        String v;
        if ((v = str(r, "headImgKey")) != null) u.headImgKey = v;
        if ((v = str(r, "name")) != null) u.name = v;
        if ((v = str(r, "sex")) != null) u.sex = v;
        if ((v = str(r, "birthDay")) != null) u.birthDay = v;
        if ((v = str(r, "height")) != null) u.height = v;
        if ((v = str(r, "weight")) != null) u.weight = v;
    }

    private Map<String, Object> token(UserRecord u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessToken", issueToken(u.uniqueId));
        m.put("uniqueId", u.uniqueId);
        m.put("scope", "app");
        m.put("expiresIn", String.valueOf(TOKEN_LIFE / 1000));
        return m;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long now() { return System.currentTimeMillis(); }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private static long monthStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private String randomId(int n) {
        String chars = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuilder b = new StringBuilder(n);
        for (int i = 0; i < n; i++) b.append(chars.charAt(random.nextInt(chars.length())));
        return b.toString();
    }

    private static byte[] b64(String s) {
        return Base64.getDecoder().decode(s.replaceAll("\\s", ""));
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        for (byte x : bytes) b.append(String.format("%02x", x & 0xff));
        return b.toString();
    }

    private static byte[] hmac(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(msg.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String etag(byte[] body) {
        try {
            return "\"" + hex(MessageDigest.getInstance("MD5").digest(body)).toUpperCase(Locale.ROOT) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] encode(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] png(Color color, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try {
            return encode(img);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A WAV (16-bit mono PCM, 8 kHz): a tone whose pitch and length (1 to 3 s) follow from the path. */
    public static byte[] wav(String path) {
        int rate = 8000, seed = path.hashCode() & 0x7FFFFFFF, samples = rate * (1 + seed % 3);
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 2 * samples)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(2 * samples);
        double hz = 220 + seed % 660;
        for (int i = 0; i < samples; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * hz * i / rate)));
        return b.array();
    }

    /** A one-page PDF showing a line of text. */
    public static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 72 720 Td (" + text.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format(Locale.ROOT, "%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
        ex.close();
    }
}
