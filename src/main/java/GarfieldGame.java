/*
 * Animates a player sprite drawn from sprite sheets, places it on platforms, and aims and replays
 * jumps along precomputed paths. The constructor loads the frames for the standing state, builds
 * the shared OrbitRenderer, and lays out ten eight-point aim routes around a base point. Each
 * paint call runs the branch for the current state, which may move posX/posY, advance frameCounter
 * or switch state (jumping to descending). At the end it copies the position into the mapper.
 * Collision checks against Cloud, Goodie and Glider objects return 0 or 1, and checkPlatform can
 * also snap the position or start a free fall.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GarfieldGame
{



    //Garfield coordinates
    public int posX = 0;
    /**
     * Top-left of the one-frame clip window that every paint branch draws through; routes and
     * hitboxes are all measured from here.
     */
    public int posY = 67;

    /**
     * Holds whichever effect sheet loadFrames last loaded for the sinking, shocked, rained-on or
     * frozen states. It is static, so every instance shares the last one loaded.
     */
    static Image effectSheet;

    //Garfield sprite
    static Image frameOne;
    /**
     * The three plain frames are each drawn through a one-frame clip with an offset, so each image
     * is used as a sheet of frameWidth-wide columns.
     */
    static Image frameTwo;
    static Image frameThree =null;

    static Image pieImage =null;

    static Image eyelidsImage =null;
    /**
     * The five-column sheet whose width fixes frameWidth for every non-effect state, and which is
     * drawn when sceneMode is not 9.
     */
    static Image flipFrame = null;
    

    //States
    public final byte STATE_STANDING = 1;
    /**
     * The values are compared with state in paint and checkPlatform; they are instance fields, so
     * they are read through an object.
     */
    public final byte STATE_JUMPING= 2;
    public final byte STATE_DESCENDING = 3;
    public final byte STATE_FALLING = 4;
    public final byte STATE_SINKING =5;
    public final byte STATE_SHOCKED =6;
    public final byte STATE_RAINED_ON =7;
    public final byte STATE_FROZEN =8;
    public final byte code9 =9;
    public final byte code10 =10;
    public final byte STATE_GLIDING =11;
    public final byte STATE_CARRIED =12;
    public final byte STATE_LEVEL_END =13;


    /**
     * Starts at 0, which matches no branch in paint, until the constructor sets STATE_STANDING.
     */
    public int state = 0;
    /**
     * Animation step counter whose meaning depends on the state. Some branches wrap it, and others
     * let it keep growing so that the last frame holds.
     */
    public int frameCounter = 0;

    //Dimensions of sprite
    public int frameWidth = 0;
    /**
     * Set by loadFrames to one column of the current sheet. It is used for clipping, for sheet
     * offsets and for the hitbox sizes.
     */
    public int frameHeight = 0;

    /**
     * 1 when the last checkPlatform call found the feet on that platform, otherwise 0. It is
     * overwritten on each call, so it reflects only the most recently checked platform.
     */
    public int collided=0;

    /**
     * The branches below test for 9 and 10. Mode 9 draws the plain frames and uses the larger
     * hitbox and route offsets, and any other value draws flipFrame.
     */
    public int sceneMode=0;


    /**
     * A byte read two ways. While standing, jumpTimer/5 picks a route point (0–4 gives 0, 35–39
     * gives 7). While jumping, each paint subtracts 2 until it reaches 0 or below.
     */
    byte jumpTimer;

    /**
     * Created in the constructor before initRoutes, which sets its ang. Its points rows are read
     * as {x, y} during jumps, and its prevX/prevY are written at the end of every paint.
     */
    OrbitRenderer mapper;
    
    /**
     * Index into mapper.points: paint raises it by one per climbing step and lowers it by one per
     * replayed descent step.
     */
    public int pathIndex;
    /**
     * Holds one X correction per climb step, indexed like pathIndex, so there is room for 50
     * steps.
     */
    int[] pathOffsets;

    /**
     * Last aim point chosen in drawPieAndTarget. If mapper.ang matches no case, the previous value
     * is kept.
     */
    int targetX=0;
    int targetY=0;
    /**
     * Copies of the route base taken once in the constructor; the red start marker is drawn here.
     */
    public int startX;
    public int startY;
    int spare=0;
    int spareTwo=0;
    /**
     * Origin shared by all ten routes; initRoutes recomputes it from posX, posY, frameWidth and
     * sceneMode.
     */
    int baseX=0;
    int baseY=0;
    /**
     * Each route holds eight {x, y} points starting at the base. Going from routeNine to
     * routeZero, the climb per point shrinks and the sideways step grows, from straight up to
     * level.
     */
    int routeNine[][];
    int[][] routeEight;
    int[][] routeSeven;
    int[][] routeSix;
    int[][] routeFive;
    int[][] routeFour;
    int[][] routeThree;
    int[][] routeTwo;
    int[][] routeOne;
    int[][] routeZero;

    //debug mode is 0 by default and 1 to turn on debugging
    public int debugMode=0;


    /**
     * The steps must run in this order. state selects the standing frames in loadFrames,
     * loadFrames sets the frameWidth that initRoutes uses, the mapper must exist before initRoutes
     * sets its ang, and sceneMode 9 must be set before initRoutes picks its base.
     */
    public GarfieldGame()
    {
        state = STATE_STANDING;
        loadFrames();
        mapper = new OrbitRenderer();

       
        // Fixed capacity of 50 climb steps, one slot per value of pathIndex.
        pathOffsets = new int[50];
        sceneMode=9;//default scene mode
        initRoutes();
        // With the default posY of 67 in scene 9, baseY is 67 - 6 + 35 = 96. If frameWidth were
        // 30, baseX would be 0 + 15 - 1 + 13 = 27.
        startX = baseX;
        startY = baseY;
		
		try
        {
			// A load failure is only printed, which leaves these images null. Later draws of them
			// then throw and are caught by paint's outer handler.
			eyelidsImage = Image.createImage("/garfield/eyelids.png");
            pieImage = Image.createImage("/pie.png");
		}
		catch(Exception e)
		{
			System.out.println("Error loading pie Image "+e);
		}
        
    }

    /**
     * Picks the sheet by the current state, so state must be set before this is called. Paint
     * itself never reloads, and an effect branch draws whatever sheet and frameWidth the last call
     * left. On a load failure it only prints, keeping the earlier images and size.
     */
    public void loadFrames()
    {
        try
        {
            if(state == STATE_SINKING)
            {
                effectSheet = Image.createImage("/garfield/sink.png");
                // The sink, rain and freeze sheets are four columns wide and the shock sheet
                // three, which is the frame count the matching paint branch steps through.
                frameWidth = effectSheet.getWidth()/4;
                frameHeight = effectSheet.getHeight();
            }
            else if (state == STATE_SHOCKED)
            {
                effectSheet = Image.createImage("/garfield/shock.png");
                frameWidth = effectSheet.getWidth()/3;
                frameHeight = effectSheet.getHeight();
            }
            else if(state == STATE_RAINED_ON)
            {
                effectSheet = Image.createImage("/garfield/garf_in_rain.png");
                frameWidth = effectSheet.getWidth()/4;
                frameHeight = effectSheet.getHeight();

            }
            else if(state == STATE_FROZEN)
            {
                effectSheet = Image.createImage("/garfield/freeze.png");
                frameWidth = effectSheet.getWidth()/4;
                frameHeight = effectSheet.getHeight();
            }
            else
            {
                // Any other state, including standing, jumping and falling, reloads all three
                // plain frames and the flip sheet on each call.
                frameOne = Image.createImage("/garfield/garfield1.png");
                frameTwo = Image.createImage("/garfield/garfield2.png");
                frameThree = Image.createImage("/garfield/garfield3.png");

                flipFrame = Image.createImage("/garfield/garfield_flip.png");

                // One fifth of the flip sheet's width; the plain frames are drawn with this same
                // column width.
                frameWidth = flipFrame.getWidth()/5;
                frameHeight = flipFrame.getHeight();
            }
           
        }
        catch(Exception e)
        {
            System.out.println(" Error loading garfield image "+e);
        }
    }

    /**
     * Draws one animation step for the current state and advances its motion. The clip shows one
     * frameWidth column, and each sheet is drawn shifted left by k*frameWidth so that column k
     * shows through. For example, with frameWidth 30 and posX 50, drawing at posX - 60 = -10 puts
     * sheet columns 60–89, frame 2, in the 50–79 window.
     */
    public void paint(Graphics g)
    {
        try
        {

           if(state == STATE_STANDING)
            {
                   // setClip replaces the clip rather than intersecting it, so each later draw in
                   // this branch sets its own.
                   g.setClip(posX,posY,frameWidth,frameHeight);
                 

                  
                if(sceneMode == 9)
                {                                        
                    // Shows column 2 of frameOne as the standing pose.
                    g.drawImage(frameOne,(posX-(2*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);   
                    // Counter values 1 to 4 draw without eyelids and 5 draws them, then resets to
                    // 0 and the increment below makes it 1. The eyelids therefore appear on one
                    // paint in five.
                    if(frameCounter>= 5)
                    {
                       
						
						
						
						
						// The clip is half the eyelid image wide and starts at the draw point, so
						// only the left half is drawn over the face.
						g.setClip(posX-(2*frameWidth)+85,posY+7,eyelidsImage.getWidth()/2,eyelidsImage.getHeight());
                        g.drawImage(eyelidsImage, (posX-(2*frameWidth)+85),posY+7, Graphics.TOP|Graphics.LEFT);
						
                        
                        // Reset before the shared increment so the next cycle starts again at 1.
                        frameCounter = 0;
                    }  

                    frameCounter++;

                }
                else
                {

                    // Draws column 0 of the flip sheet as the standing pose in the other scene
                    // mode.
                    g.drawImage(flipFrame,posX,posY,Graphics.TOP|Graphics.LEFT);
                    if(frameCounter>= 5)
                    {                        
                        g.setClip(posX-(8*frameWidth)+291,posY+7,eyelidsImage.getWidth()/2,eyelidsImage.getHeight());
                        g.drawImage(eyelidsImage,(posX-(4*frameWidth)+148)-(eyelidsImage.getWidth()/2), posY+7, Graphics.TOP|Graphics.LEFT);
                         
                        frameCounter = 0;
                    }  

                    frameCounter++;                   
					
					
                    
                }	
                
                // Has its own handler, so a failure in the marker drawing or the mapper is only
                // printed and the prevX/prevY update at the end still runs.
                try
                {
                    drawPieAndTarget(g);
                    // Runs after the current position is final for this paint.
                    mapper.computeOffsets();//the garfield coords already there are needed                  
                }
                catch (Exception e)
                {
                    System.out.println("Yo mapper error "+e);
                }

            }

           else if (state==STATE_LEVEL_END)
           {
              
               // Seven-paint cycle: counters 0–1 show frameOne column 1, 2–3 frameTwo column 3,
               // 4–5 frameThree column 0, and at 6 frameThree column 0 again, with the counter
               // reset to 0.
               g.setClip(posX,posY,frameWidth,frameHeight);
               if(frameCounter >= 0 && frameCounter <2)
               {
                   g.drawImage(frameOne,(posX-(frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                   frameCounter = frameCounter+1;
               }
               else if(frameCounter >= 2 && frameCounter <4)
               {
                   g.drawImage(frameTwo,(posX-(3*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                   frameCounter = frameCounter+1;
               }
               else if(frameCounter >= 4 && frameCounter <=5)
               {
                   g.drawImage(frameThree,posX-(0*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                   frameCounter = frameCounter+1;
               }
               else if(frameCounter == 6)
               {
                   g.drawImage(frameThree,posX-(0*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                   frameCounter = 0;
               }


               
           }

                else if((state == STATE_JUMPING))//If garfield is jumping
                {
                    // Each climbing paint uses up 2, so a jumpTimer of 10 gives five climb steps
                    // (10, 8, 6, 4, 2). At 0 the climb ends.
                    if(jumpTimer <= 0)
                    {
                        // pathIndex was advanced past the last stored point, so stepping back one
                        // makes the descent start on that point. This paint still draws at the old
                        // position.
                        pathIndex = pathIndex -1;
                        state = STATE_DESCENDING;
                    }
                    else if (jumpTimer>0)//still jumping
                    {
						
						
                        // Moves straight to the next precomputed path point; there is no
                        // interpolation between steps.
                        posX = mapper.points[pathIndex][0];
                        posY = mapper.points[pathIndex][1];
						try
						{
							// Stores twice the distance from this point to the entry at
							// lastPoint, so the descent can mirror the climb about that X.
							// Example: that entry's X is 60 and this point's X is 50, so the
							// offset is 20, and on the way down the point is drawn at 50 + 20 =
							// 70. An index of 50 or more throws here and is only logged, so the
							// position still moves but no offset is kept for that step.
							pathOffsets[pathIndex] = (mapper.points[mapper.lastPoint][0]-posX)*2;
						}
						catch(Exception e)
						{
							System.out.println("Yo array error "+e);
						}
						
                        
                        // The cast keeps the byte type, and the <= 0 test above still ends the
                        // climb if an odd value goes below zero.
                        jumpTimer = (byte)(jumpTimer-2);
                        pathIndex++;
                    }
                       // Jump animation: the first paint after entering shows one column, and
                       // every later paint shows another while the counter keeps growing.
                       g.setClip(posX,posY,frameWidth,frameHeight);
                    if(sceneMode == 9)
                    {
                       
                       // Scene 9 shows frameOne column 3 and then frameTwo column 1.
                       if(frameCounter >= 0 && frameCounter <1)
                      {
                        g.drawImage(frameOne,(posX-(3*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                              frameCounter = frameCounter+1;
                     }
                     else if(frameCounter >= 1)
                        {
                              g.drawImage(frameTwo,(posX-(1*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                            frameCounter = frameCounter+1;
                        }
                    }
                    else
                    {
                         // The other mode uses flip sheet column 3, then column 2.
                         if(frameCounter >= 0&& frameCounter <1)
                        {
                             g.drawImage(flipFrame,posX-(3*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                             frameCounter = frameCounter+1;
                        }
                        else if (frameCounter>= 1)
                          {
                              g.drawImage(flipFrame,posX-(2*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                             frameCounter = frameCounter+1;

                          }
                    }
                        
          }

                else if (state == STATE_DESCENDING)//Descend state
                {
                    // Drops straight down when climb time is left or when only point 0 remains.
                    // Point 0 is therefore never replayed, and once pathIndex reaches 0 this falls
                    // by 4 pixels per paint until checkPlatform lands it or switches to
                    // STATE_FALLING.
                    if((jumpTimer > 0) || (pathIndex < 1))
                    {
                        posY = posY +4;
                    }

                    else
                            {
                                //This is where we get coordinates

                                 posX = mapper.points[pathIndex][0]+pathOffsets[pathIndex];
                                // The Y is taken unchanged from the climb point, while the X above
                                // has that point's stored offset added, so the descent is the
                                // climb mirrored sideways.
                                posY = mapper.points[pathIndex][1];

                                 // Walks backwards through the stored points, one per paint, down
                                 // to index 1.
                                 pathIndex-=1;
                        }
                    g.setClip(posX,posY,frameWidth,frameHeight);
                    if(sceneMode == 9)
                    {
                        g.drawImage(frameTwo,(posX-(1*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                   }
                    else
                    {
                                         g.drawImage(flipFrame,posX-(2*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                    }

                    
                         
                }


                else if(state == STATE_FALLING)//Free fall state
                {
                    // Free fall moves 2 pixels per paint, half the speed of the straight drop
                    // while descending.
                    posY = posY+2;
                    g.setClip(posX,posY,frameWidth,frameHeight);


                    // checkPlatform resets the counter to 0 before entering this state, so the
                    // first paint shows column 1 and then columns 2 and 1 alternate. At 2 the
                    // counter is set back to 1 rather than 0.
                    if(frameCounter >= 0 && frameCounter <1)
                    {
                        g.drawImage(frameThree,(posX-(1*frameWidth)-2),posY,Graphics.TOP|Graphics.LEFT);

                    frameCounter = frameCounter+1;
                    }
                    else if(frameCounter >= 1 && frameCounter <2)
                    {
                        g.drawImage(frameThree,(posX-(2*frameWidth)-2),posY,Graphics.TOP|Graphics.LEFT);
                     frameCounter = frameCounter+1;
                    }
                    else if(frameCounter == 2)
                    {
                        g.drawImage(frameThree,(posX-(1*frameWidth)-2),posY,Graphics.TOP|Graphics.LEFT);
                   frameCounter = 1;
                    }

                   
                }

                else if(state == STATE_SINKING)//Sink state
                {
                    // The clip is 5 pixels taller than a frame so the later columns, drawn 5
                    // pixels lower, are not cut off at the bottom.
                    int yOffset = 5;
                    g.setClip(posX,posY,frameWidth,frameHeight+yOffset);

                    // Each column lasts three paints: 0–2 show column 0, 3–5 column 1, 6–8 column
                    // 2, and from 9 on column 3 stays up while the counter keeps rising.
                    if(frameCounter>=0 && frameCounter <3)
                    {
                        g.drawImage(effectSheet,posX,posY,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=3 && frameCounter< 6)
                    {
                        g.drawImage(effectSheet,posX-(1*frameWidth),posY+yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=6 && frameCounter< 9)
                    {
                        g.drawImage(effectSheet,posX-(2*frameWidth),posY+yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=9)
                    {
                        g.drawImage(effectSheet,posX-(3*frameWidth),posY+yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                }

                else if(state == STATE_SHOCKED)//Idle Shock state
                {
                    // The shock sheet is drawn up and left of the position by these fixed amounts,
                    // and the clip moves with it.
                    int yOffset = 15;
                    int xOffset =7;
                    g.setClip(posX-xOffset,posY-yOffset,frameWidth,frameHeight);

                    if(frameCounter>=0 && frameCounter <3)
                    {
                        g.drawImage(effectSheet,posX-xOffset,posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=3 && frameCounter< 6)
                    {
                        g.drawImage(effectSheet,posX-xOffset-(1*frameWidth),posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=6)
                    {
                        // With only three columns in the shock sheet, the last one holds from
                        // counter 6 on.
                        g.drawImage(effectSheet,posX-xOffset-(2*frameWidth),posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                }

                 else if(state == STATE_RAINED_ON)//Idle Rain state
                {
                    // Same three-paints-per-column timing as sinking, with the sheet raised 8
                    // pixels and clipped to match.
                    int yOffset = 8;
                    g.setClip(posX,posY-yOffset,frameWidth,frameHeight);

                    if(frameCounter>=0 && frameCounter <3)
                    {
                        g.drawImage(effectSheet,posX,posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=3 && frameCounter< 6)
                    {
                        g.drawImage(effectSheet,posX-(1*frameWidth),posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=6 && frameCounter< 9)
                    {
                        g.drawImage(effectSheet,posX-(2*frameWidth),posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=9)
                    {
                        g.drawImage(effectSheet,posX-(3*frameWidth),posY-yOffset,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                }

                else if(state == STATE_FROZEN)//Idle freeze state
                {
                    // Same timing as sinking and rain, drawn at the plain position.
                    g.setClip(posX,posY,frameWidth,frameHeight);

                    if(frameCounter>=0 && frameCounter <3)
                    {
                        g.drawImage(effectSheet,posX,posY,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=3 && frameCounter< 6)
                    {
                        g.drawImage(effectSheet,posX-(1*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=6 && frameCounter< 9)
                    {
                        g.drawImage(effectSheet,posX-(2*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                    else if(frameCounter >=9)
                    {
                        g.drawImage(effectSheet,posX-(3*frameWidth),posY,Graphics.TOP|Graphics.LEFT);
                        frameCounter+=1;
                    }
                }

                else if(state==STATE_GLIDING)
                {
                        // Trims the bottom 8 pixels of the frame while gliding.
                        g.setClip(posX,posY,frameWidth,frameHeight-8);
                      if(sceneMode == 9)
                    {
                        g.drawImage(frameTwo,(posX-(2*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                }
                    else
                    {
                        g.drawImage(flipFrame,posX,posY,Graphics.TOP|Graphics.LEFT);
                    }
                }

               else if (state ==STATE_CARRIED)
                {
                     // Same frames as gliding, with the full frame height visible.
                     g.setClip(posX,posY,frameWidth,frameHeight);
                    if(sceneMode == 9)
                    {
                        g.drawImage(frameTwo,(posX-(2*frameWidth)),posY,Graphics.TOP|Graphics.LEFT);
                }
                    else
                    {
                        g.drawImage(flipFrame,posX,posY,Graphics.TOP|Graphics.LEFT);
                    }
                }

            // Runs after whichever state branch ran, so the mapper always sees the position drawn
            // in this paint. An exception anywhere above skips it.
            mapper.prevX = posX;
            mapper.prevY = posY;//updated the garfield coordinates. Can be used later
        }

        catch(Exception e)
        {
            System.out.println("ss"+e);
        }
    }

    
    /**
     * Compares a foot strip against a thin band near the platform top and snaps the position onto
     * the platform on contact. In scene 10 the strip starts 3 pixels into the frame and in scene 9
     * it starts 17 pixels in; it is frameWidth-20 wide. The feet count as touching when the frame
     * bottom is within platform.y+5 to platform.y+14.
     */
    public int checkPlatform(Cloud platform,Graphics g)
    {
       
        // During this seconds window a vanishing platform reports no contact and makes no state
        // change.
        if(platform.cloudType== Cloud.KIND_VANISHING && (platform.seconds >=20 && platform.seconds<=40))//type 5 platforms can't be stood on from 20 to 40
        {
            collided=0;
        }

    else if(sceneMode ==10)
    {

                    //Checking for collision on the cloud platform
                     if(((posX+3+frameWidth-20 >= platform.x+8)&&(posX+3 <= platform.x+platform.frameWidth-20+(10)))&&(posY+frameHeight>=(platform.y+5)&&(posY+frameHeight-5 <= (platform.y+5)+4)))
                     {
                     //Collision has occurred

                      if(debugMode ==1)
                    {
                         
                                g.setColor(255,255,0);
                    g.drawString("COLLIDED",0,0,Graphics.LEFT|Graphics.TOP);

                            }
                     
                     // Snaps the position onto the platform. For example, with frameHeight 40 and
                     // platform.y 100, posY becomes 100 - 40 + 8 = 68, whose bottom of 108 is
                     // inside the 105–114 band, so the next check against this platform still
                     // finds contact if X overlaps.
                     posX = platform.x;

                                posY = (platform.y - (frameHeight))+8;

                     collided=1;


                     }

                     else
                     {
                         // A descent that has used up its path (pathIndex 0) and whose feet are
                         // already below the band switches to free fall, with the counter reset
                         // for the fall animation.
                         collided=0;
                         //check if garfield has fallen on the cloud
                         if((posY+frameHeight-5)>(platform.y+5)&&(state==STATE_DESCENDING)&&pathIndex==0)
                         {
                             frameCounter = 0;
                             state = STATE_FALLING;//change to fall freely
                         }

                     }
    }

    else if (sceneMode == 9)
    {


   //Checking for collision on the cloud platform
                     if(((posX+17+frameWidth-20 >= platform.x+8)&&(posX+17 <= platform.x+platform.frameWidth-20+(10)))&&(posY+frameHeight>=(platform.y+5)&&(posY+frameHeight-5 <= (platform.y+5)+4)))
                     {

                                //Collision has occurred
                        if(debugMode ==1)
                        {
                            g.setColor(255,255,0);
                        g.drawString("COLLIDED",0,0,Graphics.LEFT|Graphics.TOP);
                     }

                     // Same snap as in scene 10, so in scene 9 the sprite's top-left is placed at
                     // the platform's X even though its hitbox starts 17 pixels in.
                     posX = platform.x;

                                posY = (platform.y - (frameHeight))+8;
                                

                     collided=1;


                     }
                    else
                     {
                         // Same switch to free fall as in scene 10.
                         collided=0;
                         //check if garfield has fallen on the cloud
                         if((posY+frameHeight-5)>(platform.y+5)&&(state==STATE_DESCENDING)&&pathIndex==0)
                         {
                             frameCounter = 0;
                             state = STATE_FALLING;//change to fall freely
                         }

                     }
                 
            }

    // Debug boxes: the sprite's foot strip in black and the platform band in blue.
    if(debugMode==1)
                {

                    if(sceneMode == 10)
                {
                g.setColor(0);
                g.drawRect(posX+3, posY+frameHeight-5, frameWidth-20, 5);

                //platform hitbox
                g.setColor(255);
                g.drawRect(platform.x+10,platform.y+5,platform.frameWidth-20, 4);
            }
            else if(sceneMode == 9)
            {
                g.setColor(0);
                g.drawRect(posX+17, posY+frameHeight-5, frameWidth-20,5);

                //platform hitbox
                g.setColor(255);
                g.drawRect(platform.x+10,platform.y+5,platform.frameWidth-20, 4);
            }
                }

        // In scene modes other than 9 and 10, outside the vanishing window, collided keeps its
        // value from the previous call.
        return collided;

    }

    /**
     * Returns 1 when a box inset 10 pixels from the sprite's left and top, frameWidth-20 wide and
     * reaching the frame bottom, overlaps the goodie's rectangle. Edges that only touch count as
     * overlap.
     */
    public byte checkHitbox(Goodie goodie,Graphics g)
    {
        if(debugMode==1)
        {
            // The debug clip is fixed at the top-left 100x100 area, so these boxes show only
            // there.
            g.setClip(0,0,100,100);
            

            g.setColor(0);
             g.drawRect(posX+10,posY+10,frameWidth-20, frameHeight-10);


            g.setColor(255);
            g.drawRect(goodie.x,goodie.y,goodie.width,goodie.height);
          
           
            





        }
        
         // All four comparisons are inclusive, so a goodie exactly at the box edge is collected.
         if((posX+10+frameWidth-20 >= goodie.x)&&(posX+10 <= goodie.x+goodie.width)&&(posY+frameHeight>=(goodie.y)&&(posY+10 <= (goodie.y+goodie.height))))
         {
            return 1;
        }
         else
             return 0;
    }

    /**
     * Uses the same sprite box as checkHitbox against a fixed hazard zone on the glider: 44 pixels
     * wide from glider.x and 7 pixels tall from glider.y.
     */
    public byte checkHazard(Glider glider,Graphics g)
    {
        if(debugMode==1)
        {
            // Each debug rectangle gets its own 100x100 clip starting at its owner's position.
            g.setClip(posX,posY,100,100);
            

            g.setColor(0);
             g.drawRect(posX+10,posY+10,frameWidth-20, frameHeight-10);


            g.setColor(255);
            g.setClip(glider.x,glider.y,100,100);
            g.drawRect(glider.x+24,glider.y+2,20, 5);
            
            
        }
        
         // Inclusive bounds, as in checkHitbox; the glider's own size is not read.
         if((posX+10+frameWidth-20 >= glider.x)&&(posX+10 <= glider.x+24+20)&&(posY+frameHeight>=(glider.y)&&(posY+10 <= (glider.y+2+5))))
         {
            return 1;
        }
         else
             return 0;
    }
    

    //initializes the ten trajectories
   public void initRoutes()
   {
       // Rebuilds every route from the current posX, posY and frameWidth, so it must run after
       // loadFrames and again if the standing position changes. In scene 9 the base sits 14 pixels
       // to the right of where it sits in other modes. The method ends by aiming straight up (ang
       // 90) with jumpTimer 0, so the first target is the base point itself.
       if(sceneMode == 9)
       {
       baseX = posX+frameWidth/2-1+13;
       baseY = posY-6+35;
   }
       else
       {
           baseX = (posX+frameWidth/2-1)-14;
           baseY = posY-6+35;
       }

   routeNine = new int[7][2];
       

   // Straight up: X stays at the base and only Y climbs. Every route has eight points, matching
   // jumpTimer/5 values 0–7.
   routeNine = new int[][]
   {
       {baseX , baseY},

       {baseX , baseY-9},
   
       {baseX , baseY-14},

       {baseX , baseY-19},
       
       {baseX , baseY-22},
       
       {baseX , baseY-26},  
       
       {baseX , baseY-30},

       {baseX , baseY-34}   


   };


    // Tilts a little to the right: 5 pixels across over a 34-pixel climb.
    routeEight = new int[][]{
        {baseX , baseY},

        {baseX+2 , baseY-9},
       
        {baseX+3 , baseY-13},

        {baseX+3 , baseY-18},

        {baseX+4 , baseY-22},

        {baseX+4 , baseY-25},

        {baseX+5 , baseY-29},

        {baseX+5,baseY-34}

    };

    routeSeven = new int[][]{
        {baseX , baseY},

        {baseX+3 , baseY-9},
       
        {baseX+4 , baseY-13},

        {baseX+6, baseY-17},

        {baseX+7 , baseY-21},

        {baseX+8 , baseY-25},
        
        {baseX+9 , baseY-28},

        {baseX+10,baseY-32}

    };


       routeSix = new int[][]{
        {baseX , baseY},

        {baseX+5 , baseY-8},
       
        {baseX+7 , baseY-12},

        {baseX+9 , baseY-15},

        {baseX+11 , baseY-18},

        {baseX+13 , baseY-22},

        {baseX+15 , baseY-25},

        {baseX+17 , baseY-29}

    };

    routeFive = new int[][]{
        {baseX , baseY},

        {baseX+6 , baseY-7},
       
        {baseX+8 , baseY-11},

        {baseX+9 , baseY-13},

        {baseX+14 , baseY-17},

        {baseX+16 , baseY-20},
        
        {baseX+19 , baseY-23},

        {baseX+21 , baseY-26}

    };

    routeFour = new int[][]{
        {baseX , baseY},

        {baseX+8 , baseY-6},
       
        {baseX+11 , baseY-8},

        {baseX+14 , baseY-11},

        {baseX+17 , baseY-12},

        {baseX+20 , baseY-16},
        
        {baseX+23 , baseY-19},

        {baseX+27 , baseY-21}

    };

    routeThree = new int[][]{
        {baseX , baseY},

        {baseX+8 , baseY-5},
       
        {baseX+12 , baseY-7},

        {baseX+16 , baseY-9},

        {baseX+19 , baseY-10},

        {baseX+22 , baseY-13},
        
        {baseX+26 , baseY-15},

        {baseX+29 , baseY-17}

    };


     routeTwo = new int[][]{
        {baseX , baseY},

        {baseX+9 , baseY-3},
       
        {baseX+13 , baseY-4},

        {baseX+17 , baseY-6},

        {baseX+21 , baseY-7},

        {baseX+24 , baseY-8},
        
        {baseX+28 , baseY-10},

        {baseX+31 , baseY-11}

    };

     routeOne = new int[][]{
        {baseX , baseY},

        {baseX+9 , baseY-1},
       
        {baseX+13 , baseY-2},

        {baseX+17 , baseY-2},

        {baseX+21 , baseY-4},

        {baseX+25 , baseY-4},
        
        {baseX+29 , baseY-5},

        {baseX+34 , baseY-6}

    };

     // Flat: Y stays at the base and X moves 36 pixels to the right.
     routeZero = new int[][]{
        {baseX , baseY},

        {baseX+9 , baseY},
       
        {baseX+13 , baseY},

        {baseX+17 , baseY},

        {baseX+21 , baseY},

        {baseX+25 , baseY},
        
        {baseX+29 , baseY},

        {baseX+36 , baseY}

    };

     //after intializing, the mapper should be ready to predict a trajectory
    mapper.ang=90;
    //intialise jumpTimer
    jumpTimer=0;


   }

   

   /**
    * Draws the pie and a red marker at the start point. Only in STATE_STANDING does it add a green
    * marker at the route point chosen by mapper.ang and jumpTimer. Each draw sets its own clip
    * because setClip replaces the previous clip.
    */
   private void drawPieAndTarget(Graphics g)
   {

    // Scene 9 draws the pie at the clip origin, so its left half shows.
    if(sceneMode == 9)
    {
        
       g.setClip(posX+(frameWidth/2)+(13),posY-pieImage.getHeight()+33,pieImage.getWidth()/2,pieImage.getHeight());
            g.drawImage(pieImage,posX+(frameWidth/2)+(13),posY-pieImage.getHeight()+33,Graphics.TOP | Graphics.LEFT);
    }
     else
     {
          // The image is drawn half its width left of the clip, so here the right half shows.
          g.setClip(posX+(frameWidth/2)-(pieImage.getWidth()/2)-13,posY-pieImage.getHeight()+33,pieImage.getWidth()/2,pieImage.getHeight());
            g.drawImage(pieImage,(posX+(frameWidth/2)-(pieImage.getWidth()/2)-13)-(pieImage.getWidth()/2),posY-pieImage.getHeight()+33,Graphics.TOP | Graphics.LEFT);

     }


            // Red start marker: a 4-pixel circle at the point saved in the constructor, in a 10x10
            // clip.
            g.setColor(255,0,0);
            g.setClip(startX,startY,10,10);
            g.fillArc(startX,startY,4,4,0,360);
            g.setColor(0,0,0);
            g.drawArc(startX,startY,4,4,0,360);

   
    // Angles from 90 to 180 in steps of 10 map to routeNine through routeZero, and the index
    // jumpTimer/5 picks how far along the route the marker sits.
    switch(mapper.ang)
    {
        case 90:
            targetX = routeNine[jumpTimer/5][0];
            targetY = routeNine[jumpTimer/5][1];
            break;

            case 100:
            targetX = routeEight[jumpTimer/5][0];
            targetY = routeEight[jumpTimer/5][1];
            break;

        case 110:
            targetX = routeSeven[jumpTimer/5][0];
            targetY = routeSeven[jumpTimer/5][1];
            break;

            case 120:
            targetX = routeSix[jumpTimer/5][0];
            targetY = routeSix[jumpTimer/5][1];
            break;

            case 130:
            targetX = routeFive[jumpTimer/5][0];
            targetY = routeFive[jumpTimer/5][1];
            break;

            case 140:
            targetX = routeFour[jumpTimer/5][0];
            targetY = routeFour[jumpTimer/5][1];
            break;

            case 150:
            targetX = routeThree[jumpTimer/5][0];
            targetY = routeThree[jumpTimer/5][1];
            break;

            case 160:
            targetX = routeTwo[jumpTimer/5][0];
            targetY = routeTwo[jumpTimer/5][1];
            break;

            case 170:
            targetX = routeOne[jumpTimer / 5][0];
            targetY = routeOne[jumpTimer / 5][1];
            break;

            case 180:
            targetX = routeZero[jumpTimer / 5][0];
            targetY = routeZero[jumpTimer / 5][1];
            break;

            // Angles below 90 reuse the route for 180 minus the angle, reflected about the base X:
            // x' = 2*base - x. For example, routeEight's point at base+2 becomes base-2, so 80
            // aims as far left as 100 aims right.
            case 80:
                targetX = routeEight[jumpTimer/5][0] - (routeEight[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeEight[jumpTimer/5][1];
            break;

            case 70:
                targetX = routeSeven[jumpTimer/5][0] - (routeSeven[jumpTimer/5][0] -routeNine[0][0])*2;
                targetY = routeSeven[jumpTimer/5][1];
            break;

            case 60:
                targetX = routeSix[jumpTimer/5][0] - (routeSix[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeSix[jumpTimer/5][1];
            break;

            case 50:
                targetX = routeFive[jumpTimer/5][0] - (routeFive[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeFive[jumpTimer/5][1];
            break;

            case 40:
                targetX = routeFour[jumpTimer/5][0] - (routeFour[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeFour[jumpTimer/5][1];
            break;

            case 30:
                targetX = routeThree[jumpTimer/5][0] - (routeThree[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeThree[jumpTimer/5][1];
            break;

            case 20:
                targetX = routeTwo[jumpTimer/5][0] - (routeTwo[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeTwo[jumpTimer/5][1];
            break;

            case 10:
                targetX = routeOne[jumpTimer/5][0]-(routeOne[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeOne[jumpTimer/5][1];
            break;

            case 0:
                targetX = routeZero[jumpTimer/5][0]-(routeZero[jumpTimer/5][0] - routeNine[0][0])*2;
                targetY = routeZero[jumpTimer/5][1];
                break;

            // Any other angle keeps the previous target.
            default:

                break;
    }
   

    // Green marker at the chosen route point, drawn like the red start marker.
    if(state==STATE_STANDING)
    {

    g.setColor(0,255,0);
        g.setClip(targetX,targetY,10,10);
        g.fillArc(targetX,targetY,4,4,0,360);
        g.setColor(0,0,0);
        g.drawArc(targetX,targetY,4,4,0,360);
    

    


    }

    

   }

}
