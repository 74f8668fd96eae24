/*
 * Stores listening exercises, exam questions grouped by test number, and one score per test in a
 * local SQLite database. The three tables are created only when a sqlite_master lookup shows they
 * are missing, and an upgrade drops all three and builds them again. Each insert replaces any row
 * that has the same primary key. The read methods return open cursors, and the row counters create
 * the tables if they are missing.
 */
package com.daltano.listening.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String Database_Name = "DALTANO_LISTENING.db";
    public static final String Table_Name = "lISTENING";
    public static final String Xm_Table_Name = "LISTENINGQUESTION";
    public static final String Result_Table_Name= "ListeningResult";
    public static final String Col_1 ="ID";
    public static final String Col_2="LIST_QSTN";
    public static final String Col_3 ="AUDIOLIST";

    public static final String xM_Col_1 ="ID1";
    public static final String xMCol_2="TEST_NO";
    public static final String xMCol_3 ="LISTINING_QSTN";
    public static final String xMCol_4="LISTINING_ANS";
    public static final String xMCol_5 ="LIS_SECOND_ANS";
    public static final String test_Id="Testno";
    public static final String Test_result="Result";

    private Context context;

    public DatabaseHelper(Context context) {
        // The schema version is fixed at 1. Raising it makes onUpgrade run, which drops every
        // table along with its data.
        super(context, Database_Name, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Each table is created only if it is not there yet
            if (!checkForTable1Exists(db)) {
                // The insert methods below use CONFLICT_REPLACE, and that statement-level choice
                // takes precedence over this column's IGNORE clause, so a repeated ID overwrites
                // the row instead of being skipped.
                db.execSQL(" Create Table lISTENING(ID Integer PRIMARY KEY ON CONFLICT IGNORE,LIST_QSTN TEXT,AUDIOLIST TEXT)");
            }
            if (!checkForTable2Exists(db)) {
                // TEST_NO is not unique, so many questions can belong to one test. ID1 is what
                // tells them apart.
                db.execSQL(" Create Table LISTENINGQUESTION(ID1 Integer PRIMARY KEY ON CONFLICT IGNORE,TEST_NO INTEGER,LISTINING_QSTN TEXT,LISTINING_ANS " +
                        "TEXT,LIS_SECOND_ANS TEXT)");

            }
            if(!checkForResultTable1Exists(db)){

                // With Testno as the key, each test keeps exactly one result row.
                db.execSQL(" Create Table ListeningResult(Testno Integer PRIMARY KEY ,Result Integer)");

            }
        }catch (Exception e){

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Every table is dropped before onCreate runs, so stored lessons, questions and
            // results are all lost on upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + Table_Name);
            db.execSQL("DROP TABLE IF EXISTS " + Xm_Table_Name);
            db.execSQL("DROP TABLE IF EXISTS "+ Result_Table_Name);
            onCreate(db);
        }catch (Exception e){
        }
    }

    public boolean insertIntoTable1(Integer id,String listening_question,String listening_audiolist){
        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Col_1,id);
        contentValues.put(Col_2,listening_question);
        contentValues.put(Col_3,listening_audiolist);
        // An existing row with this ID is deleted and the new values are inserted in its place.
        // The call returns the new rowid, or -1 on error. For example, calling with (3,"q","a")
        // and then (3,"q2","b") leaves a single row with ID 3 holding q2 and b.
        long result =db.insertWithOnConflict(Table_Name, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (result == -1)
            return false;
        else
            return true;
    }
    public boolean insertIntoTable2(Integer xMid,Integer xMtest_no,String xM_question,String xM_ans,String second_ans){
        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(xM_Col_1,xMid);
        contentValues.put(xMCol_2,xMtest_no);
        contentValues.put(xMCol_3,xM_question);
        contentValues.put(xMCol_4,xM_ans);
            contentValues.put(xMCol_5,second_ans);

        // A question with an existing ID1 is fully replaced, and its TEST_NO can change too.
        long result =db.insertWithOnConflict(Xm_Table_Name, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        if (result == -1)
            return false;
        else
            return true;
    }
    public boolean insertIntoResultTable(Integer test_id,Integer test_result){

        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(test_Id,test_id);
        contentvalues.put(Test_result,test_result);
        // Saving score 7 for test 2 and then score 9 leaves a single row: Testno 2, Result 9.
        long result = db.insertWithOnConflict(Result_Table_Name,null,contentvalues,SQLiteDatabase.CONFLICT_REPLACE);
        if (result == -1){
            return false;
        }else {
            return true;
        }
    }

    public Cursor getAlldata(){
        SQLiteDatabase db =this.getReadableDatabase();
        // The caller takes ownership of the returned cursor and must close it.
        return db.rawQuery("SELECT * from lISTENING",null);
    }
    public Cursor getAllListeningQuestionDatafromSQLITE(int testno){
        SQLiteDatabase db = this.getReadableDatabase();
        // The number is sent as a quoted text literal. SQLite converts it to a number for the
        // INTEGER column, so testno 5 gives TEST_NO='5', which matches rows storing 5.
        return db.rawQuery("SELECT * from LISTENINGQUESTION where TEST_NO='"+testno+"'",null);
    }
    public Cursor getAllListeningResultDatafromSQLITE(){
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * from ListeningResult",null);
    }

    public int numberOfRows(){
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows;
        if (checkForTable1Exists(db))
    {
        // queryNumEntries returns a long, which is narrowed to int here.
        numRows = (int) DatabaseUtils.queryNumEntries(db, Table_Name);
    }
        else
    {
        // If the table is missing, onCreate creates every missing table, and zero is reported
        // because the new table is empty.
        onCreate(db);
        numRows=0;
    }
        return numRows;
    }
    public int numberOfRowsinTable2(){

        SQLiteDatabase database = this.getReadableDatabase();
        int numRows;
        if (checkForTable2Exists(database))
        {
            numRows = (int) DatabaseUtils.queryNumEntries(database, Xm_Table_Name);
        }
        else
        {
            onCreate(database);
            numRows=0;
        }
        return numRows;

    }



    /**
     * The name is matched exactly against sqlite_master entries of type table. The cursor is
     * closed on both return paths.
     */
    private boolean checkForTable1Exists(SQLiteDatabase db)
    {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + Table_Name + "'", null);
        if(cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    private boolean checkForTable2Exists(SQLiteDatabase db)
    {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='" + Xm_Table_Name + "'", null);
        if(cursor.getCount() > 0)
        {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    private boolean checkForResultTable1Exists(SQLiteDatabase db){
        Cursor cursor =db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='"+Result_Table_Name+"'",null);
        if (cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
}
