/*
 * Pairs two SubjectStyle objects, left and right; both start null.
 */
package com.cysavik.model;

public class SubjectStyleTwins {

    public SubjectStyle leftOne;
    public SubjectStyle rightOne;

    public SubjectStyleTwins() {
        super();
    }
}
