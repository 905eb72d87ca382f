/*
 * Contract for a banner entry exposing an int resource and URL.
 */
package com.torriren.sugar.bean;

public interface Banner {
int getResource();
String getUrl();
}
