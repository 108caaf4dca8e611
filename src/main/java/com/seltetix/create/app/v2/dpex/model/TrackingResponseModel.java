/*
 * Gson reads a tracking reply into this class and its two nested classes: the top level holds a
 * status, a possible error and the list of shipments, and each Shipment holds its route, its
 * current step, its subscription flag and a list of Events. Every field is bound by its annotation
 * to a JSON key, and a key missing from the reply leaves the field null, or false for the one
 * boolean. The accessors only read and replace fields, with no checks and no conversion.
 */
package com.seltetix.create.app.v2.dpex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The tracking of the parcels asked for: one shipment per reference number.
 */
public class TrackingResponseModel {

    @Expose
    @SerializedName("status")
    private String status;

    /**
     * An error for the request as a whole, apart from the error each Shipment can carry for its
     * own reference.
     */
    @Expose
    @SerializedName("error")
    private String error;

    /**
     * Null when the reply has no info key; order follows the JSON array.
     */
    @Expose
    @SerializedName("info")
    private ArrayList<Shipment> info;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ArrayList<Shipment> getInfo() {
        return info;
    }

    public void setInfo(ArrayList<Shipment> info) {
        this.info = info;
    }

    /**
     * A parcel: where it goes, the step it has reached, what happened to it so far, and whether this
     * device is told of its next steps. When the reference is unknown, only error is set.
     */
    public static class Shipment {

        /**
         * The reference the shipment was asked for, used to match each answer to a request.
         */
        @Expose
        @SerializedName("reference_number")
        private String referenceNumber;

        @Expose
        @SerializedName("error")
        private String error;

        @Expose
        @SerializedName("origin")
        private String origin;

        @Expose
        @SerializedName("destination")
        private String destination;

        /**
         * Kept as text; nothing here links it to the events, so a caller that needs the matching
         * Event must search the list for it.
         */
        @Expose
        @SerializedName("current_event_id")
        private String currentEventId;

        /**
         * A primitive boolean, so a reply without is_subscribed reads as not subscribed.
         */
        @Expose
        @SerializedName("is_subscribed")
        private boolean subscribed;

        /**
         * Null when the key is absent, which is the case for a shipment that carries only an
         * error.
         */
        @Expose
        @SerializedName("events")
        private ArrayList<Event> events;

        public String getReferenceNumber() {
            return referenceNumber;
        }

        public void setReferenceNumber(String referenceNumber) {
            this.referenceNumber = referenceNumber;
        }

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getCurrentEventId() {
            return currentEventId;
        }

        public void setCurrentEventId(String currentEventId) {
            this.currentEventId = currentEventId;
        }

        public boolean isSubscribed() {
            return subscribed;
        }

        public void setSubscribed(boolean subscribed) {
            this.subscribed = subscribed;
        }

        public ArrayList<Event> getEvents() {
            return events;
        }

        public void setEvents(ArrayList<Event> events) {
            this.events = events;
        }
    }

    /**
     * Something that happened to a parcel; the date as "yyyy/MM/dd hh:mm:ss a".
     */
    public static class Event {

        @Expose
        @SerializedName("event_id")
        private String eventId;

        @Expose
        @SerializedName("description")
        private String description;

        @Expose
        @SerializedName("location")
        private String location;

        /**
         * Kept as text and never parsed here, so ordering events by time needs a conversion first.
         */
        @Expose
        @SerializedName("date")
        private String date;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
