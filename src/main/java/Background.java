/*
 * A MoveableImage subtype for backdrop images, with no behaviour of its own.
 */
import java.awt.image.ImageObserver;

public class Background extends MoveableImage{

	public Background(String bild1, double x, double y, double dx, double dy, ImageObserver observer) {
		super(bild1, x, y, dx, dy, observer);
	}

}
