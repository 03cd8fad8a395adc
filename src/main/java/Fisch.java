/*
 * A MoveableImage subtype; Board ends the game when the player touches any Fisch.
 */
import java.awt.image.ImageObserver;

public class Fisch extends MoveableImage{

    public Fisch(String n, double x, double y, double vx, double vy, ImageObserver o) {
        super(n, x, y, vx, vy, o);
    }

}
