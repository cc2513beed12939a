/*
 * Checks the game's screens, paddle control, ball bounces, scoring and word wrapping by driving
 * the running sketch by hand. Each test starts from start, which launches the game, finds its
 * window, hooks post so every drawn frame halts the loop, then draws two frames; after that, time
 * passes only through frames(n). Input is sent as synthetic AWT events dispatched on the sketch
 * component. Tests set ball and paddle fields between steps to build a chosen state, then read
 * fields back. stop disposes sketch and window so the next test's search finds only its own frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Starts the game through TheDebate.main in a real window (run under Xvfb), then
// steps its frames one at a time and sends mouse and key events to the sketch.
public class TheDebateTest {

  JFrame frame;
  TheDebate sketch;

  @Before
  public void start() throws Exception {
    TheDebate.main(new String[0]);
    for (Frame f : Frame.getFrames()) {
      // The last displayable frame wins; windows disposed by earlier tests are skipped because
      // disposing makes a frame undisplayable.
      if (f.isDisplayable()) frame = (JFrame) f;
    }
    sketch = (TheDebate) frame.getContentPane().getComponent(0);
    // The sketch calls post after each frame it draws, and post stops the loop, so nothing moves
    // between steps.
    sketch.registerMethod("post", this);
    frames(2);
  }

  // called by the sketch after each frame: from here on it draws one frame a step
  public void post() {
    sketch.noLoop();
  }

  @After
  public void stop() {
    sketch.dispose();
    frame.dispose();
  }

  void frames(int n) throws InterruptedException {
    for (int i = 0; i < n; i++) {
      // Each step requests one redraw and waits until frameCount changes, failing if no frame
      // comes within 5000 ms.
      int before = sketch.frameCount;
      sketch.redraw();
      long end = System.currentTimeMillis() + 5000;
      while (sketch.frameCount == before) {
        assertTrue("no frame drawn", System.currentTimeMillis() < end);
        // Sleeping a millisecond keeps the poll from spinning a core while the drawing thread
        // works.
        Thread.sleep(1);
      }
    }
  }

  void click(int x, int y) {
    // Only a press is sent, never a release, with button 1 at (x, y).
    sketch.dispatchEvent(new MouseEvent(sketch, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  void key(int id, int code, char c) {
    sketch.dispatchEvent(new KeyEvent(sketch, id, 0, 0, code, c));
  }

  /**
   * The key stays down for exactly n drawn frames, so paddle travel depends only on n, not on
   * wall-clock time.
   */
  void hold(int code, char c, int n) throws InterruptedException {
    key(KeyEvent.KEY_PRESSED, code, c);
    frames(n);
    key(KeyEvent.KEY_RELEASED, code, c);
  }

  // the ball stands still far below both paddles
  void parkBall() {
    sketch.ball.x = 250;
    sketch.ball.y = 450;
    sketch.ball.deltaX = 0;
    sketch.ball.deltaY = 0;
  }

  // the ball moves past an edge, clear of the paddles
  void pass(float x, float deltaX) throws InterruptedException {
    sketch.ball.x = x;
    sketch.ball.y = 100;
    sketch.ball.deltaX = deltaX;
    sketch.ball.deltaY = 0;
    frames(1);
  }

  @Test
  public void startOpensTheWindowOnTheStartScreen() {
    assertEquals("The Debate", frame.getTitle());
    assertEquals(500, sketch.width);
    assertEquals(500, sketch.height);
    assertTrue(frame.isVisible());
    assertTrue(sketch.showStartScreen);
  }

  @Test
  public void onePlayerGameHasTheComputerOnTheRight() throws Exception {
    // A click at (100, 450) chooses the one-player game; (400, 450) in the next test chooses two
    // players.
    click(100, 450);
    assertFalse(sketch.showStartScreen);
    assertTrue(sketch.player2.ai);
    parkBall();
    frames(10);
    // With the ball parked at y 450, the computer paddle has moved below 250 within ten frames.
    assertTrue(sketch.player2.y > 250);
    hold(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 10);
    assertTrue(sketch.player1.y > 250);
    // Thirty frames up after ten down, so the paddle ends above where it began.
    hold(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 30);
    assertTrue(sketch.player1.y < 250);
  }

  @Test
  public void twoPlayerGameMovesTheRightPaddleWithSAndX() throws Exception {
    click(400, 450);
    assertFalse(sketch.showStartScreen);
    assertFalse(sketch.player2.ai);
    parkBall();
    frames(10);
    // Without keys the right paddle holds still in a two-player game.
    assertEquals(250, sketch.player2.y, 0);
    hold(KeyEvent.VK_X, 'x', 10);
    assertTrue(sketch.player2.y > 250);
    hold(KeyEvent.VK_S, 's', 30);
    assertTrue(sketch.player2.y < 250);
  }

  @Test
  public void rallyBouncesOffPaddlesAndEdgesAndQuotesTheHittingSide() throws Exception {
    click(400, 450);
    // Starting at x 41 and moving left by 2 puts the ball on the left paddle in one frame.
    sketch.ball.x = 41;
    sketch.ball.y = 275;
    sketch.ball.deltaX = -2;
    frames(1);
    assertTrue(sketch.ball.deltaX > 0);
    assertTrue(Arrays.asList(sketch.scienceQuotes).contains(sketch.quote));
    sketch.ball.x = 464;
    sketch.ball.deltaX = 2;
    frames(1);
    assertTrue(sketch.ball.deltaX < 0);
    assertTrue(Arrays.asList(sketch.faithQuotes).contains(sketch.quote));
    sketch.ball.x = 250;
    sketch.ball.y = 6;
    sketch.ball.deltaY = -2;
    frames(1);
    // From 6 with deltaY -2 the ball ends at 5, not 4, so it is held at the top edge; at the
    // bottom 494 becomes 495.
    assertEquals(5, sketch.ball.y, 0);
    assertTrue(sketch.ball.deltaY > 0);
    sketch.ball.y = 494;
    frames(1);
    assertEquals(495, sketch.ball.y, 0);
    assertTrue(sketch.ball.deltaY < 0);
  }

  @Test
  public void scoringCountsPointsAndFiveWins() throws Exception {
    click(400, 450);
    TheDebate.Ball first = sketch.ball;
    // Passing the left edge scores for player2 and replaces the ball with a new one at (250, 250).
    pass(6, -2);
    assertEquals(1, sketch.player2.score);
    assertNotSame(first, sketch.ball);
    assertEquals(250, sketch.ball.x, 0);
    assertEquals(250, sketch.ball.y, 0);
    pass(494, 2);
    assertEquals(1, sketch.player1.score);
    // With four points, the next point is the fifth: it shows the science win screen and resets
    // both scores to 0.
    sketch.player1.score = 4;
    pass(494, 2);
    assertTrue(sketch.showScienceWinScreen);
    assertEquals(0, sketch.player1.score);
    assertEquals(0, sketch.player2.score);
  }

  @Test
  public void clickOrSpaceOnAWinScreenRestarts() throws Exception {
    click(100, 450);
    sketch.player1.score = 4;
    pass(494, 2);
    click(250, 250);
    assertTrue(sketch.showStartScreen);
    assertFalse(sketch.showScienceWinScreen);
    click(400, 450);
    sketch.player2.score = 4;
    pass(6, -2);
    assertTrue(sketch.showFaithWinScreen);
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, ' ');
    assertTrue(sketch.showStartScreen);
    assertFalse(sketch.showFaithWinScreen);
  }

  @Test
  public void startScreenIgnoresClicksAboveTheBoxesAndSpace() {
    // A click at y 400 lies above the boxes at y 450, so no game starts.
    click(100, 400);
    assertTrue(sketch.showStartScreen);
    key(KeyEvent.KEY_PRESSED, KeyEvent.VK_SPACE, ' ');
    assertTrue(sketch.showStartScreen);
  }

  @Test
  public void wordWrapKeepsLinesInWidthAndLosesNoWord() {
    // The quote is wrapped to 420 pixels at text size 24; joining the lines with single spaces
    // must rebuild it exactly.
    String longest = sketch.scienceQuotes[10];
    sketch.textSize(24);
    ArrayList lines = sketch.wordWrap(longest, 420);
    assertTrue(lines.size() > 1);
    for (Object line : lines) {
      assertTrue((String) line, sketch.textWidth((String) line) <= 420);
    }
    assertEquals(longest, String.join(" ", lines));
  }

  @Test
  public void paddleStopsAtTheTopAndBottom() throws Exception {
    click(400, 450);
    parkBall();
    // A hundred frames is enough to reach each end; the paddle stops at y 0 at the top and y 450
    // at the bottom.
    hold(KeyEvent.VK_S, 's', 100);
    assertEquals(0, sketch.player2.y, 0);
    hold(KeyEvent.VK_X, 'x', 100);
    assertEquals(450, sketch.player2.y, 0);
  }
}
