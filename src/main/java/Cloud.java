/*
 * Models one cloud platform. It converts tile coordinates to pixels, can swing back and forth
 * along one axis, and draws one frame of a shared sprite sheet chosen by cloudType. Each paint
 * call first moves the cloud, then clips to a single frame and shifts the sheet left by a multiple
 * of frameWidth so the wanted frame lands in the clip. A per-cloud seconds counter, advanced
 * against lastTime, drives both the vanishing cycle and the countdown clock drawn by drawClock.
 * loadImages must run before any Cloud is built, because the constructor reads cloudImage1 to size
 * its frames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Cloud {

    // cloud types

    public static final byte KIND_SMALL = 0;
    public static final byte KIND_RAIN = 1;
    public static final byte KIND_TRIPLE = 2;
    public static final byte KIND_SINKING = 3;
    public static final byte KIND_FREEZING = 4;
    public static final byte KIND_VANISHING = 5;
    // movement kinds
    public static final byte MOVE_HORIZONTAL = 1;
    public static final byte MOVE_VERTICAL = 2;
    /**
     * Pixel position of the top-left corner. The constructor multiplies its tile arguments by 16,
     * and paint changes one coordinate when the cloud moves.
     */
    public int x, y;
    // graphic representation
    static Image cloudImage1 = null;
    static Image cloudImage2 = null;
    static Image cloudImage3 = null;
    /**
     * Animation step counter whose range depends on cloudType: 0 to 6 for rain and 0 to 3 for
     * triple. paint advances it and wraps it.
     */
    public int frameIndex = 0;
    public int cloudType = KIND_RAIN;
    public int variant = 0;
    public int frameWidth = 0;
    public int frameHeight = 0;
    public int layer;
    /**
     * When 1, paint draws the countdown clock for rain, triple, sinking and freezing clouds.
     */
    public byte showClock = 0;
    public Image clockImage;
    /**
     * Seconds counter shared by the vanishing cycle and the clock. It starts at 20, so a vanishing
     * cloud is drawn at first and disappears about a second later.
     */
    public int seconds = 20;
    /**
     * Time of the last seconds increment. It is set in the constructor and again whenever a full
     * second has passed.
     */
    private long lastTime;
    public int movement = 0;
    /**
     * Pixels moved in the current leg. It rises by 5 per paint and resets at 90, so it stays
     * within the byte range.
     */
    public byte moveCounter = 0;
    /**
     * 0 moves the cloud toward larger x or y, and 1 moves it toward smaller.
     */
    public byte direction = 0;
    /**
     * The clock is drawn only while this is 0.
     */
    public byte clockHidden = 0;

    public Cloud(int type, int variant, int x, int y,
            int layer, int movement) {
        this.cloudType = type;
        this.variant = variant;
        this.x = x * 16;
        this.y = y * 16;
        this.movement = movement;
        this.layer = layer;
        lastTime = System.currentTimeMillis();
        // Each sheet holds three equal frames side by side. The width of cloudImage1 sets the
        // frame width used for every sheet.
        this.frameWidth = cloudImage1.getWidth() / 3;
        this.frameHeight = cloudImage1.getHeight();


    }

    public static void loadImages() {
        try {
            cloudImage1 = Image.createImage("/clouds/cloud1.png");
            cloudImage2 = Image.createImage("/clouds/cloud2.png");
            cloudImage3 = Image.createImage("/clouds/cloud3.png");
        } catch (Exception e) {
            // A failed load is only printed, so the image that failed and any after it stay null.
            System.out.println(" Error loading cloud image " + e);
        }
    }

    public void paint(Graphics g) {
        // Oscillation moves 5 px per call for 18 calls (90 px), then direction flips. A cloud
        // built at x 160 therefore swings between 160 and 250.
        if (movement == MOVE_HORIZONTAL) {
            if (direction == 1) {
                x = x - 5;
                moveCounter = (byte) (moveCounter + 5);
                if (moveCounter >= 90) {
                    direction = 0;
                    moveCounter = 0;
                }
            } else {
                x = x + 5;
                moveCounter = (byte) (moveCounter + 5);
                if (moveCounter >= 90) {
                    direction = 1;
                    moveCounter = 0;
                }
            }
        } else if (movement == MOVE_VERTICAL) {
            if (direction == 1) {
                y = y - 5;
                moveCounter = (byte) (moveCounter + 5);
                if (moveCounter >= 90) {
                    direction = 0;
                    moveCounter = 0;
                }
            } else {
                y = y + 5;
                moveCounter = (byte) (moveCounter + 5);
                if (moveCounter >= 90) {
                    direction = 1;
                    moveCounter = 0;
                }
            }

        }
        // Clipping to one frame and drawing the sheet at x - k * frameWidth shows only frame k.
        g.setClip(x, y, frameWidth, frameHeight);
        switch (cloudType) {
            case KIND_SMALL:
                g.drawImage(cloudImage1, x, y, Graphics.TOP | Graphics.LEFT);
                break;
            case KIND_RAIN:
                // Seven-call cycle: indices 0 to 2 show frame 1, indices 3 to 6 show frame 2, and
                // index 6 wraps to 0.
                if (frameIndex >= 0 && frameIndex < 3) {
                    g.drawImage(cloudImage1, x - frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex++;
                } else if (frameIndex >= 3 && frameIndex <= 5) {
                    g.drawImage(cloudImage1, x - 2 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex++;
                } else if (frameIndex == 6) {
                    g.drawImage(cloudImage1, x - 2 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex = 0;

                }
                if (showClock == 1) {
                    drawClock(g);
                }
                break;
            case KIND_TRIPLE:
                g.setClip(x, y, frameWidth, frameHeight);
                // Four-call cycle across two sheets: frame 2 of cloudImage2, then frames 0, 1 and
                // 2 of cloudImage3.
                if (frameIndex == 0) {
                    g.drawImage(cloudImage2, x - 2 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex++;
                } else if (frameIndex == 1) {

                    g.drawImage(cloudImage3, x - 0 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex++;
                } else if (frameIndex == 2) {
                    g.drawImage(cloudImage3, x - 1 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex++;
                } else if (frameIndex == 3) {
                    g.drawImage(cloudImage3, x - 2 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                    frameIndex = 0;
                }
                if (showClock == 1) {
                    drawClock(g);
                }
                break;
            case KIND_SINKING:

                g.drawImage(cloudImage2, x - 0 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                if (showClock == 1) {
                    drawClock(g);
                }
                break;
            case KIND_FREEZING:
                g.drawImage(cloudImage2, x - 1 * frameWidth, y, Graphics.TOP | Graphics.LEFT);
                if (showClock == 1) {
                    drawClock(g);
                }
                break;
            case KIND_VANISHING:
                // Adds at most one per paint once a second has passed, and lastTime restarts from
                // now, so slow frame rates stretch the cycle instead of catching up.
                if (((System.currentTimeMillis() - lastTime) / 1000) >= 1) {
                    seconds++;
                    lastTime = System.currentTimeMillis();

                }
                // The cloud is visible for seconds 0 to 20 and hidden for 21 to 40. At 40 the
                // counter wraps to 0 without drawing, so one cycle lasts about 41 seconds.
                if (seconds <= 20) {
                    g.drawImage(cloudImage1, x, y, Graphics.TOP | Graphics.LEFT);
                } else if (seconds >= 40) {
                    seconds = 0;
                }
                break;
        }

    }

    /**
     * Returns 1 when passed 1, and frameWidth for any other argument.
     */
    public int widthOf(int i) {
        if (i == 1) {
            return i;
        } else {
            return frameWidth;
        }
    }

    private void drawClock(Graphics g) {
        if (clockHidden == 0) {
            if (clockImage == null) {
                try {
                    clockImage = Image.createImage("/clock.png");
                } catch (Exception e) {
                    System.out.println(" error loading clock image " + e);
                }
            }
            // Ticks the same seconds and lastTime as the vanishing cycle, so the clock advances
            // only while it is being drawn.
            if (((System.currentTimeMillis() - lastTime) / 1000) >= 1) {
                seconds++;
                lastTime = System.currentTimeMillis();
            }
            // The clock sheet holds three frames. The clip is one frame wide, centred horizontally
            // on the cloud and 8 px below its top.
            g.setClip(x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2, y + 8, clockImage.getWidth() / 3, clockImage.getHeight());
            g.setColor(0);
            g.setColor(0xFFFFFF);
            // Draws a white disc first, then a black sector from 90 degrees sweeping clockwise 6
            // degrees per second. After 15 seconds a quarter is filled, and after 60 the full
            // circle.
            g.fillArc(x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2 + 7, y + 11 + 3, 10, 10, 0, 360);
            g.setColor(0);
            g.fillArc(x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2 + 7, y + 11 + 3, 10, 10, 90, -(6 * seconds));
            // Up to 30 seconds the middle frame shows. After that, frame 0 shows on even seconds
            // and frame 2 on odd ones, so the clock blinks once per second.
            if (seconds <= 30) {
                g.drawImage(clockImage, x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2 - (clockImage.getWidth() / 3), y + 8, Graphics.TOP | Graphics.LEFT);
            } else {
                if (seconds % 2 == 0) {
                    g.drawImage(clockImage, x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2, y + 8, Graphics.TOP | Graphics.LEFT);

                } else {
                    g.drawImage(clockImage, x + frameWidth / 2 - (clockImage.getWidth() / 3) / 2 - (2) * (clockImage.getWidth() / 3), y + 8, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Maps cloudType to a fixed index: vanishing 4, sinking 5, triple 6, rain 7, freezing 8, and 0
     * for small or any other value.
     */
    public int spriteIndexForKind() {
        int index = 0;
        if (cloudType == KIND_RAIN) {
            index = 7;
        } else if (cloudType == KIND_SINKING) {
            index = 5;
        } else if (cloudType == KIND_FREEZING) {
            index = 8;
        } else if (cloudType == KIND_TRIPLE) {
            index = 6;
        } else if (cloudType == KIND_VANISHING) {
            index = 4;
        }
        return index;
    }
}
