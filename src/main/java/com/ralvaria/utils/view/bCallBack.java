/*
 * Single no-argument callback interface whose one method is named for a back action.
 */
package com.ralvaria.utils.view;

public interface bCallBack {
     void BackAciton();
}
