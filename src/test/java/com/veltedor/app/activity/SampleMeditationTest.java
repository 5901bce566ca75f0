/*
 * Drives the sample meditation from the sign-in screen to its end under Robolectric. It taps the
 * sample button and expects a mood slider first. Next loads the track, and play starts it. The
 * test then advances the main looper's clock until playback has ended. Two more Next taps pass the
 * closing slider and finish the wizard.
 */
package com.veltedor.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.veltedor.app.R;
import com.veltedor.app.host.AppHost;
import com.veltedor.app.host.HostAccountManager;
import com.veltedor.app.host.HostContentResolver;
import com.veltedor.app.service.AudioService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostAccountManager.class, HostContentResolver.class})
public class SampleMeditationTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void theSampleFromTheIntroPlaysItsAssetThenAsksTheClosingSurvey() {
        // The audio service is fetched before launch, so the waits and checks below can read its
        // playback state.
        AudioService audio = host.serve(AudioService.class);
        host.launch();
        host.waitFor(AuthenticatorActivity.class).findViewById(R.id.buttonTrySample).performClick();
        SampleMeditationWizardActivity sample = host.waitFor(SampleMeditationWizardActivity.class);
        assertTrue(sample.findViewById(R.id.seekBarHappy).isShown());

        sample.findViewById(R.id.buttonNext).performClick();
        // Next stays hidden while the track loads, and a duration above 2000 ms is taken as proof
        // that it has loaded.
        host.waitUntil("the sample track loaded", () -> audio.getDuration() > 2000);
        assertFalse(sample.findViewById(R.id.buttonNext).isShown());
        sample.findViewById(R.id.progressButtonView).performClick();
        assertTrue(audio.isPlaying());

        // Advancing the main looper's clock by four seconds lets playback reach its end, so the
        // test relies on the sample being that short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(audio.isComplete());
        View next = sample.findViewById(R.id.buttonNext);
        assertTrue(next.isShown());
        // The first Next after playback goes to the closing mood slider, and the second one
        // finishes the wizard.
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sample.findViewById(R.id.seekBarHappy).isShown());
        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sample.isFinishing());
    }
}
