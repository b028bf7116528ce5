/*
 * Splash screen that types out the kurum string resource letter by letter, blinks the logo, and
 * after 3000 ms opens Masa and closes itself.
 */
package com.zenlelio.dostkazigi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class AcilisEkrani extends AppCompatActivity {

    /**
     * Created with the activity on the main thread, so runnables posted to it run there; onDestroy
     * clears it.
     */
    private final Handler gecisHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acilis_ekrani);

        TypeWriter writer = findViewById(R.id.tv);
        // Clears any text from the layout before the typing animation starts.
        writer.setText("");
        writer.setCharacterDelay(150); // delay between characters

        //Animate the text
        String dinamik = getString(R.string.kurum);
        writer.animateText(dinamik);

        ImageView logo = findViewById(R.id.logo);
        Animation blink = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        logo.startAnimation(blink);

        // At 150 ms per character, about 20 characters fit in the 3000 ms before this switch runs.
        gecisHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent acilis = new Intent(AcilisEkrani.this,Masa.class);
                startActivity(acilis);
                // Finishing removes the splash from the back stack, so Back from Masa does not
                // return here.
                finish();
            }
        },3000);
    }

    // Leaving the splash early cancels the pending hand-over to Masa.
    @Override
    protected void onDestroy() {
        gecisHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
