/*
 * Mutable holder for a list label, a position and an audio link. The constructor sets only the
 * label and the position, so the audio link stays null until setAudioLink is called.
 */
package com.daltano.listening.Recycle;

public class RecyclerMakingPacket {
private String listiningList;
    private int position;
    private String audioLink;

    public String getAudioLink() {
        return audioLink;
    }

    public void setAudioLink(String audioLink) {
        this.audioLink = audioLink;
    }

    public RecyclerMakingPacket( String listiningList,int position) {
         this.listiningList=listiningList;
        this.position = position;
    }

    public String getListiningList() {

        return listiningList;
    }

    public void setListiningList(String listiningList) {
        this.listiningList = listiningList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
