/*
 * Holds an evaluation sheet as a tree: questions, each with a list of score items. Only the items
 * can be changed, through setScored and setChecked, which lets the sheet record choices in place.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * An evaluation sheet (/survey/detail): questions, each with items scored 1..score; scored is the
 * choice.
 */
public class MyScoreDetailEntity {
    private String name;
    /**
     * This total is a String, while each item's score is an int.
     */
    private String score;
    private List<QuestionsBean> questions;

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {
        private String title;
        private List<ScoresBean> scores;

        public String getTitle() {
            return title;
        }

        public List<ScoresBean> getScores() {
            return scores;
        }

        /**
         * score, title and scored are ints or Strings that read 0 or null when absent.
         */
        public static class ScoresBean {
            private String title;
            private int score;
            private int scored;
            private boolean checked;

            public String getTitle() {
                return title;
            }

            public int getScore() {
                return score;
            }

            public int getScored() {
                return scored;
            }

            /**
             * Writes the chosen value straight onto the item, without checking it against the
             * range the item's score gives.
             */
            public void setScored(int scored) {
                this.scored = scored;
            }

            /**
             * The checked flag can be set here, but the class offers no way to read it.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
