/*
 * Plain holder of two ints, a row id and a flashcards table id, read and written through getters
 * and setters with no checks.
 */
package com.fenrezo.uscitizenshiptestspanish.newtest;

public class StarredCardsDBNew {
    int _id;
    int _flashcards_table_id;
    // Empty constructor
    public StarredCardsDBNew(){
    }
    // constructor
    public StarredCardsDBNew(int _id, int _flashcards_table_id){
        this._id = _id;
        this._flashcards_table_id = _flashcards_table_id;
    }

    // constructor
    public StarredCardsDBNew(int _flashcards_table_id){
        // _id stays 0 here until setID is called, as it does with the empty constructor.
        this._flashcards_table_id = _flashcards_table_id;
    }

    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }


    // getting flashcards table id
    public int get_flashcards_table_id(){
        return this._flashcards_table_id;
    }

    // setting flashcards table id
    public void set_flashcards_table_id(int _flashcards_table_id){
        this._flashcards_table_id = _flashcards_table_id;
    }

}
