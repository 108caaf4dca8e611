/*
 * Holds one event as Gson reads it from the server. Each @SerializedName maps a snake_case JSON
 * key onto a camelCase field. Every value, including the coordinates, seats and attendees, is kept
 * as a String, so any numeric use needs parsing first, as EventMapPathFragment.getVenue does for
 * latitude and longitude. A key absent from the JSON leaves its field null.
 */
package com.seltetix.create.app.v2.event.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event: date (yyyy-MM-dd from the server), times (HH:mm:ss), venue and its position, HTML description, attendees and seats left.
 */
public class EventDetailModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("event_name")
    private String eventName;

    /**
     * Kept as the raw string; no date parsing or validation happens in this class.
     */
    @Expose
    @SerializedName("event_date")
    private String eventDate;

    @Expose
    @SerializedName("event_from_time")
    private String eventFromTime;

    @Expose
    @SerializedName("event_to_time")
    private String eventToTime;

    @Expose
    @SerializedName("event_venue")
    private String eventVenue;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * A string even when the server sends a count, so comparing or adding needs parsing.
     */
    @Expose
    @SerializedName("event_attendees")
    private String eventAttendees;

    /**
     * Also text, so for example "0" must be parsed before it can be tested as a number.
     */
    @Expose
    @SerializedName("seats_left")
    private String seatsLeft;

    /**
     * Raw text; EventMapPathFragment treats a null, empty or unparsable value as no venue and
     * skips the venue marker.
     */
    @Expose
    @SerializedName("latitude")
    private String latitude;

    @Expose
    @SerializedName("longitude")
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getEventFromTime() {
        return eventFromTime;
    }

    public void setEventFromTime(String eventFromTime) {
        this.eventFromTime = eventFromTime;
    }

    public String getEventToTime() {
        return eventToTime;
    }

    public void setEventToTime(String eventToTime) {
        this.eventToTime = eventToTime;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public void setEventVenue(String eventVenue) {
        this.eventVenue = eventVenue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEventAttendees() {
        return eventAttendees;
    }

    public void setEventAttendees(String eventAttendees) {
        this.eventAttendees = eventAttendees;
    }

    public String getSeatsLeft() {
        return seatsLeft;
    }

    public void setSeatsLeft(String seatsLeft) {
        this.seatsLeft = seatsLeft;
    }

    /**
     * Returns the stored string unchanged; newInstance copies it into fragment arguments so the
     * map survives recreation.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
