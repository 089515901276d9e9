/*
 * Holds one bus booking record as plain text fields: operator (transport) details, the ticket or
 * PNR summary, boarding and dropping points, the booking customer, charges, ticket status and
 * client tracking data, each with a getter and a setter. Every value, including amounts, counts,
 * dates, times and coordinates, is a String, so callers must parse before doing arithmetic or
 * comparisons. Nothing is checked or derived, and a field that was never set stays null.
 */
package com.drabenia.lifeindia.app.Activities.Bus;

public class BusListData {

    /**
     * Fields are package-private, so classes in this package can read or write them directly and
     * bypass the accessors. Names keep an upper-case first letter, which is why most setters can
     * assign without this.
     */
    String BookingId, UserTrackId, Id, TransportName, TransportAddress1, TransportAddress2, TransportAddress3, TransportCityNamePinCode,
            TransportContactNumber ,TransportFax, TransportWebsite, TransportEmailId ;

    String PNRTransactionId, PNRTransportPNR;
    /**
     * Amount and ticket count are text; adding them as strings concatenates, so "2" plus "3" gives
     * "23" unless both are parsed to numbers first.
     */
    String PNRTotalAmount, PNRTotalTickets;
    String PNRBusName, PNROrigin, PNRDestination, PNRTravelDate, PNRDepartureTime;

    /**
     * Boarding and dropping groups have the same six parts, so a change to one usually needs the
     * matching change in the other.
     */
    String BoardingId, BoardingPlace, BoardingTime, BoardingAddress, BoardingLandMark, BoardingContactNumber;
    String DroppingId, DroppingPlace, DroppingTime, DroppingAddress, DroppingLandMark, DroppingContactNumber;

    /**
     * These nine customer fields carry the same names as the BookingCustomerDetails keys that
     * BusPassengerDetails builds for the seat-blocking request.
     */
    String Title, Name, Address, ContactNumber, City, CountryId, EmailId,
            IdProofId, IdProofNumber;

    /**
     * Commission, ServiceTax and ConvenienceFee are stored separately from ConvenienceCharge
     * below; this class never combines them into a total.
     */
    String CreateDate, CreateTime, Commission, ServiceTax, ConvenienceFee;

    String BookedDate, CancellationPolicy, TicketStatus, UserMobile, ConvenienceCharge;

    /**
     * Longitude and Latitude are strings too, so a parse is needed before any distance or map use.
     */
    String IpAddress, UserCity, UserCountry, UserAddress, Longitude, Latitude, UtmSource;

    /**
     * Id is separate from BookingId and UserTrackId; each has its own accessor pair.
     */
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserTrackId() {
        return UserTrackId;
    }

    public void setUserTrackId(String userTrackId) {
        UserTrackId = userTrackId;
    }

    public String getServiceTax() {
        return ServiceTax;
    }

    public void setServiceTax(String serviceTax) {
        ServiceTax = serviceTax;
    }

    public String getConvenienceFee() {
        return ConvenienceFee;
    }

    public void setConvenienceFee(String convenienceFee) {
        ConvenienceFee = convenienceFee;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        CancellationPolicy = cancellationPolicy;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getIdProofId() {
        return IdProofId;
    }

    public void setIdProofId(String idProofId) {
        IdProofId = idProofId;
    }

    public String getIdProofNumber() {
        return IdProofNumber;
    }

    public void setIdProofNumber(String idProofNumber) {
        IdProofNumber = idProofNumber;
    }

    public String getBookedDate() {
        return BookedDate;
    }

    public void setBookedDate(String bookedDate) {
        BookedDate = bookedDate;
    }

    public String getPNRTransactionId() {
        return PNRTransactionId;
    }

    /**
     * The parameter has exactly the field's name and so shadows it; without this. the assignment
     * would set the parameter to itself and leave the field unchanged.
     */
    public void setPNRTransactionId(String PNRTransactionId) {
        this.PNRTransactionId = PNRTransactionId;
    }

    public String getPNRTransportPNR() {
        return PNRTransportPNR;
    }

    public void setPNRTransportPNR(String PNRTransportPNR) {
        this.PNRTransportPNR = PNRTransportPNR;
    }

    public String getPNRTotalAmount() {
        return PNRTotalAmount;
    }

    public void setPNRTotalAmount(String PNRTotalAmount) {
        this.PNRTotalAmount = PNRTotalAmount;
    }

    public String getPNRTotalTickets() {
        return PNRTotalTickets;
    }

    /**
     * Takes the count as text, so a value such as "two" is stored as given; parsing errors surface
     * only where a caller converts it.
     */
    public void setPNRTotalTickets(String PNRTotalTickets) {
        this.PNRTotalTickets = PNRTotalTickets;
    }

    public String getPNRBusName() {
        return PNRBusName;
    }

    public void setPNRBusName(String PNRBusName) {
        this.PNRBusName = PNRBusName;
    }

    public String getPNROrigin() {
        return PNROrigin;
    }

    public void setPNROrigin(String PNROrigin) {
        this.PNROrigin = PNROrigin;
    }

    public String getPNRDestination() {
        return PNRDestination;
    }

    public void setPNRDestination(String PNRDestination) {
        this.PNRDestination = PNRDestination;
    }

    public String getPNRTravelDate() {
        return PNRTravelDate;
    }

    /**
     * Travel date and departure time are kept as separate strings with no format enforced here.
     */
    public void setPNRTravelDate(String PNRTravelDate) {
        this.PNRTravelDate = PNRTravelDate;
    }

    public String getPNRDepartureTime() {
        return PNRDepartureTime;
    }

    public void setPNRDepartureTime(String PNRDepartureTime) {
        this.PNRDepartureTime = PNRDepartureTime;
    }

    public String getBoardingId() {
        return BoardingId;
    }

    public void setBoardingId(String boardingId) {
        BoardingId = boardingId;
    }

    public String getBoardingPlace() {
        return BoardingPlace;
    }

    public void setBoardingPlace(String boardingPlace) {
        BoardingPlace = boardingPlace;
    }

    public String getBoardingTime() {
        return BoardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        BoardingTime = boardingTime;
    }

    public String getBoardingAddress() {
        return BoardingAddress;
    }

    public void setBoardingAddress(String boardingAddress) {
        BoardingAddress = boardingAddress;
    }

    public String getBoardingLandMark() {
        return BoardingLandMark;
    }

    public void setBoardingLandMark(String boardingLandMark) {
        BoardingLandMark = boardingLandMark;
    }

    /**
     * Contact numbers, like all other fields, are kept as text; leading zeros and separators are
     * therefore preserved as given.
     */
    public String getBoardingContactNumber() {
        return BoardingContactNumber;
    }

    public void setBoardingContactNumber(String boardingContactNumber) {
        BoardingContactNumber = boardingContactNumber;
    }

    public String getDroppingId() {
        return DroppingId;
    }

    public void setDroppingId(String droppingId) {
        DroppingId = droppingId;
    }

    public String getDroppingPlace() {
        return DroppingPlace;
    }

    public void setDroppingPlace(String droppingPlace) {
        DroppingPlace = droppingPlace;
    }

    public String getDroppingTime() {
        return DroppingTime;
    }

    public void setDroppingTime(String droppingTime) {
        DroppingTime = droppingTime;
    }

    public String getDroppingAddress() {
        return DroppingAddress;
    }

    public void setDroppingAddress(String droppingAddress) {
        DroppingAddress = droppingAddress;
    }

    public String getDroppingLandMark() {
        return DroppingLandMark;
    }

    public void setDroppingLandMark(String droppingLandMark) {
        DroppingLandMark = droppingLandMark;
    }

    public String getDroppingContactNumber() {
        return DroppingContactNumber;
    }

    public void setDroppingContactNumber(String droppingContactNumber) {
        DroppingContactNumber = droppingContactNumber;
    }

    public String getTransportName() {
        return TransportName;
    }

    public void setTransportName(String transportName) {
        TransportName = transportName;
    }

    public String getTransportAddress1() {
        return TransportAddress1;
    }

    public void setTransportAddress1(String transportAddress1) {
        TransportAddress1 = transportAddress1;
    }

    public String getTransportAddress2() {
        return TransportAddress2;
    }

    public void setTransportAddress2(String transportAddress2) {
        TransportAddress2 = transportAddress2;
    }

    public String getTransportAddress3() {
        return TransportAddress3;
    }

    public void setTransportAddress3(String transportAddress3) {
        TransportAddress3 = transportAddress3;
    }

    public String getTransportCityNamePinCode() {
        return TransportCityNamePinCode;
    }

    public void setTransportCityNamePinCode(String transportCityNamePinCode) {
        TransportCityNamePinCode = transportCityNamePinCode;
    }

    public String getTransportContactNumber() {
        return TransportContactNumber;
    }

    public void setTransportContactNumber(String transportContactNumber) {
        TransportContactNumber = transportContactNumber;
    }

    public String getTransportFax() {
        return TransportFax;
    }

    public void setTransportFax(String transportFax) {
        TransportFax = transportFax;
    }

    public String getTransportWebsite() {
        return TransportWebsite;
    }

    public void setTransportWebsite(String transportWebsite) {
        TransportWebsite = transportWebsite;
    }

    public String getTransportEmailId() {
        return TransportEmailId;
    }

    public void setTransportEmailId(String transportEmailId) {
        TransportEmailId = transportEmailId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * TicketStatus is free text; any status values are compared by callers, not here.
     */
    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        TicketStatus = ticketStatus;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getConvenienceCharge() {
        return ConvenienceCharge;
    }

    public void setConvenienceCharge(String convenienceCharge) {
        ConvenienceCharge = convenienceCharge;
    }

    /**
     * The tracking group (IpAddress through UtmSource) is stored like the booking fields and has
     * no link to UserTrackId beyond sitting in the same object.
     */
    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getUserCity() {
        return UserCity;
    }

    public void setUserCity(String userCity) {
        UserCity = userCity;
    }

    public String getUserCountry() {
        return UserCountry;
    }

    public void setUserCountry(String userCountry) {
        UserCountry = userCountry;
    }

    public String getUserAddress() {
        return UserAddress;
    }

    public void setUserAddress(String userAddress) {
        UserAddress = userAddress;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getUtmSource() {
        return UtmSource;
    }

    public void setUtmSource(String utmSource) {
        UtmSource = utmSource;
    }

    /**
     * BookingId is declared first among the fields but its accessors come last; field order and
     * accessor order carry no meaning.
     */
    public String getBookingId() {
        return BookingId;
    }

    public void setBookingId(String bookingId) {
        BookingId = bookingId;
    }
}
