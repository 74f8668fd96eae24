/*
 * Holds one developer row as two strings, a name and its details. Each is built from a server
 * element and read by AdapterDevdetailslist to set the row's title and description text.
 */
package com.daltano.listening.DevelperDetails;

public class MakePacketdeveloperdetailslist
{
    String devname,devdetails;

    public MakePacketdeveloperdetailslist(String devname, String devdetails) {
        this.devname = devname;
        this.devdetails = devdetails;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getDevdetails() {
        return devdetails;
    }

    public void setDevdetails(String devdetails) {
        this.devdetails = devdetails;
    }
}
