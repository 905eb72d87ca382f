/*
 * Declares no members, so it holds no state and offers no methods.
 */
package com.torriren.sugar.utils;

public class GetLatitudeAndLongitudeUtil {
}
