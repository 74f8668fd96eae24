/*
 * Shows the result screen after a listening test: it plays the test audio with a seek bar and skip
 * buttons, scores the answers, and lists each answer beside the correct one. Answers come from the
 * static result array filled by the question adapter and from the question list held statically by
 * the previous activity, so that activity must have filled both before this one starts. A
 * background thread posts the playback position each second to a handler that updates the seek bar
 * and time labels, and it stops once onDestroy sets the player to null. The score is stored on
 * start, and leaving clears the shared answers and the count.
 */
package com.daltano.listening.Listening;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daltano.listening.R;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;
import com.daltano.listening.Sqlite.DatabaseHelper;

import java.io.IOException;
import java.util.List;

public class ListeningAnswerShowMainActivity3 extends AppCompatActivity {
    private ImageButton playBtn;
    private ImageButton forwrd;
    private ImageButton backwrd;
    private MediaPlayer mp;
    private boolean played;
    private TextView elapsedTimeLabel;
    private TextView remainingTimeLabel;
    private String audiourl;
    SeekBar seekBar;
    private int totalTime;
    private RecyclerView recyclerView;
    private ListeningRecyclerAnsAdapter recyclerAnsBinding;
    List<RetrofitPojoClassDatabase> answerlist;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Replaced in onCreate by the adapter's static array itself, not a copy, so this initial
     * 40-slot array is discarded and writes through either name are seen by both.
     */
    String[] containresult = new String[40];
    private TextView Result;
    private TextView right;
    private TextView wrong;
    /**
     * Number of correct answers; it is static, so it outlives the instance and is reset to zero by
     * finish and by the back dialog.
     */
    static int count;
    private int testid = 0;

    DatabaseHelper databaseHelper;

    public ListeningAnswerShowMainActivity3() {
        played = true;
    }

    /**
     * Runs on the main thread, receiving the player position in milliseconds as msg.what from the
     * polling thread, since views may only be touched there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            int currentPosition = msg.what;
            // Update positionBar.
            seekBar.setProgress(currentPosition);

            // Update Labels.
            String elapsedTime = createTimeLabel(currentPosition);
            elapsedTimeLabel.setText(elapsedTime);

            // Remaining time counts down, e.g. totalTime 180000 and position 45000 show "- 2:15".
            String remainingTime = createTimeLabel(totalTime - currentPosition);
            remainingTimeLabel.setText("- " + remainingTime);
            // Compares whole seconds, so when the position reaches the last second of the track
            // the button goes back to the play icon.
            if ((totalTime / 1000) == (mp.getCurrentPosition() / 1000)) {
                playBtn.setBackgroundResource(R.drawable.play);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listening_answer_show_main3);
        playBtn = findViewById(R.id.mpplayBt2);
        forwrd = findViewById(R.id.mpforword2);
        backwrd = findViewById(R.id.mpbackword2);
        elapsedTimeLabel = findViewById(R.id.mpelapsedTimeLabel2);
        remainingTimeLabel = findViewById(R.id.mpremainingTimeLabel2);
        // Stays disabled until onPrepared, since the asynchronous preparation must finish before
        // start may be called.
        playBtn.setEnabled(false);

        mp = new MediaPlayer();
        databaseHelper = new DatabaseHelper(this);

        Intent intent = getIntent();
        audiourl = intent.getStringExtra("listposition");
        testid = intent.getIntExtra("testid", 0);

        try {
            mp.setDataSource(audiourl);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // prepareAsync returns at once; the duration and the play button are set in the
            // listener below. If setup throws, the exception is only printed and onPrepared never
            // fires, so the button stays disabled.
            mp.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        seekBar = findViewById(R.id.mppositionBar2);

        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playBtn.setEnabled(true);
                totalTime = mp.getDuration();
                seekBar.setMax(totalTime);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; the handler's own setProgress calls report
                // fromUser false and so do not loop back into seekTo.
                if (fromUser) {
                    mp.seekTo(progress);
                    seekBar.setProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Polls every 1000 ms; the loop ends only after onDestroy sets mp to null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (mp != null) {
                    try {
                        Message msg = new Message();
                        msg.what = mp.getCurrentPosition();
                        handler.sendMessage(msg);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }).start();
        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between playing and paused, swapping the icon to match.
                if (!mp.isPlaying()) {
                    mp.start();
                    playBtn.setBackgroundResource(R.drawable.push);
                } else {
                    mp.pause();
                    playBtn.setBackgroundResource(R.drawable.play);
                }
            }
        });

        forwrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips 5 seconds ahead; the backward button below subtracts the same amount.
                mp.seekTo((mp.getCurrentPosition() + (5 * 1000)));
            }
        });
        backwrd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mp.seekTo((mp.getCurrentPosition() - (5 * 1000)));
            }
        });


        recyclerView = findViewById(R.id.anslistrecycler);

        try {
            // Takes the question list kept statically by the question activity; the adapter reads
            // the expected answers from this same list.
            answerlist = ListiningXmMainActivity2.arrayList;
        } catch (Exception e) {

        }
        containresult = ListeningqstnBindingQstnAdapter2.result;
        Result = findViewById(R.id.ListeningResultText);
        right = findViewById(R.id.ListeningRightganswer);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter gets the same shared answer array, so it sees the user's answers exactly as
        // they were typed.
        recyclerAnsBinding = new ListeningRecyclerAnsAdapter(this, answerlist, containresult);
        recyclerView.setAdapter(recyclerAnsBinding);


        // Counts a question right when the user's answer matches the first accepted answer,
        // ignoring case and trimmed spacing, or, when the second answer is not "0", matches either
        // one. An empty slot is null and never matches. The loop runs over all 40 slots of the
        // shared array, so the question list must hold at least 40 entries.
        count = 0;
        for (int i = 0; i < ListeningqstnBindingQstnAdapter2.result.length; i++) {
            if ("0".equalsIgnoreCase(answerlist.get(i).getSecondAnswer().trim())) {
                if (answerlist.get(i).getListeninganswer().trim().equalsIgnoreCase(containresult[i])) {
                    count++;
                }
            } else {
                if (answerlist.get(i).getListeninganswer().trim().equalsIgnoreCase(containresult[i]) || answerlist.get(i).getSecondAnswer().trim().equalsIgnoreCase(containresult[i])) {
                    count++;
                }
            }
        }

        // Maps the raw count to a band score, e.g. 27 right falls in 26–29 and shows 6.5 with 13
        // wrong; counts below 10 show the low-score message. Wrong answers are always shown as 40
        // minus the count.
        switch (count) {
            case 10:
            case 11:
            case 12:
                Result.setText("Exam Score Is : 4");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 13:
            case 14:
            case 15:
                Result.setText("Exam Score Is : 4.5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 16:
            case 17:
                Result.setText("Exam Score Is : 5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
                Result.setText("Exam Score Is : 5.5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 23:
            case 24:
            case 25:
                Result.setText("Exam Score Is : 6");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 26:
            case 27:
            case 28:
            case 29:
                Result.setText("Exam Score Is : 6.5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 30:
            case 31:
                Result.setText("Exam Score Is : 7");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 32:
            case 33:
            case 34:
                Result.setText("Exam Score Is : 7.5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 35:
            case 36:
                Result.setText("Exam Score Is : 8");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 37:
            case 38:
                Result.setText("Exam Score Is : 8.5");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            case 39:
            case 40:
                Result.setText("Exam Score Is : 9");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
                break;
            default:
                Result.setText("Sorry your score is Low");
                right.setText("Right Answered : " + count + "    Wrong Answered : " + (40 - count));
        }

        // Closes the question activity through its static reference, so going back does not return
        // to it.
        ListiningXmMainActivity2.listiningXmMainActivity2.finish();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity starts, including on return from the background, writing
        // the test id and the current count.
        databaseHelper.insertIntoResultTable(testid, count);
    }

    /**
     * Formats milliseconds as minutes and zero-padded seconds, e.g. 65000 gives "1:05" and 75000
     * gives "1:15".
     */
    public String createTimeLabel(int time) {
        String timeLabel = "";
        int min = time / 1000 / 60;
        int sec = time / 1000 % 60;
        timeLabel = min + ":";
        if (sec < 10) {
            timeLabel += "0";
        }
        timeLabel += sec;
        return timeLabel;
    }


    @Override
    protected void onPause() {
        // Pauses playback whenever the screen leaves the foreground and resets the icon, so
        // resuming needs a press of play.
        mp.pause();
        playBtn.setBackgroundResource(R.drawable.play);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending position messages before releasing the player; setting mp to null then
        // ends the polling loop.
        handler.removeCallbacksAndMessages(null);
        mp.release();
        mp = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Confirms before leaving; on Yes it clears the count and every shared answer slot so the
        // next test starts blank, then goes back.
        builder.setMessage("Are you sure you want leave this page?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        count = 0;
                        for (int i = 0; i < ListeningqstnBindingQstnAdapter2.result.length; i++) {
                            ListeningqstnBindingQstnAdapter2.result[i] = null;
                        }
                        ListeningAnswerShowMainActivity3.super.onBackPressed();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void finish() {
        // Clears the same shared state as the back dialog, so any way of finishing leaves no
        // answers behind for the next test.
        count = 0;
        for (int i = 0; i < ListeningqstnBindingQstnAdapter2.result.length; i++) {
            ListeningqstnBindingQstnAdapter2.result[i] = null;
        }
        super.finish();
    }
}
