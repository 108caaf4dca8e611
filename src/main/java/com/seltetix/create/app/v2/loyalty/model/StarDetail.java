package com.seltetix.create.app.v2.loyalty.model;

import android.graphics.drawable.Drawable;

/**
 * One star of a reward card: type 1 a stamp given, 0 one still to get; the image it shows.
 */
public class StarDetail {

    private Drawable img;

    private int type;

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
