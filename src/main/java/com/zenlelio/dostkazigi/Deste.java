/*
 * Holds a 52-card deck as a list of drawable resource ids. The ids are added suit by suit (karo,
 * kupa, maca, sinek), and within each suit as as, 2 to 10, vale, kiz, papaz; the constructor then
 * shuffles them once. A second list of Kart views starts empty and is only set from outside, as
 * are the card width and height. The getters return the live lists, so a caller that changes them
 * changes the deck.
 */
package com.zenlelio.dostkazigi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Deste {

    /**
     * Before the shuffle, index = suit position * 13 + rank position; for example, kupa_5 sits at
     * 1 * 13 + 4 = 17. Once the constructor has shuffled the list, that mapping no longer holds.
     */
    private ArrayList<Integer> kartlar_id = new ArrayList<Integer>();
    /**
     * Kart views for the deck; nothing in this class fills this list, so it stays empty until
     * setKartlar is called.
     */
    private ArrayList<Kart> kartlar = new ArrayList<Kart>();
    private Kart kart;
    /**
     * Card width and height, kept for callers; nothing in this class reads them.
     */
    int kartGenislik;
    int kartYukseklik;
    Masa masa = new Masa();
    public Deste(){
        desteYap();
        // The image ids are shuffled, so each new deck comes in its own order.
        Collections.shuffle(kartlar_id);
    }

    /**
     * Appends the ids rather than replacing them, so calling it again after construction doubles
     * the list to 104 entries, with every card present twice.
     */
    public void desteYap(){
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


        for (int i = 0; i<52;i++){
        }
    }

    public void karistir(){
        Random r = new Random();

    }

    public ArrayList<Integer> getKartlar_id() {
        // Returns the shuffled list itself, not a copy.
        return kartlar_id;
    }

    public void setKartlar_id(ArrayList<Integer> kartlar_id) {
        // Replaces the list wholesale; the new list is not shuffled here.
        this.kartlar_id = kartlar_id;
    }

    public ArrayList<Kart> getKartlar() {
        return kartlar;
    }

    public void setKartlar(ArrayList<Kart> kartlar) {
        this.kartlar = kartlar;
    }

    public Masa getMasa() {
        return masa;
    }

    public void setMasa(Masa masa) {
        this.masa = masa;
    }

    public Kart getKart() {
        return kart;
    }

    public void setKart(Kart kart) {
        this.kart = kart;
    }

    public int getKartGenislik() {
        return kartGenislik;
    }

    public void setKartGenislik(int kartGenislik) {
        this.kartGenislik = kartGenislik;
    }

    public int getKartYukseklik() {
        return kartYukseklik;
    }

    public void setKartYukseklik(int kartYukseklik) {
        this.kartYukseklik = kartYukseklik;
    }
}
