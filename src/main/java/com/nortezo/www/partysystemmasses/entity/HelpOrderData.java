/*
 * Holds one record that pairs a party-side entry (its own id, party name, coordinates, status and
 * times) with a nested HelpOrderBean carrying the request details. Every field is private with a
 * plain getter and setter and no logic, so readers get back exactly what was stored, or null when
 * it was never set. The outer and nested objects are independent, so fields with the same name in
 * both keep separate values.
 */
package com.nortezo.www.partysystemmasses.entity;

public class HelpOrderData {


    /**
     * All values, ids and numbers alike, are kept as String, so any arithmetic or comparison needs
     * an explicit parse by the caller.
     */
    private String id;
    private String party_uid;
    private String party_name;
    /**
     * Longitude and latitude are held as text; parse both before any distance or map use, and
     * expect null when they were never set.
     */
    private String party_lng;
    private String party_lat;
    private String status;
    /**
     * add_time and add_time_str are stored separately; no code here derives one from the other, so
     * setting one leaves the other unchanged.
     */
    private String add_time;
    /**
     * Unlike the other fields this is typed Object, so a caller must check for null and check its
     * runtime type before casting.
     */
    private Object end_time;
    /**
     * help_order_id is a separate string from the nested help_order object; nothing here keeps it
     * equal to that object's order_id.
     */
    private String help_order_id;
    /**
     * This stays null until setHelp_order is called, so callers reading nested fields through
     * getHelp_order must guard against null.
     */
    private HelpOrderBean help_order;
    private String add_time_str;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParty_uid() {
        return party_uid;
    }

    public void setParty_uid(String party_uid) {
        this.party_uid = party_uid;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public String getParty_lng() {
        return party_lng;
    }

    public void setParty_lng(String party_lng) {
        this.party_lng = party_lng;
    }

    public String getParty_lat() {
        return party_lat;
    }

    public void setParty_lat(String party_lat) {
        this.party_lat = party_lat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public Object getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }

    public String getHelp_order_id() {
        return help_order_id;
    }

    public void setHelp_order_id(String help_order_id) {
        this.help_order_id = help_order_id;
    }

    /**
     * Returns the same nested instance that was set, so changes made through it are visible from
     * this record.
     */
    public HelpOrderBean getHelp_order() {
        return help_order;
    }

    public void setHelp_order(HelpOrderBean help_order) {
        this.help_order = help_order;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    /**
     * Nested record of the request's own fields, again all String with plain accessors. Because it
     * is a static nested class, it can be created without an outer HelpOrderData and holds no
     * reference to one.
     */
    public static class HelpOrderBean {

        private String order_id;
        private String mass_uid;
        /**
         * help_type and help_type_str, like is_urgent and is_urgent_str, are two independent
         * fields; neither accessor maps a code to its text.
         */
        private String help_type;
        private String help_content;
        private String help_time;
        private String is_urgent;
        /**
         * Two coordinate pairs are kept here, mass_lng/mass_lat and party_lng/party_lat, all as
         * text.
         */
        private String mass_lng;
        private String mass_lat;
        private String phone;
        /**
         * distance is a stored string; it is not computed from the coordinate fields in this
         * class.
         */
        private String distance;
        private String help_status;
        private String comment_rank;
        private String add_time;
        private String server_time;
        private String help_type_str;
        private String head_img;
        private String mass_name;
        private String is_urgent_str;
        private String party_status;
        private String party_help_id;
        private String address;
        /**
         * party_uid, party_lng and party_lat repeat names from the outer class but are separate
         * fields, so a value set on the outer record is not seen here.
         */
        private String party_uid;
        private String party_lng;
        private String party_lat;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getMass_uid() {
            return mass_uid;
        }

        public void setMass_uid(String mass_uid) {
            this.mass_uid = mass_uid;
        }

        public String getHelp_type() {
            return help_type;
        }

        public void setHelp_type(String help_type) {
            this.help_type = help_type;
        }

        public String getHelp_content() {
            return help_content;
        }

        public void setHelp_content(String help_content) {
            this.help_content = help_content;
        }

        public String getHelp_time() {
            return help_time;
        }

        public void setHelp_time(String help_time) {
            this.help_time = help_time;
        }

        public String getIs_urgent() {
            return is_urgent;
        }

        public void setIs_urgent(String is_urgent) {
            this.is_urgent = is_urgent;
        }

        public String getMass_lng() {
            return mass_lng;
        }

        public void setMass_lng(String mass_lng) {
            this.mass_lng = mass_lng;
        }

        public String getMass_lat() {
            return mass_lat;
        }

        public void setMass_lat(String mass_lat) {
            this.mass_lat = mass_lat;
        }

        public String getParty_uid() {
            return party_uid;
        }

        public void setParty_uid(String party_uid) {
            this.party_uid = party_uid;
        }

        public String getParty_help_id() {
            return party_help_id;
        }

        public void setParty_help_id(String party_help_id) {
            this.party_help_id = party_help_id;
        }

        public String getServer_time() {
            return server_time;
        }

        public void setServer_time(String server_time) {
            this.server_time = server_time;
        }

        public String getParty_lng() {
            return party_lng;
        }

        public void setParty_lng(String party_lng) {
            this.party_lng = party_lng;
        }

        public String getParty_lat() {
            return party_lat;
        }

        public void setParty_lat(String party_lat) {
            this.party_lat = party_lat;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getHelp_status() {
            return help_status;
        }

        public void setHelp_status(String help_status) {
            this.help_status = help_status;
        }

        public String getComment_rank() {
            return comment_rank;
        }

        public void setComment_rank(String comment_rank) {
            this.comment_rank = comment_rank;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getParty_status() {
            return party_status;
        }

        public void setParty_status(String party_status) {
            this.party_status = party_status;
        }

        public String getHelp_type_str() {
            return help_type_str;
        }

        public void setHelp_type_str(String help_type_str) {
            this.help_type_str = help_type_str;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public String getMass_name() {
            return mass_name;
        }

        public void setMass_name(String mass_name) {
            this.mass_name = mass_name;
        }

        public String getIs_urgent_str() {
            return is_urgent_str;
        }

        public void setIs_urgent_str(String is_urgent_str) {
            this.is_urgent_str = is_urgent_str;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
