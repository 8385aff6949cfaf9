/*
 * Plain value holder for one level entry: position, width, move mode, kind and source point,
 * copied straight from the constructor arguments.
 */
package com.ig.garfieldgame;

class FrameData{
    int x;
    int y;
    int width;
    int moveMode;
    int kind;
    int sourceX;
    int sourceY;

    public FrameData(int x, int y, int width, int moveMode, int kind, int sourceX, int sourceY){
        this.x = x;
        this.y = y;
        this.width = width;
        this.moveMode = moveMode;
        this.kind = kind;
        this.sourceX = sourceX;
        this.sourceY = sourceY;
    }

}
