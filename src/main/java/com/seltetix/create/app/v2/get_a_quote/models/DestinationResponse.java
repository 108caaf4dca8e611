/*
 * Holds the quote options that Gson parses from JSON: a status string, a list of services (each
 * with an id and a name), and two lists of place names for where a parcel can start and where it
 * can end. Each field is filled from the JSON key named in its SerializedName. The getters return
 * the stored list objects themselves, and the setters replace them.
 */
package com.seltetix.create.app.v2.get_a_quote.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * What a quote can be asked for: the services, the places a parcel can leave from, and the places it
 * can go to.
 */
public class DestinationResponse {

    /**
     * Kept as the raw string from the reply. Any key missing from the JSON leaves its field null,
     * not an empty list or string.
     */
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * The Service entries come from the JSON array under services, in the order the server sent
     * them.
     */
    @Expose
    @SerializedName("services")
    private ArrayList<Service> services;

    @Expose
    @SerializedName("origin")
    private ArrayList<String> origin;

    @Expose
    @SerializedName("destination")
    private ArrayList<String> destination;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Service> getServices() {
        return services;
    }

    public void setServices(ArrayList<Service> services) {
        this.services = services;
    }

    public ArrayList<String> getOrigin() {
        return origin;
    }

    public void setOrigin(ArrayList<String> origin) {
        this.origin = origin;
    }

    public ArrayList<String> getDestination() {
        return destination;
    }

    public void setDestination(ArrayList<String> destination) {
        this.destination = destination;
    }

    /**
     * A delivery service (e.g. express, economy).
     */
    public static class Service {

        @Expose
        @SerializedName("service_id")
        private String serviceId;

        @Expose
        @SerializedName("service_name")
        private String serviceName;

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
    }
}
