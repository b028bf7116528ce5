/*
 * Runs a scripted, guided hand of a four-seat card game: seat 1 plays by dragging cards, seats 2
 * to 4 play through oyuncuOyna, and the first 20 cards dealt have fixed values. elBasla rebuilds
 * and stacks the deck, and the end of that stack's animation starts kagitlariDagit; the last dealt
 * card's listener then calls oyna, which passes the turn from seat to seat on timers and waits at
 * seat 1 for onTouchEvent. Takes run through kartYukle and discards through ortayaKartAt. After
 * each move, oyunaDevam or oyna deals again, gathers the middle cards or scores with sonuc and
 * tablo. Cards, lists and players are kept in fields that animation listeners also read, so call
 * order matters.
 */
package com.zenlelio.dostkazigi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class Klavuz extends AppCompatActivity {

    ConstraintLayout CL_tablo;
    private AdView adView;
    /**
     * Holds the list the latest take came from. oyuncuOyna sets it before calling kartYukle, and
     * kartYukle stores its own argument here next to oynayanOyuncu and yuklenenOyuncu.
     */
    private ArrayList<Kart> alinanKartDizi;
    dosya_oku veri_okuyucu;
    /**
     * Counts the cards dealt in the current round. oyuncuyaKagitVer delays each card by
     * kagit_sirasi × 150 ms, so once kagitlariDagit resets it, the first card waits 150 ms and the
     * sixteenth waits 2400 ms.
     */
    int kagit_sirasi;

    /**
     * img is the card being played: the view grabbed in dokun for seat 1, or the hand card chosen
     * in oyuncuOyna. The three ...KontrolEt helpers compare against its getDeger, so it must be
     * set before they run. devamEt sets it back to null when a move's animation ends.
     */
    Kart img;
    /**
     * img2 is the card being taken. kartYukle reads its X when the take comes from orta_kartlar,
     * and devamEt clears it.
     */
    Kart img2;

    /**
     * The oyuncuN_cerceve views are the zones that hangiKartUzerinde and yuklenecekOyuncuSectinmi
     * test against the dragged card, and basla copies their positions into the Oyuncu objects.
     * golge is the highlight placed over the zone under the card.
     */
    ImageView oyuncu1_yerlesim_kart, klavuzKapat, oyuncu1_cerceve, oyuncu2_cerceve,
            oyuncu3_cerceve, oyuncu4_cerceve, tablo_kapat_btn, orta_kart_sabit, golge;

    TextView tablo_baslik, oyuncu1_baslik, oyuncu2_baslik, oyuncu3_baslik, oyuncu4_baslik,
            baslik, kartText, oyuncu1_txt, oyuncu2_txt, oyuncu3_txt, oyuncu4_txt,
            el_sayisi_txt, txtKlavuz;

    dosya_yaz veri_yaz;
    /**
     * Target code from hangiKartUzerinde for the current drag, where 0 means no target.
     * onTouchEvent recomputes it only while kart_alindimi is false, so after a pick-up it stays
     * fixed until release.
     */
    private int hangisi;
    private RadioButton serbest;
    private RadioButton klasik;
    Button basla_btn, yeni_el_btn, klavuzBtn, yeniOyunBtn;
    /**
     * Screen and card sizes in pixels, set once in onCreate. Nearly every position and size in the
     * class is derived from kart_genislik and kart_yukseklik.
     */
    int ekran_yukseklik, ekran_genislik, kart_yukseklik, kart_genislik;
    ConstraintLayout masaRL;
    ArrayList<String> listem;
    /**
     * mouse_konumX/Y give where the dragged card's top-left goes, not the raw touch point.
     * kart_ilk_konumX/Y keep the card's start for the return flight, and alinan_kartX/Y keep the
     * spot a lifted target card flies back to.
     */
    float mouse_konumY, mouse_konumX, kart_ilk_konumX, kart_ilk_konumY, alinan_kartX, alinan_kartY;

    /**
     * Filled by ortayaKagitVer with the four middle cards, in the order they were dealt.
     */
    ImageView[] orta_kartlar_sabit_dizi = new ImageView[4];
    /**
     * Position in alinan_kart of the card under the drag. It is the last index for the middle pile
     * and for a seat's pile, and 0 to 3 for the middle cards.
     */
    int alinan_kart_indis;
    Switch ses_btn;

    /**
     * Deck views in creation order. Every deal removes from the end, so the highest indices are
     * dealt first.
     */
    ArrayList<Kart> deste = new ArrayList<>();
    /**
     * The four middle cards dealt at the start of a hand. Takes remove matching cards, and
     * ortaKartlariTopla empties this list into orta_kart after the first round.
     */
    ArrayList<Kart> orta_kartlar = new ArrayList<>();
    /**
     * The middle pile. Its last element is the top card, and the top card is the only one that can
     * be taken from it.
     */
    ArrayList<Kart> orta_kart = new ArrayList<>();
    ArrayList<Integer> kartlar_id = new ArrayList<>();
    /**
     * The list the drag is taking from, chosen from hangisi during ACTION_MOVE. It is null between
     * drags.
     */
    ArrayList<Kart> alinan_kart = new ArrayList<>();
    Oyuncu oyuncu1 = new Oyuncu();
    Oyuncu oyuncu2 = new Oyuncu();
    Oyuncu oyuncu3 = new Oyuncu();
    Oyuncu oyuncu4 = new Oyuncu();
    /**
     * Seat order 1 to 4. oyuncuOyna and dusmanlik rely on this order when they reach other seats
     * with (seat + k) % 4.
     */
    Oyuncu[] Oyuncular = new Oyuncu[4];
    /**
     * dagitim_sayisi counts the rounds dealt in the current hand (1 to 3), el_sayisi counts hands
     * started and cevrimSayisi counts seat 1's turns. The four kazik_puan fields collect one
     * hand's points until sonuc stores them and sets them back to zero.
     */
    int dagitim_sayisi = 0, el_sayisi = 0, el_bitis_sayisi, oyuncu3_kazik_puan, oyuncu1_kazik_puan,
    oyuncu2_kazik_puan, oyuncu4_kazik_puan, cevrimSayisi = 0;
    /**
     * How many cards follow the dragged card: 1 for a middle card, or 2 or 3 from a seat's pile.
     */
    private int alinan_kart_sayisi;

    /**
     * Flight points for kartYukle. alinanNokta is where img flies first, and hedefNokta is the
     * loaded player's position, where animasyonKartYukle then sends the cards.
     */
    float hedefNoktaX, hedefNoktaY, alinanNoktaX, alinanNoktaY;

    public MediaPlayer para_sesi, kart_ses, kart_dagitim_sesi, ceza_sesi;
    String dosya_adi = "dosya.txt", dil = "";
    /**
     * The drag flags are set during ACTION_MOVE and reset together at the end of ACTION_UP.
     * oyunTuruSerbest chooses which rules decide who may be loaded by a take.
     */
    boolean ses_acik = false, tabloAcik = false, oyuncu_kart_surukleniyor = false,
            kart_surukleniyor = false, kart_alindimi = false, kart_uzerine_geldinmi=
            false, kart_yerlestimi = false, ortada_kart_yok=false, oyunTuruSerbest = false,
            esitmi = false;
    private boolean serbestOyunTuruSecildi;
    private int oynayan_oyuncu_kart_indis;
    private boolean oyunBasladimi = false;
    /**
     * kartYukle and ortayaKartAt store their players here because animasyonKartYukle runs later
     * and can reach them only through these fields.
     */
    private Oyuncu yuklenenOyuncu = null, oynayanOyuncu;
    /**
     * The seat chosen at release as the loaded player for seat 1's take.
     */
    Oyuncu yuklenen_oyuncu = new Oyuncu();

    /**
     * The seat that receives cards first in kagitlariDagit; it is passed to oyna once the round's
     * cards have landed.
     */
    byte oyuncuSirasi = 1;

    /*
    Oyuncu 1'in elindeki bir karta dokunulunca kartın sürüklenmesi başlar.
     */

    public View.OnTouchListener dokun = new View.OnTouchListener() {

        // Fires when a hand card armed with dokun is touched. It records the card in img, its
        // start position and the dragging flag, then returns false. The dragging itself happens in
        // onTouchEvent, which reads those fields.
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            /*
            Nesne verisine erişmek için View olarak gelen nesne
            Kart tipinde tanımlı bir değişkene atanır.
             */

            oyuncu_kart_surukleniyor = true;
            img = (Kart) view;
            kart_ilk_konumX = (int)view.getX();
            kart_ilk_konumY = (int)view.getY();

            /*
            Eldeki kartlar sırayla öne getirilir ve dokunulan kartın indisi bulunur.
            */

            for(int yc=0; yc<oyuncu1.getEldeki_kartlar().size(); yc++) {
                // Raising the hand cards in list order, followed by the frame and name label,
                // restores the fan's stacking and keeps seat 1's frame and label above the cards.
                oyuncu1.getEldeki_kartlar().get(yc).bringToFront();
            }

            for(int x=0; x<oyuncu1.getEldeki_kartlar().size(); x++){
                if(view.equals(oyuncu1.getEldeki_kartlar().get(x)))  oynayan_oyuncu_kart_indis = x;
            }

            oyuncu1.getCerceve().bringToFront();
            oyuncu1_txt.bringToFront();

            return false;
        }

    };

    /*
    Deste karıştırma animasyonu bitince kağıtlar dağıtılır.
     */

    AnimatorListenerAdapter kartlariDagit = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {

            // This listener is attached only to the top card of the stack built in kagitKaristir.
            // Dealing therefore starts once per stack, when that zero-length animation ends.
            kagitlariDagit();

        }
    };

    /**
     * Set on each middle card's deal animation, so it can fire up to four times. Each run sets
     * every current middle card to its getResim_id image, so the repeats change nothing.
     */
    AnimatorListenerAdapter OrtaKartlariGoster = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {

            for(int yc=0; yc<orta_kartlar.size(); yc++){
                orta_kartlar.get(yc).setImageResource(orta_kartlar.get(yc).getResim_id());

            }

        }
    };

    /**
     * Attached only to the last card of a round in oyuncuyaKagitVer. It shows the images of every
     * hand's cards and, once per round, starts play.
     */
    AnimatorListenerAdapter OyuncuKartlariGoster = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {

            // 32, 16 and 0 are the deck sizes left after the first, second and third 16-card
            // round, since 52 minus 4 middle cards leaves 48. The images are therefore shown only
            // when a round has been completely dealt.
            if(deste.size()==32 || deste.size()==16 || deste.size()==0){


                for(int mn=0; mn<4; mn++){

                    if(Oyuncular[mn].getEldeki_kartlar().size()>0){

                        for(int tn=0; tn<Oyuncular[mn].getEldeki_kartlar().size(); tn++){

                            Oyuncular[mn].getEldeki_kartlar().get(tn).setImageResource(Oyuncular[mn].getEldeki_kartlar().get(tn).getResim_id());
                            Oyuncular[mn].getEldeki_kartlar().get(tn).clearAnimation();

                        }

                    }

                }

            }

            // oyunBasladimi is false after each kagitlariDagit, so only the first end in a round
            // calls oyna. The self-call with null afterwards repeats only the image pass, because
            // by then the flag is true.
            if(!oyunBasladimi){

                oyna(oyuncuSirasi);
                oyunBasladimi=true;
                eldekiKartlariDiz();
                OyuncuKartlariGoster.onAnimationEnd(null);
            }

        }
    };


    /**
     * Runs when img reaches alinanNokta in kartYukle. It reads the stored yuklenenOyuncu, flies
     * that player's newest pile card to hedefNokta and gives the last step the devamEt listener,
     * then restacks the pile with kazikKartlariSirayaDiz.
     */
    AnimatorListenerAdapter animasyonKartYukle = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {

            int sure;

            // Seat 1's takes use a 100 ms base flight and other seats use 400 ms, the same timings
            // kartYukle uses.
            if(oynayanOyuncu.equals(oyuncu1)){
                sure=100;
            }else {sure=400;}

            for(int x=0; x<yuklenenOyuncu.getKazik_kartlar().size(); x++){

                yuklenenOyuncu.getKazik_kartlar().get(yuklenenOyuncu.getKazik_kartlar().size()-1).animate().x(hedefNoktaX).y(hedefNoktaY).setDuration((200*x)+
                        sure).setStartDelay((100*x)+100).scaleY(1).scaleX(1).setListener(null);

                if(x==(yuklenenOyuncu.getKazik_kartlar().size()-1)){
                    yuklenenOyuncu.getKazik_kartlar().get(yuklenenOyuncu.getKazik_kartlar().size()-1).animate().x(hedefNoktaX).y(hedefNoktaY).setDuration(sure).setStartDelay(100).scaleY(1).scaleX(1).setListener(devamEt);
                }
            }

            kazikKartlariSirayaDiz(yuklenenOyuncu);

        }
    };

    /**
     * Runs at the end of both take and discard flights. Afterwards img and img2 stay null until
     * the next move sets them, and the middle pile's top card has its animation cleared.
     */
    AnimatorListenerAdapter devamEt = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {

        }
        @Override
        public void onAnimationEnd(Animator animation) {

            img = null;
            img2 = null;
            if(orta_kart.size()>0) orta_kart.get(orta_kart.size() - 1).clearAnimation();

        }
    };


    /**
     * The order of steps matters. Card sizes are computed before cerceve and before every layout
     * size that uses them, Oyuncular is filled before any deal can run, and ayarlar opens the
     * settings dialog last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_klavuz);

        kartText = findViewById(R.id.kartText);

        txtKlavuz = findViewById(R.id.textKlavuz);
        txtKlavuz.setText(R.string.klavuz);

        basla_btn = findViewById(R.id.basla_btn);
        basla_btn.bringToFront();
        masaRL = findViewById(R.id.masaCl);
        klavuzKapat = findViewById(R.id.klavuzKapat);
        orta_kart_sabit = findViewById(R.id.orta_kart_sabit);
        golge = findViewById(R.id.golge);

        oyuncu1.setCerceve(findViewById(R.id.oyuncu1_img));
        oyuncu2.setCerceve(findViewById(R.id.oyuncu2_img));
        oyuncu3.setCerceve(findViewById(R.id.oyuncu3_img));
        oyuncu4.setCerceve(findViewById(R.id.oyuncu4_img));

        oyuncu1_yerlesim_kart = findViewById(R.id.oyuncu1_kart_yerlesim);
        el_sayisi_txt = findViewById(R.id.el_sayi_txt);

        /*
        Ekran boyutları alındı bloktaki işlemler yapıldı.
         */

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        ekran_genislik = displayMetrics.widthPixels;
        ekran_yukseklik = displayMetrics.heightPixels;

        // A card is an eighth of the screen width and half again as tall. A 1080 × 1920 screen
        // gives 135 × 202, and eight card heights (1616) fit. If they do not fit, the height
        // becomes a tenth of the screen and the width two thirds of that, so a 1500 px screen
        // height gives cards of 150 × 100.
        kart_genislik = ekran_genislik / 8;
        kart_yukseklik = (3*kart_genislik)/2;

        if(ekran_yukseklik<(8*kart_yukseklik)){

            kart_yukseklik=ekran_yukseklik/10;
            kart_genislik=(2*kart_yukseklik)/3;
        }

        // With a card height of 202, the start button is 252 × 126.
        basla_btn.getLayoutParams().width = (5*kart_yukseklik)/4;
        basla_btn.getLayoutParams().height = (5*kart_yukseklik)/8;

        orta_kart_sabit.getLayoutParams().height=kart_yukseklik;
        orta_kart_sabit.getLayoutParams().width=kart_genislik;

        // The frames of seats 2 and 4 are two card heights tall and 2/9 of that wide, and frame 3
        // is the same shape lying flat. A card height of 202 gives 404 by 89.
        oyuncu2.getCerceve().getLayoutParams().height=2*kart_yukseklik;
        oyuncu2.getCerceve().getLayoutParams().width=(2*oyuncu2.getCerceve().getLayoutParams().height)/9;

        oyuncu3.getCerceve().getLayoutParams().width=2*kart_yukseklik;
        oyuncu3.getCerceve().getLayoutParams().height=(2*oyuncu3.getCerceve().getLayoutParams().width)/9;

        oyuncu4.getCerceve().getLayoutParams().height=2*kart_yukseklik;
        oyuncu4.getCerceve().getLayoutParams().width=(2*oyuncu4.getCerceve().getLayoutParams().height)/9;

        // Seat 1's frame is 3.5 card heights wide and 2/9 of that tall, which is 707 × 157 for a
        // card height of 202.
        oyuncu1.getCerceve().getLayoutParams().width=(7*kart_yukseklik)/2;
        oyuncu1.getCerceve().getLayoutParams().height=(2*oyuncu1.getCerceve().getLayoutParams().width)/9;

        // The placement area is 1.8 times a card, the same factor the hand cards are scaled by.
        oyuncu1_yerlesim_kart.getLayoutParams().height=(18*kart_yukseklik)/10;
        oyuncu1_yerlesim_kart.getLayoutParams().width=(18*kart_genislik)/10;

        golge.getLayoutParams().height=2*kart_yukseklik;
        golge.getLayoutParams().width=2*kart_genislik;

        // dil must be read before cerceve runs, because cerceve compares it.
        dil  = getString(R.string.dil);

        cerceve();

        // The four players are created once and released in onDestroy. Each call that starts one
        // of them is guarded by ses_acik.
        kart_ses = MediaPlayer.create(this.getApplicationContext(), R.raw.kart_ses);
        kart_dagitim_sesi = MediaPlayer.create(this.getApplicationContext(), R.raw.kart_sesler);
        ceza_sesi = MediaPlayer.create(this.getApplicationContext(), R.raw.hata);
        para_sesi = MediaPlayer.create(this.getApplicationContext(), R.raw.para_ses);

        // The settings file dosya_adi is read through dosya_oku, and its liste is kept in listem.
        veri_okuyucu = new dosya_oku();
        veri_okuyucu.oku(dosya_adi, this);
        listem = veri_okuyucu.liste;
        el_sayisi_txt.setText(el_sayisi + " / " + el_bitis_sayisi);

        baslik = findViewById(R.id.baslik);
        // setTextSize(float) takes sp units, so a screen 1080 px wide gets 43 sp.
        baslik.setTextSize(ekran_genislik / 25);

        bannerReklamYukle();

        // Posted on oyuncu2's frame so that isimleriYerlestir runs after onCreate returns; its own
        // nested post then reads the measured label heights.
        oyuncu2.getCerceve().post(new Runnable() {
            @Override
            public void run() {

                isimleriYerlestir();
            }
        });

        // This array fixes the seat order used by every (seat + k) % 4 lookup.
        Oyuncular[0] = oyuncu1;
        Oyuncular[1] = oyuncu2;
        Oyuncular[2] = oyuncu3;
        Oyuncular[3] = oyuncu4;

        // ayarlar shows the settings dialog at once, before the start button is pressed.
        ayarlar();

    }


    /**
     * Drives seat 1's drag. ACTION_MOVE moves img under the finger, looks up the target and lifts
     * matching cards along with it. ACTION_UP returns everything, discards to the middle or hands
     * the take to kartYukle, then resets all drag state. The method always returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_MOVE:

                // The card's top-left is placed half a card left of the finger and two card
                // heights above it. A touch at (540, 1500) with 135 × 202 cards places it at (473,
                // 1096).
                mouse_konumX = (int) (event.getX() - kart_genislik / 2);
                mouse_konumY = (int) (event.getY() - ((2*kart_yukseklik)));

                if (oyuncu_kart_surukleniyor) {

                    img.setX(mouse_konumX);
                    img.setY(mouse_konumY);

                    img.animate().setDuration(0).setStartDelay(0).scaleX(1.2f);
                    img.animate().setDuration(0).setStartDelay(0).scaleY(1.2f);

                    ortada_kart_yok=false;

                    // Once a card is picked up, hangisi keeps its value. Each later move therefore
                    // re-selects the same list and index, and the lifted cards keep following the
                    // finger.
                    if(!kart_alindimi) hangisi = hangiKartUzerinde();

                        // Maps hangisi to the list and index being taken from. Code 10, the empty
                        // middle, becomes hangisi 0 with ortada_kart_yok set, so a release there
                        // discards instead of taking.
                        switch (hangisi) {
                            case 1:
                                alinan_kart=orta_kart;
                                alinan_kart_indis=alinan_kart.size()-1;
                                break;

                            case 2:
                                alinan_kart=orta_kartlar;
                                alinan_kart_indis=0;
                                break;

                            case 3:
                                alinan_kart=orta_kartlar;
                                alinan_kart_indis=1;
                                break;
                            case 4:
                                alinan_kart=orta_kartlar;
                                alinan_kart_indis=2;
                                break;

                            case 5:
                                alinan_kart=orta_kartlar;
                                alinan_kart_indis=3;
                                break;

                            case 6:
                                alinan_kart=oyuncu1.getKazik_kartlar();
                                alinan_kart_indis=oyuncu1.getKazik_kartlar().size()-1;
                                break;

                            case 7:
                                alinan_kart=oyuncu2.getKazik_kartlar();
                                alinan_kart_indis=oyuncu2.getKazik_kartlar().size()-1;
                                break;

                            case 8:
                                alinan_kart=oyuncu3.getKazik_kartlar();
                                alinan_kart_indis=oyuncu3.getKazik_kartlar().size()-1;
                                break;

                            case 9:
                                alinan_kart=oyuncu4.getKazik_kartlar();
                                alinan_kart_indis=oyuncu4.getKazik_kartlar().size()-1;
                                break;

                            case 10:
                                ortada_kart_yok=true;
                                hangisi = 0;
                                break;
                        }


                    if(hangisi != 0){

                        img.animate().setDuration(0).setStartDelay(0).scaleX(1f);
                        img.animate().setDuration(0).setStartDelay(0).scaleY(1f);

                        // A take needs equal getDeger values. On a mismatch over the middle pile,
                        // ortada_kart_yok is set so that release discards; any other mismatch only
                        // clears hangisi.
                        if(img.getDeger()==(alinan_kart.get(alinan_kart_indis).getDeger())){

                            alinan_kart_sayisi=1;

                            // When oyunTuruSerbest is false, only middle cards and seat 1's own
                            // pile move with the finger. A matching top card from another seat's
                            // pile is still recorded as taken, but it stays in place.
                            if(oyunTuruSerbest ||
                                    alinan_kart.equals(oyuncu1.getKazik_kartlar()) ||
                                    alinan_kart.equals(orta_kartlar) ||
                                    alinan_kart.equals(orta_kart)){

                                alinan_kart.get(alinan_kart_indis).setX(mouse_konumX-10);
                                alinan_kart.get(alinan_kart_indis).setY(mouse_konumY+10);
                                alinan_kart.get(alinan_kart_indis).bringToFront();
                                img.bringToFront();
                            }

                            // A take from any pile counts at least two cards: the top card and,
                            // without a value check, the card under it. A third card, two below
                            // the top, joins only if its value equals img's. Offsets of 10, 20 and
                            // 30 px fan the lifted cards under the dragged card.
                            if(alinan_kart.equals(oyuncu1.getKazik_kartlar()) ||
                            alinan_kart.equals(oyuncu2.getKazik_kartlar()) ||
                            alinan_kart.equals(oyuncu3.getKazik_kartlar()) ||
                            alinan_kart.equals(oyuncu4.getKazik_kartlar())){

                                alinan_kart_sayisi=2;

                                if(oyunTuruSerbest ||
                                        alinan_kart.equals(oyuncu1.getKazik_kartlar())) {

                                    alinan_kart.get(alinan_kart_indis - 1).setX(mouse_konumX - 20);
                                    alinan_kart.get(alinan_kart_indis - 1).setY(mouse_konumY + 20);
                                    alinan_kart.get(alinan_kart_indis - 1).bringToFront();
                                    alinan_kart.get(alinan_kart_indis).bringToFront();
                                    img.bringToFront();

                                    if(alinan_kart_indis > 1) {
                                        if (oyunTuruSerbest ||
                                                alinan_kart.equals(oyuncu1.getKazik_kartlar())) {
                                            if (img.getDeger() == alinan_kart.get(alinan_kart_indis-2).getDeger()) {

                                                alinan_kart_sayisi=3;

                                                alinan_kart.get(alinan_kart_indis - 2).setX(mouse_konumX - 30);
                                                alinan_kart.get(alinan_kart_indis - 2).setY(mouse_konumY + 30);
                                                alinan_kart.get(alinan_kart_indis - 2).bringToFront();
                                                alinan_kart.get(alinan_kart_indis - 1).bringToFront();
                                                alinan_kart.get(alinan_kart_indis).bringToFront();
                                                img.bringToFront();

                                            }
                                        }
                                    }
                                }
                            }

                            // These three flags mark a successful pick-up, and kart_alindimi stops
                            // hangisi from being recomputed on later moves.
                            kart_surukleniyor = true;
                            esitmi=true;
                            kart_alindimi = true;

                        }

                        else {
                            if(hangisi==1) ortada_kart_yok=true;
                                hangisi = 0;
                        }

                    }

                    if (kart_alindimi) {

                        // Seat 1's hand, frame and label are raised above the lifted cards.
                        for (int kh = 0; kh < oyuncu1.getEldeki_kartlar().size(); kh++) {
                            oyuncu1.getEldeki_kartlar().get(kh).bringToFront();
                        }

                        oyuncu1.getCerceve().bringToFront();
                        oyuncu1_txt.bringToFront();

                        // The return value is dropped and kart_yerlestimi is reset because this
                        // call only moves golge over a valid drop frame. Whether the drop happens
                        // is decided again from the release position in ACTION_UP.
                        yuklenecekOyuncuSectinmi();

                        kart_yerlestimi = false;
                    }
                }

                break;

            case MotionEvent.ACTION_UP:

                /*
                Yuklenecek oyuncu, oyuncu 2, 3 ve 4 için aşağıdaki koşula bakarak belirleniyor.
                 */

                if(kart_alindimi){

                    // yuklenecekOyuncuSectinmi sets kart_yerlestimi when the release is over an
                    // allowed frame of seats 2 to 4. Anywhere else it returns a fresh Oyuncu,
                    // which is not used because kart_yerlestimi stays false.
                    yuklenen_oyuncu=yuklenecekOyuncuSectinmi();

                    // When oyunTuruSerbest is false, the take's source decides the loaded player.
                    // A take from the middle or from seat 1's pile loads seat 2, and a take from
                    // the pile of seat 2, 3 or 4 loads that seat.
                    if(!oyunTuruSerbest){

                        if(alinan_kart.equals(orta_kartlar) || alinan_kart.equals(orta_kart)
                                || alinan_kart.equals(oyuncu1.getKazik_kartlar())){
                            yuklenen_oyuncu=oyuncu2;
                        }

                        else {

                            if(alinan_kart.equals(oyuncu2.getKazik_kartlar())){
                                yuklenen_oyuncu=oyuncu2;
                            }

                            if(alinan_kart.equals(oyuncu3.getKazik_kartlar())){
                                yuklenen_oyuncu=oyuncu3;
                            }

                            if(alinan_kart.equals(oyuncu4.getKazik_kartlar())){
                                yuklenen_oyuncu=oyuncu4;
                            }

                        }

                    }

                }

                golge.setVisibility(View.INVISIBLE);

                // If the card was not dropped on a frame, img flies back to its start and the hand
                // is re-laid on the placement row. Taken cards return to alinan_kartX/Y, and for a
                // pile the whole lifted group goes back.
                if(!kart_yerlestimi && oyuncu_kart_surukleniyor){

                    img.animate().x(kart_ilk_konumX).y(kart_ilk_konumY).setDuration(500).setStartDelay(0).scaleX(1.8f);

                    for (int x = 0; x < oyuncu1.getEldeki_kartlar().size(); x++) {

                        oyuncu1.getEldeki_kartlar().get(x).animate().y(oyuncu1_yerlesim_kart.getY()+(kart_yukseklik/2)).setDuration(500).setStartDelay(200).scaleX(1.8f).scaleY(1.8f);
                        oyuncu1.getEldeki_kartlar().get(x).bringToFront();
                    }

                    if(kart_alindimi) {
                        alinan_kart.get(alinan_kart_indis).animate().x(alinan_kartX).y(alinan_kartY).setDuration(500).setStartDelay(0).scaleX(1f);

                        if(alinan_kart.equals(oyuncu1.getKazik_kartlar()) ||
                                alinan_kart.equals(oyuncu2.getKazik_kartlar()) ||
                                alinan_kart.equals(oyuncu3.getKazik_kartlar()) ||
                                alinan_kart.equals(oyuncu4.getKazik_kartlar())){

                            for(int yz=0; yz<alinan_kart_sayisi; yz++){

                                alinan_kart.get(alinan_kart_indis-yz).animate().x(alinan_kartX).y(alinan_kartY).setDuration(500).setStartDelay(0).scaleX(1f);

                            }

                        }

                    }

                    // If nothing was taken and the release is over the empty middle slot or over a
                    // non-matching middle pile, img is discarded to the middle.
                    if(ortada_kart_yok & !kart_alindimi) {
                        ortayaKartAt(oyuncu1);
                        oyunaDevam();
                    }

                }

                // img2 must be set before kartYukle runs, because kartYukle reads it for takes
                // from the middle cards.
                if(kart_yerlestimi){

                    img2=alinan_kart.get(alinan_kart_indis);
                    kartYukle(oyuncu1, yuklenen_oyuncu, alinan_kart);
                    oyunaDevam();
                }

                // Every drag flag, the target list and the lifted-card count are reset on each
                // release, whatever happened, so the next touch starts from scratch.
                oyuncu_kart_surukleniyor = false;
                kart_surukleniyor = false;
                kart_alindimi = false;
                kart_uzerine_geldinmi = false;
                kart_yerlestimi = false;
                hangisi = 0;
                alinan_kart = null;
                ortada_kart_yok=false;
                esitmi = false;
                alinan_kart_sayisi=0;

                oyuncu1.getCerceve().bringToFront();
                oyuncu1_txt.bringToFront();

                break;
        }

        return false;
    }


    /**
     * Called after seat 1's take or discard. When every hand is empty, it gathers the middle cards
     * after the first round and deals again 500 ms later, or calls sonuc after the third round;
     * otherwise it starts seat 2's turn. kartlarPasif runs last, so no card can be dragged until
     * oyna arms one.
     */
    private void oyunaDevam() {

        txtKlavuz.setText("");

        if(kartlarBittimi()) {
            if(dagitim_sayisi==1) ortaKartlariTopla();
            if(dagitim_sayisi==3) sonuc();
            else {
                new CountDownTimer(500, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        kagitlariDagit();
                    }
                }.start();
            }
        }


        else {
            // Seat 2 always plays after seat 1.
            oyna((byte)2);
            eldekiKartlariDiz();
        }

        kartlarPasif();

    }

    /**
     * Tests only the frames of seats 2 to 4. A release counts when the dragged card's top-left
     * lies within half a card of a frame's top-left, and the rules then decide whether that seat
     * may be loaded. An allowed frame sets kart_yerlestimi and shows golge over itself.
     */
    private Oyuncu yuklenecekOyuncuSectinmi(){

        Oyuncu oynanilanOyuncu=new Oyuncu();

        // For example, a frame at (900, 800) with 135 × 202 cards accepts X between 833 and 967
        // and Y between 699 and 901, with both bounds excluded.
        if(oyuncu2_cerceve.getX()-(kart_genislik/2)<mouse_konumX &&
                oyuncu2_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &&
                oyuncu2_cerceve.getX()+(kart_genislik/2)>mouse_konumX &&
                oyuncu2_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY
                ){

            // When oyunTuruSerbest is false, seat 2's frame accepts takes from the middle cards,
            // the middle pile, seat 1's pile and seat 2's own pile, while seats 3 and 4 accept
            // only takes from their own piles. When it is true, every frame accepts any take.
            if(oyunTuruSerbest || alinan_kart.equals(oyuncu1.getKazik_kartlar()) ||
                    alinan_kart.equals(oyuncu2.getKazik_kartlar()) || alinan_kart.equals
                    (orta_kartlar) || alinan_kart.equals(orta_kart)) {
                oynanilanOyuncu = oyuncu2;
                kart_yerlestimi = true;
                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu2_cerceve.getX()-(kart_genislik/2));
                golge.setY(oyuncu2_cerceve.getY()-(kart_yukseklik/2));
            }

        }

        else  if(oyuncu3_cerceve.getX()-(kart_genislik/2)<mouse_konumX &&
                oyuncu3_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu3_cerceve.getX()+(kart_genislik/2)>mouse_konumX &&
                oyuncu3_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY
                ){

            if(oyunTuruSerbest || alinan_kart.equals(oyuncu3.getKazik_kartlar())) {
                oynanilanOyuncu = oyuncu3;
                kart_yerlestimi = true;
                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu3_cerceve.getX()-(kart_genislik/2));
                golge.setY(oyuncu3_cerceve.getY()-(kart_yukseklik/2));
            }

        }

        else  if(oyuncu4_cerceve.getX()-(kart_genislik/2)<mouse_konumX &
                oyuncu4_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu4_cerceve.getX()+(kart_genislik/2)>mouse_konumX &
                oyuncu4_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY
                ){

            if(oyunTuruSerbest || alinan_kart.equals(oyuncu4.getKazik_kartlar())) {
                oynanilanOyuncu = oyuncu4;
                kart_yerlestimi = true;
                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu4_cerceve.getX()-(kart_genislik/2));
                golge.setY(oyuncu4_cerceve.getY()-(kart_yukseklik/2));
            }
        }else{
            golge.setVisibility(View.INVISIBLE);
        }
        // A fresh Oyuncu is returned when no allowed frame is hit.
        return(oynanilanOyuncu);
    }

    /*
    Sürüklenen kartın üzerinde olduğu yeri döner: 1 orta kart, 2-5 orta kartlar,
    6-9 oyuncuların kazıkları, 10 boş orta, 0 hiçbiri.
     */
    public int hangiKartUzerinde(){

        // Later tests overwrite donusKart, so when zones overlap the last match wins, in the order
        // middle slot, middle cards, then frames 1 to 4. A frame whose pile is empty resets the
        // code to 0. Each hit stores alinan_kartX/Y, where a lifted card returns after a failed
        // drop.
        int donusKart=0;
        // The middle slot responds only when cevrimSayisi is 4, which is seat 1's fourth turn. On
        // earlier turns, a release over it neither takes nor discards.
        if(orta_kart_sabit.getX()-(kart_genislik/2)<mouse_konumX &
                orta_kart_sabit.getY()-(kart_yukseklik/2)<mouse_konumY &
                orta_kart_sabit.getX()+(kart_genislik/2)>mouse_konumX &
                orta_kart_sabit.getY()+(kart_yukseklik/2)>mouse_konumY
                && cevrimSayisi==4) {

            donusKart = 1;

            if(orta_kart.size()>0) {

                alinan_kartX = orta_kart_sabit.getX();
                alinan_kartY = orta_kart_sabit.getY();

                // golge marks the middle slot only when the values differ, which is when a release
                // there would discard.
                if(img.getDeger()!=orta_kart.get(orta_kart.size() - 1).getDeger()){
                    golge.setVisibility(View.VISIBLE);
                    golge.setX(orta_kart_sabit.getX() - (kart_genislik / 2));
                    golge.setY(orta_kart_sabit.getY() - (kart_yukseklik / 2));
                }

            }
            else{
                // Code 10 means the middle pile is empty, and onTouchEvent turns this into a
                // discard.
                donusKart=10;
                golge.setVisibility(View.VISIBLE);
                golge.setX(orta_kart_sabit.getX() - (kart_genislik / 2));
                golge.setY(orta_kart_sabit.getY() - (kart_yukseklik / 2));}

        }

        // Middle card ou gives code ou + 2. On seat 1's first and second turns, hovering over a
        // middle card also sets that turn's txtKlavuz message.
        for(int ou=0; ou<orta_kartlar.size(); ou++){
            if(orta_kartlar.get(ou).getX()-(kart_genislik/2)<mouse_konumX &
                    orta_kartlar.get(ou).getY()-(kart_yukseklik/2)<mouse_konumY &
                    orta_kartlar.get(ou).getX()+(kart_genislik/2)>mouse_konumX &
                    orta_kartlar.get(ou).getY()+(kart_yukseklik/2)>mouse_konumY
                    ) {
                donusKart = ou+2;
                alinan_kartX = orta_kartlar.get(ou).getX();
                alinan_kartY = orta_kartlar.get(ou).getY();
                if(cevrimSayisi == 1) {
                    if (oyunTuruSerbest) txtKlavuz.setText(R.string.klavuz9);
                    else {
                        txtKlavuz.setText(R.string.klavuz1);
                    }

                    txtKlavuz.setY(orta_kartlar.get(2).getY()-(kart_yukseklik/2));
                }
                if(cevrimSayisi == 2 && oyunTuruSerbest){
                    txtKlavuz.setText(R.string.klavuz10);
                    txtKlavuz.setY(orta_kartlar.get(2).getY()-(kart_yukseklik/2));
                }
            }
        }

        // Codes 6 to 9 stand for frames 1 to 4. Hovering over frame 1 on turn 2, or over frame 4
        // on turn 3, sets a txtKlavuz message.
        if(oyuncu1_cerceve.getX()-(kart_genislik/2)<mouse_konumX &
                oyuncu1_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu1_cerceve.getX()+(kart_genislik/2)>mouse_konumX &
                oyuncu1_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY) {
            if (oyuncu1.getKazik_kartlar().size() > 0) {
                donusKart = 6;
                alinan_kartX = oyuncu1_cerceve.getX();
                alinan_kartY = oyuncu1_cerceve.getY();
            }
            else {
                donusKart = 0;
            }
            if(cevrimSayisi == 2) {
                if (oyunTuruSerbest) txtKlavuz.setText(R.string.klavuz9);
                else{
                    txtKlavuz.setText(R.string.klavuz2);
                }

                txtKlavuz.setY(orta_kart_sabit.getY()-(kart_yukseklik/2));
            }
        }

        if(oyuncu2_cerceve.getX()-(kart_genislik/2)<mouse_konumX &
                oyuncu2_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu2_cerceve.getX()+(kart_genislik/2)>mouse_konumX &
                oyuncu2_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY) {
            if (oyuncu2.getKazik_kartlar().size() > 0) {
                donusKart = 7;
                alinan_kartX = oyuncu2_cerceve.getX();
                alinan_kartY = oyuncu2_cerceve.getY();
            }
            else {
                donusKart = 0;
            }
        }

        if(oyuncu3_cerceve.getX()-(kart_genislik/2)<mouse_konumX &
                oyuncu3_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu3_cerceve.getX()+(kart_genislik/2)>mouse_konumX &
                oyuncu3_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY) {
            if (oyuncu3.getKazik_kartlar().size() > 0) {
                donusKart = 8;
                alinan_kartX = oyuncu3_cerceve.getX();
                alinan_kartY = oyuncu3_cerceve.getY();
            }
            else {
                donusKart = 0;
            }
        }

        if(oyuncu4_cerceve.getX()-(kart_genislik/2)<mouse_konumX &
            oyuncu4_cerceve.getY()-(kart_yukseklik/2)<mouse_konumY &
                oyuncu4_cerceve.getX()+(kart_genislik/2)>mouse_konumX &
                oyuncu4_cerceve.getY()+(kart_yukseklik/2)>mouse_konumY) {

            if (oyuncu4.getKazik_kartlar().size() > 0) {
                donusKart = 9;
                alinan_kartX = oyuncu4_cerceve.getX();
                alinan_kartY = oyuncu4_cerceve.getY();
            }
            else {
                donusKart = 0;
            }

            if(cevrimSayisi == 3) {
                if (oyunTuruSerbest) txtKlavuz.setText(R.string.klavuz11);
                txtKlavuz.setY(orta_kart_sabit.getY()-(kart_yukseklik/2));
            }

        }

        return(donusKart);
    }

    /**
     * Seats 1 and 3 share one pair of drawables and seats 2 and 4 share the other. A player that
     * is none of the four leaves every frame on its default image.
     */
    public void oyuncuCerceveDegistir(Oyuncu oyuncu){

        /*
        Oyuncular Alanındaki çerçeveler default dizilime gönderilir.
         */

        oyuncu1.getCerceve().setImageResource(R.drawable.oyuncu_1);
        oyuncu2.getCerceve().setImageResource(R.drawable.oyuncu_2);
        oyuncu3.getCerceve().setImageResource(R.drawable.oyuncu_1);
        oyuncu4.getCerceve().setImageResource(R.drawable.oyuncu_2);

        if(oyuncu.equals(oyuncu1)){
            oyuncu1.getCerceve().setImageResource(R.drawable.oyuncu_1_2);
        }

        else if(oyuncu.equals(oyuncu2)){
            oyuncu2.getCerceve().setImageResource(R.drawable.oyuncu_2_2);
        }

        else if(oyuncu.equals(oyuncu3)){
            oyuncu3.getCerceve().setImageResource(R.drawable.oyuncu_1_2);
        }

        else if(oyuncu.equals(oyuncu4)){
            oyuncu4.getCerceve().setImageResource(R.drawable.oyuncu_2_2);
        }


    }


    /**
     * Re-lays seat 1's hand after its size has changed. Cards move over 200 ms to their fan slots
     * and are raised in order, so the rightmost card lies on top.
     */
    private void eldekiKartlariDiz(){
        float yerlesim_y, egim_katsayi, egim, eldeki_konum;
        // No case changes this start for five or more cards, so such a hand begins at the
        // four-card position.
        eldeki_konum = (ekran_genislik/2)-kart_genislik*2;
        yerlesim_y = oyuncu1_yerlesim_kart.getY()+kart_yukseklik/2;

        // Fan layout by hand size: eldeki_konum centres the hand, egim_katsayi is the rotation
        // step per card and egim is the starting angle. With four cards the angles are -21, -7,
        // 7, 21 degrees.
        switch (oyuncu1.getEldeki_kartlar().size()){

            case 1 :
                eldeki_konum = (ekran_genislik/2)-kart_genislik/2;
                egim_katsayi=10;
                egim=0;
                break;
            case 2 :
                eldeki_konum = (ekran_genislik/2)-kart_genislik;
                egim_katsayi=30;
                egim=-15;
                break;
            case 3 :
                eldeki_konum = (ekran_genislik/2)-(kart_genislik*3)/2;
                egim_katsayi=21;
                egim=-21;
                break;
            case 4:
                eldeki_konum = (ekran_genislik/2)-kart_genislik*2;
                egim_katsayi=14;
                egim=-21;
                break;
            default:
                egim_katsayi=10;
                egim=-15;
                break;
        }

        // The inner cards of a three- or four-card hand sit a tenth of a card height higher (20 px
        // for a card height of 202), which raises the middle of the fan.
        float ikinci_sira = yerlesim_y-(kart_yukseklik/10);

        if(oyuncu1.getEldeki_kartlar().size()>0) {
            for (int y = 0; y < oyuncu1.getEldeki_kartlar().size(); y++) {

                float kartY;

                if((y == 1 && oyuncu1.getEldeki_kartlar().size() == 4)
                        || (y == 2 && oyuncu1.getEldeki_kartlar().size() == 4)
                        || (y == 1 && oyuncu1.getEldeki_kartlar().size() == 3)){
                    kartY = ikinci_sira;
                }else{
                    kartY = yerlesim_y;
                }

                oyuncu1.getEldeki_kartlar().get(y).animate().x(eldeki_konum).y(kartY).setDuration(200).setStartDelay(0).rotation((y * egim_katsayi) + egim).scaleX(1.8f).scaleY(1.8f);
                oyuncu1.getEldeki_kartlar().get(y).bringToFront();

                // Cards step one card width apart. A 1080 px screen with 135 px cards and four
                // cards gives left edges of 270, 405, 540 and 675.
                eldeki_konum = eldeki_konum + kart_genislik;

            }
        }


        oyuncu1.getCerceve().bringToFront();
        oyuncu1_txt.bringToFront();

    }

    /**
     * Detaches the touch listener from every card in the hands, piles and middle cards, and from
     * the middle pile's top card. Deals and turns call this first, so a drag can start only from a
     * card armed afterwards by oyna or eldekiKartlariAktif.
     */
    private void kartlarPasif() {

        for(int yc=0; yc<4; yc++){
            if(Oyuncular[yc].getEldeki_kartlar().size()>0){
                for(int tx=0; tx<Oyuncular[yc].getEldeki_kartlar().size(); tx++){
                    Oyuncular[yc].getEldeki_kartlar().get(tx).setOnTouchListener(null);
                }
            }
        }

        for(int mm=0; mm<4; mm++){
            if(Oyuncular[mm].getKazik_kartlar().size()>0){
                for(int tc=0; tc<Oyuncular[mm].getKazik_kartlar().size(); tc++){
                    Oyuncular[mm].getKazik_kartlar().get(tc).setOnTouchListener(null);
                }
            }
        }

        if(orta_kartlar.size()>0){
            for(int mx=0; mx<orta_kartlar.size(); mx++){
                orta_kartlar.get(mx).setOnTouchListener(null);
            }
        }

        if(orta_kart.size()>0){
            orta_kart.get(orta_kart.size()-1).setOnTouchListener(null);
        }

    }

    /**
     * Arms every card in seat 1's hand, unlike oyna, which arms one card per turn. The button of
     * tablo's dialog calls it.
     */
    private void eldekiKartlarAktif(){

        for(int yc=0; yc<oyuncu1.getEldeki_kartlar().size(); yc++){
            oyuncu1.getEldeki_kartlar().get(yc).setOnTouchListener(dokun);
        }
    }


    /**
     * Looks up the four drop-zone frames and sizes each to one card, so it must run after the card
     * size is known. When dil equals "Turkce", the frames also get the ceza_karti image.
     */
    public void cerceve() {
        oyuncu1_cerceve = findViewById(R.id.oyuncu1_cerceve);
        oyuncu2_cerceve = findViewById(R.id.oyuncu2_cerceve);
        oyuncu3_cerceve = findViewById(R.id.oyuncu3_cerceve);
        oyuncu4_cerceve = findViewById(R.id.oyuncu4_cerceve);

        if (dil.equals("Turkce")) {
            oyuncu1_cerceve.setImageResource(R.drawable.ceza_karti);
            oyuncu2_cerceve.setImageResource(R.drawable.ceza_karti);
            oyuncu3_cerceve.setImageResource(R.drawable.ceza_karti);
            oyuncu4_cerceve.setImageResource(R.drawable.ceza_karti);
        }

        oyuncu1_cerceve.getLayoutParams().height = kart_yukseklik;
        oyuncu1_cerceve.getLayoutParams().width = kart_genislik;
        oyuncu2_cerceve.getLayoutParams().height = kart_yukseklik;
        oyuncu2_cerceve.getLayoutParams().width = kart_genislik;
        oyuncu3_cerceve.getLayoutParams().height = kart_yukseklik;
        oyuncu3_cerceve.getLayoutParams().width = kart_genislik;
        oyuncu4_cerceve.getLayoutParams().height = kart_yukseklik;
        oyuncu4_cerceve.getLayoutParams().width = kart_genislik;
    }

    /**
     * Starts a hand. The counter rises first so that tablo and sonuc index this hand, then
     * temizle, desteYap and kagitKaristir run in that order. Dealing follows later from
     * kagitKaristir's listener.
     */
    public void elBasla() {

        el_sayisi++;
        temizle();
        desteYap();
        kagitKaristir();
        // The middle slot moves to oyuncu3's X and oyuncu2's Y, which hold the frame positions
        // copied in basla, so basla must run first.
        orta_kart_sabit.animate().x(oyuncu3.getX()).y(oyuncu2.getY()).setDuration(300).setStartDelay(100);
        txtKlavuz.setVisibility(View.INVISIBLE);

        el_sayisi_txt.setText(el_sayisi + " / " + el_bitis_sayisi);

    }


    /**
     * Removes the deck, every pile and the middle pile from masaRL and empties those lists.
     * dagitim_sayisi goes back to 0, so the next kagitlariDagit deals the middle cards again.
     */
    public void temizle() {

        if(deste.size()>0) {
            for(int x = 0; x < 52; x++) {
                masaRL.removeView(deste.get(x));
            }
        }

        // kartlar_id and deste must be empty before desteYap runs, because it reads both lists by
        // index.
        kartlar_id.clear();
        deste.clear();

        for (int n = 0; n < 4; n++) {
            if(Oyuncular[n].getKazik_kartlar().size()>0) {
                for (int y = 0; y < Oyuncular[n].getKazik_kartlar().size(); y++) {
                    masaRL.removeView(Oyuncular[n].getKazik_kartlar().get(y));
                }
                Oyuncular[n].getKazik_kartlar().clear();
            }
        }

        if (orta_kart.size() > 0) {
            for (int yk = 0; yk < orta_kart.size(); yk++) {
                masaRL.removeView(orta_kart.get(yk));
            }
            orta_kart.clear();
        }

        dagitim_sayisi=0;

    }

    /**
     * Rebuilds the 52 card views each hand in a fixed order. Since deals take from the end, this
     * order together with the value overrides below decides which cards come out first.
     */
    public void desteYap() {

        kartlar_id.add(R.drawable.karo_as);
        kartlar_id.add(R.drawable.karo_5);
        kartlar_id.add(R.drawable.karo_6);
        kartlar_id.add(R.drawable.karo_7);
        kartlar_id.add(R.drawable.karo_vale);
        kartlar_id.add(R.drawable.karo_kiz);
        kartlar_id.add(R.drawable.karo_papaz);
        kartlar_id.add(R.drawable.kupa_2);
        kartlar_id.add(R.drawable.kupa_3);
        kartlar_id.add(R.drawable.kupa_5);
        kartlar_id.add(R.drawable.kupa_8);
        kartlar_id.add(R.drawable.kupa_9);
        kartlar_id.add(R.drawable.kupa_vale);
        kartlar_id.add(R.drawable.kupa_papaz);
        kartlar_id.add(R.drawable.maca_as);
        kartlar_id.add(R.drawable.maca_2);
        kartlar_id.add(R.drawable.maca_3);
        kartlar_id.add(R.drawable.maca_4);
        kartlar_id.add(R.drawable.maca_5);
        kartlar_id.add(R.drawable.maca_6);
        kartlar_id.add(R.drawable.maca_7);
        kartlar_id.add(R.drawable.maca_vale);
        kartlar_id.add(R.drawable.maca_kiz);
        kartlar_id.add(R.drawable.maca_papaz);
        kartlar_id.add(R.drawable.sinek_2);
        kartlar_id.add(R.drawable.sinek_3);
        kartlar_id.add(R.drawable.sinek_6);
        kartlar_id.add(R.drawable.sinek_7);
        kartlar_id.add(R.drawable.sinek_8);
        kartlar_id.add(R.drawable.sinek_10);
        kartlar_id.add(R.drawable.sinek_vale);
        kartlar_id.add(R.drawable.karo_8);
        kartlar_id.add(R.drawable.kupa_4);
        kartlar_id.add(R.drawable.maca_8);
        kartlar_id.add(R.drawable.karo_10);
        kartlar_id.add(R.drawable.kupa_kiz);
        kartlar_id.add(R.drawable.karo_9);
        kartlar_id.add(R.drawable.sinek_papaz);
        kartlar_id.add(R.drawable.maca_10);
        kartlar_id.add(R.drawable.kupa_7);
        kartlar_id.add(R.drawable.kupa_10);
        kartlar_id.add(R.drawable.sinek_kiz);
        kartlar_id.add(R.drawable.sinek_5);
        kartlar_id.add(R.drawable.karo_2);
        kartlar_id.add(R.drawable.sinek_9);
        kartlar_id.add(R.drawable.kupa_6);
        kartlar_id.add(R.drawable.karo_4);
        kartlar_id.add(R.drawable.sinek_as);
        kartlar_id.add(R.drawable.sinek_4);
        kartlar_id.add(R.drawable.kupa_as);
        kartlar_id.add(R.drawable.karo_3);
        kartlar_id.add(R.drawable.maca_9);

        // The value passed is (x + 1) % 13, so index 0 gets 1, index 11 gets 12, index 12 gets 0
        // and index 13 gets 1 again.
        for (int x = 0; x < 52; x++) {
            Kart yeni_kart = new Kart(this, kartlar_id.get(x), (x+1) % 13);
            deste.add(yeni_kart);
            masaRL.addView(deste.get(x));
        }

        // Indices 51 down to 32 are the first 20 cards drawn: four middle cards, then one 16-card
        // round. Fixing their values scripts the first round. In hand 1, the middle cards get 9,
        // 3, 1, 4; seat 1 gets 1, 4, 6, 9; seat 2 gets 2, 5, 12, 10; seat 3 gets 7, 10, 0, 9; and
        // seat 4 gets 12, 10, 8, 4.
        deste.get(51).setDeger(9);
        deste.get(50).setDeger(3);
        deste.get(49).setDeger(1);
        deste.get(48).setDeger(4);
        deste.get(47).setDeger(1);
        deste.get(46).setDeger(4);
        deste.get(45).setDeger(6);
        deste.get(44).setDeger(9);
        deste.get(43).setDeger(2);
        deste.get(42).setDeger(5);
        deste.get(41).setDeger(12);
        deste.get(40).setDeger(10);
        deste.get(39).setDeger(7);
        deste.get(38).setDeger(10);
        deste.get(37).setDeger(0);
        deste.get(36).setDeger(9);
        deste.get(35).setDeger(12);
        deste.get(34).setDeger(10);
        deste.get(33).setDeger(8);
        deste.get(32).setDeger(4);

        // Each card gets the layout size of one card and stays hidden until kagitKaristir shows
        // it.
        for(int yz=0; yz<52; yz++){
            deste.get(yz).getLayoutParams().height=kart_yukseklik;
            deste.get(yz).getLayoutParams().width=kart_genislik;
            deste.get(yz).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows all 52 cards as one stack at the left of seat 1's placement row, each card 0.25 px
     * right of and above the one before. With a card width of 135, desteX is 27, so card 51 ends
     * at x 39.75, 12.75 px above desteY.
     */
    public void kagitKaristir() {

        float desteX = kart_genislik / 5;
        float desteY = oyuncu1_yerlesim_kart.getY();
        float kartX = 0;
        float kartY = 0;

        for (int y = 0; y < 52; y++) {
            deste.get(y).setVisibility(View.VISIBLE);
            deste.get(y).bringToFront();
            kartX = (float) (desteX + y*.25);
            kartY = (float) (desteY - y*.25);
            deste.get(y).animate().x(kartX).y(kartY).setDuration(0).setStartDelay(0).rotation(0);
        }

        // Only the top card gets kartlariDagit, so a single animation end starts the deal.
        deste.get(51).animate().x(kartX).y(kartY).setDuration(0).setStartDelay(0).rotation(0).setListener(kartlariDagit);

    }


    /**
     * Deals one round. The middle cards are dealt on the first round only, then four cards go to
     * each seat, starting from the seat chosen by el_sayisi % 4. The method then highlights that
     * seat and refreshes the name and total labels. Play starts later from OyuncuKartlariGoster,
     * not here.
     */
    public void kagitlariDagit(){

        // This is the left edge of a four-card hand centred on the screen: with a width of 1080
        // and a card width of 135, eldeki_konum = 540 - 270 = 270.
        float eldeki_konum=(ekran_genislik/2)-kart_genislik*2;

        // dagitim_sayisi is 0 only right after temizle, so the middle cards are dealt once per
        // hand.
        if(dagitim_sayisi<1) ortayaKagitVer();
        dagitim_sayisi++;
        oyunBasladimi=false;
        kagit_sirasi=0;

        Oyuncu aktifOyuncu = null;

        // The hand number mod 4 sets the first seat: hand 1 starts at seat 1, hand 2 at seat 2,
        // hand 3 at seat 3 and hand 4 (remainder 0) at seat 4, and dealing continues around the
        // table. oyuncuSirasi carries that seat to oyna.
        switch (el_sayisi%4) {
            case 1 :
                oyuncuSirasi=1;
                // Each seat has its own target. Seat 1's cards land on its placement row, seat 2's
                // two card widths right of its position, seat 4's two card widths left of its
                // position, and seat 3's at y = −2 card heights.
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX()+(kart_genislik*2), oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), (-2)*kart_yukseklik);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX()-(kart_genislik*2), oyuncu4.getY());

                aktifOyuncu=oyuncu1;

                break;
            case 2 :
                oyuncuSirasi=2;
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX()+(kart_genislik*2), oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), (-2)*kart_yukseklik);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX()-(kart_genislik*2), oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());

                aktifOyuncu=oyuncu2;

                break;
            case 3:

                oyuncuSirasi=3;
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), (-2)*kart_yukseklik);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX()-(kart_genislik*2), oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX()+(kart_genislik*2), oyuncu2.getY());

                aktifOyuncu=oyuncu3;

                break;

            case 0:

                oyuncuSirasi=4;
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX()-(kart_genislik*2), oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX()+(kart_genislik*2), oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), (-2)*kart_yukseklik);

                aktifOyuncu=oyuncu4;
                break;
        }

        oyuncu1.getCerceve().bringToFront();
        oyuncu1_txt.bringToFront();

        // Highlights the frame of the seat that received cards first.
        oyuncuCerceveDegistir(aktifOyuncu);

        // Each label shows the player's name followed by the total from toplam_puan_hesapla.
        oyuncu1_txt.setText(oyuncu1.getIsim() + "  " + oyuncu1.toplam_puan_hesapla());
        oyuncu2_txt.setText(oyuncu2.getIsim() + "  " + oyuncu2.toplam_puan_hesapla());
        oyuncu3_txt.setText(oyuncu3.getIsim() + "  " + oyuncu3.toplam_puan_hesapla());
        oyuncu4_txt.setText(oyuncu4.getIsim() + "  " + oyuncu4.toplam_puan_hesapla());


    }

    /**
     * Deals four middle cards from the end of deste into a row on both sides of the middle slot,
     * starting 100 ms apart.
     */
    public void ortayaKagitVer(){

        // With a card width of 135, the left edges fall at the slot's X − 252, X − 84, X + 84 and
        // X + 252, on a row 235 px above oyuncu2's Y.
        float orta_konum = orta_kart_sabit.getX() - (3*kart_genislik)/2 - (3*kart_genislik)/8;
        float orta_y = oyuncu2.getY()-kart_yukseklik-kart_genislik/4;

        for (int y = 0; y < 4; y++) {

            deste.get(deste.size() - 1).bringToFront();
            // orta_kartlar.get(y) reads the card just added, which depends on the list being empty
            // on entry.
            orta_kartlar.add(deste.get(deste.size() - 1));
            orta_kartlar.get(y).animate().x(orta_konum).y(orta_y).setDuration(200).setStartDelay(y*100).setListener(OrtaKartlariGoster);
            orta_kartlar_sabit_dizi[y] = orta_kartlar.get(y);
            deste.remove(deste.size() - 1);
            orta_konum = orta_konum + kart_genislik + kart_genislik / 4;

            if(ses_acik) kart_dagitim_sesi.start();

        }
    }

    /**
     * Moves four cards from the end of deste into the player's hand. Seat 1's cards fan out at 1.8
     * scale, one card width apart starting from x; other seats' cards all fly to (x, y) as a
     * single stack. Each card's start is delayed by kagit_sirasi, which counts across the whole
     * round.
     */
    public void oyuncuyaKagitVer(Oyuncu oyuncu, float x, float y){

        float eldeki_konum=x;
        float egim_katsayi;
        float egim;

        kartlarPasif();

        for (int y1 = 0; y1 < 4; y1++) {

            // Every branch sets a step of 14 and a start of −21, so the dealt fan is −21, −7, 7
            // and 21 degrees whatever y1 is.
            switch (y1) {
                case 1 :
                    egim_katsayi=14;
                    egim=-21;
                    break;
                case 2 :
                    egim_katsayi=14;
                    egim=-21;
                    break;
                case 3:
                    egim_katsayi=14;
                    egim=-21;
                    break;
                default:
                    egim_katsayi=14;
                    egim=-21;
                    break;

            }

            kagit_sirasi++;
            // Cards are added in the order they are drawn, so hand index 0 is the first card the
            // seat received.
            oyuncu.getEldeki_kartlar().add(deste.get(deste.size() - 1));
            deste.remove(deste.size() - 1);

            if(oyuncu.equals(oyuncu1)) {
                // Only the card whose removal leaves 32, 16 or 0 in the deck gets
                // OyuncuKartlariGoster. That is the round's sixteenth card, which has the longest
                // delay (16 × 150 = 2400 ms), so the listener fires after every card of the round
                // has landed.
                if(deste.size()==32 || deste.size()==16 || deste.size()==0){
                oyuncu.getEldeki_kartlar().get(y1).animate().x(eldeki_konum).y(y + kart_yukseklik/2).setDuration(200).setStartDelay(kagit_sirasi * 150).rotation(egim + y1 * egim_katsayi).scaleX(1.8f).scaleY(1.8f).setListener(OyuncuKartlariGoster);
                }else {
                    oyuncu.getEldeki_kartlar().get(y1).animate().x(eldeki_konum).y(y + kart_yukseklik/2).setDuration(200).setStartDelay(kagit_sirasi * 150).rotation(egim + y1 * egim_katsayi).scaleX(1.8f).scaleY(1.8f);
                }

                // The pivot at the card's bottom centre makes the rotation fan the cards around
                // their foot.
                oyuncu.getEldeki_kartlar().get(y1).setPivotX(kart_genislik / 2);
                oyuncu.getEldeki_kartlar().get(y1).setPivotY(kart_yukseklik);

                eldeki_konum = eldeki_konum + kart_genislik;
            }
            else {
                if(deste.size()==32 || deste.size()==16 || deste.size()==0){
                    oyuncu.getEldeki_kartlar().get(y1).animate().x(x).y(y).setDuration(200).setStartDelay(kagit_sirasi * 150).setListener(OyuncuKartlariGoster);

                }else {
                    oyuncu.getEldeki_kartlar().get(y1).animate().x(x).y(y).setDuration(200).setStartDelay(kagit_sirasi * 150);
                }
            }
            if(ses_acik) kart_dagitim_sesi.start();
        }

        oyuncu1.getCerceve().bringToFront();
        oyuncu1_txt.bringToFront();

    }

    /**
     * True when img's value equals that of the middle card at kartSirasi; both img and that index
     * must exist.
     */
    private boolean ilkOrtaKontrolEt(byte kartSirasi){
        boolean deger;

        if(orta_kartlar.get(kartSirasi).getDeger()==img.getDeger()){
            deger=true;
        }

        else {
            deger=false;
        }

        return(deger);
    }

/**
 * True when img's value equals that of the middle pile's top card; the pile must not be empty.
 */
private boolean ortaKartKontrolEt(){
    boolean deger;

    if(orta_kart.get(orta_kart.size()-1).getDeger()==img.getDeger()){
        deger=true;
    }

    else {
        deger=false;
    }

    return(deger);
}

/**
 * True when img's value equals that of the top card of the player's pile; the pile must not be
 * empty.
 */
private boolean kazikKartlariKontrolEt(Oyuncu oyuncu){

        boolean deger;

    if(oyuncu.getKazik_kartlar().get(oyuncu.getKazik_kartlar().size()-1).getDeger()==img.getDeger()){
        deger=true;
    }

    else {
        deger=false;
    }

    return(deger);

}


/**
 * Discards img from the player's hand onto orta_kart and flies it to the middle slot with devamEt
 * as its listener. It then checks whether img could have taken a card: if any middle card or pile
 * top matches, 50 is added to oyuncu1_kazik_puan and a green dialog shows for three seconds.
 */
private void ortayaKartAt(Oyuncu oyuncu){

        this.oynayanOyuncu=oyuncu;
        int gecikme;

        // Seat 1's discard flies in 100 ms, and other seats' discards in 600 ms.
        if(oyuncu.equals(oyuncu1)){
            gecikme=100;
        }

        else{
            gecikme=600;
        }

        orta_kart.add(img);
        orta_kart.get(orta_kart.size()-1).bringToFront();
        oyuncu.getEldeki_kartlar().remove(img);
        // The layout size goes back to one card, and the flight below also scales the card to 1,
        // undoing the 1.8 hand scale.
        orta_kart.get(orta_kart.size()-1).getLayoutParams().width=kart_genislik;
        orta_kart.get(orta_kart.size()-1).getLayoutParams().height=kart_yukseklik;
        orta_kart.get(orta_kart.size()-1).setVisibility(View.VISIBLE);

        orta_kart.get(orta_kart.size()-1).setOnClickListener(null);

        // ortaKartDiz sets the new top card's rotation, and the flight keeps it by animating to
        // the card's current rotation.
        ortaKartDiz();

    orta_kart.get(orta_kart.size()-1).animate().x(orta_kart_sabit.getX()).y(orta_kart_sabit.getY()).setDuration(gecikme).setStartDelay(100).scaleX(1).scaleY(1).rotation
            (orta_kart.get(orta_kart.size()-1).getRotation()).setListener(devamEt);



    // img is already on orta_kart at this point, so only the middle cards and each non-empty pile
    // top are checked.
    boolean [] ilkKontroller={false,false,false,false};
    byte sira=0;

    if(orta_kartlar.size()>0){
        do {
            ilkKontroller[sira]=ilkOrtaKontrolEt(sira);
            sira++;
        }while (sira<orta_kartlar.size());
    }

    boolean [] kazikKontroller={false,false,false,false};
    sira=0;
        do {
            if(Oyuncular[sira].getKazik_kartlar().size()>0){
                kazikKontroller[sira]=kazikKartlariKontrolEt(Oyuncular[sira]);
            }
            sira++;
        }while (sira<4);

            if(ilkKontroller[0] || ilkKontroller[1] || ilkKontroller[2]
                ||  ilkKontroller[3] || kazikKontroller[0] || kazikKontroller[1]
                    || kazikKontroller[2] || kazikKontroller[3]){

            // sonuc later adds these 50 points to the hand's other points and stores the sum
            // through setCeza.
            oyuncu1_kazik_puan=oyuncu1_kazik_puan+50;

                AlertDialog.Builder uyariMesaji = new AlertDialog.Builder(this);

                uyariMesaji.setTitle(getString(R.string.ceza_masaj1));
                uyariMesaji.setMessage(getString(R.string.ceza_masaj2));

                final AlertDialog alert = uyariMesaji.create();

                alert.show();

                alert.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);

                ColorDrawable renklendirme = new ColorDrawable(Color.argb(180,50,255,50));

                InsetDrawable duzenlenmisclor = new InsetDrawable(renklendirme, 20);

                alert.getWindow().setBackgroundDrawable(duzenlenmisclor);

                if(ses_acik) ceza_sesi.start();

                // The dialog closes itself after 3000 ms.
                new CountDownTimer(3000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        alert.dismiss();
                    }


                }.start();
            }



            if(ses_acik) kart_ses.start();
    }

    /**
     * Gives the middle pile's cards alternating tilts: card 0 stays straight, then the cards go
     * +d, −d, +d and so on, in degrees, with d = kart_genislik / 18. That is 7 for a card width of
     * 135.
     */
    private void ortaKartDiz(){
        int dondur=0;
        for(int y=0; y<orta_kart.size(); y++){

            orta_kart.get(y).setRotation(dondur);
            orta_kart.get(y).bringToFront();

            if(y % 2 == 0){
                dondur = kart_genislik/18;
            }else{
                dondur = -kart_genislik/18;
            }

        }

    }

    /**
     * Starts seat Sira's turn after 1200 ms. Seat 1 gets one armed card and a txtKlavuz message,
     * then waits for onTouchEvent. Seats 2 to 4 move at once through oyuncuOyna, then either hand
     * the turn to the next seat or close the round.
     */
    private void oyna(final byte Sira) {

        kartlarPasif();

        new CountDownTimer(1200, 100) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                Oyuncu aktifOyuncu=null;

                switch (Sira){

                    case 1:

                        aktifOyuncu = oyuncu1;

                        txtKlavuz.setVisibility(View.VISIBLE);
                        txtKlavuz.bringToFront();

                        // cevrimSayisi counts seat 1's turns. Only the values 1 to 4 arm a card,
                        // each time a fixed hand index with its own message.
                        cevrimSayisi++;

                        switch (cevrimSayisi){
                            case 1:
                                // In hand 1, hand card 0 has value 1 on turn 1, which matches the
                                // third middle card.
                                oyuncu1.getEldeki_kartlar().get(0).setOnTouchListener(dokun);
                                txtKlavuz.setText(R.string.klavuz5);
                                txtKlavuz.setY(oyuncu1.getY()-kart_yukseklik);
                                break;

                            case 2:
                                oyuncu1.getEldeki_kartlar().get(0).setOnTouchListener(dokun);
                                if(oyunTuruSerbest) {
                                    txtKlavuz.setText(R.string.klavuz6);
                                }

                                else {
                                    txtKlavuz.setText(R.string.klavuz12);
                                }
                                txtKlavuz.setY(oyuncu1.getY()+kart_yukseklik/2);
                                break;

                            case 3:
                                oyuncu1.getEldeki_kartlar().get(1).setOnTouchListener(dokun);
                                txtKlavuz.setText(R.string.klavuz7);
                                txtKlavuz.setY(oyuncu1.getY()+kart_yukseklik/2);
                                break;

                            case 4:
                                oyuncu1.getEldeki_kartlar().get(0).setOnTouchListener(dokun);
                                txtKlavuz.setText(R.string.klavuz8);
                                txtKlavuz.setY(oyuncu1.getY()+kart_yukseklik/2);
                                break;
                        }

                        break;

                    case 2:

                        aktifOyuncu = oyuncu2;

                        break;

                    case 3:

                        aktifOyuncu = oyuncu3;

                        break;

                    case 4:

                        aktifOyuncu = oyuncu4;

                        break;
                }

                oyuncuCerceveDegistir(aktifOyuncu);


                // Seats 2 to 4 play here. A seat with an empty hand does nothing, so the chain of
                // turns stops there.
                if(!aktifOyuncu.equals(oyuncu1)){

                    if(aktifOyuncu.getEldeki_kartlar().size()>0) {

                        oyuncuOyna(aktifOyuncu);

                        // When seats 2 to 4 play the round's last card, the middle cards are
                        // gathered after round 1. dagitim_sayisi 3 calls sonuc at once, and any
                        // other value calls sonuc after 500 ms. In hand 1 seat 4 plays last, so
                        // that hand is scored after its first round.
                        if (kartlarBittimi()) {
                            if (dagitim_sayisi == 1) ortaKartlariTopla();
                            if (dagitim_sayisi == 3) sonuc();
                            else {
                                new CountDownTimer(500, 100) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        sonuc();
                                    }
                                }.start();
                            }
                        } else {
                            // 2 -> 3, 3 -> 4, 4 -> 1
                            oyna((byte) (Sira % 4 + 1));
                        }
                    }
                }

            }
        }.start();
    }

    /**
     * Plays one move for seats 2 to 4. It picks a preferred seat to load from the dusmanlik values
     * and applies the scripted card and target for the current turn. It then takes with the first
     * match in priority order or, if nothing matches, discards the chosen card.
     */
    private void oyuncuOyna(Oyuncu oyuncu){


        txtKlavuz.setVisibility(View.INVISIBLE);

        int sira=0;
        boolean [] ilkKontroller={false,false,false,false};
        boolean [] kazikKontroller={false,false,false,false};
        byte kartindis=0;
        byte kontrolSira;
        boolean ortadaKontrol=false;
        byte islem=0;

        // sira is the mover's index in Oyuncular, and the next, opposite and previous seats follow
        // from it mod 4.
        for(int hj=0; hj<4; hj++){
            if(Oyuncular[hj].equals(oyuncu)){
                sira=hj;
            }
        }

        // Oynayan oyuncudan sonra gelen üç oyuncu sırayla alınır.
        Oyuncu sonrakiOyuncu = Oyuncular[(sira+1)%4];
        Oyuncu karsiOyuncu = Oyuncular[(sira+2)%4];
        Oyuncu oncekiOyuncu = Oyuncular[(sira+3)%4];
        Oyuncu kartAlinacakOyuncu = new Oyuncu();
        Oyuncu yuklenen;
        byte yuklenecek=0;

        // yuklenecek becomes the index (0 next, 1 opposite, 2 previous) with the highest
        // getDusmanlik. The strict > keeps the earlier index on ties, so values 2, 5, 5 pick 1.
        for(int yx=0; yx<3; yx++){

            if(oyuncu.getDusmanlik(yx)>oyuncu.getDusmanlik(yuklenecek)){
                yuklenecek=(byte)yx;
            }

        }

        boolean denk1=oyuncu.getDusmanlik(0)==oyuncu.getDusmanlik(1);
        boolean denk2=oyuncu.getDusmanlik(0)==oyuncu.getDusmanlik(2);

        // When all three values are equal, one seat is chosen at random.
        if(denk1 & denk2){
            Random üret = new Random();
            yuklenecek=(byte)üret.nextInt(3);
        }

        // In the third round, a seat whose pile is empty is preferred, checked in the order next,
        // opposite, previous.
        if(dagitim_sayisi==3){

            if(sonrakiOyuncu.getKazik_kartlar().size()==0){
                yuklenecek=0;
            }

            else if(karsiOyuncu.getKazik_kartlar().size()==0){
                yuklenecek=1;
            }

            else if(oncekiOyuncu.getKazik_kartlar().size()==0){
                yuklenecek=2;
            }

        }

        // The script for seat 1's current turn sets a fixed hand index kartindis (default 0) and,
        // when oyunTuruSerbest is true, sometimes a fixed yuklenecek. A value of 3 falls to the
        // later switch's default, which picks the owner-based seat. Empty branches keep the values
        // chosen above.
        switch (cevrimSayisi){

            case 1:

                if(!oyunTuruSerbest){
                    if (oyuncu.equals(this.oyuncu2)) {
                        kartindis = 1;
                    }

                    if (oyuncu.equals(this.oyuncu3)) {
                        kartindis = 3;
                    }

                    if (oyuncu.equals(this.oyuncu4)) {
                        kartindis = 3;
                    }

                }

                else{

                    if (oyuncu.equals(this.oyuncu2)){
                        kartindis = 3;
                    }

                    if (oyuncu.equals(this.oyuncu3)){
                        kartindis = 1;
                        yuklenecek=1;
                    }

                    if (oyuncu.equals(this.oyuncu4)){
                        kartindis = 1;
                        yuklenecek=1;
                    }

                }

                break;

            case 2:

                if(oyunTuruSerbest){

                    if(oyuncu.equals(this.oyuncu2)){
                    }

                    if(oyuncu.equals(this.oyuncu3)){
                        kartindis=2;
                        yuklenecek=3;
                    }

                    if(oyuncu.equals(this.oyuncu4)){
                        kartindis=1;
                        yuklenecek=1;
                    }

                }

                else{
                    if (oyuncu.equals(this.oyuncu2)) {
                        kartindis = 2;
                    }

                    if (oyuncu.equals(this.oyuncu3)) {
                        kartindis = 1;
                    }

                    if (oyuncu.equals(this.oyuncu4)) {
                        kartindis = 1;
                    }

                }

                break;

            case 3:

                if(oyunTuruSerbest){

                    if(oyuncu.equals(this.oyuncu2)){
                    }

                    if(oyuncu.equals(this.oyuncu3)){
                    }

                    if(oyuncu.equals(this.oyuncu4)) {
                        kartindis=1;
                        yuklenecek=3;
                    }
                }

                else{

                    if(oyuncu.equals(this.oyuncu2)){
                    }

                    if(oyuncu.equals(this.oyuncu3)){
                    }

                    if(oyuncu.equals(this.oyuncu4)){
                        kartindis=1;
                    }
                }

                break;

            case 4:
                if(oyuncu.equals(this.oyuncu2)){
                }

                if(oyuncu.equals(this.oyuncu3)){
                }

                if(oyuncu.equals(this.oyuncu4)) {
                }
                break;
        }

        // img is set before the checks because the ...KontrolEt helpers compare against it.
        img=oyuncu.getEldeki_kartlar().get(kartindis);

        if (orta_kartlar.size() > 0) {

            kontrolSira=0;
            do {
                ilkKontroller[kontrolSira] = ilkOrtaKontrolEt(kontrolSira);
                kontrolSira++;
            } while (kontrolSira < orta_kartlar.size());

        }


        if(orta_kart.size()>0) {
            ortadaKontrol=ortaKartKontrolEt();
        }

        // kazikKontroller[k] tests seat (sira + k) % 4: 0 is the mover's own pile, 1 the next
        // seat, 2 the opposite seat and 3 the previous seat. For sira 2 that means seats 3, 4, 1
        // and 2.
        kontrolSira=0;
            do {

                if(Oyuncular[(sira+kontrolSira)%4].getKazik_kartlar().size()>0){
                    kazikKontroller[kontrolSira]=kazikKartlariKontrolEt(Oyuncular[(sira+kontrolSira)%4]);

                }
                kontrolSira++;
            }while (kontrolSira<4);

            // Priority order: the middle pile's top, then the piles of the mover, the next,
            // opposite and previous seats, then middle cards 0 to 3. Takes from the middle, the
            // mover's own pile or the next seat's pile name the next seat as owner; the opposite
            // and previous piles name their own seat.
            if (ortadaKontrol){
                    img2 = orta_kart.get(orta_kart.size() - 1);
                    alinanKartDizi=orta_kart;
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;

                }

                else if (kazikKontroller[0]){

                    img2=oyuncu.getKazik_kartlar().get(oyuncu.getKazik_kartlar().size()-1);
                    alinanKartDizi=oyuncu.getKazik_kartlar();
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;
                }

                else if (kazikKontroller[1]){
                    img2=sonrakiOyuncu.getKazik_kartlar().get(sonrakiOyuncu.getKazik_kartlar().size()-1);
                    alinanKartDizi=sonrakiOyuncu.getKazik_kartlar();
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;
                }

                else if (kazikKontroller[2]){
                    img2=karsiOyuncu.getKazik_kartlar().get(karsiOyuncu.getKazik_kartlar().size()-1);
                    alinanKartDizi=karsiOyuncu.getKazik_kartlar();
                    kartAlinacakOyuncu=karsiOyuncu;

                    islem=1;
                }

                else if (kazikKontroller[3]){
                    img2=oncekiOyuncu.getKazik_kartlar().get(oncekiOyuncu.getKazik_kartlar().size()-1);
                    alinanKartDizi=oncekiOyuncu.getKazik_kartlar();
                    kartAlinacakOyuncu=oncekiOyuncu;

                    islem=1;
                }

                else if(ilkKontroller[0]) {
                    img2 = orta_kartlar.get(0);
                    alinanKartDizi=orta_kartlar;
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;

                }

                else if (ilkKontroller[1]){
                    img2=orta_kartlar.get(1);
                    alinanKartDizi=orta_kartlar;
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;
                }

                else if (ilkKontroller[2]){
                    img2=orta_kartlar.get(2);
                    alinanKartDizi=orta_kartlar;
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;
                }

                else if(ilkKontroller[3]){
                    img2=orta_kartlar.get(3);
                    alinanKartDizi=orta_kartlar;
                    kartAlinacakOyuncu=sonrakiOyuncu;

                    islem=1;

                }

                // When oyunTuruSerbest is true, the seat picked by yuklenecek is loaded, with 3 or
                // more falling back to the owner; otherwise the owner is always loaded.
                if(islem == 1) {
                    if (oyunTuruSerbest) {
                        switch (yuklenecek) {
                            case 0:
                                yuklenen = sonrakiOyuncu;
                                break;
                            case 1:
                                yuklenen = karsiOyuncu;
                                break;
                            case 2:
                                yuklenen = oncekiOyuncu;
                                break;
                            default:
                                yuklenen = kartAlinacakOyuncu;
                                break;
                        }
                    } else {
                        yuklenen = kartAlinacakOyuncu;
                    }

                    kartYukle(oyuncu, yuklenen, alinanKartDizi);
                }


        // With no match, the chosen card is discarded instead.
        if(islem==0) {
            img = oyuncu.getEldeki_kartlar().get(kartindis);
            ortayaKartAt(oyuncu);
        }

        }

    /**
     * Waits one second, then starts the next hand.
     */
    private void eleGec(){

        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                elBasla();
            }
        }.start();

    }


    /**
     * After one second, moves every middle card into orta_kart and flies both those cards and the
     * middle slot to oyuncu3's X, half a card above oyuncu2's Y.
     */
    private void ortaKartlariTopla(){

        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                int orta_kart_imgs_size = orta_kartlar.size();

                for (int x = 0; x < orta_kart_imgs_size; x++) {
                    // Inserting at index x keeps the middle cards in their order beneath earlier
                    // discards, and get(0) works because each removal shifts the list. Afterwards
                    // orta_kartlar is empty, and these cards can be taken only from the middle
                    // pile's top.
                    orta_kart.add(x, orta_kartlar.get(0));
                    orta_kartlar.remove(orta_kartlar.get(0));
                    orta_kart.get(x).animate().x(oyuncu3.getX()).y(oyuncu2.getY() - (kart_yukseklik / 2)).setDuration(300).setStartDelay(100);
                }

                for (int y = 0; y < orta_kart.size(); y++) {
                    orta_kart.get(y).animate().x(oyuncu3.getX()).y(oyuncu2.getY() - (kart_yukseklik / 2)).setDuration(1000).setStartDelay(300);
                    orta_kart.get(y).bringToFront();
                }

                orta_kart_sabit.animate().x(oyuncu3.getX()).y(oyuncu2.getY()-(kart_yukseklik/2)).setDuration(1000).setStartDelay(300);

            }
        }.start();

    }

    /**
     * Performs a take. img flies toward the taken card, the matching cards move from
     * alinanKartDizi into yuklenenOyuncu's pile followed by img, img leaves the mover's hand, and
     * dusmanlik is updated. The pile's final restacking happens in animasyonKartYukle.
     */
    private void kartYukle(Oyuncu oynayanOyuncu, Oyuncu yuklenenOyuncu, ArrayList<Kart> alinanKartDizi){

        /*
        Oynayan oyuncu, yüklenen oyuncu ve alınan kart dizisi alanlara
        atanır; böylece animasyon dinleyicileri de bunlara erişebilir.
         */

        this.oynayanOyuncu=oynayanOyuncu;
        this.yuklenenOyuncu=yuklenenOyuncu;
        this.alinanKartDizi=alinanKartDizi;
        // The flight starts from the last card of the taken list.
        alinanNoktaX=alinanKartDizi.get(alinanKartDizi.size()-1).getX();
        alinanNoktaY=alinanKartDizi.get(alinanKartDizi.size()-1).getY();
        hedefNoktaX=yuklenenOyuncu.getX();
        hedefNoktaY=yuklenenOyuncu.getY();

        int sure;

        // For seat 1, img is already at the drop point, so it flies straight to the loaded seat in
        // 100 ms. Other seats' cards first fly to the taken card over 400 ms.
        if(oynayanOyuncu.equals(oyuncu1)){
            alinanNoktaX=hedefNoktaX;
            alinanNoktaY=hedefNoktaY;

            sure=100;
        }

        else{
            sure=400;
        }

        // Among the middle cards the match is not always the last one, so the X comes from img2.
        if(alinanKartDizi.equals(orta_kartlar)){
            alinanNoktaX=img2.getX();
        }

        img.animate().x(alinanNoktaX).y(alinanNoktaY).setDuration(sure).setStartDelay(100).scaleY(1).scaleX(1).setListener(animasyonKartYukle);
        img.bringToFront();

        // Every middle card with img's value moves, and i-- re-checks the slot the next card
        // shifted into. Middle values 3, 9, 9, 4 with img 9 move both 9s and leave 3, 4.
        if(alinanKartDizi.equals(orta_kartlar)){
            for(byte i=0; i<orta_kartlar.size(); i++){
                if(orta_kartlar.get(i).getDeger()==img.getDeger()){
                    yuklenenOyuncu.getKazik_kartlar().add(orta_kartlar.get(i));
                    orta_kartlar.remove(orta_kartlar.get(i));
                    i--;
                }

            }
        }

        else if(!alinanKartDizi.equals(orta_kart)){

            // Only the top three positions of a pile are examined, top first, and removing from
            // the top down keeps lower indices valid. A pile of 4, 7, 9, 9, 9 with img 9 loses all
            // three 9s, while 4, 9, 7, 9 loses both 9s and keeps 4, 7.
            byte x=0;
            for(byte i=(byte)(alinanKartDizi.size()-1); i>=0; i--){
                if(alinanKartDizi.get(i).getDeger()==img.getDeger()){
                    yuklenenOyuncu.getKazik_kartlar().add(alinanKartDizi.get(i));
                    alinanKartDizi.remove(i);
                }
                x++;
                if (x==3) break;
            }

        }

        else {
            // From the middle pile, only the top card moves.
            yuklenenOyuncu.getKazik_kartlar().add(orta_kart.get(orta_kart.size()-1));
            orta_kart.remove(orta_kart.get(orta_kart.size()-1));
        }

        // img is added last, so it lies on top of the loaded pile.
        yuklenenOyuncu.getKazik_kartlar().add(img);
        oynayanOyuncu.getEldeki_kartlar().remove(img);

        if(ses_acik) kart_ses.start();

        // dusmanlik runs after the lists have changed and compares alinanKartDizi with the seats'
        // piles.
        dusmanlik(yuklenenOyuncu, oynayanOyuncu, alinanKartDizi);

    }


    /**
     * Restacks a pile on the seat's position, each card 0.5 px right of and above the one below,
     * so the tenth card sits 4.5 px off.
     */
    private void kazikKartlariSirayaDiz(Oyuncu oyuncu){

        if(oyuncu.getKazik_kartlar().size()>0) {
            for (int y = 0; y < oyuncu.getKazik_kartlar().size(); y++) {
                oyuncu.getKazik_kartlar().get(y).bringToFront();
                oyuncu.getKazik_kartlar().get(y).animate().x(oyuncu.getX() + 0.5f*y).y(oyuncu.getY() - 0.5f*y).setDuration(100).setStartDelay(50).rotation(0);
            }
        }

    }


    /**
     * Ends a hand. Each seat's hesapla result is added to its collected points, the sums are
     * stored in the hand's slot and the collectors are set back to zero. Every pile is then spread
     * out, and after one second tablo is shown with its close button hidden.
     */
    private void sonuc(){

        oyuncu1_kazik_puan = oyuncu1_kazik_puan + hesapla(oyuncu1);
        oyuncu2_kazik_puan = oyuncu2_kazik_puan + hesapla(oyuncu2);
        oyuncu3_kazik_puan = oyuncu3_kazik_puan + hesapla(oyuncu3);
        oyuncu4_kazik_puan = oyuncu4_kazik_puan + hesapla(oyuncu4);

        // The slot is el_sayisi − 1, so hand 1 fills slot 0, the row tablo reads with getCeza(0).
        oyuncu1.setCeza(el_sayisi - 1, oyuncu1_kazik_puan);
        oyuncu2.setCeza(el_sayisi - 1,oyuncu2_kazik_puan );
        oyuncu3.setCeza(el_sayisi - 1, oyuncu3_kazik_puan);
        oyuncu4.setCeza(el_sayisi - 1, oyuncu4_kazik_puan);

        oyuncu1_kazik_puan=0;
        oyuncu2_kazik_puan=0;
        oyuncu3_kazik_puan=0;
        oyuncu4_kazik_puan=0;

        kartlariAc(oyuncu1);
        kartlariAc(oyuncu2);
        kartlariAc(oyuncu3);
        kartlariAc(oyuncu4);

        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {

                tablo();
                // tablo_kapat_btn is looked up inside tablo, so it can be hidden only after tablo
                // has run, which leaves yeni_el_btn as the way forward.
                tablo_kapat_btn.setVisibility(View.INVISIBLE);
            }
        }.start();

    }

    /**
     * Points for a pile: values 0 and 1 count 10, 3 counts 30, 11 counts 20, 12 counts 10, and any
     * other value counts as itself. An empty pile gives −50, and values 1, 1, 3, 9 give 10 + 10 +
     * 30 + 9 = 59.
     */
    private int hesapla(Oyuncu oyuncu){

        int deger;

        if(oyuncu.getKazik_kartlar().size()>0) {
            deger = 0;
            for (int u = 0; u < oyuncu.getKazik_kartlar().size(); u++) {
                int x = oyuncu.getKazik_kartlar().get(u).getDeger();
                if (x == 0 || x == 1)
                    x = 10;
                else if (x == 3)
                    x = 30;
                else if (x == 11)
                    x = 20;
                else if (x == 12)
                    x = 10;

                deger = deger + x;
            }
        }else{
            deger=-50;
        }

        return(deger);

    }

    /**
     * Spreads a pile out to the right of the seat's position, 20 px per card, starting after 400
     * ms.
     */
    private void kartlariAc(Oyuncu oyuncu) {


        if(oyuncu.getKazik_kartlar().size()>0){
            for (int y = 0; y < oyuncu.getKazik_kartlar().size(); y++) {
                oyuncu.getKazik_kartlar().get(y).bringToFront();
                oyuncu.getKazik_kartlar().get(y).animate().x(oyuncu.getX() + y * 20).y(oyuncu.getY()).setDuration(1000).setStartDelay(400);
            }
        }

    }

    /**
     * True only when all four hands are empty.
     */
    private boolean kartlarBittimi(){

        return oyuncu1.getEldeki_kartlar().size()==0 & oyuncu2.getEldeki_kartlar().size()==0
        & oyuncu3.getEldeki_kartlar().size()==0 & oyuncu4.getEldeki_kartlar().size()==0;

    }


    /**
     * Same steps as basla, without a View argument.
     */
    public void basla1(){
        basla_btn.setVisibility(View.INVISIBLE);

        oyuncu1.setX(oyuncu1_cerceve.getX());
        oyuncu1.setY(oyuncu1_cerceve.getY());
        oyuncu2.setX(oyuncu2_cerceve.getX());
        oyuncu2.setY(oyuncu2_cerceve.getY());
        oyuncu3.setX(oyuncu3_cerceve.getX());
        oyuncu3.setY(oyuncu3_cerceve.getY());
        oyuncu4.setX(oyuncu4_cerceve.getX());
        oyuncu4.setY(oyuncu4_cerceve.getY());
        elBasla();
    }


    /**
     * Copies each frame's position into its Oyuncu before the hand starts, because the dealing,
     * middle-slot and pile animations target oyuncuN.getX()/getY().
     */
    public void basla(View view) {
        basla_btn.setVisibility(View.INVISIBLE);

        oyuncu1.setX(oyuncu1_cerceve.getX());
        oyuncu1.setY(oyuncu1_cerceve.getY());
        oyuncu2.setX(oyuncu2_cerceve.getX());
        oyuncu2.setY(oyuncu2_cerceve.getY());
        oyuncu3.setX(oyuncu3_cerceve.getX());
        oyuncu3.setY(oyuncu3_cerceve.getY());
        oyuncu4.setX(oyuncu4_cerceve.getX());
        oyuncu4.setY(oyuncu4_cerceve.getY());

        elBasla();
    }


    /**
     * Only the klavuzKapat view reacts: the activity finishes and Masa starts.
     */
    public void tikla(View view) {

        if (view.getId() == R.id.klavuzKapat) {

            finish();

            Intent masa = new Intent(this, Masa.class);
            startActivity(masa);

        }
    }

    /**
     * Builds the score dialog with a header of names, one row per hand played showing each seat's
     * stored getCeza, and a totals row where the lowest toplam_puan_hesapla is coloured green. Its
     * button starts the next hand or, after the last one, returns to Masa.
     */
    public void tablo() {

        final Dialog tabloDialog = new Dialog(this);
        tabloDialog.setContentView(R.layout.tablo_layout);

        Window tablo = tabloDialog.getWindow();
        tablo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CL_tablo= tabloDialog.findViewById(R.id.tablo);
        TextView sonMesaj_txt= tabloDialog.findViewById(R.id.sonMesaj);
        yeni_el_btn = tabloDialog.findViewById(R.id.yeni_el_btn);

        tablo_kapat_btn = tabloDialog.findViewById(R.id.tablo_kapat);
        tablo_baslik = tabloDialog.findViewById(R.id.tablo_baslik);
        oyuncu1_baslik = tabloDialog.findViewById(R.id.oyuncu1_baslik);
        oyuncu2_baslik = tabloDialog.findViewById(R.id.oyuncu2_baslik);
        oyuncu3_baslik = tabloDialog.findViewById(R.id.oyuncu3_baslik);
        oyuncu4_baslik = tabloDialog.findViewById(R.id.oyuncu4_baslik);

        oyuncu1_baslik.setText(oyuncu1.getIsim());
        oyuncu2_baslik.setText(oyuncu2.getIsim());
        oyuncu3_baslik.setText(oyuncu3.getIsim());
        oyuncu4_baslik.setText(oyuncu4.getIsim());

        sonMesaj_txt.setText(R.string.klavuzSon);
        sonMesaj_txt.bringToFront();

        yeni_el_btn.setText(R.string.basla_btn_str);

        oyuncu1_baslik.setTextSize(12);
        oyuncu2_baslik.setTextSize(12);
        oyuncu3_baslik.setTextSize(12);
        oyuncu4_baslik.setTextSize(12);

        TableLayout tablo_layout = tabloDialog.findViewById(R.id.TL);
        TableRow baslik_satir = tabloDialog.findViewById(R.id.baslik_satir);
        // The table is emptied and the header row re-added, so the rows are rebuilt on each call.
        tablo_layout.removeAllViews();

        tablo_layout.addView(baslik_satir);

        // There is room for 11 hand rows, and the loop fills el_sayisi of them.
        TextView [] ceza1_textView = new TextView[11];
        TextView [] ceza2_textView = new TextView[11];
        TextView [] ceza3_textView = new TextView[11];
        TextView [] ceza4_textView = new TextView[11];

        TextView [] el_sayisi_textView = new TextView[11];

        TableRow [] tbl_row = new TableRow[11];

        TextView toplam_txt = new TextView(this);
        TextView toplam_oyuncu1_txt =new TextView(this);
        TextView toplam_oyuncu2_txt =new TextView(this);
        TextView toplam_oyuncu3_txt =new TextView(this);
        TextView toplam_oyuncu4_txt =new TextView(this);

        for (int y=0; y<el_sayisi; y++) {

            tbl_row[y]= new TableRow(this);
            el_sayisi_textView[y]= new TextView(this);
            ceza1_textView[y] = new TextView(this);
            ceza2_textView[y] = new TextView(this);
            ceza3_textView[y] = new TextView(this);
            ceza4_textView[y] = new TextView(this);

            tablo_layout.addView(tbl_row[y]);
            tbl_row[y].addView(el_sayisi_textView[y]);
            tbl_row[y].addView(ceza1_textView[y]);
            tbl_row[y].addView(ceza2_textView[y]);
            tbl_row[y].addView(ceza3_textView[y]);
            tbl_row[y].addView(ceza4_textView[y]);

            el_sayisi_textView[y].setText(y+1+"");
            ceza1_textView[y].setText(oyuncu1.getCeza(y) + "");
            ceza2_textView[y].setText(oyuncu2.getCeza(y) + "");
            ceza3_textView[y].setText(oyuncu3.getCeza(y) + "");
            ceza4_textView[y].setText(oyuncu4.getCeza(y) + "");

            el_sayisi_textView[y].setGravity(Gravity.CENTER_HORIZONTAL);
            ceza1_textView[y].setGravity(Gravity.CENTER_HORIZONTAL);
            ceza2_textView[y].setGravity(Gravity.CENTER_HORIZONTAL);
            ceza3_textView[y].setGravity(Gravity.CENTER_HORIZONTAL);
            ceza4_textView[y].setGravity(Gravity.CENTER_HORIZONTAL);

            el_sayisi_textView[y].setTextSize(12);
            ceza1_textView[y].setTextSize(12);
            ceza2_textView[y].setTextSize(12);
            ceza3_textView[y].setTextSize(12);
            ceza4_textView[y].setTextSize(12);

        }



        TableRow toplam_row = new TableRow(this);

        tablo_layout.addView(toplam_row);
        toplam_row.addView(toplam_txt);

        TextView oyuncuToplam[] = new TextView[]{toplam_oyuncu1_txt, toplam_oyuncu2_txt, toplam_oyuncu3_txt, toplam_oyuncu4_txt};

        Oyuncu oyuncular [] = new Oyuncu[]{oyuncu1, oyuncu2, oyuncu3, oyuncu4};

        for(int yz=0; yz<4; yz++){

            toplam_row.addView(oyuncuToplam[yz]);
            oyuncuToplam[yz].setText(oyuncular[yz].toplam_puan_hesapla() + "");
            oyuncuToplam[yz].setTextSize(12);
            oyuncuToplam[yz].setGravity(Gravity.CENTER_HORIZONTAL);
            oyuncuToplam[yz].setBackgroundColor(Color.GRAY);
            oyuncuToplam[yz].setTypeface(null,Typeface.BOLD);

        }

        toplam_txt.setText(getString(R.string.toplam_txt_str));
        toplam_txt.setTextSize(12);
        toplam_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        toplam_txt.setBackgroundColor(Color.GRAY);
        toplam_txt.setTypeface(null,Typeface.BOLD);

        // The lowest total is marked. The strict > keeps the earliest seat on ties, so totals 40,
        // 25, 25, 60 colour seat 2.
        int min=oyuncu1.toplam_puan_hesapla();
        byte sira=0;

        for(byte g=0; g<4; g++){
            if(min>oyuncular[g].toplam_puan_hesapla()){
                min=oyuncular[g].toplam_puan_hesapla();
                sira=g;
            }
        }

        switch (sira){
            case 0 :
                toplam_oyuncu1_txt.setBackgroundColor(Color.GREEN);
                break;

            case 1 :
                toplam_oyuncu2_txt.setBackgroundColor(Color.GREEN);
                break;

            case 2 :
                toplam_oyuncu3_txt.setBackgroundColor(Color.GREEN);
                break;
            case 3:
                toplam_oyuncu4_txt.setBackgroundColor(Color.GREEN);
                break;

        }

        tabloDialog.show();

        // Touches outside the dialog do not close it.
        tabloDialog.setCanceledOnTouchOutside(false);

        yeni_el_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While el_sayisi is below el_bitis_sayisi, the next hand starts after one second;
                // otherwise the activity finishes and Masa opens.
                if(el_sayisi < el_bitis_sayisi)
                {
                    eleGec();
                }
                else {
                    finish();
                    Intent masa = new Intent(Klavuz.this, Masa.class);
                    startActivity(masa);
                }
                tabloDialog.dismiss();
                tabloAcik = false;
                eldekiKartlarAktif();

            }
        });



    }

    /**
     * ayarElSayisi shows the hand count picked in the settings dialog, and secilen_el_bitis_sayisi
     * holds that count until it is saved.
     */
    private TextView ayarElSayisi;
    int secilen_el_bitis_sayisi;
    TextView ayar_el_sayisi_txt;

    /**
     * Handles the settings dialog's views. The plus and minus images change the hand count, the
     * two mode buttons switch rules, and yeni_oyun_btn saves and restarts this activity.
     */
    public void ayarTikla(View view) {

        switch (view.getId()) {
            case R.id.artiImg:
                // The count moves in steps of 2, rising only while below 11 and falling only while
                // above 3. From 3, the plus image gives 5, 7, 9 and 11, then stops.
                if (secilen_el_bitis_sayisi < 11) {
                    secilen_el_bitis_sayisi = secilen_el_bitis_sayisi + 2;
                    ayarElSayisi.setText(secilen_el_bitis_sayisi + "");
                }

                break;
            case R.id.eksiImg:
                if (secilen_el_bitis_sayisi > 3) {
                    secilen_el_bitis_sayisi = secilen_el_bitis_sayisi - 2;
                    ayarElSayisi.setText(secilen_el_bitis_sayisi + "");
                }
                break;
            case R.id.yeni_oyun_btn:

                // Writes three lines to dosya_adi (serbestOyunTuruSecildi, the hand count and
                // ses_acik), then restarts this activity through getIntent.
                veri_yaz = new dosya_yaz();
                veri_yaz.yaz(dosya_adi, serbestOyunTuruSecildi + "\n" + secilen_el_bitis_sayisi + "\n" + ses_acik, this);
                finish();
                startActivity(getIntent());

                break;

            // Each mode button unchecks the other one itself and sets both mode flags.
            case R.id.klasikBtn:
                serbest.setChecked(false);
                serbestOyunTuruSecildi=false;
                oyunTuruSerbest=false;

                break;

            case R.id.serbestBtn:
                klasik.setChecked(false);
                serbestOyunTuruSecildi=true;
                oyunTuruSerbest=true;

                break;
        }

    }



    /**
     * Inflates ayar_layout into an AlertDialog that shows the current hand count, mode and sound
     * state, with klavuzBtn and the close icon hidden.
     */
    public void ayarlar() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.ayar_layout, null);
        ayar_el_sayisi_txt = view.findViewById(R.id.el_sayisi_txt);

        ayarElSayisi = view.findViewById(R.id.elSayisiTxt);

        klavuzBtn= view.findViewById(R.id.klavuzBtn);

        klasik = view.findViewById(R.id.klasikBtn);
        serbest = view.findViewById(R.id.serbestBtn);
        yeniOyunBtn = view.findViewById(R.id.yeni_oyun_btn);
        yeniOyunBtn.setText("KAYDET");

        ayarElSayisi.setText(el_bitis_sayisi + "");

        klavuzBtn.setVisibility(View.INVISIBLE);

        if (oyunTuruSerbest) serbest.setChecked(true);
        else klasik.setChecked(true);

        ImageView ayar_kapat = view.findViewById(R.id.ayar_kapat);
        ses_btn = view.findViewById(R.id.ses_btn);

            // With the close icon hidden and outside touches ignored, yeniOyunBtn is the button
            // offered for leaving the dialog.
            ayar_kapat.setVisibility(View.INVISIBLE);

        if (ses_acik) {
            ses_btn.setChecked(true);
        } else {
            ses_btn.setChecked(false);
        }

        // The picker starts from the current el_bitis_sayisi.
        secilen_el_bitis_sayisi = el_bitis_sayisi;

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        // The click listener set here only dismisses the dialog and writes nothing to dosya_adi.
        yeniOyunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                return;
            }
        });

    }

    /**
     * Binds the four name labels, sizes them from the screen height and fills them with names from
     * the string resources.
     */
    public void isimleriYerlestir(){

        oyuncu1_txt = findViewById(R.id.oyuncu1_txt);
        oyuncu2_txt = findViewById(R.id.oyuncu2_txt);
        oyuncu3_txt = findViewById(R.id.oyuncu3_txt);
        oyuncu4_txt = findViewById(R.id.oyuncu4_txt);


        // A 1920 px tall screen gives a unit of 19, so seat 1's label gets 38 and the others get
        // 19.
        final int yazi_buyuklugu=ekran_yukseklik/100;

        oyuncu1_txt.setTextSize(2 * yazi_buyuklugu);
        oyuncu2_txt.setTextSize(yazi_buyuklugu);
        oyuncu3_txt.setTextSize(yazi_buyuklugu);
        oyuncu4_txt.setTextSize(yazi_buyuklugu);

        oyuncu2_txt.post(new Runnable() {
            @Override
            public void run() {

                // If seat 2's label is taller than three quarters of its frame's width, every size
                // drops to two thirds, which is 25 and 12 for a unit of 19.
                if(oyuncu2_txt.getHeight()>( oyuncu2.getCerceve().getWidth() - (oyuncu2.getCerceve().getWidth() / 4))){

                oyuncu1_txt.setTextSize((4 * yazi_buyuklugu) / 3);
                oyuncu2_txt.setTextSize((2 * yazi_buyuklugu) / 3);
                oyuncu3_txt.setTextSize((2 * yazi_buyuklugu) / 3);
                oyuncu4_txt.setTextSize((2 * yazi_buyuklugu) / 3);

                }

            }
        });

        oyuncu1.setIsim(getString(R.string.oyuncu1));
        oyuncu1_txt.setText(oyuncu1.getIsim());
        oyuncu2.setIsim(getString(R.string.oyuncu2));
        oyuncu2_txt.setText(oyuncu2.getIsim());
        oyuncu3.setIsim(getString(R.string.oyuncu3));
        oyuncu3_txt.setText(oyuncu3.getIsim());
        oyuncu4.setIsim(getString(R.string.oyuncu4));
        oyuncu4_txt.setText(oyuncu4.getIsim());

    }

    /**
     * Creates a smart-banner AdView in code, adds it to the banner_fl container and requests an ad
     * with the emulator registered as a test device.
     */
    private void bannerReklamYukle(){

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_reklam_kimlik));
        AdView bannerAlani = findViewById(R.id.banner_fl);
        bannerAlani.addView(adView);

        AdRequest adRequest =
                new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice("YOUR_TEST_DEVICE_ID").build();

        adView.loadAd(adRequest);

    }

    /**
     * Updates the enmity values after a take. A loaded player's entry toward the mover rises by
     * one, and a robbed pile owner's entry toward the mover falls by two; the entry indices count
     * from each player's seat.
     */
    private void dusmanlik(Oyuncu oyuncu, Oyuncu oynayan, ArrayList<Kart> alinanKartDizi){

        // Index k in a player's table points at the seat k + 1 places after it, the same order
        // oyuncuOyna reads as next, opposite and previous; for oyuncu3, 0 is oyuncu4, 1 is oyuncu1
        // and 2 is oyuncu2. A mover in seats 2 to 4 also lowers its own entry toward the seat it
        // loaded by one. oyuncu1's entries never change here.
        if(oyuncu.equals(oyuncu1)){
            if(oynayan.equals(oyuncu2)) {
                oynayan.setDusmanlik(2, oynayan.getDusmanlik(2)-1);
            }
            else if(oynayan.equals(oyuncu3)) {
                oynayan.setDusmanlik(1, oynayan.getDusmanlik(1)-1);
            }
            else if(oynayan.equals(oyuncu4)) {
                oynayan.setDusmanlik(0, oynayan.getDusmanlik(0)-1);
            }
        }

        if(oyuncu.equals(oyuncu2)) {
            if (oynayan.equals(oyuncu3)) {
                oyuncu.setDusmanlik(0, oyuncu.getDusmanlik(0) + 1);
                oynayan.setDusmanlik(2, oynayan.getDusmanlik(2) - 1);
            }
            else if(oynayan.equals(oyuncu4)) {
                oyuncu.setDusmanlik(1, oyuncu.getDusmanlik(1) + 1);
                oynayan.setDusmanlik(1, oynayan.getDusmanlik(1) - 1);
            }
            else if(oynayan.equals(oyuncu1)) {
                oyuncu.setDusmanlik(2, oyuncu.getDusmanlik(2) + 1);
            }

        }

        if(oyuncu.equals(oyuncu3)) {
            if (oynayan.equals(oyuncu4)) {
                oyuncu.setDusmanlik(0, oyuncu.getDusmanlik(0) + 1);
                oynayan.setDusmanlik(2, oynayan.getDusmanlik(2) - 1);
            }
            else if(oynayan.equals(oyuncu1)) {
                oyuncu.setDusmanlik(1, oyuncu.getDusmanlik(1) + 1);

            }
            else if(oynayan.equals(oyuncu2)) {
                oyuncu.setDusmanlik(2, oyuncu.getDusmanlik(2) + 1);
                oynayan.setDusmanlik(0, oynayan.getDusmanlik(0) - 1);
            }

        }

        if(oyuncu.equals(oyuncu4)) {
            if (oynayan.equals(oyuncu1)) {
                oyuncu.setDusmanlik(0, oyuncu.getDusmanlik(0) + 1);
            }
            else if(oynayan.equals(oyuncu2)) {
                oyuncu.setDusmanlik(1, oyuncu.getDusmanlik(1) + 1);
                oynayan.setDusmanlik(1, oynayan.getDusmanlik(1) - 1);
            }
            else if(oynayan.equals(oyuncu3)) {
                oyuncu.setDusmanlik(2, oyuncu.getDusmanlik(2) + 1);
                oynayan.setDusmanlik(0, oynayan.getDusmanlik(0) - 1);
            }

        }

        // The robbed-owner updates run only when the robbed seat is not the one loaded, and a take
        // from seat 1's pile changes nothing here.
        if(alinanKartDizi.equals(oyuncu2.getKazik_kartlar()) & (!oyuncu.equals(oyuncu2))){

            if(oynayan.equals(oyuncu3)) {
                oyuncu2.setDusmanlik(0, oyuncu2.getDusmanlik(0) - 2);
            }
            else if(oynayan.equals(oyuncu4)) {
                oyuncu2.setDusmanlik(1, oyuncu2.getDusmanlik(1) - 2);
            }
            else if(oynayan.equals(oyuncu1)) {
                oyuncu2.setDusmanlik(2, oyuncu2.getDusmanlik(2) - 2);
            }

        }

        if(alinanKartDizi.equals(oyuncu3.getKazik_kartlar()) & (!oyuncu.equals(oyuncu3))){

            if(oynayan.equals(oyuncu4)) {
                oyuncu3.setDusmanlik(0, oyuncu3.getDusmanlik(0) - 2);
            }
            else if(oynayan.equals(oyuncu1)) {
                oyuncu3.setDusmanlik(1, oyuncu3.getDusmanlik(1) - 2);
            }
            else if(oynayan.equals(oyuncu2)) {
                oyuncu3.setDusmanlik(2, oyuncu3.getDusmanlik(2) - 2);
            }

        }

        if(alinanKartDizi.equals(oyuncu4.getKazik_kartlar()) & (!oyuncu.equals(oyuncu4))){

            if(oynayan.equals(oyuncu1)) {
                oyuncu4.setDusmanlik(0, oyuncu4.getDusmanlik(0) - 2);
            }
            else if(oynayan.equals(oyuncu2)) {
                oyuncu4.setDusmanlik(1, oyuncu4.getDusmanlik(1) - 2);
            }
            else if(oynayan.equals(oyuncu3)) {
                oyuncu4.setDusmanlik(2, oyuncu4.getDusmanlik(2) - 2);
            }

        }

    }

    /**
     * The four players are released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        kart_ses.release();
        kart_dagitim_sesi.release();
        ceza_sesi.release();
        para_sesi.release();
        super.onDestroy();
    }

    /**
     * The back key opens a confirm dialog: yes finishes the activity and opens Masa, no does
     * nothing, and the key is consumed in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder builder = new AlertDialog.Builder(Klavuz.this);

            builder.setTitle(getString(R.string.cikis));

            builder.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();

                    Intent girisEkraninaDon = new Intent(Klavuz.this, Masa.class);

                    startActivity(girisEkraninaDon);

                }
            });

            builder.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            AlertDialog alert = builder.create();

            alert.show();

            // Button colours are set after show() because AlertDialog creates its buttons only
            // when it is shown.
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Klavuz.this.getResources().getColor(R.color.dialogColor));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Klavuz.this.getResources().getColor(R.color.dialogColor));

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

}
