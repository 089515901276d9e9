package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend replacement, wallet area: the wallet history, payment-gateway orders and the wallet credit
 * of a paid order, wallet-to-wallet transfers, the money-transfer sender account with its
 * beneficiaries (bank list in data/wallet.json), bank transfers paid from the wallet, and the order
 * history that every area records through {@link #order}.
 */
public class WalletApi {
    /** Every order of every area, in the ORDERRESULTS shape of order/get50; add through order(...). */
    public static final List<JsonObject> orders = new ArrayList<>();
    /** Payment-gateway orders by OrderId: Amount, RcptId, and once credited PaymentId, UserMobile, TransactionId. */
    public static final Map<String, JsonObject> paymentOrders = new LinkedHashMap<>();
    /** Money-transfer senders by mobile: id, is_verified, name, pincode and their beneficiary array. */
    public static final Map<String, JsonObject> remitters = new LinkedHashMap<>();
    /** Bank transfers paid from the wallet. */
    public static final List<JsonObject> transfers = new ArrayList<>();

    public static void register(Backend b) {
        b.api("transaction/get50", WalletApi::history);
        b.api("razorpay/order", WalletApi::paymentOrder);
        b.api("wallet-balance/update", WalletApi::credit);
        b.api("wallet-balance/transfer", WalletApi::walletTransfer);
        b.api("domestic-money-transfer/account-create", WalletApi::senderCreate);
        b.api("domestic-money-transfer/account-validate", WalletApi::senderValidate);
        b.api("domestic-money-transfer/sender-info", WalletApi::senderInfo);
        b.api("domestic-money-transfer/all-bank-details", req -> txn(data().get("banks")));
        b.api("domestic-money-transfer/beneficiary-account-create", WalletApi::beneficiaryCreate);
        b.api("domestic-money-transfer/beneficiary-account-delete", WalletApi::beneficiaryDelete);
        b.api("domestic-money-transfer/beneficiary-account-delete-validate", WalletApi::beneficiaryDeleteValidate);
        b.api("domestic-money-transfer/account-money-transfer", WalletApi::bankTransfer);
        b.api("order/get50", WalletApi::orderHistory);
    }

    /**
     * Records an order of the user and returns its row, so that the caller can fill the operator
     * fields. request is the app's request object (its location and operator keys are copied), or null.
     */
    public static synchronized JsonObject order(String mobile, String purpose, String orderFor, double amount,
                                                String status, JsonObject request) {
        JsonObject o = new JsonObject();
        Date now = new Date();
        o.addProperty("Id", String.valueOf(orders.size() + 1));
        for (String k : new String[]{"Address", "CircleCode", "City", "Country", "Coupon", "IpAddress", "Latitude",
                "Longitude", "OperatorCode", "OperatorName", "OperatorRefId", "OperatorTransId", "ServiceCode"}) {
            o.addProperty(k, request == null ? "" : s(request, k));
        }
        o.addProperty("OrderAmount", money(amount));
        o.addProperty("OrderDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        o.addProperty("OrederTime", new SimpleDateFormat("HH:mm:ss").format(now));
        o.addProperty("OrderFor", orderFor);
        o.addProperty("OrderId", Store.nextId("ORD"));
        o.addProperty("OrderPurpose", purpose);
        o.addProperty("OrderStatus", status);
        o.addProperty("PaymentGatewayAmount", "0");
        o.addProperty("UserMobile", mobile);
        o.addProperty("WalletAmount", money(amount));
        orders.add(o);
        return o;
    }

    static synchronized Reply orderHistory(Req req) {
        JsonArray rows = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (s(orders.get(i), "UserMobile").equals(req.p("UserMobile").trim())) {
                rows.add(orders.get(i));
            }
        }
        JsonObject o = new JsonObject();
        o.add("ORDERRESULTS", rows);
        return Reply.array0(o);
    }

    static Reply history(Req req) {
        String mobile = req.p("UserMobile").trim();
        if (Store.user(mobile) == null) {
            return Reply.envelope(404, "Unknown user", "TRANSACTIONS", new JsonArray());
        }
        return Reply.envelope(200, "Success", "TRANSACTIONS", Store.transactionsOf(mobile));
    }

    /** razorpay/order: the app reads Status, OrderId and RcptId before the status test, so all three are always sent. */
    static synchronized Reply paymentOrder(Req req) {
        double amount = num(s(req.jsonParam("jsonValueData"), "PaymentAmount"));
        if (!(amount > 0)) {
            return Reply.array0(Reply.obj("Status", 400, "OrderId", "", "RcptId", "", "Message", "Invalid amount"));
        }
        JsonObject order = Reply.obj("OrderId", Store.nextId("order_"), "RcptId", Store.nextId("rcpt_"), "Amount", amount);
        paymentOrders.put(s(order, "OrderId"), order);
        return Reply.array0(Reply.obj("Status", 200, "OrderId", s(order, "OrderId"), "RcptId", s(order, "RcptId")));
    }

    /**
     * wallet-balance/update: credits the amount of a paid gateway order to the user's wallet, once
     * per payment id; a repeated request for the same payment gets the first transaction id back.
     */
    static synchronized Reply credit(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String mobile = s(r, "UserMobile").trim();
        String paymentId = s(r, "PaymentId");
        JsonObject order = paymentOrders.get(s(r, "OrderId"));
        if (Store.user(mobile) == null) {
            return Reply.status(404, "Unknown user");
        }
        if (order == null || paymentId.isEmpty() || "null".equals(paymentId)) {
            return Reply.status(400, "Unknown payment order");
        }
        if (order.has("PaymentId")) {
            if (paymentId.equals(s(order, "PaymentId")) && mobile.equals(s(order, "UserMobile"))) {
                return Reply.array0(Reply.obj("Status", 200, "TransactionId", s(order, "TransactionId")));
            }
            return Reply.status(409, "This order is already paid");
        }
        double amount = order.get("Amount").getAsDouble();
        if (Math.abs(num(s(r, "PaymentAmount")) - amount) > 0.01) {
            return Reply.status(400, "The amount does not match the order");
        }
        String txn = Store.credit(mobile, amount, "Add Money");
        order.addProperty("PaymentId", paymentId);
        order.addProperty("UserMobile", mobile);
        order.addProperty("TransactionId", txn);
        return Reply.array0(Reply.obj("Status", 200, "TransactionId", txn));
    }

    /** wallet-balance/transfer: UserMobile pays SenderUserMobile (the payee) TransferAmount. */
    static synchronized Reply walletTransfer(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String payer = s(r, "UserMobile").trim();
        String payee = s(r, "SenderUserMobile").trim();
        double amount = num(s(r, "TransferAmount"));
        JsonObject from = Store.user(payer);
        if (from == null) {
            return Reply.status(404, "Unknown user");
        }
        if (Store.blocked(from, "TransactionStatus")) {
            return Reply.status(403, "You are not eligible to send wallet balance");
        }
        if (Store.user(payee) == null || payer.equals(payee)) {
            return Reply.status(400, "Invalid recipient");
        }
        if (!(amount > 0)) {
            return Reply.status(400, "Invalid amount");
        }
        String txn = Store.debit(payer, amount, "Wallet transfer to " + payee);
        if (txn == null) {
            return Reply.status(402, "Insufficient wallet balance");
        }
        Store.credit(payee, amount, "Wallet transfer from " + payer);
        return Reply.array0(Reply.obj("Status", 200, "TransactionId", txn));
    }

    /** account-create: a new or unverified sender gets an OTP (statuscode 201), a verified one 200. */
    static synchronized Reply senderCreate(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String mobile = s(r, "UserMobile").trim();
        if (Store.user(mobile) == null) {
            return code("404", "Unknown user");
        }
        JsonObject rem = remitters.get(mobile);
        if (rem != null && rem.get("is_verified").getAsInt() == 1) {
            return Reply.array0(Reply.obj("statuscode", "200", "RemitterId", s(rem, "id")));
        }
        if (rem == null) {
            rem = Reply.obj("id", Store.nextId("R"), "is_verified", 0, "name", (s(r, "FirstName") + " " + s(r, "Surname")).trim(),
                    "pincode", s(r, "Pincode"), "beneficiary", new JsonArray());
            remitters.put(mobile, rem);
        }
        Store.newOtp(s(rem, "id"));
        return Reply.array0(Reply.obj("statuscode", "201", "RemitterId", s(rem, "id"), "Message", "OTP sent"));
    }

    static synchronized Reply senderValidate(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonObject rem = remitters.get(s(r, "UserMobile").trim());
        if (rem == null || !s(rem, "id").equals(s(r, "RemitterID"))) {
            return code("404", "No such sender");
        }
        if (!Store.checkOtp(s(rem, "id"), s(r, "OtpValue"))) {
            return code("400", "Invalid OTP");
        }
        rem.addProperty("is_verified", 1);
        return code("200", "Sender verified");
    }

    static synchronized Reply senderInfo(Req req) {
        JsonObject rem = remitters.get(s(req.jsonParam("jsonValueData"), "UserMobile").trim());
        if (rem == null) {
            return code("404", "No sender account");
        }
        JsonObject data = new JsonObject();
        data.add("remitter", Reply.obj("id", s(rem, "id"), "name", s(rem, "name"), "is_verified", rem.get("is_verified")));
        data.add("beneficiary", rem.get("beneficiary"));
        return txn(data);
    }

    /** beneficiary-account-create: the IFSC must start with a listed bank's ifsc_alias and have the IFSC form. */
    static synchronized Reply beneficiaryCreate(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonObject rem = remitters.get(s(r, "UserMobile").trim());
        if (rem == null || !s(rem, "id").equals(s(r, "RemitterID")) || rem.get("is_verified").getAsInt() != 1) {
            return intCode(404, "No verified sender account");
        }
        String ifsc = s(r, "IFSCCode").trim().toUpperCase();
        String account = s(r, "AccountNumber").trim();
        JsonObject bank = null;
        for (JsonElement e : data().getAsJsonArray("banks")) {
            if (ifsc.startsWith(s(e.getAsJsonObject(), "ifsc_alias"))) {
                bank = e.getAsJsonObject();
            }
        }
        if (bank == null || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") || !account.matches("\\d{9,18}")
                || s(r, "FirstName").trim().isEmpty()) {
            return intCode(400, "Invalid account details");
        }
        for (JsonElement e : rem.getAsJsonArray("beneficiary")) {
            if (account.equals(s(e.getAsJsonObject(), "account")) && ifsc.equals(s(e.getAsJsonObject(), "ifsc"))) {
                return intCode(409, "This account is already added");
            }
        }
        JsonObject ben = Reply.obj("id", Store.nextId("B"), "name", s(r, "FirstName").trim(), "account", account,
                "bank", s(bank, "bank_name"), "ifsc", ifsc);
        rem.getAsJsonArray("beneficiary").add(ben);
        return Reply.array0(Reply.obj("statuscode", 200, "BeneficiaryId", s(ben, "id")));
    }

    static synchronized Reply beneficiaryDelete(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        if (beneficiary(s(r, "RemitterID"), s(r, "BeneficiaryID")) == null) {
            return intCode(404, "No such beneficiary");
        }
        Store.newOtp(s(r, "BeneficiaryID"));
        return intCode(200, "OTP sent");
    }

    static synchronized Reply beneficiaryDeleteValidate(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        JsonObject ben = beneficiary(s(r, "RemitterID"), s(r, "BeneficiaryID"));
        if (ben == null) {
            return intCode(404, "No such beneficiary");
        }
        if (!Store.checkOtp(s(ben, "id"), s(r, "OtpValue"))) {
            return intCode(400, "Invalid OTP");
        }
        for (JsonObject rem : remitters.values()) {
            rem.getAsJsonArray("beneficiary").remove(ben);
        }
        return intCode(200, "Beneficiary deleted");
    }

    /**
     * account-money-transfer: debits the wallet and pays the beneficiary. IMPS settles at once (200
     * with the bank reference); a mode of PendingModes (NEFT, settled in batches) is pending (300).
     * TransactionId is always sent, as the app reads it before the status.
     */
    static synchronized Reply bankTransfer(Req req) {
        JsonObject r = req.jsonParam("jsonValueData");
        String mobile = s(r, "UserMobile").trim();
        String mode = s(r, "Mode").trim();
        JsonObject user = Store.user(mobile);
        if (user == null) {
            return transferReply(404, "", "Unknown user");
        }
        if (Store.blocked(user, "TransactionStatus") || Store.blocked(user, "MoneyTransferStatus")) {
            return transferReply(403, "", "You are not eligible to transfer money");
        }
        JsonObject rem = remitters.get(mobile);
        JsonObject ben = rem == null ? null : beneficiary(s(rem, "id"), s(r, "BeneficiaryID"));
        if (ben == null) {
            return transferReply(404, "", "No such beneficiary");
        }
        int amount;
        try {
            amount = Integer.parseInt(s(r, "TransferAmount").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount < data().get("TransferMin").getAsInt() || amount > data().get("TransferMax").getAsInt()) {
            return transferReply(400, "", "Invalid amount");
        }
        if (!data().getAsJsonArray("Modes").contains(new JsonPrimitive(mode))) {
            return transferReply(400, "", "Invalid transfer mode");
        }
        String txn = Store.debit(mobile, amount, "Bank transfer to " + s(ben, "account") + " (" + mode + ")");
        if (txn == null) {
            return transferReply(402, "", "Insufficient wallet balance");
        }
        boolean pending = data().getAsJsonArray("PendingModes").contains(new JsonPrimitive(mode));
        String bankRef = pending ? "" : Store.nextId("BRN");
        transfers.add(Reply.obj("TransactionId", txn, "UserMobile", mobile, "BeneficiaryID", s(ben, "id"),
                "Amount", amount, "Mode", mode, "BankRefId", bankRef, "Status", pending ? "Pending" : "Success"));
        if (pending) {
            for (JsonObject t : Store.transactions) {
                if (txn.equals(s(t, "TransactionId"))) {
                    t.addProperty("TransactionStatus", "Pending");
                }
            }
            return transferReply(300, txn, "Transfer pending");
        }
        return Reply.array0(Reply.obj("statuscode", 200, "TransactionId", txn, "BankRefId", bankRef, "Message", "Transfer successful"));
    }

    private static Reply transferReply(int code, String txn, String message) {
        return Reply.array0(Reply.obj("statuscode", code, "TransactionId", txn, "Message", message));
    }

    private static JsonObject beneficiary(String remitterId, String beneficiaryId) {
        for (JsonObject rem : remitters.values()) {
            if (s(rem, "id").equals(remitterId)) {
                for (JsonElement e : rem.getAsJsonArray("beneficiary")) {
                    if (s(e.getAsJsonObject(), "id").equals(beneficiaryId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject data() {
        return Store.data("wallet.json").getAsJsonObject();
    }

    private static Reply txn(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", "TXN");
        o.add("data", data);
        return Reply.array0(o);
    }

    private static Reply code(String statuscode, String message) {
        return Reply.array0(Reply.obj("statuscode", statuscode, "Message", message));
    }

    private static Reply intCode(int statuscode, String message) {
        return Reply.array0(Reply.obj("statuscode", statuscode, "Message", message));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
