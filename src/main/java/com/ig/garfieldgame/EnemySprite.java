/*
 * Draws one food item or other game object per instance, chosen by type, and moves it by mode once
 * per render. Position is kept in world coordinates. Each render first copies the scrolled screen
 * position into hitBox, then moves, then draws, so hitBox trails the drawn image by one step.
 * Movement pauses while gameplay.saveMenu is nonzero. An animating sprite of any type but 7 is
 * drawn from the twinkle strip instead of its own image.
 */
package com.ig.garfieldgame;

import javax.microedition.lcdui.Graphics;
import com.ig.gameapi.GameCanvas;

//specifies the movement modes and enemy types possible for food items in the game
public class EnemySprite {
  int type,x,y,width,height,mode,variant;
  boolean movingRight,movingDown;    
  byte frameCounter,frameOffset;    
  BoundingBox hitBox;    
  GameCanvas game;    
  boolean animating;
    
    public EnemySprite(int x,int y,int type,int mode,int variant,int width,int height,GameCanvas game){
        this.x=0;this.y=0;this.width=0;this.height=0;this.mode=1;this.type=0;this.variant=0;
        this.frameCounter=0;this.frameOffset=0;
        this.x=x;this.y=y;this.mode=mode;this.type=type;this.variant=variant;
        this.width=width;this.height=height;
        // Type 7 gets a 30 by 10 box instead of its full size; render re-places it at x+20, y+5 on
        // screen, so this +30 offset lasts only until the first render.
        if(this.type!=7){
            this.hitBox=new BoundingBox(this.x,this.y,this.width,this.height);
        }else{
            this.hitBox=new BoundingBox(this.x+30,this.y+30,30,10);
        }
        this.game=game;
    }

    public void render(Graphics g,int index){
        if(type!=7){
            hitBox.x=game.scrollX+this.x;
            hitBox.y=game.scrollY+this.y;
        }else{
            hitBox.x=game.scrollX+this.x+20;
            hitBox.y=game.scrollY+this.y+5;
        }

        // Mode 0 sprites never move; any other mode steps once per render.
        if(mode!=0&&game.gameplay.saveMenu==0)move();
        if(animating&&type!=7){
            // Each frame is 30 pixels wide, so shifting the strip left by 30*frameOffset inside a
            // 30 by 30 clip shows frame frameOffset; for example frameOffset 2 draws the strip at
            // x-60.
            if(frameCounter%2==0)frameOffset++;      
            g.setClip(game.scrollX+this.x,game.scrollY+y,30,30);
            g.drawImage(game.gameplay.twinkleImage,game.scrollX+this.x-(30*frameOffset),game.scrollY+y,Graphics.LEFT|Graphics.TOP);
            // Restoring the full-canvas clip keeps later drawing from being cut to this sprite's
            // square.
            g.setClip(0,0,game.width,game.height);
        }else{
            switch(type){
                case 1:
                    //burger
                    g.drawImage(game.gameplay.burgerImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
                    break;
                case 2:
                    //coffee
                    g.drawImage(game.gameplay.coffeeImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);        
                    break;
                case 3:
                    //donut
                    g.drawImage(game.gameplay.donutImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
                    break;
                case 4:
                    //ice cream
                    g.drawImage(game.gameplay.iceCreamImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
                    break;
                case 7:
                    //glider
                    if(mode==3)g.drawImage(game.gameplay.gliderImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
                    break;
                case 8:
                    //pooky
                    g.drawImage(game.gameplay.pookyImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
                    break;
                case 9:
                    //lasagna
                    g.drawImage(game.gameplay.lasagnaImage,game.scrollX+this.x,game.scrollY+this.y,Graphics.LEFT|Graphics.TOP);
            }
        }
    }
    public void move(){
        switch(mode){
            case 1:
                //left/right with food
                if(movingRight){
                    x=x-2;
                    if((game.scrollX+x)<=0)movingRight=false;
                }else{
                    x=x+2;
                    if((game.scrollX+x)>=176)movingRight=true;
                }
                break;
            case 2:
                //up/down with food
                if(movingDown){
                    y=y-(2*5);
                    if((game.scrollY+y)<=0)movingDown=false;
                }else{
                    y=y+(2*5);
                    if((game.scrollY+y)>=200)movingDown=true;
                }
                break;
            case 3:
                //rightwards, wrapping around past the right edge
                movingRight=false;
                x=x+(1*5);
                // Moving back 250 puts a sprite at screen x 200 to -50, off the left edge, so it
                // re-enters from the left.
                if((game.scrollX+x)>=200)x=x-(250);
                break;
            case 4:
                //leftwards, wrapping around past the left edge
                movingRight=true;
                x=x-(5);
                // Restarts at screen x 200, just past the right edge.
                if((game.scrollX+x)<=-10)x=200-game.scrollX;
                break;
            case 5:
                //down
                y=y+2;
                // Restarts at screen y -20, just above the top, once screen y reaches 208.
                if((game.scrollY+y)>=208)y=-20-game.scrollY;
                break;
        }
    }

}
