/*
 * Shows an on-screen keyboard over the game background so the player can type a name of up to
 * eight characters for a high score. open resets the selection and starts the blinking. keyPressed
 * moves a row and column selection over a 4-by-10 grid, updateCursor turns it into a rectangle on
 * the keyboard image, and selectKey types characters or runs the command keys. A thread started in
 * the constructor repaints while animating is set. Submitting passes the name to the owner's
 * submitName, and cancelling returns to the game canvas without saving.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class NameEntryScreen extends FullCanvas
    implements Runnable
{

    public Jcvd owner;
    public Image keyboardImage;
    public boolean animating;
    public Thread thread;
    public boolean running;
    public boolean upperCase;
    public int maxNameLength;
    /**
     * Key grid in rows. Only rows 0 to 2 and the first six columns of row 3 type characters;
     * columns 6 to 9 of row 3 act as commands in selectKey.
     */
    public String keys[][] = {
        {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0"
        }, {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j"
        }, {
            "k", "l", "m", "n", "o", "p", "q", "r", "s", "t"
        }, {
            "u", "v", "w", "x", "y", "z", "~", "@", "#", "$"
        }
    };
    public String typedName;
    public int letterSpacing;
    public int rowSpacing;
    public int cursorX;
    public int cursorY;
    public int cursorWidth;
    public int cursorHeight;
    public int keyWidth;
    public int keyHeight;
    public int keyStartX;
    public int keyStartY;
    /**
     * Raised by 2 on each paint and reset at 6; it drives the cursor blink.
     */
    public int blinkTick;
    /**
     * Column remembered when the selection jumps to row 3 column 9, so the selection can return to
     * it.
     */
    public int savedCol;
    public int selCol;
    public int selRow;
    /**
     * True until the first key after open. It makes only the first typed letter uppercase, unless
     * shift is used first.
     */
    public boolean firstKey;
    public int imageWidth;
    public int shiftX;
    public int shiftY;
    public int shiftWidth;
    public int shiftHeight;
    public int deleteX;
    public int deleteY;
    public int deleteWidth;
    public int deleteHeight;
    public int submitX;
    public int submitY;
    public int submitWidth;
    public int submitHeight;
    public int cancelX;
    public int cancelY;
    public int cancelWidth;
    public int cancelHeight;
    /**
     * Recomputed on every paint to centre the keyboard image horizontally.
     */
    public int imageX;
    public int imageY;
    public int score;

    public NameEntryScreen(Jcvd jcvd)
    {
        running = true;
        maxNameLength = 8;
        letterSpacing = 1;
        rowSpacing = 5;
        keyWidth = 12;
        keyHeight = 12;
        keyStartX = 8;
        keyStartY = 5;
        shiftX = 86;
        shiftY = 56;
        shiftWidth = 12;
        shiftHeight = 12;
        deleteX = 99;
        deleteY = 56;
        deleteWidth = 12;
        deleteHeight = 12;
        submitX = 114;
        submitY = 56;
        submitWidth = 20;
        submitHeight = 12;
        cancelX = 118;
        cancelY = 73;
        cancelWidth = 20;
        cancelHeight = 20;
        imageX = 0;
        imageY = 0;
        score = 0;
        owner = jcvd;
        typedName = "";
        imageWidth = 146;
        try
        {
            keyboardImage = Image.createImage("/keyboard.png");
            owner.imagesLoaded++;
        }
        catch(IOException ioexception) { System.err.println("Failed loading images!"); }
        // The thread runs for the whole life of the screen but only repaints after open sets
        // animating.
        thread = new Thread(this);
        thread.start();
        animating = false;
    }

    public final void startAnimating()
    {
        animating = true;
    }

    public final void stopAnimating()
    {
        animating = false;
    }

    /**
     * The selection starts on row 1 column 0. updateCursor then sets cursorY to 5 + 12*1 + 1*5 =
     * 22, which replaces the keyStartY set just above.
     */
    public final void open(int i)
    {
        startAnimating();
        score = i;
        upperCase = true;
        firstKey = true;
        cursorX = keyStartX;
        cursorY = keyStartY;
        selCol = 0;
        selRow = 1;
        savedCol = 0;
        cursorWidth = keyWidth;
        cursorHeight = keyHeight;
        updateCursor();
    }

    /**
     * A character is added only on a typing cell while the name is shorter than 8. Example: with
     * upperCase and firstKey set, typing b then o gives "B" and then "Bo". Digits are unchanged by
     * toUpperCase.
     */
    public final void selectKey()
    {
        if(selRow == 3 && selCol <= 5 || selRow < 3)
            if(typedName.length() < maxNameLength)
                if(!upperCase)
                    typedName = typedName + keys[selRow][selCol];
                else
                {
                    typedName = typedName + keys[selRow][selCol].toUpperCase();
                    if(firstKey)
                        upperCase = false;
                    firstKey = false;
                }
        // In row 3, column 6 toggles case and ends the automatic first capital, 7 deletes the last
        // character, 8 clears the name, and 9 submits only if the name is not empty.
        if(selRow == 3)
            if(selCol == 6)
            {
                if(upperCase)
                    upperCase = false;
                else
                    upperCase = true;
                firstKey = false;
            } else
            if(selCol == 7)
            {
                if(typedName.length() > 0)
                    typedName = typedName.substring(0, typedName.length() - 1);
            } else
            if(selCol == 8)
                typedName = "";
            else
            if(selCol == 9 && typedName.length() > 0)
            {
                stopAnimating();
                owner.submitName(typedName);
            }
    }

    /**
     * Grid cells are placed as start plus size plus spacing times the index. Example: row 2 column
     * 3 gives x = 8 + 12*3 + 3*1 = 47 and y = 5 + 12*2 + 2*5 = 39. Columns 6 to 9 of row 3 use the
     * fixed rectangles set in the constructor.
     */
    public final void updateCursor()
    {
        if(selRow == 3)
        {
            if(selCol == 6)
            {
                cursorX = shiftX;
                cursorWidth = shiftWidth;
                cursorY = shiftY;
                cursorHeight = shiftHeight;
            } else
            if(selCol == 7)
            {
                cursorX = deleteX;
                cursorWidth = deleteWidth;
                cursorY = deleteY;
                cursorHeight = deleteHeight;
            } else
            if(selCol == 8)
            {
                cursorX = submitX;
                cursorWidth = submitWidth;
                cursorY = submitY;
                cursorHeight = submitHeight;
            } else
            if(selCol == 9)
            {
                cursorX = cancelX;
                cursorWidth = cancelWidth;
                cursorY = cancelY;
                cursorHeight = cancelHeight;
            } else
            {
                cursorWidth = keyWidth;
                cursorHeight = keyHeight;
                cursorX = keyStartX + cursorWidth * selCol + selCol * letterSpacing;
                cursorY = keyStartY + cursorHeight * selRow + selRow * rowSpacing;
            }
        } else
        {
            cursorWidth = keyWidth;
            cursorHeight = keyHeight;
            cursorX = keyStartX + cursorWidth * selCol + selCol * letterSpacing;
            cursorY = keyStartY + cursorHeight * selRow + selRow * rowSpacing;
        }
    }

    /**
     * The soft key switch and the game action switch both run for every key, and updateCursor
     * always runs last.
     */
    public final void keyPressed(int i)
    {
        // soft keys
        switch(i)
        {
        case -6:
            if(typedName.length() > 0)
            {
                stopAnimating();
                owner.submitName(typedName);
            }
            break;

        case -7:
            stopAnimating();
            owner.gameScreen.canContinue = false;
            owner.screenName = "menu";
            owner.display.setCurrent(owner.gameScreen);
            break;
        }
        switch(getGameAction(i))
        {
        case LEFT:
            if(selCol > 0)
            {
                selCol--;
                break;
            }
            // Moving left from column 0 wraps to 9, but on row 3 it stops at 8. Column 9 of row 3
            // is reached only by moving up from row 0 or down within row 3.
            selCol = 9;
            if(selRow == 3 && selCol == 9)
                selCol = 8;
            break;

        case UP:
            if(selRow > 0)
            {
                // Moving up from row 3 column 9 stays on row 3 and returns to savedCol, or to 8
                // when savedCol is 9. Moving up from row 0 column 4 stores 4 and jumps to row 3
                // column 9.
                if(selRow == 3 && selCol == 9)
                {
                    if(savedCol == 9)
                    {
                        selCol = 8;
                        savedCol = 8;
                    } else
                    {
                        selCol = savedCol;
                    }
                } else
                {
                    selRow--;
                }
            } else
            if(selRow == 0)
            {
                savedCol = selCol;
                selCol = 9;
                selRow = 3;
            }
            break;

        case RIGHT:
            if(selCol < 9)
            {
                selCol++;
                // Moving right on row 3 wraps from 8 to 0 and never lands on 9.
                if(selRow == 3 && selCol == 9)
                    selCol = 0;
            } else
            {
                selCol = 0;
            }
            break;

        case DOWN:
            if(selRow < 3)
            {
                selRow++;
            } else
            if(selRow == 3 && selCol == 9)
            {
                selRow = 0;
                selCol = savedCol;
            } else
            if(selRow == 3 && selCol <= 8)
            {
                savedCol = selCol;
                selCol = 9;
            }
            break;

        case FIRE:
            selectKey();
            break;
        }
        updateCursor();
    }

    /**
     * Waits half a second, then repaints every 200 ms while animating and checks once a second
     * while idle. The loop ends only if running is cleared.
     */
    public final void run()
    {
        try
        {
            Thread.sleep(500L);
        }
        catch(Exception exception) { }
        while(running)
        {
            while(animating)
            {
                try
                {
                    Thread.sleep(200L);
                }
                catch(Exception exception1) { }
                repaint();
                serviceRepaints();
            }
            try
            {
                Thread.sleep(1000L);
            }
            catch(Exception exception2) { }
        }
    }

    /**
     * On a 176-pixel-wide screen the image is placed at x = (176 - 146) / 2 = 15, and everything
     * on the keyboard is offset from imageX and imageY.
     */
    public final void paint(Graphics g)
    {
        imageX = (getWidth() - imageWidth) / 2;
        imageY = 75;
        g.drawImage(owner.gameScreen.menuBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(keyboardImage, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        // the cursor frame is drawn only every third repaint, which makes it blink
        blinkTick += 2;
        if(blinkTick == 6)
        {
            g.setColor(255, 186, 0);
            blinkTick = 0;
            g.drawRect(imageX + cursorX, imageY + cursorY, cursorWidth, cursorHeight);
        }
        // While uppercase is on, three small rectangles mark the shift key.
        if(upperCase)
        {
            g.setColor(255, 186, 0);
            g.fillRect(imageX + shiftX + 6, imageY + shiftY + 2, 1, 1);
            g.fillRect(imageX + shiftX + 4, imageY + shiftY + 4, 5, 1);
            g.fillRect(imageX + shiftX + 5, imageY + shiftY + 3, 3, 8);
        }
        g.setColor(255, 186, 0);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // The name is drawn with a small plain font, anchored bottom-left just below the
        // keyboard image.
        g.drawString(typedName, imageX + 11, imageY + 90, Graphics.BOTTOM | Graphics.LEFT);
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(font);
        g.setColor(255, 186, 0);
        int i = getWidth() / 2 - font.stringWidth("Score: " + score) / 2;
        g.drawString("Score: " + score, i, 5, Graphics.TOP | Graphics.LEFT);
        g.drawString("Enter your name", getWidth() / 2 - font.stringWidth("Enter your name") / 2, 36, Graphics.TOP | Graphics.LEFT);
        // Soft key labels are anchored to the bottom corners, bottom-left and bottom-right,
        // to match the -6 submit and -7 cancel keys.
        g.drawString("Submit", 0, getHeight(), Graphics.BOTTOM | Graphics.LEFT);
        g.drawString("Cancel", getWidth(), getHeight(), Graphics.BOTTOM | Graphics.RIGHT);
    }
}
