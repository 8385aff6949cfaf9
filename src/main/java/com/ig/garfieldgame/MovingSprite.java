/*
 * Clouds that move back and forth and, per kind, draw a timed rain, thunder or snow effect or
 * vanish for a while. render drives everything: it advances the timer of active clouds, re-bases
 * bounds to screen coordinates, moves the cloud unless gameplay.leaping is set, then draws by
 * kind. The timer counts render calls, not real time, at 250 milliseconds each. showing turns on
 * at 40 counted seconds and, for every kind but 1, the timer restarts and showing turns off at 60.
 */
package com.ig.garfieldgame;

import javax.microedition.lcdui.Graphics;
import com.ig.gameapi.GameCanvas;

public class MovingSprite {
	/*A cloud that can drift back and forth horizontally or vertically and, depending on its kind, animates rain, thunder or snow, or disappears*/
    int frame;//animation frame of the rain, thunder and snow effects
    int elapsedMs;
    int elapsedSec;
    public boolean active;//active clouds run the effect timer
    public boolean showing;//showing animates clouds
    int kind;//the kind of cloud: normal, rain, thunder, sinking, snow or disappearing
    //variables for movement
    public int x,y,width;
    int sourceX,sourceY;
    BoundingBox bounds,hitBox;
    boolean movingLeft,movingUp,movingRight;//for use in moving back and forth
    int moveMode;//the kind of move: back and forth horizontally or vertically
    GameCanvas game;

    public MovingSprite(int x,int y,int width,int moveMode,int kind,int sourceX,int sourceY){
    	movingUp=true;
        frame=0;
        elapsedMs=0;
        elapsedSec=0;
        this.kind=kind;
        this.sourceX=sourceX;
	this.x=x;this.y=y;this.width=width;
        this.moveMode=moveMode;
        this.sourceY=sourceY;
        // bounds is a 10-pixel strip along the cloud's top, inset 5 pixels each side; a width of
        // 40 gives a 30-pixel strip. Only bounds is moved to screen coordinates in render.
        this.bounds=new BoundingBox(x+5,y,width-10,10);
        this.hitBox=new BoundingBox(x+10,y-30,17,17);
        // Kind 1 clouds start inactive, so their timer does not run unless active is set from
        // outside.
        if(this.kind!=1)this.active=true;
    }

    public void update(){
        elapsedMs+=250;
        elapsedSec=elapsedMs/1000;
        if(elapsedSec>=40)showing=true;
        // Counted from zero, the 160th call sets showing and the 240th reaches 60000 milliseconds,
        // hides the effect and restarts the cycle.
        if(kind!=1&&elapsedSec>=60){
            showing=false;
            resetTimer();
        }
    }

    public void resetTimer(){
        elapsedMs=0;
        elapsedSec=0;
    }

    public void render(Graphics g,GameCanvas game){
        // move reads this.game, which only render assigns, so render has to run before any direct
        // call to move.
        this.game=game;
	if(active)update();
        // bounds is set before move, so it lags the drawn position by one step.
        bounds.x=game.scrollX+x+5;
        bounds.y=game.scrollY+y;

	if(!game.gameplay.leaping)move();
        switch(kind){
            case 1:
                //normal clouds
                g.drawImage(game.gameplay.normalCloudImage,game.scrollX+x,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                break;
            case 2:
                //rain
                g.drawImage(game.gameplay.rainCloudImage,game.scrollX+x,game.scrollY+y+2,Graphics.LEFT|Graphics.TOP);
                if(showing){
                    // The rain image holds two 28-pixel frames side by side; the 28 by 11 clip
                    // below the cloud shows one, and drawing at x or x-28 alternates them each
                    // render.
                    g.setClip(game.scrollX+x,game.scrollY+y+18,28,11);
                    if(frame==0){
                        g.drawImage(game.gameplay.rainEffectImage,game.scrollX+x,game.scrollY+y+18,Graphics.LEFT|Graphics.TOP);
                        frame=1;
                    }else{
                        g.drawImage(game.gameplay.rainEffectImage,game.scrollX+x-28,game.scrollY+y+18,Graphics.LEFT|Graphics.TOP);
                        frame=0;
                    }
                    g.setClip(0,0,game.width,game.height);
                }
                break;
            case 3:
                //thunder
                g.setClip(game.scrollX+x,game.scrollY+y,42,32);
                if(!showing)g.drawImage(game.gameplay.thunderCloudImage,game.scrollX+x-84,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                else{
                    if(frame==0){
                        g.drawImage(game.gameplay.thunderCloudImage,game.scrollX+x,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                    }else if(frame==1){
                        g.drawImage(game.gameplay.thunderCloudImage,game.scrollX+x-42,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                    }else if(frame==2){
                        g.drawImage(game.gameplay.thunderCloudImage,game.scrollX+x-84,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                    }else if(frame==3){
                        g.drawImage(game.gameplay.thunderCloudImage,game.scrollX+x-126,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                    }
                    frame++;if(frame>=4)frame=0;
                }
                g.setClip(0,0,game.width,game.height);
                break;
            case 4:
                //sinking cloud
                g.drawImage(game.gameplay.sinkCloudImage,game.scrollX+x,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
                break;
            case 5:
                //snow
                g.drawImage(game.gameplay.snowCloudImage,game.scrollX+x,game.scrollY+y+2,Graphics.LEFT|Graphics.TOP);
                if(showing){
                    if(frame==0){
                        g.drawImage(game.gameplay.snowEffectImage,game.scrollX+x+10,game.scrollY+y+18,Graphics.LEFT|Graphics.TOP);
                        frame=1;
                    }else{
                        g.drawImage(game.gameplay.snowFlipEffectImage,game.scrollX+x+10,game.scrollY+y+18,Graphics.LEFT|Graphics.TOP);
                        frame=0;
                    }
                }
                break;
            case 6:
                //disappearing clouds
                if(!showing)g.drawImage(game.gameplay.normalCloudImage,game.scrollX+x,game.scrollY+y,Graphics.LEFT|Graphics.TOP);
        }
    }

    public void move(){
        // moveMode 1 bounces 2 pixels a step between screen x 0 and 130, and moveMode 2 between
        // screen y 0 and 200; any other value leaves the cloud still.
        switch(moveMode){
            case 1:
                //left/right with clouds
                if(movingLeft){
                    x=x-2;
                    if((game.scrollX+x)<=0)movingLeft=false;
                }else{
                    x=x+2;
                    if((game.scrollX+x)>=130)movingLeft=true;
                }
                break;
            case 2:
                //up/down
                if(movingUp){
                    y=y-2;
                    if((game.scrollY+y)<=0)movingUp=false;
                }else{
                    y=y+2;
                    if((game.scrollY+y)>=200)movingUp=true;
                }
        }
    }

}
