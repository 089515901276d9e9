package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory state of the backend replacement, shared by the areas: users (each a JSON object in the
 * USERDETAILS shape, keyed by mobile number), wallet movements, OTPs, and the data files.
 */
public final class Store {
    private Store() {
    }

    /** Users by mobile number; each object is what login/user-details returns in USERDETAILS. */
    public static final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Every wallet movement, in the TRANSACTIONS shape of transaction/get50. */
    public static final List<JsonObject> transactions = new ArrayList<>();
    private static final Map<String, String> otps = new LinkedHashMap<>();
    private static final AtomicLong ids = new AtomicLong(1000);
    private static final Random random = new Random();

    static {
        JsonElement seed = data("users.json");
        if (seed != null) {
            for (JsonElement u : seed.getAsJsonArray()) {
                JsonObject o = u.getAsJsonObject();
                users.put(o.get("UserMobile").getAsString(), o);
            }
        }
    }

    /**
     * A data file of stubs/backend/data, read from the class path (tests) or from that folder
     * (the server started on its own); null when there is none.
     */
    public static synchronized JsonElement data(String name) {
        try {
            InputStream in = Store.class.getResourceAsStream("/" + name);
            if (in == null) {
                Path p = Paths.get("stubs/backend/data", name);
                if (!Files.exists(p)) {
                    return null;
                }
                in = Files.newInputStream(p);
            }
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r);
            }
        } catch (Exception e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    public static synchronized JsonObject user(String mobile) {
        return users.get(mobile == null ? "" : mobile.trim());
    }

    /** True when the user's status under key (e.g. "TransactionStatus") is "Block". */
    public static boolean blocked(JsonObject user, String key) {
        JsonElement e = user.get(key);
        return e != null && !e.isJsonNull() && "Block".equals(e.getAsString());
    }

    /** A new unique id with the given prefix, e.g. "TXN1001". */
    public static String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    /** Makes a six-digit OTP for key (a mobile number, an e-mail, ...), writes it to the log, and keeps it. */
    public static synchronized String newOtp(String key) {
        String otp = String.format("%06d", random.nextInt(1000000));
        otps.put(key, otp);
        Backend.log("OTP for " + key + ": " + otp);
        return otp;
    }

    /** The last OTP made for key, or null; tests read the OTP here, where a phone would get an SMS. */
    public static synchronized String lastOtp(String key) {
        return otps.get(key);
    }

    /** True when otp is the one made for key; an OTP is used once. */
    public static synchronized boolean checkOtp(String key, String otp) {
        String want = otps.get(key);
        if (want != null && want.equals(otp == null ? "" : otp.trim())) {
            otps.remove(key);
            return true;
        }
        return false;
    }

    public static synchronized double balance(String mobile) {
        JsonObject u = user(mobile);
        return u == null ? 0 : Double.parseDouble(u.get("UserWallet").getAsString());
    }

    private static void setBalance(JsonObject u, double v) {
        u.addProperty("UserWallet", String.format(Locale.ROOT, "%.2f", v));
    }

    /**
     * Takes amount from the user's wallet and records the movement; returns the transaction id, or
     * null when the user is unknown or the wallet holds less than amount.
     */
    public static synchronized String debit(String mobile, double amount, String purpose) {
        JsonObject u = user(mobile);
        if (u == null || amount < 0 || balance(mobile) + 1e-9 < amount) {
            return null;
        }
        setBalance(u, balance(mobile) - amount);
        return record(mobile, amount, purpose, "Debit");
    }

    /** Adds amount to the user's wallet and records the movement; returns the transaction id, or null for an unknown user. */
    public static synchronized String credit(String mobile, double amount, String purpose) {
        JsonObject u = user(mobile);
        if (u == null) {
            return null;
        }
        setBalance(u, balance(mobile) + amount);
        return record(mobile, amount, purpose, "Credit");
    }

    private static String record(String mobile, double amount, String purpose, String type) {
        String id = nextId("TXN");
        Date now = new Date();
        JsonObject t = new JsonObject();
        t.addProperty("Id", transactions.size() + 1);
        t.addProperty("UserMobile", mobile);
        t.addProperty("TransactionAmount", amount);
        t.addProperty("TransactionId", id);
        t.addProperty("TransactionStatus", "Success");
        t.addProperty("TransactionPurpose", purpose);
        t.addProperty("TransactionType", type);
        t.addProperty("TransactionDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        t.addProperty("TransactionTime", new SimpleDateFormat("HH:mm:ss").format(now));
        transactions.add(t);
        return id;
    }

    /** The user's wallet movements, newest first. */
    public static synchronized JsonArray transactionsOf(String mobile) {
        JsonArray a = new JsonArray();
        for (int i = transactions.size() - 1; i >= 0; i--) {
            if (transactions.get(i).get("UserMobile").getAsString().equals(mobile)) {
                a.add(transactions.get(i));
            }
        }
        return a;
    }
}
