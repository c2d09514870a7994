package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on this machine that
 * answers the paths of library/VasApiService.kt over in-memory state loaded from seed.json beside
 * this file. Requests come in SignInterceptor's envelope {nonce, timestamp, appId, data, sign};
 * the worker is found from the token in the Cookie header; answers are {code, message, data}.
 *
 * Login is a plain sign-in stand-in: the app RSA-encrypts phone, password and SMS code with a
 * public key whose private half nobody here has, so they can't be checked, and every login
 * answers as the worker the seed names in "loginWorker" (a test may name another). The SMS codes
 * the server itself checks (password change, account deletion) are printed to the console.
 *
 * Object storage: the STS answer points the OSS SDK at this server, which keeps PUT objects and
 * serves them back with GET.
 *
 * Run: java -cp fastjson-1.2.83.jar stubs/server/standin/StandInServer.java [port]
 */
public final class StandInServer {
    private final HttpServer http;
    private final JSONObject seed;
    private final Map<String, BiFunction<JSONObject, JSONObject, Object>> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<JSONObject> media = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private String loginWorker;
    private int tokenCount;
    private long mediaCount;

    /** Thrown by a route to answer {code, message}. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private StandInServer(int port, JSONObject seed) throws IOException {
        this.seed = seed;
        this.loginWorker = seed.getString("loginWorker");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        registerRoutes();
        objects.put("download/app.apk", "stand-in package".getBytes(StandardCharsets.UTF_8));
        objects.put("download/sample.png", samplePicture());
        http.start();
    }

    /** Starts on the given loopback port (0 picks a free one) with the seed file's data. */
    public static StandInServer start(int port) throws IOException {
        Path seedFile = Paths.get("stubs/server/seed.json");
        return new StandInServer(port, JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + server.url() + " (set it in the app's server setting)");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Test hook: the worker that the next logins answer as. */
    public void loginAs(String workerId) {
        loginWorker = workerId;
    }

    /** The SMS code last sent to the given phone, as a phone would show it. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public JSONObject worker(String id) {
        return byId("workers", id);
    }

    public JSONObject message(String id) {
        return byId("messages", id);
    }

    private JSONObject byId(String list, String id) {
        for (Object o : seed.getJSONArray(list)) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    public JSONObject task(String taskNo) {
        for (Object o : seed.getJSONArray("orders")) {
            if (taskNo != null && taskNo.equals(((JSONObject) o).getString("taskNo"))) return (JSONObject) o;
        }
        throw new Refusal(500, "工单不存在");
    }

    private JSONObject order(String orderNo) {
        return ordersWhere(o -> o.getString("orderNo").equals(orderNo)).stream().findFirst()
                .orElseThrow(() -> new Refusal(500, "工单不存在"));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = readAll(exchange.getRequestBody());
        boolean legacy = path.startsWith("vas-web/");
        try {
            if (path.startsWith("oss/") || path.startsWith("download/") || path.startsWith("media/file/") && exchange.getRequestMethod().equals("GET")) {
                storage(exchange, path, body);
                return;
            }
            if (path.equals("h5") || path.equals("h5/")) {
                byte[] page = new String(Files.readAllBytes(Paths.get("stubs/server/h5.html")), StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html;charset=UTF-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            if (path.startsWith("media/")) {
                String worker = tokens.get(token(exchange.getRequestHeaders().getFirst("Cookie")));
                send(exchange, 200, worker == null ? "{\"code\":401,\"message\":\"登录已失效，请重新登录\"}"
                        : mediaUpload(exchange.getRequestHeaders().getFirst("Content-Type"), body).toJSONString());
                return;
            }
            BiFunction<JSONObject, JSONObject, Object> route = routes.get(path);
            if (route == null) {
                System.out.println("stand-in: no route for " + path);
                send(exchange, 404, "{\"code\":404,\"message\":\"no route\"}");
                return;
            }
            JSONObject request = unwrap(body);
            String token = token(exchange.getRequestHeaders().getFirst("Cookie"));
            JSONObject worker = token == null ? null : worker(tokens.getOrDefault(token, ""));
            JSONObject context = new JSONObject();
            context.put("worker", worker);
            context.put("token", token);
            if (worker == null && !path.contains("/public/")) throw new Refusal(401, "登录已失效，请重新登录");
            Object data = route.apply(request, context);
            JSONObject answer = new JSONObject(true);
            answer.put("code", 200);
            answer.put("message", "成功");
            if (data != null) answer.put("data", data);
            send(exchange, 200, legacy ? legacy(0, "成功", data) : path.endsWith("checkOldToken") ? JSON.toJSONString(data) : answer.toJSONString());
        } catch (Refusal refusal) {
            JSONObject answer = new JSONObject(true);
            answer.put("code", refusal.code);
            answer.put("message", refusal.getMessage());
            send(exchange, 200, legacy ? legacy(refusal.code, refusal.getMessage(), null) : answer.toJSONString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "{\"code\":500,\"message\":\"" + e + "\"}");
        }
    }

    /**
     * An answer of the first app version's API: code 0 is success; data is the Base64 of the JSON
     * text (empty without data), signed by SHA-256 over responseId, responseTime and data.
     */
    private String legacy(int code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        String encoded = java.util.Base64.getEncoder().encodeToString((data == null ? "" : JSON.toJSONString(data)).getBytes(StandardCharsets.UTF_8));
        String responseId = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String responseTime = String.valueOf(System.currentTimeMillis());
        answer.put("data", encoded);
        answer.put("responseId", responseId);
        answer.put("responseTime", responseTime);
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest((responseId + responseTime + encoded).getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            answer.put("sign", sign.toString());
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return answer.toJSONString();
    }

    /** The original body is the envelope's data text; a body without an envelope is taken as is. */
    private static JSONObject unwrap(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JSONObject();
        JSONObject outer = JSON.parseObject(text);
        if (!outer.containsKey("sign")) return outer;
        String data = outer.getString("data");
        return data == null || data.trim().isEmpty() ? new JSONObject() : JSON.parseObject(data);
    }

    private static String token(String cookie) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("token") && !kv[1].isEmpty()) return kv[1];
        }
        return null;
    }

    private void storage(HttpExchange exchange, String key, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("PUT") || method.equals("POST")) {
            objects.put(key, body);
            // The ETag is the hex of Java's array hash of the body, whereas OSS gives the MD5 of
            // the object for a simple upload.
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            exchange.getResponseHeaders().add("x-oss-request-id", Long.toHexString(random.nextLong()));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        } else if (objects.containsKey(key)) {
            byte[] bytes = objects.get(key);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } else {
            send(exchange, 404, "{}");
        }
    }

    /**
     * The media service: the multipart form's file is kept as media/file/&lt;id&gt; and answered with
     * its id under the names the app reads (picId for pictures, fileId for audio), code 0.
     */
    private JSONObject mediaUpload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = Math.max(text.indexOf("name=\"filecontent\""), text.indexOf("name=\"file\""));
        JSONObject answer = new JSONObject(true);
        if (part < 0) {
            answer.put("code", 400);
            answer.put("message", "没有文件");
            return answer;
        }
        int from = text.indexOf("\r\n\r\n", part) + 4;
        int to = text.indexOf("\r\n" + boundary, from);
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        objects.put("media/file/" + id, Arrays.copyOfRange(body, from, to));
        JSONObject data = new JSONObject(true);
        data.put("picId", id);
        data.put("fileId", id);
        data.put("accessUrl", url() + "media/file/" + id);
        answer.put("code", 0);
        answer.put("data", data);
        return answer;
    }

    /** The sample picture the photo template shows in an empty slot: a plain grey PNG. */
    private static byte[] samplePicture() throws IOException {
        java.awt.image.BufferedImage picture = new java.awt.image.BufferedImage(240, 180, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = picture.createGraphics();
        g.setColor(java.awt.Color.LIGHT_GRAY);
        g.fillRect(0, 0, 240, 180);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** Test hook: a recorded part of the task's service audio, as the app's upload leaves it. */
    public void addAudioPart(String taskNo, byte[] sound) {
        String id = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        objects.put("media/file/" + id, sound);
        JSONObject task = task(taskNo);
        if (!task.containsKey("audios")) task.put("audios", new JSONArray());
        JSONObject part = new JSONObject(true);
        part.put("audioFileId", id);
        part.put("audioFileUrl", url() + "media/file/" + id);
        part.put("duration", 1.0);
        task.getJSONArray("audios").add(part);
    }

    /** The media records of an order, oldest first. */
    public List<JSONObject> media(String orderNo) {
        return mediaOf(orderNo);
    }

    /** A stored object by its key, as the media service or object storage keeps it. */
    public byte[] object(String key) {
        return objects.get(key);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- the service

    private void route(String path, BiFunction<JSONObject, JSONObject, Object> handler) {
        routes.put(path, handler);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONArray orders() {
        return seed.getJSONArray("orders");
    }

    private String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("stand-in SMS to " + phone + ": " + code);
        return code;
    }

    private void checkCode(JSONObject worker, String pin) {
        String sent = smsCodes.get(worker.getString("mobile"));
        if (sent == null || !sent.equals(pin)) throw new Refusal(500, "验证码错误");
    }

    private JSONObject company(String id) {
        for (Object o : seed.getJSONArray("companies")) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        throw new Refusal(500, "公司不存在");
    }

    private Object login(boolean byPassword) {
        JSONObject worker = worker(loginWorker);
        if (worker == null) throw new Refusal(500, "账号不存在");
        if (byPassword && worker.getBooleanValue("mustSetPassword")) throw new Refusal(2520, "请先设置密码");
        String token = "tk" + (++tokenCount) + "-" + worker.getString("id");
        tokens.put(token, worker.getString("id"));
        JSONObject result = new JSONObject(true);
        result.put("token", token);
        result.put("hasAppRole", worker.getBooleanValue("hasAppRole"));
        result.put("hasVasSpsRole", worker.getBooleanValue("hasVasSpsRole"));
        result.put("pwdValidNotice", worker.getString("pwdValidNotice"));
        JSONArray companies = new JSONArray();
        for (Object id : worker.getJSONArray("companies")) companies.add(company((String) id));
        result.put("providerCompany", companies);
        return result;
    }

    private List<JSONObject> ordersWhere(java.util.function.Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : orders()) if (test.test((JSONObject) o)) list.add((JSONObject) o);
        return list;
    }

    /** An order the worker took: one of their own orders. */
    private static boolean takenBy(JSONObject order, String workerId) {
        return workerId.equals(order.getString("workerId")) && order.getString("takenTime") != null;
    }

    /** The list filters a request names: the service company and the service category. */
    private static boolean filtered(JSONObject order, JSONObject request) {
        for (String key : new String[]{"providerCompanyId", "productCategoryCode"}) {
            String wanted = request.getString(key);
            if (wanted != null && !wanted.isEmpty() && !wanted.equals(order.getString(key))) return false;
        }
        return true;
    }

    private static JSONObject page(List<JSONObject> all, JSONObject request) {
        int pageNum = Math.max(1, request.getIntValue("pageNum"));
        int pageSize = request.getIntValue("pageSize") > 0 ? request.getIntValue("pageSize") : 10;
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("total", all.size());
        page.put("hasNextPage", to < all.size());
        page.put("list", new ArrayList<>(all.subList(from, to)));
        return page;
    }

    private boolean inCompany(JSONObject order, JSONObject worker) {
        return worker.getJSONArray("companies").contains(order.getString("providerCompanyId"))
                || String.valueOf(order.get("providerCompanyId")).equals(worker.getString("currentCompany"));
    }

    /** Moves a task of this worker from one state to the next, or refuses. */
    private Object step(JSONObject request, JSONObject context, String from, String to) {
        JSONObject task = task(request.getString("taskNo"));
        JSONObject worker = context.getJSONObject("worker");
        if (!worker.getString("id").equals(task.getString("workerId"))) throw new Refusal(500, "不是您的工单");
        if (!from.equals(task.getString("taskStatus"))) throw new Refusal(500, "工单状态已变更，请刷新");
        moveTo(task, to, request, worker);
        if ("FINISH".equals(to)) task.put("orderStatus", "FINISHED");
        return null;
    }

    /** Sets the task's state and logs the step with the worker and the position the app sent. */
    private void moveTo(JSONObject task, String to, JSONObject request, JSONObject worker) {
        task.put("taskStatus", to);
        task.put("taskStatusDesc", seed.getJSONObject("statusNames").getString(to));
        log(task, to, seed.getJSONObject("statusNames").getString(to), request, worker);
    }

    /** An entry of the order's log (the app shows its remark and time). */
    private void log(JSONObject task, String type, String remark, JSONObject request, JSONObject worker) {
        JSONObject entry = new JSONObject(true);
        entry.put("type", type);
        entry.put("processTypeDesc", remark);
        entry.put("processorName", worker.getString("userName"));
        entry.put("processTime", now());
        entry.put("latitude", request.getDoubleValue("latitude"));
        entry.put("longitude", request.getDoubleValue("longitude"));
        entry.put("remark", request.getString("remark") != null ? remark + "：" + request.getString("remark") : remark);
        if (!task.containsKey("history")) task.put("history", new JSONArray());
        task.getJSONArray("history").add(entry);
    }

    /** An order's cancel: at once when the provider cancels it directly, else an application they review. */
    private Object cancel(JSONObject r, JSONObject c, boolean direct) {
        JSONObject task = r.getString("taskNo") != null ? task(r.getString("taskNo")) : order(r.getString("orderNo"));
        if (seed.getJSONArray("overStatuses").contains(task.getString("taskStatus"))) throw new Refusal(500, "工单已结束");
        if (r.getString("cancelReasonCode") == null) throw new Refusal(500, "请选择取消原因");
        for (String k : new String[]{"cancelReasonCode", "cancelReasonDesc", "cancelType"}) task.put(k, r.getString(k));
        moveTo(task, direct ? "CANCEL" : "00".equals(r.getString("cancelType")) ? "CANCELING_FEE" : "CANCELING", r, c.getJSONObject("worker"));
        if (direct) task.put("orderStatus", "CANCEL");
        return null;
    }

    /** The order of the first app version's request, by its taskId (the order's place in the list, from 1). */
    private JSONObject legacyTask(JSONObject request) {
        int taskId = request.getIntValue("taskId");
        if (taskId < 1 || taskId > orders().size()) throw new Refusal(500, "工单不存在");
        return orders().getJSONObject(taskId - 1);
    }

    /**
     * The first app version's task status: 01 waiting, 02 taken, 05 arrived, 06 working, 07 work
     * ended, 03 finished, 04 anything else.
     */
    private static String legacyStatus(JSONObject order) {
        switch (order.getString("taskStatus")) {
            case "TAKE_WAIT": return "01";
            case "TAKE": case "START": return "02";
            case "ARRIVE": return "05";
            case "WORK_START": return "06";
            case "WORK_END": return "07";
            case "FINISH": return "03";
            default: return "04";
        }
    }

    /** Moves the worker's order on when it stands at the given first-version status. */
    private Object legacyStep(JSONObject request, JSONObject context, String from, String to) {
        JSONObject task = legacyTask(request);
        if (!context.getJSONObject("worker").getString("id").equals(task.getString("workerId"))) throw new Refusal(500, "不是您的工单");
        if (!from.equals(legacyStatus(task))) throw new Refusal(500, "工单状态已变更，请刷新");
        moveTo(task, to, request, context.getJSONObject("worker"));
        return null;
    }

    /** The first app version's product type: 0403 for a store order, else the product's code. */
    private static String legacyProductType(JSONObject order) {
        return order.getBooleanValue("storeOrder") ? "0403" : order.getString("productCode");
    }

    /** An order as the first app version's detail shows it. */
    private JSONObject legacyOrder(JSONObject o) {
        JSONObject info = new JSONObject(true);
        info.put("taskId", orders().indexOf(o) + 1);
        info.put("orderNo", o.getString("orderNo"));
        info.put("taskStatus", legacyStatus(o));
        info.put("taskStatusName", o.getString("taskStatusDesc"));
        boolean rescue = String.valueOf(o.getString("appServiceType")).startsWith("RESCUE");
        info.put("serviceType", rescue ? "0300" : "0100");
        info.put("productType", legacyProductType(o));
        info.put("productTypeName", o.getString("productName"));
        info.put("carNo", o.getString("carNo"));
        info.put("contactName", o.getString("contactName"));
        info.put("contactPhone", o.getString("realContactPhone"));
        info.put("contactAddress", o.getString("contactAddress"));
        info.put("latitude", o.getString("latitude"));
        info.put("longitude", o.getString("longitude"));
        info.put("destAddress", o.getString("destination"));
        info.put("destLatitude", o.getString("destLatitude"));
        info.put("destLongitude", o.getString("destLongitude"));
        info.put("isHeavyRescue", rescue && o.getString("destination") != null);
        // the scene may be moved until the worker arrives, the destination until the work ends
        info.put("addressEditable", Arrays.asList("TAKE", "START").contains(o.getString("taskStatus")));
        info.put("destAddressEditable", o.getString("destination") != null
                && Arrays.asList("TAKE", "START", "ARRIVE", "WORK_START").contains(o.getString("taskStatus")));
        info.put("createTime", o.getString("createTime"));
        info.put("productRightItem", o.getString("rightRemark"));
        JSONArray fees = new JSONArray();
        for (Object cost : otherCosts(o)) {
            JSONObject fee = new JSONObject(true);
            fee.put("name", ((JSONObject) cost).getString("costDesc"));
            fee.put("value", ((JSONObject) cost).getString("price"));
            fees.add(fee);
        }
        info.put("feeList", fees);
        info.put("totalCost", String.valueOf(otherCost(o)));
        // the customer pays the other costs: 00 unpaid, 01 paid, 02 nothing to pay
        info.put("payStatus", fees.isEmpty() ? "02" : o.getBooleanValue("paid") ? "01" : "00");
        info.put("haveCostQrCode", !fees.isEmpty() && !o.getBooleanValue("paid"));
        info.put("showEstimate", true);
        return info;
    }

    /** The other costs saved on an order, none when nothing was saved. */
    private static JSONArray otherCosts(JSONObject order) {
        return (JSONArray) order.getOrDefault("otherCosts", new JSONArray());
    }

    /** The customer's other costs of an order: the sum of their prices. */
    private static double otherCost(JSONObject order) {
        return otherCosts(order).stream().mapToDouble(c -> ((JSONObject) c).getDoubleValue("price")).sum();
    }

    /** The payment service's QR code (billing can't be had here): a plain image standing in for it, as Base64 PNG. */
    private static String payCode() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.WHITE);
        graphics.fillRect(0, 0, 160, 160);
        graphics.setColor(java.awt.Color.BLACK);
        graphics.fillRect(20, 20, 120, 120);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private void registerRoutes() {
        // sign-in (stand-in)
        route("vasCommon/public/app/worker/login/phonePin", (r, c) -> null);
        route("vasCommon/public/app/worker/loginByPhone", (r, c) -> login(false));
        route("vasCommon/public/app/worker/loginByPwd", (r, c) -> login(true));
        route("vasCommon/public/app/worker/logout", (r, c) -> {
            tokens.remove(c.getString("token"));
            return null;
        });
        route("vasCommon/public/app/registrationId/save", (r, c) -> {
            if (c.getJSONObject("worker") == null) throw new Refusal(401, "登录已失效，请重新登录");
            c.getJSONObject("worker").put("registrationId", r.getString("registrationId"));
            return null;
        });
        route("vasCommon/common/pc/app/switchCompany", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            String id = r.getString("companyId");
            if (!worker.getJSONArray("companies").contains(id)) throw new Refusal(500, "无权切换到该公司");
            worker.put("currentCompany", id);
            JSONObject roles = new JSONObject(true);
            roles.put("hasAppRole", worker.getBooleanValue("hasAppRole"));
            roles.put("hasVasSpsRole", worker.getBooleanValue("hasVasSpsRole"));
            return roles;
        });

        // account
        route("vasCommon/app/worker/changePwd/phonePin/get", (r, c) -> {
            sendCode(c.getJSONObject("worker").getString("mobile"));
            return null;
        });
        route("vasCommon/app/worker/changePwd/phonePin/check", (r, c) -> {
            checkCode(c.getJSONObject("worker"), r.getString("pin"));
            return null;
        });
        route("vasCommon/app/worker/changePwd", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            checkCode(worker, r.getString("pin"));
            if (!worker.getString("password").equals(r.getString("currentPwd"))) throw new Refusal(500, "原密码错误");
            worker.put("password", r.getString("newPwd"));
            return null;
        });
        route("vas/app/user/sendDeregisterSms", (r, c) -> {
            sendCode(c.getJSONObject("worker").getString("mobile"));
            return null;
        });
        route("vas/app/user/deregister", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            checkCode(worker, r.getString("pin"));
            seed.getJSONArray("workers").remove(worker);
            tokens.values().removeIf(id -> id.equals(worker.getString("id")));
            return null;
        });
        route("vasCommon/app/worker/info", (r, c) -> c.getJSONObject("worker"));

        // the first app version's API
        for (String path : new String[]{"app/worker/changePwd/phonePin/get", "app/worker/changePwd/phonePin/check"}) {
            routes.put("vas-web/" + path, routes.get("vasCommon/" + path));
        }
        routes.put("vas-web/app/worker/logout", routes.get("vasCommon/public/app/worker/logout"));
        routes.put("vas-web/app/registrationId/save", routes.get("vasCommon/public/app/registrationId/save"));
        route("vasCommon/public/serverTime", (r, c) -> {
            JSONObject time = new JSONObject();
            time.put("time", now());
            return time;
        });
        // the first version's token check: the worker's access key, answered bare
        route("vasCommon/public/checkOldToken", (r, c) -> {
            String id = tokens.get(r.getString("token"));
            if (id == null) throw new Refusal(401, "登录已失效，请重新登录");
            JSONObject key = new JSONObject();
            key.put("accessKey", "ak-" + id);
            return key;
        });
        route("vas-web/app/worker/changePwd", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            if (!worker.getString("password").equals(r.getString("currentPwd"))) throw new Refusal(500, "原密码错误");
            worker.put("password", r.getString("newPwd"));
            return null;
        });
        route("vas-web/app/worker/info", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            JSONObject person = new JSONObject(true);
            person.put("name", worker.getString("userName"));
            person.put("mobile", worker.getString("mobile"));
            person.put("carNo", worker.getString("carNo"));
            String company = currentCompany(worker);
            person.put("companyName", company == null ? null : company(company).getString("companyName"));
            person.put("employeeId", workerNumber(worker));
            person.put("productNames", worker.getJSONArray("categoryCodeNames"));
            return person;
        });
        route("vas-web/app/order/list", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            String carNo = r.getString("carNo") == null ? "" : r.getString("carNo");
            JSONObject page = new JSONObject(true);
            page.put("list", ordersWhere(o -> (inCompany(o, worker) || worker.getString("id").equals(o.getString("workerId")))
                    && String.valueOf(o.getString("carNo")).contains(carNo)).stream().map(o -> {
                JSONObject row = new JSONObject(true);
                row.put("taskId", orders().indexOf(o) + 1);
                row.put("orderNo", o.getString("orderNo"));
                row.put("carNo", o.getString("carNo"));
                row.put("productTypeName", o.getString("productName"));
                row.put("taskStatus", legacyStatus(o));
                try {
                    row.put("createTime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.getString("createTime")).getTime()));
                } catch (java.text.ParseException e) {
                    throw new IllegalStateException(e);
                }
                row.put("areaName", o.getString("contactAddress"));
                return row;
            }).collect(Collectors.toList()));
            return page;
        });
        route("vas-web/app/order/take", (r, c) -> {
            JSONObject take = new JSONObject(r);
            take.put("taskNo", legacyTask(r).getString("taskNo"));
            return routes.get("vas/app/operate/takeWork").apply(take, c);
        });
        route("vas-web/app/order/update/address", (r, c) -> {
            JSONObject task = legacyTask(r);
            for (String key : new String[]{"latitude", "longitude", "contactAddress", "destLatitude", "destLongitude"}) {
                if (r.get(key) != null) task.put(key, r.get(key));
            }
            if (r.get("destAddress") != null) task.put("destination", r.get("destAddress"));
            return null;
        });
        route("vas-web/app/order/cost", (r, c) -> {
            String id = c.getJSONObject("worker").getString("id");
            JSONObject cost = new JSONObject(true);
            cost.put("list", ordersWhere(o -> id.equals(o.getString("workerId"))
                    && seed.getJSONArray("doingStatuses").contains(o.getString("taskStatus"))).stream().map(o -> {
                JSONObject item = new JSONObject(true);
                item.put("taskId", orders().indexOf(o) + 1);
                item.put("cost", String.valueOf(otherCost(o)));
                return item;
            }).collect(Collectors.toList()));
            return cost;
        });
        route("vas-web/app/order/cost/qrCode", (r, c) -> {
            JSONObject code = new JSONObject(true);
            code.put("qrCode", payCode());
            code.put("cost", otherCost(legacyTask(r)));
            return code;
        });
        // the worker confirms the customer paid in cash
        route("vas-web/app/order/confirmPaid", (r, c) -> {
            legacyTask(r).put("paid", true);
            return null;
        });
        route("vas-web/app/order/detail/image/delete", (r, c) -> {
            if (!media.removeIf(m -> m.getIntValue("id") == r.getIntValue("id"))) throw new Refusal(500, "图片不存在");
            return null;
        });
        route("vas-web/app/order/detail", (r, c) -> legacyOrder(legacyTask(r)));
        route("vas-web/app/order/customerImgs", (r, c) -> {
            JSONObject images = new JSONObject(true);
            images.put("list", legacyTask(r).getOrDefault("customerImages", new JSONArray()));
            return images;
        });
        route("vas-web/app/order/newWorkInfo", (r, c) -> {
            JSONObject task = legacyTask(r);
            List<JSONObject> mine = mediaOf(task.getString("orderNo"));
            JSONArray groups = new JSONArray();
            for (Object p : seed.getJSONArray("mediaTemplate")) {
                for (Object s2 : ((JSONObject) p).getJSONArray("secondary")) {
                    JSONObject slot = (JSONObject) s2;
                    String code = slot.getString("categoryCode");
                    JSONObject group = new JSONObject(true);
                    group.put("groupName", slot.getString("typeName"));
                    group.put("groupType", code);
                    group.put("necessary", slot.getIntValue("requiredNum") > 0 ? "1" : "0");
                    group.put("canAdd", slot.getIntValue("maxNum") > 1 ? "1" : "0");
                    group.put("minCount", slot.getIntValue("requiredNum"));
                    group.put("maxCount", slot.getIntValue("maxNum"));
                    JSONArray images = new JSONArray();
                    for (JSONObject m : mine) {
                        if (!code.equals(m.getString("categoryCode"))) continue;
                        JSONObject image = new JSONObject(true);
                        image.put("id", m.getIntValue("id"));
                        image.put("imgId", m.getString("id"));
                        image.put("imgType", code);
                        image.put("imgUrl", m.getString("url"));
                        image.put("necessary", true);
                        images.add(image);
                    }
                    if (images.isEmpty() && "0".equals(group.getString("canAdd"))) {
                        JSONObject empty = new JSONObject(true);
                        empty.put("imgType", code);
                        empty.put("necessary", slot.getIntValue("requiredNum") > 0);
                        empty.put("defaultImgUrl", slot.getString("backgroundUrl").replace("{server}", url()));
                        images.add(empty);
                    }
                    group.put("imgList", images);
                    groups.add(group);
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("taskStatus", legacyStatus(task));
            info.put("productType", legacyProductType(task));
            info.put("remark", task.getString("remark"));
            info.put("list", groups);
            return info;
        });
        route("vas-web/app/order/otherCost/option", (r, c) -> {
            JSONArray list = new JSONArray();
            for (Object o : seed.getJSONArray("extraProducts")) {
                JSONObject product = (JSONObject) o;
                JSONObject option = new JSONObject(true);
                option.put("id", list.size() + 1);
                option.put("costType", product.getString("code"));
                option.put("costDesc", product.getString("name"));
                option.put("price", product.getDoubleValue("price"));
                list.add(option);
            }
            JSONObject options = new JSONObject(true);
            options.put("list", list);
            return options;
        });
        route("vas-web/app/order/otherCost/list", (r, c) -> {
            JSONObject costs = new JSONObject(true);
            costs.put("list", otherCosts(legacyTask(r)));
            return costs;
        });
        route("vas-web/app/order/otherCost/save", (r, c) -> {
            legacyTask(r).put("otherCosts", r.getJSONArray("list"));
            return null;
        });
        route("vas-web/common/dict/query", (r, c) -> {
            JSONArray list = new JSONArray();
            for (Object o : seed.getJSONObject("dicts").getJSONArray(r.getString("dictCode"))) {
                JSONObject option = new JSONObject(true);
                option.put("dictKey", ((JSONObject) o).getString("key"));
                option.put("dictValue", ((JSONObject) o).getString("value"));
                list.add(option);
            }
            JSONObject options = new JSONObject(true);
            options.put("list", list);
            return options;
        });
        route("vas-web/app/order/arrive", (r, c) -> legacyStep(r, c, "02", "ARRIVE"));
        route("vas-web/app/order/startWork", (r, c) -> legacyStep(r, c, "05", "WORK_START"));
        route("vas-web/app/order/endWork", (r, c) -> legacyStep(r, c, legacyStatus(legacyTask(r)).equals("06") ? "06" : "05", "WORK_END"));
        route("vas-web/app/order/complete", (r, c) -> {
            legacyStep(r, c, "07", "FINISH");
            JSONObject task = legacyTask(r);
            task.put("orderStatus", "FINISHED");
            task.put("remark", r.getString("remark"));
            return null;
        });
        route("vas-web/app/order/cancel", (r, c) -> {
            JSONObject cancel = new JSONObject();
            cancel.put("taskNo", legacyTask(r).getString("taskNo"));
            cancel.put("cancelReasonCode", r.getString("cancelReason"));
            cancel.put("cancelReasonDesc", r.getString("cancelReason"));
            return cancel(cancel, c, true);
        });
        route("vas/app/user/workCard/detail", (r, c) -> card(c.getJSONObject("worker")));
        route("vas/app/user/workCard/list", (r, c) -> {
            JSONArray list = new JSONArray();
            list.add(card(c.getJSONObject("worker")));
            return list;
        });
        route("vas/app/user/taskCount", (r, c) -> {
            JSONObject card = card(c.getJSONObject("worker"));
            JSONObject count = new JSONObject(true);
            for (String k : new String[]{"unfinishedCount", "currentDayFinshedCount", "currentDayTakedCount", "currentMonthFinshedCount"}) {
                count.put(k, String.valueOf(card.get(k)));
            }
            return count;
        });
        route("vas/app/user/getUserWorkStatus", (r, c) -> workStatus(c.getJSONObject("worker")));
        route("vas/app/user/updateUserWorkStatus", (r, c) -> {
            c.getJSONObject("worker").put("workStatus", r.getIntValue("workStatus"));
            return null;
        });
        route("vas/app/user/saveMedia", (r, c) -> {
            c.getJSONObject("worker").put("picUrl", r.getString("picUrl"));
            return null;
        });
        route("vas/app/user/learningArticle/existNoReadArticle", (r, c) -> {
            JSONObject read = new JSONObject();
            read.put("existNoRead", false);
            return read;
        });
        // the worker's red packet of the seed, handed out once
        route("vas/app/user/queryAppUserRedDistribute", (r, c) -> c.getJSONObject("worker").remove("redPacket"));
        route("vas/app/user/gpsLicensingEnable", (r, c) -> null);
        route("vasCommon/common/dict/queryByCodes", (r, c) -> {
            JSONArray list = new JSONArray();
            JSONObject dicts = seed.getJSONObject("dicts");
            for (Object code : r.getJSONArray("codes")) {
                if (!dicts.containsKey(code)) continue;
                JSONObject dict = new JSONObject(true);
                dict.put("code", code);
                dict.put("kvs", JSON.parse(dicts.getJSONArray((String) code).toJSONString().replace("{server}", url())));
                list.add(dict);
            }
            return list;
        });
        route("vasCommon/common/file/getAliyunOssSts", (r, c) -> {
            JSONObject sts = new JSONObject(true);
            sts.put("accessKeyId", "STS.standin");
            sts.put("accessKeySecret", Long.toHexString(random.nextLong()));
            sts.put("securityToken", Long.toHexString(random.nextLong()));
            sts.put("endpoint", url() + "oss");
            sts.put("inneEndpoint", url() + "oss");
            sts.put("bucketName", "vas");
            sts.put("bucketDomain", url() + "oss/vas");
            sts.put("innerBucketDomain", url() + "oss/vas");
            sts.put("expiration", System.currentTimeMillis() + 3600_000L);
            sts.put("ossPath", "vas/");
            return sts;
        });

        // orders: the hall, the worker's own orders and their steps
        route("vas/app/query/taskList", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            String id = worker.getString("id");
            String tab = String.valueOf(r.getString("tab"));
            return page(ordersWhere(o -> {
                boolean wanted;
                if (tab.equals("doing")) {
                    wanted = id.equals(o.getString("workerId")) && seed.getJSONArray("doingStatuses").contains(o.getString("taskStatus"));
                } else if (tab.equals("audit")) {
                    wanted = id.equals(o.getString("workerId")) && String.valueOf(o.getString("orderStatus")).startsWith("AUDIT");
                } else {
                    wanted = "TAKE_WAIT".equals(o.getString("taskStatus")) && inCompany(o, worker)
                            && !o.getJSONArray("rejectedBy").contains(id);
                }
                return wanted && filtered(o, r);
            }), r);
        });
        // the filters' rows: the hall's orders ("taken") or the worker's own ("myOrder"), by
        // service company ("provider") or by service category
        route("vas/app/query/taskList/count", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            boolean byProvider = "provider".equals(r.getString("countType"));
            Map<String, JSONObject> counts = new LinkedHashMap<>();
            for (JSONObject o : ordersWhere(o -> "myOrder".equals(r.getString("tab")) ? takenBy(o, worker.getString("id"))
                    : "TAKE_WAIT".equals(o.getString("taskStatus")) && inCompany(o, worker))) {
                String key = o.getString(byProvider ? "providerCompanyId" : "productCategoryCode");
                if (key == null) continue;
                JSONObject count = counts.computeIfAbsent(key, code -> {
                    JSONObject n = new JSONObject(true);
                    n.put("code", code);
                    n.put("name", byProvider ? company(code).getString("companyName") : o.getString("productCategoryName"));
                    n.put("count", 0);
                    return n;
                });
                count.put("count", count.getIntValue("count") + 1);
            }
            return new ArrayList<>(counts.values());
        });
        route("vas/app/query/taskList/myWorkOrder", (r, c) -> {
            String id = c.getJSONObject("worker").getString("id");
            List<JSONObject> orders = ordersWhere(o -> takenBy(o, id) && filtered(o, r));
            orders.sort((a, b) -> b.getString("takenTime").compareTo(a.getString("takenTime")));
            // one line a month ("yyyy年MM月") of the months the orders were taken in, newest first
            Map<String, JSONObject> months = new LinkedHashMap<>();
            for (JSONObject o : orders) {
                String month = o.getString("takenTime").substring(0, 4) + "年" + o.getString("takenTime").substring(5, 7) + "月";
                JSONObject stats = months.computeIfAbsent(month, m -> {
                    JSONObject n = new JSONObject(true);
                    n.put("month", m);
                    n.put("count", "0");
                    return n;
                });
                stats.put("count", String.valueOf(Integer.parseInt(stats.getString("count")) + 1));
            }
            JSONObject mine = new JSONObject(true);
            mine.put("taskList", page(orders, r));
            mine.put("statsInfo", new ArrayList<>(months.values()));
            return mine;
        });
        route("vas/app/query/taskDetail", (r, c) -> task(r.getString("taskNo")));
        route("vas/app/query/getFirstWorkingOrder", (r, c) -> {
            String id = c.getJSONObject("worker").getString("id");
            List<JSONObject> working = ordersWhere(o -> id.equals(o.getString("workerId"))
                    && !seed.getJSONArray("overStatuses").contains(o.getString("taskStatus")));
            return working.isEmpty() ? null : working.get(0);
        });
        for (String path : new String[]{"vas/app/query/taskList/takHistory", "vas/app/query/getTaskHistory"}) {
            route(path, (r, c) -> task(r.getString("taskNo")).getOrDefault("history", new JSONArray()));
        }
        // the service recording of an order: started and paused by the app, its parts kept on the order
        route("vas/app/operate/audio/getCurrentAudioTask", (r, c) -> {
            String id = c.getJSONObject("worker").getString("id");
            // recorded from the worker's arrival until the work ends, unless the app paused it
            return ordersWhere(o -> id.equals(o.getString("workerId")) && !Boolean.FALSE.equals(o.getBoolean("audioStarted"))
                    && Arrays.asList("ARRIVE", "WORK_START", "WORK_END").contains(o.getString("taskStatus"))).stream().findFirst().orElse(null);
        });
        for (String path : new String[]{"vas/app/operate/audio/start", "vas/app/operate/audio/pause"}) {
            route(path, (r, c) -> {
                task(r.getString("taskNo")).put("audioStarted", path.endsWith("start"));
                return null;
            });
        }
        route("vas/app/operate/audio/saveTaskAudio", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            if (!objects.containsKey("media/file/" + r.getString("audioFileId"))) throw new Refusal(500, "文件未上传");
            JSONObject part = new JSONObject(true);
            part.putAll(r);
            part.put("audioFileUrl", url() + "media/file/" + r.getString("audioFileId"));
            if (!task.containsKey("audios")) task.put("audios", new JSONArray());
            task.getJSONArray("audios").add(part);
            return null;
        });
        route("vas/app/operate/audio/queryTaskAudio", (r, c) -> task(r.getString("taskNo")).getOrDefault("audios", new JSONArray()));
        route("vas/app/operate/audio/audioIsEnable", (r, c) -> {
            JSONObject audio = new JSONObject();
            audio.put("audioEnable", c.getJSONObject("worker").getBooleanValue("audioEnable"));
            return audio;
        });
        route("vas/app/operate/audio/audioEnableChange", (r, c) -> {
            c.getJSONObject("worker").put("audioEnable", r.getBooleanValue("audioEnable"));
            return "ok";
        });
        route("vas/app/operate/takeWork", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            JSONObject worker = c.getJSONObject("worker");
            if (!"TAKE_WAIT".equals(task.getString("taskStatus")) || !inCompany(task, worker)) {
                throw new Refusal(500, "工单已被接走");
            }
            task.put("workerId", worker.getString("id"));
            task.put("workerName", worker.getString("userName"));
            task.put("takenTime", now());
            moveTo(task, "TAKE", r, worker);
            task.put("orderStatus", "PROCESSING");
            return null;
        });
        routes.put("vas/app/operate/grabWork", routes.get("vas/app/operate/takeWork"));
        route("vas/app/operate/rejectTask", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            if (!"TAKE_WAIT".equals(task.getString("taskStatus"))) throw new Refusal(500, "工单状态已变更，请刷新");
            task.getJSONArray("rejectedBy").add(c.getJSONObject("worker").getString("id"));
            task.put("rejectReason", r.getString("rejectReason"));
            return null;
        });
        route("vas/app/operate/updateWorkerCarNo", (r, c) -> {
            task(r.getString("taskNo")).put("workerCarNo", r.getString("workerCarNo"));
            c.getJSONObject("worker").put("carNo", r.getString("workerCarNo"));
            return null;
        });
        route("vas/app/operate/workerSetOut", (r, c) -> step(r, c, "TAKE", "START"));
        route("vas/app/operate/workerArrive", (r, c) -> step(r, c, "START", "ARRIVE"));
        // a risk survey order goes TAKE (with an appointment), WORK_START, ARRIVE, FINISH
        route("vas/app/operate/beginWork", (r, c) -> step(r, c, risk(task(r.getString("taskNo"))) ? "TAKE" : "ARRIVE", "WORK_START"));
        route("vas/app/operate/arrivalWorkplace", (r, c) -> step(r, c, "WORK_START", "ARRIVE"));
        route("vas/app/operate/completeTask", (r, c) -> step(r, c, "ARRIVE", "FINISH"));
        for (String path : new String[]{"vas/app/operate/completeAppointment", "vas/app/operate/updateAppointment"}) {
            route(path, (r, c) -> {
                task(r.getString("taskNo")).put("appointmentTime", r.getString("appointmentTime"));
                return null;
            });
        }
        route("vas/app/operate/riskSurveryOrderDetail", (r, c) -> order(r.getString("orderNo")));
        route("vas/app/operate/riskOrderList", (r, c) -> {
            String id = c.getJSONObject("worker").getString("id");
            boolean done = "done".equals(r.getString("tab"));
            String orderNo = r.getString("orderNo");
            return page(ordersWhere(o -> risk(o) && id.equals(o.getString("workerId"))
                    && seed.getJSONArray("overStatuses").contains(o.getString("taskStatus")) == done
                    && (orderNo == null || o.getString("orderNo").contains(orderNo))), r);
        });
        route("vas/app/operate/endWork", (r, c) -> step(r, c, "WORK_START", "WORK_END"));
        route("vas/app/operate/finish", (r, c) -> step(r, c, "WORK_END", "FINISH"));
        route("vas/app/operate/cancel", (r, c) -> cancel(r, c, false));
        route("vas/provider/order/appCancelSubmit", (r, c) -> cancel(r, c, Integer.valueOf(0).equals(r.getInteger("submitType"))));
        route("vas/app/operate/appSaveInfo", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            for (String k : new String[]{"remark", "trackingNo"}) if (r.getString(k) != null) task.put(k, r.getString(k));
            return null;
        });
        // an order that needs an electronic report is sent for audit; a returned one is sent again
        route("vas/app/storeBusiness/audit", (r, c) -> {
            order(r.getString("orderNo")).put("orderStatus", "AUDIT_WAIT");
            return null;
        });
        route("vas/app/operate/reAudit", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            if (!String.valueOf(task.getString("orderStatus")).endsWith("_RETURN")) throw new Refusal(500, "工单状态已变更，请刷新");
            task.put("orderStatus", "AUDIT_WAIT");
            log(task, "AUDIT_SUBMIT", "重新提审", r, c.getJSONObject("worker"));
            return null;
        });
        route("vas/app/operate/saveExtra", (r, c) -> {
            task(r.getString("taskNo")).put("extraProduct", r.getJSONArray("extraInfo"));
            return null;
        });
        route("vas/app/query/extraProduct/list", (r, c) -> seed.getJSONArray("extraProducts"));
        route("vas/app/operate/updateDestination", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            task.put("destination", r.getString("destination"));
            task.put("destLatitude", r.getDouble("latitude"));
            task.put("destLongitude", r.getDouble("longitude"));
            return null;
        });
        routes.put("vas/provider/order/updateDestination", routes.get("vas/app/operate/updateDestination"));
        for (String path : new String[]{"vas/app/operate/callPhone", "vas/provider/order/callPhone"}) {
            route(path, (r, c) -> {
                JSONObject task = task(r.getString("taskNo"));
                task.put("contactCount", task.getIntValue("contactCount") + 1);
                return null;
            });
        }
        route("vas/app/operate/contactUserCount", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            JSONObject count = new JSONObject(true);
            count.put("allContactCount", String.valueOf(task.getIntValue("contactCount")));
            count.put("successContactCount", String.valueOf(task.getIntValue("contactCount")));
            return count;
        });
        route("vas/app/query/getRescueReport", (r, c) -> task(r.getString("taskNo")).getOrDefault("rescueReport", new JSONObject()));
        // photos the template asks for against those the order has
        for (String path : new String[]{"vas/app/operate/checkPictureNum", "vas/provider/app/checkPictureNum"}) {
            route(path, (r, c) -> {
                List<JSONObject> mine = mediaOf(r.getString("orderNo"));
                int total = 0, taken = 0;
                for (Object k : seed.getJSONArray("mediaTemplate")) {
                    for (Object s2 : ((JSONObject) k).getJSONArray("secondary")) {
                        JSONObject slot = (JSONObject) s2;
                        long count = mine.stream().filter(m -> slot.getString("categoryCode").equals(m.getString("categoryCode"))).count();
                        total += slot.getIntValue("requiredNum");
                        taken += Math.min(count, slot.getIntValue("requiredNum"));
                    }
                }
                JSONObject num = new JSONObject(true);
                num.put("requiredNum", taken);
                num.put("total", total);
                return num;
            });
        }

        // the photos and videos of an order: the template asks for them, records point at OSS objects
        for (String path : new String[]{"vas/app/operate/mediaTemplate", "vas/common/mediaTemplate", "vas/provider/app/mediaTemplate"}) {
            route(path, (r, c) -> JSON.parse(seed.getJSONArray("mediaTemplate").toJSONString().replace("{server}", url())));
        }
        route("vas/app/operate/saveMedia", (r, c) -> {
            JSONArray saved = new JSONArray();
            for (Object o : r.getJSONArray("medias")) {
                JSONObject m = new JSONObject(true);
                m.putAll((JSONObject) o);
                // a record points at a file the media service or the object storage holds
                String file = m.getString("fileId") != null ? "media/file/" + m.getString("fileId") : "oss/vas/" + m.getString("ossPath");
                if (!objects.containsKey(file)) throw new Refusal(500, "文件未上传");
                m.put("id", ++mediaCount);
                m.put("url", m.getString("fileId") != null ? url() + "media/file/" + m.getString("fileId") : url() + "oss/vas/" + m.getString("ossPath"));
                if (m.getString("framePath") != null) m.put("frameUrl", url() + "oss/vas/" + m.getString("framePath"));
                m.put("createTime", now());
                media.add(m);
                saved.add(m);
            }
            return saved;
        });
        route("vas/app/operate/delMediaById", (r, c) -> {
            if (!media.removeIf(m -> m.getString("id").equals(r.getString("mediaId")))) throw new Refusal(500, "文件不存在");
            return null;
        });
        route("vas/app/operate/getMediaDetail", (r, c) -> mediaOf(r.getString("orderNo")));
        route("vas/common/orderMediaInfo", (r, c) -> {
            List<JSONObject> mine = mediaOf(r.getString("orderNo"));
            JSONArray groups = new JSONArray();
            for (Object k : seed.getJSONArray("mediaTemplate")) {
                JSONObject kind = (JSONObject) k;
                JSONObject group = new JSONObject(true);
                group.put("primaryCode", kind.getString("primaryCode"));
                JSONArray secondary = new JSONArray();
                for (Object s2 : kind.getJSONArray("secondary")) {
                    String code = ((JSONObject) s2).getString("categoryCode");
                    JSONObject one = new JSONObject(true);
                    one.put("mediaList", mine.stream().filter(m -> code.equals(m.getString("categoryCode"))).collect(Collectors.toList()));
                    secondary.add(one);
                }
                group.put("secondary", secondary);
                groups.add(group);
            }
            JSONObject info = new JSONObject(true);
            info.put("lastUpdateTime", mine.isEmpty() ? null : mine.get(mine.size() - 1).getString("createTime"));
            info.put("mediaInfoDTOList", groups);
            return info;
        });
        for (String path : new String[]{"vas/app/query/getRightRemark", "vas/provider/order/getRightRemark"}) {
            route(path, (r, c) -> {
                JSONObject remark = new JSONObject();
                JSONObject task = r.getString("taskNo") != null ? task(r.getString("taskNo")) : order(r.getString("orderNo"));
                remark.put("resultValue", task.getString("rightRemark"));
                return remark;
            });
        }

        // store business: rights written off at a store by their code, store orders found and taken
        route("vas/app/storeBusiness/scanCode", (r, c) -> {
            JSONObject right = right(r.getString("writeOffCode"));
            JSONObject answer = new JSONObject(true);
            answer.putAll(right);
            return answer;
        });
        route("vas/app/storeBusiness/queryStore", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            JSONObject stores = new JSONObject(true);
            String code = r.getString("writeOffCode");
            boolean codeErr = code != null && seed.getJSONArray("rights").stream().noneMatch(o -> code.equals(((JSONObject) o).getString("writeOffCode")));
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("stores")) {
                JSONObject store = (JSONObject) o;
                if (!codeErr && worker.getJSONArray("companies").contains(store.getString("providerId"))
                        && store.getJSONArray("categories").contains(r.getString("providerCategoryCode"))) list.add(store);
            }
            stores.putAll(page(list, r));
            stores.put("isCodeErr", codeErr);
            return stores;
        });
        route("vas/app/storeBusiness/writeOffRight", (r, c) -> {
            JSONObject right = right(r.getString("writeOffCode"));
            JSONObject worker = c.getJSONObject("worker");
            JSONObject product = right.getJSONArray("products").stream().map(o -> (JSONObject) o)
                    .filter(o -> o.getString("productCode").equals(r.getString("productCode"))).findFirst()
                    .orElseThrow(() -> new Refusal(500, "权益产品不存在"));
            JSONObject order = new JSONObject(true);
            String no = String.valueOf(20260000000L + orders().size());
            order.put("orderNo", "O" + no);
            order.put("taskNo", "T" + no);
            order.put("appServiceType", "SECURITY_CHECK");
            order.put("productCategoryCode", product.getString("productCategoryCode"));
            order.put("productName", product.getString("productName"));
            order.put("productCode", product.getString("productCode"));
            order.put("carNo", right.getString("carNo"));
            order.put("contactPhone", right.getString("phone"));
            order.put("storeCode", r.getString("storeCode"));
            order.put("providerCompanyId", r.getString("providerId"));
            order.put("workerId", worker.getString("id"));
            order.put("workerName", worker.getString("userName"));
            order.put("takenTime", now());
            order.put("createTime", now());
            order.put("rejectedBy", new JSONArray());
            moveTo(order, "TAKE", r, worker);
            order.put("orderStatus", "PROCESSING");
            orders().add(order);
            right.put("writtenOff", true);
            right.put("taskNo", order.getString("taskNo"));
            JSONObject taken = new JSONObject(true);
            taken.put("orderNo", order.getString("orderNo"));
            taken.put("taskNo", order.getString("taskNo"));
            return taken;
        });
        route("vas/app/storeBusiness/queryOrder", (r, c) -> {
            String condition = String.valueOf(r.getString("condition"));
            return ordersWhere(o -> o.getBooleanValue("storeOrder") && "TAKE_WAIT".equals(o.getString("taskStatus"))
                    && (condition.equals(o.getString("orderNo")) || condition.equals(o.getString("carNo")) || condition.equals(o.getString("realContactPhone"))));
        });
        route("vas/app/storeBusiness/takeOrder", (r, c) -> {
            JSONObject order = order(r.getString("orderNo"));
            JSONObject worker = c.getJSONObject("worker");
            if (!"TAKE_WAIT".equals(order.getString("taskStatus"))) throw new Refusal(500, "工单已被接走");
            JSONObject store = null;
            for (Object o : seed.getJSONArray("stores")) if (((JSONObject) o).getString("storeCode").equals(r.getString("storeCode"))) store = (JSONObject) o;
            if (store == null) throw new Refusal(500, "门店不存在");
            order.put("storeCode", store.getString("storeCode"));
            order.put("providerCompanyId", store.getString("providerId"));
            order.put("workerId", worker.getString("id"));
            order.put("workerName", worker.getString("userName"));
            order.put("takenTime", now());
            moveTo(order, "TAKE", r, worker);
            order.put("orderStatus", "PROCESSING");
            JSONObject taken = new JSONObject(true);
            taken.put("orderNo", order.getString("orderNo"));
            taken.put("taskNo", order.getString("taskNo"));
            return taken;
        });

        // messages
        route("vas/app/message/list", (r, c) -> {
            String type = r.getString("msgType");
            List<JSONObject> list = new ArrayList<>();
            for (Object o : seed.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (!ofType(m, type)) continue;
                // an order's message carries the order's current state
                if (m.getString("taskNo") != null) {
                    JSONObject task = task(m.getString("taskNo"));
                    for (String k : new String[]{"taskStatus", "orderStatus", "appServiceType"}) m.put(k, task.get(k));
                }
                list.add(m);
            }
            return page(list, r);
        });
        route("vas/app/message/checkTask", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            String workerId = task.getString("workerId");
            JSONObject check = new JSONObject(true);
            check.put("code", 200);
            if ("CANCEL".equals(task.getString("taskStatus"))) {
                check.put("code", 500);
                check.put("msg", "工单已取消");
            } else if (workerId != null && !workerId.equals(c.getJSONObject("worker").getString("id"))
                    && !"02".equals(r.getString("msgType"))) { // 02: a manager's dispatch messages
                check.put("code", 500);
                check.put("msg", "工单已被他人接走");
            }
            JSONObject param = new JSONObject(true);
            param.put("contactAddress", task.getString("contactAddress"));
            param.put("productCategoryDesc", task.getString("productCategoryName"));
            JSONObject data = new JSONObject();
            data.put("param", param);
            check.put("data", data);
            return check;
        });
        routes.put("vas/provider/message/checkTask", routes.get("vas/app/message/checkTask"));
        route("vas/app/message/getMenuReadStatus", (r, c) -> {
            boolean allRead = true;
            String type = r.getString("msgType");
            for (Object o : seed.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (ofType(m, type)) allRead &= m.getBooleanValue("hasRead");
            }
            JSONObject status = new JSONObject(true);
            status.put("tabRead", allRead);
            status.put("menuRead", allRead);
            return status;
        });
        route("vas/app/message/readById", (r, c) -> {
            for (Object o : seed.getJSONArray("messages")) {
                if (((JSONObject) o).getString("id").equals(r.getString("id"))) ((JSONObject) o).put("hasRead", true);
            }
            return null;
        });
        route("vas/app/message/allRead", (r, c) -> {
            for (Object o : seed.getJSONArray("messages")) ((JSONObject) o).put("hasRead", true);
            return null;
        });
        routes.put("vas/provider/message/list", routes.get("vas/app/message/list"));
        routes.put("vas/provider/message/getMenuReadStatus", routes.get("vas/app/message/getMenuReadStatus"));
        routes.put("vas/provider/message/readById", routes.get("vas/app/message/readById"));
        routes.put("vas/provider/message/allRead", routes.get("vas/app/message/allRead"));

        // dispatch (managers)
        route("vas/provider/order/list", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            JSONArray wanted = r.getJSONArray("taskStatus");
            return page(ordersWhere(o -> inCompany(o, worker) && (wanted == null || wanted.contains(o.getString("taskStatus")))), r);
        });
        route("vas/provider/app/taskCount", (r, c) -> {
            JSONObject worker = c.getJSONObject("worker");
            JSONObject count = new JSONObject(true);
            // the same status sets as the dispatch lists ask for
            List<String> working = Arrays.asList("TAKE_WAIT", "TAKE", "START", "ARRIVE", "WORK_START", "WORK_END");
            List<String> canceling = Arrays.asList("CANCELING_FEE", "CANCELING");
            List<JSONObject> mine = ordersWhere(o -> inCompany(o, worker));
            count.put("allCount", mine.size());
            count.put("dispatchWaitingCount", mine.stream().filter(o -> "DISPATCH_WAIT".equals(o.getString("taskStatus"))).count());
            count.put("workingCount", mine.stream().filter(o -> working.contains(o.getString("taskStatus"))).count());
            count.put("cancelAuditOrder", mine.stream().filter(o -> canceling.contains(o.getString("taskStatus"))).count());
            count.put("providerWorkerCount", driversOf(currentCompany(worker)).size());
            return count;
        });
        // an order offered to the service company (the SPS push): accepted, it waits there to be
        // dispatched; refused, it is not offered to this worker again
        route("vas/provider/app/acceptTask", (r, c) -> {
            JSONObject order = order(r.getString("orderNo"));
            if (!"DISPATCH_WAIT".equals(order.getString("taskStatus")) || order.getBooleanValue("accepted")) throw new Refusal(500, "工单已被接走");
            order.put("providerCompanyId", currentCompany(c.getJSONObject("worker")));
            order.put("accepted", true);
            return null;
        });
        route("vas/provider/app/rejectTask", (r, c) -> {
            order(r.getString("orderNo")).getJSONArray("rejectedBy").add(c.getJSONObject("worker").getString("id"));
            return null;
        });
        route("vas/provider/order/dispatchDetail", (r, c) -> task(r.getString("taskNo")));
        route("vas/provider/order/dispatch/worker", (r, c) -> {
            JSONObject task = task(r.getString("taskNo"));
            JSONObject driver = null;
            for (Object o : seed.getJSONArray("workers")) {
                JSONObject w = (JSONObject) o;
                if (w.getString("mobile").equals(r.getString("mobile")) || w.getString("userNo").equals(r.getString("workerNo"))
                        || r.getInteger("providerWorkerId") != null && r.getInteger("providerWorkerId") == workerNumber(w)) driver = w;
            }
            if (driver == null) throw new Refusal(500, "服务人员不存在");
            if (!"DISPATCH_WAIT".equals(task.getString("taskStatus"))) throw new Refusal(500, "工单状态已变更，请刷新");
            task.put("workerId", driver.getString("id"));
            task.put("workerName", driver.getString("userName"));
            task.put("taskStatus", "TAKE");
            task.put("orderStatus", "PROCESSING");
            return null;
        });
        // the drivers of the order's service company that a manager may dispatch it to
        route("vasPartner/provider/worker/assignList", (r, c) -> {
            JSONObject task = order(r.getString("orderNo"));
            JSONArray records = new JSONArray();
            for (JSONObject w : driversOf(task.getString("providerCompanyId"))) {
                JSONObject row = driverRow(w);
                row.put("id", workerNumber(w));
                records.add(row);
            }
            JSONObject page = new JSONObject(true);
            page.put("records", records);
            page.put("pageSize", r.getIntValue("pageSize"));
            return page;
        });
        route("vasPartner/provider/worker/workerList", (r, c) -> {
            JSONObject manager = c.getJSONObject("worker");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject w : driversOf(currentCompany(manager))) list.add(driverRow(w));
            return page(list, r);
        });
    }

    /** 0 resting, 1 free; a worker taking orders who has one in hand is busy (2). */
    private JSONObject workStatus(JSONObject worker) {
        JSONObject status = new JSONObject();
        String id = worker.getString("id");
        boolean busy = !ordersWhere(o -> id.equals(o.getString("workerId")) && seed.getJSONArray("doingStatuses").contains(o.getString("taskStatus"))).isEmpty();
        status.put("workStatus", worker.getIntValue("workStatus") != 0 && busy ? 2 : worker.getIntValue("workStatus"));
        return status;
    }

    /** No type asked for means every message. */
    private static boolean ofType(JSONObject message, String type) {
        return type == null || type.isEmpty() || type.equals(message.getString("msgType"));
    }

    /** Test hook: a right as the server keeps it, written off or not. */
    public JSONObject rightByCode(String writeOffCode) {
        return (JSONObject) seed.getJSONArray("rights").stream().filter(o -> ((JSONObject) o).getString("writeOffCode").equals(writeOffCode)).findFirst().orElse(null);
    }

    /** A right that can still be written off, by its code. */
    private JSONObject right(String writeOffCode) {
        for (Object o : seed.getJSONArray("rights")) {
            JSONObject right = (JSONObject) o;
            if (!right.getString("writeOffCode").equals(writeOffCode)) continue;
            if (right.getBooleanValue("writtenOff")) throw new Refusal(500, "该核销码已核销");
            return right;
        }
        throw new Refusal(500, "核销码无效");
    }

    private static boolean risk(JSONObject order) {
        return "FL50000003".equals(order.getString("appServiceType")); // the app's OrderServiceType.RISK_SURVERY
    }

    /** The workers of a service company who use the app. */
    private List<JSONObject> driversOf(String companyId) {
        List<JSONObject> drivers = new ArrayList<>();
        for (Object o : seed.getJSONArray("workers")) {
            JSONObject w = (JSONObject) o;
            if (w.getBooleanValue("hasAppRole") && w.getJSONArray("companies").contains(companyId)) drivers.add(w);
        }
        return drivers;
    }

    /** A driver as the dispatch screens list one. */
    private static JSONObject driverRow(JSONObject worker) {
        JSONObject row = new JSONObject(true);
        row.put("name", worker.getString("userName"));
        row.put("mobile", worker.getString("mobile"));
        row.put("workStatus", worker.getIntValue("workStatus"));
        row.put("onlineStatus", worker.getIntValue("workStatus"));
        return row;
    }

    /** A worker's number as the dispatch screens send it: the digits of the user number. */
    private static int workerNumber(JSONObject worker) {
        return Integer.parseInt(worker.getString("userNo").replaceAll("\\D", ""));
    }

    private List<JSONObject> mediaOf(String orderNo) {
        return media.stream().filter(m -> String.valueOf(orderNo).equals(m.getString("orderNo"))).collect(Collectors.toList());
    }

    /** The company the worker switched to, else the first of theirs. */
    private static String currentCompany(JSONObject worker) {
        return worker.getString("currentCompany") != null ? worker.getString("currentCompany")
                : worker.getJSONArray("companies").isEmpty() ? null : worker.getJSONArray("companies").getString(0);
    }

    /** The worker's card: seed details plus counts from the orders. */
    private JSONObject card(JSONObject worker) {
        JSONObject card = new JSONObject(true);
        for (String k : new String[]{"userNo", "userName", "mobile", "carNo", "picUrl", "serviceScore"}) card.put(k, worker.get(k));
        String companyId = currentCompany(worker);
        if (companyId != null) {
            JSONObject company = company(companyId);
            card.put("companyName", company.getString("companyName"));
            card.put("companyShortName", company.getString("companyShortName"));
            card.put("providerCompanyId", Long.parseLong(company.getString("id")));
        }
        String id = worker.getString("id");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String month = today.substring(0, 7);
        List<JSONObject> mine = ordersWhere(o -> id.equals(o.getString("workerId")));
        int unfinished = 0, finished = 0, dayFinished = 0, dayTaken = 0, monthFinished = 0;
        for (JSONObject o : mine) {
            String taken = String.valueOf(o.get("takenTime"));
            boolean done = "FINISH".equals(o.getString("taskStatus"));
            if (done) finished++;
            else if (!seed.getJSONArray("overStatuses").contains(o.getString("taskStatus"))) unfinished++;
            if (taken.startsWith(today)) dayTaken++;
            if (done && taken.startsWith(today)) dayFinished++;
            if (done && taken.startsWith(month)) monthFinished++;
        }
        card.put("unfinishedCount", unfinished);
        card.put("finishWorkCount", finished + worker.getIntValue("finishWorkCount"));
        card.put("currentDayFinshedCount", dayFinished);
        card.put("currentDayTakedCount", dayTaken);
        card.put("currentMonthFinshedCount", monthFinished);
        card.put("completeRate", mine.isEmpty() ? 0 : (double) finished / mine.size());
        card.put("categoryCodeNames", worker.getJSONArray("categoryCodeNames"));
        return card;
    }
}
