/*
 * Writes one message plus a newline to a file in the app's internal files directory, replacing its
 * old contents; any error is caught and ignored.
 */
package com.zenlelio.dostkazigi;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class dosya_yaz {

    public void yaz(String yolacik,String mesaj,Context context){
        try {
            File yazdir = new File(context.getFilesDir(), yolacik);

            // Deleting an existing file first means the append-mode stream below starts a new
            // file, so only this message remains.
            if (yazdir.exists()) {
                yazdir.delete();
            } else {
                yazdir.createNewFile();
            }

            FileOutputStream outputStream = new FileOutputStream(yazdir, true);
            OutputStreamWriter yaz = new OutputStreamWriter(outputStream);
            yaz.write(mesaj + "\n");
            yaz.flush();
            yaz.close();
            outputStream.close();

        } catch (Exception e) {
        }
    }

}
