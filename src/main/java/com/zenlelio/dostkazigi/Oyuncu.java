/*
 * Holds one player's state: screen position, name, a frame image view, the cards in hand and the
 * cards taken, eleven per-card penalty scores and three dusmanlik values. The total score is the
 * sum of the eleven ceza slots, which are filled through setCeza.
 */
package com.zenlelio.dostkazigi;

import android.widget.ImageView;

import java.util.ArrayList;

public class Oyuncu {
    private float X;
    private float Y;
    private String isim;
    private ImageView cerceve;
    private ArrayList<Kart> eldeki_kartlar=new ArrayList<>();
    private ArrayList<Kart> kazik_kartlar=new ArrayList<Kart>();
    /**
     * Valid indexes are 0 to 10; getCeza or setCeza outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    private int []ceza = new int[11]; //11 kartın puanları
    /**
     * Only indexes 0 to 2 are valid for getDusmanlik and setDusmanlik.
     */
    private int []dusmanlik = new int[3]; // düşmanlık

    /**
     * Sums all eleven slots, and unset slots count as 0; for example, ceza values of 3 and 5 with
     * the rest unset give 8.
     */
    public int toplam_puan_hesapla(){
        int toplam=0;
        for (int i=0;i<11;i++){
            toplam+=ceza[i];
        }
        return toplam;
    }

    public void setEldeki_kartlar(ArrayList<Kart> eldeki_kartlar) {
        this.eldeki_kartlar = eldeki_kartlar;
    }
    public ArrayList<Kart> getEldeki_kartlar() {
        return eldeki_kartlar;
    }
    public void setKazik_kartlar(ArrayList<Kart> kazik_kartlar) {
        this.kazik_kartlar = kazik_kartlar;
    }
    public ArrayList<Kart> getKazik_kartlar() {
        return kazik_kartlar;
    }
    public float getX() {
        return X;
    }
    public void setX(float x) {
        X = x;
    }
    public float getY() {
        return Y;
    }
    public void setY(float y) {
        Y = y;
    }
    public int getCeza(int i) {
        return ceza[i];
    }
    public void setCeza(int ceza_adet,int deger) {
        this.ceza[ceza_adet] = deger;
    }
    public int getDusmanlik(int a) {
        return dusmanlik[a];
    }
    public void setDusmanlik(int di,int deger) {
        this.dusmanlik[di] = deger;
    }
    public String getIsim() {
        return isim;
    }
    public void setIsim(String isim) {
        this.isim = isim;
    }
    public ImageView getCerceve() {
        return cerceve;
    }
    public void setCerceve(ImageView cerceve) {
        this.cerceve = cerceve;
    }
}
