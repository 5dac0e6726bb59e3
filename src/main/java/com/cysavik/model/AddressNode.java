/*
 * Plain public id and name fields, with no behavior.
 */
package com.cysavik.model;

/**
 * A province, city or district of the address picker, from the bundled province.json and
 * city.json or from "china_district".
 */
public class AddressNode {
    public String id;
    public String name;
}
