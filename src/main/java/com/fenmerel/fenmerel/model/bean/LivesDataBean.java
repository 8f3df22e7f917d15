/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.fenmerel.fenmerel.model.bean;

public class LivesDataBean {
}
