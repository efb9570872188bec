import static org.junit.Assert.*;

import org.junit.Test;

public class NameEntryTest {

	/**
	 * A campaign on Easy that beats the first opponent and loses to the second.
	 */
	static Jcvd qualifyingGame() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		Game.press('5', '5');
		FightTest.beat(midlet);
		FightTest.lose(midlet);
		assertEquals("Press 5", midlet.gameScreen.subtitleLine);
		Game.press('5');
		assertSame(midlet.nameEntryCanvas, Game.current());
		assertEquals(midlet.gameScreen.totalScore, midlet.nameEntryCanvas.score);
		Game.paint();
		return midlet;
	}

	@Test
	public void aQualifyingScoreIsNamedAndKeptInItsTable() throws Exception {
		Jcvd midlet = qualifyingGame();
		int score = midlet.gameScreen.totalScore;
		assertTrue(midlet.highScores.qualifies(800, 2)); // above the lowest Hard score, 700
		Game.press(Game.FIRE, Game.RIGHT, Game.FIRE); // "A", "b" under the cursor from 'a'
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, Game.FIRE); // down to OK
		assertSame(midlet.highScoreScreen, Game.current());
		assertEquals(1, midlet.highScoreScreen.difficulty);
		Game.paint(); // sorts the table
		int rank = java.util.Arrays.asList(midlet.highScores.easyNames).indexOf("Ab");
		assertEquals(score, midlet.highScores.easyScores[rank]);
		Game.press(Game.SOFT_LEFT); // Menu
		assertSame(midlet.gameScreen, Game.current());
		assertEquals("menu", midlet.screenName);
		assertEquals(1, midlet.gameScreen.menuPage);
		assertFalse(midlet.gameScreen.canContinue);
		Game.press(Game.SOFT_RIGHT); // Exit

		midlet = Game.restart();
		assertEquals("Ab", midlet.highScores.easyNames[rank]);
		assertEquals(score, midlet.highScores.easyScores[rank]);
	}

	@Test
	public void theKeyboardsCellsAndAnEmptyNameAndCancel() throws Exception {
		Jcvd midlet = qualifyingGame();
		TextEntryCanvas keyboard = midlet.nameEntryCanvas;
		Game.press(Game.SOFT_LEFT); // Submit with no name
		assertSame(keyboard, Game.current());
		Game.press(Game.UP, Game.FIRE, Game.FIRE); // "1", "1"
		Game.press(Game.DOWN, Game.FIRE); // "a"
		assertEquals("11a", keyboard.text);
		Game.press(Game.DOWN, Game.DOWN, Game.LEFT, Game.LEFT, Game.FIRE);
		assertEquals(7, keyboard.col); // delete
		assertEquals("11", keyboard.text);
		Game.press(Game.LEFT, Game.FIRE); // shift
		Game.press(Game.UP, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE, Game.FIRE);
		assertEquals("11QQQQ", keyboard.text); // capitals stay; six at most
		Game.press(Game.DOWN, Game.RIGHT, Game.RIGHT, Game.FIRE); // clear
		assertEquals("", keyboard.text);
		Game.press(Game.DOWN, Game.FIRE); // OK with no name
		assertSame(keyboard, Game.current());
		Game.press(Game.UP, Game.UP, Game.FIRE, Game.SOFT_RIGHT); // a name, then Cancel
		assertSame(midlet.gameScreen, Game.current());
		assertEquals("menu", midlet.screenName);
		assertEquals(1, midlet.gameScreen.menuPage);
		assertEquals("Devon", midlet.highScores.easyNames[4]);
	}
}
