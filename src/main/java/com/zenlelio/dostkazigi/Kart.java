/*
 * Image view for one playing card. It keeps the card's face image id and a numeric value, but
 * draws the shared back image when created; nothing here switches it to the face image.
 */
package com.zenlelio.dostkazigi;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class Kart extends AppCompatImageView {
    private int resim_id;
    private int deger;

    // kart arka yüzü gösterilerek oluşturulur
    public Kart(Context context, int resim_id, int deger) {
        super(context);

        this.resim_id = resim_id;
        this.deger = deger;
        setImageResource(R.drawable.arka);
    }

    public int getDeger() {
        return deger;
    }

    public void setDeger(int deger) {
        this.deger = deger;
    }

    public int getResim_id() {
        return resim_id;
    }

    public void setResim_id(int resim_id) {
        this.resim_id = resim_id;
    }

}
