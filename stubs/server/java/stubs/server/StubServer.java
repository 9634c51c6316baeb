package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server: a small HTTP server on loopback that keeps users, balances,
 * operators and transactions in memory, seeded from stubs/server/data.json, and answers the
 * app's form POSTs under /ws/mobile/v5/ from that state.
 * Start it alone with: mvn test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.server.StubServer
 */
public class StubServer {
    static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";
    final JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> pendingOtp = new HashMap<>();
    public final List<JsonObject> transactions = new ArrayList<>();
    final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    final Map<String, String> jioOtps = new HashMap<>();
    final SecureRandom random = new SecureRandom();
    HttpServer server;
    String host;

    final Path dataFile;

    public StubServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
        }
        endpoints.put("login", this::login);
        endpoints.put("loginOTP", this::loginOtp);
        endpoints.put("operators", this::operators);
        endpoints.put("getsettings", this::settings);
        endpoints.put("recharge", this::recharge);
        endpoints.put("/ws/viewbill", this::viewBill);
        endpoints.put("/ws/dthcon/getplans", this::dthPlans);
        endpoints.put("jiophonerequestotp", this::jioRequestOtp);
        endpoints.put("jiophonevalidateotp", this::jioValidateOtp);
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to a user, as the SMS gateway would deliver it. */
    public synchronized String otpFor(String uid) {
        return pendingOtp.get(uid);
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith("/ws/mobile/v5/") ? path.substring("/ws/mobile/v5/".length()) : path;
        host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (name.startsWith("/img/")) {
            byte[] png = Files.readAllBytes(dataFile.resolveSibling("operator.png"));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
        if (name.equals("/jiophoneterms")) {
            page(exchange, data.get("terms").getAsString());
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(name);
        byte[] body;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            body = "Not Found".getBytes(StandardCharsets.UTF_8);
        } else {
            body = endpoint.apply(form).toString().getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("stub " + name + " " + form.keySet() + " -> " + code);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static void page(HttpExchange exchange, String html) throws IOException {
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    static JsonObject reply(String statuscode, String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("statuscode", statuscode);
        reply.addProperty("status", status);
        return reply;
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** The user that an apiToken belongs to, or null. */
    JsonObject userFor(Map<String, String> form) {
        String uid = tokens.get(form.get("apiToken"));
        return uid == null ? null : users.get(uid);
    }

    JsonObject login(Map<String, String> form) {
        JsonObject user = users.get(form.get("uid"));
        if (user == null || !user.get("pwd").getAsString().equals(form.get("pwd"))) {
            return reply("FAILED", "Invalid username or password");
        }
        if (user.get("otp").getAsBoolean()) {
            String otp = String.format("%06d", random.nextInt(1000000));
            pendingOtp.put(user.get("uid").getAsString(), otp);
            System.out.println("stub OTP for " + user.get("uid").getAsString() + ": " + otp);
            JsonObject reply = session(user, "LOGINOTP", "OTP sent to your registered mobile number");
            reply.addProperty("otpstatus", "true");
            reply.addProperty("apiToken", "0");
            return reply;
        }
        return startSession(user);
    }

    JsonObject loginOtp(Map<String, String> form) {
        JsonObject user = users.get(form.get("uid"));
        if (user == null || !user.get("pwd").getAsString().equals(form.get("pwd"))) {
            return reply("FAILED", "Invalid username or password");
        }
        String otp = pendingOtp.get(user.get("uid").getAsString());
        if (otp == null || !otp.equals(form.get("otp"))) {
            return reply("FAILED", "Invalid OTP");
        }
        pendingOtp.remove(user.get("uid").getAsString());
        return startSession(user);
    }

    JsonObject startSession(JsonObject user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, user.get("uid").getAsString());
        JsonObject reply = session(user, "SUCCESS", "Login successful");
        reply.addProperty("otpstatus", "false");
        reply.addProperty("apiToken", token);
        user.addProperty("lastlogin", now());
        return reply;
    }

    /** The login payload: the user's profile and balances, the flags, totals and notices. */
    JsonObject session(JsonObject user, String statuscode, String status) {
        JsonObject reply = reply(statuscode, status);
        for (Map.Entry<String, JsonElement> flag : data.getAsJsonObject("flags").entrySet()) {
            reply.add(flag.getKey(), flag.getValue());
        }
        for (String key : new String[]{"firstname", "lastname", "outletname", "email", "dob", "role"}) {
            reply.addProperty(key, user.get(key).getAsString());
        }
        reply.addProperty("balance", String.valueOf(user.get("balance").getAsDouble()));
        reply.addProperty("dmrbalance", String.valueOf(user.get("dmrbalance").getAsDouble()));
        reply.addProperty("lastlogin", user.has("lastlogin") ? user.get("lastlogin").getAsString() : "null");
        reply.addProperty("lastactivity", now());
        String uid = user.get("uid").getAsString();
        Map<String, Integer> totals = new HashMap<>();
        double sales = 0;
        JsonObject last = null;
        for (JsonObject txn : transactions) {
            if (!txn.get("uid").getAsString().equals(uid)) continue;
            totals.merge(txn.get("status").getAsString(), 1, Integer::sum);
            if (txn.get("status").getAsString().equals("SUCCESS")) sales += txn.get("amt").getAsDouble();
            last = txn;
        }
        reply.addProperty("totalsuccess", String.valueOf(totals.getOrDefault("SUCCESS", 0)));
        reply.addProperty("totalfailed", String.valueOf(totals.getOrDefault("FAILED", 0)));
        reply.addProperty("totalpending", String.valueOf(totals.getOrDefault("PENDING", 0)));
        reply.addProperty("totalrefund", String.valueOf(totals.getOrDefault("REFUND", 0)));
        double target = Double.parseDouble(reply.get("saletarget").getAsString());
        reply.addProperty("totalsales", String.valueOf(sales));
        reply.addProperty("remainingtarget", String.valueOf(Math.max(0, target - sales)));
        if (last == null) {
            reply.add("lastrecharge", null);
        } else {
            JsonObject lastRecharge = new JsonObject();
            for (String key : new String[]{"providername", "mn", "amt", "timestamp", "status"}) {
                lastRecharge.addProperty(key, last.get(key).getAsString());
            }
            reply.add("lastrecharge", lastRecharge);
        }
        reply.add("notices", data.getAsJsonArray("notices"));
        return reply;
    }

    /** Operators with their forms; an operator's name is the address of its icon. */
    JsonObject operators(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        JsonObject reply = reply("SUCCESS", "Operators");
        JsonArray operators = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("operators")) {
            JsonObject operator = element.getAsJsonObject().deepCopy();
            operator.addProperty("name", host + "/img/operators/" + operator.get("id").getAsString() + ".png");
            operators.add(operator);
        }
        reply.add("data", operators);
        reply.add("choices", data.getAsJsonArray("choices"));
        return reply;
    }

    JsonObject operator(String id) {
        for (JsonElement element : data.getAsJsonArray("operators")) {
            JsonObject operator = element.getAsJsonObject();
            if (operator.get("id").getAsString().equals(id)) return operator;
        }
        return null;
    }

    /** The unpaid bill of an account (the part of mn before any "|"), or null. */
    JsonObject bill(String op, String mn) {
        String account = mn == null ? "" : mn.split("\\|", -1)[0];
        for (JsonElement element : data.getAsJsonArray("bills")) {
            JsonObject bill = element.getAsJsonObject();
            if (bill.get("op").getAsString().equals(op) && bill.get("mn").getAsString().equals(account)) return bill;
        }
        return null;
    }

    static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Debits the user for a recharge or bill payment and records the transaction. */
    JsonObject recharge(Map<String, String> form) {
        JsonObject user = userFor(form);
        if (user == null) {
            JsonObject reply = reply("FAILED", "Session expired, please login again");
            reply.addProperty("balance", "0");
            return reply;
        }
        double balance = user.get("balance").getAsDouble();
        JsonObject operator = operator(form.get("op"));
        double amt = amount(form.get("amt"));
        String mn = form.getOrDefault("mn", "");
        String status;
        String message;
        if (operator == null || !operator.get("activeflag").getAsString().equals("true")) {
            status = "FAILED";
            message = "Operator not available";
        } else if (mn.isEmpty() || amt <= 0) {
            status = "FAILED";
            message = "Invalid number or amount";
        } else if (amt > balance) {
            status = "FAILED";
            message = "Insufficient balance";
        } else {
            balance -= amt;
            user.addProperty("balance", balance);
            JsonObject bill = bill(operator.get("id").getAsString(), mn);
            if (bill != null) data.getAsJsonArray("bills").remove(bill);
            status = operator.has("pending") ? "PENDING" : "SUCCESS";
            message = operator.get("code").getAsString() + " payment of Rs " + form.get("amt") + " for " + mn
                    + (status.equals("SUCCESS") ? " successful" : " is being processed");
        }
        JsonObject txn = new JsonObject();
        txn.addProperty("uid", user.get("uid").getAsString());
        txn.addProperty("txid", "TX" + (100000 + transactions.size()));
        txn.addProperty("providername", operator == null ? form.getOrDefault("op", "") : operator.get("code").getAsString());
        txn.addProperty("mn", mn);
        txn.addProperty("amt", form.getOrDefault("amt", ""));
        txn.addProperty("timestamp", now());
        txn.addProperty("status", status);
        txn.addProperty("field1", form.getOrDefault("field1", ""));
        txn.addProperty("field2", form.getOrDefault("field2", ""));
        transactions.add(txn);
        JsonObject reply = reply(status, message);
        reply.addProperty("balance", String.valueOf(balance));
        reply.addProperty("txid", txn.get("txid").getAsString());
        reply.addProperty("opid", status.equals("SUCCESS") ? "OP" + txn.get("txid").getAsString().substring(2) : "");
        reply.addProperty("mn", mn);
        return reply;
    }

    JsonObject viewBill(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "false");
        JsonObject bill = bill(form.get("op"), form.get("mn"));
        if (bill == null) {
            JsonObject reply = reply("FAILED", "false");
            reply.addProperty("statusMessage", "No unpaid bill found for this consumer number");
            return reply;
        }
        JsonObject reply = reply("SUCCESS", "true");
        for (Map.Entry<String, JsonElement> entry : bill.entrySet()) reply.add(entry.getKey(), entry.getValue());
        return reply;
    }

    JsonObject dthPlans(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        JsonObject plans = data.getAsJsonObject("dthplans");
        if (!plans.has(form.getOrDefault("op", ""))) return reply("FAILED", "No plans for this operator");
        JsonObject reply = reply("SUCCESS", "Plans");
        reply.add("plans", plans.get(form.get("op")));
        return reply;
    }

    JsonObject jioRequestOtp(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        String mn = form.getOrDefault("mn", "");
        if (!mn.matches("\\d{10}")) return reply("FAILED", "Enter a valid 10 digit mobile number");
        String otp = String.format("%04d", random.nextInt(10000));
        jioOtps.put(mn, otp);
        System.out.println("stub Jio OTP for " + mn + ": " + otp);
        return reply("SUCCESS", "OTP sent to " + mn);
    }

    JsonObject jioValidateOtp(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        String otp = jioOtps.get(form.getOrDefault("mn", ""));
        if (otp == null || !otp.equals(form.get("otp"))) return reply("F", "Invalid OTP");
        return reply("S", "OTP verified");
    }

    /** The OTP last sent to a customer's number for a JioPhone booking. */
    public synchronized String jioOtpFor(String mn) {
        return jioOtps.get(mn);
    }

    JsonObject settings(Map<String, String> form) {
        JsonObject reply = reply("SUCCESS", "Settings");
        for (Map.Entry<String, JsonElement> setting : data.getAsJsonObject("settings").entrySet()) {
            reply.add(setting.getKey(), setting.getValue());
        }
        return reply;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("stub server at " + stub.start(port) + "/ws/mobile/v5/");
        Thread.currentThread().join();
    }
}
