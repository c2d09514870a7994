package com.telrirex.vas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telrirex.vas.lib.R;
import com.telrirex.vas.lib.common.audio.AudioRecorderManager;
import com.telrirex.vas.lib.common.audio.MusicService;
import com.telrirex.vas.lib.module.v2.home.activity.HomeV2Activity;
import com.telrirex.vas.lib.module.v2.me.activity.SettingsActivity;
import com.telrirex.vas.lib.module.v2.order.activity.AuditDetailActivity;
import com.telrirex.vas.lib.module.v2.order.activity.MyOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import library.AudioPathConfig;
import library.OrderDetailFragment4;
import library.SpUtils;

/** The service audio of an order is recorded and uploaded; its parts are played back as one file. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AudioTest extends AppTestBase {

    @After
    public void microphoneOff() {
        // Later tests must not read from this test's silent microphone.
        ShadowAudioRecord.clearSource();
    }

    /** Worker w1 works on order O20261201001 with the audio switch on; its recording runs. */
    private void recordingTheOrderInWork() throws Exception {
        loggedInAs("w1", "SERVICER");
        // fluentPut returns the object, so both fields are set in one chain.
        server.task("T20261201001").fluentPut("workerId", "w1").put("taskStatus", "WORK_START");
        server.worker("w1").put("audioEnable", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone: silence, as fast as it is spoken (16 kHz, 16 bit)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // 16 kHz × 2 bytes makes 32 bytes per ms, so a read of 3200 bytes takes 100
                    // ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with no bytes.
                    return 0;
                }
                return size;
            }
        });
        Robolectric.buildActivity(HomeV2Activity.class).setup();
        // The home screen's start stores the worker's audio switch; the service is run only once
        // that setting reads "1".
        await(() -> "1".equals(SpUtils.getString("audio_switch", "0")));
        runStarted(MusicService.class);
        boolean[] recording = {false};
        await(() -> {
            // The state comes back through a callback, so it is asked again on each turn until it
            // reports true.
            AudioRecorderManager.INSTANCE.checkRecording("O20261201001", r -> {
                recording[0] = r;
                return kotlin.Unit.INSTANCE;
            });
            return recording[0];
        });
        // Gives the recording about 400 ms of sound, that is 12,800 bytes at 32 bytes per ms,
        // before it is stopped.
        Thread.sleep(400);
    }

    @Test
    public void aRecordedPartReachesTheServer() throws Exception {
        recordingTheOrderInWork();
        // the order's work ends; the app asks again, the recording stops and its part is uploaded
        server.task("T20261201001").put("taskStatus", "FINISH");
        // Starting the service again makes it check the order's state, which is now FINISH.
        MusicService.start(RuntimeEnvironment.getApplication());
        runStarted(MusicService.class);
        await(() -> server.task("T20261201001").getJSONArray("audios") != null);
        JSONObject part = server.task("T20261201001").getJSONArray("audios").getJSONObject(0);
        byte[] sound = server.object("media/file/" + part.getString("audioFileId"));
        assertEquals((byte) 0xFF, sound[0]); // an ADTS frame
        assertEquals((byte) 0xF1, sound[1]);
    }

    @Test
    public void twoPartsArePlayedAsOneFileAndOldPartsAreCleaned() throws Exception {
        loggedInAs("w1", "SERVICER");
        deviceAt(39.9, 116.4);
        // Parts are stored as the task number, an underscore, the index and .aac.
        File old = new File(AudioPathConfig.audioDir + "T20261101001_0.aac");
        old.getParentFile().mkdirs();
        old.createNewFile();
        // Eight days back is 8 × 24 × 3,600,000 = 691,200,000 ms, old enough to be cleaned.
        old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600_000L);
        homeStarted(); // the location service it starts records the map SDKs' consent; old parts go
        await(() -> !old.exists());
        server.addAudioPart("T20261125001", new byte[]{1, 2, 3});
        server.addAudioPart("T20261125001", new byte[]{4, 5});
        // Deleted first, so a file left by an earlier run cannot satisfy the length check.
        File merged = new File(AudioPathConfig.audioDir + "T20261125001_0.0.aac");
        merged.delete();
        // Without media info for this path the shadow player cannot prepare it; 2000 ms long, 0 ms
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(merged.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));

        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AuditDetailActivity audit = open(AuditDetailActivity.class, nextStarted());
        View player = fragment(audit, OrderDetailFragment4.class).getView().findViewById(R.id.btnPlayPause);
        await(() -> player.isShown());
        player.performClick();
        // The merged file holds 3 + 2 = 5 bytes once both parts are joined in order.
        await(() -> merged.length() == 5);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(merged.toPath()));
    }

    @Test
    public void theSettingsSwitchShowsTheServersStateTurnsItOffAndOnAgain() throws Exception {
        recordingTheOrderInWork();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The switch shows the server's state only after it loads, so the tap is repeated until
        // the confirmation popup appears.
        await(() -> { // on, as the server has it: a tap asks to turn it off
            settings.findViewById(R.id.audioSwitchLayout).performClick();
            return "确认关闭".contentEquals(((TextView) popup(R.id.tv_left)).getText());
        });
        popup(R.id.tv_left).performClick();
        // off: the recording stops and its part goes up once
        await(() -> !server.worker("w1").getBooleanValue("audioEnable") && server.task("T20261201001").getJSONArray("audios") != null);
        // Waits long enough for a second upload to arrive, if one were sent.
        Thread.sleep(500);
        assertEquals(1, server.task("T20261201001").getJSONArray("audios").size());

        settings.findViewById(R.id.audioSwitchLayout).performClick(); // now it asks to turn it on
        // tv_right confirms turning the switch on.
        popup(R.id.tv_right).performClick();
        await(() -> server.worker("w1").getBooleanValue("audioEnable"));
    }
}
