package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backend replacement, home area: sign-in by OTP (a first-time number is registered), user
 * details, app version and slider, e-mail verification codes, the onboarding updates (country,
 * reference, personal details), the country list, the profile photo, support tickets,
 * notifications, coupons, attendance, and the public-IP answer. Catalogue: data/home.json.
 */
public class HomeApi {
    /** The version the server announces; the app shows its update banner for any other. */
    public static String versionName = data().get("VersionName").getAsString();
    /** Support tickets in the SUPPORTDETAILS shape, each with its conversation. */
    public static final List<JsonObject> tickets = new ArrayList<>();
    public static final Map<String, JsonArray> conversations = new LinkedHashMap<>();
    /** Attendance records: mobile, type and date. */
    public static final List<JsonObject> attendance = new ArrayList<>();
    /** Uploaded profile photos by their path under webapps/profile/. */
    public static final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private static final Map<String, String> pendingEmail = new LinkedHashMap<>();
    private static int port;

    public static void register(Backend b) {
        port = b.port;
        b.api("login/signin", HomeApi::signIn);
        b.api("login/validate", HomeApi::validate);
        b.api("login/user-details", HomeApi::userDetails);
        b.api("app/version", req -> Reply.envelope(200, "Success", "APPVERSION",
                rows(Reply.obj("VersionName", versionName))));
        b.api("Application-slider/get-all", req -> Reply.envelope(200, "Success", "SLIDERDETAILS", withHost("Slider", "ImageUrl")));
        b.api("registration/send-email-verification-code", HomeApi::sendEmailCode);
        b.api("registration/verify-email-verification-code", HomeApi::verifyEmailCode);
        b.api("registration/personal-details-update", HomeApi::personalDetails);
        b.api("registration/country-details-update", HomeApi::country);
        b.api("registration/reference-update", HomeApi::reference);
        b.api("all-country/details", req -> Reply.array0(Reply.obj("COUNTRY", data().get("COUNTRY"))));
        b.api("registration/profile-picture-update-new", HomeApi::profilePhoto);
        b.api("support/ticket-submit", HomeApi::ticketSubmit);
        b.api("support/support-details", HomeApi::ticketList);
        b.api("support/support-conversation-details", HomeApi::conversation);
        b.api("notification/get-all", req -> Reply.envelope(200, "Success", "NOTIFICATION", withHost("Notifications", "NotificationImage")));
        b.api("coupon/get-all", req -> Reply.envelope(200, "Success", "COUPONDETAILS", data().get("Coupons")));
        b.api("attandance/create", HomeApi::attendance);
        // The public IP of the caller: its address as the request arrived.
        b.on("checkip", req -> new Reply(200, "text/plain; charset=utf-8", req.remote + "\n"));
        b.on("webapps/slider/", HomeApi::image);
        b.on("webapps/notification/", HomeApi::image);
        b.on("webapps/profile/", req -> {
            byte[] photo = photos.get(req.path);
            return photo == null ? new Reply(404, "text/plain; charset=utf-8", "no such photo") : new Reply(200, "image/jpeg", photo);
        });
    }

    /** A picture of the slider or of a notification, from the data folder (webapps/...). */
    static Reply image(Req req) throws IOException {
        InputStream in = HomeApi.class.getResourceAsStream("/" + req.path);
        Path file = Paths.get("stubs/backend/data", req.path);
        if (in == null && !Files.exists(file)) {
            return new Reply(404, "text/plain; charset=utf-8", "no such image");
        }
        try (InputStream s = in != null ? in : Files.newInputStream(file)) {
            return new Reply(200, "image/png", Backend.readAll(s));
        }
    }

    static JsonObject data() {
        return Store.data("home.json").getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static JsonArray rows(JsonObject... objects) {
        JsonArray a = new JsonArray();
        for (JsonObject o : objects) {
            a.add(o);
        }
        return a;
    }

    /** The address of this server as the app reaches it, e.g. "https://127.0.0.1:18443/". */
    static String base() {
        return "https://127.0.0.1:" + port + "/";
    }

    /** A catalogue list whose image key holds a path of this server, made into a full URL. */
    static JsonArray withHost(String list, String imageKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty(imageKey, base() + str(o, imageKey));
            out.add(o);
        }
        return out;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** Sends the sign-in OTP; a number that never signed in before is registered first. */
    static Reply signIn(Req req) {
        String mobile = req.p("UserMobile").trim();
        if (!mobile.matches("\\d{10}")) {
            return Reply.status(400, "Enter a 10 digit mobile number");
        }
        synchronized (Store.class) {
            if (Store.user(mobile) == null) {
                Store.users.put(mobile, newUser(mobile));
            }
        }
        Store.newOtp(mobile);
        return Reply.status(200, "OTP sent");
    }

    static JsonObject newUser(String mobile) {
        JsonObject u = new JsonObject();
        for (Map.Entry<String, JsonElement> e : Store.data("users.json").getAsJsonArray().get(0).getAsJsonObject().entrySet()) {
            u.addProperty(e.getKey(), "");
        }
        u.addProperty("Id", String.valueOf(Store.users.size() + 1));
        u.addProperty("UserMobile", mobile);
        u.addProperty("ReferCode", "CLI" + mobile);
        u.addProperty("UserWallet", "0.00");
        u.addProperty("UserType", "Customer");
        u.addProperty("UserStatus", "Active");
        u.addProperty("TransactionStatus", "Active");
        u.addProperty("MoneyTransferStatus", "Active");
        return u;
    }

    static Reply validate(Req req) {
        if (Store.checkOtp(req.p("UserMobile").trim(), req.p("MobileVerificationOtp"))) {
            return Reply.status(200, "Signed in");
        }
        return Reply.status(401, "Invalid OTP");
    }

    static Reply userDetails(Req req) {
        JsonObject u = Store.user(req.p("UserMobile"));
        if (u == null) {
            return Reply.envelope(400, "Unknown user", "USERDETAILS", new JsonArray());
        }
        synchronized (Store.class) {
            return Reply.envelope(200, "Success", "USERDETAILS", rows(u.deepCopy()));
        }
    }

    static Reply sendEmailCode(Req req) {
        String email = req.p("UserEmailId").trim();
        if (Store.user(req.p("UserMobile")) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.status(400, "Invalid e-mail address");
        }
        synchronized (pendingEmail) {
            pendingEmail.put(req.p("UserMobile").trim(), email);
        }
        Store.newOtp(email);
        return Reply.status(200, "Verification code sent");
    }

    /** The code must be the one sent to the address this user asked to verify. */
    static Reply verifyEmailCode(Req req) {
        String mobile = req.p("UserMobile").trim(), email = req.p("UserEmailId").trim();
        JsonObject u = Store.user(mobile);
        synchronized (pendingEmail) {
            if (u == null || !email.equals(pendingEmail.get(mobile)) || !Store.checkOtp(email, req.p("MobileVerificationOtp"))) {
                return Reply.status(401, "Invalid verification code");
            }
            pendingEmail.remove(mobile);
        }
        synchronized (Store.class) {
            u.addProperty("UserEmailId", email);
            u.addProperty("UserEmailverification", "Verified");
        }
        return Reply.status(200, "E-mail verified");
    }

    static Reply personalDetails(Req req) {
        JsonObject u = Store.user(req.p("UserMobile"));
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        if (req.p("UserFullName").trim().isEmpty()) {
            return Reply.status(400, "Full name is required");
        }
        synchronized (Store.class) {
            for (String key : new String[]{"UserFullName", "UserGender", "UserMaritalStatus", "UserProfession",
                    "UserFatherName", "UserMotherName", "UserAddress", "UserPincode"}) {
                u.addProperty(key, req.p(key).trim());
            }
            // An address that is already verified is kept; a new one needs verifying again.
            if (!req.p("UserEmailId").trim().equalsIgnoreCase(str(u, "UserEmailId"))) {
                u.addProperty("UserEmailId", req.p("UserEmailId").trim());
                u.addProperty("UserEmailverification", "");
            }
        }
        return Reply.status(200, "Personal details updated");
    }

    /** The country, state and district must be one of the country list's. */
    static Reply country(Req req) {
        JsonObject u = Store.user(req.p("UserMobile"));
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        for (JsonElement c : data().getAsJsonArray("COUNTRY")) {
            if (!str(c.getAsJsonObject(), "CountryName").equals(req.p("CountryName"))) {
                continue;
            }
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("STATE")) {
                if (!str(s.getAsJsonObject(), "StateName").equals(req.p("StateName"))) {
                    continue;
                }
                for (JsonElement d : s.getAsJsonObject().getAsJsonArray("DISTRICT")) {
                    if (str(d.getAsJsonObject(), "DisctrictName").equals(req.p("DistrictName"))) {
                        synchronized (Store.class) {
                            u.addProperty("CountryName", req.p("CountryName"));
                            u.addProperty("StateName", req.p("StateName"));
                            u.addProperty("DistrictName", req.p("DistrictName"));
                        }
                        return Reply.status(200, "Country details updated");
                    }
                }
            }
        }
        return Reply.status(400, "Unknown country, state or district");
    }

    /** ReferenceBy must be another user's ReferCode. */
    static Reply reference(Req req) {
        JsonObject u = Store.user(req.p("UserMobile"));
        String code = req.p("ReferenceBy").trim();
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        synchronized (Store.class) {
            for (JsonObject other : Store.users.values()) {
                if (other != u && str(other, "ReferCode").equalsIgnoreCase(code)) {
                    u.addProperty("ReferenceBy", str(other, "ReferCode"));
                    return Reply.status(200, "Reference updated");
                }
            }
        }
        return Reply.status(404, "Invalid referral code");
    }

    /** Keeps the Base64 JPEG and gives the user a new ProfileImageUrl for it. */
    static Reply profilePhoto(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonObject u = Store.user(str(r, "UserMobile"));
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(str(r, "ProfileImage"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return Reply.status(400, "No image");
        }
        String path = "webapps/profile/" + Store.nextId("P") + ".jpg";
        synchronized (Store.class) {
            photos.put(path, image);
            u.addProperty("ProfileImageUrl", base() + path);
        }
        return Reply.status(200, "Profile photo updated");
    }

    static Reply ticketSubmit(Req req) {
        JsonObject u = Store.user(req.p("RegisterMobileNumber"));
        if (u == null) {
            return Reply.status(404, "Unknown user");
        }
        for (String key : new String[]{"FullName", "EmailAddress", "RelatedIssues", "Message"}) {
            if (req.p(key).trim().isEmpty()) {
                return Reply.status(400, key + " is required");
            }
        }
        String number = Store.nextId("").trim();
        JsonObject t = Reply.obj("TicketNumber", number, "RegisterMobileNumber", req.p("RegisterMobileNumber").trim(),
                "RelatedIssues", req.p("RelatedIssues"), "Subject", req.p("Subject"), "ServiceType", req.p("ServiceType"),
                "TicketCreateBy", req.p("FullName").trim(), "EmailAddress", req.p("EmailAddress").trim(),
                "TicketCreateDate", now("yyyy-MM-dd"), "TicketCreateTime", now("HH:mm:ss"), "TicketStatus", "Open",
                "Message", req.p("Message"));
        JsonArray thread = rows(Reply.obj("Id", "1", "TicketId", number, "TicketNumber", number,
                "ConversationMessage", req.p("Message"), "TicketStatus", "Open", "ConversationBy", req.p("FullName").trim(),
                "ConversationDate", str(t, "TicketCreateDate"), "ConversationTime", str(t, "TicketCreateTime")));
        synchronized (tickets) {
            tickets.add(t);
            conversations.put(number, thread);
        }
        return Reply.array0(Reply.obj("Status", 200, "Message", "Ticket submitted", "TicketNumber", number));
    }

    /** The user's tickets, newest first. */
    static Reply ticketList(Req req) {
        JsonArray rows = new JsonArray();
        synchronized (tickets) {
            for (int i = tickets.size() - 1; i >= 0; i--) {
                if (str(tickets.get(i), "RegisterMobileNumber").equals(req.p("RegisterMobileNumber").trim())) {
                    rows.add(tickets.get(i));
                }
            }
        }
        return Reply.envelope(200, "Success", "SUPPORTDETAILS", rows);
    }

    static Reply conversation(Req req) {
        synchronized (tickets) {
            JsonArray thread = conversations.get(req.p("TicketNumber").trim());
            if (thread == null) {
                return Reply.envelope(404, "Unknown ticket", "SUPPORTCONDETAILS", new JsonArray());
            }
            return Reply.envelope(200, "Success", "SUPPORTCONDETAILS", thread.deepCopy());
        }
    }

    /** One check-in and one check-out a day for each user: 200 the first time, 201 after that. */
    static Reply attendance(Req req) {
        String mobile = req.p("UserMobile").trim(), type = req.p("AttandanceType");
        if (Store.user(mobile) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (!type.equals("Check In") && !type.equals("Check Out")) {
            return Reply.status(400, "Unknown attendance type");
        }
        String today = now("yyyy-MM-dd");
        synchronized (attendance) {
            for (JsonObject a : attendance) {
                if (str(a, "UserMobile").equals(mobile) && str(a, "AttandanceType").equals(type) && str(a, "Date").equals(today)) {
                    return Reply.status(201, "Already done");
                }
            }
            JsonObject a = new JsonObject();
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                a.addProperty(e.getKey(), e.getValue());
            }
            a.addProperty("Date", today);
            a.addProperty("Time", now("HH:mm:ss"));
            attendance.add(a);
        }
        return Reply.status(200, type + " done");
    }
}
