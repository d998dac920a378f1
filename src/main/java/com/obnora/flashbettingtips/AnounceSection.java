/*
 * Carries one announcement: an int location and its text. The public no-argument constructor and
 * getter/setter pairs let the database's object mapper build it.
 */
package com.obnora.flashbettingtips;

/**
 * A child of the "Announcement" node, filled by Firebase like matchModel.
 */
public class AnounceSection {
    int location;
    String announcement;

    /**
     * The database's object mapper needs this no-argument constructor; without it, reading the
     * node fails.
     */
    public AnounceSection() {
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }
}
