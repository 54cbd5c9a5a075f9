/* Stand-in for the AMap search SDK's RegeocodeResult: the parts of a platform Address, empty where it has none. */
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeResult {

    private final RegeocodeAddress regeocodeAddress;

    /**
     * Built from a platform Address here, not from an AMap service reply.
     */
    RegeocodeResult(Address address) {
        regeocodeAddress = new RegeocodeAddress(address);
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public static class RegeocodeAddress {
        private final String district;
        private final String building;
        private final StreetNumber streetNumber;

        RegeocodeAddress(Address address) {
            district = text(address.getSubLocality());
            building = text(address.getPremises());
            streetNumber = new StreetNumber(text(address.getThoroughfare()), text(address.getSubThoroughfare()));
        }

        public String getDistrict() {
            return district;
        }

        /** The platform's Address has no township. */
        public String getTownship() {
            // Always empty in this stub, unlike AMap's reverse geocoding, which can report a
            // township.
            return "";
        }

        public StreetNumber getStreetNumber() {
            return streetNumber;
        }

        public String getBuilding() {
            return building;
        }
    }

    public static class StreetNumber {
        private final String street;
        private final String number;

        StreetNumber(String street, String number) {
            this.street = street;
            this.number = number;
        }

        public String getStreet() {
            return street;
        }

        public String getNumber() {
            return number;
        }
    }
}
