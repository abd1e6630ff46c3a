/*
 * Mutable holder for one value of any type in a public field.
 */
package com.ralvaria.entity;

/**
 * 泛型实体类
 */
public class FinalValue<T> {

    public T val;

}
