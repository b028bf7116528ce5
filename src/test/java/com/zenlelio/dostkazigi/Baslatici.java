package com.zenlelio.dostkazigi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric as a device would: the launcher intent opens AcilisEkrani, the
 * clock runs, and each activity that the app asks for is started in turn. Each screen is saved as
 * target/ekran-N-Name.png. Run it with the README's start command; the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslatici {

    @Test
    public void baslat() throws Exception {
        Surucu.sesleriTanit();
        // This is the same intent a launcher sends, so the splash screen opens as it does on a
        // device.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity ekran = Robolectric.buildActivity(AcilisEkrani.class, intent).setup().get();
        // The loop only stops when a screen asks for no further activity.
        for (int sira = 1; ekran != null; sira++) {
            System.out.println("Acilan ekran: " + ekran.getClass().getSimpleName());
            // Six seconds lets timed steps finish before the screen is saved, such as the 3 s
            // splash and the dealing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            String ad = "target/ekran-" + sira + "-" + ekran.getClass().getSimpleName();
            kaydet(ekran.getWindow().getDecorView(), ad + ".png");
            // The latest dialog may belong to an earlier screen. The isShowing check keeps only
            // one that is still open.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                kaydet(dialog.getWindow().getDecorView(), ad + "-dialog.png");
            }
            // Only the first activity a screen started is followed. getNextStartedActivity removes
            // it from the shadow's queue.
            Intent istenen = shadowOf(ekran).getNextStartedActivity();
            // asSubclass throws if the started component is not an Activity.
            ekran = istenen == null ? null : Robolectric.buildActivity(
                    Class.forName(istenen.getComponent().getClassName()).asSubclass(Activity.class), istenen)
                    .setup().get();
        }
    }

    private static void kaydet(View view, String dosya) throws Exception {
        // The file takes the view's laid-out size. createBitmap throws when the width or height is
        // zero.
        Bitmap resim = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(resim));
        // The path is relative to the working directory, so target must already exist.
        try (FileOutputStream cikis = new FileOutputStream(dosya)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            resim.compress(Bitmap.CompressFormat.PNG, 100, cikis);
        }
    }
}
