/*
 * Holds one order record: ids, status strings, an order number, source, payment mode and company
 * code, two amounts as doubles, and a nested CourseDtoBean with the course's details. Each getter
 * and setter passes its value through unchanged. No field is derived from another: the order's
 * courseID and courseDto.id, or orderAmount and payAmount, are stored separately and can disagree.
 * Some fields are declared after the accessors that use them, which Java allows because a field's
 * position in the class body does not limit which methods can use it.
 */
package com.ralvaria.http.entity;

public class TemporaryOrderEntity {

    /**
     * Null until setCourseDto runs; the getter returns that same object, so changes made through
     * it change this order.
     */
    private CourseDtoBean courseDto;

    private String createTime;
    /**
     * orderTicketStatus and orderStatus are separate strings; nothing links a change in one to the
     * other.
     */
    private String orderTicketStatus;
    private String orderStatus;
    private int userID;
    private String orderNO;
    /**
     * Set independently of courseDto, so courseID and getCourseDto().getId() need not match.
     */
    private int courseID;
    /**
     * A primitive double defaulting to 0.0; binary floating point cannot hold most decimal amounts
     * exactly, for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double orderAmount;

    /**
     * The id field is declared below this method; that placement does not change how it works.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;
    private String orderSource;
    /**
     * Kept apart from orderAmount; nothing here works out one from the other, and the same
     * floating-point rounding applies.
     */
    private double payAmount;
    /**
     * A String here, while PayTypeEntity holds payMode as an int, so moving a value between them
     * needs a conversion.
     */
    private String payMode;
    private String companyCode;


    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public CourseDtoBean getCourseDto() {
        return courseDto;
    }

    public void setCourseDto(CourseDtoBean courseDto) {
        this.courseDto = courseDto;
    }


    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOrderTicketStatus() {
        return orderTicketStatus;
    }

    public void setOrderTicketStatus(String orderTicketStatus) {
        this.orderTicketStatus = orderTicketStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getOrderNO() {
        return orderNO;
    }

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayMode() {
        return payMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    /**
     * Course details nested in the order; static, so it can be created without a
     * TemporaryOrderEntity.
     */
    public static class CourseDtoBean {

        private int id;
        private int courseLecturerID;
        private String courseName;
        /**
         * One String held as received; this class does no splitting or parsing of it.
         */
        private String coverImages;
        private String courseTypeCode;
        /**
         * Start and end times are plain strings, so comparing or sorting them by time needs
         * parsing first.
         */
        private String courseStartTime;
        private String courseEndTime;//旅程结束时间
        private String createTime;  //课程创建时间
        /**
         * The int fields of the course default to 0 when not set, so a zero cannot be told apart
         * from an absent value.
         */
        private int period;
        private int pitchNumber;//同行人数
        private int newTrainPropleCount;//当前同行人数字段
        private int newTrainInventory;//库存
        /**
         * Kept as text, so characters such as a leading zero or a plus sign are preserved.
         */
        private String consultPhone;
        private String courseStatus;
        private String putawayTime;
        private String putawayType;
        private String courseDes;
        private String courseIntroduction;
        /**
         * Address, city and country are separate strings with no checking between them.
         */
        private String courseSiteAddress;
        private String courseSiteCity;
        private String courseSiteCountry;
        private String lastUpdate;

        /**
         * Set independently of applyFinishTime below; nothing here ties the type to the time.
         */
        private String applyFinishType;

        //申请到账时间
        private String applyFinishTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCourseLecturerID() {
            return courseLecturerID;
        }

        public void setCourseLecturerID(int courseLecturerID) {
            this.courseLecturerID = courseLecturerID;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCoverImages() {
            return coverImages;
        }

        public void setCoverImages(String coverImages) {
            this.coverImages = coverImages;
        }

        public String getCourseTypeCode() {
            return courseTypeCode;
        }

        public void setCourseTypeCode(String courseTypeCode) {
            this.courseTypeCode = courseTypeCode;
        }

        public String getCourseStartTime() {
            return courseStartTime;
        }

        public void setCourseStartTime(String courseStartTime) {
            this.courseStartTime = courseStartTime;
        }

        public String getCourseEndTime() {
            return courseEndTime;
        }

        public void setCourseEndTime(String courseEndTime) {
            this.courseEndTime = courseEndTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getPitchNumber() {
            return pitchNumber;
        }

        public void setPitchNumber(int pitchNumber) {
            this.pitchNumber = pitchNumber;
        }

        public int getNewTrainPropleCount() {
            return newTrainPropleCount;
        }

        public void setNewTrainPropleCount(int newTrainPropleCount) {
            this.newTrainPropleCount = newTrainPropleCount;
        }

        public int getNewTrainInventory() {
            return newTrainInventory;
        }

        public void setNewTrainInventory(int newTrainInventory) {
            this.newTrainInventory = newTrainInventory;
        }

        public String getConsultPhone() {
            return consultPhone;
        }

        public void setConsultPhone(String consultPhone) {
            this.consultPhone = consultPhone;
        }

        public String getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(String courseStatus) {
            this.courseStatus = courseStatus;
        }

        public String getPutawayTime() {
            return putawayTime;
        }

        public void setPutawayTime(String putawayTime) {
            this.putawayTime = putawayTime;
        }

        public String getPutawayType() {
            return putawayType;
        }

        public void setPutawayType(String putawayType) {
            this.putawayType = putawayType;
        }

        public String getCourseDes() {
            return courseDes;
        }

        public void setCourseDes(String courseDes) {
            this.courseDes = courseDes;
        }

        public String getCourseIntroduction() {
            return courseIntroduction;
        }

        public void setCourseIntroduction(String courseIntroduction) {
            this.courseIntroduction = courseIntroduction;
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

        public String getCourseSiteCountry() {
            return courseSiteCountry;
        }

        public void setCourseSiteCountry(String courseSiteCountry) {
            this.courseSiteCountry = courseSiteCountry;
        }

        public String getLastUpdate() {
            return lastUpdate;
        }

        public void setLastUpdate(String lastUpdate) {
            this.lastUpdate = lastUpdate;
        }

        public String getApplyFinishTime() {
            return applyFinishTime;
        }

        public void setApplyFinishTime(String applyFinishTime) {
            this.applyFinishTime = applyFinishTime;
        }

        public String getApplyFinishType() {
            return applyFinishType;
        }

        public void setApplyFinishType(String applyFinishType) {
            this.applyFinishType = applyFinishType;
        }

        /**
         * This accessor and the four after it use fields declared at the end of the class, which
         * Java allows.
         */
        public String getCourseAuditStatus() {
            return courseAuditStatus;
        }

        public void setCourseAuditStatus(String courseAuditStatus) {
            this.courseAuditStatus = courseAuditStatus;
        }

        public int getPropleCount() {
            return propleCount;
        }

        public void setPropleCount(int propleCount) {
            this.propleCount = propleCount;
        }

        public int getRepetitionTrainInventory() {
            return repetitionTrainInventory;
        }

        public void setRepetitionTrainInventory(int repetitionTrainInventory) {
            this.repetitionTrainInventory = repetitionTrainInventory;
        }

        private String courseAuditStatus;
        /**
         * Separate from newTrainPropleCount above; both are set on their own, and nothing keeps
         * them equal.
         */
        private int propleCount;
        /**
         * Separate from newTrainInventory; nothing here works out either stock value from the
         * other.
         */
        private int repetitionTrainInventory;


    }
}
