/*
 * On-screen keyboard for typing a name of up to six characters, drawn over the main canvas menu
 * background. show resets the cursor and case state, and keyReleased moves a cursor over a 4 by 10
 * grid whose last row ends in case toggle, delete, clear and OK cells. FIRE on OK or the submit
 * soft key passes the text to Jcvd.submitName. A thread started by the constructor repaints every
 * 200 ms while animating is true, which drives the cursor blink.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextEntryCanvas extends FullCanvas implements Runnable {
	public Thread thread;
	public Image keyboardImage;
	public String text;
	public boolean animating;
	/**
	 * While true, typing one uppercase character switches back to lowercase; show sets it so only
	 * the first letter is capitalised, e.g. "a" then "b" gives "Ab".
	 */
	public boolean shiftPending;
	public boolean running = true;
	public boolean uppercase;
	/**
	 * pressSelected ignores characters beyond this length, but delete and clear still work.
	 */
	public int maxLength = 6;
	public int gapX = 1;
	public int gapY = 5;
	public int cursorX;
	public int cursorY;
	public int cursorW;
	public int cursorH;
	public int cellW = 12;
	public int cellH = 12;
	public int gridLeft = 8;
	public int gridTop = 5;
	public int blinkTick;
	/**
	 * Column remembered on a jump to the OK cell (row 3, column 9) so that UP or DOWN can return
	 * to it.
	 */
	public int savedCol;
	public int col;
	public int row;
	public int imageWidth;
	public int submitX = 86;
	public int submitY = 56;
	public int submitW = 12;
	public int submitH = 12;
	public int deleteX = 99;
	public int deleteY = 56;
	public int deleteW = 12;
	public int deleteH = 12;
	public int clearX = 114;
	public int clearY = 56;
	public int clearW = 20;
	public int clearH = 12;
	public int okX = 118;
	public int okY = 73;
	public int okW = 20;
	public int okH = 20;
	public int originX = 0;
	public int originY = 0;
	public Jcvd game;
	public int score = 0;
	/**
	 * Row 3 columns 6 to 9 are never typed; they act as case toggle, delete, clear and OK and are
	 * drawn at the submit, delete, clear and ok rectangles.
	 */
	public String[][] charRows = { { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0" },
			{ "a", "b", "c", "d", "e", "f", "g", "h", "i", "j" },
			{ "k", "l", "m", "n", "o", "p", "q", "r", "s", "t" }, { "u", "v", "w", "x", "y", "z", "~", "@", "#", "$" } };

	public TextEntryCanvas(final Jcvd game) {
		this.game = game;
		this.text = "";
		this.imageWidth = 146;
		try {
			this.keyboardImage = Image.createImage("/keyboard.png");
			this.game.imagesLoaded++;
		} catch (final IOException ex) {
			System.err.println("Failed loading images!");
		}

		// The repaint thread starts at construction but stays idle until show sets animating.
		thread = new Thread(this);
		thread.start();
		animating = false;
	}

	public final void startAnimating() {
		this.animating = true;
	}

	public final void stopAnimating() {
		this.animating = false;
	}

	public final void show(final int score) {
		startAnimating();
		this.score = score;
		this.uppercase = true;
		this.shiftPending = true;
		this.cursorX = gridLeft;
		this.cursorY = gridTop;
		this.col = 0;
		// The cursor starts on row 1, column 0.
		this.row = 1;
		this.savedCol = 0;
		this.cursorW = cellW;
		this.cursorH = cellH;
		updateCursor();
	}

	public final void pressSelected() {
		// Typing needs a character cell (rows 0 to 2, or row 3 up to column 5) and fewer than
		// maxLength characters.
		if (((row == 3 && col <= 5) || row < 3) && this.text.length() < this.maxLength) {
			if (!uppercase) {
				text += charRows[row][col];
			} else {
				text += charRows[row][col].toUpperCase();
				if (shiftPending) {
					uppercase = false;
				}
				shiftPending = false;
			}
		}
		if (row == 3) {
			if (col == 6) {
				if (uppercase) {
					uppercase = false;
				} else {
					uppercase = true;
				}
				// Toggling case by hand clears shiftPending, so the chosen case stays for every
				// following letter.
				shiftPending = false;
			} else if (col == 7) {
				if (this.text.length() > 0) {
					this.text = this.text.substring(0, this.text.length() - 1);
				}
			} else if (col == 8) {
				this.text = "";
			} else if (col == 9) {
				// OK with empty text does nothing.
				if (this.text.length() > 0) {
					this.stopAnimating();
					this.game.submitName(this.text);
				}
			}
		}
	}

	public final void updateCursor() {
		if (row == 3) {
			if (col == 6) {
				cursorX = submitX;
				cursorW = submitW;
				cursorY = submitY;
				cursorH = submitH;
			} else if (col == 7) {
				cursorX = deleteX;
				cursorW = deleteW;
				cursorY = deleteY;
				cursorH = deleteH;
			} else if (col == 8) {
				cursorX = clearX;
				cursorW = clearW;
				cursorY = clearY;
				cursorH = clearH;
			} else if (col == 9) {
				cursorX = okX;
				cursorW = okW;
				cursorY = okY;
				cursorH = okH;
			} else {
				cursorW = cellW;
				cursorH = cellH;
				cursorX = gridLeft + (cursorW * col) + (col * gapX);
				cursorY = gridTop + (cursorH * row) + (row * gapY);
			}
		} else {
			cursorW = cellW;
			cursorH = cellH;
			// Cells are cellW plus gapX apart across and cellH plus gapY apart down: column 3 of
			// row 1 gives x 8 + 36 + 3 = 47 and y 5 + 12 + 5 = 22, relative to the keyboard image.
			cursorX = gridLeft + (cursorW * col) + (col * gapX);
			cursorY = gridTop + (cursorH * row) + (row * gapY);
		}
	}

	// Keys act on release, as FightCanvas's menus do, so the release of the key that leaves
	// this screen doesn't reach the menu.
	public final void keyReleased(final int keyCode) {
		switch (keyCode) {
			case -7: // Cancel
				this.stopAnimating();
				this.game.gameScreen.canContinue = false;
				this.game.screenName = "menu";
				this.game.display.setCurrent(game.gameScreen);
				break;
			case -6: // Submit
				if (this.text.length() > 0) {
					this.stopAnimating();
					this.game.submitName(this.text);
				}
				break;
		}
		// Both switches run for every key, so soft keys also go through the game action mapping,
		// and the cursor rectangle is recomputed afterwards in every case.
		switch (getGameAction(keyCode)) {
			case Canvas.UP:
				if (row > 0) {
					if (row == 3 && col == 9) {
						if (savedCol == 9) {
							col = 8;
							savedCol = 8;
						} else {
							col = savedCol;
						}
					} else {
						row--;
					}
				} else if (row == 0) {
					this.savedCol = col;
					col = 9;
					row = 3;
				}
				break;
			case Canvas.RIGHT:
				if (col < 9) {
					col++;
					// On row 3, RIGHT wraps from column 8 back to 0 and skips OK, which only UP or
					// DOWN can reach.
					if (row == 3 && col == 9) {
						col = 0;
					}
				} else {
					col = 0;
				}
				break;
			case Canvas.DOWN:
				if (row < 3) {
					row++;
				} else if (row == 3 && col == 9) {
					row = 0;
					col = savedCol;
				} else if (row == 3 && col <= 8) {
					savedCol = col;
					col = 9;
				}
				break;
			case Canvas.LEFT:
				if (col > 0) {
					col--;
				} else {
					col = 9;
					// LEFT from column 0 wraps to column 9, or to 8 on row 3.
					if (row == 3 && col == 9) {
						col = 8;
					}
				}
				break;
			case Canvas.FIRE:
				pressSelected();
				break;
		}
		updateCursor();
	}

	public final void run() {
		try {
			// Waits half a second, then checks once a second whether animating has been set.
			Thread.sleep(500);
		} catch (final Exception e) {
		}
		while (running) {
			while (animating) {
				try {
					Thread.sleep(200);
				} catch (final Exception e) {
				}
				this.repaint();
				this.serviceRepaints();
			}
			try {
				Thread.sleep(1000);
			} catch (final Exception e) {
			}
		}
	}

	public final void paint(final Graphics g) {
		// Centres the 146-pixel keyboard image horizontally, 75 pixels from the top.
		originX = ((this.getWidth() - imageWidth) / 2);
		originY = 75;
		g.drawImage(game.gameScreen.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.drawImage(keyboardImage, originX, originY, Graphics.TOP | Graphics.LEFT);
		// blinkTick grows by 2 per paint and the cursor is drawn only when it reaches 6, so it
		// shows on every third paint, about every 600 ms with the 200 ms thread.
		blinkTick += 2;
		if (blinkTick == 6) {
			g.setColor(255, 186, 0);
			blinkTick = 0;
			g.drawRect(originX + cursorX, originY + cursorY, cursorW, cursorH);
		}
		// When uppercase is on, a small mark is drawn inside the submit rectangle to show the case
		// state.
		if (uppercase) {
			g.setColor(255, 186, 0);
			g.fillRect(originX + submitX + 6, originY + submitY + 2, 1, 1);
			g.fillRect(originX + submitX + 4, originY + submitY + 4, 5, 1);
			g.fillRect(originX + submitX + 5, originY + submitY + 3, 3, 8);
		}
		g.setColor(255, 186, 0);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(text, originX + 11, originY + 90, Graphics.BOTTOM | Graphics.LEFT);
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		g.setFont(font);
		g.setColor(255, 186, 0);
		int x = (this.getWidth() / 2) - (font.stringWidth("Score: " + this.score) / 2);
		g.drawString("Score: " + this.score, x, 5, Graphics.TOP | Graphics.LEFT);
		g.drawString("Enter your name", (this.getWidth() / 2) - (font.stringWidth("Enter your name") / 2), 33,
				Graphics.TOP | Graphics.LEFT);
		// Labels for the submit and cancel soft keys handled in keyReleased.
		g.drawString("Submit", 0, this.getHeight(), Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("Cancel", this.getWidth(), this.getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
	}
}
