/*
 * Shows the list of listening headings on the main screen. It reads them from the local SQLite
 * copy when that copy's row count matches a row count saved earlier from the server; otherwise it
 * fetches headings and questions through Retrofit and writes them into the database. It also
 * grants starting points once, fetches a remote notification text, and opens other screens from
 * buttons. onCreate disables the buttons, loads preferences, and then either enables them and
 * picks the cache or DataLoad, or shows a retry dialog that restarts the activity. Retrofit
 * callbacks share mySQLRownum, newNotificationText and Dataload with onCreate.
 */
package com.daltano.listening;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toolbar;

import com.daltano.listening.CheckUpdate.UpdateChecker;
import com.daltano.listening.DevelperDetails.DeveloperDetailsActivity;
import com.daltano.listening.DaltanoOtherApps.DaltanoAppsActivity;
import com.daltano.listening.Profile.Profile;
import com.daltano.listening.Recycle.RecycleAdapterForAll;
import com.daltano.listening.Retrofit.RetrofitApiInterfaceDatabase;
import com.daltano.listening.Retrofit.RetrofitInstanceforDatabase;
import com.daltano.listening.Retrofit.RetrofitPojoClassDatabase;
import com.daltano.listening.Sqlite.DatabaseHelper;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private FloatingActionButton profileFab,AboutusFab,NotificationFab;
    private TextView whoWeAre;
    /**
     * Holds the most recently created instance; assigned at the start of onCreate.
     */
    public static MainActivity finishMainActivity;
    /**
     * Overwritten by every insert call, so it keeps only the result of the last row inserted.
     */
    boolean isDataEnterIntoDatabase=false;
    /**
     * Server row count persisted under "rowvalue". onCreate compares it with the local SQLite row
     * count to decide whether the cache is current; 0 means no count is stored.
     */
    private int mySQLRownum=0;
    /**
     * Shown when no notification has been saved. SetNotification also compares the fetched text
     * with this value to decide whether to save it and blink the button.
     */
    private String newNotificationText="Sorry,No notification is set for you.";
    private Animation animBlink,animation;
    private Toolbar toolbar;
    DatabaseHelper databaseHelper;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecycleAdapterForAll listeningRecycleAdapter1;
    private RetrofitApiInterfaceDatabase retrofitApiInterfaceDatabase;
    /**
     * Question rows from getListeningAllQuestion, read by SqliteDataEntry; null when the response
     * had no body.
     */
    private List<RetrofitPojoClassDatabase> Dataload;
    private AlertDialog.Builder alertDialogBuilder;
    /**
     * Three separate preference files: server row count, last notification text, and the points
     * balance with its one-time flag.
     */
    protected SharedPreferences myPrefs,saveNotificationText,rewardedcoins;
    private Boolean coinprovided=false;
    private View SnackBarview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        finishMainActivity=this;
        // Toolbar
        setSupportActionBar(findViewById(R.id.toolbar1));
        databaseHelper = new DatabaseHelper(this);
        recyclerView = findViewById(R.id.recyclerListeninglist);
        SnackBarview=findViewById(android.R.id.content);
        // Initialize buttons
         InitializeButton();

        retrofitApiInterfaceDatabase = RetrofitInstanceforDatabase.getApiClient().create(RetrofitApiInterfaceDatabase.class);


        // Each name opens its own private preference file, so the keys below only need to be
        // unique within their file.
        saveNotificationText = getSharedPreferences("notification",MODE_PRIVATE);
        myPrefs = getSharedPreferences("mySQLrowValue",MODE_PRIVATE);
        rewardedcoins=getSharedPreferences("prefID",MODE_PRIVATE);




        // One-time grant of starting points. When the "CoinInserted" flag is absent or false,
        // "point" is set to 10 and the flag is stored, so later launches skip this block and keep
        // whatever balance was earned.
        if (rewardedcoins.contains("CoinInserted")){
            coinprovided=rewardedcoins.getBoolean("CoinInserted",false);
        }
        if(!coinprovided){
            SharedPreferences.Editor editor = rewardedcoins.edit();
            editor.putInt("point",10);
            editor.putBoolean("CoinInserted",true);
            editor.apply();
            editor.commit();
        }

         // Only queues the request. Retrofit delivers the callback on the main thread after
         // onCreate returns, so the comparison there sees the saved text loaded a few lines below.
         SetNotification();
        animBlink = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.blink);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
         recyclerView.setHasFixedSize(true);
        animation = AnimationUtils.loadAnimation(this,R.anim.bounce);
        // Bounce only the profile and about buttons here; onResume bounces all three.
        profileFab.startAnimation(animation);
        AboutusFab.startAnimation(animation);
        //Alartdialog initilize
        alertDialogBuilder = new AlertDialog.Builder(this);
        //dialog cancle false
        alertDialogBuilder.setCancelable(false);
         //for checking app aupdate
        new UpdateChecker(this).checkForUpdate(true);
/**
 * app rate library implement
 */
        AppRate.with(this)
                .setInstallDays(1)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .monitor();

        AppRate.showRateDialogIfMeetsConditions(this);
         if(saveNotificationText.contains("notify")){
             newNotificationText=saveNotificationText.getString("notify","");
         }

        if(myPrefs.contains("rowvalue")){
            mySQLRownum=myPrefs.getInt("rowvalue",0);
        }

        whoWeAre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,DeveloperDetailsActivity.class));
            }
        });
        profileFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivity.this,Profile.class);
                startActivity(intent);
            }
        });
        // The about listener is attached only when a network is up; offline, a snackbar is shown
        // and the button also stays disabled from InitializeButton.
        if(isConnected()){
            AboutusFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(MainActivity.this,DaltanoAppsActivity.class);
                    startActivity(intent);
                }
            });

        }else {
            Snackbar snackbar = Snackbar
                    .make(SnackBarview, "Please check your internet connection and try again", Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            snackbar.show();
         }


        // Local row count, compared with the stored server count to choose between cache and
        // network.
        int numberOfRows=  databaseHelper.numberOfRows();
        if(isConnected()){
            AboutusFab.setEnabled(true);
            NotificationFab.setEnabled(true);
            profileFab.setEnabled(true);
            whoWeAre.setEnabled(true);
            // The cache is used only when both counts agree and are nonzero. Example: stored 40
            // and local 40 read SQLite; local 35 runs DataLoad; stored 0 always runs DataLoad.
            if(numberOfRows==mySQLRownum && numberOfRows!=0){
                // Columns ID, LIST_QSTN and AUDIOLIST fill the three-argument constructor, the
                // same shape DataLoad passes to the adapter from the server headings.
                Cursor res = databaseHelper.getAlldata();
                if (res.getCount() == 0) {
                } else {
                    final List<RetrofitPojoClassDatabase> list=new ArrayList<>();
                    while (res.moveToNext()) {
                        RetrofitPojoClassDatabase retrofitPojoClassDatabase=new RetrofitPojoClassDatabase(res.getString(res.getColumnIndex("ID")),res.getString(res.getColumnIndex("LIST_QSTN")),res.getString(res.getColumnIndex("AUDIOLIST")));
                        list.add(retrofitPojoClassDatabase);
                    }
                    // The adapter is attached 500 ms later on the main thread, after the list has
                    // been built.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            listeningRecycleAdapter1 =new RecycleAdapterForAll(MainActivity.this,list);
                            recyclerView.setAdapter(listeningRecycleAdapter1);

                        }
                    },500);

                }
            } else{
                new DataLoad().execute();
            }

        } else {
            // Offline, all four buttons stay disabled and only the retry dialog can move on.
            showconnectionAlertDialog();
        }
        // The tap starts a fresh fetch but shows the dialog at once with the text saved so far. A
        // newer text from this fetch is saved and shown on the next tap.
        NotificationFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFab.clearAnimation();
                SetNotification();
                if(saveNotificationText.contains("notify")){
                    newNotificationText=saveNotificationText.getString("notify","");
                }
                showDialog(newNotificationText);
            }
        });

    }

    /**
     * Looks up the four buttons and disables them; onCreate enables them only after confirming
     * connectivity, so nothing can be tapped offline.
     */
    private void InitializeButton() {
         profileFab=findViewById(R.id.profile);
         whoWeAre=findViewById(R.id.whoweare);
        NotificationFab=findViewById(R.id.notification);
        AboutusFab=findViewById(R.id.aboutus);
        AboutusFab.setEnabled(false);
        whoWeAre.setEnabled(false);
        NotificationFab.setEnabled(false);
        profileFab.setEnabled(false);

    }



    /**
     * Copies Dataload into the second table row by row. A null or empty list inserts nothing; id
     * and test number are parsed with Integer.parseInt, so a non-numeric value throws
     * NumberFormatException.
     */
    protected void SqliteDataEntry(){
        if(Dataload!=null && !Dataload.isEmpty()) {
            for (int i = 0; i < Dataload.size(); i++) {
                isDataEnterIntoDatabase=databaseHelper.insertIntoTable2(Integer.parseInt(Dataload.get(i).getIdPrimarykey()),Integer.parseInt(Dataload.get(i).getTestNo()),Dataload.get(i).getListeningquestion(),Dataload.get(i).getListeninganswer(),Dataload.get(i).getSecondAnswer());
            }
        }

    }

    /**
     * Returns true when any WIFI or MOBILE entry reported by the system is connected. Entries of
     * other types are ignored, and an empty array gives false.
     */
    private boolean isConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
        boolean Internetconnected = false;
        boolean Mobileconnected = false;
        boolean Wificonnected = false;
        for (NetworkInfo netInfo : info) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected())
                    Wificonnected = true;
            } else {
                if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (netInfo.isConnected())
                        Mobileconnected = true;
                }
            }

        }
        if (Mobileconnected || Wificonnected)
            Internetconnected = true;
        return Internetconnected;

    }
    /**
     * Persists the server row count that onCreate later compares with the local table size.
     */
    protected void setSharePreferencesvalue(int value){
        SharedPreferences.Editor editor = myPrefs.edit();
        editor.putInt("rowvalue",value);
        editor.apply();
    }

    /**
     * Retry waits 2 seconds, relaunches this activity with its own intent using a fade and
     * finishes the current one, so onCreate reruns the connectivity check. Exit dismisses the
     * dialog and leaves through onBackPressed.
     */
    private void showconnectionAlertDialog() {
        alertDialogBuilder.setIcon(R.drawable.wifi);
        alertDialogBuilder.setTitle("Internet Connection Problem");
        alertDialogBuilder.setMessage("Please Connect your internet to load the data.");

        alertDialogBuilder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent i = getIntent();
                        startActivity(i);
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        finish();


                    }
                },2000);

            }
        });
        alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        // Gives the dialog window a gray background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        dialog.show();


    }
    @Override
    protected void onResume() {

        // Runs on every resume, including right after onCreate. startAnimation replaces any
        // animation running on a view, such as the notification blink.
        profileFab.startAnimation(animation);
        AboutusFab.startAnimation(animation);
        NotificationFab.startAnimation(animation);
        super.onResume();

    }
    /**
     * Takes the text of the first element of the response. Any exception, such as a null body, an
     * empty list or a null text, is swallowed, and network failures are ignored, so the saved text
     * simply stays as it was. A different text is saved and the button starts blinking.
     */
    protected void SetNotification(){
        Call<List<RetrofitPojoClassDatabase>> call1=retrofitApiInterfaceDatabase.getNotification();
        call1.enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
            @Override
            public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                String notificationString;
                try{
                    notificationString=response.body().get(0).getWriteNotification();
                    if(!notificationString.equals(newNotificationText)){
                        NotificationFab.startAnimation(animBlink);
                        setNotificationString(notificationString);
                    }
                }catch (Exception e){

                }

            }

            @Override
            public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {

            }
        });

    }
    /**
     * Full-screen translucent dialog that shows the given text; the close button also stops the
     * notification blink, as the notification tap does.
     */
    public void showDialog(String notifyText) {

        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_notify);
        TextView text = dialog.findViewById(R.id.notifytext);
        FloatingActionButton closeDialog = dialog.findViewById(R.id.cancleFabhome);

        // this part isanimation for the Dailog box
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        text.setText(notifyText);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFab.clearAnimation();
                dialog.dismiss();
            }
        });
        dialog.show();


    }
    /**
     * Stores the text under "notify", where onCreate and the notification tap read it back.
     */
    protected void setNotificationString(String notifyText){

        SharedPreferences.Editor editor = saveNotificationText.edit();
        editor.putString("notify",notifyText);
        editor.apply();
    }

    /**
     * doInBackground only queues three Retrofit calls; enqueue returns at once, so the task ends
     * immediately. The callbacks then run on the main thread independently and in no guaranteed
     * order, which is why they can touch views directly.
     */
    public class DataLoad extends AsyncTask<Void,Void,Void>{

        @Override
        protected  void onPreExecute(){

        }

        @Override
        protected Void doInBackground(Void... voids) {
            Call<List<RetrofitPojoClassDatabase>> call=retrofitApiInterfaceDatabase.getlisteningHeadings();
            call.enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
                @Override
                public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                    // A missing body is handled like a network failure: snackbar, then restart.
                    if(response.body()==null){
                        onFailure(call,new Exception(response.message()));
                        return;
                    }
                    // Shows the server headings directly, then copies each into the first table;
                    // the heading id is parsed with Integer.parseInt.
                    listeningRecycleAdapter1 =new RecycleAdapterForAll(getApplicationContext(),response.body());
                    recyclerView.setAdapter(listeningRecycleAdapter1);
                    for (int i=0;i<response.body().size();i++){
                        isDataEnterIntoDatabase=databaseHelper.insertIntoTable1(Integer.parseInt(response.body().get(i).getHeadId()),response.body().get(i).getListQstnHead(),response.body().get(i).getAudioList());

                    }
                }

                @Override
                public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {
                    Snackbar snackbar = Snackbar
                            .make(SnackBarview, "Sorry, Something went wrong.Please check your internet connection ", Snackbar.LENGTH_LONG);
                    snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    snackbar.show();
                    // Relaunches this activity after 3 seconds so the whole load is tried again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent i = getIntent();
                            startActivity(i);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                        }
                    },3000);
                }
            });
            Call<List<RetrofitPojoClassDatabase>> call1=retrofitApiInterfaceDatabase.getListeningAllQuestion();
            call1.enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
                @Override
                public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                    // Dataload may be null here; SqliteDataEntry inserts nothing in that case.
                    Dataload=response.body();
                    SqliteDataEntry();
                }

                @Override
                public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {

                }
            });
            // The row count is requested only when a nonzero count is already stored, and it is
            // saved only when the server's value is nonzero.
            if(mySQLRownum!=0){
                Call<List<RetrofitPojoClassDatabase>> call3=retrofitApiInterfaceDatabase.getNumberOfRows();
                call3.enqueue(new Callback<List<RetrofitPojoClassDatabase>>() {
                    @Override
                    public void onResponse(Call<List<RetrofitPojoClassDatabase>> call, Response<List<RetrofitPojoClassDatabase>> response) {
                        if(response.body()==null){
                            return;
                        }
                        // Count comes from the first element's getNumofcolumn string and replaces
                        // the value read from preferences.
                        mySQLRownum=Integer.parseInt(response.body().get(0).getNumofcolumn());
                        if(mySQLRownum!=0){
                            setSharePreferencesvalue(mySQLRownum);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<RetrofitPojoClassDatabase>> call, Throwable t) {

                    }
                });
            }

            // No result is needed; all work happens in the queued callbacks.
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {


        }


        /**
         * Left empty because the calls above have not completed when the task finishes.
         */
        @Override
        protected void onPostExecute(Void avoids){

        }
    }
}
