// Stand-in for the Getui push SDK (com.igexin.sdk): push client without the push service (no networking).
package com.igexin.sdk;

/**
 * A named device tag.
 */
public class Tag {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
