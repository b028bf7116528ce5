/*
 * Tests the game table Masa under Robolectric through the Surucu helpers. The tests set card
 * values directly, drag cards with surukle, and advance time with bekle. They check settings
 * reading and defaults, the deal, taking cards to piles and throwing them on the middle stack,
 * penalties, the opponents' replies, hand and game scoring, the back-key exit, ads and the classic
 * pile rules. puan restates the expected pile score, so the penalties Masa records can be compared
 * with it.
 */
package com.zenlelio.dostkazigi;

import static com.zenlelio.dostkazigi.Surucu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MasaTest {

    /**
     * An empty pile scores −50. Otherwise 0, 1 and 12 are worth 10, 3 is worth 30, 11 is worth 20,
     * and every other value counts its own number. For example [3, 11, 5] gives 30 + 20 + 5 = 55.
     */
    private static int puan(ArrayList<Kart> kazik) {
        if (kazik.isEmpty()) {
            return -50;
        }
        int toplam = 0;
        for (Kart kart : kazik) {
            int deger = kart.getDeger();
            toplam += deger == 0 || deger == 1 || deger == 12 ? 10 : deger == 3 ? 30 : deger == 11 ? 20 : deger;
        }
        return toplam;
    }

    /**
     * Compares images by the drawable resource each view was created from, not by pixels.
     */
    private static int resim(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns null when Masa has started no activity, so tests can assert that nothing opened.
     */
    private static String acilan(Masa masa) {
        Intent intent = shadowOf(masa).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void ucSatirlikAyarDosyasindanOyunTuruElSayisiVeSesOkunur() {
        Masa masa = masaAc("true\n7\nfalse");

        assertTrue(masa.oyunTuruSerbest);
        assertEquals(7, masa.el_bitis_sayisi);
        assertFalse(masa.ses_acik);
        assertEquals("1 / 7", masa.el_sayisi_txt.getText().toString());
        assertNull(acilan(masa));

        // Counts this process's open file descriptors from /proc/self/fd, which only exists on
        // Linux.
        int acikDosyalar = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            assertEquals("true\n7\nfalse", ayarOku(masa));
        }
        // Twenty reads may leave at most nine extra open descriptors, so a read that kept its file
        // open each time would exceed the limit.
        assertTrue(new File("/proc/self/fd").list().length < acikDosyalar + 10);
    }

    @Test
    public void ayarDosyasiYoksaYaDaSatirSayisiFarkliysaVarsayilanlarYazilirVeKlavuzAcilir() {
        // null stands for no settings file and "true\n7" for a file with only two lines. Both must
        // be replaced by the defaults "false\n5\ntrue", and the guide must open.
        for (String ayar : new String[] {null, "true\n7"}) {
            Masa masa = masaAc(ayar);

            assertEquals("false\n5\ntrue", ayarOku(masa));
            assertFalse(masa.oyunTuruSerbest);
            assertEquals(5, masa.el_bitis_sayisi);
            assertTrue(masa.ses_acik);
            assertEquals(Klavuz.class.getName(), acilan(masa));
        }
    }

    @Test
    public void elKendiligindenDagitilir() {
        Masa masa = masaAc("false\n5\ntrue");

        assertEquals(masa.getString(R.string.oyuncu1_isim), masa.oyuncu1.getIsim());
        List<String> isimler = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            // Collects the resource strings isim1 to isim20, the pool the three opponents' names
            // must come from.
            isimler.add(masa.getString(masa.getResources().getIdentifier("isim" + i, "string", masa.getPackageName())));
        }
        Oyuncu[] rakipler = {masa.oyuncu2, masa.oyuncu3, masa.oyuncu4};
        for (Oyuncu rakip : rakipler) {
            assertTrue(isimler.contains(rakip.getIsim()));
        }
        // The three opponents must all get different names.
        assertEquals(3, new HashSet<>(Arrays.asList(masa.oyuncu2.getIsim(), masa.oyuncu3.getIsim(), masa.oyuncu4.getIsim())).size());
        // The small label is the name, two spaces, then the starting score 0.
        assertEquals(masa.oyuncu3.getIsim() + "  0", masa.oyuncu3_small_txt.getText().toString());

        assertEquals(4, masa.orta_kartlar.size());
        for (Kart kart : masa.orta_kartlar) {
            assertEquals(kart.getResim_id(), resim(kart));
        }
        for (Oyuncu oyuncu : masa.Oyuncular) {
            assertEquals(4, oyuncu.getEldeki_kartlar().size());
        }
        // 52 cards minus 4 in the middle and 4 × 4 in the hands leaves 32 in the deck.
        assertEquals(32, masa.deste.size());
        assertEquals(1, masa.oyuncuSirasi);
        assertEquals(R.drawable.oyuncu_1_2, resim(masa.oyuncu1.getCerceve()));
        assertTrue(siraOyuncuda(masa));
        assertEquals("1 / 5", masa.el_sayisi_txt.getText().toString());
        // Two new decks are expected to list their card ids in different orders.
        assertNotEquals(new Deste().getKartlar_id(), new Deste().getKartlar_id());
    }

    @Test
    public void oyuncuEsKartiAlipKazigaBirakirSonraRakiplerSiraylaOynar() {
        Masa masa = masaAc("false\n5\ntrue");
        Kart kart = masa.oyuncu1.getEldeki_kartlar().get(0);
        Kart orta = masa.orta_kartlar.get(0);
        // Forces a match between the player's first card and the first middle card, whatever was
        // dealt.
        orta.setDeger(kart.getDeger());
        List<Kart> beklenen = new ArrayList<>();
        // The expected pile is every middle card of that value, in middle order, followed by the
        // played card.
        for (Kart k : masa.orta_kartlar) {
            if (k.getDeger() == kart.getDeger()) {
                beklenen.add(k);
            }
        }
        beklenen.add(kart);

        surukle(masa, kart, orta, masa.oyuncu2_cerceve, masa.kart_genislik, masa.kart_yukseklik);

        assertEquals(beklenen, masa.oyuncu2.getKazik_kartlar());
        assertEquals(3, masa.oyuncu1.getEldeki_kartlar().size());
        // beklenen includes the played card, so this is 4 minus the number of middle cards taken.
        // With one match it is 4 − 2 + 1 = 3.
        assertEquals(4 - beklenen.size() + 1, masa.orta_kartlar.size());
        assertFalse(siraOyuncuda(masa));
        // Records each opponent (numbered 2 to 4) the first time its hand drops to three cards,
        // which shows the order in which they play.
        List<Integer> oynayanlar = new ArrayList<>();
        while (!siraOyuncuda(masa)) {
            bekle(50);
            for (int i = 1; i < 4; i++) {
                if (masa.Oyuncular[i].getEldeki_kartlar().size() == 3 && !oynayanlar.contains(i + 1)) {
                    oynayanlar.add(i + 1);
                }
            }
        }
        assertEquals(Arrays.asList(2, 3, 4), oynayanlar);
        assertTrue(siraOyuncuda(masa));
    }

    @Test
    public void baskaDegerdekiKartaYaDaBosYereBirakilanKartEleDoner() {
        Masa masa = masaAc("false\n5\ntrue");
        Kart kart = masa.oyuncu1.getEldeki_kartlar().get(0);
        Kart orta = masa.orta_kartlar.get(0);
        // (v + 1) % 13 always differs from v for values 0 to 12, so the middle card cannot be
        // taken.
        orta.setDeger((kart.getDeger() + 1) % 13);
        float x = kart.getX(), y = kart.getY();

        surukle(masa, kart, orta, masa.oyuncu2_cerceve, masa.kart_genislik, masa.kart_yukseklik);
        bekle(600);
        // The second drag grabs the card just above its bottom edge and releases it mid-screen,
        // two card heights from the top, where nothing can receive it.
        dokun(masa, MotionEvent.ACTION_DOWN, kart.getX() + kart.getWidth() / 2f, kart.getY() + kart.getHeight() - 4);
        dokun(masa, MotionEvent.ACTION_MOVE, masa.ekran_genislik / 2f, masa.kart_yukseklik * 2);
        dokun(masa, MotionEvent.ACTION_UP, masa.ekran_genislik / 2f, masa.kart_yukseklik * 2);
        bekle(600);

        // After both failed drops the card is back at its start position, and no hand, middle card
        // or pile has changed.
        assertEquals(x, kart.getX(), 0.5);
        assertEquals(y, kart.getY(), 0.5);
        assertEquals(4, masa.oyuncu1.getEldeki_kartlar().size());
        assertEquals(4, masa.orta_kartlar.size());
        assertTrue(masa.orta_kart.isEmpty());
        for (Oyuncu oyuncu : masa.Oyuncular) {
            assertTrue(oyuncu.getKazik_kartlar().isEmpty());
        }
        assertTrue(siraOyuncuda(masa));
    }

    @Test
    public void ortayaAtilanKartAlabilecekkenAtildiysaCezaAlir() {
        for (boolean alabilir : new boolean[] {false, true}) {
            Masa masa = masaAc("false\n5\ntrue");
            Kart kart = masa.oyuncu1.getEldeki_kartlar().get(0);
            for (Kart orta : masa.orta_kartlar) {
                // Every middle card is made different from the played card, so throwing it is
                // allowed.
                orta.setDeger((kart.getDeger() + 1) % 13);
            }
            if (alabilir) {
                // In the second round one middle card matches, so throwing the card instead of
                // taking it must be penalised.
                masa.orta_kartlar.get(2).setDeger(kart.getDeger());
            }

            surukle(masa, kart, masa.orta_kart_sabit, masa.orta_kart_sabit, masa.kart_genislik, masa.kart_yukseklik);

            assertEquals(Arrays.asList(kart), masa.orta_kart);
            // The penalty is 50 when a take was possible and 0 otherwise.
            assertEquals(alabilir ? 50 : 0, masa.oyuncu1_kazik_puan);
            Dialog ceza = ShadowDialog.getLatestDialog();
            assertEquals(alabilir, ceza != null && ceza.isShowing());
            if (alabilir) {
                TextView baslik = ceza.findViewById(android.support.v7.appcompat.R.id.alertTitle);
                assertEquals(masa.getString(R.string.ceza_masaj1), baslik.getText().toString());
                // The penalty dialog must close by itself between 3000 and 3999 ms after it is
                // seen.
                long acilis = SystemClock.uptimeMillis();
                while (ceza.isShowing()) {
                    bekle(50);
                }
                long sure = SystemClock.uptimeMillis() - acilis;
                assertTrue(sure >= 3000 && sure < 4000);
            }
        }
    }

    @Test
    public void rakipAlabilecegiKartiDusmanlikSiraliOyuncuyaVerirAlamayanOrtayaAtar() {
        Masa masa = masaAc("true\n5\ntrue");
        // Free-mode setup: the player holds only 2s, the middle holds 5 to 8, and only player 2
        // has a 5, at index 1. Players 3 and 4 hold only 10s and 11s, so they cannot take.
        int[] orta = {5, 6, 7, 8};
        for (int i = 0; i < 4; i++) {
            masa.orta_kartlar.get(i).setDeger(orta[i]);
            masa.oyuncu1.getEldeki_kartlar().get(i).setDeger(2);
            masa.oyuncu2.getEldeki_kartlar().get(i).setDeger(i == 1 ? 5 : 9);
            masa.oyuncu3.getEldeki_kartlar().get(i).setDeger(10);
            masa.oyuncu4.getEldeki_kartlar().get(i).setDeger(11);
        }
        // The enmity set on player 2 decides whose pile gets its take. Here player 4 must receive
        // it, while players 2 and 3 stay empty.
        masa.oyuncu2.setDusmanlik(1, 3);
        Kart alinan = masa.orta_kartlar.get(0);
        Kart alan = masa.oyuncu2.getEldeki_kartlar().get(1);

        // The player throws a 2 on the middle stack. Player 2 then takes the middle 5 with its own
        // 5, and players 3 and 4 throw, so the stack reads 2, 10, 11.
        surukle(masa, masa.oyuncu1.getEldeki_kartlar().get(0), masa.orta_kart_sabit, masa.orta_kart_sabit,
                masa.kart_genislik, masa.kart_yukseklik);
        bekle(3700);

        assertEquals(Arrays.asList(alinan, alan), masa.oyuncu4.getKazik_kartlar());
        assertTrue(masa.oyuncu2.getKazik_kartlar().isEmpty());
        assertTrue(masa.oyuncu3.getKazik_kartlar().isEmpty());
        List<Integer> yigin = new ArrayList<>();
        for (Kart kart : masa.orta_kart) {
            yigin.add(kart.getDeger());
        }
        assertEquals(Arrays.asList(2, 10, 11), yigin);
        for (Oyuncu oyuncu : masa.Oyuncular) {
            assertEquals(3, oyuncu.getEldeki_kartlar().size());
        }
    }

    /**
     * Plays a three-hand game to the end. Each hand's opponent penalties must equal puan of their
     * piles, and the table must grow by one row per hand. The last hand must show 10 coin images
     * and a crown that blinks, and its button must restart Masa.
     */
    @Test
    public void ucuncuDagitimdanSonraElPuanlanirSonEldeKazananParaVeTacAlir() {
        Masa masa = masaAc("false\n3\ntrue");
        for (int el = 1; el <= 3; el++) {
            eliBitir(masa);

            assertEquals(View.VISIBLE, masa.tablo_icon.getVisibility());
            Oyuncu[] oyuncular = masa.Oyuncular;
            for (int i = 1; i < 4; i++) {
                // getCeza(el − 1) is the penalty stored for the hand just finished.
                assertEquals(puan(oyuncular[i].getKazik_kartlar()), oyuncular[i].getCeza(el - 1));
            }
            ViewGroup tablo = (ViewGroup) masa.CL_tablo.findViewById(R.id.TL);
            // The table's child count grows by one each hand: 3 after the first, 5 after the
            // third.
            assertEquals(el + 2, tablo.getChildCount());
            // Row el holds hand el. Column 0 is its label, so column 2 is player 2, which is
            // Oyuncular[1].
            TextView ikinciOyuncu = (TextView) ((ViewGroup) tablo.getChildAt(el)).getChildAt(2);
            assertEquals("" + oyuncular[1].getCeza(el - 1), ikinciOyuncu.getText().toString());
            if (el < 3) {
                masa.yeni_el_btn.performClick();
                bekle(6000);
                assertEquals((el + 1) + " / 3", masa.el_sayisi_txt.getText().toString());
                // A new hand deals again from a full deck, leaving 32 cards.
                assertEquals(32, masa.deste.size());
            }
        }

        assertEquals(masa.getString(R.string.yeni_oyun_btn_str), masa.yeni_el_btn.getText().toString());
        // Coin images are counted among the table's children, skipping Kart views, which are also
        // ImageViews.
        int para = 0;
        for (int i = 0; i < masa.masaRL.getChildCount(); i++) {
            View view = masa.masaRL.getChildAt(i);
            if (!(view instanceof Kart) && view instanceof ImageView && resim((ImageView) view) == R.drawable.para) {
                para++;
            }
        }
        assertEquals(10, para);
        ViewGroup icTablo = masa.CL_tablo.findViewById(R.id.icTablo);
        // The crown is found as the child ImageView of the inner table that has no id.
        ImageView tac = null;
        for (int i = 0; i < icTablo.getChildCount(); i++) {
            View view = icTablo.getChildAt(i);
            if (view instanceof ImageView && view.getId() == View.NO_ID) {
                tac = (ImageView) view;
            }
        }
        assertEquals(R.drawable.tac, resim(tac));
        HashSet<Integer> gorunumler = new HashSet<>();
        // Polls for up to 5 s until the crown has shown two different visibility values, which
        // proves it blinks.
        for (int i = 0; i < 50 && gorunumler.size() < 2; i++) {
            bekle(100);
            gorunumler.add(tac.getVisibility());
        }
        assertEquals(2, gorunumler.size());

        // Once the last hand has ended, the button restarts Masa instead of dealing.
        masa.yeni_el_btn.performClick();
        assertTrue(masa.isFinishing());
        assertEquals(Masa.class.getName(), acilan(masa));
    }

    @Test
    public void geriTusuCikisSorarEvetCikarHayirOyunuSurdurur() {
        Masa masa = masaAc("false\n5\ntrue");
        for (int cevap : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            masa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            masa.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AlertDialog cikis = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(cikis.isShowing());
            assertFalse(masa.isFinishing());
            TextView baslik = cikis.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            assertEquals(masa.getString(R.string.cikis), baslik.getText().toString());

            cikis.getButton(cevap).performClick();
            bekle(100);
            assertEquals(cevap == DialogInterface.BUTTON_POSITIVE, masa.isFinishing());
        }
    }

    @Test
    public void bannerYerindeGecisReklamiCiftEllerdenSonraGosterilir() {
        Masa masa = masaAc("false\n3\ntrue");
        ViewGroup banner = masa.findViewById(R.id.banner_fl);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        int[] gosterilen = {0};
        // The subclass counts each call to show before passing it on.
        masa.mInterstitialAd = new InterstitialAd(masa) {
            @Override
            public void show() {
                gosterilen[0]++;
                super.show();
            }
        };

        // No ad after the first hand and exactly one after the second, so the interstitial is
        // shown only after even-numbered hands.
        eliBitir(masa);
        assertEquals(0, gosterilen[0]);
        masa.yeni_el_btn.performClick();
        bekle(6000);
        eliBitir(masa);
        assertEquals(1, gosterilen[0]);
    }

    @Test
    public void klasikOyundaKartlarYalnizIzinVerilenKaziklaraBirakilir() {
        Masa masa = masaAc("false\n5\ntrue");
        Kart kart = masa.oyuncu1.getEldeki_kartlar().get(0);
        Kart orta = masa.orta_kartlar.get(0);
        orta.setDeger(kart.getDeger());
        // In classic mode the taken card may not go to player 3's or player 4's pile. Each try
        // leaves the hand at four cards and the middle card in place.
        for (View yasak : new View[] {masa.oyuncu3_cerceve, masa.oyuncu4_cerceve}) {
            surukle(masa, kart, orta, yasak, masa.kart_genislik, masa.kart_yukseklik);
            bekle(600);
            assertEquals(4, masa.oyuncu1.getEldeki_kartlar().size());
            assertTrue(masa.orta_kartlar.contains(orta));
        }

        // Builds player 3's pile so that its top card matches the player's card and the card under
        // it does not.
        Kart alttaki = masa.orta_kartlar.get(2);
        Kart ustteki = masa.orta_kartlar.get(3);
        alttaki.setDeger((kart.getDeger() + 1) % 13);
        ustteki.setDeger(kart.getDeger());
        masa.orta_kartlar.removeAll(Arrays.asList(alttaki, ustteki));
        masa.oyuncu3.getKazik_kartlar().addAll(Arrays.asList(alttaki, ustteki));
        // A card taken from player 3's pile may not be dropped on player 2's pile, so the hand
        // keeps four cards.
        surukle(masa, kart, masa.oyuncu3_cerceve, masa.oyuncu2_cerceve, masa.kart_genislik, masa.kart_yukseklik);
        bekle(600);
        assertEquals(4, masa.oyuncu1.getEldeki_kartlar().size());

        // Dropping it back on player 3's own pile is accepted: the card is added on top and player
        // 2's pile stays empty.
        surukle(masa, kart, masa.oyuncu3_cerceve, masa.oyuncu3_cerceve, masa.kart_genislik, masa.kart_yukseklik);
        assertEquals(Arrays.asList(alttaki, ustteki, kart), masa.oyuncu3.getKazik_kartlar());
        assertTrue(masa.oyuncu2.getKazik_kartlar().isEmpty());
    }

    @Test
    public void kazikPuaniKartDegerlerindenHesaplanirBosKazikEksiElliDir() throws Exception {
        Masa masa = masaAc("false\n5\ntrue");
        // hesapla is private, so it is reached through reflection with access turned on.
        Method hesapla = Masa.class.getDeclaredMethod("hesapla", Oyuncu.class);
        hesapla.setAccessible(true);
        Oyuncu oyuncu = new Oyuncu();
        assertEquals(-50, hesapla.invoke(masa, oyuncu));

        int[] degerler = {1, 2, 3, 4, 9, 10, 11, 12, 0};
        for (int deger : degerler) {
            oyuncu.getKazik_kartlar().add(new Kart(masa, R.drawable.arka, deger));
        }
        // The sum is 10 + 2 + 30 + 4 + 9 + 10 + 20 + 10 + 10 = 105, matching the values puan
        // gives.
        assertEquals(10 + 2 + 30 + 4 + 9 + 10 + 20 + 10 + 10, hesapla.invoke(masa, oyuncu));
    }
}
