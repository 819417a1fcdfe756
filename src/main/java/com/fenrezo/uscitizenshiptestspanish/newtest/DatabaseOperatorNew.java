/*
 * Reads and writes question data through the DatabaseHelper obtained in the constructor. Lookups
 * by _id in flashcards_new build FlashCardsDBNew or InterviewDBNew objects from different column
 * sets of the same table. starred_table_new rows mark a card by storing its flashcards_new _id in
 * flashcards_new_table_id. Starring lives in two places: the is_starred column, written by
 * updateFlashCard, and the starred table rows, written by addStarred_table and deleteStarred.
 * Nothing here ties the two together. Each method fetches its own database handle from the helper,
 * so calls need no set order.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.fenrezo.uscitizenshiptestspanish.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseOperatorNew {

    /**
     * Kept for the object's lifetime; every method asks it for a readable or writable database.
     */
    private final DatabaseHelper myDBHelper;

    // FLASH CARDS TABLE NAMES CONSTANTS
    private static final String TABLE_FLASHCARDS = "flashcards_new";
    /**
     * Column of the starred table holding a flashcards_new _id; deleteStarred matches on it, not
     * on the starred table's own _id.
     */
    private static final String STARRED_KEY_ID = "flashcards_new_table_id";

    // STARRED CARD TABLE NAMES CONSTANTS
    private static final String TABLE_STARRED = "starred_table_new";

    // FLASH TABLE COLUMN NAMES
    private static final String KEY_ID = "_id";
    private static final String KEY_ISSTARRED = "is_starred";

    private static final String KEY_QUESTION = "question";
    private static final String KEY_QUESTION_AUDIO = "qe_audio";


    private static final String KEY_QUESTION_SPANISH = "question_spanish";

    private static final String KEY_ANSWER1 = "answer1";
    private static final String KEY_ANSWER2 = "answer2";
    private static final String KEY_ANSWER3 = "answer3";
    private static final String KEY_ANSWER4 = "answer4";
    private static final String KEY_ANSWER_KEY = "answer_key";
    private static final String KEY_ANSWER_AUDIO = "ae_audio";

    private static final String KEY_ANSWER_SPANISH = "answer_spanish";

    private static final String KEY_QUESTION_CATEGORY = "category";

    private static final String KEY_ANSWER = "answer";
    /**
     * Only getAllFlashCards selects this column, so cards from getFlashCard keep a null _qaaudio.
     */
    private static final String KEY_QAEAUDIO = "qae_audio";

    //CONSTRUCTOR
    public DatabaseOperatorNew(Context context) {
        myDBHelper = DatabaseHelper.getInstance(context);
    }

    // METHOD FOR FLASH CARDS GETTERS
    public FlashCardsDBNew getFlashCard(int id) {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        // The id is bound as a string argument to "=?", and the column order here fixes the
        // getString indexes below: 0 is _id and 5 is is_starred.
        Cursor cursor = db.query(TABLE_FLASHCARDS, new String[] {KEY_ID, KEY_QUESTION, KEY_QUESTION_SPANISH, KEY_ANSWER,
                        KEY_ANSWER_SPANISH, KEY_ISSTARRED}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null) {
            // Moves to the single matching row; when no row has this id the cursor is empty and
            // the getString calls below throw.
            cursor.moveToFirst();
        }
        // MAP DATA TO OBJECT
        FlashCardsDBNew flashcardsDB = new FlashCardsDBNew(Integer.parseInt
                (cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                cursor.getString(4), cursor.getString(5));
        cursor.close();

        return flashcardsDB;
    }

    public InterviewDBNew getInterviewCard(int id) {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        // Twelve columns in exactly the order of the InterviewDBNew constructor parameters, so
        // index 9 (answer_key) lands in the int answerkey argument.
        Cursor cursor = db.query(TABLE_FLASHCARDS, new String[] {KEY_ID, KEY_QUESTION, KEY_QUESTION_SPANISH,
                KEY_ANSWER1, KEY_ANSWER2, KEY_ANSWER3, KEY_ANSWER4, KEY_ISSTARRED, KEY_QUESTION_CATEGORY,
                KEY_ANSWER_KEY, KEY_QUESTION_AUDIO, KEY_ANSWER_AUDIO}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null,
                null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        // MAP DATA TO OBJECT
        InterviewDBNew interviewDB = new InterviewDBNew(Integer.parseInt
                (cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),
                cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), Integer.parseInt
                (cursor.getString(9)), cursor.getString(10), cursor.getString(11));
        cursor.close();

        return interviewDB;
    }

    public StarredCardsDBNew getStarredCard(int id) {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        // Looks up by the starred table's own _id, not by a flashcard id, and returns that row id
        // together with the flashcard id it points to.
        Cursor cursor = db.query(TABLE_STARRED, new String[] {KEY_ID, STARRED_KEY_ID}, KEY_ID + "=?",
                new String[]{String.valueOf(id)}, null,
                null, null, null);

        if (cursor != null) {
            cursor.moveToFirst();
        }
        // MAP DATA TO OBJECT
        StarredCardsDBNew starredcardsDB = new StarredCardsDBNew(Integer.parseInt(cursor.getString(0)), Integer.parseInt
                (cursor.getString(1)));
        cursor.close();

        return starredcardsDB;
    }

    // METHOD TO GET ALL FLASHCARDS DATA FROM FLASHCARDS DB
    public List<FlashCardsDBNew> getAllFlashCards() {
        List<FlashCardsDBNew> flashcardsList = new ArrayList<FlashCardsDBNew>();

        // Built only from the constants above; with no ORDER BY, rows come back in whatever order
        // SQLite returns them.
        String selectQueryFlashCards = "SELECT " + KEY_ID + ", " + KEY_QUESTION + ", " + KEY_QUESTION_SPANISH + ", " + KEY_ANSWER +
                ", " + KEY_ANSWER_SPANISH + ", " + KEY_ISSTARRED + ", " + KEY_QAEAUDIO + " FROM " + TABLE_FLASHCARDS;
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQueryFlashCards, null);

        // Checks if any rows were returned
        if (cursor.moveToFirst()) {
            // Loop through all rows and add them to the list
            do {
                // Filled through setters instead of the six-value constructor, because that
                // constructor has no slot for the audio column at index 6.
                FlashCardsDBNew flashcardsDB = new FlashCardsDBNew();
                flashcardsDB.setID(Integer.parseInt(cursor.getString(0)));
                flashcardsDB.setQuestion(cursor.getString(1));
                flashcardsDB.setQuestionSpanish(cursor.getString(2));
                flashcardsDB.setAnswers(cursor.getString(3));
                flashcardsDB.setAnswersSpanish(cursor.getString(4));
                flashcardsDB.set_isStarred((cursor.getString(5)));
                flashcardsDB.set_qaaudio(cursor.getString(6));

                // Add card to the flashcard list
                flashcardsList.add(flashcardsDB);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return flashcardsList;
    }

    // METHOD TO GET ALL STARRED DATA FROM THE STARRED_TABLE
    public List<StarredCardsDBNew> getAllStarredCards() {
        List<StarredCardsDBNew> starredList = new ArrayList<StarredCardsDBNew>();

        // SELECT * expects the starred table's first column to be _id and its second to be
        // flashcards_new_table_id.
        String selectQueryStarred = "SELECT * FROM " + TABLE_STARRED;
        SQLiteDatabase db = myDBHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQueryStarred, null);

        // Checks if any rows were returned
        if (cursor.moveToFirst()) {
            // Loop through all rows and add them to the list
            do {
                StarredCardsDBNew starredDB = new StarredCardsDBNew();
                starredDB.setID(Integer.parseInt(cursor.getString(0)));
                starredDB.set_flashcards_table_id(Integer.parseInt(cursor.getString(1)));

                // Add card to the starred list
                starredList.add(starredDB);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return starredList;
    }

    // METHOD TO COUNT FLASHCARDS FROM FLASHCARDS DB
    public int getFlashCardDBCount() {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();
        // queryNumEntries returns a long, which is cast to int.
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_FLASHCARDS);
    }

    // METHOD TO COUNT FLASHCARDS STARRED FROM STARRED_TABLE DB
    public int getStarredCount() {
        SQLiteDatabase db = myDBHelper.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_STARRED);
    }

    // METHOD FOR UPDATING SINGLE RECORD FROM FLASHCARD_TABLE
    public int updateFlashCard(FlashCardsDBNew flashcardsDB) {
        // Writes only question, answer and is_starred; the Spanish text and audio columns keep
        // their stored values. The return value is the number of rows changed, 1 when the id
        // exists and 0 otherwise.
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_QUESTION, flashcardsDB.getQuestion());
        values.put(KEY_ANSWER, flashcardsDB.getAnswers());
        values.put(KEY_ISSTARRED, flashcardsDB.get_isStarred());

        return db.update(TABLE_FLASHCARDS, values, KEY_ID + " = ?",
                new String[]{String.valueOf(flashcardsDB.getID())});
    }

    // METHOD FOR DELETING RECORDS FROM FLASH CARD TABLE
    public void deleteFlashCard(FlashCardsDBNew flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        // Starred rows that point to this card are not touched here.
        db.delete(TABLE_FLASHCARDS, KEY_ID + " = ?",
                new String[]{String.valueOf(flashcardsDB.getID())});
    }

    // METHOD TO DROP A RECORD FROM STARRED TABLE
    public void deleteStarred(FlashCardsDBNew flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();
        // Matches every starred row whose flashcards_new_table_id equals the card's id, so
        // repeated stars of one card are all removed together.
        db.delete(TABLE_STARRED, STARRED_KEY_ID + " = ?",
                new String[]{String.valueOf(flashcardsDB.getID())});
    }

    // METHOD TO ADD RECORD TO THE STARRED TABLE
    public void addStarred_table(FlashCardsDBNew flashcardsDB) {
        SQLiteDatabase db = myDBHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(STARRED_KEY_ID, flashcardsDB.getID());

        // Nothing here checks for an existing row for this card, and the row id returned by insert
        // is ignored.
        db.insert(TABLE_STARRED, null, cv);
    }
}
