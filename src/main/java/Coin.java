/*
 * A MoveableImage subtype that Board counts and removes when the player touches it.
 */
import java.awt.image.ImageObserver;

public class Coin extends MoveableImage {

    public Coin(String n, double x, double y, double vx, double vy, ImageObserver o) {
        super(n, x, y, vx, vy, o);
    }

}
