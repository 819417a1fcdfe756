/*
 * Holds the federal officials of the downloaded federal dataset: president, vice president,
 * speaker of the house, chief justice, number of justices and the president's party, each as a
 * list of strings. Gson fills the fields by their names, as it does for StateData.
 */
package com.fenrezo.uscitizenshiptestspanish;

import java.util.List;

public class FederalData {

    private List<String> President;
    private List<String> Vicepresident;
    private List<String> Speakerofhouse;
    private List<String> Chiefjustice;
    private List<String> Justicestotal;
    private List<String> Politicalparty;

    public List<String> getPresident() {
        return President;
    }

    public List<String> getVicepresident() {
        return Vicepresident;
    }

    public List<String> getSpeakerofhouse() {
        return Speakerofhouse;
    }

    public List<String> getChiefjustice() {
        return Chiefjustice;
    }

    public List<String> getJusticestotal() {
        return Justicestotal;
    }

    public List<String> getPoliticalparty() {
        return Politicalparty;
    }
}
