/*
 * Empty public class with no fields or methods.
 */
package com.bravavex.shengyijie.activity.share;

public class Placeholder {
}
