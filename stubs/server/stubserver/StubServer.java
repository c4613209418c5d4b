// Stand-in for the app's backend (API host, 127.0.0.1:18080/api/<name>) and its upload/image host (127.0.0.1:18086).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velrevex.evaluation.BuildConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public final class StubServer {

    /** The ports of the app's host settings (pom.xml -> BuildConfig) */
    public static final int API_PORT = URI.create(BuildConfig.API_HOST).getPort(),
            UPLOAD_PORT = URI.create(BuildConfig.IMAGE_HOST).getPort();
    /** 每个运行中的服务器有一个同名守护线程；中断它即停止该服务器（不同类加载器之间也有效） */
    private static final String KEEPER = "StubServer-keeper";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state;
    private final Path dir;
    private final Api api;
    private final HttpServer apiServer, uploadServer;
    /** 收到的 API 名，按到达顺序；测试用它查看哪些请求已发出 */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Thread keeper;
    private boolean stopped;

    private StubServer(State state) throws IOException {
        this.state = state;
        this.dir = Files.createTempDirectory("stubserver");
        this.api = new Api(state, dir);
        for (State.Point p : state.points) {
            for (State.Result r : p.results) for (String photo : r.photos) writeIfMissing(photo, solidPng(0x8FB3D9));
        }
        apiServer = HttpServer.create(new InetSocketAddress("127.0.0.1", API_PORT), 0);
        apiServer.createContext("/api/", this::onApi);
        try {
            uploadServer = HttpServer.create(new InetSocketAddress("127.0.0.1", UPLOAD_PORT), 0);
        } catch (IOException e) {
            apiServer.stop(0);
            throw e;
        }
        uploadServer.createContext("/", this::onUpload);
        apiServer.start();
        uploadServer.start();
        keeper = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                stop();
            }
        }, KEEPER);
        keeper.setDaemon(true);
        keeper.start();
    }

    /** 以 stubs/server/seed.json 的全新状态启动；本 JVM 中已在运行的实例先被停止 */
    public static StubServer start() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (KEEPER.equals(t.getName())) {
                t.interrupt();
                try {
                    t.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        long end = System.currentTimeMillis() + 300_000;
        while (true) {
            try {
                return new StubServer(State.load(Paths.get("stubs/server/seed.json")));
            } catch (BindException e) {
                // another test run on this machine holds the ports: wait for it to end
                if (System.currentTimeMillis() > end) throw new UncheckedIOException(e);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new UncheckedIOException(e);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public synchronized void stop() {
        if (stopped) return;
        stopped = true;
        apiServer.stop(0);
        uploadServer.stop(0);
        if (Thread.currentThread() != keeper) keeper.interrupt();
        try (Stream<Path> files = Files.walk(dir)) {
            files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println("StubServer: API http://127.0.0.1:" + API_PORT + "/api/ , upload http://127.0.0.1:" + UPLOAD_PORT + "/");
        server.keeper.join();
    }

    /** 服务器状态；读写时请对它加锁（synchronized (state())），请求处理也锁同一对象 */
    public State state() {
        return state;
    }

    public void setAndroidVersion(String version) {
        synchronized (state) {
            state.config.put("Android_version", version);
        }
    }

    /** 上传文件的存放目录；上传接口回复的相对路径相对于它 */
    public Path uploadDir() {
        return dir;
    }

    // ---------------------------------------------------------------- API

    private void onApi(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length());
        calls.add(name);
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            JsonObject body = parseBody(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object data;
            synchronized (state) {
                data = api.call(name, body);
            }
            reply.put("Ret", "0");
            reply.put("Message", "成功");
            reply.put("Data", data);
        } catch (Api.Refused r) {
            reply.put("Ret", r.ret);
            reply.put("Message", r.getMessage());
            reply.put("Data", null);
        } catch (RuntimeException e) {
            reply.put("Ret", "1");
            reply.put("Message", "请求格式错误：" + e.getMessage());
            reply.put("Data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** JSON 对象；否则按表单解析（值为 JSON 数组/对象的照原样解析） */
    private static JsonObject parseBody(String text) {
        text = text.trim();
        if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
        JsonObject o = new JsonObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String value = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            o.add(key, value.startsWith("[") || value.startsWith("{") ? JsonParser.parseString(value) : new JsonPrimitive(value));
        }
        return o;
    }

    // ---------------------------------------------------------------- 上传 / 图片

    private void onUpload(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int b = type.indexOf("boundary=");
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] file = b < 0 ? null : uploadedFile(body, type.substring(b + 9).replace("\"", "").trim());
            if (file == null) {
                send(ex, 400, "text/plain; charset=utf-8", "缺少上传文件 uploadfile".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String ext = file[0].matches(".*\\.[A-Za-z0-9]{1,5}") ? file[0].substring(file[0].lastIndexOf('.')).toLowerCase() : ".jpg";
            String rel = "upload/" + UUID.randomUUID().toString().substring(0, 8) + ext;
            int start = Integer.parseInt(file[1]), end = Integer.parseInt(file[2]);
            writeIfMissing(rel, Arrays.copyOfRange(body, start, end));
            send(ex, 200, "text/plain; charset=utf-8", rel.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path f = dir.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
        if (!f.startsWith(dir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String mime = Files.probeContentType(f);
        send(ex, 200, mime == null ? "application/octet-stream" : mime, Files.readAllBytes(f));
    }

    /** 多部分表单中字段 uploadfile 的 {文件名, 内容起点, 内容终点}；没有则为 null */
    private static String[] uploadedFile(byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length - 2;
            int end = indexOf(body, delimiter, partStart);
            int head = indexOf(body, headEnd, partStart);
            if (end < 0 || head < 0 || head > end) return null;
            String headers = new String(body, partStart, head - partStart, StandardCharsets.UTF_8);
            int fn = headers.indexOf("filename=\"");
            if (headers.contains("name=\"uploadfile\"") && fn >= 0) {
                String filename = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
                return new String[]{filename, String.valueOf(head + headEnd.length), String.valueOf(end)};
            }
            pos = end + 2;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void writeIfMissing(String rel, byte[] bytes) {
        Path f = dir.resolve(rel);
        try {
            if (Files.exists(f)) return;
            Files.createDirectories(f.getParent());
            Files.write(f, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    // ---------------------------------------------------------------- PNG

    /** 内容为 content 的二维码 PNG（zxing 编码，ImageIO 输出） */
    static byte[] qrPng(String content) {
        try {
            BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8", EncodeHintType.MARGIN, 1));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** 种子数据中照片的占位图：一块纯色 */
    private static byte[] solidPng(int rgb) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
