/*
 * Pairs an int image id with its URL string; toString prints both and quotes only the URL, for
 * example ImageEntity{id=3, imageURL='a.png'}.
 */
package com.ralvaria.http.entity;

/**
 * 图片数据实体类
 */

public class ImageEntity {
    /**
     * 图片id
     */
    public int id;
    /**
     * 图片路径
     */
    public String imageURL;

    @Override
    public String toString() {
        return "ImageEntity{" +
                "id=" + id +
                ", imageURL='" + imageURL + '\'' +
                '}';
    }
}
