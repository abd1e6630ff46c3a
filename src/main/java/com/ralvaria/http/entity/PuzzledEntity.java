/*
 * ListBean holds a question with an int id, whereas PuzzledListEntity.ListBean keeps its id as
 * text, so comparing the two needs a conversion.
 */
package com.ralvaria.http.entity;

/**
 * Only ListBean is used: a question the user posted or reported.
 */
public class PuzzledEntity {

    public static class ListBean {
        private int id;
        private String operateTime;
        private String puzzledTitle;
        private String puzzledContent;

        public int getId() {
            return id;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getPuzzledTitle() {
            return puzzledTitle;
        }

        public String getPuzzledContent() {
            return puzzledContent;
        }
    }
}
