/*
 * Answers the bus-booking routes from the catalogue in bus.json, keeping searches, seat holds,
 * booked seats and tickets in static maps and a list that the handlers, synchronized on the class,
 * read and change. The calls depend on one another in order. A search stores its input under a new
 * track id, and the seat map and blocking find the bus through that search. Blocking holds the
 * seats for ten minutes. Booking succeeds only while that hold is live, has the same schedule and
 * names the same seats; it then debits the wallet through Store, marks the seats booked and drops
 * the hold. Seats already booked, or held by another live track id, count as unavailable.
 * Cancelling refunds each fare less a penalty percent, taken from the first CancellationPolicy
 * entry whose HoursBefore the time left reaches. It credits the refund through Store and frees the
 * seats, and a ticket whose passengers are all cancelled becomes Cancelled.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bus booking part of the backend replacement (bus-booking/...): cities, routes, buses, fares and
 * seat layouts come from data/bus.json. A search hands out a track id; seats are held for that
 * track id by blocking, and booked by a booking that debits the wallet. Tickets, booked seats and
 * holds live in this class. Cancelling (whole ticket or chosen passengers) frees the seats and
 * refunds the fares less the penalty of the data's cancellation policy for the time left.
 */
public class BusApi {
    static final JsonObject DATA = Store.data("bus.json").getAsJsonObject();
    static final long HOUR = 3600 * 1000L, HOLD_MILLIS = 10 * 60 * 1000L;
    /** Each search by track id: Origin, Destination, TravelDate. */
    static final Map<String, JsonObject> searches = new HashMap<>();
    /** Seats held by a track id: ScheduleId, TravelDate, Seats, At. */
    static final Map<String, JsonObject> holds = new HashMap<>();
    /** Booked seat numbers by "scheduleId|travelDate". */
    static final Map<String, Set<String>> booked = new HashMap<>();
    /** Every ticket, in the row shape of bus-booking/ticket-list. */
    public static final List<JsonObject> tickets = new ArrayList<>();

    public static void register(Backend b) {
        b.on("print-ticket/bus/", req -> {
            String id = req.path.substring("print-ticket/bus/".length());
            JsonObject ticket = ticketOf("UserTrackId", id);
            ticket = ticket != null ? ticket : ticketOf("BookingId", id);
            return ticket == null ? new Reply(404, "text/plain; charset=utf-8", "no such ticket") : printTicket(ticket);
        });
        b.api("bus-booking/get-origin-request", req -> origins());
        b.api("bus-booking/get-destination-request", BusApi::destinations);
        b.api("bus-booking/get-search-request", BusApi::search);
        b.api("bus-booking/get-seatmap-request", BusApi::seatMap);
        b.api("bus-booking/block-seat-request", BusApi::block);
        b.api("bus-booking/booking-request", BusApi::book);
        b.api("bus-booking/ticket-list", BusApi::ticketList);
        b.api("bus-booking/cancellation-request", BusApi::cancelTicket);
        b.api("bus-booking/GetCancellationPenalty", BusApi::penalty);
        b.api("bus-booking/GetCancellation", BusApi::cancelPassengers);
    }

    static synchronized Reply origins() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonElement r : DATA.getAsJsonArray("Routes")) {
            ids.add(r.getAsJsonObject().get("Origin").getAsInt());
        }
        JsonArray cities = new JsonArray();
        for (int id : ids) {
            cities.add(Reply.obj("OriginId", id, "OriginName", cityName(id)));
        }
        return Reply.array0(Reply.obj("ResponseStatus", 1, "OriginOutput", Reply.obj("OriginCities", cities)));
    }

    static synchronized Reply destinations(Req req) {
        int origin = req.jsonParam("jsonValueData").get("Origin").getAsInt();
        JsonArray cities = new JsonArray();
        for (JsonElement r : DATA.getAsJsonArray("Routes")) {
            JsonObject route = r.getAsJsonObject();
            if (route.get("Origin").getAsInt() == origin) {
                int id = route.get("Destination").getAsInt();
                cities.add(Reply.obj("DestinationId", id, "DestinationName", cityName(id)));
            }
        }
        return Reply.array0(Reply.obj("ResponseStatus", 1, "DestinationOutput", Reply.obj("DestinationCities", cities)));
    }

    static synchronized Reply search(Req req) {
        JsonObject in = req.jsonParam("jsonValueData");
        String date = in.get("TravelDate").getAsString();
        Date day = parse(date, "MM/dd/yyyy");
        if (day == null || day.getTime() + 24 * HOUR <= System.currentTimeMillis()) {
            return failure("Please select a valid travel date");
        }
        JsonObject route = route(in.get("Origin").getAsInt(), in.get("Destination").getAsInt());
        JsonArray buses = new JsonArray();
        if (route != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(day);
            for (JsonElement e : route.getAsJsonArray("Buses")) {
                JsonObject bus = e.getAsJsonObject();
                if (!bus.getAsJsonArray("Days").contains(Reply.tree(c.get(Calendar.DAY_OF_WEEK)))
                        || departure(date, bus.get("DepartureTime").getAsString()) < System.currentTimeMillis()) {
                    continue;
                }
                JsonArray fares = new JsonArray();
                JsonObject types = layout(bus).getAsJsonObject("SeatTypes");
                for (String type : types.keySet()) {
                    fares.add(Reply.obj("SeatTypeId", Integer.parseInt(type), "SeatType", types.get(type).getAsString(),
                            "Fare", fare(bus, type, date), "ServiceTax", 0, "ConvenienceFee", 0));
                }
                int count = 0;
                Set<String> taken = unavailable(bus, date, null);
                for (JsonObject seat : seats(bus)) {
                    count += taken.contains(seat.get("SeatNo").getAsString()) ? 0 : 1;
                }
                JsonObject out = Reply.obj("AvailableSeatCount", count, "Fares", fares);
                for (String k : new String[]{"DepartureTime", "ArrivalTime", "TransportName", "BusName", "BusType",
                        "ScheduleId", "StationId", "TransportId"}) {
                    out.add(k, bus.get(k));
                }
                buses.add(out);
            }
        }
        if (buses.size() == 0) {
            return failure("No buses found for this route on " + date);
        }
        String track = Store.nextId("TRK");
        searches.put(track, in);
        return Reply.array0(Reply.obj("ResponseStatus", 1, "UserTrackId", track,
                "SearchOutput", Reply.obj("AvailableBuses", buses)));
    }

    static synchronized Reply seatMap(Req req) {
        JsonObject in = req.jsonParam("jsonValueData");
        String track = in.get("UserTrackId").getAsString(), date = in.get("TravelDate").getAsString();
        JsonObject bus = searchedBus(track, in.get("Schedule").getAsInt(), date);
        if (bus == null) {
            return Reply.array0(Reply.obj("ResponseStatus", "0", "FailureRemarks", "Your search has expired. Please search again"));
        }
        Set<String> taken = unavailable(bus, date, track);
        JsonArray available = new JsonArray(), bookedSeats = new JsonArray(), columns = new JsonArray();
        JsonObject types = layout(bus).getAsJsonObject("SeatTypes");
        for (JsonElement col : layout(bus).getAsJsonArray("Columns")) {
            JsonArray out = new JsonArray();
            for (JsonElement s : col.getAsJsonArray()) {
                if (s.isJsonNull()) {
                    out.add(s);
                    continue;
                }
                JsonObject seat = s.getAsJsonObject();
                String no = seat.get("SeatNo").getAsString(), type = seat.get("SeatTypeId").getAsString();
                (taken.contains(no) ? bookedSeats : available).add(Reply.obj("SeatNo", no));
                out.add(Reply.obj("SeatNo", no, "SeatType", types.get(type).getAsString(), "SeatTypeId", type,
                        "BerthType", seat.get("BerthType").getAsString(), "Fare", "" + fare(bus, type, date),
                        "ServiceTax", "0", "ConvenienceFee", "0"));
            }
            columns.add(Reply.obj("Seats", out));
        }
        JsonArray fares = new JsonArray();
        for (String type : types.keySet()) {
            fares.add(Reply.obj("SeatTypeId", type, "SeatType", types.get(type).getAsString(),
                    "Fare", "" + fare(bus, type, date), "ServiceTax", "0", "ConvenienceFee", "0"));
        }
        JsonObject details = Reply.obj("LayoutFlag", bus.get("Layout").getAsString(), "AvailableSeats", available,
                "BookedSeats", bookedSeats, "SeatLayout", Reply.obj("SeatColumns", columns));
        return Reply.array0(Reply.obj("ResponseStatus", "1", "FailureRemarks", "", "UserTrackId", track,
                "SeatMapOutput", Reply.obj("BusNumber", bus.get("BusNumber").getAsString(), "Fares", fares,
                        "BoardingPoints", bus.get("BoardingPoints"), "DroppingPoints", bus.get("DroppingPoints"),
                        "SeatLayoutDetails", details)));
    }

    /** Holds the seats of BlockingInput for the track id, after checking seats, points and customer. */
    static synchronized Reply block(Req req) {
        JsonObject in = req.jsonParam("JsonString");
        String track = in.get("UserTrackId").getAsString();
        JsonObject input = in.getAsJsonObject("BlockingInput");
        JsonObject details = input.getAsJsonObject("BookingDetails");
        String date = details.get("TravelDate").getAsString();
        JsonObject bus = searchedBus(track, details.get("ScheduleId").getAsInt(), date);
        if (bus == null || ticketOf("UserTrackId", track) != null) {
            return Reply.array0(Reply.obj("ResponseStatus", 0, "FailureRemarks", "Please search again"));
        }
        String problem = checkBooking(bus, date, track, input);
        if (problem != null) {
            return Reply.array0(Reply.obj("ResponseStatus", 1, "BlockingOutput", Reply.obj("BlockingStatus", 0, "Remarks", problem)));
        }
        JsonArray seats = new JsonArray();
        for (JsonElement p : details.getAsJsonArray("PassengerList")) {
            seats.add(p.getAsJsonObject().get("SeatNo"));
        }
        holds.put(track, Reply.obj("ScheduleId", bus.get("ScheduleId").getAsInt(), "TravelDate", date, "Seats", seats,
                "At", System.currentTimeMillis()));
        return Reply.array0(Reply.obj("ResponseStatus", 1, "BlockingOutput", Reply.obj("BlockingStatus", 1,
                "Remarks", seats.size() + " seat(s) blocked")));
    }

    static String checkBooking(JsonObject bus, String date, String track, JsonObject input) {
        JsonObject customer = input.getAsJsonObject("BookingCustomerDetails");
        JsonArray passengers = input.getAsJsonObject("BookingDetails").getAsJsonArray("PassengerList");
        if (passengers.size() == 0) {
            return "No seat selected";
        }
        if (customer.get("IdProofId").getAsString().equals("0")) {
            return "Unknown ID proof";
        }
        Set<String> all = new HashSet<>(), taken = unavailable(bus, date, track);
        for (JsonObject seat : seats(bus)) {
            all.add(seat.get("SeatNo").getAsString());
        }
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            String seat = p.get("SeatNo").getAsString();
            if (!all.contains(seat) || taken.contains(seat)) {
                return "Seat " + seat + " is not available";
            }
            if (point(bus, "BoardingPoints", "BoardingId", p.get("BoardingId").getAsString()) == null
                    || point(bus, "DroppingPoints", "DroppingId", p.get("DroppingId").getAsString()) == null) {
                return "Please choose the boarding and dropping points";
            }
        }
        return null;
    }

    /** Books the seats held for the track id: debits fares plus the fee and records the ticket. */
    static synchronized Reply book(Req req) {
        JsonObject in = req.jsonParam("JsonString");
        JsonObject order = req.jsonParam("JsonData");
        String track = in.get("UserTrackId").getAsString(), mobile = order.get("UserMobile").getAsString();
        JsonObject input = in.getAsJsonObject("BookingInput");
        JsonObject details = input.getAsJsonObject("BookingDetails");
        JsonArray passengers = details.getAsJsonArray("PassengerList");
        String date = details.get("TravelDate").getAsString();
        JsonObject hold = holds.get(track), search = searches.get(track);
        JsonObject bus = searchedBus(track, details.get("ScheduleId").getAsInt(), date);
        Set<String> seats = new HashSet<>();
        for (JsonElement p : passengers) {
            seats.add(p.getAsJsonObject().get("SeatNo").getAsString());
        }
        if (bus == null || hold == null || hold.get("At").getAsLong() + HOLD_MILLIS < System.currentTimeMillis()
                || hold.get("ScheduleId").getAsInt() != bus.get("ScheduleId").getAsInt()
                || !seats.equals(strings(hold.getAsJsonArray("Seats"))) || Store.user(mobile) == null) {
            return Reply.array0(Reply.obj("ResponseStatus", 0, "UserTrackId", track));
        }
        JsonObject types = layout(bus).getAsJsonObject("SeatTypes");
        double fares = 0;
        JsonArray pax = new JsonArray();
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            String type = seatType(bus, p.get("SeatNo").getAsString());
            double fare = fare(bus, type, date);
            fares += fare;
            pax.add(Reply.obj("TicketNumber", Store.nextId("TKT"), "SeatNo", p.get("SeatNo").getAsString(),
                    "PassengerName", p.get("PassengerName").getAsString(), "SeatType", types.get(type).getAsString(),
                    "Fare", "" + fare, "Gender", p.get("Gender").getAsString(), "Age", p.get("Age").getAsString(),
                    "IsCancelled", "0"));
        }
        double fee = Double.parseDouble(order.get("ConvenienceCharge").getAsString());
        String txn = Store.debit(mobile, fares + fee, "Bus Ticket Booking");
        if (txn == null) {
            return Reply.array0(Reply.obj("ResponseStatus", 402, "UserTrackId", track));
        }
        booked.computeIfAbsent(bus.get("ScheduleId").getAsString() + "|" + date, k -> new HashSet<>()).addAll(seats);
        holds.remove(track);
        JsonObject first = passengers.get(0).getAsJsonObject();
        JsonObject boarding = point(bus, "BoardingPoints", "BoardingId", first.get("BoardingId").getAsString());
        JsonObject dropping = point(bus, "DroppingPoints", "DroppingId", first.get("DroppingId").getAsString());
        JsonObject customer = input.getAsJsonObject("BookingCustomerDetails");
        JsonObject ticket = Reply.obj("BookingId", "" + (100 + tickets.size() + 1), "UserTrackId", track,
                "PNRTransactionId", txn, "PNRTransportPNR", Store.nextId("PNR"), "UserMobile", mobile,
                "TransportId", bus.get("TransportId").getAsString(), "TransportName", bus.get("TransportName").getAsString(),
                "PNRBusName", bus.get("BusName").getAsString(), "ScheduleId", bus.get("ScheduleId").getAsString(),
                "PNROrigin", cityName(search.get("Origin").getAsInt()),
                "PNRDestination", cityName(search.get("Destination").getAsInt()),
                "PNRTravelDate", date, "PNRDepartureTime", bus.get("DepartureTime").getAsString(),
                "BoardingPlace", boarding.get("Place").getAsString(), "BoardingTime", boarding.get("Time").getAsString(),
                "DroppingPlace", dropping.get("Place").getAsString(), "DroppingTime", dropping.get("Time").getAsString(),
                "Name", customer.get("Name").getAsString(), "ContactNumber", customer.get("ContactNumber").getAsString(),
                "EmailId", customer.get("EmailId").getAsString(), "PNRTotalTickets", "" + pax.size(),
                "PNRTotalAmount", "" + fares, "ConvenienceCharge", "" + fee,
                "BookedDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()), "TicketStatus", "Booked",
                "Passengers", pax);
        tickets.add(ticket);
        ServicesApi.cashback(mobile, ServicesApi.str(order, "Coupon"), ServicesApi.str(order, "ServiceCode"), fares + fee);
        return Reply.array0(Reply.obj("ResponseStatus", 200, "UserTrackId", track));
    }

    static synchronized Reply ticketList(Req req) {
        String mobile = req.p("UserMobile");
        if (Store.user(mobile) == null) {
            return Reply.envelope(404, "Unknown user", null, null);
        }
        JsonArray rows = new JsonArray();
        for (int i = tickets.size() - 1; i >= 0; i--) {
            if (tickets.get(i).get("UserMobile").getAsString().equals(mobile)) {
                rows.add(tickets.get(i));
            }
        }
        return Reply.envelope(200, "Success", "TICKETLIST", rows);
    }

    /** Cancels every passenger still on the ticket, for its owner and with a reason. */
    static synchronized Reply cancelTicket(Req req) {
        JsonObject in = req.jsonParam("jsonValueData");
        JsonObject ticket = ticketOf("BookingId", in.get("BookingId").getAsString());
        int status = ticket == null || !ticket.get("UserMobile").getAsString().equals(in.get("UserMobile").getAsString()) ? 404
                : in.get("Reason").getAsString().trim().isEmpty() ? 400
                : ticket.get("TicketStatus").getAsString().equals("Cancelled") ? 409
                : penaltyPercent(ticket) < 0 ? 410 : 200;
        if (status != 200) {
            return Reply.array0(Reply.obj("ResponseStatus", status));
        }
        Set<String> numbers = new HashSet<>();
        for (JsonElement p : ticket.getAsJsonArray("Passengers")) {
            numbers.add(p.getAsJsonObject().get("TicketNumber").getAsString());
        }
        ticket.addProperty("CancellationReason", in.get("Reason").getAsString());
        return Reply.array0(Reply.obj("ResponseStatus", 200, "RefundAmount", cancel(ticket, numbers)));
    }

    static synchronized Reply penalty(Req req) {
        JsonObject ticket = ticketOf("PNRTransactionId", req.p("transactionId"));
        if (ticket == null || penaltyPercent(ticket) < 0) {
            return failureObject(ticket == null ? "Ticket not found" : "The bus has already left");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : ticket.getAsJsonArray("Passengers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("IsCancelled").getAsString().equals("0")) {
                list.add(Reply.obj("TicketNumber", p.get("TicketNumber").getAsString(), "SeatNo", p.get("SeatNo").getAsString(),
                        "PenatlyAmount", penaltyOf(ticket, p)));
            }
        }
        return Reply.json(Reply.obj("ResponseStatus", 1, "FailureRemarks", "", "CancellationPenaltyOutput",
                Reply.obj("ToCancelPNRDetails", Reply.obj("ToCancelPaxList", list))));
    }

    /** Cancels the listed passengers ("T1,T2,") of the owner's ticket. */
    static synchronized Reply cancelPassengers(Req req) {
        JsonObject ticket = ticketOf("PNRTransactionId", req.p("transactionId"));
        if (ticket == null || !ticket.get("UserMobile").getAsString().equals(req.p("mobileNo"))) {
            return failureObject("Ticket not found");
        }
        if (penaltyPercent(ticket) < 0) {
            return failureObject("The bus has already left");
        }
        Set<String> numbers = new HashSet<>();
        for (String n : req.p("ticketNumber").split(",")) {
            if (!n.trim().isEmpty()) {
                numbers.add(n.trim());
            }
        }
        if (numbers.isEmpty()) {
            return failureObject("Please select the passengers to cancel");
        }
        Set<String> open = new HashSet<>();
        for (JsonElement p : ticket.getAsJsonArray("Passengers")) {
            if (p.getAsJsonObject().get("IsCancelled").getAsString().equals("0")) {
                open.add(p.getAsJsonObject().get("TicketNumber").getAsString());
            }
        }
        if (!open.containsAll(numbers)) {
            return failureObject("These passengers are already cancelled");
        }
        return Reply.json(Reply.obj("ResponseStatus", 1, "FailureRemarks", "", "RefundAmount", cancel(ticket, numbers)));
    }

    /** Cancels the open passengers among numbers, frees their seats and refunds fare less penalty. */
    static double cancel(JsonObject ticket, Set<String> numbers) {
        double refund = 0;
        boolean allCancelled = true;
        Set<String> seats = booked.get(ticket.get("ScheduleId").getAsString() + "|" + ticket.get("PNRTravelDate").getAsString());
        for (JsonElement e : ticket.getAsJsonArray("Passengers")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("IsCancelled").getAsString().equals("0") && numbers.contains(p.get("TicketNumber").getAsString())) {
                refund += Double.parseDouble(p.get("Fare").getAsString()) - penaltyOf(ticket, p);
                p.addProperty("IsCancelled", "1");
                seats.remove(p.get("SeatNo").getAsString());
            }
            allCancelled &= p.get("IsCancelled").getAsString().equals("1");
        }
        if (allCancelled) {
            ticket.addProperty("TicketStatus", "Cancelled");
        }
        Store.credit(ticket.get("UserMobile").getAsString(), refund, "Bus Ticket Cancellation " + ticket.get("PNRTransportPNR").getAsString());
        return refund;
    }

    /** The policy's percent for the hours left before departure, or -1 once the bus has left. */
    static int penaltyPercent(JsonObject ticket) {
        double hours = (departure(ticket.get("PNRTravelDate").getAsString(), ticket.get("PNRDepartureTime").getAsString())
                - System.currentTimeMillis()) / (double) HOUR;
        for (JsonElement e : DATA.getAsJsonArray("CancellationPolicy")) {
            if (hours >= e.getAsJsonObject().get("HoursBefore").getAsDouble()) {
                return e.getAsJsonObject().get("Percent").getAsInt();
            }
        }
        return -1;
    }

    static double penaltyOf(JsonObject ticket, JsonObject passenger) {
        return Math.round(Double.parseDouble(passenger.get("Fare").getAsString()) * penaltyPercent(ticket)) / 100.0;
    }

    static synchronized Reply printTicket(JsonObject t) {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : t.getAsJsonArray("Passengers")) {
            JsonObject p = e.getAsJsonObject();
            rows.append("<tr><td>").append(p.get("TicketNumber").getAsString()).append("</td><td>")
                    .append(html(p.get("PassengerName").getAsString())).append("</td><td>").append(p.get("SeatNo").getAsString())
                    .append("</td><td>").append(p.get("Fare").getAsString()).append("</td><td>")
                    .append(p.get("IsCancelled").getAsString().equals("1") ? "Cancelled" : "Confirmed").append("</td></tr>");
        }
        return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Bus ticket " + t.get("PNRTransportPNR").getAsString()
                + "</title></head><body><h1>Bus ticket</h1><p>PNR " + t.get("PNRTransportPNR").getAsString() + " &middot; "
                + t.get("TicketStatus").getAsString() + "</p><p>" + t.get("PNROrigin").getAsString() + " to "
                + t.get("PNRDestination").getAsString() + " on " + t.get("PNRTravelDate").getAsString() + ", "
                + html(t.get("TransportName").getAsString()) + " " + html(t.get("PNRBusName").getAsString()) + "</p><p>Boarding "
                + t.get("BoardingPlace").getAsString() + " at " + t.get("BoardingTime").getAsString() + ", dropping "
                + t.get("DroppingPlace").getAsString() + "</p><table><tr><th>Ticket</th><th>Passenger</th><th>Seat</th>"
                + "<th>Fare</th><th>Status</th></tr>" + rows + "</table></body></html>");
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Reply failure(String remarks) {
        return Reply.array0(Reply.obj("ResponseStatus", 0, "FailureRemarks", remarks));
    }

    static Reply failureObject(String remarks) {
        return Reply.json(Reply.obj("ResponseStatus", 0, "FailureRemarks", remarks));
    }

    /** The bus with that schedule id on the route and date of the track id's search, or null. */
    static JsonObject searchedBus(String track, int scheduleId, String date) {
        JsonObject s = searches.get(track);
        if (s == null || !s.get("TravelDate").getAsString().equals(date)) {
            return null;
        }
        JsonObject route = route(s.get("Origin").getAsInt(), s.get("Destination").getAsInt());
        for (JsonElement e : route.getAsJsonArray("Buses")) {
            if (e.getAsJsonObject().get("ScheduleId").getAsInt() == scheduleId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Seats booked on that bus and date, and those held by other track ids. */
    static Set<String> unavailable(JsonObject bus, String date, String track) {
        String key = bus.get("ScheduleId").getAsString() + "|" + date;
        Set<String> out = new HashSet<>(booked.getOrDefault(key, new HashSet<>()));
        for (Map.Entry<String, JsonObject> h : holds.entrySet()) {
            JsonObject hold = h.getValue();
            if (!h.getKey().equals(track) && (hold.get("ScheduleId").getAsString() + "|" + hold.get("TravelDate").getAsString()).equals(key)
                    && hold.get("At").getAsLong() + HOLD_MILLIS > System.currentTimeMillis()) {
                out.addAll(strings(hold.getAsJsonArray("Seats")));
            }
        }
        return out;
    }

    static Set<String> strings(JsonArray a) {
        Set<String> out = new HashSet<>();
        for (JsonElement e : a) {
            out.add(e.getAsString());
        }
        return out;
    }

    static JsonObject route(int origin, int destination) {
        for (JsonElement r : DATA.getAsJsonArray("Routes")) {
            JsonObject route = r.getAsJsonObject();
            if (route.get("Origin").getAsInt() == origin && route.get("Destination").getAsInt() == destination) {
                return route;
            }
        }
        return null;
    }

    static JsonObject layout(JsonObject bus) {
        return DATA.getAsJsonObject("Layouts").getAsJsonObject(bus.get("Layout").getAsString());
    }

    static List<JsonObject> seats(JsonObject bus) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement col : layout(bus).getAsJsonArray("Columns")) {
            for (JsonElement s : col.getAsJsonArray()) {
                if (!s.isJsonNull()) {
                    out.add(s.getAsJsonObject());
                }
            }
        }
        return out;
    }

    static String seatType(JsonObject bus, String seatNo) {
        for (JsonObject seat : seats(bus)) {
            if (seat.get("SeatNo").getAsString().equals(seatNo)) {
                return seat.get("SeatTypeId").getAsString();
            }
        }
        return null;
    }

    /** The fare of a seat type on that date: the weekend fares on Saturday and Sunday. */
    static double fare(JsonObject bus, String seatTypeId, String date) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(date, "MM/dd/yyyy"));
        int day = c.get(Calendar.DAY_OF_WEEK);
        boolean weekend = day == Calendar.SATURDAY || day == Calendar.SUNDAY;
        return bus.getAsJsonObject(weekend ? "WeekendFares" : "Fares").get(seatTypeId).getAsDouble();
    }

    static JsonObject point(JsonObject bus, String list, String idKey, String id) {
        for (JsonElement e : bus.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject ticketOf(String key, String value) {
        for (JsonObject t : tickets) {
            if (t.get(key).getAsString().equals(value)) {
                return t;
            }
        }
        return null;
    }

    static String cityName(int id) {
        for (JsonElement c : DATA.getAsJsonArray("Cities")) {
            if (c.getAsJsonObject().get("Id").getAsInt() == id) {
                return c.getAsJsonObject().get("Name").getAsString();
            }
        }
        return null;
    }

    static long departure(String date, String time) {
        Date d = parse(date + " " + time, "MM/dd/yyyy HH:mm");
        return d == null ? 0 : d.getTime();
    }

    static Date parse(String s, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            return null;
        }
    }
}
