/*
 * Declares an empty class with no fields or methods.
 */
package com.solnetro.neighbourhoodproject.utils;

public class FastJsonUtils {

}
