/*
 * Builds the window, the board and a menu, then seeds the board's image list in the slot order
 * Board depends on. Menu actions only pause, resume or exit the timer-driven game and show two
 * message dialogs. The first tick runs by hand on the event thread before the timer starts.
 */
import java.awt.event.ActionEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class Main {
    public static void main(String[] args) {
        JFrame f = new JFrame();
        Board b = new Board();
        // The board's key listeners are also added to the frame, so arrow keys reach the game when
        // the frame rather than the panel has focus.
        KeyListener[] l = b.getKeyListeners();
        for(KeyListener k : l){
            f.addKeyListener(k);
        }
        // A still image used to fill the slots that Board later replaces.
        Background backinv = new Background ("spacer.gif",0,0,0,0,b);
        Background bild = new Background("mainback.gif",0,0, -2, 0,b);
        Player player = new Player("blond31.gif", 300, 300, 0, 0, b);
        // Fixed image at the top right, drawn above the player because it sits later in the list.
        MoveableImage bildrecht = new MoveableImage("pieces-01.gif", 690, 10, 0, 0, b);

        JMenuBar mb = new JMenuBar();
        f.setJMenuBar(mb);

        JMenu spiel = new JMenu("game");
        JMenu info = new JMenu("?");

        mb.add(spiel);
        mb.add(info);

        // Pause and continue only stop and start the timer; scores and positions stay as they are.
        spiel.add(new AbstractAction("pause") {
            @Override
            public void actionPerformed(ActionEvent e) {
                b.stopTimer();
            }
        });
        spiel.add(new AbstractAction("continue") {
            @Override
            public void actionPerformed(ActionEvent e) {
                b.startTimer();
            }
        });

        spiel.add(new AbstractAction("exit") {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        info.add(new AbstractAction("help") {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null, "Ziel dieses Spiels ist es allen Objekten auszuweichen und dabei alle Muenzen einzusammeln. \nHaben Sie genug Muenzen eingesammelt ist das Spiel vorbei. Gesteuert wird mit den Pfeiltasten.\n Viels Spaß ",
                        "hilfe", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        info.add(new AbstractAction("about") {
            @Override
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(null, "Dieses Spiel entstand im Rahmen eines Semester Projekts!",
                        "about", JOptionPane.INFORMATION_MESSAGE);
            }
        });

        // Slots 0 and 1 are the backdrops Board swaps, 2 is the player steered by the keys, and 4
        // and 5 are filled with treasure later. The spacer is one object in three slots, so it is
        // moved three times per tick, which leaves it in place because its speed is zero.
        b.imgs.add(0, backinv);
        b.imgs.add(1, bild);
        b.imgs.add(2, player);
        b.imgs.add(3, bildrecht);
        b.imgs.add(4, backinv);
        b.imgs.add(5, backinv);

        f.add(b);
        f.pack();
        f.setVisible(true);
        // Runs one tick by hand on the event thread so the first frame is drawn, then starts the
        // timer once the slots above are filled.
        SwingUtilities.invokeLater(() -> {
            b.actionPerformed(new ActionEvent(b, 1, "test"));
            b.startTimer();
        });
    }
}
