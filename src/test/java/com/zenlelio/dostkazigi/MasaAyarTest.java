/*
 * Tests the settings dialog that Masa opens from its ayar icon, using settings text in the
 * three-line form mode, hand count, sound. The helpers open the dialog and read its controls. The
 * tests cover the stepping of the hand count, the mutually exclusive mode buttons, saving on
 * close, the new-game question, muting, the card-points dialog, the guide and new-game buttons,
 * and the score-table icon.
 */
package com.zenlelio.dostkazigi;

import static com.zenlelio.dostkazigi.Surucu.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MasaAyarTest {

    /**
     * The dialog is taken as the latest one shown right after the click, so no other dialog may
     * open in between.
     */
    private static AlertDialog ayarAc(Masa masa) {
        masa.ayar.performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tikla(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String elSayisi(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.elSayisiTxt)).getText().toString();
    }

    private static boolean secili(AlertDialog dialog, int id) {
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    private static String baslik(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static Intent acilan(Masa masa) {
        return shadowOf(masa).getNextStartedActivity();
    }

    @Test
    public void ayarSimgesiGecerliElSayisiOyunTuruVeSesleAcilir() {
        // "true\n7\nfalse" means free mode, 7 hands and sound off, which the dialog's controls
        // must mirror.
        Masa masa = masaAc("true\n7\nfalse");
        AlertDialog ayar = ayarAc(masa);

        assertTrue(ayar.isShowing());
        assertEquals("7", elSayisi(ayar));
        assertTrue(secili(ayar, R.id.serbestBtn));
        assertFalse(secili(ayar, R.id.klasikBtn));
        assertFalse(secili(ayar, R.id.ses_btn));
    }

    @Test
    public void artiVeEksiElSayisiniUcIleOnBirArasindaIkiserDegistirir() {
        Masa masa = masaAc("false\n7\ntrue");
        AlertDialog ayar = ayarAc(masa);

        // The count starts at 7 and steps by 2: 9, then 11, then stays at 11 because 11 is the
        // upper bound.
        String[] artidan = {"9", "11", "11"};
        for (String beklenen : artidan) {
            tikla(ayar, R.id.artiImg);
            assertEquals(beklenen, elSayisi(ayar));
        }
        // From 11 the count goes down 9, 7, 5, 3 and stays at 3, the lower bound.
        String[] eksiden = {"9", "7", "5", "3", "3"};
        for (String beklenen : eksiden) {
            tikla(ayar, R.id.eksiImg);
            assertEquals(beklenen, elSayisi(ayar));
        }
    }

    @Test
    public void klasikVeSerbestBirbiriniKaldirir() {
        Masa masa = masaAc("false\n5\ntrue");
        AlertDialog ayar = ayarAc(masa);

        tikla(ayar, R.id.serbestBtn);
        assertTrue(secili(ayar, R.id.serbestBtn));
        assertFalse(secili(ayar, R.id.klasikBtn));
        tikla(ayar, R.id.klasikBtn);
        assertTrue(secili(ayar, R.id.klasikBtn));
        assertFalse(secili(ayar, R.id.serbestBtn));
    }

    @Test
    public void kapatinceAyarlarKaydedilirDegisiklikteYeniOyunSorulur() {
        Masa masa = masaAc("false\n5\ntrue");
        // Both rounds expect the same saved text, so the dialog starts from the table's current
        // count each time: 5 + 2 gives 7.
        for (int cevap : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            AlertDialog ayar = ayarAc(masa);
            tikla(ayar, R.id.artiImg);
            tikla(ayar, R.id.serbestBtn);
            tikla(ayar, R.id.ayar_kapat);

            assertFalse(ayar.isShowing());
            // Closing saves at once, before the new-game question is answered.
            assertEquals("true\n7\ntrue", ayarOku(masa));
            AlertDialog soru = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(masa.getString(R.string.yeni_oyun_acilsinmi), baslik(soru));
            soru.getButton(cevap).performClick();
            bekle(100);
            // Neither answer changes the running table's count right away, and after the answer it
            // is the player's turn again.
            assertEquals(5, masa.el_bitis_sayisi);
            assertTrue(siraOyuncuda(masa));
        }
        // Only the "yes" round finishes the activity. A fresh Masa built from its intent reads the
        // saved file and gets 7 hands in free mode.
        assertTrue(masa.isFinishing());
        Masa yeni = Robolectric.buildActivity(Masa.class, acilan(masa)).setup().get();
        assertEquals(7, yeni.el_bitis_sayisi);
        assertTrue(yeni.oyunTuruSerbest);
    }

    @Test
    public void sesKapatilincaKaydedilirVeArtikSesCalmaz() {
        Masa masa = masaAc("false\n5\ntrue");
        AlertDialog ayar = ayarAc(masa);
        tikla(ayar, R.id.ses_btn);
        tikla(ayar, R.id.ayar_kapat);

        assertEquals("false\n5\nfalse", ayarOku(masa));
        // The latest dialog is still the settings dialog, so changing only the sound asks no
        // new-game question.
        assertTrue(ShadowDialog.getLatestDialog() == ayar);
        MediaPlayer[] sesler = {masa.kart_ses, masa.kart_dagitim_sesi, masa.ceza_sesi, masa.para_sesi};
        for (MediaPlayer ses : sesler) {
            // Each player is put in PREPARED. Had a sound played during the moves, its state would
            // no longer be PREPARED.
            shadowOf(ses).setState(ShadowMediaPlayer.State.PREPARED);
        }
        for (int hamle = 0; hamle < 4; hamle++) {
            while (!siraOyuncuda(masa)) {
                bekle(100);
            }
            hamleYap(masa);
        }
        // Waits past the opponents' replies to the last move, so their plays are covered too.
        bekle(6000);
        for (MediaPlayer ses : sesler) {
            assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(ses).getState());
        }
    }

    @Test
    public void kartPuanlariDugmesiPuanlariKapatDugmesiyleGosterir() {
        Masa masa = masaAc("false\n5\ntrue");
        tikla(ayarAc(masa), R.id.kartPuanBtn);

        AlertDialog puanlar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(masa.getString(R.string.KartPuanlari), baslik(puanlar));
        TextView mesaj = puanlar.findViewById(android.R.id.message);
        assertEquals(masa.getString(R.string.nasil_oynanir7), mesaj.getText().toString());
        assertEquals(masa.getString(R.string.nasil_kapat_btn), puanlar.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        puanlar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bekle(100);
        assertFalse(puanlar.isShowing());
    }

    @Test
    public void yeniOyunDugmesiAyarlariKaydedipMasayiYenidenAcar() {
        Masa masa = masaAc("false\n5\ntrue");
        AlertDialog ayar = ayarAc(masa);
        tikla(ayar, R.id.eksiImg);
        tikla(ayar, R.id.yeni_oyun_btn);

        // Pressing new game saves the lowered count 5 − 2 = 3 before restarting Masa.
        assertEquals("false\n3\ntrue", ayarOku(masa));
        assertTrue(masa.isFinishing());
        assertEquals(Masa.class.getName(), acilan(masa).getComponent().getClassName());
    }

    @Test
    public void klavuzDugmesiMasayiKapatipKlavuzuAcar() {
        Masa masa = masaAc("false\n5\ntrue");
        tikla(ayarAc(masa), R.id.klavuzBtn);

        assertTrue(masa.isFinishing());
        assertEquals(Klavuz.class.getName(), acilan(masa).getComponent().getClassName());
    }

    @Test
    public void elBitinceTabloSimgesiKapatilabilirTabloyuAcar() {
        Masa masa = masaAc("false\n5\ntrue");
        // The table icon is hidden until the first hand has ended.
        assertEquals(View.INVISIBLE, masa.tablo_icon.getVisibility());
        eliBitir(masa);
        masa.yeni_el_btn.performClick();
        while (!siraOyuncuda(masa)) {
            bekle(100);
        }

        masa.tablo_icon.performClick();
        assertTrue(masa.CL_tablo.isShown());
        assertEquals(View.VISIBLE, masa.tablo_kapat_btn.getVisibility());
        assertEquals(View.INVISIBLE, masa.yeni_el_btn.getVisibility());
        // While the table is shown the player cannot move, and closing it gives the turn back.
        assertFalse(siraOyuncuda(masa));
        masa.tablo_kapat_btn.performClick();
        assertFalse(masa.CL_tablo.isShown());
        assertTrue(siraOyuncuda(masa));
    }
}
