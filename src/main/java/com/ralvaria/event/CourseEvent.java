/*
 * Holds the cancelPay message constant and FlowEvent, a mutable bean of page type, course id and
 * price.
 */
package com.ralvaria.event;

/**
 * 课程相关事件
 */
public class CourseEvent {

    public static final String MSG_CANCEL_PAY = "cancelPay";

    public static class FlowEvent {
        private String pageType;
        private int courseId;
        private String price;

        /**
         * The no-argument form leaves pageType and price null and courseId 0 until the setters
         * run.
         */
        public FlowEvent() {

        }

        public FlowEvent(String pageType, int courseId, String price) {
            this.pageType = pageType;
            this.courseId = courseId;
            this.price = price;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String toString() {
            // Strings are quoted and the id is not: FlowEvent("a", 3, "9.9") prints
            // FlowEvent{pageType='a', courseId=3, price='9.9'}, and a null price prints
            // price='null'.
            return "FlowEvent{" +
                    "pageType='" + pageType + '\'' +
                    ", courseId=" + courseId +
                    ", price='" + price + '\'' +
                    '}';
        }
    }
}
