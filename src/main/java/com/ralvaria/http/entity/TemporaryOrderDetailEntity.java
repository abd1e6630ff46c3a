/*
 * Holds one unpaid order: number, creation time, total, countdown, payment and status codes, the
 * ordered lines and the course. All types are Serializable, so the whole order can be serialized
 * at once. coverImages needs a second parse into CoverImagesBean.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An unpaid order in full. countDown is the time left to pay, in milliseconds.
 */
public class TemporaryOrderDetailEntity implements Serializable {
    private String orderNO;
    private String createTime;
    /**
     * Amounts are double, so a sum of line prices can differ from orderAmount in the last binary
     * digits (0.1 + 0.2 gives 0.30000000000000004). Compare with a tolerance or round for display.
     */
    private double orderAmount;
    /**
     * e.g. 125000 means 2 minutes 5 seconds: 125000 / 60000 = 2, with 5000 ms left over.
     */
    private long countDown;
    private String payMode;
    private String companyCode;
    private String orderSource;
    private String orderStatus;
    /**
     * One entry per ordered item, each with a voucher name, voucher type and price; null if the
     * JSON omits the list.
     */
    private List<ListOrderDetailBean> listOrderDetail;
    private CourseDtoBean courseDto;

    public String getOrderNO() {
        return orderNO;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public long getCountDown() {
        return countDown;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public List<ListOrderDetailBean> getListOrderDetail() {
        return listOrderDetail;
    }

    public CourseDtoBean getCourseDto() {
        return courseDto;
    }

    public static class ListOrderDetailBean implements Serializable {
        private String courseExchangeVoucherName;
        private String courseExchangeVoucherType;
        private double price;

        public String getCourseExchangeVoucherName() {
            return courseExchangeVoucherName;
        }

        public String getCourseExchangeVoucherType() {
            return courseExchangeVoucherType;
        }

        public double getPrice() {
            return price;
        }
    }

    /**
     * coverImages is a JSON array of CoverImagesBean kept as text.
     */
    public static class CourseDtoBean implements Serializable {
        private String courseName;
        private String courseTypeCode;
        private String courseStartTime;
        private String courseEndTime;
        private String courseSiteAddress;
        /**
         * Parse it as a list of CoverImagesBean before reading any url. It stays null if the JSON
         * omits it.
         */
        private String coverImages;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseTypeCode() {
            return courseTypeCode;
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

        public String getCoverImages() {
            return coverImages;
        }
    }

    public static class CoverImagesBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
