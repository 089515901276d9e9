/*
 * Serves flight searches and bookings from the flight.json data held in memory: each search turns
 * the day's schedule into legs, pairs them into direct or one-change itineraries, and keeps only
 * those whose fewest free seats can hold the adults plus children, since infants take no seat. The
 * newer flow stores each search under its track id, so its booking must follow a search with the
 * same passenger counts. Both booking paths re-derive the itinerary and fare, check the seats,
 * debit the wallet through Store, record a ticket and add to the sold count kept per flight and
 * day. Cancelling subtracts those seats again. The handlers that read or change the shared
 * searches, sold counts or tickets are synchronized on the class.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Flight part of the backend replacement. Airports, airlines, fare classes and a daily schedule
 * come from data/flight.json. Availability is computed for the route, date and party: direct
 * flights and one change, with the seats left. Two booking entries share the tickets:
 * domestic-flight-booking/... of the newer flow (camel-case shapes) and, for the older flow,
 * getIataCode, getConveienceCharge, flightBooking and the outside search get/flight/tr/flightSearch
 * (upper-case shape; its partner credentials are not checked). Booking debits the wallet for the
 * fare it re-prices, cancelling refunds it less the fare class's fee per passenger.
 */
public class FlightApi {
    static final JsonObject DATA = Store.data("flight.json").getAsJsonObject();
    static final String DATE = "MM/dd/yyyy", DATETIME = "dd/MM/yyyy HH:mm:ss";
    static final int TAX = DATA.get("TaxPerSegment").getAsInt(), INFANT = DATA.get("InfantFarePerSegment").getAsInt();
    /** Searches of the newer flow by UserTrackId. */
    static final Map<String, JsonObject> searches = new HashMap<>();
    /** Seats sold by FlightId (flight and day). */
    static final Map<String, Integer> sold = new HashMap<>();
    /** Every ticket, in the row shape of ticket-list plus the booking's own fields. */
    public static final List<JsonObject> tickets = new ArrayList<>();
    static final Random random = new Random();

    public static void register(Backend b) {
        b.api("flight-booking/get-all-airport-list", req -> list("AIRPORTLIST", DATA.get("Airports")));
        b.api("flight-booking/get-all-airline-details-list", req -> list("AIRLINELIST", DATA.get("Airlines")));
        b.api("domestic-flight-booking/get-availability-request", FlightApi::availability);
        b.api("domestic-flight-booking/get-book-request", FlightApi::book);
        b.api("domestic-flight-booking/ticket-list", FlightApi::ticketList);
        b.api("domestic-flight-booking/get-full-cancellation-request", FlightApi::cancel);
        b.api("getIataCode", req -> iataCodes());
        b.api("getConveienceCharge", req -> Reply.json(Reply.obj("charge", DATA.get("ConvenienceCharge").getAsDouble())));
        b.on("get/flight/tr/flightSearch", FlightApi::flightSearch);
        b.api("flightBooking", FlightApi::oldBooking);
    }

    /** One scheduled flight on one day. */
    static class Leg {
        JsonObject flight;
        String id;
        Date dep, arr;

        String s(String key) {
            return flight.get(key).getAsString();
        }

        int free() {
            Integer n = sold.get(id);
            return flight.get("Seats").getAsInt() - (n == null ? 0 : n);
        }
    }

    static Leg leg(JsonObject flight, Date day) {
        Leg l = new Leg();
        l.flight = flight;
        l.id = l.s("AirlineCode") + l.s("FlightNumber") + "-" + new SimpleDateFormat("yyyyMMdd").format(day);
        l.dep = at(day, l.s("Departure"));
        l.arr = at(day, l.s("Arrival"));
        if (l.arr.before(l.dep)) {
            l.arr = new Date(l.arr.getTime() + 24 * 3600 * 1000L);
        }
        return l;
    }

    static Date at(Date day, String hhmm) {
        String[] p = hhmm.split(":");
        return new Date(day.getTime() + (Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1])) * 60000L);
    }

    /** The day of an MM/dd/yyyy date, or null when it is not one or lies before today. */
    static Date day(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(DATE);
            f.setLenient(false);
            Date d = f.parse(date.trim());
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return d.before(today.getTime()) ? null : d;
        } catch (Exception e) {
            return null;
        }
    }

    /** Every way from origin to destination departing on the day: direct, or one change within the data's connection window. */
    static List<List<Leg>> itineraries(String origin, String destination, Date day) {
        List<List<Leg>> out = new ArrayList<>();
        if (day == null || origin.equals(destination)) {
            return out;
        }
        long min = DATA.get("MinConnectionMinutes").getAsLong() * 60000, max = DATA.get("MaxConnectionMinutes").getAsLong() * 60000;
        for (JsonElement e : DATA.getAsJsonArray("Schedule")) {
            Leg first = leg(e.getAsJsonObject(), day);
            if (!first.s("Origin").equals(origin)) {
                continue;
            }
            if (first.s("Destination").equals(destination)) {
                out.add(Collections.singletonList(first));
                continue;
            }
            for (JsonElement e2 : DATA.getAsJsonArray("Schedule")) {
                Leg second = leg(e2.getAsJsonObject(), day);
                long gap = second.dep.getTime() - first.arr.getTime();
                if (second.s("Origin").equals(first.s("Destination")) && second.s("Destination").equals(destination) && gap >= min && gap <= max) {
                    out.add(Arrays.asList(first, second));
                }
            }
        }
        Collections.sort(out, (a, b) -> a.get(0).dep.compareTo(b.get(0).dep));
        return out;
    }

    static int freeSeats(List<Leg> it) {
        int free = Integer.MAX_VALUE;
        for (Leg l : it) {
            free = Math.min(free, l.free());
        }
        return free;
    }

    static List<JsonObject> fareClasses(String classType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : DATA.getAsJsonArray("FareClasses")) {
            if (e.getAsJsonObject().get("ClassType").getAsString().equalsIgnoreCase(classType)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject fareClass(String classCode) {
        for (JsonElement e : DATA.getAsJsonArray("FareClasses")) {
            if (e.getAsJsonObject().get("ClassCode").getAsString().equals(classCode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The fare of one class over the given legs: per passenger type, children only when there are any, infants likewise. */
    static JsonObject fare(JsonObject c, List<Leg> legs, boolean child, boolean infant) {
        int basic = 0;
        for (Leg l : legs) {
            basic += (int) Math.round(l.flight.get("Fare").getAsInt() * c.get("Factor").getAsDouble());
        }
        JsonObject f = Reply.obj("ClassCode", c.get("ClassCode"), "ClassCodeDesc", c.get("ClassCodeDesc"),
                "ChangePenalty", "Rs " + c.get("ChangePenalty").getAsInt(),
                "CancellationCharges", "Rs " + c.get("CancellationFee").getAsInt() + " per passenger",
                "BaggageAllowed", Reply.obj("HandBaggage", c.get("HandBaggage"), "CheckInBaggage", c.get("CheckInBaggage")));
        f.add("Adult", pax(c, basic, TAX * legs.size()));
        if (child) {
            f.add("Child", pax(c, basic, TAX * legs.size()));
        }
        if (infant) {
            f.add("Infant", pax(c, INFANT * legs.size(), 0));
        }
        return f;
    }

    static JsonObject pax(JsonObject c, int basic, int tax) {
        JsonArray taxes = new JsonArray();
        taxes.add(Reply.obj("Description", "Airport and fuel charges", "Amount", tax));
        return Reply.obj("FareBasis", c.get("ClassCode").getAsString() + "IP", "FareType", c.get("ClassCodeDesc"),
                "BasicAmount", basic, "YQ", 0, "GrossAmount", basic + tax, "TotalTaxAmount", tax, "TaxDetails", taxes);
    }

    /** Sum of a fare's passenger-type amounts (key "GrossAmount" or "BasicAmount"). */
    static int sum(JsonObject fare, String key) {
        int total = 0;
        for (String type : new String[]{"Adult", "Child", "Infant"}) {
            if (fare.has(type)) {
                total += fare.getAsJsonObject(type).get(key).getAsInt();
            }
        }
        return total;
    }

    /** One segment; its fares are those of the priced legs (the whole itinerary, or the segment alone). */
    static JsonObject segment(Leg l, List<Leg> priced, String classType, int child, int infant) {
        SimpleDateFormat f = new SimpleDateFormat(DATETIME);
        long minutes = (l.arr.getTime() - l.dep.getTime()) / 60000;
        JsonArray fares = new JsonArray();
        for (JsonObject c : fareClasses(classType)) {
            fares.add(fare(c, priced, child > 0, infant > 0));
        }
        JsonObject s = Reply.obj("FlightId", l.id, "AirlineCode", l.s("AirlineCode"), "SupplierId", "1", "FlightNumber", l.s("FlightNumber"),
                "AirCraftType", l.s("AirCraftType"), "Origin", l.s("Origin"), "OriginAirportTerminal", "1",
                "Destination", l.s("Destination"), "DestinationAirportTerminal", "1",
                "DepartureDateTime", f.format(l.dep), "ArrivalDateTime", f.format(l.arr),
                "Duration", minutes / 60 + "hrs " + minutes % 60 + "min", "NumberofStops", 0, "Via", "",
                "CurrencyCode", "INR", "Currency_Conversion_Rate", "1");
        s.add("AvailPaxFareDetails", fares);
        return s;
    }

    static Reply list(String key, JsonElement rows) {
        JsonArray status = new JsonArray();
        status.add(Reply.obj("ResponseStatus", 200));
        JsonObject o = new JsonObject();
        o.add("STATUS", status);
        o.add(key, rows);
        return Reply.array0(o);
    }

    static Reply status(int code, String message) {
        return Reply.array0(Reply.obj("ResponseStatus", code, "Message", message));
    }

    static synchronized Reply availability(Req req) {
        JsonObject in = req.jsonParam("jsonValueData").getAsJsonObject("AvailabilityInput");
        JsonObject journey = in.getAsJsonArray("JourneyDetails").get(0).getAsJsonObject();
        int adult = in.get("AdultCount").getAsInt(), child = in.get("ChildCount").getAsInt(), infant = in.get("InfantCount").getAsInt();
        String classType = in.get("ClassType").getAsString(), airline = in.get("AirlineCode").getAsString();
        JsonArray flights = new JsonArray();
        if (adult >= 1 && infant <= adult) {
            for (List<Leg> it : itineraries(journey.get("Origin").getAsString(), journey.get("Destination").getAsString(),
                    day(journey.get("TravelDate").getAsString()))) {
                if (freeSeats(it) < adult + child || !(airline.isEmpty() || airline.equals(it.get(0).s("AirlineCode")))) {
                    continue;
                }
                JsonArray segments = new JsonArray();
                for (Leg l : it) {
                    segments.add(segment(l, it, classType, child, infant));
                }
                flights.add(Reply.obj("AvailSegments", segments));
            }
        }
        if (flights.size() == 0) {
            return status(400, "No flights are available for this search");
        }
        String track = Store.nextId("FTRK");
        JsonObject search = journey.deepCopy();
        search.addProperty("ClassType", classType);
        search.addProperty("AdultCount", adult);
        search.addProperty("ChildCount", child);
        search.addProperty("InfantCount", infant);
        searches.put(track, search);
        return Reply.array0(Reply.obj("ResponseStatus", 1, "UserTrackId", track,
                "AvailabilityOutput", Reply.obj("AvailableFlights", Reply.obj("OngoingFlights", flights))));
    }

    /** True when the passengers are exactly the counted adults, children and infants. */
    static boolean party(JsonArray passengers, String typeKey, int adult, int child, int infant) {
        int[] n = new int[3];
        for (JsonElement p : passengers) {
            int i = Arrays.asList("ADULT", "CHILD", "INFANT").indexOf(p.getAsJsonObject().get(typeKey).getAsString());
            if (i < 0) {
                return false;
            }
            n[i]++;
        }
        return n[0] == adult && n[1] == child && n[2] == infant;
    }

    static synchronized Reply book(Req req) {
        JsonObject request = req.jsonParam("jsonValueData"), order = req.jsonParam("JsonData");
        String mobile = order.get("UserMobile").getAsString();
        JsonObject search = searches.get(request.get("UserTrackId").getAsString());
        JsonObject in = request.getAsJsonObject("BookInput");
        int adult = in.get("AdultCount").getAsInt(), child = in.get("ChildCount").getAsInt(), infant = in.get("InfantCount").getAsInt();
        if (search == null || adult != search.get("AdultCount").getAsInt() || child != search.get("ChildCount").getAsInt()
                || infant != search.get("InfantCount").getAsInt()) {
            return status(400, "The booking does not match a search");
        }
        JsonArray passengers = in.getAsJsonArray("FlightBookingDetails").get(0).getAsJsonObject().getAsJsonArray("PassengerDetails");
        if (!party(passengers, "PassengerType", adult, child, infant)) {
            return status(400, "Passenger details do not match the passenger counts");
        }
        String flightId = passengers.get(0).getAsJsonObject().getAsJsonArray("BookingSegments").get(0).getAsJsonObject().get("FlightId").getAsString();
        double amount = in.get("TotalAmount").getAsDouble();
        // the itinerary that starts with the booked flight and whose fare for the adults and children is the amount
        for (List<Leg> it : itineraries(search.get("Origin").getAsString(), search.get("Destination").getAsString(), day(search.get("TravelDate").getAsString()))) {
            for (JsonObject c : fareClasses(search.get("ClassType").getAsString())) {
                if (it.get(0).id.equals(flightId) && Math.abs(sum(fare(c, it, false, false), "GrossAmount") * (adult + child) - amount) < 0.01) {
                    if (freeSeats(it) < adult + child) {
                        return status(409, "Seats are no longer available");
                    }
                    String txn = Store.debit(mobile, amount, "Flight Ticket Booking");
                    if (txn == null) {
                        return status(402, "Insufficient wallet balance");
                    }
                    JsonObject ticket = ticket(mobile, it, c, adult + child, amount, txn);
                    ServicesApi.cashback(mobile, ServicesApi.str(order, "Coupon"), ServicesApi.str(order, "ServiceCode"), amount);
                    return Reply.array0(Reply.obj("ResponseStatus", 200, "Message", "Ticket booked", "TransactionId", txn,
                            "BookingId", ticket.get("BookingId")));
                }
            }
        }
        return status(400, "No such flight or fare");
    }

    /** Records a confirmed ticket and takes its seats. */
    static JsonObject ticket(String mobile, List<Leg> it, JsonObject c, int seats, double amount, String txn) {
        Leg first = it.get(0);
        JsonArray ids = new JsonArray();
        for (Leg l : it) {
            sold.put(l.id, seats + (sold.containsKey(l.id) ? sold.get(l.id) : 0));
            ids.add(l.id);
        }
        String name = "";
        for (JsonElement a : DATA.getAsJsonArray("Airlines")) {
            if (a.getAsJsonObject().get("AirlineCode").getAsString().equals(first.s("AirlineCode"))) {
                name = a.getAsJsonObject().get("AirlineName").getAsString();
            }
        }
        JsonObject t = Reply.obj("BookingId", Store.nextId("FB"), "Id", String.valueOf(tickets.size() + 1), "HermesPNR", pnr(), "AirlinePNR", pnr(),
                "AirlineName", name, "AirlineCode", first.s("AirlineCode"), "Origin", first.s("Origin"),
                "Destintion", it.get(it.size() - 1).s("Destination"), "TravelDate", new SimpleDateFormat("dd-MM-yyyy").format(first.dep),
                "TravelTime", first.s("Departure"), "BookingDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()),
                "TicketStatus", "Confirmed", "UserMobile", mobile, "Amount", amount, "TransactionId", txn, "Seats", seats,
                "CancellationFee", seats * c.get("CancellationFee").getAsInt(), "Departure", first.dep.getTime());
        t.add("Flights", ids);
        tickets.add(t);
        return t;
    }

    static String pnr() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            s.append((char) ('A' + random.nextInt(26)));
        }
        return s.toString();
    }

    static synchronized Reply ticketList(Req req) {
        JsonArray rows = new JsonArray();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).get("UserMobile").getAsString().equals(req.p("UserMobile").trim())) {
                rows.add(tickets.get(i));
            }
        }
        return Reply.array0(Reply.obj("TICKETLIST", rows));
    }

    static synchronized Reply cancel(Req req) {
        JsonObject in = req.jsonParam("jsonValueData");
        for (JsonObject t : tickets) {
            if (t.get("BookingId").getAsString().equals(in.get("TrackingId").getAsString())
                    && t.get("UserMobile").getAsString().equals(in.get("UserMobile").getAsString())) {
                if (!t.get("TicketStatus").getAsString().equals("Confirmed")) {
                    return status(300, "Already cancelled");
                }
                if (t.get("Departure").getAsLong() < System.currentTimeMillis()) {
                    return status(400, "The flight has departed");
                }
                double refund = Math.max(0, t.get("Amount").getAsDouble() - t.get("CancellationFee").getAsInt());
                Store.credit(t.get("UserMobile").getAsString(), refund, "Flight Ticket Cancellation");
                for (JsonElement id : t.getAsJsonArray("Flights")) {
                    sold.put(id.getAsString(), sold.get(id.getAsString()) - t.get("Seats").getAsInt());
                }
                t.addProperty("TicketStatus", "Cancelled");
                return status(200, "Cancelled, Rs " + refund + " refunded");
            }
        }
        return status(404, "No such ticket");
    }

    static Reply iataCodes() {
        JsonArray rows = new JsonArray();
        for (JsonElement e : DATA.getAsJsonArray("Airports")) {
            JsonObject a = e.getAsJsonObject();
            rows.add(Reply.obj("id", a.get("Id").getAsInt(), "code", a.get("CityCode"),
                    "codeTitle", a.get("CityName").getAsString() + " (" + a.get("CityCode").getAsString() + ")",
                    "codeType", a.get("CountryName").getAsString().equals("India") ? "Domestic" : "International"));
        }
        return Reply.json(rows);
    }

    /** The older flow's search, in upper-case keys, each segment priced alone; a round trip adds the way back. */
    static synchronized Reply flightSearch(Req req) {
        int adult = (int) req.num("adultcount"), child = (int) req.num("childcount"), infant = (int) req.num("infantcount");
        String classType = req.p("classtype");
        JsonObject out = Reply.obj("MESSAGE", "No flights are available for this search", "USERVAR1", "", "USERVAR2", "", "USERVAR3", "",
                "USERTRACKID", Store.nextId("FTRK"), "ERROR", 1);
        out.add("ONGOINGFLIGHTS", null);
        JsonArray onward = adult >= 1 && infant <= adult
                ? oldFlights(req.p("origin"), req.p("destination"), req.p("traveldate"), classType, adult + child, child, infant) : new JsonArray();
        if (onward.size() > 0) {
            out.addProperty("MESSAGE", onward.size() + " flights found");
            out.addProperty("ERROR", 0);
            out.add("ONGOINGFLIGHTS", onward);
            if (req.p("bookingtype").equals("R")) {
                out.add("RETURNFLIGHTS", oldFlights(req.p("destination"), req.p("origin"), req.p("returndate"), classType, adult + child, child, infant));
            }
        }
        return Reply.json(out);
    }

    static JsonArray oldFlights(String origin, String destination, String date, String classType, int seats, int child, int infant) {
        JsonArray flights = new JsonArray();
        for (List<Leg> it : itineraries(origin, destination, day(date))) {
            if (freeSeats(it) >= seats) {
                JsonArray segments = new JsonArray();
                for (Leg l : it) {
                    segments.add(segment(l, Collections.singletonList(l), classType, child, infant));
                }
                flights.add(upper(Reply.obj("AvailSegments", segments)));
            }
        }
        return flights;
    }

    static JsonElement upper(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(upper(x));
            }
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                o.add(x.getKey().toUpperCase(Locale.ROOT), upper(x.getValue()));
            }
            return o;
        }
        return e;
    }

    /**
     * The older flow's booking: re-prices the onward itinerary, and on a round trip the return one, as its search quoted
     * them, then debits fare and convenience charge and tickets each leg.
     */
    static synchronized Reply oldBooking(Req req) {
        JsonObject in = req.jsonParam("jsonValueData"), order = req.jsonParam("JsonData");
        String mobile = order.get("UserMobile").getAsString();
        int adult = in.get("adultcount").getAsInt(), child = in.get("childcount").getAsInt(), infant = in.get("infantcount").getAsInt();
        if (!party(in.getAsJsonArray("passengerdetails"), "passengertype", adult, child, infant)) {
            return Reply.json(Reply.obj("status", 0, "msg", "Passenger details do not match the passenger counts"));
        }
        for (JsonElement p : in.getAsJsonArray("passengerdetails")) {
            JsonArray segments = p.getAsJsonObject().getAsJsonArray("bookingsegments");
            if (segments.size() != 1 || !segments.get(0).getAsJsonObject().get("flightid").getAsString().equals(in.get("flightid").getAsString())) {
                return Reply.json(Reply.obj("status", 0, "msg", "Each passenger must hold the booked flight once"));
            }
        }
        JsonObject c = fareClass(in.get("classcode").getAsString());
        double gross = in.get("grossamount").getAsDouble(), charge = in.get("conveniencecharge").getAsDouble();
        List<Leg> back = null;
        if (!in.get("bookingtype").getAsString().equals("O")) {
            for (List<Leg> it : itineraries(in.get("destination").getAsString(), in.get("origin").getAsString(), day(in.get("returndate").getAsString()))) {
                back = it.get(0).id.equals(in.get("returnflightid").getAsString()) ? it : back;
            }
            if (back == null) {
                return Reply.json(Reply.obj("status", 0, "msg", "No such return flight"));
            }
        }
        for (List<Leg> it : itineraries(in.get("origin").getAsString(), in.get("destination").getAsString(), day(in.get("departuredate").getAsString()))) {
            if (c == null || !it.get(0).id.equals(in.get("flightid").getAsString())) {
                continue;
            }
            JsonObject fare = fare(c, it, child > 0, infant > 0);
            double backGross = back == null ? 0 : sum(fare(c, back, child > 0, infant > 0), "GrossAmount");
            if (Math.abs(sum(fare, "BasicAmount") - in.get("totalamount").getAsDouble()) > 0.01
                    || Math.abs(sum(fare, "GrossAmount") + backGross - gross) > 0.01
                    || Math.abs(charge - DATA.get("ConvenienceCharge").getAsDouble()) > 0.01) {
                return Reply.json(Reply.obj("status", 0, "msg", "The fare has changed, please search again"));
            }
            if (freeSeats(it) < adult + child || (back != null && freeSeats(back) < adult + child)) {
                return Reply.json(Reply.obj("status", 0, "msg", "Seats are no longer available"));
            }
            String txn = Store.debit(mobile, gross + charge, "Flight Ticket Booking");
            if (txn == null) {
                return Reply.json(Reply.obj("status", 0, "msg", "Insufficient wallet balance"));
            }
            ticket(mobile, it, c, adult + child, gross - backGross + charge, txn);
            if (back != null) {
                ticket(mobile, back, c, adult + child, backGross, txn);
            }
            ServicesApi.cashback(mobile, ServicesApi.str(order, "Coupon"), ServicesApi.str(order, "ServiceCode"), gross + charge);
            return Reply.json(Reply.obj("status", 1, "msg", "success", "id", txn));
        }
        return Reply.json(Reply.obj("status", 0, "msg", "No such flight"));
    }
}
