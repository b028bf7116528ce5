/*
 * Reads a text file from the app's internal files directory into liste, one entry per line, with
 * the line breaks removed.
 */
package com.zenlelio.dostkazigi;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class dosya_oku {
    // dosyayı satır satır okuyor..
    int el_bitis_sayisi;
    public ArrayList<String> liste;
    String satir = "";

    public void oku(String yolacik, Context context){
        // A fresh list is made on every call. A missing file leaves liste empty, and a read error
        // leaves only the lines read before it; nothing is thrown to the caller.
        liste = new ArrayList<String>();
        try {
            File file = new File(context.getFilesDir(), yolacik);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                while ((satir = bufferedReader.readLine()) != null) {
                    liste.add(satir);
                }
                bufferedReader.close();
            }

        } catch (Exception e) {
        }
    }


}
