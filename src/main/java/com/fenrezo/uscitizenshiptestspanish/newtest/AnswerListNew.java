/*
 * Holds one multiple-choice question as nine int values: the question, its type, four choices, the
 * answer and two English audio values. The constructor sets them all, and getters and setters read
 * or replace them one at a time; nothing here checks that the answer matches one of the choices.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

public class AnswerListNew {

    private int mQuestion;
    private int mQuestionType;
    private int mAnswer;
    private int mChoice1;
    private int mChoice2;
    private int mChoice3;
    private int mChoice4;
    private int mQuestionAudioEnglish;
    private int mAnswerAudioEnglish;

    /**
     * The answer is the last argument, after the two audio values, even though it is stored next
     * to the question type; a caller that passes it right after questionType shifts every later
     * value into the wrong field.
     */
    public AnswerListNew(int question, int questionType, int choice1, int choice2, int choice3, int choice4,
                         int questionAudioEnglish, int answerAudioEnglish, int answer) {
        mQuestion = question;
        mQuestionType = questionType;
        mAnswer = answer;
        mChoice1 = choice1;
        mChoice2 = choice2;
        mChoice3 = choice3;
        mChoice4 = choice4;
        mQuestionAudioEnglish = questionAudioEnglish;
        mAnswerAudioEnglish = answerAudioEnglish;
    }

    // GETTERS
    public int getQuestion() {
        return mQuestion;
    }

    /**
     * Question type and the two audio values have no setters, so they keep the values the
     * constructor gave them.
     */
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

    //SETTERS
    public void setQuestion(int question) {
        mQuestion = question;
    }

    public void setAnswer(int answer) {
        mAnswer = answer;
    }

    public int getChoice1() {
        return mChoice1;
    }

    public int getChoice2() {
        return mChoice2;
    }

    public int getChoice3() {
        return mChoice3;
    }

    public int getChoice4() {
        return mChoice4;
    }

    public void setChoice1(int choice1) {
        mChoice1 = choice1;
    }

    public void setChoice2(int choice2) {
        mChoice2 = choice2;
    }

    public void setChoice3(int choice3) {
        mChoice3 = choice3;
    }

    public void setChoice4(int choice4) {
        mChoice4 = choice4;
    }
}
