/*
 * Approximates the distance in metres between two degree coordinates, with x as longitude and y as
 * latitude, on a flat plane.
 */
package library;

public final class GeoDistance {

    public static double distanceMeters(double x0, double y0, double x1, double y1) {
        // Radius runs linearly from 6378137 at y0 = 0 down to 6356725 at y0 = 90, using the first
        // point's latitude.
        double r = (90.0D - y0) * 21412.0D / 90.0D + 6356725.0D;
        double xDist = (x1 * 0.01745329238474369D - x0 * 0.01745329238474369D) * (Math.cos(3.1415927410125732D * y0 / 180.0D) * r);
        double yDist = (y1 * 0.01745329238474369D - y0 * 0.01745329238474369D) * r;
        return Math.pow(xDist * xDist + yDist * yDist, 0.5);
    }
}
