/*
 * Runs the game as Main starts it and checks its slot layout, menus, arrow-key steering, edge
 * clamping, spawning, coin and fish hits, the treasure ending, background turns and edge contact.
 * game() opens every test: it leaves the Swing thread held while Main runs, then stops the timer
 * and trims the image list, so each tick happens only through tick(). tick() appends images and
 * calls actionPerformed on the Swing thread. load() must come before touches() or colour(),
 * because both need finished images. paintsEndText() and colour() read rendered pixels.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.MediaTracker;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Runs the game as Main starts it (needs a display, e.g. xvfb-run) and drives its ticks by hand. */
class GameTest {
    /**
     * Set by game() to the last displayable frame it finds.
     */
    JFrame frame;
    /**
     * Slot 1's x, read while the Swing thread is held; startShowsBoardSlotsAndMenus expects 0 here
     * and -2 once game() returns.
     */
    double startX;

    /**
     * Starts the game through Main with the Swing thread held, so startX shows any tick that Main
     * ran itself; then stops its timer and clears what spawned meanwhile.
     */
    Board game() throws Exception {
        // Frames from earlier tests are disposed so that the search below finds only the one Main
        // opens now.
        for (Frame f : Frame.getFrames()) f.dispose();
        CountDownLatch hold = new CountDownLatch(1);
        // The queued task blocks the Swing thread until hold counts down, so anything Main queues
        // there waits behind it.
        SwingUtilities.invokeLater(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        Main.main(new String[0]);
        for (Frame f : Frame.getFrames()) if (f.isDisplayable()) frame = (JFrame) f;
        // The cast expects the board to be the content pane's first child; any other component
        // fails here.
        Board b = (Board) frame.getContentPane().getComponent(0);
        startX = b.imgs.get(1).x;
        hold.countDown();
        SwingUtilities.invokeAndWait(() -> {
            b.stopTimer();
            // Only the six fixed slots are kept, so images a test adds start at index 6.
            b.imgs.subList(6, b.imgs.size()).clear();
            // A large countdown keeps spawns out of the trimmed list while ticks are run by hand;
            // spawnAddsFishOrCoinFromTheRight sets it to 1 to get one.
            b.ticksToSpawn = 1000;
        });
        return b;
    }

    /** Adds the given images, then runs one tick, on the Swing thread as the timer does. */
    void tick(Board b, MoveableImage... added) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            b.imgs.addAll(List.of(added));
            // actionPerformed is called directly with a null event, so the tests rely on it not
            // reading the event.
            b.actionPerformed(null);
        });
    }

    /**
     * Registers every image under id 0 and blocks until all have finished loading, so sizes and
     * pixels exist before collision or colour checks.
     */
    void load(Board b, MoveableImage... ms) throws Exception {
        MediaTracker mt = new MediaTracker(b);
        for (MoveableImage m : ms) mt.addImage(m.img, 0);
        mt.waitForAll();
    }

    /** Paints the board and tells whether white end text stands around (300, 300). */
    boolean paintsEndText(Board b) throws Exception {
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> b.paintComponent(img.createGraphics()));
        // Scans a 200 by 30 band just above y 300. The RGB mask drops the alpha byte that getRGB
        // returns, so 0xffffffff counts as white.
        for (int x = 300; x < 500; x++)
            for (int y = 270; y < 300; y++)
                if ((img.getRGB(x, y) & 0xffffff) == 0xffffff) return true;
        return false;
    }

    /**
     * Returns the top-left pixel of the image drawn onto a 1×1 canvas; the image is loaded first,
     * since drawImage with a null observer draws nothing until the image is complete.
     */
    int colour(Board b, MoveableImage m) throws Exception {
        load(b, m);
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        img.createGraphics().drawImage(m.img, 0, 0, null);
        return img.getRGB(0, 0);
    }

    @Test
    void startShowsBoardSlotsAndMenus() throws Exception {
        // A Board built directly has a stopped timer, so a running timer seen later must come from
        // the menu.
        assertFalse(new Board().t.isRunning());
        Board b = game();
        assertEquals(0, startX);
        assertEquals(-2, b.imgs.get(1).x);
        assertTrue(frame.isVisible());
        assertEquals(800, b.getWidth());
        assertInstanceOf(Background.class, b.imgs.get(0));
        assertInstanceOf(Background.class, b.imgs.get(1));
        assertInstanceOf(Player.class, b.imgs.get(2));
        // The exact-class check keeps slot 3 from being any subclass, such as Player or
        // Background.
        assertEquals(MoveableImage.class, b.imgs.get(3).getClass());
        assertInstanceOf(Background.class, b.imgs.get(4));
        assertInstanceOf(Background.class, b.imgs.get(5));

        JMenu game = frame.getJMenuBar().getMenu(0), info = frame.getJMenuBar().getMenu(1);
        assertEquals("game", game.getText());
        assertEquals("?", info.getText());
        assertEquals("pause continue exit", game.getItem(0).getText() + " " + game.getItem(1).getText()
                + " " + game.getItem(2).getText());
        assertEquals("help about", info.getItem(0).getText() + " " + info.getItem(1).getText());

        // Menu item 1 is continue and starts the timer; item 0 is pause and stops it.
        SwingUtilities.invokeAndWait(game.getItem(1)::doClick);
        assertTrue(b.t.isRunning());
        SwingUtilities.invokeAndWait(game.getItem(0)::doClick);
        assertFalse(b.t.isRunning());
    }

    @Test
    void arrowKeysSteerAndEdgesStopThePlayer() throws Exception {
        Board b = game();
        Player p = (Player) b.imgs.get(2);
        // Every press goes to every key listener. One left and three rights give dX 2, and two ups
        // and one down give dY -1, so each press is expected to change the speed by one.
        for (int key : new int[] {KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_UP, KeyEvent.VK_RIGHT,
                KeyEvent.VK_RIGHT, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN})
            for (KeyListener k : frame.getKeyListeners())
                k.keyPressed(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
        assertEquals(2, p.dX);
        assertEquals(-1, p.dY);

        // Past the right edge (501) and the top edge (-1), move() is expected to clamp to 500 and
        // 0 and zero the matching speed.
        p.x = 501; p.y = -1;
        p.move();
        assertEquals(500, p.x); assertEquals(0, p.dX);
        assertEquals(0, p.y); assertEquals(0, p.dY);
        // The opposite edges, with speeds still pointing outward, are expected to clamp to 0 and
        // 540.
        p.x = -1; p.dX = -3; p.y = 541; p.dY = 3;
        p.move();
        assertEquals(0, p.x); assertEquals(0, p.dX);
        assertEquals(540, p.y); assertEquals(0, p.dY);
    }

    @Test
    void spawnAddsFishOrCoinFromTheRight() throws Exception {
        Board b = game();
        b.ticksToSpawn = 1;
        tick(b);
        // Six fixed slots plus one spawned image.
        assertEquals(7, b.imgs.size());
        MoveableImage spawned = b.imgs.get(6);
        assertTrue(spawned instanceof Fisch || spawned instanceof Coin);
        // The spawn is expected one dX step from x 800, the board width, after moving in the same
        // tick.
        assertEquals(800, spawned.x - spawned.dX);
        assertTrue(b.ticksToSpawn >= 0 && b.ticksToSpawn < 150);
    }

    @Test
    void coinTouchingPlayerRaisesScoreAndIsRemoved() throws Exception {
        Board b = game();
        MoveableImage p = b.imgs.get(2);
        // The coin overlaps the player by its 10-pixel offset, while the far coin at x 700 stays
        // clear.
        Coin coin = new Coin("Coin-04-june.gif", p.x + 10, p.y + 10, -4, 0, b);
        Coin far = new Coin("Coin-04-june.gif", 700, p.y + 10, -4, 0, b);
        load(b, p, coin, far);
        tick(b, coin, far);
        assertEquals(1, b.count);
        assertFalse(b.imgs.contains(coin));
        assertTrue(b.imgs.contains(far));
        assertFalse(b.gameOver);
    }

    @Test
    void fishTouchingPlayerEndsTheGame() throws Exception {
        Board b = game();
        MoveableImage p = b.imgs.get(2);
        assertFalse(paintsEndText(b));
        Fisch fish = new Fisch("fish.gif", p.x + 20, p.y + 20, 0, 0, b);
        load(b, p, fish);
        tick(b, fish);
        assertTrue(b.gameOver);
        // Once gameOver is set, startTimer is expected to leave the timer stopped.
        b.startTimer();
        assertTrue(paintsEndText(b));
        assertFalse(b.t.isRunning());
    }

    @Test
    void treasureAfterTwoCoinsEndsTheGameAtX300() throws Exception {
        Board b = game();
        // One coin must not bring in the treasure; with two coins, 300 ticks put schatz and
        // schatz2 in slots 4 and 5, and the 301st sets ende.
        b.count = 1;
        tick(b);
        assertInstanceOf(Background.class, b.imgs.get(4));
        b.count = 2;
        for (int n = 0; n < 300; n++) tick(b);
        assertSame(b.schatz, b.imgs.get(4));
        assertSame(b.schatz2, b.imgs.get(5));
        assertFalse(b.ende);
        tick(b);
        assertTrue(b.ende);
        b.startTimer();
        assertTrue(paintsEndText(b));
        assertFalse(b.t.isRunning());
    }

    @Test
    void backgroundsTakeTurnsFromX1000() throws Exception {
        Board b = game();
        Set<Integer> shades = new HashSet<>();
        int first = colour(b, b.imgs.get(1));
        for (int m = 1; m <= 4; m++) {
            // showing alternates 1, 0, 1, 0 and next is the other slot. For m = 1, slot 1 at -600
            // should move to -602, slot 0 should be reset to 998, and marker should become 1.
            int showing = m % 2, next = 1 - showing;
            b.imgs.get(showing).x = -600;
            tick(b);
            assertEquals(m % 4, b.marker);
            assertInstanceOf(Background.class, b.imgs.get(next));
            assertEquals(998, b.imgs.get(next).x);
            assertEquals(-602, b.imgs.get(showing).x);
            shades.add(colour(b, b.imgs.get(next)));
        }
        assertEquals(4, shades.size());
        // After four turns, marker is back at 0, and slot 1 is expected to show its starting shade
        // again.
        assertEquals(first, colour(b, b.imgs.get(1)));
    }

    @Test
    void touchesCountsSharedEdges() throws Exception {
        Board b = game();
        MoveableImage a = new Coin("Coin-04-june.gif", 0, 0, 0, 0, b);
        MoveableImage c = new Coin("Coin-04-june.gif", 30, 30, 0, 0, b);
        load(b, a, c);
        assertTrue(a.touches(c));
        assertTrue(c.touches(a));
        // Contact at a 30-pixel offset counts in both orders, while a 31-pixel gap on either axis
        // does not.
        c.x = 10; c.y = 5;
        assertTrue(a.touches(c));
        c.x = 31;
        assertFalse(a.touches(c));
        assertFalse(c.touches(a));
        c.x = 0; c.y = 31;
        assertFalse(a.touches(c));
        assertFalse(c.touches(a));
    }
}
