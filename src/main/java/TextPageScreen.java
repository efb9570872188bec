/*
 * Shows a titled page of scrollable text over the menu background. showText passes the text to
 * wrapText, which splits it into lines no wider than textWidth pixels and appends them to lines.
 * paint draws a window of those lines starting at scrollOffset, with arrows when more lies above
 * or below. keyReleased moves through pages and goes back to the menu, resetting the scroll
 * position.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextPageScreen extends FullCanvas {

    /**
     * wrapText only appends, so each showText call adds its lines after those already present.
     */
    public Vector lines = new Vector(1, 1);

    public int scrollOffset = 0;
    public Font defaultFont;
    public Font headingFont;
    public int linesPerPage = 6;
    public int screenWidth;
    public int screenHeight;
    public int topMargin = 65;
    public int textWidth = 155;

    public int titleX = getWidth() / 2;
    public String title = "";
    public boolean titleTooWide;
    public Jcvd game;
    public Image upArrow;
    public Image downArrow;


    // Constructor
    public TextPageScreen(String title, Jcvd game) {
        this.title = title;
        this.game = game;
        screenWidth = getWidth();
        screenHeight = getHeight();
        defaultFont = Font.getDefaultFont();
        headingFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

        // Lines that fit below topMargin, less two; for example, a height of 208 with a 13-pixel
        // font gives 143 / 13 - 1 = 10, then 9, and paint then draws 10 lines.
        linesPerPage = ((screenHeight - topMargin) / defaultFont.getHeight()) - 1;
        linesPerPage--;

        if (defaultFont.stringWidth(title) >= screenWidth) {
            titleTooWide = true;
        }
        try {
            upArrow = Image.createImage("/up.png");
            downArrow = Image.createImage("/down.png");
        } catch (Exception exception) {
        }
    }

    // Method: Wrapping text
    public final void wrapText(String txt) {
        String line = "";
        // Each pass takes the first space-separated word. The appended space lets indexOf find an
        // end even for the last word, and the trims drop it again, so the loop ends once txt is
        // empty.
        while (!txt.equals("")) {
            txt += " ";
            String word = txt.substring(0, txt.indexOf(" ")).trim();
            // The word fits on a line by itself: it joins the current line if that line still
            // fits, otherwise the line is flushed and the same word is tried again on the next
            // pass.
            if (defaultFont.stringWidth(word + " ") <= textWidth) {
                String tmp = line + txt.substring(0, txt.indexOf(" ")) + " ";
                if (defaultFont.stringWidth(tmp) <= textWidth) {
                    line = tmp;
                    String rest = txt;
                    txt = rest.substring(rest.indexOf(" ")).trim();
                } else {
                    lines.addElement(line);
                    line = "";
                }
                txt = txt.trim();
            } else {
                if (!line.equals("")) {
                    lines.addElement(line);
                }
                line = "";
                // Word too long for one line with a space after it: split it character by character
                while (!word.equals("")) {

                    // Such a word is split character by character. After each full
                    // line is flushed, the remainder goes back to normal wrapping once it fits.
                    String tmp = line + word.substring(0, 1);
                    if (defaultFont.stringWidth(tmp) <= textWidth) {

                        line = tmp;
                        word = word.substring(1, word.length());
                        // Cutting txt in step with word keeps both starting at the same unconsumed
                        // character.
                        txt = txt.substring(1, txt.length());
                    } else {
                        lines.addElement(line);
                        line = "";
                        if (defaultFont.stringWidth(word) <= textWidth) {
                            break;
                        }
                    }
                }
            }
        }
        // Flushes the last partial line; stored lines keep the space added after each word.
        if (!line.equals("")) {
            lines.addElement(line);
        }
    }

    // Wraps the given text and repaints
    public final void showText(String text) {
        wrapText(text);
        repaint();
    }

    // Paint
    public final void paint(Graphics g) {
        g.drawImage(game.gameScreen.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setFont(headingFont);
        g.setColor(255, 255, 255);
        if (titleTooWide) {
            g.drawString(title, titleX, 36, Graphics.TOP | Graphics.LEFT);
        } else {
            int x = getWidth() / 2 - headingFont.stringWidth(title) / 2;
            g.drawString(title, x, 34, Graphics.TOP | Graphics.LEFT);
        }

        g.setFont(defaultFont);
        g.setColor(255, 255, 255);

        int c = 0;
        int i = scrollOffset;
        // Draws indexes scrollOffset through scrollOffset + linesPerPage inclusive, so a full page
        // holds linesPerPage + 1 lines.
        while ((i < lines.size()) && (i <= (scrollOffset + linesPerPage))) {
            g.drawString((String) lines.elementAt(i), 10, topMargin + (c++ * defaultFont.getHeight()), Graphics.TOP | Graphics.LEFT);
            i++;
        }
        if (scrollOffset > 0) {
            int width = (getWidth() - upArrow.getWidth()) / 2;
            g.drawImage(upArrow, width, 55, Graphics.TOP | Graphics.LEFT);
        }

        if ((scrollOffset + linesPerPage + 1) < lines.size()) {
            int width = (getWidth() - downArrow.getWidth()) / 2;
            g.drawImage(downArrow, width, 198, Graphics.TOP | Graphics.LEFT);
        }

        g.setColor(255, 183, 0);
        int _x = screenWidth - 40;
        int _y = getHeight() - (defaultFont.getHeight() + 7);

        g.drawRect(_x, _y, 39, defaultFont.getHeight() + 6);
        g.drawString("Back", screenWidth - 20 - defaultFont.stringWidth("Back") / 2 + 1, _y + 5, Graphics.TOP | Graphics.LEFT);
    }

    // Key released: FightCanvas's menus act on release too, so the release of the key that
    // leaves this page doesn't reach the menu.
    public final void keyReleased(int keyCode) {
        switch (keyCode) {
            // Both key codes reset scrollOffset, so the next visit starts at the top.
            case -7:
                game.screenName = "menu";
                scrollOffset = 0;
                game.display.setCurrent(game.gameScreen);
                game.gameScreen.repaint();
                break;
            case -6:
                game.screenName = "menu";
                scrollOffset = 0;
                game.display.setCurrent(game.gameScreen);
                game.gameScreen.repaint();
                break;
        }


        switch (getGameAction(keyCode)) {
            case UP:
                if ((scrollOffset > 0) && (scrollOffset <= (lines.size() - 1))) {
                    if ((scrollOffset - linesPerPage) > 0) {
                        scrollOffset -= linesPerPage;
                    } else {
                        scrollOffset = 0;
                    }
                }
                repaint();
                break;
            case DOWN:
                // Both branches advance by linesPerPage, so the last line drawn becomes the first
                // line of the next page, as long as a line lies beyond the drawn page. Example
                // with linesPerPage 9 and 25 lines: the offsets go 0, 9, 18, then stay at 18
                // because 18 + 10 is not below 25.
                if ((scrollOffset + linesPerPage + linesPerPage) < lines.size()) {
                    scrollOffset = scrollOffset + linesPerPage;
                } else if ((scrollOffset + linesPerPage + 1) < lines.size()) {
                    scrollOffset = scrollOffset + linesPerPage;
                }
                repaint();
                break;
            default:
                repaint();

        }
    }
}
