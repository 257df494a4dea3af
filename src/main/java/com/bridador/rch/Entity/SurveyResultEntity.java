/*
 * Holds an evaluation result: header Strings, a table, and comment entries. Only a comment's text
 * can be changed, through setComments.
 */
package com.bridador.rch.Entity;

import java.util.List;

/**
 * The result of an evaluation (/survey/result): the table of titles and rows, and the written
 * comments.
 */
public class SurveyResultEntity {
    private String name;
    private String dept;
    private String icon;
    private String score;
    /**
     * The column titles. Each row in surveys is its own list of Strings, and nothing here checks
     * that a row's length matches this list.
     */
    private List<String> titles;
    private List<SurveysBean> surveys;
    private List<CommentsBeanX> comments;

    public String getName() {
        return name;
    }

    public String getDept() {
        return dept;
    }

    public String getIcon() {
        return icon;
    }

    public String getScore() {
        return score;
    }

    public List<String> getTitles() {
        return titles;
    }

    public List<SurveysBean> getSurveys() {
        return surveys;
    }

    public List<CommentsBeanX> getComments() {
        return comments;
    }

    /**
     * One table row, kept as a plain list of cell Strings.
     */
    public static class SurveysBean {
        private List<String> surveys;

        public List<String> getSurveys() {
            return surveys;
        }
    }

    public static class CommentsBeanX {
        private String type;
        private String title;
        private String comments;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getComments() {
            return comments;
        }

        /**
         * The only mutator, so it lets a comment's text be replaced in place.
         */
        public void setComments(String comments) {
            this.comments = comments;
        }
    }
}
