/*
 * Plain holder for a named point, with latitude and longitude kept as strings, a number string and
 * an int level, and no parsing or checks.
 */
package com.landanor.meichang.pojo.main;

public class PositionNumberBean {
    /**
     * Coordinates are stored exactly as given; converting them to numbers is left to whoever reads
     * them.
     */
    private String lat;
    private int level;
    private String lon;
    private String name;
    private String number;

    public PositionNumberBean() {

    }

    /**
     * Sets every field but level, which stays 0 until setLevel is called.
     */
    public PositionNumberBean(String name, String lat, String lon, String number) {
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.number = number;
    }

    public String getLat() {
        return lat;
    }

    public int getLevel() {
        return level;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
