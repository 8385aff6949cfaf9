import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Glider {

    // position of the glider

    public int x, y;
    public int width, height;
    int travelled = 0;
    int startX;
    public byte active = 0;
    static Image gliderImage;

    /**
     * Arguments are in 16-px tiles. The image is loaded once by the first glider and shared by all
     * of them.
     */
    public Glider(int x, int y) {
        this.startX = x * 16;
        this.x = x * 16;
        this.y = y * 16;
        if (gliderImage == null) {
            try {
                gliderImage = Image.createImage("/clouds/glider.png");
            } catch (Exception e) {
                System.out.println(" Error loading glider image " + e);
            }
        }
        this.width = gliderImage.getWidth();
        this.height = gliderImage.getHeight();
    }

    public void moveAndDraw(Graphics g) {
        // Moves 6 px per call. After 24 calls travelled is 144 and x is startX + 144, and the
        // next call snaps it back to startX.
        if (travelled >= 140) {
            travelled = 0;
            x = startX;

        } else {
            x = x + 6;
            travelled = travelled + 6;
        }
        g.setClip(x, y, width, height);
        g.drawImage(gliderImage, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void draw(Graphics g) {
        g.setClip(x, y, width, height);
        g.drawImage(gliderImage, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
