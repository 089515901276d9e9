/*
 * Holds one order record as plain strings, one field per key of an "ORDERRESULTS" entry.
 * OrderActivity's parser creates one instance per entry and fills it only through the setters, and
 * its list adapter reads a few getters to draw a row. Numbers, dates and coordinates stay as text
 * here; only the order amount is converted, and only at display time. Each field is null until its
 * setter runs.
 */
package com.drabenia.lifeindia.app.Activities;

public class OrderDataClass {
    /**
     * Twenty-four package-private fields, so code in the same package can also read or write them
     * without the accessors.
     */
    String Address, CircleCode, City, Country, Coupon, Id, IpAddress, Latitudem,
            Longitude, OperatorCode, OperatorName, OperatorRefId, OperatorTransId, OrderAmount,
            OrderDate, OrderFor, OrderId, OrderPurpose, OrderStatus, OrederTime, PaymentGatewayAmount,
            ServiceCode, UserMobile, WalletAmount;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCircleCode() {
        return CircleCode;
    }

    public void setCircleCode(String circleCode) {
        CircleCode = circleCode;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getCoupon() {
        return Coupon;
    }

    public void setCoupon(String coupon) {
        Coupon = coupon;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    /**
     * Returns the value parsed from the reply's "Latitude" key, despite this name.
     */
    public String getLatitudem() {
        return Latitudem;
    }

    public void setLatitudem(String latitudem) {
        Latitudem = latitudem;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getOperatorCode() {
        return OperatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        OperatorCode = operatorCode;
    }

    public String getOperatorName() {
        return OperatorName;
    }

    public void setOperatorName(String operatorName) {
        OperatorName = operatorName;
    }

    public String getOperatorRefId() {
        return OperatorRefId;
    }

    public void setOperatorRefId(String operatorRefId) {
        OperatorRefId = operatorRefId;
    }

    public String getOperatorTransId() {
        return OperatorTransId;
    }

    public void setOperatorTransId(String operatorTransId) {
        OperatorTransId = operatorTransId;
    }

    /**
     * Read by the adapter and passed to Float.parseFloat, so it must hold numeric text such as
     * "99" or "12.50" before its row is drawn.
     */
    public String getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    /**
     * Shown in a row followed by a space and the order time.
     */
    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getOrderFor() {
        return OrderFor;
    }

    public void setOrderFor(String orderFor) {
        OrderFor = orderFor;
    }

    /**
     * Shown as the first text of each row.
     */
    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * Shown in a row as the order's purpose text.
     */
    public String getOrderPurpose() {
        return OrderPurpose;
    }

    public void setOrderPurpose(String orderPurpose) {
        OrderPurpose = orderPurpose;
    }

    /**
     * Shown in a row as given, with no mapping of status values.
     */
    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    /**
     * Filled from the reply's "OrederTime" key, spelled the same way, and shown after the order
     * date.
     */
    public String getOrederTime() {
        return OrederTime;
    }

    public void setOrederTime(String orederTime) {
        OrederTime = orederTime;
    }

    public String getPaymentGatewayAmount() {
        return PaymentGatewayAmount;
    }

    public void setPaymentGatewayAmount(String paymentGatewayAmount) {
        PaymentGatewayAmount = paymentGatewayAmount;
    }

    public String getServiceCode() {
        return ServiceCode;
    }

    public void setServiceCode(String serviceCode) {
        ServiceCode = serviceCode;
    }

    /**
     * Holds the number the server returns for the order, which is separate from the number
     * OrderActivity sends in its request.
     */
    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }

    public String getWalletAmount() {
        return WalletAmount;
    }

    /**
     * Stored as text from the "WalletAmount" key and never converted to a number here.
     */
    public void setWalletAmount(String walletAmount) {
        WalletAmount = walletAmount;
    }
}
