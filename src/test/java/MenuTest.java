/*
 * JUnit tests of the Jcvd menus, settings, sound, help, about and high-score screens, driven by
 * Game key presses on the headless emulator. Each test starts a fresh MIDlet at the main menu. It
 * moves with the arrow keys, selects with '5' and goes back with the soft keys, then checks fields
 * on FightCanvas, the text screens and the high-score store. The exit test quits and calls
 * Game.restart, which reads the record stores back, to check that settings persist.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Test
	public void settingsToggleSoundAndDifficultyAndWarnDuringACampaign() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		FightCanvas canvas = midlet.gameScreen;
		// Two DOWNs then '5' reach Settings, menu page 5, when no Continue row is shown.
		Game.press(Game.DOWN, Game.DOWN, '5');
		assertEquals(5, canvas.menuPage);
		assertEquals(0, canvas.settings[canvas.soundRow]); // Sound : On
		assertEquals(1, canvas.settings[canvas.difficultyRow]); // Difficulty : Easy
		// RIGHT steps the value of the selected row.
		Game.press(Game.RIGHT);
		assertEquals(1, canvas.settings[canvas.soundRow]); // Sound : Off
		Game.press(Game.DOWN, Game.RIGHT);
		assertEquals(2, canvas.settings[canvas.difficultyRow]); // Difficulty : Hard
		assertFalse(midlet.restartPending); // no campaign under way
		Game.paint();
		// SOFT_RIGHT leaves Settings for the main menu, page 1.
		Game.press(Game.SOFT_RIGHT);
		assertEquals(1, canvas.menuPage);

		Game.press('5', '5'); // New Game, Campaign on Hard
		// New Game takes its difficulty from the settings row, here Hard.
		assertEquals(2, canvas.gameDifficulty);
		Game.press(Game.SOFT_LEFT); // back to the menu, Continue offered
		// With Continue offered, the menu has one more row, so Settings needs three DOWNs instead
		// of two.
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, '5'); // Settings
		// Lowering the difficulty while a campaign is under way raises restartPending.
		Game.press(Game.DOWN, Game.LEFT);
		assertEquals(1, canvas.settings[canvas.difficultyRow]);
		assertTrue(midlet.restartPending); // "Difficulty settings will take affect in New Game"
		Game.paint();
		// Leaving Settings clears the pending warning.
		Game.press(Game.SOFT_RIGHT);
		assertFalse(midlet.restartPending);
		assertEquals(1, canvas.menuPage);
	}

	@Test
	public void hitsPlayTheirSoundOnlyWhileSoundIsOn() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		assertNotNull(midlet.kickPlayer);
		midlet.playSound((byte) 2); // a kick lands
		assertEquals(Player.STARTED, midlet.kickPlayer.getState());
		// Stopping first means the next state check cannot see the earlier started kick.
		midlet.stopSounds();
		// RIGHT on the Sound row turns sound off.
		Game.press(Game.DOWN, Game.DOWN, '5', Game.RIGHT); // Settings, Sound : Off
		midlet.playSound((byte) 2);
		assertTrue(midlet.kickPlayer.getState() != Player.STARTED);
		// The punch sound, 1, is silenced as well.
		midlet.playSound((byte) 1);
		assertTrue(midlet.punchPlayer.getState() != Player.STARTED);
	}

	@Test
	public void helpAndAboutScrollAndEitherSoftKeyReturnsToTheMenu() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		Game.press(Game.DOWN, '5'); // Help
		assertSame(midlet.helpScreen, Game.current());
		Game.paint();
		Game.press(Game.DOWN);
		// One DOWN scrolls a whole page, so the offset equals linesPerPage.
		int page = midlet.helpScreen.scrollOffset;
		assertEquals(midlet.helpScreen.linesPerPage, page);
		Game.paint();
		// DOWN then UP returns to the same offset.
		Game.press(Game.DOWN, Game.UP);
		assertEquals(page, midlet.helpScreen.scrollOffset);
		Game.press(Game.SOFT_RIGHT);
		assertSame(midlet.gameScreen, Game.current());
		assertSame(midlet, MIDletBridge.getCurrentMIDlet()); // still running
		// Leaving Help resets its scroll to the top.
		assertEquals(0, midlet.helpScreen.scrollOffset);

		// Four DOWNs reach About on the menu without Continue.
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, '5'); // About
		assertSame(midlet.aboutScreen, Game.current());
		// A word that fits a line only without a space after it gets a line of its own.
		TextPageScreen about = midlet.aboutScreen;
		// Grows a word of 'a's until the word plus a space no longer fits textWidth.
		String word = "";
		while (about.defaultFont.stringWidth(word + " ") <= about.textWidth) {
			word += "a";
		}
		about.showText(word + " end");
		// The word must sit alone on the second-to-last line, with "end" trimmed on the last.
		assertEquals(word, about.lines.elementAt(about.lines.size() - 2));
		assertEquals("end", ((String) about.lines.lastElement()).trim());
		Game.paint();
		// SOFT_LEFT returns to the main menu as SOFT_RIGHT did from Help.
		Game.press(Game.SOFT_LEFT);
		assertSame(midlet.gameScreen, Game.current());
		assertEquals("menu", midlet.screenName);
		assertEquals(1, midlet.gameScreen.menuPage);
	}

	@Test
	public void highScoresShowTheCurrentDifficultysTableAndSwitchTables() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		HighScoreScreen scores = midlet.highScoreScreen;
		// Three DOWNs reach High Scores.
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, '5');
		assertSame(scores, Game.current());
		// The table shown first is the current difficulty's, here Easy.
		assertEquals(1, scores.difficulty); // Easy
		assertEquals("Alex", midlet.highScores.easyNames[0]);
		Game.paint();
		// RIGHT switches to the Hard table, and LEFT switches back.
		Game.press(Game.RIGHT);
		assertEquals(2, scores.difficulty);
		Game.paint();
		Game.press(Game.LEFT);
		assertEquals(1, scores.difficulty);
		Game.press(Game.SOFT_LEFT); // Menu
		assertSame(midlet.gameScreen, Game.current());
		assertSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertEquals(1, midlet.gameScreen.menuPage);
	}

	@Test
	public void exitSavesTheSettingsForTheNextStart() throws Exception {
		Jcvd midlet = Game.startAtMenu();
		Game.press(Game.DOWN, Game.DOWN, '5', Game.RIGHT, Game.DOWN, Game.RIGHT, Game.SOFT_RIGHT); // Sound Off, Hard
		// Five DOWNs reach Exit.
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, Game.DOWN, '5'); // Exit
		// Exit quits, so the bridge no longer holds this MIDlet.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());

		// Restarting keeps the record stores, so the saved settings load.
		midlet = Game.restart();
		Game.press('5');
		assertEquals(2, midlet.gameScreen.settings[midlet.gameScreen.difficultyRow]);
		assertEquals(1, midlet.gameScreen.settings[midlet.gameScreen.soundRow]); // Sound : Off
		Game.press(Game.DOWN, Game.DOWN, Game.DOWN, '5'); // High Scores
		// High Scores opens on the Hard table because Hard was saved.
		assertEquals(2, midlet.highScoreScreen.difficulty);
		assertEquals("Emery", midlet.highScores.hardNames[0]);
	}
}
