/*
 * Draws the non-gameplay screens of the game: the animated title, a splash, menus with a cursor,
 * scrolling help and control lists, confirmations, high scores and a name-entry grid. Each paint
 * method draws one full frame into the Graphics it is given and advances its own animation
 * counters, so the owning GameCanvas is expected to call the matching method once per frame. Menu
 * screens share drawBackground, which also runs the sliding-panel transition while transitioning
 * is true, and drawCursor, which places the cursor from selectedItem. Text goes through drawText
 * and drawValue, which cut 11-pixel glyph cells out of one font strip image by clipping. Screen
 * size, sound state, scores and some images are read from the GameCanvas passed to the
 * constructor.
 */
package com.ig.gameapi;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the layout numbers and animation state that persist between frames; its images are loaded
 * once in the constructor, except the public splash images, which must be assigned from outside
 * before paintSplash runs.
 */
public class  GameInterface
{

    //GameInterface variable declerations.
    GameCanvas game;


    /**
     * Fixed canvas size, used only by drawBackground's white fill; the other methods use
     * game.width and game.height.
     */
    int canvasWidth=176;
    int canvasHeight=208;

    // Index positions of cursor on menus.........................
    int menuX=30;
    /**
     * drawCursor puts the cursor at x = menuX-20 and y = menuY+menuSpacing*(selectedItem+1), so
     * item 0 sits at y 90, one pixel under the first menu row at y 89.
     */
    int menuY=75;

    int menuSpacing=15;
    /**
     * Set from outside; it picks the cursor row only and is not range-checked here.
     */
    public int selectedItem=0;

    // Cursor animation factor.............
    int cursorFrame;

    int tick=0;

    /**
     * Neither this image nor the two fields below are loaded in the constructor; paintSplash draws
     * them.
     */
    public Image splashImage;                                   // splash background image
    public Image catImage;                                      // splash garfield image
    public Image backgroundFrames[] = new Image[2];

    Image cursorImage;                                  // cursor image
    Image menuBackground;                               // menubackground image
    Image odieRunImage;                                 // Odie sprite
    Image odieRunFlipImage;                             // Flipped odie sprite
    Image fontImage;                                    // fontImage
    int imageOffsetY=0;
    Image snowCloudImage;                               // snowCloudImage
    Image letterImages[];                               // letterImages[]
    Image titleImage;                                   // titleImage
    Image logoImage;                                    // logo image
    Image dreamlandImage;                               // Dreamland image

    // Letters animation variables
    int letterStartX=186;
    /**
     * Starts beyond the 176-pixel canvas, so the title letters begin off the right edge and move
     * in as letterStartX drops.
     */
    int letterSpacing=60;
    int frameCount=0;

    // Odie start postion ..................
    int spriteX=250;
    /**
     * Odie starts off-screen to the right and runs left by 5 pixels per title frame.
     */
    int spriteY=70;

    int letterY=84;
    /**
     * While true, paintTitle slides the letters left and narrows their spacing; it turns false
     * once letterStartX reaches 10 or less.
     */
    boolean lettersCollapsing=false;        // true when title letters are collapsing


    /**
     * False means the sprite runs left and the odd-indexed letters are drawn behind it; true
     * reverses both.
     */
    boolean flipped=false;                      // Odie direction..........

   public byte initState=0;                         // 0 - intro music not started, 1 - intro music started
    /**
     * Row offset of the first controls line; 3 shows the list from its top, and smaller values
     * scroll the lines upward.
     */
    public byte controlsScroll=3;
    /**
     * Animation frame 0, 1 or 2 of the running sprite, chosen from a three-frame strip by
     * drawSpriteAnimation.
     */
    int spriteState=0;                  // Odie sprite start animation state

    public boolean transitioning=false;                 // Slider begin transition for the menu
    /**
     * Top edge of the sliding panel; drawSlideTransition adds 5 each frame and never resets it, so
     * it must be set back before transitioning is set again.
     */
    public int slideY=0;

    int counter=0;
    /**
     * Help text offset; -27 is the top of the text, where the upward pointer is hidden, and values
     * fall as the text scrolls.
     */
    int helpScroll=-27;
    int scrollOffset=0;
    byte flag=0;



    /**
     * Counts splash frames; paintSplash picks one of three poses from it and wraps it back after
     * 12.
     */
    byte splashFrame;                                   // frame for Splash screen.................
    int spriteDrawX=76;                                 // position of the splash screen sprite.......
    int spriteDrawY=140;

    /**
     * Top-left of the highlighted cell in the name-entry grid, which starts on the first letter
     * cell at (20,100).
     */
    int nameCursorX=20;
    int nameCursorY=100;
    String playerName="";

    /**
     * Loads every image from the JAR root inside one try block, so the first failed load skips all
     * the loads after it and leaves those fields null.
     */
    public GameInterface(GameCanvas g)
    {
        game=g;
        // Nine slots are made, but only indexes 0 to 7 are filled, and paintTitle reads only those
        // eight.
        letterImages=new Image[9];

        try
        {
            cursorImage=Image.createImage("/cursor.png");
            menuBackground=Image.createImage("/menu.png");
        odieRunImage=Image.createImage("/odie_run.png");
        odieRunFlipImage=Image.createImage("/odie_runFlip.png");
        fontImage=Image.createImage("/font.png");
        snowCloudImage=Image.createImage("/snowCloud.png");

        letterImages[0]=Image.createImage("/g.png");
        letterImages[1]=Image.createImage("/a.png");
        letterImages[2]=Image.createImage("/r.png");
        letterImages[3]=Image.createImage("/f.png");
        letterImages[4]=Image.createImage("/i.png");
        letterImages[5]=Image.createImage("/e.png");
        letterImages[6]=Image.createImage("/l.png");
        letterImages[7]=Image.createImage("/d.png");
        titleImage=Image.createImage("/title_garf.png");
        logoImage=Image.createImage("/indiaGames.png");
        dreamlandImage=Image.createImage("/dreamland.png");
        }catch(Exception e){System.out.println("Exception Caught: No images in GameInterface");}
    }

    /**
     * Draws one title frame: the eight letters in two depth passes around the running sprite, snow
     * clouds, the title art, and then the letter collapse or the closing caption.
     */
    public void paintTitle(Graphics g)
    {

        // The melody starts once; initState becomes 1 so later frames skip this, and while sound
        // is off it stays 0, so turning sound on later starts the melody on the next title frame.
        if(game.soundOn&&initState==0)
        {
          game.sounds.loadMelody("024a3a78c0c551a5d1d1b194814d8dc9959404004b1ccba59a5a065a660728a22f49981aa1b79ca288d1259aa2d049ba1c79981b699816894a11a14816428a50b3ca50b34000");
          game.sounds.currentSound.setGain(200);
          game.sounds.playTrack(1);
          initState=1;
        }



        // The menu background is painted first and then covered by the gameplay day background.
        drawBackground(g);
        g.drawImage(game.gameplay.backgroundDay,0,0,Graphics.TOP|Graphics.LEFT);

        g.drawImage(logoImage,game.width-logoImage.getWidth()-5,5,Graphics.TOP|Graphics.LEFT);

        // First pass: letters of one parity are drawn before the sprite so they end up behind it;
        // the second pass below draws the other parity on top.
        for(int i=0;i<8;i++)
        {
        // Each letter's bottom is placed at letterY+10 whatever its height, by subtracting its
        // height from letterY+15-5.
        g.setClip(letterStartX+i*letterSpacing,letterY,36,36);
        g.setClip(0,0,game.width,game.height);



        if(flipped)
          {
              if(i%2==0)
                  g.drawImage(letterImages[i],letterStartX+i*letterSpacing,letterY-letterImages[i].getHeight()+15-5,Graphics.TOP|Graphics.LEFT);

          }
        else
          {
              if(i%2!=0)
                  g.drawImage(letterImages[i],letterStartX+i*letterSpacing,letterY-letterImages[i].getHeight()+15-5,Graphics.TOP|Graphics.LEFT);

          }
        }
        // Drawn between the two letter passes, so the sprite appears to run through the word.
        drawSpriteAnimation(g);
        // Second pass draws the remaining letters over the sprite, plus a cloud under each letter
        // and two staggered cloud rows at the bottom edge, 25 pixels apart.
        for(int i=0;i<8;i++)
        {
        if(flipped)
          {
              if(i%2!=0)
                  g.drawImage(letterImages[i],letterStartX+i*letterSpacing,letterY-letterImages[i].getHeight()+15-5,Graphics.TOP|Graphics.LEFT);

          }
        else
          {
              if(i%2==0)
                  g.drawImage(letterImages[i],letterStartX+i*letterSpacing,letterY-letterImages[i].getHeight()+15-5,Graphics.TOP|Graphics.LEFT);

          }

        // Draw snow clouds...
        g.drawImage(snowCloudImage,letterStartX+i*letterSpacing,letterY,Graphics.TOP|Graphics.LEFT);
		g.drawImage(snowCloudImage,i*25,game.height-20,Graphics.TOP|Graphics.LEFT);
		g.drawImage(snowCloudImage,i*25-11,game.height-10,Graphics.TOP|Graphics.LEFT);
      }

        // Turn Odie around at the screen edges
        if(spriteX<-40 && !flipped)
            flipped=true;
        else if(spriteX>176 && flipped)
            flipped=false;

        // The edge checks above use a 40-pixel margin on the left and the 176-pixel width on the
        // right, so the sprite leaves the screen fully before it turns.
        if(!flipped)
        spriteX-=5;
        else
            spriteX+=5;
        // frameCount advances after drawSpriteAnimation, so the sprite's frame changes on frames
        // where the count is a multiple of 5.
        frameCount++;
        g.setClip(0,0,game.width,game.height);
        g.drawImage(titleImage,0,100,Graphics.TOP|Graphics.LEFT);
        g.setColor(0,0,0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));


    // Example of the collapse: from letterStartX 186 at 4 pixels per frame, it takes 44 frames to
    // reach 10, and the spacing drops by 4 on every third frame while it is above 15.
    if(lettersCollapsing)
    {
        if(letterStartX>10)
        {
        letterStartX-=4;
            if(letterSpacing>15 && frameCount%3==0)
            letterSpacing-=4;
        }
        else
            lettersCollapsing=false;
    }
    else
       {
              // After the collapse, spacing below 15 grows back by 2 per frame, and the caption is
              // drawn on every frame that is not collapsing.
              if(letterSpacing<15)
              letterSpacing+=2;
              g.drawImage(dreamlandImage,game.width/2-35,letterY+10,Graphics.TOP|Graphics.LEFT);
              g.drawString("in",game.width/2,letterY+2,Graphics.TOP|Graphics.LEFT);
        }

        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Press Joystick",game.width/2,game.height-12,Graphics.TOP|Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_LARGE));
    }


    /**
     * Draws the key list as rows at y = 15+14*row, shifted by controlsScroll; a line is drawn only
     * when its row falls in the visible band, 3 to 8.
     */
    public void paintControls(Graphics g)
    {
        drawMenuBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

        g.drawString("Game controls",game.width/2,7,Graphics.TOP|Graphics.HCENTER);

        int posx=10,posy=15,gap=14;

        g.drawString("  Keys        Action",posx+5,posy+gap*2,Graphics.LEFT|Graphics.TOP);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

    // The first four lines check only the lower bound, since with controlsScroll at most 3 their
    // rows can never pass 8.
    if(controlsScroll>=3)
        g.drawString("  4 & 6        Change angle",posx+5,posy+gap*controlsScroll,Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+1>=3)
        g.drawString("  2              Increase Power",posx+5,posy+gap*(controlsScroll+1),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+2>=3)
        g.drawString("  8              Decrease Power",posx+5,posy+gap*(controlsScroll+2),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+3>=3)
        g.drawString("  5              Jump",posx+5,posy+gap*(controlsScroll+3),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+4>=3 && controlsScroll+4<=8)
        g.drawString("  Alternately, use Joystick",posx+5,posy+gap*(controlsScroll+4),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+5>=3 && controlsScroll+5<=8)
        g.drawString("  for the above controls.",posx+5,posy+gap*(controlsScroll+5),Graphics.LEFT|Graphics.TOP);
     // Offset +6 is skipped, so a blank row separates the joystick note from the softkey lines.
     if(controlsScroll+7>=3 && controlsScroll+7<=8)
        g.drawString("  Right     ",posx+5,posy+gap*(controlsScroll+7),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+8>=3 && controlsScroll+8<=8)
        g.drawString("  Softkey      Save Game",posx+5,posy+gap*(controlsScroll+8),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+9>=3 && controlsScroll+9<=8)
        g.drawString("  Left    ",posx+5,posy+gap*(controlsScroll+9),Graphics.LEFT|Graphics.TOP);
     if(controlsScroll+10>=3 && controlsScroll+10<=8)
        g.drawString("  Softkey      Pause Game",posx+5,posy+gap*(controlsScroll+10),Graphics.LEFT|Graphics.TOP);
    // At controlsScroll -2 the last line, offset +10, sits on row 8, so pointerImage is shown
    // while lines remain below that; pointerFlipImage appears once the list is scrolled off its
    // top position of 3.
    if(controlsScroll>-2)
        g.drawImage(game.gameplay.pointerImage,game.width/2,game.height-45,Graphics.HCENTER|Graphics.TOP);
    if(controlsScroll<3)
        g.drawImage(game.gameplay.pointerFlipImage,game.width/2,game.height-45-10,Graphics.HCENTER|Graphics.TOP);

    }

    /**
     * drawText adds 9 pixels before its first glyph, so "Yes" starts at x 9 and "No" at width-31.
     */
    public void paintResetConfirm(Graphics g)
     {
        drawBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Do you want to",game.width/2,game.height/2-12,Graphics.TOP|Graphics.HCENTER);
        g.drawString("reset high score?",game.width/2,game.height/2+4,Graphics.TOP|Graphics.HCENTER);
        drawText("Yes",0,game.height-20,g);
        drawText("No",game.width-40,game.height-20,g);
    }

    public void paintResetting(Graphics g)
    {
        drawBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Reseting highscores..",game.width/2,game.height/2-15,Graphics.TOP|Graphics.HCENTER);



    }

    public void paintLoading(Graphics g)
    {
        drawBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Loading...",game.width/2,game.height/2,Graphics.TOP|Graphics.HCENTER);
    }
    public void paintExitConfirm(Graphics g)
    {
        drawBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Do you want to exit?",game.width/2,game.height/2-10,Graphics.TOP|Graphics.HCENTER);
        drawText("Yes",0,game.height-20,g);
        drawText("No",game.width-40,game.height-20,g);
    }

    /**
     * The 40x34 clip window at (spriteX,spriteY) shows one frame of a three-frame strip; the strip
     * is shifted left by 80, 40 or 0 pixels to show frame 0, 1 or 2.
     */
    public void drawSpriteAnimation(Graphics g)
    {
    g.setClip(spriteX,spriteY,40,34);
    g.clipRect(spriteX,spriteY,40,34);

    // Each state moves on when frameCount is a multiple of 5, looping 0, 1, 2, 0; state 0 at
    // frameCount 0 therefore moves to 1 at once.
    switch(spriteState)
    {

        case 0:

              if(!flipped)
              g.drawImage(odieRunImage,spriteX-80,spriteY-5,Graphics.TOP|Graphics.LEFT);
              else
              g.drawImage(odieRunFlipImage,spriteX-80,spriteY-5,Graphics.TOP|Graphics.LEFT);


               if(frameCount%5==0)
               spriteState=1;
               break;
        case 1:
                      if(!flipped)
                      g.drawImage(odieRunImage,spriteX-40,spriteY-5,Graphics.TOP|Graphics.LEFT);
                      else
                      g.drawImage(odieRunFlipImage,spriteX-40,spriteY-5,Graphics.TOP|Graphics.LEFT);

               if(frameCount%5==0)
               spriteState=2;
               break;
         case 2:
         if(!flipped)
         g.drawImage(odieRunImage,spriteX,spriteY-4,Graphics.TOP|Graphics.LEFT);
         else
         g.drawImage(odieRunFlipImage,spriteX,spriteY-4,Graphics.TOP|Graphics.LEFT);

               if(frameCount%5==0)
               spriteState=0;
               break;
          }
    // Restores the full-screen clip so that later drawing is not cut to the sprite window.
    g.setClip(0,0,game.width,game.height);
    }


/**
 * Rows start at y 89 and step 15, matching drawCursor's y of 90+15*selectedItem for items 0 to 3.
 */
public void paintNewGameMenu(Graphics g)
{
        int px,py,gap;

        px=18;
        py=89;
        gap=15;

        drawBackground(g);
        drawCursor(g);
        drawText("New Game",px,py,g); py+=gap;
        drawText("Saved Game",px,py,g); py+=gap;
        drawText("Practice Level",px,py,g); py+=gap;
        drawText("Main Menu",px,py,g); py+=gap;



}





/**
 * Draws the seven main menu items under the cursor.
 */
public void paintMainMenu(Graphics g)
{

  // Each main menu frame sets the sprite to x 176, so the next paintTitle starts its run from the
  // right edge.
  spriteX=176;
  int px,py,gap;


        px=18;
        py=89;
        gap=15;


        drawBackground(g);
        drawCursor(g);
        drawText("Load Game",px,py,g); py+=gap;
        drawText("Help",px,py,g); py+=gap;
        drawText("Game Controls",px,py,g); py+=gap;
        drawText("High Scores",px,py,g); py+=gap;
        drawText("Settings",px,py,g); py+=gap;
        drawText("About",px,py,g); py+=gap;
        drawText("Exit",px,py,g);




}

/**
 * Draws a digit string from the third row of the font strip (24 pixels down), 9 pixels apart; each
 * character goes through Integer.parseInt, so any non-digit throws NumberFormatException.
 */
public void drawValue(String number,int xPos,int yPos,Graphics g)
     {
        int m=0,n=0,l=number.length();
        int hgap=9,w=11,ht=11,ePos=24,offset=1;
        for(int i=0;i<l;i++)
        {
            // The cursor steps forward before drawing, so the first digit lands at xPos+9.
            xPos+=hgap;
            m=Integer.parseInt(number.substring(i,i+1));
            g.setClip(xPos,yPos,w,ht);
            // Digit m from 1 to 9 uses cell m-1; for example, "3" shifts the strip left by 22
            // pixels, so cell 2 shows inside the 11x11 clip.
            if(m>0)
            g.drawImage(fontImage,xPos-(m-offset)*w,yPos-(ePos),Graphics.TOP|Graphics.LEFT);
            else
            {
                // zero is stored after nine in the font strip
                m=m+10-offset;
                g.drawImage(fontImage,xPos-(m)*w,yPos-(ePos),Graphics.TOP|Graphics.LEFT);
            }
        }
        g.setClip(0,0,game.width,game.height);

     }



/**
 * Draws text with the 11-pixel bitmap font after upper-casing it; a space advances 7 pixels and
 * draws nothing, and any other character advances 9.
 */
public void drawText(String text,int xPos,int yPos,Graphics g)
{
    int m=0,n=0,l=text.length();
    int hgap=9,w=11,ht=11,ePos=0,offset=0;
    for(int i=0;i<l;i++)
    {
        if(text.charAt(i)==' ')
        {
            xPos+=7;offset++;
        }else
        {
        xPos+=hgap;
        // m is the character code; the code 'A' is 65, and 65 % 13 = 0, so A to M fill cells 0 to
        // 12 of the first row.
        m=text.toUpperCase().charAt(i);

            // letters from N onwards are in the second row of the font strip
            if(m>='N')
            ePos=12;
            else ePos=0;
        g.setClip(xPos,yPos,w,ht);
        // 'N' is 78 and 78 % 13 = 0, so N to Z reuse cells 0 to 12 and are told apart only by the
        // 12-pixel row offset; characters other than A to Z and space still land on some letter
        // cell.
        g.drawImage(fontImage,xPos-(m%13)*w,yPos-(ePos),Graphics.TOP|Graphics.LEFT);
    }
    }
    // Restores the full clip after the last glyph.
    g.setClip(0,0,game.width,game.height);
}

/**
 * Moves a blue panel down 5 pixels per call from slideY to the bottom; two 25x16 windows on it
 * show rows 60 to 75 of menuBackground at x 31 and 112, so those patches ride along with the panel
 * edge.
 */
public void drawSlideTransition(Graphics g)
{
   slideY+=5;
      g.setColor(125,125,255);
      g.fillRect(0,slideY,176,game.height-slideY);
      g.setColor(0,0,0);
      g.drawRect(0,slideY,176,game.height-slideY);
      g.setClip(31,slideY-10,25,16);
      g.drawImage(menuBackground,0,slideY-70,Graphics.TOP|Graphics.LEFT);
      g.setClip(112,slideY-10,25,16);
      g.drawImage(menuBackground,0,slideY-70,Graphics.TOP|Graphics.LEFT);
      g.setClip(0,0,game.width,game.height);
      // Starting from 0, slideY reaches 70 after 14 calls, which ends the transition.
      if(slideY>=70)
      transitioning=false;


}
/**
 * Used by the menu screens; while transitioning is true, each call also advances the slide by one
 * step.
 */
public void drawBackground(Graphics g)
{
    g.setColor(255,255,255);
    g.fillRect(0,0,canvasWidth,canvasHeight);
    g.drawImage(menuBackground,0,0,Graphics.TOP|Graphics.LEFT);
    if(transitioning)
        drawSlideTransition(g);
}
/**
 * For example, selectedItem 2 gives y = 75+15*3 = 120, at x 10, beside the third text row at 119.
 */
public void drawCursor(Graphics g)
{
    g.drawImage(cursorImage,menuX-20,menuY+menuSpacing*(selectedItem+1),Graphics.TOP|Graphics.LEFT);
    // cursorFrame cycles 0 to 3 but is not used to pick what is drawn.
    cursorFrame++;
    if(cursorFrame>=4)
    cursorFrame=0;
}

/**
 * Builds a cloud frame for text screens: a ring of 30-pixel white circles (start 360 and span 360
 * make full circles) around a filled rounded rectangle, three outlined bubbles at lower left, the
 * relaxing image and the prompt.
 */
public void drawMenuBackground(Graphics g)
{

    g.setColor(142,142,142);
    g.fillRect(0,0,game.width,game.height);
    g.drawImage(game.gameplay.backgroundDay,0,0,Graphics.TOP|Graphics.LEFT);
    g.setColor(255,255,255);

    g.fillArc(5,45,30,30,360,360); //l
    g.fillArc(20,30,30,30,360,360);//tl
    g.fillArc(45,20,30,30,360,360);//tl
    g.fillArc(70,20,30,30,360,360);//th
    g.fillArc(90,20,30,30,360,360);//th
    g.fillArc(115,23,30,30,360,360);//tr
    g.fillArc(136,32,30,30,360,360);//tr
    g.fillArc(141,50,30,30,360,360);//r

    g.fillArc(5,120,30,30,360,360); //l
    g.fillArc(20,135,30,30,360,360); //bl
    g.fillArc(40,145,30,30,360,360); //bl
    g.fillArc(65,145,30,30,360,360); //bh
    g.fillArc(85,145,30,30,360,360); //bh
    g.fillArc(105,145,30,30,360,360);//br
    g.fillArc(125,135,30,30,360,360); //br

    g.fillArc(5,60,30,30,360,360);//l
    g.fillArc(5,80,30,30,360,360); //l
    g.fillArc(5,100,30,30,360,360);//l
    g.fillArc(5,120,30,30,360,360);//l

    g.fillArc(141,60,30,30,360,360);//r
    g.fillArc(141,80,30,30,360,360); //r
    g.fillArc(141,100,30,30,360,360);//r
    g.fillArc(141,120,30,30,360,360);//r


    g.setColor(255,255,255);
    g.fillRoundRect(12,30,150,130,100,100);

    g.fillArc(7,168,5,5,360,360);
    g.fillArc(10,158,7,7,360,360);
    g.fillArc(15,148,11,11,360,360);

    g.setColor(0);
    g.drawArc(7,168,5,5,360,360);
    g.drawArc(10,158,7,7,360,360);
    g.drawArc(15,148,11,11,360,360);

    g.drawImage(game.gameplay.relaxGarfImage,5,game.height-35,Graphics.TOP|Graphics.LEFT);
    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
    g.drawString("Press Joystick",game.width/2+10,game.height-20,Graphics.TOP|Graphics.HCENTER);
  }
/**
 * Draws the help lines at y = helpScroll+50+14*k, and skips any line not strictly between y 30 and
 * 150, so the text scrolls inside the cloud.
 */
public void paintHelp(Graphics g)
    {
       int posx=30,posy=0,gap=14,offset=50;
       drawMenuBackground(g);

       g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

      g.drawString("Help",game.width/2,7,Graphics.TOP|Graphics.HCENTER);
      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        int posy2=helpScroll+offset;
        if(posy2+gap*1>30 && posy2+gap*1<150)
        g.drawString("Help me jump from one ",posx,posy2+gap*1,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*2>30 && posy2+gap*2<150)
        g.drawString("cloud to the next and ",posx,posy2+gap*2,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*3>30 && posy2+gap*3<150)
        g.drawString("reach my beloved Pooky, ",posx,posy2+gap*3,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*4>30 && posy2+gap*4<150)
        g.drawString("who is at the end of",posx,posy2+gap*4,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*5>30 && posy2+gap*5<150)
        g.drawString("the level. ",posx,posy2+gap*5,Graphics.LEFT|Graphics.TOP);

        if(posy2+gap*6>30 && posy2+gap*6<150)
        g.drawString("Along the way, do not  ",posx,posy2+gap*6,Graphics.LEFT|Graphics.TOP);

        if(posy2+gap*7>30 && posy2+gap*7<150)
        g.drawString("forget to collect food",posx,posy2+gap*7,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*8>30 && posy2+gap*8<150)
        g.drawString("items to feed me. ",posx,posy2+gap*8,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*9>30 && posy2+gap*9<150)
        g.drawString("Be careful of rain, ",posx,posy2+gap*9,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*10>30 && posy2+gap*10<150)
        g.drawString("lightning, and snow",posx,posy2+gap*10,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*11>30 && posy2+gap*11<150)
        g.drawString("clouds. It is not good",posx,posy2+gap*11,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*12>30 && posy2+gap*12<150)
        g.drawString("for my health if I stay",posx,posy2+gap*12,Graphics.LEFT|Graphics.TOP);
        if(posy2+gap*13>30 && posy2+gap*13<150)
        g.drawString("on them for too long.",posx,posy2+gap*13,Graphics.LEFT|Graphics.TOP);

       if(posy2+gap*14>30 && posy2+gap*14<150)
        g.drawString("I must pass all levels",posx,posy2+gap*14,Graphics.LEFT|Graphics.TOP);

        if(posy2+gap*15>30 && posy2+gap*15<150)
        g.drawString("and reach the food",posx,posy2+gap*15,Graphics.LEFT|Graphics.TOP);

        if(posy2+gap*16>30 && posy2+gap*16<150)
        g.drawString("dreamland - a utopia",posx,posy2+gap*16,Graphics.LEFT|Graphics.TOP);

       if(posy2+gap*17>30 && posy2+gap*17<150)
        g.drawString("of food beyond all of",posx,posy2+gap*17,Graphics.LEFT|Graphics.TOP);

       if(posy2+gap*18>30 && posy2+gap*18<150)
        g.drawString("my wildest imaginations!",posx,posy2+gap*18,Graphics.LEFT|Graphics.TOP);
       if(posy2+gap*19>30 && posy2+gap*19<150)
        g.drawString(" ",posx,posy2+gap*19,Graphics.LEFT|Graphics.TOP);
        // Below -150 the bottom pointer disappears; the top pointer shows once scrolled past the
        // starting value of -27.
        if(helpScroll>-150 )
        g.drawImage(game.gameplay.pointerImage,game.width/2,game.height-45,Graphics.HCENTER|Graphics.TOP);
        if(helpScroll<-27)
        g.drawImage(game.gameplay.pointerFlipImage,game.width/2,22,Graphics.HCENTER|Graphics.TOP);
    }

    /**
     * Lists exactly five entries from game.scores, so both arrays must hold at least five items;
     * row i is at y 15+14*(i+3), so the first is at 57.
     */
    public void paintHighScores(Graphics g)
   {
       drawMenuBackground(g);
       g.setColor(0);
       g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
       g.drawString("High Scores",game.width/2,7,Graphics.TOP|Graphics.HCENTER);
       g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
       int posx=10,posy=15,gap=14;
       drawText("Name      Score",posx+5,posy+gap*2,g);

        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
       for(byte i=0;i<5;i++)
       {
            g.drawString(game.scores.names[i],posx+20,posy+gap*(i+3),Graphics.LEFT|Graphics.TOP);
            g.drawString(game.scores.scores[i]+"",posx+100,posy+gap*(i+3),Graphics.LEFT|Graphics.TOP);
       }

    }
  /**
   * Draws fixed credit lines in the cloud frame at y = 10+14*k for k from 2 to 10.
   */
  public void paintAbout(Graphics g)
  {
      drawMenuBackground(g);

      g.setColor(0);
      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
      g.drawString("About",game.width/2,7,Graphics.TOP|Graphics.HCENTER);

      g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

      int posx=25,posy=10,gap=14;

      g.drawString("  Garfield in Dreamland",posx+5,posy+gap*2,Graphics.LEFT|Graphics.TOP);
      g.drawString("  v2.1.3",posx+5,posy+gap*3,Graphics.LEFT|Graphics.TOP);
      g.drawString("  16th Feb, 2004",posx+5,posy+gap*4,Graphics.LEFT|Graphics.TOP);
      g.drawString("  \u00a9 2003, Example Studio Ltd.",posx+5,posy+gap*5,Graphics.LEFT|Graphics.TOP);
      g.drawString("  support@studio.example",posx+5,posy+gap*6,Graphics.LEFT|Graphics.TOP);
      g.drawString("  Garfield characters, ",posx+5,posy+gap*7,Graphics.LEFT|Graphics.TOP);
      g.drawString("    \u00a9 Example Licensing, Inc.",posx+5,posy+gap*8,Graphics.LEFT|Graphics.TOP);
      g.drawString("  All rights reserved.",posx+5,posy+gap*9,Graphics.LEFT|Graphics.TOP);
      g.drawString("  Provided by Sample Publisher.",posx+5,posy+gap*10,Graphics.LEFT|Graphics.TOP);

  }
  /**
   * The three items start at y 89 under a heading at y 74, so drawCursor rows 0 to 2 line up with
   * Sound, Reset High Score and Main Menu.
   */
  public void paintSettings(Graphics g)
  {
        int px,py,gap;

        px=13;
        py=89;
        gap=15;

        drawBackground(g);
        drawCursor(g);
        drawText("Settings",game.width/2-55,py-15,g);

        // The label reads game.soundOn on each frame, so toggling it takes effect on the next
        // paint.
        String soundState = "On";
        if(!game.soundOn)
            soundState = "Off";
        drawText("Sound "+ soundState,px,py,g); py+=gap;

        drawText("Reset High Score ",px,py,g); py+=gap;

        drawText("Main Menu",px,py,g); py+=gap;
  }

   /**
    * Same row layout as the main menu, with Continue added first, making eight rows from y 89 to y
    * 194.
    */
   public void paintPauseMenu(Graphics g)
    {
        int px,py,gap;


        px=18;
        py=89;
        gap=15;

        drawBackground(g);
        drawCursor(g);
        drawText("Continue",px,py,g); py+=gap;
        drawText("Load Game",px,py,g); py+=gap;
        drawText("Help",px,py,g); py+=gap;
        drawText("Game Controls",px,py,g); py+=gap;
        drawText("High Scores",px,py,g); py+=gap;
        drawText("Settings",px,py,g); py+=gap;
        drawText("About",px,py,g); py+=gap;
        drawText("Exit",px,py,g);





    }



    /**
     * Cycles the cat through three poses, each with a background frame; the clip stays near x 81
     * to 85 while catImage is drawn further left, so a different 35-pixel slice shows each time
     * (offsets 0, 35 and 70).
     */
    public void paintSplash(Graphics g)
    {


                g.drawImage(splashImage,0,0,Graphics.TOP|Graphics.LEFT);
                g.drawImage(dreamlandImage,30,30,Graphics.TOP|Graphics.LEFT);

                // Frames 0 to 3 use pose one, 4 to 7 pose two, and 8 to 12 pose three.
                if(splashFrame>=0&&splashFrame<4)
                {
                    spriteDrawX=81;
                    spriteDrawY=130;
                    g.drawImage(backgroundFrames[1],50,100,Graphics.TOP|Graphics.LEFT);
                    g.setClip(81,spriteDrawY,35,32);
                }
                else if (splashFrame>=4&&splashFrame<8)
                {
                    spriteDrawX=50;
                    spriteDrawY=128;
                    g.drawImage(backgroundFrames[0],50,100,Graphics.TOP|Graphics.LEFT);
                    g.setClip(85,spriteDrawY,35,32);
                }
                else if(splashFrame>=8&&splashFrame<=12)
                {
                    spriteDrawX=15;
                    spriteDrawY=109;
                    g.drawImage(backgroundFrames[1],50,100,Graphics.TOP|Graphics.LEFT);
                    g.setClip(85,spriteDrawY,35,32);
                }
                // At frame 12 the counter resets to 0 and then the increment below makes it 1, so
                // after the first cycle it runs from 1 to 12.
                if(splashFrame>=12)splashFrame=0;
                g.drawImage(catImage,spriteDrawX,spriteDrawY,Graphics.TOP|Graphics.LEFT);
                g.setClip(0,0,game.width,game.height);

                    g.setColor(100,100,100);
                    g.fillRect(game.width/2-45,game.height-16,90,16);

                    g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));

                    g.setColor(0);
                    g.drawString("Press Joystick",game.width/2,game.height-14,Graphics.TOP|Graphics.HCENTER);

        // splashFrame is a byte, but the wrap at 12 keeps it far from overflow.
        splashFrame++;
    }

    /**
     * Draws the fixed game-over message centered in the cloud frame, one line every 14 pixels from
     * y 43.
     */
    public void paintGameOver(Graphics g)
    {

        drawMenuBackground(g);

        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Game Over",game.width/2,7,Graphics.TOP|Graphics.HCENTER);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
        int posx=game.width/2,posy=15,gap=14;

        g.drawString("To be honest, with this",posx,posy+gap*2,Graphics.TOP|Graphics.HCENTER);
        g.drawString("kind of performance, ",posx,posy+gap*3,Graphics.TOP|Graphics.HCENTER);
        g.drawString("you will spoil our",posx,posy+gap*4,Graphics.TOP|Graphics.HCENTER);
        g.drawString("relationship!",posx,posy+gap*5,Graphics.TOP|Graphics.HCENTER);
        g.drawString("It would be good for the",posx,posy+gap*6,Graphics.TOP|Graphics.HCENTER);
        g.drawString("both of us, if you get",posx,posy+gap*7,Graphics.TOP|Graphics.HCENTER);
        g.drawString("some more practice!",posx,posy+gap*8,Graphics.TOP|Graphics.HCENTER);


    }

    /**
     * Draws the name box, the typed name, and a letter grid cut from the first two rows of the
     * font strip: 13 cells of 11 pixels make the 143-pixel width, and the two 12-pixel rows make
     * the 24-pixel height.
     */
    public void paintEnterName(Graphics g)
    {
        drawMenuBackground(g);
        g.setColor(0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL));
        g.drawString("Enter Name:",game.width/2,7,Graphics.TOP|Graphics.HCENTER);
       
       g.drawRect(65,60,50,20);
       // The name uses drawText, so it starts 9 pixels right of the box edge and shows only
       // letters and spaces as glyphs.
       drawText(playerName,65,67,g);
       g.setClip(20,100,143,24);
       g.drawImage(fontImage,20,100,Graphics.TOP|Graphics.LEFT);
       g.setClip(0,0,game.width,game.height);
       
       // highlight the Submit button, the Clear button or the selected letter
       if(nameCursorX==108&&nameCursorY==138)
       g.drawRect(nameCursorX,nameCursorY,45,13);
       else if(nameCursorX==28&&nameCursorY==138)
       g.drawRect(nameCursorX,nameCursorY,35,13);
       else
       g.drawRect(nameCursorX,nameCursorY-1,11,12);
       
     
      
       // The labels sit 2 pixels inside the Clear and Submit highlight boxes at (28,138) and
       // (108,138).
       g.drawString("Clear",30,140,Graphics.TOP|Graphics.LEFT);
       g.drawString("Submit",110,140,Graphics.TOP|Graphics.LEFT);
       
       
    }

}
