/*
 * The older exam's twin of DatabaseOperatorNew: reads and writes the flashcards table and its
 * starred_table through the shared DatabaseHelper. starred_table rows mark a card by storing its
 * flashcards _id in flashcards_table_id; the is_starred column is written by updateFlashCard and
 * the starred rows by addStarred_table and deleteStarred.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DatabaseOperator {

    private final DatabaseHelper myDBHelper;

    // TABLE NAMES CONSTANTS
    private static final String TABLE_FLASHCARDS = "flashcards";
    private static final String TABLE_STARRED = "starred_table";
    private static final String STARRED_KEY_ID = "flashcards_table_id";

    // FLASH TABLE COLUMN NAMES
    private static final String KEY_ID = "_id";
    private static final String KEY_ISSTARRED = "is_starred";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_QUESTION_SPANISH = "question_spanish";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_ANSWER_SPANISH = "answer_spanish";
    private static final String KEY_QAEAUDIO = "qae_audio";

    //CONSTRUCTOR
    public DatabaseOperator(Context context) {
        myDBHelper = DatabaseHelper.getInstance(context);
    }

    // METHOD FOR FLASH CARDS GETTERS
    public FlashCardsDB getFlashCard(int id) {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        Cursor cursor = db.query(TABLE_FLASHCARDS, new String[] {KEY_ID, KEY_QUESTION, KEY_QUESTION_SPANISH, KEY_ANSWER,
                        KEY_ANSWER_SPANISH, KEY_ISSTARRED}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        cursor.moveToFirst();

        // MAP DATA TO OBJECT
        FlashCardsDB flashcardsDB = new FlashCardsDB(Integer.parseInt
                (cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5));
        cursor.close();

        return flashcardsDB;
    }

    public StarredCardsDB getStarredCard(int id) {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        // Looks up by the starred table's own _id.
        Cursor cursor = db.query(TABLE_STARRED, new String[] {KEY_ID, STARRED_KEY_ID}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        cursor.moveToFirst();

        StarredCardsDB starredcardsDB = new StarredCardsDB(Integer.parseInt(cursor.getString(0)), Integer.parseInt
                (cursor.getString(1)));
        cursor.close();

        return starredcardsDB;
    }

    // METHOD TO GET ALL FLASHCARDS DATA FROM FLASHCARDS DB
    public List<FlashCardsDB> getAllFlashCards() {
        List<FlashCardsDB> flashcardsList = new ArrayList<FlashCardsDB>();
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        Cursor cursor = db.query(TABLE_FLASHCARDS, new String[] {KEY_ID, KEY_QUESTION, KEY_QUESTION_SPANISH, KEY_ANSWER,
                KEY_ANSWER_SPANISH, KEY_ISSTARRED, KEY_QAEAUDIO}, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                FlashCardsDB flashcardsDB = new FlashCardsDB();
                flashcardsDB.setID(Integer.parseInt(cursor.getString(0)));
                flashcardsDB.setQuestion(cursor.getString(1));
                flashcardsDB.setQuestionSpanish(cursor.getString(2));
                flashcardsDB.setAnswers(cursor.getString(3));
                flashcardsDB.setAnswersSpanish(cursor.getString(4));
                flashcardsDB.set_isStarred(cursor.getString(5));
                flashcardsDB.set_qaaudio(cursor.getString(6));
                flashcardsList.add(flashcardsDB);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return flashcardsList;
    }

    // METHOD TO GET ALL STARRED DATA FROM THE STARRED_TABLE
    public List<StarredCardsDB> getAllStarredCards() {
        List<StarredCardsDB> starredList = new ArrayList<StarredCardsDB>();
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        Cursor cursor = db.query(TABLE_STARRED, new String[] {KEY_ID, STARRED_KEY_ID}, null, null, null, null, null);

        if (cursor.moveToFirst()) {
            do {
                StarredCardsDB starredDB = new StarredCardsDB();
                starredDB.setID(Integer.parseInt(cursor.getString(0)));
                starredDB.set_flashcards_table_id(Integer.parseInt(cursor.getString(1)));
                starredList.add(starredDB);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return starredList;
    }

    // METHOD TO COUNT FLASHCARDS FROM FLASHCARDS DB
    public int getFlashCardDBCount() {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_FLASHCARDS);
    }

    // METHOD TO COUNT FLASHCARDS STARRED FROM STARRED_TABLE DB
    public int getStarredCount() {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_STARRED);
    }

    // METHOD FOR UPDATING SINGLE RECORD FROM FLASHCARD_TABLE
    public int updateFlashCard(FlashCardsDB flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUESTION, flashcardsDB.getQuestion());
        values.put(KEY_ANSWER, flashcardsDB.getAnswers());
        values.put(KEY_ISSTARRED, flashcardsDB.get_isStarred());

        return db.update(TABLE_FLASHCARDS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(flashcardsDB.getID())});
    }

    // METHOD TO DROP A RECORD FROM STARRED TABLE
    public void deleteStarred(FlashCardsDB flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        db.delete(TABLE_STARRED, STARRED_KEY_ID + " = ?",
                new String[]{String.valueOf(flashcardsDB.getID())});
    }

    // METHOD TO ADD RECORD TO THE STARRED TABLE
    public void addStarred_table(FlashCardsDB flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(STARRED_KEY_ID, flashcardsDB.getID());
        db.insert(TABLE_STARRED, null, cv);
    }
}
