/*
 * Groups three immutable event types, each carrying the user id it concerns; subscribers tell a
 * join, a quit and a position update apart by class.
 */
package com.bravavex.shengyijie.activity.common.im;

/**
 * EventBus events of a shared live location: a user joins, moves or quits. Posted by
 * LocationMapActivity from the IM client's real-time location listener.
 */
public class RealTimeLocationEvents {

    public static class UserJoinEvent {
        /**
         * All fields are final and set once in the constructor, so an event cannot change after it
         * is posted.
         */
        private final String userId;

        public UserJoinEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    public static class UserQuitEvent {
        private final String userId;

        public UserQuitEvent(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Latitude and longitude are stored as passed, with no range check, so a subscriber gets
     * exactly what the poster sent.
     */
    public static class UserLocationEvent {
        private final String userId;
        private final double latitude;
        private final double longitude;

        public UserLocationEvent(String userId, double latitude, double longitude) {
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getUserId() {
            return userId;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
