/*
 * Drives the sample meditation page against a served audio service and checks playback: play and
 * pause through the progress button, the notification's target and actions, the reaction to audio
 * focus loss and gain, the position holding while paused, rewind to zero, and the background music
 * toggle, which must change both the service and the stored preferences. The main looper's clock
 * is advanced with idleFor, so the playback position moves by set amounts.
 */
package com.veltedor.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.veltedor.app.R;
import com.veltedor.app.activity.LaunchActivity;
import com.veltedor.app.activity.SampleMeditationWizardActivity;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.model.Preferences;
import com.veltedor.app.service.AudioService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class MeditationAudioTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theAudioPagePlaysPausesRewindsTogglesMusicAndFollowsFocusAndTheNotification() {
        AudioService audio = host.serve(AudioService.class);
        SampleMeditationWizardActivity page = Robolectric.buildActivity(SampleMeditationWizardActivity.class).setup().get();
        page.findViewById(R.id.buttonNext).performClick();
        // The wait for a duration above 2000 ms makes sure a track is loaded before play is
        // tapped.
        host.waitUntil("the track loaded", () -> audio.getDuration() > 2000);

        page.findViewById(R.id.progressButtonView).performClick();
        assertTrue(audio.isPlaying());
        // The notification opens the app and carries the controls: music, rewind, pause.
        NotificationManager notifications = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Action index 2 is the third control, pause, and it must carry the app's pause label
        // while playing.
        assertEquals(page.getString(R.string.label_pause), notification.actions[2].title);

        // Another app takes audio focus for a while, then gives it back.
        audio.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A transient loss must pause playback, and the later gain must resume it, since the
        // person did not pause.
        assertFalse(audio.isPlaying());
        audio.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(audio.isPlaying());

        // 1500 ms of looper time gives playback a position to check once paused. The assertion
        // below asks for at least 1000 ms of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        page.findViewById(R.id.progressButtonView).performClick();
        assertFalse(audio.isPlaying());
        // focus coming back after the person paused does not resume
        audio.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(audio.isPlaying());
        long paused = audio.getCurrentPosition();
        assertTrue(paused >= 1000);
        // Another 500 ms must leave the position unchanged, showing that playback really stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(paused, audio.getCurrentPosition());
        host.click(page, R.id.imageButtonRewind);
        assertEquals(0, audio.getCurrentPosition());

        // The starting value is read first, so the test holds whichever default the music setting
        // has.
        boolean music = audio.isBackgroundAudioEnabled();
        host.click(page, R.id.imageButtonBackgroundMusic);
        assertEquals(!music, audio.isBackgroundAudioEnabled());
        assertEquals(!music, new Preferences(page).isBackgroundMusicEnabled());
    }
}
