package com.pk.gov.pitb.cw.smart.track.utility;

/**
 * Keys for stored preferences. getKey gives the string used in storage.
 */
public enum  PrefKey {
    LANGUAGE("language");

    private String _message_key="";
    PrefKey(String key){
        this._message_key=key;
    }
    public String getKey(){
        return _message_key;
    }
}
