/*
 * Axis-aligned integer rectangle; intersects counts rectangles that only share an edge as not
 * overlapping.
 */
package com.ig.garfieldgame;

public class BoundingBox {
	int width,height;
	int x,y;

	public BoundingBox(int x,int y,int width,int height){
		this.width=width;
		this.height=height;
		this.x=x;
		this.y=y;
	}

	public boolean intersects(BoundingBox r){
		return (r.x+r.width>x&&r.y+r.height>y&&r.x<x+width&&r.y<y+height);
	}
}
