/*
 * Plain holder of four public, mutable String fields, all initially null.
 */
package com.telvovia.stbemu.stbapi.mag.jsapi;

class Record {
    public String first;
    public String second;
    public String third;
    public String fourth;

    public Record() {

    }
}
