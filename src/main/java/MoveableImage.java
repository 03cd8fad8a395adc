/*
 * An image with a position and a per-tick velocity, loaded from the classpath by name. move adds
 * the velocity once, paintMeTo draws at the truncated position, and touches tests overlap of the
 * two images' rectangles.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;

class MoveableImage {
    Image img;
    ImageObserver observer;
    double x;
    double y;
    double dX;
    double dY;

   /**
    * Per axis, the boxes overlap if this one starts before the other and reaches it, or starts
    * inside the other's span; shared edges count as touching. Image.getWidth and getHeight return
    * -1 while the size is unknown, which shrinks the box.
    */
   boolean touches(MoveableImage other){
	        if(
                    ((x+img.getWidth(observer) >= other.x && x <= other.x) || (x<=other.x + other.img.getWidth(observer) && x >= other.x)) &&
                     ((y + img.getHeight(observer) >= other.y && y <= other.y) || (y<= other.y + other.img.getHeight(observer) && y >= other.y))
               ) {
			   return true;
		   }
	      else
		   return false;
   }

    MoveableImage(String n, double x, double y, double vx, double vy, ImageObserver observer){
        this.observer = observer;
        this.x = x;
        this.y = y;
        this.dX = vx;
        this.dY = vy;
        // The name is resolved from the classpath root, and Toolkit.createImage loads the pixels
        // in the background, reporting progress to the observer.
        img = Toolkit.getDefaultToolkit().createImage(this.getClass().getClassLoader().getResource(n));
    }
    void move(){
        x += dX;
        y += dY;
    }
    void paintMeTo(Graphics g){
        g.drawImage(img,(int)x, (int)y, observer);
    }
}
