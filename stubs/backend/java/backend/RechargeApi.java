package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend replacement, recharge area: operators and circles (data/recharge.json), the plans of an
 * operator in a circle, the bill of an account (computed from the operator's tariff), and the recharge and bill-payment orders, paid from the wallet and recorded
 * in the order history of WalletApi. An operator
 * with "Settlement":"Delayed" confirms its recharges only some seconds later: the order is answered
 * 300 (pending) and a later status check finds it done.
 */
public class RechargeApi {
    /** When each pending recharge (by TransactionId) is confirmed by its operator. */
    static final Map<String, Long> confirmAt = new HashMap<>();
    /** What has been paid on each bill, by "OperatorCode|AccountNumber". */
    static final Map<String, Integer> billPaid = new HashMap<>();
    /** How long a delayed operator takes to confirm a recharge. */
    static final long confirmMillis = 10000;

    static final List<String> BILLS = Arrays.asList("Electricity", "GAS", "Water");

    public static void register(Backend b) {
        b.api("operator/get-all", req -> rows("OPERATORDETAILS", data().getAsJsonArray("operators")));
        b.api("circle/get-all", req -> rows("CIRCLEDETAILS", data().getAsJsonArray("circles")));
        b.api("recharge/plan-fetch", RechargeApi::plans);
        b.api("utility/verify-bill", RechargeApi::verifyBill);
        b.api("prepaid-Recharge/mobile", req -> order(req, "Prepaid-Mobile", "DTH", "Broadband"));
        b.api("postpaid-recharge/mobile", req -> order(req, "Postpaid-Mobile"));
        b.api("utility/billpayment", req -> order(req, "Electricity", "GAS", "Water", "Landline"));
        b.api("recharge/status-check", RechargeApi::statusCheck);
    }

    static JsonObject data() {
        return Store.data("recharge.json").getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    /** The list rows as the app reads them: operators without their tariff and settlement. */
    static Reply rows(String key, JsonArray all) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("FixedCharge");
            o.remove("Rate");
            o.remove("Settlement");
            rows.add(o);
        }
        return Reply.envelope(200, "Success", key, rows);
    }

    static JsonObject operator(String code) {
        for (JsonElement e : data().getAsJsonArray("operators")) {
            if (str(e.getAsJsonObject(), "OperatorCode").equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The plans of the operator that are offered in the circle (plans without "Circles" are offered everywhere). */
    static Reply plans(Req req) {
        JsonElement all = data().getAsJsonObject("plans").get(req.p("OperatorCode").trim());
        JsonArray rows = new JsonArray();
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                JsonElement circles = plan.remove("Circles");
                if (circles == null || circles.getAsJsonArray().contains(Reply.tree(req.p("CircleCode").trim()))) {
                    rows.add(plan);
                }
            }
        }
        return rows.size() == 0 ? Reply.envelope(404, "No plans found", "PLANDETAILS", rows)
                : Reply.envelope(200, "Success", "PLANDETAILS", rows);
    }

    /**
     * The bill of this month: the consumption is worked out from the account number, priced with
     * the operator's fixed charge and rate, less what has been paid on it.
     */
    static int billOf(JsonObject op, String account) {
        int units = 50 + Math.floorMod(account.hashCode(), 250);
        return (int) Math.round(op.get("FixedCharge").getAsDouble() + units * op.get("Rate").getAsDouble());
    }

    static synchronized Reply verifyBill(Req req) {
        JsonObject op = operator(req.p("OperatorCode").trim());
        String account = req.p("AccountNumber").trim();
        if (op == null || !BILLS.contains(str(op, "ServiceType"))) {
            return Reply.status(404, "Unknown biller");
        }
        if (!account.matches("[A-Za-z0-9]{6,16}")) {
            return Reply.status(400, "Invalid account number");
        }
        int due = billOf(op, account) - billPaid.getOrDefault(str(op, "OperatorCode") + "|" + account, 0);
        if (due <= 0) {
            return Reply.status(404, "No bill due for this account");
        }
        Calendar dueDate = Calendar.getInstance();
        dueDate.add(Calendar.MONTH, 1);
        dueDate.set(Calendar.DAY_OF_MONTH, 15);
        return Reply.array0(Reply.obj("Status", 200, "Message", "Bill found", "AccountNumber", account,
                "BillAmount", String.valueOf(due), "DueDate", new SimpleDateFormat("dd-MM-yyyy").format(dueDate.getTime())));
    }

    /**
     * A recharge or bill payment: checked, paid from the wallet, recorded. Answers 200 with the
     * operator's reference, or 300 (pending) for an operator that confirms later.
     */
    static synchronized Reply order(Req req, String... services) {
        JsonObject o = req.jsonParam("jsonValueData");
        String mobile = str(o, "UserMobile");
        JsonObject user = Store.user(mobile);
        JsonObject op = operator(str(o, "OperatorCode"));
        String orderFor = str(o, "OrderFor");
        if (user == null) {
            return Reply.status(404, "Unknown user");
        }
        if (Store.blocked(user, "TransactionStatus")) {
            return Reply.status(403, "Transactions are blocked for this account");
        }
        if (op == null || !Arrays.asList(services).contains(str(op, "ServiceType"))) {
            return Reply.status(404, "Unknown operator");
        }
        String service = str(op, "ServiceType");
        if (orderFor.isEmpty() || (service.endsWith("-Mobile") && !orderFor.matches("\\d{10}"))) {
            return Reply.status(400, "Invalid number");
        }
        int amount;
        try {
            amount = Integer.parseInt(str(o, "OrderAmount"));
        } catch (NumberFormatException e) {
            return Reply.status(400, "Invalid amount");
        }
        if (amount < 10) {
            return Reply.status(400, "Minimum amount is 10");
        }
        String billKey = str(op, "OperatorCode") + "|" + orderFor;
        if (BILLS.contains(service) && amount > billOf(op, orderFor) - billPaid.getOrDefault(billKey, 0)) {
            return Reply.status(409, "The amount is more than the bill due");
        }
        String txn = Store.debit(mobile, amount, str(o, "OrderPurpose") + " " + orderFor);
        if (txn == null) {
            return Reply.status(402, "Insufficient wallet balance");
        }
        if (BILLS.contains(service)) {
            billPaid.merge(billKey, amount, Integer::sum);
        }
        boolean delayed = "Delayed".equals(str(op, "Settlement"));
        JsonObject rec = WalletApi.order(mobile, str(o, "OrderPurpose"), orderFor, amount, delayed ? "Pending" : "Success", o);
        rec.addProperty("Coupon", str(o, "Coupon").toUpperCase());
        rec.addProperty("OperatorTransId", txn);
        rec.addProperty("OperatorRefId", delayed ? "" : Store.nextId("OPR"));
        rec.addProperty("AccountNumber", str(o, "AccountNumber"));
        rec.addProperty("Other", str(o, "Other"));
        if (delayed) {
            confirmAt.put(txn, System.currentTimeMillis() + confirmMillis);
        } else {
            cashback(rec);
        }
        return Reply.array0(Reply.obj("Status", delayed ? 300 : 200, "Message", delayed ? "Recharge pending" : "Recharge successful",
                "TransactionId", txn, "OperatorRefferenceId", str(rec, "OperatorRefId")));
    }

    /** The coupon service code that the app's screens check a code against, by operator service type. */
    static final Map<String, String> COUPON_SERVICES = new HashMap<>();
    static {
        for (String type : new String[]{"Prepaid-Mobile", "Landline", "Broadband"}) {
            COUPON_SERVICES.put(type, "PMOB10");
        }
        COUPON_SERVICES.put("Postpaid-Mobile", "POMOB10");
        COUPON_SERVICES.put("DTH", "DTHRC10");
        COUPON_SERVICES.put("Electricity", "ELEC10");
        COUPON_SERVICES.put("GAS", "GAS10");
        COUPON_SERVICES.put("Water", "WATER10");
    }

    /** The coupon's cashback for a recharge or bill order that has succeeded. */
    static void cashback(JsonObject rec) {
        ServicesApi.cashback(str(rec, "UserMobile"), str(rec, "Coupon"),
                COUPON_SERVICES.get(str(operator(str(rec, "OperatorCode")), "ServiceType")), Double.parseDouble(str(rec, "OrderAmount")));
    }

    /** The state of an order; a pending one is confirmed once its operator's delay has passed. */
    static synchronized Reply statusCheck(Req req) {
        JsonObject q = req.jsonParam("jsonValueData");
        for (JsonObject rec : WalletApi.orders) {
            if (str(rec, "OperatorTransId").equals(str(q, "TransactionId")) && str(rec, "UserMobile").equals(str(q, "UserMobile"))) {
                if (str(rec, "OrderStatus").equals("Pending") && System.currentTimeMillis() >= confirmAt.get(str(rec, "OperatorTransId"))) {
                    rec.addProperty("OrderStatus", "Success");
                    rec.addProperty("OperatorRefId", Store.nextId("OPR"));
                    cashback(rec);
                }
                String state = str(rec, "OrderStatus");
                return Reply.array0(Reply.obj("Status", state.equals("Success") ? 200 : state.equals("Pending") ? 300 : 458,
                        "Message", state, "OperatorRefferenceId", str(rec, "OperatorRefId")));
            }
        }
        return Reply.status(404, "No such transaction");
    }
}
