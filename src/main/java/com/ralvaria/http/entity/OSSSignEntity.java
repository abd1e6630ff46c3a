/*
 * Holds eight public string fields, from access id to policy. They are filled directly after the
 * empty constructor, which leaves them all null, and toString renders them.
 */
package com.ralvaria.http.entity;

public class OSSSignEntity {
    public String accessid;
    public String expectPicUrl;
    public String fileName;
    public String signature;
    public String expire;
    public String  host;
    public String dir;
    public String policy;

    public OSSSignEntity() {
    }

    @Override
    public String toString() {
        // Each field is printed inside single quotes, and a null field prints as the text null,
        // for example host='null'.
        return "OSSSignEntity{" +
                "accessid='" + accessid + '\'' +
                ", expectPicUrl='" + expectPicUrl + '\'' +
                ", fileName='" + fileName + '\'' +
                ", signature='" + signature + '\'' +
                ", expire='" + expire + '\'' +
                ", host='" + host + '\'' +
                ", dir='" + dir + '\'' +
                ", policy='" + policy + '\'' +
                '}';
    }
}
