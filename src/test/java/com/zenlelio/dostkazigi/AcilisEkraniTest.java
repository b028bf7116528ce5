/*
 * Checks the splash screen under Robolectric by stepping the main looper's clock. It checks that
 * the organisation text is typed one character per 150 ms step, that nothing else starts while
 * typing, and that Masa is started and the splash finishes once the clock reaches the 3000 ms
 * mark.
 */
package com.zenlelio.dostkazigi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AcilisEkraniTest {

    @Test
    public void kurumYazisiniHarfHarfYazarVeUcSaniyeSonraMasayiAcar() {
        AcilisEkrani acilis = Robolectric.buildActivity(AcilisEkrani.class).setup().get();
        TypeWriter tv = acilis.findViewById(R.id.tv);
        String kurum = acilis.getString(R.string.kurum);

        // Right after setup the text must be partly typed, so one 150 ms step has to add exactly
        // one more character.
        int yazilan = tv.getText().length();
        assertTrue(yazilan < kurum.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(kurum.substring(0, yazilan + 1), tv.getText().toString());

        // Gives enough time for every remaining character, so the full text must now be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150L * kurum.length()));
        assertEquals(kurum, tv.getText().toString());
        // No activity may start yet, and the splash must not be finishing, while the 3000 ms mark
        // is not reached.
        assertNull(shadowOf(acilis).getNextStartedActivity());
        assertFalse(acilis.isFinishing());

        // The three clock steps add up to 150 + 150·len + (3000 − 150·len) = 3150 ms whatever the
        // text length, which passes the 3000 ms mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000 - 150L * kurum.length()));
        Intent sonraki = shadowOf(acilis).getNextStartedActivity();
        assertEquals(Masa.class.getName(), sonraki.getComponent().getClassName());
        assertTrue(acilis.isFinishing());
    }
}
