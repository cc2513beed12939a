/*
 * Runs a Pong-style game in a Processing window, where a Darwin paddle on the left plays against a
 * Jesus paddle on the right. Processing calls draw() every frame, and draw() picks a screen from
 * three boolean flags. While playing, the held-key flags speed up the paddles, and Ball.draw()
 * moves the ball, bounces it and calls score() when it passes an edge. score() resets the ball and
 * raises a win flag once a side reaches five. Mouse clicks and the space key move between screens
 * through nextScreen().
 */
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;

public class TheDebate extends PApplet {

  // variables to know what screen to show
  boolean showStartScreen = true;
  boolean showScienceWinScreen = false;
  boolean showFaithWinScreen = false;

  // variables for movement
  boolean upKey;
  boolean downKey;
  boolean sKey;
  boolean xKey;

  /**
   * One of these is picked at random when the left paddle hits the ball or player 1 scores.
   */
  String[] scienceQuotes = {
    "\"Roar\" - Any dinosaur",
    "\"It is not the strongest of the species that survives, nor the most intelligent that survives. It is the one that is the most adaptable to change.\" - Charles Darwin",
    "\"Ignorance more frequently begets confidence than does knowledge: it is those who know little, and not those who know much, who so positively assert that this or that problem will never be solved by science.\" - Charles Darwin",
    "\"I cannot persuade myself that a beneficent and omnipotent God would have designedly created parasitic wasps with the express intention of their feeding within the living bodies of Caterpillars.\" - Charles Darwin",
    "\"In the long history of humankind (and animal kind, too) those who learned to collaborate and improvise most effectively have prevailed.\" - Charles Darwin",
    "\"I am against religion because it teaches us to be satisfied with not understanding the world.\" - Richard Dawkins",
    "\"The meme for blind faith secures its own perpetuation by the simple unconscious expedient of discouraging rational inquiry.\" - Richard Dawkins",
    "\"There may be fairies at the bottom of the garden. There is no evidence for it, but you can't prove that there aren't any, so shouldn't we be agnostic with respect to fairies?\" - Richard Dawkins",
    "\"We are all atheists about most of the gods that societies have ever believed in. Some of us just go one god further\" - Richard Dawkins",
    "\"Today the theory of evolution is about as much open to doubt as the theory that the earth goes round the sun.\" - Richard Dawkins",
    "\"I cannot imagine a God who rewards and punishes the objects of his creation, whose purposes are modeled after our own -- a God, in short, who is but a reflection of human frailty. Neither can I believe that the individual survives the death of his body, although feeble souls harbor such thoughts through fear or ridiculous egotisms.\" - Albert Einstein",
    "\"The good thing about science is that it's true whether or not you believe in it.\" - Neil deGrasse Tyson",
    "\"If that's how you wanna invoke your evidence for god, then god is an ever receding pocket of scientific ignorance, thats getting smaller, smaller and smaller as time goes on.\" - Neil deGrasse Tyson",
    "\"Whenever people have used religious documents to make accurate predictions about our base knowledge of the physical world, they have been famously wrong.\" - Neil deGrasse Tyson",
    "\"I don't have an issue with what you do in the church, but I'm going to be up in your face if you're going to knock on my science classroom and tell me they've got to teach what you're teaching in your Sunday school. Because that's when we're going to fight.\" - Neil deGrasse Tyson ",
    "\"Another practice that isn't science is embracing ignorance. Yet it's fundamental to the philosophy of intelligent design: I don't know what this is ... So it must be the product of a higher intelligence.\" - Neil deGrasse Tyson",
    "\"It does no harm to the romance of the sunset to know a little bit about it.\" - Carl Sagan",
    "\"Isn't it enough to see that a garden is beautiful without having to believe that there are fairies at the bottom of it too?\" - Douglas Adams",
    "\"Creationists make it sound as though a 'theory' is something you dreamt up after being drunk all night.\" - Isaac Asimov",
    "\"The Christian resolution to find the world ugly and bad has made the world ugly and bad.\" - Nietzche",
    "\"The Bible is full of interest. It has noble poetry in it, some clever fables, some blood drenched history, some good morals, a wealth of obscenity and an upwards of a thousand lies.\" - Mark Twain"
  }; 

  /**
   * One of these is picked at random when the right paddle hits the ball or player 2 scores.
   */
  String[] faithQuotes = {
    "\"That's the thing about faith. If you don't have it you can't understand it. And if you do, no explanation is necessary.\" - Major Kira Nerys",
    "\"I believe in everything until it's disproved. So I believe in fairies, the myths, dragons. It all exists, even if it's in your mind. Who's to say that dreams and nightmares aren't as real as the here and now?\" - John Lennon",
    "\"I believe in Christianity as I believe that the sun has risen: not only because I see it, but because by it I see everything else.\" - C.S. Lewis",
    "\"I would rather live my life as if there is a God and die to find out there isn't, than live my life as if there isn't and die to find out there is.\" - Albert Camus",
    "\"A thorough knowledge of the Bible is worth more than a college education.\" - Theodore Roosevelt",
    "\"Just as a candle cannot burn without fire, men cannot live without a spiritual life.\" - Buddha",
    "\"God is a metaphor for that which transcends all levels of intellectual thought. It's as simple as that.\" - Joseph Campbell",
    "\"The glory of Christianity is to conquer by forgiveness.\" - William Blake",
    "\"Religion is to do right. It is to love, it is to serve, it is to think, it is to be humble.\" - Ralph Waldo Emerson",
    "\"The Christian does not think God will love us because we are good, but that God will make us good because He loves us.\" - C.S. Lewis",
    "\"A man can no more diminish God's glory by refusing to worship Him than a lunatic can put out the sun by scribbling the word 'darkness' on the walls of his cell.\" - C.S. Lewis",
    "\"My concern is not whether God is on our side; my greatest concern is to be on God's side, for God is always right.\" - Abraham Lincoln"
  };

  /**
   * Wrapped and shown under the scores during play; every Ball constructor sets it back to empty.
   */
  String quote = "";

  Player player1, player2;

  Ball ball = new Ball();

  public void setup() {
    size(500, 500);
    // With RADIUS mode, ellipse(x, y, 5, 5) in Ball.draw draws a circle of radius 5, which matches
    // the ball's collision margin.
    ellipseMode(RADIUS);
    player1 = new Player(10, 250, 1, false);
    // Starts as AI; clicking a start-screen button replaces it with a human or AI paddle.
    player2 = new Player(465, 250, 2, true);
    if (!online) frame.setTitle("The Debate");
  }

  public void draw() {
    background(0);
    fill(0);
    stroke(255);
    rect(0, 0, width-1, height-1);
    strokeWeight(1);
    if ( showStartScreen ) {
      fill(255);
      stroke(255);
      textSize(36);
      text("The Debate", 170, 180);
      textSize(18);
      text("Science vs religion", 180, 250);
      textSize(18);
      text("First to FIVE wins the debate once and for all!", 50, 275);
      textSize(36);
      fill(0);
      stroke(255);
      rect(5, 400, 240, 90);
      rect(255, 400, 240, 90);
      fill(255);
      stroke(255);
      textSize(24);
      text("1 Player", 80, 450);
      text("Arrow keys", 60, 475);
      text("2 Player", 340, 450);
      text("S and X keys", 310, 475);
    } else if ( showScienceWinScreen ) {
      stroke(255);
      fill(255);
      textSize(36);
      text("Science wins!", 160, 220);
      text("Religion isn't real!", 110, 260);
      textSize(22);
      text("(click or space to restart)", 130, 460);
    } else if ( showFaithWinScreen ) {
      stroke(255);
      fill(255);
      textSize(36);
      text("Religion wins!", 160, 220);
      text("Evolution isn't real!", 110, 260);
      textSize(22);
      text("(click or space to restart)", 130, 460);
    } else {
      // Keys change paddle velocity rather than position; Player.draw applies the velocity.
      if ( upKey ) player1.goUp();
      if ( downKey ) player1.goDown();
      // An AI paddle ignores S and X because its own draw steers it.
      if (!player2.ai) {
        if ( sKey ) player2.goUp();
        if ( xKey ) player2.goDown();
      }
      fill(255);
      stroke(255);
      textSize(36);
      text(player1.score, 50, 50);
      text(player2.score, 400, 50);
      textSize(24);
      // Wraps to 420 pixels at the current text size of 24, with lines placed 30 pixels apart from
      // y = 100.
      ArrayList q = wordWrap(quote, width-80);
      for (int i=0; i<q.size(); i++) {
        text((String)q.get(i), 50, 100+i*30);
      }
      player1.draw();
      player2.draw();
      ball.draw();
    }
  }

  /**
   * Adds textWidth per character, remembers the index of the last space, and when the running
   * width passes maxX cuts the text at that space and rescans the remainder from the start. For
   * example, if the width passes 420 at index 60 and the last space was at 52, characters 0 to 51
   * become a line and the rest, minus its leading space, is scanned again.
   */
  public ArrayList wordWrap(String message, int maxX) {
    ArrayList lines = new ArrayList();
    float curX=0;
    int i=0;
    int brk=0;
    while (i<message.length()) {  // find location
      char c = message.charAt(i); // check each letter
      curX += textWidth(c); // add the length
      if (c==' ') { // if a space, mark as a break
        brk=i;
      }
      if (curX>maxX) {  // if line is too long, then
        String s = message.substring(0, brk);  // take substring
        if (s.length()>0) if (s.charAt(0)==' ') s=s.substring(1, s.length());
        lines.add(s);  // add it to ArrayList
        message=message.substring(brk, message.length());  // chop it
        i=0;
        curX=0;
        continue;
      }
      i++;
    }
    // The remainder is always added, so an empty quote still gives one empty line.
    if (message.length()>0) if (message.charAt(0)==' ') message=message.substring(1, message.length());
    lines.add(message);
    return lines;
  }

  /**
   * On the start screen only clicks below y = 400 count; the left box ("1 Player", x < 250) makes
   * player2 an AI. On the win screens any click returns to the start screen.
   */
  public void mousePressed() {
    if ( showStartScreen ) {
      if ( mouseY > 400 ) {
        player2 = new Player(465, 250, 2, mouseX<250);
        nextScreen();
      }
    } else {
      nextScreen();
    }
  }

  /**
   * Start leads to play, and either win screen leads back to start. During play no flag is set, so
   * a call changes nothing.
   */
  public void nextScreen() {
    if ( showStartScreen ) {
      showStartScreen = false;
    } else if ( showFaithWinScreen ) {
      showFaithWinScreen = false;
      showStartScreen = true;
    } else if ( showScienceWinScreen ) {
      showScienceWinScreen = false;
      showStartScreen = true;
    }
  }

  public void keyReleased() {
    // Coded keys are checked first because key holds CODED for arrow keys.
    if (key==CODED) {
      if (keyCode==UP) {  
        upKey=false;
      } else if (keyCode==DOWN) {
        downKey=false;
      }
    } else {
      if (key=='s'||key=='S') {
        sKey=false;
      } else if (key=='x'||key=='X') {
        xKey=false;
      }
    }
  }

  /**
   * A value of 1 credits the left (science) player and any other value credits the right player.
   * At five points both scores reset before the win flag is set, so the next game starts at 0–0.
   * The ball is replaced in every case.
   */
  public void score(int player) {
    if ( player == 1 ) {
      player1.score += 1;
      quote = scienceQuotes[(int)random(scienceQuotes.length)];
      if ( player1.score >= 5 ) {
        player1.score = 0;
        player2.score = 0;
        showScienceWinScreen = true;
      }
    } else {
      player2.score += 1;
      quote = faithQuotes[(int)random(faithQuotes.length)];
      if ( player2.score >= 5 ) {
        player1.score = 0;
        player2.score = 0;
        showFaithWinScreen = true;
      }
    }
    ball = new Ball();
  }

  /**
   * Space is ignored on the start screen so that a mode has to be chosen with the mouse; during
   * play nextScreen has no effect.
   */
  public void keyPressed() {
    if (key==CODED) {
      if ( keyCode == UP ) {
        upKey = true;
      } else if ( keyCode == DOWN ) {
        downKey = true;
      }
    } else if ( keyCode == KeyEvent.VK_SPACE ) {
      // space leaves the win screens
      if ( !showStartScreen ) {
        nextScreen();
      }
    } else {
      if ( key == 's' || key == 'S' ) {
        sKey = true;
      } else if ( key == 'x' || key == 'X' ) {
        xKey = true;
      }
    }
  }

  /**
   * The ball starts at the centre, and Player.draw reads it to steer the AI paddle.
   */
  class Ball {
    float x, y, radius=5;
    float deltaX;
    float deltaY;
    Ball() {
      x = 250;
      y = 250;
      // Each axis gets a speed of 1 to 2 pixels per frame with a random sign, so the ball never
      // starts moving straight along an axis.
      deltaX = (random(1)<.5) ? random(-2, -1) : random(1, 2);
      deltaY = (random(1)<.5) ? random(-2, -1) : random(1, 2);
      quote = "";
    }
    public void draw() {
      x += deltaX;
      y += deltaY;
      // Clamping y before flipping stops the ball from sticking outside the wall for several
      // frames.
      if (y <= radius) {
        y = radius;
        deltaY *= -1;
      } else if ( y >= height-radius ) {
        y = height - radius;
        deltaY *= -1;
      } 
      // The ball's centre is tested as a point against the paddle rectangle. Snapping it to the
      // right edge keeps it from hitting again on the next frame.
      if (y >= player1.y && y <= player1.y + player1.myHeight && x >= player1.x && x <= player1.x + player1.myWidth) {
        x = player1.x + player1.myWidth;
        deltaX *= -1;
        // The bounce angle comes from where the ball struck the paddle: −5 at the top, 0 at the
        // middle, +5 at the bottom. A hit 40 pixels down a 50-pixel paddle gives −5 + 10·40/50 =
        // 3.
        deltaY = -5+10*(y-player1.y)/player1.myHeight;
        quote = scienceQuotes[(int)random(scienceQuotes.length)];
      }
      if (y >= player2.y && y <= player2.y + player2.myHeight && x >= player2.x && x <= player2.x + player2.myWidth) {
        // Snaps to the left edge of the right paddle so that the ball leaves toward the left.
        x = player2.x;
        deltaX *= -1;
        deltaY = -5+10*(y-player2.y)/player2.myHeight;
        quote = faithQuotes[(int)random(faithQuotes.length)];
      }
      // Passing the left edge scores for player 2 and passing the right edge scores for player 1.
      if (x < radius) {
        score(2);
      } else if ( x > width-radius) {
        score(1);
      }
      fill(color(255, 0, 0));
      stroke(color(255, 0, 0));
      ellipse(x, y, radius, radius);
    }
  }

  /**
   * Moves with a velocity that goUp and goDown change by 0.1 per call, with no speed cap.
   */
  class Player {
    PImage myImage;
    float x;
    float y;
    boolean ai;
    int score=0;
    int myHeight=50;
    int myWidth=30;
    float deltaY;
    Player(int startX, int startY, int playerNumber, boolean ai) {
      this.x = startX;
      this.y = startY;
      this.ai = ai;
      if (playerNumber==1) {
        this.myImage = loadImage("Darwin.png");
      } else {
        this.myImage = loadImage("jesus.png");
      }
    }
    public void goUp() {
      deltaY-=.1f;
    }
    public void goDown() {
      deltaY+=.1f;
    }
    public void draw() {
      // The AI speeds up toward the ball each frame, comparing ball.y with the paddle's top edge,
      // so it steers its top toward the ball.
      if (ai) {
        if (ball.y<y) {
          goUp();
        } else {
          goDown();
        }
      }
      y += deltaY;
      // Hitting the top or bottom sets the velocity to zero, so the paddle stops instead of
      // pushing back in.
      if (y<=0) {
        y = 0;
        deltaY = 0;
      }
      if (y>=height-myHeight) {
        y = height-myHeight;
        deltaY = 0;
      }
      stroke(color(255, 0, 0));
      fill(color(255, 0, 0));
      image(myImage, x, y, myWidth, myHeight);
    }
  }

  /**
   * The main method that processing runs
   */
  public static void main(String[] args) {
    // The class name passed here must match this sketch class for Processing to launch it.
    PApplet.main(new String[] { "--bgcolor=#ECE9D8", "TheDebate" });
  }
}
