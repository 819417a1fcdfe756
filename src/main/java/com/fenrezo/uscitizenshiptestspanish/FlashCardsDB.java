/*
 * One row of the older exam's flashcards table. It holds the same fields as the 2025 exam's
 * FlashCardsDBNew (id, English and Spanish question and answers, the starred flag as the string
 * read from is_starred, and an audio name), so it is that class under the name the older screens
 * use.
 */
package com.fenrezo.uscitizenshiptestspanish;

import com.fenrezo.uscitizenshiptestspanish.newtest.FlashCardsDBNew;

public class FlashCardsDB extends FlashCardsDBNew {

    //EMPTY CONSTRUCTOR
    public FlashCardsDB() {

    }

    // CONSTRUCTOR WITH ID
    public FlashCardsDB(int id, String question, String question_spanish, String answers, String answers_spanish,
                        String isStarred) {
        super(id, question, question_spanish, answers, answers_spanish, isStarred);
    }
}
