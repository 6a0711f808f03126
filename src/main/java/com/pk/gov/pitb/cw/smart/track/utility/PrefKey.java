/*
 * Enumerates preference keys, each mapped to the string stored under it.
 */
package com.pk.gov.pitb.cw.smart.track.utility;

public enum  PrefKey {
    LANGUAGE("language");

    private String key="";
    PrefKey(String key){
        this.key=key;
    }
    public String getKey(){
        return key;
    }
}
