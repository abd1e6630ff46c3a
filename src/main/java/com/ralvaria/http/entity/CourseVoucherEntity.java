/*
 * Holds one Gson-parsed page of course tickets. page wraps the ListBean rows plus the page number,
 * and each row describes one ticket with its course, lecturer, times, site and refund state. Times
 * and price are kept as sent, not parsed, and missing fields stay null or 0.
 */
package com.ralvaria.http.entity;

import java.util.List;

/**
 * One page of the user's course tickets.
 */
public class CourseVoucherEntity {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private List<ListBean> list;
        /**
         * The number of the page this answer holds, as the server reports it; 0 if the JSON omits
         * it.
         */
        private int pageNum;

        public List<ListBean> getList() {
            return list;
        }

        public int getPageNum() {
            return pageNum;
        }

        /**
         * showPrice is the price as the server writes it.
         */
        public static class ListBean {
            private int id;
            /**
             * The ticket number is text and separate from the numeric id.
             */
            private String userCourseTicketNO;
            private String courseName;
            private String lecturerName;
            private String courseStartTime;
            private String courseEndTime;
            private String courseSiteAddress;
            private String courseSiteCountryName;
            private String courseSiteCityName;
            private String showPrice;
            /**
             * Refund state arrives as two separate strings, this one and refundStatusName. Both
             * are copied as sent and nothing here ties one to the other, so code reading one must
             * not assume the other's value.
             */
            private String userCourseTicketApplyRefundStatus;
            private String refundStatusName;

            public int getId() {
                return id;
            }

            public String getUserCourseTicketNO() {
                return userCourseTicketNO;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public String getCourseStartTime() {
                return courseStartTime;
            }

            public String getCourseEndTime() {
                return courseEndTime;
            }

            public String getCourseSiteAddress() {
                return courseSiteAddress;
            }

            public String getCourseSiteCountryName() {
                return courseSiteCountryName;
            }

            public String getCourseSiteCityName() {
                return courseSiteCityName;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public String getUserCourseTicketApplyRefundStatus() {
                return userCourseTicketApplyRefundStatus;
            }

            public String getRefundStatusName() {
                return refundStatusName;
            }
        }
    }
}
