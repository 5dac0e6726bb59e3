/*
 * Holds two int mode constants, 1 and 2, plus a private array listing both.
 */
package com.cysavik.activity;

/**
 * Int-backed mode constants.
 */
public final class StatusCodes {

    protected StatusCodes() {
    }

    public static final int MODE_ONE = 0x1;
    public static final int MODE_TWO = 0x2;


    private static final int[] MODE_VALUES = {
            MODE_ONE,
            MODE_TWO,
    };
}
