/*
 * Declares a single-method callback that receives a search key string.
 */
package com.ralvaria.utils.view;

public interface ICallBack {
     void SearchAciton(String key);
}
