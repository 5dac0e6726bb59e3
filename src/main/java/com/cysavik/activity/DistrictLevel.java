/*
 * Integer codes for the district picker's current step, numbered from 1: province, city, district.
 */
package com.cysavik.activity;

/**
 * The step the district picker is at: choosing a province, a city or a district.
 */
final class DistrictLevel {
    static final int PROVINCE = 1;
    static final int CITY = 2;
    static final int DISTRICT = 3;

    private DistrictLevel() {
    }
}
