/*
 * Holds one interview question row: id, English and Spanish question, four answers, the starred
 * flag as a string, a category, an int answer key, and question and answer audio values.
 * getInterviewCard fills all twelve through the full constructor, in the same order it queries the
 * columns. The three-value constructor sets only the question, first answer and flag, leaving the
 * other strings null and the id and answer key 0. The fields are package-private, so code in this
 * package can read or set them directly.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

public class InterviewDBNew {

    // VARIABLES
    int _id;
    String _question;
    String _questionSpanish;
    String _answer1;
    String _answer2;
    String _answer3;
    String _answer4;
    String _isStarred;
    String _qcategory;
    /**
     * Parsed to int from the answer_key column; nothing here checks its range against the four
     * answers.
     */
    int _answerkey;
    String _qAudio;
    String _aAudio;

    //EMPTY CONSTRUCTOR
    public InterviewDBNew() {

    }

    // CONSTRUCTOR WITH ALL FIELDS
    public InterviewDBNew(int id, String question, String questionSpanish, String answer1, String answer2, String answer3,
                          String answer4, String isStarred, String qcategory, int answerkey, String qAudio,
                          String aAudio) {
        // The argument order must match the cursor indexes in getInterviewCard; swapping two
        // String parameters would still compile but put, say, the Spanish question into answer1.
        this._id = id;
        this._question = question;
        this._questionSpanish = questionSpanish;
        this._answer1 = answer1;
        this._answer2 = answer2;
        this._answer3 = answer3;
        this._answer4 = answer4;
        this._isStarred = isStarred;
        this._qcategory = qcategory;
        this._answerkey = answerkey;
        this._qAudio = qAudio;
        this._aAudio = aAudio;
    }

    // CONSTRUCTOR WITH QUESTION, FIRST ANSWER AND STARRED FLAG ONLY
    public InterviewDBNew(String question, String answer1, String isStarred) {
        // Used when only the question, first answer and flag are known; every other field keeps
        // its default.
        this._question = question;
        this._answer1 = answer1;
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

    public void setQuestion(String question) {
        this._question = question;
    }

    public String getAnswer1() {
        return this._answer1;
    }

    public String getAnswer2() {
        return this._answer2;
    }

    public String getAnswer3() {
        return this._answer3;
    }

    public String getAnswer4() {
        return this._answer4;
    }

    public String get_Question_Category() {
        return this._qcategory;
    }

    public int getAnswerKey() {
        return this._answerkey;
    }

    /**
     * Returned as the text stored in the qe_audio column, with no conversion.
     */
    public String getQuestionAudio() {
        return  this._qAudio;
    }

    public String getAnswerAudio() {
        return  this._aAudio;
    }

    public void setAnswer1(String answer) {
        this._answer1 = answer;
    }

    public void setAnswer2(String answer) {
        this._answer2 = answer;
    }

    public void setAnswer3(String answer) {
        this._answer3 = answer;
    }

    public void setAnswer4(String answer) {
        this._answer4 = answer;
    }

    public void set_Question_Category(String qcategory) {
        this._qcategory = qcategory;
    }

    public void setAnswerKey(int answerkey) {
        this._answerkey = answerkey;
    }

    public void setQuestionAudio(String qAudio) {
        this._qAudio = qAudio;
    }

    public void setAnswerAudio(String aAudio) {
        this._aAudio = aAudio;
    }
    
    public String get_isStarred() {
        return _isStarred;
    }

    public void set_isStarred(String isStarred) {
        this._isStarred = isStarred;
    }

    public String getQuestionSpanish() {
        return this._questionSpanish;
    }

    public void setQuestionSpanish(String question_spanish) {
        this._questionSpanish = question_spanish;
    }
}
