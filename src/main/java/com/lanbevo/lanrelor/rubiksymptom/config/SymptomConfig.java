package com.lanbevo.lanrelor.rubiksymptom.config;

import java.util.ArrayList;

/**
 * State of one pass through the symptom checker: the answers checked so far.
 */
public class SymptomConfig {
    /**
     * Static, so it is shared across activities; SymptomQuestionListActivity clears it at the
     * start of each pass.
     */
    public static ArrayList<Long> checkedAnswers = new ArrayList<Long>();

    public static void reset() {
        checkedAnswers.clear();
    }
}
