/*
 * Shows an animated splash layout for a fixed delay, then opens IntroActivity and closes itself.
 * Meanwhile it asks the server for a row count. When a non-zero number parses from the first item,
 * it stores that number in the private preferences file "mySQLrowValue" under "rowvalue". The
 * timer thread and the network call are not linked, so the delay does not wait for the response. A
 * failed or unparsable response leaves the stored value unchanged.
 */
package com.daltano.listening.Splashscreen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltano.listening.IntroPage.IntroActivity;
import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitApiInterfaceDatabase;
import com.daltano.listening.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashScreen extends Activity {
    Thread splashTread;
    private int mySQLRownum = 0;
    protected SharedPreferences myPrefs;
    /**
     * The API proxy is created when the activity object is built, before onCreate runs.
     */
    private RetrofitApiInterfaceDatabase retrofitApiInterfaceDatabase = RetrofitInstanceforDatabase.getApiClient().create(RetrofitApiInterfaceDatabase.class);


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        StartAnimations();
        // myPrefs must be set before the request is queued, because the response callback writes
        // through it.
        myPrefs=getSharedPreferences("mySQLrowValue",MODE_PRIVATE);

       retrofitApiInterfaceDatabase.getNumberOfRows().enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
            @Override
            public void onResponse(@NonNull Call<List<RetrofitPojoClassDatabase>> call, @NonNull Response<List<RetrofitPojoClassDatabase>> response) {

                try {
                    // Any exception here leaves mySQLRownum at 0, whether from a null body, an
                    // empty list or non-numeric text. For example "12" becomes 12, while "abc"
                    // stays 0.
                    mySQLRownum = Integer.parseInt(response.body().get(0).getNumofcolumn());
                } catch (Exception ignore) {

                }
                // Zero means no usable count, so any previously stored value is kept.
                if (mySQLRownum != 0) {
                setSharePreferencesvalue(mySQLRownum);
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<RetrofitPojoClassDatabase>> call, @NonNull Throwable t) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the splash screen is shown
    }

    private void StartAnimations() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();
        LinearLayout l = findViewById(R.id.lin_lay);
        l.clearAnimation();
        l.startAnimation(anim);

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();
        TextView tv = findViewById(R.id.text1);
        tv.clearAnimation();
        tv.startAnimation(anim);
        splashTread = new Thread() {

            @Override
            public void run() {
                try {
                    // Each pass sleeps 40 ms but adds 100, so the loop ends after 25 passes, about
                    // 25 × 40 = 1000 ms of real time.
                    int waited = 0;
                    // Splash screen pause time
                    while (waited < 2500) {
                        sleep(40);
                        waited += 100;
                    }
                    Intent intent = new Intent(SplashScreen.this,
                            IntroActivity.class);
                    // NO_ANIMATION suppresses the window transition into IntroActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    SplashScreen.this.finish();
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // This runs on both paths. After an interrupt it closes the splash without
                    // starting IntroActivity.
                    SplashScreen.this.finish();

                }

            }
        };
        splashTread.start();

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the caller is not blocked on the main thread.
     */
    protected void setSharePreferencesvalue(int mySQlRow) {

        SharedPreferences.Editor editor = myPrefs.edit();

     editor.putInt("rowvalue",mySQlRow);

        editor.apply();
    }


}
