/*
 * Game panel driven by a 100 ms Swing timer: each tick swaps scrolling backdrops, may spawn one
 * random object, checks collisions, moves everything and repaints. The imgs list is shared with
 * Main, which fills slots 0 to 5 before the first tick, and Board then reads and replaces those
 * slots by index. paintComponent draws the list in order, so later entries appear over earlier
 * ones, and it stops the timer once the game is lost or won. Arrow keys change the player's speed
 * by one step per press.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.swing.JPanel;
import javax.swing.Timer;

class Board extends JPanel implements ActionListener {
	 /**
	  * Order matters: slots 0 and 1 are read as the two backdrops, 2 as the player, and 4 and 5
	  * are overwritten with the treasure images, so at least six entries must exist before
	  * actionPerformed runs.
	  */
	 List<MoveableImage> imgs = new ArrayList<MoveableImage>();
	 /**
	  * Both treasure images start off-screen to the right and only begin moving, 2 units per tick,
	  * once they are placed in slots 4 and 5.
	  */
	 MoveableImage schatz = new MoveableImage("treasure.gif",900,510,-2,0,this);
	 MoveableImage schatz2 = new Fisch("vers17.gif",1000,515,-2,0,this);
     Random rand = new Random();
	 /**
	  * Ticks left until the next spawn, drawn from 0 to 149 and counted down once per tick.
	  */
	 int ticksToSpawn = rand.nextInt(150);
	 int count;
	 /**
	  * Which backdrop swap comes next; it cycles 0, 1, 2, 3 and back to 0.
	  */
	 int marker;
	 boolean gameOver = false;
	 boolean ende = false;


     public void paintComponent(Graphics g) {
         super.paintComponent(g);
         for(MoveableImage img : imgs){
             img.paintMeTo(g);
         }
         g.setFont (new Font ("TimesRoman", Font.BOLD, 16));
         g.setColor(Color.white);
         g.drawString("Score  "+Integer.toString(count), 720, 30);
         
         if(gameOver){              	
             g.setFont (new Font ("TimesRoman", Font.BOLD, 36));
             g.drawString("Game Over", 300, 300);
             // Stopping the timer during painting means no tick runs after the frame that first
             // shows the result.
             t.stop();
         }
         if(ende){
        	 g.setFont (new Font ("TimesRoman", Font.BOLD, 36));
             g.drawString("WELL DONE", 300, 300);
             t.stop();
         }
     }

     public Dimension getPreferredSize() {
         return new Dimension(800,600);
     }

     public void actionPerformed(ActionEvent e) {
    	 // New backdrops are built on every tick, each starting at x = 1000 and moving left 2 per
    	 // tick; only the one chosen below is kept.
    	 List<Background> back = new ArrayList<>();
    	 Background bild1 = new Background("mainback.gif",1000,0,-2,0,this);
    	 Background bild2 = new Background("mainback2.gif",1000,0,-2,0,this);
    	 Background bild3 = new Background("mainback3.gif",1000,0,-2,0,this);
    	 Background bild4 = new Background("mainback4.gif",1000,0,-2,0,this);	
    	 back.add(bild1);
    	 back.add(bild2);
    	 back.add(bild3);
    	 back.add(bild4);
    	 if (!gameOver){
    		 	// The exact test against -600 works because positions change by whole even steps:
    		 	// slot 1 starts at 0 and reaches -600 after 300 ticks. The replacement at 1000 is
    		 	// not at -600, so the next check cannot fire in the same tick.
    		 	if(imgs.get(1).x == -600 && marker  == 0){ 
    		 		imgs.set(0, back.get(1));
    	    	 	marker = 1;
    	    	}
    	 		if(imgs.get(0).x == -600  && marker  == 1){ 
    	 			imgs.set(1, back.get(2));
	    	 	marker = 2;
    	 		}
    	 		if(imgs.get(1).x == -600  && marker  == 2){ 
    	 			imgs.set(0, back.get(3));
	    	 		marker = 3;
    	 		}
    	 		if(imgs.get(0).x == -600  && marker  == 3){ 
    	 			imgs.set(1, back.get(0));
	    	 		marker = 0;
    	 		}
    	 		   // Once the score reaches 2, slots 4 and 5 are set to the same two treasure
    	 		   // objects on every tick; the treasure moves from x = 900 to exactly 300 in 300
    	 		   // ticks, which ends the game as won.
    	 		   if(count >= 2){
    		 	      imgs.set(4, schatz);
    		 	      imgs.set(5, schatz2);
     	    		  if(imgs.get(4).x == 300){
     	    			  ende = true;
     	    		  }
     	    	  }
    	  }	 	 
	  
    	 	  ticksToSpawn--;
             if(ticksToSpawn <= 0){
            	 // k is the spawn height, from 0 to 199, for objects without a fixed y; s is a
            	 // shared leftward speed from 0 to 9.
            	 int k = rand.nextInt(200);
            	 int s = rand.nextInt(10); 
                 Coin coin = new Coin("Coin-04-june.gif", 800, k, -4, 0, this);
                 Fisch fisch1 = new Fisch("fische034.gif", 800 , k, -5, 0, this);        
                 Fisch fisch2 = new Fisch("Farbfisch1.gif", 800, k, -s, 0, this);
                 Fisch fisch3 = new Fisch("fish205.gif", 800, k, -s, 0, this);
                 Fisch fisch4 = new Fisch("fish9_0kb.gif", 800, k, -s, 0, this);
                 Fisch fisch5 = new Fisch("fish.gif", 800, k, -s, 0, this);
                 Fisch fisch6 = new Fisch("fische040.gif", 800, 490, -3, 0, this);
                 Fisch fisch7 = new Fisch("fische037.gif", 800, 510, -3, 0, this);
                 Fisch fisch9 = new Fisch("fisch20.gif", 800, k, -s, 0, this);
                 Fisch fisch10 = new Fisch("fische038.gif", 800, 500, -2, 0, this);
                 Fisch fisch11 = new Fisch("fische007.gif", 800, 555, -2, 0, this);
                 Fisch fisch12 = new Fisch("fische012.gif", 800, 520, -2, 0, this);        
                 // The coin appears three times among fourteen entries, so one spawn is a coin
                 // with chance 3 in 14; only the one picked object is added.
                 ArrayList <MoveableImage> obj = new ArrayList<>();
                 obj.add(coin);
                 obj.add(fisch1);
                 obj.add(fisch2);
                 obj.add(fisch3);
                 obj.add(fisch4);
                 obj.add(coin);
                 obj.add(fisch5);
                 obj.add(fisch6);
                 obj.add(fisch7);
                 obj.add(fisch9);
                 obj.add(coin);
                 obj.add(fisch10);
                 obj.add(fisch11);
                 obj.add(fisch12);
                 int r = rand.nextInt(obj.size()); 
                 imgs.add(obj.get(r));               
                 ticksToSpawn = rand.nextInt(150);
             }
             
	         // Each pair i < n is tested once, so the player must come before the other object;
	         // this holds because the player sits in slot 2 and spawns are appended.
	         for(int i = 0; i < imgs.size() - 1; i++){
	        	 for(int n = i + 1; n < imgs.size();n++){
		        	 if(imgs.get(i).touches(imgs.get(n))){
		        		 // Any Fisch ends the game, including the second treasure image, which is
		        		 // a Fisch.
		        		 if(imgs.get(n) instanceof Fisch && imgs.get(i) instanceof Player){
		        			 gameOver = true;
		        		 }           	 
		        		 if(imgs. get(n) instanceof Coin && imgs.get(i) instanceof Player){
		        			 count++;
		        			 // Decrementing n after removal makes the loop test the element that
		        			 // shifted into index n.
		        			 imgs.remove(n--);
		        		 }
		        	 }
	        	 }
	         }
             
             for (MoveableImage img : imgs) {
                 img.move();
             }
             
             repaint();
     }

     /**
      * 100 ms per tick gives ten ticks per second; each tick runs actionPerformed.
      */
     Timer t = new Timer(100,this);
     public void stopTimer(){t.stop();}
     public void startTimer(){t.start();}

     Board(){
         // Presses add up: three right presses give the player dX = 3 until the opposite key or
         // the boundary in Player.move changes it.
         this.addKeyListener(new KeyAdapter(){
             public void keyPressed(KeyEvent e){
            	 switch(e.getKeyCode()){
            	 case KeyEvent.VK_LEFT:
            		 imgs.get(2).dX -= 1;
            		 break;
            	 case KeyEvent.VK_UP:
            		 imgs.get(2).dY -= 1;
            		 break;
            	 case KeyEvent.VK_RIGHT :
            		 imgs.get(2).dX += 1;
            		 break;
            	 case KeyEvent.VK_DOWN :
            		 imgs.get(2).dY += 1;
            		 break;
            	 }

             }
         });
     }
 }
