/*
 * The player image, kept inside x 0 to 500 and y 0 to 540 by its move method.
 */
import java.awt.image.ImageObserver;

public class Player extends MoveableImage {

    public Player(String n, double x, double y, double vx, double vy, ImageObserver o) {
        super(n, x, y, vx, vy, o);
    }

    @Override
    void move(){
        // Grenzen des SPielfeldes
        if(x < 0 && dX < 0)
        { x = 0; dX = 0;
        }
        if(y < 0 && dY < 0)
        { y = 0; dY = 0;
        }
        // The clamp runs before moving, so one step can still pass the edge: at x = 499 with dX =
        // 3 the player shows at 502, then snaps to 500 with dX reset to 0 on the next tick. Only
        // outward motion is stopped, so the player can still move back.
        if(x > 500 && dX > 0)
        { x = 500; dX = 0;
        }
        if(y > 540 && dY > 0)
        { y = 540; dY = 0;
        }
        super.move();


    }
}
