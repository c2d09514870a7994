/*
 * Declares one callback per kind of timestamped sample: acceleration, motion with position and
 * four rotation values, distance, speed, per-axis pairs and orientation, each ending in a long
 * time.
 */
package library;

public interface SensorListener {
    void onAccelSample(float x, float y, float z, long time);
    void onMotionSample(float posX, float posY, float posZ,
                        float rotX, float rotY, float rotZ, float rotW, long time);
    void onDistanceSample(double dist, long time);
    void onSpeedSample(float velX, int speed, long time);
    void onPositionSample(float velX, float speedX, float velY, float speedY, float velZ, float speedZ, long time);
    void onOrientationSample(int a, float v, float c, float d, long time);
}
