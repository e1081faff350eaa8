/*
 * Serializable pair of public string fields, a key and its value.
 */
package com.ixvato.photopiclens.model;

import java.io.Serializable;

public class KeyValue implements Serializable {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
