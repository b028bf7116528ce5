/*
 * Drives the guide activity Klavuz under Robolectric through the Surucu helpers. klavuzAc picks a
 * mode in the opening settings dialog, and eliBaslat then presses the start button to deal the
 * scripted hand. hedef decides where each allowed card must be dragged, and acikKart finds the
 * card the player may currently move. The tests check the instruction text at each step, the final
 * score table, and that closing, back-key answers and the end-of-hand button lead to Masa.
 */
package com.zenlelio.dostkazigi;

import static com.zenlelio.dostkazigi.Surucu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KlavuzTest {

    /** Opens the guide as Masa does, picks the mode in its settings dialog and saves. */
    private static Klavuz klavuzAc(boolean serbest) {
        // The settings dialog is expected to be the latest dialog right after setup, so the click
        // lands on its mode button and its save button.
        sesleriTanit();
        Klavuz klavuz = Robolectric.buildActivity(Klavuz.class).setup().get();
        AlertDialog ayar = (AlertDialog) ShadowDialog.getLatestDialog();
        ayar.findViewById(serbest ? R.id.serbestBtn : R.id.klasikBtn).performClick();
        ayar.findViewById(R.id.yeni_oyun_btn).performClick();
        return klavuz;
    }

    /**
     * The 6000 ms pause after pressing start lets the scripted deal finish before any card is
     * inspected.
     */
    private static Klavuz eliBaslat(boolean serbest) {
        Klavuz klavuz = klavuzAc(serbest);
        klavuz.basla_btn.performClick();
        bekle(6000);
        return klavuz;
    }

    private static List<Integer> degerler(List<Kart> kartlar) {
        List<Integer> degerler = new ArrayList<>();
        for (Kart kart : kartlar) {
            degerler.add(kart.getDeger());
        }
        return degerler;
    }

    /**
     * Only the card the player may drag has a touch listener. A null result means it is not yet
     * the player's turn, which callers use to poll while opponents move.
     */
    private static Kart acikKart(Klavuz klavuz) {
        for (Kart kart : klavuz.oyuncu1.getEldeki_kartlar()) {
            if (shadowOf(kart).getOnTouchListener() != null) {
                return kart;
            }
        }
        return null;
    }

    /** The card, pile frame or middle stack that a card of this value can take from. */
    private static View hedef(Klavuz klavuz, int deger) {
        // A matching middle card wins first. Otherwise the search falls to the tops of the four
        // piles in player order, and only when nothing matches does the card go to the fixed
        // middle stack, that is, it is thrown away.
        for (Kart orta : klavuz.orta_kartlar) {
            if (orta.getDeger() == deger) {
                return orta;
            }
        }
        // Index i of this array lines up with Oyuncular[i], so a match on player i's pile returns
        // that player's frame.
        View[] cerceveler = {klavuz.oyuncu1_cerceve, klavuz.oyuncu2_cerceve, klavuz.oyuncu3_cerceve, klavuz.oyuncu4_cerceve};
        for (int i = 0; i < 4; i++) {
            Kart ust = ust(klavuz.Oyuncular[i].getKazik_kartlar());
            if (ust != null && ust.getDeger() == deger) {
                return cerceveler[i];
            }
        }
        return klavuz.orta_kart_sabit;
    }

    private static String metin(Klavuz klavuz, int id) {
        return klavuz.getString(id);
    }

    @Test
    public void ayarlarlaAcilirKaydetYalnizKapatirSecilenTurElde() {
        Klavuz klavuz = klavuzAc(true);

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(klavuz.isFinishing());
        assertNull(shadowOf(klavuz).getNextStartedActivity());
        // After saving from the guide's dialog the settings text read back is expected to be
        // empty, so the guide does not store a chosen mode.
        assertEquals("", ayarOku(klavuz));
        assertEquals(metin(klavuz, R.string.klavuz), klavuz.txtKlavuz.getText().toString());

        klavuz.basla_btn.performClick();
        bekle(6000);
        Kart as = acikKart(klavuz);
        // In free mode the player's ace takes the middle ace and may be dropped on player 3's
        // frame. That pile then holds the taken ace followed by the played one, giving [1, 1].
        surukle(klavuz, as, hedef(klavuz, 1), klavuz.oyuncu3_cerceve, klavuz.kart_genislik, klavuz.kart_yukseklik);
        assertEquals(Arrays.asList(1, 1), degerler(klavuz.oyuncu3.getKazik_kartlar()));
    }

    @Test
    public void baslaDugmesiSenaryoluEliDagitirVeIlkYonergeyiGosterir() {
        Klavuz klavuz = eliBaslat(false);

        assertEquals(View.INVISIBLE, klavuz.basla_btn.getVisibility());
        // The deal is scripted, so the middle cards and all four hands have fixed values in fixed
        // order.
        assertEquals(Arrays.asList(9, 3, 1, 4), degerler(klavuz.orta_kartlar));
        assertEquals(Arrays.asList(1, 4, 6, 9), degerler(klavuz.oyuncu1.getEldeki_kartlar()));
        assertEquals(Arrays.asList(2, 5, 12, 10), degerler(klavuz.oyuncu2.getEldeki_kartlar()));
        assertEquals(Arrays.asList(7, 10, 0, 9), degerler(klavuz.oyuncu3.getEldeki_kartlar()));
        assertEquals(Arrays.asList(12, 10, 8, 4), degerler(klavuz.oyuncu4.getEldeki_kartlar()));
        // The first card of the player's hand, the ace, is the only one enabled, which forces the
        // scripted first move.
        assertEquals(klavuz.oyuncu1.getEldeki_kartlar().get(0), acikKart(klavuz));
        assertEquals(View.VISIBLE, klavuz.txtKlavuz.getVisibility());
        assertEquals(metin(klavuz, R.string.klavuz5), klavuz.txtKlavuz.getText().toString());
        // The instruction text is placed one card height above player 1's cards, within half a
        // pixel.
        assertEquals(klavuz.oyuncu1.getY() - klavuz.kart_yukseklik, klavuz.txtKlavuz.getY(), 0.5);
    }

    /**
     * Plays the whole scripted hand twice, first in classic mode and then in free mode, following
     * each instruction. It then checks the end table, the −50 for the empty pile, and the move to
     * Masa.
     */
    @Test
    public void yonergeyiIzleyenOyuncuEliBitirirTabloKlavuzSonuGosterirMasayaGecer() {
        // Row tur holds, for each of the four moves, the instruction shown before the card is
        // picked up (even index) and the one shown while it hovers over its target (odd index).
        int[][] yonergeler = {
                {R.string.klavuz5, R.string.klavuz1, R.string.klavuz12, R.string.klavuz2, R.string.klavuz7, R.string.klavuz7, R.string.klavuz8, R.string.klavuz8},
                {R.string.klavuz5, R.string.klavuz9, R.string.klavuz6, R.string.klavuz10, R.string.klavuz7, R.string.klavuz11, R.string.klavuz8, R.string.klavuz8}};
        for (int tur = 0; tur < 2; tur++) {
            boolean serbest = tur == 1;
            Klavuz klavuz = eliBaslat(serbest);
            for (int cevrim = 0; cevrim < 4; cevrim++) {
                Kart kart = acikKart(klavuz);
                // Opponents move between the player's turns, so the loop polls in 100 ms steps
                // until a card becomes draggable again.
                while (kart == null) {
                    bekle(100);
                    kart = acikKart(klavuz);
                }
                assertEquals(metin(klavuz, yonergeler[tur][2 * cevrim]), klavuz.txtKlavuz.getText().toString());
                View hedef = hedef(klavuz, kart.getDeger());
                View birakilacak = hedef;
                // Free mode always drops taken cards on player 3's pile. Classic mode drops on
                // player 4's frame only when the card came from that pile, and on player 2's frame
                // in every other case. A card thrown on the middle stack is dropped where it was
                // aimed.
                if (hedef != klavuz.orta_kart_sabit) {
                    birakilacak = serbest ? klavuz.oyuncu3_cerceve : hedef == klavuz.oyuncu4_cerceve ? hedef : klavuz.oyuncu2_cerceve;
                }
                // The drag is split into hover and release so the instruction shown mid-drag can
                // be checked before the drop.
                ustuneGetir(klavuz, kart, hedef, klavuz.kart_genislik, klavuz.kart_yukseklik);
                assertEquals(metin(klavuz, yonergeler[tur][2 * cevrim + 1]), klavuz.txtKlavuz.getText().toString());
                birak(klavuz, birakilacak, klavuz.kart_genislik, klavuz.kart_yukseklik);
                assertFalse(klavuz.oyuncu1.getEldeki_kartlar().contains(kart));
            }
            // The end-of-hand button is created late, so it is polled for both null and not shown.
            while (klavuz.yeni_el_btn == null || !klavuz.yeni_el_btn.isShown()) {
                bekle(100);
            }

            TextView sonMesaj = klavuz.CL_tablo.findViewById(R.id.sonMesaj);
            assertEquals(metin(klavuz, R.string.klavuzSon), sonMesaj.getText().toString());
            assertEquals(metin(klavuz, R.string.basla_btn_str), klavuz.yeni_el_btn.getText().toString());
            // Row 1 of the table is the first hand's row. Column 0 is its label, so player i's
            // score is in column i + 1.
            ViewGroup satir = (ViewGroup) ((ViewGroup) klavuz.CL_tablo.findViewById(R.id.TL)).getChildAt(1);
            for (int i = 0; i < 4; i++) {
                assertEquals("" + klavuz.Oyuncular[i].toplam_puan_hesapla(), ((TextView) satir.getChildAt(i + 1)).getText().toString());
            }
            // The player left with an empty pile gets −50 for hand 0: player 1 in free mode and
            // player 3 in classic mode.
            assertEquals(-50, klavuz.Oyuncular[serbest ? 0 : 2].getCeza(0));
            klavuz.yeni_el_btn.performClick();
            assertTrue(klavuz.isFinishing());
            assertEquals(Masa.class.getName(), shadowOf(klavuz).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void kapatSimgesiKlavuzuKapatipMasayiAcar() {
        Klavuz klavuz = klavuzAc(false);
        klavuz.klavuzKapat.performClick();

        assertTrue(klavuz.isFinishing());
        assertEquals(Masa.class.getName(), shadowOf(klavuz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geriTusuCikisSorarEvetMasayaGecerHayirKlavuzdaKalir() {
        Klavuz klavuz = klavuzAc(false);
        // The answers are tried in the order "no" then "yes", because "yes" finishes the activity
        // and the second round needs it still running.
        for (int cevap : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            klavuz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            klavuz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AlertDialog cikis = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView baslik = cikis.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            assertEquals(metin(klavuz, R.string.cikis), baslik.getText().toString());

            Button dugme = cikis.getButton(cevap);
            dugme.performClick();
            bekle(100);
            boolean evet = cevap == DialogInterface.BUTTON_POSITIVE;
            assertEquals(evet, klavuz.isFinishing());
            assertEquals(evet, shadowOf(klavuz).getNextStartedActivity() != null);
        }
    }
}
