/*
 * Picks the auto-exposure frame-rate range for a camera from its characteristics. Each advertised
 * range is scaled to whole frames per second, only ranges whose upper bound is 30 are kept, and
 * the one with the lowest lower bound wins. The choice is made once in the constructor and read
 * through getFpsRange, which returns null when the camera lists no ranges or none tops out at 30.
 */
package library;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

/**
 * 选择相机 AE 使用的 FPS Range。
 */
public class FpsRangeSelector implements FpsRangeProvider {

    private final Range<Integer> fpsRange;

    public FpsRangeSelector(CameraCharacteristicsProxy cameraCharacteristics) {
        this.fpsRange = selectFpsRange(
            cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
        );
    }

    /**
     * 将 FPS 范围值标准化为整数帧率：值 >= 1000 时除以 1000。
     */
    private Range<Integer> normalizeRange(Range<Integer> range) {
        int u = range.getUpper();
        int l = range.getLower();
        // Integer division: [15000, 30000] becomes [15, 30], while an upper bound of 29970 becomes
        // 29 and is then skipped by selectFpsRange.
        if (range.getUpper() >= 1000) u = range.getUpper() / 1000;
        if (range.getLower() >= 1000) l = range.getLower() / 1000;
        return new Range<>(l, u);
    }

    static boolean isLegacyDevice(CameraCharacteristicsProxy cameraCharacteristics) {
        Integer hwLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A null hardware level counts as not legacy.
        return hwLevel != null && hwLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    /**
     * 选择 FPS Range：要求 upper==30，在 upper==30 的候选中选 lower 最小的（最宽松）。
     */
    private Range<Integer> selectFpsRange(Range<Integer>[] supportedRanges) {
        if (supportedRanges == null || supportedRanges.length == 0) {
            return null;
        }
        Range<Integer> selected = null;
        for (Range<Integer> r : supportedRanges) {
            Range<Integer> norm = normalizeRange(r);
            if (norm.getUpper() != 30) continue;
            // Strict less-than keeps the first of equal candidates; from [15,30], [30,30] and
            // [7,30] the result is [7,30].
            if (selected == null || norm.getLower() < selected.getLower()) {
                selected = norm;
            }
        }
        return selected;
    }

    public Range<Integer> getFpsRange() {
        return fpsRange;
    }
}
