/*
 * Video helpers built on MediaExtractor and MediaCodec. They measure a file's frame rate either by
 * counting samples or from the track format, find the first audio or video track, read an
 * encoder's top bitrate, and set a profile and level on a format when the encoder supports that
 * exact pair. Each extractor is configured by a MediaInput.ExtractorSetup and released before the
 * method returns normally. findTrackIndex is shared by both frame-rate methods and signals no
 * match with a negative index.
 */
package library;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;

public class MediaCodecUtils {

    public static float computeFrameRate(MediaInput.ExtractorSetup setup) throws IOException {
        MediaExtractor videoExtractor = new MediaExtractor();
        setup.applyTo(videoExtractor);
        int videoTrackIndex = findTrackIndex(videoExtractor, false);
        videoExtractor.selectTrack(videoTrackIndex);
        int frameCount = 0;
        // 最后一个有效采样的时间戳（微秒）
        long time = 0;
        while (true) {
            // getSampleTime returns -1 once the selected track has no more samples, which ends the
            // loop.
            long sampleTime = videoExtractor.getSampleTime();
            if (sampleTime < 0) {
                break;
            }
            frameCount++;
            videoExtractor.advance();
            time = sampleTime;
        }
        videoExtractor.release();

        // Microseconds to seconds in two steps. For example, 300 samples whose last timestamp is
        // 9,966,666 µs give 300 / 9.966666 ≈ 30.1 fps. A single sample at time zero divides by
        // zero in float and yields Infinity.
        float duration = time / 1000.0F;
        float durationToSecond = duration / 1000.0F;
        float frameRate = frameCount / durationToSecond;

        return frameRate;
    }

    public static int readTrackFrameRate(MediaInput.ExtractorSetup setup) {
        MediaExtractor videoExtractor = new MediaExtractor();
        int frameRate = -1;
        try {
            setup.applyTo(videoExtractor);
            int trackIndex = findTrackIndex(videoExtractor, false);
            // No video track means -1 without reading any format.
            if (trackIndex < 0) {
                return -1;
            }
            MediaFormat inputFormat = videoExtractor.getTrackFormat(trackIndex);
            // Without KEY_FRAME_RATE in the track format, frameRate stays -1.
            if(inputFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = inputFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
        } catch (IOException e) {
            ErrorLogger.log(e);
            return -1;
        } finally {
            videoExtractor.release();
        }
        return frameRate;
    }

    public static int getMaxBitrate(MediaCodec encoder, String mime) {
        try {
            MediaCodecInfo codecInfo = encoder.getCodecInfo();
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
            MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
            return videoCapabilities.getBitrateRange().getUpper();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return -1;
        }
    }

    public static int findTrackIndex(MediaExtractor videoExtractor, boolean isAudio) {
        String type = isAudio ? "audio/" : "video/";
        int trackCount = videoExtractor.getTrackCount();
        for (int index = 0; index < trackCount; index++) {
            MediaFormat format = videoExtractor.getTrackFormat(index);
            // Matches by mime prefix and returns the first match, so when there are two video
            // tracks the earlier index wins.
            if (format.getString(MediaFormat.KEY_MIME).startsWith(type)) {
                return index;
            }
        }
        // A no-match result that is negative but not -1; readTrackFrameRate tests for any value
        // below zero.
        return -5;
    }

    public static boolean applyProfileLevel(MediaCodec encoder, String mime, MediaFormat mediaFormat, int profile, int level) {
        MediaCodecInfo codecInfo = encoder.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mime);
        MediaCodecInfo.CodecProfileLevel[] profileLevels = capabilities.profileLevels;
        // A null profile list is treated as no support, leaving mediaFormat untouched.
        if (profileLevels == null) {
            return false;
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            // Profile and level must both equal one advertised pair; a higher supported level with
            // the same profile does not count.
            if (profileLevel.profile == profile && profileLevel.level == level) {
                mediaFormat.setInteger(MediaFormat.KEY_PROFILE, profile);
                mediaFormat.setInteger(MediaFormat.KEY_LEVEL, level);
                return true;
            }
        }
        return false;
    }
}
