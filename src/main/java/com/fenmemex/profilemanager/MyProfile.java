/*
 * Immutable snapshot of one profile's stored settings. A new one is built from the preferences
 * each time a list is made, so a change means saving to the preferences and reading again.
 */
package com.fenmemex.profilemanager;

/**
 * One of the ten profiles as CommonMethods.createItem reads it from the preferences: its
 * position (the id), name, summary and schedule and place settings.
 */
class MyProfile {

    /**
     * The profile's position, 0 to 9 in the tests, which POSITION extras, SELECTED and geofence
     * request ids also use.
     */
    private final int id;
    private final String name;
    private final String number;
    private final String description;
    private final boolean active;
    /**
     * Kept as the stored strings, passed unchanged to the editor and parsed only by the map
     * picker.
     */
    private final String latitude;
    private final String longitude;
    /**
     * Tests store 1 here to schedule a profile; the editor receives the value unchanged.
     */
    private final int scheduled;
    private final int day;
    private final int hour;
    private final int minute;
    /**
     * Day bit mask: bit DAY_OF_WEEK - 1 marks a day, so Monday is 2, Wednesday 8, and 127 means
     * all seven days.
     */
    private final int week;
    private final int geofenced;
    /**
     * Hidden profiles are left out of the start list but still keep their position.
     */
    private final boolean hidden;

    MyProfile(int id, String name, String number, String description, boolean active,
              String latitude, String longitude, int scheduled, int day, int hour, int minute,
              int week, int geofenced, boolean hidden) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.description = description;
        this.active = active;
        this.latitude = latitude;
        this.longitude = longitude;
        this.scheduled = scheduled;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.week = week;
        this.geofenced = geofenced;
        this.hidden = hidden;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isActive() {
        return active;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getScheduled() {
        return scheduled;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getWeek() {
        return week;
    }

    public int getGeofenced() {
        return geofenced;
    }

    public boolean isHidden() {
        return hidden;
    }
}
