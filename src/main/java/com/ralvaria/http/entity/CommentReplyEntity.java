/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.ralvaria.http.entity;

public class CommentReplyEntity {
}
