import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A goodie from a level row 7,x,y,type. Touching it scores 100; type 4 ends the level.
 */
class Goodie {

    // position and size in world pixels
    public int x, y;
    public int width, height;
    public int type;
    // one image a type, 0 to 4
    static Image[] goodieImages = new Image[5];

    /**
     * Arguments x and y are in 16-px tiles, like Cloud and Glider. loadImages must run before any
     * Goodie is built.
     */
    public Goodie(int type, int x, int y) {
        this.type = type;
        this.x = x * 16;
        this.y = y * 16;
        this.width = goodieImages[type].getWidth();
        this.height = goodieImages[type].getHeight();
    }

    public static void loadImages() {
        try {
            for (int i = 0; i < goodieImages.length; i++) {
                goodieImages[i] = Image.createImage("/goodies/goodie" + i + ".png");
            }
        } catch (Exception e) {
            System.out.println(" Error loading goodie image " + e);
        }
    }

    public void draw(Graphics g) {
        g.setClip(x, y, width, height);
        g.drawImage(goodieImages[type], x, y, Graphics.TOP | Graphics.LEFT);
    }
}
