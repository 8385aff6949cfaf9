/*
 * Drives one sprite through a launch: it rests on the current cloud, plays a timed effect while
 * that cloud is showing a kind, flies along the points in game.arcPath, and then lands, falls off
 * screen or is caught. paint is the per-frame entry point; while inAttack it calls updateMovement
 * to step the flight and then draws the sprite-sheet cell for the current phase. Almost all state
 * is shared with the GamePlay instance: clouds, arc points, aimPower, multiplier, phase and sound.
 * After drawing, paint moves hitBox, bodyBox and the arc's start point, so the collision test in
 * updateMovement sees the previous frame's boxes.
 */
package com.ig.garfieldgame;

import javax.microedition.lcdui.Graphics;

public class Projectile {

    /**
     * Owning game; nearly every decision here reads or writes its fields, including game.player,
     * which updateMovement can replace with a fresh Projectile.
     */
    GamePlay game;

    /**
     * Screen point near the sprite's feet: images are drawn with their top at posY minus the image
     * height plus 10.
     */
    public int posX;
    public int posY;

    /**
     * Narrow 10x4 box at the feet that shifts with facing; hitsTarget and hitsHitBox test against
     * it.
     */
    BoundingBox hitBox;
    /**
     * 30x35 box covering the body, spanning from posY - 25 to posY + 10.
     */
    BoundingBox bodyBox;

    /**
     * Frame counter for whichever cloud effect is playing; each effect method advances it and
     * wraps or resets it itself.
     */
    int animTick = 0;
    /**
     * Counts frames of a timed effect; reaching 40 ends rain, shock, freeze and sink.
     */
    int stateTimer = 0;

    /**
     * trailIndex mirrors pathIndex while rising, and trailCount counts the falling positions
     * logged in trail; handleCatch clears both.
     */
    int trailIndex = 0;
    int trail[][];
    int trailCount = 0;

    /**
     * Selects the flight branch of paint instead of the resting branch; cleared here on landing
     * and on leaving the screen.
     */
    public boolean inAttack = false;
    boolean launched = false;
    public boolean attacking = false;
    boolean facingLeft = false;
    boolean bounced = false;
    boolean fading = false;
    boolean caught = false;
    boolean active = false;
    /**
     * Flight stage that picks the sprite cell: 0 rising, 5 falling, 3 and 4 alternating after
     * dropping below the target, 6 to 8 a one-frame landing dip, 9 settled on the target.
     * updateMovement only runs while it is below 6.
     */
    public int phase = 0;
    /**
     * Index into game.arcPath.array; it climbs while rising and walks back down while falling, so
     * both legs take the same number of frames.
     */
    int pathIndex = 0;
    /**
     * Per-step x shift that mirrors the falling leg about the arc's count point; filled while
     * rising, read back while falling.
     */
    int offsets[] ;
    int lastX = 0;
    int lastY = 0;

    /**
     * Blink timer for the resting pose; paint brings it back to 0 after 9.
     */
    byte frameTick = 0;

    /**
     * Places the sprite at a screen point and sizes both boxes from it; offsets and trail each
     * hold 50 steps.
     */
    public Projectile(int aX, int aY, GamePlay g) {
        game = g;
        posX = aX;
        posY = aY;

        offsets = new int[50];
        trail = new int[50][2];

        hitBox = new BoundingBox(posX+15,posY,10,4);
        bodyBox = new BoundingBox(posX+10,posY-35+10,30,35);
        // Each new projectile restarts the current cloud's timer, including the one created in
        // updateMovement after an off-screen fall.
        game.currentCloud.resetTimer();
    }

    /**
     * Per-frame draw and update. At rest it follows the current cloud and either plays that
     * cloud's effect or draws the idle pose with a blink; in flight it steps movement and draws
     * the cell for phase, or runs the catch sequence while fading. The box and arc-start updates
     * at the end run on every path.
     */
    public void paint(Graphics g) {
        frameTick++;
        if (!game.finishing) {
            // Facing follows the aim angle: above 90 faces right, below 90 faces left, exactly 90
            // keeps the last facing; skipped while game.finishing.
            if (game.arcPath.angle > 90) {
                facingLeft = false;
            } else if (game.arcPath.angle < 90) {
                facingLeft = true;
            }
        }
        g.setColor(0x000000);
        if (!inAttack) {

            // Mode 1 makes the sprite track the cloud's x, mode 2 its y plus 5; other modes leave
            // the sprite where it is.
            if(game.currentCloud.moveMode==1){
                posX = game.currentCloud.bounds.x;
            } else if(game.currentCloud.moveMode==2){
                posY = game.currentCloud.bounds.y+5;
            }

            // One effect runs per frame, picked by the kind of a showing cloud; kind 1 also waits
            // until no save menu or overlay is up, and until then falls through to the idle pose.
            if (game.currentCloud.showing && game.currentCloud.kind==3) {
                paintShock(g);
            } else if (game.currentCloud.showing && game.currentCloud.kind==2) {
                paintRain(g);
            } else if (game.currentCloud.showing && game.currentCloud.kind==4) {
                paintSink(g);
            } else if (game.currentCloud.showing && game.currentCloud.kind==5) {
                paintFreeze(g);
            } else if (game.currentCloud.showing && game.currentCloud.kind==1 && game.saveMenu==0 && game.overlay == 0) {
                paintSlide(g);
                // launched is set on every frame the slide plays.
                launched=true;
            } else {
                // The clip is one 40x42 cell; drawing the sheet at posX - 88 puts sheet column 88
                // at the clip's left edge, which is how every cell in this class is chosen.
                g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                if (!facingLeft) {
                    g.drawImage(game.garfieldImage, posX - 88, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0,0,game.game.width,game.game.height);
                    // Eyelids show on frameTick 7, 8 and 9; the reset below makes a ten-frame
                    // blink cycle.
                    if (frameTick >= 7 && frameTick <=9) g.drawImage(game.eyelidsImage, (posX + 19), posY-game.garfieldImage.getHeight()+10+8, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawImage(game.garfieldFlipImage, posX - 88, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0,0,game.game.width,game.game.height);
                    g.clipRect(0,0,game.game.width,game.game.height);
                    if (frameTick >= 7 && frameTick <=9) g.drawImage(game.eyelidsFlipImage, (posX + 19) - 3, posY-game.garfieldImage.getHeight()+10+8, Graphics.TOP | Graphics.LEFT);
                }
                // Only the resting pose passes its position to arcPath.setPoint.
                game.arcPath.setPoint(posX, posY);
                if(frameTick >= 9) frameTick = 0;
            }
        } else {
            if (inAttack) {//animate attack
                // Catch sequence: handleCatch moves the sprite, then black bars grow from the top
                // and bottom edges by 1 px per frame up to 25 px.
                if (fading) {
                    handleCatch(g);
                    g.setColor(0x000000);
                    g.fillRect(0, 0, game.game.width, game.fadeHeight);
                    g.fillRect(0, game.game.height - game.fadeHeight, game.game.width, game.fadeHeight);
                    if (game.fadeHeight < 25) {
                        game.fadeHeight++;
                    }

                } else {
                    // Movement runs before drawing so the cell matches the new phase; from phase 6
                    // on, the landing cases drive the position instead.
                    if(phase < 6)updateMovement();
                    switch (phase) {
                        case 0://shoot
                            // Rising cell: clip at posX, image at posX - 181, so sheet column 181
                            // is shown, drawn 5 px higher than the other cells.
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10-5, 40, 42);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10-5, 40, 42);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 176-5, posY-game.garfieldImage.getHeight()+10-5, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 176-5, posY-game.garfieldImage.getHeight()+10-5, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        case 1://throw
                            // Phases 1 and 2 both show column 160.
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 160, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 160, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        case 2://hold out
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 160, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 160, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        case 3://get hit
                            // Phases 3 and 4 use a 44x44 window at columns 396 and 440 and draw
                            // the unflipped sheet whatever the facing.
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            g.drawImage(game.garfieldImage, posX - 396, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        case 4://lie down
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            g.drawImage(game.garfieldImage, posX - 440, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        case 5://return
                            // Falling cell at column 220 in a 44x44 window.
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 220, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 220, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        // One-frame dip: the target and sprite move down 5 px, fall through to
                        // draw the landing cell at that depth, then both move back up and phase
                        // jumps to 9.
                        case 6://reached the target
                            if (game.game.soundOn) {
                                game.game.sounds.stopAll();
                                game.game.sounds.playCue();
                            }
                            game.nextCloud.y += 5;
                            posY += 5;
                            // falls through to the landing frame
                        case 7:
                        // Phases 7 and 8 draw the same cell without the dip and also end at phase
                        // 9.
                        case 8:
                            phase++;
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 44, 44);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 132, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 132, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            game.nextCloud.y -= 5;
                            posY -= 5;
                            phase = 9;
                            break;
                        case 9://land on cloud or return
                            // The attack ends only on a still target or one moving right.
                            // Otherwise the sprite rides it until target.x equals the first
                            // levelData entry's x.
                            if(game.nextCloud.moveMode == 0 || game.nextCloud.movingRight) {
                                inAttack = false;
                                // A following cloud switches the game into leaping.
                                if (game.afterNextCloud != null) game.leaping = true;
                                //reset clouds
                                if (game.nextCloud.kind == 6) game.nextCloud.kind = 1;
                                game.landing = true;
                                phase = 0;
                                //reset clouds again
                                for (byte i = 0; i < 3; i++) {
                                    game.activeEnemies[i] = null;
                                    if (game.enemyQueue.isEmpty()) break;
                                    if (((EnemySprite) (game.enemyQueue.elementAt(0))).variant == GamePlay.stageIndex + 1) {
                                        game.activeEnemies[i] = ((EnemySprite) (game.enemyQueue.elementAt(0)));
                                        game.enemyQueue.removeElementAt(0);
                                    }
                                }
                            } else {
                                // Both moving modes place the sprite on the target's bounds at
                                // bounds.y + 5.
                                if(game.nextCloud.moveMode==1){
                                    posX = game.nextCloud.bounds.x;
                                    posY = game.nextCloud.bounds.y+5;
                                } else if(game.nextCloud.moveMode==2){
                                    posX = game.nextCloud.bounds.x;
                                    posY = game.nextCloud.bounds.y+5;
                                }
                                // currentLevelData is overwritten with the first levelData entry
                                // on every riding frame.
                                game.currentLevelData = (FrameData)game.levelData.elementAt(0);
                                if (game.nextCloud.x == game.currentLevelData.x){//ready to move right again
                                    game.nextCloud.movingRight = true;
                                }
                            }
                            // Settled cell at sheet column 269, raised 5 px like the rising cell.
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10-5, 40, 42);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10-5, 40, 42);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 264-5, posY-game.garfieldImage.getHeight()+10-5, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 264-5, posY-game.garfieldImage.getHeight()+10-5, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                        // Any other phase value shows column 176.
                        default:
                            g.setClip(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            g.clipRect(posX,posY-game.garfieldImage.getHeight()+10, 40, 42);
                            if (facingLeft) {
                                g.drawImage(game.garfieldFlipImage, posX - 176, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            } else {
                                g.drawImage(game.garfieldImage, posX - 176, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                            }
                            g.setClip(0,0,game.game.width,game.game.height);
                            break;
                    }
                }
            }
        }
        // The hit box sits 10 px in when facing left and 20 px when facing right. Example: posX 50
        // facing right puts hitBox.x at 70.
        if (facingLeft) {
            hitBox.x = (posX + 10);
        } else {
            hitBox.x = (posX + 20);
        }
        // hitBox.y works out to posY.
        hitBox.y = (posY - 10 + 10);
        bodyBox.x = posX + 10;
        bodyBox.y = posY - 35 + 10;
        // The arc starts from wherever the sprite ended this frame.
        game.arcPath.startX = posX;
        game.arcPath.startY = posY;
    }


    /**
     * Rain effect for cloud kind 2: three cells at columns 30, 60 and 90 in a 30x49 window 5 px
     * right of posX, then nothing is drawn from tick 11 until the 40-frame timer ends the effect.
     */
    public void paintRain(Graphics g) {
        animTick++;
        g.setClip(posX+5,posY - game.rainImage.getHeight()+10, 30, 49);
        switch (animTick) {
            // Tick 1 starts the attack and the sound, then falls through to draw the first cell.
            case 1:
                attacking = true;
                if (game.game.soundOn) game.game.sounds.playRain();
            case 2:
            case 3:
            case 4:
                g.drawImage(game.rainImage, posX - 30+5, posY - game.rainImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                g.drawImage(game.rainImage, posX - 60+5, posY - game.rainImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            case 9:
            case 10:
                g.drawImage(game.rainImage, posX - 90+5, posY - game.rainImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }

        g.setClip(0, 0, game.game.width, game.game.height);
        stateTimer++;
        // After 40 frames the effect ends. With multiplier above 1 the level reloads, and the
        // multiplier drops only when levelNumber is above 0; otherwise the game goes to landing
        // with a 24-frame pause and the jingle.
        if (stateTimer >= 40) {
            attacking = false;
            game.currentCloud.showing=false;
            animTick = 0;
            stateTimer = 0;
            if(game.multiplier>1){
                if(game.levelNumber>0)game.multiplier--;
                game.phase = 1;
                game.loadLevel(game.levelNumber);
            } else {
                game.landing = true;
                game.game.menuOpen = false;
                game.game.pauseFrames = 24;
                game.playJingle();
                game.phase = 0;
            }
        }
    }

    /**
     * Cloud kind 1 loop in a 44x44 window starting 5 px left of posX: column 44 for ticks 1 to 20,
     * 308 for 21 to 30, 352 for 31 to 40; tick 41 draws the last cell and resets the tick, so the
     * loop repeats every 41 frames and no timer ends it here.
     */
    public void paintSlide(Graphics g) {
        animTick++;
        g.setClip(posX-5,posY - game.garfieldImage.getHeight()+10, 44, 44);
        switch (animTick) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                g.drawImage(game.garfieldImage, (posX) - 44-5, posY - game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                g.drawImage(game.garfieldImage, posX- 308-5, posY - game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;

            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                g.drawImage(game.garfieldImage, posX- 352-5, posY - game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;

            default:
                g.drawImage(game.garfieldImage, posX- 352-5, posY - game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                animTick = 0;
                break;
        }
        g.setClip(0,0,game.game.width,game.game.height);
    }


    /**
     * A catch succeeds when the target's screen x (scrollX + nextCloud.x) is 7 to 10 px right of
     * posX, a 4 px window.
     */
    public void handleCatch(Graphics g) {
        if ((game.game.scrollX + game.nextCloud.x == posX + 7) ||
                (game.game.scrollX + game.nextCloud.x == posX + 8) ||
                (game.game.scrollX + game.nextCloud.x == posX + 9) ||
                (game.game.scrollX + game.nextCloud.x == posX + 10)) {
            // initState 1 marks the catch sound that updateMovement started; it is stopped and
            // cleared here.
            if (game.game.scene.initState == 1) {//stop the catch sound
                game.game.sounds.stopAll();
                game.game.scene.initState = 0;
            }
            fading = false;
            caught = true;
            game.aimPower =0;
            int cAx = (posX) ;
            int cAy = (posY );
            int xInc = (0);
            int yInc = (10);
            // Rebuilds the first ten arc points as a straight drop: entry 9 is the current
            // position and each lower index is 10 px further down, with no x offset. With aimPower
            // 0 and pathIndex 10, updateMovement then walks indices 9 to 0. Example: posY 100
            // gives 100, 110, ..., 190.
            for (int q = 9; q >= 0; q--) {
                game.arcPath.array[q][0] = cAx;
                game.arcPath.array[q][1] = cAy;
                cAx += xInc;
                cAy += yInc;
                offsets[q] = 0;
            }
            pathIndex = 10;
            trailCount = 0;
            trailIndex = 0;
        } else {
            // Until the target lines up, the sprite is pinned 13 px right of lastX and 20 px below
            // lastY. It is shown through a 40x25 window of column 176 that starts 1 px above the
            // cell, while scrollIntro advances the view.
            posX = lastX+13;
            posY = lastY+20;
            g.setClip(posX,posY-game.garfieldImage.getHeight()+10-1, 40, 25);
            g.drawImage(game.garfieldImage, posX - 176, posY-game.garfieldImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
            g.setClip(0,0,game.game.width,game.game.height);
            game.scrollIntro();
        }
    }

    /**
     * Shock effect for kind 3 in a 63x60 window: tick 1 plays the sound and falls into tick 2's
     * cell at column 63; ticks 3 to 5 show column 126, and tick 5 resets the tick to 1, so it
     * cycles 2, 3, 4, 5 until the timer ends.
     */
    public void paintShock(Graphics g) {//shock
        animTick++;
        g.setClip(posX,posY - game.shockImage.getHeight()+10, 63, 60);
        switch (animTick) {
            case 1:
                if (game.game.soundOn) game.game.sounds.playWhoosh();
            case 2:
                attacking = true;
                g.drawImage(game.shockImage, posX - 63, posY - game.shockImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            case 3:
            case 4:
                g.drawImage(game.shockImage, posX - 126, posY - game.shockImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                g.drawImage(game.shockImage, posX - 126, posY - game.shockImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                animTick = 1;
                break;
        }
        g.setClip(0,0,game.game.width,game.game.height);

        stateTimer++;
        // Same 40-frame ending as paintRain, except loadLevel runs before game.phase is set.
        if (stateTimer >= 40) {
            attacking = false;
            game.currentCloud.showing=false;
            animTick = 0;
            stateTimer = 0;
            if(game.multiplier>1){
                if(game.levelNumber>0)game.multiplier--;
                game.loadLevel(game.levelNumber);
                game.phase = 1;
            } else {
                game.landing = true;
                game.game.menuOpen = false;
                game.game.pauseFrames = 24;
                game.playJingle();
                game.phase = 0;
            }
        }
    }

    /**
     * Freeze effect for kind 5 in a 44x44 window: columns 44 and 88 on ticks 1 and 2, then column
     * 132 on even ticks only, so the last cell blinks.
     */
    public void paintFreeze(Graphics g) {//freeze
        animTick++;
        g.setClip(posX,posY - game.freezeImage.getHeight()+10, 44, 44);
        switch (animTick) {
            case 1:
                attacking = true;
                if (game.game.soundOn) game.game.sounds.playWhoosh();
                g.drawImage(game.freezeImage, posX - 44, posY - game.freezeImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(game.freezeImage, posX - 88, posY - game.freezeImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                if (animTick % 2 == 0) g.drawImage(game.freezeImage, posX - 132, posY - game.freezeImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                break;
        }
        g.setClip(0,0,game.game.width,game.game.height);
        stateTimer++;
        // Same 40-frame ending as paintShock.
        if (stateTimer >= 40) {
            attacking = false;
            game.currentCloud.showing=false;
            animTick = 0;
            stateTimer = 0;
            if(game.multiplier>1){
                if(game.levelNumber>0)game.multiplier--;
                game.loadLevel(game.levelNumber);
                game.phase = 1;
            } else {
                game.landing = true;
                game.game.menuOpen = false;
                game.game.pauseFrames = 24;
                game.playJingle();
                game.phase = 0;
            }
        }
    }

    /**
     * Effect for cloud kind 4, with the same timing as paintFreeze and 45 px cells.
     */
    public void paintSink(Graphics g) {
        animTick++;
        // Each draw sets and restores its own clip, so odd ticks past 2 draw nothing and leave the
        // clip alone.
        switch(animTick){
            case 1:
                attacking = true;
                if(game.game.soundOn) game.game.sounds.playSink();
                g.setClip(posX,posY - game.sinkImage.getHeight()+10, 45, 40);
                g.drawImage(game.sinkImage, posX - 45, posY - game.sinkImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                g.setClip(0,0,game.game.width,game.game.height);
                break;
            case 2:
                g.setClip(posX,posY - game.sinkImage.getHeight()+10, 45, 40);
                g.drawImage(game.sinkImage, posX - 90, posY - game.sinkImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                g.setClip(0,0,game.game.width,game.game.height);
                break;
            default:
                if(animTick%2==0){
                    g.setClip(posX,posY - game.sinkImage.getHeight()+10, 45, 40);
                    g.drawImage(game.sinkImage, posX - 135, posY - game.sinkImage.getHeight()+10, Graphics.TOP | Graphics.LEFT);
                    g.setClip(0,0,game.game.width,game.game.height);
                }
                break;
        }

        stateTimer++;
        if (stateTimer >= 40) {
            attacking = false;
            game.currentCloud.showing = false;
            animTick = 0;
            stateTimer = 0;
            if(game.multiplier>1){
                if(game.levelNumber>0)game.multiplier--;
                game.loadLevel(game.levelNumber);
                game.phase = 1;
            } else {
                game.game.menuOpen = false;
                game.landing = true;
                game.game.pauseFrames = 24;
                game.playJingle();
                game.phase = 0;
            }
        }
    }

    /**
     * Advances one step of flight. While aimPower is positive the sprite climbs through
     * arcPath.array, spending 2 power per step; once the power is spent, it retraces the same
     * indices back down, mirrored; with no indices left it drops 5 px per frame. It then checks
     * for leaving the screen and for touching the target.
     */
    public void updateMovement() {//update shoot phase
        try {
            // Example: aimPower 10 starting at index 0 gives five rising steps (10, 8, 6, 4, 2)
            // and then five falling steps back through indices 4 to 0.
            if (game.aimPower > 0) {//rising
                game.moonY+=1;
                phase = 0;
                bounced = false;
                game.aimPower -= 2;
                posX = game.arcPath.array[pathIndex][0];
                posY = game.arcPath.array[pathIndex][1];
                // offsets stores twice the gap to the arc's count point, so the falling x is 2*cx
                // - x, the mirror of the rising x. Example: count point x 100 and rising x 80
                // store 40, and the fall passes x 120.
                offsets[pathIndex] = (game.arcPath.array[game.arcPath.count][0] - posX) * 2;
                pathIndex++;
                trailIndex = pathIndex;
            } else if (game.aimPower <= 0 && pathIndex > 0) {//peaked and falling
                game.moonY-=1;
                phase = 5;
                pathIndex--;
                posX = game.arcPath.array[pathIndex][0]+offsets[pathIndex];
                posY = game.arcPath.array[pathIndex][1];
                // trail logs every falling position; handleCatch resets trailCount.
                trail[trailCount][0] = posX;
                trail[trailCount][1] = posY;
                trailCount++;
            } else {//starts dropping
                // Once the sprite is 45 px below the target's screen y, the first frame shows
                // phase 3; later frames flip between 3 and 4, and the catch sound starts once if
                // multiplier is above 1.
                posY +=5;
                if (posY > game.game.scrollY + game.nextCloud.y + 45) {//splats
                    if(!bounced){
                        phase = 3;
                    } else {
                        if(game.game.scene.initState==0 && game.multiplier>1){
                            if(game.game.soundOn) game.game.sounds.playCatch();
                            game.game.scene.initState = 1;//start catch 'pins'
                        }
                        if(phase==3){
                            phase=4;
                        } else {
                            phase=3;
                        }
                    }
                    bounced = true;
                }
            }
            // Leaving the screen (past the right edge, 25 px past the left edge or below the
            // bottom) ends the flight, reactivates both clouds and restores aimPower from
            // savedPower.
            if (posX > game.game.width || posX < -25 || posY > game.game.height) {//if out of bounds, check lives
                inAttack = false;
                game.currentCloud.active = true;
                game.nextCloud.active = true;
                game.aimPower = game.savedPower;
                // With lives left, game.player now refers to a new projectile at the current
                // cloud's screen position; multiplier drops only when levelNumber is above 0, and
                // a message from messages[randomBetween(4, 14)] is shown.
                if (game.multiplier > 1) {//load next ball
                    game.player = new Projectile(game.game.scrollX + game.currentCloud.x, game.game.scrollY + game.currentCloud.y, game);
                    if (game.multiplier > 1 && game.game.soundOn && game.game.scene.initState == 0) {//start bonus 'pins'
                        game.game.sounds.playCatch();
                    }
                    if(game.levelNumber>0)game.multiplier--;
                    game.phase = 1;
                    game.messageActive=true;
                    game.messageFrame=0;
                    game.messageText = game.messages[GamePlay.randomBetween(4, 14)];
                } else {//no lives left display ending
                    game.landing = true;
                    game.game.menuOpen = false;
                    game.game.pauseFrames = 24;
                    game.playJingle();
                    game.phase = 0;
                }
                // Bars and the catch-sound flag are cleared on both paths.
                game.fadeHeight = 0;
                game.game.scene.initState = 0;
            }
            // This test uses hitBox as placed by the previous paint call, since paint moves the
            // boxes only after this runs. A hit snaps the sprite to the target's screen position,
            // starts the landing at phase 6 and adds 100 to bonusPending.
            if ((hitsTarget()) && phase < 6) {
                if (game.nextCloud.kind != 6) {
                    posX = (game.game.scrollX + game.nextCloud.x);
                    posY = (game.game.scrollY + game.nextCloud.y);
                    phase = 6;
                    game.bonusPending +=100;
                } else {//don't hit moons yet
                    // A kind 6 target can only be landed on while it is not showing, and gives no
                    // bonus.
                    if(!game.nextCloud.showing){
                        posX = (game.game.scrollX + game.nextCloud.x);
                        posY = (game.game.scrollY + game.nextCloud.y);
                        phase = 6;
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Here is the exception");
        }
    }

    /**
     * True when hitBox overlaps nextCloud.bounds, as BoundingBox.intersects decides.
     */
    public boolean hitsTarget() {
        if (hitBox.intersects(game.nextCloud.bounds)) {
            return true;
        }
        return false;
    }

    /**
     * Overlap test of bodyBox against a box the caller supplies.
     */
    public boolean hitsBody(BoundingBox check) {
        if (bodyBox.intersects(check)) {
            return true;
        }
        return false;
    }


    /**
     * Overlap test of the narrow hitBox against a box the caller supplies.
     */
    public boolean hitsHitBox(BoundingBox check) {
        if (hitBox.intersects(check)) {
            return true;
        }
        return false;
    }

}
