/*
 * Gson fills it from category lists; a key missing from the answer leaves that number 0 and the
 * name null.
 */
package com.lorvotra.rajasthani.model;

public class Category {

    private int categoryid;
    private int subcategoryid;
    private String name;


    public int getCategoryid() {
        return categoryid;
    }

    public int getSubcategoryid() {
        return subcategoryid;
    }

    public String getName() {
        return name;
    }

}
