/*
 * Plays one listening test's audio and lists its questions. The audio URL and a zero-based list
 * position come in through the intent, and the position becomes the test id. The questions come
 * from the server while the helper reports no rows in its second table, and from SQLite for this
 * test id otherwise. Both paths end in loadQuestionImage, which enables submit and then installs
 * the adapter, with question images when the server returns any. Submit passes the audio URL and
 * test id on to the result screen. The player is paused in onPause and released in onDestroy.
 */
package com.daltano.listening.Listening;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitApiInterfaceDatabase;
import com.daltano.listening.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;
import com.daltano.listening.Sqlite.DatabaseHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListiningXmMainActivity2 extends AppCompatActivity {
    /**
     * Set to the instance being created in onCreate, so it refers to the most recently created
     * screen.
     */
    public static ListiningXmMainActivity2 listiningXmMainActivity2;
    /**
     * Public and static, so the list the adapter was built from can be read from outside; the
     * tests read it directly. It is replaced each time questions load.
     */
    public static List<RetrofitPojoClassDatabase> arrayList;
    private RecyclerView recyclerView;
    private ImageButton playBtn;
    private Button submit;
    private MediaPlayer mp;
    private String audiourl;
    private int testid;
    private RetrofitApiInterfaceDatabase retrofitApiInterfaceDatabase;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listining_xm_main2);
        listiningXmMainActivity2 = this;

        Intent intent = getIntent();
        // The row position is zero-based and test ids start at 1: position 0 gives test 1 and
        // position 1 gives test 2. A missing extra falls back to 0, which gives test 1.
        testid = intent.getIntExtra("lisstening_position", 0) + 1;
        audiourl = intent.getStringExtra("listening_audio_position");

        recyclerView = findViewById(R.id.listeningqstnrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        playBtn = findViewById(R.id.mpplayBt);
        submit = findViewById(R.id.submit);
        // Play stays off until the player is prepared. Submit stays off until questions are
        // loaded, so a failed question request leaves it disabled.
        playBtn.setEnabled(false);
        submit.setEnabled(false);

        mp = new MediaPlayer();
        try {
            mp.setDataSource(audiourl);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once and onPrepared turns play on later. If setDataSource or
            // preparation throws, the error is only printed and play stays disabled.
            mp.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playBtn.setEnabled(true);
            }
        });
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles both ways, and its background shows the state: the push
                // drawable while playing, the play drawable while paused.
                if (!mp.isPlaying()) {
                    mp.start();
                    playBtn.setBackgroundResource(R.drawable.push);
                } else {
                    mp.pause();
                    playBtn.setBackgroundResource(R.drawable.play);
                }
            }
        });

        retrofitApiInterfaceDatabase = RetrofitInstanceforDatabase.getApiClient().create(RetrofitApiInterfaceDatabase.class);
        databaseHelper = new DatabaseHelper(this);
        // The server is asked only when the row count is zero. Any stored row sends every test to
        // the SQLite branch, which filters by testid.
        if (databaseHelper.numberOfRowsinTable2() == 0) {
            retrofitApiInterfaceDatabase.getListeningQuestion(testid).enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
                @Override
                public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                    // Retrofit gives a null body for error responses such as 404. Returning here,
                    // and doing nothing in onFailure, leaves the list without an adapter and
                    // submit disabled.
                    if (response.body() == null) {
                        return;
                    }
                    arrayList = response.body();
                    loadQuestionImage();
                }

                @Override
                public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {
                }
            });
        } else {
            arrayList = new ArrayList<>();
            Cursor res = databaseHelper.getAllListeningQuestionDatafromSQLITE(testid);
            while (res.moveToNext()) {
                // Columns are looked up by name, so their order in the table does not matter. Each
                // row becomes a question with its answer, second answer and ID1.
                arrayList.add(new RetrofitPojoClassDatabase(res.getString(res.getColumnIndex("LISTINING_QSTN")), res.getString(res.getColumnIndex("LISTINING_ANS")), res.getString(res.getColumnIndex("LIS_SECOND_ANS")), res.getString(res.getColumnIndex("ID1"))));
            }
            res.close();
            loadQuestionImage();
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen reads the same audio URL under "listposition" and the
                // one-based id under "testid".
                Intent intent = new Intent(ListiningXmMainActivity2.this, ListeningAnswerShowMainActivity3.class);
                intent.putExtra("listposition", audiourl);
                intent.putExtra("testid", testid);
                startActivity(intent);
            }
        });
    }

    private void loadQuestionImage() {
        // Submit is enabled as soon as the questions are in arrayList, before the image request
        // answers.
        submit.setEnabled(true);
        retrofitApiInterfaceDatabase.getImageLinkForListeningQstn(testid).enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
            @Override
            public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                // The image list is used only when it is non-empty. A null or empty body, like a
                // failure, falls back to the adapter without images, so the questions still show.
                if (response.body() != null && !response.body().isEmpty()) {
                    recyclerView.setAdapter(new ListeningqstnBindingQstnAdapter2(ListiningXmMainActivity2.this, arrayList, response.body()));
                } else {
                    recyclerView.setAdapter(new ListeningqstnBindingQstnAdapter2(ListiningXmMainActivity2.this, arrayList));
                }
            }

            @Override
            public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {
                recyclerView.setAdapter(new ListeningqstnBindingQstnAdapter2(ListiningXmMainActivity2.this, arrayList));
            }
        });
    }

    @Override
    protected void onPause() {
        // The icon is reset along with the pause so that it matches the paused player when the
        // screen returns.
        if (mp.isPlaying()) {
            mp.pause();
            playBtn.setBackgroundResource(R.drawable.play);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After release the player can no longer be used, so this comes last, once nothing else on
        // the screen will touch mp.
        mp.release();
        super.onDestroy();
    }
}
