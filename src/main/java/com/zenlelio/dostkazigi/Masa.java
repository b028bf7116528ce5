/*
 * Runs a four-player card game on one screen: a shuffled 52-card deck of Kart views is dealt as
 * four face-up middle cards and then three deals of four cards to each Oyuncu, and each hand is
 * scored when the third deal is played out. oyuncu1 moves by dragging a hand card through
 * onTouchEvent, while oyuncu2 to oyuncu4 move on CountDownTimer callbacks from oyna, which calls
 * oyuncuOyna. A played card either takes cards of equal value from the middle pile, the middle row
 * or a kazik pile and is loaded with them onto a chosen player's kazik through kartYukle, or is
 * discarded onto the pile by ortayaKartAt. Animator listeners chain the steps: desteYap leads to
 * kagitlariDagit, the last dealt card starts play, and each move ends in devamEt, so the shared
 * fields of the current move must stay intact until then. sonuc scores kaziks with hesapla, tablo
 * shows running totals, and mode, hand count and sound persist in a three-line text file.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * All game state lives in fields shared by touch handling, CountDownTimer callbacks and animation
 * listeners; these all run on the main thread, so they never overlap, but they fire in whatever
 * order the timers and animations finish.
 */
public class Masa extends AppCompatActivity {
    /**
     * Undealt cards of the current hand. Every deal takes from the end of the list, index size-1,
     * so after shuffling the last card is dealt first; the size goes 52, then 48 after the middle
     * cards, then 32, 16 and 0 after each deal of sixteen.
     */
    ArrayList<Kart> deste = new ArrayList<>();
    /**
     * The face-up middle row, at most four cards, laid out by ortayaKagitVer. Indexes 0 to 3 match
     * hangiKartUzerinde codes 2 to 5; cards leave it when loaded onto a kazik, and
     * ortaKartlariTopla empties it into orta_kart once the first deal is played out.
     */
    ArrayList<Kart> orta_kartlar = new ArrayList<>();
    /**
     * The middle pile; its last element is the top card and the only one compared against a played
     * card or taken by kartYukle. Discards from ortayaKartAt are appended here.
     */
    ArrayList<Kart> orta_kart = new ArrayList<>();
    /**
     * Pixel sizes fixed in onCreate. mouse_konumX/Y hold where the dragged card's top-left corner
     * goes, not the raw finger point, and every hit test compares against that corner;
     * kart_ilk_konumX/Y keep the card's position when the drag began so a cancelled drag can
     * return it.
     */
    int kart_genislik, kart_yukseklik, ekran_genislik, ekran_yukseklik, kart_ilk_konumX, kart_ilk_konumY, mouse_konumX, mouse_konumY;
    float tabloYaziBuyuklugu;
    /**
     * Pool of twenty opponent names; isimleriYerlestir removes each name it assigns, so the three
     * opponents never share one.
     */
    ArrayList<String> isimler = new ArrayList<>();
    ArrayList<Integer> kartlar_id = new ArrayList<>();
    /**
     * The list the dragged card is taking from, assigned by reference (orta_kart, orta_kartlar or
     * a player's kazik). Its source is identified with ArrayList.equals, which compares contents
     * element by element, so two lists holding equal elements in the same order, including two
     * empty lists, compare as equal. Set to null after every ACTION_UP.
     */
    ArrayList<Kart> alinan_kart = new ArrayList<>();
    Oyuncu oyuncu1 = new Oyuncu();
    Oyuncu oyuncu2 = new Oyuncu();
    Oyuncu oyuncu3 = new Oyuncu();
    Oyuncu oyuncu4 = new Oyuncu();
    /**
     * Seats in playing order, oyuncu1 to oyuncu4 at indexes 0 to 3, filled in onCreate. Turn order
     * and neighbours come from this array with modulo 4, so its order fixes who is next, opposite
     * and previous for every player.
     */
    Oyuncu []Oyuncular = new Oyuncu[4];
    /**
     * dagitim_sayisi counts deals within the hand (0 before the first, 3 after the last);
     * el_sayisi counts hands started; el_bitis_sayisi is the number of hands in a game. The four
     * kazik_puan values gather extra points during a hand and are added and cleared by sonuc.
     * hangisi holds the last hangiKartUzerinde code, kagit_sirasi numbers the cards of one deal
     * for animation delays, and alinan_kart_sayisi is how many taken cards follow the drag.
     */
    int dagitim_sayisi = 0, el_sayisi = 0, el_bitis_sayisi =5 , oyuncu1_kazik_puan = 0, oyuncu2_kazik_puan = 0, oyuncu3_kazik_puan = 0, oyuncu4_kazik_puan = 0, hangisi = 0, alinan_kart_indis, kagit_sirasi, alinan_kart_sayisi = 0;
    /**
     * Per-gesture flags for oyuncu1's drag; ACTION_UP resets them at the end of every gesture.
     * oyunTuruSerbest holds the mode read in onCreate and is not changed afterwards in this class.
     */
    boolean tabloAcik = false, oyuncu_kart_surukleniyor = false, kart_surukleniyor = false, kart_alindimi = false, yerlestimi = false, kart_uzerine_geldinmi = false, kart_yerlestimi = false, ortada_kart_yok = false, oyunTuruSerbest = false, esitmi = false;
    /**
     * Seat number, 1 to 4, that plays first in the current deal; kagitlariDagit sets it from
     * el_sayisi % 4 and OyuncuKartlariGoster passes it to oyna once the deal has landed.
     */
    byte oyuncuSirasi = 1;
    /**
     * img is the card being played, dragged by oyuncu1 or chosen by oyuncuOyna; img2 is the card
     * it takes. Both are read by the value checks and kartYukle and cleared by devamEt when the
     * move's last animation ends.
     */
    Kart img = null, img2 = null;
    ImageView[] orta_kartlar_sabit_dizi = new ImageView[4];
    String dosya_adi = "dosya.txt",dil = "";
    /**
     * Mover and receiver of the current move, stored by kartYukle and ortayaKartAt because
     * animasyonKartYukle runs later, after the first animation leg, and gets no arguments.
     */
    private Oyuncu oynayanOyuncu = null;
    private Oyuncu yuklenenOyuncu = null;
    /**
     * Keeps OyuncuKartlariGoster from starting play more than once per deal; kagitlariDagit resets
     * it before each deal.
     */
    private boolean oyunBasladimi = false;
    /**
     * Receiving player chosen at ACTION_UP; a fresh Oyuncu with no cards when the finger is over
     * no accepting frame.
     */
    Oyuncu yuklenen_oyuncu = new Oyuncu();
    /**
     * Lines read from the settings file; exactly three entries mean a saved mode, hand count and
     * sound setting.
     */
    ArrayList<String> listem;

    InterstitialAd mInterstitialAd;
    private AdView adView;

    ImageView golge;

    /**
     * Requests a new interstitial with the emulator registered as a test device. It runs once in
     * onCreate and again each time an ad closes, so every show() in tablo has a fresh request
     * behind it.
     */
    private void Gecis_Reklami_yukle() {
        AdRequest reklamIstegi = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd.loadAd(reklamIstegi);
    }

    ImageView ayar;

    Button basla_btn;
    ConstraintLayout masaRL;
    TextView el_sayisi_txt, oyuncu1_large_txt, oyuncu2_small_txt, oyuncu3_small_txt, oyuncu4_small_txt, tablo_baslik, oyuncu1_baslik, oyuncu2_baslik, oyuncu3_baslik, oyuncu4_baslik, baslik;
    ImageView oyuncu1_yerlesim_kart, tablo_icon,orta_kart_sabit;
    /**
     * kart_indis is the hand position of the card touched last, set in dokun.
     * secilen_el_bitis_sayisi is the hand count being edited in the settings dialog; it only takes
     * effect once written to the file and the activity restarts.
     */
    int kart_indis, secilen_el_bitis_sayisi;
    private TextView ayarElSayisi;
    TextView ayar_el_sayisi_txt;
    private RadioButton klasik,serbest;
    /**
     * Mode picked in the settings dialog; it is written to the file and compared with
     * oyunTuruSerbest to decide whether to offer a restart, but play keeps using oyunTuruSerbest
     * until the activity is recreated.
     */
    private boolean serbestOyunTuruSecildi;

    public MediaPlayer kart_ses, kart_dagitim_sesi, ceza_sesi, para_sesi;
    /**
     * Every sound start in this class checks this flag first; the settings dialog updates it
     * directly, so sound changes apply at once, unlike mode and hand count.
     */
    boolean ses_acik;
    Switch ses_btn;

    ImageView tablo_kapat_btn, oyuncu1_cerceve, oyuncu2_cerceve, oyuncu3_cerceve, oyuncu4_cerceve;
    Button yeni_el_btn;
    ConstraintLayout CL_tablo;
    dosya_oku veri_okuyucu;
    dosya_yaz veri_yaz;
    Button kartPuanBtn;

    /**
     * Sets up ads, views, card size from the screen, sounds and saved settings. The first deal
     * cannot start here because the frames are not laid out yet, so it is posted to run after
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_masa);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        Gecis_Reklami_yukle();
        // Only onAdClosed acts: it sends a new request, since a shown interstitial must be loaded
        // again before the next show().
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Gecis_Reklami_yukle();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }
            @Override
            public void onAdLoaded() {

            }
        });

        basla_btn = findViewById(R.id.basla_btn);
        masaRL = findViewById(R.id.masaCl);
        ayar = findViewById(R.id.ayar);
        orta_kart_sabit = findViewById(R.id.orta_kart_sabit);
        golge = findViewById(R.id.golge);

        oyuncu1.setCerceve(findViewById(R.id.oyuncu1_img));
        oyuncu2.setCerceve(findViewById(R.id.oyuncu2_img));
        oyuncu3.setCerceve(findViewById(R.id.oyuncu3_img));
        oyuncu4.setCerceve(findViewById(R.id.oyuncu4_img));


        tablo_icon = findViewById(R.id.tablo_icon);
        oyuncu1_yerlesim_kart = findViewById(R.id.oyuncu1_kart_yerlesim);
        el_sayisi_txt = findViewById(R.id.el_sayi_txt);

        // Ekran ile kartlarin oranlarinin belirlenmesi
        Display display = getWindowManager().getDefaultDisplay();     // Ekrani algilamak icin
        DisplayMetrics displayMetrics = new DisplayMetrics();         // Boyutlarini almak icin
        display.getMetrics(displayMetrics);                           // Boyutlarini ekrana gore belirlemek icin
        ekran_genislik = displayMetrics.widthPixels;                  // Ekran genisligi
        ekran_yukseklik = displayMetrics.heightPixels;                // Ekran yuksekligi
        // Card width starts at an eighth of the screen width with a 2:3 ratio; if eight card
        // heights do not fit vertically, height becomes a tenth of the screen height instead.
        // Example: 1080x1920 gives 135x202, and 202*8=1616 fits; 1920x1080 gives 240x360, 2880
        // does not fit, so the card becomes 108 high and 72 wide. Integer division truncates each
        // step.
        kart_genislik = ekran_genislik / 8;
        kart_yukseklik = kart_genislik*3/2;
        if (ekran_yukseklik < kart_yukseklik*8) {
            kart_yukseklik = ekran_yukseklik / 10;
            kart_genislik = kart_yukseklik*2/3;
        }

        // Buttons and frames all scale from the card height. With a 202-pixel card the start
        // button is 252x126, the frames of oyuncu2 and oyuncu4 are 404 high and 89 wide, oyuncu3's
        // is 404 wide and 89 high, and oyuncu1's 707x157.
        basla_btn.getLayoutParams().width = kart_yukseklik  *5/4;
        basla_btn.getLayoutParams().height = kart_yukseklik *5/8 ;

        orta_kart_sabit.getLayoutParams().height = kart_yukseklik;
        orta_kart_sabit.getLayoutParams().width = kart_genislik;

        oyuncu2.getCerceve().getLayoutParams().height = kart_yukseklik*2;
        oyuncu2.getCerceve().getLayoutParams().width = oyuncu2.getCerceve().getLayoutParams().height *2/9;

        oyuncu3.getCerceve().getLayoutParams().width = kart_yukseklik*2;
        oyuncu3.getCerceve().getLayoutParams().height = oyuncu3.getCerceve().getLayoutParams().width * 2/9;

        oyuncu4.getCerceve().getLayoutParams().height = kart_yukseklik*2;
        oyuncu4.getCerceve().getLayoutParams().width = oyuncu4.getCerceve().getLayoutParams().height *2/9;

        oyuncu1.getCerceve().getLayoutParams().width = kart_yukseklik * 7/2;
        oyuncu1.getCerceve().getLayoutParams().height = oyuncu1.getCerceve().getLayoutParams().width * 2/9;

        // The hand area is 9/5 of a card each way. golge is two cards each way and is later placed
        // half a card up and left of a target, which centres it on a card-sized view at that
        // target.
        oyuncu1_yerlesim_kart.getLayoutParams().height = kart_yukseklik*9/5;
        oyuncu1_yerlesim_kart.getLayoutParams().width = kart_genislik*9/5;

        golge.getLayoutParams().height = kart_yukseklik*2;
        golge.getLayoutParams().width = kart_genislik*2;

        // Dil icin
        dil = getString(R.string.dil);

        // Ceza kartlari cerceveleri icin
        cerceve();

        kart_ses = MediaPlayer.create(getApplicationContext(), R.raw.kart_ses);
        kart_dagitim_sesi = MediaPlayer.create(getApplicationContext(), R.raw.kart_sesler);
        ceza_sesi = MediaPlayer.create(getApplicationContext(), R.raw.hata);
        para_sesi = MediaPlayer.create(getApplicationContext(), R.raw.para_ses);



        //Txt den veri cekiyoruz
        veri_okuyucu = new dosya_oku();
        // oku fills the reader's liste field from the named file; the list is read straight after,
        // so oku has to finish before returning.
        veri_okuyucu.oku(dosya_adi, Masa.this);
        listem = veri_okuyucu.liste;

        // Exactly three lines restore mode, hand count and sound, in the order they are written
        // below. Boolean.valueOf gives false for any text other than true in any letter case, and
        // Integer.valueOf throws NumberFormatException on a non-numeric line.
        if (listem.size() == 3) {
            oyunTuruSerbest = Boolean.valueOf(listem.get(0));
            el_bitis_sayisi = Integer.valueOf(listem.get(1));
            ses_acik = Boolean.valueOf(listem.get(2));
            secilen_el_bitis_sayisi = el_bitis_sayisi;
            serbestOyunTuruSecildi = oyunTuruSerbest;
        } else {
            el_bitis_sayisi = 5;
            ses_acik = true;
            secilen_el_bitis_sayisi = el_bitis_sayisi;
            serbestOyunTuruSecildi = oyunTuruSerbest;

            veri_yaz = new dosya_yaz();
            // The settings record is three newline-separated values, mode then hand count then
            // sound; ayarTikla and ayarlar write the same layout.
            veri_yaz.yaz(dosya_adi, serbestOyunTuruSecildi + "\n" + secilen_el_bitis_sayisi + "\n" + ses_acik, this);
            Intent klavuz = new Intent(Masa.this, Klavuz.class);
            startActivity(klavuz);
        }

        el_sayisi_txt.setText(el_sayisi + " / " + el_bitis_sayisi);
        baslik = findViewById(R.id.baslik);
        // One-argument setTextSize takes scaled pixels, so the title grows with screen width: 1080
        // wide gives 43.
        baslik.setTextSize(ekran_genislik / 25);

        bannerReklamYukle();

        // post runs the Runnable after the views are laid out, so basla1 reads real positions of
        // the drop frames; read here in onCreate they would not yet reflect layout.
        oyuncu2.getCerceve().post(new Runnable() {
            @Override
            public void run() {
                isimleriYerlestir();
                basla1();  //Otomatik dostkazigi basladi
            }
        });

        // Oyuncular dizisini doldurduk.
        Oyuncular[0] = oyuncu1;
        Oyuncular[1] = oyuncu2;
        Oyuncular[2] = oyuncu3;
        Oyuncular[3] = oyuncu4;

        // Oyuncularin elindeki kartlara dokunmayi yasaklamak icin
        kartlarPasif();
    }

    /**
     * Follows oyuncu1's drag. Once dokun has marked a hand card, move events carry that card, look
     * for something it can take, and on release either load a kazik, discard to the middle or send
     * the card back. Returns false in every case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE: {

                // The card's top-left corner goes half a card left of the finger and two card
                // heights above it, so the card stays visible over the finger. Finger at
                // (500,1500) with a 135x202 card gives (433,1096).
                mouse_konumX = (int) ((event.getX()) - kart_genislik / 2);
                mouse_konumY = (int) ((event.getY()) - kart_yukseklik * 2);

                if (oyuncu_kart_surukleniyor) {
                    img.setX(mouse_konumX);
                    img.setY(mouse_konumY);
                    // Scale 1.2 marks a card moving freely; it drops back to 1.0 below once the
                    // card is over one it matches.
                    img.animate().setDuration(0).setStartDelay(0).scaleX(1.2f);
                    img.animate().setDuration(0).setStartDelay(0).scaleY(1.2f);
                    ortada_kart_yok = false;

                    if (!kart_alindimi) {   // Bir kart alinip yerlestirilinceye kadar diger kartlari kontrol etme
                        hangisi = hangiKartUzerinde();
                    }

                    // Codes from hangiKartUzerinde: 1 is the middle pile top, 2 to 5 are
                    // orta_kartlar indexes 0 to 3, 6 to 9 are the kazik tops of oyuncu1 to
                    // oyuncu4, and 10 is an empty middle pile. Code 10 becomes a discard request
                    // and is zeroed so the match test below is skipped.
                    switch (hangisi){
                        case 1:
                            alinan_kart = orta_kart;
                            alinan_kart_indis = alinan_kart.size() - 1;
                            break;
                        case 2:
                            alinan_kart = orta_kartlar;
                            alinan_kart_indis = 0;
                            break;
                        case 3:
                            alinan_kart = orta_kartlar;
                            alinan_kart_indis = 1;
                            break;
                        case 4:
                            alinan_kart = orta_kartlar;
                            alinan_kart_indis = 2;
                            break;
                        case 5:
                            alinan_kart = orta_kartlar;
                            alinan_kart_indis = 3;
                            break;
                        case 6:
                            alinan_kart = oyuncu1.getKazik_kartlar();
                            alinan_kart_indis = oyuncu1.getKazik_kartlar().size() - 1;
                            break;
                        case 7:
                            alinan_kart = oyuncu2.getKazik_kartlar();
                            alinan_kart_indis = oyuncu2.getKazik_kartlar().size() - 1;
                            break;
                        case 8:
                            alinan_kart = oyuncu3.getKazik_kartlar();
                            alinan_kart_indis = oyuncu3.getKazik_kartlar().size() - 1;
                            break;
                        case 9:
                            alinan_kart = oyuncu4.getKazik_kartlar();
                            alinan_kart_indis = oyuncu4.getKazik_kartlar().size() - 1;
                            break;
                        case 10:
                            ortada_kart_yok = true;
                            hangisi = 0;
                            break;
                        default:
                            break;
                    }

                    // A target only counts as taken when its top card has the same getDeger as the
                    // dragged card; otherwise hangisi is cleared again so the next move event runs
                    // hangiKartUzerinde afresh.
                    if (hangisi != 0){
                        img.animate().setDuration(0).setStartDelay(0).scaleX(1.0f);
                        img.animate().setDuration(0).setStartDelay(0).scaleY(1.0f);
                        if(img.getDeger() == alinan_kart.get(alinan_kart_indis).getDeger()) {
                            alinan_kart_sayisi = 1;
                            // In klasik mode only cards from oyuncu1's own kazik or from the
                            // middle are pulled along under the dragged card; another player's
                            // kazik cards stay put but still count as taken. Offsets of 10, 20 and
                            // 30 pixels fan the stack behind the dragged card.
                            if (oyunTuruSerbest || alinan_kart.equals(oyuncu1.getKazik_kartlar()) || alinan_kart.equals(orta_kartlar) || alinan_kart.equals(orta_kart)){
                                alinan_kart.get(alinan_kart_indis).setX(mouse_konumX - 10);
                                alinan_kart.get(alinan_kart_indis).setY(mouse_konumY + 10);
                                alinan_kart.get(alinan_kart_indis).bringToFront();
                                img.bringToFront();
                            }

                            // Taking from any kazik counts two cards, the matching top and the one
                            // under it, whatever the second one's value. A third follows only
                            // where the stack is drawn (free mode or oyuncu1's own kazik), when
                            // there are at least three and the third from top also matches: tops
                            // 4, 9, 4 with a dragged 4 give alinan_kart_sayisi 3.
                            if (alinan_kart.equals(oyuncu1.getKazik_kartlar()) || alinan_kart.equals(oyuncu2.getKazik_kartlar()) || alinan_kart.equals(oyuncu3.getKazik_kartlar()) || alinan_kart.equals(oyuncu4.getKazik_kartlar())){
                                alinan_kart_sayisi = 2;
                                if (oyunTuruSerbest || alinan_kart.equals(oyuncu1.getKazik_kartlar())){
                                    alinan_kart.get(alinan_kart_indis -1).setX(mouse_konumX - 20);
                                    alinan_kart.get(alinan_kart_indis -1).setY(mouse_konumY + 20);
                                    alinan_kart.get(alinan_kart_indis -1).bringToFront();
                                    alinan_kart.get(alinan_kart_indis).bringToFront();
                                    img.bringToFront();
                                }

                                if (alinan_kart_indis > 1){
                                    if (oyunTuruSerbest || alinan_kart.equals(oyuncu1.getKazik_kartlar())){
                                        if (img.getDeger() == alinan_kart.get(alinan_kart_indis - 2).getDeger()){
                                            alinan_kart_sayisi = 3;
                                            alinan_kart.get(alinan_kart_indis -2).setX(mouse_konumX - 30);
                                            alinan_kart.get(alinan_kart_indis -2).setY(mouse_konumY + 30);
                                            alinan_kart.get(alinan_kart_indis -2).bringToFront();
                                            alinan_kart.get(alinan_kart_indis -1).bringToFront();
                                            alinan_kart.get(alinan_kart_indis).bringToFront();
                                            img.bringToFront();
                                        }
                                    }
                                }
                            }

                            // Once set, kart_alindimi freezes the source: hangiKartUzerinde is not
                            // called again until the finger lifts, so sliding past other cards
                            // cannot switch it.
                            kart_surukleniyor = true;
                            esitmi = true;
                            kart_alindimi = true;

                        } else {

                            // A non-matching middle pile top still lets the card be discarded
                            // there, just as over an empty pile.
                            if (hangisi == 1){
                                ortada_kart_yok = true;
                            }
                            hangisi = 0;
                        }
                    }


                    // While a card is taken, the hand is raised above it and
                    // yuklenecekOyuncuSectinmi runs only to move golge over a valid frame; the
                    // kart_yerlestimi it may set is cleared on the next line, so placement is
                    // decided by its second call at ACTION_UP.
                    if (kart_alindimi) {
                        for (int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++){
                            oyuncu1.getEldeki_kartlar().get(i).bringToFront();
                        }
                        oyuncu1.getCerceve().bringToFront();
                        oyuncu1_large_txt.bringToFront();
                        yuklenecekOyuncuSectinmi();
                        kart_yerlestimi = false;
                    }
                }
            }
            break;

            case MotionEvent.ACTION_UP:{
                if (kart_alindimi){
                    // On release, the frame under the card picks the receiver. In klasik mode the
                    // source decides instead: middle cards and oyuncu1's own kazik go to oyuncu2,
                    // another player's kazik goes back onto its owner. The frame must still accept
                    // the drop, since kart_yerlestimi comes from yuklenecekOyuncuSectinmi.
                    yuklenen_oyuncu = yuklenecekOyuncuSectinmi();
                    if (!oyunTuruSerbest) {
                        if (alinan_kart.equals(orta_kartlar) || alinan_kart.equals(orta_kart) || alinan_kart.equals(oyuncu1.getKazik_kartlar())) {
                            yuklenen_oyuncu = oyuncu2;
                        } else {
                            if (alinan_kart.equals(oyuncu2.getKazik_kartlar())) {
                                yuklenen_oyuncu = oyuncu2;
                            }
                            if (alinan_kart.equals(oyuncu3.getKazik_kartlar())) {
                                yuklenen_oyuncu = oyuncu3;
                            }
                            if (alinan_kart.equals(oyuncu4.getKazik_kartlar())) {
                                yuklenen_oyuncu = oyuncu4;
                            }
                        }
                    }
                }

                golge.setVisibility(View.INVISIBLE);

                // A drag with no accepted frame sends the card back to where dokun found it and
                // re-lays the hand at scale 1.8; taken cards return to alinan_kartX/Y, recorded by
                // hangiKartUzerinde.
                if (!kart_yerlestimi && oyuncu_kart_surukleniyor) {
                    img.animate().x(kart_ilk_konumX).y(kart_ilk_konumY).setDuration(500).setStartDelay(0).scaleX(1.8f);
                    for (int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++){
                        oyuncu1.getEldeki_kartlar().get(i).animate().y(oyuncu1_yerlesim_kart.getY() + kart_yukseklik/2).setDuration(500).setStartDelay(200).scaleX(1.8f).scaleY(1.8f);
                        oyuncu1.getEldeki_kartlar().get(i).bringToFront();
                    }
                    if (kart_alindimi){
                        alinan_kart.get(alinan_kart_indis).animate().x(alinan_kartX).y(alinan_kartY).setDuration(500).setStartDelay(0).scaleX(1.0f);
                        if (alinan_kart.equals(oyuncu1.getKazik_kartlar()) || alinan_kart.equals(oyuncu2.getKazik_kartlar()) || alinan_kart.equals(oyuncu3.getKazik_kartlar()) || alinan_kart.equals(oyuncu4.getKazik_kartlar())){
                            for (int i =0; i < alinan_kart_sayisi; i++){
                                alinan_kart.get(alinan_kart_indis-i).animate().x(alinan_kartX).y(alinan_kartY).setDuration(500).setStartDelay(0).scaleX(1.0f);
                            }
                        }
                    }

                    // If the card ended over an empty pile or a non-matching top and nothing was
                    // taken, it is discarded and play moves on.
                    if (ortada_kart_yok & !kart_alindimi) {
                        ortayaKartAt(oyuncu1);
                        oyunaDevam();
                    }
                }

                // An accepted drop: img2 is the source's top card, and kartYukle moves img and its
                // matches onto yuklenen_oyuncu's kazik.
                if (kart_yerlestimi) {
                    img2 = alinan_kart.get(alinan_kart_indis);
                    kartYukle(oyuncu1, yuklenen_oyuncu, alinan_kart);
                    oyunaDevam();
                }

                // Every per-gesture flag is reset whatever happened, so the next touch starts with
                // no source list, no target and no count.
                oyuncu_kart_surukleniyor = false;
                kart_surukleniyor = false;
                kart_alindimi = false;
                kart_uzerine_geldinmi = false;
                kart_yerlestimi = false;
                hangisi = 0;
                alinan_kart = null;
                ortada_kart_yok = false;
                esitmi = false;
                alinan_kart_sayisi = 0;
                oyuncu1.getCerceve().bringToFront();
                oyuncu1_large_txt.bringToFront();
            }
            break;

        }

        return false;
    }

    /**
     * Continues after oyuncu1's move with the same end-of-deal logic oyna uses after a computer
     * move: when all four hands are empty, the middle row is folded into the pile after the first
     * deal, the hand is scored after the third, otherwise the next deal starts after 500 ms. With
     * cards left, seat 2 plays next and oyuncu1's fan is re-laid for the smaller hand.
     */
    private void oyunaDevam() {
        if (kartlarBittimi()) {
            if (dagitim_sayisi == 1) {
                ortaKartlariTopla();
            }

            if (dagitim_sayisi == 3) {
                sonuc();
            } else {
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
        } else {
            oyna((byte) 2);
            eldekiKartlariDiz();
        }
        // Hand cards stay disabled until oyna reaches seat 1 again and calls eldekiKartlarAktif.
        kartlarPasif();
    }

    /**
     * Returns the player whose drop frame lies under the dragged card, or a new empty Oyuncu, and
     * sets kart_yerlestimi and golge only when the drop is allowed. A frame at (900,800) with a
     * 135x202 card is hit when the corner lies strictly between 833 and 967 across and 699 and 901
     * down. Only the frames of oyuncu2 to oyuncu4 are tested, and the first one hit wins.
     */
    private Oyuncu yuklenecekOyuncuSectinmi() {
        Oyuncu oyuncu = new Oyuncu();

        if ((oyuncu2_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu2_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu2_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu2_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            // In klasik mode oyuncu2 accepts cards taken from the middle, from oyuncu1's kazik or
            // from its own kazik, while oyuncu3 and oyuncu4 only accept cards from their own
            // kazik. Free mode lets any of the three frames accept.
            if (oyunTuruSerbest || alinan_kart.equals(oyuncu1.getKazik_kartlar()) || alinan_kart.equals(oyuncu2.getKazik_kartlar()) || alinan_kart.equals(orta_kartlar) || alinan_kart.equals(orta_kart)) {
                oyuncu = oyuncu2;
                kart_yerlestimi = true;

                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu2_cerceve.getX() - kart_genislik / 2);
                golge.setY(oyuncu2_cerceve.getY() - kart_yukseklik / 2);
            }
        } else if ((oyuncu3_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu3_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu3_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu3_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyunTuruSerbest || alinan_kart.equals(oyuncu3.getKazik_kartlar())) {
                oyuncu = oyuncu3;
                kart_yerlestimi = true;

                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu3_cerceve.getX() - kart_genislik / 2);
                golge.setY(oyuncu3_cerceve.getY() - kart_yukseklik / 2);
            }
        } else if ((oyuncu4_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu4_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu4_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu4_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyunTuruSerbest || alinan_kart.equals(oyuncu4.getKazik_kartlar())) {
                oyuncu = oyuncu4;
                kart_yerlestimi = true;

                golge.setVisibility(View.VISIBLE);
                golge.setX(oyuncu4_cerceve.getX() - kart_genislik / 2);
                golge.setY(oyuncu4_cerceve.getY() - kart_yukseklik / 2);
            }
        } else {
            golge.setVisibility(View.INVISIBLE);
        }

        return oyuncu;
    }

    /**
     * Works out what the dragged card is over and records where taken cards return on a cancelled
     * drag. The checks run in sequence and each hit overwrites sonuc, so a kazik frame wins over
     * the middle pile and row, and a hit on a frame whose kazik is empty resets the result to 0
     * even if something earlier matched. Each view is tested with the same card-sized box as in
     * yuklenecekOyuncuSectinmi.
     */
    public int hangiKartUzerinde() {

        int sonuc = 0;
        byte j;
        if(((orta_kart_sabit.getX() - kart_genislik / 2 < mouse_konumX) & (orta_kart_sabit.getY() - kart_yukseklik / 2 < mouse_konumY) & (orta_kart_sabit.getX() + kart_genislik / 2 > mouse_konumX) & (orta_kart_sabit.getY() + kart_yukseklik / 2 > mouse_konumY))){
            if (orta_kart.size() > 0) {
                alinan_kartX = orta_kart_sabit.getX();
                alinan_kartY = orta_kart_sabit.getY();
                sonuc = 1;
                // golge is shown over the pile only when its top does not match, marking a plain
                // discard; a matching top is taken instead.
                if (img.getDeger() != orta_kart.get(orta_kart.size() - 1).getDeger()) {
                    golge.setVisibility(View.VISIBLE);
                    golge.setX(orta_kart_sabit.getX() - kart_genislik / 2);
                    golge.setY(orta_kart_sabit.getY() - kart_yukseklik / 2);
                }
            } else {
                sonuc = 10;
                golge.setVisibility(View.VISIBLE);
                golge.setX(orta_kart_sabit.getX() - kart_genislik / 2);
                golge.setY(orta_kart_sabit.getY() - kart_yukseklik / 2);
            }
        }

        // If any middle card is hit, the inner loop rescans the row and keeps the last card hit,
        // returning its index plus 2; a corner over orta_kartlar[2] gives 4.
        for (j = 0; j < orta_kartlar.size(); j++) {
            if ((orta_kartlar.get(j).getX() - kart_genislik / 2 < mouse_konumX) & (orta_kartlar.get(j).getY() - kart_yukseklik / 2 < mouse_konumY) & (orta_kartlar.get(j).getX() + kart_genislik / 2 > mouse_konumX) & (orta_kartlar.get(j).getY() + kart_yukseklik / 2 > mouse_konumY)) {
                for (byte k = 0; k < orta_kartlar.size(); k++) {
                    if ((orta_kartlar.get(k).getX() - kart_genislik / 2 < mouse_konumX) & (orta_kartlar.get(k).getY() - kart_yukseklik / 2 < mouse_konumY) & (orta_kartlar.get(k).getX() + kart_genislik / 2 > mouse_konumX) & (orta_kartlar.get(k).getY() + kart_yukseklik / 2 > mouse_konumY)) {
                        sonuc = k + 2;
                        alinan_kartX = orta_kartlar.get(k).getX();
                        alinan_kartY = orta_kartlar.get(k).getY();
                    }
                }
            }

        }

        if ((oyuncu1_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu1_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu1_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu1_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyuncu1.getKazik_kartlar().size() > 0) {
                sonuc = 6;
                alinan_kartX = oyuncu1_cerceve.getX();
                alinan_kartY = oyuncu1_cerceve.getY();
            } else {
                sonuc = 0;
            }
        }

        if ((oyuncu2_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu2_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu2_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu2_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyuncu2.getKazik_kartlar().size() > 0) {
                sonuc = 7;
                alinan_kartX = oyuncu2_cerceve.getX();
                alinan_kartY = oyuncu2_cerceve.getY();
            } else {
                sonuc = 0;
            }
        }

        if ((oyuncu3_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu3_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu3_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu3_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyuncu3.getKazik_kartlar().size() > 0) {
                sonuc = 8;
                alinan_kartX = oyuncu3_cerceve.getX();
                alinan_kartY = oyuncu3_cerceve.getY();
            } else {
                sonuc = 0;
            }
        }

        if ((oyuncu4_cerceve.getX() - kart_genislik / 2 < mouse_konumX) & (oyuncu4_cerceve.getY() - kart_yukseklik / 2 < mouse_konumY) & (oyuncu4_cerceve.getX() + kart_genislik / 2 > mouse_konumX) & (oyuncu4_cerceve.getY() + kart_yukseklik / 2 > mouse_konumY)) {
            if (oyuncu4.getKazik_kartlar().size() > 0) {
                sonuc = 9;
                alinan_kartX = oyuncu4_cerceve.getX();
                alinan_kartY = oyuncu4_cerceve.getY();
            } else {
                sonuc = 0;
            }
        }


        return sonuc;
    }

    /**
     * Resets all four frames to their base images, then swaps in the highlighted image for the
     * given player. oyuncu1 and oyuncu3 share one pair of images, oyuncu2 and oyuncu4 the other.
     */
    public void oyuncuCerceveDegistir(Oyuncu oyuncu){

        oyuncu1.getCerceve().setImageResource(R.drawable.oyuncu_1);
        oyuncu2.getCerceve().setImageResource(R.drawable.oyuncu_2);
        oyuncu3.getCerceve().setImageResource(R.drawable.oyuncu_1);
        oyuncu4.getCerceve().setImageResource(R.drawable.oyuncu_2);

        if (oyuncu.equals(oyuncu1))
            oyuncu1.getCerceve().setImageResource(R.drawable.oyuncu_1_2);
        else if (oyuncu.equals(oyuncu2))
            oyuncu2.getCerceve().setImageResource(R.drawable.oyuncu_2_2);
        else if (oyuncu.equals(oyuncu3))
            oyuncu3.getCerceve().setImageResource(R.drawable.oyuncu_1_2);
        else if (oyuncu.equals(oyuncu4))
            oyuncu4.getCerceve().setImageResource(R.drawable.oyuncu_2_2);
    }

    /**
     * Lays oyuncu1's hand out as a fan centred on the screen: the start x is half the hand's width
     * left of centre, so one card starts half a card left and four start two cards left. Each card
     * is tilted egim + i*egim_katsayi degrees, so four cards get -21, -7, 7 and 21, three get -21,
     * 0 and 21, and two get -15 and 15; more than four use -15 in steps of 10.
     */
    private void eldekiKartlariDiz() {
        float eldeki_konum = ekran_genislik / 2 - kart_genislik * 2;
        float yerlesim_y = oyuncu1_yerlesim_kart.getY() + kart_yukseklik / 2;
        int egim = -21, egim_katsayi = 10;
        switch (oyuncu1.getEldeki_kartlar().size()) {
            case 1: eldeki_konum = ekran_genislik / 2 - kart_genislik / 2;
                egim_katsayi = 0;
                egim = 0;
                break;

            case 2: eldeki_konum = ekran_genislik / 2 - kart_genislik;
                egim_katsayi = 30;
                egim = -15;
                break;

            case 3: eldeki_konum = ekran_genislik / 2 - kart_genislik * 3/2;
                egim_katsayi = 21;
                break;

            case 4: eldeki_konum = ekran_genislik / 2 - kart_genislik * 2;
                egim_katsayi = 14;
                break;

            default:
                egim_katsayi = 10;
                egim = -15;
        }
        // The inner cards sit a tenth of a card height higher to form an arc. & binds tighter than
        // ||, so the test reads (i==1 and four cards) or (i==2 and four cards) or (i==1 and three
        // cards).
        float ikinci_sira = yerlesim_y - kart_yukseklik/10;
        if (oyuncu1.getEldeki_kartlar().size() > 0) {
            for (int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++) {
                float kartY = yerlesim_y;
                if(i == 1 & oyuncu1.getEldeki_kartlar().size() == 4 || i == 2 & oyuncu1.getEldeki_kartlar().size() == 4 || i == 1 & oyuncu1.getEldeki_kartlar().size() == 3){
                    kartY = ikinci_sira;
                }
                oyuncu1.getEldeki_kartlar().get(i).animate().x(eldeki_konum).y(kartY).setDuration(200).setStartDelay(0).rotation(egim + i * egim_katsayi).scaleX(1.8f).scaleY(1.8f);
                oyuncu1.getEldeki_kartlar().get(i).bringToFront();
                eldeki_konum = eldeki_konum + kart_genislik;
            }
        }
        oyuncu1.getCerceve().bringToFront();
        oyuncu1_large_txt.bringToFront();
    }

    /**
     * Removes the touch listener from every card in hands, kaziks and the middle row and from the
     * pile's top card, so no card reacts until eldekiKartlarAktif gives dokun back to oyuncu1's
     * hand. Called before every computer turn, during dealing and when tikla opens a dialog.
     */
    private void kartlarPasif() {
        for (byte k = 0; k < 4; k++) {
            if (Oyuncular[k].getEldeki_kartlar().size() > 0) {
                for (int l = 0; l < Oyuncular[k].getEldeki_kartlar().size(); l++) {

                    Oyuncular[k].getEldeki_kartlar().get(l).setOnTouchListener(null);
                }
            }
        }
        for (byte m = 0; m < 4; m++) {
            if (Oyuncular[m].getKazik_kartlar().size() > 0) {
                for (int n = 0; n < Oyuncular[m].getKazik_kartlar().size(); n++) {

                    Oyuncular[m].getKazik_kartlar().get(n).setOnTouchListener(null);
                }
            }
        }
        if (orta_kartlar.size() > 0) {
            for (int o = 0; o < orta_kartlar.size(); o++) {

                orta_kartlar.get(o).setOnTouchListener(null);
            }
        }
        if (orta_kart.size() > 0) {
            orta_kart.get(orta_kart.size() - 1).setOnTouchListener(null);
        }
    }

    /**
     * Only oyuncu1's hand ever gets dokun; no other card is made touchable in this class.
     */
    private void eldekiKartlarAktif(){
        for(int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++){
            oyuncu1.getEldeki_kartlar().get(i).setOnTouchListener(dokun);
        }
    }

    /**
     * Looks up the four drop frames that every hit test reads and sizes each to one card. Their
     * image is swapped only when dil equals Turkce; otherwise the layout's image stays.
     */
    public void cerceve(){

        oyuncu1_cerceve = findViewById(R.id.oyuncu1_cerceve);
        oyuncu2_cerceve = findViewById(R.id.oyuncu2_cerceve);
        oyuncu3_cerceve = findViewById(R.id.oyuncu3_cerceve);
        oyuncu4_cerceve = findViewById(R.id.oyuncu4_cerceve);

        if(dil.equals("Turkce")) {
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
     * Starts a new hand. el_sayisi is raised first because desteYap picks the deck corner and
     * kagitlariDagit the starting seat from el_sayisi % 4; the pile anchor orta_kart_sabit then
     * moves to oyuncu3's x and oyuncu2's y.
     */
    public void elBasla() {
        el_sayisi++;
        temizle();
        desteYap();
        orta_kart_sabit.animate().x(oyuncu3.getX()).y(oyuncu2.getY()).setDuration(300).setStartDelay(100);
        el_sayisi_txt.setText(el_sayisi + " / " + el_bitis_sayisi);
    }

    /**
     * Removes the previous hand's card views from masaRL and empties the lists that held them: the
     * deck, every kazik and the middle pile. After a finished hand the hands and the middle row
     * are already empty. dagitim_sayisi returns to 0 so the next deal counts as the first.
     */
    public void temizle() {
        if (deste.size() > 0) {
            // The loop runs over 52 indexes, so it expects the deck to be either full or empty
            // here.
            for (int i = 0; i < 52; i++) {
                masaRL.removeView(deste.get(i));
            }
        }
        kartlar_id.clear();
        deste.clear();

        for (int i = 0; i < 4; i++) {
            if (Oyuncular[i].getKazik_kartlar().size() > 0) {
                for (int j = 0; j < Oyuncular[i].getKazik_kartlar().size(); j++) {
                    masaRL.removeView(Oyuncular[i].getKazik_kartlar().get(j));
                }
                Oyuncular[i].getKazik_kartlar().clear();
            }
        }
        if (orta_kart.size() > 0) {
            for (int i = 0; i < orta_kart.size(); i++) {
                masaRL.removeView(orta_kart.get(i));
            }
            orta_kart.clear();
        }

        dagitim_sayisi = 0;
    }

    /**
     * Builds and shuffles a fresh 52-card deck and stacks it in a corner. Image ids go in four
     * runs of thirteen, and each card's value is (i+1) % 13 from its position before the shuffle:
     * within each run the first card gets 1, the tenth 10, the eleventh 11, the twelfth 12 and the
     * thirteenth 0, so karo_papaz and sinek_papaz share value 0.
     */
    public void desteYap() {
        kartlar_id.add(R.drawable.karo_as);
        kartlar_id.add(R.drawable.karo_2);
        kartlar_id.add(R.drawable.karo_3);
        kartlar_id.add(R.drawable.karo_4);
        kartlar_id.add(R.drawable.karo_5);
        kartlar_id.add(R.drawable.karo_6);
        kartlar_id.add(R.drawable.karo_7);
        kartlar_id.add(R.drawable.karo_8);
        kartlar_id.add(R.drawable.karo_9);
        kartlar_id.add(R.drawable.karo_10);
        kartlar_id.add(R.drawable.karo_vale);
        kartlar_id.add(R.drawable.karo_kiz);
        kartlar_id.add(R.drawable.karo_papaz);

        kartlar_id.add(R.drawable.kupa_as);
        kartlar_id.add(R.drawable.kupa_2);
        kartlar_id.add(R.drawable.kupa_3);
        kartlar_id.add(R.drawable.kupa_4);
        kartlar_id.add(R.drawable.kupa_5);
        kartlar_id.add(R.drawable.kupa_6);
        kartlar_id.add(R.drawable.kupa_7);
        kartlar_id.add(R.drawable.kupa_8);
        kartlar_id.add(R.drawable.kupa_9);
        kartlar_id.add(R.drawable.kupa_10);
        kartlar_id.add(R.drawable.kupa_vale);
        kartlar_id.add(R.drawable.kupa_kiz);
        kartlar_id.add(R.drawable.kupa_papaz);

        kartlar_id.add(R.drawable.maca_as);
        kartlar_id.add(R.drawable.maca_2);
        kartlar_id.add(R.drawable.maca_3);
        kartlar_id.add(R.drawable.maca_4);
        kartlar_id.add(R.drawable.maca_5);
        kartlar_id.add(R.drawable.maca_6);
        kartlar_id.add(R.drawable.maca_7);
        kartlar_id.add(R.drawable.maca_8);
        kartlar_id.add(R.drawable.maca_9);
        kartlar_id.add(R.drawable.maca_10);
        kartlar_id.add(R.drawable.maca_vale);
        kartlar_id.add(R.drawable.maca_kiz);
        kartlar_id.add(R.drawable.maca_papaz);

        kartlar_id.add(R.drawable.sinek_as);
        kartlar_id.add(R.drawable.sinek_2);
        kartlar_id.add(R.drawable.sinek_3);
        kartlar_id.add(R.drawable.sinek_4);
        kartlar_id.add(R.drawable.sinek_5);
        kartlar_id.add(R.drawable.sinek_6);
        kartlar_id.add(R.drawable.sinek_7);
        kartlar_id.add(R.drawable.sinek_8);
        kartlar_id.add(R.drawable.sinek_9);
        kartlar_id.add(R.drawable.sinek_10);
        kartlar_id.add(R.drawable.sinek_vale);
        kartlar_id.add(R.drawable.sinek_kiz);
        kartlar_id.add(R.drawable.sinek_papaz);

        float kartX = 0, kartY = 0;
        // The corner rotates with the hand: el_sayisi % 4 of 1 puts the deck bottom left by
        // oyuncu1's hand area, 2 bottom right, 3 top right under ayar and 0 top left under
        // tablo_icon, the same cycle kagitlariDagit uses for the starting seat.
        switch (el_sayisi % 4) {
            case 0:
                kartX = kart_genislik / 5;
                kartY = tablo_icon.getY() + tablo_icon.getHeight() + 13;
                break;
            case 1:
                kartX = kart_genislik / 5;
                kartY = oyuncu1_yerlesim_kart.getY();
                break;
            case 2:
                kartX = ekran_genislik - kart_genislik - kart_genislik / 5;
                kartY = oyuncu1_yerlesim_kart.getY();
                break;
            case 3:
                kartX = ekran_genislik - kart_genislik - kart_genislik / 5;
                kartY = ayar.getY() + ayar.getHeight() + 13;
                break;
        }

        // Every card is sized to one card here; hand cards are enlarged later with scale, not by
        // changing these params.
        for (int i = 0; i < 52; i++) {
            Kart yeni_kart = new Kart(this, kartlar_id.get(i), (i+1) % 13);
            deste.add(yeni_kart);
            masaRL.addView(deste.get(i));
            deste.get(i).getLayoutParams().height = kart_yukseklik;
            deste.get(i).getLayoutParams().width = kart_genislik;
        }

        // Shuffling reorders the views together with their values, so any index may hold any card;
        // dealing always takes from index size-1.
        Collections.shuffle(deste);
        float konumX = 0, konumY = 0;
        // Each card is offset a quarter pixel right and up from the one before, and bringToFront
        // in index order leaves deste[51] on top, 12.75 pixels right of and above card 0.
        for (int i = 0; i < 52; i++) {
            deste.get(i).bringToFront();
            konumX = (float) (kartX + i * 0.25);
            konumY = (float) (kartY - i * 0.25);
            deste.get(i).animate().x(konumX).y(konumY).setDuration(0).setStartDelay(0).rotation(0);
        }
        // A second animate call on the top card adds kartlariDagit, which starts dealing when this
        // zero-length move ends. A listener set on a view's animator stays for that view's later
        // animations; this card is the first one ortayaKagitVer takes, and that call sets
        // OrtaKartlariGoster in its place.
        deste.get(51).animate().x(konumX).y(konumY).setDuration(0).setStartDelay(0).rotation(0).setListener(kartlariDagit);
    }

    /**
     * Deals four cards to each player, plus the middle row on the first deal of a hand, in seat
     * order from the seat chosen by el_sayisi % 4. kagit_sirasi counts the sixteen cards across
     * the four calls, so card n starts after n*150 ms and the last after 2400 ms; the listener on
     * that last card then starts play. The starting seat is highlighted and each label shows name
     * and total.
     */
    public void kagitlariDagit() {
        float eldeki_konum = ekran_genislik / 2 - kart_genislik * 2;
        // Only the first deal of a hand lays the middle cards; dagitim_sayisi is raised after this
        // check, so it reads 1, 2 and 3 after the three deals.
        if(dagitim_sayisi < 1){
            ortayaKagitVer();
        }
        dagitim_sayisi += 1;
        oyunBasladimi = false;
        kagit_sirasi = 0;
        Oyuncu basladimi;
        basladimi = oyuncu1;
        switch (el_sayisi % 4) {
            case 1:
                oyuncuSirasi = 1;
                // oyuncu1's cards go to the fan start, oyuncu2's two cards right of its point,
                // oyuncu4's two cards left of its point and oyuncu3's to y of minus two card
                // heights, above the top edge.
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX() + kart_genislik * 2, oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), kart_yukseklik * -2);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX() - kart_genislik * 2, oyuncu4.getY());
                basladimi = oyuncu1;
                break;

            case 2:
                oyuncuSirasi = 2;

                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX() + kart_genislik * 2, oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), kart_yukseklik * -2);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX() - kart_genislik * 2, oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                basladimi = oyuncu2;
                break;

            case 3:
                oyuncuSirasi = 3;
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), kart_yukseklik * -2);
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX() - kart_genislik * 2, oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX() + kart_genislik * 2, oyuncu2.getY());
                basladimi = oyuncu3;
                break;

            case 0:
                oyuncuSirasi = 4;
                oyuncuyaKagitVer(oyuncu4, oyuncu4.getX() - kart_genislik * 2, oyuncu4.getY());
                oyuncuyaKagitVer(oyuncu1, eldeki_konum, oyuncu1_yerlesim_kart.getY());
                oyuncuyaKagitVer(oyuncu2, oyuncu2.getX() + kart_genislik * 2, oyuncu2.getY());
                oyuncuyaKagitVer(oyuncu3, oyuncu3.getX(), kart_yukseklik * -2);
                basladimi = oyuncu4;
                break;
        }
        oyuncu1.getCerceve().bringToFront();
        oyuncu1_large_txt.bringToFront();

        oyuncuCerceveDegistir(basladimi);
        oyuncu1_large_txt.setText(oyuncu1.getIsim() + "  " + oyuncu1.toplam_puan_hesapla());
        oyuncu2_small_txt.setText(oyuncu2.getIsim() + "  " + oyuncu2.toplam_puan_hesapla());
        oyuncu3_small_txt.setText(oyuncu3.getIsim() + "  " + oyuncu3.toplam_puan_hesapla());
        oyuncu4_small_txt.setText(oyuncu4.getIsim() + "  " + oyuncu4.toplam_puan_hesapla());
    }

    /**
     * Lays the top four deck cards face up in a row above the pile, each starting 100 ms after the
     * previous. The row starts 1.5 card widths plus 3/8 of a card left of the anchor and steps a
     * card and a quarter: with 135-pixel cards that is 252 left, then every 168 pixels. Each
     * animation ends in OrtaKartlariGoster, which sets the cards' images.
     */
    public void ortayaKagitVer() {
        float orta_konum = orta_kart_sabit.getX() - kart_genislik * 3 / 2 - kart_genislik * 3/8;
        for (int j = 0; j < 4; j++) {
            deste.get(deste.size() - 1).bringToFront();

            orta_kartlar.add(deste.get(deste.size() - 1));
            orta_kartlar.get(j).animate().x(orta_konum).y(oyuncu2.getY() - kart_yukseklik - kart_genislik/4).setDuration(200).setStartDelay(100 * j).setListener(OrtaKartlariGoster);
            orta_kartlar_sabit_dizi[j] = orta_kartlar.get(j);
            deste.remove(deste.size() - 1);
            orta_konum = orta_konum + kart_genislik + kart_genislik/4;
            if (ses_acik){
                kart_dagitim_sesi.start();
            }
        }
    }

    /**
     * Moves four cards from the deck end into one player's hand. oyuncu1's cards are placed side
     * by side at scale 1.8 and tilted -21, -7, 7 and 21 degrees about their bottom centre, set as
     * the pivot below; other players' cards all go to one point. kagit_sirasi keeps counting
     * across calls, so delays rise through the whole deal.
     */
    public void oyuncuyaKagitVer(Oyuncu oyuncu, float oyuncu_x, float oyuncu_y) {
        int acisal_aci = 14;
        kartlarPasif();
        float eldeki_konum = oyuncu_x;
        for (int j = 0; j < 4; j++) {
            kagit_sirasi += 1;
            oyuncu.getEldeki_kartlar().add(deste.get(deste.size() - 1));
            deste.remove(deste.size() - 1);
            if (oyuncu.equals(oyuncu1)) {
                // The deck reaches 32, 16 or 0 exactly when the last card of a deal is taken (52
                // minus the four middle cards minus 16 per deal), so only that card, which also
                // has the longest delay, gets OyuncuKartlariGoster.
                if (deste.size() == 32 || deste.size() == 16 || deste.size() == 0) {
                    oyuncu.getEldeki_kartlar().get(j).animate().x(eldeki_konum).y(oyuncu_y + kart_yukseklik / 2).setDuration(200).setStartDelay(kagit_sirasi * 150).rotation(-21 + j * acisal_aci).scaleX(1.8f).scaleY(1.8f).setListener(OyuncuKartlariGoster);
                } else {
                    oyuncu.getEldeki_kartlar().get(j).animate().x(eldeki_konum).y(oyuncu_y + kart_yukseklik / 2).setDuration(200).setStartDelay(kagit_sirasi * 150).rotation(-21 + j * acisal_aci).scaleX(1.8f).scaleY(1.8f);
                }
                oyuncu.getEldeki_kartlar().get(j).setPivotX(kart_genislik / 2);
                oyuncu.getEldeki_kartlar().get(j).setPivotY(kart_yukseklik);
                eldeki_konum = eldeki_konum + kart_genislik;
            } else {
                if (deste.size() == 32 || deste.size() == 16 || deste.size() == 0) {
                    oyuncu.getEldeki_kartlar().get(j).animate().x(oyuncu_x).y(oyuncu_y).setDuration(200).setStartDelay(kagit_sirasi * 150).setListener(OyuncuKartlariGoster);
                } else {
                    oyuncu.getEldeki_kartlar().get(j).animate().x(oyuncu_x).y(oyuncu_y).setDuration(200).setStartDelay(kagit_sirasi * 150);
                }
            }
            if (ses_acik){
                kart_dagitim_sesi.start();
            }
        }
        oyuncu1.getCerceve().bringToFront();
        oyuncu1_large_txt.bringToFront();
    }

    /**
     * Value checks of img against a middle row card, the pile top and a player's kazik top; each
     * needs img set and a non-empty list, which every caller checks first.
     */
    private boolean ilkOrtaKontrolEt(byte j) {
        return orta_kartlar.get(j).getDeger() == img.getDeger();
    }

    private boolean ortaKartKontrolEt() {
        return orta_kart.get(orta_kart.size() - 1).getDeger() == img.getDeger();
    }

    private boolean kazikKartlariKontrolEt(Oyuncu oyuncu) {
        return oyuncu.getKazik_kartlar().get(oyuncu.getKazik_kartlar().size() - 1).getDeger() == img.getDeger();
    }

    /**
     * Discards img from the mover's hand onto the middle pile, then checks whether the discard was
     * allowed. The card flies in 100 ms for oyuncu1 and 600 ms for computer players, keeps the
     * tilt ortaKartDiz just gave it, and ends in devamEt.
     */
    private void ortayaKartAt(Oyuncu oynayanOyuncu) {
        this.oynayanOyuncu = oynayanOyuncu;
        int sure = oynayanOyuncu.equals(oyuncu1) ? 100 : 600;
        orta_kart.add(img);
        orta_kart.get(orta_kart.size()-1).bringToFront();

        oynayanOyuncu.getEldeki_kartlar().remove(img);
        orta_kart.get(orta_kart.size()-1).getLayoutParams().width = kart_genislik;
        orta_kart.get(orta_kart.size()-1).getLayoutParams().height = kart_yukseklik;
        orta_kart.get(orta_kart.size()-1).setVisibility(View.VISIBLE);
        orta_kart.get(orta_kart.size()-1).setOnClickListener(null);
        ortaKartDiz();
        orta_kart.get(orta_kart.size()-1).animate().x(orta_kart_sabit.getX()).y(orta_kart_sabit.getY()).setDuration(sure).setStartDelay(100).scaleX(1f).scaleY(1f).rotation(orta_kart.get(orta_kart.size()-1).getRotation()).setListener(devamEt);
        byte j;
        boolean orta_siraya_diz[] = {false, false, false, false}, kazik_siraya_diz[] = {false, false, false, false};
        // img is already the pile top here, so only the middle row and the four kazik tops are
        // checked. Any match adds 50 to oyuncu1_kazik_puan and shows a notice for three seconds.
        // oyuncuOyna only discards when no hand card matches any of these, so computer moves never
        // reach this branch.
        if (orta_kartlar.size() > 0) {
            for (j = 0; j < orta_kartlar.size(); j++) {
                orta_siraya_diz[j] = ilkOrtaKontrolEt(j);
            }
        }

        for (j = 0; j < 4; j++) {
            if (Oyuncular[j].getKazik_kartlar().size() > 0) {
                kazik_siraya_diz[j] = kazikKartlariKontrolEt(Oyuncular[j]);
            }
        }
        if (orta_siraya_diz[0] | orta_siraya_diz[1] | orta_siraya_diz[2] | orta_siraya_diz[3] | kazik_siraya_diz[0] | kazik_siraya_diz[1] | kazik_siraya_diz[2] | kazik_siraya_diz[3]) {
            oyuncu1_kazik_puan += 50;
            AlertDialog.Builder cezaBuilder = new AlertDialog.Builder(this);
            cezaBuilder.setTitle(getString(R.string.ceza_masaj1));
            cezaBuilder.setMessage(getString(R.string.ceza_masaj2));

            final AlertDialog cezaDialog = cezaBuilder.create();
            cezaDialog.show();
            cezaDialog.getWindow().setGravity(Gravity.CENTER_HORIZONTAL);//ekranın neresinde duracak belirliyor
            // The notice background is a translucent green inset 20 pixels from the dialog's
            // edges.
            ColorDrawable cl = new ColorDrawable(Color.argb(180,50,255,50));//renk değiştiriyoruz //background color için bu işlem gerekli
            InsetDrawable inSetCl = new InsetDrawable(cl,20);
            cezaDialog.getWindow().setBackgroundDrawable(inSetCl);

            if (ses_acik){
                ceza_sesi.start();
            }

            new CountDownTimer(3000,100){

                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    cezaDialog.dismiss();
                }
            }.start();

        }

        if (ses_acik){
            kart_ses.start();
        }
    }

    /**
     * Tilts the pile cards alternately: the bottom card stays at 0, odd indexes get
     * +kart_genislik/18 degrees and later even ones the negative, so with 135-pixel cards the pile
     * reads 0, 7, -7, 7 and so on from the bottom. bringToFront in list order keeps the last card
     * on top.
     */
    private void ortaKartDiz() {
        int dondur = 0;
        for (int i = 0; i < orta_kart.size(); i++) {
            orta_kart.get(i).setRotation( dondur);
            orta_kart.get(i).bringToFront();
            if (i%2 == 0){
                dondur = kart_genislik/18;
            }else {
                dondur = -kart_genislik/18;
            }
        }
    }

    /**
     * Runs the turn of seat Sira after 1200 ms. Seat 1 only re-enables oyuncu1's hand and ends the
     * chain, which onTouchEvent resumes through oyunaDevam. Seats 2 to 4 move through oyuncuOyna
     * and, unless the deal is over, schedule the next seat, wrapping from 4 to 1; a seat with no
     * cards does nothing further.
     */
    private void oyna(final byte Sira) {
        kartlarPasif();
        new CountDownTimer(1200, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Oyuncu dusman = null;
                // Sira is final for the inner class, so the next seat is worked out in a copy.
                byte Sira_kopya = Sira;
                switch (Sira_kopya) {
                    case 1:
                        dusman = oyuncu1;
                        eldekiKartlarAktif();
                        Sira_kopya = 2;
                        break;
                    case 2:
                        dusman = oyuncu2;
                        Sira_kopya = 3;
                        break;
                    case 3:
                        dusman = oyuncu3;
                        Sira_kopya = 4;
                        break;
                    case 4:
                        dusman = oyuncu4;
                        Sira_kopya = 1;
                        break;
                }
                oyuncuCerceveDegistir(dusman);
                if (!dusman.equals(oyuncu1)) {
                    if ((dusman.getEldeki_kartlar().size() > 0)) {

                        oyuncuOyna(dusman);

                        // Same end-of-deal handling as oyunaDevam: fold the middle row into the
                        // pile after deal 1, score after deal 3, otherwise deal again after 500
                        // ms.
                        if (kartlarBittimi()) {
                            if (dagitim_sayisi == 1) {
                                ortaKartlariTopla();
                            }
                            if (dagitim_sayisi == 3) {
                                sonuc();
                            } else {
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
                        } else {
                            oyna(Sira_kopya);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * State of the move being animated. alinanNoktaX/Y is where img flies first, over the source's
     * top card; hedefNoktaX/Y is the receiver's pile point; alinan_kartX/Y is where
     * hangiKartUzerinde found the card oyuncu1 is taking, used to send it back on a cancelled
     * drag.
     */
    private ArrayList<Kart> alinanKartDizi;
    float alinanNoktaX;
    float alinanNoktaY;
    float alinan_kartX;
    float alinan_kartY;
    float hedefNoktaX;
    float hedefNoktaY;

    /**
     * Chooses and makes a computer player's move. Neighbours come from the seat index: for oyuncu3
     * at index 2, next is oyuncu4, opposite oyuncu1 and previous oyuncu2, and getDusmanlik slots
     * 0, 1 and 2 refer to next, opposite and previous in that order. The first hand card that
     * matches anything is loaded onto a kazik; with no match at all, a random card is discarded.
     */
    private void oyuncuOyna(Oyuncu oyuncu) {
        boolean[] orta_siraya_diz = {false, false, false, false}, kazik_siraya_diz = {false, false, false, false};
        boolean ortaSiraKartVarmi = false;
        int oyuncuIndis = 0, enYuksekDusmanlik = 0;
        boolean kartBulundu = false;

        for (byte k = 0; k < 4; k++) {

            if (Oyuncular[k].equals(oyuncu)) {
                oyuncuIndis = k;
            }
        }
        Oyuncu sonrakiOyuncu = Oyuncular[(oyuncuIndis + 1) % 4];
        Oyuncu karsiOyuncu = Oyuncular[(oyuncuIndis + 2) % 4];
        Oyuncu oncekiOyuncu = Oyuncular[(oyuncuIndis + 3) % 4];
        Oyuncu KartAlinacakOyuncu = new Oyuncu();

        // Picks the slot with the highest value; strict > keeps the lower slot on ties, and when
        // all three are equal the slot is random.
        for (int i = 0; i < 3; i++) {
            if (oyuncu.getDusmanlik(i) > oyuncu.getDusmanlik(enYuksekDusmanlik)) {
                enYuksekDusmanlik = i;
            }
        }

        if ((oyuncu.getDusmanlik(0) == oyuncu.getDusmanlik(1)) & (oyuncu.getDusmanlik(0) == oyuncu.getDusmanlik(2))) {
            enYuksekDusmanlik = new Random().nextInt(3);
        }

        // On the last deal of a hand a player with an empty kazik is preferred, checked in order
        // next, opposite, previous; hesapla scores an empty kazik as -50.
        if(dagitim_sayisi == 3){

            if(sonrakiOyuncu.getKazik_kartlar().size() == 0) {
                enYuksekDusmanlik = 0;
            }
            else if(karsiOyuncu.getKazik_kartlar().size() == 0){
                enYuksekDusmanlik = 1;
            }
            else if(oncekiOyuncu.getKazik_kartlar().size() == 0){
                enYuksekDusmanlik = 2;
            }
        }

        // Each hand card is tested against everything on the table, and the branches below fix the
        // priority: pile top, own kazik, next, opposite and previous kazik, then middle cards 0 to
        // 3. The first card with any match ends the loop.
        for (int i = 0; i < oyuncu.getEldeki_kartlar().size(); i++) {
            img = oyuncu.getEldeki_kartlar().get(i);

            if (orta_kartlar.size() > 0) {
                for(byte j = 0; j < orta_kartlar.size(); j++){
                    orta_siraya_diz[j] = ilkOrtaKontrolEt(j);
                }
            }

            if (orta_kart.size() > 0) {
                ortaSiraKartVarmi = ortaKartKontrolEt();
            }

            for (byte k = 0; k < 4; k++) {
                if (Oyuncular[(oyuncuIndis+ k) % 4].getKazik_kartlar().size() > 0) {
                    kazik_siraya_diz[k] = kazikKartlariKontrolEt(Oyuncular[(oyuncuIndis + k) % 4]);
                }
            }

            // The default receiver follows the klasik rule: middle cards and the mover's own kazik
            // go to the next player, another player's kazik goes back onto its owner.
            if (ortaSiraKartVarmi) {
                img2 = orta_kart.get(orta_kart.size() - 1);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = orta_kart;
                kartBulundu = true;
            } else if (kazik_siraya_diz[0]) {
                img2 = oyuncu.getKazik_kartlar().get(oyuncu.getKazik_kartlar().size() - 1);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = oyuncu.getKazik_kartlar();
                kartBulundu = true;
            } else if (kazik_siraya_diz[1]) {
                img2 = sonrakiOyuncu.getKazik_kartlar().get(sonrakiOyuncu.getKazik_kartlar().size() - 1);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = sonrakiOyuncu.getKazik_kartlar();
                kartBulundu = true;
            } else if (kazik_siraya_diz[2]) {
                img2 = karsiOyuncu.getKazik_kartlar().get(karsiOyuncu.getKazik_kartlar().size() - 1);
                KartAlinacakOyuncu = karsiOyuncu;
                alinanKartDizi = karsiOyuncu.getKazik_kartlar();
                kartBulundu = true;
            } else if (kazik_siraya_diz[3]) {
                img2 = oncekiOyuncu.getKazik_kartlar().get(oncekiOyuncu.getKazik_kartlar().size() - 1);
                KartAlinacakOyuncu = oncekiOyuncu;
                alinanKartDizi = oncekiOyuncu.getKazik_kartlar();
                kartBulundu = true;
            } else if (orta_siraya_diz[0]) {
                img2 = orta_kartlar.get(0);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = orta_kartlar;
                kartBulundu = true;
            } else if (orta_siraya_diz[1]) {
                img2 = orta_kartlar.get(1);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = orta_kartlar;
                kartBulundu = true;
            } else if (orta_siraya_diz[2]) {
                img2 = orta_kartlar.get(2);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = orta_kartlar;
                kartBulundu = true;
            } else if (orta_siraya_diz[3]) {
                img2 = orta_kartlar.get(3);
                KartAlinacakOyuncu = sonrakiOyuncu;
                alinanKartDizi = orta_kartlar;
                kartBulundu = true;
            }

            if (kartBulundu) {

                // In free mode the receiver is the slot with the highest dusmanlik value instead.
                // If that is oyuncu1 and oyuncu1's kazik already holds more than six cards, one of
                // the three neighbours is drawn at random, which still lands on oyuncu1 one time
                // in three.
                if (oyunTuruSerbest) {

                    switch (enYuksekDusmanlik) {
                        case 0:
                            KartAlinacakOyuncu = sonrakiOyuncu;
                            break;
                        case 1:
                            KartAlinacakOyuncu = karsiOyuncu;
                            break;
                        case 2:
                            KartAlinacakOyuncu = oncekiOyuncu;
                            break;
                    }
                    if (KartAlinacakOyuncu.equals(oyuncu1)) {
                        if (oyuncu1.getKazik_kartlar().size() > 6) {
                            int rastgele_sansli = new Random().nextInt(3);
                            switch (rastgele_sansli) {
                                case 0:
                                    KartAlinacakOyuncu = sonrakiOyuncu;
                                    break;
                                case 1:
                                    KartAlinacakOyuncu = karsiOyuncu;
                                    break;
                                case 2:
                                    KartAlinacakOyuncu = oncekiOyuncu;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }

                break;
            }

        }
        if(kartBulundu) {
            kartYukle(oyuncu, KartAlinacakOyuncu, alinanKartDizi);
        }
        else {
            // This is reached only with a non-empty hand, since oyna checks the size, so nextInt
            // gets a positive bound.
            int rastgele = new Random().nextInt(oyuncu.getEldeki_kartlar().size());
            img = oyuncu.getEldeki_kartlar().get(rastgele);
            ortayaKartAt(oyuncu);
        }
    }

    /**
     * Waits one second, then starts the next hand.
     */
    private void eleGec() {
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
     * After one second, folds the remaining middle row cards under the pile. Each pass removes
     * index 0 and inserts it at position i, so order is kept and the old pile stays on top: pile
     * [X] with row [A, B] becomes [A, X], then [A, B, X]. All of them and the anchor move to
     * oyuncu3's x, half a card above oyuncu2's y.
     */
    private void ortaKartlariTopla() {
        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                int orta_kart_adedi = orta_kartlar.size();
                for (int i = 0; i < orta_kart_adedi; i++) {
                    orta_kart.add(i, orta_kartlar.get(0));
                    orta_kartlar.remove(0);
                    orta_kart.get(i).animate().x(oyuncu3.getX()).y(oyuncu2.getY() - kart_yukseklik / 2).setDuration(300).setStartDelay(100);
                }
                for (int i = 0; i < orta_kart.size(); i++) {
                    orta_kart.get(i).animate().x(oyuncu3.getX()).y(oyuncu2.getY() - kart_yukseklik / 2).setDuration(1000).setStartDelay(300);
                    orta_kart.get(i).bringToFront();
                }

                orta_kart_sabit.animate().x(oyuncu3.getX()).y(oyuncu2.getY() - kart_yukseklik / 2).setDuration(1000).setStartDelay(300);

            }
        }.start();
    }

    /**
     * Moves img and every card it takes onto yuklenenOyuncu's kazik. The lists change at once and
     * the animation follows in two legs: img flies to alinanNokta over the source, then
     * animasyonKartYukle carries the receiver's pile to hedefNokta; for oyuncu1 the first leg goes
     * straight to the target in 100 ms. The source list must not be empty, since its last card
     * gives the first leg's point.
     */
    private void kartYukle(Oyuncu oynayanOyuncu, Oyuncu yuklenenOyuncu, ArrayList<Kart> alinanKartDizi) {
        int sure = 400;
        this.oynayanOyuncu = oynayanOyuncu;
        this.yuklenenOyuncu = yuklenenOyuncu;
        this.alinanKartDizi = alinanKartDizi;

        alinanNoktaX = alinanKartDizi.get(alinanKartDizi.size() - 1).getX();
        alinanNoktaY = alinanKartDizi.get(alinanKartDizi.size() - 1).getY();
        hedefNoktaX = yuklenenOyuncu.getX();
        hedefNoktaY = yuklenenOyuncu.getY();

        if (oynayanOyuncu.equals(oyuncu1)) {
            alinanNoktaX = hedefNoktaX;
            alinanNoktaY = hedefNoktaY;
            sure = 100;
        }

        // The middle row cards share one y from ortayaKagitVer, so for that source only x is taken
        // from img2, the card actually matched.
        if (alinanKartDizi.equals(orta_kartlar)) {
            alinanNoktaX = img2.getX();
        }
        img.animate().x(alinanNoktaX).y(alinanNoktaY).setDuration(sure).setStartDelay(100).scaleX(1.0f).scaleY(1.0f).setListener(animasyonKartYukle);

        img.bringToFront();

        // Every middle card with img's value is taken, not only img2; k-- re-tests the same index
        // after a removal. Row values 5, 9, 5 with a played 5 leave just the 9.
        if (alinanKartDizi.equals(orta_kartlar)) {
            for (byte k = 0; k < orta_kartlar.size(); k++){
                if (orta_kartlar.get(k).getDeger() == img.getDeger()) {
                    yuklenenOyuncu.getKazik_kartlar().add(orta_kartlar.get(k));
                    orta_kartlar.remove(orta_kartlar.get(k));
                    k--;
                }
            }
        } else if (alinanKartDizi.equals(orta_kart)) {
            // From the pile only the top card is taken.
            yuklenenOyuncu.getKazik_kartlar().add(orta_kart.get(orta_kart.size() - 1));
            orta_kart.remove(orta_kart.size() - 1);
        } else {
            // Kaziktan en ustteki en fazla uc karta bakilir
            int bakilan = 0;
            // Every matching card among the top three moves: tops 7, 3, 7 with a played 7 move
            // both sevens and leave the 3 in place.
            for (int g = alinanKartDizi.size() - 1; g >= 0; g--) { // Elle Cekme
                if (alinanKartDizi.get(g).getDeger() == img.getDeger()) {
                    yuklenenOyuncu.getKazik_kartlar().add(alinanKartDizi.get(g));
                    alinanKartDizi.remove(g);
                }
                bakilan++;
                if (bakilan == 3) {
                    break;
                }
            }
        }
        // img goes on last, so it becomes the top of the receiving kazik and the card the next
        // match is tested against.
        yuklenenOyuncu.getKazik_kartlar().add(img);

        oynayanOyuncu.getEldeki_kartlar().remove(img);

        // Enmity values are updated from who moved, who received and which list the cards came
        // from.
        dusmanlik(yuklenenOyuncu, oynayanOyuncu, alinanKartDizi);
        if (ses_acik){
            kart_ses.start();
        }
    }

    /**
     * Stacks a kazik on its owner's point, each card half a pixel right and up from the one below,
     * upright, with later cards in front.
     */
    private void kazikKartlariSirayaDiz(Oyuncu yuklenenOyuncu) {
        if (yuklenenOyuncu.getKazik_kartlar().size() > 0) {
            for (byte i = 0; i < yuklenenOyuncu.getKazik_kartlar().size(); i++) {
                yuklenenOyuncu.getKazik_kartlar().get(i).bringToFront();
                yuklenenOyuncu.getKazik_kartlar().get(i).animate().x((float) (yuklenenOyuncu.getX() + i * 0.5)).y((float) (yuklenenOyuncu.getY() - i * 0.5)).setDuration(100).setStartDelay(50).rotation(0);
            }
        }
    }

    /**
     * Scores a finished hand. Each player's score is hesapla's kazik total plus the extra points
     * gathered during the hand, stored with setCeza at el_sayisi-1 so the first hand sits at index
     * 0. The kaziks are then spread out, and after one second the table opens with its close
     * button hidden, so only yeni_el_btn leaves it.
     */
    private void sonuc() {

        tablo_icon.setVisibility(View.VISIBLE);
        oyuncu1_kazik_puan += hesapla(oyuncu1);
        oyuncu2_kazik_puan += hesapla(oyuncu2);
        oyuncu3_kazik_puan += hesapla(oyuncu3);
        oyuncu4_kazik_puan += hesapla(oyuncu4);
        oyuncu1.setCeza(el_sayisi - 1, oyuncu1_kazik_puan);
        oyuncu2.setCeza(el_sayisi - 1, oyuncu2_kazik_puan);
        oyuncu3.setCeza(el_sayisi - 1, oyuncu3_kazik_puan);
        oyuncu4.setCeza(el_sayisi - 1, oyuncu4_kazik_puan);

        oyuncu1_kazik_puan = 0;
        oyuncu2_kazik_puan = 0;
        oyuncu3_kazik_puan = 0;
        oyuncu4_kazik_puan = 0;

        kartlariAc(oyuncu1);
        kartlariAc(oyuncu2);
        kartlariAc(oyuncu3);
        kartlariAc(oyuncu4);

        new CountDownTimer(1000, 100) {
            @Override
            public void onTick(long l) {
            }
            @Override
            public void onFinish() {
                tablo();
                tablo_kapat_btn.setVisibility(View.INVISIBLE);
            }
        }.start();
    }

    /**
     * Sums a kazik with five values remapped: 0 and 1 count 10, 3 counts 30, 11 counts 20 and 12
     * counts 10, while 2 and 4 to 10 count their own value. An empty kazik gives -50. Example:
     * values 3, 3, 7, 0 score 30+30+7+10 = 77.
     */
    private int hesapla(Oyuncu oyuncu) {
        int toplam_ceza = 0;
        if (oyuncu.getKazik_kartlar().size() > 0) {
            for (byte j = 0; j < oyuncu.getKazik_kartlar().size(); j++) {

                int deger = oyuncu.getKazik_kartlar().get(j).getDeger();
                switch (deger){
                    case 0:
                        deger = 10;
                        break;
                    case 1:
                        deger = 10;
                        break;
                    case 3:
                        deger = 30;
                        break;
                    case 11:
                        deger = 20;
                        break;
                    case 12:
                        deger = 10;
                        break;
                }
                toplam_ceza += deger;
            }
        } else {
            toplam_ceza = -50;
        }
        return toplam_ceza;
    }

    /**
     * Spreads each kazik sideways, 20 pixels per card from the owner's point, so the cards under
     * the top show at the end of the hand.
     */
    private void kartlariAc(Oyuncu oyuncu) {
        if (oyuncu.getKazik_kartlar().size() > 0) {
            for (int k = 0; k < oyuncu.getKazik_kartlar().size(); k++) {
                oyuncu.getKazik_kartlar().get(k).bringToFront();
                oyuncu.getKazik_kartlar().get(k).animate().x(oyuncu.getX() + k * 20).y(oyuncu.getY()).setDuration(1000).setStartDelay(400);
            }
        }
    }

    /**
     * Set on the top deck card in desteYap; when its placement finishes, dealing begins.
     */
    AnimatorListenerAdapter kartlariDagit = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            kagitlariDagit();
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Set on each of the four middle-card animations, so it runs once per card; each run sets the
     * image of every card then in the row from getResim_id.
     */
    AnimatorListenerAdapter OrtaKartlariGoster = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            for (int t = 0; t < orta_kartlar.size(); t++) {
                orta_kartlar.get(t).setImageResource(orta_kartlar.get(t).getResim_id());
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Set on the last card of each deal. It sets the image of every card in all four hands from
     * getResim_id, then, once per deal, starts play at oyuncuSirasi and fans oyuncu1's hand. The
     * direct call at the end repeats the image pass after the fan is laid; oyunBasladimi is
     * already true by then, so play is not started twice.
     */
    AnimatorListenerAdapter OyuncuKartlariGoster = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            if (deste.size() == 32 || deste.size() == 16 || deste.size() == 0) {
                for (int u = 0; u < 4; u++) {
                    if (Oyuncular[u].getEldeki_kartlar().size() > 0) {
                        for (int e = 0; e < Oyuncular[u].getEldeki_kartlar().size(); e++) {
                            Oyuncular[u].getEldeki_kartlar().get(e).setImageResource(Oyuncular[u].getEldeki_kartlar().get(e).getResim_id());
                            Oyuncular[u].getEldeki_kartlar().get(e).clearAnimation();
                        }
                    }
                }
            }
            if (!oyunBasladimi) {
                oyna(oyuncuSirasi);
                oyunBasladimi = true;
                eldekiKartlariDiz();
                OyuncuKartlariGoster.onAnimationEnd(null);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Second leg of a kartYukle move, run when img reaches the source. It sends the receiver's top
     * card to hedefNokta, taking 400 ms for computer moves and 100 ms for oyuncu1, with devamEt
     * attached on the final pass, then kazikKartlariSirayaDiz restacks the whole kazik. It relies
     * on oynayanOyuncu and yuklenenOyuncu still holding this move's players.
     */
    AnimatorListenerAdapter animasyonKartYukle = new AnimatorListenerAdapter() {   // Hareketin detayi burada
        @Override
        public void onAnimationEnd(Animator animation) {
            int sure = 400;
            if (oynayanOyuncu.equals(oyuncu1)) {
                sure = 100;
            }
            for (int o = 0; o < yuklenenOyuncu.getKazik_kartlar().size(); o++) {
                // setListener(null) clears any listener left on that card's animator, so only the
                // final pass carries devamEt.
                yuklenenOyuncu.getKazik_kartlar().get(yuklenenOyuncu.getKazik_kartlar().size() - 1).animate().x(hedefNoktaX).y(hedefNoktaY).setDuration(sure + o * 200).setStartDelay(100 + o * 100).scaleY(1f).scaleX(1f).setListener(null);
                // Son turda devamEt dinleyicisi eklenir
                if (o == yuklenenOyuncu.getKazik_kartlar().size() - 1) {
                    yuklenenOyuncu.getKazik_kartlar().get(yuklenenOyuncu.getKazik_kartlar().size() - 1).animate().x(hedefNoktaX).y(hedefNoktaY).setDuration(sure).setStartDelay(100).scaleY(1f).scaleX(1f).setListener(devamEt);
                }
            }
            kazikKartlariSirayaDiz(yuklenenOyuncu);
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Ends a move: the shared img and img2 are cleared and the pile top's view animation is
     * cleared.
     */
    AnimatorListenerAdapter devamEt = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            img = null;
            img2 = null;
            if (orta_kart.size() > 0) {
                orta_kart.get(orta_kart.size() - 1).clearAnimation();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    };

    /**
     * Starts oyuncu1's drag: marks it active, records the card and its start point for a cancelled
     * drag, and raises the hand and label. Returning false leaves the event unconsumed; the drag
     * itself is followed in onTouchEvent.
     */
    public View.OnTouchListener dokun = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            oyuncu_kart_surukleniyor = true;
            img = (Kart) v;
            kart_ilk_konumX = (int) v.getX();
            kart_ilk_konumY = (int) v.getY();
            for (int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++){
                oyuncu1.getEldeki_kartlar().get(i).bringToFront();
            }
            for(int i = 0; i < oyuncu1.getEldeki_kartlar().size(); i++){
                if(v.equals(oyuncu1.getEldeki_kartlar().get(i))){
                    kart_indis = i;
                }
            }
            oyuncu1.getCerceve().bringToFront();
            oyuncu1_large_txt.bringToFront();
            return false;
        }
    };

    /**
     * True only when all four hands are empty, the signal every end-of-deal check uses.
     */
    private boolean kartlarBittimi() {
        return oyuncu1.getEldeki_kartlar().size() == 0 & oyuncu2.getEldeki_kartlar().size() == 0 & oyuncu3.getEldeki_kartlar().size() == 0 & oyuncu4.getEldeki_kartlar().size() == 0;
    }

    /**
     * Copies each drop frame's laid-out position into its Oyuncu, which kazik piles and deal
     * targets use as the player's point, then starts the first hand. It has to run after layout,
     * which is why onCreate posts it.
     */
    public void basla1(){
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
     * Same as basla1, and also hides basla_btn; the View parameter is the clicked button.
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
     * Opens settings or the score table. A table opened this way shows its close button and hides
     * yeni_el_btn, unlike the end-of-hand table from sonuc.
     */
    public void tikla(View view){

        switch (view.getId()) {
            case R.id.ayar:
                ayarlar();
                kartlarPasif();
                break;

            case R.id.tablo_icon:
                tablo();
                kartlarPasif();
                yeni_el_btn.setVisibility(View.INVISIBLE);
                tablo_kapat_btn.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Builds the score dialog afresh each time: one row per hand played from getCeza, then a bold
     * grey total row from toplam_puan_hesapla, with the lowest total in green. After the final
     * hand it shows coins and a blinking crown for that player and turns yeni_el_btn into a new
     * game button; that button either starts the next hand or recreates the activity.
     */
    public void tablo() {
        final Dialog tabloDialog = new Dialog(Masa.this);
        tabloDialog.setContentView(R.layout.tablo_layout);
        tabloDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CL_tablo = tabloDialog.findViewById(R.id.tablo);

        final ConstraintLayout ic_tablo = tabloDialog.findViewById(R.id.icTablo);

        final TextView sonMesaj = tabloDialog.findViewById(R.id.sonMesaj);
        sonMesaj.setVisibility(View.INVISIBLE);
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

        final TextView[] baslik = {oyuncu1_baslik, oyuncu2_baslik, oyuncu3_baslik, oyuncu4_baslik};

        if (oyuncu1.getEldeki_kartlar().size() == 0 & oyuncu2.getEldeki_kartlar().size() == 0 & oyuncu3.getEldeki_kartlar().size() == 0 & oyuncu4.getEldeki_kartlar().size() == 0){
            // An interstitial is shown only when the table opens with all hands empty after hand
            // 2, 4, 6, 8 or 10.
            if (el_sayisi == 2 || el_sayisi == 4 || el_sayisi == 6 || el_sayisi == 8 || el_sayisi == 10){
                mInterstitialAd.show();
            }
        }


        tabloYaziBuyuklugu = 12f;

        final TableLayout TL = tabloDialog.findViewById(R.id.TL);
        TableRow baslik_satir = tabloDialog.findViewById(R.id.baslik_satir);

        // Tablo basliklarini yapmak icin
        TL.removeAllViews();
        TL.addView(baslik_satir);

        // Eleven slots cover the most hands a game can have, since ayarTikla keeps the hand count
        // between 3 and 11.
        final TextView[] oyun_sayisitxt = new TextView[11];
        final TextView[] oyuncu1_puantxt = new TextView[11];
        final TextView[] oyuncu2_puantxt = new TextView[11];
        final TextView[] oyuncu3_puantxt = new TextView[11];
        final TextView[] oyuncu4_puantxt = new TextView[11];
        final TableRow[] puan_araligi_tablerow = new TableRow[11];
        TextView toplam_txt = new TextView(this);
        TextView toplam_oyuncu1txt = new TextView(this);
        TextView toplam_oyuncu2txt = new TextView(this);
        TextView toplam_oyuncu3txt = new TextView(this);
        TextView toplam_oyuncu4txt = new TextView(this);

        // Hands are numbered from 1 in the table, while getCeza takes the 0-based index sonuc
        // stored.
        for (int j = 0; j < el_sayisi; j++) {

            TableRow satir = new TableRow(this);

            TextView oyun_sayisitxt_tek = new TextView(this);      // Sirayla numaralamak icin
            TextView oyuncu1_puantxt_tek = new TextView(this);
            TextView oyuncu2_puantxt_tek = new TextView(this);
            TextView oyuncu3_puantxt_tek = new TextView(this);
            TextView oyuncu4_puantxt_tek = new TextView(this);

            puan_araligi_tablerow[j] = satir;
            oyun_sayisitxt[j] = oyun_sayisitxt_tek;
            oyuncu1_puantxt[j] = oyuncu1_puantxt_tek;
            oyuncu2_puantxt[j] = oyuncu2_puantxt_tek;
            oyuncu3_puantxt[j] = oyuncu3_puantxt_tek;
            oyuncu4_puantxt[j] = oyuncu4_puantxt_tek;

            TL.addView(puan_araligi_tablerow[j]);
            puan_araligi_tablerow[j].addView(oyun_sayisitxt[j]);
            puan_araligi_tablerow[j].addView(oyuncu1_puantxt[j]);
            puan_araligi_tablerow[j].addView(oyuncu2_puantxt[j]);
            puan_araligi_tablerow[j].addView(oyuncu3_puantxt[j]);
            puan_araligi_tablerow[j].addView(oyuncu4_puantxt[j]);

            oyun_sayisitxt[j].setText("" + (j+1));   // Siralama icin
            oyuncu1_puantxt[j].setText("" + oyuncu1.getCeza(j));
            oyuncu2_puantxt[j].setText("" + oyuncu2.getCeza(j));
            oyuncu3_puantxt[j].setText("" + oyuncu3.getCeza(j));
            oyuncu4_puantxt[j].setText("" + oyuncu4.getCeza(j));

            oyun_sayisitxt[j].setGravity(Gravity.CENTER_HORIZONTAL);
            oyuncu1_puantxt[j].setGravity(Gravity.CENTER_HORIZONTAL);
            oyuncu2_puantxt[j].setGravity(Gravity.CENTER_HORIZONTAL);
            oyuncu3_puantxt[j].setGravity(Gravity.CENTER_HORIZONTAL);
            oyuncu4_puantxt[j].setGravity(Gravity.CENTER_HORIZONTAL);

            oyun_sayisitxt[j].setTextSize(tabloYaziBuyuklugu);
            oyuncu1_puantxt[j].setTextSize(tabloYaziBuyuklugu);
            oyuncu2_puantxt[j].setTextSize(tabloYaziBuyuklugu);
            oyuncu3_puantxt[j].setTextSize(tabloYaziBuyuklugu);
            oyuncu4_puantxt[j].setTextSize(tabloYaziBuyuklugu);
        }

        TableRow son_satir = new TableRow(this);
        TL.addView(son_satir);
        son_satir.addView(toplam_txt);
        TextView[] son_satir_puans = new TextView[4];
        son_satir_puans[0] = toplam_oyuncu1txt;
        son_satir_puans[1] = toplam_oyuncu2txt;
        son_satir_puans[2] = toplam_oyuncu3txt;
        son_satir_puans[3] = toplam_oyuncu4txt;

        Oyuncu[] oyuncular = new Oyuncu[4];
        oyuncular[0] = oyuncu1;
        oyuncular[1] = oyuncu2;
        oyuncular[2] = oyuncu3;
        oyuncular[3] = oyuncu4;

        for (int j = 0; j < 4; j++) {
            son_satir.addView(son_satir_puans[j]);
            son_satir_puans[j].setText("" + oyuncular[j].toplam_puan_hesapla());
            son_satir_puans[j].setTextSize(tabloYaziBuyuklugu);
            son_satir_puans[j].setGravity(Gravity.CENTER_HORIZONTAL);
            son_satir_puans[j].setBackgroundColor(Color.GRAY);
            son_satir_puans[j].setTypeface(null, Typeface.BOLD);  // Kalin yapiyor toplamlar icin
        }

        toplam_txt.setText(getString(R.string.toplam_txt_str));
        toplam_txt.setTextSize(tabloYaziBuyuklugu);
        toplam_txt.setGravity(Gravity.CENTER_HORIZONTAL);
        toplam_txt.setBackgroundColor(Color.GRAY);
        toplam_txt.setTypeface(null, Typeface.BOLD);  // Kalin yapiyor toplamlar icin

        // The lowest total wins; strict > keeps the earlier seat on ties, and i ends as the
        // winner's index.
        int puan_min=oyuncular[0].toplam_puan_hesapla();
        int i = 0;
        for (int j = 0; j < 4; j++){
            if (puan_min>oyuncular[j].toplam_puan_hesapla()){
                puan_min=oyuncular[j].toplam_puan_hesapla();
                i=j;
            }
        }

        switch(i){

            case 0:
                toplam_oyuncu1txt.setBackgroundColor(Color.GREEN);
                break;
            case 1:
                toplam_oyuncu2txt.setBackgroundColor(Color.GREEN);
                break;
            case 2:
                toplam_oyuncu3txt.setBackgroundColor(Color.GREEN);
                break;
            case 3:
                toplam_oyuncu4txt.setBackgroundColor(Color.GREEN);
                break;
        }

        // The celebration runs only when the last hand has been played out; opened from tablo_icon
        // with cards still in hand, only the button text changes.
        if (this.el_sayisi == el_bitis_sayisi){

            if (oyuncu1.getEldeki_kartlar().size() == 0 & oyuncu2.getEldeki_kartlar().size() == 0 & oyuncu3.getEldeki_kartlar().size() == 0 & oyuncu4.getEldeki_kartlar().size() == 0){

                if (ses_acik){
                    para_sesi.start();
                }

                // Coins fly from the pile to the winner's frame, lined up with the pile on the
                // other axis.
                switch (i){

                    case 0:
                        paraYerlestir(orta_kart_sabit.getX(), oyuncu1.getCerceve().getY() + oyuncu1.getCerceve().getHeight() - kart_genislik);
                        break;
                    case 1:
                        paraYerlestir(oyuncu2.getCerceve().getX() + oyuncu2.getCerceve().getWidth() - kart_genislik, orta_kart_sabit.getY());
                        break;
                    case 2:
                        paraYerlestir(orta_kart_sabit.getX(), oyuncu3.getCerceve().getY());
                        break;
                    case 3:
                        paraYerlestir(oyuncu4.getCerceve().getX(), orta_kart_sabit.getY());
                        break;
                }

                // Kazanan oyuncuya tac eklemek icin
                final ImageView ll_kazanan = new ImageView(this);
                final int finalI = i;
                final TextView finalBaslik = baslik[finalI];
                ll_kazanan.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the crown view is attached, so the header has a measured
                        // size; the crown is 90% of the header's width and height.
                        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(finalBaslik.getWidth()-finalBaslik.getWidth()/10, finalBaslik.getHeight()-(finalBaslik.getHeight()/10));
                        ll_kazanan.setImageResource(R.drawable.tac);
                        ll_kazanan.setLayoutParams(layoutParams);
                        ll_kazanan.setY(finalBaslik.getY()*5/2);
                        ll_kazanan.setX(finalBaslik.getX() + (finalBaslik.getX()/10));
                    }
                });
                ic_tablo.addView(ll_kazanan); // Tabloya eklemek icin
                ll_kazanan.bringToFront();



                // Ticks come every 100 ms; the crown is hidden whenever the time left lies in the
                // upper half of a second, between 5500 and 6000, 4500 and 5000 and so on, giving a
                // half-second blink. The interstitial is shown when the six seconds end.
                new CountDownTimer(6000,100){
                    @Override
                    public void onTick(long l) {// Yanip sonme efektini vermek icin
                        if ((l <6000 & l > 5500) || (l <5000 & l > 4500) || (l <4000 & l > 3500) || (l <3000 & l > 2500) || (l <2000 & l > 1500) || (l <1000 & l > 500)) {
                            ll_kazanan.setVisibility(View.INVISIBLE);
                        }else {
                            ll_kazanan.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        ll_kazanan.setVisibility(View.VISIBLE);
                        mInterstitialAd.show();
                    }
                }.start();
            }
            yeni_el_btn.setText(getString(R.string.yeni_oyun_btn_str));

            yeni_el_btn.setTextSize(tabloYaziBuyuklugu);
        }
        tabloDialog.show();
        tabloDialog.setCanceledOnTouchOutside(false);

        tablo_kapat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabloDialog.dismiss();
                eldekiKartlarAktif();
            }
        });

        yeni_el_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the last hand, the next hand starts after one second; after it, the
                // activity finishes and restarts from its own intent, which reads the settings
                // file again.
                if (el_sayisi < el_bitis_sayisi) {
                    eleGec();
                } else {
                    finish();
                    startActivity(getIntent());
                }
                tabloDialog.dismiss();
                tabloAcik = false;
                eldekiKartlarAktif();
            }
        });
    }

    /**
     * Handles clicks inside the settings dialog. The hand count steps by two between 3 and 11, so
     * from 5 it goes 7, 9, 11; the two radio buttons are kept exclusive by hand. A new game saves
     * the pending settings and recreates the activity.
     */
    public void ayarTikla(View view){

        switch (view.getId()) {
            case R.id.yeni_oyun_btn:
                veri_yaz = new dosya_yaz();
                veri_yaz.yaz(dosya_adi, serbestOyunTuruSecildi + "\n" + secilen_el_bitis_sayisi + "\n" + ses_acik, this);
                finish();
                startActivity(getIntent());
                break;

            case R.id.klavuzBtn:
                finish();
                Intent klavuz = new Intent(Masa.this, Klavuz.class);
                startActivity(klavuz);
                break;

            case R.id.artiImg:
                if (secilen_el_bitis_sayisi < 11) {
                    secilen_el_bitis_sayisi += 2;
                    ayarElSayisi.setText("" + secilen_el_bitis_sayisi);
                }
                break;

            case R.id.eksiImg:
                if (secilen_el_bitis_sayisi > 3) {
                    secilen_el_bitis_sayisi -= 2;
                    ayarElSayisi.setText("" + secilen_el_bitis_sayisi);
                }
                break;

            case R.id.klasikBtn:
                serbest.setChecked(false);
                serbestOyunTuruSecildi = false;
                break;

            case R.id.serbestBtn:
                klasik.setChecked(false);
                serbestOyunTuruSecildi = true;
                break;

            case  R.id.kartPuanBtn:
                AlertDialog.Builder kartPuanlariBuilder = new AlertDialog.Builder(this);
                kartPuanlariBuilder.setTitle(getString(R.string.KartPuanlari));
                kartPuanlariBuilder.setMessage(getString(R.string.nasil_oynanir7));
                kartPuanlariBuilder.setPositiveButton(getString(R.string.nasil_kapat_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                final AlertDialog kartDialog = kartPuanlariBuilder.create();
                kartDialog.show();

                kartDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialogColor));
                kartDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialogColor));
                break;
        }
    }

    /**
     * Opens settings filled with the running game's values and resets the pending hand count to
     * them. Closing saves sound, mode and hand count; sound takes effect at once, while a changed
     * mode or count asks for a restart. Declining keeps the current game, but the file already
     * holds the new values, so they apply the next time the activity starts.
     */
    public void ayarlar() {

        AlertDialog.Builder ayarAlert = new AlertDialog.Builder(Masa.this);
        View ayarlar_ekran = getLayoutInflater().inflate(R.layout.ayar_layout, null);

        ayar_el_sayisi_txt = ayarlar_ekran.findViewById(R.id.el_sayisi_txt);
        ayarElSayisi = ayarlar_ekran.findViewById(R.id.elSayisiTxt);
        klasik = ayarlar_ekran.findViewById(R.id.klasikBtn);
        serbest = ayarlar_ekran.findViewById(R.id.serbestBtn);
        kartPuanBtn = ayarlar_ekran.findViewById(R.id.kartPuanBtn);

        ayarElSayisi.setText("" + el_bitis_sayisi);
        if (oyunTuruSerbest) {
            serbest.setChecked(true);
        } else {
            klasik.setChecked(true);
        }
        ImageView kapat_ayar = ayarlar_ekran.findViewById(R.id.ayar_kapat);
        ses_btn = ayarlar_ekran.findViewById(R.id.ses_btn);
        if (ses_acik){
            ses_btn.setChecked(true);
        } else{
            ses_btn.setChecked(false);
        }
        secilen_el_bitis_sayisi = el_bitis_sayisi;
        ayarAlert.setView(ayarlar_ekran);
        final AlertDialog dialog_Ayar = ayarAlert.create();
        dialog_Ayar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog_Ayar.show();

        kapat_ayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(ses_btn.isChecked()){
                    ses_acik = true;
                }
                else {ses_acik = false;}

                veri_yaz = new dosya_yaz();
                veri_yaz.yaz(dosya_adi, serbestOyunTuruSecildi + "\n" + secilen_el_bitis_sayisi + "\n" + ses_acik, Masa.this);

                if(secilen_el_bitis_sayisi != el_bitis_sayisi || oyunTuruSerbest != serbestOyunTuruSecildi) {

                    AlertDialog.Builder ayarBilgiAlertDialog = new AlertDialog.Builder(Masa.this);
                    ayarBilgiAlertDialog.setTitle(getString(R.string.yeni_oyun_acilsinmi));
                    ayarBilgiAlertDialog.setMessage(getString(R.string.el_say_deg_mesaj));

                    ayarBilgiAlertDialog.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                            startActivity(getIntent());
                        }
                    });

                    ayarBilgiAlertDialog.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    final AlertDialog dialog = ayarBilgiAlertDialog.create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialogColor));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialogColor));

                }
                dialog_Ayar.dismiss();
                eldekiKartlarAktif();
            }
        });
    }

    /**
     * Sets the four name labels: oyuncu1 gets a fixed name and the others three distinct random
     * picks from twenty. Text size is a hundredth of the screen height in sp, 19 on a 1920-pixel
     * screen and 38 for oyuncu1.
     */
    public void isimleriYerlestir() {
        isimler.add(getString(R.string.isim1));
        isimler.add(getString(R.string.isim2));
        isimler.add(getString(R.string.isim3));
        isimler.add(getString(R.string.isim4));
        isimler.add(getString(R.string.isim5));
        isimler.add(getString(R.string.isim6));
        isimler.add(getString(R.string.isim7));
        isimler.add(getString(R.string.isim8));
        isimler.add(getString(R.string.isim9));
        isimler.add(getString(R.string.isim10));
        isimler.add(getString(R.string.isim11));
        isimler.add(getString(R.string.isim12));
        isimler.add(getString(R.string.isim13));
        isimler.add(getString(R.string.isim14));
        isimler.add(getString(R.string.isim15));
        isimler.add(getString(R.string.isim16));
        isimler.add(getString(R.string.isim17));
        isimler.add(getString(R.string.isim18));
        isimler.add(getString(R.string.isim19));
        isimler.add(getString(R.string.isim20));

        oyuncu1_large_txt = findViewById(R.id.oyuncu1_txt);
        oyuncu2_small_txt = findViewById(R.id.oyuncu2_txt);
        oyuncu3_small_txt = findViewById(R.id.oyuncu3_txt);
        oyuncu4_small_txt = findViewById(R.id.oyuncu4_txt);

        final int yazi_buyuklugu = (ekran_yukseklik / 100);
        oyuncu1_large_txt.setTextSize(2 * yazi_buyuklugu);
        oyuncu2_small_txt.setTextSize(1 * yazi_buyuklugu);
        oyuncu3_small_txt.setTextSize(1 * yazi_buyuklugu);
        oyuncu4_small_txt.setTextSize(1 * yazi_buyuklugu);

        oyuncu2_small_txt.post(new Runnable() {
            @Override
            public void run() {

                // After layout, if oyuncu2's label is taller than three quarters of its frame's
                // width, all labels shrink to two thirds: 19 becomes 12, and oyuncu1's size
                // becomes 25.
                if (oyuncu2_small_txt.getHeight() > oyuncu2.getCerceve().getWidth() - oyuncu2.getCerceve().getWidth()/4) {
                    oyuncu1_large_txt.setTextSize(yazi_buyuklugu * 4 / 3);
                    oyuncu2_small_txt.setTextSize(yazi_buyuklugu * 2 / 3);
                    oyuncu3_small_txt.setTextSize(yazi_buyuklugu * 2 / 3);
                    oyuncu4_small_txt.setTextSize(yazi_buyuklugu * 2 / 3);
                }
            }
        });
        oyuncu1.setIsim(getString(R.string.oyuncu1_isim));
        oyuncu1_large_txt.setText(oyuncu1.getIsim());

        int sayi = new Random().nextInt(isimler.size());
        oyuncu2.setIsim(isimler.get(sayi));
        oyuncu2_small_txt.setText(oyuncu2.getIsim());
        isimler.remove(sayi);

        sayi = new Random().nextInt(isimler.size());
        oyuncu3.setIsim(isimler.get(sayi));
        oyuncu3_small_txt.setText(oyuncu3.getIsim());
        isimler.remove(sayi);

        sayi = new Random().nextInt(isimler.size());
        oyuncu4.setIsim(isimler.get(sayi));
        oyuncu4_small_txt.setText(oyuncu4.getIsim());
        isimler.remove(sayi);

    }

    /**
     * Creates a smart banner, adds it inside the banner_fl view and requests an ad with the
     * emulator as a test device.
     */
    private void bannerReklamYukle() {
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_reklam_kimlik));
        AdView bannerAlani = findViewById(R.id.banner_fl);
        bannerAlani.addView(adView);

        AdRequest reklamIstegi = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView.loadAd(reklamIstegi);


    }



    /**
     * Updates the computer players' enmity after a load; slots are relative, 0 next, 1 opposite, 2
     * previous. The receiver's value toward the mover rises by 1 and the mover's toward the
     * receiver falls by 1, and oyuncu1's own values never change. Example: oyuncu3 loads oyuncu2;
     * for oyuncu2, oyuncu3 is next, so slot 0 rises, and for oyuncu3, oyuncu2 is previous, so slot
     * 2 falls.
     */
    private void dusmanlik(Oyuncu yuklenenOyuncu, Oyuncu oynayanOyuncu, ArrayList<Kart> alinanKartDizi) {
        if (yuklenenOyuncu.equals(oyuncu1)) {
            if (oynayanOyuncu.equals(oyuncu2))
                oynayanOyuncu.setDusmanlik(2, oynayanOyuncu.getDusmanlik(2) - 1);
            else if (oynayanOyuncu.equals(oyuncu3)) {
                oynayanOyuncu.setDusmanlik(1, oynayanOyuncu.getDusmanlik(1) - 1);
            } else if (oynayanOyuncu.equals(oyuncu4)) {
                oynayanOyuncu.setDusmanlik(0, oynayanOyuncu.getDusmanlik(0) - 1);
            }
        }
        if (yuklenenOyuncu.equals(oyuncu2)) {
            if (oynayanOyuncu.equals(oyuncu3)) {
                yuklenenOyuncu.setDusmanlik(0, yuklenenOyuncu.getDusmanlik(0) + 1);
                oynayanOyuncu.setDusmanlik(2, oynayanOyuncu.getDusmanlik(2) - 1);
            } else if (oynayanOyuncu.equals(oyuncu4)) {
                yuklenenOyuncu.setDusmanlik(1, yuklenenOyuncu.getDusmanlik(1) + 1);
                oynayanOyuncu.setDusmanlik(1, oynayanOyuncu.getDusmanlik(1) - 1);
            } else if (oynayanOyuncu.equals(oyuncu1)) {
                yuklenenOyuncu.setDusmanlik(2, yuklenenOyuncu.getDusmanlik(2) + 1);
            }
        }
        if (yuklenenOyuncu.equals(oyuncu3)) {
            if (oynayanOyuncu.equals(oyuncu4)) {
                yuklenenOyuncu.setDusmanlik(0, yuklenenOyuncu.getDusmanlik(0) + 1);
                oynayanOyuncu.setDusmanlik(2, oynayanOyuncu.getDusmanlik(2) - 1);
            } else if (oynayanOyuncu.equals(oyuncu1)) {
                yuklenenOyuncu.setDusmanlik(1, yuklenenOyuncu.getDusmanlik(1) + 1);
            } else if (oynayanOyuncu.equals(oyuncu2)) {
                yuklenenOyuncu.setDusmanlik(2, yuklenenOyuncu.getDusmanlik(2) + 1);
                oynayanOyuncu.setDusmanlik(0, oynayanOyuncu.getDusmanlik(0) - 1);
            }
        }
        if (yuklenenOyuncu.equals(oyuncu4)) {
            if (oynayanOyuncu.equals(oyuncu1)) {
                yuklenenOyuncu.setDusmanlik(0, yuklenenOyuncu.getDusmanlik(0) + 1);
            } else if (oynayanOyuncu.equals(oyuncu2)) {
                yuklenenOyuncu.setDusmanlik(1, yuklenenOyuncu.getDusmanlik(1) + 1);
                oynayanOyuncu.setDusmanlik(1, oynayanOyuncu.getDusmanlik(1) - 1);
            } else if (oynayanOyuncu.equals(oyuncu3)) {
                yuklenenOyuncu.setDusmanlik(2, yuklenenOyuncu.getDusmanlik(2) + 1);
                oynayanOyuncu.setDusmanlik(0, oynayanOyuncu.getDusmanlik(0) - 1);
            }
        }

        // Taking cards from someone's kazik and loading them elsewhere lowers the owner's value
        // toward the mover by 2: oyuncu4 taking from oyuncu2's kazik lowers oyuncu2's slot 1. The
        // source is matched with ArrayList.equals on contents.
        if (alinanKartDizi.equals(oyuncu2.getKazik_kartlar()) & !yuklenenOyuncu.equals(oyuncu2)) {
            if (oynayanOyuncu.equals(oyuncu3)) {
                oyuncu2.setDusmanlik(0, oyuncu2.getDusmanlik(0) - 2);
            } else if (oynayanOyuncu.equals(oyuncu4)) {
                oyuncu2.setDusmanlik(1, oyuncu2.getDusmanlik(1) - 2);
            } else if (oynayanOyuncu.equals(oyuncu1)) {
                oyuncu2.setDusmanlik(2, oyuncu2.getDusmanlik(2) - 2);
            }
        }
        if (alinanKartDizi.equals(oyuncu3.getKazik_kartlar()) & !yuklenenOyuncu.equals(oyuncu3)) {
            if (oynayanOyuncu.equals(oyuncu4)) {
                oyuncu3.setDusmanlik(0, oyuncu3.getDusmanlik(0) - 2);
            } else if (oynayanOyuncu.equals(oyuncu1)) {
                oyuncu3.setDusmanlik(1, oyuncu3.getDusmanlik(1) - 2);
            } else if (oynayanOyuncu.equals(oyuncu2)) {
                oyuncu3.setDusmanlik(2, oyuncu3.getDusmanlik(2) - 2);
            }
        }
        if (alinanKartDizi.equals(oyuncu4.getKazik_kartlar()) & !yuklenenOyuncu.equals(oyuncu4)) {
            if (oynayanOyuncu.equals(oyuncu1)) {
                oyuncu4.setDusmanlik(0, oyuncu4.getDusmanlik(0) - 2);
            } else if (oynayanOyuncu.equals(oyuncu2)) {
                oyuncu4.setDusmanlik(1, oyuncu4.getDusmanlik(1) - 2);
            } else if (oynayanOyuncu.equals(oyuncu3)) {
                oyuncu4.setDusmanlik(2, oyuncu4.getDusmanlik(2) - 2);
            }
        }
    }

    // The game's timers may still run after the screen closes; with the sound off they start no
    // released player.
    @Override
    protected void onDestroy() {
        ses_acik = false;
        kart_ses.release();
        kart_dagitim_sesi.release();
        ceza_sesi.release();
        para_sesi.release();
        super.onDestroy();
    }

    /**
     * Back asks for confirmation; returning true consumes the key, so the activity closes only
     * through the dialog's positive button. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AlertDialog.Builder cikisBuilder = new AlertDialog.Builder(this);
            cikisBuilder.setTitle(getString(R.string.cikis));

            cikisBuilder.setPositiveButton(getString(R.string.evet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            cikisBuilder.setNegativeButton(getString(R.string.hayir), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            final AlertDialog dialog = cikisBuilder.create();
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.dialogColor));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.dialogColor));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Piles ten coin images on the pile anchor, each 1 pixel right and 4 up from the last, then
     * flies them to (paraX, paraY) keeping those offsets. Coin i starts after 150*i ms and takes
     * 150*(i+1) ms, so coin 9 leaves at 1350 ms and lands at 2850 ms.
     */
    public void paraYerlestir(float paraX,float paraY){
        ImageView[] para = new ImageView[10];

        for (int i = 0; i <10;i++){
            para[i] = new ImageView(this);
            para[i].setImageResource(R.drawable.para);

            masaRL.addView(para[i]);
            // addView gave the coin the parent's default params, ConstraintLayout.LayoutParams
            // since masaRL is a ConstraintLayout, so the cast holds.
            ConstraintLayout.LayoutParams paraParam = (ConstraintLayout.LayoutParams) para[i].getLayoutParams();
            paraParam.width = kart_genislik;
            paraParam.height = kart_genislik;
            para[i].setX(orta_kart_sabit.getX() + i*1);
            para[i].setY(orta_kart_sabit.getY() - i*4);
            para[i].setLayoutParams(paraParam);
            para[i].bringToFront();
        }
        for (int i= 0; i < 10;i++){
            para[i].bringToFront();
            para[i].animate().x(paraX + i*1).y(paraY - i*4).setDuration(150*(i+1)).setStartDelay(150*(i));
        }
    }
}
