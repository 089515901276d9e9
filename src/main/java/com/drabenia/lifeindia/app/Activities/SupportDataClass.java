/*
 * Holds one support ticket as plain strings: number, related issues, creator, creation date,
 * creation time, status and message. Each field has a getter and a setter that store and return
 * the value with no validation or conversion.
 */
package com.drabenia.lifeindia.app.Activities;

public class SupportDataClass {

    /**
     * These fields are package-private, so classes in this package can read them directly as well
     * as through the accessors. Date and time are kept as two separate strings.
     */
    String TicketNumber, RelatedIssues, TicketCreateBy, TicketCreateDate, TicketCreateTime, TicketStatus, TicketMessage;

    public String getTicketNumber() {
        return TicketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        TicketNumber = ticketNumber;
    }

    public String getRelatedIssues() {
        return RelatedIssues;
    }

    public void setRelatedIssues(String relatedIssues) {
        RelatedIssues = relatedIssues;
    }

    public String getTicketCreateBy() {
        return TicketCreateBy;
    }

    public void setTicketCreateBy(String ticketCreateBy) {
        TicketCreateBy = ticketCreateBy;
    }

    public String getTicketCreateDate() {
        return TicketCreateDate;
    }

    public void setTicketCreateDate(String ticketCreateDate) {
        TicketCreateDate = ticketCreateDate;
    }

    public String getTicketCreateTime() {
        return TicketCreateTime;
    }

    public void setTicketCreateTime(String ticketCreateTime) {
        TicketCreateTime = ticketCreateTime;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        TicketStatus = ticketStatus;
    }

    public String getTicketMessage() {
        return TicketMessage;
    }

    public void setTicketMessage(String ticketMessage) {
        TicketMessage = ticketMessage;
    }
}
