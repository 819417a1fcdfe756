/*
 * Holds one state's name plus lists of its capital, governor, senators and representatives, set
 * through the constructor or the setters.
 */
package com.fenrezo.uscitizenshiptestspanish;

import java.util.List;

public class StateData {

    private String State;
    private List<String> Capital;
    private List<String> Governor;
    private List<String> Senators;

    private List<String> Representatives;



    /**
     * Returns the stored list itself, so callers that modify it change this object's data. The
     * other list getters work the same way, while the setters replace the whole reference.
     */
    public List<String> getSenators() {
        return Senators;
    }

    public void setSenators(List<String> senators) {
        this.Senators = senators;
    }
    public List<String> getRepresentatives()
    {
        return Representatives;
    }

    public void setRepresentatives(List<String> representatives)
    {
        this.Representatives = representatives;
    }

    /**
     * Stores the given list references as they are, without copying, so later changes made through
     * those lists show up in this object.
     */
    public StateData(String State, List<String> Capital, List<String> Governor, List<String> Senators, List<String> Representatives) {

        this.State = State;
        this.Capital = Capital;
        this.Governor = Governor;
        this.Senators = Senators;
        this.Representatives = Representatives;
    }
    public List<String> getCapital() {
        return Capital;
    }

    public String getState() {
        return State;
    }

    public List<String> getGovernor() {
        return Governor;
    }
    public void setCapital(List<String> capital) {
        Capital = capital;
    }
    public void setState(String state) {
        State = state;
    }

    public void setGovernor(List<String> governor) {
        Governor = governor;
    }
}
