/*
 * Holds one quiz question as a plain record. The question text, question type, answer and two
 * audio entries are kept as the int values the caller passes in, while the four choices are kept
 * as ready strings. The first constructor resolves the four choice resource ids through the given
 * Context once, at construction time. The second takes the strings as they are, so callers that
 * already hold the text need no Context. Setters let a caller replace the question, the answer or
 * any choice after creation.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;

public class AnswerList {

    private int mQuestion;
    private int mAnswer;
    private int mQuestionType;
    private String mChoice1;
    private String mChoice2;
    private String mChoice3;
    private String mChoice4;

    private int mQuestionAudioEnglish;
    private int mAnswerAudioEnglish;

    /**
     * Each choice id goes through context.getString, so context must be non-null and each id must
     * name a string resource, or construction throws. questionTextId is stored unresolved, so
     * getQuestion returns the id, not the text.
     */
    public AnswerList(int questionTextId, int questionTypeId, int choice1Id,
                      int choice2Id, int choice3Id, int choice4Id,
                      int audioId, int audioExpId, int answer,Context context) {
        this.mQuestion = questionTextId;
        mQuestionType = questionTypeId;
        mAnswer = answer;
        this.mChoice1 = context.getString(choice1Id);
        this.mChoice2 = context.getString(choice2Id);
        this.mChoice3 = context.getString(choice3Id);
        this.mChoice4 = context.getString(choice4Id);
        this.mQuestionAudioEnglish = audioId;
        this.mAnswerAudioEnglish = audioExpId;
    }


    /**
     * Choices are stored exactly as given, null included.
     */
    public AnswerList(int questionTextId, int questionTypeId, String choice1,String choice2,String choice3,String choice4,
                      int audioId, int audioExpId, int answer) {
        this.mQuestion = questionTextId;
        mQuestionType = questionTypeId;
        mAnswer = answer;
        this.mChoice1 = choice1;
        this.mChoice2 = choice2;
        this.mChoice3 = choice3;
        this.mChoice4 = choice4;
        this.mQuestionAudioEnglish = audioId;
        this.mAnswerAudioEnglish = audioExpId;
    }

    public int getQuestion() {
        return mQuestion;
    }
    public int getQuestionType() {
        return mQuestionType;
    }
    public int getAnswer() {
        return mAnswer;
    }

    public int getQuestionAudioEnglish() {
        return mQuestionAudioEnglish;
    }

    public int getAnswerAudioEnglish() {
        return mAnswerAudioEnglish;
    }


    public void setQuestion(int questionTextId) {

        this.mQuestion = questionTextId;
    }

    public void setAnswer(int answerId) {

        this.mAnswer = answerId;
    }

    public String getChoice1(){
        return mChoice1;
    }

    public String getChoice2(){
        return mChoice2;
    }

    public String getChoice3(){
        return mChoice3;
    }

    public String getChoice4(){
        return mChoice4;
    }

    /**
     * The choice setters overwrite only the stored text; the int fields, including the answer, are
     * left unchanged.
     */
    public void setChoice1(String choice1){
        mChoice1 = choice1;
    }

    public void setChoice2(String choice2){
        mChoice2 = choice2;
    }

    public void setChoice3(String choice3){
        mChoice3 = choice3;
    }

    public void setChoice4(String choice4){
        mChoice4 = choice4;
    }


}
