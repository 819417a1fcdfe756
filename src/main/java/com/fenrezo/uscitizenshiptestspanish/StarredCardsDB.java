/*
 * Holds two ints for a starred item: its own id and a flashcards_table_id value, each with a
 * getter and setter.
 */
package com.fenrezo.uscitizenshiptestspanish;

public class StarredCardsDB {
    //private variables
    int _id;
    int _flashcards_table_id;

    //Empty constructor
    public StarredCardsDB() {

    }
    //create a starred item
    public StarredCardsDB(int id, int flashcards_table_id){
        this._id = id;
        this._flashcards_table_id = flashcards_table_id;
    }

    //create a starred item
    public StarredCardsDB(int flashcards_table_id){
        this._flashcards_table_id = flashcards_table_id;
    }

    //get the id
    public int getID(){
        return this._id;
    }

    //set the id
    public void setID(int id){
        this._id = id;
    }

    //get the flashcards_table_id
    public int get_flashcards_table_id(){
        return this._flashcards_table_id;
    }

    //set the flashcards_table_id
    public void set_flashcards_table_id(int id){
        this._flashcards_table_id = id;
    }


}
