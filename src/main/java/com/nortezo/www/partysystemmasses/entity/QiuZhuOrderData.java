/*
 * Holds one request record as plain private fields with getters and setters and no logic; values
 * come back exactly as set, or null when never set. Its field names largely match
 * HelpOrderData.HelpOrderBean, but the two classes share no type, so nothing converts one into the
 * other.
 */
package com.nortezo.www.partysystemmasses.entity;

public class QiuZhuOrderData {

    /**
     * Ids, flags, times and distance are all String, so callers parse them before any numeric use.
     */
    private String order_id;
    private String mass_uid;
    private String help_type;
    private String help_content;
    private String help_time;
    private String is_urgent;
    private String mass_lng;
    private String mass_lat;
    /**
     * party_lng and party_lat are typed Object while mass_lng and mass_lat are String, so code
     * reading the party pair must check for null and check its type before casting or parsing.
     */
    private Object party_lng;
    private Object party_lat;
    /**
     * distance is stored as given; it is not derived from the coordinates.
     */
    private String distance;
    /**
     * help_status and party_status are separate String fields, and no rule here ties one to the
     * other.
     */
    private String help_status;
    private String comment_rank;
    private String add_time;
    private String server_time;
    private String party_help_id;
    private String party_uid;
    private String party_status;
    /**
     * help_time_str is kept apart from help_time, so setting one does not update the other.
     */
    private String help_time_str;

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

    /**
     * Returns the stored Object unchanged, possibly null, so callers test its type before casting.
     */
    public Object getParty_lng() {
        return party_lng;
    }

    public void setParty_lng(Object party_lng) {
        this.party_lng = party_lng;
    }

    public Object getParty_lat() {
        return party_lat;
    }

    public void setParty_lat(Object party_lat) {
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

    public String getHelp_time_str() {
        return help_time_str;
    }

    public void setHelp_time_str(String help_time_str) {
        this.help_time_str = help_time_str;
    }
}
