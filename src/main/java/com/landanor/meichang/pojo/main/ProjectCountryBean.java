package com.landanor.meichang.pojo.main;

import java.util.List;

/**
 * Ad-monitor counts of a project by region: the country, its provinces, their cities and their
 * areas. Each level has a name, a position and a number (Areas holds them for the lower levels,
 * which add their list). The numbers and coordinates are read as strings, because the answer
 * passes through a Map first and comes back with numbers like "12.0".
 */
public class ProjectCountryBean {

    private String name;
    private String latitude;
    private String longitude;
    private String number;
    private List<Provs> provs;

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNumber() {
        return number;
    }

    public List<Provs> getProvs() {
        return provs;
    }

    public static class Provs extends Areas {

        private List<Citys> citys;

        public List<Citys> getCitys() {
            return citys;
        }
    }

    public static class Citys extends Areas {

        private List<Areas> areas;

        public List<Areas> getAreas() {
            return areas;
        }
    }

    public static class Areas {

        private String name;
        private String latitude;
        private String longitude;
        private String number;

        public String getName() {
            return name;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getNumber() {
            return number;
        }
    }
}
