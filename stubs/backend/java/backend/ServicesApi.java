package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Backend replacement, business services area: service charges per service code and the coupon
 * check (data/services.json, also used by the bus and recharge screens), the service applications
 * (each one recorded with a number and paid from the wallet by the charge of its service code;
 * pay-later applications are only recorded), the website enquiry, the list of a user's
 * applications, the KYC document (JSON and multipart), and the four information pages under
 * webapps/.
 */
public class ServicesApi {
    /** Every application, oldest first. */
    public static final List<JsonObject> applications = new ArrayList<>();
    /** The last KYC document of each user, by mobile number. */
    public static final Map<String, byte[]> kycDocuments = new LinkedHashMap<>();

    public static void register(Backend b) {
        b.api("service/get-service-code-details", ServicesApi::serviceCharge);
        b.api("coupon/validate", ServicesApi::validateCoupon);
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("ApplicationEndpoints").entrySet()) {
            final String code = e.getValue().getAsString();
            b.api(e.getKey(), req -> apply(req.jsonParam("jsonValueData"), code, 1));
        }
        b.api("pancard/create", ServicesApi::pancard);
        b.api("food-license/application-submit", ServicesApi::foodLicense);
        b.api("service/application-submit", ServicesApi::serviceApplication);
        b.api("website/enquiry-submit", ServicesApi::websiteEnquiry);
        b.api("service/application-list", ServicesApi::applicationList);
        b.api("registration/kyc-details-update-new", req -> {
            JsonObject r = req.jsonParam("jsonValueData");
            return kyc(str(r, "UserMobile"), str(r, "DateOfBirth"), str(r, "KYCIdType"), str(r, "KYCIdNumber"),
                    str(r, "KYCDocumentName"), decode(str(r, "KYCDocumentUrl")));
        });
        b.api("registration/kyc-details-update", ServicesApi::kycMultipart);
        for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("WebPages").entrySet()) {
            final JsonObject page = e.getValue().getAsJsonObject();
            b.on("webapps/" + e.getKey(), req -> page(page));
        }
    }

    static JsonObject data() {
        return Store.data("services.json").getAsJsonObject();
    }

    /** The charge of a service code, or null for a code that is not served. */
    static Double charge(String code) {
        JsonElement c = data().getAsJsonObject("ServiceCharges").get(code);
        return c == null ? null : Double.parseDouble(c.getAsString());
    }

    static Reply serviceCharge(Req req) {
        Double charge = charge(req.p("ServiceCode"));
        if (charge == null) {
            return Reply.envelope(404, "Unknown service code", null, null);
        }
        JsonArray rows = new JsonArray();
        rows.add(Reply.obj("ServiceCode", req.p("ServiceCode"), "ServiceCharge",
                data().getAsJsonObject("ServiceCharges").get(req.p("ServiceCode")).getAsString()));
        return Reply.envelope(200, "Success", "SERVICEDETAILS", rows);
    }

    /** A coupon is valid for the service codes it lists, until its expiry date. */
    static Reply validateCoupon(Req req) {
        JsonObject c = coupon(req.p("CouponCode"), req.p("ServiceCode"));
        if (c == null) {
            return Reply.status(400, "Invalid coupon code");
        }
        return expired(c) ? Reply.status(410, "Coupon expired") : Reply.status(200, "Coupon applied");
    }

    /** The coupon of that code which lists the service code, or null. */
    static JsonObject coupon(String code, String serviceCode) {
        for (JsonElement e : data().getAsJsonArray("Coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "CouponCode").equalsIgnoreCase(code.trim()) && c.getAsJsonArray("ServiceCodes").contains(Reply.tree(serviceCode))) {
                return c;
            }
        }
        return null;
    }

    static boolean expired(JsonObject c) {
        return str(c, "ExpiryDate").compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0;
    }

    /**
     * Called by each order handler once an order has succeeded: a coupon valid for the order's service gives its worth
     * (a flat amount, at most what was paid, or a percentage of it) back to the wallet as a cashback row.
     */
    public static void cashback(String mobile, String code, String serviceCode, double paid) {
        JsonObject c = coupon(code, serviceCode);
        if (c == null || expired(c)) {
            return;
        }
        double worth = c.has("Percent") ? paid * c.get("Percent").getAsDouble() / 100 : Math.min(c.get("Flat").getAsDouble(), paid);
        Store.credit(mobile, Math.round(worth * 100) / 100.0, "Cashback (" + str(c, "CouponCode") + ")");
    }

    static Reply pancard(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        if (!data().getAsJsonArray("PanServiceCodes").contains(Reply.tree(str(r, "ServiceCode")))) {
            return Reply.status(400, "Unknown service code");
        }
        return apply(r, str(r, "ServiceCode"), 1);
    }

    /** The per-year charge of the turnover band, times the years of the license. */
    static Reply foodLicense(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonElement code = data().getAsJsonObject("FoodLicenseTurnover").get(str(r, "BusinessTurnover"));
        String years = str(r, "LicenseDuration").replaceAll("\\D.*", "");
        if (code == null || years.isEmpty()) {
            return Reply.status(400, "Choose the turnover and the license duration");
        }
        return apply(r, code.getAsString(), Integer.parseInt(years));
    }

    /** Franchise, membership and merchant applications: pay now (200) or pay later (300). */
    static Reply serviceApplication(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonElement code = data().getAsJsonObject("ApplicationTypes").get(str(r, "ApplicationType"));
        if (code == null) {
            return Reply.status(400, "Unknown application type");
        }
        if (str(r, "PaymentStatus").equals("Pay Later")) {
            if (Store.user(str(r, "UserMobile")) == null) {
                return Reply.status(404, "Unknown user");
            }
            JsonObject a = record(r, code.getAsString(), 0, "", "Payment Pending");
            return Reply.array0(Reply.obj("Status", 300, "ApplicationNumber", str(a, "ApplicationNumber"),
                    "TransactionId", "", "Message", "Application received, pay later"));
        }
        if (code.getAsString().isEmpty()) {
            return Reply.status(400, "This application is not paid");
        }
        return apply(r, code.getAsString(), 1);
    }

    /**
     * Records a paid application: the amount the app sends must be the charge of the service code
     * times the count, which is then taken from the wallet.
     */
    static synchronized Reply apply(JsonObject r, String code, int count) {
        String mobile = str(r, "UserMobile");
        if (Store.user(mobile) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (Store.blocked(Store.user(mobile), "TransactionStatus")) {
            return Reply.status(403, "Transactions are blocked for this account");
        }
        double amount = charge(code) * count;
        if (!(Math.abs(num(str(r, "OrderAmount")) - amount) < 0.005)) {
            return Reply.status(409, "The charge of this service is Rs " + amount);
        }
        String txn = Store.debit(mobile, amount, purpose(r));
        if (txn == null) {
            return Reply.status(402, "Insufficient wallet balance");
        }
        JsonObject a = record(r, code, amount, txn, "Submitted");
        cashback(mobile, str(r, "Coupon"), code, amount);
        return Reply.array0(Reply.obj("Status", 200, "ApplicationNumber", str(a, "ApplicationNumber"),
                "TransactionId", txn, "Message", "Application submitted"));
    }

    static Reply websiteEnquiry(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        if (Store.user(str(r, "UserMobile")) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (str(r, "PackageName").isEmpty() || str(r, "MobileNumber").trim().length() != 10) {
            return Reply.status(400, "Choose a package and give a mobile number");
        }
        JsonObject a = record(r, "", 0, "", "Enquiry Received");
        return Reply.array0(Reply.obj("Status", 200, "ApplicationNumber", str(a, "ApplicationNumber"),
                "Message", "Enquiry received"));
    }

    static synchronized JsonObject record(JsonObject r, String code, double amount, String txn, String status) {
        JsonObject a = Reply.obj("ApplicationNumber", Store.nextId("APP"), "UserMobile", str(r, "UserMobile"),
                "ApplicationPurpose", purpose(r), "ServiceCode", code, "OrderAmount", String.format(Locale.ROOT, "%.2f", amount),
                "TransactionId", txn, "ApplicationStatus", status,
                "ApplicationDate", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
        a.add("Details", r);
        applications.add(a);
        return a;
    }

    static String purpose(JsonObject r) {
        for (String key : new String[]{"ApplicationPurpose", "OrderPurpose", "ApplicationType"}) {
            if (!str(r, key).trim().isEmpty()) {
                return str(r, key).trim();
            }
        }
        return "WEBSITE DESIGN - " + str(r, "PackageName");
    }

    static Reply applicationList(Req req) {
        JsonArray rows = new JsonArray();
        for (int i = applications.size() - 1; i >= 0; i--) {
            JsonObject a = applications.get(i);
            if (str(a, "UserMobile").equals(req.p("UserMobile"))) {
                JsonObject row = a.deepCopy();
                row.remove("Details");
                rows.add(row);
            }
        }
        return Reply.envelope(200, "Success", "APPLICATIONS", rows);
    }

    /** Stores the document and marks the user's KYC "Pending" until it is checked. */
    static synchronized Reply kyc(String mobile, String dob, String idType, String idNumber, String docName, byte[] document) {
        JsonObject u = Store.user(mobile);
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        if (idNumber.trim().isEmpty() || document == null || document.length == 0) {
            return Reply.status(400, "The identity number and the document are required");
        }
        kycDocuments.put(mobile, document);
        u.addProperty("KYCStatus", "Pending");
        u.addProperty("KYCIdType", idType);
        u.addProperty("KYCIdNumber", idNumber.trim());
        u.addProperty("KYCDocumentName", docName);
        u.addProperty("UserDateOfBirth", dob);
        return Reply.status(200, "KYC submitted");
    }

    static byte[] decode(String base64) {
        try {
            return Base64.getDecoder().decode(base64.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The multipart form of the KYC update: text parts and the file part DocumentUrl. */
    static Reply kycMultipart(Req req) {
        Map<String, String> parts = new LinkedHashMap<>();
        String delimiter = req.body.split("\r\n", 2)[0];
        for (String part : req.body.split(Pattern.quote(delimiter))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head > 0 && name.find()) {
                parts.put(name.group(1), part.substring(head + 4).replaceAll("\r\n$", ""));
            }
        }
        String doc = parts.get("DocumentUrl");
        return kyc(str(parts, "UserMobile"), str(parts, "DateOfBirth"), str(parts, "DocumentIdType"),
                str(parts, "DocumentIdNumber"), str(parts, "DocumentName"),
                doc == null ? null : doc.getBytes(StandardCharsets.ISO_8859_1));
    }

    static Reply page(JsonObject page) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(page, "Title")).append("</title></head><body><h1>").append(str(page, "Title")).append("</h1>");
        for (JsonElement line : page.getAsJsonArray("Lines")) {
            String text = line.getAsString();
            for (Map.Entry<String, JsonElement> c : data().getAsJsonObject("ServiceCharges").entrySet()) {
                text = text.replace("{" + c.getKey() + "}", c.getValue().getAsString());
            }
            html.append("<p>").append(text).append("</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String str(Map<String, String> m, String key) {
        return m.containsKey(key) ? m.get(key) : "";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
