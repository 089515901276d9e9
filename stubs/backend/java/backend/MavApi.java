package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Backend replacement, MAV area: today's MAV value (data/mav.json), purchases paid from the wallet
 * with a lock period and maturity, the purchase list, transfers of units between users, the
 * commission on the purchases of the users referred by a refer code, the downline, the sales
 * (app installation) report, the survey, and the royalty bonus page.
 */
public class MavApi {
    /** Every holding, in the MAVLIST shape of mav/purchase-list: bought units and units received. */
    public static final List<JsonObject> purchases = new ArrayList<>();
    public static final List<JsonObject> installReports = new ArrayList<>();
    public static final List<JsonObject> surveys = new ArrayList<>();

    public static void register(Backend b) {
        b.api("mav/get-current-value", req -> value());
        b.api("mav/purchase", MavApi::purchase);
        b.api("mav/purchase-list", MavApi::purchaseList);
        b.api("mav/transfer", MavApi::transfer);
        b.api("commission/get-total-commission", MavApi::commission);
        b.api("login/downline-user", MavApi::downline);
        b.api("App-install-report/create", MavApi::installReport);
        b.api("survey/create", MavApi::survey);
        b.on("webapps/royaltybonus.html", req -> royaltyPage());
    }

    static JsonObject mav() {
        return Store.data("mav.json").getAsJsonObject();
    }

    static double mavValue() {
        return Double.parseDouble(str(mav(), "MavValue"));
    }

    static Reply value() {
        JsonArray rows = new JsonArray();
        rows.add(Reply.obj("MavId", str(mav(), "MavId"), "MavValue", str(mav(), "MavValue")));
        return Reply.envelope(200, "Success", "MAVDETAILS", rows);
    }

    static synchronized Reply purchase(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String mobile = str(r, "UserMobile");
        int qty = intOf(str(r, "PurchaseQuantity"));
        if (Store.user(mobile) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (Store.blocked(Store.user(mobile), "TransactionStatus")) {
            return Reply.status(403, "Transactions are blocked for this account");
        }
        if (qty <= 0) {
            return Reply.status(400, "Invalid MAV quantity");
        }
        // The units are sold at the value the user was shown, which must still be today's.
        if (!str(mav(), "MavId").equals(str(r, "MavId")) || Math.abs(num(str(r, "PurchaseRate")) - mavValue()) > 1e-9) {
            return Reply.status(409, "The MAV value has changed, please try again");
        }
        double amount = round(qty * mavValue());
        String txn = Store.debit(mobile, amount, "MAV Purchase");
        if (txn == null) {
            return Reply.status(402, "Insufficient wallet balance");
        }
        Calendar maturity = Calendar.getInstance();
        maturity.add(Calendar.MONTH, mav().get("LockPeriodMonths").getAsInt());
        double maturityAmount = amount * (100 + mav().get("MaturityPercent").getAsDouble()) / 100;
        purchases.add(holding(mobile, txn, qty, "Purchase", mav().get("LockPeriodMonths").getAsString(),
                new SimpleDateFormat("yyyy-MM-dd").format(maturity.getTime()), maturityAmount, r));
        return Reply.array0(Reply.obj("Status", 200, "TransactionId", txn, "Message", "MAV purchased"));
    }

    static synchronized Reply purchaseList(Req req) {
        JsonArray rows = new JsonArray();
        for (JsonObject p : purchases) {
            if (str(p, "UserMobile").equals(req.p("UserMobile"))) {
                rows.add(p);
            }
        }
        if (Store.user(req.p("UserMobile")) == null) {
            return Reply.envelope(404, "Unknown user", "MAVLIST", rows);
        }
        return Reply.envelope(200, "Success", "MAVLIST", rows);
    }

    static synchronized Reply transfer(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String from = str(r, "TransferFrom");
        String to = str(r, "TransferTo");
        JsonObject source = null;
        for (JsonObject p : purchases) {
            if (str(p, "Id").equals(str(r, "MavPurchaseId")) && str(p, "UserMobile").equals(from)) {
                source = p;
            }
        }
        if (source == null) {
            return Reply.status(404, "No such MAV purchase");
        }
        if (Store.blocked(Store.user(from), "TransactionStatus")) {
            return Reply.status(403, "Transactions are blocked for this account");
        }
        if (Store.user(to) == null || to.equals(from)) {
            return Reply.status(400, "Invalid user");
        }
        int qty = intOf(str(r, "TransferQuantity"));
        int used = intOf(str(source, "UsesQuantity"));
        int held = intOf(str(source, "PurchaseQuantity")) - used;
        if (qty <= 0 || qty > held) {
            return Reply.status(400, "Invalid MAV quantity");
        }
        String transferId = Store.nextId("MTR");
        source.addProperty("UsesQuantity", String.valueOf(used + qty));
        // The receiver holds the units until the sender's maturity, at the same maturity per unit.
        double perUnit = num(str(source, "MaturityAmount")) / intOf(str(source, "PurchaseQuantity"));
        purchases.add(holding(to, transferId, qty, "Transfer", str(source, "LockPeriod"),
                str(source, "MaturityDate"), perUnit * qty, r));
        return Reply.array0(Reply.obj("Status", 200, "TransferId", transferId));
    }

    private static JsonObject holding(String mobile, String txn, int qty, String type, String lock,
                                      String maturityDate, double maturityAmount, JsonObject r) {
        java.util.Date now = new java.util.Date();
        JsonObject p = Reply.obj("Id", String.valueOf(purchases.size() + 1), "UserMobile", mobile,
                "MavId", str(mav(), "MavId"), "TransactionId", txn, "PurchaseRate", str(mav(), "MavValue"),
                "PurchaseAmount", money(qty * mavValue()), "PurchaseQuantity", String.valueOf(qty),
                "UsesQuantity", "0", "LockPeriod", lock,
                "PurchaseDate", new SimpleDateFormat("yyyy-MM-dd").format(now),
                "PurchaseTime", new SimpleDateFormat("HH:mm:ss").format(now),
                "MaturityDate", maturityDate, "MaturityAmount", money(maturityAmount),
                "DisributedAmount", "0.00", "MavTransactionType", type, "MavStatus", "Active");
        for (String k : new String[]{"IpAddress", "City", "Country", "Address", "Longitude", "Latitude", "UtmSource"}) {
            p.addProperty(k, str(r, k));
        }
        return p;
    }

    /** The commission on the MAV bought by the users who signed up with the user's refer code. */
    static synchronized Reply commission(Req req) {
        JsonObject u = Store.user(req.p("UserMobile"));
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        double total = 0;
        for (JsonObject p : purchases) {
            JsonObject buyer = Store.user(str(p, "UserMobile"));
            if (str(p, "MavTransactionType").equals("Purchase") && !str(u, "ReferCode").isEmpty()
                    && str(u, "ReferCode").equals(str(buyer, "ReferenceBy"))) {
                total += num(str(p, "PurchaseAmount")) * mav().get("CommissionPercent").getAsDouble() / 100;
            }
        }
        return Reply.array0(Reply.obj("Status", 200, "TotalCommission", money(total)));
    }

    static Reply downline(Req req) {
        String code = req.p("ReferenceBy").trim();
        JsonArray rows = new JsonArray();
        if (code.isEmpty()) {
            return Reply.envelope(400, "ReferenceBy is required", "USERDETAILS", rows);
        }
        synchronized (Store.class) {
            for (JsonObject u : Store.users.values()) {
                if (code.equals(str(u, "ReferenceBy"))) {
                    rows.add(Reply.obj("UserFullName", str(u, "UserFullName"), "UserMobile", str(u, "UserMobile"),
                            "DistrictName", str(u, "DistrictName"), "ProfileImageUrl", str(u, "ProfileImageUrl"),
                            "ReferCode", str(u, "ReferCode")));
                }
            }
        }
        return Reply.envelope(200, "Success", "USERDETAILS", rows);
    }

    static synchronized Reply installReport(Req req) {
        if (Store.user(req.p("UserMobile")) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (intOf(req.p("TotalInstall")) <= 0) {
            return Reply.status(400, "TotalInstall must be a positive number");
        }
        JsonObject report = Reply.obj("ReportId", Store.nextId("AIR"));
        req.params.forEach(report::addProperty);
        installReports.add(report);
        return Reply.status(200, "Report saved");
    }

    static synchronized Reply survey(Req req) {
        if (Store.user(req.p("UserMobile")) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (req.p("SurveyName").trim().isEmpty() || req.p("SurveyMobile").trim().isEmpty()) {
            return Reply.status(400, "SurveyName and SurveyMobile are required");
        }
        JsonObject survey = Reply.obj("SurveyId", Store.nextId("SRV"));
        req.params.forEach(survey::addProperty);
        surveys.add(survey);
        return Reply.status(200, "Survey saved");
    }

    static Reply royaltyPage() {
        JsonObject m = mav();
        return Reply.html("<html><head><title>Royalty Bonus</title></head><body><h3>Royalty Bonus</h3>"
                + "<p>Today's MAV value: Rs." + str(m, "MavValue") + "</p>"
                + "<p>MAV units are locked for " + str(m, "LockPeriodMonths") + " months and mature at "
                + str(m, "MaturityPercent") + "% over the purchase amount.</p>"
                + "<p>You earn " + str(m, "CommissionPercent") + "% commission on the MAV bought by the users"
                + " who join with your refer code.</p></body></html>");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intOf(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
