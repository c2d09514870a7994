package library;

/**
 * A point on the map, with the address and city a location fix gives it.
 */
public class LocationInfo {
    public double latitude;
    public double longitude;
    public String address;
    public String city;

    /**
     * Coordinates stay at 0, and address and city stay null.
     */
    public LocationInfo() {
    }

    public LocationInfo(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
