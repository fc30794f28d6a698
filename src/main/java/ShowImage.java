import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Fixed-size canvas that draws the logo image.
 */
class ShowImage extends Canvas{

	Image image 	= null;		// Image with the "mafodem" logo that is shown in the canvas

	int wl,hl;

	// Default constructor

	ShowImage(){

		// getImage may load lazily; passing this as observer in drawImage repaints as the data
		// arrives.
		image  = getToolkit().getImage(ExternalFilePath.getFilePath("mafodem.png","mafodem.jar")); // get image

	   	// Sets the canvas size; the image is scaled to it when drawn.
	   	wl = 198;
	   	hl = 64;

	   	setSize(wl,hl);
	  	repaint();

	}

	// Paints the "mafodem" logo
	public void paint(Graphics g){

		g.drawImage(image,0,0,wl,hl,this);

	}

}
