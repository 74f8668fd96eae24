/*
 * Plain holder for one intro page: its title text, its description text and the drawable resource
 * id of its image, all read by IntroViewPagerAdapter.
 */
package com.daltano.listening.IntroPage;

public class ScreenItem
{

    String Title;
    String Description;
    /**
     * An Android drawable resource id passed to setImageResource, not an index or a pixel value.
     */
    int ScreenImg ;

    public ScreenItem(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setScreenImg(int screenImg) {
        ScreenImg = screenImg;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public int getScreenImg() {
        return ScreenImg;
    }
}
