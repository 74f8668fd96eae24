/*
 * Shows the user's points and saved listening results. The points are read from the "prefID"
 * preferences under "point", defaulting to 0. One line per stored result row is built as "Test n :
 * r right answers", with a placeholder when the result table has no rows.
 */
package com.daltano.listening.Profile;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.daltano.listening.R;
import com.daltano.listening.Sqlite.DatabaseHelper;

public class Profile extends AppCompatActivity {
    private TextView point;
    private TextView results;
    DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        point = findViewById(R.id.profilepoint);
        results = findViewById(R.id.profileresults);
        databaseHelper = new DatabaseHelper(this);

        SharedPreferences rewardedcoins = getSharedPreferences("prefID", MODE_PRIVATE);
        point.setText("Points : " + rewardedcoins.getInt("point", 0));

        StringBuilder text = new StringBuilder();
        Cursor res = databaseHelper.getAllListeningResultDatafromSQLITE();
        while (res.moveToNext()) {
            text.append("Test ").append(res.getInt(res.getColumnIndex("Testno")))
                    .append(" : ").append(res.getInt(res.getColumnIndex("Result")))
                    .append(" right answers\n");
        }
        res.close();
        // An empty builder means the cursor had no rows at all.
        if (text.length() == 0) {
            text.append("No test taken yet.");
        }
        results.setText(text.toString());
    }
}
