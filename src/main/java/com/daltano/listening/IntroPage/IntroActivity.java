/*
 * Shows a three-page introduction in a ViewPager and then hands over to MainActivity. The Next
 * button advances one page at a time. On the last page it starts MainActivity and finishes this
 * activity, so pressing back does not return to the introduction.
 */
package com.daltano.listening.IntroPage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.daltano.listening.MainActivity;
import com.daltano.listening.R;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    private ViewPager screenPager;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // The list is final so that the click listener can read its size.
        final List<ScreenItem> mList = new ArrayList<>();
        mList.add(new ScreenItem("Listen", "Play the recording of a full IELTS listening test.", R.drawable.intro));
        mList.add(new ScreenItem("Answer", "Write your answer to each of the 40 questions.", R.drawable.intro));
        mList.add(new ScreenItem("Score", "See your band score and the right answers.", R.drawable.intro));

        screenPager = findViewById(R.id.screen_viewpager);
        screenPager.setAdapter(new IntroViewPagerAdapter(this, mList));

        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = screenPager.getCurrentItem();
                // With three items, positions 0 and 1 advance to 1 and 2. At position 2, which
                // equals size - 1, the app moves on to MainActivity.
                if (position < mList.size() - 1) {
                    screenPager.setCurrentItem(position + 1);
                } else {
                    startActivity(new Intent(IntroActivity.this, MainActivity.class));
                    finish();
                }
            }
        });
    }
}
