/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvaria.biz.favorite;

public class Test {
}
