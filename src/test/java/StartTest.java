import static org.junit.Assert.*;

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
		assertFalse(midlet.gameScreen.hardMode);
		Game.paint();
		Game.press(Game.SOFT_RIGHT);
		assertNotSame(midlet, org.microemu.MIDletBridge.getCurrentMIDlet());
	}
}
