package com.ig.garfieldgame;

/**
 * Plain holder: the constructor arguments map in order onto the seven fields.
 */
class FrameData{
    int sheetX;
    int sheetY;
    int width;
    int height;
    int offsetX;
    int offsetY;
    int delay;

    public FrameData(int sX, int sY, int w, int h, int oX, int oY, int t){
        sheetX = sX;
        sheetY = sY;
        width = w;
        height = h;
        offsetX = oX;
        offsetY = oY;
        delay = t;
    }

}
