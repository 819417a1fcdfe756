/*
 * Plain holder for one row of the older exam's flashcards table: id, English and Spanish question
 * and answer text, the starred flag as the string read from is_starred, and an audio name.
 * DatabaseOperator fills it and reads question, answers, flag and id back out in updateFlashCard.
 */
package com.fenrezo.uscitizenshiptestspanish;

public class FlashCardsDB {

    // VARIABLES
    int _id;
    String _question;
    String _question_spanish;
    String _answers;
    String _answers_spanish;
    String _isStarred;
    String _qaaudio;

    //EMPTY CONSTRUCTOR
    public FlashCardsDB() {

    }

    // CONSTRUCTOR WITH ID
    public FlashCardsDB(int id, String question, String question_spanish, String answers, String answers_spanish,
                        String isStarred) {
        this._id = id;
        this._question = question;
        this._question_spanish = question_spanish;
        this._answers = answers;
        this._answers_spanish = answers_spanish;
        this._isStarred = isStarred;
    }

    // GETTER AND SETTERS
    public int getID() {
        return this._id;
    }

    public void setID(int id) {
        this._id = id;
    }

    public String getQuestion() {
        return this._question;
    }

    public String getQuestionSpanish() {
        return this._question_spanish;
    }

    public void setQuestion(String question) {
        this._question = question;
    }

    public void setQuestionSpanish(String question_spanish) {
        this._question_spanish = question_spanish;
    }

    public String getAnswers() {
        return this._answers;
    }

    public String getAnswersSpanish() {
        return this._answers_spanish;
    }

    public void setAnswers(String answers) {
        this._answers = answers;
    }

    public void setAnswersSpanish(String answers_spanish) {
        this._answers_spanish = answers_spanish;
    }

    public String get_isStarred() {
        return _isStarred;
    }

    public void set_isStarred(String _isStarred) {
        this._isStarred = _isStarred;
    }

    public String get_qaaudio() {
        return _qaaudio;
    }

    public void set_qaaudio(String _qaaudio) {
        this._qaaudio = _qaaudio;
    }
}
