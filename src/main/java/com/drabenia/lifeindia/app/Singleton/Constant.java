/*
 * Gathers the app's fixed strings: key names for stored or passed values, the preference file
 * name, a request code, and the full URLs of the server endpoints. Most URLs are joined onto
 * hostUrl, which comes from the lifeindia.host system property. The flight URLs use their own
 * host, and the logo URL is written out in full. Every final URL is built once, when the class is
 * first initialised.
 */
package com.drabenia.lifeindia.app.Singleton;

public class Constant {
    /**
     * Key texts. Every key in this class has different text, so a new key should keep that, or it
     * may overwrite another value stored under the same name.
     */
    public static final String IMAGE = "image";
    public static final String SEATS = "seats";
    public static final String COUNT = "count";
    public static final String ADULT = "adult";
    public static final String CHILD = "child";
    public static final String INFANT = "infant";

    /**
     * Unlike the single-word keys above, these texts contain spaces, as TRANSPORT_ID below does.
     * They are used exactly as written.
     */
    public static final String TRANSACTION_PNR = "transaction pnr";
    public static final String ONGOING_FLIGHT = "ongoing flight";
    public static final String RETURN_FLIGHT = "return flight";
    public static final String RECEIPT = "receipt";
    public static final String BUS = "bus";
    public static final String DATE = "date";

    /**
     * Read from the Java system property lifeindia.host once, at class initialisation, and falls
     * back to the default host if the property is not set. Setting the property after Constant has
     * loaded has no effect, so it must be set before any field here is first touched.
     */
    public static String ip = System.getProperty("lifeindia.host", "service-host.example");
    /**
     * A plain mutable static like ip and hostUrl, so any code may reassign it. Nothing in this
     * class reads it.
     */
    public static String GoogleAdMobID = "YOUR_ADMOB_APP_ID";

    public static String hostUrl = "https://" + ip + "/api/";

    /**
     * Mutable and empty at start. Its name differs only by case from the AppVersion endpoint URL,
     * so the two are easy to confuse.
     */
    public static String Appversion="";


    /**
     * Each endpoint below is a final joined from hostUrl when the class initialises. Reassigning
     * ip or hostUrl later changes none of them, because the strings are already built.
     */
    public static final String CircleList = hostUrl + "circle/get-all";

    public static final String UserLogin = hostUrl + "login/signin";
    public static final String EmailVrificaion = hostUrl + "registration/send-email-verification-code";
    public static final String EmailEmailOtpVerification = hostUrl + "registration/verify-email-verification-code";

    public static final String UserLoginOTPVerify = hostUrl + "login/validate";
    public static final String CountryList = hostUrl + "all-country/details";
    public static final String udateCountry = hostUrl + "registration/country-details-update";
    public static final String UpdateReference = hostUrl + "registration/reference-update";
    public static final String udateprofile = hostUrl + "registration/personal-details-update";
    public static final String UpdateKYC = hostUrl + "registration/kyc-details-update";

    public static final String UpdateKYCNew = hostUrl + "registration/kyc-details-update-new";

    public static final String ProfilePicUpdateNew = hostUrl + "registration/profile-picture-update-new";

    public static final String ProfilePicUpdate = hostUrl + "registration/profile-picture-update";
    public static final String OperatorList = hostUrl + "operator/get-all";
    public static final String UserDetails = hostUrl + "login/user-details";
    public static final String Attandance = hostUrl + "attandance/create";
    public static final String TransactionHistory = hostUrl + "transaction/get50";
    public static final String AppVersion = hostUrl + "app/version";
    public static final String AppInstallationReport = hostUrl + "App-install-report/create";
    public static final String AppSurvey = hostUrl + "survey/create";

    public static final String AllCouponCode = hostUrl + "coupon/get-all";
    public static final String CouponCodeValidate = hostUrl + "coupon/validate";

    public static final String OrderHistory = hostUrl + "order/get50";
    public static final String PaymentOrder = hostUrl + "razorpay/order";
    public static final String PaymentAddMoney = hostUrl + "wallet-balance/update";

    public static final String SendWalletMoneyToWallet = hostUrl + "wallet-balance/transfer";

    public static final String GetSenderInfo = hostUrl + "domestic-money-transfer/sender-info";
    public static final String CreateSenderInfo = hostUrl + "domestic-money-transfer/account-create";
    public static final String CreateSenderOTPValidate = hostUrl + "domestic-money-transfer/account-validate";
    public static final String DeleteBeneficery = hostUrl + "domestic-money-transfer/beneficiary-account-delete";
    public static final String DeleteBeneficeryOTPValidate = hostUrl + "domestic-money-transfer/beneficiary-account-delete-validate";

    public static final String BankList = hostUrl + "domestic-money-transfer/all-bank-details";
    public static final String CreateBeneficiary = hostUrl + "domestic-money-transfer/beneficiary-account-create";

    public static final String TransferAmountBeneficiary = hostUrl + "domestic-money-transfer/account-money-transfer";

    public static final String ApplicationSlider = hostUrl + "Application-slider/get-all";

    public static final String PrepaidMobileRecharge = hostUrl + "prepaid-Recharge/mobile";
    public static final String BillPayment = hostUrl + "utility/billpayment";
    public static final String PostBillPayment = hostUrl + "postpaid-recharge/mobile";
    public static final String BillFetch = hostUrl + "utility/verify-bill";
    public static final String PlanFetch = hostUrl + "recharge/plan-fetch";

    public static final String RechargeStatusCheck = hostUrl + "recharge/status-check";
    public static final String GetMAVValue = hostUrl + "mav/get-current-value";
    public static final String MAVPurchase = hostUrl + "mav/purchase";
    public static final String MAVPurchaseList = hostUrl + "mav/purchase-list";
    public static final String DownlineList = hostUrl + "login/downline-user";
    public static final String TotalComission = hostUrl + "commission/get-total-commission";

    public static final String TransferMav = hostUrl + "mav/transfer";
    public static final String WithhdrawlMav = hostUrl + "mav/withdrawal";

    public static final String Service_Charge_Url = hostUrl + "service/get-service-code-details";
    public static final String PancardApplication = hostUrl + "pancard/create";

    public static final String ServiceApplication = hostUrl + "service/application-submit";

    public static final String FoodLicenseApplication = hostUrl + "food-license/application-submit";
    public static final String GSTApplication = hostUrl + "gst-register/application-submit";

    public static final String MSMERegistration = hostUrl + "msme-register/application-submit";

    public static final String WebsiteDesign = hostUrl + "website/enquiry-submit";

    public static final String PtaxRegistration = hostUrl + "service/professional-tax-application-submit";

    public static final String DSCRegistration = hostUrl + "service/digital-signature-application-submit";
    public static final String AdharCardAddress = hostUrl + "service/aadhar-correction-application-submit";
    public static final String ExportImportCode = hostUrl + "service/export-import-code-application-submit";
    public static final String PFESIRegistration = hostUrl + "service/pf-esi-application-submit";
    public static final String ISOCertificateApplication = hostUrl + "service/iso-certificate-application-submit";
    public static final String TradeMarkApplication = hostUrl + "service/tradeMark-application-submit";

    /** Host of the flight paths; the Java system property "lifeindia.flightHost" points it elsewhere. */
    public static final String flightHost = System.getProperty("lifeindia.flightHost", System.getProperty("lifeindia.host", "travel-api.example"));

    /**
     * Flight URLs do not use hostUrl. They add "/api/" themselves onto flightHost, which falls
     * back from lifeindia.flightHost to lifeindia.host and then to the travel default. Example:
     * with only lifeindia.host set to h, these URLs and the hostUrl paths all point at h.
     */
    public static final String FlightTicketList = "https://" + flightHost + "/api/domestic-flight-booking/ticket-list";
    public static final String AirportNames = "https://" + flightHost + "/api/flight-booking/get-all-airport-list";
    public static final String AirlineNames = "https://" + flightHost + "/api/flight-booking/get-all-airline-details-list";
    public static final String FlightAvailibility = "https://" + flightHost + "/api/domestic-flight-booking/get-availability-request";
    public static final String FlightBookingRequest = "https://" + flightHost + "/api/domestic-flight-booking/get-book-request";
    public static final String FlightCancellation = "https://" + flightHost + "/api/domestic-flight-booking/get-full-cancellation-request";

    /**
     * Unlike the flight paths, the bus paths go through hostUrl, so they follow lifeindia.host
     * alone.
     */
    public static final String BusGetOrigin = hostUrl + "bus-booking/get-origin-request";
    public static final String BusGetDestination = hostUrl + "bus-booking/get-destination-request";
    public static final String BusSearch = hostUrl + "bus-booking/get-search-request";
    public static final String SeatMap = hostUrl + "bus-booking/get-seatmap-request";
    public static final String BlockSeat = hostUrl + "bus-booking/block-seat-request";
    public static final String BusBookingRequest = hostUrl + "bus-booking/booking-request";
    public static final String BusTicketList = hostUrl + "bus-booking/ticket-list";
    public static final String CancelBusTicket = hostUrl + "bus-booking/cancellation-request";


    public static final String SupportDetails = hostUrl + "support/support-details";
    public static final String SupportSubmit = hostUrl + "support/ticket-submit";
    public static final String AllNotification = hostUrl + "notification/get-all";
    public static final String SupportConversation = hostUrl + "support/support-conversation-details";


    /**
     * The request code with which the paying screens start the Payment screen and match its
     * result.
     */
    public static final int PAYMENT = 10002;

    /**
     * Written out in full, so unlike the endpoints it stays on this host whatever lifeindia.host
     * is set to.
     */
    public static final String WebsitLogo = "https://service-host.example/webapps/logo.png";

    /**
     * USER_ID's key text is just "id", not "user_id" like its neighbours. Code reading the stored
     * id must use this constant rather than a guessed key.
     */
    public static final String USER_ID = "id";
    public static final String USER_NAME = "user_name";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String USER_EMAIL = "user_email";
    public static final String USER_TYPE = "user_type";
    public static final String USER_UNIQUE_ID = "user_uniqeId";
    /**
     * This TAG is the key text "tag". GetOperator has its own private TAG holding its class name,
     * and this one does not affect it.
     */
    public static final String TAG = "tag";
    public static final String STATUS = "status";
    public static final String AMOUNT = "amount";
    public static final String ORDER_ID = "orderId";

    /**
     * Name of the private preferences file that MySharedPreferenceData opens.
     */
    public static final String MYPREFERENCE = "MyPref";
    public static final String TICKET_ID = "ticket_id";
    public static final String TRANSPORT_ID = "transport id";
    public static final String BASE_URL_NEW = "";
    /**
     * Holds the same string as hostUrl at load time. BUS_API adds "bus-booking/", so BUS_API +
     * "get-origin-request" equals BusGetOrigin.
     */
    public static final String BASE_URL = hostUrl;
    public static final String BUS_API = hostUrl + "bus-booking/";


}
