/*
 * Full-screen canvas that shows a title bar over a page of word-wrapped text, paged with the up
 * and down keys. setText passes a string to wrapText, which appends lines no wider than
 * maxLineWidth pixels in the small plain font to the lines Vector; paint then draws linesPerPage
 * of them starting at topLine, plus scroll arrows. keyPressed moves topLine a whole page at a
 * time, and key -7 hands the display back to the host's gameScreen. wrapText never clears lines,
 * so repeated setText calls accumulate text.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPageCanvas extends Canvas 
{
	public Vector lines = new Vector(1,1);
	public byte topLine = 0, linesPerPage = 6, contentTop = 18, maxLineWidth = 120;
	
	//title
	public short titleX = (short) (getWidth() / 2);
	public String title = "";
	public boolean titleOverflows = false;
	
	//fonts
	public Font regularFont, boldFont;
	
	public Jcvd host;

	public int barHeight = 160;
	
	public TextPageCanvas(String title, Jcvd obj) 
	{
		this.setFullScreenMode(true);
		
		this.title = title;
		host = obj;
		
		regularFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                Font.SIZE_SMALL);
		boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
                Font.SIZE_SMALL);
		
		// Page height in lines, from the bar height minus the top offset and margins; for example,
		// with a 13-pixel font, (160 - 18 - 1 - 16) / 13 = 9, and the decrement leaves 8.
		linesPerPage = (byte) ((barHeight - contentTop - 1 - 16) / regularFont.getHeight());
		linesPerPage --;
		
		if(regularFont.stringWidth(title) >= getWidth())
			titleOverflows = true;
	}
	
	public final void wrapText(String str)
	{
		StringBuffer tmpStr;
		String tmpWord;
		String currentLine = "";
		
		// Each pass appends a space, so indexOf(" ") always finds one and the first word can be
		// cut off.
		while (!str.equals("")) 
		{
			str += " ";
		      
			tmpWord = str.substring(0, str.indexOf(" ")).trim();
			
			if(regularFont.stringWidth(tmpWord + " ") <= maxLineWidth)
			{
				
				tmpStr = new StringBuffer(currentLine);
				tmpStr.append(str.substring(0, str.indexOf(" ")));
				tmpStr.append(" ");
				
				
				// If the word fits after the current line, it is committed and removed from str;
				// otherwise the line is flushed and the same word is retried on an empty line in
				// the next pass.
				if(regularFont.stringWidth(tmpStr.toString()) <= maxLineWidth)
				{
					currentLine = tmpStr.toString();
					
					tmpStr = new StringBuffer(str + " ");
					// Drops the first word: "ab cd" becomes "ab cd " plus " ", the substring from
					// the first space is " cd  ", and trim gives "cd".
					str = tmpStr.toString().substring(tmpStr.toString().indexOf(" "));
					str = str.trim();
					
				}
				else
				{
					lines.addElement(currentLine);
				    currentLine ="";
				}
				 str = str.trim();
			}
			else
			{
				// word and a space are wider than a line: split it character by character
				if(!currentLine.equals(""))
					 lines.addElement(currentLine);
				currentLine = "";
				// A word too wide for any line is emitted one character at a time, each removed
				// from both tmpWord and the front of str. A line is flushed whenever the next
				// character won't fit, and the loop stops once the remainder fits on a line,
				// leaving it to the normal path.
				while(!tmpWord.equals(""))
				{
					tmpStr = new StringBuffer(currentLine + tmpWord.substring(0, 1));
				
					if(regularFont.stringWidth(tmpStr.toString()) <= maxLineWidth)
					{
						currentLine = tmpStr.toString();
						tmpWord = tmpWord.substring(1, tmpWord.length());
						str = str.substring(1, str.length());
					}
					else
					{
					
						 lines.addElement(currentLine);
					     currentLine ="";

						if(regularFont.stringWidth(tmpWord) <= maxLineWidth)
								break;
					}
					
				}
				
			}
			
		}
		if(!currentLine.equals(""))
			lines.addElement(currentLine);
	}
	
	public final void setText(String str)
	{
		wrapText(str);
	    this.repaint();
	}
	
	public final void paint(Graphics g)
	{
		g.setColor(115,1,0);
		g.fillRect(0,0,getWidth(),barHeight);
		
		g.setColor(148,11,3);
		g.fillRect(0,5,getWidth(),15);
		
		g.setColor(171,70,3);
		g.drawLine(0, 2, 128, 2);
		g.drawLine(0, 21, 128, 21);
		
		g.setColor(141,45,3);
		g.drawLine(0, 3, 128, 3);
		g.drawLine(0, 22, 128, 22);
		

		//draw title
		g.setFont(boldFont);
		
		g.setColor(0xffffff);

		if(titleOverflows)
			g.drawString(title,titleX,5 ,Graphics.TOP | Graphics.LEFT);
		else
		{
			// Centres the title when it fits the screen width.
			int j = (getWidth() / 2) - (boldFont.stringWidth(title) / 2);
			g.drawString(title,j,5 ,Graphics.TOP | Graphics.LEFT);
		}
		

		g.setFont(regularFont);

		int textOffset = 10;
		int i = topLine;
		int lineNumber = 0;
		
		String str;
		
		while(i < lines.size())
		{
			// Only rows topLine through topLine + linesPerPage - 1 are drawn, each one font height
			// below the previous.
			if (i <=topLine + linesPerPage - 1) {
				str = (String) this.lines.elementAt(i);
				g.drawString(
						str,
						9,
						contentTop + lineNumber * regularFont.getHeight()
								+ (textOffset), Graphics.TOP | Graphics.LEFT);
		      
		      i++;
		      lineNumber++;	    		  
		      
			}
			else break;
		}
		


		//draw arrows
		g.setColor(255,183,0);
		
		// The top arrow shows when earlier lines exist; the bottom arrow shows when lines remain
		// after this page.
		if(topLine > 0)
		{
			byte x =  (byte) ((getWidth() - 6) / 2);

			g.drawRect(x + 1,25,5,1);
			g.drawRect(x + 2,24,3,1);
			g.drawRect(x + 3,23,1,1);
		}
		if(topLine + linesPerPage < lines.size())
		{
			byte x =  (byte) ((getWidth() - 6) / 2);

			g.drawRect(x + 1,155,5,1);
			g.drawRect(x + 2,156,3,1);
			g.drawRect(x + 3,157,1,1);
		}
		
	    g.setColor(0xffffff);
		g.drawString("Back", getWidth() -5  ,barHeight -2 +1, Graphics.RIGHT | Graphics.BOTTOM);
		
	}
	
	public final void keyPressed(int keyCode) {

		// Key -7 doesn't return, so it still reaches the switch and the default repaint.
		if (keyCode == -6)
			return;
		else if (keyCode == -7) {
  			host.screenName = "menu";
			host.display.setCurrent(host.gameScreen);
		}
		
		switch (keyCode) {

		case -1: // UP

		case KEY_NUM2:
			// Page up clamps topLine at 0.
			if ((this.topLine > 0) && (topLine <= lines.size() - 1)) {
				if (this.topLine - linesPerPage > 0)
					this.topLine -= linesPerPage;
				else
					this.topLine = 0;
			}
			this.repaint();
			break;

		case -2: // DOWN

		case KEY_NUM8:

			// Advances one page only if at least one line lies beyond the current page, so the
			// last page may be partly filled.
			if ((topLine + linesPerPage) + (linesPerPage) < lines.size()) {
				topLine += linesPerPage;
			}
			else if (topLine + linesPerPage < lines.size()) {
				topLine += linesPerPage;
			}
			this.repaint();
			break;

		default:
			this.repaint();
			break;

		
		}
	}
	
}
