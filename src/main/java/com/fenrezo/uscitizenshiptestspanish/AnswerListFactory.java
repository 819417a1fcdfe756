/*
 * Builds the complete bank of multiple-choice questions as an array of AnswerList objects, mixing
 * fixed text from string and raw resources with officeholder and state values the user has saved
 * in two SharedPreferences files. All stored values are read first, each with a fallback notice,
 * and then slotted into the answer position marked correct for the questions whose right answer
 * depends on them. Fixed questions pass resource IDs plus the Context for AnswerList to resolve,
 * while the stored-value questions pass already-resolved strings and no Context. A new array is
 * built on every call, so saved changes appear in the next bank and the senator shown can differ
 * between calls.
 */
package com.fenrezo.uscitizenshiptestspanish;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Holds no fields and only a static factory method, so there is no shared state between calls;
 * everything the bank needs is read from the Context passed in each time.
 */
public class AnswerListFactory {

    //The following method grabs data from SharedPreferences
    //and creates the appropriate AnswerList objects for the question bank array, from
    //which the user multiple choice answer lists are generated.
    public static AnswerList[] createQuestionBank(Context context) {

        // Raw senator values read from the state preferences; they are kept in locals because both
        // must be read before one of them can be chosen.
        String newSenator1;
        // Second stored senator, read under its own key; it feeds only the random choice below and
        // never appears in the bank directly.
        String newSenator2;
        // Ends up holding whichever of the two senators the random index selects, and is the only
        // senator value that reaches the question bank, as the correct first choice of question
        // 147.
        String chosenSenator;

        // State-level values (senators, representative, governor, capital) come from this file;
        // MODE_PRIVATE means only this app reads it. The keys used below must
        // match the ones the settings screen writes, otherwise every lookup returns the default
        // notice.
        SharedPreferences statePrefs = context.getSharedPreferences("MyStatePreferences", Context.MODE_PRIVATE);
        // Federal values (president, party, vice president, speaker, chief justice, justice total)
        // come from a separate file, also private, so state and federal settings can be
        // saved and read independently.
        SharedPreferences federalPrefs = context.getSharedPreferences("MyFederalPreferences", Context.MODE_PRIVATE);

        // getString returns the supplied default only when the key has never been written, so a
        // question always gets readable text in its answer slot instead of null even before any
        // settings are saved. Every federal key here uses the same notice text as the state keys.
        String dataPresident = federalPrefs.getString("president", "No data; please update your State Settings." );
        // Becomes the third choice of question 20, which passes 3 as its correct position, so this
        // value is what the user must pick there.
        String dataPoliticalParty = federalPrefs.getString("political_party", "No data; please update your State Settings." );
        // Placed as the second choice of question 11, whose correct position is 2; the other three
        // choices of that question stay fixed resource strings.
        String dataVicePresident = federalPrefs.getString("vice_president", "No data; please update your State Settings." );
        // Placed as the first choice of question 47 with correct position 1.
        String dataSpeakerOfTheHouse = federalPrefs.getString("speaker_of_the_house", "No data; please update your State Settings." );
        // Placed as the fourth choice of question 77 with correct position 4, the only stored
        // value that sits in the last slot.
        String dataChiefJustice = federalPrefs.getString("chief_justice", "No data; please update your State Settings." );
        // Kept as a String rather than parsed as a number, because it is shown directly as the
        // first, correct choice of question 61; any text saved under this key is accepted as is.
        String dataJusticeTotal = federalPrefs.getString("justice_total", "No data; please update your State Settings." );
        // Read from the state file, unlike the values above; if only one senator was ever saved,
        // the other still holds the default notice and can be chosen by the random pick below.
        newSenator1 = statePrefs.getString("senator1", "No data; please update your State Settings.");
        newSenator2 = statePrefs.getString("senator2", "No data; please update your State Settings.");
        // Wrapping both senators in a two-element array lets one random index choose between them
        // without a branch; the array length and the bound passed to nextInt must stay equal.
        String[] senatorArray = new String[]{newSenator1, newSenator2};
        // nextInt(2) returns 0 or 1 with equal chance; for example 1 selects newSenator2. A fresh
        // Random is made on each call, so no seed or sequence carries over between builds and two
        // banks built in a row may show different senators.
        int randomNum = new Random().nextInt(2);
        // The chosen senator is the only one used, so question 147 accepts either stored senator
        // over repeated builds but shows just one per bank.
        chosenSenator = senatorArray[randomNum];
        // Representative, governor and capital become the correct first choice of questions 148,
        // 149 and 150 respectively, each with correct position 1.
        String dataRepresentative = statePrefs.getString("representative", "No data; please update your State Settings.");
        // Same fallback as the other state keys, so an unsaved governor shows the notice as the
        // correct answer of question 149.
        String dataGovernor = statePrefs.getString("governor", "No data; please update your State Settings.");
        // Last stored value read; all preference reads finish before the array is built, so the
        // constructors below only receive plain strings.
        String dataCapital = statePrefs.getString("capital", "No data; please update your State Settings.");


        // Two constructor shapes are used: resource IDs followed by the correct position and the
        // Context, or already-resolved strings followed by the correct position with no Context,
        // which is why the stored-value rows call context.getString for their fixed choices. The
        // correct position is 1-based and matches the slot of the right choice, e.g. question 11
        // puts dataVicePresident second and passes 2. The second argument is 1 in every entry.
        // Indexes 0 to 95 hold questions 1 to 96 in order and indexes 96 to 99 hold questions 147
        // to 150, 100 entries in all, so callers must index by position, not by question number.
        // The last four share R.raw.answer_nodata as their answer audio.
        AnswerList[] aQuestionBank = new AnswerList[]{
                new AnswerList(R.string.question1,1,R.string.answerone1,R.string.answerone2,R.string.answerone3,R.string.answerone4,R.raw.question1e, R.raw.answer1e,4, context),
                new AnswerList(R.string.question2,1,R.string.answertwo1,R.string.answertwo2,R.string.answertwo3,R.string.answertwo4,R.raw.question2e, R.raw.answer2e,4, context),
                new AnswerList(R.string.question3,1,R.string.answerthree1,R.string.answerthree2,R.string.answerthree3,R.string.answerthree4,R.raw.question3e, R.raw.answer3e,2, context),
                new AnswerList(R.string.question4,1,R.string.answerfour1,R.string.answerfour2,R.string.answerfour3,R.string.answerfour4,R.raw.question4e, R.raw.answer4e,1, context),
                new AnswerList(R.string.question5,1,R.string.answerfive1,R.string.answerfive2,R.string.answerfive3,R.string.answerfive4,R.raw.question5e, R.raw.answer5e,1, context),
                new AnswerList(R.string.question6,1,R.string.answersix1,R.string.answersix2,R.string.answersix3,R.string.answersix4,R.raw.question6e, R.raw.answer6e,4, context),
                new AnswerList(R.string.question7,1,R.string.answerseven1,R.string.answerseven2,R.string.answerseven3,R.string.answerseven4,R.raw.question7e, R.raw.answer7e,4, context),
                new AnswerList(R.string.question8,1,R.string.answereight1,R.string.answereight2,R.string.answereight3,R.string.answereight4,R.raw.question8e, R.raw.answer8e,1, context),
                new AnswerList(R.string.question9,1,R.string.answernine1,R.string.answernine2,R.string.answernine3,R.string.answernine4,R.raw.question9e, R.raw.answer9e,4, context),
                new AnswerList(R.string.question10,1,R.string.answerten1,R.string.answerten2,R.string.answerten3,R.string.answerten4,R.raw.question10e, R.raw.answer10e,3, context),
                new AnswerList(R.string.question11,1, context.getString(R.string.answereleven1),dataVicePresident,context.getString(R.string.answereleven3),context.getString(R.string.answereleven4), R.raw.question11e, R.raw.answer11e,2),
                new AnswerList(R.string.question12,1,R.string.answertwelve1,R.string.answertwelve2,R.string.answertwelve3,R.string.answertwelve4,R.raw.question12e, R.raw.answer12e,4, context),
                new AnswerList(R.string.question13,1,R.string.answerthirteen1,R.string.answerthirteen2,R.string.answerthirteen3,R.string.answerthirteen4,R.raw.question13e, R.raw.answer13e,2, context),
                new AnswerList(R.string.question14,1,R.string.answerfourteen1,R.string.answerfourteen2,R.string.answerfourteen3,R.string.answerfourteen4,R.raw.question14e, R.raw.answer14e,3, context),
                new AnswerList(R.string.question15,1,R.string.answerfifteen1,R.string.answerfifteen2,R.string.answerfifteen3,R.string.answerfifteen4,R.raw.question15e, R.raw.answer15e,3, context),
                new AnswerList(R.string.question16,1,R.string.answersixteen1,R.string.answersixteen2,R.string.answersixteen3,R.string.answersixteen4,R.raw.question16e, R.raw.answer16e,4, context),
                new AnswerList(R.string.question17,1,R.string.answerseventeen1,R.string.answerseventeen2,R.string.answerseventeen3,R.string.answerseventeen4,R.raw.question17e, R.raw.answer17e,2, context),
                new AnswerList(R.string.question18,1,R.string.answereighteen1,R.string.answereighteen2,R.string.answereighteen3,R.string.answereighteen4,R.raw.question18e, R.raw.answer18e,4, context),
                new AnswerList(R.string.question19,1,R.string.answernineteen1,R.string.answernineteen2,R.string.answernineteen3,R.string.answernineteen4,R.raw.question19e, R.raw.answer19e,1, context),
                new AnswerList(R.string.question20,1,context.getString(R.string.answertwenty1), context.getString(R.string.answertwenty2),dataPoliticalParty,context.getString(R.string.answertwenty4), R.raw.question20e, R.raw.answer20e,3),
                new AnswerList(R.string.question21,1,R.string.answertwentyone1,R.string.answertwentyone2,R.string.answertwentyone3,R.string.answertwentyone4,R.raw.question21e, R.raw.answer21e,3, context),
                new AnswerList(R.string.question22,1,R.string.answertwentytwo1,R.string.answertwentytwo2,R.string.answertwentytwo3,R.string.answertwentytwo4,R.raw.question22e, R.raw.answer22e,1, context),
                new AnswerList(R.string.question23,1,R.string.answertwentythree1,R.string.answertwentythree2,R.string.answertwentythree3,R.string.answertwentythree4,R.raw.question23e, R.raw.answer23e,1, context),
                new AnswerList(R.string.question24,1,R.string.answertwentyfour1,R.string.answertwentyfour2,R.string.answertwentyfour3,R.string.answertwentyfour4,R.raw.question24e, R.raw.answer24e, 3, context),
                new AnswerList(R.string.question25,1,R.string.answertwentyfive1,R.string.answertwentyfive2,R.string.answertwentyfive3,R.string.answertwentyfive4,R.raw.question25e, R.raw.answer25e, 2, context),
                new AnswerList(R.string.question26,1,R.string.answertwentysix1,R.string.answertwentysix2,R.string.answertwentysix3,R.string.answertwentysix4,R.raw.question26e, R.raw.answer26e,1, context),
                new AnswerList(R.string.question27,1,R.string.answertwentyseven1,R.string.answertwentyseven2,R.string.answertwentyseven3,R.string.answertwentyseven4,R.raw.question27e, R.raw.answer27e,3, context),
                new AnswerList(R.string.question28,1,R.string.answertwentyeight1,R.string.answertwentyeight2,R.string.answertwentyeight3,R.string.answertwentyeight4,R.raw.question28e, R.raw.answer28e,3, context),
                new AnswerList(R.string.question29,1,R.string.answertwentynine1,R.string.answertwentynine2,R.string.answertwentynine3,R.string.answertwentynine4,R.raw.question29e, R.raw.answer29e,1, context),
                new AnswerList(R.string.question30,1,R.string.answerthirty1,R.string.answerthirty2,R.string.answerthirty3,R.string.answerthirty4,R.raw.question30e, R.raw.answer30e,2, context),
                new AnswerList(R.string.question31,1,R.string.answerthirtyone1,R.string.answerthirtyone2,R.string.answerthirtyone3,R.string.answerthirtyone4,R.raw.question31e, R.raw.answer31e,2, context),
                new AnswerList(R.string.question32,1,R.string.answerthirtytwo1,R.string.answerthirtytwo2,R.string.answerthirtytwo3,R.string.answerthirtytwo4,R.raw.question32e, R.raw.answer32e,1, context),
                new AnswerList(R.string.question33,1,R.string.answerthirtythree1,R.string.answerthirtythree2,R.string.answerthirtythree3,R.string.answerthirtythree4,R.raw.question33e, R.raw.answer33e,3, context),
                new AnswerList(R.string.question34,1,R.string.answerthirtyfour1,R.string.answerthirtyfour2,R.string.answerthirtyfour3,R.string.answerthirtyfour4,R.raw.question34e, R.raw.answer34e,3, context),
                new AnswerList(R.string.question35,1,R.string.answerthirtyfive1,R.string.answerthirtyfive2,R.string.answerthirtyfive3,R.string.answerthirtyfive4,R.raw.question35e, R.raw.answer35e,3, context),
                new AnswerList(R.string.question36,1,R.string.answerthirtysix1,R.string.answerthirtysix2,R.string.answerthirtysix3,R.string.answerthirtysix4,R.raw.question36e, R.raw.answer36e,1, context),
                new AnswerList(R.string.question37,1,R.string.answerthirtyseven1,R.string.answerthirtyseven2,R.string.answerthirtyseven3,R.string.answerthirtyseven4,R.raw.question37e, R.raw.answer37e,1, context),
                new AnswerList(R.string.question38,1,R.string.answerthirtyeight1,R.string.answerthirtyeight2,R.string.answerthirtyeight3,R.string.answerthirtyeight4,R.raw.question38e, R.raw.answer38e,2, context),
                new AnswerList(R.string.question39,1,dataPresident, context.getString(R.string.answerthirtynine2), context.getString(R.string.answerthirtynine3),context.getString(R.string.answerthirtynine4), R.raw.question39e, R.raw.answer39e,1),
                new AnswerList(R.string.question40,1,R.string.answerforty1,R.string.answerforty2,R.string.answerforty3,R.string.answerforty4,R.raw.question40e, R.raw.answer40e,4, context),
                new AnswerList(R.string.question41,1,R.string.answerfortyone1,R.string.answerfortyone2,R.string.answerfortyone3,R.string.answerfortyone4,R.raw.question41e, R.raw.answer41e,4, context),
                new AnswerList(R.string.question42,1,R.string.answerfortytwo1,R.string.answerfortytwo2,R.string.answerfortytwo3,R.string.answerfortytwo4,R.raw.question42e, R.raw.answer42e,4, context),
                new AnswerList(R.string.question43,1,R.string.answerfortythree1,R.string.answerfortythree2,R.string.answerfortythree3,R.string.answerfortythree4,R.raw.question43e, R.raw.answer43e,4, context),
                new AnswerList(R.string.question44,1,R.string.answerfortyfour1,R.string.answerfortyfour2,R.string.answerfortyfour3,R.string.answerfortyfour4,R.raw.question44e, R.raw.answer44e,1, context),
                new AnswerList(R.string.question45,1,R.string.answerfortyfive1,R.string.answerfortyfive2,R.string.answerfortyfive3,R.string.answerfortyfive4,R.raw.question45e, R.raw.answer45e,3, context),
                new AnswerList(R.string.question46,1,R.string.answerfortysix1,R.string.answerfortysix2,R.string.answerfortysix3,R.string.answerfortysix4,R.raw.question46e, R.raw.answer46e,2, context),
                new AnswerList(R.string.question47,1,dataSpeakerOfTheHouse, context.getString(R.string.answerfortyseven2), context.getString(R.string.answerfortyseven3),context.getString(R.string.answerfortyseven4), R.raw.question47e, R.raw.answer47e,1),
                new AnswerList(R.string.question48,1,R.string.answerfortyeight1,R.string.answerfortyeight2,R.string.answerfortyeight3,R.string.answerfortyeight4,R.raw.question48e, R.raw.answer48e,2, context),
                new AnswerList(R.string.question49,1,R.string.answerfortynine1,R.string.answerfortynine2,R.string.answerfortynine3,R.string.answerfortynine4,R.raw.question49e, R.raw.answer49e,2, context),
                new AnswerList(R.string.question50,1,R.string.answerfifty1,R.string.answerfifty2,R.string.answerfifty3,R.string.answerfifty4,R.raw.question50e, R.raw.answer50e, 4, context),
                new AnswerList(R.string.question51,1,R.string.answerfiftyone1,R.string.answerfiftyone2,R.string.answerfiftyone3,R.string.answerfiftyone4,R.raw.question51e, R.raw.answer51e,2, context),
                new AnswerList(R.string.question52,1,R.string.answerfiftytwo1,R.string.answerfiftytwo2,R.string.answerfiftytwo3,R.string.answerfiftytwo4,R.raw.question52e, R.raw.answer52e,4, context),
                new AnswerList(R.string.question53,1,R.string.answerfiftythree1,R.string.answerfiftythree2,R.string.answerfiftythree3,R.string.answerfiftythree4,R.raw.question53e, R.raw.answer53e,1, context),
                new AnswerList(R.string.question54,1,R.string.answerfiftyfour1,R.string.answerfiftyfour2,R.string.answerfiftyfour3,R.string.answerfiftyfour4,R.raw.question54e, R.raw.answer54e,1, context),
                new AnswerList(R.string.question55,1,R.string.answerfiftyfive1,R.string.answerfiftyfive2,R.string.answerfiftyfive3,R.string.answerfiftyfive4,R.raw.question55e, R.raw.answer55e,2, context),
                new AnswerList(R.string.question56,1,R.string.answerfiftysix1,R.string.answerfiftysix2,R.string.answerfiftysix3,R.string.answerfiftysix4,R.raw.question56e, R.raw.answer56e,3, context),
                new AnswerList(R.string.question57,1,R.string.answerfiftyseven1,R.string.answerfiftyseven2,R.string.answerfiftyseven3,R.string.answerfiftyseven4,R.raw.question57e, R.raw.answer57e,2, context),
                new AnswerList(R.string.question58,1,R.string.answerfiftyeight1,R.string.answerfiftyeight2,R.string.answerfiftyeight3,R.string.answerfiftyeight4,R.raw.question58e, R.raw.answer58e,1, context),
                new AnswerList(R.string.question59,1,R.string.answerfiftynine1,R.string.answerfiftynine2,R.string.answerfiftynine3,R.string.answerfiftynine4,R.raw.question59e, R.raw.answer59e,1, context),
                new AnswerList(R.string.question60,1,R.string.answersixty1,R.string.answersixty2,R.string.answersixty3,R.string.answersixty4,R.raw.question60e, R.raw.answer60e,2, context),
                new AnswerList(R.string.question61,1,dataJusticeTotal, context.getString(R.string.answersixtyone2), context.getString(R.string.answersixtyone3),context.getString(R.string.answersixtyone4), R.raw.question61e, R.raw.answer61e,1),
                new AnswerList(R.string.question62,1,R.string.answersixtytwo1,R.string.answersixtytwo2,R.string.answersixtytwo3,R.string.answersixtytwo4,R.raw.question62e, R.raw.answer62e,4, context),
                new AnswerList(R.string.question63,1,R.string.answersixtythree1,R.string.answersixtythree2,R.string.answersixtythree3,R.string.answersixtythree4,R.raw.question63e, R.raw.answer63e,3, context),
                new AnswerList(R.string.question64,1,R.string.answersixtyfour1,R.string.answersixtyfour2,R.string.answersixtyfour3,R.string.answersixtyfour4,R.raw.question64e, R.raw.answer64e,2, context),
                new AnswerList(R.string.question65,1,R.string.answersixtyfive1,R.string.answersixtyfive2,R.string.answersixtyfive3,R.string.answersixtyfive4,R.raw.question65e, R.raw.answer65e,1, context),
                new AnswerList(R.string.question66,1,R.string.answersixtysix1,R.string.answersixtysix2,R.string.answersixtysix3,R.string.answersixtysix4,R.raw.question66e, R.raw.answer66e,3, context),
                new AnswerList(R.string.question67,1,R.string.answersixtyseven1,R.string.answersixtyseven2,R.string.answersixtyseven3,R.string.answersixtyseven4,R.raw.question67e, R.raw.answer67e,4, context),
                new AnswerList(R.string.question68,1,R.string.answersixtyeight1,R.string.answersixtyeight2,R.string.answersixtyeight3,R.string.answersixtyeight4,R.raw.question68e, R.raw.answer68e,2, context),
                new AnswerList(R.string.question69,1,R.string.answersixtynine1,R.string.answersixtynine2,R.string.answersixtynine3,R.string.answersixtynine4,R.raw.question69e, R.raw.answer69e,1, context),
                new AnswerList(R.string.question70,1,R.string.answerseventy1,R.string.answerseventy2,R.string.answerseventy3,R.string.answerseventy4,R.raw.question70e, R.raw.answer70e,4, context),
                new AnswerList(R.string.question71,1,R.string.answerseventyone1,R.string.answerseventyone2,R.string.answerseventyone3,R.string.answerseventyone4,R.raw.question71e, R.raw.answer71e,2, context),
                new AnswerList(R.string.question72,1,R.string.answerseventytwo1,R.string.answerseventytwo2,R.string.answerseventytwo3,R.string.answerseventytwo4,R.raw.question72e, R.raw.answer72e,2, context),
                new AnswerList(R.string.question73,1,R.string.answerseventythree1,R.string.answerseventythree2,R.string.answerseventythree3,R.string.answerseventythree4,R.raw.question73e, R.raw.answer73e,4, context),
                new AnswerList(R.string.question74,1,R.string.answerseventyfour1,R.string.answerseventyfour2,R.string.answerseventyfour3,R.string.answerseventyfour4,R.raw.question74e, R.raw.answer74e,4, context),
                new AnswerList(R.string.question75,1,R.string.answerseventyfive1,R.string.answerseventyfive2,R.string.answerseventyfive3,R.string.answerseventyfive4,R.raw.question75e, R.raw.answer75e,3, context),
                new AnswerList(R.string.question76,1,R.string.answerseventysix1,R.string.answerseventysix2,R.string.answerseventysix3,R.string.answerseventysix4,R.raw.question76e, R.raw.answer76e,2, context),
                new AnswerList(R.string.question77,1,context.getString(R.string.answerseventyseven1), context.getString(R.string.answerseventyseven2), context.getString(R.string.answerseventyseven3),dataChiefJustice, R.raw.question77e, R.raw.answer77e,4),
                new AnswerList(R.string.question78,1,R.string.answerseventyeight1,R.string.answerseventyeight2,R.string.answerseventyeight3,R.string.answerseventyeight4,R.raw.question78e, R.raw.answer78e,3, context),
                new AnswerList(R.string.question79,1,R.string.answerseventynine1,R.string.answerseventynine2,R.string.answerseventynine3,R.string.answerseventynine4,R.raw.question79e, R.raw.answer79e,1, context),
                new AnswerList(R.string.question80,1,R.string.answereighty1,R.string.answereighty2,R.string.answereighty3,R.string.answereighty4,R.raw.question80e, R.raw.answer80e,1, context),
                new AnswerList(R.string.question81,1,R.string.answereightyone1,R.string.answereightyone2,R.string.answereightyone3,R.string.answereightyone4,R.raw.question81e, R.raw.answer81e,1, context),
                new AnswerList(R.string.question82,1,R.string.answereightytwo1,R.string.answereightytwo2,R.string.answereightytwo3,R.string.answereightytwo4,R.raw.question82e, R.raw.answer82e,2, context),
                new AnswerList(R.string.question83,1,R.string.answereightythree1,R.string.answereightythree2,R.string.answereightythree3,R.string.answereightythree4,R.raw.question83e, R.raw.answer83e,3, context),
                new AnswerList(R.string.question84,1,R.string.answereightyfour1,R.string.answereightyfour2,R.string.answereightyfour3,R.string.answereightyfour4,R.raw.question84e, R.raw.answer84e, 2, context),
                new AnswerList(R.string.question85,1,R.string.answereightyfive1,R.string.answereightyfive2,R.string.answereightyfive3,R.string.answereightyfive4,R.raw.question85e, R.raw.answer85e,4, context),
                new AnswerList(R.string.question86,1,R.string.answereightysix1,R.string.answereightysix2,R.string.answereightysix3,R.string.answereightysix4,R.raw.question86e, R.raw.answer86e,4, context),
                new AnswerList(R.string.question87,1,R.string.answereightyseven1,R.string.answereightyseven2,R.string.answereightyseven3,R.string.answereightyseven4,R.raw.question87e, R.raw.answer87e,3, context),
                new AnswerList(R.string.question88,1,R.string.answereightyeight1,R.string.answereightyeight2,R.string.answereightyeight3,R.string.answereightyeight4,R.raw.question88e, R.raw.answer88e,1, context),
                new AnswerList(R.string.question89,1,R.string.answereightynine1,R.string.answereightynine2,R.string.answereightynine3,R.string.answereightynine4,R.raw.question89e, R.raw.answer89e,2, context),
                new AnswerList(R.string.question90,1,R.string.answerninety1,R.string.answerninety2,R.string.answerninety3,R.string.answerninety4,R.raw.question90e, R.raw.answer90e,4, context),
                new AnswerList(R.string.question91,1,R.string.answerninetyone1,R.string.answerninetyone2,R.string.answerninetyone3,R.string.answerninetyone4,R.raw.question91e, R.raw.answer91e,3, context),
                new AnswerList(R.string.question92,1,R.string.answerninetytwo1,R.string.answerninetytwo2,R.string.answerninetytwo3,R.string.answerninetytwo4,R.raw.question92e, R.raw.answer92e,3, context),
                new AnswerList(R.string.question93,1,R.string.answerninetythree1,R.string.answerninetythree2,R.string.answerninetythree3,R.string.answerninetythree4,R.raw.question93e, R.raw.answer93e,1, context),
                new AnswerList(R.string.question94,1,R.string.answerninetyfour1,R.string.answerninetyfour2,R.string.answerninetyfour3,R.string.answerninetyfour4,R.raw.question94e, R.raw.answer94e,3, context),
                new AnswerList(R.string.question95,1,R.string.answerninetyfive1,R.string.answerninetyfive2,R.string.answerninetyfive3,R.string.answerninetyfive4,R.raw.question95e, R.raw.answer95e,1, context),
                new AnswerList(R.string.question96,1,R.string.answerninetysix1,R.string.answerninetysix2,R.string.answerninetysix3,R.string.answerninetysix4,R.raw.question96e, R.raw.answer96e,2, context),
                new AnswerList(R.string.question147,1, chosenSenator, context.getString(R.string.answeronehundredfortyseven2), context.getString(R.string.answeronehundredfortyseven3),context.getString(R.string.answeronehundredfortyseven4), R.raw.question147e, R.raw.answer_nodata,1),
                new AnswerList(R.string.question148,1, dataRepresentative, context.getString(R.string.answeronehundredfortyeight2), context.getString(R.string.answeronehundredfortyeight3),context.getString(R.string.answeronehundredfortyeight4), R.raw.question148e, R.raw.answer_nodata, 1),
                new AnswerList(R.string.question149,1, dataGovernor, context.getString(R.string.answeronehundredfortynine2), context.getString(R.string.answeronehundredfortynine3),context.getString(R.string.answeronehundredfortynine4), R.raw.question149e, R.raw.answer_nodata, 1),
                new AnswerList(R.string.question150,1, dataCapital, context.getString(R.string.answeronehundredfifty2), context.getString(R.string.answeronehundredfifty3),context.getString(R.string.answeronehundredfifty4), R.raw.question97146e, R.raw.answer_nodata, 1),
        };


        // Returns the newly built array; nothing is cached, so each caller owns its own AnswerList
        // instances and gets the current preference values and a fresh senator choice.
        return aQuestionBank;

    }
}
