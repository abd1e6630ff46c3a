/*
 * Holds the details of one course voucher as a mutable data holder: private fields reached through
 * getter and setter pairs, plus one nested UserCourseHotel object for room and stay data. No
 * method validates or converts anything, so setters store whatever they receive and getters return
 * it unchanged, leaving all checks to callers. Both classes implement Serializable, and every
 * field type (String, int, BigDecimal, the nested class) is primitive or serializable, so a
 * voucher and its attached hotel object go through Java serialization together. Each class has a
 * toString that dumps its fields for logging, and the outer one embeds the inner one's output.
 */
package com.ralvaria.http.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 课程凭证详情返回的数据实体类
 */

public class CourseVoucherDetailEntity implements Serializable{

    /**
     * Every String field is stored exactly as set, with no trimming, parsing or mapping from code
     * to label anywhere in this class, and an unset String reads as null.
     */
    private String courseAddressType;
    /**
     * Times are kept as Strings rather than date types, so courseStartTime and courseEndTime are
     * never compared or checked for order here; a caller that needs a duration or a sort must
     * parse them first.
     */
    private String courseEndTime;
    /**
     * Every int field, this one included, starts at 0 and stays 0 if never set, so this class
     * cannot tell an absent ID from a real value of 0.
     */
    private int courseID;
    private int courseLecturerID;
    private String courseName;
    private int courseSeatID;
    private String courseSiteAddress;
    /**
     * Location is split into code and name pairs (courseSiteCity with courseSiteCityName,
     * courseSiteCountry with courseSiteCountryName); each half has its own setter, and nothing
     * updates one when the other changes.
     */
    private String courseSiteCity;
    private String courseSiteCityName;
    private String courseSiteCountry;
    private String courseSiteCountryName;
    private String courseStartTime;
    private String createTime;
    private int id;
    /**
     * isComment and isRefund are Strings, not booleans, so a check on them compares text, and a
     * null value must be handled by the caller.
     */
    private String isComment;
    private String isRefund;
    private String lastUpdate;
    private String lecturerName;
    /**
     * period, pitchNumber and printNumber are plain ints with no range check, so any int, negative
     * included, is stored as given.
     */
    private int period;
    private int pitchNumber;
    private int printNumber;
    /**
     * BigDecimal keeps the exact decimal digits and scale, unlike the float and double amounts in
     * the invoice entities; because it is an object, the field is null until set.
     */
    private BigDecimal showPrice;
    /**
     * signStatus and signStatusName, like the ticket status pair below, are set separately, so a
     * name can fall out of step with its code if only one setter is called.
     */
    private String signStatus;
    private String signStatusName;
    /**
     * Holds at most one hotel record per voucher; it is null until setUserCourseHotel is called,
     * and toString then prints userCourseHotel=null.
     */
    private UserCourseHotel userCourseHotel;
    /**
     * The voucher number, the ticket number and the nested hotel's userCourseTicketNO are separate
     * fields; no code here copies one into another or checks that they match.
     */
    private String userCourseExchangeVoucherNO;
    private String userCourseTicketNO;
    private String userCourseTicketStatus;
    private String userCourseTicketStatusName;
    private String userCourseTicketApplyRefundStatus;// 机构退款申请状态
    private int userID;
    private String creator;


    public String getCourseAddressType() {
        return courseAddressType;
    }

    public void setCourseAddressType(String courseAddressType) {
        this.courseAddressType = courseAddressType;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseSeatID() {
        return courseSeatID;
    }

    public void setCourseSeatID(int courseSeatID) {
        this.courseSeatID = courseSeatID;
    }

    public String getCourseSiteAddress() {
        return courseSiteAddress;
    }

    public void setCourseSiteAddress(String courseSiteAddress) {
        this.courseSiteAddress = courseSiteAddress;
    }

    public String getCourseSiteCity() {
        return courseSiteCity;
    }

    public void setCourseSiteCity(String courseSiteCity) {
        this.courseSiteCity = courseSiteCity;
    }

    public String getCourseSiteCityName() {
        return courseSiteCityName;
    }

    public void setCourseSiteCityName(String courseSiteCityName) {
        this.courseSiteCityName = courseSiteCityName;
    }

    public String getCourseSiteCountry() {
        return courseSiteCountry;
    }

    public void setCourseSiteCountry(String courseSiteCountry) {
        this.courseSiteCountry = courseSiteCountry;
    }

    public String getCourseStartTime() {
        return courseStartTime;
    }

    public void setCourseStartTime(String courseStartTime) {
        this.courseStartTime = courseStartTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getSignStatusName() {
        return signStatusName;
    }

    public void setSignStatusName(String signStatusName) {
        this.signStatusName = signStatusName;
    }

    public String getUserCourseExchangeVoucherNO() {
        return userCourseExchangeVoucherNO;
    }

    public void setUserCourseExchangeVoucherNO(String userCourseExchangeVoucherNO) {
        this.userCourseExchangeVoucherNO = userCourseExchangeVoucherNO;
    }

    public String getUserCourseTicketNO() {
        return userCourseTicketNO;
    }

    public void setUserCourseTicketNO(String userCourseTicketNO) {
        this.userCourseTicketNO = userCourseTicketNO;
    }

    public String getUserCourseTicketStatus() {
        return userCourseTicketStatus;
    }

    public void setUserCourseTicketStatus(String userCourseTicketStatus) {
        this.userCourseTicketStatus = userCourseTicketStatus;
    }

    public String getUserCourseTicketStatusName() {
        return userCourseTicketStatusName;
    }

    public void setUserCourseTicketStatusName(String userCourseTicketStatusName) {
        this.userCourseTicketStatusName = userCourseTicketStatusName;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getUserCourseTicketApplyRefundStatus() {
        return userCourseTicketApplyRefundStatus;
    }

    public void setUserCourseTicketApplyRefundStatus(String userCourseTicketApplyRefundStatus) {
        this.userCourseTicketApplyRefundStatus = userCourseTicketApplyRefundStatus;
    }

    public String getCourseSiteCountryName() {
        return courseSiteCountryName;
    }

    public void setCourseSiteCountryName(String courseSiteCountryName) {
        this.courseSiteCountryName = courseSiteCountryName;
    }

    public BigDecimal getShowPrice() {
        return showPrice;
    }

    /**
     * Stores the caller's reference; BigDecimal is immutable, so that shared object cannot change
     * under this one.
     */
    public void setShowPrice(BigDecimal showPrice) {
        this.showPrice = showPrice;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public void setLecturerName(String lecturerName) {
        this.lecturerName = lecturerName;
    }

    public int getCourseLecturerID() {
        return courseLecturerID;
    }

    public void setCourseLecturerID(int courseLecturerID) {
        this.courseLecturerID = courseLecturerID;
    }

    public int getPitchNumber() {
        return pitchNumber;
    }

    public void setPitchNumber(int pitchNumber) {
        this.pitchNumber = pitchNumber;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    /**
     * Returns the held hotel object itself, so edits made through the result change this voucher's
     * hotel data too.
     */
    public UserCourseHotel getUserCourseHotel() {
        return userCourseHotel;
    }

    public int getPrintNumber() {
        return printNumber;
    }

    public void setPrintNumber(int printNumber) {
        this.printNumber = printNumber;
    }

    /**
     * Replaces the whole hotel object; passing null removes it, and later toString and
     * serialization then see null.
     */
    public void setUserCourseHotel(UserCourseHotel userCourseHotel) {
        this.userCourseHotel = userCourseHotel;
    }

    @Override
    public String toString() {
        // Prints every field except courseSiteCountryName and printNumber, quoting String values
        // but not numbers. For example, a null courseName prints as courseName='null', and a
        // showPrice of 12.50 prints as showPrice=12.50 because BigDecimal keeps its scale. The
        // hotel part comes from UserCourseHotel.toString, or is null.
        return "CourseVoucherDetailEntity{" +
                "courseAddressType='" + courseAddressType + '\'' +
                ", courseEndTime='" + courseEndTime + '\'' +
                ", courseID=" + courseID +
                ", courseName='" + courseName + '\'' +
                ", courseSeatID=" + courseSeatID +
                ", courseSiteAddress='" + courseSiteAddress + '\'' +
                ", courseSiteCity='" + courseSiteCity + '\'' +
                ", courseSiteCityName='" + courseSiteCityName + '\'' +
                ", courseSiteCountry='" + courseSiteCountry + '\'' +
                ", courseStartTime='" + courseStartTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id=" + id +
                ", lastUpdate='" + lastUpdate + '\'' +
                ", period=" + period +
                ", signStatus='" + signStatus + '\'' +
                ", signStatusName='" + signStatusName + '\'' +
                ", userCourseExchangeVoucherNO='" + userCourseExchangeVoucherNO + '\'' +
                ", userCourseTicketNO='" + userCourseTicketNO + '\'' +
                ", userCourseTicketStatus='" + userCourseTicketStatus + '\'' +
                ", userCourseTicketStatusName='" + userCourseTicketStatusName + '\'' +
                ", userID=" + userID +
                ", creator='" + creator + '\'' +
                ", userCourseTicketApplyRefundStatus='" + userCourseTicketApplyRefundStatus + '\'' +
                ", showPrice=" + showPrice +
                ", lecturerName='" + lecturerName + '\'' +
                ", courseLecturerID=" + courseLecturerID +
                ", pitchNumber=" + pitchNumber +
                ", isRefund='" + isRefund + '\'' +
                ", isComment='" + isComment + '\'' +
                ", userCourseHotel=" + userCourseHotel +
                '}';
    }

    /**
     * Static nested, so a hotel object holds no hidden reference to a voucher and can be created
     * alone; it is Serializable, so it travels with the outer object under Java serialization.
     */
    public static class UserCourseHotel implements Serializable{

        /**
         * Unlike the outer id, this id is a String, and every field in this class is a String that
         * starts as null.
         */
        private String id;
        private String userCourseTicketNO;
        /**
         * inTime, outTime and expectedTime are unparsed Strings; nothing here checks that outTime
         * comes after inTime.
         */
        private String inTime;
        private String outTime;
        private String roomNumber;
        /**
         * Type fields come in code and name pairs (roomType with roomTypename, livingType with
         * livingTypeName, hotelDining with hotelDiningName); each is written by its own setter,
         * and nothing links the two halves.
         */
        private String roomType;
        private String roomTypename;
        private String livingType;
        private String livingTypeName;
        private String expectedTime;
        private String hotelDining;
        private String hotelDiningName;
        private String remark;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserCourseTicketNO() {
            return userCourseTicketNO;
        }

        public void setUserCourseTicketNO(String userCourseTicketNO) {
            this.userCourseTicketNO = userCourseTicketNO;
        }

        public String getInTime() {
            return inTime;
        }

        public void setInTime(String inTime) {
            this.inTime = inTime;
        }

        public String getOutTime() {
            return outTime;
        }

        public void setOutTime(String outTime) {
            this.outTime = outTime;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public void setRoomNumber(String roomNumber) {
            this.roomNumber = roomNumber;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoomTypename() {
            return roomTypename;
        }

        public void setRoomTypename(String roomTypename) {
            this.roomTypename = roomTypename;
        }

        public String getLivingType() {
            return livingType;
        }

        public void setLivingType(String livingType) {
            this.livingType = livingType;
        }

        public String getLivingTypeName() {
            return livingTypeName;
        }

        public void setLivingTypeName(String livingTypeName) {
            this.livingTypeName = livingTypeName;
        }

        public String getExpectedTime() {
            return expectedTime;
        }

        public void setExpectedTime(String expectedTime) {
            this.expectedTime = expectedTime;
        }

        public String getHotelDining() {
            return hotelDining;
        }

        public void setHotelDining(String hotelDining) {
            this.hotelDining = hotelDining;
        }

        public String getHotelDiningName() {
            return hotelDiningName;
        }

        public void setHotelDiningName(String hotelDiningName) {
            this.hotelDiningName = hotelDiningName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            // Prints all thirteen fields in declaration order, each quoted, so a null shows as
            // 'null'; the outer toString embeds this text as is.
            return "UserCourseHotel{" +
                    "id='" + id + '\'' +
                    ", userCourseTicketNO='" + userCourseTicketNO + '\'' +
                    ", inTime='" + inTime + '\'' +
                    ", outTime='" + outTime + '\'' +
                    ", roomNumber='" + roomNumber + '\'' +
                    ", roomType='" + roomType + '\'' +
                    ", roomTypename='" + roomTypename + '\'' +
                    ", livingType='" + livingType + '\'' +
                    ", livingTypeName='" + livingTypeName + '\'' +
                    ", expectedTime='" + expectedTime + '\'' +
                    ", hotelDining='" + hotelDining + '\'' +
                    ", hotelDiningName='" + hotelDiningName + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }
}
