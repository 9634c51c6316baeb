/*
 * Serves HTTP on the loopback address, routing each request by its path (with any /ws/mobile/v5/
 * prefix removed) to a handler registered in the constructor, which reads the URL-encoded form
 * body and answers with JSON built from in-memory state loaded from a JSON data file; /qr/ and
 * /img/ paths answer with PNG images instead. Login hands out a random hex apiToken, first asking
 * for a six-digit OTP when the user's otp flag is set and the sent ip is not yet trusted, and most
 * handlers find the caller through that token. Recharges, balance moves, money transfers, refunds
 * and UPI payments change the users' balance fields and append to the shared transaction and
 * statement lists, which the listing handlers read newest first and the report handler totals.
 * Requests run one at a time because handle is synchronized, and the public OTP getters take the
 * same lock.
 */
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> pendingOtp = new HashMap<>();
    /** The devices (the ip a login sends) whose OTP was checked, per user: they log in without one. */
    final Map<String, Set<String>> trustedDevices = new HashMap<>();
    public final List<JsonObject> transactions = new ArrayList<>();
    final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();
    /** Endpoints whose reply is a bare JSON array. */
    final Map<String, Function<Map<String, String>, JsonArray>> arrays = new HashMap<>();
    public final List<JsonObject> paymentRequests = new ArrayList<>();
    final List<JsonObject> statements = new ArrayList<>();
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
        endpoints.put("packages", form -> list(form, "packages"));
        endpoints.put("paymentmodes", form -> list(form, "paymentmodes"));
        endpoints.put("banks", form -> list(form, "banks"));
        endpoints.put("createuser", this::createUser);
        endpoints.put("users", this::users);
        endpoints.put("searchuser", this::users);
        endpoints.put("addbalance", form -> moveBalance(form, true));
        endpoints.put("reversebalance", form -> moveBalance(form, false));
        endpoints.put("paymentrequest", this::createPaymentRequest);
        endpoints.put("mypaymentrequests", this::myPaymentRequests);
        endpoints.put("paymentrequestdelete", this::deletePaymentRequest);
        endpoints.put("updatepaymentrequeststatus", this::updatePaymentRequest);
        endpoints.put("transactions", form -> transactions(form, "main"));
        endpoints.put("transactionsdmr", form -> transactions(form, "dmr"));
        endpoints.put("complaint", this::complaint);
        endpoints.put("getdownlinetransactions", this::downlineTransactions);
        endpoints.put("todaysreport", form -> report(form, "main"));
        endpoints.put("todaysreportdmr", form -> report(form, "dmr"));
        for (String step : new String[]{"Login", "KeepAlive", "QueryRegistration", "SenderRegistration", "BeneficiaryRegistration",
                "ReSendBeneficiaryRegistrationOTP", "ValidateBeneficiaryRegistration", "DeactivateBeneficiary",
                "ValidateDeactivateBeneficiary", "RefundTransaction", "ValidateRefundTransaction", "ValidateRefundTransactionAcVerify"}) {
            endpoints.put("/ws/rbldmr/" + step, form -> rbl(step, form));
        }
        endpoints.put("Rechargerbl", form -> transfer("rbl", form.get("RemitterCode"), form.get("BeneficiaryCode"), form.get("Amount"), form));
        endpoints.put("/ws/ipaydmrv2/remitter_details", this::ipayDetails);
        endpoints.put("/ws/ipaydmrv2/remitter", this::ipayRemitter);
        endpoints.put("/ws/ipaydmrv2/remitter_validate", this::ipayValidate);
        endpoints.put("/ws/ipaydmrv2/beneficiary_register", this::ipayBeneficiary);
        endpoints.put("rechargeipay", form -> transfer("ipay", ipayMobile(form.get("remitterid")), form.get("beneficiaryid"), form.get("amount"), form));
        endpoints.put("/ws/dmt/getbeneficiaries", form -> userFor(form) == null ? reply("FAILED", "Invalid token") : beneficiaries("sp", form.get("mobile"), "BEN"));
        endpoints.put("/ws/dmt/addbeneficiary", form -> userFor(form) == null ? reply("FAILED", "Invalid token")
                : addBeneficiary("sp", form.get("mobile"), form.get("name"), form.get("account"), form.get("ifsc"), "", "ACTIVE", "SUCCESS"));
        endpoints.put("/ws/dmrSPaisa/remit", form -> {
            JsonObject reply = transfer("sp", form.get("number"), form.get("benecode"), form.get("amount"), form);
            if (reply.get("statuscode").getAsString().equals("SUCCESS")) reply.addProperty("statuscode", "TRANS");
            return reply;
        });
        endpoints.put("getsliderimages", this::banners);
        endpoints.put("getlasttentxns", this::lastTen);
        endpoints.put("notifications", this::notifications);
        endpoints.put("clearnotifications", this::clearNotifications);
        endpoints.put("updateprofile", this::updateProfile);
        endpoints.put("updatekyc", this::updateProfile);
        endpoints.put("change", this::changePassword);
        endpoints.put("feedback", form -> userFor(form) == null ? reply("FAILED", "Invalid token")
                : form.getOrDefault("message", "").isEmpty() ? reply("FAILED", "Write your feedback") : reply("SUCCESS", "Thank you for your feedback"));
        for (String step : new String[]{"GetCustomers", "CreateCustomer", "AddReceipent", "SendMoney", "gethistory", "ResendRefundOtp", "Refund"}) {
            endpoints.put("/ws/ekodmr/" + step, form -> eko(step, form));
        }
        endpoints.put("initiateekoaeps", this::ekoAeps);
        endpoints.put("getsettlementaccounts", form -> settlement("list", form));
        endpoints.put("addsettlementaccount", form -> settlement("add", form));
        endpoints.put("deletesettlementaccount", form -> settlement("delete", form));
        endpoints.put("dosettlement", form -> settlement("settle", form));
        endpoints.put("generatemyqr_icici", form -> qrLink(form, null));
        endpoints.put("addbalanceqrcode", form -> qrLink(form, form.get("amt")));
        endpoints.put("getnamebyusername", this::nameByUsername);
        endpoints.put("generatororderupinative_v3", this::upiOrder);
        endpoints.put("upiorderpaid", this::upiPaid);
        arrays.put("paymentrequests", this::downlinePaymentRequests);
        arrays.put("commission", form -> userFor(form) == null ? new JsonArray() : data.getAsJsonArray("commission"));
        arrays.put("mystatement", form -> statementLines(form, "main"));
        arrays.put("mystatementnewdmr", form -> statementLines(form, "dmr"));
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
        if (name.startsWith("/qr/")) {
            byte[] png = qrPng(name.substring(4).replace(".png", ""));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
            return;
        }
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
        if (arrays.containsKey(name)) {
            body = arrays.get(name).apply(form).toString().getBytes(StandardCharsets.UTF_8);
        } else if (endpoint == null) {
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
        if (user.get("otp").getAsBoolean() && !trustedDevices.getOrDefault(user.get("uid").getAsString(), new HashSet<>()).contains(form.get("ip"))) {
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
        trustedDevices.computeIfAbsent(user.get("uid").getAsString(), uid -> new HashSet<>()).add(form.get("ip"));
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
        for (String key : new String[]{"aadhaarnumber", "pancard", "gstin", "kycstatus"}) {
            if (user.has(key)) reply.addProperty(key, user.get(key).getAsString());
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
            statementLine(user, "main", 0, amt, operator.get("code").getAsString() + " recharge of " + mn);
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
        txn.addProperty("wallet", "main");
        txn.addProperty("providertype", operator == null ? "" : operator.get("category").getAsString());
        txn.addProperty("balance", String.valueOf(balance));
        txn.addProperty("complaint", "false");
        txn.addProperty("complaintstatus", "0");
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

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Adds a statement line for a balance change of the user's main or DMR wallet. */
    void statementLine(JsonObject user, String wallet, double credit, double debit, String summary) {
        JsonObject line = new JsonObject();
        line.addProperty("uid", user.get("uid").getAsString());
        line.addProperty("wallet", wallet);
        line.addProperty("id", String.valueOf(statements.size() + 1));
        line.addProperty("credit", credit == 0 ? "0" : String.valueOf(credit));
        line.addProperty("debit", debit == 0 ? "0" : String.valueOf(debit));
        line.addProperty("balance", String.valueOf(user.get(wallet.equals("main") ? "balance" : "dmrbalance").getAsDouble()));
        line.addProperty("summary", summary);
        line.addProperty("timestamp", now());
        statements.add(line);
    }

    JsonObject list(Map<String, String> form, String key) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        JsonObject reply = reply("SUCCESS", key);
        reply.add("data", data.getAsJsonArray(key));
        return reply;
    }

    static final List<String> ROLES = java.util.Arrays.asList("Vendor", "Dealer", "MDealer", "SDealer");

    JsonObject createUser(Map<String, String> form) {
        JsonObject parent = userFor(form);
        if (parent == null) return reply("FAILED", "Invalid token");
        String username = form.getOrDefault("username", "");
        String role = form.getOrDefault("role", "");
        if (!username.matches("\\d{10}")) return reply("FAILED", "Username must be a 10 digit mobile number");
        if (users.containsKey(username)) return reply("FAILED", "Username already exists");
        if (ROLES.indexOf(role) < 0 || ROLES.indexOf(role) >= ROLES.indexOf(parent.get("role").getAsString()) && !role.equals("Vendor"))
            return reply("FAILED", "You cannot create a user of this role");
        JsonObject user = new JsonObject();
        user.addProperty("uid", username);
        user.addProperty("pwd", String.format("%04d", random.nextInt(10000)));
        user.addProperty("otp", false);
        user.addProperty("role", role);
        user.addProperty("firstname", form.getOrDefault("name", ""));
        user.addProperty("lastname", "null");
        user.addProperty("outletname", form.getOrDefault("name", ""));
        user.addProperty("email", form.getOrDefault("email", ""));
        user.addProperty("dob", "null");
        user.addProperty("balance", 0.0);
        user.addProperty("dmrbalance", 0.0);
        user.addProperty("parent", parent.get("uid").getAsString());
        user.addProperty("mobile", form.getOrDefault("mobile", ""));
        user.addProperty("address", form.getOrDefault("Address", ""));
        user.addProperty("packageid", form.getOrDefault("packageid", ""));
        users.put(username, user);
        System.out.println("stub password for " + username + ": " + user.get("pwd").getAsString());
        return reply("SUCCESS", "User " + username + " created; the password is sent to " + user.get("mobile").getAsString());
    }

    JsonObject users(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        String input = form.getOrDefault("input", "").toLowerCase();
        JsonArray rows = new JsonArray();
        for (JsonObject user : users.values()) {
            if (!user.get("parent").getAsString().equals(me.get("uid").getAsString())) continue;
            if (!user.get("role").getAsString().equals(form.getOrDefault("role", ""))) continue;
            String name = user.get("firstname").getAsString();
            if (!input.isEmpty() && !(user.get("uid").getAsString() + " " + name.toLowerCase()).contains(input)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("username", user.get("uid").getAsString());
            row.addProperty("name", name);
            row.addProperty("mobile", user.get("mobile").getAsString());
            row.addProperty("balance", String.valueOf(user.get("balance").getAsDouble()));
            row.addProperty("role", user.get("role").getAsString());
            rows.add(row);
        }
        JsonObject reply = reply("SUCCESS", "Users");
        reply.add("data", rows);
        return reply;
    }

    /** Moves main-wallet balance down to (credit) or back up from (reverse) a user below. */
    JsonObject moveBalance(Map<String, String> form, boolean credit) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonObject other = users.get(form.getOrDefault("uid", ""));
        boolean scanPay = credit && "Scan and pay".equals(form.get("paymentinfo"));
        if (other == null || other == me || !scanPay && !other.get("parent").getAsString().equals(me.get("uid").getAsString()))
            return reply("FAILED", scanPay ? "No such user" : "This user is not in your downline");
        double amt = amount(form.get("amt"));
        if (amt <= 0) return reply("FAILED", "Invalid amount");
        JsonObject from = credit ? me : other;
        JsonObject to = credit ? other : me;
        if (from.get("balance").getAsDouble() < amt) return reply("FAILED", "Insufficient balance");
        from.addProperty("balance", from.get("balance").getAsDouble() - amt);
        to.addProperty("balance", to.get("balance").getAsDouble() + amt);
        statementLine(from, "main", 0, amt, "Balance transferred to " + to.get("uid").getAsString());
        statementLine(to, "main", amt, 0, "Balance received from " + from.get("uid").getAsString());
        return reply("SUCCESS", "Rs " + form.get("amt") + (credit ? " credited to " : " reversed from ") + other.get("uid").getAsString());
    }

    static String nameOf(JsonArray options, String id) {
        for (JsonElement option : options) {
            if (option.getAsJsonObject().get("id").getAsString().equals(id)) return option.getAsJsonObject().get("name").getAsString();
        }
        return "";
    }

    JsonObject createPaymentRequest(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        if (amount(form.get("amt")) <= 0) return reply("FAILED", "Invalid amount");
        if (nameOf(data.getAsJsonArray("paymentmodes"), form.get("paymentmodeid")).isEmpty()) return reply("FAILED", "Choose a payment mode");
        JsonObject request = new JsonObject();
        request.addProperty("prid", String.valueOf(1000 + paymentRequests.size()));
        request.addProperty("uid", me.get("uid").getAsString());
        request.addProperty("parent", me.get("parent").getAsString());
        request.addProperty("amt", form.get("amt"));
        request.addProperty("paymentmodeid", form.get("paymentmodeid"));
        request.addProperty("bankid", form.getOrDefault("bankid", ""));
        request.addProperty("paymentinfo", form.getOrDefault("paymentinfo", ""));
        request.addProperty("status", "PENDING");
        request.addProperty("timestamp", now());
        paymentRequests.add(request);
        return reply("SUCCESS", "Payment request of Rs " + form.get("amt") + " sent");
    }

    JsonObject requestRow(JsonObject request) {
        JsonObject row = new JsonObject();
        JsonObject requester = users.get(request.get("uid").getAsString());
        row.addProperty("prid", request.get("prid").getAsString());
        row.addProperty("username", request.get("uid").getAsString());
        row.addProperty("name", requester.get("firstname").getAsString());
        row.addProperty("paymentmode", nameOf(data.getAsJsonArray("paymentmodes"), request.get("paymentmodeid").getAsString()));
        row.addProperty("paymentmodeid", request.get("paymentmodeid").getAsString());
        row.addProperty("timestamp", request.get("timestamp").getAsString());
        row.addProperty("type", "Main");
        row.addProperty("amt", request.get("amt").getAsString());
        row.addProperty("bankid", request.get("bankid").getAsString());
        row.addProperty("bank", nameOf(data.getAsJsonArray("banks"), request.get("bankid").getAsString()));
        row.addProperty("accountnumber", "");
        row.addProperty("status", request.get("status").getAsString());
        row.addProperty("paymentinfo", request.get("paymentinfo").getAsString());
        return row;
    }

    JsonObject myPaymentRequests(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonArray rows = new JsonArray();
        for (JsonObject request : paymentRequests) {
            if (request.get("uid").getAsString().equals(me.get("uid").getAsString())) rows.add(requestRow(request));
        }
        JsonObject reply = reply("SUCCESS", "Requests");
        reply.add("data", rows);
        return reply;
    }

    /** The pending requests that users below this one sent to it. */
    JsonArray downlinePaymentRequests(Map<String, String> form) {
        JsonObject me = userFor(form);
        JsonArray rows = new JsonArray();
        for (JsonObject request : paymentRequests) {
            if (me != null && request.get("parent").getAsString().equals(me.get("uid").getAsString())
                    && request.get("status").getAsString().equals("PENDING")) rows.add(requestRow(request));
        }
        return rows;
    }

    JsonObject paymentRequest(String prid) {
        for (JsonObject request : paymentRequests) if (request.get("prid").getAsString().equals(prid)) return request;
        return null;
    }

    JsonObject deletePaymentRequest(Map<String, String> form) {
        JsonObject me = userFor(form);
        JsonObject request = paymentRequest(form.getOrDefault("prid", ""));
        if (me == null || request == null || !request.get("uid").getAsString().equals(me.get("uid").getAsString()))
            return reply("FAILED", "No such payment request");
        if (!request.get("status").getAsString().equals("PENDING")) return reply("FAILED", "Only pending requests can be deleted");
        paymentRequests.remove(request);
        return reply("SUCCESS", "Payment request deleted");
    }

    JsonObject updatePaymentRequest(Map<String, String> form) {
        JsonObject me = userFor(form);
        JsonObject request = paymentRequest(form.getOrDefault("prid", ""));
        if (me == null || request == null || !request.get("parent").getAsString().equals(me.get("uid").getAsString()))
            return reply("FAILED", "No such payment request");
        request.addProperty("status", "1".equals(form.get("status")) ? "ACCEPTED" : "REJECTED");
        return reply("SUCCESS", "Payment request " + request.get("status").getAsString().toLowerCase());
    }

    /** True when the timestamp's day lies between dt1 and dt2 (dd-MM-yyyy or yyyy-MM-dd). */
    static boolean between(String timestamp, Map<String, String> form) {
        String day = timestamp.substring(0, 10);
        return day.compareTo(isoDay(form.getOrDefault("dt1", ""), "0000-00-00")) >= 0
                && day.compareTo(isoDay(form.getOrDefault("dt2", ""), "9999-99-99")) <= 0;
    }

    static String isoDay(String date, String missing) {
        if (date.matches("\\d{2}-\\d{2}-\\d{4}")) return date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
        return date.matches("\\d{4}-\\d{2}-\\d{2}") ? date : missing;
    }

    static JsonArray page(List<JsonObject> rows, Map<String, String> form) {
        int offset = (int) Math.max(0, amount(form.getOrDefault("offset", "0")));
        int count = form.containsKey("rows") ? (int) amount(form.get("rows")) : 50;
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + count; i++) page.add(rows.get(i));
        return page;
    }

    JsonObject transactions(Map<String, String> form, String wallet) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        String status = form.getOrDefault("status", "");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject txn = transactions.get(i);
            if (!txn.get("uid").getAsString().equals(me.get("uid").getAsString()) || !txn.get("wallet").getAsString().equals(wallet)) continue;
            if (!status.isEmpty() && !status.equals("ALL") && !txn.get("status").getAsString().equals(status)) continue;
            if (!between(txn.get("timestamp").getAsString(), form)) continue;
            String mn = form.getOrDefault("mn", "");
            if (!mn.isEmpty() && !txn.get("mn").getAsString().contains(mn)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("txid", txn.get("txid").getAsString());
            row.addProperty("status", txn.get("status").getAsString());
            row.addProperty("balance", txn.get("balance").getAsString());
            row.addProperty("deduction", txn.get("status").getAsString().equals("FAILED") ? "0" : "-" + txn.get("amt").getAsString());
            row.addProperty("summary", txn.get("providername").getAsString() + " " + txn.get("mn").getAsString() + " Rs " + txn.get("amt").getAsString());
            row.addProperty("complaint", txn.get("complaint").getAsString());
            row.addProperty("complaintstatus", txn.get("complaintstatus").getAsString());
            row.addProperty("timestamp", txn.get("timestamp").getAsString());
            rows.add(row);
        }
        JsonObject reply = reply("SUCCESS", "Transactions");
        reply.add("data", page(rows, form));
        return reply;
    }

    JsonObject complaint(Map<String, String> form) {
        JsonObject me = userFor(form);
        for (JsonObject txn : transactions) {
            if (me != null && txn.get("txid").getAsString().equals(form.get("reqid")) && txn.get("uid").getAsString().equals(me.get("uid").getAsString())) {
                txn.addProperty("complaint", "true");
                txn.addProperty("complaintstatus", "0");
                txn.addProperty("reason", form.getOrDefault("reason", ""));
                return reply("SUCCESS", "Complaint registered for " + txn.get("txid").getAsString());
            }
        }
        return reply("FAILED", "No such transaction");
    }

    JsonObject downlineTransactions(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        String username = form.getOrDefault("username", "");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            JsonObject txn = transactions.get(i);
            JsonObject owner = users.get(txn.get("uid").getAsString());
            if (!owner.get("parent").getAsString().equals(me.get("uid").getAsString())) continue;
            if (!username.isEmpty() && !owner.get("uid").getAsString().equals(username)) continue;
            if (!between(txn.get("timestamp").getAsString(), form)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("name", owner.get("firstname").getAsString() + " (" + owner.get("uid").getAsString() + ")");
            row.addProperty("providername", txn.get("providername").getAsString());
            row.addProperty("providertype", txn.get("providertype").getAsString());
            row.addProperty("mn", txn.get("mn").getAsString());
            row.addProperty("amountcharged", txn.get("amt").getAsString());
            row.addProperty("amt", txn.get("amt").getAsString());
            row.addProperty("status", txn.get("status").getAsString());
            row.addProperty("opid", txn.get("txid").getAsString().replace("TX", "OP"));
            row.addProperty("txid", txn.get("txid").getAsString());
            row.addProperty("reqid", txn.get("txid").getAsString());
            row.addProperty("timestamp", txn.get("timestamp").getAsString());
            rows.add(row);
        }
        JsonObject reply = reply("SUCCESS", "Downline transactions");
        reply.add("data", page(rows, form));
        return reply;
    }

    JsonArray statementLines(Map<String, String> form, String wallet) {
        JsonObject me = userFor(form);
        JsonArray rows = new JsonArray();
        for (int i = statements.size() - 1; i >= 0; i--) {
            JsonObject line = statements.get(i);
            if (me != null && line.get("uid").getAsString().equals(me.get("uid").getAsString()) && line.get("wallet").getAsString().equals(wallet)) rows.add(line);
        }
        return rows;
    }

    /** Today's movement of one wallet, from its statement lines. */
    JsonObject report(Map<String, String> form, String wallet) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        double closing = me.get(wallet.equals("main") ? "balance" : "dmrbalance").getAsDouble();
        double added = 0, transferred = 0, recharged = 0;
        for (JsonObject line : statements) {
            if (!line.get("uid").getAsString().equals(me.get("uid").getAsString()) || !line.get("wallet").getAsString().equals(wallet)) continue;
            if (!line.get("timestamp").getAsString().startsWith(today())) continue;
            double credit = amount(line.get("credit").getAsString()), debit = amount(line.get("debit").getAsString());
            if (line.get("summary").getAsString().startsWith("Balance")) {
                added += credit;
                transferred += debit;
            } else {
                recharged += debit;
            }
        }
        double opening = closing - added + transferred + recharged;
        JsonObject reply = new JsonObject();
        reply.addProperty("user", me.get("uid").getAsString());
        reply.addProperty("Rolename", me.get("role").getAsString());
        reply.addProperty("openingbal", String.valueOf(opening));
        reply.addProperty("addbalance", String.valueOf(added));
        reply.addProperty("baltransfer", String.valueOf(transferred));
        reply.addProperty("addoldrefund", "0.0");
        reply.addProperty("commission", "0.0");
        reply.addProperty("surcharge", "0.0");
        reply.addProperty("totalrecharge", String.valueOf(recharged));
        reply.addProperty("closingbalance", String.valueOf(closing));
        reply.addProperty("expectedclosing", String.valueOf(opening + added - transferred - recharged));
        reply.addProperty("diff", "0.0");
        return reply;
    }

    /** Money-transfer senders by service and mobile, with their beneficiaries and transfers. */
    public final Map<String, JsonObject> senders = new HashMap<>();
    final Map<String, String> rblSessions = new HashMap<>();
    final Map<String, String> dmrOtps = new HashMap<>();

    /** The OTP the server last sent for a money-transfer step (a beneficiary or refund reference, or a sender). */
    public synchronized String dmrOtpFor(String reference) {
        return dmrOtps.get(reference);
    }

    String issueOtp(String reference) {
        String otp = String.format("%06d", random.nextInt(1000000));
        dmrOtps.put(reference, otp);
        System.out.println("stub money-transfer OTP for " + reference + ": " + otp);
        return otp;
    }

    JsonObject sender(String service, String mobile) {
        return senders.get(service + ":" + mobile);
    }

    JsonObject newSender(String service, String mobile, String name) {
        JsonObject sender = new JsonObject();
        sender.addProperty("mobile", mobile);
        sender.addProperty("name", name);
        sender.addProperty("verified", service.equals("ipay") ? "0" : "1");
        sender.addProperty("remitterid", "R" + (5000 + senders.size()));
        sender.add("beneficiaries", new JsonArray());
        sender.add("history", new JsonArray());
        senders.put(service + ":" + mobile, sender);
        return sender;
    }

    JsonObject beneficiaries(String service, String mobile, String code) {
        JsonObject sender = sender(service, mobile);
        if (sender == null) sender = newSender(service, mobile, "");
        JsonObject reply = reply(code, sender.get("remitterid").getAsString());
        reply.add("beneficiaries", sender.getAsJsonArray("beneficiaries"));
        reply.add("history", sender.getAsJsonArray("history"));
        return reply;
    }

    JsonObject addBeneficiary(String service, String mobile, String name, String account, String ifsc, String bank, String status, String code) {
        JsonObject sender = sender(service, mobile);
        if (sender == null) sender = newSender(service, mobile, "");
        if (name == null || name.isEmpty() || account == null || !account.matches("\\d{6,18}") || ifsc == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}"))
            return reply("FAILED", "Enter the name, a valid account number and IFSC");
        JsonObject beneficiary = new JsonObject();
        beneficiary.addProperty("nickname", name);
        beneficiary.addProperty("status", status);
        beneficiary.addProperty("bank", bank.isEmpty() ? ifsc.substring(0, 4) + " Bank" : bank);
        beneficiary.addProperty("ifsc", ifsc);
        beneficiary.addProperty("accountNumber", account);
        beneficiary.addProperty("transactionRefNo", "TR" + (70000 + dmrOtps.size() + senders.size() * 100 + sender.getAsJsonArray("beneficiaries").size()));
        beneficiary.addProperty("beneficiaryCode", "B" + (80000 + sender.getAsJsonArray("beneficiaries").size() + senders.size() * 100));
        beneficiary.addProperty("orgAckNo", "A" + beneficiary.get("beneficiaryCode").getAsString());
        sender.getAsJsonArray("beneficiaries").add(beneficiary);
        if (status.equals("PENDING")) issueOtp(beneficiary.get("transactionRefNo").getAsString());
        return reply(code, status.equals("PENDING") ? "Beneficiary added; confirm it with the OTP sent to " + mobile : "Beneficiary " + name + " added");
    }

    static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement item : items) if (item.getAsJsonObject().get(key).getAsString().equals(value)) return item.getAsJsonObject();
        return null;
    }

    /** Sends money from the user's DMR wallet to a sender's active beneficiary and records it. */
    JsonObject transfer(String service, String mobile, String beneficiaryCode, String amountText, Map<String, String> form) {
        JsonObject user = userFor(form);
        if (user == null) return reply("FAILED", "Invalid token");
        JsonObject sender = mobile == null ? null : sender(service, mobile);
        JsonObject beneficiary = sender == null ? null : find(sender.getAsJsonArray("beneficiaries"), "beneficiaryCode", beneficiaryCode);
        if (beneficiary == null || !beneficiary.get("status").getAsString().equals("ACTIVE")) return reply("FAILED", "Beneficiary not active");
        double amt = amount(amountText);
        if (amt <= 0) return reply("FAILED", "Invalid amount");
        double balance = user.get("dmrbalance").getAsDouble();
        if (amt > balance) return reply("FAILED", "Insufficient DMR balance");
        boolean bankDown = beneficiary.get("accountNumber").getAsString().endsWith("0000");
        // iPay has no refund step: a transfer the bank refuses is not debited.
        if (bankDown && service.equals("ipay")) return reply("FAILED", "The bank refused the transfer; your balance is unchanged");
        user.addProperty("dmrbalance", balance - amt);
        statementLine(user, "dmr", 0, amt, "Transfer to " + beneficiary.get("nickname").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("status", bankDown ? "CLAIMREFUND" : "SUCCESS");
        item.addProperty("bankName", beneficiary.get("bank").getAsString());
        item.addProperty("ifsc", beneficiary.get("ifsc").getAsString());
        item.addProperty("accountNumber", beneficiary.get("accountNumber").getAsString());
        item.addProperty("tranId", "DT" + (300000 + transactions.size()));
        item.addProperty("amount", amountText);
        item.addProperty("transferType", form.getOrDefault("Mode", form.getOrDefault("impstype", "IMPS")));
        item.addProperty("timestamp", now());
        item.addProperty("beneCode", beneficiary.get("beneficiaryCode").getAsString());
        item.addProperty("orgAckNo", beneficiary.get("orgAckNo").getAsString());
        sender.getAsJsonArray("history").add(item);
        JsonObject txn = new JsonObject();
        txn.addProperty("uid", user.get("uid").getAsString());
        txn.addProperty("txid", item.get("tranId").getAsString());
        txn.addProperty("providername", "Money transfer");
        txn.addProperty("providertype", service.toUpperCase());
        txn.addProperty("mn", beneficiary.get("accountNumber").getAsString());
        txn.addProperty("amt", amountText);
        txn.addProperty("timestamp", now());
        txn.addProperty("status", bankDown ? "FAILED" : "SUCCESS");
        txn.addProperty("wallet", "dmr");
        txn.addProperty("balance", String.valueOf(balance - amt));
        txn.addProperty("complaint", "false");
        txn.addProperty("complaintstatus", "0");
        transactions.add(txn);
        return reply(bankDown ? "FAILED" : "SUCCESS", bankDown
                ? "The bank did not accept the transfer " + item.get("tranId").getAsString() + "; claim a refund from the history"
                : "Rs " + amountText + " sent to " + beneficiary.get("nickname").getAsString() + " (" + item.get("tranId").getAsString() + ")");
    }

    JsonObject rbl(String step, Map<String, String> form) {
        JsonObject user = userFor(form);
        if (user == null) return reply("ERROR", "Invalid token");
        if (step.equals("Login")) {
            String id = "S" + Long.toHexString(random.nextLong());
            rblSessions.put(id, user.get("uid").getAsString());
            JsonObject reply = reply("0", "RBL session started; enter the sender's number");
            reply.addProperty("sessionid", id);
            return reply;
        }
        if (!user.get("uid").getAsString().equals(rblSessions.get(form.getOrDefault("SessionID", "")))) return reply("RM1", "Session expired, start again");
        if (step.equals("KeepAlive")) return reply("0", "Session alive");
        String mobile = form.containsKey("Mobile") ? form.get("Mobile") : form.getOrDefault("RemitterCode", "");
        JsonObject sender = sender("rbl", mobile);
        switch (step) {
            case "QueryRegistration":
                return sender == null ? reply("QR1", "Sender not registered") : beneficiaries("rbl", mobile, "QR0");
            case "SenderRegistration":
                if (!mobile.matches("\\d{10}") || form.getOrDefault("Name", "").isEmpty()) return reply("SR1", "Enter the sender's name and 10 digit number");
                newSender("rbl", mobile, form.get("Name"));
                return reply("SR0", "Sender " + form.get("Name") + " registered");
            case "BeneficiaryRegistration":
                if (sender == null) return reply("BR1", "Sender not registered");
                JsonObject added = addBeneficiary("rbl", mobile, form.get("BeneficiaryName"), form.get("AccountNumber"), form.get("IFSC"), form.getOrDefault("Bank", ""), "PENDING", "BR0");
                return added.get("statuscode").getAsString().equals("FAILED") ? reply("BR1", added.get("status").getAsString()) : added;
            default:
                break;
        }
        if (sender == null) return reply("ERROR", "Sender not registered");
        JsonObject beneficiary = find(sender.getAsJsonArray("beneficiaries"), "beneficiaryCode", form.getOrDefault("BeneficiaryCode", ""));
        JsonObject item = find(sender.getAsJsonArray("history"), "tranId", form.getOrDefault("TransactionRefNo", form.getOrDefault("OriginalTransactionRefNo", "")));
        switch (step) {
            case "ReSendBeneficiaryRegistrationOTP":
                if (beneficiary == null) return reply("RSBR1", "No such beneficiary");
                issueOtp(beneficiary.get("transactionRefNo").getAsString());
                return reply("RSBR0", "OTP sent to " + mobile);
            case "ValidateBeneficiaryRegistration":
                if (beneficiary == null || !form.getOrDefault("OTP", "").equals(dmrOtps.get(beneficiary.get("transactionRefNo").getAsString())))
                    return reply("VBR1", "Invalid OTP");
                beneficiary.addProperty("status", "ACTIVE");
                return reply("VBR0", "Beneficiary " + beneficiary.get("nickname").getAsString() + " is active");
            case "DeactivateBeneficiary":
                if (beneficiary == null) return reply("DB1", "No such beneficiary");
                issueOtp("D" + beneficiary.get("beneficiaryCode").getAsString());
                return reply("DB0", "OTP sent to " + mobile);
            case "ValidateDeactivateBeneficiary":
                if (beneficiary == null || !form.getOrDefault("OTP", "").equals(dmrOtps.get("D" + beneficiary.get("beneficiaryCode").getAsString())))
                    return reply("VDB1", "Invalid OTP");
                sender.getAsJsonArray("beneficiaries").remove(beneficiary);
                return reply("VDB0", "Beneficiary removed");
            case "RefundTransaction":
                if (item == null || !item.get("status").getAsString().equals("CLAIMREFUND")) return reply("RT1", "Nothing to refund");
                issueOtp(item.get("tranId").getAsString());
                return reply("RT0", "Enter the OTP sent to " + mobile + " to refund Rs " + item.get("amount").getAsString());
            case "ValidateRefundTransaction":
            case "ValidateRefundTransactionAcVerify":
                if (item == null || !item.get("status").getAsString().equals("CLAIMREFUND")) return reply("VRT1", "Nothing to refund");
                if (step.equals("ValidateRefundTransaction") && !form.getOrDefault("OTP", "").equals(dmrOtps.get(item.get("tranId").getAsString())))
                    return reply("VRT1", "Invalid OTP");
                double amt = amount(item.get("amount").getAsString());
                user.addProperty("dmrbalance", user.get("dmrbalance").getAsDouble() + amt);
                statementLine(user, "dmr", amt, 0, "Refund of " + item.get("tranId").getAsString());
                item.addProperty("status", "REFUNDED");
                return reply(step.equals("ValidateRefundTransaction") ? "VRT0" : "VRTAV0", "Rs " + item.get("amount").getAsString() + " refunded to the DMR wallet");
            default:
                return reply("ERROR", "Unknown step");
        }
    }

    String ipayMobile(String remitterId) {
        for (Map.Entry<String, JsonObject> sender : senders.entrySet()) {
            if (sender.getKey().startsWith("ipay:") && sender.getValue().get("remitterid").getAsString().equals(remitterId)) return sender.getValue().get("mobile").getAsString();
        }
        return null;
    }

    JsonObject ipayDetails(Map<String, String> form) {
        if (userFor(form) == null) return reply("ERROR", "Invalid token");
        JsonObject sender = sender("ipay", form.getOrDefault("mobile", ""));
        if (sender == null || !sender.get("verified").getAsString().equals("1")) return reply("RD1", "Sender not found; add the sender");
        return beneficiaries("ipay", form.get("mobile"), "RD0");
    }

    JsonObject ipayRemitter(Map<String, String> form) {
        if (userFor(form) == null) return reply("ERROR", "Invalid token");
        String mobile = form.getOrDefault("mobile", "");
        if (!mobile.matches("\\d{10}") || form.getOrDefault("name", "").isEmpty()) return reply("ERROR", "Enter the sender's name and 10 digit number");
        JsonObject sender = sender("ipay", mobile);
        if (sender == null) sender = newSender("ipay", mobile, form.get("name") + " " + form.getOrDefault("surname", ""));
        issueOtp(mobile);
        JsonObject reply = reply("TXN", "OTP sent to " + mobile);
        reply.addProperty("remitterid", sender.get("remitterid").getAsString());
        return reply;
    }

    JsonObject ipayValidate(Map<String, String> form) {
        if (userFor(form) == null) return reply("ERROR", "Invalid token");
        JsonObject sender = sender("ipay", form.getOrDefault("mobile", ""));
        if (sender == null || !form.getOrDefault("otp", "").equals(dmrOtps.get(form.get("mobile")))) return reply("ERROR", "Invalid OTP");
        sender.addProperty("verified", "1");
        JsonObject reply = reply("TXN0", "Sender verified");
        reply.addProperty("verified", "1");
        return reply;
    }

    JsonObject ipayBeneficiary(Map<String, String> form) {
        if (userFor(form) == null) return reply("ERROR", "Invalid token");
        String mobile = ipayMobile(form.getOrDefault("remitterid", ""));
        if (mobile == null) return reply("ERROR", "Sender not found");
        JsonObject added = addBeneficiary("ipay", mobile, form.get("name"), form.get("account"), form.get("ifsc"), "", "ACTIVE", "TXN0");
        return added;
    }

    JsonObject banners(Map<String, String> form) {
        if (userFor(form) == null) return reply("FAILED", "Invalid token");
        JsonArray rows = new JsonArray();
        for (JsonElement path : data.getAsJsonArray("banners")) {
            JsonObject row = new JsonObject();
            row.addProperty("imageurl", host + path.getAsString());
            rows.add(row);
        }
        JsonObject reply = reply("SUCCESS", "Banners");
        reply.add("data", rows);
        return reply;
    }

    JsonObject lastTen(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonArray rows = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0 && rows.size() < 10; i--) {
            JsonObject txn = transactions.get(i);
            if (txn.get("uid").getAsString().equals(me.get("uid").getAsString()) && txn.get("wallet").getAsString().equals("main")) rows.add(txn);
        }
        JsonObject reply = reply("SUCCESS", "Last transactions");
        reply.add("data", rows);
        return reply;
    }

    final Map<String, JsonArray> notificationsByUser = new HashMap<>();

    JsonArray notificationsOf(JsonObject user) {
        return notificationsByUser.computeIfAbsent(user.get("uid").getAsString(), uid -> data.getAsJsonArray("notifications").deepCopy());
    }

    JsonObject notifications(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonObject reply = reply("SUCCESS", "Notifications");
        reply.add("data", notificationsOf(me));
        return reply;
    }

    JsonObject clearNotifications(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonArray list = notificationsOf(me);
        String id = form.getOrDefault("id", "");
        if (id.isEmpty()) {
            while (list.size() > 0) list.remove(0);
            return reply("SUCCESS", "Notifications cleared");
        }
        JsonObject item = find(list, "id", id);
        if (item == null) return reply("FAILED", "No such notification");
        list.remove(item);
        return reply("SUCCESS", "Notification deleted");
    }

    JsonObject updateProfile(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        if (form.containsKey("email") && !form.get("email").matches("[^@\\s]+@[^@\\s]+\\.[a-z]+")) return reply("FAILED", "Enter a valid email");
        String[][] fields = {{"fname", "firstname"}, {"lname", "lastname"}, {"email", "email"}, {"dob", "dob"},
                {"aadhaarnumber", "aadhaarnumber"}, {"pancard", "pancard"}, {"gstin", "gstin"}};
        for (String[] field : fields) if (form.containsKey(field[0])) me.addProperty(field[1], form.get(field[0]));
        if (form.containsKey("aadhaarnumber")) me.addProperty("kycstatus", "PENDING");
        return reply("SUCCESS", "Profile updated");
    }

    JsonObject changePassword(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        if (!me.get("pwd").getAsString().equals(form.get("oldpassword"))) return reply("FAILED", "The old password is wrong");
        if (form.getOrDefault("newpassword", "").length() < 5) return reply("FAILED", "The new password is too short");
        me.addProperty("pwd", form.get("newpassword"));
        tokens.values().removeIf(uid -> uid.equals(me.get("uid").getAsString()));
        return reply("SUCCESS", "Password changed; log in with the new password");
    }

    JsonObject eko(String step, Map<String, String> form) {
        JsonObject user = userFor(form);
        if (user == null) return reply("ERROR", "Invalid token");
        String mobile = form.getOrDefault("cust_id", "");
        JsonObject sender = sender("eko", mobile);
        switch (step) {
            case "GetCustomers":
                return sender == null ? reply("C1", "Customer not found; enter their name to register") : beneficiaries("eko", mobile, "C0");
            case "CreateCustomer":
                if (!mobile.matches("\\d{10}") || form.getOrDefault("name", "").isEmpty()) return reply("ERROR", "Enter the customer's name and 10 digit number");
                newSender("eko", mobile, form.get("name"));
                return beneficiaries("eko", mobile, "C0");
            case "AddReceipent":
                if (sender == null) return reply("ERROR", "Customer not found");
                JsonObject added = addBeneficiary("eko", mobile, form.get("recipient_name"), form.get("account"), form.get("ifsc"), "", "ACTIVE", "RECIPIENT");
                return added;
            case "SendMoney":
                JsonObject sent = transfer("eko", mobile, form.get("recipient_id"), form.get("amount"), form);
                if (sent.get("statuscode").getAsString().equals("FAILED") && sent.get("status").getAsString().contains("claim a refund"))
                    sent.addProperty("status", sent.get("status").getAsString().replace("claim a refund from the history", "ask for a refund from the history"));
                return sent;
            case "gethistory": {
                JsonArray rows = new JsonArray();
                for (JsonElement element : sender == null ? new JsonArray() : sender.getAsJsonArray("history")) {
                    JsonObject item = element.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("status", item.get("status").getAsString().equals("CLAIMREFUND") ? "FAILED" : item.get("status").getAsString());
                    row.addProperty("operatorTxnId", item.get("tranId").getAsString().replace("DT", "OP"));
                    row.addProperty("bank", item.get("bankName").getAsString());
                    row.addProperty("ifsc", item.get("ifsc").getAsString());
                    row.addProperty("accountNumber", item.get("accountNumber").getAsString());
                    row.addProperty("amount", item.get("amount").getAsString());
                    row.addProperty("timestamp", item.get("timestamp").getAsString());
                    row.addProperty("tid", item.get("tranId").getAsString());
                    rows.add(row);
                }
                JsonObject reply = reply("SUCCESS", "History");
                reply.add("data", rows);
                return reply;
            }
            default:
                break;
        }
        String tid = form.getOrDefault("tid", "");
        JsonObject item = null;
        for (JsonObject candidate : senders.values()) {
            JsonObject found = find(candidate.getAsJsonArray("history"), "tranId", tid);
            if (found != null) item = found;
        }
        if (item == null || !item.get("status").getAsString().equals("CLAIMREFUND")) return reply("ERROR", "Nothing to refund");
        if (step.equals("ResendRefundOtp")) {
            issueOtp(tid);
            return reply("OTP0", "Enter the refund OTP sent to the customer");
        }
        if (!form.getOrDefault("otp", "").equals(dmrOtps.get(tid))) return reply("ERROR", "Invalid OTP");
        double amt = amount(item.get("amount").getAsString());
        user.addProperty("dmrbalance", user.get("dmrbalance").getAsDouble() + amt);
        statementLine(user, "dmr", amt, 0, "Refund of " + tid);
        item.addProperty("status", "REFUNDED");
        return reply("REF0", "Rs " + item.get("amount").getAsString() + " refunded to the DMR wallet");
    }

    JsonObject ekoAeps(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonObject reply = reply("SUCCESS", "AePS session ready");
        String[][] values = {{"environment", "sandbox"}, {"product", "aeps"}, {"secret_key_timestamp", String.valueOf(System.currentTimeMillis())},
                {"secret_key", Long.toHexString(random.nextLong())}, {"developer_key", "dev-" + me.get("uid").getAsString()},
                {"initiator_id", "9000000000"}, {"callback_url", host + "/aepscallback"}, {"user_code", "U" + me.get("uid").getAsString()},
                {"initiator_logo_url", host + "/img/logo.png"}, {"partner_name", "Normenia"}};
        for (String[] value : values) reply.addProperty(value[0], value[1]);
        return reply;
    }

    JsonObject settlement(String action, Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        String key = me.get("uid").getAsString();
        if (sender("settle", key) == null) newSender("settle", key, me.get("firstname").getAsString());
        JsonArray accounts = sender("settle", key).getAsJsonArray("beneficiaries");
        switch (action) {
            case "add":
                return addBeneficiary("settle", key, form.get("name"), form.get("accountno"), form.get("ifsc"), "", "ACTIVE", "SUCCESS");
            case "delete": {
                JsonObject account = find(accounts, "beneficiaryCode", form.getOrDefault("beneid", ""));
                if (account == null) return reply("FAILED", "No such account");
                accounts.remove(account);
                return reply("SUCCESS", "Account deleted");
            }
            case "settle": {
                JsonObject account = find(accounts, "beneficiaryCode", form.getOrDefault("beneid", ""));
                double amt = amount(form.get("amt"));
                if (account == null) return reply("FAILED", "Choose an account");
                if (amt <= 0 || amt > me.get("aepsbalance").getAsDouble()) return reply("FAILED", "Amount above the AePS balance");
                me.addProperty("aepsbalance", me.get("aepsbalance").getAsDouble() - amt);
                return reply("SUCCESS", "Rs " + form.get("amt") + " settled to " + account.get("accountNumber").getAsString());
            }
            default: {
                JsonObject reply = beneficiaries("settle", key, "ACC");
                reply.addProperty("status", "AePS balance Rs " + me.get("aepsbalance").getAsDouble());
                return reply;
            }
        }
    }

    /** The QR code text of a user: their user name as JSON, AES-encrypted under the app key. */
    String qrText(String uid) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.util.Arrays.copyOf(data.getAsJsonObject("settings").get("key").getAsString().getBytes(StandardCharsets.UTF_8), 16), "AES"));
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(("{\"username\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of the QR code for a user, or for a UPI payment when the name starts with "upi-". */
    public byte[] qrPng(String name) {
        try {
            String text = name.startsWith("upi-") ? "upi://pay?pa=normenia@upi&am=" + name.substring(4) : qrText(name);
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 240; x++) for (int y = 0; y < 240; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject qrLink(Map<String, String> form, String amount) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        if (amount != null && amount(amount) <= 0) return reply("FAILED", "Enter the amount");
        JsonObject reply = reply("SUCCESS", "QR code");
        reply.addProperty("qrcodelink", host + "/qr/" + (amount == null ? me.get("uid").getAsString() : "upi-" + amount) + ".png");
        return reply;
    }

    JsonObject nameByUsername(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        JsonObject other = users.get(form.getOrDefault("uid", ""));
        if (other == null) return reply("201", "No user with this number");
        if (other == me) return reply("201", "You cannot pay yourself");
        String last = other.get("lastname").getAsString();
        return reply("200", other.get("firstname").getAsString() + (last.equals("null") ? "" : " " + last));
    }

    final Map<String, String> upiOrders = new HashMap<>();

    JsonObject upiOrder(Map<String, String> form) {
        JsonObject me = userFor(form);
        if (me == null) return reply("FAILED", "Invalid token");
        if (amount(form.get("amt")) <= 0) return reply("FAILED", "Enter the amount");
        String id = "UPI" + (9000 + upiOrders.size());
        upiOrders.put(id, me.get("uid").getAsString() + "|" + form.get("amt") + "|" + form.getOrDefault("type", "main"));
        JsonObject reply = reply("SUCCESS", "Order created");
        reply.addProperty("orderid", id);
        return reply;
    }

    JsonObject upiPaid(Map<String, String> form) {
        String order = upiOrders.remove(form.getOrDefault("orderid", ""));
        if (order == null) return reply("FAILED", "No such order");
        String[] parts = order.split("\\|");
        JsonObject user = users.get(parts[0]);
        String wallet = parts[2].equals("dmr") ? "dmr" : "main";
        String field = wallet.equals("dmr") ? "dmrbalance" : "balance";
        user.addProperty(field, user.get(field).getAsDouble() + amount(parts[1]));
        statementLine(user, wallet, amount(parts[1]), 0, "Balance added by UPI " + form.get("orderid"));
        return reply("SUCCESS", "Rs " + parts[1] + " added to the wallet");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = new StubServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("stub server at " + stub.start(port) + "/ws/mobile/v5/");
        Thread.currentThread().join();
    }
}
