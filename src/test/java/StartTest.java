import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenSplashThenMainMenuWithoutContinueAndExitQuits() throws Exception {
		Jcvd midlet = Game.start();
		assertSame(midlet.gameScreen, Game.current());
		Game.paint();
		Game.press('5');
		assertEquals("menu", midlet.screenName);
		assertEquals(1, midlet.gameScreen.menuPage);
		assertFalse(midlet.gameScreen.canContinue);
		Game.paint();
		Game.press(Game.SOFT_RIGHT);
		assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());

		// A settings record cut short fails to load: the game runs without the stores.
		RecordStore records = RecordStore.openRecordStore("Jcvd", false);
		records.setRecord(1, new byte[] { 0 }, 0, 1);
		records.closeRecordStore();
		midlet = Game.restart();
		assertNull(midlet.highScores);
		Game.press('5', '5', '5'); // New Game, Campaign
		FightTest.beat(midlet); // the round's end saves the campaign
		FightTest.lose(midlet); // game over asks the table about the score
		assertEquals("You haven't made", midlet.gameScreen.subtitleLine);
	}
}
