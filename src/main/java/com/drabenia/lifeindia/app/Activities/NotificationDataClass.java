/*
 * Holds the string fields of one notification as MyNotification parses them from a NOTIFICATION
 * entry, with one setter call for each JSON key.
 */
package com.drabenia.lifeindia.app.Activities;

public class NotificationDataClass {
    /**
     * Each value is stored exactly as getString returned it, and dates and times are not parsed.
     * The notification list reads only the title, body and image.
     */
    String Id,NotificationCode,NotificationTitle, NotifiedBody ,NotificationImage,NotificationStatus,NotificationDate,NotificationTime;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getNotificationTitle() {
        return NotificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        NotificationTitle = notificationTitle;
    }

    public String getNotifiedBody() {
        return NotifiedBody;
    }

    public void setNotifiedBody(String notifiedBody) {
        NotifiedBody = notifiedBody;
    }

    public String getNotificationCode() {
        return NotificationCode;
    }

    public void setNotificationCode(String notificationCode) {
        NotificationCode = notificationCode;
    }

    /**
     * Glide receives this string unchanged as the source of the row's image.
     */
    public String getNotificationImage() {
        return NotificationImage;
    }

    public void setNotificationImage(String notificationImage) {
        NotificationImage = notificationImage;
    }

    public String getNotificationStatus() {
        return NotificationStatus;
    }

    public void setNotificationStatus(String notificationStatus) {
        NotificationStatus = notificationStatus;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public String getNotificationTime() {
        return NotificationTime;
    }

    public void setNotificationTime(String notificationTime) {
        NotificationTime = notificationTime;
    }
}
