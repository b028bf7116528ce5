package com.zenlelio.dostkazigi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;

/** Drives the app as a player and a device would: the clock, the settings file and the finger. */
final class Surucu {
    private Surucu() {
    }

    /** The host's part: the media player plays every sound resource. */
    static void sesleriTanit() {
        // Each sound gets 100 ms of duration and no preparation delay, so the shadow player can
        // prepare and play any resource the app asks for.
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static void bekle(long milisaniye) {
        // Advances the paused main looper's clock and runs every task that falls due, so posted
        // delays elapse without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisaniye));
    }

    /** Writes the settings file as an earlier run would; null leaves the first start. */
    static void ayarYaz(String ayar) {
        if (ayar != null) {
            // Same file name that ayarOku reads back.
            new dosya_yaz().yaz("dosya.txt", ayar, RuntimeEnvironment.getApplication());
        }
    }

    static String ayarOku(Context context) {
        dosya_oku okuyucu = new dosya_oku();
        okuyucu.oku("dosya.txt", context);
        // The file is read as a list of lines; joining with "\n" makes it comparable to the text
        // ayarYaz wrote.
        return String.join("\n", okuyucu.liste);
    }

    /** Starts Masa as the launcher's splash does and lets the first deal reach the player. */
    static Masa masaAc(String ayar) {
        sesleriTanit();
        ayarYaz(ayar);
        Masa masa = Robolectric.buildActivity(Masa.class).setup().get();
        // Six seconds of looper time elapse so the delayed deal steps have run before the test
        // touches anything.
        bekle(6000);
        return masa;
    }

    static void dokun(Activity activity, int olay, float x, float y) {
        long zaman = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0; each event stands alone.
        MotionEvent event = MotionEvent.obtain(zaman, zaman, olay, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The finger point whose shifted drag point (half a card left, two cards up) is the view's corner. */
    static float[] nokta(View hedef, int kartGenislik, int kartYukseklik) {
        // With the view at (200, 300) and a 100 by 150 card this gives (251, 601). The +1 lands
        // one pixel inside the corner.
        return new float[] {hedef.getX() + kartGenislik / 2f + 1, hedef.getY() + kartYukseklik * 2 + 1};
    }

    /**
     * Presses a hand card, drags it over hedef (a card or the middle stack) and drops it on
     * birak (a pile frame, or hedef again to throw there).
     */
    static void surukle(Activity activity, Kart kart, View hedef, View birak, int genislik, int yukseklik) {
        ustuneGetir(activity, kart, hedef, genislik, yukseklik);
        birak(activity, birak, genislik, yukseklik);
    }

    /** Presses a hand card and drags it over hedef, keeping the finger down. */
    static void ustuneGetir(Activity activity, Kart kart, View hedef, int genislik, int yukseklik) {
        // Presses at the card's horizontal centre, 4 px above its lower edge.
        dokun(activity, MotionEvent.ACTION_DOWN, kart.getX() + kart.getWidth() / 2f, kart.getY() + kart.getHeight() - 4);
        float[] uzerinde = nokta(hedef, genislik, yukseklik);
        dokun(activity, MotionEvent.ACTION_MOVE, uzerinde[0], uzerinde[1]);
    }

    /** Moves the dragged card onto birak and lifts the finger there. */
    static void birak(Activity activity, View birak, int genislik, int yukseklik) {
        float[] birakma = nokta(birak, genislik, yukseklik);
        dokun(activity, MotionEvent.ACTION_MOVE, birakma[0], birakma[1]);
        dokun(activity, MotionEvent.ACTION_UP, birakma[0], birakma[1]);
    }

    static boolean siraOyuncuda(Masa masa) {
        ArrayList<Kart> el = masa.oyuncu1.getEldeki_kartlar();
        // The first hand card only has a touch listener on the player's turn. An empty hand never
        // counts as the player's turn.
        return !el.isEmpty() && shadowOf(el.get(0)).getOnTouchListener() != null;
    }

    static Kart ust(ArrayList<Kart> kartlar) {
        return kartlar.isEmpty() ? null : kartlar.get(kartlar.size() - 1);
    }

    /** One move of a careful player: a capture when any card can take, else a throw on the middle stack. */
    static void hamleYap(Masa masa) {
        View[] cerceveler = {masa.oyuncu1_cerceve, masa.oyuncu2_cerceve, masa.oyuncu3_cerceve, masa.oyuncu4_cerceve};
        // Hand cards are tried in order, and the first one that can capture is played. Middle
        // cards are checked first, then the middle stack's top, then each pile's top.
        for (Kart kart : masa.oyuncu1.getEldeki_kartlar()) {
            for (Kart orta : masa.orta_kartlar) {
                if (orta.getDeger() == kart.getDeger()) {
                    surukle(masa, kart, orta, masa.oyuncu2_cerceve, masa.kart_genislik, masa.kart_yukseklik);
                    return;
                }
            }
            Kart yiginUstu = ust(masa.orta_kart);
            if (yiginUstu != null && yiginUstu.getDeger() == kart.getDeger()) {
                surukle(masa, kart, masa.orta_kart_sabit, masa.oyuncu2_cerceve, masa.kart_genislik, masa.kart_yukseklik);
                return;
            }
            for (int i = 0; i < 4; i++) {
                Kart kazikUstu = ust(masa.Oyuncular[i].getKazik_kartlar());
                if (kazikUstu != null && kazikUstu.getDeger() == kart.getDeger()) {
                    // Taking from one's own pile (i = 0) drops on the second frame, like the other
                    // captures; any other pile drops on its own frame.
                    surukle(masa, kart, cerceveler[i], cerceveler[Math.max(i, 1)], masa.kart_genislik, masa.kart_yukseklik);
                    return;
                }
            }
        }
        // The hand is non-empty here, because hamleYap is only called after siraOyuncuda found a
        // card.
        surukle(masa, masa.oyuncu1.getEldeki_kartlar().get(0), masa.orta_kart_sabit, masa.orta_kart_sabit,
                masa.kart_genislik, masa.kart_yukseklik);
    }

    /** Plays the player's moves until the hand ends and its score table is open. */
    static void eliBitir(Masa masa) {
        // At most 200 looper seconds elapse before the hand is declared stuck.
        for (int adim = 0; adim < 200; adim++) {
            // The button may not exist until the first score table is built.
            if (masa.yeni_el_btn != null && masa.yeni_el_btn.isShown()) {
                return;
            }
            if (siraOyuncuda(masa)) {
                hamleYap(masa);
            }
            bekle(1000);
        }
        throw new AssertionError("the hand did not end");
    }
}
